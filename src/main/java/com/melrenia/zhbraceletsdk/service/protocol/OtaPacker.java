/*
 * Serialises the OTA prepare request as a protobuf Protocol.Message with type SYSTEM, id
 * OTA_PREPARE, and value 1 when force is set or 0 otherwise. The payload is the name and the
 * version joined by one zero byte. The result is the encoded message alone, with no framing added
 * here.
 */
package com.melrenia.zhbraceletsdk.service.protocol;

import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;

import wear.protocol.proto.Protocol;

/**
 * Builds the OTA prepare request of the protobuf channel: a SYSTEM message with id OTA_PREPARE,
 * value 1 for a forced update, and the payload "name", a 0 byte, "version".
 */
public class OtaPacker {

    /** Id of the OTA prepare request and of the watch's answer to it. */
    public static final int OTA_PREPARE = 1;

    public static byte[] pack(boolean force, String name, String version) {
        // The zero byte separates the two strings: "app" and "1.2" give the UTF-8 bytes of app,
        // then 0x00, then 1.2.
        byte[] text = (name + "\0" + version).getBytes(StandardCharsets.UTF_8);
        return Protocol.Message.newBuilder()
                .setType(Protocol.Message.Type.SYSTEM)
                .setId(OTA_PREPARE)
                .setValue(force ? 1 : 0)
                .setPayload(ByteString.copyFrom(text))
                .build()
                .toByteArray();
    }
}
