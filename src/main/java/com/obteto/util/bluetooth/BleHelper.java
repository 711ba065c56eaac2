/*
 * Manages one BLE link on Android. It scans for devices whose advertisement carries a marker,
 * connects over GATT, reconnects to a cached MAC, and queues characteristic writes and their
 * replies. GATT callbacks arrive on a binder thread and are packed into Message objects for
 * mHandlerImp, which runs on the BleSchedulers looper; the BleDeviceStatusCallback overrides at
 * the end act on the same arguments. A connection counts as up only once service discovery
 * succeeds, and that is when the device is cached in DeviceMessage for later reconnects. Writes
 * run one at a time from mActionQueue, and replies fan out to every registered
 * DataAvailableListener.
 */
package com.obteto.util.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obteto.core.component.util.ble.BleListener;
import com.obteto.core.component.util.ble.BleScanCallBack;
import com.obteto.core.component.util.ble.BleStateChangeListener;
import com.obteto.core.component.util.ble.BleWriteListener;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.ble.BleSchedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能:
 * 1:扫描蓝牙设备
 * 2:连接蓝牙设备
 * 3:特征写入,监听返回数据，响应特征通道监听
 */
public class BleHelper implements BleDeviceStatusCallback {
    private static final int SCAN_PERIOD = 12000;
    private static final int SCAN_END = 18000;       //扫描结束时间 18s
    private static final String TAG = "BleHelper";

    private Context mContext;
    private BleScanCallBack mBleScanCallBack;

    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mTargetBleDevice;

    /**
     * Scan results keyed by device address, holding each device's raw scan record. It is cleared
     * at the start of every scan, and cacheDevice reads the record back for the connected address.
     */
    private BleDeviceHelper mBleDeviceHelper = new BleDeviceHelper();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Pending writes, oldest first. Only the head is ever written; it is removed when a write
     * callback reports success, so a failed write leaves it at the head to be written again.
     */
    private Queue<BleAction> mActionQueue = new LinkedList<>();

    /**
     * Becomes true only when service discovery succeeds, not when the link itself comes up.
     * setConnected skips both the update and the listener calls when the value does not change.
     */
    private boolean mConnected;
    /**
     * Set on every call to connectDevice(String, ...): false for a caller-started connect with a
     * listener, true for the listener-less reconnect path. It is passed to state listeners, and
     * while it is true the device is not re-cached on connect.
     */
    private volatile boolean mReconnectTag = false;

    /**
     * Copy-on-write lists let a listener remove itself while onCharacteristicWrite or
     * onCharacteristicChanged is iterating, without a ConcurrentModificationException.
     */
    private volatile List<DataAvailableListener> mDataAvailableListeners = new CopyOnWriteArrayList<>();
    private volatile List<BleStateChangeListener> mBleStateChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Runs on the BleSchedulers looper. The GATT messages, scan-stop and reconnect runnables and
     * delayed writes all go through it, so their work is serialised on one thread.
     */
    private HandlerImp mHandlerImp;


    /**
     * 初始化设置
     *
     * @param context 上下文
     */
    public BleHelper(Context context) {
        mContext = context;
        // Built before initBle and reConnectDevice because both the receiver and the reconnect
        // loop post to it. The adapter must exist before reConnectDevice runs, since that method
        // reads it through isBleEnabled.
        mHandlerImp = new HandlerImp(BleSchedulers.getLooper(),this);
        initBle();
        registerBleBroadcast();
        // Starts the reconnect loop at once if a MAC is cached from an earlier session; otherwise
        // it returns at the empty-MAC check.
        reConnectDevice();
    }

    /**
     * 添加蓝牙当前连接状态，持久添加
     *
     * @param bleStateChangeListener 状态变更监听
     */
    public void addBleStateChangeListener(BleStateChangeListener bleStateChangeListener) {
        // No duplicate check: each caller-started connect adds its listener again. A listener
        // added twice is called twice per state change.
        mBleStateChangeListeners.add(bleStateChangeListener);
    }

