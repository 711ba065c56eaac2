/*
 * Bound Android service that exposes the bracelet API to app code: each call either forwards
 * straight to bleCommander or first records the value in deviceSettings and then forwards it.
 * Clients bind and obtain the instance through LocalBinder.getService. Connection state, the GATT
 * handle, the listener list and the OTA and bulk-upload work are inherited from BraceletService,
 * with the two upload-related calls logging their arguments before delegating. Screensaver
 * coordinates are clamped to the screen before being stored and pushed.
 */
package com.melrenia.zhbraceletsdk.service;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DrinkInfo;
import com.melrenia.zhbraceletsdk.bean.MedicalInfo;
import com.melrenia.zhbraceletsdk.bean.MeetingInfo;
import com.melrenia.zhbraceletsdk.bean.MesureInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverSetInfo;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.SwitchInfo;
import com.melrenia.zhbraceletsdk.bean.UserCalibration;
import com.melrenia.zhbraceletsdk.bean.UserInfo;
import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;
import com.melrenia.zhbraceletsdk.linstener.DeviceProtoOtaPrepareStatusListener;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;
import com.melrenia.zhbraceletsdk.linstener.UploadBigDataListener;

import java.util.ArrayList;

public class ZhBraceletService extends BraceletService {

    private String tag = ZhBraceletService.class.getSimpleName();

    /**
     * Single binder instance returned to every client, so all bound clients reach the same service
     * object.
     */
    public final LocalBinder binder2 = new LocalBinder();

