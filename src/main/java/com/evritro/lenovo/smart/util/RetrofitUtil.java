/*
 * Builds and caches the Retrofit Api client, with Gson conversion and RxJava 2 call adapters. Each
 * call rereads the base URL from a system property, defaulting to ApiAddress.URL. The client is
 * rebuilt only when that URL differs from the cached one.
 */
package com.evritro.lenovo.smart.util;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.remote.Api;
import com.evritro.lenovo.smart.data.remote.ApiAddress;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Api client of the vendor server, on the application's shared OkHttp client. The server is
 * ApiAddress.URL unless the system property "watch.api.url" names another one (runs and tests point
 * it at the server stand-in on this machine).
 */
public class RetrofitUtil {

    public static final String URL_PROPERTY = "watch.api.url";

    private static RetrofitUtil sInstance;
    private Api mApi;
    private String mBaseUrl;

    public static synchronized RetrofitUtil getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitUtil();
        }
        return sInstance;
    }

    public synchronized Api initRetrofit() {
        String baseUrl = System.getProperty(URL_PROPERTY, ApiAddress.URL);
        // Comparing with the cached URL lets a test change the property between calls and get a
        // client for the new server. synchronized keeps mApi and mBaseUrl in step. Retrofit
        // requires the base URL to end with "/".
        if (mApi == null || !baseUrl.equals(mBaseUrl)) {
            mApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(WatchApplication.initOKHttp())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            mBaseUrl = baseUrl;
        }
        return mApi;
    }
}
