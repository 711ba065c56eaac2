/*
 * Passes each request down the OkHttp chain and returns the response unchanged, without reading or
 * altering headers or cookies.
 */
package com.evritro.lenovo.smart.data.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The last interceptor of the shared client. The session token comes back in the reply body and is
 * stored by the login callers, so the response is handed on as it is.
 */
public class CookiesSaveInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
