package com.obteto.util.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Device events passed on to the main thread by HandlerImp.
 */
public interface BleDeviceStatusCallback {
    /**
     * 接收到传感器传回的数据
     *
     * @param characteristic 已接收的扫描结果，该扫描结果包含所接收到的{@link BluetoothGattCharacteristic}
     */
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

    /**
     * 特征已写入(真正写入了，不是写入到队列)
     *
     * @param characteristic 写入的特征
     * @param status         写入成功与失败
     */
    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

    /**
     * 重连设备
     */
    void reConnectDevice();


    /**
     * 设备连接状态改变
     *
     * @param state 连接的状态
     * @param gatt  保持连接后获取的gatt
     */

    void onConnectionStateChange(int state, BluetoothGatt gatt);


    /**
     * 已经支持了哪些服务
     *
     * @param state 连接的状态
     * @param gatt  保持连接后获取的gatt
     */

    void onServicesDiscovered(int state, BluetoothGatt gatt);


    /**
     * 设置的Descriptor
     */

    void onDescriptorWrite(int state);


}
