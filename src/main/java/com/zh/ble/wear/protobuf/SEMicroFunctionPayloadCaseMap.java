/*
 * Maps the ten SEMicroFunction payload cases, from FIND_PHONE_MODE through PAYLOAD_NOT_SET, to
 * labels 1 through 10 in a static array filled once when the class initializes. Every assignment
 * is guarded separately, so a constant missing from the enum at run time is skipped and its slot
 * keeps the default 0, while later slots are still filled.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SEMicroFunctionPayloadCaseMap {
    /**
     * Length follows the enum's constant count at load time; any constants beyond the ten written
     * here keep label 0.
     */
    public static final int[] payloadCaseMap = new int[MicroFunctionProtos.SEMicroFunction.PayloadCase.values().length];

    static {
        try {
            // Referencing the constant forces its field to be resolved, which is what can throw
            // NoSuchFieldError; pc itself is never read afterward.
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.FIND_PHONE_MODE;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.PHOTOGRAPH_MODE;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.BASIC_DATA_MODE;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.BASIC_DATA;
            payloadCaseMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.WIDGET_LIST;
            payloadCaseMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.APPLICATION_LIST;
            payloadCaseMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.QUICK_WIDGET_LIST;
            payloadCaseMap[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.SPORT_ICON_LIST;
            payloadCaseMap[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.SPORT_OTHER_LIST;
            payloadCaseMap[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // Writing index 9 needs at least ten slots; a shorter enum would throw
            // ArrayIndexOutOfBoundsException here, which the catch does not cover.
            MicroFunctionProtos.SEMicroFunction.PayloadCase pc = MicroFunctionProtos.SEMicroFunction.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[9] = 10;
        } catch (NoSuchFieldError unused) {
        }
    }
}
