/*
 * Called once the watch has answered the unbind request.
 */
package com.zaldevel.ble.callback;

/** The watch answered the unbind request (23). */
public interface UnbindDeviceCallBack {
    void unbindDeviceSuccess();
}
