/*
 * Builds a static lookup from the nine SENotification payload-case slots to labels 1 through 9
 * once, during class initialization. The constants are looked up one at a time, each in its own
 * try, so an absent constant costs only its own entry, which is left at 0, and does not prevent
 * the other eight from being set.
 */
package com.zh.ble.wear.protobuf;

// Maps each PayloadCase ordinal to its switch case label.
public class SENotificationPayloadCaseMap {
    /**
     * Indexed by slot number; label 0 marks a slot that no assignment reached.
     */
    public static final int[] payloadCaseMap = new int[NotificationProtos.SENotification.PayloadCase.values().length];

    static {
        try {
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.SYSTEM_NOTIFICATION;
            payloadCaseMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.APP_NOTIFICATION;
            payloadCaseMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // Example: IOS_NOTIFICATION_LIST is expected in slot 2, so reading payloadCaseMap[2]
            // gives 3; throughout this table the label is the slot index plus one.
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.IOS_NOTIFICATION_LIST;
            payloadCaseMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.CALL_STATE;
            payloadCaseMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.QUICK_REPLY_LIST;
            payloadCaseMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.QUICK_REPLY_MESSAGE;
            payloadCaseMap[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.CONTACTS_LIST;
            payloadCaseMap[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.COLLECTION_CONTACTS_LIST;
            payloadCaseMap[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // Needs at least nine enum constants, since index 8 is written with a literal and only
            // NoSuchFieldError is caught.
            NotificationProtos.SENotification.PayloadCase pc = NotificationProtos.SENotification.PayloadCase.PAYLOAD_NOT_SET;
            payloadCaseMap[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
    }
}
