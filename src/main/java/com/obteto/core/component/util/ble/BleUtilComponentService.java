/*
 * Component contract registered under the Utils layer, covering the whole BLE lifecycle: switch
 * the adapter on or off, set the channels, scan, connect to a MAC, write and listen, then
 * disconnect. doWrite and addBleListener each return a DataAvailableListener whose onCancel
 * removes that registration. State listeners can be passed to connectDevice or added and removed
 * separately. The firmware number and device name are stored with the put methods and read back
 * with the get methods.
 */
package com.obteto.core.component.util.ble;

import com.obteto.core.component.ComponentService;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

/**
 * BLE transport: scan, connect, queued writes, listeners and the bound device's cached data.
 */
@Component("com.obteto.util.bluetooth.BleUtilComponent")
@Layer("Utils")
public interface BleUtilComponentService extends ComponentService {

    String VERSION_NAME = "1.0.0";

    boolean isBleEnable();

    boolean setBleEnable(boolean enable);

    void setBleChannel(String mainChannel, String[] writeChannel, String notifyChannel);

    void startSearchDevice(BleScanCallBack bleScanCallBack);

    void endSearchDevice(BleScanCallBack bleScanCallBack);

    DataAvailableListener doWrite(String channel, BleWriteListener bleWriteListener);

    DataAvailableListener addBleListener(BleListener bleListener);

    void connectDevice(String mac, BleStateChangeListener bleStateChangeListener);

    void disconnectDevice();

    void clearConnect();

    void disconnectDeviceNoClear();

    boolean isConnected();

    String getDeviceMessage();

    void putFirmwareNumber(String number);

    String getFirmwareNumber();

    String getDeviceName();

    void putDeviceName(String deviceName);

    String getDeviceMac();

    void addBleStateChangeListener(BleStateChangeListener bleStateChangeListener);

    void removeBleStateChangeListener(BleStateChangeListener bleStateChangeListener);
}
