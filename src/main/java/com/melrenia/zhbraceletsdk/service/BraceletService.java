/*
 * Runs a bound Android service that keeps a Bluetooth Low Energy link to a bracelet and hands app
 * requests to a BleProtocol commander. A connect request stores the target address in
 * DeviceSettings and starts a one-second LE scan. When the scan ends, GATT connects to the saved
 * address. The GATT callback then discovers services, and a worker thread enables notifications on
 * the system and protobuf characteristics one at a time, then marks the commander ready and tells
 * the ConnectorListeners. Channel failures, adapter switches and remote disconnects drop the link
 * and rescan, but a saved address left empty stops the reconnect. Several setters store values in
 * DeviceSettings before sending them through the commander, while others only forward.
 */
package com.melrenia.zhbraceletsdk.service;

import android.app.Service;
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
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.melrenia.zhbraceletsdk.util.IntHolder;
import com.melrenia.zhbraceletsdk.event.bus.EventBusHelper;
import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DrinkInfo;
import com.melrenia.zhbraceletsdk.bean.MedicalInfo;
import com.melrenia.zhbraceletsdk.bean.MeetingInfo;
import com.melrenia.zhbraceletsdk.bean.MesureInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverSetInfo;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.SwitchInfo;
import com.melrenia.zhbraceletsdk.bean.UserCalibration;
import com.melrenia.zhbraceletsdk.bean.UserInfo;
import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;
import com.melrenia.zhbraceletsdk.linstener.DeviceProtoOtaPrepareStatusListener;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;
import com.melrenia.zhbraceletsdk.linstener.UploadBigDataListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This service is the Bluetooth Low Energy connector for the bracelet
 */
public class BraceletService extends Service {

    /**
     * Arguments of the latest OTA prepare request, written by getDeviceProtoOtaPrepareStatus just
     * before the command is queued. Being public static, they are shared by all instances and can
     * be read without a service reference.
     */
    public static String otaCommand;
    public static boolean otaFlag;
    public static String otaArgName;
    public static String otaArgVersion;
    /**
     * Receives the result of the pending OTA prepare request, either success or timeout. Each new
     * request replaces it.
     */
    private DeviceProtoOtaPrepareStatusListener otaListener;
    /**
     * Created anew by each getDeviceProtoOtaPrepareStatus call and stays null until the first one.
     */
    private Handler otaTimerHandler;
    /**
     * Filled during service discovery when a GATT service with the matching UUID is found.
     */
    private BluetoothGattService systemService = null;
    private BluetoothGattService protoService = null;
    private BluetoothGattCharacteristic bindCharacteristic;
    private BluetoothGattCharacteristic systemCharacteristic;
    /**
     * Mirrors the commander's connected flag. Change it only through setBleConnected so both stay
     * in step. It turns true on the GATT connect event, before any notification channel is set up.
     */
    boolean bleConnected = false;
    /**
     * Persistent settings. Its saved MAC address is the reconnect target, and an empty or null
     * address means no reconnect.
     */
    DeviceSettings deviceSettings;
    BleGattCallback gattCallback;
    /**
     * Current GATT client, or null when closed. It is set in connectToAddress and again from the
     * connect callback.
     */
    BluetoothGatt bluetoothGatt;
    BleProtocol bleCommander;
    /**
     * Listeners told about connect, failure and disconnect. addConnectorListener keeps out
     * duplicates.
     */
    ArrayList<ConnectorListener> connectorListeners;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the service. Scan stops
     * and delayed service discovery run there.
     */
    Handler handler = new Handler();
    /**
     * Empty binder returned from onBind.
     */
    public class LocalBinder extends Binder {

    }

    private BluetoothAdapter bluetoothAdapter;

    private BluetoothManager bluetoothManager;

    /**
     * Posted 10 seconds after an OTA prepare request and removed when the success event arrives.
     */
    Runnable otaTimeoutTask = () -> onOtaPrepareTimeout();
    public final LocalBinder binder = new LocalBinder();

