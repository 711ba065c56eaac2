/*
 * Component contract registered under the Utils layer for the data server. It offers get and post
 * calls that return the response body as a string and throw IOException on failure, a cached get,
 * and a background download. The three request methods return their result directly and so block
 * the calling thread, which on Android means they must be called off the main thread.
 */
package com.obteto.core.component.util.http;

import com.obteto.core.component.ComponentService;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import java.io.IOException;
import java.util.Map;

/**
 * HTTP client behind every call to the data server.
 */
@Component("com.obteto.util.http.HttpUtilComponent")
@Layer("Utils")
public interface HttpUtilComponentService extends ComponentService {

    String VERSION_NAME = "1.0.0";

    /**
     * GET url with the map as query parameters; the response body.
     */
    String get(String url, Map<String, Object> params) throws IOException;

    /**
     * POST the JSON body to url; the response body.
     */
    String post(String url, String json) throws IOException;

    /**
     * As get, but a failed request answers with the last body stored for the same request.
     */
    String getWithCache(String url, Map<String, Object> params) throws IOException;

    /**
     * Downloads url into saveDir on a background thread, reporting through the callback.
     */
    void startDownLoadZip(String saveDir, String url, DownLoadCallback callback);
}
