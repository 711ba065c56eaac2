/*
 * Stateless; the caller owns the listener list and passes it in on every call.
 */
package com.melrenia.zhbraceletsdk.service;

import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;

import java.util.ArrayList;

/**
 * Fans a connection change out to the connector listeners in list order.
 */
class ConnectorNotifier {

    static void notifyConnected(ArrayList<ConnectorListener> listeners) {
        // The loop reads size() on every pass, so a listener added during a callback is also
        // called. A listener that throws stops the rest, and a null list throws at once.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onConnect();
        }
    }

    static void notifyDisconnected(ArrayList<ConnectorListener> listeners) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDisconnect();
        }
    }

    static void notifyConnectFailed(ArrayList<ConnectorListener> listeners) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onConnectFailed();
        }
    }
}
