/*
 * Builds the request and listener objects used to talk to a BLE watch over one protocol, without
 * sending anything itself. Callers first take the shared instance from getInstance, which also
 * advances the static sTag counter, and then call one factory method. Most request factories stamp
 * the new request with the sTag value current at that moment. replyAskMcuFile,
 * replyAskMcuFileStatus, replyNormalAck and takePhotoSuccess take their tag from the caller
 * instead. Listener factories take no tag at all, and the two state synchronization factories
 * return null.
 */
package com.obteto.protocol.ble.c007;

import com.obteto.core.component.model.api.MessageType;
import com.obteto.protocol.ble.api.BleApiService;
import com.obteto.protocol.ble.c007.api.AirPressureCalibrationSettingApi;
import com.obteto.protocol.ble.c007.api.AlarmSetting2Api;
import com.obteto.protocol.ble.c007.api.AlarmSettingApi;
import com.obteto.protocol.ble.c007.api.AlarmStatus2Api;
import com.obteto.protocol.ble.c007.api.AlarmStatusApi;
import com.obteto.protocol.ble.c007.api.AuthorizationApi;
import com.obteto.protocol.ble.c007.api.AutoTestBloodPressureTimeSettingApi;
import com.obteto.protocol.ble.c007.api.AutoTestBloodPressureTimeStatusApi;
import com.obteto.protocol.ble.c007.api.BloodPressureCalibrationSettingApi;
import com.obteto.protocol.ble.c007.api.BloodPressureCalibrationStatusApi;
import com.obteto.protocol.ble.c007.api.BloodPressureHeartApi;
import com.obteto.protocol.ble.c007.api.BloodPressureMeasureSceneApi;
import com.obteto.protocol.ble.c007.api.CameraHeartApi;
import com.obteto.protocol.ble.c007.api.CameraModeApi;
import com.obteto.protocol.ble.c007.api.CancelNotify2Api;
import com.obteto.protocol.ble.c007.api.CancelNotifyApi;
import com.obteto.protocol.ble.c007.api.ChangeThresholdSettingApi;
import com.obteto.protocol.ble.c007.api.ChangeThresholdStatusApi;
import com.obteto.protocol.ble.c007.api.ClimbSceneApi;
import com.obteto.protocol.ble.c007.api.ContentPackageApi;
import com.obteto.protocol.ble.c007.api.DeleteDataByUtcApi;
import com.obteto.protocol.ble.c007.api.DfuApi;
import com.obteto.protocol.ble.c007.api.DiapersReplaceNumberApi;
import com.obteto.protocol.ble.c007.api.DirectoryContentApi;
import com.obteto.protocol.ble.c007.api.DirectoryNumberApi;
import com.obteto.protocol.ble.c007.api.DisConnectRemindSettingApi;
import com.obteto.protocol.ble.c007.api.DisConnectRemindStatusApi;
import com.obteto.protocol.ble.c007.api.ElectricityApi;
import com.obteto.protocol.ble.c007.api.EnvironmentTemperatureAlarmSettingApi;
import com.obteto.protocol.ble.c007.api.EnvironmentTemperatureAlarmStatusApi;
import com.obteto.protocol.ble.c007.api.FirmwareVersionApi;
import com.obteto.protocol.ble.c007.api.FunctionSwitchSettingApi;
import com.obteto.protocol.ble.c007.api.FunctionSwitchStatusApi;
import com.obteto.protocol.ble.c007.api.GreenPowerModeSettingApi;
import com.obteto.protocol.ble.c007.api.HeartRateCurrentApi;
import com.obteto.protocol.ble.c007.api.HeartRateHistoryApi;
import com.obteto.protocol.ble.c007.api.HumidityThresholdSettingApi;
import com.obteto.protocol.ble.c007.api.HumidityThresholdStatusApi;
import com.obteto.protocol.ble.c007.api.InfraredTemperatureAlarmSettingApi;
import com.obteto.protocol.ble.c007.api.InfraredTemperatureAlarmStatusApi;
import com.obteto.protocol.ble.c007.api.InfraredTemperatureMeasureApi;
import com.obteto.protocol.ble.c007.api.LocalCoordinatesSettingApi;
import com.obteto.protocol.ble.c007.api.LongSitGetStatusApi;
import com.obteto.protocol.ble.c007.api.LongSitSetStatusApi;
import com.obteto.protocol.ble.c007.api.LongSitSwitchSettingApi;
import com.obteto.protocol.ble.c007.api.LongSitSwitchStatusApi;
import com.obteto.protocol.ble.c007.api.McuTimeApi;
import com.obteto.protocol.ble.c007.api.MessageDetails2Api;
import com.obteto.protocol.ble.c007.api.MessageDetails2CancelApi;
import com.obteto.protocol.ble.c007.api.MessageDetailsApi;
import com.obteto.protocol.ble.c007.api.ModifyBleNameApi;
import com.obteto.protocol.ble.c007.api.NormalAckApi;
import com.obteto.protocol.ble.c007.api.NotDisturbGetStatusApi;
import com.obteto.protocol.ble.c007.api.NotDisturbSetStatusApi;
import com.obteto.protocol.ble.c007.api.NotDisturbSwitchSettingApi;
import com.obteto.protocol.ble.c007.api.NotDisturbSwitchStatusApi;
import com.obteto.protocol.ble.c007.api.Notify2Api;
import com.obteto.protocol.ble.c007.api.NotifyApi;
import com.obteto.protocol.ble.c007.api.NotifySwitchSetting2Api;
import com.obteto.protocol.ble.c007.api.NotifySwitchSettingApi;
import com.obteto.protocol.ble.c007.api.NotifySwitchStatusApi;
import com.obteto.protocol.ble.c007.api.OTAControlApi;
import com.obteto.protocol.ble.c007.api.OneDayStepApi;
import com.obteto.protocol.ble.c007.api.PairApi;
import com.obteto.protocol.ble.c007.api.PeeRecordDeleteApi;
import com.obteto.protocol.ble.c007.api.PeeRecordNumberApi;
import com.obteto.protocol.ble.c007.api.PersonalMsgSettingApi;
import com.obteto.protocol.ble.c007.api.PersonalMsgStatusApi;
import com.obteto.protocol.ble.c007.api.RunDataUpdateApi;
import com.obteto.protocol.ble.c007.api.RunDataUpdateTimeApi;
import com.obteto.protocol.ble.c007.api.RunHistoryApi;
import com.obteto.protocol.ble.c007.api.RunSceneApi;
import com.obteto.protocol.ble.c007.api.SNCodeApi;
import com.obteto.protocol.ble.c007.api.ShockSettingApi;
import com.obteto.protocol.ble.c007.api.SleepHistoryRecordContentApi;
import com.obteto.protocol.ble.c007.api.SleepHistoryRecordContentNewApi;
import com.obteto.protocol.ble.c007.api.SleepHistoryRecordDeleteApi;
import com.obteto.protocol.ble.c007.api.SleepHistoryRecordNumberApi;
import com.obteto.protocol.ble.c007.api.SpecialEventApi;
import com.obteto.protocol.ble.c007.api.SportAimsSettingApi;
import com.obteto.protocol.ble.c007.api.SportAimsStatusApi;
import com.obteto.protocol.ble.c007.api.SportSceneApi;
import com.obteto.protocol.ble.c007.api.SportSceneContentPackageApi;
import com.obteto.protocol.ble.c007.api.SportSceneDeleteDataByUtcApi;
import com.obteto.protocol.ble.c007.api.SportSceneDirectoryContentApi;
import com.obteto.protocol.ble.c007.api.SportSceneDirectoryNumberApi;
import com.obteto.protocol.ble.c007.api.SwimSceneApi;
import com.obteto.protocol.ble.c007.api.SystemSetting2Api;
import com.obteto.protocol.ble.c007.api.SystemSettingApi;
import com.obteto.protocol.ble.c007.api.SystemSettingStatus2Api;
import com.obteto.protocol.ble.c007.api.SystemSettingStatusApi;
import com.obteto.protocol.ble.c007.api.TakePhotoSuccessApi;
import com.obteto.protocol.ble.c007.api.TimeCorrectionHeartApi;
import com.obteto.protocol.ble.c007.api.TimeCorrectionModeApi;
import com.obteto.protocol.ble.c007.api.TimeGetApi;
import com.obteto.protocol.ble.c007.api.TimePositionApi;
import com.obteto.protocol.ble.c007.api.TimePositionSmallApi;
import com.obteto.protocol.ble.c007.api.TimeSetApi;
import com.obteto.protocol.ble.c007.api.UVLevelApi;
import com.obteto.protocol.ble.c007.api.WeatherApi;
import com.obteto.protocol.ble.c007.api.WeatherSetApi;
import com.obteto.protocol.ble.c007.api.ota.McuUpdateApi;
import com.obteto.protocol.ble.c007.api.ota.OTAStartApi;
import com.obteto.protocol.ble.c007.api.ota.ReplyAskFileDataApi;
import com.obteto.protocol.ble.c007.api.ota.ReplyAskMcuFileApi;
import com.obteto.protocol.ble.c007.api.ota.ReplyAskMcuFileStatusApi;
import com.obteto.protocol.ble.c007.api.ota.ReplyNormalAckApi;
import com.obteto.protocol.ble.c007.api.test.AutoTestApi;
import com.obteto.protocol.ble.c007.api.test.AutoTestSubjectApi;
import com.obteto.protocol.ble.c007.api.test.ButtonTestIntoApi;
import com.obteto.protocol.ble.c007.api.test.ButtonTestTimesApi;
import com.obteto.protocol.ble.c007.api.test.CallSensorUploadApi;
import com.obteto.protocol.ble.c007.api.test.LEDTestApi;
import com.obteto.protocol.ble.c007.api.test.MacGetApi;
import com.obteto.protocol.ble.c007.api.test.MotorTestApi;
import com.obteto.protocol.ble.c007.api.test.OLEDTestApi;
import com.obteto.protocol.ble.c007.api.test.PointerTestApi;
import com.obteto.protocol.ble.c007.api.test.SNCodeClientGetApi;
import com.obteto.protocol.ble.c007.api.test.SNCodeClientSetApi;
import com.obteto.protocol.ble.c007.api.test.TestListApi;
import com.obteto.protocol.ble.c007.api.test.TestModeApi;
import com.obteto.protocol.ble.c007.data.ContentMessage;
import com.obteto.protocol.ble.c007.listener.AlarmListener;
import com.obteto.protocol.ble.c007.listener.BloodPressureCalibrationListener;
import com.obteto.protocol.ble.c007.listener.BloodPressureResultListener;
import com.obteto.protocol.ble.c007.listener.BodyTemperatureWarmListener;
import com.obteto.protocol.ble.c007.listener.DiapersReplaceRemindListener;
import com.obteto.protocol.ble.c007.listener.EnvironmentTemperatureWarmListener;
import com.obteto.protocol.ble.c007.listener.HeartRateCurrentListener;
import com.obteto.protocol.ble.c007.listener.InfraredTemperatureResultListener;
import com.obteto.protocol.ble.c007.listener.LocalCoordinatesListener;
import com.obteto.protocol.ble.c007.listener.MusicPlayPauseListener;
import com.obteto.protocol.ble.c007.listener.MusicUpDownListener;
import com.obteto.protocol.ble.c007.listener.MusicVolumeListener;
import com.obteto.protocol.ble.c007.listener.OTAControlListener;
import com.obteto.protocol.ble.c007.listener.PeeRemindListener;
import com.obteto.protocol.ble.c007.listener.PhoneListener;
import com.obteto.protocol.ble.c007.listener.RunDataListener;
import com.obteto.protocol.ble.c007.listener.SearchPhoneListener;
import com.obteto.protocol.ble.c007.listener.StepChangeListener;
import com.obteto.protocol.ble.c007.listener.TakePhotoListener;
import com.obteto.protocol.ble.c007.listener.TimeGet2Listener;
import com.obteto.protocol.ble.c007.listener.TimeGetListener;
import com.obteto.protocol.ble.c007.listener.UVListener;
import com.obteto.protocol.ble.c007.listener.WeatherListener;
import com.obteto.protocol.ble.c007.listener.test.AutoTestListener;
import com.obteto.protocol.ble.c007.listener.test.AutoTestSubjectListener;
import com.obteto.protocol.ble.c007.listener.test.ButtonTestListener;
import com.obteto.protocol.ble.c007.listener.test.CallSensorUploadListener;
import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.model.h001.SceneContentMessage;
import com.obteto.protocol.ble.model.h001.SleepContentMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps no per-instance fields. The only thing that changes between calls is the static sTag, so
 * the singleton works as a holder of factory methods that each build and return one new object.
 */