    /**
     * Non-static inner class: getService returns the enclosing service, which only works for
     * clients in the same process.
     */
    public class LocalBinder extends Binder {
        public ZhBraceletService getService() {
            return ZhBraceletService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder2;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * The contains check keeps each listener in connectorListeners at most once.
     */
    @Override
    public void addConnectorListener(ConnectorListener listener) {
        if (!connectorListeners.contains(listener))
            connectorListeners.add(listener);
    }

    /**
     * Removing a listener that was never added is a no-op.
     */
    @Override
    public void removeConnectorListener(ConnectorListener listener) {
        if (connectorListeners.contains(listener))
            connectorListeners.remove(listener);
    }

    @Override
    public void getDeviceBindResult() {
        bleCommander.getDeviceBindResult();
    }

    @Override
    public void getDeviceCheckValue() {
        bleCommander.getDeviceCheckValue();
    }

    @Override
    public void getDeviceInfo() {
        bleCommander.getDeviceInfo();
    }

    @Override
    public void getDeviceScreensaverInfo() {
        bleCommander.getDeviceScreensaverInfo();
    }

    @Override
    public void input_dfu() {
        bleCommander.enterDfu();
    }

    @Override
    public void restore_factory() {
        bleCommander.restoreFactory();
    }

    /**
     * The MAC is saved in deviceSettings even when null; only a non-null address starts a
     * connection.
     */
    @Override
    public void connectDevice(String mac) {
        deviceSettings.setMac(mac);
        if (mac != null)
            connectToAddress(mac);
    }

    /**
     * The stored MAC is cleared to empty before the disconnect; the GATT field is copied to a
     * local first so the null check and the disconnect call see the same object.
     */
    @Override
    public void disconnectDevice() {
        deviceSettings.setMac("");
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        if (bluetoothGatt != null)
            bluetoothGatt.disconnect();
    }

    @Override
    public boolean getBleConnectState() {
        // Returns the inherited bleConnected flag as it stands; no query is sent to the device.
        return bleConnected;
    }

    @Override
    public void findDevice() {
        bleCommander.findDevice();
    }

    @Override
    public void addSimplePerformerListenerLis(SimplePerformerListener listener) {
        bleCommander.addSimplePerformerListener(listener);
    }

    @Override
    public void removeSimplePerformerListenerLis(SimplePerformerListener listener) {
        bleCommander.removeSimplePerformerListener(listener);
    }

    @Override
    public void syncTime() {
        bleCommander.syncTime();
    }

    /**
     * Same pattern as the other setters here: the value goes into deviceSettings first, then to
     * bleCommander.
     */
    @Override
    public void setUserTargetStep(int targetStep) {
        deviceSettings.setTargetStep(targetStep);
        bleCommander.setUserTargetStep(targetStep);
    }

    @Override
    public void setAlarmData(ArrayList<AlarmInfo> infos) {
        bleCommander.setAlarmData(infos);
    }

    public void endSleepFlag() {
        bleCommander.endSleep();
    }

    /**
     * Height, weight, age and sex are copied into deviceSettings one by one before the whole
     * object is sent; a null userInfo throws before anything is stored.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        deviceSettings.setUserHeight(userInfo.getUserHeight());
        deviceSettings.setUserWeight(userInfo.getUserWeight());
        deviceSettings.setUserAge(userInfo.getAge());
        deviceSettings.setUserSex(userInfo.getSex());
        bleCommander.setUserInfo(userInfo);
    }

    /**
     * Calibration HR, SBP and DBP are stored before the command; a null argument throws
     * NullPointerException at the first getter.
     */
    @Override
    public void setUserCalibration(UserCalibration userCalibration) {
        deviceSettings.setCalibrationHr(userCalibration.getUserCalibrationHR());
        deviceSettings.setCalibrationSbp(userCalibration.getUserCalibrationSBP());
        deviceSettings.setCalibrationDbp(userCalibration.getUserCalibrationDBP());
        bleCommander.setUserCalibration(userCalibration);
    }




    /**
     * type is one of the BleConstant values_* language codes; it is stored and sent without range
     * checking.
     */
    public void setLanguagen(int type) {
        deviceSettings.setLanguage(type);
        bleCommander.setLanguage(type);
    }

    @Override
    public void openMeasurement() {
        bleCommander.openMeasurement();
    }

    @Override
    public void closeMeasurement() {
        bleCommander.closeMeasurement();
    }

    @Override
    public void setDrinkInfo(DrinkInfo drinkInfo) {
        bleCommander.setDrinkInfo(drinkInfo);
    }

    @Override
    public void setSitInfo(SitInfo sitInfo) {
        bleCommander.setSitInfo(sitInfo);
    }

    @Override
    public void setMedicalInfo(MedicalInfo medicalInfo) {
        bleCommander.setMedicalInfo(medicalInfo);
    }

    @Override
    public void setMeetingInfo(MeetingInfo meetingInfo) {
        bleCommander.setMeetingInfo(meetingInfo);
    }

    @Override
    public void setMeasureInfo(MesureInfo mesureInfo) {
        bleCommander.setMeasureInfo(mesureInfo);
    }

    @Override
    public void setSwitchState(SwitchInfo switchInfo) {
        bleCommander.setSwitchState(switchInfo);
    }

    @Override
    public void setTimeFormat(boolean timeSystem12) {
        deviceSettings.setTimeFormat(timeSystem12);
        bleCommander.setTimeFormat(timeSystem12);
    }

    @Override
    public void setUnit(boolean unitCMFH) {
        deviceSettings.setUnit(unitCMFH);
        bleCommander.setUnit(unitCMFH);
    }

    @Override
    public void setNotDisturb(boolean isNotDisturb) {
        deviceSettings.setNotDisturb(isNotDisturb);
        bleCommander.setNotDisturb(isNotDisturb);

    }

    @Override
    public void setContinuousHr(boolean hr) {
        deviceSettings.setContinuousHr(hr);
        bleCommander.setContinuousHr(hr);
    }

    @Override
    public void setTaiWan(boolean isOpen) {
        deviceSettings.setTaiWan(isOpen);
        bleCommander.setTaiWan(isOpen);
    }

    @Override
    public void setRemind(String title, int count) {
        bleCommander.setRemind(title, count);
    }

    /**
     * Logs the three arguments, then leaves the OTA preparation work and the listener callbacks to
     * BraceletService.
     */
    @Override
    public void getDeviceProtoOtaPrepareStatus(boolean is_patch, String versionFrom, String versionTo, DeviceProtoOtaPrepareStatusListener prepareStatusListener) {
        Logger.d(tag, "getDeviceProtoOtaPrepareStatus  isForce = " + is_patch + " version = " + versionFrom + " md5 = " + versionTo);
        super.getDeviceProtoOtaPrepareStatus(is_patch, versionFrom, versionTo, prepareStatusListener);
    }

    @Override
    public void startUploadBigData(String filePath, byte[] fileByte, UploadBigDataListener uploadBigDataListener) {
        // Reading fileByte.length throws NullPointerException on a null array before the upload
        // starts.
        Logger.d(tag, "startUploadBigData fileByte = " + fileByte.length);
        super.startUploadBigData(filePath, fileByte, uploadBigDataListener);

    }

    @Override
    public void sendShowPhoto() {
        bleCommander.sendShowPhoto();
    }

    /**
     * Each coordinate is clamped so the clock fits on screen, but only when both the screen and
     * clock sizes for that axis are known (non-zero); otherwise the requested value passes through
     * unchanged.
     */
    @Override
    public void setDeviceScreensaverInfo(ScreensaverSetInfo screensaverSetInfo) {
        int textColor = screensaverSetInfo.getScreenSetTextColor();
        int screenX = screensaverSetInfo.getScreenCoordinatX();
        int screenY = screensaverSetInfo.getScreenCoordinatY();
        int getScreenWidth = deviceSettings.getScreenWidth();
        int getScreenHeight = deviceSettings.getScreenHeight();
        int getwidth = deviceSettings.getClockWidth();
        int getheight = deviceSettings.getClockHeight();
        int screenCoordinatX = screenX;
        // Example: screen width 240 and clock width 80 allow x from 0 to 160, so x = 200 becomes
        // 160 and x = -5 becomes 0.
        if(getScreenWidth != 0 && getwidth != 0) {
            if(screenX < 0) {
                screenX = 0;
            }
            if(screenX > getScreenWidth - getwidth) {
                screenX = getScreenWidth - getwidth;
            }
            screenCoordinatX = screenX;
        }
        int screenCoordinatY = screenY;
        // Same clamp on the vertical axis using screen and clock heights.
        if(getScreenHeight != 0 && getheight != 0) {
            if(screenY < 0) {
                screenY = 0;
            }
            if(screenY > getScreenHeight - getheight) {
                screenY = getScreenHeight - getheight;
            }
            screenCoordinatY = screenY;
        }
        // Text color and the enable flag are stored as given, without checks.
        deviceSettings.setScreenTextColor(textColor);
        deviceSettings.setScreenCoordinateX(screenCoordinatX);
        deviceSettings.setScreenCoordinateY(screenCoordinatY);
        deviceSettings.setScreenEnable(screensaverSetInfo.isScreenEnable());
        // This inherited call pushes the stored screensaver settings, so it must follow the
        // setters above.
        pushScreensaverSettings();
    }

    @Override
    public void sendCloseCall() {
        bleCommander.sendCloseCall();
    }

    @Override
    public void sendScreensaverData(Bitmap bitmap, int type) {
        // The image bytes and the style travel separately: the bytes go to sendScreensaverData,
        // the style only into deviceSettings.
        byte[] data = BitmapUtil2.bitmapToBytes(bitmap);
        // The type is clamped to 0..4 before it is stored as the screensaver style.
        if (type < 0) type = 0;
        // For example type 7 is stored as 4 and type -2 as 0.
        if (type > 4) type = 4;
        deviceSettings.setScreenStyle(type);
        bleCommander.sendScreensaverData(data);
    }
}
