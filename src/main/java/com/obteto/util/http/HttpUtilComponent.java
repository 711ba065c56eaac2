/*
 * Wraps one shared OkHttpClient as the SDK's HTTP service. get and post block the calling thread
 * and return the response body as text. getWithCache also keeps the last good body per URL in
 * shared preferences and falls back to it when a request fails. startDownLoadZip streams a file to
 * disk on OkHttp's threads and reports progress. Every URL passes through buildUrl, which turns
 * unparsable text into an IOException, so onInstall must have supplied the context before
 * getWithCache runs.
 */
package com.obteto.util.http;

import android.content.Context;

import com.obteto.core.component.layer.BaseUtilsLayer;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.component.util.http.HttpUtilComponentService;
import com.obteto.core.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client of the SDK (OkHttp): blocking GET and POST for the data server, and file download.
 */
public class HttpUtilComponent extends BaseUtilsLayer implements HttpUtilComponentService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A single client serves every call, so its connection pool and dispatcher threads are shared
     * by all requests.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private Context mContext;

    @Override
    public String get(String url, Map<String, Object> params) throws IOException {
        // Runs synchronously through execute, so the caller's thread waits until the whole body
        // has been read.
        return execute(new Request.Builder().url(buildUrl(url, params)).build());
    }

    @Override
    public String post(String url, String json) throws IOException {
        // The JSON text is sent as a UTF-8 body, and buildUrl gets no parameters, so the URL is
        // used as given.
        return execute(new Request.Builder().url(buildUrl(url, null)).post(RequestBody.create(JSON, json)).build());
    }

    @Override
    public String getWithCache(String url, Map<String, Object> params) throws IOException {
        HttpUrl httpUrl = buildUrl(url, params);
        // The key holds the full URL with its query, so ?id=1 and ?id=2 are cached as two separate
        // entries.
        String key = "HTTP_CACHE_" + httpUrl;
        try {
            String body = execute(new Request.Builder().url(httpUrl).build());
            // Only a successful response overwrites the stored copy; an HTTP error or network
            // failure leaves the last good body in place.
            SpUtils.putString(mContext, key, body);
            return body;
        } catch (IOException e) {
            // Any IOException lands here, including a non-2xx status raised by execute. The stored
            // body is returned, and the original exception is rethrown only when the stored value
            // is null.
            String cache = SpUtils.getString(mContext, key);
            if (cache == null) {
                throw e;
            }
            return cache;
        }
    }

    @Override
    public void startDownLoadZip(final String saveDir, String url, final DownLoadCallback callback) {
        final HttpUrl httpUrl;
        try {
            // The method returns nothing, so a bad URL is reported through onError and no request
            // is made.
            httpUrl = buildUrl(url, null);
        } catch (IOException e) {
            callback.onError(e);
            return;
        }
        // enqueue runs the call on OkHttp's threads, so onError, onProgress and onSuccess all fire
        // off the caller's thread.
        mClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The saved file is named after the last path segment, e.g. a URL ending in
                // /files/fw.zip is written to saveDir/fw.zip.
                String fileName = httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
                // try-with-resources closes the body and frees the connection even when the status
                // check below throws.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(saveDir, fileName))) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when the server sends no length, and then no
                            // progress is reported at all.
                            if (total > 0) {
                                // Multiplying before dividing keeps long precision: 4096 of 8192
                                // bytes gives 409600 / 8192 = 50.
                                callback.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failure to open, read or write ends in onError, and the return skips
                    // onSuccess.
                    callback.onError(e);
                    return;
                }
                // Reached only after both streams have closed, so the file on disk is complete
                // when onSuccess receives its name.
                callback.onSuccess(fileName);
            }
        });
    }

    /**
     * Parses the text with HttpUrl, throwing IOException when it cannot be read, for example text
     * without an http or https scheme. Each parameter is added as an encoded query pair through
     * String.valueOf, so a null value becomes the text "null". With null params the parsed URL is
     * returned unchanged.
     */
    private static HttpUrl buildUrl(String url, Map<String, Object> params) throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("Bad url " + url);
        }
        if (params == null) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * Used by get, post and getWithCache. It throws IOException naming the status and URL for any
     * non-2xx status or missing body; otherwise it reads the whole body as a string before the
     * response is closed.
     */
    private String execute(Request request) throws IOException {
        try (Response response = mClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return body.string();
        }
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public void onInstall(Context cxt) {
        // The only place mContext is set in this class; getWithCache reads and writes its cache
        // through it.
        mContext = cxt;
    }

    @Override
    public void allInstall(Context cxt) {
    }

    @Override
    public void onUninstall(Context cxt) {
    }
}
