/*
 * Holds one application-supplied listener for each kind of device event in public static fields,
 * so any class can read the current listener without holding a reference to this one. Each setter
 * only overwrites its own slot. The last registration wins, passing null clears the slot, and a
 * slot stays null until it is first set. Nothing in this class calls, copies or checks a listener,
 * so whoever reads a field must handle null.
 */
package com.zaldevel.ble.callback;

public class CallBackUtils {
    /**
     * All fields are static, so each slot exists once and every caller shares it. Because they are
     * public, they can also be read or assigned directly, bypassing the setters.
     */
    public static BindDeviceStateCallBack bindDeviceStateCallBack;
    public static SettingMenuCallBack settingMenuCallBack;
    public static QuickReplyCallBack quickReplyCallBack;
    public static SportParsingProgressCallBack sportParsingProgressCallBack;
    public static StockCallBack stockCallBack;
    public static AgpsCallBack agpsCallBack;
    public static MicroCallBack microCallBack;
    public static RequestDeviceBindStateCallBack requestDeviceBindStateCallBack;
    public static UnbindDeviceCallBack unbindDeviceCallBack;
    public static VerifyUserIdCallBack verifyUserIdCallBack;
    public static DeviceInfoCallBack deviceInfoCallBack;
    public static LanguageCallBack languageCallback;
    /**
     * Filled by setHealthMainCallBack; no setter here carries this field's own name.
     */
    public static RealTimeDataCallBack realTimeDataCallback;
    public static ErrorLogCallBack errorLogCallBack;
    public static CallStateCallBack callStateCallBack;
    public static WatchFaceCallBack watchFaceCallBack;
    public static WatchFaceListCallBack watchFaceListCallBack;
    public static WatchFaceInstallCallBack watchFaceInstallCallBack;
    public static SportCallBack sportCallBack;
    public static FitnessDataCallBack fitnessDataCallBack;
    public static PhysiologicalCycleCallBack physiologicalCycleCallBack;
    /**
     * This class has no setter for this field or for the collectContactCallBack field below, which
     * has the same type, so both are filled by assigning the public field directly.
     */
    public static ContactCallBack contactCallBack;
    public static ContactCallBack collectContactCallBack;
    /**
     * The field name drops the Request prefix of its type; setClassicBleConnectStatusCallBack
     * writes it.
     */
    public static RequestClassicBleConnectStatusCallBack classicBleConnectStatusCallBack;
    public static DeviceLargeFileStatusListener deviceLargeFileStatusListener;
    public static DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener;
    public static MusicCallBack musicCallBack;
    public static UploadBigDataListener uploadBigDataListener;

    /**
     * Static setters like this one are called through the class name, with no instance needed.
     */
    public static void setQuickReplyCallBack(QuickReplyCallBack quickReplyCallBack) {
        CallBackUtils.quickReplyCallBack = quickReplyCallBack;
    }

    public static void setSportParsingProgressCallBack(SportParsingProgressCallBack sportParsingProgressCallBack) {
        CallBackUtils.sportParsingProgressCallBack = sportParsingProgressCallBack;
    }


    public static void setStockCallBack(StockCallBack stockCallBack) {
        CallBackUtils.stockCallBack = stockCallBack;
    }

    public static void setAgpsCallBack(AgpsCallBack agpsCallBack) {
        CallBackUtils.agpsCallBack = agpsCallBack;
    }

    public static void setMicroCallBack(MicroCallBack microCallBack) {
        CallBackUtils.microCallBack = microCallBack;
    }

    /**
     * An instance method, so the caller needs a CallBackUtils object, which the implicit public
     * constructor provides. Assigning through this still writes the one static field that every
     * instance and every static reader shares.
     */
    public void setRequestDeviceBindStateCallBack(RequestDeviceBindStateCallBack requestDeviceBindStateCallBack) {
        this.requestDeviceBindStateCallBack = requestDeviceBindStateCallBack;
    }


    public void setUnbindDeviceCallBack(UnbindDeviceCallBack unbindDeviceCallBack) {
        this.unbindDeviceCallBack = unbindDeviceCallBack;
    }


