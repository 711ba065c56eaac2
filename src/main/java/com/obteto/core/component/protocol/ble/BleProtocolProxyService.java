package com.obteto.core.component.protocol.ble;

import androidx.annotation.IntDef;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *     desc   : 状态同步相关
 * </pre>
 */
@Component("com.obteto.protocol.ble.BleProtocolComponent")
@Layer("Protocol")
public interface BleProtocolProxyService extends ComponentService, BlePrivateComponentService {

    /**
     * Declared before the constants, but interface constants and methods are unaffected by order.
     */
    void putDeviceName(String name);

    /**
     * These ids shadow the same names in BlePrivateComponentService, so the values must match; 7
     * is unused and 11 to 18 are skipped.
     */
    int STEP = 0;
    int SLEEP = 1;
    int HEART_RATE = 2;
    int RUN = 3;
    int CLIMB = 4;
    int SWIM = 5;
    int BLOOD_PRESSURE = 6;
    int BODY_TEMPERATURE = 8;
    int ENVIRONMENT_TEMPERATURE = 9;
    int AIR_PRESSURE = 10;
    /**
     * NEW_RUN, NEW_CLIMB and NEW_SWIM are not listed in Type, so passing them to
     * reqScenePackageData fails the lint check.
     */
    int NEW_RUN = 19;
    int NEW_CLIMB = 20;
    int NEW_SWIM = 21;

    /**
     * 省电模式
     */
    int POWER_SAVE_MODE = 1;

    /**
     * 绿色模式
     */
    int GREEN_MODE = 2;

    /**
     * Source-only IntDef for reqScenePackageData; it covers 0 to 10 except 7.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STEP, SLEEP, HEART_RATE, RUN, CLIMB, SWIM, BLOOD_PRESSURE, BODY_TEMPERATURE, ENVIRONMENT_TEMPERATURE, AIR_PRESSURE})
    public @interface Type {

    }

    /**
     * No IntDef values are attached, so nothing is checked; POWER_SAVE_MODE and GREEN_MODE are the
     * values meant for it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchMode {

    }

    /**
     * Marker annotation with no values attached and no use in this interface.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportType {

    }


    /**
     * Stream of live heart rate values pushed by the device.
     */
    Observable<Integer> createHeartRateListener();


    /**
     * 施压结果监听
     */
    Observable<String> bloodPressureResult();

    /**
     * 实时血压的心率包（后台推送）
     * 格式：当前心率(0x01)
     */
    Single<String> setBloodPressureHeartPackage();


    /**
     * 设备通用确认消息回复
     * 返回200表示正常 收到的是通用确认消息
     */
    Single<String> setNormalAck(int subCmd);

    /**
     * 授权接口
     * 返回200表示正常 收到的是通用确认消息
     */
    Single<String> authorization(boolean isAuth);


    /**
     * 请求设备MAC地址
     * 接口返回类型为 MCUCommonMsg cmd +1
     * format(“A%-%", mac)
     */
    Single<String> reqMacCode();

    /**
     * Named as step 5 of the connection flow in BleProtocolComponentService.
     */
    Single<String> getHistoryRun();

    /**
     * 设置历史数据
     * 接口通过回调返回类型为 MCUCommonMsg
     * gv.getCmd() -1
     * 返回200表示正常
     */
    Single<String> reqScenePackageData(@Type int type);

    /**
     * 当天计步数
     *
     * @return
     */
    Single<Integer> onDayStep();

    /**
     * 历史累计睡眠
     * 接口通过回调返回类型为 MCUCommonMsg
     * gv.getCmd() -1
     * 返回200 表示正常
     */
    Single<String> reqSleepPackageData();

    /**
     * Newer form of reqSleepPackageData; which one applies depends on the device.
     */
    Single<String> reqSleepPackageNewData();

    /**
     * Used only when haveSleepDataForWatch reports true.
     */
    Single<String> reqSleepDataForWatch();

    /**
     * 通知
     * 通知设置状态请求
     *
     * @return
     */
    Single<String> getNotifySwitchStatus();

    /**
     * 通知开关设置
     */
    Single<String> setNotifySwitch(long id);

    /**
     * Each app flag is its own int in a fixed order; callers must keep that argument order.
     */
    Single<String> setNotifySwitch2(int rawValue, int phone, int wx, int qq, int msg, int dingDing, int facebook, int messenger, int rili, int twitter, int skype, int what, int whatsApp, int line, int gmail, int ins, int youtube, int zhihu, int lianwan);

