/*
 * Gives the app one stable UUID for this phone. The first construction reads a stored id from
 * private preferences. Failing that, it derives a name-based UUID from the Android id, or a random
 * one, and stores its text form so later runs read it back. A single shared instance keeps the
 * value in memory.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One UUID for this phone, made from its Android id (a random one where there is none) and kept
 * in the preferences, so the watch sees the same phone each time.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static DeviceUuidFactory sInstance;
    private final UUID mUuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            mUuid = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes is deterministic, so the same Android id yields the same UUID even
            // after the preferences are cleared, whereas the random fallback would change.
            mUuid = androidId != null
                    ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                    : UUID.randomUUID();
            prefs.edit().putString(PREFS_DEVICE_ID, mUuid.toString()).apply();
        }
    }

    public static synchronized DeviceUuidFactory getInstance(Context context) {
        if (sInstance == null) {
            // The context is used only on the first call; later calls ignore it.
            sInstance = new DeviceUuidFactory(context);
        }
        return sInstance;
    }

    public UUID getDeviceUuid() {
        return mUuid;
    }
}
