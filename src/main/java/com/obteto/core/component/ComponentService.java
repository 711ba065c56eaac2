/*
 * Lifecycle contract for components; KernelManager compares getVersion and calls these hooks.
 */
package com.obteto.core.component;

import android.content.Context;

public interface ComponentService {

    String getVersion();

    void onInstall(Context cxt);

    void allInstall(Context cxt);

    void onUninstall(Context cxt);


}
