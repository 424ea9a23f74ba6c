/*
 * Obtains the licensing certificate and the audio configuration and hands both to the VoipService.
 * checkLicense reuses a certificate cached by CertificateManager or downloads one on a background
 * task. The server's leaf certificate is accepted only if some certificate in the TLS chain passes
 * checkTrustedRoot, and it is then reported with the license key through onCertificateLoaded.
 * handleLicense parses the license JSON: trial keys request configuration straight away, and other
 * keys reuse a cached configuration from preferences until its recheck time passes. shutdown nulls
 * the service so that later callbacks return without reporting.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.List;

import net.obvovan.cloudonixsdk.api.models.LicenseKey;
import net.obvovan.cloudonixsdk.api.rest.responses.ConfigurationsResponse;
import net.obvovan.cloudonixsdk.nativeif.jniif.License;
import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.AndroidStorageAndPrefsWrapper;
import net.obvovan.cloudonixsdk.utils.SDKLogger;
import net.obvovan.cloudonixsdk.utils.StorageAndPrefsWrapper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LicenseManager {

    private static final String TAG = "cxsdk.LicenseManager";
    private static final String KEY_SDK_AUDIO_CONFIGS = "sdk_audio_configurations";

    private final String licenseKey;
    private VoipService service;
    private final CertificateManager certManager;
    /**
     * Holds the raw configuration JSON under KEY_SDK_AUDIO_CONFIGS between runs.
     */
    StorageAndPrefsWrapper prefs;

    public LicenseManager(VoipService service, String licenseKey) {
        this.service = service;
        this.licenseKey = licenseKey;
        certManager = new CertificateManager(this.service);
        prefs = new AndroidStorageAndPrefsWrapper(this.service);
    }

    public String getLicenseKey() { return licenseKey; }

    public void checkLicense() {
        if (service == null)
            return;

        SDKLogger.d(TAG, "Checking license");
        // A missing cached certificate starts an asynchronous download. Its result reaches the
        // service through onCertificateLoaded or onCertificateError, not through this method.
        X509Certificate cached = certManager.readCertificate();
        if (cached == null) {
            getSslCertificate();
            return;
        }

        try {
            String certPem = CertificateManager.convertToPem(cached);
            License license = new License();
            license.setLicenseKey(licenseKey);
            license.setCertificate(certPem);
            service.onCertificateLoaded(license);
        } catch (CertificateEncodingException e) {
            // A cached certificate that cannot be PEM-encoded is treated as missing and fetched
            // again.
            SDKLogger.e(TAG, "Unexpected error decoding certificate, retrying to download");
            getSslCertificate();
        }
    }

    public void handleLicense(String license, String deviceToken) {
        // license must be non-null. An empty string means no key, so the trunk stays empty.
        SDKLogger.d(TAG, "handleLicense:"+license.isEmpty());
        String trunk = "";
        // Parsed before the emptiness check, but key is only read inside it.
        LicenseKey key = new Gson().fromJson(license, LicenseKey.class);

        if (!license.isEmpty()) {
            trunk = key.getId();
            // Trial keys always fetch configuration and skip the cache.
            if (key.isTrial()) {
                sendConfigurationsRequest(deviceToken, trunk,true);
                return;
            }
        }

        // load configuration from cache
        String configVariables = prefs.getString(KEY_SDK_AUDIO_CONFIGS);
        if (TextUtils.isEmpty(configVariables)) {
            sendConfigurationsRequest(deviceToken, trunk, false);
            return;
        }
        ConfigurationsResponse config = new Gson().fromJson(configVariables, ConfigurationsResponse.class);
        // A cached configuration lacking the audio engine or path is treated as corrupt: the entry
        // is cleared and a fresh configuration is requested below.
        if (config == null || config.getAudioEngine() == null || config.getAudioPath() == null) {
            SDKLogger.e(TAG, "Error loading cached configuration, possibly corrupt storage: " + configVariables);
            prefs.putString(KEY_SDK_AUDIO_CONFIGS, null);
            config = null;
        }
        // Example: recheck 1,000 with the clock at 2,000 is due, so configuration is fetched
        // again; a recheck time in the future keeps the cached one.
        if (config == null || isNeedRecheckConfigurations(config.getRecheck())) {
            sendConfigurationsRequest(deviceToken, trunk, false);
        } else if (service != null) {
            service.onConfigurationsLoaded(config);
        }
    }


    /**
     * recheck is compared as an epoch-millisecond deadline, so 0 or any past value means due.
     */
    private boolean isNeedRecheckConfigurations(long recheck) {
        return recheck <= System.currentTimeMillis();
    }


    /**
     * Makes a http requests on internal thread
     */
    @SuppressLint("StaticFieldLeak")
    private void getSslCertificate() {
        // Moves the request off the calling thread; its outcome arrives through the Callback in
        // getSslCertificateRequest.
        new AsyncTask<Void, Integer, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                getSslCertificateRequest();
                return null;
            }
        }.execute();
    }
    private void getSslCertificateRequest() {

        SDKLogger.d(TAG, "getSslCertificate");
        if (service == null)
            return;
        service.getRESTClient().loadCertificate(new Callback() {
            @Override
            public void onFailure(@NonNull Call call,@NonNull IOException e) {
                if (service == null)
                    return;
                SDKLogger.d(TAG, "Failure retrieving Cloudonix certificate: " + e.getMessage());
                service.onCertificateError("Error retrieving Cloudonix certificate");
            }

            @Override
            public void onResponse(Call call,@NonNull Response response) throws IOException{

                if (service == null) // Ensure we don't crash trying to report results after service dropped
                    return;

                SDKLogger.d(TAG, "onResponse");
                // The peer chain from the TLS handshake starts with the server's own certificate
                // at index 0.
                List<Certificate> serverCertificates = response.handshake().peerCertificates();
                // A chain of fewer than two certificates has no issuer above the server
                // certificate, so it is rejected.
                if (serverCertificates.size() < 2) {
                    service.onCertificateError("Licensing certificate is self-signed!?");
                    return;
                }

                X509Certificate finalCert = (X509Certificate) serverCertificates.get(0);
                // Walks the whole chain, leaf included. The first certificate that
                // checkTrustedRoot accepts causes the leaf, not the matching certificate, to be
                // stored and reported. Example: in a three-entry chain whose entry at index 2
                // passes, entries 0 and 1 fail the check, and entry 0 is written to the cache.
                for (Certificate cert : serverCertificates) {
                    X509Certificate x509 = (X509Certificate) cert;
                    if (certManager.checkTrustedRoot(x509)) {
                        certManager.writeCertificate(finalCert);
                        try {
                            String finalCertPem = CertificateManager.convertToPem(finalCert);
                            License license = new License();
                            license.setLicenseKey(licenseKey);
                            license.setCertificate(finalCertPem);
                            service.onCertificateLoaded(license);
                            return;
                        } catch (CertificateEncodingException e) {
                            // If encoding fails, the loop continues with the next certificate and
                            // may end in the error below.
                            SDKLogger.e(TAG, "Error decoding license certificate: " + e);
                            e.printStackTrace();
                        }
                    }
                }
                // Reached when no certificate passed, or every passing one failed to encode.
                service.onCertificateError("Failed to find a verifying certificate out of " + serverCertificates.size() + " considered");
            }
        });

    }

    public void updateCertificate() {
        // The cached certificate is removed first, so a checkLicense during the download also
        // starts a download.
        certManager.deleteCertificate();
        getSslCertificate();
    }

    private void sendConfigurationsRequest( String device, String trunk, boolean trial) {
        if (service == null)
            return;

        SDKLogger.d(TAG, "sendConfigurations");
        String ip4 = null;
        String ip6 = null;

        // Picks the first address containing a dot as IPv4 and the first containing a colon as
        // IPv6.
        for (String ip : service.listNetworks()) {
            if (ip4 == null && ip.contains("."))
                ip4 = ip;
            if (ip6 == null && ip.contains(":"))
                ip6 = ip;
        }

        // configuration is read from the bundled asset and cached in prefs
        try {
            // Reads the whole bundled ConfigurationResponse.json asset. The JSON is cached in
            // prefs before the service is told, so the next handleLicense can reuse it.
            InputStream inputStream = service.getApplicationContext().getAssets().open("ConfigurationResponse.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
            String getConfigResp = new String(buffer, "UTF-8");
            SDKLogger.d(TAG ,"configResposne :"+getConfigResp);
                ConfigurationsResponse configData = new Gson().fromJson(getConfigResp, ConfigurationsResponse.class);
                prefs.putString(KEY_SDK_AUDIO_CONFIGS, getConfigResp);
                service.onConfigurationsLoaded(configData);
        } catch (Exception e) {
            // Any failure, from a missing asset to bad JSON, is logged at debug level, and the
            // service gets no configuration callback.
            SDKLogger.d(TAG ,"Exception while reading configuration response json : "+e.getMessage());
        }
    }

    public void shutdown() {
        SDKLogger.d(TAG, "Shutting down license manager");
        // Later callbacks and checks test for a null service and return quietly.
        service = null;
    }

}
