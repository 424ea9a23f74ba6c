/*
 * Exchanges a refresh token for an access token while coalescing concurrent requests.
 * renewAccessToken, under the instance lock, either starts a fetch by setting isBusy and a start
 * time, or queues the caller's listener behind the pending one. fetchAccessToken posts device
 * details through OkHttp asynchronously; the response handler parses the result and calls
 * clearBusyStatus, which drains the queue and gives every waiting listener the same token or
 * error. setBaseUrl must run before the first renewal.
 */
package com.belnonor.voice;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriberAuthentication {

    private final String TAG = "SubscriberAuthentication";
    private final MediaType JSON   = MediaType.parse("application/json; charset=utf-8");
    /**
     * Checked only when a later renewAccessToken call finds a request still pending; with no such
     * caller, nothing ends a request that never answers.
     */
    private final long maxElapsedRequestTimeMs = 300000;  // Max 5 min
    /**
     * Must be non-empty before renewAccessToken, which throws NULL_BASEURL otherwise;
     * "/access-token" is appended when each fetch is built.
     */
    private String baseUrl;
    /**
     * Empty until a 200 response parses; reset to empty whenever clearBusyStatus delivers an
     * error.
     */
    private String accessToken;
    /**
     * Sent as the bearer credential; cleared when a 400, 401 or 403 body parses, so later fetches
     * send an empty bearer until setRefreshToken runs again.
     */
    private String refreshToken;

    /**
     * Listeners waiting on the pending request; static, added to only under the instance lock and
     * emptied by clearBusyStatus.
     */
    private static Queue<CallbackListener> cbQueue = new LinkedList<>();
    /**
     * True from the start of a fetch until clearBusyStatus; while true, new callers join cbQueue
     * instead of sending another request.
     */
    private Boolean isBusy;
    private long requestTimestampMs;
    private static SubscriberAuthentication authInst = null;
    /**
     * Posted as device_id; if still null when a fetch is built, org.json's put removes the key
     * from the body.
     */
    private String mAndroidId;

    /**
     * Each queued listener gets exactly one of these calls when its request is drained, on the
     * draining thread: OkHttp's callback thread, or a renewAccessToken caller on a timeout or
     * body-building failure.
     */
    public interface CallbackListener {
        void onFailure( DefaultBelnonorVoiceError error);
        void onSuccess(String accessToken);
    }

    public enum ExceptionCode  {
        NULL_CONTEXT,
        NULL_BASEURL
    }

    public class SubscriberAuthenticationException extends Exception {
        private ExceptionCode code;
        public SubscriberAuthenticationException(String message, ExceptionCode code) {
            super(message);
            this.code = code;
        }

        public ExceptionCode getCode(){
            return code;
        }
    }

    private SubscriberAuthentication(){
        baseUrl             = "";
        accessToken         = "";
        refreshToken        = "";
        isBusy              = false;
        requestTimestampMs  = 0;
    }

    public static SubscriberAuthentication getInstance() {
        if(null == authInst){
            authInst = new SubscriberAuthentication();
            authInst.isBusy = false;
            authInst.requestTimestampMs = 0;
            BelnonorLogger.debug(authInst.TAG, "Instance created");

        }
        return authInst;
    }

    /**
     * Unlocks and delivers the one result to every queued listener; on error the access token
     * is cleared so later callers do not get a stale value.
     */
    private void clearBusyStatus(DefaultBelnonorVoiceError error){
        synchronized (this) {
            /// Take the listeners, clear the queue and unlock before notifying.
            Queue<CallbackListener> pending = new LinkedList<>(cbQueue);
            cbQueue.clear();
            isBusy = false;
            /// clear all the listener with status
            if (!pending.isEmpty()) {
                if (null == error) {
                    Iterator<CallbackListener> itr = pending.iterator();
                    while (itr.hasNext()) {
                        CallbackListener listener = itr.next();
                        listener.onSuccess(this.accessToken);
                    }
                } else {
                    this.accessToken = "";  // Reset the token string
                    Iterator<CallbackListener> itr = pending.iterator();
                    while (itr.hasNext()) {
                        CallbackListener listener = itr.next();
                        listener.onFailure(error);
                    }
                }
            }
        }
    }

    /**
     * Builds and enqueues the token request and returns at once; the outcome reaches listeners
     * only via clearBusyStatus.
     */
    private void fetchAccessToken(){
        BelnonorLogger.debug(TAG, "fetchAccessToken: Entry");
        JSONObject postdata = new JSONObject();
        BelnonorLogger.warning(TAG, "fetchAccessToken: Device ID: " + mAndroidId);
        try {
            postdata.put("platform", "Android");
            postdata.put("device_id", mAndroidId);
            postdata.put("device_check", "device_check");
        }
        catch(JSONException e){
            // A failure here is reported synchronously, still inside the caller's renewAccessToken
            // lock.
            clearBusyStatus(new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, e.getMessage()));
            return;
        }

        SSLCertificateExtractor sslCertificateExtractor = SSLCertificateExtractor.getInstance();
        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

        Iterator<SSLCertificateExtractor.CertifcateExtract> itr = sslCertificateExtractor.getCertificateExtractListIterator();
        SSLCertificateExtractor.CertifcateExtract certifcateExtract = null;

        while (itr.hasNext()) {
            certifcateExtract = itr.next();
            // Each extractor entry pins one domain pattern; with no entries, the built pinner
            // holds no pins.
            certificatePinnerBuilder.add(certifcateExtract.getDomain(), certifcateExtract.getPins());
            BelnonorLogger.debug(TAG,"Pinning Certificates "+certifcateExtract.getDomain()+ " " +Arrays.toString(certifcateExtract.getPins()));
        }

        CertificatePinner certificatePinner = certificatePinnerBuilder.build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .build();

        // A base of X becomes X/access-token; a base ending in a slash gives a double slash.
        String subscribeUrl             = baseUrl + "/access-token";
        String postDataString           = postdata.toString();
        BelnonorLogger.debug(TAG, "Authentication string request Body: "+ postDataString);

        RequestBody body = RequestBody.create(JSON, postDataString);

        Request req = new Request.Builder()
                .url(subscribeUrl)
                .addHeader("Authorization", "Bearer " + refreshToken)
                .post(body)
                .build();

        // enqueue runs the call on OkHttp's dispatcher thread, so the callbacks below run off the
        // caller's thread.
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                BelnonorLogger.debug(TAG, "fetchAccessToken: Network Failure: "+ e.getMessage());
                clearBusyStatus(new DefaultBelnonorVoiceError(ErrorType.NETWORK_ERROR,e.getMessage()));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                BelnonorLogger.debug(TAG, "fetchAccessToken: Response code: "+ response.code());
                DefaultBelnonorVoiceError error = null;

                if (null == response.body()){
                    BelnonorLogger.error(TAG, "fetchAccessToken: Missing body in response");
                    error = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, "Missing body in response");
                }else if(HttpURLConnection.HTTP_OK == response.code() ) {
                    String responseStr = response.body().string();
                    response.body().close();
                    // The body carries the access token, so it is not logged
                    BelnonorLogger.debug(TAG, "fetchAccessToken: Get Access Token response received");
                    try {
                        // Expects Response.data.access_token; any missing level throws and becomes
                        // INTERNAL_ERROR, and accessToken changes only when every lookup succeeds.
                        JSONObject responseData = (JSONObject)new JSONObject(responseStr).getJSONObject("Response").getJSONObject("data");
                        accessToken = responseData.getString("access_token");
                    } catch (JSONException | NullPointerException e){
                        BelnonorLogger.error(TAG, "fetchAccessToken: Exception in extracting JSON: "+ e.getMessage());
                        error       = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, e.getMessage());
                    }
                }else if (HttpURLConnection.HTTP_BAD_REQUEST == response.code() || HttpURLConnection.HTTP_UNAUTHORIZED == response.code()
                        || HttpURLConnection.HTTP_FORBIDDEN == response.code())
                {
                    // The reason is read from Response.error_data.description; if that path is
                    // missing, the refresh token is kept and an internal error is reported.
                    String responseStr = response.body().string();
                    response.body().close();
                    BelnonorLogger.debug(TAG, "fetchAccessToken: Get Access Token response is: " + responseStr);

                    try{
                        String errorDesp =  (String)((JSONObject)(new JSONObject(responseStr).getJSONObject("Response")
                                .getJSONObject("error_data"))).getString("description");

                        // Matched ignoring case: a 401 whose description is "expired TOKEN" yields
                        // AUTHENTICATION_EXPIRED_TOKEN, while any other text yields
                        // AUTHENTICATION_INVALID_TOKEN; both clear the refresh token.
                        if (errorDesp.equalsIgnoreCase("Expired token") ){
                            refreshToken = "";
                            error = new DefaultBelnonorVoiceError(ErrorType.AUTHENTICATION_EXPIRED_TOKEN,"Refresh token is expired");
                        }else{
                            refreshToken = "";
                            error = new DefaultBelnonorVoiceError(ErrorType.AUTHENTICATION_INVALID_TOKEN,"Invalid refresh token");
                        }

                    }catch(JSONException | NullPointerException e) {
                        BelnonorLogger.error(TAG, "fetchAccessToken: Error in parsing JSON: "+e.getMessage());
                        error = new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR, e.getMessage());
                    }
                }else {
                    BelnonorLogger.error(TAG, "fetchAccessToken: Failed to get access token");
                    error = new DefaultBelnonorVoiceError(ErrorType.SERVER_ERROR, "Failed to get access token");
                }

                // Each branch above leaves error null or sets it and ends here, where the queue is
                // drained and isBusy cleared.
                clearBusyStatus(error);
            }
        });

        BelnonorLogger.debug(TAG, "fetchAccessToken: Exit");

    }
    void setAndroidId(String mAndroidId) {
        this.mAndroidId = mAndroidId;
    }
    /**
     * Either starts a fetch or queues callbackCb behind the pending one; on an empty baseUrl it
     * throws before queueing, so callbackCb is not called.
     */
    public void renewAccessToken(CallbackListener callbackCb ) throws SubscriberAuthenticationException {
        synchronized (this) {
            /// Check if busy with existing process
            BelnonorLogger.debug(TAG, "renewAccessToken: Entry");

            if 	(baseUrl.isEmpty() ) {
                BelnonorLogger.debug(TAG,"renewAccessToken: baseUrl is null ");
                throw new SubscriberAuthenticationException("Baseurl not set", ExceptionCode.NULL_BASEURL);
            }

            if (!isBusy) {
                isBusy = true;
                requestTimestampMs = System.currentTimeMillis();
                // Queued before fetchAccessToken so that a synchronous body-building failure still
                // reaches this listener.
                cbQueue.add(callbackCb);   // Add the listener to the queue
                fetchAccessToken();
                BelnonorLogger.debug(TAG, "renewAccessToken: Exit");
                return;
            }
            BelnonorLogger.debug(TAG, "renewAccessToken: Request in progress ");

            synchronized (this) {
                /// Re-check the sate since thread otherThread probably updated the status before lock
                if (!isBusy){   /// No pending request.
                    // With no request pending, the caller gets the cached token if present, else
                    // an invalid-token error if a refresh token remains, else an internal error.
                    if(!accessToken.isEmpty() ){
                        callbackCb.onSuccess(this.accessToken);
                    }else if (!refreshToken.isEmpty()){
                        callbackCb.onFailure(new DefaultBelnonorVoiceError(ErrorType.AUTHENTICATION_INVALID_TOKEN,"Refresh token is invalid"));
                    }else{
                        callbackCb.onFailure(new DefaultBelnonorVoiceError(ErrorType.INTERNAL_ERROR,"internal error"));
                    }
                }else {
                    cbQueue.add(callbackCb);   // Add the listener to the queue
                    // Example: a request begun at 0 ms and a caller at 301000 ms give diff 301000
                    // > 300000, so every queued listener, this one included, gets a timeout
                    // NETWORK_ERROR and isBusy clears; at exactly 300000 the caller just waits. A
                    // late reply then finds an empty queue.
                    long diff = System.currentTimeMillis() - requestTimestampMs;
                    if (diff > maxElapsedRequestTimeMs) {
                        clearBusyStatus(new DefaultBelnonorVoiceError(ErrorType.NETWORK_ERROR, "AccessToken request timeout"));
                    }
                }
            }
        }
    }

    public void setBaseUrl(String baseUrl){
        this.baseUrl=baseUrl;
    }

    public void setRefreshToken(String refreshToken){
        this.refreshToken=refreshToken;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    /**
     * Read without the lock; returns an empty string before the first success and after any
     * delivered error.
     */
    public String getAccessToken(){
        return accessToken;
    }

}
