/*
 * Gives the kernel an HTTP util component that never reaches a network. get, post and getWithCache
 * always return null, and startDownLoadZip returns without ever calling its callback. A test
 * subclasses it to serve its own replies and then registers it with TestWatch.putComponent.
 */
package com.obteto.protocol.ble;

import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.component.util.http.HttpUtilComponentService;

import java.util.Map;

/** Test support: an HTTP util component that answers nothing and downloads nothing; a test overrides what it serves. */
public class TestHttpUtil extends TestComponent implements HttpUtilComponentService {
    @Override
    public String get(String url, Map<String, Object> params) {
        return null;
    }

    @Override
    public String post(String url, String json) {
        return null;
    }

    @Override
    public String getWithCache(String url, Map<String, Object> params) {
        return null;
    }

    @Override
    public void startDownLoadZip(String saveDir, String url, DownLoadCallback callback) {
    }
}