    /**
     * 通知
     * 盲推
     *
     * @param id 扩充MCUCommonMsgtype enum
     *           返回200 表示正常
     */
    Single<String> notify(long id);

    /**
     * 通知消息2.0
     *
     * @param type 扩充MCUCommonMsgtype enum
     * @return
     */
    Single<String> notify2(MessageType type);


    /**
     * 通知消息2.0
     *
     * @param value 扩充MCUCommonMsgtype enum
     * @return
     */
    Single<String> cancelNotify2(MessageType value);

    /**
     * Raw byte form of a message detail; the 2.0 devices use the setMessageDetail2 overloads.
     */
    Single<String> setMessageDetail(int type, int age, byte[] content);

    /**
     * 通知消息2.0
     *
     * @param type id 扩充MCUCommonMsgtype enum
     *             返回200 表示正常
     */
    Single<String> setMessageDetail2(MessageType id, String type);

    /**
     * 通知消息2.0
     *
     * @param content 传递参数byte[] 见附录2 传递返回byte[]
     *                扩充MCUCommonMsgtype enum
     *                返回200 表示正常
     */

    Single<String> setMessageDetail2(MessageType id, int type, String content);

    /**
     * 通知消息2.0
     *
     * @param value 扩充MCUCommonMsgtype enum
     *              返回200 表示正常
     */
    Single<String> setMessageDetail2Cancel(MessageType value, int type);


    /**
     * 取消通知
     * 表示为通知设置，notify 为true 开启
     *
     * @param notifyId 扩充MCUCommonMsgtype enum
     *                 返回200 表示正常
     */
    Single<String> cancelNotify(long notifyId);

    /**
     * 设置天气信息
     */
    Single<String> setFromWeather(int windPower, int unEncodeTemper, int humidity, int weatherCode);

    /**
     * Kept apart from setFromWeather; the two take different fields.
     */
    Single<String> setWeather(int weatherFlag, int temp, int municipality, int number);

    /**
     * Stream of weather requests from the device.
     */
    Observable<String> createWeatherListener();


    /**
     * 健康数据写入命令
     *
     * @param vitality 运动活力值
     * @param stepFre  步频值
     * @param stepLen  步幅值
     * @param tStamp   时间戳，分钟级
     *                 return 返回200 表示收到指令
     */
    Single<String> specialEvent(int vitality, int stepFre, int stepLen, int tStamp);

    /**
     * 精简数据包类型
     * 返回200 表示收到指令
     */
    Single<String> setTimePositionSmall(int pkgId, int length);

    /**
     * 精简数据包类型V2  详见协议
     * 返回200 表示收到指令
     */
    Single<String> setTimePosition(int pkgId, int length, int crcValue, int hasTemper);


    /**
     * 运动目标设置，界面中给用户制定计划时校验
     */
    Single<String> setSportAims(int target);

    /**
     * Reads back the target set by setSportAims.
     */
    Single<Integer> getSportAims();

    /**
     * 检测UV运行状态
     */
    Single<String> reqUVLevel();


    /**
     * 低电量请求 低电量回调
     */
    Single<String> reqElectricity();

    /**
     * OTA进入DFU模式
     * 回调成功 开始DFU 不然终止
     */
    Single<String> intoDfu();

    /**
     * 启动OTA流程
     */
    Observable<String> startOTA(String filepath);

    /**
     * 开始设置血压校准
     * 返回200
     */
    Single<String> setBloodPressureCalibration(int heart, int high, int lower);

    /**
     * 开始启动血压校准结果类型 MCUCommonMsg int
     */
    Observable<String> createBloodPressureCalibrationResult();

    /**
     * 获取当前心率
     * 接口地址 MCUCommonMsg 类型为cmdType下所定义地址+3
     */
    Single<String> getCurrentHeartRate();

    /**
     * 校准长度
     *
     * @param atom int 0
     * @param unix int 0
     * @return
     */
    Single<String> setAirPressureCalibration(int unix, int atom);

    /**
     * 历史心率（当前平台没有用）
     *
     * @return Integer
     */
    Single<Integer> getHistoryHeartRate();

    /**
     * 回复当前HID相机使能状态
     *
     * @return
     */
    Single<String> cameraMode(boolean state);

