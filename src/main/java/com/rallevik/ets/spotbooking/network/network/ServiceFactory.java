/*
 * Builds one Retrofit instance per factory, configured with an injected SessionManager, and hands
 * out ApiServices proxies from it.
 */
package com.rallevik.ets.spotbooking.network.network;

import android.content.Context;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.RalleVikApplication;

import retrofit2.Retrofit;

public class ServiceFactory {

    SessionManager sessionManager;

    private final Retrofit mRetrofit;
    /**
     * The Dagger injection must run before getRetrofit, because sessionManager is read there;
     * reversing the order would pass null.
     */
    public ServiceFactory(final String base_url, Context context) {
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
        mRetrofit = new RetrofitClientBuilder().getRetrofit(base_url,context,sessionManager,false);
    }

    public ApiServices getBaseService() {
        return mRetrofit.create(ApiServices.class);
    }
}
