/*
 * A single shared factory that builds one command or listener object per watch operation. Each
 * getInstance call raises a static tag counter, and each command factory copies the counter's
 * current value into the object it builds. getInstance should therefore be called before each
 * command to give it a new flow tag. Listener factories take no tag, and several methods return
 * null instead of an object, so callers must check results before use.
 */
package com.obteto.protocol.ble.watch;

import com.obteto.core.component.model.api.MessageType;
import com.obteto.protocol.ble.api.BleApiService;
import com.obteto.protocol.ble.c001.api.AlarmSettingApi;
import com.obteto.protocol.ble.c001.api.AlarmStatusApi;
import com.obteto.protocol.ble.c001.api.AuthorizationApi;
import com.obteto.protocol.ble.c001.api.CameraHeartApi;
import com.obteto.protocol.ble.c001.api.CameraModeApi;
import com.obteto.protocol.ble.c001.api.CancelNotify2Api;
import com.obteto.protocol.ble.c001.api.ChangeBleSpeedApi;
import com.obteto.protocol.ble.c001.api.ContentPackageApi;
import com.obteto.protocol.ble.c001.api.DelPackageDataApi;
import com.obteto.protocol.ble.c001.api.DirectoryContentApi;
import com.obteto.protocol.ble.c001.api.DisConnectRemindSettingApi;
import com.obteto.protocol.ble.c001.api.ElectricityApi;
import com.obteto.protocol.ble.c001.api.FirmwareVersionApi;
import com.obteto.protocol.ble.c001.api.GreenPowerModeSettingApi;
import com.obteto.protocol.ble.c001.api.LongSitGetStatusApi;
import com.obteto.protocol.ble.c001.api.LongSitSetStatusApi;
import com.obteto.protocol.ble.c001.api.McuTimeApi;
import com.obteto.protocol.ble.c001.api.SNCodeApi;
import com.obteto.protocol.ble.c001.api.ModifyBleNameApi;
import com.obteto.protocol.ble.c001.api.NotDisturbSetStatusApi;
import com.obteto.protocol.ble.c001.api.Notify2Api;
import com.obteto.protocol.ble.c001.api.NotifyApi;
import com.obteto.protocol.ble.c001.api.NotifySwitchSetting2Api;
import com.obteto.protocol.ble.c001.api.NotifySwitchSettingApi;
import com.obteto.protocol.ble.c001.api.OneDayStepApi;
import com.obteto.protocol.ble.c001.api.OtaFileDataApi;
import com.obteto.protocol.ble.c001.api.ShakeRefuseSettingApi;
import com.obteto.protocol.ble.c001.api.ShakeRefuseStatusApi;
import com.obteto.protocol.ble.c001.api.SportAimsSettingApi;
import com.obteto.protocol.ble.c001.api.SportScenesApi;
import com.obteto.protocol.ble.c001.api.StartOtaApi;
import com.obteto.protocol.ble.c001.api.StateSynchronizationApi;
import com.obteto.protocol.ble.c001.api.TimeCorrectionHeartApi;
import com.obteto.protocol.ble.c001.api.TimeCorrectionModeApi;
import com.obteto.protocol.ble.c001.api.TimePositionApi;
import com.obteto.protocol.ble.c001.api.UVLevelApi;
import com.obteto.protocol.ble.c001.listener.PhoneListener;
import com.obteto.protocol.ble.c001.listener.SearchPhoneListener;
import com.obteto.protocol.ble.c001.listener.StateSynchronizationListener;
import com.obteto.protocol.ble.c001.listener.StepChangeListener;
import com.obteto.protocol.ble.c001.listener.TakePhotoListener;
import com.obteto.protocol.ble.c001.listener.UVListener;
import com.obteto.protocol.ble.c001.model.ContentMessage;
import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.model.DirectoryNumberModel;
import com.obteto.protocol.ble.model.OldInformationModel;

import java.util.Date;

public class ProtocolC001 {
    /**
     * Created once, lazily, by getInstance.
     */
    private static ProtocolC001 mInstance = null;
    /**
     * Flow tag shared by all commands: every getInstance call raises it and every new command
     * copies it, and getFlow later truncates it to one byte.
     */
    private static volatile int sTag = 0;

    /**
     * The null check runs both outside and inside the class lock, so the lock is taken only while
     * the instance is still missing. The tag increment runs on every call, so two getInstance
     * calls before one factory method skip a tag value.
     */
    public static ProtocolC001 getInstance() {
        if (mInstance == null) {
            synchronized (ProtocolC001.class) {
                if (mInstance == null) mInstance = new ProtocolC001();
            }
        }
        sTag++;
        return mInstance;
    }

