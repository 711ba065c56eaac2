/*
 * Builds, at class load, a table of six slots for the SELargeFile payload cases, each holding a
 * label one greater than its slot index, so PREPARE_OTA_REQUEST in slot 0 gives 1 and
 * PAYLOAD_NOT_SET in slot 5 gives 6.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SELargeFilePayloadCaseMap {
    /**
     * A lookup returns 0 for any slot whose constant raised NoSuchFieldError below, and callers
     * can tell that apart from the labels 1 to 6.
     */
    public static final int[] payloadCaseMap = new int[LargeFileProtos.SELargeFile.PayloadCase.values().length];

    static {
        try {
            LargeFileProtos.SELargeFile.PayloadCase pc = LargeFileProtos.SELargeFile.PayloadCase.PREPARE_OTA_REQUEST;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LargeFileProtos.SELargeFile.PayloadCase pc = LargeFileProtos.SELargeFile.PayloadCase.PREPARE_OTA_RESPONSE;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LargeFileProtos.SELargeFile.PayloadCase pc = LargeFileProtos.SELargeFile.PayloadCase.DAYS;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LargeFileProtos.SELargeFile.PayloadCase pc = LargeFileProtos.SELargeFile.PayloadCase.AGPS_STATE;
            payloadCaseMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LargeFileProtos.SELargeFile.PayloadCase pc = LargeFileProtos.SELargeFile.PayloadCase.BREAKPOINT_CONTINUATION;
            payloadCaseMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LargeFileProtos.SELargeFile.PayloadCase pc = LargeFileProtos.SELargeFile.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