    //广播接收机制，用于判断手机蓝牙状态
    BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            // An intent without an action is dropped, because a switch on a null String would
            // throw NullPointerException.
            if (intent.getAction() == null) {
                return;
            }
            action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    /*当前设备上的蓝牙适配器的已知状态*/
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    // A missing extra defaults to 0, which matches neither case below and so falls
                    // to default.
                    switch (state) {
                        // When the adapter turns off, the link is dropped but the saved address is
                        // put back, so the STATE_ON branch can reconnect.
                        case BluetoothAdapter.STATE_OFF:
                            setBleConnected(false);
                            if (bluetoothGatt != null) {
                                // Listeners hear of the disconnect only when a GATT client
                                // existed.
                                ConnectorNotifier.notifyDisconnected(connectorListeners);
                                // Kept so STATE_ON can reconnect to the saved device.
                                String savedMac = deviceSettings.getMac();
                                disconnectDevice();
                                deviceSettings.setMac(savedMac);
                            }
                            // The commander is told about the disconnect whether or not a link
                            // existed.
                            bleCommander.onDisconnected();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // The address is read here, before disconnectDevice runs.
                            // disconnectDevice stores an empty address, so this local copy is
                            // written back before the scan.
                            String mac = deviceSettings.getMac();
                            // With no saved address, the adapter coming on only clears state.
                            // Otherwise the scan below reconnects to the address after one second.
                            if (mac == null || mac.equals("")) {
                                disconnectDevice();
                                Logger.log("FatherBraceletService.class", "BluetoothAdapter STATE_ON 重连mac = 为空");
                            } else {
                                disconnectDevice();
                                Logger.log("FatherBraceletService.class", "BluetoothAdapter STATE_ON 重连mac = " + mac);
                                deviceSettings.setMac(mac);
                                scanForDevices();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        // Registers with EventBus so the @Subscribe method below receives IntHolder events.
        // onDestroy undoes this.
        EventBusHelper.register(this);
        connectorListeners = new ArrayList<>();
        ArrayList<UploadBigDataListener> uploadBigDataListeners = new ArrayList<>();
        // checkBluetoothState fills bluetoothAdapter. If that fails, the adapter stays null,
        // startLeScan does nothing and connectToAddress returns false.
        deviceSettings = new DeviceSettings(this);
        /*检查蓝牙状态*/
        checkBluetoothState();
        gattCallback = new BleGattCallback();
        // The receiver is registered last, after deviceSettings and bleCommander exist, because
        // its STATE_OFF branch uses both.
        bleCommander = new BleProtocol(this);
        IntentFilter fi = new IntentFilter();
        fi.addAction("com.melrenia.zhbraceletsdk.service_ACTION_CMD_START");
        fi.addAction("com.melrenia.zhbraceletsdk.service_ACTION_CMD_DEVICE_START");
        fi.addAction("com.melrenia.zhbraceletsdk.service_ACTION_CMD_APP_CONFIRM");
        fi.addAction("com.melrenia.zhbraceletsdk.service_ACTION_CMD_DEVICE_CONFIRM");
        fi.addAction("com.melrenia.zhbraceletsdk.service_ACTION_CMD_GET_SPORT");
        fi.addAction("com.melrenia.zhbraceletsdk.service_ACTION_CMD_DEVICE_TRANSMISSION_DATA");
        fi.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Priority only affects ordered broadcasts.
        fi.setPriority(1000);
        registerReceiver(bluetoothStateReceiver, fi);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Stores the address of the connected device; the name is not kept.
     */
    private void saveDeviceAddress(String deviceName, String macAddress) {
        // Called at the end of a successful channel setup, so the address that just connected
        // becomes the reconnect target.
        deviceSettings.setMac(macAddress);
    }

    /**
     * Keeps the field and the commander's flag in step.
     */
    private void setBleConnected(boolean bleConnected) {
        this.bleConnected = bleConnected;
        bleCommander.setConnected(bleConnected);
    }

    /**
     * Turns on local delivery, then writes the client configuration descriptor. The return value
     * only says whether the write was started; the result comes later in onDescriptorWrite. It
     * returns false for a null client or a null characteristic. If the characteristic lacks that
     * descriptor, setValue throws NullPointerException, which the catch in discoverChannels turns
     * into onChannelError.
     */
    private boolean enableNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristicToNotify) {
        if (bluetoothGatt != null && characteristicToNotify != null) {
            bluetoothGatt.setCharacteristicNotification(characteristicToNotify, true);
            BluetoothGattDescriptor descriptor = characteristicToNotify.getDescriptor(
                    BleUuids.CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return bluetoothGatt.writeDescriptor(descriptor);
        } else {
            return false;
        }
    }

    /**
     * Every channel failure ends up here. The listeners hear that the connection failed, the link
     * is dropped, then a scan is started, which leads to reconnectSavedDevice.
     */
    private void onChannelError() {
        Logger.log("FatherBraceletService.class", "connectBleRXError()");
        ConnectorNotifier.notifyConnectFailed(connectorListeners);
        // The address is read before disconnectDevice empties it and put back afterwards, so the
        // scan's reconnect step has a target.
        String mac = deviceSettings.getMac();
        disconnectDevice();
        deviceSettings.setMac(mac);
        scanForDevices();
    }

    /**
     * Shared by the worker thread in discoverChannels, the GATT callback thread and the timeout
     * task. They are volatile so the polling loop sees the other threads' writes. channelDone ends
     * the loop, channelReady allows the next descriptor write, and channelSuccess decides whether
     * setup finishes.
     */
    private volatile boolean channelDone = false;
    private volatile boolean channelReady = false;
    private volatile boolean channelSuccess = true;

    /**
     * Created when the service is built, so the timeout runs on that thread's looper, not on the
     * worker thread.
     */
    private Handler channelTimerHandler = new Handler();

    /**
     * Characteristics still waiting for notifications, taken from index 0. They are queued in
     * discovery order: system first, then protobuf rx, tx, notify and extra.
     */
    private ArrayList<BluetoothGattCharacteristic> pendingCharacteristics = new ArrayList<>();

    /**
     * Fires when no descriptor write callback arrives within 2000 ms. It ends the polling loop as
     * a failure and starts recovery.
     */
    private Runnable channelTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.log("FatherBraceletService.class", " enableNotification channel timeout ");
            channelSuccess = false;
            channelReady = false;
            channelDone = true;
            onChannelError();
        }
    };

