/*
 * Provides an OkHttp interceptor that logs each request's method and URL and then the reply code.
 */
package com.evritro.lenovo.smart.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptors of the shared OkHttp client.
 */
public class InterceptorUtil {

    private static final String TAG = "InterceptorUtil";

    /**
     * Logs each request and the code of its reply (through LogUtils, so only when logging is on).
     */
    public static Interceptor LogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                LogUtils.d(TAG, request.method() + " " + request.url());
                // If proceed throws, the IOException passes up to the caller and only the first
                // line is logged; a response is returned untouched.
                Response response = chain.proceed(request);
                LogUtils.d(TAG, response.code() + " " + request.url());
                return response;
            }
        };
    }
}
