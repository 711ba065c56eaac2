/*
 * Handles SYSTEM messages by their id. For OTA_PREPARE it logs the value, posts it through
 * EventBusHelper wrapped in an IntHolder, and returns a matching text line. Every other id is
 * ignored.
 */
package com.melrenia.zhbraceletsdk.service.protocol;

import com.melrenia.zhbraceletsdk.event.bus.EventBusHelper;
import com.melrenia.zhbraceletsdk.service.Logger;
import com.melrenia.zhbraceletsdk.util.IntHolder;

import wear.protocol.proto.Protocol;

/**
 * SYSTEM messages from the watch. The answer to the OTA prepare request carries the watch's
 * ready value, which is posted as an IntHolder for the service that asked.
 */
public class SystemMessageParser {

    private static final String TAG = "SystemMessageParser";

    public static String parse(Protocol.Message message) {
        switch (message.getId()) {
            case OtaPacker.OTA_PREPARE:
                Logger.log(TAG, "system/ota_prepare value = " + message.getValue());
                EventBusHelper.post(new IntHolder(message.getValue()));
                // The returned text ends in a newline; any other id gives an empty string and
                // posts nothing.
                return "system/ota_prepare value = " + message.getValue() + "\n";
            default:
                return "";
        }
    }
}