public class ProtocolC007 {

    /**
     * Created lazily by getInstance and written only while holding the class lock. The unlocked
     * check that comes first lets later calls skip locking once the instance exists.
     */
    private static ProtocolC007 mInstance;

    /**
     * Running tag counter that starts at 0 and grows by one on every getInstance call, so the
     * first caller in a process sees 1. Factory methods read it when they run, not when
     * getInstance returned, so a request carries whatever value the latest increment left. Being
     * an int, it wraps from 2147483647 to -2147483648 after that many calls.
     */
    private static volatile int sTag = 0;

    /**
     * Returns the one shared instance and advances sTag as a side effect. Calling getInstance
     * twice before a single factory call therefore moves the tag forward by two, not one.
     */
    public static ProtocolC007 getInstance() {
        // This first check skips the lock entirely once the instance has been built, which is the
        // common path after the first call.
        if (mInstance == null) {
            synchronized (ProtocolC007.class) {
                // This second check runs inside the lock, so two threads that both saw null
                // outside it still build only one instance.
                if (mInstance == null) {
                    mInstance = new ProtocolC007();
                }
            }
        }
        // Runs on every call, even when the instance already existed. In a single thread, each
        // getInstance().factory() chain therefore gets the next tag: the third such chain in a
        // fresh process passes 3 to its request.
        sTag++;
        return mInstance;
    }