    /**
     * 请求授权之 Api
     *
     * @return BleApiService
     */
    public BleApiService<OldInformationModel> authorize(boolean isConstraint) {
        // isConstraint sets request byte 5 to 0x04 or 0x03, and decides whether a 02 01 AA reply
        // must also arrive before the result.
        return new AuthorizationApi(sTag, isConstraint);
    }

    /**
     * 获取今日步数
     */
    public BleApiService<Integer> getOneDayStep() {
        return new OneDayStepApi(sTag);
    }


    /**
     * 创建运动盲算接口
     *
     * @param status true：进入运动模式； false：退出运动模式
     */
    public BleApiService<String> setSportScenes(boolean status) {
        return new SportScenesApi(sTag, status);
    }

    /**
     * 创建步数监听接口
     */
    public BleListenerService<Integer> createStepChangeListener() {
        // Listeners are built without a tag, unlike command objects.
        return new StepChangeListener();
    }

    /**
     * 时间矫正之设备进入时间矫正模式
     *
     * @param into true：设备进入时间矫正模式； false：设备退出时间矫正模式
     * @return Success
     */
    public BleApiService<String> timeCorrectionMode(boolean into) {
        return new TimeCorrectionModeApi(sTag, into);
    }

    /**
     * 时间矫正之时间矫正心跳
     *
     * @return Success
     */
    public BleApiService<String> timeCorrectionHeart() {
        return new TimeCorrectionHeartApi(sTag);
    }

    /**
     * 时间矫正之时间傳輸
     *
     * @param date 时间
     * @return Success
     */
    public BleApiService<String> mcuTime(Date date) {
        // The date is passed unchanged to McuTimeApi along with the current tag.
        return new McuTimeApi(sTag, date);
    }

    /**
     * 设置表的时间：C001 watches take the time through the MCU time frame.
     */
    public BleApiService<String> setWatchTime(Date date) {
        // Builds the same McuTimeApi as mcuTime, so both produce the same command for a given
        // date.
        return new McuTimeApi(sTag, date);
    }

    /**
     * 时间矫正之时间传输
     *
     * @param position 位置
     * @param value    值
     * @return Success
     */
    public BleApiService<String> timePosition(int position, int value) {
        // position and value go to TimePositionApi unchanged.
        return new TimePositionApi(sTag, position, value);
    }

    /**
     * 时间矫正之时间传输二期
     */
    public BleApiService<String> timeSmallPosition(int position, int value) {
        // Returns null; no command is built for this operation, so callers must handle null.
        return null;
    }

    /**
     * 相机设定提醒状态
     *
     * @param into true：进入相机提醒模式； false：退出相机提醒模式
     * @return Success
     */
    public BleApiService<String> cameraMode(boolean into) {
        return new CameraModeApi(sTag, into);
    }

    /**
     * 请求手表电量
     *
     * @return Success
     */
    public BleApiService<String> reqElectricity() {
        return new ElectricityApi(sTag);
    }


    /**
     * 绿色模式 省电模式 设置
     *
     * @return success
     */
    public BleApiService<String> setGreenModeAndPowerSaveMode(int watchMode) {
        // watchMode is passed to GreenPowerModeSettingApi as given.
        return new GreenPowerModeSettingApi(sTag, watchMode);
    }

    /**
     * 获取DialList Flash和Ram中的表盘数目
     *
     * @param style 请求类型
     */
    public BleApiService<DirectoryNumberModel> reqDirectoryNumber(int style) {
        // Returns null for every style value.
        return null;
    }

    /**
     * 请求获取手表目录内容
     *
     * @param contentMessage 请求
     */
    public BleApiService<ContentMessage> reqDirectoryContent(ContentMessage contentMessage) {
        // These four ContentMessage requests each pass the message object straight to their
        // command together with the tag.
        return new DirectoryContentApi(sTag, contentMessage);
    }

    /**
     * ota 请求获取内容包
     *
     * @param contentMessage 请求
     */
    public BleApiService<ContentMessage> reqContentPackage(ContentMessage contentMessage) {
        return new ContentPackageApi(sTag, contentMessage);
    }

    /**
     * 请求修改蓝牙速率
     *
     * @param contentMessage 请求
     */
    public BleApiService<ContentMessage> reqChangBleSpeed(ContentMessage contentMessage) {
        return new ChangeBleSpeedApi(sTag, contentMessage);
    }

    /**
     * 请求删除数据
     *
     * @param contentMessage 请求
     */
    public BleApiService<ContentMessage> reqDeleteData(ContentMessage contentMessage) {
        return new DelPackageDataApi(sTag, contentMessage);
    }

    /**
     * 创建照相监听接口
     */
    public BleListenerService<String> createCameraListener() {
        // Camera events come through TakePhotoListener, while cameraMode and cameraHeart build the
        // outgoing commands.
        return new TakePhotoListener();
    }