    private void removeChannelTimer() {
        Logger.log("FatherBraceletService.class", " removeChannelTimer");
        // A null token removes every pending callback and message on this handler, so any running
        // channel timeout is cancelled.
        channelTimerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Unlike disconnectDevice, this keeps the saved address. The client is closed at once instead
     * of waiting for a disconnect callback.
     */
    private void closeGatt() {
        setBleConnected(false);
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    /**
     * This Method is used for get Gatt Services of devices
     *
     * @return List of BluetoothGattService
     */
    private List<BluetoothGattService> getGattServices() {
        // Returns null while no link exists. discoverChannels treats that as a channel failure.
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }

    /**
     * Callback of the GATT connection to the bracelet.
     */
    class BleGattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(android.bluetooth.BluetoothGatt gatt, int status,
                                            int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTING) {
                Logger.log("FatherBraceletService.class", "STATE_CONNECTING");
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.log("FatherBraceletService.class", "已连接");
                setBleConnected(true);
                // Adopts the client from the callback so later calls use the object the stack
                // reports.
                BraceletService.this.bluetoothGatt = gatt;
                Logger.log("FatherBraceletService.class", "STATE_CONNECTED = " + bluetoothGatt.getDevice().getAddress()+"  Name = "+bluetoothGatt.getDevice().getName());
                // Service discovery starts 300 ms after the connect event, posted on handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices();
                    }
                },300);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.log("FatherBraceletService.class", "STATE_DISCONNECTED");
                closeGatt();
                ConnectorNotifier.notifyDisconnected(connectorListeners);
                // disconnectDevice empties the address before calling disconnect, so a disconnect
                // the app asked for ends here without a rescan. A remote drop keeps the address
                // and triggers a scan, then a reconnect.
                String mac = deviceSettings.getMac();
                if (mac == null || mac.equals("")) {

                } else {
                    scanForDevices();
                }

                if (gatt != null)
                    gatt.close();