    /*****************
     *
     *mac地址
     *
     */
    public BleApiService<String> getMacCode() {
        // Reads sTag at this moment and builds a new MacGetApi on every call. Nothing is cached
        // here, so two reads need two calls.
        return new MacGetApi(sTag);
    }

    /*********************
     * 回复普通应答
     */
    public BleApiService<String> setNormalAck(int status) {
        // Forwards status unchanged and stamps the reply with sTag. replyNormalAck, further down,
        // does the same job with a tag the caller supplies.
        return new NormalAckApi(sTag, status);
    }

    /*********************
     * 设置授权
     */
    public BleApiService<String> authorize(boolean isConstraint) {
        // Passes isConstraint straight to AuthorizationApi, with no check or default applied here.
        return new AuthorizationApi(sTag, isConstraint);
    }

    /**********************
     * 配对
     */
    public BleApiService<String> pair() {
        // Takes no arguments, so the only value passed along is the current sTag.
        return new PairApi(sTag);
    }

    /*********************
     * 获取当日步数
     */
    public BleApiService<Integer> getOneDayStep() {
        // The result type is Integer here, while most setters in this class are typed String.
        return new OneDayStepApi(sTag);
    }

    /**********************
     * 进入或退出运动场景
     */
    public BleApiService<String> setSportScenes(boolean status) {
        // One method serves both values of status, and both are forwarded as given. No state about
        // an active scene is kept here.
        return new SportSceneApi(sTag, status);
    }

    /**
     * Takes no tag, so listener objects do not depend on sTag. Each call returns a separate
     * StepChangeListener.
     */
    public BleListenerService<Integer> createStepChangeListener() {
        return new StepChangeListener();
    }

    /**********************
     * 进入或退出爬坡场景
     */
    public BleApiService<String> setClimbScene(boolean status) {
        // Has the same shape as setSportScenes but builds ClimbSceneApi. Nothing in this class
        // stops several scene requests from being built one after another.
        return new ClimbSceneApi(sTag, status);
    }

    /**********************
     * 进入或退出跑步场景
     */
    public BleApiService<String> setRunScenes(boolean status) {
        // Forwards status as given to RunSceneApi, which is a different request type from the
        // climb and swim scenes.
        return new RunSceneApi(sTag, status);
    }

    /**********************
     * 进入或退出游泳场景
     */
    public BleApiService<String> setSwimScene(boolean status) {
        // Forwards status as given to SwimSceneApi.
        return new SwimSceneApi(sTag, status);
    }

    /**
     * This listener is typed String, unlike the Integer-typed step listener. It takes no tag.
     */
    public BleListenerService<String> createRunChangeListener() {
        return new RunDataListener();
    }

    /**********************
     * 开始或停止获取跑步数据
     */
    public BleApiService<String> setRunDateUpdate(boolean status) {
        // status is forwarded unchanged. The same method covers both true and false.
        return new RunDataUpdateApi(sTag, status);
    }

    /**********************
     * 在跑步模式设置数据更新时间
     */
    public BleApiService<String> setRunDateUpdateTime(int time) {
        // time is passed through as a plain int. Its unit and any range checks are left to
        // RunDataUpdateTimeApi.
        return new RunDataUpdateTimeApi(sTag, time);
    }

    //进入或退出时间校正模式
    public BleApiService<String> timeCorrectionMode(boolean into) {
        // into is forwarded as given, and both directions build the same request class.
        return new TimeCorrectionModeApi(sTag, into);
    }

    //时间校正模式心跳
    public BleApiService<String> timeCorrectionHeart() {
        // A heartbeat request with no arguments. Each call builds a new TimeCorrectionHeartApi
        // with the current sTag.
        return new TimeCorrectionHeartApi(sTag);
    }

    //时间同步接口
    public BleApiService<String> mcuTime(Date date) {
        // date is passed on as given. Null is not checked at this point.
        return new McuTimeApi(sTag, date);
    }

    //表盘指针位置
    public BleApiService<String> timePosition(int position, int value) {
        // position and value are forwarded unchanged and in parameter order.
        return new TimePositionApi(sTag, position, value);
    }

    //表盘小指针位置
    public BleApiService<String> timeSmallPosition(int position, int value) {
        // Has the same signature as timePosition but builds TimePositionSmallApi, so the two
        // cannot be swapped without changing the request type.
        return new TimePositionSmallApi(sTag, position, value);
    }