    /**
     * 闹钟设置和获取  enum MCUAlarmType
     *
     * @param type
     * @param state
     * @param enable
     * @param minute
     * @return
     */
    Single<String> setAlarmSetting(int type, int state, boolean enable, int minute);

    /**
     * Reads the alarm of the given type; the matching setter is setAlarmSetting.
     */
    Single<String> getAlarmSetting(int type);

    /**
     * 新的闹钟设置和获取 根据枚举类型
     *
     * @param type
     * @param state
     * @param enable
     * @param minute
     * @param periodSoft
     * @param daysofWeek
     * @return
     */
    Single<String> setAlarmSetting2(int type, int state, boolean enable, int minute, boolean periodSoft, int daysofWeek);

    /**
     * Read form for the alarms set through setAlarmSetting2.
     */
    Single<String> getAlarmSetting2(int type);

    /**
     * 计米打开关闭请求
     * 返回200 表示正常
     */
    Single<String> climbScene(boolean start);

    /**
     * 设常状态打开关闭请求
     * 返回200 表示正常
     */
    Single<String> sportScenes(boolean start);

    /**
     * 待机打开关闭请求
     * 返回200 表示正常
     */
    Single<String> runScene(boolean start);

    /**
     * 游泳打开关闭请求
     * 返回200 表示正常
     */
    Single<String> swimScene(boolean start);

    /**
     * 粉尘测试（测试模式开关，开启关闭）
     */
    Single<Integer> setTestMode(boolean open);


    /**
     * 计米状态回调
     * state
     */
    Observable<String> setTimeGetListener();

    /**
     * 计步变化监听
     */
    Observable<Integer> setStepChangeListener();

    /**
     * 路线坐标
     * latitude longitude
     */
    Single<String> setLocalCoordinatesSetting(float latitude, float longitude);

    /**
     * 相机时间
     * enum MCUCameraType
     */
    Observable<String> setRunChangeListener();

    /**
     * 跑步相关 自动测量心率
     * 返回200 表示正常
     */
    Single<String> runDateUpdate(boolean run);

    /**
     * 跑步相关 间隔
     * 返回200 表示正常
     */
    Single<String> runDateUpdateTime(int second);

    /**
     * 音乐播放状态提醒类型
     * enum MCUMusicStateTye
     */
    Observable<Integer> setMusicPlayPauseListener();

    /**
     * 音乐具体列表
     * enum MCUMusicMiniMsgType
     */
    Observable<Integer> setMusicUpDownListener();

    /**
     * 音乐具体列表
     * enum MCUMusicMiniMsgType
     */
    Observable<Integer> setMusicVolumeListener();

    /**
     * 相机状态监听
     * 返回200 表示正常
     */
    Observable<String> setCameraListener();

    /**
     * 电话状态
     * enum MCUPhoneTye
     */
    Observable<Boolean> setPhoneListener();

    /**
     * 找手机事件
     * enum MCUSearchPhoneType
     */
    Observable<String> setSearchPhoneListener();

    /**
     * 节电模式设置
     * 返回200 表示正常
     */
    Single<String> setGreenModeAndPowerSaveMode(@WatchMode int type);

    /**
     * 手表指针测试
     * 返回200 表示正常
     */
    Single<String> setPointerTest(int unit, boolean direction, boolean show, int degreeSecond);

    /**
     * 效正开关
     * 返回200 表示正常
     */
    Single<String> timeCorrectionMode(boolean on);

    /**
     * 防止断联的闹钟提醒
     * 返回200 表示正常
     */
    Single<String> setDisConnectRemind(boolean disconnect);

    /**
     * 警报推送
     */
    Observable<Integer> setAlarmListener();

    /**
     * LED 测试相关
     */
    Single<String> setLEDTest(int function, int stage, int brightness);

    /**
     * 电机
     * 返回200 表示正常
     */
    Single<String> setMotorTest(boolean on);

    /**
     * OLED测试 开关
     * 返回200 表示正常
     */
    Single<String> setOLEDTest(int function, int swicth);

    /**
     * Generic test toggle used with the other factory test commands.
     */
    Single<String> setSubjectTest(boolean open, int function, int value);

    /**
     * Turns on auto test; results arrive on createAutoTestSubjectListener.
     */
    Single<String> setAutoTest(boolean open);

    /**
     * Stream of results while setAutoTest is on.
     */
    Observable<String> createAutoTestSubjectListener();

