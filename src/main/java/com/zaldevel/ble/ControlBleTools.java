/*
 * Process-wide entry point that turns app calls into wear-protocol packets and hands them to a
 * bound BluetoothService. init stores callbacks and notification settings, binds the service and
 * registers a Bluetooth adapter state receiver; the binding arrives later through conn, which
 * saves the service, gives it the stored BleStateCallBack and reports onInitComplete. Each method
 * that writes to the device checks bluetoothLeService first and sends nothing while it is null, so
 * commands have no effect before the connection or after a disconnect. Most commands register a
 * SendCmdStateListener with ParsingStateManager under the command id, then encode the payload with
 * PacketBuilder and call writeCmd; others keep a callback in a static CallBackUtils field or leave
 * the reply to handling elsewhere. Large uploads build a framed, CRC-checked buffer and piece
 * layout in the shared BigDataUploadState before the service starts sending pieces.
 */
package com.zaldevel.ble;

import wear.protocol.PacketBuilder;
import wear.protocol.BluetoothStateReceiver;
import wear.protocol.BigDataUploadState;
import app.logging.DeviceLogger;
import app.logging.FileLogger;
import app.logging.Crc32Table;
import app.logging.NotificationContext;
import wear.ble.protocol.util.BleLogger;
import wear.ble.protocol.util.ClockDialRenderer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.WearProtos;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.ble.bean.PhoneSportDataBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.bean.StockInfoBean;
import com.zaldevel.ble.bean.StockSymbolBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WeatherDayBean;
import com.zaldevel.ble.bean.WeatherPerHourBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.callback.AgpsCallBack;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener;
import com.zaldevel.ble.callback.DialDataCallBack;
import com.zaldevel.ble.callback.EffectCallBack;
import com.zaldevel.ble.callback.PhysiologicalCycleCallBack;
import com.zaldevel.ble.callback.ScanDeviceCallBack;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.callback.WatchFaceListCallBack;
import com.zaldevel.ble.callback.ZHInitStatusCallBack;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.parsing.SportParsing;

import java.util.List;

import static wear.protocol.PacketBuilder.*;

/**
 * <p> 通用蓝牙服务类<br/>
 */
public class ControlBleTools {
    /**
     * Log tag for this class; getDeviceInfo uses it, while other log calls here pass their own
     * literal tags.
     */
    public final String TAG = ControlBleTools.class.getSimpleName();
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected; every device call tests
     * it for null, which turns calls made before the binding completes into silent no-ops.
     */
    public BluetoothService bluetoothLeService;

    /**
     * 所有蓝牙接口开发代码 都是 基于此类
     */
    public static volatile ControlBleTools controlBleService = null;
    /**
     * The context that did the last bindService and registerReceiver; release and a repeated init
     * use it to unbind and unregister, since Android requires the same context for both halves.
     */
    public Context mContext;

    /**
     * Reports the flag that initParams sets as soon as it starts binding, not whether the service
     * connection has arrived; use the init status callback for that.
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * 判断是否初始化
     */
    public boolean isInit = false;

    /**
     * 初始化的状态回调
     */
    public ZHInitStatusCallBack initStatusCallBack;

    /**
     * Receiver for adapter on/off changes; null means none is registered, and initParams registers
     * a new one only in that case.
     */
    public BluetoothStateReceiver bleReceiver;

    /**
     * Held here because the service may bind after the callback is supplied; onServiceConnected
     * and setBleStateCallBack push it into the service.
     */
    public BleStateCallBack bleStateCallBack;

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * the second check inside the lock stops two threads from each creating one, and the volatile
     * field makes the finished instance visible to other threads.
     */
    public static ControlBleTools getInstance() {
        if (controlBleService == null) {
            synchronized (ControlBleTools.class) {
                if (controlBleService == null) {
                    controlBleService = new ControlBleTools();
                }
            }
        }
        return controlBleService;
    }

    /**
     * Only stores the callback; it fires once per successful service connection, from
     * onServiceConnected.
     */
    public void setInitStatusCallBack(ZHInitStatusCallBack initStatusCallBack) {
        this.initStatusCallBack = initStatusCallBack;
    }

    /**
     * Reuses whatever BleStateCallBack was stored earlier; setBleStateCallBack also forwards it to
     * the service when a previous binding is still live, then initParams rebinds.
     */
    public void init(Context context) {
        if (bleStateCallBack != null) {
            setBleStateCallBack(bleStateCallBack);
        }
        initParams(context);
    }

    /**
     * Stores the callback before binding so onServiceConnected can pass it to the service.
     */
    public void init(Context context, BleStateCallBack bleStateCallBack) {
        this.bleStateCallBack = bleStateCallBack;
        initParams(context);
    }

    /**
     * Notification text and icon go into static fields on BluetoothService before binding, so they
     * are shared by every instance and overwritten by the next init that sets them.
     */
    public void init(Context context, String noteTitle, String noteContent, int noteIcon, BleStateCallBack bleStateCallBack) {
        BluetoothService.notificationTitle = noteTitle;
        BluetoothService.notificationContent = noteContent;
        BluetoothService.notificationIcon = noteIcon;
        this.bleStateCallBack = bleStateCallBack;
        initParams(context);
    }

    /**
     * Same as the notification variant, plus the static write delay that setCmdDelayTime also
     * changes; the last of the two calls wins.
     */
    public void init(Context context, String noteTitle, String noteContent, int noteIcon, int writeDelayMs, BleStateCallBack bleStateCallBack) {
        BluetoothService.notificationTitle = noteTitle;
        BluetoothService.notificationContent = noteContent;
        BluetoothService.notificationIcon = noteIcon;
        BluetoothService.writeDelayMs = writeDelayMs;
        this.bleStateCallBack = bleStateCallBack;
        initParams(context);

    }