    //获取手表时间
    public BleApiService<String> getWatchTime() {
        // Builds a read request that takes no arguments. It does not return the watch time
        // directly; the returned service is typed String.
        return new TimeGetApi(sTag);
    }

    //设置手表时间
    public BleApiService<String> setWatchTime(Date date) {
        // date is forwarded as given to TimeSetApi, with no null check here.
        return new TimeSetApi(sTag, date);
    }

    //监听手表时间
    public BleListenerService<String> createTimeListener() {
        // This listener takes no tag and is typed String.
        return new TimeGetListener();
    }

    //监听手表时间 二代
    public BleListenerService<Integer> onCreateTime2Listener() {
        // This listener is typed Integer, unlike createTimeListener's String, so callers of the
        // two handle different result types.
        return new TimeGet2Listener();
    }

    //进入或退出 拍照模式
    public BleApiService<String> cameraMode(boolean into) {
        // into is forwarded as given. The same method is used for both values.
        return new CameraModeApi(sTag, into);
    }

    //主动获取电量
    public BleApiService<String> reqElectricity() {
        // Builds a read request that takes no arguments and carries only the current sTag.
        return new ElectricityApi(sTag);
    }

    //获取sn码
    public BleApiService<String> reqSNCode() {
        // Builds a read request that takes no arguments and carries only the current sTag.
        return new SNCodeApi(sTag);
    }

    //获取历史数据目录
    public BleApiService<ContentMessage> reqDirectoryNumber(ContentMessage contentMessage) {
        // Overloaded with the SleepContentMessage variant below. Java picks the overload by the
        // static argument type at compile time, so passing a SleepContentMessage reaches
        // SleepHistoryRecordNumberApi instead. The same message reference is handed on, and the
        // result type matches it.
        return new DirectoryNumberApi(sTag, contentMessage);
    }

    //获取历史数据内容
    public BleApiService<ContentMessage> reqDirectoryContent(ContentMessage contentMessage) {
        // Has the same overload pairing as reqDirectoryNumber. A ContentMessage argument lands
        // here, and a SleepContentMessage argument lands on the sleep variant.
        return new DirectoryContentApi(sTag, contentMessage);
    }

    //删除历史数据
    public BleApiService<ContentMessage> reqDeleteDataByUtc(ContentMessage contentMessage) {
        // The ContentMessage overload of reqDeleteDataByUtc. The sleep overload builds
        // SleepHistoryRecordDeleteApi instead.
        return new DeleteDataByUtcApi(sTag, contentMessage);
    }

    //获取整包历史数据
    public BleApiService<ContentMessage> reqContentPackage(ContentMessage contentMessage) {
        // Has no sleep overload. It takes only ContentMessage and builds ContentPackageApi.
        return new ContentPackageApi(sTag, contentMessage);
    }

    //获取历史数据目录 睡眠
    public BleApiService<SleepContentMessage> reqDirectoryNumber(SleepContentMessage sleepContentMessage) {
        // Chosen over the ContentMessage overload when the argument's static type is
        // SleepContentMessage. A ContentMessage variable that holds some other object still
        // selects the other method.
        return new SleepHistoryRecordNumberApi(sTag, sleepContentMessage);
    }

    //获取历史数据内容 睡眠
    public BleApiService<SleepContentMessage> reqDirectoryContent(SleepContentMessage sleepContentMessage) {
        // The sleep overload of reqDirectoryContent, chosen by the static argument type.
        return new SleepHistoryRecordContentApi(sTag, sleepContentMessage);
    }

    //获取历史数据内容--新接口 睡眠
    public BleApiService<SleepContentMessage> reqDirectoryContentNew(SleepContentMessage sleepContentMessage) {
        // A separate method name rather than an overload, so callers choose it explicitly instead
        // of by argument type.
        return new SleepHistoryRecordContentNewApi(sTag, sleepContentMessage);
    }

    //删除历史数据 睡眠
    public BleApiService<SleepContentMessage> reqDeleteDataByUtc(SleepContentMessage sleepContentMessage) {
        // The sleep overload of reqDeleteDataByUtc, chosen by the static argument type.
        return new SleepHistoryRecordDeleteApi(sTag,sleepContentMessage);
    }

    //获取运动场景历史数据目录
    public BleApiService<SceneContentMessage> reqSceneDirectoryNumber(SceneContentMessage sceneContentMessage) {
        // Has a distinct name, reqSceneDirectoryNumber, so scene messages never go through the
        // reqDirectoryNumber overloads.
        return new SportSceneDirectoryNumberApi(sTag, sceneContentMessage);
    }

    //获取运动场景历史数据内容
    public BleApiService<SceneContentMessage> reqSceneDirectoryContent(SceneContentMessage sceneContentMessage) {
        // Makes a new empty list on every call, so two scene-content requests never share a list
        // built here.
        ArrayList arrayList = new ArrayList<>();
        // Passes the fresh list together with the caller's message and the current sTag.
        return new SportSceneDirectoryContentApi(sTag, sceneContentMessage,arrayList);
    }

    //获取整包运动场景历史数据
    public BleApiService<SceneContentMessage> reqSceneContentPackage(SceneContentMessage sceneContentMessage) {
        // Forwards the scene message reference unchanged.
        return new SportSceneContentPackageApi(sTag,sceneContentMessage);
    }

    //删除运动场景历史数据
    public BleApiService<SceneContentMessage> reqSceneDeleteDataByUtc(SceneContentMessage contentMessage){
        // Builds SportSceneDeleteDataByUtcApi from the scene message. This is separate from the
        // ContentMessage and SleepContentMessage delete overloads.
        return new SportSceneDeleteDataByUtcApi(sTag,contentMessage);
    }

    /**
     * Returns an Integer-typed TakePhotoListener and takes no tag.
     */
    public BleListenerService<Integer> createCameraListener() {
        return new TakePhotoListener();
    }


    //设置消息提醒开关
    public BleApiService<String> setNotifySwitch(long position) {
        // position is a long, so values wider than 32 bits reach NotifySwitchSettingApi intact.
        return new NotifySwitchSettingApi(sTag, position);
    }

