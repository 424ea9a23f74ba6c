/*
 * OkHttp interceptor that rebuilds each outgoing request with a bearer Authorization header
 * carrying the token given at construction, then passes it down the chain.
 */
package net.obvovan.cloudonixsdk.api.rest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's token to every request of the SDK's REST client.
 */
public class CloudonixRequestInterceptor implements Interceptor {
    private final String token;

    public CloudonixRequestInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization header already on the request rather than adding a
        // second one.
        Request request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + token)
                .build();
        return chain.proceed(request);
    }
}