    /**
     * 初始化参数 -> 并绑定服务
     *
     * @param context Context
     */
    private void initParams(Context context) {
        // A null context leaves all state untouched, including an earlier binding.
        if (context == null) {
            return;
        }
        try {
            // Both loggers get the context before anything else, so logging works even if binding
            // below throws.
            FileLogger.context = context;
            DeviceLogger.context = context;
            // On a repeated init the old binding and receiver are released from the old context
            // first, so the new context below can register its own; without this the old ones
            // would stay attached to the previous context.
            if (isInit && mContext != null) {
                mContext.unbindService(conn);
                if (bleReceiver != null) {
                    mContext.unregisterReceiver(bleReceiver);
                    bleReceiver = null;
                }
            }

            // The flag is set before bindService; if a later step throws, isInit stays true and
            // mContext already points at the new context.
            isInit = true;
            mContext = context;

            // Explicit intent for the service class in this package; BIND_AUTO_CREATE starts the
            // service if it is not running, and the binder arrives asynchronously through conn.
            Intent gattServiceIntent = new Intent(context, BluetoothService.class);
            mContext.bindService(gattServiceIntent, conn, Context.BIND_AUTO_CREATE);
            // Only one receiver at a time: it is null here after a repeated init or release, and
            // non-null only if an earlier init did not unregister it.
            if (bleReceiver == null) {
                bleReceiver = new BluetoothStateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                mContext.registerReceiver(bleReceiver, filter);
            }

            // Notification channels exist only from API 26, so older systems skip this; the
            // channel id and name are fixed, so each init submits the same channel again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationContext manager = new NotificationContext(context);
                NotificationChannel notificationChannel = new NotificationChannel("channel_ble_service", "ble_service", NotificationManager.IMPORTANCE_HIGH);
                // Falls back to looking up the system NotificationManager when the helper did not
                // supply one, so createNotificationChannel below has a manager to call.
                if (manager.notificationManager == null) {
                    manager.notificationManager = (NotificationManager) manager.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                manager.notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            // Any failure during setup is only printed; the caller gets no error and must rely on
            // the init status callback never firing.
            e.printStackTrace();
        }
    }

    /**
     * One final instance is used for every bind and unbind, since unbindService must receive the
     * same connection object that was bound.
     */
    public final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            try {
                // Binders of any other type are ignored, so no service is stored and
                // onInitComplete is not called.
                if (iBinder instanceof BluetoothService.LocalBinder) {
                    BluetoothService service = ((BluetoothService.LocalBinder) iBinder).getService();
                    bluetoothLeService = service;
                    // The stored state callback is pushed now because the service did not exist
                    // when it was first given to init.
                    bluetoothLeService.setBleStateCallBack(bleStateCallBack);
                    if (initStatusCallBack != null) {
                        initStatusCallBack.onInitComplete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference turns every later command into a no-op until a new connection
            // arrives.
            bluetoothLeService = null;
        }
    };

    /**
     * 释放
     */
    public void release() {
        // The device is disconnected with the unbind flag false while the service is still bound,
        // before the binding itself is released.
        try {
            disconnect(false);
            // The receiver goes with the binding, so that a later init registers it on its own
            // context.
            if ((mContext != null) && isInit) {
                mContext.unbindService(conn);
                if (bleReceiver != null) {
                    mContext.unregisterReceiver(bleReceiver);
                    bleReceiver = null;
                }
                // Cleared so a second release skips the unbind, and a later init does not try to
                // unbind again.
                isInit = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开连接
     *
     * @param isUnbindDevice 是否解绑
     */
    private void disconnect(boolean isUnbindDevice) {
        // The flag is passed through unchanged; the public disconnect sends true and release sends
        // false.
        if (bluetoothLeService != null) {
            bluetoothLeService.disconnect(isUnbindDevice);
        }
    }

    /**
     * 设置命令延迟时间
     *
     * @param delay 延迟时间
     */
    public void setCmdDelayTime(int delay) {
        // Writes the same static field that the six-argument init sets, so the last of the two
        // calls decides the delay for the service.
        BluetoothService.writeDelayMs = delay;
    }

    /**
     * 扫描设备
     *
     * @param scanDeviceCallBack ScanDeviceCallBack
     */
    public void startScanDevice(ScanDeviceCallBack scanDeviceCallBack) {
        // With no bound service the scan never starts and the callback is never called.
        if (bluetoothLeService != null) {
            bluetoothLeService.scanDevice(scanDeviceCallBack);
        }
    }

    /**
     * 停止扫描设备
     */
    public void stopScanDevice() {
        if (bluetoothLeService != null) {
            bluetoothLeService.stopDevice();
        }
    }

    /**
     * Stored first so a service that binds later still gets it, then forwarded at once if the
     * service is already bound.
     */
    public void setBleStateCallBack(BleStateCallBack bleStateCallBack) {
        this.bleStateCallBack = bleStateCallBack;
        if (bluetoothLeService != null) {
            bluetoothLeService.setBleStateCallBack(bleStateCallBack);
        }
    }

    /**
     * 设置Mtu
     */
    public void setMtu(int mtu, int max, int min) {
        // Writes static fields on PacketBuilder, so every packet encoded afterwards, from any
        // caller, uses the new values; nothing is sent to the device here.
        PacketBuilder.mtu = mtu;
        PacketBuilder.otaIntervalMax = max;
        PacketBuilder.otaIntervalMin = min;
        BleLogger.d("a", "setBleMtu mtu = " + PacketBuilder.mtu + " max = " + PacketBuilder.otaIntervalMax + " min = " + PacketBuilder.otaIntervalMin);
    }

    /**
     * Only sends the connection-parameter request; the method returns nothing, and any reply is
     * handled by the packet parsing side.
     */
    @Deprecated
    public void getMtu() {
        if (bluetoothLeService != null) {
            bluetoothLeService.writeCmd(encodeBleConnectParams());
        }
    }

    /**
     * 判断是否连接设备
     *
     * @return true:连接
     */
    public boolean isConnect() {
        // Reports false while unbound, the same as when the device is really disconnected.
        if (null != bluetoothLeService) {
            return bluetoothLeService.isConnect();
        }
        return false;
    }

    /**
     * 判断是否正在连接设备
     *
     * @return true:正在连接
     */
    public boolean isConnecting() {
        // Reports false while unbound, so it cannot tell an idle service from a missing one.
        if (null != bluetoothLeService) {
            return bluetoothLeService.isConnecting();
        }
        return false;
    }

    /**
     * Address and name are handed to the service unchanged; with no bound service the call does
     * nothing.
     */
    public void connect(String address, String name) {
        if (null != bluetoothLeService) {
            bluetoothLeService.connect(address, name);
        }
    }

    /**
     * Same hand-off as connect, but through the service's reconnect path.
     */
    public void reconnectDevice(String address, String name) {
        if (null != bluetoothLeService) {
            bluetoothLeService.reconnectDevice(address, name);
        }
    }

    /**
     * 断开设备
     */
    public void disconnect() {
        // Passes true for the unbind flag, unlike release, which disconnects with false.
        if (null != bluetoothLeService) {
            bluetoothLeService.disconnect(true);
        }
    }

    /**
     * 请求配对
     */
    public void requestPairing() {
        // Sends the raw command id 21 with no payload and registers no listener, so any reply is
        // handled by the parsing side alone.
        if (bluetoothLeService != null) {
            bluetoothLeService.writeCmd(encodeWearMessage(21, null));
        }
    }

    /**
     * 解绑设备
     */
    public void unbindDevice(ParsingStateManager.SendCmdStateListener listener) {
        // The listener is registered under the id before writing so it is in place when the reply
        // for that id is parsed; when the service is not bound the listener is still registered
        // but no packet goes out.
        int cmd = 23;
        ParsingStateManager.addSendCmdStateListener(cmd, listener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(cmd, null));
        }
    }

    /**
     * 获取设备基础信息
     */
    public void getDeviceInfo() {
        // Command 32 with no payload and no listener; the device's answer is handled by the
        // parsing side.
        if (null != bluetoothLeService) {
            BleLogger.d(TAG, "getDeviceInfo");
            bluetoothLeService.writeCmd(encodeWearMessage(32, null));
        }
    }

    /**
     * Command 33 with no payload and no listener.
     */
    public void getDeviceBattery() {
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(33, null));
        }
    }

    /**
     * 获取设备震动强度
     */
    public void getDeviceVibrationIntensity(ParsingStateManager.SendCmdStateListener listener) {
        // Read uses id 232 and the matching write below uses 233, each with its own listener
        // registration.
        int cmd = 232;
        ParsingStateManager.addSendCmdStateListener(cmd, listener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(cmd, null));
        }
    }

    /**
     * 设备震动强度设置
     *
     * @param vibrationIntensity 震动强度
     */
    public void setDeviceVibrationIntensity(int vibrationIntensity, ParsingStateManager.SendCmdStateListener listener) {
        // The intensity value goes to encodeVibrationIntensity as given; no range check happens
        // here.
        int cmd = 233;
        ParsingStateManager.addSendCmdStateListener(cmd, listener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeVibrationIntensity(cmd, vibrationIntensity));
        }
    }

