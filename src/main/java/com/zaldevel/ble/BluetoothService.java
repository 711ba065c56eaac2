/*
 * Runs as an Android service that scans for a BLE wearable, holds one GATT connection to it, and
 * exchanges framed packets over the characteristics of one main service. connect() opens the GATT
 * link and arms a timeout. The connection callback starts service discovery. A worker thread then
 * enables notifications one characteristic at a time, waiting on flags that onDescriptorWrite and
 * a 2-second timeout set, and queues the first commands once setup ends. Outgoing commands wait in
 * cmdList and are sent by a polling thread; the device's replies on CHAR_2 release each command's
 * chunks. Incoming notifications are copied, posted to the main thread, and sent by UUID to
 * parseResponse1–4. Those parsers reassemble multi-packet messages, request resends and drive the
 * piece-by-piece big-data upload on CHAR_4.
 */
package com.zaldevel.ble;

import wear.protocol.BigDataUploadState;
import wear.protocol.core.BleUuids;
import wear.protocol.PacketBuilder;
import wear.protocol.TaskPool;
import wear.protocol.core.log.BleLogger;
import app.logging.NotificationContext;

import android.app.Notification;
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
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zh.ble.wear.protobuf.WearProtos;
import com.zaldevel.ble.bean.ScanDeviceBean;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.ScanDeviceCallBack;
import com.zaldevel.ble.parsing.BleParsing;
import com.zaldevel.ble.parsing.SportParsing;
import com.zaldevel.ble.scan.BaseBleScanner;
import com.zaldevel.ble.scan.MyBleScanState;
import com.zaldevel.ble.scan.NordicsemiBleScanner;
import com.zaldevel.ble.scan.SimpleScanCallback;
import com.zaldevel.ble.scan.no.nordicsemi.scanner.ScanResult;
import com.zaldevel.ble.utils.BleUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 1、扫描设备
 * 2、连接设备
 */
public class BluetoothService extends Service {
    public static final String TAG = "BluetoothService";
    /**
     * Returned from onBind so that bound clients can call getService() and use this instance
     * directly.
     */
    public final LocalBinder binder = new LocalBinder();
    /**
     * Small-packet count of the big packet now arriving on CHAR_3, and the total number of big
     * packets announced in its first small packet; parseResponse3 sets both and resetState clears
     * them.
     */
    public int maxLittlePacket, maxBigPacket;  // 小包数、大包总数
    public BluetoothAdapter bluetoothAdapter;  //蓝牙适配器
    public BluetoothManager bluetoothManager;
    /**
     * Outgoing command queue. writeCmd and writeCmdTimeOut append, the sender thread only peeks at
     * index 0, and parseResponse2 removes that head once the device has accepted it and all its
     * chunks are written; resetState and cleanCmdList empty it.
     */
    public ArrayList<byte[]> cmdList = new ArrayList<>(); // 命令队列
    /**
     * GATT client for the current attempt. It is null until connect() runs, and disconnect()
     * closes it and sets it back to null. onConnectionStateChange acts only on callbacks whose
     * gatt is this same object.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * connected becomes true only on STATE_CONNECTED; disconnect() clears it.
     */
    public boolean connected = false;
    /**
     * While true, connect() returns at once, so repeated triggers cannot open a second GATT link;
     * it is set after connectGatt and cleared on connection, disconnect, failure and
     * changeDeviceGatt.
     */
    public boolean connecting = false;

    /**
     * Packet count announced by the CHAR_1 header frame; it sizes recvPackets and decides when a
     * message is complete.
     */
    public int maxPacket; // 最大包数
    /**
     * Bound to the main looper, so notification parsing and the final connect-state callback run
     * on the main thread, whatever thread the GATT stack or worker uses.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // 扫描回调
    public final SimpleScanCallback scanCallback = new SimpleScanCallback() {
        @Override
        public void onBleScan(List<ScanResult> result) {
            BleLogger.logDebug(TAG, "onBleScan size = " + result.size());
            for (com.zaldevel.ble.scan.no.nordicsemi.scanner.ScanResult scanResult : result) {
                ScanDeviceBean mDevice = new ScanDeviceBean(scanResult);

                String deviceName = mDevice.name;
                if (deviceName != null && deviceName.length() > 0) {

                    if (scanDeviceCallBack != null) {

                        if (mDevice.serviceDataString != null) {
                            byte[] bytes = BleUtils.hexString2bytes(mDevice.serviceDataString);
                            if (bytes.length > 11) {
                                // BinstrToIntArray splits byte 11 into per-bit values; entries 0,
                                // 1 and 2 of that array set the three flags below.
                                int[] da = BleUtils.BinstrToIntArray(bytes[11]);
                                mDevice.isBind = da[0] == 1;//true则设备已被绑定，false表示没被绑定
                                mDevice.isUserMode = da[1] == 0; // true则处于用户模式，false则处于助手模式
                                mDevice.hasBindingFunction = da[2] == 0; // true则支持用户手机绑定， false则只支持用户自己在手表上绑定
                                scanDeviceCallBack.onBleScan(mDevice);
                            }
                        }
                    } else if (mDevice.address.equalsIgnoreCase(bindAddress)) {
                        BleLogger.logWarn(TAG, "onBleScan mac is found");
                    }

                }

            }


        }

        @Override
        public void onBleScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        }

        // Only logs; a scan stop has no effect on connection state.
        @Override
        public void onBleScanStop(MyBleScanState state) {
            BleLogger.logDebug(TAG, "onBleScanStop Exception");
        }
    };

    /**
     * Delay in ms before each characteristic write, applied only when it is between 1 and 200
     * inclusive; zero, negative or larger values mean no delay.
     */
    public static int writeDelayMs;

    // 绑定地址（绑定的设备）
    public static String bindAddress = "";
    public static String bindName = "";

    /**
     * Frame size basis: the sender passes it to buildPacketHeader, and parseResponse2 splits a
     * command into chunks of mtuSize - 2 bytes (242 with the default 244).
     */
    public static int mtuSize = 244;

    //发送命令名称
    public static String currentCmdName = "";

    // notification
    public static String notificationTitle = "";   // title
    public static String notificationContent = "";// content
    public static int notificationIcon;   // icon

    /**
     * Handshake flags between the sender thread and the parsers. canSendCmd lets the sender take
     * the next command. cmdAcked records that the current command's chunks were all written, so a
     * completed CHAR_1 reply can release the sender.
     */
    public static boolean cmdAcked = false;
    public static boolean canSendCmd = false;

    /**
     * Command now in flight. parseResponse2 slices it into chunks when the device reports that it
     * is ready.
     */
    public byte[] currentCmd;
    /**
     * 1-based index read from the latest CHAR_1 data frame.
     */
    public int curPacket;


    /**
     * Created in onCreate on the main thread; it carries only connectTimeoutRunnable, so clearing
     * all of its messages cancels the pending connect timeout.
     */
    public Handler connectTimeOutHandler; //连接超时

    // 停止扫描
    public Handler stopScanHandler;