    //设置消息提醒开关 二代
    public BleApiService<String> setNotifySwitch2(int qq, int weChat, int skype, int weibo, int facebook, int twitter,
                                                  int whatsapp, int line, int call, int message, int missCall, int calendar,
                                                  int email, int contact, int tim, int taobao, int jd, int dingding,
                                                  int instagram) {
        // Nineteen int flags are forwarded positionally in the same order as the parameters.
        // Because every one is an int, swapping two arguments at a call site still compiles
        // without warning.
        return new NotifySwitchSetting2Api(sTag, qq, weChat, skype, weibo, facebook, twitter,
                whatsapp, line, call, message, missCall, calendar,
                email, contact, tim, taobao, jd, dingding, instagram);
    }

    //获取消息提醒开关
    public BleApiService<String> getNotifySwitch() {
        // Builds a read request that takes no arguments. The set methods above use separate
        // request classes.
        return new NotifySwitchStatusApi(sTag);
    }

    //消息通知
    public BleApiService<String> notify(long value) {
        // value is a long and is forwarded unchanged. notify2 takes a MessageType instead and
        // builds a different request class.
        return new NotifyApi(sTag, value);
    }

    //消息通知 二代
    public BleApiService<String> notify2(MessageType messageType) {
        // The MessageType is forwarded as given, with no null check here.
        return new Notify2Api(sTag, messageType);
    }

    //设置各种震动提醒开关
    public BleApiService<String> setShockSetting(int inComing, int message, int alarm, int longSit, int sportAim) {
        // The five ints go positionally in the order inComing, message, alarm, longSit, sportAim.
        return new ShockSettingApi(sTag, inComing, message, alarm, longSit, sportAim);
    }


    //往手表推消息详情
    public BleApiService<String> setMessageDetail(int messageType, int index, byte[] message) {
        // The message byte array is passed as the same reference, together with messageType and
        // index.
        return new MessageDetailsApi(sTag, messageType, index, message);
    }


    //往手表推消息详情 二代
    public BleApiService<String> setMessageDetail2(int messageType, int messageId, int index, byte[] message) {
        // Adds messageId compared with setMessageDetail. setMessageDetailCancel takes the same
        // type and id pair.
        return new MessageDetails2Api(sTag, messageType, messageId, index, message);
    }

    //取消往手表推消息详情 二代
    public BleApiService<String> setMessageDetailCancel(int messageType, int messageId) {
        // Takes only messageType and messageId. No message bytes are needed to build the cancel
        // request.
        return new MessageDetails2CancelApi(sTag, messageType, messageId);
    }

    //设置久坐开关
    public BleApiService<String> setLongSitSwitch(boolean status) {
        // status is forwarded as given, and getLongSitSwitch reads through a separate request
        // class.
        return new LongSitSwitchSettingApi(sTag, status);
    }

    //获取久坐开关结果
    public BleApiService<Boolean> getLongSitSwitch() {
        // The result is typed Boolean, unlike the String-typed getLongSitStatus.
        return new LongSitSwitchStatusApi(sTag);
    }

    //发送久坐具体信息：两个时间段及提醒间隔
    public BleApiService<String> setLongSitStatus(Date startDate, Date endDate, Date startDate2, Date endDate2, int space) {
        // The four Dates go in the order start, end, start2, end2, followed by space. None of them
        // is checked for null or ordering here.
        return new LongSitSetStatusApi(sTag, startDate, endDate, startDate2, endDate2, space);
    }

    //获取久坐状态
    public BleApiService<String> getLongSitStatus() {
        // Builds a read request that takes no arguments.
        return new LongSitGetStatusApi(sTag);
    }

    //接电话
    public BleListenerService<Boolean> createPhoneListener() {
        // This listener is typed Boolean and takes no tag.
        return new PhoneListener();
    }



    //取消通知
    public BleApiService<String> cancelNotify(long value) {
        // The long value is forwarded as given, mirroring notify.
        return new CancelNotifyApi(sTag, value);
    }

    //取消通知 二代
    public BleApiService<String> cancelNotify2(MessageType messageType) {
        // Mirrors notify2 by taking a MessageType rather than a long.
        return new CancelNotify2Api(sTag, messageType);
    }


    //特殊事件提醒接口 震动与闪灯参数
    public BleApiService<String> specialEvent(int shackTime, int shackStr, int flashTime, int flashFre) {
        // The four ints are forwarded in the order shackTime, shackStr, flashTime, flashFre, with
        // no range checks here.
        return new SpecialEventApi(sTag, shackTime, shackStr, flashTime, flashFre);
    }

    //请求紫外线指数
    public BleApiService<String> reqUVLevel() {
        // Builds a read request that takes no arguments.
        return new UVLevelApi(sTag);
    }


    //设置开启/关闭 免打扰模式
    public BleApiService<String> setNotDisturbSwitch(boolean open){
        // open is forwarded unchanged. setNotDisturbStatus also carries an isOpen flag, alongside
        // its two dates.
        return new NotDisturbSwitchSettingApi(sTag,open);
    }

    //获取免打扰开关是否打开
    public BleApiService<Boolean> getNotDisturbSwitch(){
        // The result is typed Boolean, while getNotDisturbStatus is typed String.
        return new NotDisturbSwitchStatusApi(sTag);
    }

    //设置免打扰状态
    public BleApiService<String> setNotDisturbStatus(Date startDate, Date endDate, boolean isOpen){
        // startDate, endDate and isOpen are passed in that order.
        return new NotDisturbSetStatusApi(sTag,startDate,endDate,isOpen);
    }

    //获取免打扰状态
    public BleApiService<String> getNotDisturbStatus(){
        // Builds a read request that takes no arguments.
        return new NotDisturbGetStatusApi(sTag);
    }

    //设置闹钟
    public BleApiService<String> setAlarmSetting(int position, int alarmTime, boolean isOpen, int repeatTime){
        // position, alarmTime, isOpen and repeatTime are forwarded positionally, and alarmTime
        // travels as a single int.
        return new AlarmSettingApi(sTag,position,alarmTime,isOpen,repeatTime);
    }

    //请求闹钟设置状态
    public BleApiService<String> getAlarmSetting(int id){
        // Takes one id and builds AlarmStatusApi.
        return new AlarmStatusApi(sTag,id);
    }


