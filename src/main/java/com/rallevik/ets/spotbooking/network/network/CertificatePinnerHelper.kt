/*
 * Builds an OkHttp CertificatePinner.Builder holding SHA-256 pins for a single host. The pins come
 * from a remote config JSON object keyed by host name, or from a bundled list when that value is
 * empty or unusable. Every failure is logged and swallowed, so a builder is always returned,
 * possibly with no pins. The caller builds it and attaches it to its client.
 */
package com.rallevik.ets.spotbooking.network.network

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CertificatePinnerException
import com.rallevik.ets.utils.CrashlyticsLogUtil

import java.net.URL

import okhttp3.CertificatePinner

import org.json.JSONArray
import org.json.JSONObject

class CertificatePinnerHelper {

    fun getCertificateBuilder(
        sessionManager: SessionManager,
        baseUrl: String
    ): CertificatePinner.Builder {
        val certificatePinnerDetails by lazy { CertificatePinner.Builder() }

        try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val certificateTokens = firebaseRemoteConfig.getString("certificate_pinning_hash_keys_production").toString()
            // The host is serverContext.apiHost when that is set and non-empty. Otherwise it is
            // the host part of baseUrl, with no scheme, port or path.
            val hostName = if (sessionManager.serverContext != null && sessionManager.serverContext.apiHost != "") {
                sessionManager.serverContext.apiHost
            } else {
                URL(baseUrl).host
            }
            // Fall back to the bundled pins when remote config has no usable value
            val remoteTokens = if (certificateTokens != "") {
                // Remote config must hold a JSON object keyed by host name. A missing host or a
                // malformed value is logged and the bundled pins are used.
                try {
                    // The expected shape is {"host": ["base64 hash", ...]}. getJSONArray throws
                    // when the host key is missing or is not an array.
                    JSONObject(certificateTokens).getJSONArray(hostName)
                } catch (e: Exception) {
                    CrashlyticsLogUtil.logException(CertificatePinnerException("Parsing the Certificate from remote config${e.message}"))
                    null
                }
            } else {
                null
            }
            val tokens = remoteTokens ?: run {
                JSONArray("[\"WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=\", \"TsTesvo1WzI4qLZAa2KSqWQzU+N4Q7I0wqK8iUQFhq0=\", \"EsVvQsjXl6SsiI6axG0mrfRTExEA2Upi+RKnsxbkghM=\", \"bwjJ42J\\/514WT9CK0yDuyBOkcgWEPTJpMnsbPZj4Ul4=\"]")
            }
            // Each pin is added on its own, so one bad entry does not stop the others.
            for (index in 0 until tokens.length()) {
                try {
                    // OkHttp requires the "sha256/" prefix. A malformed base64 value makes add
                    // throw, and that pin is then only logged.
                    certificatePinnerDetails.add(hostName, "sha256/" + tokens.getString(index))
                } catch (e: Exception) {
                    CrashlyticsLogUtil.logException(CertificatePinnerException("Issue with adding Certificate${e.message}api host : $hostName key :  ${tokens.getString(index)}"))
                }
            }
        } catch (e: Exception) {
            // This outer catch also covers a baseUrl that URL cannot parse, leaving the builder
            // empty.
            CrashlyticsLogUtil.logException(CertificatePinnerException("Parsing the Certificate from remote config${e.message}"))
        }
        return certificatePinnerDetails
    }
}
