/*
 * Declares the Result-returning device protocol contract: each request call hands back a Result of
 * String, Integer or Boolean, where BleProtocolProxyService returns Rx types. Device push events
 * arrive through BleCallback<Integer> objects passed to create-, set- or add-prefixed methods, and
 * every such listener has a matching remove-prefixed method to detach it. startOTA also reports
 * through a callback but has no remove counterpart. Type codes are plain ints, without the IntDef
 * checks of the Rx interfaces.
 */
package com.obteto.core.component.protocol.ble;

import com.obteto.core.Result;
import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.api.MessageType;

import java.util.Date;

public interface BleSyncProtocolService extends ComponentService {

    /**
     * Void, so unlike the Result calls it gives the caller no device reply to check.
     */
    void putDeviceName(String name);

    /**
     * 授权接口
     * 返回200表示正常 收到的是通用确认消息
     */
    Result<String> authorization(boolean isAuth);

    /**
     * 当天计步数
     *
     * @return
     */
    Result<Integer> onDayStep();

    /**
     * Registers a heart-rate push callback; detach it with removeHeartRateListener.
     */
    void createHeartRateListener(BleCallback<Integer> bleCallback);

    /**
     * 获取当前心率
     * 接口地址 MCUCommonMsg 类型为cmdType下所定义地址+3
     */
    Result<String> getCurrentHeartRate();


    /**
     * Yields one Integer, while getHistoryRun yields its history as a string.
     */
    Result<Integer> getHistoryHeartRate();

    Result<String> getHistoryRun();

    /**
     * 通知消息2.0
     *
     * @param type 扩充MCUCommonMsgtype enum
     * @return
     */
    Result<String> notify2(MessageType type);

    /**
     * 发起OTA升级
     *
     * @param firmwarePath
     */
    void startOTA(String firmwarePath, BleCallback<Integer> bleCallback);

    /**
     * 重新命名名称
     *
     * @return
     * @param name
     */
    Result<String> setBleName(String name);

    /**
     * Scene toggles: true starts the mode, false stops it, and the reply comes back as a string.
     */
    Result<String> sportScenes(boolean start);

    Result<String> climbScene(boolean start);

    Result<String> runScene(boolean start);

    Result<String> swimScene(boolean start);

    Result<String> runDateUpdate(boolean run);

    Result<String> runDateUpdateTime(int second);


    Result<Boolean> getDisConnectStatus();

    Result<String> setDisConnectRemind(boolean disconnect);

    Result<String> timeCorrectionMode(boolean on);


    Result<String> setNotDisturbSwitch(boolean on);//C004平台


    Result<Boolean> getNotDisturbSwitch();//C004平台

    Result<Boolean> getLongSitSwitch();

    Result<String> setLongSitSwitch(boolean on);

    Result<String> getLongSitStatus();

    /**
     * Takes two separate time windows, each a start and end Date, plus one int sit time.
     */
    Result<String> setLongSitStatus(Date startTime, Date endTime, Date startTime2, Date endTime2, int sitTime);

    Result<String> getLanguageAndTime();

    Result<String> getWatchTime();

    Result<String> setWatchTime(Date date);

    Result<String> setLanguageAndTime(int language, int timeType);

    Result<String> setNotifySwitch(long id);

    Result<String> cancelNotify(long id);

    Result<String> notify(long id);

    /**
     * Paired with removeStateSynchronizationListener; setStateSynchronization is the matching
     * request.
     */
    void createStateSynchronizationListener(BleCallback<Integer> bleCallback);

    /**
     * 获取设备硬件版本号
     * 返回200 表示正常
     * < app名称>\ \ SN号: <SN 值>\ \ MCU: V<软件版本>\ \ MCU-test: V<测试版本号>\ Font:
     * V<字库版本号>\ \ DFU: V<升级版本号>\ \ GTS: V< Service 版本号>\ \ GUI: V < 软件版本号
     * >\ \ Bootloader: V<软件版本号>\ \ dis: V<软件版本号>\ \ HRD: V<软件版本号>\ \ ANS: V<软件版本号>
     */

    Result<String> getFirmwareVersion();

    Result<String> reqSNCode();

    Result<String> pairH001();

    Result<String> reqUVLevel();

    Result<String> reqElectricity();

    Result<String> intoDfu();

    void createWeatherListener(BleCallback<Integer> bleCallback);

    Result<String> setFromWeather(int windPower, int unEncodeTemper, int humidity, int weatherCode);