    /**
     * 可以不用移除
     * @param bleStateChangeListener .
     */
    public void removeBleStateChangeListener(BleStateChangeListener bleStateChangeListener) {
        mBleStateChangeListeners.remove(bleStateChangeListener);
    }

    public void setConnected(boolean connected) {
        // Filters out repeated values, so several paths can report "disconnected" in a row
        // (clearGatt, the connecting state, a failed discovery) and listeners still hear it only
        // once.
        if (mConnected == connected) {
            return;
        }
        mConnected = connected;
        // Only a caller-started connect stores the device. A reconnect already works from the
        // stored MAC, so its cache is left untouched.
        if(connected && !mReconnectTag) {
            cacheDevice();
        }
        for (BleStateChangeListener listener : mBleStateChangeListeners) {
            if (listener != null) {
                listener.onStateChange(connected, mReconnectTag);
            }
        }
    }

    /**
     * 添加数据返回监听
     */
    private synchronized void addOnDataAvailableListener(DataAvailableListener dataAvailableListener) {
        this.mDataAvailableListeners.add(dataAvailableListener);
        LogUtils.d("addOnDataAvailableListener");
    }

    /**
     * @param dataAvailableListener 有结束时候移除监听
     * @return .
     */
    private synchronized boolean removeOnDataAvailableListener(DataAvailableListener dataAvailableListener) {
        LogUtils.d("removeOnDataAvailableListener");
        return this.mDataAvailableListeners.remove(dataAvailableListener);
    }