    /**
     * 获取默认快捷回复短语
     *
     * @param listener SendCmdStateListener
     */
    public void getDevShortReplyData(ParsingStateManager.SendCmdStateListener listener) {
        // Read uses id 181 with an empty message; setDevShortReplyData uses 182.
        int cmd = 181;
        ParsingStateManager.addSendCmdStateListener(cmd, listener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(cmd, null));
        }
    }

    /**
     * 设置默认短语列表
     */
    public void setDevShortReplyData(List<String> messageList, ParsingStateManager.SendCmdStateListener listener) {
        int cmd = 182;
        ParsingStateManager.addSendCmdStateListener(cmd, listener);
        // A null list registers the listener but sends nothing; an empty list is still encoded and
        // sent.
        if (null != bluetoothLeService && messageList != null) {
            bluetoothLeService.writeCmd(encodeQuickReplies(cmd, messageList));
        }
    }

    /**
     * 来电事件通知
     *
     * @param callState   -> CallState的接口状态
     * @param stateResult -> 设置结果回调
     */
    public void sendCallState(int callState, ParsingStateManager.SendCmdStateListener stateResult) {
        // The command id comes from the protobuf enum's numeric value, and the same number keys
        // the listener.
        int commandTag = WearProtos.SEWear.SEFunctionId.CALL_STATE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeCallState(commandTag, callState));
        }
    }

    /**
     * app同步电话簿信息给设备
     *
     * @param contacts App本地联系人
     */
    public void setContactList(List<ContactBean> contacts, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_CONTACTS_LIST_VALUE;

        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null contact list registers the listener but sends nothing; the list goes to
        // encodeContactsList as given.
        if (null != bluetoothLeService && contacts != null) {
            bluetoothLeService.writeCmd(encodeContactsList(commandTag, contacts));
        }
    }

    /**
     * 获取设备联系人列表
     */
    public void getContactList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_CONTACTS_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 同步收藏联系人到蓝牙设备
     *
     * @param contacts ContactBean
     */
    public void setCollectContactList(List<ContactBean> contacts, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_COLLECTION_CONTACTS_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // Favourite contacts use their own encoder and id, separate from the full contact list.
        if (null != bluetoothLeService && contacts != null) {
            bluetoothLeService.writeCmd(encodeCollectionContacts(commandTag, contacts));
        }
    }

    /**
     * 获取收藏联系人
     */
    public void getCollectContactList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_COLLECTION_CONTACTS_LIST_VALUE;

        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 调用设备拍照
     *
     * @param state 拍照状态
     */
    public void sendPhonePhotogragh(int state, ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.PHONE_SEND_PHOTOGRAGH_MODE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        if (null != bluetoothLeService) {
            // The photograph state value is forwarded to the encoder unchanged.
            bluetoothLeService.writeCmd(encodePhotographMode(commandTag, state));
        }
    }

    /**
     * 寻找设备
     */
    public void sendFindWear(ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.FIND_WEAR_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        if (null != bluetoothLeService) {
            // Only the command id is sent; no payload is needed to start a find on the device.
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * <p>
     * 关闭App寻找手机
     * </p>
     */
    public void sendCloseFindPhone(ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.CLOSE_FIND_PHONE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        if (null != bluetoothLeService) {
            // Unlike most commands here this uses a dedicated encoder rather than an empty wear
            // message.
            bluetoothLeService.writeCmd(encodeFindPhoneStop(commandTag));
        }
    }

    /**
     * 设置小部件顺序
     *
     * @param widgetList WidgetBean
     */
    public void setWidgetList(List<WidgetBean> widgetList, ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_WIDGET_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        // A null list registers the listener but sends nothing.
        if (null != bluetoothLeService && widgetList != null) {
            bluetoothLeService.writeCmd(encodeWidgetList(commandTag, widgetList));
        }
    }

    /**
     * <p>
     * 获取小部件列表
     * </p>
     */
    public void getWidgetList(ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_WIDGET_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * <p>
     * 设置设备应用
     * </p>
     *
     * @param widgetList WidgetBean
     */
    public void setApplicationList(List<WidgetBean> widgetList, ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_APPLICATION_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        // Reuses encodeWidgetList from the widget setter; only the command id differs, so both
        // lists share one payload layout.
        if (null != bluetoothLeService && widgetList != null) {
            bluetoothLeService.writeCmd(encodeWidgetList(commandTag, widgetList));
        }
    }

    /**
     * <p>
     * 获取设备应用列表
     * </p>
     */
    public void getApplicationList(ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_APPLICATION_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 读取闹钟信息
     */
    public void getClockInfoList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_CLOCK_INFO_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // Read requests with no payload follow the same shape: register under the id, then send
        // the bare id.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 设置闹钟
     *
     * @param clockInfoList 闹钟集合
     */
    public void setClockInfoList(List<ClockInfoBean> clockInfoList, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_CLOCK_INFO_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null list registers the listener but sends nothing.
        if (null != bluetoothLeService && clockInfoList != null) {
            bluetoothLeService.writeCmd(encodeClockInfoList(commandTag, clockInfoList));
        }
    }

    /**
     * 获取事件提醒
     */
    public void getEventInfoList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_EVENT_INFO_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 设置事件提醒
     *
     * @param eventInfoList 事件集合
     */
    public void setEventInfoList(List<EventInfoBean> eventInfoList, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_EVENT_INFO_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null list registers the listener but sends nothing.
        if (null != bluetoothLeService && eventInfoList != null) {
            bluetoothLeService.writeCmd(encodeEventInfoList(commandTag, eventInfoList));
        }
    }

    /**
     * 读取心率监测
     *
     * @param sendCmdStateListener 结果回调
     */
    public void getHeartRateMonitor(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_HEART_RATE_MONITOR_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 设置心率监测
     *
     * @param sendCmdStateListener 结果回调
     */
    public void setHeartRateMonitor(HeartRateMonitorBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_HEART_RATE_MONITOR_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && bean != null) {
            bluetoothLeService.writeCmd(encodeHeartRateMonitor(commandTag, bean));
        }
    }


    /**
     * 读取久坐提醒
     */
    public void getSedentaryReminder(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_SEDENTARY_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 设置久坐提醒
     *
     * @param sedentaryReminderBean 久坐提醒
     */
    public void setSedentaryReminder(CommonReminderBean sedentaryReminderBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_SEDENTARY_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // All reminder setters take CommonReminderBean; only the encoder and id decide which
        // reminder the device updates.
        if (null != bluetoothLeService && sedentaryReminderBean != null) {
            bluetoothLeService.writeCmd(encodeSedentaryReminder(commandTag, sedentaryReminderBean));
        }
    }


    /**
     * 设置吃药提醒
     *
     * @param medicationReminderBean 吃药提醒
     */
    public void setMedicationReminder(CommonReminderBean medicationReminderBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_MEDICATION_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && medicationReminderBean != null) {
            bluetoothLeService.writeCmd(encodeMedicationReminder(commandTag, medicationReminderBean));
        }
    }

    /**
     * 获取吃药提醒设置参数
     */
    public void getMedicationReminder(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_MEDICATION_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }


    /**
     * 设置饮水提醒
     *
     * @param drinkWaterReminderBean 饮水提醒
     */
    public void setDrinkWaterReminder(CommonReminderBean drinkWaterReminderBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_DRINK_WATER_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && drinkWaterReminderBean != null) {
            bluetoothLeService.writeCmd(encodeDrinkWaterReminder(commandTag, drinkWaterReminderBean));
        }
    }


    /**
     * 获取饮水提醒
     */
    public void getDrinkWaterReminder(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_DRINK_WATER_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 获取吃饭提醒
     */
    public void getHaveMealsReminder(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_HAVE_MEALS_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 设置吃饭提醒
     *
     * @param haveMealsReminderBean 吃饭提醒
     */
    public void setHaveMealsWaterReminder(CommonReminderBean haveMealsReminderBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // The meals reminder uses SET_HAVE_MEALS_REMINDER and encodeHaveMealsReminder, despite the
        // method name.
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_HAVE_MEALS_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService && haveMealsReminderBean != null) {
            bluetoothLeService.writeCmd(encodeHaveMealsReminder(commandTag, haveMealsReminderBean));
        }
    }

    /**
     * 获取洗手提醒
     */
    public void getWashHandReminder(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_WASH_HAND_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 设置洗手提醒
     *
     * @param washHandReminderBean 洗手提醒
     */
    public void setWashHandReminder(CommonReminderBean washHandReminderBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_WASH_HAND_REMINDER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && washHandReminderBean != null) {
            bluetoothLeService.writeCmd(encodeWashHandReminder(commandTag, washHandReminderBean));
        }
    }


    /**
     * 开启或者关闭电源节省
     *
     * @param isOn true则打开，否则关闭
     */
    public void setPowerSaving(boolean isOn, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_POWER_SAVING_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            // The boolean goes straight to encodePowerSaving; there is no null case to guard.
            bluetoothLeService.writeCmd(encodePowerSaving(commandTag, isOn));
        }
    }

    /**
     * 获取电源节省
     */
    public void getPowerSaving(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_POWER_SAVING_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }


    /**
     * 设置勿扰模式
     *
     * @param doNotDisturbModeBean 勿扰模式
     */
    public void setDoNotDisturbMode(DoNotDisturbModeBean doNotDisturbModeBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_DO_NOT_DISTURB_MODE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && doNotDisturbModeBean != null) {
            bluetoothLeService.writeCmd(encodeDoNotDisturb(commandTag, doNotDisturbModeBean));
        }
    }

    /**
     * 获取勿扰模式
     */
    public void getDoNotDisturbMode(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_DO_NOT_DISTURB_MODE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }


    /**
     * 开启或者关闭覆盖屏幕
     *
     * @param isOn true则打开，否则关闭
     */
    public void setOverlayScreen(boolean isOn, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_OVERLAY_SCREEN_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            // The boolean goes straight to encodeOverlayScreen.
            bluetoothLeService.writeCmd(encodeOverlayScreen(commandTag, isOn));
        }
    }

    /**
     * 获取覆盖屏幕开关
     */
    public void getOverlayScreen(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_OVERLAY_SCREEN_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }


    /**
     * 设置屏幕显示
     *
     * @param screenDisplayBean 屏幕显示数据
     */
    public void setScreenDisplay(ScreenDisplayBean screenDisplayBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_INFORMATION_SCREEN_DISPLAY_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && screenDisplayBean != null) {
            bluetoothLeService.writeCmd(encodeInformationScreenDisplay(commandTag, screenDisplayBean));
        }
    }

    /**
     * 读取屏幕显示
     */
    public void getScreenDisplay(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_INFORMATION_SCREEN_DISPLAY_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }


    /**
     * 设置抬腕亮屏数据
     *
     * @param wristScreenBean 抬腕亮屏数据
     */
    public void setWristScreen(WristScreenBean wristScreenBean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_WRIST_SCREEN_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && wristScreenBean != null) {
            bluetoothLeService.writeCmd(encodeWristScreen(commandTag, wristScreenBean));
        }
    }


    /**
     * 获取抬腕亮屏数据
     */
    public void getWristScreen(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_WRIST_SCREEN_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }


    /**
     * 设置屏幕设置
     *
     * @param screenSettingBean
     * @param stateResult
     */
    public void setScreenSetting(ScreenSettingBean screenSettingBean, ParsingStateManager.SendCmdStateListener stateResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_SCREEN_SETTING_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && screenSettingBean != null) {
            bluetoothLeService.writeCmd(encodeScreenSetting(commandTag, screenSettingBean));
        }
    }

    /**
     * 获取屏幕設置
     *
     * @param stateResult
     */
    public void getScreenSetting(ParsingStateManager.SendCmdStateListener stateResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_SCREEN_SETTING_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 获取简单设置
     */
    public void getSimpleSetting(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // One request returns a summary of several settings under the simple-setting id.
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_SIMPLE_SETTING_SUMMARY_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 开启快速眼动
     *
     * @param enable 是否开启快速眼动
     */
    public void setRapidEyeMovement(boolean enable, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_RAPID_EYE_MOVEMENT_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            // The flag goes straight to encodeRapidEyeMovement.
            bluetoothLeService.writeCmd(encodeRapidEyeMovement(commandTag, enable));
        }
    }

    /**
     * 获取快速眼动开关
     */
    public void getRapidEyeMovement(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_RAPID_EYE_MOVEMENT_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 获取动作识别
     */
    public void getMotionRecognition(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // Read-only request; this class has no matching setter for motion recognition.
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_AUTOMATIC_MOTION_RECOGNITION_SETTING_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 获取生理周期
     */
    public void getPhysiologicalCycle(PhysiologicalCycleCallBack physiologicalCycleCallBack) {
        // Uses a static callback in CallBackUtils instead of a per-command listener, so a later
        // call replaces the earlier callback even if its reply has not arrived; the callback is
        // stored even when no packet is sent.
        CallBackUtils.physiologicalCycleCallBack = physiologicalCycleCallBack;
        if (null != bluetoothLeService) {
            // Sends the raw id 244 with no payload.
            bluetoothLeService.writeCmd(encodeWearMessage(244, null));
        }
    }

    /**
     * 设置生理周期
     */
    public void setPhysiologicalCycle(PhysiologicalCycleBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_PHYSIOLOGICAL_CYCLE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // A null bean registers the listener but sends nothing.
        if (null != bluetoothLeService && bean != null) {
            bluetoothLeService.writeCmd(encodePhysiologicalCycle(commandTag, bean));
        }
    }

    /**
     * 获取连续体温测量设置
     */
    public void getContinuousTemperature(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_CONTINUOUS_BODY_TEMPERATURE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 设置连续体温测量
     */
    public void setContinuousTemperature(BodyTemperatureSettingBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_CONTINUOUS_BODY_TEMPERATURE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // The bean goes to encodeContinuousTemperature without a null check, and this encoder
        // takes the bean before the command id, the reverse of most encoders here.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeContinuousTemperature(bean, commandTag));
        }
    }

    /**
     * 同步股票信息
     */
    public void syncStockInfoList(List<StockInfoBean> stockInfoList, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SYNC_STOCK_INFO_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // The list is passed as is, list first and command id second.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeStockInfoList(stockInfoList, commandTag));
        }
    }

    /**
     * 根据股票代码删除股票
     */
    public void deleteStockBySymbol(String symbol, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.DELETE_STOCK_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // The symbol string is passed as is to encodeDeleteStock.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeDeleteStock(symbol, commandTag));
        }
    }

    /**
     * 设置股票顺序
     */
    public void setStockSymbolOrder(List<StockSymbolBean> symbolList, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_STOCK_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // The list order is what the device receives as the stock order.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeStockSymbolOrder(symbolList, commandTag));
        }
    }

    /**
     * 获取股票代码列表
     */
    public void getStockSymbolList(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_STOCK_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 同步音乐信息
     */
    public void syncMusicInfo(MusicInfoBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SYNC_MUSIC_INFO_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        // The bean goes to encodeMusicInfo without a null check.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeMusicInfo(commandTag, bean));
        }
    }

    /**
     * 重启设备
     */
    public void rebootDevice(ParsingStateManager.SendCmdStateListener onSendCmdResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.REBOOT_DEVICE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, onSendCmdResult);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }


    /**
     * 设置用户信息
     */
    public void setUserInformation(int type, int valueData, UserInfo userInfo) {
        // No listener is registered; type and valueData go to encodeUserSettings together with the
        // whole user info.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeUserSettings(type, valueData, userInfo));
        }
    }


    /**
     * 系统通知
     *
     * @param notificationType 通知类型
     * @param title            标题
     * @param text             内容
     * @param time             时间
     */
    public void sendSystemNotification(int notificationType, String title, String text, String time) {
        if (bluetoothLeService != null) {
            // An empty or null text is replaced before encoding: with title "Call" and text "" the
            // text becomes "Call"; with both empty the text becomes "未知". The title itself is sent
            // unchanged.
            if (TextUtils.isEmpty(text)) {
                if (!TextUtils.isEmpty(title)) {
                    text = title;
                } else {
                    text = "未知";
                }
            }

            bluetoothLeService.writeCmd(PacketBuilder.encodeSystemNotification(notificationType, title, text, time));
        }
    }

    /**
     * 发送app应用通知
     */
    public void sendAppNotification(String packageName, String content, String title, String time, String appName) {
        if (null != bluetoothLeService) {
            // Arguments are forwarded in the encoder's order, content before title; no listener is
            // registered.
            bluetoothLeService.writeCmd(PacketBuilder.encodeAppNotification(packageName, content, title, time, appName));
        }
    }

    /**
     * 发送app绑定结果
     */
    public void sendAppBindResult(String result) {
        if (null != bluetoothLeService) {
            // The result string is encoded and sent with no listener.
            bluetoothLeService.writeCmd(encodeAppBindResult(result));
        }
    }

    /**
     * 校验用户id
     */
    public void verifyUserId(String userId) {
        if (null != bluetoothLeService) {
            // The user id is encoded and sent with no listener.
            bluetoothLeService.writeCmd(encodeVerifyUserId(userId));
        }
    }

    /**
     * 查询设备绑定状态
     */
    public void requestDeviceBindState() {
        if (null != bluetoothLeService) {
            // Bare request under the binding-status id with no listener.
            bluetoothLeService.writeCmd(PacketBuilder.encodeWearMessage(WearProtos.SEWear.SEFunctionId.INQUIRY_BINDING_STATUS_VALUE, null));
        }
    }


    /**
     * 实时数据开关
     *
     * @param switchStatus true 打开， false 关闭
     */
    public void realTimeDataSwitch(boolean switchStatus) {
        if (null != bluetoothLeService) {
            // One flag turns the device's real-time data stream on or off; no listener is
            // registered.
            bluetoothLeService.writeCmd(encodeBasicDataMode(switchStatus));
        }
    }

    /**
     * 获取运动状态
     */
    public void getSportStatus(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_SPORT_STATUS_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 应用发给设备端 手机运动数据
     *
     * @param bean     PhoneSportDataBean
     * @param listener
     */
    public void sendPhoneSportData(PhoneSportDataBean bean, ParsingStateManager.SendCmdStateListener listener) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SEND_PHONE_SPORT_DATA_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, listener);
        if (null != bluetoothLeService) {
            // The bean goes to encodePhoneSportData without a null check.
            bluetoothLeService.writeCmd(encodePhoneSportData(commandTag, bean));
        }
    }

    /**
     * 回复设备端运动请求
     *
     * @param bean        SportResponseBean
     * @param stateResult 结果回调
     */
    public void replyDevSportRequest(SportResponseBean bean, ParsingStateManager.SendCmdStateListener stateResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SPORT_REQUEST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        // The reply is sent under the same SPORT_REQUEST id the device used, and the listener
        // waits on that id.
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeSportResponse(commandTag, bean));
        }
    }

    /**
     * 通过运动id获取运动数据
     *
     * @param sportIds 运动id
     */
    public void getFitnessSportDataByIds(ByteString sportIds) {
        if (bluetoothLeService != null) {
            // Requests data for the given ids with no listener; the ids are passed as the protobuf
            // ByteString.
            bluetoothLeService.writeCmd(encodeSportIdsExtra(sportIds));
        }
    }

    /**
     * 读取运动存储列表
     */
    public void getFitnessSportIdsData(ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // While a sport sync is running the request is refused at once: the listener gets FAILED,
        // nothing is registered and nothing is sent.
        if (SportParsing.isSyncingSportData) {
            BleLogger.d("ERR", "isSyncingSportData == true");
            if (sendCmdStateListener != null) {
                sendCmdStateListener.onState(SendCmdState.FAILED);
            }
            return;
        }
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_FITNESS_SPORT_ID_LIST_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (null != bluetoothLeService) {
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 获取每日历史数据
     */
    public void getDailyHistoryData() {
        if (null != bluetoothLeService) {
            // Raw id 112 with no payload or listener.
            bluetoothLeService.writeCmd(encodeWearMessage(112, null));
        }
    }

    /**
     * 通过运动id获取历史数据
     *
     * @param sportId
     */
    public void getDailyDataById(FitnessProtos.SEFitnessTypeId sportId) {
        if (bluetoothLeService != null) {
            // Requests history for one fitness type id with no listener.
            bluetoothLeService.writeCmd(encodeFitnessTypeIdExtra(sportId));
        }
    }

    /**
     * app发送给设备，确认已接收到返回的运动信息
     *
     * @param sportIds 运动id
     */
    public void confirmFitnessSportDataByIds(ByteString sportIds) {
        if (bluetoothLeService != null) {
            // Acknowledges the given sport ids with a separate encoder from the request above.
            bluetoothLeService.writeCmd(encodeSportIds(sportIds));
        }
    }

    /**
     * 确认运动类型
     */
    public void confirmFitnessType(FitnessProtos.SEFitnessTypeId seFitnessTypeId) {
        if (bluetoothLeService != null) {
            // Acknowledges one fitness type id.
            bluetoothLeService.writeCmd(encodeFitnessTypeId(seFitnessTypeId));
        }
    }

    /**
     * <p>设置系统时间</p>
     */
    public void setTime(long timeMillis, boolean isInitData, ParsingStateManager.SendCmdStateListener stateResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_SYSTEM_TIME_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        if (bluetoothLeService != null) {
            // The time and the isInitData flag go together to encodeSystemTime under the
            // system-time id.
            bluetoothLeService.writeCmd(PacketBuilder.encodeSystemTime(commandTag, timeMillis, isInitData));
        }
    }

    /**
     * 设置时间格式
     */
    public void setTimeFormat(boolean isOpen12H) {
        if (bluetoothLeService != null) {
            // Only the 12-hour flag is passed; no listener is registered.
            bluetoothLeService.writeCmd(PacketBuilder.encodeSystemTimeNow(isOpen12H));
        }
    }

    /**
     * 设置语言
     */
    public void setLanguage(int languageId, ParsingStateManager.SendCmdStateListener stateResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.SET_LANGUAGE_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        if (null != bluetoothLeService) {
            // The language id is sent as given under the set-language id.
            bluetoothLeService.writeCmd(encodeLanguageId(commandTag, languageId));
        }
    }

    public void getLanguageList(ParsingStateManager.SendCmdStateListener stateResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_LANGUAGE_DETAILED_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        if (null != bluetoothLeService) {
            // Bare request under the detailed-language id.
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 获取世界时钟列表
     */
    public void getWorldClockList(ParsingStateManager.SendCmdStateListener stateResult) {
        int commandTag = WearProtos.SEWear.SEFunctionId.GET_WORLD_CLOCK_INFO_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, stateResult);
        if (null != bluetoothLeService) {
            // Bare request under the world-clock id.
            bluetoothLeService.writeCmd(encodeWearMessage(commandTag, null));
        }
    }

    /**
     * 绑定设备
     */
    public void bindDevice() {
        if (bluetoothLeService != null) {
            // The no-argument form sends encodeDeviceVerify; the overload below sends a verify
            // string through encodeBindCheck instead.
            bluetoothLeService.writeCmd(encodeDeviceVerify());
        }
    }

    /**
     * 绑定设备
     */
    public void bindDevice(String verifyStr) {
        if (bluetoothLeService != null) {
            // The string goes to encodeBindCheck as given.
            bluetoothLeService.writeCmd(encodeBindCheck(verifyStr));
        }
    }

    /**
     * 设置距离单位
     */
    public void setDistanceUnit(int type) {
        if (bluetoothLeService != null) {
            // The unit type is sent as given with no listener.
            bluetoothLeService.writeCmd(encodeUnitType(type));
        }
    }

    /**
     * 设置温度单位
     */
    public void setTemperatureUnit(int type) {
        if (bluetoothLeService != null) {
            // The temperature unit is sent as given with no listener.
            bluetoothLeService.writeCmd(encodeTemperatureType(type));
        }
    }

    /**
     * 设置用户基本信息
     */
    public void setUserProfile(UserInfo userInfo) {
        if (bluetoothLeService != null) {
            // The whole profile is encoded in one packet with no listener.
            bluetoothLeService.writeCmd(encodeUserProfile(userInfo));
        }
    }

    /**
     * 发送每小时天气
     *
     * @param bean
     * @param sendCmdStateListener
     */
    public void sendWeatherPreHour(WeatherPerHourBean bean, ParsingStateManager.SendCmdStateListener sendCmdStateListener) {
        // The listener is registered under the hourly-weather id, while encodeHourlyWeather
        // receives only the bean.
        int commandTag = WearProtos.SEWear.SEFunctionId.SEND_HOURLY_WEATHER_VALUE;
        ParsingStateManager.addSendCmdStateListener(commandTag, sendCmdStateListener);
        if (bluetoothLeService != null) {
            bluetoothLeService.writeCmd(encodeHourlyWeather(bean));
        }
    }

    /**
     * 发送每日天气预报
     */
    public void sendWeatherDailyForecast(WeatherDayBean bean) {
        if (bluetoothLeService != null) {
            // Daily forecast is sent with no listener.
            bluetoothLeService.writeCmd(encodeDailyWeather(bean));
        }
    }

    /**
     * 根据传进来的piece进行断点升级
     *
     * @param piece
     */
    public void breakpointFromPiece(int piece) {
        if (bluetoothLeService != null) {
            // The caller's piece number is one above the index stored in the service: piece 3 sets
            // index 2, and the upload resumes from that piece using the layout left in
            // BigDataUploadState by the last startUploadBigData.
            bluetoothLeService.setThemeCurPiece(piece - 1);
            bluetoothLeService.startUploadThemePiece();
        }
    }

    /**
     * 上传大数据文件，按分片发送
     *
     * @param type "watch"、"lto" 或其它
     * @param data 文件数据
     */
    public void startUploadBigData(String type, byte[] data, UploadBigDataListener uploadBigDataListener) {
        if (bluetoothLeService != null) {
            // This check is case-sensitive, unlike the header choice below, so only exactly "lto"
            // clears the queued commands; a null type throws here.
            if (type.equals("lto")) {
                bluetoothLeService.cleanCmdList();
            }
            if (bluetoothLeService.isErrorCallBack()) {
                // Sends the fixed string "type" to the error log callback.
                CallBackUtils.errorLogCallBack.onResult("type");
            }
            // Stored statically, so a new upload replaces the listener of any earlier one.
            CallBackUtils.uploadBigDataListener = uploadBigDataListener;
            BluetoothService service = bluetoothLeService;
            // Progress counters on the service are reset before the layout is built, so a new
            // upload starts from the first piece.
            service.uploadStartTime = System.currentTimeMillis();
            service.curPiece = 0;
            service.reissueCount = 0;
            BigDataUploadState state = BigDataUploadState.getInstance();
            // The first packet of each piece carries six bytes of overhead and later packets two;
            // with mtuSize 244 the first payload is 238.
            int packetLength = BluetoothService.mtuSize;
            int firstPacketPayload = packetLength - 6;
            state.firstPayloadSize = firstPacketPayload;

            // 22 字节文件头：类型、16 字节保留位、小端序数据长度
            byte[] header = new byte[22];
            // The first header byte is zero and the second marks the file type: 16 for "watch", 1
            // for "lto" and 32 for anything else, compared ignoring case.
            header[0] = 0;
            if ("watch".equalsIgnoreCase(type)) {
                header[1] = 16;
            } else if ("lto".equalsIgnoreCase(type)) {
                header[1] = 1;
            } else {
                header[1] = 32;
            }
            for (int i = 0; i < 16; i++) {
                header[i + 2] = 0;
            }
            // The data length is stored little-endian in the last four header bytes: 70000 bytes,
            // hex 0x00011170, gives 0x70, 0x11, 0x01, 0x00.
            header[18] = (byte) (data.length & 0xff);
            header[19] = (byte) (data.length >> 8 & 0xff);
            header[20] = (byte) (data.length >> 16 & 0xff);
            header[21] = (byte) (data.length >> 24 & 0xff);
            // Header and data are joined here only to feed the checksum loop; the buffer that is
            // sent is built separately below.
            int contentLength = data.length + 22;
            byte[] content = new byte[contentLength];
            System.arraycopy(header, 0, content, 0, 22);
            System.arraycopy(data, 0, content, 22, data.length);

            // 对文件头和数据计算 CRC32，小端序追加在末尾
            int crc = -1;
            // Table-driven CRC over header and data, one byte per step: the low byte of crc XOR
            // the byte picks a table entry, which is XORed with crc shifted right unsigned;
            // masking with 0xff drops the sign extension of negative bytes.
            for (int i = 0; i < contentLength; i++) {
                byte value = content[i];
                crc = Crc32Table.table[(crc ^ value) & 0xff] ^ crc >>> 8;
            }
            // The running value is inverted at the end, then written little-endian, lowest byte
            // first.
            int checksum = ~crc;
            byte[] crcBytes = {(byte) checksum, (byte) (checksum >> 8), (byte) (checksum >> 16), (byte) (checksum >> 24)};
            // The sent buffer is header, data and four CRC bytes, so 70000 data bytes give a total
            // of 70026.
            int totalLength = data.length + 22 + 4;
            state.data = new byte[totalLength];
            state.totalLength = totalLength;
            System.arraycopy(header, 0, state.data, 0, 22);
            System.arraycopy(data, 0, state.data, 22, data.length);
            System.arraycopy(crcBytes, 0, state.data, 22 + data.length, 4);

            // 每片首包负载 packetLength - 6，其余包负载 packetLength - 2
            state.fullPieceSize = 4000 / packetLength;
            int otherPacketPayload = packetLength - 2;
            // One first packet plus the rest at the smaller overhead: with 244 that is 15 * 242 +
            // 238 = 3868 bytes per full piece, which is also the offset between piece starts.
            int piecePayloadSize = (state.fullPieceSize - 1) * otherPacketPayload + firstPacketPayload;
            state.payloadStride = piecePayloadSize;
            int total = state.totalLength;
            // Ceiling division: 70026 / 3868 is 18 with 402 left over, so 19 pieces.
            int fullPieces = total / piecePayloadSize;
            state.totalPieces = total % piecePayloadSize != 0 ? fullPieces + 1 : fullPieces;
            // The bytes left for the last piece: 70026 - 18 * 3868 = 402; when the total divides
            // evenly this equals a full piece.
            int lastPieceLength = state.data.length - (state.totalPieces - 1) * state.payloadStride;
            // A last piece that fits in its first packet needs one packet; otherwise the rest is
            // split into full-payload packets rounded up, so 402 leaves 164 after the first 238
            // and needs 2 packets.
            if (lastPieceLength <= firstPacketPayload) {
                state.lastPieceSize = 1;
            } else {
                int rest = lastPieceLength - firstPacketPayload;
                int packets = rest / otherPacketPayload + 1;
                state.lastPieceSize = rest % otherPacketPayload != 0 ? packets + 1 : packets;
            }
            // Started only after every field of the shared state is filled, because the service
            // sends pieces from that state.
            service.startUploadThemePiece();
        }
    }

    /**
     * 获取表盘列表
     */
    public void getWatchFaceList(WatchFaceListCallBack watchFaceListCallBack) {
        if (bluetoothLeService != null) {
            // The callback is stored only when the service is bound, unlike the listener-based
            // commands; a later call replaces it.
            CallBackUtils.watchFaceListCallBack = watchFaceListCallBack;
            // Raw id 80 with no payload.
            bluetoothLeService.writeCmd(encodeWearMessage(80, null));
        }
    }

    /**
     * 删除设备表盘
     */
    public void deleteDeviceWatchFromId(String watchFaceId) {
        if (bluetoothLeService != null) {
            // The watch face id is encoded as given; no listener or callback is registered.
            bluetoothLeService.writeCmd(encodeDeleteWatchFace(watchFaceId));
        }
    }

    /**
     * 设置设备当前表盘
     */
    public void setDeviceWatchFromId(String watchFaceId) {
        if (bluetoothLeService != null) {
            // The watch face id is encoded as given; no listener or callback is registered.
            bluetoothLeService.writeCmd(encodeSetWatchFace(watchFaceId));
        }
    }

    /**
     * 查询设备表盘文件状态
     */
    public void getDeviceWatchFace(String watchFaceId, int fileSize, boolean isCurrent,
            DeviceWatchFaceFileStatusListener deviceWatchFaceFileStatusListener) {
        if (bluetoothLeService != null) {
            // Sends the fixed string "DeviceWatchFace" to the error log callback.
            if (bluetoothLeService.isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("DeviceWatchFace");
            }
            CallBackUtils.deviceWatchFaceFileStatusListener = deviceWatchFaceFileStatusListener;
            // Its own timeout key: a timeout goes to the watch-face listener.
            bluetoothLeService.writeCmdTimeOut(encodeWatchFaceState(watchFaceId, fileSize, isCurrent), "REQUEST_WATCH_FACE_STATE");
        }
    }

    /**
     * 查询设备大文件状态
     */
    public void getDeviceLargeFileState(boolean isStart, String type, String fileName,
            DeviceLargeFileStatusListener deviceLargeFileStatusListener) {
        // Same shape as the watch-face query: the listener goes into CallBackUtils and the request
        // is written with its own timeout key.
        if (bluetoothLeService != null) {
            if (bluetoothLeService.isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("getDeviceLargeFileState");
            }
            CallBackUtils.deviceLargeFileStatusListener = deviceLargeFileStatusListener;
            // The timeout key "REQUEST_LARGE_FILE_STATE" ties a timeout for this request to the
            // large-file listener.
            bluetoothLeService.writeCmdTimeOut(encodeLargeFileState(isStart, type, fileName), "REQUEST_LARGE_FILE_STATE");
        }
    }

    /**
     * 查询 AGPS 状态
     */
    public void requestAgpsState(AgpsCallBack agpsCallBack) {
        if (bluetoothLeService != null) {
            if (bluetoothLeService.isErrorCallBack()) {
                CallBackUtils.errorLogCallBack.onResult("Agps");
            }
            // The callback is stored statically and replaced by the next call; the request is the
            // raw id 147.
            CallBackUtils.agpsCallBack = agpsCallBack;
            bluetoothLeService.writeCmd(encodeWearMessage(147, null));
        }
    }

    /**
     * 生成自定义表盘效果图
     */
    public void myCustomClockUtils(byte[] data, int colorValue, int offsetX, int offsetY, Bitmap background, Bitmap foreground,
            EffectCallBack back) {
        // Rendering runs synchronously on the caller's thread even when no callback is given, and
        // the result is delivered on that same thread.
        Bitmap effectBitmap = ClockDialRenderer.createEffectBitmap(data, colorValue, offsetX, offsetY, background, foreground);
        if (back != null) {
            back.onEffectBitmap(effectBitmap);
        }
    }

    /**
     * 生成自定义表盘数据
     */
    public void newCustomClockDialData(byte[] data, int colorValue, int offsetX, int offsetY, Bitmap background, Bitmap foreground,
            DialDataCallBack back, boolean useNewFormat) {
        // The format flag comes first in the renderer's argument order; the bytes are built
        // synchronously and passed to the callback if one is given.
        byte[] dialData = ClockDialRenderer.createDialData(useNewFormat, data, colorValue, offsetX, offsetY, background, foreground);
        if (back != null) {
            back.onDialData(dialData);
        }
    }

    /**
     * 设置设备日志目录
     */
    public void setDeviceLogDir(String logPath, String logFileName) {
        // Sets static fields on FileLogger, so the directory and file name apply to every later
        // log write from any caller.
        FileLogger.logDir = logPath;
        FileLogger.fileName = logFileName;
    }
}
