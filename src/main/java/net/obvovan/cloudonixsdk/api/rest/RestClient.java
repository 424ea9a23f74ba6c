package net.obvovan.cloudonixsdk.api.rest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.obvovan.cloudonixsdk.utils.SDKLogger;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * REST API Client
 * Manages HTTP requests to the REST APIs
 */
public class RestClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;

    public RestClient(String token) {

        // Logging runs as an application interceptor and the token interceptor as a network
        // interceptor, so logged requests may not show headers that the token interceptor adds.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(getLogLevel()))
                .addNetworkInterceptor(new CloudonixRequestInterceptor(token))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();


    }

    // SDK log levels 0-3 disable HTTP logging, 4 logs headers, anything higher logs bodies
    private static HttpLoggingInterceptor.Level getLogLevel(){
         // The SDK log level is read once, when the client is built, so later changes to it do not
         // affect HTTP logging.
         return switch (SDKLogger.getLogLevel()){
             case 0, 1, 2, 3 -> HttpLoggingInterceptor.Level.NONE;
             case 4 -> HttpLoggingInterceptor.Level.HEADERS;
             default -> HttpLoggingInterceptor.Level.BODY;
         };
    }

    /**
     * The call is asynchronous: cb runs on an OkHttp dispatcher thread, not on the caller's
     * thread.
     */
    public void loadCertificate(Callback cb) {

        final Request request = new Request.Builder()
                .url("https://devices.sdk-platform.example")
                .get()
                .build();

        // Calling this after shutdown fails, because the dispatcher's executor no longer accepts
        // work.
        client.newCall(request).enqueue(cb);
    }

    /**
     * Shutdown method to properly release resources and cancel pending requests
     */
    public void shutdown() {
        // Pending calls are cancelled last, after the executor and connection pool are shut down.
        // This client cannot be reused afterwards.
        SDKLogger.d("cxsdk.RestClient", "Shutting down REST client");
        
        // Shutdown dispatcher to stop accepting new requests
        client.dispatcher().executorService().shutdown();
        
        // Evict all connections from the pool
        client.connectionPool().evictAll();
        
        // Close cache if configured
        if (client.cache() != null && !client.cache().isClosed()) {
            try {
                client.cache().close();
            } catch (java.io.IOException e) {
                // Ignore cache close errors during shutdown
            }
        }
        
        // Cancel all pending calls
        client.dispatcher().cancelAll();
    }
}
