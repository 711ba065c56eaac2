/*
 * Contract for a watch backend, covering SDK setup, event registration, Bluetooth scanning and
 * connection, data sync, alarm and reminder settings, and device info. Abstract methods must be
 * supplied by each implementation. Default methods let a backend skip features it lacks. Every
 * show* switch defaults to true except showPowerSavingMode. The two SDK service getters default to
 * null, and the default setters and hooks do nothing.
 */
package com.evritro.lenovo.smart.base;

import android.content.Context;
import android.content.Intent;

import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.ui.listener.OnStatusListener;
import com.evritro.lenovo.smart.util.W3DataStoreHelper;
import com.evritro.lenovo.smart.util.W3SettingsHelper;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

/**
 * Interface fields such as WATCH_STYLE are implicitly public static final. It is therefore one
 * shared constant key, not per-implementation state.
 */
public interface BaseWatchAdapter {

    /**方案样式*/
    String WATCH_STYLE = "watch_style";

    /**
     * initSDK, registerEvent and unRegisterEvent each receive a Context per call, rather than one
     * stored by the interface.
     */
    void initSDK(Context ctx);

    void registerEvent(Context ctx);

    void unRegisterEvent(Context ctx);

    void release();

    void blueInit();

    void blueRelease();

    boolean isBTEnable();

    void startScan();

    void disconnectDevice();

    void unbind();

    void syncTime();

    void syncStep();

    void syncSleep();

    void removeBleRequest();

    void removeFrameRequest();

    void startScanActivity(Context ctx);

    /**
     * Takes language, country and time zone as three separate strings.
     */
    void correntionTime(String lan, String ctry,String timeZone);

    /**
     * isEnable is passed as an int, while all is a boolean.
     */
    void setAlarmInfo(int position, int hour, int min, int isEnable, boolean all);

    AlarmBean getAlarmBean(int i, String watchStyle);

    void disConnectBle();

    void setNotDisturb(boolean b);

    void setNotWarning(boolean b);

    void setWatchStepTarget(int value);

    void setCloseCall();

    /**
     * The max value is read and written as a String, not a number.
     */
    String getMax();

    void setMax(String max);

    void resetBlue();

    void initWatchSN();

    /**
     * Power is reported as a plain int.
     */
    int getPower();

    /**
     * The data and settings helpers are injected through these two setters rather than created by
     * the interface.
     */
    void setDataSource(W3DataStoreHelper mW3DataStoreHelper);

    void setSettingsSource(W3SettingsHelper mW3SettingsHelper);

    void setNotTemperatureTest(boolean ischeck);

    void setNotTemperatureTimeDur(boolean b);

    void getAlarmInfo();

    void postWatchInfo(Intent intent);

    /**方案一*/
    default ZhBraceletService getService() {return null;}

    /**方案二*/
    default BLEServiceOperate getUTEService() {return null;}

    /**是否显示运动*/
    default boolean showSport() {return true;}

    /**是否显示省电模式*/
    default boolean showPowerSavingMode() {return false;}

    /**是否显示血氧*/
    default boolean showOxygen() {return true;}

    /**是否显示心率*/
    default boolean showHeart() {return true;}


    /**是否显示校时*/
    default boolean showCorrentItem() {return true;}

    /**是否显示勿扰*/
    default boolean showNotDisturb() {return true;}

    /**是否显示查找手表*/
    default boolean showFindWatch() {return true;}

    /**是否显示OTA*/
    default boolean showOTA() {return true;}

    /**是否显示健康提醒*/
    default boolean showHealthRemind() {return true;}

    /**是否显示体温*/
    default boolean showTemperature() {return true;}

    /**
     * Like the other switches this defaults to true. Only showPowerSavingMode defaults to false.
     */
    default boolean showTaiwan() {return true;}

    /**是否显示单位设置*/
    default boolean showUnitSetting() {return true;}

    /**设置时间同步*/
    default void setCtrlTimeSync(int ctrlTimeSync) {}

    /**
     * These setters default to empty bodies. On a backend that does not override them, a call
     * changes nothing and signals no error.
     */
    default void setSmartSync(boolean check) {}

    default void setWatchTime() {}

    default void setWatchMode() {}

    default void setTemperature(boolean check) {}

    default void setWatchTaiwan(boolean check) {}
    /**设置身高*/
    default void setHeight(int height) {}

    /**设置体重*/
    default void setWeight(int weight) {}

    /**应用启动时调用*/
    default void onApplicationStart() {}

    /**应用创建时调用*/
    default void onApplicationCreate() {}

    /**
     * The lifecycle hooks default to empty bodies, so a backend overrides only the stages it
     * needs.
     */
    default void onApplicationStop() {}

    default void onApplicationDestroy() {}

    /**发送消息通知*/
    default void sendMessage(int type, String appName, String pageName, String title, String text, String tickerText) {}

    /**创建查找手机监听*/

    default void createSearchPhoneListener() {}

    /**打开拍照*/
    default void sendShowPhoto() {}

    /**关闭拍照*/
    default void sendClosePhoto() {}
    /**连续心率*/
    default void setWatchContinuousHr(boolean check) {}

    /**
     * Both of these default to no-ops as well.
     */
    default void setMi(boolean check) {}

    default void setDevice() {}

    /**发送文本消息*/
    default void sendMessage(String msg, int type){}

    /**
     * Defaults to doing nothing unless a backend overrides it.
     */
    default void setWatchTimeFormat(boolean check) {}

    /**饮水提醒*/
    default void updateDrink() {}

    /**久坐提示*/
    default void updateSit() {}

    /**服药提醒*/
    default void updateMedicine() {}

    /**查找设备*/
    default void findWatch() {}

    /**手环和手机状态回调*/
    default void registerStatusChangedListener(OnStatusListener listener) {}
}
