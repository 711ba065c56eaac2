/*
 * Fills a three-slot static table at class load, giving PLAYER_INFO label 1,
 * PLAYER_CONTROL_COMMAND 2 and PAYLOAD_NOT_SET 3, with a separate try per constant so one missing
 * constant leaves just its slot at 0.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SEMusicPayloadCaseMap {
    public static final int[] payloadCaseMap = new int[MusicProtos.SEMusic.PayloadCase.values().length];

    static {
        try {
            MusicProtos.SEMusic.PayloadCase pc = MusicProtos.SEMusic.PayloadCase.PLAYER_INFO;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MusicProtos.SEMusic.PayloadCase pc = MusicProtos.SEMusic.PayloadCase.PLAYER_CONTROL_COMMAND;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MusicProtos.SEMusic.PayloadCase pc = MusicProtos.SEMusic.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
    }
}
