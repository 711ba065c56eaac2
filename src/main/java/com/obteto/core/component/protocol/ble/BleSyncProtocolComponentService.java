package com.obteto.core.component.protocol.ble;

import androidx.annotation.Nullable;

import com.obteto.core.Result;
import com.obteto.core.component.util.ble.BleScanCallBack;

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
public interface BleSyncProtocolComponentService extends BleSyncProtocolService {

    /**
     * Version of the blocking contract, kept apart from the reactive one.
     */
    String VERSION_NAME = "1.0.0";

    /**
     * 获取协议类型
     *
     * @return {@link com.obteto.core.component.protocol.ble.BleProtocolComponentService.ProtocolType}
     */
    @BleProtocolComponentService.ProtocolType
    int getProtocolType();

    /**
     * OTA模式
     *
     * @return {@link com.obteto.core.component.protocol.ble.BleProtocolComponentService.OTAType}
     */
    @BleProtocolComponentService.OTAType
    int getOTAType();

    /**
     * 获取协议代理服务
     */
    BleSyncProtocolService getBleProtocolProxyService();

    /**
     * 当前设备是否授权
     *
     * @return true 表示已授权
     */
    boolean isAuthorized();

    /**
     * Results arrive on the callback; pass the same callback to stopSearchDevice to end the scan.
     */
    void startSearchDevice(BleScanCallBack callBack);

    /**
     * 停止扫描
     * @param callBack
     */
    void stopSearchDevice(BleScanCallBack callBack);

    /**
     * 根据蓝牙设备名字获取设备的MAC
     *
     * @param name @Nullable 可为null，最终会通过当前绑定的名字去请求Mac地址
     * @return @A-格式的MAC地址
     */
    Result<String> reqDeviceMacByName(@Nullable String name);

    /**
     * 根据蓝牙设备名字去连接设备
     *
     * @param mac A-格式的MAC地址
     * @return 已连接的设备
     */
    Result<String> connectDevice(String mac);

    /**
     * 蓝牙初始化完成后
     */
    void onBleInitialization();

    /**
     * 获取设备最大刻度 例如EIP700 最大刻度为20
     */
    int getSmallCount();

    /**
     * 获取ota升级需要的设备Mac地址
     */
    String getDeviceNumber();

    /**
     * 获取设备名称
     */
    String getDeviceName();

    /**
     * 获取SNcode
     */
    String getSNCode();

    /**
     * 添加认证状态改变监听器
     */
    void addDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener);

    /**
     * 移除认证状态改变监听器
     */
    void removeDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener);


    /**
     * These capability flags match the ones of the same name in the reactive service.
     */
    boolean haveHeartRate();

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
     * UV
     * @return
     */
    boolean haveUV();
}
