/*
 * Fills a static table mapping the six SEFactory payload-case slots to labels 1 through 6 as soon
 * as the class is initialized; each constant is referenced in its own try, so a missing one leaves
 * its slot at 0 while the rest still load.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SEFactoryPayloadCaseMap {
    public static final int[] payloadCaseMap = new int[FactoryProtos.SEFactory.PayloadCase.values().length];

    static {
        try {
            // The enum must have at least six constants: only NoSuchFieldError is caught, so a
            // write past values().length would abort class initialization.
            FactoryProtos.SEFactory.PayloadCase pc = FactoryProtos.SEFactory.PayloadCase.FILE;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FactoryProtos.SEFactory.PayloadCase pc = FactoryProtos.SEFactory.PayloadCase.HEART_RATE_SWITCH;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FactoryProtos.SEFactory.PayloadCase pc = FactoryProtos.SEFactory.PayloadCase.HEART_RATE_LEAKAGE;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FactoryProtos.SEFactory.PayloadCase pc = FactoryProtos.SEFactory.PayloadCase.HEART_RATE_LEAKAGE_RAW_DATE;
            payloadCaseMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FactoryProtos.SEFactory.PayloadCase pc = FactoryProtos.SEFactory.PayloadCase.LOG_RESPOND;
            payloadCaseMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            FactoryProtos.SEFactory.PayloadCase pc = FactoryProtos.SEFactory.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
