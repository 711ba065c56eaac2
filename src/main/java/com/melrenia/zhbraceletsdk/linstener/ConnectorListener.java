/*
 * Callback interface; ConnectorNotifier calls one of its methods on each listener in a list, one
 * after another.
 */
package com.melrenia.zhbraceletsdk.linstener;

/**
 * Told when the bracelet link is up (all notify channels enabled), when it drops, and when a
 * connection attempt fails.
 */
public interface ConnectorListener {
    void onConnect();

    void onDisconnect();

    void onConnectFailed();
}
