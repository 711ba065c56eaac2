/*
 * Stores the paired device's MAC, name, info string and firmware number, plus a UUID, in the app's
 * default SharedPreferences. It is a lazily built singleton whose constructor reads mContext, so
 * attackBaseContent must be called before the first getInstance. Every put commits synchronously
 * through one shared editor, and most accessors lock DeviceMessage.class.
 */
package com.obteto.util.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obteto.core.util.LogUtils;

public class DeviceMessage {

    private static final String DEVICE_UUID = "DEVICE_UUID";
    private static final String DEVICE_MAC = "DEVICE_MAC";
    private static final String WATCH_NAME = "WATCH_NAME";
    private static final String WATCH_MESSAGE = "WATCH_MESSAGE";
    private static final String FIRMWARE_NUMBER = "FIRMWARE_NUMBER";
    private static Context mContext;
    private static DeviceMessage mDeviceMessage;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEdit;

    private DeviceMessage() {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEdit = mSharedPreferences.edit();
    }


    public static void attackBaseContent(Context context) {
        // Keeps the application context, so this static field does not hold on to the caller's
        // Activity or Service.
        mContext = context.getApplicationContext();

    }

    public static DeviceMessage getInstance() {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (mDeviceMessage == null) {

            synchronized (DeviceMessage.class) {
                if (mDeviceMessage == null) {
                    mDeviceMessage = new DeviceMessage();
                }
            }

        }

        return mDeviceMessage;
    }


    public String getDeviceUUID() {
        return mSharedPreferences.getString(DEVICE_UUID, "");
    }

    public void putDeviceUUID(String deviceUUID) {

        // clear does not touch this key, so the UUID survives a device reset.
        mEdit.putString(DEVICE_UUID, deviceUUID).commit();

    }


    public String getDeviceMac() {
        synchronized (DeviceMessage.class) {
            return mSharedPreferences.getString(DEVICE_MAC, "");
        }
    }

    public void putDeviceMac(String macAddress) {


        synchronized (DeviceMessage.class) {

            LogUtils.f("BleHelper", "蓝牙设备缓存：保存设备mac地址" + macAddress);

            mEdit.putString(DEVICE_MAC, macAddress).commit();
        }

    }


    public String getDeviceName() {
        synchronized (DeviceMessage.class) {
            // A missing name and an empty stored name both read as iPowerful; after clear the name
            // is empty, so this returns iPowerful.
            String wartechName = mSharedPreferences.getString(WATCH_NAME, "iPowerful");
            if (TextUtils.isEmpty(wartechName)) {
                wartechName = "iPowerful";
            }

            return wartechName;
        }
    }

    public void putDeviceName(String bleName) {
        synchronized (DeviceMessage.class) {
            mEdit.putString(WATCH_NAME, bleName).commit();
        }
    }


    public void putDeviceMessage(String deviceMessage) {
        synchronized (DeviceMessage.class) {
            mEdit.putString(WATCH_MESSAGE, deviceMessage).commit();
        }
    }


    public String getDeviceMessage() {
        synchronized (DeviceMessage.class) {
            return mSharedPreferences.getString(WATCH_MESSAGE, "");

        }
    }

    /**
     * These two methods lock the instance, not DeviceMessage.class as the other accessors do.
     */
    public synchronized void putFirmwareNumber(String deviceMessage) {
        mEdit.putString(FIRMWARE_NUMBER, deviceMessage).commit();

    }

    public synchronized String getFirmwareNumber() {
        String firmwareNumber = mSharedPreferences.getString(FIRMWARE_NUMBER, "");
        LogUtils.d("firmwareNumber = " + firmwareNumber);
        return firmwareNumber;
    }


    public void clear() {
        // Java locks are reentrant, so the nested puts can take DeviceMessage.class again while
        // clear holds it.
        synchronized (DeviceMessage.class) {
            // Each put commits on its own, so the four keys are written one after another rather
            // than in one commit.
            putDeviceMac("");
            putDeviceName("");
            putDeviceMessage("");
            putFirmwareNumber("");
        }
    }

}
