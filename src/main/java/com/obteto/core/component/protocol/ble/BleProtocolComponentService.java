package com.obteto.core.component.protocol.ble;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 连接流程
 *      1、startSearchDevice
 *      2、reqDeviceMacByName()
 *      3、connectDevice()
 *      4、onBleInitialization()
 *      5、getHistoryRun, getHistoryHeartRate
 * </pre>
 */
@Component("com.obteto.protocol.ble.BleProtocolComponent")
@Layer("Protocol")
public interface BleProtocolComponentService extends BleProtocolProxyService {

    /**
     * Reported version of this contract, kept apart from the one in the blocking service.
     */
    String VERSION_NAME = "1.0.0";

    /**
     * 普通OTA模式，使用chaos库
     */
    int OTA_TYPE_NORMAL = 1;

    /**
     * nordic dfu模式
     */
    int OTA_TYPE_DFU = 2;

    /**
     * Ambiq OTA模式
     */
    int OTA_TYPE_AMBIQ = 3;

    /**
     * NEW DFU模式
     */
    int OTA_TYPE_NEW_DFU = 4;

    /**
     * C001 OTA模式
     */
    int OTA_TYPE_C001 = 5;

    /**
     * Ambiq OTA模式    不验证包安全
     */
    int OTA_TYPE_AMBIQ_2 = 6;

    /**
     * 空OTA模式，一般是用于APP本身
     */
    int OTA_TYPE_NULL = 7;

    /**
     * Every OTA type from 1 to 7; getOTAType must return one of these.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OTA_TYPE_NORMAL, OTA_TYPE_DFU, OTA_TYPE_AMBIQ, OTA_TYPE_NEW_DFU, OTA_TYPE_C001, OTA_TYPE_AMBIQ_2, OTA_TYPE_NULL})
    public @interface OTAType {

    }

    /**
     * 普通协议
     */
    int PROTOCOL_C001 = 1;

    /**
     * Ambiq平台协议
     */
    int PROTOCOL_C007 = 2;

    /**
     * Only two protocol families are declared; the blocking service reuses this annotation for its
     * own getProtocolType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PROTOCOL_C001, PROTOCOL_C007})
    public @interface ProtocolType {

    }


    /**
     * OTA模式
     *
     * @return {@link OTAType}
     */
    @OTAType
    int getOTAType();

    /**
     * 获取协议类型
     *
     * @return {@link ProtocolType}
     */
    @ProtocolType
    int getProtocolType();

    /**
     * 获取协议代理服务
     */
    BleProtocolProxyService getBleProtocolProxyService();

    /**
     * 当前设备是否授权
     *
     * @return true 表示已授权
     */
    boolean isAuthorized();

    /**
     * 开始扫描设备
     */
    Observable<String> startSearchDevice();

    /**
     * 根据蓝牙设备名字获取设备的MAC
     *
     * @param name @Nullable 可为null，最终会通过当前绑定的名字去请求Mac地址
     * @return @A-格式的MAC地址
     */
    Single<String> reqDeviceMacByName(@Nullable String name);

    /**
     * 根据蓝牙设备名字去连接设备
     *
     * @param mac A-格式的MAC地址
     * @return 已连接的设备
     */
    Single<String> connectDevice(String mac);

    /**
     * 蓝牙初始化完成后
     */
    void onBleInitialization();

    /**
     * 开始OTA升级
     *
     * @param firmwarePath 固件的本地路径
     */
    Observable<UpdateProcessModel> updateFirmware(String firmwarePath);

    /**
     * 开始OTA升级
     *
     * @param url 固件的远程下载路径
     */
    Observable<UpdateProcessModel> updateFirmwareWithDownload(String url);

    /**
     * 获取设备最大刻度 例如EIP700 最大刻度为20
     */
    int getSmallCount();

    /**
     * 获取设备表盘类型,默认0
     * 0未知，1上海道本；2计米；3法国小钢炮 ； 4小羊驼；5德国狼 ； 6 自由风格; 7 木星表盘 ;8拉菲表
     */
    int dialNumber();

    /**
     * 获取设备当前表盘对应的背景图片Url,下载到本地显示大图，大图和小图的底图不同
     *
     * @return 图片Url
     */
    String watchPicture();

    /**
     * 获取ota升级需要的设备Mac地址
     */
    String getDeviceNumber();

    /**
     * 获取ota升级需要的设备Mac地址（新）
     */
    String getDeviceNumberNew();

    /**
     * 离线拍照落地空间存储文件夹名称
     */
    String getDeviceName();

    /**
     * C007、 返回NFC的设备ID
     *
     * @return
     */
    String getSNCode();

    /**
     * 获取被动升级参数
     */
    boolean getOTAPassive(String otaType);