    //设置闹钟 贪睡
    public BleApiService<String> setAlarmSetting2(int position, int alarmTime, boolean isOpen, int repeatTime,boolean snoozeSwitch,int snoozeDuration){
        // Extends setAlarmSetting's arguments with snoozeSwitch and snoozeDuration and builds
        // AlarmSetting2Api instead.
        return  new AlarmSetting2Api(sTag,position,alarmTime,isOpen,repeatTime,snoozeSwitch,snoozeDuration);
    }

    //请求闹钟设置状态 贪睡
    public BleApiService<String> getAlarmSetting2(int id){
        // Takes the same single id as getAlarmSetting but builds AlarmStatus2Api.
        return new AlarmStatus2Api(sTag,id);
    }

    //监听手表闹钟响起
    public BleListenerService<Integer> createAlarmListener() {
        // This listener is typed Integer and takes no tag.
        return new AlarmListener();
    }

    //监听搜手机
    public BleListenerService<String> createSearchPhoneListener() {
        // This listener is typed String and takes no tag.
        return new SearchPhoneListener();
    }

    //监听紫外线数据
    public BleListenerService<String> createUVListener() {
        // This listener is typed String. The matching read request is reqUVLevel.
        return new UVListener();
    }

    //断连提醒设置
    public BleApiService<String> setDisConnectRemind(boolean remind){
        // remind is forwarded as given.
        return new DisConnectRemindSettingApi(sTag,remind);
    }

    //获取断连提醒状态
    public BleApiService<Boolean> getDisConnectStatus(){
        // The result is typed Boolean.
        return new DisConnectRemindStatusApi(sTag);
    }

    //请求固件版本号
    public BleApiService<String> getFirmwareVersion(){
        // Builds a read request that takes no arguments.
        return new FirmwareVersionApi(sTag);
    }

    //设置运动目标
    public BleApiService<String> setSportAims(int aims){
        // aims is a plain int with no range check here.
        return new SportAimsSettingApi(sTag,aims);
    }

    //获取运动目标状态
    public BleApiService<Integer> getSportAims(){
        // The result is typed Integer, matching the int taken by setSportAims.
        return new SportAimsStatusApi(sTag);
    }

    //设置蓝牙名字
    public BleApiService<String> setBleName(String bleName){
        // bleName is forwarded as given. Its length and encoding are left to ModifyBleNameApi.
        return new ModifyBleNameApi(sTag,bleName);
    }

    ///监听音乐播放暂停
    public BleListenerService<Integer> createMusicPlayPauseListener(){
        // This listener is typed Integer and takes no tag.
        return new MusicPlayPauseListener();
    }

    //监听音乐上下控制
    public BleListenerService<Integer> createMusicUpDownListener(){
        // This listener is typed Integer and takes no tag.
        return new MusicUpDownListener();
    }

    //监听音乐音量控制
    public BleListenerService<Integer> createMusicVolumeListener(){
        // This listener is typed Integer and takes no tag.
        return new MusicVolumeListener();
    }

    //进入DFU
    public BleApiService<String> intoDfu(){
        // Takes no arguments and builds DfuApi with the current tag.
        return new DfuApi(sTag);
    }

    //MCU升级请求
    public BleApiService<String> mcuUpdate(int main,int minor,int test){
        // main, minor and test are forwarded in that order.
        return new McuUpdateApi(sTag,main,minor,test);
    }

    //开始升级
    public BleApiService<String> startOTA(int main, int minor, int test){
        // Has the same signature as mcuUpdate but builds OTAStartApi, so the two are told apart
        // only by method name.
        return new OTAStartApi(sTag,main,minor,test);
    }

    //回复手表MCU请求文件数据
    public BleApiService<String> replyAskFileData(int index, byte[][] dataBytes){
        // dataBytes is a two-dimensional array passed on as one reference, together with index.
        return  new ReplyAskFileDataApi(sTag,index,dataBytes);
    }

    //回复手表请求文件
    public BleApiService<String> replyAskMcuFile(int tag, int id, int main, int minor, int test, int fileCount, int dataCount, int index){
        // Uses the caller's tag instead of sTag, so the request carries exactly the value passed
        // in. The other seven ints follow in parameter order.
        return new ReplyAskMcuFileApi(tag,id,main,minor,test,fileCount,dataCount,index);
    }

    //回复手表开始升级状态
    public BleApiService<String> replyAskMcuFileStatus(int tag, int id, int status){
        // Like replyAskMcuFile, the tag comes from the caller and sTag is not read.
        return new ReplyAskMcuFileStatusApi(tag,id,status);
    }

    //回复普通指令
    public BleApiService<String> replyNormalAck(int tag, int status){
        // Takes its tag from the caller, unlike setNormalAck, which builds NormalAckApi with sTag.
        return new ReplyNormalAckApi(tag,status);
    }

    //拍照心跳命令
    public BleApiService<String> cameraHeart(){
        // Takes no arguments. Each call builds a new CameraHeartApi with the current sTag.
        return new CameraHeartApi(sTag);
    }

    //拍照成功通知命令
    public BleApiService<String> takePhotoSuccess(int tag, int status){
        // The tag comes from the caller rather than sTag, along with status.
        return new TakePhotoSuccessApi(tag,status);
    }

    //同步天气
    public BleApiService<String> setWeather(int weather, int lowTemp, int highTemp, int currentTemp){
        // weather, lowTemp, highTemp and currentTemp are forwarded in that order.
        return new WeatherApi(sTag,weather,lowTemp,highTemp,currentTemp);
    }

    //同步天气
    public BleApiService<String> setFromWeather(int weather, int lowTemp, int highTemp, int currentTemp){
        // Takes the same four int arguments as setWeather but builds WeatherSetApi.
        return new WeatherSetApi(sTag,weather,lowTemp,highTemp,currentTemp);
    }

    //监听天气
    public BleListenerService<String> createWeatherListener() {
        // This listener is typed String and takes no tag.
        return new WeatherListener();
    }

    //获取当前心率状态
    public BleApiService<String> getCurrentHeartRate(){
        // The result is typed String, while the heart-rate listener is typed Integer.
        return new HeartRateCurrentApi(sTag);
    }

