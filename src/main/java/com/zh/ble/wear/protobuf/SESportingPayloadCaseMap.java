/*
 * Creates, once per class load, a static array giving each of the eight SESporting payload-case
 * slots a label from 1 to 8, with PAYLOAD_NOT_SET last at 8. Every constant is referenced inside
 * its own try block, so a constant that the runtime enum lacks leaves its slot at 0 and class
 * loading still succeeds.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SESportingPayloadCaseMap {
    /**
     * Shared by every reader; the static block completes before any access because it runs during
     * class initialization.
     */
    public static final int[] payloadCaseMap = new int[SportingProtos.SESporting.PayloadCase.values().length];

    static {
        try {
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.SPORT_STATUS;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.SPORT_REQUEST;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.SPORT_RESPONSE;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.PHONE_SPORT_DATA;
            payloadCaseMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.WEAR_SPORT_DATA;
            payloadCaseMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // ECG_DATA goes to slot 5 with label 6; because the index is a literal, this pairing
            // holds only while ECG_DATA is the sixth declared constant.
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.ECG_DATA;
            payloadCaseMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.ECG_CALIBRATION_DATA;
            payloadCaseMap[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SportingProtos.SESporting.PayloadCase pc = SportingProtos.SESporting.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
    }
}
