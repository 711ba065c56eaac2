/*
 * Fills a static table of seven labels for the SEUserSettings payload cases at class
 * initialization, with LANGUAGE_ID through PAYLOAD_NOT_SET mapping to 1 through 7. Each constant
 * sits in its own try, so a constant missing at run time leaves its slot at 0 and the remaining
 * slots are still written.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SEUserSettingsPayloadCaseMap {
    /**
     * One int per enum constant, zero-initialized by the array allocation before any label is
     * written.
     */
    public static final int[] payloadCaseMap = new int[UserProfilesProtos.SEUserSettings.PayloadCase.values().length];

    static {
        try {
            UserProfilesProtos.SEUserSettings.PayloadCase pc = UserProfilesProtos.SEUserSettings.PayloadCase.LANGUAGE_ID;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            UserProfilesProtos.SEUserSettings.PayloadCase pc = UserProfilesProtos.SEUserSettings.PayloadCase.LANGUAGE_DETAILED;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            UserProfilesProtos.SEUserSettings.PayloadCase pc = UserProfilesProtos.SEUserSettings.PayloadCase.UNIT_TYPE;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            UserProfilesProtos.SEUserSettings.PayloadCase pc = UserProfilesProtos.SEUserSettings.PayloadCase.TEMPERATURE_TYPE;
            payloadCaseMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            UserProfilesProtos.SEUserSettings.PayloadCase pc = UserProfilesProtos.SEUserSettings.PayloadCase.USER_PROFILE;
            payloadCaseMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // USER_INFORMATION takes slot 5 and label 6; a lookup at index 5 returns 6 only if
            // this assignment ran without NoSuchFieldError.
            UserProfilesProtos.SEUserSettings.PayloadCase pc = UserProfilesProtos.SEUserSettings.PayloadCase.USER_INFORMATION;
            payloadCaseMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            UserProfilesProtos.SEUserSettings.PayloadCase pc = UserProfilesProtos.SEUserSettings.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
    }
}