    //监听心率
    public BleListenerService<Integer> createHeartRateListener() {
        // This listener is typed Integer and takes no tag.
        return new HeartRateCurrentListener();
    }

    //监听体温
    public BleListenerService<String> createInfraredTempListener() {
        // This listener is typed String. setInfraredTemperatureMeasure, by contrast, returns a
        // Float-typed request.
        return new InfraredTemperatureResultListener();
    }

    //获取心率历史数据
    public BleApiService<Integer> getHistoryHeartRate(){
        // The result is typed Integer.
        return new HeartRateHistoryApi(sTag);
    }

    //获取跑步历史数据
    public BleApiService<String> getRunHistory(){
        // Builds a read request that takes no arguments.
        return new RunHistoryApi(sTag);
    }


    //设置个人信息
    public BleApiService<String> setPersonalMsg(int height, int weight, int age, int gender){
        // height, weight, age and gender are forwarded in that order, with no range check here.
        return new PersonalMsgSettingApi(sTag,height,weight,age,gender);
    }

    //获取个人信息
    public BleApiService<String> getPersonalMsg(){
        // Builds a read request that takes no arguments.
        return new PersonalMsgStatusApi(sTag);
    }

    //设置语言与时制
    public BleApiService<String> setLanguageAndTime(int language,int time){
        // language comes first, then time.
        return new SystemSettingApi(sTag,language, time);
    }

    //获取语言与时制状态
    public BleApiService<String> getLanguageAndTime(){
        return new SystemSettingStatusApi(sTag);
    }

    //设置单位
    public BleApiService<String> setSystemSetting2(int metricImperial, int time, int temp){
        // metricImperial, time and temp are forwarded in that order.
        return new SystemSetting2Api(sTag,metricImperial, time, temp);
    }

    //获取单位信息
    public BleApiService<String> getSystemSettingStatus2(){
        return new SystemSettingStatus2Api(sTag);
    }

    //开关设置，点亮屏幕，拒接电话
    public BleApiService<String> setFunctionSwitch(int lightScreen, int refuseCall){
        // lightScreen comes first, then refuseCall, both as ints.
        return new FunctionSwitchSettingApi(sTag,lightScreen,refuseCall);
    }

    //获取开关状态
    public BleApiService<String> getFunctionSwitchStatus(){
        return new FunctionSwitchStatusApi(sTag);
    }

    //进入或退出测试模式
    public BleApiService<Integer> setTestMode(boolean status){
        // The result is typed Integer, unlike most setters.
        return new TestModeApi(sTag,status);
    }

    //请求自动测试接口
    public BleApiService<String> setAutoTest(boolean status){
        // status is forwarded as given.
        return new AutoTestApi(sTag,status);
    }

    //自动测试监听
    public BleListenerService<String> createAutoTestListener(){
        return new AutoTestListener();
    }

    //自动测试项目开关
    public BleApiService<String> setAutoTestSubject(boolean status, int projectNumber, int projectMoudelsNumber){
        // status, projectNumber and projectMoudelsNumber are forwarded in that order.
        return  new AutoTestSubjectApi(sTag,status,projectNumber,projectMoudelsNumber);
    }

    //测试项目监听器
    public BleListenerService<String> createAutoTestSubjectListener(){
        return new AutoTestSubjectListener();
    }

    //下发要进行的测试项目
    public BleApiService<String> setTestList(List<byte[]> list){
        // The list of byte arrays is passed on as the same reference.
        return new TestListApi(sTag,list);
    }

    //下发LED灯测试指令
    public BleApiService<String> setLEDTest(int number, int status, int cycle){
        // number, status and cycle are forwarded in that order.
        return new LEDTestApi(sTag,number,status,cycle);
    }

    //下发OLED测试指令
    public BleApiService<String> setOLEDTest(int status, int cycle){
        // status and cycle are forwarded in that order.
        return new OLEDTestApi(sTag,status,cycle);
    }

    //下发电机测试指令
    public BleApiService<String> setMotorTest(boolean status){
        return new MotorTestApi(sTag,status);
    }

    //下发指针测试指令
    public BleApiService<String> setPointerTest(int id, boolean spin, boolean speed, int position){
        // id, spin, speed and position are forwarded in that order. The two booleans sit next to
        // each other, so swapping them at a call site still compiles.
        return new PointerTestApi(sTag,id,spin, speed,position);
    }

    //下发按钮测试进入指令
    public BleApiService<String> setButtonTestInto(){
        return new ButtonTestIntoApi(sTag);
    }

    //请求按钮数据
    public BleApiService<Long> getButtonTimes(int id){
        // The result is typed Long and is selected by id.
        return new ButtonTestTimesApi(sTag,id);
    }

    //按钮监听
    public BleListenerService<String> createButtonTestListener(){
        return  new ButtonTestListener();
    }

    //客户端请求更改SN或MAC
    public BleApiService<String> setSNCodeClient(int bit, byte[] bytes){
        // bit and bytes are forwarded as given. getSNCodeClient takes no arguments.
        return new SNCodeClientSetApi(sTag,bit,bytes);
    }

    //客户端获取最后一次更改的SN或MAC
    public BleApiService<String> getSNCodeClient(){
        return  new SNCodeClientGetApi(sTag);
    }

    //下发MCU采集传感器数据指令
    public BleApiService<String> setCallSensorDataStart(int type, boolean start){
        // type comes first, then start.
        return new CallSensorUploadApi(sTag,type,start);
    }

    //上传MCU采集的传感器数据
    public BleListenerService<String> createSensorDataListener(){
        return new CallSensorUploadListener();
    }

    //绿色模式设置和下调功耗模式
    public BleApiService<String> setGreenModeAndPowerSaveMode(int watchMode){
        // watchMode is a single int, and its allowed values are left to GreenPowerModeSettingApi.
        return new GreenPowerModeSettingApi(sTag,watchMode);
    }

    //气压校准参数设置
    public BleApiService<String> setAirPressureCalibration(int altitude, int airPressure){
        // altitude comes first, then airPressure.
        return new AirPressureCalibrationSettingApi(sTag,altitude,airPressure);
    }

    //血压校准设置
    public BleApiService<String> setBloodPressureCalibration(int start, int highP, int lowP){
        // start, highP and lowP are forwarded in that order.
        return new BloodPressureCalibrationSettingApi(sTag,start,highP,lowP);
    }

