/*
 * Builds a fixed lookup table from slot numbers of the SEBindAccount payload-case enum to integer
 * labels starting at 1, filled once in the static initializer when the class first loads. Each of
 * the nine constants is touched inside its own try, so a constant that is absent at run time only
 * leaves its slot at 0 and does not stop the class from loading.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SEBindAccountPayloadCaseMap {
    /**
     * Sized from values().length, so it holds one slot per constant; slots never written keep the
     * int default 0, which no label uses because labels start at 1.
     */
    public static final int[] payloadCaseMap = new int[BindAccountProtos.SEBindAccount.PayloadCase.values().length];

    static {
        try {
            // The slot index is a literal rather than pc.ordinal(), so REQUEST_BINDING_STATUS
            // lands in slot 0 only while it is declared first; reading slot 0 then yields 1.
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.REQUEST_BINDING_STATUS;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.BIND_CHECK;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.BIND_RESULT;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.INQUIRY_PAIRING_STATUS;
            payloadCaseMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.REQUEST_PAIRING_RESULT;
            payloadCaseMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.VERIFY_USER_NUMBER;
            payloadCaseMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.VERIFY_RESULT;
            payloadCaseMap[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.CLASSIC_BLUETOOTH_STATUS;
            payloadCaseMap[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            BindAccountProtos.SEBindAccount.PayloadCase pc = BindAccountProtos.SEBindAccount.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
    }
}
