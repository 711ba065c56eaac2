/*
 * BLE component of the kernel, backed by BleService. onInstall binds the service; once it
 * connects, the service's BleHelper is taken from its LocalBinder, the BLE protocol component is
 * told BLE is ready, and a reconnect is started. Every BLE call first checks that helper, so
 * before the service connects or after uninstall these calls do nothing or return false or null.
 * Device details are read and written through DeviceMessage, which does not need the helper.
 */
package com.obteto.util.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.util.ble.BaseBleUtilComponent;
import com.obteto.core.component.util.ble.BleListener;
import com.obteto.core.component.util.ble.BleScanCallBack;
import com.obteto.core.component.util.ble.BleStateChangeListener;
import com.obteto.core.component.util.ble.BleWriteListener;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.core.util.LogUtils;

public class BleUtilComponent extends BaseBleUtilComponent {
    private BleHelper mBleHelper;
    private Context mContext;
    private ServiceConnection mServiceConnection;

    @Override
    public boolean isBleEnable() {

        // Returns false both when BLE is off and when the service is not bound.
        return mBleHelper != null && mBleHelper.isBleEnabled();
    }

    @Override
    public boolean setBleEnable(boolean isEnable) {
        return mBleHelper != null && mBleHelper.setBleEnable(isEnable);
    }

    @Override
    public void setBleChannel(String mainChannel, String[] writeChannel, String notifyChannel) {

        if (mBleHelper == null) {
            return;
        }

    }

    @Override
    public void startSearchDevice(BleScanCallBack bleScanCallBack) {
        if (mBleHelper == null) {
            return;
        }
        mBleHelper.scanBLeDevice(true, bleScanCallBack);
    }

    @Override
    public void endSearchDevice(BleScanCallBack bleScanCallBack) {

        if (mBleHelper == null) {
            return;
        }
        // Stops the scan; the callback argument is not passed on.
        mBleHelper.scanBLeDevice(false, null);
    }

    @Override
    public DataAvailableListener doWrite(String values, BleWriteListener bleWriteActionListener) {
        // Returns null and writes nothing when the service is not bound or no device is connected,
        // so callers must handle a null listener.
        if (mBleHelper == null||!mBleHelper.isConnected()) {
            return null;
        }
        return mBleHelper.toWriteAction(values, bleWriteActionListener);
    }

    @Override
    public DataAvailableListener addBleListener(BleListener bleListener) {
        if (mBleHelper == null) {
            return null;
        }

        return mBleHelper.addBleListener(bleListener);
    }

    @Override
    public void connectDevice(String address, BleStateChangeListener connectDeviceListener) {

        if (mBleHelper == null) {
            return;
        }
        mBleHelper.connectDevice(address, connectDeviceListener);
    }

    @Override
    public void disconnectDevice() {

        if (mBleHelper == null) {
            LogUtils.e("BleUtilComponent", "mBleHelper=null");
            return;
        }

        mBleHelper.disConnect();
    }

    @Override
    public void clearConnect() {

        if (mBleHelper == null) {
            return;
        }
        mBleHelper.clearConnect();
    }

    @Override
    public void disconnectDeviceNoClear() {
        if (mBleHelper == null) {
            return;
        }
        mBleHelper.clearGatt();
    }

    @Override
    public boolean isConnected() {
        if (mBleHelper == null) {
            return false;
        }
        return mBleHelper.isConnected();
    }

    @Override
    public String getDeviceMessage() {
        // Reads the stored device info directly, so this works even while the service is unbound.
        return DeviceMessage.getInstance().getDeviceMessage();
    }

    @Override
    public void putFirmwareNumber(String number) {

        DeviceMessage.getInstance().putFirmwareNumber(number);

    }

    @Override
    public String getFirmwareNumber() {

        return DeviceMessage.getInstance().getFirmwareNumber();
    }

    @Override
    public String getDeviceName() {
        return DeviceMessage.getInstance().getDeviceName();
    }

    @Override
    public void putDeviceName(String deviceName) {
        DeviceMessage.getInstance().putDeviceName(deviceName);
    }

    @Override
    public String getDeviceMac() {
        return DeviceMessage.getInstance().getDeviceMac();
    }

    @Override
    public void addBleStateChangeListener(BleStateChangeListener bleStateChangeListener) {

        if (mBleHelper == null) {
            return;
        }

        mBleHelper.addBleStateChangeListener(bleStateChangeListener);
    }

    @Override
    public void removeBleStateChangeListener(BleStateChangeListener bleStateChangeListener) {

        if (mBleHelper == null) {
            return;
        }
        mBleHelper.removeBleStateChangeListener(bleStateChangeListener);
    }

    @Override
    public void allInstall(Context context) {

    }

    @Override
    public void onInstall(Context context) {

        // Must come first: DeviceMessage builds its preferences from this context on its first
        // getInstance.
        DeviceMessage.attackBaseContent(context);

        mContext = context;
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

                // A binder of any other type is ignored, and the helper stays null.
                if (iBinder instanceof BleService.LocalBinder) {
                    // The helper is set before the protocol notice and the reconnect, so BLE calls
                    // made from then on get past the null checks.
                    mBleHelper = ((BleService.LocalBinder) iBinder).getHelper();

                    KernelHelper.getInstance().getBleProtocolComponentService().onBleInitialization();

                    mBleHelper.reConnectDevice();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Android calls this only when the service is lost unexpectedly; from then on
                // every BLE method falls back to its no-op result.
                mBleHelper = null;

            }
        };

        // Binding is asynchronous, and BIND_AUTO_CREATE starts the service if it is not running;
        // the helper stays null until onServiceConnected runs.
        context.bindService(new Intent(context, BleService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void onUninstall(Context context) {

        // Needs the connection made in onInstall.
        context.unbindService(mServiceConnection);
        // Cleared here because onServiceDisconnected is not called for a deliberate unbind.
        mBleHelper = null;

    }

    @Override
    public String getVersion() {
        // Fixed version string of this component.
        return "1.0.0";
    }
}