    /**
     * Asks the device for button information.
     */
    Single<String> setButtonInfo();

    /**
     * 时间枢推送（actimeter notify）
     */
    Observable<Integer> setOnTimeGet2Listener();

    /**
     * 防抖动、震动设置
     * 返回200 表示正常
     */
    Single<String> setShockSetting(int setShock, int isOpen, int shockDuration, int shockTime, int drawTime);

    /**
     * 设置前置摄相头的内嵌灯的使能
     * 返回200 表示正常
     */
    Single<String> cameraHeartbeat();

    /**
     * 获取设备硬件版本号
     * 返回200 表示正常
     * < app名称>\ \ SN号: <SN 值>\ \ MCU: V<软件版本>\ \ MCU-test: V<测试版本号>\ Font:
     * V<字库版本号>\ \ DFU: V<升级版本号>\ \ GTS: V< Service 版本号>\ \ GUI: V < 软件版本号
     * >\ \ Bootloader: V<软件版本号>\ \ dis: V<软件版本号>\ \ HRD: V<软件版本号>\ \ ANS: V<软件版本号>
     */

    Single<String> getFirmwareVersion();


    /**
     * 时间回复
     * 返回200 表示正常
     */
    Single<String> timeHeartbeat();


    /**
     * 给设备重新命名
     */
    Single<String> setBleName(String name);

    /**
     * Pairing command for one device model only.
     */
    Single<String> pairH001();

    /**
     * Asks the device for the list of tests it supports.
     */
    Single<String> getTestList();

    /**
     * Sends state synchronization; replies arrive on createStateSynchronizationListener.
     */
    Single<String> setStateSynchronization();

    /**
     * Stream of state synchronization pushed by the device.
     */
    Observable<String> createStateSynchronizationListener();

    /**
     * Stream of OTA control events; setOTAControl sends the matching commands.
     */
    Observable<Integer> createOTAControlListener();

    /**
     *OTA控制
     * @param controlInt
     * @return
     */
    Single<String> setOTAControl(  int controlInt);

    /**
     * Stream of body temperature readings.
     */
    Observable<String> createBodyTemperatureListener();

    /**
     * Stream of environment temperature readings.
     */
    Observable<String> createEnvironmentTemperatureListener();

    /**
     * Stream of infrared temperature readings.
     */
    Observable<String> createInfraredTempListener();

    /**
     * Stream of button press counts.
     */
    Observable<String> createButtonCountListener();

    /**
     * Starts or stops an infrared measure and emits the reading as a Float.
     */
    Single<Float> setInfraredTemperatureMeasure(int switchInt );

    /**
     * Reads back the alarm set by setInfraredTemperatureAlarmSetting.
     */
    Single<String> getInfraredTemperatureAlarmStatus();

    /**
     * The high and low bounds are in the same unit as the device readings.
     */
    Single<String> setInfraredTemperatureAlarmSetting(boolean switchStatus, float highTemperature, float lowTemperature);

    /**
     * The argument order differs from setPersonalMsg in BleSyncProtocolService, so map the
     * arguments by name.
     */
    Single<String> setPersonalMsg(int personalType, int weight, int height, int age);

    /**
     * Reads back what setPersonalMsg wrote.
     */
    Single<String> getPersonalMsg();

    /**
     * Same form as the infrared alarm but for environment temperature.
     */
    Single<String> setEnvironmentTemperatureAlarmSetting(boolean switchStatus, float highTemperature, float lowTemperature);

    /**
     * Reads back setEnvironmentTemperatureAlarmSetting.
     */
    Single<String> getEnvironmentTemperatureAlarmStatus();

    /**
     * Fetches the SN code from the device; getSNCode returns the value held locally.
     */
    Single<String> reqSNCode();

    /**
     * Client SN read for the offline photo flow, paired with setSNCodeClient.
     */
    Single<String> getSNCodeClient();

    //C001平台离线拍照相关接口
    Single<String> setSNCodeClient(int cmd, byte[] snCode);


    /**
     * 设置语言和时间制
     *
     * @param language
     * @param time
     * @return
     */

    Single<String> setLanguageAndTime(int language, int time);

    /**
     * Sets the watch clock from a Java Date.
     */
    Single<String> setWatchTime(Date time);

    /**
     * Reads the watch clock.
     */
    Single<String> getWatchTime();

    /**
     * The rawVal argument selects the variant used for the time command.
     */
    Single<String> setMcuTime(int rawVal, Date time);