    /**
     * Same pattern as the two setters above: an instance call that updates a shared static slot.
     */
    public void setBindDeviceStateCallBack(BindDeviceStateCallBack bindDeviceStateCallBack) {
        this.bindDeviceStateCallBack = bindDeviceStateCallBack;
    }

    /**
     * Registers the SettingMenuCallBack that receives all setting-menu results. It sends nothing to
     * the device.
     */
    public void setSettingMenuCallBack(SettingMenuCallBack settingMenuCallBack) {
        this.settingMenuCallBack = settingMenuCallBack;
    }

    public void setVerifyUserIdCallBack(VerifyUserIdCallBack verifyUserIdCallBack) {
        this.verifyUserIdCallBack = verifyUserIdCallBack;
    }

    public static void setDeviceInfoCallBack(DeviceInfoCallBack deviceInfoCallBack) {
        CallBackUtils.deviceInfoCallBack = deviceInfoCallBack;
    }

    public static void setLanguageCallback(LanguageCallBack languageCallback) {
        CallBackUtils.languageCallback = languageCallback;
    }

    /**
     * The parameter name speaks of health, but the listener is stored in realTimeDataCallback,
     * replacing any earlier real-time listener.
     */
    public static void setHealthMainCallBack(RealTimeDataCallBack healthMainCallback) {
        CallBackUtils.realTimeDataCallback = healthMainCallback;
    }

    public static void setErrorLogCallBack(ErrorLogCallBack errorLogCallBack) {
        CallBackUtils.errorLogCallBack = errorLogCallBack;
    }

    public static void setCallStateCallBack(CallStateCallBack callStateCallBack) {
        CallBackUtils.callStateCallBack = callStateCallBack;
    }

    public static void setWatchFaceCallBack(WatchFaceCallBack watchFaceCallBack) {
        CallBackUtils.watchFaceCallBack = watchFaceCallBack;
    }

    public static void setWatchFaceListCallBack(WatchFaceListCallBack watchFaceListCallBack) {
        CallBackUtils.watchFaceListCallBack = watchFaceListCallBack;
    }

    public static void setWatchFaceInstallCallBack(WatchFaceInstallCallBack watchFaceInstallCallBack) {
        CallBackUtils.watchFaceInstallCallBack = watchFaceInstallCallBack;
    }


    public static void setSportCallBack(SportCallBack sportCallBack) {
        CallBackUtils.sportCallBack = sportCallBack;
    }

    /**
     * An instance method that assigns through the class name. The effect is the same as the static
     * setters: the shared slot is replaced.
     */
    public void setFitnessDataCallBack(FitnessDataCallBack fitnessDataCallBack) {
        CallBackUtils.fitnessDataCallBack = fitnessDataCallBack;
    }


    public static void setPhysiologicalCycleCallBack(PhysiologicalCycleCallBack physiologicalCycleCallBack) {
        CallBackUtils.physiologicalCycleCallBack = physiologicalCycleCallBack;
    }

    public static void setClassicBleConnectStatusCallBack(RequestClassicBleConnectStatusCallBack classicBleConnectStatusCallBack) {
        CallBackUtils.classicBleConnectStatusCallBack = classicBleConnectStatusCallBack;
    }

    public static void setDeviceLargeFileStatusListener(DeviceLargeFileStatusListener deviceLargeFileStatusListener) {
        CallBackUtils.deviceLargeFileStatusListener = deviceLargeFileStatusListener;
    }

    public static void setDeviceWatchFaceFileStatusListener(DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener) {
        CallBackUtils.deviceWatchFaceFileStatusListener = deviceWatchFaceFileStatusListener;
    }

    /**
     * Like setFitnessDataCallBack, it needs an instance but writes the static slot.
     */
    public void setMusicCallBack(MusicCallBack musicCallBack) {
        CallBackUtils.musicCallBack = musicCallBack;
    }

    /**
     * Replaces the single upload listener. Registering a second one drops the first.
     */
    public static void setUploadBigDataListener(UploadBigDataListener uploadBigDataListener) {
        CallBackUtils.uploadBigDataListener = uploadBigDataListener;
    }
}