    //监听血压校准设置结果
    public BleListenerService<String> createBloodPressureCalibrationResult(){
        return new BloodPressureCalibrationListener();
    }

    //血压校准状态返回
    public BleApiService<Boolean> getBloodPressureCalibrationStatus(){
        // The result is typed Boolean.
        return new BloodPressureCalibrationStatusApi(sTag);
    }

    //进入退出血压场景
    public BleApiService<Boolean> setBloodPressureMeasureScene(boolean intoOrQuit){
        // The result is typed Boolean, while the heartbeat below is typed String.
        return new BloodPressureMeasureSceneApi(sTag,intoOrQuit);
    }

    //血压场景心跳包
    public BleApiService<String> setBloodPressureHeartBeatPackage(){
        return new BloodPressureHeartApi(sTag);
    }

    //监听血压测量结果
    public BleListenerService<String> createBloodPressureResult(){
        return new BloodPressureResultListener();
    }

    //自动测量血压时间设置
    public BleApiService<String> setAutoTestBloodPressureTime(int startHour, int startMinute, int endHour, int endMinute, boolean Switch){
        // The four ints for hour and minute come before the Switch flag, with no range checks
        // here.
        return new AutoTestBloodPressureTimeSettingApi(sTag,startHour,startMinute,endHour,endMinute,Switch);
    }

    //自动测量血压时间设置请求
    public BleApiService<String> getAutoTestBloodPressureTime(){
        return new AutoTestBloodPressureTimeStatusApi(sTag);
    }

    //红外线体温测量参数设置
    public BleApiService<String> setInfraredTemperatureMeasureAlarmSetting(boolean aSwitch, float lowTemp, float highTemp){
        // aSwitch, lowTemp and highTemp are forwarded in that order. No check is made here that
        // lowTemp is below highTemp.
        return new InfraredTemperatureAlarmSettingApi(sTag,aSwitch,lowTemp,highTemp);
    }

    //红外线体温测量参数请求
    public BleApiService<String> getInfraredTemperatureMeasureAlarmStatus(){
        return new InfraredTemperatureAlarmStatusApi(sTag);
    }

    //主动请求测量体温
    public BleApiService<Float> setInfraredTemperatureMeasure(int type){
        // The result is typed Float, which sets it apart from the String-typed temperature
        // setters.
        return new InfraredTemperatureMeasureApi(sTag,type);
    }

    //环境温度测量参数设置
    public BleApiService<String> setEnvironmentTemperatureMeasureAlarmSetting(boolean aSwitch, float lowTemp, float highTemp){
        // Takes the same parameters as the infrared version but builds
        // EnvironmentTemperatureAlarmSettingApi.
        return new EnvironmentTemperatureAlarmSettingApi(sTag,aSwitch,lowTemp,highTemp);
    }

    //环境温度测量参数请求
    public BleApiService<String> getEnvironmentTemperatureMeasureAlarmStatus(){
        return new EnvironmentTemperatureAlarmStatusApi(sTag);
    }

    //环境温湿度报警
    public BleListenerService<String> createEnvironmentTemperatureWarmListener(){
        return new EnvironmentTemperatureWarmListener();
    }

    //体温报警
    public BleListenerService<String> createBodyTemperatureWarmListener(){
        return new BodyTemperatureWarmListener();
    }

    //本地坐标
    public BleListenerService<String> createLocalCoordinatesListener(){
        return new LocalCoordinatesListener();
    }

    //发送本地坐标
    public BleApiService<String> setLocalCoordinatesSetting(float longitude, float latitude){
        // longitude comes before latitude, and both are floats.
        return  new LocalCoordinatesSettingApi(sTag,longitude,latitude);
    }

    //发送本地湿度阈值
    public BleApiService<String> setHumidityThresholdSetting(float temp, int percent){
        // A float temp is paired with an int percent.
        return  new HumidityThresholdSettingApi(sTag,temp,percent);
    }

    //请求湿度阈值
    public BleApiService<String> reqHumidityThresholdStatus(){
        return new HumidityThresholdStatusApi(sTag);
    }

    //发送排尿阈值
    public BleApiService<String> setChangeThresholdSetting(int times){
        // times is a plain int.
        return  new ChangeThresholdSettingApi(sTag,times);
    }

    //请求排尿阈值
    public BleApiService<Integer> reqChangeThresholdStatus(){
        // The result is typed Integer.
        return  new ChangeThresholdStatusApi(sTag);
    }

    //排尿提醒监听
    public BleListenerService<Long> createPeeRemindListener(){
        // This listener is typed Long and takes no tag.
        return new PeeRemindListener();
    }

    //更换尿不湿提醒监听
    public BleListenerService<Long> createDiapersReplaceRemindListener(){
        // This listener is typed Long, like the pee remind listener.
        return new DiapersReplaceRemindListener();
    }

    //获取更换尿不湿次数
    public BleApiService<String> reqDiapersReplaceNumber(){
        return  new DiapersReplaceNumberApi(sTag);
    }

    //排尿记录获取
    public BleApiService<List<Long>> reqPeeRecordNumber(){
        // The result is typed List<Long>, unlike the single-value reads above.
        return new PeeRecordNumberApi(sTag);
    }

    //清除排尿记录
    public BleApiService<Boolean> callPeeRecordDelete(){
        // The result is typed Boolean.
        return new PeeRecordDeleteApi(sTag);
    }

    //进入MCU升级DFU升级
    public BleApiService<String> setOTAControl(int functionType){
        // functionType is forwarded as given.
        return new OTAControlApi(sTag,functionType);
    }

    //监听升级
    public BleListenerService<Integer> createOTAControlListener(){
        return new OTAControlListener();
    }

    //监听状态同步，本协议不支持，返回null
    public BleListenerService<String> createStateSynchronizationListener(){
        // Returns null rather than a listener and creates no object, so callers must check for
        // null before using the result.
        return null;
    }

    //设置状态同步，本协议不支持，返回null
    public BleApiService<String> setStateSynchronization(){
        // Returns null in place of a request, so sending its result without a null check fails at
        // the caller.
        return null;
    }
}