    /**
     * 添加认证状态改变监听器
     */
    void addDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener);

    /**
     * 移除认证状态改变监听器
     */
    void removeDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener);

    /**
     * 设置被动升级参数
     */
    void putOTAPassive(String otaType, boolean switch2);

    /**
     * 是否包含血压校准
     *
     * @return 当前设备是否可以校准血压
     */
    boolean haveBloodPressureCalibration();

    /**
     * Capability flag for heart rate; the flags below report device features and each returns true
     * when the feature is present.
     */
    boolean heartRate();

    /**
     * 压力指数
     */
    boolean pressureIndex();

    /**
     * Capability flag for blood pressure.
     */
    boolean bloodPressure();

    /**
     * Capability flag for body temperature.
     */
    boolean bodyTemp();

    /**
     * Capability flag for environment temperature.
     */
    boolean environmentTemp();

    /**
     * Capability flag for air pressure.
     */
    boolean airPressure();

    /**
     * Capability flag for vitality.
     */
    boolean vitality();

    /**
     * Capability flag for the metric unit setting.
     */
    boolean metricUnit();

    /**
     * 24小时和12小时制切换
     */
    boolean timeUnit();

    /**
     * 温度显示单位 C-摄氏度、F-华氏度
     */
    boolean temperatureUnit();

    /**
     * Capability flag separate from messageDetail and haveMessageDetails; the three are not
     * interchangeable.
     */
    boolean messageDetail2();

    /**
     * 性别，身高，体重，步幅
     */
    boolean userInfo();

    /**
     * 三轴震动时间和固件睡眠时间设置
     */
    boolean sleepFirmware();

    /**
     * 睡眠时间设置（序日本 U05设置24:00分有问题 所以单独做了一个接口）
     */
    boolean sleepNewFirmware();

    /**
     * 三轴震动时间
     */
    boolean shockLevel();

    /**
     * 消息免打扰时间
     */
    boolean sleepApp();

    /**
     * 升腕亮屏
     */
    boolean raiseLight();

    /**
     * 升腕到只显示手表时间，不显示其它功能，如表盘计步等不显示
     *
     * @return
     */
    boolean haveWatchMode();

    /**
     * 是否需要显示新的报警方式
     *
     * @return
     */
    boolean newAlarm();

    /**
     * Kept apart from newAlarm; both exist and may differ for one device.
     */
    boolean haveNewAlarm();

    /**
     * Capability flag for run settings; the new-protocol form is runNewSetting.
     */
    boolean runSetting();

    /**
     * Capability flag for climb settings; the new-protocol form is climbNewSetting.
     */
    boolean climbSetting();

    /**
     * Capability flag for swim settings; the new-protocol form is swimNewSetting.
     */
    boolean swimSetting();

    /**
     * Kept apart from heartRate; both are declared and neither is defined in terms of the other.
     */
    boolean haveHeartRate();

    /**
     * Capability flag for UV measuring, kept apart from haveUV.
     */
    boolean uvMeasure();

    /**
     * Capability flag for the watch language setting.
     */
    boolean watchLanguage();

    /**
     * 表盘显示年月日样式
     */
    boolean haveSunRiseDown();

    /**
     * Kept apart from haveSunRiseDown, which is documented as a date style on the dial.
     */
    boolean sunRiseSunDown();

    /**
     * 支持消息详情2.0
     */
    boolean haveMessageDetails();

    /**
     * 是否有心率提醒之类的
     *
     * @return
     */
    boolean haveWatchbandWarn();

    /**
     * 语言和时间制
     *
     * @return
     */
    boolean haveLanguageAndTime();

    /**
     * 二层界面
     *
     * @return
     */
    boolean haveSecondHand();

    /**
     * 交互式表盘
     *
     * @return
     */
    boolean havePointer();

    /**
     * UV
     *
     * @return
     */
    boolean haveUV();

    /**
     * 天气
     *
     * @return
     */
    boolean haveWeather();

    /**
     * 新的系统设置
     *
     * @return
     */
    boolean haveSystemSetting();

    /**
     * 是否显示跑步2.0的开关
     *
     * @return
     */
    boolean runNewSetting();

    /**
     * 海拔校正
     *
     * @return
     */
    boolean haveAltitudeCalibration();

    /**
     * 是否有计米样式
     *
     * @return
     */
    boolean weatherSetting();

    /**
     * 收穿样式
     *
     * @return
     */
    boolean nfcCard();

    /**
     * 指针的长短以及颜色
     *
     * @return
     */
    int pointerNumber();

    /**
     * 经纬度的设置
     *
     * @return
     */
    boolean latitudeSetting();

    /**
     * Decides whether reqSleepDataForWatch applies to the connected device.
     */
    boolean haveSleepDataForWatch();

    /**
     * 算法设置
     *
     * @return
     */
    boolean algorithmSetting();

    /**
     * 菜单消息详情
     *
     * @return
     */
    boolean messageDetail();

    /**
     * 是否是绿色模式or省电模式
     *
     * @return
     */
    boolean savePowerMode();

    /**
     * 绿色模式
     *
     * @return
     */
    boolean greenMode();

    /**
     * 海拔
     *
     * @return
     */
    boolean altitude();

    /**
     * 音乐控制
     *
     * @return
     */
    boolean musicControl();

    /**
     * 区系
     *
     * @return
     */
    boolean juristicSetting();

    /**
     * 气压和海拔开关
     *
     * @return
     */
    boolean locationSetting();

    /**
     * 爬梯新协议
     *
     * @return
     */
    boolean climbNewSetting();

    /**
     * 游泳新协议
     *
     * @return
     */
    boolean swimNewSetting();

    /**
     * 抬腕和减震
     *
     * @return
     */
    boolean shakeRefuse();

    /**
     * 地磁
     *
     * @return
     */
    boolean geomagnetic();
}