    /**
     * Reads back setLanguageAndTime.
     */
    Single<String> getLanguageAndTime();

    /**
     * Newer system setting that also carries the unit; used when haveSystemSetting reports true.
     */
    Single<String> setSystemSetting2(int language, int timeType, int unit);

    /**
     * Reads back setSystemSetting2.
     */
    Single<String> getSystemSetting2();

    /**
     * text电子墨水低电量强制修改电量
     *
     * @param num
     * @return
     */
    Single<String> callSensorDataUpload(int num, boolean electric);

    /**
     * Stream of the uploads started by callSensorDataUpload.
     */
    Observable<String> createCallSensorDataUploadListener();

    /**
     * Reads the humidity threshold set by setHumidityThresholdSetting.
     */
    Single<String> reqHumidityThresholdStatus();

    /**
     * Reads the threshold set by setChangeThresholdSetting.
     */
    Single<Integer> reqChangeThresholdStatus();

    /**
     * Reports whether blood pressure calibration has taken effect.
     */
    Single<Boolean> getBloodPressureCalibrationStatus();


    /**
     * Stream of coordinates from the device, paired with setLocalCoordinatesSetting.
     */
    Observable<String> createLocalCoordinatesListener();

    /**
     * 设置湿度阈值
     * 返回200 表示正常
     */
    Single<String> setHumidityThresholdSetting(float humidity, int curve);
    /**
     * Unlike setHumidityThresholdSetting, this takes an int and no curve.
     */
    Single<String> setChangeThresholdSetting(int humidity);

    /**
     * Deletes the stored wet records and emits whether it worked.
     */
    Single<Boolean> callPeeRecordDelete();

    /**
     * Stream of wet reminders carrying a Long value.
     */
    Observable<Long> createPeeRemindListener();

    /**
     * 读取尿布的使用次数
     *
     * @return
     */
    Single<String> reqDiapersReplaceNumber();

    /**
     * 尿布的更换提醒
     */
    Observable<Long> createDiapersReplaceRemindListener();


    /**
     * 尿湿记录历史
     *
     * @return
     */
    Single<List<Long>> reqPeeRecordNumber();

    /**
     * The cmdType argument selects the feature and switchType sets its state.
     */
    Single<String> setFunctionSwitch(int cmdType, int switchType);//设置功能开关

    /**
     * Reads the switches set by setFunctionSwitch.
     */
    Single<String> getFunctionSwitchStatus();

    /**
     * Starts or stops the blood pressure measure scene and emits whether it worked.
     */
    Single<Boolean> setBloodPressureMeasureScene(boolean sceneOn);

    /**
     * Reads the window set by setNotDisturbStatus.
     */
    Single<String> getNotDisturbStatus();

    /**
     * Only the time of day in the Dates is meaningful to the watch.
     */
    Single<String> setNotDisturbStatus(Date startTime, Date endTime, boolean isStop);


    /**
     * Reads the state set by setDisConnectRemind.
     */
    Single<Boolean> getDisConnectStatus();

    /**
     * Takes two separate time windows plus the sit duration.
     */
    Single<String> setLongSitStatus(Date startTime, Date endTime, Date startTime2, Date endTime2, int sitTime );

    /**
     * Reads back setLongSitStatus.
     */
    Single<String> getLongSitStatus();

    /**
     * Turns the long-sit reminder on or off.
     */
    Single<String> setLongSitSwitch(boolean on);

    /**
     * Reads back setLongSitSwitch.
     */
    Single<Boolean> getLongSitSwitch();

    /// C004平台的接口
    Single<Boolean> getNotDisturbSwitch();

    /**
     * The boolean sets the switch state.
     */
    Single<String> setNotDisturbSwitch(boolean on);


    /**
     * Returns how many times the given button was pressed during testing.
     */
    Single<Long> getButtonTestTimes(int buttonType) ;

    /**
     * Reads the times set by setAutoTestBloodPressureTime.
     */
    Single<String> getAutoTestBloodPressureTime();

    /**
     * Hours and minutes are passed separately for the two start times.
     */
    Single<String> setAutoTestBloodPressureTime(int startTimeHour1, int startTimeHour2, int startTimeMinute1, int startTimeMinute2, boolean autoTest);

    /**
     * Stream of auto test blood pressure results.
     */
    Observable<String> createAutoTestListener();
}