    /**
     * 设置通知总开关
     *
     * @param position 通知的总开关
     * @return Success
     */
    public BleApiService<String> setNotifySwitch(long position) {
        return new NotifySwitchSettingApi(sTag, position);
    }

    /**
     * 设置通知总开关
     *
     * @return Success
     */
    public BleApiService<String> setNotifySwitch2(int qq, int weChat, int skype, int weibo,
                                                  int facebook, int twitter, int whatsapp,
                                                  int dingding, int call, int message, int missCall,
                                                  int calendar, int email, int line) {
        // The per-app switches come in the same order that AuthorizationApi.onSuccess reads them,
        // from qq through line.
        return new NotifySwitchSetting2Api(sTag, qq, weChat, skype, weibo, facebook, twitter,
                whatsapp, dingding, call, message, missCall, calendar, email, line);
    }

    /**
     * 通知存储位置设置
     *
     * @return Success
     */
    public BleApiService<String> notify(long value) {
        return new NotifyApi(sTag, value);
    }

    /**
     * 通知存储位置设置
     *
     * @param messageType MessageType 消息类型
     * @return Success
     */
    public BleApiService<String> notify2(MessageType messageType) {
        return new Notify2Api(sTag, messageType);
    }

    /**
     * 取消来电的通知
     */
    public BleApiService<String> cancelNotify(long value) {
        // Returns null; cancelNotify2 is the variant that builds a command.
        return null;
    }

    /**
     * 通知存储位置取消
     *
     * @return Success
     */
    public BleApiService<String> cancelNotify2(MessageType messageType) {
        return new CancelNotify2Api(sTag, messageType);
    }

    /**
     * Returns null whatever version numbers are given.
     */
    public BleApiService<String> mcuUpdate(int main, int minor, int test) {
        return null;
    }

    /**
     * 设置摇一摇拒绝接听开关状态
     *
     * @param aSwitch boolean true:开启 false:关闭
     * @return Success
     */
    public BleApiService<String> setShakeRefuseSwitch(boolean aSwitch) {
        // The switch state is handed to ShakeRefuseSettingApi; getShakeRefuseSwitch below builds
        // the matching query.
        return new ShakeRefuseSettingApi(sTag, aSwitch);
    }

    /**
     * 获取摇一摇拒绝接听开关状态
     */
    public BleApiService<String> getShakeRefuseSwitch() {
        return new ShakeRefuseStatusApi(sTag);
    }

    /**
     * 创建播放音乐监听接口
     */
    public BleListenerService<Integer> createMusicPlayPauseListener() {
        // The music, alarm and time listener factories here all return null.
        return null;
    }

    /**
     * 创建音乐上下曲监听接口
     */
    public BleListenerService<Integer> createMusicUpDownListener() {
        return null;
    }

    /**
     * 创建音乐音量监听接口
     */
    public BleListenerService<Integer> createMusicVolumeListener() {
        return null;
    }

    /**
     * 创建闹钟监听接口
     */
    public BleListenerService<Integer> createAlarmListener() {
        return null;
    }


    /**
     * 创建时间监听接口
     */
    public BleListenerService<String> createTimeListener() {
        return null;
    }

    /**
     * 通知升级状态响应成功，可以升级了
     */
    public BleApiService<String> replyAskMcuFileStatus(int tag, int id, int status) {
        // Returns null; the tag, id and status arguments are not used.
        return null;
    }

    /**
     * 通知升级服务已准备就绪，每个package回调一次
     */
    public BleApiService<String> replyAskMcuFile(int tag, int id, int main, int minor, int test, int fileCount, int dataCount, int index) {
        // Returns null for any arguments.
        return null;
    }

    /**
     * 创建设置长坐提醒
     *
     * @return Success
     */
    public BleApiService<String> setLongSitStatus(Date startDate, Date endDate, Date startDate2, Date endDate2, int space) {
        // Both date pairs and the space value go straight to LongSitSetStatusApi.
        return new LongSitSetStatusApi(sTag, startDate, endDate, startDate2, endDate2, space);
    }

    /**
     * 获取久坐提醒
     */
    public BleApiService<String> getLongSitStatus() {
        return new LongSitGetStatusApi(sTag);
    }

    /**
     * 获取久坐提醒开关
     */
    public BleApiService<Boolean> getLongSitSwitch() {
        // Returns null; only getLongSitStatus builds a long-sit query.
        return null;
    }

    /**
     * 创建来电监听接口
     */
    public BleListenerService<Boolean> createPhoneListener() {
        // Incoming-call events are reported as Boolean values through PhoneListener.
        return new PhoneListener();
    }

    /**
     * 请求蓝牙uv值
     */
    public BleApiService<String> reqUVLevel() {
        return new UVLevelApi(sTag);
    }

    /**
     * 创建uv监听接口
     */
    public BleListenerService<String> createUVListener() {
        return new UVListener();
    }

