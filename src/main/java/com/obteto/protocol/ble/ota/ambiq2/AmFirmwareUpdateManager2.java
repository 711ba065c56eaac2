/*
 * Runs a two-stage firmware update over BLE on one device MAC: a core image first, then an app
 * image. startTrulyOTA has two paths. Normally it asks the device for OTA control and calls start
 * once authentication returns and the OTA control stream emits; when the passive flag for the MAC
 * is set, it acks and calls start at once. start registers a broadcast receiver and binds
 * BluetoothLeService2, whose connect, discovery and descriptor-write broadcasts lead to
 * mAmOtaService sending the chosen bin file, with notifications and write results fed back to it.
 * mAmotaCallback flips mUpdateType and reconnects after the first stage, and after the second it
 * clears the passive flag and reports onComplete. cancel removes the listener, subscriptions,
 * receiver and binding.
 */
package com.obteto.protocol.ble.ota.ambiq2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.DeviceAuthStateChangeListener;
import com.obteto.core.component.util.ble.BleUtilComponentService;
import com.obteto.core.util.NoAnswerSingleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.List;

/**
 * One instance handles one update: mUpdateType, the bound service and the found characteristics
 * stay on it between the two stages, and mUpdateType is never set back to false.
 */
public class AmFirmwareUpdateManager2 {
    private final String TAG = AmFirmwareUpdateManager2.class.getSimpleName();
    /**
     * Set from BleUtilComponentService in startTrulyOTA; every connect and every passive-flag read
     * or write uses it.
     */
    private String mMac;
    /**
     * Found in parseGattServices; the RX characteristic is handed to amOtaStart, while TX is only
     * used to enable notifications.
     */
    private BluetoothGattCharacteristic mAmotaRxChar;
    private BluetoothGattCharacteristic mAmotaTxChar;
    private BluetoothLeService2 mBluetoothLeService2;
    private BluetoothGattService mBluetoothGattService;
    private String mWatchUpgradeFile;
    private UpdateCallback mUpdateCallback;
    /**
     * Holds the OTA control subscription and the ack and control commands; it is cleared when
     * authentication drops and in cancel, and it stays usable after clear.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private DeviceAuthStateChangeListener mAuthStateListener;
    private Context mContext;
    /**
     * True from bindService in start until cancel unbinds, so unbindService runs once per bind.
     */
    private boolean isBind;

    public AmFirmwareUpdateManager2() {
    }

    /**
     * The same service object runs both stages and receives mAmotaCallback with each amOtaStart.
     */
    private AmOtaService2 mAmOtaService = new AmOtaService2();
    private boolean mUpdateType = false;//true 是APP升级阶段

    /**
     * Stage switches happen here: the first success or version-same flips mUpdateType and
     * reconnects; a success or version-same in the APP stage completes.
     */
    private AmOtaService2.AmotaCallback mAmotaCallback = new AmOtaService2.AmotaCallback() {
        @Override
        public void progressUpdate(final int progress) {
            Log.i(TAG, "progress = " + progress);
            mUpdateCallback.onProgress(progress);
        }

        @Override
        public void sendVerifyState(boolean state) {
            // The state argument is ignored: any verify result sets the reset-command flag.
            mAmOtaService.setSendResetCmdFlag(AmOtaService2.AmotaSendResetCmdFlag.AMOTA_SEND_RESET_TRUE);
        }

        @Override
        public void sendFwDataState(boolean state) {
        }

        @Override
        public void otaVersionSame() {
            Log.i(TAG, "otaVersionSame : mUpdateType = " + mUpdateType);
            // In the first stage a same-version reply is handled like a success and moves on to
            // the app image; only the reported callback differs from otaSucceed.
            if (!mUpdateType) {
                mUpdateCallback.onVersionSame();
                mUpdateType = true;
                if (mBluetoothLeService2 != null) {
                    // The reconnect leads again through service discovery and the descriptor
                    // write, where onStartOtaH001 now picks the app bin because mUpdateType is
                    // true.
                    mBluetoothLeService2.connect(mMac);
                } else {
                    Log.e(TAG, "mBluetoothLeService2 == null");
                }
                return;
            }
            // Clearing the passive flag sends the next startTrulyOTA for this MAC through
            // startOTACommand again.
            KernelHelper.getInstance().getBleProtocolComponentService().putOTAPassive(mMac, false);
            mBluetoothLeService2.stopSelf();
            mUpdateCallback.onComplete();
        }

        @Override
        public void otaFailed(String fail) {
            //此时 失败
            mBluetoothLeService2.stopSelf();
            // A failure in either stage ends the update; mUpdateType keeps its value.
            mUpdateCallback.onFail(fail);
        }

        @Override
        public void otaSucceed() {
            Log.i(TAG, "otaSucceed : mUpdateType = " + mUpdateType);
            if (!mUpdateType) {
                mUpdateCallback.onBleCoreComplete();
                mUpdateType = true;
                if (mBluetoothLeService2 != null) {
                    mBluetoothLeService2.connect(mMac);
                } else {
                    Log.e(TAG, "mBluetoothLeService2 == null");
                }
                return;
            }
            KernelHelper.getInstance().getBleProtocolComponentService().putOTAPassive(mMac, false);
            mBluetoothLeService2.stopSelf();
            mUpdateCallback.onComplete();
        }
    };

