/*
 * An OkHttp interceptor that runs on each outgoing request and looks up the user for the stored
 * preferred user id. When that user has a non-empty token, the interceptor base64-decodes it into
 * an Authorization header, and the request proceeds with or without the header.
 */
package com.evritro.lenovo.smart.data.remote;

import android.util.Base64;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/*
 *    add the stored user token as Authorization header to http requests
 *    */

public class CookieReadInterceptor implements Interceptor {
    private static final String TAG = CookieReadInterceptor.class.getSimpleName();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The repository lookup runs on the calling OkHttp thread for every request, keyed by
        // OkUtils.getPreUserId().
        WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
        if (user != null && user.token.length() > 0) {
            // addHeader appends rather than replaces an existing Authorization header.
            // Base64.decode throws IllegalArgumentException on malformed input, which would
            // propagate out of intercept. The decoded bytes become a string in the platform
            // charset, which is UTF-8 on Android.
            builder.addHeader("Authorization", new String(Base64.decode(user.token, Base64.DEFAULT)));
            LogUtils.e(TAG, "token success");

        } else {
            LogUtils.e(TAG, "token failed");

        }
        return chain.proceed(builder.build());
    }
}
