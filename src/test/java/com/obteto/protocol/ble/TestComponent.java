/*
 * Gives a test component the kernel lifecycle it must have, so a subclass has only its own service
 * methods left to write.
 */
package com.obteto.protocol.ble;

import android.content.Context;

import com.obteto.core.component.ComponentService;

/** Test support: the kernel's lifecycle for a test's own component, version 1.0.0, with nothing to install. */
public abstract class TestComponent implements ComponentService {
    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public void onInstall(Context cxt) {
    }

    @Override
    public void allInstall(Context cxt) {
    }

    @Override
    public void onUninstall(Context cxt) {
    }
}
