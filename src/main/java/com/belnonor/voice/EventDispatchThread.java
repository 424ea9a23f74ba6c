/*
 * Runs a background loop that sends stored, unsent client events as JSON to the events service.
 * Each pass reads a batch from the events database and wraps each row in an EventMetrics. It adds
 * device, OS, SDK and device-id tags, serializes the event, passes it to sendEvent, and then
 * sleeps for the interval. sendEvent posts asynchronously over a certificate-pinned OkHttp client.
 * Its callback removes the row, raises the row's retry count, or renews the access token and
 * resends once, depending on the outcome. Setting shouldRun to false stops the loop after the
 * current event or when the next sleep ends.
 */
package com.belnonor.voice;

import android.os.Build;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class EventDispatchThread extends Thread {

    private static String TAG = "EventDispatchThread";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private EventsDatabaseHelper databaseHelper;
    private BelnonorVoiceClientEventListener mBelnonorVoiceClientEventListener;
    /**
     * Volatile so that a stop request made from another thread is seen by the loop.
     */
    private volatile boolean shouldRun = true;
    private String eventsBaseUrl;
    private String mAndroidId;
    /**
     * Seconds between passes, clamped in the constructor to at least 2.
     */
    private Integer eventThreadInterval;

    /**
     * A row is deleted once its persisted failure count reaches this, so each event gets at most
     * three failed sends.
     */
    private int maxNumRetries = 3;

    EventDispatchThread(final EventsDatabaseHelper databaseHelper,
                        final BelnonorVoiceClientEventListener belnonorVoiceClientEventListenerExternal,
                        final String eventsBaseUrlExternal,
                        final Integer eventThreadIntervalExternal,
                        final String androidId) {
        this.databaseHelper = databaseHelper;
        this.eventsBaseUrl = eventsBaseUrlExternal;
        this.mBelnonorVoiceClientEventListener = belnonorVoiceClientEventListenerExternal;
        this.mAndroidId = androidId;

        /* The event thread interval is at least 2 seconds. */
        if (eventThreadIntervalExternal < 2) {
            this.eventThreadInterval = 2;
        } else {
            this.eventThreadInterval = eventThreadIntervalExternal;
        }

        // Logs the interval as passed in, before clamping.
        BelnonorLogger.debug(TAG, "Event Thread Interval is: " + eventThreadIntervalExternal +
                            " Android ID: " + mAndroidId);
    }

    @Override
    public void run() {

        while (shouldRun) {

            ObjectMapper objectMapper = new ObjectMapper();
            ArrayList<EventDbDetails> eventDbDetailsList = databaseHelper.getAllEvents();
            for (EventDbDetails eventDetails : eventDbDetailsList) {
                EventMetrics eventMetrics = new EventMetrics();

                eventMetrics.setDeviceModel(Build.MODEL);
                eventMetrics.setPlatform("Android");

                eventMetrics.setEventFields(eventDetails.getEventFields());
                // Tags are comma-separated key=value pairs, so stored tags "a=1" are sent as
                // "a=1,osVersion=<release>,sdkVersion=<version>,deviceId=<id>".
                eventMetrics.setEventTags(eventDetails.getEventTags() +
                                            ",osVersion=" + Build.VERSION.RELEASE +
                                            ",sdkVersion=" + BelnonorVoiceClientSDK.getVersion() +
                                            ",deviceId=" + mAndroidId);
                // Sends the lower-cased enum constant name, for example CALL_HANGUP as
                // "call_hangup".
                eventMetrics.setEventName(eventDetails.getEventName().toString().toLowerCase());
                BelnonorLogger.debug(TAG, "Event name to send is: " + eventMetrics.getEventName());
                BelnonorLogger.debug(TAG, "Event Tags is: " + eventMetrics.getEventTags());

                eventMetrics.setEventTimestamp(String.valueOf(eventDetails.getEventTimestamp()));

                String postBody;
                try {
                    postBody = objectMapper.writeValueAsString(eventMetrics);
                } catch (Exception e) {
                    BelnonorLogger.error(TAG,
                            "Exception in convert to String for event: " + eventDetails.getEventName() +
                                    " Timestamp: " + eventDetails.getEventTimestamp());
                    // A serialization failure ends run() completely, not just this event; the loop
                    // does not resume.
                    return;
                }

                // Returns at once because the post is enqueued; the outcome is handled later on an
                // OkHttp callback thread. isRetry is false, so a 401 may still trigger one token
                // renewal.
                sendEvent(eventDetails, postBody, false);

                // Checked after each event so that a stop request takes effect in the middle of a
                // batch.
                if (!shouldRun) {
                    return;
                }
            }

            try {
                // Converts seconds to milliseconds, for example 2 to 2000; an interrupt during the
                // sleep ends the loop.
                Thread.sleep(eventThreadInterval * 1000);
            } catch (Exception e) {
                BelnonorLogger.debug(TAG, "Exception in sleep");
                break;
            }
        }

    }

    /**
     * Pass false to stop the loop; it checks the flag between events and after each sleep.
     */
    void setShouldRun(boolean status) {
        shouldRun = status;
    }

    /**
     * Posts one serialized event and resolves its database row in the async callback. isRetry
     * marks the resend that follows a token renewal, which limits renewal to one per event.
     */
    private void sendEvent(final EventDbDetails event, final String jsonStr, final boolean isRetry) {
        BelnonorLogger.debug(TAG, "Pinning Certificates");
        // Pins and the client are rebuilt on each call, so every send uses the domains and pins
        // the extractor holds at that moment.
        SSLCertificateExtractor instance = SSLCertificateExtractor.getInstance();
        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
        Iterator<SSLCertificateExtractor.CertifcateExtract> iterator =
                instance.getCertificateExtractListIterator();
        while (iterator.hasNext()) {
            SSLCertificateExtractor.CertifcateExtract certifcateExtract = iterator.next();
            certificatePinnerBuilder.add(certifcateExtract.getDomain(), certifcateExtract.getPins());
        }
        CertificatePinner certificatePinner = certificatePinnerBuilder.build();

        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .build();

        String url = eventsBaseUrl + "/clientevents";

        RequestBody body = RequestBody.create(JSON, jsonStr);

        BelnonorLogger.debug(TAG, "Sending event: URL: " + url + " Body: " + jsonStr);

        SubscriberAuthentication subscriberAuthentication = SubscriberAuthentication.getInstance();
        // Read on each call, so the resend after a renewal fetches the token again.
        String accessToken = subscriberAuthentication.getAccessToken();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Authorization", "Bearer " + accessToken)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                BelnonorLogger.error(TAG, "sendEvent: Failed to sendEventMetrics: " +
                        "name: " + event.getEventName() +
                        " exception is: " + e.getMessage());
                // Network and I/O failures count against the retry limit just as 5xx responses do.
                updateRetryCount();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                BelnonorLogger.debug(TAG, "sendEvent: Got response for sendEventMetrics: " +
                        "name: " + event.getEventName() + " code: " + response.code());
                // Closed before any branch so that the connection is released whatever the
                // outcome.
                response.body().close();

                // Only the first attempt renews the token; a 401 on the resend falls through to
                // the last branch and the row is deleted.
                if ((401 == response.code()) && !isRetry) {
                    BelnonorLogger.warning(TAG, "sendEvent: Got 401 for client event");
                    SubscriberAuthentication.CallbackListener callbackListener =
                            new SubscriberAuthentication.CallbackListener() {
                                @Override
                                public void onSuccess(String accessToken) {
                                    // Resends the same JSON with isRetry set, so no further
                                    // renewal is attempted.
                                    sendEvent(event, jsonStr, true);
                                }

                                @Override
                                public void onFailure(DefaultBelnonorVoiceError defaultBelnonorVoiceError) {
                                    BelnonorLogger.warning(TAG, defaultBelnonorVoiceError.getErrorMessage());
                                    // Only invalid-token and expired-token errors reach the
                                    // listener; other errors are only logged, and the row stays
                                    // for the next pass with its retry count unchanged.
                                    if ((defaultBelnonorVoiceError.getErrorType() ==
                                            ErrorType.AUTHENTICATION_INVALID_TOKEN) ||
                                            (defaultBelnonorVoiceError.getErrorType() ==
                                                    ErrorType.AUTHENTICATION_EXPIRED_TOKEN)) {
                                        mBelnonorVoiceClientEventListener.
                                                onAuthenticationFailure(defaultBelnonorVoiceError);
                                    }
                                }
                            };
                    try {
                        SubscriberAuthentication.getInstance().renewAccessToken(callbackListener);
                    } catch (SubscriberAuthentication.SubscriberAuthenticationException exception) {
                        // If renewal cannot start, the row is left as it is and is read again on
                        // the next pass.
                        BelnonorLogger.error(TAG, "sendEvent: " + exception.getMessage());
                    }
                } else if (response.code() >= 500 && response.code() <= 599) {
                    updateRetryCount();
                } else {
                    /* Remove event */
                    databaseHelper.deleteData(String.valueOf(event.getEventId()));
                }
            }

            // Increments the count and persists it. For example, a count of 0 becomes 1 and the
            // row is updated, while 2 becomes 3, reaches maxNumRetries and deletes the row.
            private void updateRetryCount() {
                event.setNumRetries(event.getNumRetries() + 1);
                if (event.getNumRetries() >= maxNumRetries) {
                    databaseHelper.deleteData(String.valueOf(event.getEventId()));
                } else {
                    databaseHelper.updateData(event);
                }
            }

        });
    }
}
