/*
 * Decodes raw bytes into a Protocol.Message, logs its type and id, and hands SYSTEM messages to
 * SystemMessageParser to render as text. Input that fails to decode, and any message type other
 * than SYSTEM, yields an empty string.
 */
package com.melrenia.zhbraceletsdk.service.protocol;

import wear.protocol.proto.Protocol;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;

public class ProtoDataParser {

    private static final String logTag = "a";

    private static ProtoDataParser instance;

    /**
     * Lazily creates the single instance with no locking.
     */
    public static ProtoDataParser getInstance() {

        if (instance == null) {
            instance = new ProtoDataParser();
        }
        return instance;
    }

    /**
     * 解析消息
     *
     * @param message
     */
    private String parseMessage(Protocol.Message message) {

        Log.i(logTag, "AnalysisProtoData Type = " + message.getType());
        Log.i(logTag, "AnalysisProtoData id = " + message.getId());

        // SYSTEM is the only type routed to a parser, and every other type returns an empty
        // string.
        switch (message.getType()) {
            case SYSTEM:
                return SystemMessageParser.parse(message);
            default:
                break;
        }
        return "";
    }

    /**
     * 解析Proto的byte数据
     *
     * @param data
     */
    public String parse(byte[] data) {
        Protocol.Message message;
        try {
            // A decode failure is printed and swallowed, so callers cannot tell it apart from an
            // unhandled type.
            message = Protocol.Message.parseFrom(data);
            return parseMessage(message);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return "";
    }
}