    // 连接超时回调
    public Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            BleLogger.logDebug(TAG, "connectTimeOutRunnable  ");
            if (connectState == BluetoothProfile.STATE_CONNECTED) {
                BleLogger.logWarn(TAG, "connectTimeOutRunable device connect state =true");
            } else {
                removeConnectTimeOutHandler();
                reconnectDevice(bindName, bindAddress);
            }
        }
    };

    // 连接次数
    public int timeOutNum = 0;

    // 扫描器
    public BaseBleScanner scanner;
    // 扫描回调
    public ScanDeviceCallBack scanDeviceCallBack;

    /**
     * Only two values are written here: STATE_CONNECTED on link-up and STATE_DISCONNECTED in
     * disconnect(). The sender thread sends only while it is CONNECTED.
     */
    public int connectState = BluetoothProfile.STATE_DISCONNECTED;
    // 连接断开回调
    public BleStateCallBack bleStateCallBack;

    // 扫描超时
    public Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            BleLogger.logDebug(TAG, "stopScanDeviceRunnable ");
            stopScanHandler.removeCallbacksAndMessages(null);
            if (scanner != null) scanner.onStopBleScan();
        }
    };
    public Notification notification;
    public int notificationId;




    //--------------
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            BleLogger.logDebug(TAG, "onConnectionStateChange status = " + status + "   newState =" + newState);

            if (status == 133) {
                gatt.close();
                refreshDeviceCache();
                disconnect();
            }

            if (bluetoothGatt != null) {
                if (bluetoothGatt != gatt) {
                    BleLogger.logDebug(TAG, "onConnectionStateChange mBluetoothGatt != gatt");
                } else {
                    BleLogger.logDebug(TAG, "onConnectionStateChange mBluetoothGatt == gatt");
                    // canSendCmd is set false so the sender thread stays idle until notification
                    // setup ends and resetState sets it true again; the scan that connect()
                    // started is also stopped here.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        connected = true;
                        connecting = false;
                        canSendCmd = false;
                        connectState = BluetoothProfile.STATE_CONNECTED;
                        timeOutNum = 0;
                        BleLogger.logDebug(TAG, "onConnectionStateChange device is connected");
                        removeConnectTimeOutHandler();
                        if (scanner != null) scanner.onStopBleScan();
                        // Only the request's return value is logged; setup continues in
                        // onServicesDiscovered.
                        boolean discoverServices = bluetoothGatt.discoverServices();
                        BleLogger.logInfo(TAG, "onConnectionStateChange discoverServices = " + discoverServices);
                        if (isErrorCallBack()) {
                            CallBackUtils.errorLogCallBack.onResult("设备连接成功");
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // On link loss the gatt is closed and all state reset. If the adapter is
                        // still on and a bind exists, connect() is called at once, with connecting
                        // and timeOutNum cleared first so the guard in connect() does not block
                        // it.
                        gatt.close();
                        disconnect();
                        if (isErrorCallBack()) {
                            CallBackUtils.errorLogCallBack.onResult("设备断开连接");
                        }
                        removeConnectTimeOutHandler();
                        // Without an adapter, neither the adapter-state checks nor the reconnect
                        // can run.
                        if (null == bluetoothAdapter) return;
                        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                            BleLogger.logInfo(TAG, "onConnectionStateChange = BluetoothAdapter.STATE_OFF");
                            if (isErrorCallBack()) {
                                CallBackUtils.errorLogCallBack.onResult("BluetoothAdapter.STATE_OFF");
                            }
                        }
                        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                            BleLogger.logInfo(TAG, "onConnectionStateChange = BluetoothAdapter.STATE_ON");
                            if (isErrorCallBack()) {
                                CallBackUtils.errorLogCallBack.onResult("BluetoothAdapter.STATE_ON");
                            }
                            BleLogger.logInfo(TAG, "bindName=" + bindName + " bindAddress=" + bindAddress);
                            // With no stored bind there is nothing to reconnect to, so the
                            // disconnect simply stands.
                            if (TextUtils.isEmpty(bindName) || TextUtils.isEmpty(bindAddress)) return;
                            connecting = false;
                            timeOutNum = 0;
                            connect(bindName, bindAddress);
                            if (isErrorCallBack()) {
                                CallBackUtils.errorLogCallBack.onError("蓝牙断连");
                            }
                        }
                    } else {
                        // Intermediate states such as connecting or disconnecting only close the
                        // gatt; state fields are left as they are.
                        Log.e(TAG, "connect other state = " + newState);
                        gatt.close();
                    }
                }
            } else {

                BleLogger.logDebug(TAG, "onConnectionStateChange mBluetoothGatt == null");

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        // 接收设备返回的数据
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is cloned and set on a new characteristic object before posting, so the
            // main-thread parser works on the bytes of this notification even if the original
            // object's value changes before the post runs.
            super.onCharacteristicChanged(gatt, characteristic);
            final byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            final BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            copy.setValue(value);
            mainHandler.post(() -> dispatchCharacteristic(copy));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        // 通知描述符写入完成后，继续开启下一个通道
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor
                descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // lastWriteTime is stamped by enableNotification, so this gives the descriptor write
            // round-trip in ms.
            long time = System.currentTimeMillis() - lastWriteTime;
            BleLogger.logInfo(TAG, "write Descriptor status = " + status + " time = " + time + "ms");
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                notificationReady = true;
                if (characteristicList.size() == 0) {
                    notificationTimeoutHandler.removeCallbacksAndMessages(null);
                    notificationDone = true;
                }
            } else {
                servicesPending = false;
                notificationReady = false;
                notificationDone = true;
                // 开启通知失败，重新连接
                retryConnect(BluetoothService.this);
            }
        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            BleLogger.logWarn(TAG, "onServicesDiscovered success state is 0 and now status = " + status);
            // 发现服务后在子线程中逐个开启通知
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // State for the handshake is set before the thread starts, so a descriptor
                // callback cannot see leftovers from an earlier connection.
                characteristicList.clear();
                notificationDone = false;
                servicesPending = true;
                new Thread(() -> {
                    try {
                        // A null gatt or a missing or empty service list means there is nothing to
                        // subscribe to, so the connection is torn down and tried again.
                        List<BluetoothGattService> services = bluetoothGatt == null ? null : bluetoothGatt.getServices();
                        if (services != null && services.size() == 0) {
                            retryConnect(BluetoothService.this);
                            return;
                        }
                        if (services == null) {
                            retryConnect(BluetoothService.this);
                            return;
                        }
                        for (BluetoothGattService bluetoothGattService : services) {
                            if (bluetoothGattService.getUuid() != null) {
                                BleLogger.logWarn(TAG, "onServicesDiscovered find service =  " + bluetoothGattService.getUuid());
                                if (isErrorCallBack()) {
                                    CallBackUtils.errorLogCallBack.onResult("onServicesDiscovered find service =  " + bluetoothGattService.getUuid());
                                }
                                // Each side service adds one characteristic; the main service adds
                                // four, CHAR_1 to CHAR_4, which the dispatcher later tells apart
                                // by UUID.
                                if (bluetoothGattService.getUuid().equals(BleUuids.SERVICE_A)) {
                                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(BleUuids.CHAR_A);
                                    characteristicList.add(characteristic);
                                }
                                if (bluetoothGattService.getUuid().equals(BleUuids.SERVICE_B)) {
                                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(BleUuids.CHAR_B);
                                    characteristicList.add(characteristic);
                                }
                                if (bluetoothGattService.getUuid().equals(BleUuids.SERVICE_C)) {
                                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(BleUuids.CHAR_C);
                                    characteristicList.add(characteristic);
                                }
                                if (bluetoothGattService.getUuid().equals(BleUuids.SERVICE_D)) {
                                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(BleUuids.CHAR_D);
                                    characteristicList.add(characteristic);
                                }
                                if (bluetoothGattService.getUuid().equals(BleUuids.SERVICE_E)) {
                                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(BleUuids.CHAR_E);
                                    characteristicList.add(characteristic);
                                }
                                if (bluetoothGattService.getUuid().equals(BleUuids.SERVICE_MAIN)) {
                                    BluetoothGattCharacteristic characteristic1 = bluetoothGattService.getCharacteristic(BleUuids.CHAR_1);
                                    BluetoothGattCharacteristic characteristic2 = bluetoothGattService.getCharacteristic(BleUuids.CHAR_2);
                                    BluetoothGattCharacteristic characteristic3 = bluetoothGattService.getCharacteristic(BleUuids.CHAR_3);
                                    BluetoothGattCharacteristic characteristic4 = bluetoothGattService.getCharacteristic(BleUuids.CHAR_4);
                                    characteristicList.add(characteristic1);
                                    characteristicList.add(characteristic2);
                                    characteristicList.add(characteristic3);
                                    characteristicList.add(characteristic4);
                                }

                            }
                        }
                        BleLogger.logDebug(TAG, " onServicesDiscovered enableNotification channel total size = " + characteristicList.size());
                        if (isErrorCallBack()) {
                            CallBackUtils.errorLogCallBack.onResult("enableNotification channel total size = " + characteristicList.size());
                        }
                        // If none of the expected services was found, the link is useless for this
                        // protocol, so it is retried.
                        if (characteristicList.size() == 0) {
                            BleLogger.logDebug(TAG, "enableNotification channel size = 0");
                            retryConnect(BluetoothService.this);
                            return;
                        }
                        // Setting ready lets the first pass start a write. enableNotification
                        // clears ready when a write starts, and onDescriptorWrite sets it again.
                        // Between them the loop polls every 30 ms. The timeout runnable or a
                        // failure ends the loop by setting notificationDone.
                        notificationReady = true;
                        while (!notificationDone) {
                            if (notificationReady) {
                                if (characteristicList.size() > 0) {
                                    currentCharacteristic = characteristicList.remove(0);
                                    BleLogger.logInfo(TAG, currentCharacteristic.getUuid().toString() + " last channel size =" + " " + characteristicList.size());
                                    if (isErrorCallBack()) {
                                        CallBackUtils.errorLogCallBack.onResult(currentCharacteristic.getUuid().toString() + " last channel size =" + " " + characteristicList.size());
                                    }
                                    if (!enableNotification(bluetoothGatt, currentCharacteristic)) {
                                        notificationDone = true;
                                        retryConnect(BluetoothService.this);
                                        return;
                                    }
                                } else {
                                    BleLogger.logWarn(TAG, "enableNotification channel size = 0");
                                    if (isErrorCallBack()) {
                                        CallBackUtils.errorLogCallBack.onResult("enableNotification channel size = 0");
                                    }
                                }
                            }
                            Thread.sleep(30);
                        }
                        // servicesPending is false only when the loop ended through the failure or
                        // timeout path, which has already scheduled a retry, so no commands are
                        // queued.
                        if (!servicesPending) {
                            return;
                        }
                        // After a 200 ms pause, resetState clears the queue and sets canSendCmd,
                        // so the connect-parameter command below is the first one the sender
                        // thread sends.
                        Thread.sleep(200);
                        BleLogger.logDebug(TAG, "init initDeviceCmd and init device channel over");
                        if (isErrorCallBack()) {
                            CallBackUtils.errorLogCallBack.onResult("init initDeviceCmd and init device channel over");
                        }
                        resetState();

                        // 命令

                        writeCmd(PacketBuilder.encodeBleConnectParams());

                        // If a big-data upload was in progress before the link dropped, the device
                        // is asked for its resume state.
                        if (BigDataUploadState.getInstance().uploading) {
                            BleLogger.logInfo("a", "REQUEST_BREAKPOINT");
                            writeCmd(PacketBuilder.encodeWearMessage(WearProtos.SEWear.SEFunctionId.REQUEST_BREAKPOINT_CONTINUATION_STATE_VALUE, null));
                        }

                        // The final state change runs on the main thread, the same as the other
                        // listener callbacks from mainHandler.
                        mainHandler.post(() -> {
                            connecting = false;
                            if (bleStateCallBack != null)
                                bleStateCallBack.onConnectState(2);
                            if (isErrorCallBack()) {
                                CallBackUtils.errorLogCallBack.onModelFinish("连接");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        BleLogger.logWarn(TAG, "onServicesDiscovered is Exception" + e);
                        if (isErrorCallBack()) {
                            CallBackUtils.errorLogCallBack.onResult("onServicesDiscovered is Exception" + e);
                            try {
                                mainHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        CallBackUtils.errorLogCallBack.onError("发现服务失败");
                                    }
                                }, 100);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        retryConnect(BluetoothService.this);
                    }
                }).start();
            } else {
                // A discovery failure only reports an error; the link stays up until another event
                // handles it.
                if (isErrorCallBack()) {
                    CallBackUtils.errorLogCallBack.onError("发现服务失败");
                }
            }
        }

    };


    /**
     * Stamped by enableNotification so onDescriptorWrite can log how long each descriptor write
     * took.
     */
    public long lastWriteTime = 0L;


    public BluetoothGattCharacteristic currentCharacteristic;
    /**
     * Filled and drained by the discovery worker; onDescriptorWrite also reads its size on the
     * binder thread to know when the last descriptor has been written.
     */
    public final ArrayList<BluetoothGattCharacteristic> characteristicList = new ArrayList<>();
    // 逐个开启通知的状态
    public boolean notificationDone = false;
    public boolean notificationReady = false;
    public boolean servicesPending = true;
    /**
     * Created with the service's own looper, the main thread; it holds only
     * notificationTimeoutRunnable.
     */
    public final Handler notificationTimeoutHandler = new Handler();
    /**
     * Fires when a descriptor write gets no callback within 2000 ms. It marks setup as failed so
     * the worker loop exits without queueing commands, and it starts a reconnect.
     */
    public final Runnable notificationTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            BleLogger.logInfo(TAG, " enableNotification channel timeout ");
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("init initDeviceCmd and init device channel over");
            }
            servicesPending = false;
            notificationReady = false;
            notificationDone = true;
            retryConnect(BluetoothService.this);
        }
    };

    /**
     * Send time of the command in flight; 0 means nothing is outstanding, so the timeout check is
     * skipped.
     */
    public long lastCmdTime = 0;
    // 发送命令线程
    public Runnable processCmdRunnable = new Runnable() {

        @Override
        public void run() {

            while (running) {
                try {
                    Thread.sleep(BleCommonAttributes.detectBleCmdPeriod);
                    if (connectState == BluetoothProfile.STATE_CONNECTED) {
                        // Only the header frame goes out now, on CHAR_2. The command stays at the
                        // head of cmdList until the device replies "00 00 01 01 00 00" and
                        // parseResponse2 writes the chunks and removes it. If that reply never
                        // comes, the same command is sent again after the timeout.
                        if (canSendCmd) {
                            if (cmdList.size() > 0) {
                                BleLogger.logDebug(TAG, "process_cmd_runnable start send cmd size " + cmdList.size());
                                currentCmd = cmdList.get(0);
                                canSendCmd = false;
                                cmdAcked = false;
                                lastCmdTime = System.currentTimeMillis();
                                writeCharacteristic(PacketBuilder.buildPacketHeader(mtuSize, currentCmd),
                                        BleUuids.SERVICE_MAIN, BleUuids.CHAR_2);
                            }
                        } else {
                            if (lastCmdTime != 0) {
                                // After SEND_CMD_TIME_OUT ms without a release, sending is turned
                                // back on. Only the two named large-file and watch-face requests
                                // notify a listener, and the name is cleared either way.
                                if (System.currentTimeMillis() - lastCmdTime > BleCommonAttributes.SEND_CMD_TIME_OUT) {
                                    canSendCmd = true;
                                    BleLogger.logDebug(TAG, "process_cmd_runnable send cmd time out");
                                    switch (currentCmdName) {
                                        case "REQUEST_LARGE_FILE_STATE":
                                            if (null != CallBackUtils.deviceLargeFileStatusListener) {
                                                CallBackUtils.deviceLargeFileStatusListener.timeOut();
                                            }
                                            break;
                                        case "REQUEST_WATCH_FACE_STATE":
                                            if (null != CallBackUtils.deviceWatchFaceFileStatusListener) {
                                                CallBackUtils.deviceWatchFaceFileStatusListener.timeOut();
                                            }
                                            break;
                                    }
                                    currentCmdName = "";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions, including the interrupt from onDestroy, are only printed. The
                    // loop ends because onDestroy sets running false before interrupting.
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Bitmask of CHAR_1 packets received, where bit i stands for packet i + 1;
     * BleUtils.getBinaryBit checks it for gaps.
     */
    public long recvCompletionBit = 0;
    /**
     * Payload text of each CHAR_1 packet, indexed by packet number minus one; it is allocated by
     * the header frame and stays null until one arrives.
     */
    public String[] recvPackets = null;  // 包
    public int recvCount = 0;
    /**
     * Small-packet state for CHAR_3, used the same way as the CHAR_1 fields above.
     */
    public int littleRecvCount = 0;
    public int littlePacketIndex = 0;
    public long littleCompletionBit = 0;
    public int curPiece;
    public int bigPacketIndex = 0;
    public String[] littlePackets = null;
    /**
     * Payloads of the completed big packets, appended in arrival order until the last big packet
     * arrives.
     */
    public String[] bigPackets = null;
    /**
     * Last raw CHAR_4 notification text, kept for reference.
     */
    public String lastDisplayData = "";

    public Thread processThread = null;
    /**
     * Loop flag of the sender thread; onDestroy sets it false.
     */
    public boolean running = true;

    /**
     * reissueCount counts resend requests during an upload and is logged when the upload
     * completes.
     */
    public int reissueCount = 0; // 补发包个数
    public long uploadStartTime = 0; // 开始发送数据时间

    /**
     * 大数据上传超时
     */
    public Runnable uploadTimeoutRunnable = () -> {
        if (CallBackUtils.uploadBigDataListener != null) {
            CallBackUtils.uploadBigDataListener.onTimeout();
            BigDataUploadState.getInstance().uploading = false;
        }
    };

    /**
     * Number of small packets in the piece now being uploaded; set by startUploadThemePiece and
     * used by sendRemainingPieces.
     */
    public int pieceCount;

    /**
     * Called when the device reports that a piece is complete. If curPiece has reached
     * totalPieces, the upload ends with onSuccess and the timeout is cancelled; otherwise the next
     * piece starts. For example, with totalPieces 3, the reply after piece 3 ends the upload and
     * the replies after pieces 1 and 2 start pieces 2 and 3.
     */
    public final void checkUploadComplete() {
        if (curPiece == BigDataUploadState.getInstance().totalPieces) {
            if (CallBackUtils.uploadBigDataListener != null) {
                CallBackUtils.uploadBigDataListener.onSuccess();
                BigDataUploadState.getInstance().timeoutHandler.removeCallbacksAndMessages(null);
            }
            BigDataUploadState.getInstance().uploading = false;
            BleLogger.logWarn(TAG, "curReissueDataSize = " + reissueCount + "  time = " + (System.currentTimeMillis() - uploadStartTime));
        } else {
            //继续发送下一个大包  直到所有包发送完毕
            startUploadThemePiece();
        }
    }

    /**
     * Writes one upload frame to CHAR_4 of the main service and returns silently if the gatt, the
     * service or the characteristic is missing. The calling thread is blocked by the optional
     * delay and the retries, which is why sendRemainingPieces runs on a pool thread.
     */
    public final void writeProtoCharacteristic(byte[] bb) {
        try {
            BleLogger.logWarn(TAG, "writeCharacteristicProto4 =" + BleUtils.bytes2HexString(bb));
            if (null == bluetoothGatt) return;
            BluetoothGattService service2 = bluetoothGatt.getService(BleUuids.SERVICE_MAIN);
            if (null == service2) return;
            BluetoothGattCharacteristic characteristic = service2.getCharacteristic(BleUuids.CHAR_4);
            if (null == characteristic) return;
            if (0 < writeDelayMs && writeDelayMs <= 200) {
                try {
                    Thread.sleep(writeDelayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            characteristic.setValue(bb);
            boolean b = bluetoothGatt.writeCharacteristic(characteristic);
            int integer = 1;
            //  补发
            while (integer <= 100 && !b) {
                BleLogger.logWarn(TAG, "uuid = " + BleUuids.CHAR_4 + " writeCharacteristic status =  number of reissues " + integer + " status = " + b);
                try {
                    Thread.sleep(integer);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                b = bluetoothGatt.writeCharacteristic(characteristic);
                integer++;
            }
            BleLogger.logWarn(TAG, "uuid = " + BleUuids.CHAR_4 + " writeCharacteristic status end = " + b);
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.logWarn(TAG, "writeCharacteristic Exception = " + e);
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();

        if (!TextUtils.isEmpty(notificationTitle) && !TextUtils.isEmpty(notificationContent)) {
            NotificationContext context = new NotificationContext(this);
            Notification notification = null;
            // From API 26 the notification is built with the channel id "channel_ble_service";
            // older versions use the compat builder without a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "channel_ble_service";
                notification = new Notification.Builder(context.getApplicationContext(), channelId).setContentTitle(notificationTitle).setContentText(notificationContent).setSmallIcon(notificationIcon).setAutoCancel(true).setOngoing(true).build();
            } else {
                notification = new NotificationCompat.Builder(context.getApplicationContext()).setContentTitle(notificationTitle).setContentText(notificationContent).setSmallIcon(notificationIcon).setAutoCancel(true).setOngoing(true).build();
            }

            // The class hashCode serves as the notification id and is also stored for
            // getNotificationId.
            startForeground(BluetoothService.class.hashCode(), notification);
            this.notification = notification;
            this.notificationId = BluetoothService.class.hashCode();
        }

        // A false result is not acted on here; connect() and reconnectDevice() call initialize
        // again.
        initialize();
        connectTimeOutHandler = new Handler();
        stopScanHandler = new Handler();
        if (processThread == null) {
            processThread = new Thread(processCmdRunnable);
            processThread.start();
            running = true;
            canSendCmd = false;
        }

        BigDataUploadState instance = BigDataUploadState.getInstance();
        if (instance.timeoutHandler == null) {
            instance.timeoutHandler = new Handler();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;

    }

    @Override
    public void onDestroy() {

        try {
            refreshDeviceCache();
            disconnect();
            removeNotification();

            // 停止扫描
            if (null != scanner) {
                scanner.onStopBleScan();
                scanner = null;
                scanDeviceCallBack = null;
            }
            bleStateCallBack = null;

            if (connectTimeOutHandler != null) connectTimeOutHandler.removeCallbacksAndMessages(null);
            if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
            if (notificationTimeoutHandler != null) notificationTimeoutHandler.removeCallbacksAndMessages(null);
            if (null != bluetoothGatt) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
            running = false;
            if (null != processThread) {
                processThread.interrupt();
                processThread = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reuses an existing BluetoothManager but always reads the adapter again. It returns false
     * when either is unavailable or an exception is thrown, leaving bluetoothAdapter null in the
     * latter cases.
     */
    public final boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        try {
            if (null == bluetoothManager) {
                bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                if (null == bluetoothManager) {

                    BleLogger.logDebug(TAG, "Unable to initialize BluetoothManager.");
                    return false;
                }
            }
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (null == bluetoothAdapter) {

                BleLogger.logDebug(TAG, "Unable to obtain a BluetoothAdapter.");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Turns on local delivery for the characteristic and writes the notification-enable value to
     * its config descriptor. When the write is started, ready is cleared until onDescriptorWrite
     * and a 2000 ms timeout is armed. It returns false for a null gatt or on an exception, for
     * example when the descriptor is missing and getDescriptor returns null.
     */
    public final boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        lastWriteTime = System.currentTimeMillis();
        try {
            if (null != gatt) {
                BleLogger.logWarn(TAG, "enableNotification  = " + characteristic.getUuid());
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.DESCRIPTOR_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                boolean enableNotificationBoolean = gatt.writeDescriptor(descriptor);
                if (enableNotificationBoolean) {
                    notificationReady = false;
                    notificationTimeoutHandler.removeCallbacksAndMessages(null);
                    notificationTimeoutHandler.postDelayed(notificationTimeoutRunnable, 2000);
                }
                BleLogger.logWarn(TAG, "enableNotificationBoolean  = " + enableNotificationBoolean);
                return enableNotificationBoolean;
            }
            BleLogger.logWarn(TAG, "enableNotificationBoolean gatt = null false");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 开始发送下一个大包
    public void startUploadThemePiece() {
        curPiece++;  // 当前发送到第几个大包
        BigDataUploadState.getInstance().uploading = true;
        if ((BigDataUploadState.getInstance().totalPieces - curPiece) >= 1) {
            pieceCount = BigDataUploadState.getInstance().fullPieceSize;
        } else {
            pieceCount = BigDataUploadState.getInstance().lastPieceSize;
        }
        // pieceCount -- 大包里有几个小包
        Log.i(TAG, "startUploadPiece" + "  --- CurPiece =" + curPiece);
        // Each piece gets a new 15 s window; earlier timeouts are cleared so they cannot fire
        // during this piece.
        BigDataUploadState.getInstance().timeoutHandler.removeCallbacksAndMessages(null);
        BigDataUploadState.getInstance().timeoutHandler.postDelayed(uploadTimeoutRunnable, 15000);

        writeProtoCharacteristic(new byte[]{(byte) 0x00, (byte) 0x00, (byte) (0x00),
                (byte) (0x00), (byte) (pieceCount), (byte) (0x00)});

    }

    /**
     * Sets the piece counter that startUploadThemePiece increments before use.
     */
    public void setThemeCurPiece(int curPiece) {
        this.curPiece = curPiece;
    }


    /**
     * Stops scanning and drops the scan listener, so later results only match against bindAddress;
     * a scanner is created first if none exists.
     */
    public void stopDevice() {
        if (null == scanner) scanner = new NordicsemiBleScanner(this, scanCallback);
        scanner.onStopBleScan();
        scanDeviceCallBack = null;
    }

    /**
     * Clearing the bind stops the automatic reconnect paths, because connect() and the disconnect
     * handler both skip an empty name or address.
     */
    public void disconnect(boolean cleanBind) {
        if (cleanBind) {
            bindAddress = "";
            bindName = "";
        }
        disconnect();
    }

    // 重新连接
    public void reconnectDevice(String bindName, String bindMacAddress) {
        BleLogger.logInfo(TAG, "reconnectDevice bindName=" + this.bindName + " bindAddress=" + bindAddress);
        bindAddress = bindMacAddress;
        this.bindName = bindName;
        if (null != bluetoothAdapter) {
            connecting = false;
            this.connect(bindName, bindMacAddress);
        } else {
            initialize();
        }

    }

    /**
     * Static entry used by the discovery worker and the timeouts: a full disconnect followed by a
     * reconnect to the stored bind.
     */
    public static void retryConnect(BluetoothService service) {
        service.disconnect();
        service.reconnectDevice(bindName, bindAddress);
    }

    /**
     * Starts a connection attempt to the given bind. The guard rejects an empty name or address
     * and calls made while connecting. Otherwise the bind is stored, the old link torn down and
     * the adapter fetched again. Attempts go to the bound address and raise timeOutNum. Once the
     * counter reaches CONNECT_TIMES, one attempt goes to the fixed address instead, the counter
     * resets, and changeDeviceGatt follows.
     */
    public void connect(String bindName, String bindAddress) {
        BleLogger.logDebug(TAG, "connect name = " + bindName + " address = " + bindAddress + " isConnecting " + connecting);
        if (isErrorCallBack()) {
            CallBackUtils.errorLogCallBack.onResult("connect name = " + bindName + " address = " + bindAddress + " isConnecting " + connecting);
        }

        if (TextUtils.isEmpty(bindName) || TextUtils.isEmpty(bindAddress) || connecting) {
            return;
        }

        BluetoothService.bindAddress = bindAddress.toUpperCase();
        BluetoothService.bindName = bindName;
        disconnect();
        // Manager, adapter and gatt references are dropped so initialize() fetches fresh ones for
        // this attempt.
        bluetoothManager = null;
        bluetoothAdapter = null;
        bluetoothGatt = null;
        initialize();
        try {
            BluetoothDevice device;
            if (timeOutNum >= BleCommonAttributes.CONNECT_TIMES) { // 多次连接超时后切换 gatt
                // getRemoteDevice throws for an address it cannot parse; that exception lands in
                // the catch below and reports state 4.
                device = bluetoothAdapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
                BleLogger.logDebug(TAG, "connect() timeOutNum >=3 change Gatt");
                if (isErrorCallBack()) {
                    CallBackUtils.errorLogCallBack.onResult("connect() timeOutNum >=3 change Gatt");
                }
                timeOutNum = 0;
            } else {
                device = bluetoothAdapter.getRemoteDevice(bindAddress.toUpperCase());
                timeOutNum++;
            }

            BleLogger.logDebug(TAG, "connect device  = " + device);
            if (null == device) {
                BleLogger.logDebug(TAG, "connect device  == null");
                if (isErrorCallBack()) {
                    CallBackUtils.errorLogCallBack.onResult("connect device  == null");
                }
                this.connecting = false;
                if (this.bleStateCallBack != null)
                    this.bleStateCallBack.onConnectState(4);
                return;
            }
            // Only attempts to the bound address also start a scan, stopped after
            // SCAN_PERIOD_BLE_SERVICE ms.
            if (!TextUtils.equals(device.getAddress(), "AA:BB:CC:DD:EE:FF")) {
                if (null == scanner) scanner = new NordicsemiBleScanner(this, scanCallback);
                scanner.onStopBleScan();
                scanner.onStartBleScan();
                stopScanHandler.postDelayed(stopScanRunnable, BleCommonAttributes.SCAN_PERIOD_BLE_SERVICE);
            }

            // autoConnect false asks for a direct connection attempt; the result arrives in
            // gattCallback.
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            BleLogger.logDebug(TAG, bluetoothGatt +
                    " connect device = " + device.getName()
                    + " name = " + device.getAddress());
            connecting = true;

            if (null != bleStateCallBack)
                bleStateCallBack.onConnectState(1);
            // Armed for every attempt; it is cancelled on STATE_CONNECTED, on disconnect handling
            // and by changeDeviceGatt.
            connectTimeOutHandler.postDelayed(connectTimeoutRunnable, BleCommonAttributes.CONNECT_TIMEOUT);

            if (TextUtils.equals(device.getAddress(), "AA:BB:CC:DD:EE:FF")) {
                changeDeviceGatt();
            }
        } catch (Exception e) {
            BleLogger.logDebug(TAG, "connect device  Exception e " + e.toString());
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("connect device  Exception e " + e.toString());
            }
            this.connecting = false;
            if (null != bleStateCallBack)
                bleStateCallBack.onConnectState(4);
            e.printStackTrace();
        }
    }


    /**
     * After the fixed-address attempt, waits 1000 ms, then cancels its timeout, disconnects,
     * reports 4 and connects to the stored bind. timeOutNum is 0 at that point, so the attempt
     * goes to the bound address. The Handler uses the looper of the calling thread.
     */
    public void changeDeviceGatt() {
        BleLogger.logInfo(TAG, "changeDeviceGatt()");
        if (isErrorCallBack()) {
            CallBackUtils.errorLogCallBack.onResult("changeDeviceGatt");
        }
        connecting = false;
        // 1 秒后主动断开连接，再连回绑定的设备
        new Handler().postDelayed(new Runnable() {
            public void run() {
                timeOutNum = 0;
                removeConnectTimeOutHandler();
                disconnect();

                if (null != bleStateCallBack)
                    bleStateCallBack.onConnectState(4);
                connect(bindName, bindAddress);
            }

        }, 1000);
    }

    // 写入数据：按 service 和 characteristic 写入
    public void writeCharacteristic(byte[] bytes, UUID SERVICE, UUID CHAR_X) {
        try {

            BleLogger.logWarn(TAG, "uuid = " + CHAR_X + " writeRXCharacteristic =" + BleUtils.bytes2HexString(bytes));
            if (null == bluetoothGatt) return;
            BluetoothGattService service2 = bluetoothGatt.getService(SERVICE);
            if (null == service2) return;
            BluetoothGattCharacteristic characteristic = service2.getCharacteristic(CHAR_X);
            if (null == characteristic) return;
            characteristic.setValue(bytes);
            if (0 < writeDelayMs && writeDelayMs <= 200) {
                try {
                    Thread.sleep(writeDelayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            boolean b = bluetoothGatt.writeCharacteristic(characteristic);
            int integer = 1;
            while (integer <= 100 && !b) {
                BleLogger.logWarn(TAG, "uuid = " + CHAR_X + " writeCharacteristic status =  number of reissues " + integer + " status = " + b);
                try {
                    Thread.sleep(integer);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                b = bluetoothGatt.writeCharacteristic(characteristic);
                integer++;

            }
            BleLogger.logWarn(TAG, "uuid = " + CHAR_X + " writeCharacteristic status end = " + b);
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult(CHAR_X + " writeCharacteristic status end = " + b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.logWarn(TAG, "writeCharacteristic Exception = " + e);
        }

    }

    /**
     * Calls the GATT object's non-public refresh method through reflection to clear the cached
     * service table. It returns that method's result, or false when there is no gatt or the call
     * throws.
     */
    public boolean refreshDeviceCache() {
        BleLogger.logDebug(TAG, "refreshDeviceCache mBluetoothGatt = " + bluetoothGatt);
        if (bluetoothGatt != null) {
            try {
                Log.e(TAG, "refreshDeviceCache refreshing device");
                final Method refresh = bluetoothGatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    return (Boolean) refresh.invoke(bluetoothGatt);
                }
            } catch (final Exception e) {
                Log.e(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }

    /**
     * Resets the protocol state and flags, reports 0 only if the link was connected, and closes
     * the gatt. Pending connect timeouts are left untouched; callers cancel them where needed.
     */
    public void disconnect() {
        BleLogger.logVerbose(TAG, "disconnect");
        resetState();
        this.connected = false;
        this.connecting = false;
        if (connectState == BluetoothProfile.STATE_CONNECTED) if (bleStateCallBack != null)
            bleStateCallBack.onConnectState(0);
        connectState = BluetoothProfile.STATE_DISCONNECTED;
        try {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            } else {
                BleLogger.logDebug(TAG, "disconnect device mBluetoothGatt == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the command queue and all reassembly state for CHAR_1 and CHAR_3 and sets canSendCmd
     * true, so the next queued command can go out at once. bigPackets is left as it is;
     * parseResponse3 clears it itself.
     */
    public final void resetState() {
        this.cmdList.clear();
        currentCmdName = "";
        canSendCmd = true;
        cmdAcked = false;
        lastCmdTime = 0;
        currentCmd = null;
        maxPacket = 0;
        curPacket = 0;
        recvCompletionBit = 0;
        this.recvPackets = null;
        this.recvCount = 0;
        littlePacketIndex = 0;
        maxLittlePacket = 0;
        littleRecvCount = 0;
        littleCompletionBit = 0;
        bigPacketIndex = 0;
        maxBigPacket = 0;
        littlePackets = null;
        SportParsing.initParams();
        lastDisplayData = "";
    }

    /**
     * Only appends; the sender thread sends it once the commands before it have been handled.
     */
    public synchronized void writeCmd(byte[] cmd) {
        BleLogger.logWarn(TAG, "writeCmd --->" + BleUtils.bytes2HexString(cmd));
        cmdList.add(cmd);
    }

    /**
     * True from STATE_CONNECTED onward, which is before notifications are enabled and connect
     * state 2 is reported.
     */
    public boolean isConnect() {
        return connected;
    }

    /**
     * Uses the same condition as onCreate, so stopForeground runs only if the service went
     * foreground.
     */
    public void removeNotification() {
        if (!TextUtils.isEmpty(notificationTitle) && !TextUtils.isEmpty(notificationContent)) {
            stopForeground(true);
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public boolean isConnecting() {
        return connecting;
    }

    // 移除连接超时回调
    public void removeConnectTimeOutHandler() {
        if (connectTimeOutHandler != null) {
            BleLogger.logDebug(TAG, "removeConnectTimeOutHandler");
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("removeConnectTimeOutHandler");
            }

            connectTimeOutHandler.removeCallbacksAndMessages(null);
        }
    }

    // 检测接收的数据
    public final void dispatchCharacteristic(BluetoothGattCharacteristic characteristic) {
        synchronized (this) {
            byte[] values = characteristic.getValue();
            if (null != values && values.length > 0) {
                StringBuilder sbDisplay = new StringBuilder(values.length);
                for (byte byteChar : values) {
                    sbDisplay.append(String.format(Locale.ENGLISH, "%02X ", byteChar));
                }
                if(characteristic.getUuid().equals(BleUuids.CHAR_1)) {
                    parseResponse1(sbDisplay.toString());
                }else if(characteristic.getUuid().equals(BleUuids.CHAR_2)) {
                    parseResponse2(sbDisplay.toString());
                }else if(characteristic.getUuid().equals(BleUuids.CHAR_3)) {
                    parseResponse3(sbDisplay.toString());
                }else if(characteristic.getUuid().equals(BleUuids.CHAR_4)) {
                    parseResponse4(sbDisplay.toString());
                }
            }
        }
    }


    /**
     * char1 接收设备发来的分包数据，收齐后解析
     *
     * @param displayData 接收数据
     */
    public final void parseResponse1(String displayData) {
        if (null == displayData) return;

        BleLogger.logWarn(TAG, "displayData1 : " + displayData);

        String[] hexData = displayData.split(" ");

        if(isErrorCallBack()) {
            CallBackUtils.errorLogCallBack.onResult("displayData1 : data = " + displayData);
        }
        try {
            // Frames starting "00 00" are control frames; only the all-zero form is a header, and
            // other control frames are logged and ignored.
            if (hexData[0].equalsIgnoreCase("00") && hexData[1].equalsIgnoreCase("00")) {
                if (hexData[2].equalsIgnoreCase("00") && hexData[3].equalsIgnoreCase("00")) {
                    // The count is little-endian: "00 00 00 00 03 00" gives "0003", which is 3
                    // packets.
                    maxPacket = Integer.parseInt(hexData[5] + hexData[4], 16);
                    recvPackets = new String[maxPacket];
                    writeCharacteristic(PacketBuilder.buildStaticFrameExtra(),BleUuids.SERVICE_MAIN,BleUuids.CHAR_1);  // 发送确认信号
                } else {
                    BleLogger.logDebug(TAG, "displayData1 other cmd : " + Arrays.toString(hexData));
                }
                return;
            }

            // Data frames that arrive before a header have no buffer and are dropped.
            if (recvPackets == null) {
                BleLogger.logDebug(TAG, "displayData1 非法数据 -->未询问发包流程直接发数据的 : " + Arrays.toString(hexData));
                return;
            }

            curPacket = Integer.parseInt(hexData[1] + hexData[0], 16);
            if (curPacket <= 0) {
                BleLogger.logDebug(TAG, "displayData1 非法数据 --> curPacket <= 0 : " + Arrays.toString(hexData));
                return;
            }
            // Dropping the first 6 characters strips the two index bytes, so "02 00 AB CD " stores
            // "AB CD " for packet 2.
            recvPackets[curPacket - 1] = displayData.substring(6);
            recvCompletionBit |= (1L << (curPacket - 1));
            ++recvCount;
            // The check runs once the last index is seen or the count reaches the total;
            // duplicates count too. With 3 packets arriving as 1 and 3, index 3 triggers the
            // check, bit 1 is missing, and packet 2 is requested. When it arrives, recvCount
            // reaches 3 and the check passes.
            if (curPacket >= maxPacket || recvCount >= maxPacket) {
                BleLogger.logVerbose(TAG, "displayData1 recvMaxPacket  : " + maxPacket + ", completionBit : " + recvCompletionBit);

                for (int i = 0; i < maxPacket; ++i) {
                    if (!BleUtils.getBinaryBit(recvCompletionBit, i)) {
                        Log.d(TAG, "displayData1 丢包 ---> 第 " + (i + 1) + " 个");
                        writeCharacteristic(packetLoss(i + 1),BleUuids.SERVICE_MAIN,BleUuids.CHAR_1);
                        return;
                    }
                }
                BleLogger.logVerbose(TAG, "app confirm");
                writeCharacteristic(PacketBuilder.buildStaticFrame(),BleUuids.SERVICE_MAIN,BleUuids.CHAR_1);
                StringBuilder sbData = new StringBuilder();
                for (String packet : recvPackets) {
                    sbData.append(packet);
                }
                String allHexData = sbData.toString();
                hexData = allHexData.split(" ");
                BleLogger.logVerbose(TAG, "displayData1 allHexData : " + Arrays.toString(hexData));
                byte[] parse_data = new byte[hexData.length];
                for (int i = 0; i < hexData.length; i++) {
                    parse_data[i] = (byte) Integer.parseInt(hexData[i], 16);
                }

                BleParsing.parsing(parse_data);

                // The sender is released here only if all of the current command's chunks had been
                // written, so a reply does not let the next command start early.
                if (cmdAcked) {
                    this.canSendCmd = true;
                }

            } else {
                return;
            }
            recvCount = 0;
            recvCompletionBit = 0;
            recvPackets = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * char2 处理设备对 app 命令的应答
     *
     * @param displayData 接收数据
     */
    public final void parseResponse2(String displayData) {
        if (null == displayData) return;
        BleLogger.logWarn(TAG, "displayData2 : " + displayData);
        if (isErrorCallBack()) {
            CallBackUtils.errorLogCallBack.onResult("displayData2 : " + displayData);
        }

        String[] hexData = displayData.split(" ");
        if (Arrays.equals("00 00 01 01 00 00".split(" "), hexData)) {
            // Each chunk carries mtuSize - 2 bytes. With mtuSize 244 and a 500-byte command in 3
            // packets, the chunks are 242, 242 and 16 bytes, numbered 1 to 3 by prependHeader.
            int maxSize = mtuSize - 2;
            int bytes ;
            byte[] parseByte;
            for (int i = 1; i < PacketBuilder.packetCount + 1; i++) {
                try {
                    // A single-packet command goes out whole with index 1, without being copied.
                    if (PacketBuilder.packetCount == 1) {
                        writeCharacteristic(PacketBuilder.prependHeader(currentCmd, 0x01),BleUuids.SERVICE_MAIN,BleUuids.CHAR_2);
                    } else {
                        if (i == PacketBuilder.packetCount) {
                            bytes = (this.currentCmd.length) - ((i - 1) * maxSize);
                            parseByte = new byte[bytes];
                        } else {
                            bytes = maxSize;
                            parseByte = new byte[maxSize];
                        }
                        System.arraycopy(currentCmd, (i - 1) * maxSize, parseByte, 0, bytes);
                        writeCharacteristic(PacketBuilder.prependHeader(parseByte, i),BleUuids.SERVICE_MAIN,BleUuids.CHAR_2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BleLogger.logWarn(TAG, "sendBleData2 Exception = " + e);
                    // A failed chunk stops the rest of the chunks, but the command is still
                    // removed and marked acked below.
                    break;
                }
            }
            if (cmdList.size() > 0) {
                cmdList.remove(0);
            }
            cmdAcked = true;
        }
        //写指令的确认
        if (Arrays.equals("00 00 01 02 00 00".split(" "), hexData)) {
            canSendCmd = true;
            currentCmdName = "";
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("displayData2 : " + displayData);
            }

        }
        //接收包不全的指令回
        if (Arrays.equals("00 00 01 03 00 00".split(" "), hexData)) {
            canSendCmd = true;
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("displayData2 : " + displayData);
            }
        }
        //请求重发
        if (Arrays.equals("00 00 01 05 00 00".split(" "), hexData)) {
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("displayData2 : " + displayData);
            }

        }
        if (Arrays.equals("00 00 01 00 00 00".split(" "), hexData)) {
            // 暂不处理
        }

    }

    /**
     * char3 接收运动数据的大包/小包，收齐后解析
     *
     * @param displayData 接收数据
     */
    public final void parseResponse3(String displayData) {
        try {
            if (null == displayData) return;
            BleLogger.logVerbose(TAG, "displayData3 : " + displayData);
            String[] hexData = displayData.split(" ");
            if (isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("displayData3 : " + displayData);
            }
            if (hexData[0].equalsIgnoreCase("00") && hexData[1].equalsIgnoreCase("00")) {
                if (hexData[2].equalsIgnoreCase("00") && hexData[3].equalsIgnoreCase("00")) {
                    maxLittlePacket = Integer.parseInt(hexData[5] + hexData[4], 16);
                    littlePackets = new String[maxLittlePacket];
                    writeCharacteristic(deviceStartCmd(),BleUuids.SERVICE_MAIN,BleUuids.CHAR_3);  // 发送确认信号
                } else {
                    BleLogger.logDebug(TAG, "displayData3 other cmd : " + Arrays.toString(hexData));
                    if (isErrorCallBack()) {
                        CallBackUtils.errorLogCallBack.onResult("displayData3 other cmd : ");
                    }
                }
                return;
            }

            // Small-packet indexes are little-endian and 1-based; index 0 is rejected as invalid.
            littlePacketIndex = Integer.parseInt(hexData[1] + hexData[0], 16);
            if (littlePacketIndex == 1) {
                // "01 00 02 00 01 00 AA BB " gives small packet 1 of big packet 1 out of 2 big
                // packets.
                maxBigPacket = Integer.parseInt(hexData[3] + hexData[2], 16);
                bigPacketIndex = Integer.parseInt(hexData[5] + hexData[4], 16);
            } else {
                if (littlePacketIndex <= 0) {
                    BleLogger.logDebug(TAG, "displayData3 非法数据 --> curPacket <= 0 : " + Arrays.toString(hexData));
                    if (isErrorCallBack()) {
                        CallBackUtils.errorLogCallBack.onResult("displayData3 非法数据 --> curPacket <= 0 : " + Arrays.toString(hexData));
                    }

                    return;
                }
            }
            if (littlePacketIndex == 1) {
                // Small packet 1 has a 6-byte header, so its payload starts at character 18 (6 ×
                // 3); the others start at character 6.
                littlePackets[0] = displayData.substring(18);
            } else {
                littlePackets[littlePacketIndex - 1] = displayData.substring(6);
            }

            littleCompletionBit |= (1L << (littlePacketIndex - 1));
            ++littleRecvCount;
            // Uses the same completion test and gap handling as CHAR_1. A resend request returns
            // with state kept, so the packet can still be filled in.
            if (littlePacketIndex >= maxLittlePacket || littleRecvCount >= maxLittlePacket) {
                BleLogger.logVerbose(TAG, "maxLittlePacket  : " + maxLittlePacket + ", sportLittleCompletionBit : " + littleCompletionBit);
                for (int i = 0; i < maxLittlePacket; ++i) {
                    if (!BleUtils.getBinaryBit(littleCompletionBit, i)) {
                        BleLogger.logVerbose(TAG, "第" + bigPacketIndex + "个大包丢小包 ---> 第 " + (i + 1) + " 个");
                        writeCharacteristic(packetLoss(i + 1),BleUuids.SERVICE_MAIN,BleUuids.CHAR_3);
                        return;
                    }
                }
                BleLogger.logVerbose(TAG, "app confirm");
                writeCharacteristic(appConfirm(),BleUuids.SERVICE_MAIN,BleUuids.CHAR_3);
                // Called right after the confirm, before the payloads are appended or parsed.
                SportParsing.startParsingTimeOut();

                littleRecvCount = 0;
                littleCompletionBit = 0;
                littlePacketIndex = 0;
                maxLittlePacket = 0;
                // Small-packet state is cleared for the next big packet, while the finished
                // payloads move to bigPackets.
                if (null == bigPackets) bigPackets = littlePackets.clone();
                else bigPackets = BleUtils.byteMerger(bigPackets, littlePackets.clone());
                littlePackets = null;
                BleLogger.logVerbose(TAG, "接收完第" + bigPacketIndex + "个大包 --- 总大包数 " + maxBigPacket);
                // Parses only after the last announced big packet; earlier ones return and keep
                // bigPackets.
                if (bigPacketIndex >= maxBigPacket) {
                    StringBuilder sbData = new StringBuilder();
                    for (String packet : bigPackets) {
                        sbData.append(packet);
                    }
                    String allHexData = sbData.toString();
                    hexData = allHexData.split(" ");
                    SportParsing.parsing(hexData);
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getStackTrace().length > 0) {
                StackTraceElement stackTraceElement = e.getStackTrace()[0];
                BleLogger.logDebug(TAG, "displayData3 Exception = " + stackTraceElement.getLineNumber() + " calss = " + stackTraceElement.getClassName() + ",msg =" + e.toString());
            }
        }
        // Reached only after the final parse or after an exception; early returns skip it. Either
        // way all small- and big-packet state is dropped, so the next transfer starts clean.
        littleRecvCount = 0;
        littleCompletionBit = 0;
        littlePacketIndex = 0;
        maxLittlePacket = 0;
        littlePackets = null;
        bigPacketIndex = 0;
        maxBigPacket = 0;
        bigPackets = null;
    }

    /**
     * char4 处理大数据上传时设备的应答
     *
     * @param displayData 接收数据
     */
    public final void parseResponse4(String displayData) {
        if (null == displayData) return;

        Log.i(TAG, "displayData4 : " + displayData);
        lastDisplayData = displayData;
        String[] hexData = displayData.split(" ");
        if (isErrorCallBack()) {
            CallBackUtils.errorLogCallBack.onResult("displayData4 : " + displayData);
        }
        try {

            //手表返回的接收确认
            if (Integer.parseInt(hexData[2], 16) == 1) {
                // 01: 发送当前大包的小包, 00: 当前大包接收完成
                if (Integer.parseInt(hexData[3], 16) == 1) {
                    // The writes run on the TaskPool executor, so the main thread, which handles
                    // notifications, is not held up by the delays and retries in
                    // writeProtoCharacteristic.
                    TaskPool taskPool = TaskPool.getInstance();
                    taskPool.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            sendRemainingPieces(BluetoothService.this);
                        }
                    });
                }
                if (Integer.parseInt(hexData[3], 16) == 0) {
                    checkUploadComplete();
                }
            }

            //请求重发
            if (Integer.parseInt(hexData[2], 16) == 1 && Integer.parseInt(hexData[3], 16) == 5) {
                // The packet number is little-endian; "00 00 01 05 03 00" asks for small packet 3
                // of the current piece. Zero is ignored.
                int packetNumber = Integer.parseInt(hexData[5] + hexData[4], 16);
                if (packetNumber > 0) {
                    // 重发设备请求的小包
                    reissueCount++;
                    // Each resend restarts the 15 s upload timeout, so an upload that keeps asking
                    // for resends is not counted as timed out.
                    BigDataUploadState.getInstance().timeoutHandler.removeCallbacksAndMessages(null);
                    BigDataUploadState.getInstance().timeoutHandler.postDelayed(uploadTimeoutRunnable, 15000);
                    writeProtoCharacteristic(sendThemePiece(packetNumber, curPiece));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app 确认包
     *
     * @return
     */
    public byte[] appConfirm() {
        byte[] data = new byte[6];
        data[0] = (byte) 0x00;
        data[1] = (byte) 0x00;
        data[2] = (byte) 0x01;
        data[3] = (byte) 0x00;
        data[4] = (byte) 0x00;
        data[5] = (byte) 0x00;
        return data;
    }

    /**
     * 请求重发指定包
     *
     * @param index
     * @return
     */
    public byte[] packetLoss(int index) {
        byte[] cmd = new byte[6];
        cmd[0] = (byte) 0x00;
        cmd[1] = (byte) 0x00;
        cmd[2] = (byte) 0x01;
        cmd[3] = (byte) 0x05; //       请求重发
        cmd[4] = (byte) (index & 0xff);// 丢失包序号低字节
        cmd[5] = (byte) ((index & 0xff00) >> 8);// 丢失包序号高字节
        return cmd;
    }

    /**
     * 开始接收的应答
     *
     * @return
     */
    public byte[] deviceStartCmd() {

        byte[] data = new byte[6];
        data[0] = 0x00;
        data[1] = 0x00;
        data[2] = 0x01;
        data[3] = 0x01;
        data[4] = 0x00;
        data[5] = 0x00;
        return data;
    }

    /**
     * Writes small packets 1 to pieceCount of the current piece in order and then reports progress
     * as (curPiece, totalPieces). Any exception stops the rest of the packets and the progress
     * report.
     */
    public static void sendRemainingPieces(BluetoothService service) {
        try {
            for (int j = 0; j < service.pieceCount; j++) {
                service.writeProtoCharacteristic(service.sendThemePiece(j + 1, service.curPiece));  // 当前大包里第几个小包
            }
            if (CallBackUtils.uploadBigDataListener != null) {
                CallBackUtils.uploadBigDataListener.onProgress(service.curPiece, BigDataUploadState.getInstance().totalPieces);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装第 packet 个大包中的第 curPck 个小包
     *
     * @param curPck 小包序号
     * @param packet 大包序号
     * @return 包头加数据
     */
    public byte[] sendThemePiece(int curPck, int packet) {
        byte[] headerByte;
        byte[] bgData;
        if (curPck == 1){
             headerByte = new byte[]{(byte) curPck, (byte) 0x00,(byte) (BigDataUploadState.getInstance().totalPieces & 0xff)
                     ,(byte) (BigDataUploadState.getInstance().totalPieces >> 8 & 0xff),(byte) (packet & 0xff),(byte) (packet >> 8 & 0xff)};
        }else {
             headerByte = new byte[]{(byte) curPck, (byte) 0x00};
        }
        // Pieces before the last always use full-size small packets.
        if (packet < BigDataUploadState.getInstance().totalPieces) {
            int bgIndex;

            if (curPck == 1) {
                bgData = new byte[BigDataUploadState.getInstance().firstPayloadSize];
                bgIndex = (packet - 1) * BigDataUploadState.getInstance().payloadStride;
            } else {
                bgData = new byte[BigDataUploadState.getInstance().firstPayloadSize + 4];
                bgIndex = (packet - 1) * BigDataUploadState.getInstance().payloadStride + BigDataUploadState.getInstance().firstPayloadSize + (curPck - 2) *
                        (BigDataUploadState.getInstance().firstPayloadSize + 4);
            }
            System.arraycopy(BigDataUploadState.getInstance().data, bgIndex, bgData, 0, bgData.length);

        } else {
            int bgIndex;
            if (curPck == 1) {
                bgIndex = (packet - 1) * BigDataUploadState.getInstance().payloadStride;
                int lastByte = BigDataUploadState.getInstance().totalLength - bgIndex;
                // In the last piece, the small packet whose index equals lastPieceSize takes
                // whatever remains, totalLength minus its offset; the others keep full size.
                if (BigDataUploadState.getInstance().lastPieceSize == curPck) {
                    bgData = new byte[lastByte];
                }else {
                    bgData = new byte[BigDataUploadState.getInstance().firstPayloadSize];
                }
            } else {
                bgIndex = (packet - 1) * BigDataUploadState.getInstance().payloadStride + BigDataUploadState.getInstance().firstPayloadSize + (curPck - 2) *
                        (BigDataUploadState.getInstance().firstPayloadSize + 4);
                int lastByte =   BigDataUploadState.getInstance().totalLength - bgIndex;
                if (BigDataUploadState.getInstance().lastPieceSize == curPck) {
                    bgData = new byte[lastByte];
                }else {
                    bgData = new byte[BigDataUploadState.getInstance().firstPayloadSize+4];
                }
            }
            System.arraycopy(BigDataUploadState.getInstance().data, bgIndex, bgData, 0, bgData.length);
        }
        byte[] endBytes = new byte[headerByte.length + bgData.length];
        System.arraycopy(headerByte, 0, endBytes, 0, headerByte.length);
        System.arraycopy(bgData, 0, endBytes, headerByte.length, bgData.length);

        return endBytes;
    }

    /**
     * Lets bound clients get the running service instance from the IBinder that onBind returns.
     */
    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    /**
     * Registers the listener that scanCallback forwards results to and starts scanning. No stop is
     * scheduled here; stopDevice or onDestroy ends the scan.
     */
    public void scanDevice(ScanDeviceCallBack scanDeviceCallBack) {
        this.scanDeviceCallBack = scanDeviceCallBack;
        BleLogger.logInfo(TAG, "start scan device");
        if (null == scanner)
            scanner = new NordicsemiBleScanner(this, scanCallback);
        scanner.onStartBleScan();
    }

    /**
     * Every error-log report in this class first checks this, because the static callback may be
     * unset.
     */
    public boolean isErrorCallBack(){
        return null != CallBackUtils.errorLogCallBack;
    }

    public void setBleStateCallBack(BleStateCallBack bleStateCallBack) {
        this.bleStateCallBack = bleStateCallBack;
    }


    public void cleanCmdList() {
        this.cmdList.clear();
    }

    /**
     * Queues the command and records its name for timeout dispatch. The name is a single static
     * value, so when several such commands are queued, the last name set is the one used on a
     * timeout.
     */
    public synchronized void writeCmdTimeOut(byte[] cmd, String cmdName) {
        currentCmdName = cmdName;
        cmdList.add(cmd);
    }
}