    /**
     * 获取蓝牙适配器
     */
    private void initBle() {
        // If the system returns no BluetoothManager, mBluetoothAdapter stays null. isHasBle then
        // reports false and isBleEnabled guards the calls that use the adapter.
        BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * 注册蓝牙连接状态
     */
    private void registerBleBroadcast() {
        // One receiver is registered under four filters, so onReceive must branch on the action.
        // Nothing in this class unregisters it.
        IntentFilter bleAdapterIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter bleConnectIntentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter bleDisConnectIntentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        IntentFilter bondStateFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        mContext.registerReceiver(mBleReceiver, bleAdapterIntentFilter);
        mContext.registerReceiver(mBleReceiver, bleConnectIntentFilter);
        mContext.registerReceiver(mBleReceiver, bleDisConnectIntentFilter);

        mContext.registerReceiver(mBleReceiver, bondStateFilter);

    }

    /**
     * 蓝牙状态监听
     */
    private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.f(TAG,"BroadcastReceiver:: onReceive" + intent.getAction());
            // A broadcast arriving with no action would make this switch on a null String throw.
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    LogUtils.f(TAG, "蓝牙状态改变：ACL断开连接");
                    mHandlerImp.sendEmptyMessageDelayed(8195, 2000);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // If EXTRA_STATE is missing, the value 0 is read, which lands in the case 0
                    // branch below.
                    int bleAdapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

                    switch (bleAdapterState) {
                        case BluetoothAdapter.STATE_ON:
                            // There is no break here, so STATE_ON runs the case 0 branch as well.
                            // Both post the same delayed message.
                            LogUtils.f(TAG, "蓝牙状态改变：已打开");
                            // 蓝牙打开后同样尝试重连
                        case 0:
                            LogUtils.f(TAG, "蓝牙状态改变：断开连接");
                            mHandlerImp.sendEmptyMessageDelayed(8195, 2000);
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtils.f(TAG, "蓝牙状态改变：关闭蓝牙");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogUtils.f(TAG, "蓝牙状态改变：正在打开");
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // Bond changes are only logged and do not change connection state.
                    switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0)) {
                        case BluetoothDevice.BOND_BONDING:
                            LogUtils.d("LogUtils", "配对中");
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            LogUtils.d("LogUtils", "配对成功");
                            break;
                        case BluetoothDevice.BOND_NONE:
                            LogUtils.d("LogUtils", "配对失败");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * GATT 回调，转交 mHandlerImp 处理
     */
    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.w("Connect", "onConnectionStateChange::" + status + "  or " + newState);
            // The status goes in arg1, newState in arg2 and the gatt in obj. The handler therefore
            // receives everything it needs without touching this callback's thread.
            mHandlerImp.sendMessage(Message.obtain(mHandlerImp, 1, status, newState, gatt));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.w("Connect", "onServicesDiscovered::" + status);
            // arg1 is always 0 here; the discovery status goes in arg2.
            mHandlerImp.sendMessage(Message.obtain(mHandlerImp, 2, 0, status, gatt));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The characteristic is rebuilt with a cloned value so that later updates to the
            // stack's characteristic object cannot change the bytes the handler reads.
            BluetoothGattCharacteristic newCharacteristic = new BluetoothGattCharacteristic(characteristic.getUuid(),
                    characteristic.getProperties(), characteristic.getPermissions());
            newCharacteristic.setValue(characteristic.getValue().clone());

            Message message = new Message();
            message.what = 3;

            message.arg1 = 0;
            message.arg2 = status;
            message.obj = newCharacteristic;

            mHandlerImp.sendMessage(message);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The copy is made for the same reason as in onCharacteristicWrite. A burst of
            // notifications otherwise risks the handler seeing only the latest bytes.
            BluetoothGattCharacteristic newCharacteristic = new BluetoothGattCharacteristic(characteristic.getUuid(),
                    characteristic.getProperties(), characteristic.getPermissions());
            newCharacteristic.setValue(characteristic.getValue().clone());

            Message message = new Message();
            message.what = 4;

            message.arg1 = 0;
            message.arg2 = 0;
            message.obj = newCharacteristic;

            mHandlerImp.sendMessage(message);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The status is boxed into obj, not placed in arg1 or arg2 as in the other callbacks.
            mHandlerImp.sendMessage(Message.obtain(mHandlerImp, 5, status));

            Log.i(TAG, "onDescriptorWrite: status="+status+",getCharacteristic"+descriptor.getCharacteristic().getUuid()+",getUuid:"+descriptor.getUuid());
        }
    };

    /**
     * 设备重连机制
     */
    private Runnable mReConnectRunnable = new Runnable() {
        @Override
        public void run() {
            reConnectDevice();
        }
    };

    /**
     * 尝试重连缓存的设备，并按重连间隔再次尝试
     */
    @Override
    public void reConnectDevice() {

        LogUtils.f(TAG,"重连机制：开始尝试重连");

        // The loop stops when no MAC is cached, Bluetooth is off or the device is connected.
        // Otherwise it reposts itself below, so these three checks are the only way it ends.
        if (TextUtils.isEmpty(DeviceMessage.getInstance().getDeviceMac())) {
            LogUtils.f(TAG,"重连机制：取消重连机制，原因：设备mac缓存为空");
            return;
        }

        if (!isBleEnabled()) {
            LogUtils.f(TAG,"重连机制：取消重连机制，原因：蓝牙已关闭");
            return;
        }

        if (isConnected()) {
            LogUtils.f(TAG,"重连机制：取消重连机制，原因：设备已连接");
            return;
        }

        LogUtils.f(TAG,"重连机制：重连次数：" + BleReConnectHelper.getReconnectCount());

        // Set here as well as inside connectDevice(BluetoothDevice), so the target matches the
        // cached MAC even before the connect call runs.
        mTargetBleDevice = mBluetoothAdapter.getRemoteDevice(DeviceMessage.getInstance().getDeviceMac());
        BleReConnectHelper.addReCount();
        BleReConnectHelper.setReconnect(true);
        // A null listener selects the reconnect path in connectDevice: mReconnectTag becomes true
        // and the cached MAC is kept.
        connectDevice(DeviceMessage.getInstance().getDeviceMac(), null);

        // Removing the pending runnable first keeps at most one copy queued. This holds even when
        // reConnectDevice is called both directly and from the runnable.
        mHandlerImp.removeCallbacks(mReConnectRunnable);

        mHandlerImp.postDelayed(mReConnectRunnable, BleReConnectHelper.getReconnectTime());
    }

    /**
     * 扫描回调：只保留广播数据带 "50" 标识的设备或 DFU 设备
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The marker test below reads fixed offsets after the first "FF" in this string. For
            // example, if "FF" is at index 10 and the string is longer than 60, chars 16 to 17 are
            // compared with "50", then chars 12 to 13. If "FF" is absent, indexOf gives -1 and
            // chars 5 to 6 and then 1 to 2 are checked instead.
            String getScanRecord = ByteToString.byteToString(scanRecord);
            boolean isPront = false;
            int targetIndex = getScanRecord.indexOf("FF");
            int length = getScanRecord.length();
            if (length > 60 && targetIndex + 8 <= length) {
                String greaterThan60 = getScanRecord.substring(targetIndex + 6, targetIndex + 8);
                if ("50".equals(greaterThan60)) {
                    isPront = true;
                } else {
                    if ("50".equals(getScanRecord.substring(targetIndex + 2, targetIndex + 4))) {
                        isPront = true;
                    }
                }
            }
            boolean isDfu = false;
            if (device != null) {
                // A device named "DfuTarg" passes without the marker, so it can be listed during a
                // scan.
                if ((TextUtils.equals(device.getName(), "DfuTarg"))) {
                    isDfu = true;
                }
            }

            if (!isPront && !isDfu) {
                return;
            }
            // Each address is reported to the scan callback only once per scan. Its raw scan
            // record is kept for cacheDevice.
            if (!mBleDeviceHelper.isHasDevice(device)) {
                mBleDeviceHelper.putBleDevice(device.getAddress(), scanRecord);
                if (mBleScanCallBack != null) {
                    mBleScanCallBack.onBleScanNew(device.getName(), device.getAddress(), rssi);
                }
            }
        }
    };

    private Runnable mStopScanRunnable = new Runnable() {
        @Override
        public void run() {
            // The same API check as scanBLeDevice. Below it, nothing is stopped or reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                if (mBleScanCallBack != null) {
                    mBleScanCallBack.onBleScanEnd();
                    // Nulling the callback makes onBleScanEnd fire once per scan, even if a manual
                    // stop and the timed stop both run.
                    mBleScanCallBack = null;
                }
            }
        }
    };

    /**
     * 蓝牙设备扫描
     */
    public void scanBLeDevice(final boolean enable, BleScanCallBack bleScanCallBack) {
        // Below API 18 the call does nothing, and no end callback ever fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (enable) {
                //开始扫描时清空缓存的设备
                mBleDeviceHelper.clearMap();

                mBleScanCallBack = bleScanCallBack;

                LogUtils.f("开始扫描蓝牙设备");
                mBluetoothAdapter.startLeScan(mLeScanCallback);
                // Restarting a scan cancels the previous timer, so the stop comes SCAN_END ms
                // after the latest start.
                mHandlerImp.removeCallbacks(mStopScanRunnable);
                mHandlerImp.postDelayed(mStopScanRunnable, SCAN_END);
            } else {
                mHandlerImp.removeCallbacks(mStopScanRunnable);
                LogUtils.f("结束扫描蓝牙设备");
                // The stop is posted, not run here, so it runs on the handler thread like the
                // timed stop.
                mHandlerImp.post(mStopScanRunnable);
            }
        }
    }

    /**
     * 连接蓝牙设备
     *
     * @param address 设备mac
     */
    public synchronized void connectDevice(String address, BleStateChangeListener connectDeviceListener) {
        // A listener marks a caller-started connect. It registers the listener, wipes the cached
        // device and clears the reconnect flag in BleReConnectHelper.
        if (connectDeviceListener != null) {
            mReconnectTag = false;
            addBleStateChangeListener(connectDeviceListener);
            LogUtils.f(TAG, "蓝牙设备缓存：开始连接设备，清除设备缓存");
            DeviceMessage.getInstance().clear();
            BleReConnectHelper.setReconnect(false);
        } else {
            mReconnectTag = true;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Closes any previous GATT, drops queued writes and reports disconnected before the new
        // attempt. That way only one GATT client is live at a time.
        clearGatt();

        if (device == null) {
            setConnected(false);
        } else {
            connectDevice(device);
        }
    }

    /**
     * @param device 设备
     */
    private synchronized void connectDevice(BluetoothDevice device) {
        if (device != null) {
            mTargetBleDevice = device;
            connectDevice();
        }
    }

    private Runnable mConnectDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            connectDevice();
        }
    };

    /**
     * 连接设备
     */
    private synchronized void connectDevice() {
        // The autoConnect argument is false, so this is a direct attempt. A timeout or drop comes
        // back through onConnectionStateChange.
        mBluetoothGatt = new BleConnectionCompat(mContext).connectGatt(mTargetBleDevice, false, mBluetoothGattCallback);
    }

    /**
     * 断开连接 设备
     */
    public void disConnect() {
        LogUtils.e("BleHelper","disConnect 01");
        // The cached device is wiped only when a link was up, so the reconnect loop has no MAC to
        // use after a manual disconnect. clearGatt runs in either case.
        if(mConnected) {
            LogUtils.e("BleHelper","disConnect 02");
            LogUtils.f(TAG, "蓝牙设备缓存：主动断开连接，清除设备缓存");
            DeviceMessage.getInstance().clear();
        }
        clearGatt();
    }

    public void clearConnect() {
        // Only the cached device is wiped; any current GATT link is left open.
        DeviceMessage.getInstance().clear();
    }

    /**
     * Shared by disConnect and every connect attempt. The reconnect counter is reset only when a
     * GATT existed.
     */
    void clearGatt() {
        LogUtils.e("BleHelper","disConnect 03");
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.close();
                mBluetoothGatt.disconnect();
                BleReConnectHelper.clearReCount();
                LogUtils.e("BleHelper","disConnect 04");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Queued writes are dropped with no callback. Their DataAvailableListeners stay registered
        // until they cancel.
        mActionQueue.clear();
        setConnected(false);
    }

    boolean isConnected() {
        return mConnected;
    }

    private void setDiscoverService(final BluetoothGatt bluetoothGatt){
        // Discovery waits 600 ms after the link comes up. It is skipped when getBondState()
        // reports 0, in which case mConnected stays false.
        mHandlerImp.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(bluetoothGatt.getDevice().getBondState() == 0){
                    return;
                }
                bluetoothGatt.discoverServices();
            }
        }, 600);
    }

    @Override
    public void onDescriptorWrite(int status) {
        if(!mActionQueue.isEmpty()) {
            bleWriteCharacteristic(mActionQueue.element());
        }
    }

    private void cacheDevice() {
        LogUtils.d("缓存了手表信息");
        // This reads the scan record stored during the last scan. The cached message is uppercase
        // text of those bytes, keyed to the same address as the MAC and name.
        byte[] deviceFilter = mBleDeviceHelper.getDeviceFilter(mTargetBleDevice.getAddress());
        DeviceMessage.getInstance().putDeviceMac(mTargetBleDevice.getAddress());
        DeviceMessage.getInstance().putDeviceName(mTargetBleDevice.getName());
        String hexFilter = ByteToString.byteToString(deviceFilter).toUpperCase();
        DeviceMessage.getInstance().putDeviceMessage(hexFilter);
    }

    private void setNotification(BluetoothGattService bluetoothGattService,
                                 String sendCharacteristic, String notifyDescriptor, boolean flag) {
        if (mBluetoothGatt == null) {
            return;
        }
        if (bluetoothGattService == null) {
            return;
        }
        if(TextUtils.isEmpty(sendCharacteristic)) {
            return;
        }
        BluetoothGattCharacteristic bluetoothGattCharac = bluetoothGattService
                .getCharacteristic(UUID.fromString(sendCharacteristic));
        if (bluetoothGattCharac == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharac, flag);
        BluetoothGattDescriptor clientConfig =
                bluetoothGattCharac.getDescriptor(UUID.fromString(notifyDescriptor));
        if (clientConfig == null) {
            return;
        }
        clientConfig.setValue(flag ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE :
                BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        LogUtils.d("setNotification : " + mBluetoothGatt.writeDescriptor(clientConfig));
    }

    /**
     * Both checks are needed: with no adapter this returns false, not dereferencing null.
     */
    public boolean isBleEnabled() {
        return isHasBle() && mBluetoothAdapter.isEnabled();
    }

    public boolean setBleEnable(boolean enable) {
        if(isHasBle()) {
            if (enable) {
                // The adapter's return value is passed through. When there is no adapter, false is
                // returned.
                return mBluetoothAdapter.enable();
            } else {
                return mBluetoothAdapter.disable();
            }
        }
        return false;
    }

    public boolean isHasBle() {
        return mBluetoothAdapter != null;
    }

    public synchronized DataAvailableListener toWriteAction(final String uuid, final BleWriteListener bleWriteListener) {
        // The action takes the payload and all four UUIDs from the write listener. Each UUID
        // string is parsed later when the action reaches the head of the queue.
        BleAction bleAction = new BleAction(bleWriteListener.getBytes(),
                bleWriteListener.getSendBleService(),
                bleWriteListener.getSendCharacteristic(),
                bleWriteListener.getNotifyDescriptor(), bleWriteListener.getCallbackCharacteristic());

        DataAvailableListener dataAvailableListener = new ProtocolDataAvailableListener(bleWriteListener);

        // With Bluetooth off or an empty payload, nothing is queued or registered. The returned
        // listener will never be called.
        if (!isBleEnabled()) {
            return dataAvailableListener;
        }
        if (bleAction.getValues() == null || bleAction.getValues().length < 1) {
            return dataAvailableListener;
        }
        mActionQueue.add(bleAction);
        addOnDataAvailableListener(dataAvailableListener);
        // A size of 1 means no write is in flight, so the head starts now. Otherwise it waits for
        // the write callback of the action ahead of it.
        if (1 == mActionQueue.size()) {
            bleWriteCharacteristic(mActionQueue.element());
        }
        return dataAvailableListener;
    }

    public synchronized DataAvailableListener addBleListener(final BleListener bleListener) {
        // Unlike toWriteAction, nothing is written. The listener sees every write and notification
        // until onCancel removes it.
        DataAvailableListener bleDataListener = new BleDataListener(bleListener);
        addOnDataAvailableListener(bleDataListener);
        return bleDataListener;
    }

    /**
     * One-shot listener for a single queued write. If answer() is true, it completes on the first
     * matching notification from the callback characteristic; otherwise it completes on the first
     * accepted write callback.
     */
    private class ProtocolDataAvailableListener implements DataAvailableListener {
        private BleWriteListener mCorrespondListener;

        public ProtocolDataAvailableListener(BleWriteListener correspondListener) {
            this.mCorrespondListener = correspondListener;
        }

        @Override
        public void onCharacteristicChange(UUID characteristic, byte[] values) {
            if (!mCorrespondListener.answer()) {
                return;
            }
            if (!mCorrespondListener.isCallbackCharacteristic(characteristic)) {
                return;
            }
            if(!mCorrespondListener.callback(values, 468)) {
                return;
            }
            // Removal succeeds only the first time, so a result is delivered once, even if several
            // matching packets arrive.
            if (!removeOnDataAvailableListener(this)) {
                return;
            }

            mHandlerImp.removeCallbacks(mTimeoutRunnable);
            if (mCorrespondListener.success(values)) {
                mCorrespondListener.onSuccess(values);
            } else {
                mCorrespondListener.onFail(values);
            }

        }

        @Override
        public void onCharacteristicWrite(byte[] values, int state) {
            // Write callbacks are ignored when a notification reply is expected, and notifications
            // are ignored when it is not. As a result, each action completes on exactly one of the
            // two paths.
            if (mCorrespondListener.answer()) {
                return;
            }
            if(!mCorrespondListener.callback(values, 467)) {
                return;
            }
            if (!removeOnDataAvailableListener(this)) {
                return;
            }

            mHandlerImp.removeCallbacks(mTimeoutRunnable);
            if (mCorrespondListener.success(values)) {
                mCorrespondListener.onSuccess(values);
            } else {
                mCorrespondListener.onFail(values);
            }
        }

        /**
         * Calls onCancel, which unregisters this listener without calling onSuccess or onFail.
         */
        private Runnable mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                onCancel();
            }
        };

        @Override
        public void onCancel() {
            removeOnDataAvailableListener(this);
        }

    }

    /**
     * Long-lived listener. It stays registered and reports every matching notification and, when
     * answerWriteSuccess() allows, every matching write.
     */
    public class BleDataListener implements DataAvailableListener {
        private BleListener mListener;

        public BleDataListener(BleListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onCharacteristicChange(UUID characteristic, byte[] values) {
            if (!mListener.isCallbackCharacteristic(characteristic)) {
                return;
            }
            if(!mListener.callback(values, 468)) {
                return;
            }
            if (mListener.success(values)) {
                mListener.onSuccess(values);
            } else {
                mListener.onFail(values);
            }
        }

        @Override
        public void onCharacteristicWrite(byte[] values, int state) {
            if(!mListener.answerWriteSuccess()) {
                return;
            }
            if(!mListener.callback(values, 467)) {
                return;
            }
            if (mListener.success(values)) {
                mListener.onSuccess(values);
            } else {
                mListener.onFail(values);
            }
        }

        @Override
        public void onCancel() {
            removeOnDataAvailableListener(this);
        }

    }

    /**
     * When the check returns null, nothing is written here. A dropped action has already advanced
     * the queue, and a deferred one waits for onDescriptorWrite.
     */
    private void bleWriteCharacteristic(BleAction bleAction) {
        BluetoothGattCharacteristic characteristic = checkBleCharacteristicWhenWrite(bleAction);
        if (null == characteristic) {
            return;
        }
        characteristic.setValue(bleAction.getValues());
        mBluetoothGatt.writeCharacteristic(characteristic);
        LogUtils.debug("写入命令：" + ByteToString.byteToStringFormat(bleAction.getValues()));
    }

    /**
     * 回调特征的通知未开启时先写描述符开启通知，此次不写入
     */
    private BluetoothGattCharacteristic checkBleCharacteristicWhenWrite(BleAction bleAction) {
        // A missing service or characteristic drops the head action and goes on with the next, so
        // the queue does not stall on it.
        if (mBluetoothGatt == null) {
            // With no GATT the queue is left unchanged and the head stays unwritten.
            return null;
        }
        BluetoothGattService bluetoothGattService =
                mBluetoothGatt.getService(UUID.fromString(bleAction.getServiceUUID()));
        if (null == bluetoothGattService) {
            mActionQueue.remove();
            if (!mActionQueue.isEmpty()) {
                bleWriteCharacteristic(mActionQueue.element());
            }
            return null;
        }
        BluetoothGattCharacteristic characteristic =
                bluetoothGattService.getCharacteristic(UUID.fromString(bleAction.getCharacteristicUUID()));
        if (characteristic == null) {
            mActionQueue.remove();
            if (!mActionQueue.isEmpty()) {
                bleWriteCharacteristic(mActionQueue.element());
            }
            return null;
        }
        // If the callback characteristic is not in the service, the write goes ahead without
        // touching notifications.
        BluetoothGattCharacteristic characteristicChange =
                bluetoothGattService.getCharacteristic(UUID.fromString(bleAction.getCallbackCharacteristicUUID()));
        if(characteristicChange != null) {
            BluetoothGattDescriptor descriptor = characteristicChange.getDescriptor(UUID.fromString(bleAction.getDescriptorUUID()));
            // While this branch is taken the write is held back. The descriptor write's completion
            // then calls onDescriptorWrite, which writes the same head action.
            if(descriptor != null && descriptor.getValue() != BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {
                mBluetoothGatt.setCharacteristicNotification(characteristicChange, true);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                LogUtils.d("setNotification : " + mBluetoothGatt.writeDescriptor(descriptor));
                return null;
            }
        }
        return characteristic;
    }

    @Override
    public synchronized void onConnectionStateChange(int newState, BluetoothGatt bluetoothGatt) {
        // Connected does not yet mean usable; setConnected(true) waits for a successful
        // onServicesDiscovered.
        if (BluetoothProfile.STATE_CONNECTED == newState) {
            setDiscoverService(bluetoothGatt);
        } else if (BluetoothProfile.STATE_CONNECTING == newState) {
            //连接中
            setConnected(false);
        } else {
            setConnected(false);
            // After a drop on a caller-started connect, a direct retry to mTargetBleDevice is made
            // only when more than one state listener is registered. Reconnect attempts rely on the
            // timed loop instead.
            if(mBleStateChangeListeners.size() > 1 && !mReconnectTag)
                connectDevice();
        }
    }

    @Override
    public synchronized void onServicesDiscovered(int status,BluetoothGatt gatt) {
        // Any non-success status counts as disconnected, so listeners never see true for a link
        // whose services are unknown.
        if (BluetoothGatt.GATT_SUCCESS == status) {
            setConnected(true);
        } else {
            setConnected(false);
        }
    }

    @Override
    public synchronized void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        LogUtils.debug("写入成功: " + ByteToString.byteToStringFormat(characteristic.getValue()));
        LogUtils.f("写入成功： " + ByteToString.byteToStringFormat(characteristic.getValue()));
        // Only a successful write removes the head. On failure the same action stays first and is
        // written again by the post below, with no retry limit.
        if (status == BluetoothGatt.GATT_SUCCESS && mActionQueue.size() > 0) {
            mActionQueue.remove();
        }
        if (mActionQueue.size() > 0) {
            // The next write is posted rather than called inline, so it runs after the listeners
            // below have been told about this write. The queue is checked again in case clearGatt
            // emptied it.
            mHandlerImp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mActionQueue.size() <= 0){
                        return;
                    }
                    bleWriteCharacteristic(mActionQueue.element());
                }
            }, 0);
        }
        if (mDataAvailableListeners != null) {
            // Every registered listener sees every write. Each one filters by its own callback
            // rules, since the queue does not track which listener belongs to which action.
            for (DataAvailableListener listener : mDataAvailableListeners) {
                listener.onCharacteristicWrite(characteristic.getValue(), status);
            }
        }
    }

    @Override
    public synchronized void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        LogUtils.debug("写入返回： " + ByteToString.byteToStringFormat(characteristic.getValue()));
        LogUtils.f("写入返回： " + ByteToString.byteToStringFormat(characteristic.getValue()));
        if (mDataAvailableListeners != null) {
            // Notifications are matched to listeners only by the characteristic UUID and the
            // listeners' own callback checks. A one-shot listener may remove itself during this
            // loop.
            for (DataAvailableListener listener : mDataAvailableListeners) {
                listener.onCharacteristicChange(characteristic.getUuid(), characteristic.getValue());
            }
        }
    }
}
