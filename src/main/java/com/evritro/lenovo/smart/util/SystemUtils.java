/*
 * Gathers facts about the phone and the app (language codes, OS version, model, brand, app
 * version, IMEI, Wi-Fi MAC) and holds small helpers for e-mail checks, reminder schedules, a wait
 * dialog and calorie counts. Every method is static and keeps no state, so they may be called in
 * any order. The readers of device identifiers turn a missing or unreadable value into an empty
 * string rather than an exception, so callers can send the result as it is.
 */
package com.evritro.lenovo.smart.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Facts about the phone and the app that the device statistics and the manual request send.
 */
public class SystemUtils {

    /**
     * The language of the phone, such as "zh" or "en".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The language code of the manual (public/direction): 1 Chinese, 2 any other language.
     */
    public static int getLanguageId() {
        // Matches any language code containing "zh", so every Chinese locale gives 1 whatever its
        // region.
        return getSystemLanguage().contains("zh") ? 1 : 2;
    }

    /**
     * The S6Pro watch's language id (SELanguageId) of the phone's language; English where the
     * watch has none.
     */
    public static int getLanguageIdS6Pro() {
        String language = getSystemLanguage();
        // The index of an entry is the watch's language id, e.g. "de" is 5 and "pt" is 9.
        String[] ids = {"zh", "en", "zh-TW", "ja", "ko", "de", "fr", "es", "it", "pt", "ru", "ar"};
        // Chinese returns here, so entries 0 and 2 are reached only through this branch: Taiwan or
        // Hong Kong give 2, any other region 0.
        if (language.startsWith("zh")) {
            String country = Locale.getDefault().getCountry();
            return "TW".equals(country) || "HK".equals(country) ? 2 : 0;
        }
        // The loop starts at 1 and takes the first prefix match; a language with no entry, such as
        // "nl", falls through to 1.
        for (int i = 1; i < ids.length; i++) {
            if (language.startsWith(ids[i])) {
                return i;
            }
        }
        return 1;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * The app's version name, or "" when the package is not found.
     */
    public static String getBuildVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The phone's IMEI, or "" when it may not be read.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; the catch below turns a refused read
            // (a SecurityException) into "", the same as a missing service.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Wi-Fi MAC address as "aa:bb:...", or "" when there is none.
     */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read, and the first one found decides the
                // result, even when it has no address.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Java formats a Byte with %x as unsigned, so each byte gives exactly two
                    // digits, e.g. -1 becomes "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or listing the interfaces failed.
        return "";
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Today's reminder times (milliseconds) from start to end ("HH:mm"), one every interval hours.
     */
    public static List<Long> getListByStartAndEndTime(String start, String end, int interval) {
        List<Long> times = new ArrayList<>();
        // A zero or negative interval would never advance the loop below, so it yields an empty
        // list.
        if (interval <= 0) {
            return times;
        }
        // Both strings must be "H:mm" or "HH:mm"; a missing part throws from the array index and
        // non-digits throw from parseInt.
        String[] s = start.split(":");
        String[] e = end.split(":");
        long first = CalendarUtils.getTimeByHourAndMinute(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
        long last = CalendarUtils.getTimeByHourAndMinute(Integer.parseInt(e[0]), Integer.parseInt(e[1]));
        // Steps of interval hours from first while not past last, so the end is included only when
        // it falls on a step: "08:00" to "12:00" every 2 gives 8, 10 and 12 o'clock, every 3 gives
        // 8 and 11; an end before the start gives an empty list.
        for (long time = first; time <= last; time += interval * 3600000L) {
            times.add(time);
        }
        return times;
    }

    /**
     * Whether the two lists of reminder times share a time (the reminders would clash).
     */
    public static boolean checkListDiff(List<Long> times, List<Long> others) {
        for (Long time : times) {
            // contains compares Long by value, so equal millisecond times clash; each check scans
            // the other list, so the cost is the product of the two sizes.
            if (others.contains(time)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A spinning wait dialog that the back key does not close.
     */
    public static Dialog getLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        // Not cancelable also keeps a touch outside from closing it, so the caller must dismiss
        // it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Kilocalories of a number of steps: the steps are turned into kilometres with a stride of
     * 0.45 of the height (cm), then weight (kg) x km x 1.036. The flag is passed as the callers
     * pass it; both forms count the same.
     */
    public static float getConsumption(Float weight, Integer height, int steps, boolean stored) {
        if (weight == null || height == null || steps <= 0) {
            return 0;
        }
        // E.g. 10000 steps at 170 cm give 10000*170*0.45/100/1000 = 7.65 km, and at 60 kg that is
        // 60*7.65*1.036 ≈ 475.5 kcal.
        float km = steps * height * 0.45f / 100f / 1000f;
        return weight * km * 1.036f;
    }

    /**
     * Kilocalories of a phone-tracked workout: weight (kg) x km x 1.036 for a run, x 0.614 for a
     * ride (sport type 2).
     */
    public static float getConsumption(Float weight, float km, int sportType) {
        if (weight == null || km <= 0) {
            return 0;
        }
        // E.g. a 20 km ride at 60 kg gives 60*20*0.614 = 736.8 kcal; the same distance run gives
        // 1243.2.
        return weight * km * (sportType == 2 ? 0.614f : 1.036f);
    }
}