    Result<String> getAlarmSetting(int type);

    Result<String> setAlarmSetting(int type, int state, boolean enable, int minute);
    /**
     * Registers a callback rather than storing a value, despite the name; removeAlarmListener
     * detaches it.
     */
    void setAlarmListener(BleCallback<Integer> bleCallback);

    /**
     * The type is a plain int here, so lint does not check it against the Type constants used by
     * the Rx version.
     */
    Result<String> reqPackageData(int type);

    Result<String> setMessageDetail(int type,int age,byte[] content);

    Result<String> setWeather(int weatherFlag,int temp,int municipality,int number);

    Result<String> cameraHeartbeat();

    Result<String> cameraMode(boolean state);
    /**
     * Registers a camera push callback, detached with removeCameraListener; the set-named music
     * and phone listeners below follow the same pattern with their own remove methods.
     */
    void setCameraListener(BleCallback<Integer> bleCallback);

    void setMusicUpDownListener(BleCallback<Integer> bleCallback);

    void setMusicVolumeListener(BleCallback<Integer> bleCallback);


    void setPhoneListener(BleCallback<Integer> bleCallback);

    /**
     * 特殊事件
     */
    Result<String> specialEvent(int type,int length,int timeMinutes,int interval);

    Result<String> setSportAims(int alrams);

    Result<Integer> getSportAims();

    /**
     * Parameter order is type, age, height, weight, unlike the Rx setPersonalMsg order of type,
     * weight, height, age, so check argument order when moving calls between the two.
     */
    Result<String> setPersonalMsg(int type, int age, int height, int weight);

    Result<String> setShockSetting(int shockP, int alarmP, int gestP, int switchP, int effector);


    /**
     * Add- and remove-prefixed pairs from here on take the same BleCallback type, so one callback
     * object can be registered and later removed.
     */
    void addTimeGetListener(BleCallback<Integer> bleCallback);

    void addStepChangeListener(BleCallback<Integer> bleCallback);
    void removeTimeGetListener(BleCallback<Integer> bleCallback);


    void addRunChangeListener(BleCallback<Integer> bleCallback);


    void removeRunChangeListener(BleCallback<Integer> bleCallback);

    void addMusicPlayPauseListener(BleCallback<Integer> bleCallback);

    void addSearchPhoneListener(BleCallback<Integer> bleCallback);

    void removeCameraListener(BleCallback<Integer> bleCallback);

    void removePhoneListener(BleCallback<Integer> bleCallback);

    void removeMusicPlayPauseListener(BleCallback<Integer> bleCallback) ;

    void removeSearchPhoneListener(BleCallback<Integer> bleCallback);

    void removeMusicVolumeListener(BleCallback<Integer> bleCallback) ;

    void removeMusicUpDownListener(BleCallback<Integer> bleCallback);

    /**
     * Undoes createHeartRateListener; the remove methods below likewise undo the create- and
     * set-prefixed registrations.
     */
    void removeHeartRateListener(BleCallback<Integer> bleCallback);

    void removeStateSynchronizationListener(BleCallback<Integer> bleCallback);

    void removeAlarmListener(BleCallback<Integer> bleCallback);

    void removeStepChangeListener(BleCallback<Integer> bleCallback) ;

    void removeWeatherListener(BleCallback<Integer> bleCallback);

    /**
     * 200成功
     * @return
     */
    Result<String> setStateSynchronization();


    /**
     * Like reqPackageData, the type code is an unchecked int.
     */
    Result<String> reqScenePackageData(int type);

    Result<String> setNotDisturbStatus(Date startDate, Date endDate, boolean isStop);

    Result<String> getNotDisturbStatus();

    Result<String> getNotifySwitchStatus();

    /**
     * 以前的消息推送
     * @return
     */
    Result<String> setNotifySwitch2(int rawValue, int phone, int wx, int qq, int msg, int dingDing, int facebook, int messenger, int rili, int twitter, int skype, int what, int whatsApp, int line, int gmail, int ins, int youtube, int zhihu, int lianwan);

        /**
         * 200成功
         * @return  C001和C007是通用的
         */
    Result<String> setTimePositionSmall(int index,int size);

    Result<String> setTimePosition(int time, int interval,int type,int sendType);

    /**
     * Takes the raw value as an int beside the Date, the same shape as the Rx setMcuTime.
     */
    Result<String> setMcuTime(int rawVal, Date time);

}