                bleCommander.onDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(android.bluetooth.BluetoothGatt gatt, int status) {

            // Only a successful discovery starts channel setup. Any other status is ignored here.
            if (BluetoothGatt.GATT_SUCCESS == status) {
                pendingCharacteristics.clear();
                //start handle gatt service channel one by one
                channelDone = false;
                channelSuccess = true;
                // Channel setup runs on its own thread, so the polling loop and sleep below keep
                // off the GATT callback thread.
                new Thread(() -> discoverChannels(gatt) ).start();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {

        }

        /**
         * On success the next write is allowed. When the queue is already empty this was the last
         * write, so the timeout is cancelled and the loop ends as a success. A failed write ends
         * the loop as a failure and starts recovery.
         */
        @Override
        public void onDescriptorWrite(android.bluetooth.BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.log("FatherBraceletService.class", " onDescriptorWrite status = " + status);
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == android.bluetooth.BluetoothGatt.GATT_SUCCESS) {
                channelReady = true;
                if (pendingCharacteristics.size() == 0) {
                    removeChannelTimer();
                    channelDone = true;
                }
            } else {
                channelSuccess = false;
                channelReady = false;
                channelDone = true;
                onChannelError();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Every notification from any enabled characteristic goes to the commander for
            // parsing.
            bleCommander.handleCharacteristicChanged(characteristic);
        }

        private void discoverChannels(android.bluetooth.BluetoothGatt gatt) {
            try {
                // These locals shadow the fields of the same names, which is why the fields are
                // reached through BraceletService.this.
                boolean systemService = false;
                boolean protoService = false;
                /*根据UUID来获取对应的Gatt服务*/
                List<BluetoothGattService> mList = getGattServices();
                // A missing or empty service list counts as a channel failure.
                if (mList != null && mList.size() == 0) {
                    onChannelError();
                    return;
                }
                if (mList == null) {
                    onChannelError();
                    return;
                }
                for (BluetoothGattService service : mList) {
                    // Services with a null UUID are skipped, since equals would throw on them.
                    if (service.getUuid() == null) {
                        continue;
                    }
                    if (service.getUuid().equals(BleUuids.SYSTEM_SERVICE)) {
                        Logger.log("FatherBraceletService.class", "find UUID_SYSTEM_SERVICE ");
                        BraceletService.this.systemService = service;
                        systemService = true;
                    }
                    if (service.getUuid().equals(BleUuids.PROTOBUF_SERVICE)) {
                        Logger.log("FatherBraceletService.class", "find UUID_PROTOBUF_SERVICE ");
                        BraceletService.this.protoService = service;
                        protoService = true;
                    }
                }
                if (systemService) {
                    systemCharacteristic = BraceletService.this.systemService.getCharacteristic( BleUuids.SYSTEM_CHARACTERISTIC);
                    pendingCharacteristics.add(systemCharacteristic);
                }

                if (protoService) {
                    // A missing characteristic comes back as null and is still queued.
                    // enableNotification then returns false for it, which fails the setup.
                    protoRxCharacteristic = BraceletService.this.protoService.getCharacteristic( BleUuids.PROTOBUF_RX_CHARACTERISTIC);
                    protoTxCharacteristic = BraceletService.this.protoService.getCharacteristic( BleUuids.PROTOBUF_TX_CHARACTERISTIC);
                    protoNotifyCharacteristic = BraceletService.this.protoService.getCharacteristic( BleUuids.PROTOBUF_NOTIFY_CHARACTERISTIC);
                    protoExtraCharacteristic = BraceletService.this.protoService.getCharacteristic( BleUuids.PROTOBUF_EXTRA_CHARACTERISTIC);
                    pendingCharacteristics.add(protoRxCharacteristic);
                    pendingCharacteristics.add(protoTxCharacteristic);
                    pendingCharacteristics.add(protoNotifyCharacteristic);
                    pendingCharacteristics.add(protoExtraCharacteristic);
                }

                // Neither known service was found, so nothing can be enabled.
                if (pendingCharacteristics.size() == 0) {
                    onChannelError();
                    return;
                }
                // enable one notification at a time; the descriptor write callback or the timeout releases the next one
                channelReady = true;
                while (!channelDone) {
                    if (channelReady) {
                        if (pendingCharacteristics.size() > 0) {
                            BluetoothGattCharacteristic characteristic = pendingCharacteristics.remove(0);
                            if (enableNotification(bluetoothGatt, characteristic)) {
                                channelReady = false;
                                Logger.log("FatherBraceletService.class", characteristic.getUuid().toString()
                                        + " enableNotification channel start channel size = " + pendingCharacteristics.size());
                                removeChannelTimer();
                                channelTimerHandler.postDelayed(channelTimeoutTask, 2000);
                            } else {
                                channelDone = true;
                                onChannelError();
                                return;
                            }
                        } else {
                            Logger.log("FatherBraceletService.class", "enableNotification  channel size = " + pendingCharacteristics.size());
                        }
                    }
                }
                // Whoever set channelSuccess to false has already called onChannelError, so the
                // thread just ends.
                if (!channelSuccess) {
                    return;
                }

                Thread.sleep(400);

                // The commander is made ready and the address saved before listeners hear
                // "connected", so a listener can send commands at once.
                bleCommander.setReady(true);
                bleCommander.setProcessEnabled(true);
                saveDeviceAddress(gatt.getDevice().getName(), gatt.getDevice().getAddress());
                ConnectorNotifier.notifyConnected(connectorListeners);
            } catch (Exception e) {
                e.printStackTrace();
                onChannelError();
            }
        }
    }

    /**
     * Filled during discovery and kept until the next discovery overwrites them.
     */
    BluetoothGattCharacteristic protoRxCharacteristic;
    BluetoothGattCharacteristic protoTxCharacteristic;
    BluetoothGattCharacteristic protoNotifyCharacteristic;
    BluetoothGattCharacteristic protoExtraCharacteristic;

    @Override
    public void onDestroy() {
        // The saved address in DeviceSettings is left as it is.
        bleCommander.release();
        EventBusHelper.unregister(this);
        unregisterReceiver(bluetoothStateReceiver);
        closeGatt();
        super.onDestroy();
    }

    /**
     * @param listener 用来创建监听对象
     */
    public void addSimplePerformerListenerLis(SimplePerformerListener listener) {
        bleCommander.addSimplePerformerListener(listener);
    }

    /**
     * Clears the ready and connected flags and the saved address, then asks the link to
     * disconnect. The client is closed later in the STATE_DISCONNECTED callback. Callers that want
     * to reconnect afterwards read the address first and write it back after this call.
     */
    public void disconnectDevice() {
        bleCommander.setReady(false);
        setBleConnected(false);
        deviceSettings.setMac("");
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    public void removeConnectorListener(ConnectorListener listener) {
        // Removing a listener that is not present does nothing.
        if (connectorListeners.contains(listener))
            connectorListeners.remove(listener);
    }

    public void addConnectorListener(ConnectorListener listener) {
        if (!connectorListeners.contains(listener))
            connectorListeners.add(listener);
    }

    void scanForDevices() {
        startLeScan();
    }
    /**
     * Scan results are not examined. The scan only serves as a one-second step before
     * reconnectSavedDevice.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        }
    };
    /**
     * Without an adapter, nothing happens and no reconnect follows. Otherwise the scan stops after
     * 1000 ms on handler and the saved address is connected.
     */
    @SuppressWarnings("deprecation")
    void startLeScan() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startLeScan(leScanCallback);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    reconnectSavedDevice();
                }
            }, 1000);
        }
    }

    /**
     * Any existing client is closed first, so a new client is always made with autoConnect false
     * and handed to the commander. It returns true once connectGatt has been called, before the
     * link is up. getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    boolean connectToAddress(String address) {
        if (bluetoothGatt != null) {
            /*帮关闭gatt服务*/
            bluetoothGatt.close();
            closeGatt();
        }

        if (bluetoothAdapter != null && address != null) {
            if (bluetoothGatt != null) {
                if (bluetoothGatt.connect()) {
                    return true;
                }
                return false;
            }
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                return false;
            }
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            bleCommander.setGatt(bluetoothGatt);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only caches the adapter and logs its state. It does not turn Bluetooth on.
     */
    private void checkBluetoothState() {
        if (initBluetoothAdapter()) {
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                Logger.log("FatherBraceletService.class", "Bluetooth state = STATE_OFF");
            }
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                Logger.log("FatherBraceletService.class", "Bluetooth state = STATE_ON");
            }
        }
    }

    /**
     * This Method is used for init the Bluetooth adapter from the Bluetooth manager.
     *
     * @return Boolean
     */
    private boolean initBluetoothAdapter() {
        // The manager is fetched once and cached, while the adapter is read again on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * True from the GATT connect event onward, before the commander is ready. Listeners hear
     * "connected" only after channel setup.
     */
    public boolean getBleConnectState() {
        return bleConnected;
    }

    /**
     * Called after setDeviceScreensaverInfo has stored its values in DeviceSettings.
     */
    void pushScreensaverSettings() {
        bleCommander.sendScreensaverSettings();
    }
    /**
     * @param listener 移除监听对象
     */
    public void removeSimplePerformerListenerLis(SimplePerformerListener listener) {
        bleCommander.removeSimplePerformerListener(listener);
    }

    public void closeMeasurement() {
        bleCommander.closeMeasurement();
    }

    public void restore_factory() {
         bleCommander.restoreFactory();
    }

    public void input_dfu() {
        bleCommander.enterDfu();
    }

    public void findDevice() {

        bleCommander.findDevice();

    }

    /**
     * The address is stored even when null, but only a non-null one starts the scan. An empty
     * string scans, but reconnectSavedDevice then skips the connect.
     */
    public void connectDevice(String mac) {
        //根据mac地址连接设备
        deviceSettings.setMac(mac);
        if (mac != null)
            scanForDevices();
    }

    public void setRemind(String content, int type) {

        bleCommander.setRemind(content, type);

    }

    public void setNotDisturb(boolean allow) {
        // Stored first so the value stays in DeviceSettings even when it cannot be sent now.
        deviceSettings.setNotDisturb(allow);
        bleCommander.setNotDisturb(allow);
    }

    public void setContinuousHr(boolean openNotify) {
        deviceSettings.setContinuousHr(openNotify);
        bleCommander.setContinuousHr(openNotify);
    }

    /**
     * 重连已保存的设备
     */
    void reconnectSavedDevice() {
        // A null or empty address means no reconnect target, so nothing happens.
        String mac = deviceSettings.getMac();
        if (mac == null || mac.equals("")) {

        } else {
            connectToAddress(mac);
        }
    }

    public void syncTime() {

        bleCommander.syncTime();

    }

    public void setUnit(boolean isMetric) {
        deviceSettings.setUnit(isMetric);
        bleCommander.setUnit(isMetric);
    }

    public void setSitInfo(SitInfo suInfo) {
        bleCommander.setSitInfo(suInfo);
    }

    public void setDrinkInfo(DrinkInfo suInfo) {
        bleCommander.setDrinkInfo(suInfo);
    }

    public void setMedicalInfo(MedicalInfo suInfo) {
        bleCommander.setMedicalInfo(suInfo);
    }

    public void setMeetingInfo(MeetingInfo suInfo) {
        bleCommander.setMeetingInfo(suInfo);
    }

    public void setMeasureInfo(MesureInfo suInfo) {
        bleCommander.setMeasureInfo(suInfo);
    }

    public void setSwitchState(SwitchInfo suInfo) {
        bleCommander.setSwitchState(suInfo);
    }

    public void setTimeFormat(boolean is24Hour) {
        deviceSettings.setTimeFormat(is24Hour);
        bleCommander.setTimeFormat(is24Hour);

    }
    public void setTaiWan(boolean isTaiwan) {
        deviceSettings.setTaiWan(isTaiwan);
        bleCommander.setTaiWan(isTaiwan);

    }

    public void setUserInfo(UserInfo userInfo) {
        // The four user fields are stored before the whole object goes to the commander.
        deviceSettings.setUserHeight(userInfo.getUserHeight());
        deviceSettings.setUserWeight(userInfo.getUserWeight());
        deviceSettings.setUserAge(userInfo.getAge());
        deviceSettings.setUserSex(userInfo.getSex());
        bleCommander.setUserInfo(userInfo);
    }

    public void setUserCalibration(UserCalibration userCalibration) {
        // Heart rate and both blood pressure calibration values are stored before the object is
        // sent.
        deviceSettings.setCalibrationHr(userCalibration.getUserCalibrationHR());
        deviceSettings.setCalibrationSbp(userCalibration.getUserCalibrationSBP());
        deviceSettings.setCalibrationDbp(userCalibration.getUserCalibrationDBP());
        bleCommander.setUserCalibration(userCalibration);
    }

    public void setUserTargetStep(int stepsCout) {
        deviceSettings.setTargetStep(stepsCout);
        bleCommander.setUserTargetStep(stepsCout);
    }

    public void setAlarmData(ArrayList<AlarmInfo> mAlarmInfos) {
        bleCommander.setAlarmData(mAlarmInfos);
    }

    public void openMeasurement() {
        bleCommander.openMeasurement();
    }

    public void sendCloseCall() {
        bleCommander.sendCloseCall();
    }

    /**
     * Keeps the clock face inside the screen. Example: with screen width 240 and clock width 100,
     * X = 180 becomes 140 and X = -5 becomes 0. Clamping is skipped when either size is 0. If the
     * clock is wider than the screen, the upper bound is negative and is applied after the lower
     * one.
     */
    public void setDeviceScreensaverInfo(ScreensaverSetInfo setInfo) {
        int screenSetTextColor = setInfo.getScreenSetTextColor();
        int screenSetCoordinatX = setInfo.getScreenCoordinatX();
        int screenSetCoordinatY = setInfo.getScreenCoordinatY();
        int devScreenWidth = deviceSettings.getScreenWidth();
        int devScreenHeight = deviceSettings.getScreenHeight();
        int devScreenClockWidth = deviceSettings.getClockWidth();
        int devScreenClockHeight = deviceSettings.getClockHeight();
        if (devScreenWidth != 0 && devScreenClockWidth != 0) {//表盘X
            if (screenSetCoordinatX < 0) {
                screenSetCoordinatX = 0;
            }
            if (screenSetCoordinatX > devScreenWidth - devScreenClockWidth) {
                screenSetCoordinatX = devScreenWidth - devScreenClockWidth;
            }
        }
        if (devScreenHeight != 0 && devScreenClockHeight != 0) {//表盘Y
            if (screenSetCoordinatY < 0) {
                screenSetCoordinatY = 0;
            }
            if (screenSetCoordinatY > devScreenHeight - devScreenClockHeight) {
                screenSetCoordinatY = devScreenHeight - devScreenClockHeight;
            }
        }

        // The text color is stored unchanged. The stored values are then pushed to the device.
        deviceSettings.setScreenTextColor(screenSetTextColor);
        deviceSettings.setScreenCoordinateX(screenSetCoordinatX);
        deviceSettings.setScreenCoordinateY(screenSetCoordinatY);
        deviceSettings.setScreenEnable(setInfo.isScreenEnable());
        pushScreensaverSettings();
    }

    public void sendShowPhoto() {
        bleCommander.sendShowPhoto();
    }

    public void sendScreensaverData(Bitmap bitmap, int screenStyle) {
        byte[] getBitmapCache = BitmapUtil2.bitmapToBytes(bitmap);
        // The style is clamped to 0–4 and stored; for example, 7 becomes 4. Only the bitmap bytes
        // are passed to the commander in this call.
        if (screenStyle < 0) {
            screenStyle = 0;
        }
        if (screenStyle > 4) {
            screenStyle = 4;
        }
        deviceSettings.setScreenStyle(screenStyle);

        bleCommander.sendScreensaverData(getBitmapCache);
    }

    ArrayList<UploadBigDataListener> uploadBigDataListeners = new ArrayList<>();

    protected void startUploadBigData(String cmd, byte[] mac, UploadBigDataListener listener) {
        // The listener goes straight to the commander and is not added to uploadBigDataListeners.
        bleCommander.startUploadBigData(cmd,mac,listener);
    }
    /**
     * Stores the listener, starts a fresh 10-second timeout, writes the arguments into the static
     * fields and queues the command by name only. The command itself carries no arguments.
     */
    protected void getDeviceProtoOtaPrepareStatus(boolean flag, String name, String version,
                                                  DeviceProtoOtaPrepareStatusListener listener) {
        this.otaListener = listener;
        this.otaTimerHandler =  new Handler();
        this.otaTimerHandler.postDelayed(otaTimeoutTask,10000);
        BraceletService.otaFlag = flag;
        BraceletService.otaArgName = name;
        BraceletService.otaArgVersion = version;
        BraceletService.otaCommand = "APP_REQUEST_DEVICE_OTA_PREPARE";
        bleCommander.commandQueue.add(BleProtocol.buildCommand("APP_REQUEST_DEVICE_OTA_PREPARE"));
    }

    /**
     * EventBus calls this on the main thread for each posted IntHolder. It cancels the timeout on
     * the current otaTimerHandler and passes the value to the listener.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getDeviceProtoOtaPrepareStatusSuccessEvent(IntHolder intHolder) {
        this.otaTimerHandler.removeCallbacksAndMessages((Object)null);
        if (this.otaListener != null) {
            this.otaListener.onSuccess(intHolder.value);
        }

    }

    /**
     * The listener is not cleared, so a success event that arrives after the timeout still reaches
     * onSuccess.
     */
    private void onOtaPrepareTimeout() {
        Logger.log("ContentValues", " getDeviceProtoOtaPrepareStatus Time Out");
        if (this.otaListener != null) {
            this.otaListener.timeOut();
        }

    }

    public void getDeviceInfo() {
        bleCommander.getDeviceInfo();
    }
    public void getDeviceBindResult() {
        bleCommander.getDeviceBindResult();
    }
    public void getDeviceCheckValue() {
        bleCommander.getDeviceCheckValue();
    }

    public void getDeviceScreensaverInfo() {
        bleCommander.getDeviceScreensaverInfo();
    }

}