    /**
     * 获取表的时间
     */
    public BleApiService<String> getWatchTime() {
        // Returns null; setWatchTime builds a command but reading the time does not.
        return null;
    }

    /**
     * 设置勿扰开关
     *
     * @param open
     */
    public BleApiService<String> setNotDisturbSwitch(boolean open) {
        // Returns null for either switch state.
        return null;
    }

    /**
     * 设置勿扰模式
     *
     * @param startDate
     * @param endDate
     * @param isOpen
     */
    public BleApiService<String> setNotDisturbStatus(Date startDate, Date endDate, boolean isOpen) {
        // Among the do-not-disturb methods, only this one builds a command; the switch setter and
        // both getters return null.
        return new NotDisturbSetStatusApi(sTag, startDate, endDate, isOpen);
    }

    /**
     * 获取勿扰状态
     */
    public BleApiService<String> getNotDisturbStatus() {
        return null;
    }

    /**
     * 获取勿扰开关
     */
    public BleApiService<Boolean> getNotDisturbSwitch() {
        return null;
    }

    /**
     * 创建定闹设置
     *
     * @param position
     * @param alarmTime
     * @param isOpen
     * @param repeatTime
     */
    public BleApiService<String> setAlarmSetting(int position, int alarmTime, boolean isOpen, int repeatTime) {
        // alarmTime is split by 60 in AlarmSettingApi.make, so 450 is sent as 7 and 30. position
        // must match reply byte 5 for the reply to be accepted.
        return new AlarmSettingApi(sTag, position, alarmTime, isOpen, repeatTime);
    }

    /**
     * 获取定闹设置
     */
    public BleApiService<String> getAlarmSetting(int id) {
        // Pass 0 to read all three alarms as a JSON array; any other id gives an empty string.
        return new AlarmStatusApi(sTag, id);
    }


    /**
     * 创建寻找手机监听接口
     */
    public BleListenerService<String> createSearchPhoneListener() {
        return new SearchPhoneListener();
    }

    /**
     * 设置手表断开提醒
     */
    public BleApiService<String> setDisConnectRemind(boolean remind) {
        return new DisConnectRemindSettingApi(sTag, remind);
    }

    public BleApiService<String> getNotifySwitch() {
        // Returns null.
        return null;
    }

    /**
     * 获取本机当前固件版本（ROM版本）
     */
    public BleApiService<String> getFirmwareVersion() {
        return new FirmwareVersionApi(sTag);
    }

    /**
     * 设置运动目标
     */
    public BleApiService<String> setSportAims(int aims) {
        // aims is passed to SportAimsSettingApi unchanged.
        return new SportAimsSettingApi(sTag, aims);
    }

    /**
     * 获取运动目标
     */
    public BleApiService<Integer> getSportAims() {
        // Returns null; only setSportAims builds a sport-aim command.
        return null;
    }

    /**
     * 设置蓝牙名称
     */
    public BleApiService<String> setBleName(String bleName) {
        // bleName is handed to ModifyBleNameApi as given.
        return new ModifyBleNameApi(sTag, bleName);
    }

    /**
     * 进入dfu模式
     */
    public BleApiService<String> intoDfu() {
        // Returns null.
        return null;
    }

    /**
     * 进入拍照心跳模式
     */
    public BleApiService<String> cameraHeart() {
        // The heartbeat frame has fixed contents, so repeated calls differ only in their tag.
        return new CameraHeartApi(sTag);
    }

    /**
     * 开始执行升级动作
     */
    public BleApiService<String> startOTA(int main, int minor, int test) {
        // Only the tag reaches StartOtaApi; main, minor and test are not used.
        return new StartOtaApi(sTag);
    }

    /**
     * 回复文件数据包信息
     */
    public BleApiService<String> replyAskFileData(int index, byte[][] dataBytes) {
        // index and dataBytes go to OtaFileDataApi as given.
        return new OtaFileDataApi(sTag, index, dataBytes);
    }

    /**
     * 设置状态同步
     */
    public BleApiService<String> setStateSynchronization() {
        return new StateSynchronizationApi(sTag);
    }

    /**
     * 创建状态同步监听接口
     */
    public BleListenerService<String> createStateSynchronizationListener() {
        return new StateSynchronizationListener();
    }

    /**
     * Both normal-ack methods return null whatever arguments they receive.
     */
    public BleApiService<String> replyNormalAck(int tag, int status) {
        return null;
    }

    public BleApiService<String> setNormalAck(int status) {
        return null;
    }

    /**
     * 请求获取固件版本SN码
     */
    public BleApiService<String> reqSNCode() {
        // Like the other factories, it reads sTag without changing it; only getInstance raises it.
        return new SNCodeApi(sTag);
    }
}