    /**
     * 开始升级
     * @param filePath  本地升级文件
     * @param updateCallback  回调
     */
    public void startTrulyOTA(final Context context, final String filePath, final UpdateCallback updateCallback) {
        mMac = KernelHelper.getInstance().getService(BleUtilComponentService.class).getDeviceMac();
          // A set passive flag skips the OTA control command and starts at once; otherwise start
          // waits for the device to signal.
          boolean isPassive = KernelHelper.getInstance().getBleProtocolComponentService().getOTAPassive(mMac);
            if (!isPassive) {
                startOTACommand(context, filePath, updateCallback);
            } else {
                startPassive(context, filePath, updateCallback);
            }
    }

    private void startOTACommand(final Context context, final String filePath, final UpdateCallback updateCallback) {
        // The listener is kept in mAuthStateListener so cancel can remove it, and it is added
        // before the control command below so it already exists for any auth change that follows.
        KernelHelper.getInstance().getBleProtocolComponentService().addDeviceAuthStateChangeListener(mAuthStateListener = new DeviceAuthStateChangeListener() {
            @Override
            public void onAuthChange(boolean auth) {
                if (auth) {
                    // The OTA control subscription only starts once auth is true; each value it
                    // emits sends ack 0 and calls start.
                    mDisposable.add(KernelHelper.getInstance().getBleProtocolComponentService().createOTAControlListener().subscribeWith(new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer status) {
                            mDisposable.add(KernelHelper.getInstance().getBleProtocolComponentService().setNormalAck(0).subscribeWith(new NoAnswerSingleObserver()));
                            Log.i(TAG, "startOTACommand : mUpdateType = " + mUpdateType);
                            start(context, filePath, updateCallback);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
                } else {
                    // Losing auth disposes the control subscription and pending commands; the next
                    // auth true subscribes afresh.
                    mDisposable.clear();
                    Log.e(TAG, "断开连接 = " + auth);
                }
            }
        });
        // The command's answer is ignored; the update moves on only through the listener above.
        Disposable disposable = KernelHelper.getInstance().getBleProtocolComponentService().setOTAControl(0).subscribeWith(new NoAnswerSingleObserver());
        mDisposable.add(disposable);
    }

    private void startPassive(final Context context, final String filePath, final UpdateCallback updateCallback) {
        // Same auth handling as startOTACommand, so if authentication is lost and regained, an OTA
        // control signal can call start again.
        KernelHelper.getInstance().getBleProtocolComponentService().addDeviceAuthStateChangeListener(mAuthStateListener = new DeviceAuthStateChangeListener() {
            @Override
            public void onAuthChange(boolean auth) {
                if (auth) {
                    mDisposable.add(KernelHelper.getInstance().getBleProtocolComponentService().createOTAControlListener().subscribeWith(new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer status) {
                            mDisposable.add(KernelHelper.getInstance().getBleProtocolComponentService().setNormalAck(0).subscribeWith(new NoAnswerSingleObserver()));
                            Log.i(TAG, "startPassive : mUpdateType = " + mUpdateType);
                            start(context, filePath, updateCallback);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
                    return;
                } else {
                    mDisposable.clear();
                    Log.e(TAG, "断开连接 = " + auth);
                }
            }
        });

        // Here only the ack goes out, with no control command, and start runs at once instead of
        // waiting for a signal.
        Disposable disposable = KernelHelper.getInstance().getBleProtocolComponentService().setNormalAck(0).subscribeWith(new NoAnswerSingleObserver());
        mDisposable.add(disposable);
        //直接进入下一步
        start(context, filePath, updateCallback);

    }

    public void start(Context context, String filePath, UpdateCallback updateCallback) {
        this.mWatchUpgradeFile = filePath;
        this.mUpdateCallback = updateCallback;
        this.mContext = context;
        //注册蓝牙广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the flagged form is used; RECEIVER_NOT_EXPORTED keeps broadcasts
            // from other apps away from this receiver.
            context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
        Intent gattServiceIntent = new Intent(context, BluetoothLeService2.class);
        // Binding is asynchronous: the connect to mMac happens later in onServiceConnected, and
        // mContext is already stored for cancel to unbind.
        mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        isBind = true;
    }

    //我们使用一个服务来管理Android装置和BLE装置间的蓝芽低功耗(BLE)连接。
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            mBluetoothLeService2 = ((BluetoothLeService2.LocalBinder) service).getService();
            // mUpdateCallback was set in start before bindService, so it is present to report a
            // failed initialize.
            if (!mBluetoothLeService2.initialize()) {
                mUpdateCallback.onFail("BluetoothLeService2 no init");
            }
            //连接设备
            if (mBluetoothLeService2 != null) {
                mBluetoothLeService2.connect(mMac);
            }
            Log.i(TAG, "connect device");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i(TAG, "onServiceDisconnected");
            // Cleared so the stage-switch code in mAmotaCallback logs an error instead of
            // connecting through a dead service.
            mBluetoothLeService2 = null;
        }
    };

    //处理BluetoothLeService2广播的GATT事件：
    // CONNECT、DISCONNECT、SERVICES_DISCOVERED、ON_DESCRIPTORWRITE、DATA_AVAILABLE 和 WRITE_RESULT。
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // GATT connect
            if ("com.ambiqmicro.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                Log.d(TAG, "Device connected");
            }
            // GATT disconnect
            else if ("com.ambiqmicro.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                Log.d(TAG, "Device disconnected");
                // Any link drop stops the transfer in progress in mAmOtaService.
                mAmOtaService.amOtaStop();
            }
            // GATT services discovered
            else if ("com.ambiqmicro.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Log.d(TAG, "Services discovered");
                parseGattServices(mBluetoothLeService2.getSupportedGattServices());
            }
            //描述符写入完成后开始OTA固件升级
            else if ("com.ambiqmicro.bluetooth.le.ACTION_GATT_ON_DESCRIPTORWRITE".equals(action)) {
                try {
                    // The image transfer starts here rather than on connect or discovery;
                    // exceptions from picking or starting the file are printed and otherwise
                    // dropped.
                    onStartOtaH001(mWatchUpgradeFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            //收到特征通知数据，交给AMOTA处理命令响应
            else if ("com.ambiqmicro.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // The extra carries the raw notification bytes; formatHex2String only feeds the
                // log line.
                byte[] data = intent.getByteArrayExtra("com.ambiqmicro.bluetooth.le.EXTRA_DATA");
                Log.d(TAG, "ACTION_DATA_AVAILABLE = " + mAmOtaService.formatHex2String(data));
                mAmOtaService.otaCmdResponse(data);

                //特征写入完成，写入成功时通知AMOTA继续发送
            } else if ("com.ambiqmicro.bluetooth.le.ACTION_WRITE_RESULT".equals(action)) {
                // A missing extra yields -1, which takes the failure branch.
                int ret = intent.getIntExtra("com.ambiqmicro.bluetooth.le.ACTION_WRITE_RESULT", -1);
                if (ret == BluetoothGatt.GATT_SUCCESS) {
                    // Only a successful write lets mAmOtaService continue; any other code is
                    // logged and nothing more.
                    mAmOtaService.setGATTWriteComplete();
                } else {
                    Log.d(TAG, "GATT write failed error = " + ret);
                }
            }
        }
    };

    /**
     * 解析低功耗服务返回GATT服务列表
     */
    private void parseGattServices(List<BluetoothGattService> gattServices) {
        // 循环服务
        for (BluetoothGattService gattService : gattServices) {
            // UUID.toString gives lowercase hex, so the match is on that exact string form.
            if (SampleGattAttributes.ATT_UUID_AMOTA_SERVICE.equals(gattService.getUuid().toString())) {
                // There is no break, so the last matching service wins; a service found in the
                // first stage stays set if a later discovery finds none.
                mBluetoothGattService = gattService;
                Log.d(TAG, "发现升级需要的服务");
            }
        }
        if (mBluetoothGattService != null) {
            final List<BluetoothGattCharacteristic> gattCharacteristics = mBluetoothGattService.getCharacteristics();
            // 循环特征
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                //读写特征值
                if (gattCharacteristic.getUuid().toString().equals(SampleGattAttributes.ATT_UUID_AMOTA_RX)) {
                    Log.d(TAG, "Ambiq OTA RX Characteristic found");
                    mAmotaRxChar = gattCharacteristic;

                } else if (gattCharacteristic.getUuid().toString().equals(SampleGattAttributes.ATT_UUID_AMOTA_TX)) {
                    Log.d(TAG, "Ambiq OTA TX Characteristic found");
                    mAmotaTxChar = gattCharacteristic;
                }
            }
        }
        // 使能特征通知
        if (mAmotaTxChar != null) {
            // Device replies arrive through these TX notifications and reach the receiver as
            // ACTION_DATA_AVAILABLE.
            mBluetoothLeService2.setCharacteristicNotification(mAmotaTxChar, true);
        }

        // Runs after every service discovery, whether or not the service was found, so each of the
        // two stages reports onStart.
        mUpdateCallback.onStart();

    }

    private void onStartOtaH001(String watchUpgradeFile) {
        File binFile;
        // false picks the core image and true the app image, so the same unzipped folder serves
        // both stages.
        if (!mUpdateType) {
            binFile = getCoreBinFile(new File(watchUpgradeFile));
        } else {
            binFile = getAppBinFile(new File(watchUpgradeFile));
        }

        // A folder left by the search, or a missing path, fails here with onFail instead of
        // starting a transfer.
        if (binFile.isFile()) {
            mAmOtaService.amOtaStart(binFile.getAbsolutePath(), mBluetoothLeService2, mAmotaRxChar, mAmotaCallback);
        } else {
            mUpdateCallback.onFail("Update Fail");
        }

    }

    private File getCoreBinFile(File fold) {
        // Only a folder with at least two entries is searched. For example, a folder holding
        // X_BLE_Core_OTA.bin and X_APP_OTA.bin returns the first, while two entries with no match
        // send the search into the entry at index 1. A file or a one-entry folder is returned
        // unchanged.
        if (fold.isDirectory() && fold.listFiles().length >= 2) {
            for (File file : fold.listFiles()) {
                if (file.getName().contains("BLE_Core_OTA")) {
                    return file;
                }
            }
            return getCoreBinFile(fold.listFiles()[1]);
        }
        return fold;
    }

    private File getAppBinFile(File fold) {
        if (fold.isDirectory() && fold.listFiles().length >= 2) {
            for (File file : fold.listFiles()) {
                if (file.getName().contains("APP_OTA")) {
                    return file;
                }
            }
            // The app search descends into index 0, where the core search takes index 1.
            return getAppBinFile(fold.listFiles()[0]);
        }
        return fold;
    }

    /**
     * Must list every action the receiver branches on; an action left out here never reaches
     * onReceive.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_WRITE_RESULT");
        intentFilter.addAction("com.ambiqmicro.bluetooth.le.ACTION_GATT_ON_DESCRIPTORWRITE");
        return intentFilter;
    }


    /**
     * Calls come from the receiver and mAmotaCallback: onStart for each discovery, onProgress
     * during a transfer, onBleCoreComplete or onVersionSame after the first stage, then onComplete
     * or onFail.
     */
    public interface UpdateCallback {
        void onFail(String error);

        void onProgress(int progress);

        void onComplete();

        void onBleCoreComplete();

        void onStart();

        void onVersionSame();
    }

    /**
     * Safe to call before start: mContext stays null until start, so there is nothing to
     * unregister. The auth listener and the OTA control subscriptions go in any case, so a later
     * reconnect starts no update.
     */
    public void cancel() {
        KernelHelper.getInstance().getBleProtocolComponentService().removeDeviceAuthStateChangeListener(mAuthStateListener);
        mDisposable.clear();
        // 尚未开始（未注册广播、未绑定服务）时无需释放
        if (mContext == null) {
            return;
        }
        mContext.unregisterReceiver(mGattUpdateReceiver);
        if (isBind) {
            mContext.unbindService(mServiceConnection);
            isBind = false;
        }
        // Nulling mContext makes a second cancel return early, since unregistering the same
        // receiver twice throws IllegalArgumentException.
        mContext = null;
    }
}
