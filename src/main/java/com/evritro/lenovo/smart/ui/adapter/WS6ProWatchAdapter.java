/*
 * Runs as an Android service that keeps one BLE watch connected through the ControlBleTools SDK.
 * It copies the watch's health history into the application and pushes phone-side settings,
 * alarms, weather, music state and notifications to it. initSDK starts the service, and
 * onStartCommand starts two loops. The first loop turns a stored MAC into a connect request
 * broadcast, which ConnnectReceiver hands to ControlBleTools.connect on the main thread. The
 * second loop calls syncTime every CTRL_TIME_SYNC seconds while connected. The state callback from
 * onCreate either runs the bind handshake (initBind, verifyBind, bindDevice) or goes straight to
 * the post-connect setup that bindDevice also runs on success, and syncTime installs the SDK
 * callbacks that turn daily, sleep, heart, oxygen and temperature records into application beans
 * announced by broadcasts.
 */
package com.evritro.lenovo.smart.ui.adapter;

import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.base.BaseWatchAdapter;
import com.evritro.lenovo.smart.ui.listener.OnStatusListener;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.bean.WatchMotionBean;
import com.evritro.lenovo.smart.data.bean.WatchOxygenBean;
import com.evritro.lenovo.smart.data.bean.WatchSleepBean;
import com.evritro.lenovo.smart.data.bean.WatchSportBean;
import com.evritro.lenovo.smart.data.bean.WatchTemperatureBean;
import com.evritro.lenovo.smart.data.bean.WeatherWeekBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.bindwatch.ScanDeviceActivity;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.DevSportManager;
import com.evritro.lenovo.smart.util.DeviceTools;
import com.evritro.lenovo.smart.util.EndCallUtil;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.util.W3DataStoreHelper;
import com.evritro.lenovo.smart.util.W3SettingsHelper;
import com.evritro.lenovo.smart.util.WeatherCodeUtils;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.ActivityDurationBean;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContinuousBloodOxygenBean;
import com.zaldevel.ble.bean.ContinuousHeartRateBean;
import com.zaldevel.ble.bean.ContinuousPressureBean;
import com.zaldevel.ble.bean.ContinuousTemperatureBean;
import com.zaldevel.ble.bean.DailyBean;
import com.zaldevel.ble.bean.DevSportInfoBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.EffectiveStandingBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.ble.bean.OfflineBloodOxygenBean;
import com.zaldevel.ble.bean.OfflineHeartRateBean;
import com.zaldevel.ble.bean.OfflinePressureDataBean;
import com.zaldevel.ble.bean.OfflineTemperatureDataBean;
import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SettingTimeBean;
import com.zaldevel.ble.bean.SimpleSettingSummaryBean;
import com.zaldevel.ble.bean.SleepBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WeatherDayBean;
import com.zaldevel.ble.bean.WeatherPerHourBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WorldClockBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.callback.BindDeviceStateCallBack;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.CallStateCallBack;
import com.zaldevel.ble.callback.DeviceInfoCallBack;
import com.zaldevel.ble.callback.FitnessDataCallBack;
import com.zaldevel.ble.callback.MicroCallBack;
import com.zaldevel.ble.callback.MusicCallBack;
import com.zaldevel.ble.callback.RealTimeDataCallBack;
import com.zaldevel.ble.callback.RequestDeviceBindStateCallBack;
import com.zaldevel.ble.callback.SettingMenuCallBack;
import com.zaldevel.ble.callback.UnbindDeviceCallBack;
import com.zaldevel.ble.callback.VerifyUserIdCallBack;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.melrenia.zhbraceletsdk.bean.SleepData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WS6ProWatchAdapter extends Service implements BaseWatchAdapter {

    /**
     * Static, so one listener serves every instance in the process, whether the framework created
     * it as a service or it was built with the Context constructor.
     */
    private static OnStatusListener sStatusListener;

    @Override
    public void registerStatusChangedListener(OnStatusListener listener) {
        // Replaces any earlier listener. Passing null turns notifications off, because
        // notifyStatus skips a null listener.
        sStatusListener = listener;
    }

    /** Tells the registered listener (the health page) the watch's connection: 1 connected, 0 not. */
    private static void notifyStatus(boolean connected) {
        if (sStatusListener != null) {
            sStatusListener.onStatusChanged(connected ? 1 : 0);
        }
    }

    /**
     * Set either by the Context constructor or by onCreate to the service itself. Receiver
     * registration, toasts, the find-phone dialog and location lookups all go through it, so one
     * of those two must have run first.
     */
    private Context mContext;
    /**
     * Holds the stored MAC, name, battery level, heart-rate switch and upload period. It is read
     * again from WatchApplication in onStartCommand before the loops start.
     */
    private DeviceTools mDeviceTools= WatchApplication.getDeviceTools();

    /**
     * Seconds between reconnect checks. The loop waits CTRL_TIME * 100 sleeps of 10 ms, so 5 gives
     * 500 sleeps, about 5 seconds.
     */
    private static int CTRL_TIME = 5;
    /**
     * Seconds between data syncs. It is static, so setCtrlTimeSync on any instance changes the
     * running loop. With 1800 the loop waits 180000 sleeps of 10 ms, about 30 minutes.
     * onStartCommand replaces the value with the stored upload period.
     */
    private static int CTRL_TIME_SYNC = 1800;
    private static final String Tag = WS6ProWatchAdapter.class.getSimpleName();
    /**
     * Codes for CURRENT_STATUS. The connect paths set CONNECTED directly, and DISCONNECTED is set
     * through DISCONNECT_MSG on the handler.
     */
    private final int CONNECTED = 1;
    private final int CONNECTING = 2;
    private final int DISCONNECTED = 3;
    private int CURRENT_STATUS = DISCONNECTED;
    /**
     * The reconnect loop skips reconnecting while this is true. It is set on connect and cleared
     * on disconnect or when Bluetooth is found off.
     */
    private boolean mBConnected = false;
    /**
     * True means the link must be rebuilt even when mIsConnectd still says connected. It is
     * cleared on connect and set again when the reconnect loop finds Bluetooth off.
     */
    private boolean isBleChanged = true;
    /**
     * Set true on a successful connect and false when the SDK reports no connection. The reconnect
     * loop uses it to choose between connecting again and just restoring mBConnected.
     */
    private boolean mIsConnectd = false;
    /**
     * Makes onStartCommand idempotent: only the first start registers receivers and starts the two
     * loops, and later startService calls return at once.
     */
    private boolean mBAreadyRunning = false;
    /**
     * Both loops check this every 10 ms and exit once it is false, so clearing it in onDestroy
     * stops them within one sleep.
     */
    private boolean mBRunning = true;
    /**
     * Filled from the last connect broadcast. The post-connect code falls back to the stored MAC
     * and name when no broadcast supplied one.
     */
    private String mBluetoothDevice;
    private String mBluetoothDeviceName;

    /**
     * Registered in updateWatchStatusReicever and unregistered in unRegisterConnectReceiver; null
     * means not registered.
     */
    private ConnnectReceiver mConnectReceiver;
    /**
     * Action that connectDevice sends and ConnnectReceiver turns into an SDK connect, so the
     * reconnect thread never calls connect itself.
     */
    private static final String MSG_CONNECT_RECEIVER_S6PRO = "msg_connect_s6pro";
    /**
     * Broadcast after every successful connect. ConnnectReceiver listens for it but takes no
     * action, so any effect comes from other receivers in the application.
     */
    private static final String MSG_INSERT_DEVICE_RECEIVER = "msg_insert_device";
    private final int DISCONNECT_MSG = 18;
    private final int CONNECTED_MSG = 19;
    private WatchRepository mWatchRepo;
    /**
     * Sex code sent to the watch: 1 when the stored user's sex is 1, and 2 for any other value.
     */
    private int sexChange = 1;
    /**
     * Recomputed on every syncTime call as the inverse of the stored get24 flag, then passed to
     * setTime.
     */
    private boolean is24 = false;

    /**
     * Created with the default constructor, so it binds to the looper of the thread that builds
     * the instance. For the service that is the main thread, so delayed connect work and locale
     * changes run there. Only DISCONNECT_MSG changes state.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISCONNECT_MSG:
                    CURRENT_STATUS = DISCONNECTED;
                    break;
            }
        }
    };
    /**
     * Static flag set to true by both connect paths.
     */
    private static boolean openClose = false;

    /**
     * Android creates services by reflection, so this no-argument constructor is the one the
     * framework uses before calling onCreate.
     */
    public WS6ProWatchAdapter() {

    }

    /**
     * An instance built this way never runs onCreate. mContext is the given context, mWatchRepo
     * stays unset, and no BLE state callback is registered by it.
     */
    public WS6ProWatchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service becomes the context for broadcasts, receivers, dialogs and toasts from here
        // on, replacing anything set by the other constructor.
        mContext = this;
        // Repository used by showLocation for the weather request.
        mWatchRepo = NewatchRepository.getInstance();

        // Registers the single BLE state callback. State 2 is treated as connected, and any
        // other state while the SDK reports no connection is treated as disconnected.
        ControlBleTools.getInstance().init(this, new BleStateCallBack() {
            @Override
            public void onConnectState(int state) {
                Log.e("wsffffs6","state："+state);

                // 2：已连接
                if (state == 2) {
                    // While the bind page flag is set, a fresh connection goes through the bind
                    // handshake instead of the setup below. The activity is launched with
                    // FLAG_ACTIVITY_NEW_TASK because a service context has no task to start it in.
                    // The setup then runs from bindDevice's success callback.
                    if (WatchApplication.getMessageUtils().isBindPage()) {

                        Intent intent = new Intent(mContext, BindMatchesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        initBind();


                    } else {
                        // Created now but sent only from the delayed runnable, after the success
                        // extra is added there.
                        final Intent intent = new Intent("msg_update_watch_status");
                        Log.e("UTECOUNT", "ICallbackStatus.CONNECTED_STATUS");

                        // The flags are set at once, not in the delayed runnable, so the reconnect
                        // loop stops asking for connections in the very next cycle.
                        CURRENT_STATUS = CONNECTED;
                        mBConnected = true;
                        mIsConnectd = true;
                        isBleChanged = false;
                        openClose = true;
                        mHandler.sendEmptyMessage(CONNECTED_MSG);
                        // After 100 ms on the handler's thread the MAC is stored, the UI is told
                        // the watch is connected, and alarms are seeded and sent.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                // mBluetoothDevice is empty when the connection did not come from
                                // a connect broadcast. Falling back to the stored MAC and name
                                // keeps the set calls below from blanking them. The name is
                                // refreshed only in that case.
                                if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
                                    mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
                                   mBluetoothDeviceName =  WatchApplication.getDeviceTools().get_ble_name();
                                }
                                mDeviceTools.set_ble_mac(mBluetoothDevice);
                                mDeviceTools.set_ble_name(mBluetoothDeviceName);

                                intent.putExtra("success", true);
                                notifyStatus(true);

                                // Persists the bound and initialised markers and uses the MAC as
                                // the stored SN.
                                OkUtils.setPreBind("bind");
                                OkUtils.setPreInit("init");
                                OkUtils.setPreSN(mBluetoothDevice);
                                sendBroadcast(intent);
                                WatchApplication.getInstance().setShowLoading(false);
                                WatchApplication.getInstance().setShowConnect(true);
                                // initAlarm must run first: setAlarmInfo sends nothing when fewer
                                // than five alarms are stored, and initAlarm leaves exactly five.
                                // The zero arguments only matter as the id, so every sent entry
                                // carries id and name 0.
                                initAlarm();
                                setAlarmInfo(0,0,0,0,true);
                                // ConnnectReceiver receives this action but only breaks, so the
                                // broadcast serves any other receiver registered for it.
                                WatchApplication.getInstance().sendBroadcast(new Intent(MSG_INSERT_DEVICE_RECEIVER));
                                WatchApplication.getMessageUtils().setunBind(false);
                            }
                        }, 100);


                        // The stored distance-unit flag becomes the first setUserInformation
                        // argument, 1 for true and 0 for false. setMi maps the same flag to
                        // setDistanceUnit.
                        boolean mi2 = WatchApplication.getMessageUtils().getMi();
                        int mi;
                        if (mi2) {
                            mi = 1;
                        } else {
                            mi = 0;
                        }



                        // Unlike storedUserInfo, this code does no null check, so a user record
                        // must exist for the stored user id. Height and weight are stored as text
                        // and parsed with Integer.valueOf, so they must be numeric.
                        WatchInfo.UserInfo.User user      = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                        UserInfo            userInfo = new UserInfo();
                        userInfo.height =Integer.valueOf(user.height);
                        userInfo.weight = Integer.valueOf(user.weight);
                        // A stored sex of 1 is sent as 1, and any other value is sent as 2.
                        if (user.sex == 1) {
                            sexChange = 1;
                        } else {
                            sexChange = 2;
                        }
                        userInfo.sex = sexChange;
                        userInfo.stepGoal = user.plan_step;
                        // The second argument is the stored temperature-unit flag, sent as 1 or 0.
                        ControlBleTools.getInstance().setUserInformation(mi, WatchApplication.getMessageUtils().getTemperature() ? 1 : 0, userInfo);
                        Log.e("wsf310", "onCreate:" + userInfo.height + "-----" + userInfo.weight);
                        Log.e("wsf310", "onCreate" + user.height + "-----" + user.weight);
                        // Sends the stored continuous heart-rate choice again, since the watch may
                        // have come back with different settings.
                        setWatchContinuousHr(WatchApplication.getDeviceTools().get_device_continuousHr());
                        // The order here is language, then the settings exchange (initSetting also
                        // installs the music and call callbacks), then location-based weather,
                        // then time and history sync.
                        setLanguage();
                        initSetting();
                        getLocation();
                        syncTime();
                    }

                } else if (!ControlBleTools.getInstance().isConnect()) {
                    mBConnected = false;
                    mIsConnectd = false;
                    // CURRENT_STATUS is reset through the handler. The failure broadcast and
                    // listener call are posted to the handler's thread because this callback may
                    // arrive on an SDK thread.
                    mHandler.sendEmptyMessage(DISCONNECT_MSG);
                    mHandler.post(new Runnable() {
                        public void run() {
                            Intent intent = new Intent("msg_update_watch_status");
                            intent.putExtra("success", false);
                            notifyStatus(false);
                            sendBroadcast(intent);
                        }
                    });
                }

            }
        });
    }

    /**
     * The bind handshake asks the watch whether it is already bound. The answer arrives in the
     * RequestDeviceBindStateCallBack assigned below. A bound watch gets a user-id check, whose
     * result goes to the callback from verifyBind, and an unbound watch goes on to bindDevice.
     */
    private void initBind() {

        Log.e("wsffffs6", "initBind");
        // The bind-state request is sent only over a live link. Without one, no answer arrives and
        // neither branch below runs.
        if (ControlBleTools.getInstance().isConnect()) {
            ControlBleTools.getInstance().requestDeviceBindState();
        }
        //  使用用户userId验证设备
        //  验证用户设备是否是当前账号绑定，如果不是提示用户设备已被其他账号绑定。如果是可进行如下操作

        verifyBind();

        // The true branch shows a toast and starts verification. The false branch starts binding,
        // which on success runs the full post-connect setup.
        CallBackUtils.requestDeviceBindStateCallBack = new RequestDeviceBindStateCallBack() {
            @Override
            public void onBindState(boolean state) {
                if (state) {
                    //  状态true说明设备已经被绑定
                    Toast.makeText(mContext, "设备已被绑定，请恢复出厂后重试！", Toast.LENGTH_SHORT).show();
                    Log.e("wsffffs6", "state= true");
                    // The verification result arrives in the callback that verifyBind installed,
                    // which only logs it.
                    ControlBleTools.getInstance().verifyUserId("" );
                } else {
                    //  状态false说明设备未被绑定
                    bindDevice();
                    Log.e("wsffffs6", "state= false");

                }
            }
        };

    }


    //  绑定设备
    private void bindDevice() {
        // The result callback is assigned before bindDevice() is sent at the end, so the watch's
        // reply cannot arrive with no handler in place.
        CallBackUtils.bindDeviceStateCallBack = new BindDeviceStateCallBack() {
            @Override
            public void onDeviceInfo(String versionInfo, String mac, boolean bindResult, String sn, String token) {
                if (bindResult) {
                    //  状态true说明绑定成功
                    WatchInfo.UserInfo.User user      = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                    // The user's id goes back to the watch as the app-side bind result before the
                    // shared setup runs. The user record is used here without a null check.
                    ControlBleTools.getInstance().sendAppBindResult("" + user.id);
                    final Intent intent = new Intent("msg_update_watch_status");
                    Log.e("UTECOUNT", "ICallbackStatus.CONNECTED_STATUS");

                    CURRENT_STATUS = CONNECTED;
                    mBConnected = true;
                    mIsConnectd = true;
                    isBleChanged = false;
                    openClose = true;
                    mHandler.sendEmptyMessage(CONNECTED_MSG);
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
                                mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
                                mBluetoothDeviceName =  WatchApplication.getDeviceTools().get_ble_name();
                            }
                            mDeviceTools.set_ble_mac(mBluetoothDevice);
                            mDeviceTools.set_ble_name(mBluetoothDeviceName);
                            intent.putExtra("success", true);
                            notifyStatus(true);
                            OkUtils.setPreBind("bind");
                            OkUtils.setPreInit("init");
                            OkUtils.setPreSN(mBluetoothDevice);
                            sendBroadcast(intent);
                            WatchApplication.getInstance().setShowLoading(false);
                            WatchApplication.getInstance().setShowConnect(true);
                            initAlarm();
                            setAlarmInfo(0,0,0,0,true);
                            WatchApplication.getInstance().sendBroadcast(new Intent(MSG_INSERT_DEVICE_RECEIVER));
                            WatchApplication.getMessageUtils().setunBind(false);
                        }
                    }, 100);

                    boolean mi2 = WatchApplication.getMessageUtils().getMi();
                    int mi;
                    if (mi2) {
                        mi = 1;
                    } else {
                        mi = 0;
                    }


                    UserInfo            userInfo = new UserInfo();
                    userInfo.height =Integer.valueOf(user.height);
                    userInfo.weight = Integer.valueOf(user.weight);
                    if (user.sex == 1) {
                        sexChange = 1;
                    } else {
                        sexChange = 2;
                    }
                    userInfo.sex = sexChange;
                    userInfo.stepGoal = user.plan_step;
                    ControlBleTools.getInstance().setUserInformation(mi, WatchApplication.getMessageUtils().getTemperature() ? 1 : 0, userInfo);
                    Log.e("wsf310", "BindDevice:" + userInfo.height + "-----" + userInfo.weight);
                    Log.e("wsf310", "BindDevice:" + user.height + "-----" + user.weight);
                    // From here the steps match the direct connect path in onCreate, so changes to
                    // one path usually belong in both.
                    setWatchContinuousHr(WatchApplication.getDeviceTools().get_device_continuousHr());
                    setLanguage();
                    initSetting();
                    getLocation();
                    syncTime();
                    // Clearing the flag sends later reconnects of this watch through the direct
                    // path in onCreate instead of the bind handshake.
                    WatchApplication.getMessageUtils().setBindPage(false);

                } else {

                    // On a failed bind the flag stays set, so the next connection tries the bind
                    // handshake again.
                    WatchApplication.getMessageUtils().setBindPage(true);
                }
            }
        };
        // The bind command is sent only after the callback above is in place.
        ControlBleTools.getInstance().bindDevice();
    }

    //  使用用户userId验证设备
    private void verifyBind() {
        // State 0 means the watch belongs to the current account, and any other value means a
        // different account. Both outcomes are only logged.
        CallBackUtils.verifyUserIdCallBack = new VerifyUserIdCallBack() {
            @Override
            public void onVerifyState(int state) {
                if (state != 0) {
                    //  验证结果userid不一致，提示用户设备已被其他账号绑定。
                    Log.e("wsffffs6", "验证结果userid不一致，提示用户设备已被其他账号绑定。");
                } else {
                    //  验证结果userid一致，提示用户设备已被当前账号绑定。提示连接成功

                    Log.e("wsffffs6", "验证结果userid一致，提示用户设备已被当前账号绑定。提示连接成功");
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that clients cannot bind to.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts skip the setup, so there is never more than one pair of loops or one set of
        // receivers.
        if (mBAreadyRunning) {
            return super.onStartCommand(intent, flags, startId);
        }
        mBAreadyRunning = true;

        // Receivers are registered here, once per service life, and removed again in onDestroy.
        updateWatchStatusReicever();
        mDeviceTools=WatchApplication.getDeviceTools();
        // The stored upload period becomes the sync interval in seconds, because the loop
        // multiplies it by 100 sleeps of 10 ms.
        CTRL_TIME_SYNC= mDeviceTools.get_upload_data();
        //连接设备
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reconnect loop: after each 5-second wait it reconnects only when not connected,
                // the active watch type is this adapter's, and a MAC is stored.
                while (mBRunning) {
                    int i = 0;
                    // The wait is split into 10 ms sleeps so that clearing mBRunning ends it
                    // within one sleep instead of after the full interval.
                    while (mBRunning && i < CTRL_TIME * 100) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ++i;
                    }
                    if (!mBRunning) {
                        break;
                    }
                    //每隔五秒
                    Log.e(Tag, "任务开始");

                    Log.e(Tag, "任务开始mBConnected=" + mBConnected);
                    Log.e(Tag, "任务开始WatchApplication.getInstance().getType()=" + WatchApplication.getInstance().getType());
                    // The check runs only when the application's selected watch type is
                    // TYPE_S6Pro, so another adapter's watch is never reconnected from here.
                    if (!mBConnected && WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        Log.e(Tag, "任务开始mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                        //手表已经配对
                        if (mDeviceTools.get_ble_mac() != null && mDeviceTools.get_ble_mac().length() > 0) {
                            Log.e(Tag, "mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                            if (isBlueToothIsEnable()) {

                                // Three outcomes: not connected sends a connect request; connected
                                // with no Bluetooth change only marks mBConnected; connected after
                                // Bluetooth was off reconnects anyway.
                                if (!mIsConnectd) {
                                    connectDevice();
                                    Log.e(Tag, "手表未连接，需要重连");

                                } else {
                                    // Here the link survived, so setting mBConnected lets the sync
                                    // loop resume without a new connect request.
                                    if (!isBleChanged) {
                                        mBConnected = true;
                                        Log.e(Tag, "手表已连接，无需重连");
                                    } else {
                                        connectDevice();
                                        Log.e(Tag, "手表未连接，需要重连2");
                                    }
                                }
                            } else {

                                // With Bluetooth off, the change flag makes the loop reconnect
                                // once Bluetooth is back, even if mIsConnectd still says
                                // connected. The UI gets a failure broadcast every cycle while
                                // Bluetooth stays off.
                                isBleChanged = true;
                                final Intent intent = new Intent("msg_update_watch_status");
                                intent.putExtra("success", false);
                                notifyStatus(false);

                                sendBroadcast(intent);
                            }
                        }
                    }
                    // Runs every cycle, even when the check above was skipped. With Bluetooth off,
                    // mBConnected drops, which pauses syncing and lets the reconnect branch run.
                    // Each call also closes the photo screen and stops any find-phone ringing.
                    if (!isBlueToothIsEnable()) {
                        mBConnected = false;
                    }
                }
            }
        }).start();

        //同步数据
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sync loop: it uses the same interruptible wait, then calls syncTime on this
                // background thread, but only while mBConnected is true.
                while (mBRunning) {
                    int i = 0;
                    // CTRL_TIME_SYNC is read on every iteration, so a new value applies to the
                    // wait already in progress.
                    while (mBRunning && i < CTRL_TIME_SYNC * 100) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ++i;
                    }
                    if (!mBRunning) {
                        break;
                    }
                    Log.e(Tag, "获取数据时间..." + DateUtils.getHeartAllDate(System.currentTimeMillis()));
                    // While disconnected, a cycle is skipped rather than delayed, so the next
                    // attempt waits a full interval again.
                    if (mBConnected) {
                        syncTime();
                    }

                }
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void initSDK(Context context) {
        try {
            // Starting the service runs onCreate and onStartCommand on it. Any exception from
            // startService is printed and otherwise ignored.
            context.startService(new Intent(context, WS6ProWatchAdapter.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Blanking the stored MAC makes the reconnect loop stop trying, because it needs a
        // non-empty MAC. The BLE link itself is not closed here.
        WatchApplication.getDeviceTools().set_ble_mac("");
        WatchApplication.getDeviceTools().set_ble_name("");
        // Marks the device as unbound in preferences, hides loading and connect UI, and tells the
        // listener and the UI that the watch is disconnected.
        OkUtils.setPreBind("unbind");
        WatchApplication.getInstance().setShowLoading(false);
        WatchApplication.getInstance().setShowConnect(false);
        Intent intent = new Intent("msg_update_watch_status");
        intent.putExtra("success", false);
        notifyStatus(false);
        WatchApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void registerEvent(Context context) {

    }

    @Override
    public void unRegisterEvent(Context context) {

    }

    @Override
    public void resetBlue() {

    }

    @Override
    public void initWatchSN() {

    }

    @Override
    public void startScan() {

    }

    @Override
    public boolean isBTEnable() {
        // False both when the phone has no Bluetooth adapter and when the adapter is off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void blueInit() {

    }

    @Override
    public void blueRelease() {

    }

    @Override
    public void startScanActivity(Context context) {
        // The given context must be able to start an activity; no task flag is added here.
        context.startActivity(new Intent(context, ScanDeviceActivity.class));
    }

    @Override
    public void postWatchInfo(Intent intent) {

    }

    @Override
    public void syncTime() {

        // The stored flag is inverted before setTime, the same inversion setWatchTimeFormat uses
        // with setTimeFormat.
        if ( WatchApplication.getMessageUtils().get24()) {
            is24 = false;
        } else {
            is24 = true;
        }
        // Pushes the phone's current time first, ahead of the history requests below.
        ControlBleTools.getInstance().setTime(System.currentTimeMillis(), is24, null);

        // The sport manager's SDK callback is set up before sport ids are requested. Finished
        // sport records then arrive in the listener set below.
        DevSportManager.getInstance().initDevSportCallBack();

        DevSportManager.getInstance().getFitnessSportIdsData();

        // Asks the watch for stored daily history. Each record type arrives in a method of the
        // FitnessDataCallBack assigned further down.
        ControlBleTools.getInstance().getDailyHistoryData();

        // Turns on real-time data and asks for device info. Battery level arrives in the
        // DeviceInfoCallBack below.
        ControlBleTools.getInstance().realTimeDataSwitch(true);
        ControlBleTools.getInstance().getDeviceInfo() ;

        // Each finished sport record becomes a one-item list that replaces the application's sport
        // list, announced with msg_insert_watch_sport.
        DevSportManager.getInstance().setListener(new DevSportManager.TestSportDataListener() {
            @Override
            public void onSportData(DevSportInfoBean bean) {
                Log.e("wsf033Sport", bean.reportTotalStep + "---" + bean.reportCal + "----" + bean.reportDistance + "----" + bean.recordPointTypeDescription + "----" + bean.recordPointSportType + "----" + bean.recordPointDataType);
                WatchSportBean watchSportBean = new WatchSportBean();
                List<WatchSportBean> list = new ArrayList<>();
                watchSportBean.setOffMotionCalorie((int) bean.reportCal);
                // The start time is formatted as a full date-time string, the form the sport bean
                // keeps.
                watchSportBean.setOffMotionDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", bean.reportSportStartTime).toString());
                watchSportBean.setOffMotionDiscance((int) bean.reportDistance);
                watchSportBean.setOffMotionDuration((int) bean.reportDuration);
                watchSportBean.setOffMotionHeart(bean.reportAvgHeart);
                watchSportBean.setOffMotionStep((int) bean.reportTotalStep);
                watchSportBean.setOffMotionUiType(2);

                // 设备运动类型转换为应用运动类型
                int type = 0;
                Log.e("wsf025", bean.recordPointSportType + "----" + bean.recordPointDataType);
                // Maps device sport codes to application sport types, for example device 6 to 3
                // and device 122 to 9. Codes not listed fall to type 0, the same as code 1.
                if (bean.recordPointSportType == 1) {
                    type = 0;

                } else if (bean.recordPointSportType == 2) {
                    type = 1;
                } else if (bean.recordPointSportType == 6) {
                    type = 3;
                } else if (bean.recordPointSportType == 7) {
                    type = 26;
                } else if (bean.recordPointSportType == 8) {
                    type = 25;
                } else if (bean.recordPointSportType == 9) {
                    type = 5;
                } else if (bean.recordPointSportType == 10) {
                    type = 7;
                } else if (bean.recordPointSportType == 12) {
                    type = 6;
                } else if (bean.recordPointSportType == 17) {
                    type = 27;
                } else if (bean.recordPointSportType == 23) {
                    type = 28;
                } else if (bean.recordPointSportType == 34) {
                    type = 29;
                } else if (bean.recordPointSportType == 35) {
                    type = 19;
                } else if (bean.recordPointSportType == 39) {
                    type = 15;
                } else if (bean.recordPointSportType == 40) {
                    type = 13;
                } else if (bean.recordPointSportType == 52) {
                    type = 30;
                } else if (bean.recordPointSportType == 56) {
                    type = 31;
                } else if (bean.recordPointSportType == 63) {
                    type = 32;
                } else if (bean.recordPointSportType == 3) {
                    type = 21;
                } else if (bean.recordPointSportType == 121) {
                    type = 23;
                } else if (bean.recordPointSportType == 122) {
                    type = 9;
                } else {
                    type = 0;
                }
                watchSportBean.setOffMotionType(type);

                list.add(watchSportBean);

                // Each record replaces the whole list, so receivers of the broadcast see only the
                // latest record.
                WatchApplication.getInstance().setmListWatchSPort(list);
                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_watch_sport"));
            }
        });


        Log.e("onDailyData", "wsf syncTime 进来了");
        // Reassigned on every syncTime call, so only the newest set of handlers receives data.
        CallBackUtils.fitnessDataCallBack = new FitnessDataCallBack() {
            @Override
            public void onProgress(int progress, int total) {
                String progressStr = "onProgress : 进度 " + progress + "  总数 " + total;
                Log.e(Tag, progressStr);
            }

            @Override
            public void onDailyData(DailyBean dailyBean) {
                Log.e("onDailyDataStep", "onDailyData : wsf1");
                Log.e("onDailyDataStep", "onDailyData : " + dailyBean.toString());
                // A record without steps is skipped. When steps exist, calorie and distance lists
                // are assumed to exist too.
                if (dailyBean.stepsData != null) {
                    int calorieTol = 0, distanceTol = 0, stepsTol = 0;
                    // Totals are plain sums of the per-slot values; for steps 100, 0 and 250 the
                    // total is 350. The raw step list is kept as the chart data.
                    for (int i = 0; i < dailyBean.calorieData.size(); i++) {
                        calorieTol += dailyBean.calorieData.get(i);
                    }
                    for (int i = 0; i < dailyBean.distanceData.size(); i++) {
                        distanceTol += dailyBean.distanceData.get(i);
                    }
                    for (int i = 0; i < dailyBean.stepsData.size(); i++) {
                        stepsTol += dailyBean.stepsData.get(i);
                    }

                    WatchMotionBean watchMotionBean = new WatchMotionBean();
                    watchMotionBean.setMotionData(dailyBean.stepsData);
                    watchMotionBean.setMotionCalorie(calorieTol);
                    watchMotionBean.setMotionDate(dailyBean.date);
                    watchMotionBean.setMotionStep(stepsTol);
                    watchMotionBean.setMotionDistance(distanceTol);

                    Log.e("wsffffffs3123", dailyBean.stepsData + "----");

                    // Today's record replaces the single today bean and is announced at once.
                    // Earlier days are appended to a list and announced 3 seconds later, one
                    // delayed broadcast per record.
                    if (watchMotionBean.getMotionDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmMontionBean(watchMotionBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step_today"));
                    } else {

                        WatchApplication.getInstance().addMotion(watchMotionBean);
                        // A main-looper handler is created because this callback may run on an SDK
                        // thread without a looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {//主线程handler
                            @Override
                            public void run() {

                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step"));
                            }
                        }, 3000);
                    }

                }
            }

            @Override
            public void onSleepData(SleepBean sleepBean) {
                String sleepStr = "onSleepData : " + sleepBean.toString();
                Log.e("onDailyDataSleep", sleepStr);
                Log.e("onDailyDataSleep", "onSleepData 入睡时间: " + sleepBean.startSleepTimestamp);
                Log.e("onDailyDataSleep", "onSleepData 起床时间: " + sleepBean.endSleepTimestamp);
                Log.e("onDailyDataSleep", "onSleepData 睡眠时长: " + sleepBean.sleepDuration);
                Log.e("onDailyDataSleep", "onSleepData 总的清醒时长: " + sleepBean.awakeTime);
                Log.e("onDailyDataSleep", "onSleepData 总的深睡时长: " + sleepBean.deepSleepTime);
                Log.e("onDailyDataSleep", "onSleepData 总的浅睡时长: " + sleepBean.lightSleepTime);
                Log.e("onDailyDataSleep", "onSleepData isNightSleep: " + sleepBean.isNightSleep);
                Log.e("onDailyDataSleep", "onSleepData list: " + sleepBean.list.toString());
                SleepBean.SleepDistributionData sleepDistributionData = new SleepBean.SleepDistributionData();
                Log.e("onDailyDataSleep", "onSleepData : " + sleepDistributionData.startTimestamp);
                Log.e("onDailyDataSleep", "onSleepData : " + sleepDistributionData.sleepDuration);
                Log.e("onDailyDataSleep", "onSleepData : " + sleepDistributionData.sleepDistributionType);
                Log.e("onDailyDataSleep", "onSleepData : 日期" + sleepBean.date);
                Log.e("onDailyDataSleep", "onSleepData : 11111");
                // Each watch segment becomes one app SleepData with its start time. Types 1, 2 and
                // 0 map to 2, 3 and 4, and every type-0 segment is counted.
                ArrayList<SleepData> listSleepData = new ArrayList<>();
                int type = 0, count = 0;
                for (int i = 0; i < sleepBean.list.size(); i++) {

                    // type is not reset per segment, so an unknown device type repeats the
                    // previous segment's app type, or 0 for the first segment.
                    int sleepDistributionType = sleepBean.list.get(i).sleepDistributionType;
                    long startTimestamp = sleepBean.list.get(i).startTimestamp;
                    Log.e("onDailyDataSleeplist :", sleepDistributionType + "----" + startTimestamp);

                    // 设备睡眠类型转换为应用睡眠类型，清醒次数另计
                    if (sleepDistributionType == 1) {
                        type = 2;
                    } else if (sleepDistributionType == 2) {
                        type = 3;
                    } else if (sleepDistributionType == 0) {
                        type = 4;
                        count++;
                    }
                    // Timestamps come in seconds, and appending "000" turns them into
                    // milliseconds: 1000 becomes 1000000.
                    String dateTimeStr = DateUtils.getDateToString(Long.parseLong(String.valueOf(startTimestamp) + "000"));
                    SleepData sleepData = new SleepData();
                    sleepData.setSleep_type("" + type);
                    sleepData.setStartTime(dateTimeStr);

                    // Inserting at index i on a list that already has i items is the same as
                    // appending, so order follows the watch's list.
                    listSleepData.add(i, sleepData);
                }
                Log.e("onDailyDataSleepData", listSleepData.toString());

                // The date is taken from the wake time, so a night that crosses midnight is filed
                // under the day it ends.
                String date = DateUtils.getYYMMDD(Long.parseLong(String.valueOf(sleepBean.endSleepTimestamp) + "000"));
                WatchSleepBean watchSleepBean = new WatchSleepBean();
                watchSleepBean.setSleepData(listSleepData);
                watchSleepBean.setSleepDate(date);
                watchSleepBean.setSleepDeepTime(sleepBean.deepSleepTime);
                watchSleepBean.setSleepLightTime(sleepBean.lightSleepTime);
                watchSleepBean.setSleepStayupTime(sleepBean.awakeTime);
                watchSleepBean.setSleepTotalTime(sleepBean.sleepDuration);
                // The waking number is the count of type-0 segments minus one. For segment types
                // 1, 0, 2 and 0 the count is 2, so 1 is stored.
                watchSleepBean.setSleepWakingNumber(count - 1);
                watchSleepBean.setTotalTime(0);

                if (watchSleepBean.getSleepDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                    WatchApplication.getInstance().setmSleepBean(watchSleepBean);
                    WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep_today"));
                } else {
                    WatchApplication.getInstance().addSleep(watchSleepBean);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {//主线程handler
                        @Override
                        public void run() {
                            WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep"));
                        }
                    }, 3000);

                }

            }

            @Override
            public void onContinuousHeartRateData(ContinuousHeartRateBean continuousHeartRateBean) {


                Log.e("onDailyDataHeartWSF", "onContinuousHeartRateData : " + continuousHeartRateBean.toString());

                // Samples of 0 are skipped. recent ends as the last non-zero sample, and the
                // average uses integer division. For 0, 70, 80, 0 and 75: count 3, sum 225,
                // average 75, recent 75.
                if (continuousHeartRateBean != null) {

                    int recent = 0;
                    int average = 0, count = 0;
                    for (int i = 0; i < continuousHeartRateBean.heartRateData.size(); i++) {
                        if (continuousHeartRateBean.heartRateData.get(i) != 0) {

                            recent = continuousHeartRateBean.heartRateData.get(i);
                            count++;
                            average += continuousHeartRateBean.heartRateData.get(i);
                        }

                    }
                    // With no non-zero samples, count stays 0 and the average stays 0 instead of
                    // dividing by zero.
                    if (count > 0) {
                        average = average / count;
                    }


                    WatchHeartBean watchHeartBean = new WatchHeartBean();
                    watchHeartBean.setWoHeartData(continuousHeartRateBean.heartRateData);
                    watchHeartBean.setWoHeartDate(continuousHeartRateBean.date);
                    watchHeartBean.setWoHeartDayAvg(average);
                    watchHeartBean.setWoHeartDayMax(continuousHeartRateBean.max);
                    watchHeartBean.setWoHeartDayMin(continuousHeartRateBean.min);
                    watchHeartBean.setWoHeartRecent(recent);


                    // Same split as the step data: today replaces the current bean, and earlier
                    // days are appended and announced 3 seconds later.
                    if (watchHeartBean.getWoHeartDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmHeartBean(watchHeartBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart_today"));
                    } else {
                        WatchApplication.getInstance().addHeart(watchHeartBean);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {//主线程handler
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart"));
                            }
                        }, 3000);

                    }
                }


            }

            @Override
            public void onOfflineHeartRateData(OfflineHeartRateBean offlineHeartRateBean) {
                Log.e("onDailyDataHeart1", "onOfflineHeartRateData : " + offlineHeartRateBean.toString());
            }

            @Override
            public void onContinuousBloodOxygenData(ContinuousBloodOxygenBean continuousBloodOxygenBean) {
                Log.e("onDailyDataOxygenwsf", "onContinuousBloodOxygenData : " + continuousBloodOxygenBean.toString());
            }

            @Override
            public void onOfflineBloodOxygenData(OfflineBloodOxygenBean offlineBloodOxygenBean) {
                // Only the offline oxygen records are stored. The continuous ones above are just
                // logged.
                Log.e("onDailyDataOxygen", "onOfflineBloodOxygenData : " + offlineBloodOxygenBean.toString());
                if (offlineBloodOxygenBean != null) {
                    int avg = 0;

                    // After the loop, avg holds the last entry's measureData, not a mean. For
                    // measures 97 then 98 it is 98, and an empty list leaves 0. That one value
                    // fills average, max, min and recent.
                    for (int i = 0; i < offlineBloodOxygenBean.list.size(); i++) {
                        avg = offlineBloodOxygenBean.list.get(i).measureData;
                    }


                    List<Integer> mListBlood = new ArrayList<>();
                    // The loop bound is inclusive, so the chart list gets 289 zero entries,
                    // indexes 0 through 288. No measured value is placed in it.
                    for (int i = 0; i <= 288; i++) {
                        mListBlood.add(0);
                    }


                    WatchOxygenBean watchOxygenBean = new WatchOxygenBean();
                    watchOxygenBean.setWoOxygenData(mListBlood);
                    watchOxygenBean.setWoOxygenDate(offlineBloodOxygenBean.date);
                    watchOxygenBean.setWoOxygenDayAvg(avg);
                    watchOxygenBean.setWoOxygenDayMax(avg);
                    watchOxygenBean.setWoOxygenDayMin(avg);
                    watchOxygenBean.setWoOxygenRecent(avg);
                    watchOxygenBean.setWoOxygenSleepAvg(0);
                    watchOxygenBean.setWoOxygenSleepMax(0);
                    watchOxygenBean.setWoOxygenSleepMin(0);

                    // Same today-or-earlier split as the other record types, under the oxygen
                    // broadcast names.
                    if (watchOxygenBean.getWoOxygenDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmOxygenBean(watchOxygenBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_oxygen_today"));
                    } else {
                        WatchApplication.getInstance().addOxygen(watchOxygenBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {//主线程handler
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_oxygen"));
                            }
                        }, 3000);


                    }
                }
            }

            @Override
            public void onContinuousPressureData(ContinuousPressureBean continuousPressureBean) {
                Log.e("onDailyData", "onContinuousPressureData : " + continuousPressureBean.toString());
            }

            @Override
            public void onOfflinePressureData(OfflinePressureDataBean offlinePressureDataBean) {
                Log.e("onDailyData", "onOfflinePressureData : " + offlinePressureDataBean.toString());
            }

            @Override
            public void onContinuousTemperatureData(ContinuousTemperatureBean continuousTemperatureBean) {


                Log.e("onDailyDataTemperature", "onContinuousTemperatureData : " + continuousTemperatureBean.toString());
                if (continuousTemperatureBean != null) {


                    List<Integer>  currentData=continuousTemperatureBean.temperatureData;

                    List<Float> listData =new ArrayList<>();
                    List<Float> curList =new ArrayList<>();
                    // 289 zero slots, indexes 0 through 288. Each reading i overwrites slot i, so
                    // the incoming list must not be longer than 289.
                    for (int i=0;i<=288;i++){
                        listData.add(0.0f);
                    }
                    float current = 0;
                    float max = 0, min = 0;
                    float avg = 0;
                    int count = 0;
                    // Readings are tenths of a degree. 365 becomes 36.5, a 0 stays 0.0, and
                    // current ends as the last non-zero reading.
                    for (int i = 0; i < currentData.size(); i++) {
                        if (currentData.get(i) != 0) {
                            listData.set(i, currentData.get(i)/10.0f);
                            current = currentData.get(i)/10.0f;
                        } else {
                            listData.set(i, (float) currentData.get(i));
                        }
                        // The first 10 characters of the record date are its day part, so the date
                        // string must have at least 10 characters.
                        String s = continuousTemperatureBean.date.substring(0, 10);
                        if (s.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))){
                            if (currentData.get(i)!=0) {
                                curList.add(currentData.get(i) / 10.0f);
                            }
                        }

                        if (currentData.get(i) != 0) {


                            count++;
                            // Readings keep their tenths when averaged. For example, 365 and 372
                            // give 36.85.
                            float a=currentData.get(i)/10.0f;
                            avg+=a;
                            Log.e("onDailyDataTemperaturew",(currentData.get(i)/10.0f)+"----");
                        }
                    }
                    // With no non-zero readings the average stays 0.
                    if (count > 0) {
                        avg = avg / count;
                    }
                    // Max and min come only from today's non-zero readings. For today with 365, 0
                    // and 372 they are 37.2 and 36.5. For earlier days curList stays empty and
                    // both stay 0.
                    if (curList.size()>0) {
                        max = Collections.max(curList);
                        min = Collections.min(curList);
                    }

                    Log.e(("UTECOUNTTemperature"), max + "------------" + min + "--------" + avg);
                    WatchTemperatureBean watchTemperatureBean = new WatchTemperatureBean();
                    watchTemperatureBean.setWoTemperatureData(listData);
                    // The trimmed day string is stored, so the comparison below with
                    // DateUtils.getYYMMDD matches for today's record.
                    String s = continuousTemperatureBean.date.substring(0, 10);
                    watchTemperatureBean.setWoTemperatureDate(s);
                    watchTemperatureBean.setWoTemperatureDayAvg(avg);
                    watchTemperatureBean.setWoTemperatureDayMax(max);
                    watchTemperatureBean.setWoTemperatureDayMin(min);
                    watchTemperatureBean.setWoTemperatureRecent(current);
                    watchTemperatureBean.setWoTemperatureSleepAvg(0);
                    watchTemperatureBean.setWoTemperatureSleepMax(0);
                    watchTemperatureBean.setWoTemperatureSleepMin(0);
                    if (watchTemperatureBean.getWoTemperatureDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmTemperatureBean(watchTemperatureBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_temperature_today"));
                    } else {
                        WatchApplication.getInstance().addTemperature(watchTemperatureBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {//主线程handler
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_temperature"));
                            }
                        }, 3000);


                    }
                }


            }

            @Override
            public void onOfflineTemperatureData(OfflineTemperatureDataBean offlineTemperatureDataBean) {
                Log.e("onDailyDataTemperature1", "onOfflineTemperatureData : " + offlineTemperatureDataBean.toString());
            }

            @Override
            public void onEffectiveStandingData(EffectiveStandingBean effectiveStandingBean) {
                Log.e(Tag, "onEffectiveStandingData : " + effectiveStandingBean.toString());
            }

            @Override
            public void onActivityDurationData(ActivityDurationBean activityDurationBean) {
            }
        };
        // The battery level is stored in DeviceTools, and getPower reads it back from there.
        // Charging state and firmware details are not kept.
        CallBackUtils.deviceInfoCallBack = new DeviceInfoCallBack() {
            @Override
            public void onBatteryInfo(int battery, int isCharging) {

                Log.e("onDailyDataBattery", battery + "----" + isCharging);
                mDeviceTools.set_device_battery(battery);
            }

            @Override
            public void onDeviceInfo(String firmwareVer, String mac, String forgeVer, String hardwareVer) {

            }
        };

        // Real-time data is switched on in syncTime, but results are only logged.
        CallBackUtils.realTimeDataCallback = new RealTimeDataCallBack() {
            @Override
            public void onResult(RealTimeBean realTimeBean) {
                Log.e("onDailyData111", "wsf");
                String s2 = realTimeBean.toString();
                Log.e("onDailyData111", s2);
            }

            @Override
            public void onFail() {

            }
        };


        // Besides list callbacks with no body, this handles the watch's find-phone request and its
        // shake-to-photo events.
        CallBackUtils.setMicroCallBack(new MicroCallBack() {

            @Override
            public void onApplicationList(List<WidgetBean> widgetBeanList) {

            }

            @Override
            public void onQuickWidgetList(List<WidgetBean> widgetBeanList) {

            }

            @Override
            public void onWidgetList(List<WidgetBean> widgetBeanList) {

            }

            @Override
            public void onSportTypeIconList(List<WidgetBean> widgetBeanList) {

            }

            @Override
            public void onSportTypeOtherList(List<WidgetBean> widgetBeanList) {

            }

            @Override
            public void onWearSendFindPhone(int startOrStop) {
                //0为开始 其他为关闭
                Log.i("wsf13539", "设备找手机 " + startOrStop);
                // A value of 0 starts ringing and vibrating. Any other value stops them.
                findPhone(startOrStop);
            }

            @Override
            public void onPhotograph(int status) {
                // Status 1 closes the photo screen and status 2 triggers a shot, both through
                // broadcasts. Other statuses are ignored.
                if (status == 1) {
                    sendBroadcast(new Intent("msg_close_photo"));
                } else if (status == 2) {
                    sendBroadcast(new Intent("msg_take_photo_auto"));
                }
                Log.i("wsf13539", "设备触发摇摇拍照" + status);
            }
        });
    }

    @Override
    public void correntionTime(String time, String timeZons, String date) {
    }

    @Override
    public void syncStep() {

    }




    @Override
    public void syncSleep() {

    }

    @Override
    public void getAlarmInfo() {

    }

    /**
     * Sends the first five stored alarms to the watch. The arguments are not applied to the
     * entries: id is only used as the name and id of every entry, and the hour, minute, weekFlag
     * and isChecked values are only logged. Each entry's weekdays come from its own stored flag.
     */
    @Override
    public void setAlarmInfo(int id, int hour, int minute, int weekFlag, boolean isChecked) {
        // Builds one ClockInfoBean for each of the first five stored alarms and sends them all in
        // one command.
        ArrayList<ClockInfoBean> alarmList = new ArrayList<>();
        Log.e("UTEAlarmIdAAwsf1",id+"-----"+hour+"----"+minute+"----"+weekFlag+"----"+isChecked);

         List<WatchInfo.AlarmInfo.Alarm> alarm = new ArrayList<>();
         alarm = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());

        // With fewer than five stored alarms nothing is sent. initAlarm keeps the count at exactly
        // five, which is why the connect paths call it first.
        if (alarm.size()<5){
            return;
        }

            // Alarms beyond the fifth are never sent.
            for (int i = 0; i < alarm.size()&&i<5; i++) {

                // Only logged. Enable state is taken from the flag again further down.
                boolean not;
                // A flag above 127 has its top bit set in an 8-character binary string. That top
                // bit means enabled, and characters 1 to 7 mean Monday through Sunday. For 193,
                // the string 11000001 gives Monday and Sunday. The flag must stay below 256, or
                // the string grows and the positions shift.
                if ( alarm.get(i).alarm_flag > 127) {
                    String s = Integer.toBinaryString(alarm.get(i).alarm_flag);
                    Log.e("UTEAlarmIdAAwsf2", s + "----" + s.length());
                    String substring1 = s.substring(1, 2);
                    String substring2 = s.substring(2, 3);
                    String substring3 = s.substring(3, 4);
                    String substring4 = s.substring(4, 5);
                    String substring5 = s.substring(5, 6);
                    String substring6 = s.substring(6, 7);
                    String substring7 = s.substring(7, 8);
                    Log.e("UTEAlarmIdAAwsf22", alarm.get(i).alarm_flag + "-");

                    // The seven day fields are shared instance fields. Each branch writes all
                    // seven, so no day carries over from the previous alarm.
                    if (substring1.equals("1")) {
                        weekOne = true;
                    } else {
                        weekOne = false;
                    }


                    if (substring2.equals("1")) {
                        weekTwo = true;
                    } else {
                        weekTwo = false;
                    }


                    if (substring3.equals("1")) {
                        weekThree = true;
                    } else {
                        weekThree = false;
                    }

                    if (substring4.equals("1")) {
                        weekFour = true;
                    } else {
                        weekFour = false;

                    }


                    if (substring5.equals("1")) {
                        weekFive = true;
                    } else {
                        weekFive = false;
                    }

                    if (substring6.equals("1")) {
                        weekSix = true;
                    } else {
                        weekSix = false;
                    }

                    if (substring7.equals("1")) {
                        weekSeven = true;
                    } else {
                        weekSeven = false;
                    }
                    not = true;
                } else {
                    // A flag of 127 or less sends the alarm disabled with every weekday off.
                    weekOne = false;
                    weekTwo = false;
                    weekThree = false;
                    weekFour = false;
                    weekFive = false;

                    weekSix = false;
                    weekSeven = false;
                    not = false;
                }
                Log.e("wsfs6proAAlarm", not + "");
                Log.e("wsfs6proAAlarm", alarm.get(i).alarm_flag + "");
                  Log.e("UTEAlarmIdAAwsfList", alarmList.size() + "");

                ClockInfoBean clockInfoBean = new ClockInfoBean();
             ClockInfoBean.DataBean  dataBean =new ClockInfoBean.DataBean();
                // The time comes from the stored alarm, not from the hour and minute arguments.
                dataBean.time =new SettingTimeBean(alarm.get(i).alarm_hour,alarm.get(i).alarm_minute);
                // The id argument names every entry, so from the connect paths all five carry the
                // name "0".
                dataBean.clockName =id+"";
                if (alarm.get(i).alarm_flag>127){
                    dataBean.isEnable = true;
                }else {
                    dataBean.isEnable =false;
                }
                dataBean.isMonday =weekOne;
                dataBean.isTuesday =weekTwo;
                dataBean.isWednesday =weekThree;
                dataBean.isThursday =weekFour;
                dataBean.isFriday =weekFive;
                dataBean.isSaturday =weekSix;
                dataBean.isSunday =weekSeven;
                // Called only after all seven day flags are set on the bean.
                dataBean.calculateWeekDays();

                // The same id goes on every entry, so entries differ only by time, days and enable
                // state.
                clockInfoBean.id =id;
                clockInfoBean.data =dataBean;

                alarmList.add(clockInfoBean);
                Log.e("UTEAlarmIdAAwsfList1", alarmList.size()+"--------------");
            }

        // The whole list goes in one command. Only SUCCEED and TIMEOUT are logged, and other
        // states pass silently.
        ControlBleTools.getInstance().setClockInfoList(alarmList, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.e("wsf12333","设置成功");
                        break;
                    case TIMEOUT:
                        Log.e("wsf12333","设置超时");
                        break;
                }
            }
        });

    }


    /**
     * Static, so it works without a service instance. It leaves exactly five stored alarms: any
     * other count, for example 3 or 7, is wiped and replaced by five defaults.
     */
    public static void initAlarm() {


        List<WatchInfo.AlarmInfo.Alarm> alarms = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());

        // Exactly five stored alarms are left as they are, keeping the user's edits.
        if (alarms.size() != 5) {

            for (int i = 0; i < alarms.size(); i++) {
                NewatchRepository.getInstance().removeAlarm(WatchApplication.getInstance(), alarms.get(i).alarm_id);
            }
        }

        List<WatchInfo.AlarmInfo.Alarm> alarm = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());


        // After the wipe the list is empty, and so is the list of a user who never had alarms.
        // Both cases get the defaults.
        if (alarm.size() == 0) {
            WatchInfo.AlarmInfo alarmInfo = new WatchInfo.AlarmInfo();

            // One Alarm object is reused. Only its hour changes between the five saves, to 6, 8,
            // 10, 20 and 22, and every other field keeps its default.
            WatchInfo.AlarmInfo.Alarm mSportAlarm = alarmInfo.new Alarm();
            mSportAlarm.user_id = OkUtils.getPreUserId();
            for (int i = 0; i < 5; i++) {

                switch (i) {
                    case 0:
                        mSportAlarm.alarm_hour = 6;

                        break;
                    case 1:
                        mSportAlarm.alarm_hour = 8;

                        break;
                    case 2:
                        mSportAlarm.alarm_hour = 10;

                        break;
                    case 3:
                        mSportAlarm.alarm_hour = 20;

                        break;
                    case 4:
                        mSportAlarm.alarm_hour = 22;

                        break;

                }
                // The third argument asks the repository to insert or update, and the returned
                // code is only logged.
                int ret = NewatchRepository.getInstance().insertOrUpdateAlarmInfo(WatchApplication.getInstance(), mSportAlarm, true);
                LogUtils.e(Tag, "闹铃设置成功:" + ret);
            }
        }
    }


    @Override
    public void sendMessage(int type, String appName, String pageName, String title, String text, String tickerText) {
        // Type 1 sends a system notification of kind 0 with the title in all three text slots.
        // Type 4 sends kind 2 with the message text last. Every other type goes out as an app
        // notification.
        if (type == 1) {
            ControlBleTools.getInstance().sendSystemNotification(0, title, title, title);
        } else if (type == 4) {
            ControlBleTools.getInstance().sendSystemNotification(2, title, title, text);
        } else {
            // Null app name and ticker become empty strings, and a null title becomes the
            // localized default. pageName and text are passed on unchanged.
            if (appName == null) {
                appName = "";
            }
            if (title == null) {
                title = mContext.getResources().getString(R.string.watch_message);
            }
            if (tickerText == null) {
                tickerText = "";
            }

            ControlBleTools.getInstance().sendAppNotification(appName, pageName, title, text, tickerText);
        }
    }

    @Override
    public void updateSit() {

        // Reads the stored reminder settings and sends them to the watch. Nothing is sent when
        // none are stored.
        WatchInfo.MessageInfo.Message users = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
        if (users != null) {
            CommonReminderBean commonReminderBean = new CommonReminderBean();
            // Only a stored repeat value of 1 turns the reminder on.
            commonReminderBean.isOn = users.sitRepeat == 1 ? true : false;
            // Times are "hour:minute" text split at the first colon, so "9:30" gives 9 and 30.
            // Text without a colon makes substring throw.
            int startH = Integer.valueOf(users.sitStart.substring(0, users.sitStart.indexOf(":")));
            int startSitMin = Integer.valueOf(users.sitStart.substring(users.sitStart.indexOf(":") + 1));
            int endH = Integer.valueOf(users.sitEnd.substring(0, users.sitEnd.indexOf(":")));
            int endSitMin = Integer.valueOf(users.sitEnd.substring(users.sitEnd.indexOf(":") + 1));
            int sitInter = Integer.valueOf(users.sitInterval);
            Log.e("wsf032", "sit startHour=" + startH + ",startMin=" + startSitMin + ",endHour=" + endH + ",endMin=" + endSitMin + "----" + sitInter);

            commonReminderBean.startTime = new SettingTimeBean(startH, startSitMin);
            commonReminderBean.endTime = new SettingTimeBean(endH, endSitMin);
            // The stored interval is multiplied by 60 before sending, so 45 becomes 2700.
            commonReminderBean.frequency = sitInter * 60;

            ControlBleTools.getInstance().setSedentaryReminder(commonReminderBean, new ParsingStateManager.SendCmdStateListener() {
                @Override
                public void onState(SendCmdState sendCmdState) {
                    switch (sendCmdState) {
                        case SUCCEED:
                            Log.e("wsf032", "久坐设置成功");
                            break;
                        case TIMEOUT:
                            Log.e("wsf032", "久坐设置超时");
                            break;
                    }
                }
            });

        }
    }

    @Override
    public void updateDrink() {
        // Same flow as updateSit, with the drink fields. Here the stored interval is already an
        // int and needs no parsing.
        WatchInfo.MessageInfo.Message users = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
        if (users != null) {
            CommonReminderBean commonReminderBean = new CommonReminderBean();
            // Only a stored repeat value of 1 turns the reminder on.
            commonReminderBean.isOn = users.drinkRepeat == 1 ? true : false;
            //喝水
            int startH = Integer.valueOf(users.drinkStart.substring(0, users.drinkStart.indexOf(":")));
            int startMin = Integer.valueOf(users.drinkStart.substring(users.drinkStart.indexOf(":") + 1));
            int endH = Integer.valueOf(users.drinkEnd.substring(0, users.drinkEnd.indexOf(":")));
            int endMin = Integer.valueOf(users.drinkEnd.substring(users.drinkEnd.indexOf(":") + 1));
            Log.e(Tag, "drink startHour=" + startH + ",startMin=" + startMin + ",endHour=" + endH + ",endMin=" + endMin);

            commonReminderBean.startTime = new SettingTimeBean(startH, startMin);
            commonReminderBean.endTime = new SettingTimeBean(endH, endMin);
            // The interval is scaled by 60 as in updateSit: 30 becomes 1800.
            commonReminderBean.frequency = users.drinkInterval * 60;

            ControlBleTools.getInstance().setDrinkWaterReminder(commonReminderBean, new ParsingStateManager.SendCmdStateListener() {
                @Override
                public void onState(SendCmdState sendCmdState) {
                    switch (sendCmdState) {
                        case SUCCEED:
                            Log.e("wsf032", "喝水设置成功");
                            break;
                        case TIMEOUT:
                            Log.e("wsf032", "喝水设置超时");
                            break;
                    }
                }
            });


        }
    }

    @Override
    public void sendShowPhoto() {

        // Sends photo command 0 to the watch. The result is only logged.
        ControlBleTools.getInstance().sendPhonePhotogragh(0, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsf13539", "发送成功");
                        break;
                    case TIMEOUT:
                        Log.i("wsf13539", "发送超时");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void setSettingsSource(W3SettingsHelper w3s) {

    }

    @Override
    public void setDataSource(W3DataStoreHelper w3dsh) {

    }

    @Override
    public void setCloseCall() {
        // The call is over: the ringer mode the watch's mute replaced is put back, once.
        if (setSound) {
            ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
            setSound = false;
        }
    }

    @Override
    public boolean showTemperature() {
        // Capability flags for the UI: temperature is shown, and oxygen and the correction item
        // are not.
        return true;
    }

    @Override
    public boolean showOxygen() {
        return false;
    }

    @Override
    public boolean showCorrentItem() {
        return false;
    }

    @Override
    public String getMax() {
        return null;
    }

    @Override
    public int getPower() {
        // The battery level the watch last reported, kept by the connect handling.
        return WatchApplication.getDeviceTools().get_device_battery();
    }

    @Override
    public void setWatchStepTarget(int target) {
        // The stored distance-unit flag is sent along as 1 or 0, as in every setUserInformation
        // call.
        boolean mi2 = WatchApplication.getMessageUtils().getMi();
        int mi;
        if (mi2) {
            mi = 1;
        } else {
            mi = 0;
        }
        // The stored user fields are sent along with the new goal.
        UserInfo userInfo = storedUserInfo();

        // Only the goal changes. Height, weight and sex are resent from the stored user, so the
        // watch keeps them.
        userInfo.stepGoal = target;
        ControlBleTools.getInstance().setUserInformation(mi, WatchApplication.getMessageUtils().getTemperature() ? 1 : 0, userInfo);
    }

    @Override
    public void setMax(String maxHR) {

    }

    @Override
    public void setHeight(int height) {
        boolean mi2 = WatchApplication.getMessageUtils().getMi();
        int mi;
        if (mi2) {
            mi = 1;
        } else {
            mi = 0;
        }
        // Only the height changes. The other fields come from the stored user record.
        UserInfo userInfo = storedUserInfo();

        userInfo.height = height;
        ControlBleTools.getInstance().setUserInformation(mi, WatchApplication.getMessageUtils().getTemperature() ? 1 : 0, userInfo);

    }

    @Override
    public void setWeight(int weight) {
        boolean mi2 = WatchApplication.getMessageUtils().getMi();
        int mi;
        if (mi2) {
            mi = 1;
        } else {
            mi = 0;
        }
        // Only the weight changes. The other fields come from the stored user record.
        UserInfo userInfo = storedUserInfo();

        userInfo.weight = weight;
        ControlBleTools.getInstance().setUserInformation(mi, WatchApplication.getMessageUtils().getTemperature() ? 1 : 0, userInfo);

    }

    private UserInfo storedUserInfo() {
        // When no user is stored, the returned UserInfo keeps its defaults, and callers still send
        // it.
        UserInfo userInfo = new UserInfo();
        WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
        if (user != null) {
            // Height and weight are stored as text, so non-numeric values make Integer.valueOf
            // throw.
            userInfo.height = Integer.valueOf(user.height);
            userInfo.weight = Integer.valueOf(user.weight);
            // Same sex mapping as the connect path: 1 stays 1, and anything else is sent as 2.
            userInfo.sex = user.sex == 1 ? 1 : 2;
            userInfo.stepGoal = user.plan_step;
        }
        return userInfo;
    }

    @Override
    public void removeBleRequest() {

    }

    @Override
    public void removeFrameRequest() {

    }

    @Override
    public void unbind() {

    }

    @Override
    public void setNotWarning(boolean isOn) {

    }

    @Override
    public void setWatchTaiwan(boolean isOn) {
        // Stores the choice, then sends timing mode 0 for on or 2 for off. The watch's reported
        // setting comes back through here with its mode turned into a boolean, so a reported mode
        // other than 0 is sent back as 2.
        WatchApplication.getMessageUtils().setHand(isOn);
        if (isOn) {
            mTaiWanType = 0;
        } else {
            mTaiWanType = 2;
        }
        // The window is fixed at 00:00 to 23:59 with sensitivity 1. If setting the fields throws,
        // the method returns without sending anything.
        WristScreenBean wristScreenBean = new WristScreenBean();
        try {
            wristScreenBean.timingMode = mTaiWanType;
            wristScreenBean.startTime = new SettingTimeBean(0, 0);
            wristScreenBean.endTime = new SettingTimeBean(23, 59);

            wristScreenBean.sensitivityMode = 1;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("wsf0", "参数设置异常");
            return;

        }
        // Only SUCCEED and TIMEOUT are logged. No result changes stored state.
        ControlBleTools.getInstance().setWristScreen(wristScreenBean, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState state) {
                switch (state) {
                    case SUCCEED:
                        //设置成功
                        Log.e("wsf0", "设置成功");
                        break;
                    case TIMEOUT:
                        //设置超时
                        Log.e("wsf0", "设置超时");
                        break;
                }
            }
        });
    }

    @Override
    public void setWatchTimeFormat(boolean is24) {

        Log.e("wsffffsss", is24 + "--");
        // The stored flag keeps the caller's value, but the watch gets the inverse, as in
        // syncTime.
        WatchApplication.getMessageUtils().set24(is24);

        if (is24) {
            ControlBleTools.getInstance().setTimeFormat(false);

        } else {
            ControlBleTools.getInstance().setTimeFormat(true);
        }
    }

    @Override
    public void setWatchContinuousHr(boolean ishr) {

        // Stores the choice, then sends mode 0 for on or 1 for off. The watch's reported mode
        // comes back here too, so a reported 0 is sent again as 0.
        WatchApplication.getDeviceTools().set_device_continuousHr(ishr);
        if (ishr) {
            mHeartType = 0;
        } else {
            mHeartType = 1;
        }
        HeartRateMonitorBean heartRateMonitorBean = new HeartRateMonitorBean();
        heartRateMonitorBean.mode = mHeartType;
        // Fixed parameters: frequency 5 and warning off. The threshold of 190 is sent even though
        // the warning is off.
        heartRateMonitorBean.frequency = 5;
        heartRateMonitorBean.isWarning = false;
        heartRateMonitorBean.warningValue = 190;

        ControlBleTools.getInstance().setHeartRateMonitor(heartRateMonitorBean, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState state) {
                switch (state) {
                    case SUCCEED:
                        //设置成功
                        Log.e("wsf0", "设置成功");
                        break;
                    case TIMEOUT:
                        //设置超时
                        Log.e("wsf0", "设置超时");
                        break;
                }
            }
        });
    }

    @Override
    public void setNotDisturb(boolean isOn) {
        // Stores the choice. Both the main switch and the smart switch follow isOn.
        WatchApplication.getMessageUtils().setDisturb(isOn);

        DoNotDisturbModeBean doNotDisturbModeBean = new DoNotDisturbModeBean();
        try {
            doNotDisturbModeBean.isSwitch = isOn;
            doNotDisturbModeBean.isSmartSwitch = isOn;
            // The quiet window always crosses midnight, from 22:00 to 08:00.
            doNotDisturbModeBean.startTime = new SettingTimeBean(22, 00);
            doNotDisturbModeBean.endTime = new SettingTimeBean(8, 0);

        } catch (Exception e) {
            e.printStackTrace();
            return;

        }
        ControlBleTools.getInstance().setDoNotDisturbMode(doNotDisturbModeBean, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.e("wsf13539", "设置成功");
                        break;
                    case TIMEOUT:
                        Log.e("wsf13539", "设置超时");

                        break;
                }
            }
        });
    }

    @Override
    public void setNotTemperatureTimeDur(boolean isOn) {

        // Sends mode 0 with the stored period as the frequency. It shares setContinuousTemperature
        // with setNotTemperatureTest, and each call sends a full bean, so the later call decides
        // the mode.
        BodyTemperatureSettingBean bean = new BodyTemperatureSettingBean();
        bean.mode = 0;
        bean.frequency = WatchApplication.getDeviceTools().get_temperature_period();

        String s2ProTemperatureStartTime = WatchApplication.getMessageUtils().isS2ProTemperatureStartTime();
        String s2ProTemperatureEndTime = WatchApplication.getMessageUtils().isS2ProTemperatureEndTime();

        // Both stored times are parsed as "hour:minute" before isOn is checked, so malformed text
        // throws even when the window is not used.
        int startTH = Integer.valueOf(s2ProTemperatureStartTime.substring(0, s2ProTemperatureStartTime.indexOf(":")));
        int startTMin = Integer.valueOf(s2ProTemperatureStartTime.substring(s2ProTemperatureStartTime.indexOf(":") + 1));
        int endTH = Integer.valueOf(s2ProTemperatureEndTime.substring(0, s2ProTemperatureEndTime.indexOf(":")));
        int endTMin = Integer.valueOf(s2ProTemperatureEndTime.substring(s2ProTemperatureEndTime.indexOf(":") + 1));

        // On: only the stored window is measured. Off: the whole day, 00:00 to 23:59.
        if (isOn) {
            bean.startTime = new SettingTimeBean(startTH, startTMin);
            bean.endTime = new SettingTimeBean(endTH, endTMin);
        } else {
            bean.startTime = new SettingTimeBean(0, 0);
            bean.endTime = new SettingTimeBean(23, 59);

        }

        ControlBleTools.getInstance().setContinuousTemperature(bean, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.e("wsf032", "体温设置成功");
                        break;
                    case TIMEOUT:
                        Log.e("wsf032", "体温设置超时");
                        break;
                }

            }
        });
    }

    @Override
    public void setNotTemperatureTest(boolean isOns) {

        // Mode 0 when on and 1 when off, with the frequency fixed at 5.
        if (isOns) {
            mode = 0;
        } else {
            mode = 1;
        }
        BodyTemperatureSettingBean bean = new BodyTemperatureSettingBean();
        bean.mode = mode;
        bean.frequency = 5;

        String s2ProTemperatureStartTime = WatchApplication.getMessageUtils().isS2ProTemperatureStartTime();
        String s2ProTemperatureEndTime = WatchApplication.getMessageUtils().isS2ProTemperatureEndTime();

        int startTH = Integer.valueOf(s2ProTemperatureStartTime.substring(0, s2ProTemperatureStartTime.indexOf(":")));
        int startTMin = Integer.valueOf(s2ProTemperatureStartTime.substring(s2ProTemperatureStartTime.indexOf(":") + 1));
        int endTH = Integer.valueOf(s2ProTemperatureEndTime.substring(0, s2ProTemperatureEndTime.indexOf(":")));
        int endTMin = Integer.valueOf(s2ProTemperatureEndTime.substring(s2ProTemperatureEndTime.indexOf(":") + 1));

        // The window is chosen by the stored time-window flag, not by this method's argument.
        if (WatchApplication.getMessageUtils().getTemperatureTimeDur()) {
            bean.startTime = new SettingTimeBean(startTH, startTMin);
            bean.endTime = new SettingTimeBean(endTH, endTMin);
        } else {
            bean.startTime = new SettingTimeBean(0, 0);
            bean.endTime = new SettingTimeBean(23, 59);

        }

        ControlBleTools.getInstance().setContinuousTemperature(bean, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.e("wsf032", "体温设置成功");
                        break;
                    case TIMEOUT:
                        Log.e("wsf032", "体温设置超时");
                        break;
                }

            }
        });

    }

    // 蓝牙是否已打开
    public boolean isBlueToothIsEnable() {
        // Apart from answering, a disabled or missing adapter also closes the photo screen and
        // stops find-phone ringing. The reconnect loop calls this up to twice every 5 seconds.
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent("msg_close_photo");
            sendBroadcast(intent);
            stopFindPhone();
            return false;
        } else {
            Log.e(Tag, "蓝牙已打开");

            return true;
        }
    }


    /**
     * Unbinds the watch: the success callback is installed first and closes the link. The unbind
     * command is sent only while connected. The bind page flag is set either way, so the next
     * connection runs the bind handshake. The stored MAC is kept.
     */
    @Override
    public void disconnectDevice() {
        //解绑设备监听
        CallBackUtils.unbindDeviceCallBack = new UnbindDeviceCallBack() {
            @Override
            public void unbindDeviceSuccess() {

                // The link is closed only after the watch confirms the unbind.
                ControlBleTools.getInstance().disconnect();
                Log.e("wsffffs6", "unbind1");
            }
        };
        // With no live link no unbind is sent, and only the flag below changes.
        if (ControlBleTools.getInstance().isConnect()) {

            ControlBleTools.getInstance().unbindDevice(new ParsingStateManager.SendCmdStateListener() {
                @Override
                public void onState(SendCmdState state) {
                    Log.e("wsffffs6", "onState ");
                }
            });

        }
        // Sends the next connection through BindMatchesActivity and initBind instead of the direct
        // setup.
        WatchApplication.getMessageUtils().setBindPage(true);

    }

    @Override
    public void findWatch() {

        // Makes the watch signal itself. The result is only logged.
        ControlBleTools.getInstance().sendFindWear(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState state) {
                switch (state) {
                    case SUCCEED:
                        Log.i("wsffffs6", "发送成功");
                        break;
                    case TIMEOUT:
                        Log.i("wsffffs6", "发送超时");
                        break;
                }
            }
        });
    }

    @Override
    public AlarmBean getAlarmBean(int id, String alarmData) {
        return null;
    }

    @Override
    public void setMi(boolean MI) {
        // Stores the flag, then sends distance unit 1 for true and 0 for false. setUserInformation
        // calls send the same flag as their first argument.
        WatchApplication.getMessageUtils().setMi(MI);

        if (MI) {
            ControlBleTools.getInstance().setDistanceUnit(1);

        } else {
            ControlBleTools.getInstance().setDistanceUnit(0);
        }


    }

    @Override
    public void setTemperature(boolean isCent) {
        // Stores the flag, then sends temperature unit 1 for true and 0 for false.
        WatchApplication.getMessageUtils().setTemperature(isCent);

        if (isCent) {
            ControlBleTools.getInstance().setTemperatureUnit(1);

        } else {
            ControlBleTools.getInstance().setTemperatureUnit(0);
        }
    }

    @Override
    public void setCtrlTimeSync(int Time) {
        // The static field is read by the sync loop's wait on every 10 ms tick, so a smaller value
        // can end the current wait at once. After 1000 seconds of waiting the counter is 100000,
        // which exceeds 600 * 100, so setting 600 syncs immediately.
        CTRL_TIME_SYNC = Time;

    }

    @Override
    public void disConnectBle() {

    }

    public void updateWatchStatusReicever() {
        // One receiver handles connect requests, the post-connect action and locale changes.
        mConnectReceiver = new ConnnectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MSG_CONNECT_RECEIVER_S6PRO);
        intentFilter.addAction(MSG_INSERT_DEVICE_RECEIVER);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // From API 33 the receiver is registered as not exported. This app's own connect
        // broadcasts and system broadcasts such as the locale change still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mConnectReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mConnectReceiver, intentFilter);
        }

        // Music broadcasts update the track name sent to the watch. This receiver is registered
        // without an export flag.
        mbr = new MusicBroadcastReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.android.music.metachanged");
        intentFilter1.addAction("com.android.music.queuechanged");
        intentFilter1.addAction("com.android.music.playbackcomplete");
        intentFilter1.addAction("com.android.music.playstatechanged");
        mContext.registerReceiver(mbr, intentFilter1);

    }

    public void unRegisterConnectReceiver() {
        // Null afterwards, so calling this again skips the unregister.
        if (mConnectReceiver != null) {
            mContext.unregisterReceiver(mConnectReceiver);
            mConnectReceiver = null;
        }
        // The music receiver is unregistered through the service itself. It was registered through
        // mContext, which onCreate made the same service.
        if (mbr != null) {
            unregisterReceiver(mbr);
        }


    }

    private void connectDevice() {
        // The connect is handed to ConnnectReceiver by broadcast. It runs on the main thread, not
        // on the reconnect thread that calls this.
        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S6PRO);
        intent.putExtra("device", mDeviceTools.get_ble_mac());
        intent.putExtra("deviceName",mDeviceTools.get_ble_name());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterConnectReceiver();
        // Both loops see the cleared flag within one 10 ms sleep and exit.
        mBRunning = false;
        // Removes the one-shot location listener in case no location fix arrived before shutdown.
        if (locationManager != null) {
            locationManager.removeUpdates(mListener);
        }


    }

    /**
     * Last wrist-screen timing mode sent by setWatchTaiwan: 0 for on, 2 for off.
     */
    private int mTaiWanType = 0;
    /**
     * Last mode sent by setNotTemperatureTest: 0 for on, 1 for off.
     */
    private int mode;

    /**
     * Last heart-rate monitor mode sent by setWatchContinuousHr: 0 for on, 1 for off.
     */
    private int mHeartType = 0;

    /**
     * Scratch day flags for setAlarmInfo. Each alarm overwrites all seven before they are read.
     */
    private boolean weekOne=false;
    private boolean weekTwo=false;
    private boolean weekThree=false;
    private boolean weekFour=false;
    private boolean weekFive=false;
    private boolean weekSix=false;
    private boolean weekSeven=false;
    /**
     * Built on the first find-phone request and reused afterwards.
     */
    private AlertDialog findPhoneDialog;
    /**
     * Looping ringtone player, present only while ringing. Its presence keeps a second trigger
     * from starting another player.
     */
    MediaPlayer mMediaPlayer;
    private AudioManager am;
    /**
     * Music volume saved before find-phone raises it. 0 means nothing to restore.
     */
    private int volume;
    /**
     * Cleared after each stop, so the next start fetches the vibrator service again.
     */
    private Vibrator vibrator;

    /**
     * Runs on the main thread. It connects to the device a connect request names, ignores the
     * post-connect action, and resends the watch language when the phone's locale changes.
     */
    private class ConnnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped before the switch, which would throw on a null
            // string.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case MSG_CONNECT_RECEIVER_S6PRO:
                    LogUtils.e(Tag, MSG_CONNECT_RECEIVER_S6PRO);
                    String device = intent.getStringExtra("device");
                    String deviceName = intent.getStringExtra("deviceName");
                    String identifying = intent.getStringExtra("identifying");
                    // Saved so the post-connect setup can persist this device's MAC and name.
                    mBluetoothDevice = device;
                    mBluetoothDeviceName =deviceName;
                    LogUtils.e(Tag, "device:" + device);
                    // A request without a device address is ignored. Otherwise the UI is told a
                    // connection is loading before the SDK connect starts.
                    if (device != null) {
                        LogUtils.e(Tag, "connecting");
                        final Intent updates = new Intent("msg_update_watch_status");
                        updates.putExtra("loading", true);
                        sendBroadcast(updates);

                        ControlBleTools.getInstance().connect(deviceName,device);

                        // The connect result comes later through the BLE state callback, which
                        // clears the loading state on success.
                        WatchApplication.getInstance().setShowLoading(true);

                        Log.e("wsffffs6","device:"+deviceName+"---6---"+device);
                    }
                    break;
                // Registered, but no handling happens here.
                case MSG_INSERT_DEVICE_RECEIVER:
                    break;
                case Intent.ACTION_LOCALE_CHANGED:

                    // The watch gets the language SystemUtils reports 400 ms after the change.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            LogUtils.e(Tag, "切换语言广播已收到");
                            setLanguage();
                        }
                    }, 400);

                    break;

            }
        }
    }

    MusicBroadcastReceiver mbr = null;

    /**
     * Every music broadcast sends the playing state, track name and volume to the watch. A
     * broadcast without a track extra sets the name to null, and syncMusic then sends that.
     */
    private class MusicBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            //音乐文件名
            musicName = intent.getStringExtra("track");
            //同步音乐信息到设备
            syncMusic();

            // Music broadcasts without extras have no keys to log.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    /*获取各种信息：歌手、歌名、专辑...*/
                    Log.i("IntentActivity", "key:" + key + " value:" + bundle.get(key));
                }
            }
        }
    }

    /**
     * 0 starts ringing, vibrating and the dialog. Any other value stops them.
     */
    public void findPhone(int state) {

        if (state == 0) {
            startFindPhone();
        } else {
            stopFindPhone();
        }
    }

    /**
     * Rings the default ringtone in a loop at full music volume and vibrates in a repeating
     * pattern. It also shows a dialog when overlays are allowed. stopFindPhone undoes each of
     * these.
     */
    private void startFindPhone() {
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // Only one player exists at a time, so repeated triggers do not stack ringtones.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(mContext, ringUri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }
        if (am == null) {
            am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        }
        try {
            // The current volume is saved for stopFindPhone before the maximum is set. A
            // SecurityException from the volume change is printed and ringing goes on.
            volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            //设置最大音量
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (SecurityException e) {
            e.printStackTrace();

        }

        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        }
        // With repeat index 0 the cycle is 2000 ms off, 1000 ms on, 2000 ms off, 1000 ms on, until
        // cancel.
        long[] pattern = {2000, 1000, 2000, 1000};
        vibrator.vibrate(pattern, 0);

        // Built only once. Later triggers show the same dialog again.
        if (findPhoneDialog == null) {
            // A service has no window of its own, so the dialog is an overlay window.
            findPhoneDialog = new AlertDialog.Builder(mContext).setTitle("设备触发找手机")
                    .setMessage("应该倒计时30s后自动关闭弹窗并发送给设备结束找手机").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing from the phone stops ringing locally and tells the watch
                            // to end its find-phone.
                            if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
                                findPhoneDialog.dismiss();
                                stopFindPhone();
                                ControlBleTools.getInstance().sendCloseFindPhone(null); //发送结束找手机
                            }
                        }
                    }).create();
            findPhoneDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Without the overlay permission the window can't be added; the phone rings and vibrates
        // all the same, until the watch ends its find-phone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext)) {
            findPhoneDialog.show();
        }
    }

    /**
     * Undoes startFindPhone and is safe to call when nothing is ringing. Bluetooth-off checks and
     * the watch's stop signal both call it.
     */
    private void stopFindPhone() {
        // The player is released and nulled so the next start creates a fresh one.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // volume is non-zero only after startFindPhone saved it, which also set am. The saved
        // value is restored, not reset.
        if (volume != 0) {
            try {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // The dialog is cancelled only while it is visible.
        if (findPhoneDialog != null && findPhoneDialog.isShowing()) {
            findPhoneDialog.cancel();
        }
    }

    /**
     * Kept in a field so onDestroy can remove mListener from it.
     */
    private LocationManager locationManager;
    private String locationProvider;

    /**
     * One-shot listener: it unregisters on the first fix and passes that location to the weather
     * request.
     */
    LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationManager.removeUpdates(this);
            showLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Picks a provider, network first and then GPS, and uses the last known location if there is
     * one. Otherwise it waits for the first fix. Without either provider it shows a toast and
     * sends no weather.
     */
    private void getLocation() {
        Log.e("UTEWEATHER", "进来了");
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            showLocation(location);
        } else {
            // With no cached fix, updates are requested with no time or distance limit, and the
            // listener is removed after the first fix.
            locationManager.requestLocationUpdates(locationProvider, 0, 0, mListener);
        }
    }

    /**
     * Asks the Geocoder for at most one result and joins the localities found. An IOException or
     * no result gives an empty string.
     */
    public String getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            addresses = null;
        }
        String address = "";
        if (addresses != null && addresses.size() > 0) {
            for (int i = 0; i < addresses.size(); i++) {
                address = address + addresses.get(i).getLocality();
            }
        }
        return address;
    }

    /**
     * Fetches seven-day weather for this location. On success it sends the watch a four-day
     * forecast and 24 hourly entries. Failures are only logged.
     */
    private void showLocation(Location location) {
        String longitudeStr = "" + location.getLongitude();
        String latitudeStr = "" + location.getLatitude();
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        String locationStr = "经度：" + location.getLongitude() + "纬度：" + location.getLatitude();
        Log.e(Tag, locationStr);
        mWatchRepo.getSevenWeather(mContext, longitudeStr, latitudeStr, "", new BaseObserver<WeatherWeekBean>(mContext, "正在加载七天天气") {
            @Override
            protected void onSuccees(BaseEntry<WeatherWeekBean> weatherBean) throws Exception {
                Log.e(Tag, weatherBean.getData().toString());
                // Only code 0 with data continues. The forecast is read up to index 6, so it must
                // have at least seven days.
                if (weatherBean.getCode() == 0 && weatherBean.getData() != null) {
                    WeatherWeekBean.CurrentBean current = weatherBean.getData().getCurrent();
                    List<WeatherWeekBean.ForecastBean> forecast = weatherBean.getData().getForecast();
                    current.getMinTemp();
                    current.getCurTemp();
                    current.getMaxTemp();
                    Log.e("wsfWeather", "1----" + current.getType());
                    // The current condition is converted with the code table specific to this
                    // watch.
                    int weatherId = WeatherCodeUtils.WeatherConversionS6Pro(current.getType());
                    String weather1 = WeatherCodeUtils.WeatherConversion(forecast.get(1).getType());
                    String weather2 = WeatherCodeUtils.WeatherConversion(forecast.get(2).getType());
                    String weather3 = WeatherCodeUtils.WeatherConversion(forecast.get(3).getType());
                    String weather4 = WeatherCodeUtils.WeatherConversion(forecast.get(4).getType());
                    String weather5 = WeatherCodeUtils.WeatherConversion(forecast.get(5).getType());
                    String weather6 = WeatherCodeUtils.WeatherConversion(forecast.get(6).getType());
                    new SevenDayWeatherInfo("", String.valueOf(weatherId), (int) current.getCurTemp(),
                            (int) current.getMaxTemp(), (int) current.getMinTemp(), 155, 50, weather1,
                            (int) forecast.get(1).getMaxTemp(), (int) forecast.get(1).getMinTemp(), weather2,
                            (int) forecast.get(2).getMaxTemp(), (int) forecast.get(2).getMinTemp(), weather3,
                            (int) forecast.get(3).getMaxTemp(), (int) forecast.get(3).getMinTemp(), weather4,
                            (int) forecast.get(4).getMaxTemp(), (int) forecast.get(4).getMinTemp(), weather5,
                            (int) forecast.get(5).getMaxTemp(), (int) forecast.get(5).getMinTemp(), weather6,
                            (int) forecast.get(6).getMaxTemp(), (int) forecast.get(6).getMinTemp());
                    // The city name is looked up inside the success callback, just before the
                    // forecast is built.
                    String address = getAddress(latitude, longitude);
                    Log.e("wsf228", address);
                    WeatherDayBean weatherDayBean = new WeatherDayBean();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    weatherDayBean.year = calendar.get(Calendar.YEAR);
                    // Calendar months start at 0, so one is added.
                    weatherDayBean.month = calendar.get(Calendar.MONTH) + 1;
                    weatherDayBean.day = calendar.get(Calendar.DAY_OF_MONTH);
                    weatherDayBean.hour = calendar.get(Calendar.HOUR_OF_DAY);
                    weatherDayBean.minute = calendar.get(Calendar.MINUTE);
                    weatherDayBean.second = calendar.get(Calendar.SECOND);
                    weatherDayBean.cityName = address;
                    weatherDayBean.locationName = "CN";
                    // Four days from forecast indexes 0 to 3, each with the current temperature
                    // and today's condition. The other fields follow the loop index: for i = 2,
                    // aqi is 82, humidity 72 and wind speed 4.
                    for (int i = 0; i < 4; i++) {
                        WeatherDayBean.Data data = new WeatherDayBean.Data();
                        data.aqi = i + 80;
                        data.now_temperature = (int) current.getCurTemp();
                        data.low_temperature = (int) forecast.get(i).getMinTemp();
                        data.high_temperature = (int) forecast.get(i).getMaxTemp();
                        data.humidity = i + 70;
                        data.weather_id = weatherId;
                        data.weather_name = "Clouds";
                        data.Wind_speed = i + 2;
                        data.wind_info = i + 252;
                        data.Probability_of_rainfall = i + 4;
                        data.sun_rise = "" + (1568958164 + i);
                        data.sun_set = "" + (1569002733 + i);
                        weatherDayBean.list.add(data);
                    }
                    // The daily forecast is sent first and the hourly entries after it.
                    ControlBleTools.getInstance().sendWeatherDailyForecast(weatherDayBean);
                    set4DayHourWeather(address, (int) current.getCurTemp(),
                            (int) forecast.get(0).getMinTemp(), (int) forecast.get(0).getMaxTemp(), weatherId);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                com.yc.pedometer.utils.LogUtils.e("UTEWEATHER", "isNetWorkError:" + isNetWorkError + "-------" + e.toString());
            }
        });
    }

    /**
     * Sends 24 hourly entries, all with the current temperature and condition code. Humidity, wind
     * and rain fields follow the hour index, so hour 5 gets humidity 65.
     */
    private void set4DayHourWeather(String address, int CurTemp, int min, int max, int code) {
        WeatherPerHourBean weatherPerHourBean = new WeatherPerHourBean();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        weatherPerHourBean.year = calendar.get(Calendar.YEAR);
        weatherPerHourBean.month = calendar.get(Calendar.MONTH) + 1;
        weatherPerHourBean.day = calendar.get(Calendar.DAY_OF_MONTH);
        weatherPerHourBean.hour = calendar.get(Calendar.HOUR_OF_DAY);
        weatherPerHourBean.minute = calendar.get(Calendar.MINUTE);
        weatherPerHourBean.second = calendar.get(Calendar.SECOND);
        weatherPerHourBean.cityName = address;
        weatherPerHourBean.locationName = "CN";
        for (int i = 0; i < 24; i++) {
            WeatherPerHourBean.Data data = new WeatherPerHourBean.Data();
            data.now_temperature = CurTemp;
            data.humidity = i + 60;
            data.weather_id = code;
            data.Wind_speed = i + 2;
            data.wind_info = i + 252;
            data.Probability_of_rainfall = i + 4;
            weatherPerHourBean.list.add(data);
        }
        ControlBleTools.getInstance().sendWeatherPreHour(weatherPerHourBean, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.e("wsf228", "设置天气：SUCCEED");
                        break;
                    // Every non-success state is logged as one failure message.
                    case TIMEOUT:
                    case PARAM_ERROR:
                    case UNKNOWN:
                    case FAILED:
                        Log.e("wsf228", "设置天气：失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Installs the music and call callbacks, then asks the watch for seven settings. Each reply
     * goes to the SettingMenuCallBack assigned at the end, which stores or echoes the value back
     * to the watch.
     */
    private void initSetting() {

        initMusic();
        initPhone();

        // Each request logs only its send result. The setting values arrive in the callback below.
        ControlBleTools.getInstance().getScreenSetting(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {

                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsfsetting", "ScreenSetting====" + "" + "sunccess");
                        break;
                    case TIMEOUT:
                        Log.i("wsfsetting", "ScreenSetting====" + "" + "TIMEOUT");
                        break;
                }


            }
        });

        ControlBleTools.getInstance().getWristScreen(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsfsetting", "WristScreen====" + "" + "sunccess");
                        break;
                    case TIMEOUT:
                        Log.i("wsfsetting", "WristScreen====" + "" + "TIMEOUT");
                        break;
                }
            }
        });

        ControlBleTools.getInstance().getHeartRateMonitor(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsfsetting", "HeartRateMonitor====" + "" + "sunccess");
                        break;
                    case TIMEOUT:
                        Log.i("wsfsetting", "HeartRateMonitor====" + "" + "TIMEOUT");
                        break;
                }
            }
        });

        ControlBleTools.getInstance().getDoNotDisturbMode(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsfsetting", "NotDisturb====" + "" + "sunccess");
                        break;
                    case TIMEOUT:
                        Log.i("wsfsetting", "NotDisturb====" + "" + "TIMEOUT");
                        break;
                }

            }
        });

        ControlBleTools.getInstance().getContinuousTemperature(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsfsetting", "Temperature====" + "" + "sunccess");
                        break;
                    case TIMEOUT:
                        Log.i("wsfsetting", "Temperature====" + "" + "TIMEOUT");
                        break;
                }

            }
        });

        ControlBleTools.getInstance().getDrinkWaterReminder(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsfsetting", "DrinkWater====" + "" + "sunccess");
                        break;
                    case TIMEOUT:
                        Log.i("wsfsetting", "DrinkWater====" + "" + "TIMEOUT");
                        break;
                }

            }
        });

        ControlBleTools.getInstance().getSedentaryReminder(new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.i("wsfsetting", "Sedentary====" + "" + "sunccess");
                        break;
                    case TIMEOUT:
                        Log.i("wsfsetting", "Sedentary====" + "" + "TIMEOUT");
                        break;
                }

            }
        });


        CallBackUtils.settingMenuCallBack = new SettingMenuCallBack() {
            @Override
            public void onWristScreenResult(WristScreenBean wristScreenBean) {

                Log.i("wsfsetting", "--------------------- 抬腕亮屏--------------------------------");
                Log.i("wsfsetting", "onWristScreenResult====" + wristScreenBean.timingMode);
                // The watch's mode is echoed through setWatchTaiwan, which also stores it. Mode 0
                // is sent back as 0 and any other mode as 2.
                if (wristScreenBean.timingMode == 0) {
                    //开
                    setWatchTaiwan(true);
                } else {
                    //关
                    setWatchTaiwan(false);
                }


            }

            @Override
            public void onScreenDisplayResult(ScreenDisplayBean screenDisplayBean) {

            }

            @Override
            public void onScreenSettingResult(ScreenSettingBean screenSettingBean) {
                Log.i("wsfsetting", "--------------------- 亮屏时长--------------------------------");
                Log.i("wsfsetting", "ScreenSettingBean====" + screenSettingBean.duration + "-----" + screenSettingBean.level);
                // Only the screen-on duration is stored. The level is logged.
                WatchApplication.getMessageUtils().setS2TaiWanTime(screenSettingBean.duration);

            }

            @Override
            public void onMotionRecognitionResult(boolean isOpen, boolean isSmart) {

            }

            @Override
            public void onDoNotDisturbModeResult(DoNotDisturbModeBean doNotDisturbModeBean) {

                Log.i("wsfsetting", "--------------------- 勿扰模式--------------------------------");
                Log.i("wsfsetting", "onDoNotDisturbModeResult====" + doNotDisturbModeBean.isSwitch);

                // setNotDisturb stores the watch's switch and sends it back with the fixed 22:00
                // to 08:00 window.
                setNotDisturb(doNotDisturbModeBean.isSwitch);

                // Tells the settings UI about the watch's quiet-mode switch. Tag 1 marks it as
                // coming from the watch.
                Intent intent3 =new Intent();
                intent3.setAction("NotDisturb");
                intent3.putExtra("notDisTag",1);
                intent3.putExtra("notDisturb",doNotDisturbModeBean.isSwitch);
                mContext.sendBroadcast(intent3);
            }

            @Override
            public void onRapidEyeMovementResult(boolean isOpen) {

            }

            @Override
            public void onHeartRateMonitorResult(HeartRateMonitorBean heartRateMonitorBean) {

                Log.i("wsfsetting", "--------------------- 连续心率--------------------------------");
                Log.i("wsfsetting", "onHeartRateMonitorResult====" + heartRateMonitorBean.mode);

                // The watch's mode is echoed, so 0 is stored and sent back as on, and any other
                // mode as off.
                if (heartRateMonitorBean.mode == 0) {
                    setWatchContinuousHr(true);
                } else {
                    setWatchContinuousHr(false);
                }
            }

            @Override
            public void onOverlayScreenResult(boolean isOpen) {

            }

            @Override
            public void onClockInfoResult(List<ClockInfoBean> clockInfoList, int maxNumber) {

            }

            @Override
            public void onWorldClockResult(List<WorldClockBean> worldClockList) {

            }

            @Override
            public void onPowerSavingResult(boolean isOpen) {

            }

            @Override
            public void onSedentaryReminderResult(CommonReminderBean commonReminderBean) {

                Log.i("wsfsetting", "--------------------- 久坐提醒--------------------------------");
                Log.i("wsfsetting", "onSedentaryReminderResult====" + commonReminderBean.isOn);

                // The watch's values are not used. The app's stored sedentary reminder is sent in
                // their place.
                updateSit();

            }

            @Override
            public void onHaveMealsReminderResult(CommonReminderBean commonReminderBean) {

            }

            @Override
            public void onDrinkWaterReminderResult(CommonReminderBean commonReminderBean) {

                Log.i("wsfsetting", "--------------------- 喝水提醒--------------------------------");
                Log.i("wsfsetting", "onDrinkWaterReminderResult====" + commonReminderBean.isOn);

                // The watch's values are not used. The app's stored drink reminder is sent in
                // their place.
                updateDrink();

            }

            @Override
            public void onMedicationReminderResult(CommonReminderBean commonReminderBean) {

            }

            @Override
            public void onEventInfoResult(List<EventInfoBean> eventInfo, int maxNumber) {

            }

            @Override
            public void onVibrationResult(int vibrationStrength) {

            }

            @Override
            public void onSimpleSettingResult(SimpleSettingSummaryBean simpleSetting) {

            }

            @Override
            public void onWashHandReminderResult(CommonReminderBean commonReminderBean) {

            }

            @Override
            public void onBodyTemperatureSettingResult(BodyTemperatureSettingBean bodyTemperatureSettingBean) {

                Log.i("wsfsetting", "--------------------- 体温测试--------------------------------");
                Log.i("wsfsetting", "onBodyTemperatureSettingResult====" + bodyTemperatureSettingBean.mode);

                // Mode 0 turns measuring on and any other mode turns it off, and that mode is sent
                // back with the stored time window.
                if (bodyTemperatureSettingBean.mode == 0) {
                    setNotTemperatureTest(true);
                } else {
                    setNotTemperatureTest(false);
                }

            }


        };
    }

    private void initPhone() {
        // Replaces any earlier call-state handler. Only states 1 and 2 have an effect.
        CallBackUtils.callStateCallBack = new CallStateCallBack() {
            @Override
            public void onState(int state) {
                switch (state) {
                    // State 1 hangs up the call; state 2 silences the ringer. The previous ringer
                    // mode is kept for setCloseCall, which puts it back when the call is over.
                    case 1:
                        endCall();
                        break;
                    case 2:
                        //设置静音
                        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 获取系统服务
                        ringerMode = audioManager.getRingerMode();// 获取正在使用的声音模式
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);// 静音
                        setSound = true;
                        break;
                }
            }

        };

    }

    /**
     * Obtained lazily, by the mute handling or by syncMusic. Volume commands from the watch do
     * nothing until one of them has run.
     */
    private AudioManager audioManager;
    // Kept for the process: the service mutes, and the adapter the application holds hears the
    // call end (setCloseCall).
    private static int ringerMode;
    /**
     * Static like ringerMode, so setCloseCall on any instance sees the mute set here.
     */
    private static boolean setSound;

    private void endCall() {
        // Hanging up is done by EndCallUtil with the application context.
        EndCallUtil endCallUtil = new EndCallUtil(getApplicationContext());
        endCallUtil.endCall();
    }

    private void setLanguage() {

        // No result listener is given, so the outcome is not reported.
        ControlBleTools.getInstance().setLanguage(SystemUtils.getLanguageIdS6Pro(), null);
    }

    private void initMusic() {
        // Commands 1 and 2 both toggle play and pause. 3 and 4 skip tracks, and 5 and 6 change
        // music volume. After each command the new state is sent back to the watch.
        CallBackUtils.musicCallBack = new MusicCallBack() {
            @Override
            public void onRequestMusic() {
                //请求音乐
                Log.d("wsfmusic", "RequestMusic");
                syncMusic();
            }

            @Override
            public void onSyncMusic(int errorCode) {
                //同步音乐详细信息
                Log.d("wsfmusic", "onSyncMusic" + errorCode);
            }

            @Override
            public void onQuitMusic() {
                //退出音乐
                Log.d("wsfmusic", "设备退出音乐界面，app不在发送音乐信息");
            }

            @Override
            public void onSendMusicCmd(int command) {

                Log.d("wsfmusic", "RequestMusic" + command);

                switch (command) {
                    case 1:
                    case 2:
//                        音乐停止或开始
                        controlMusic(mContext, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                        break;
                    case 3:
                        //上一曲
                        controlMusic(mContext, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                        break;
                    case 4:
                        //下一曲
                        controlMusic(mContext, KeyEvent.KEYCODE_MEDIA_NEXT);
                        break;
                    case 5:
                        //音量+
                        if (audioManager != null) {
                            // Raises the music stream by one step and plays the volume sound.
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);  //调高音量
                        }
                        break;
                    case 6:
                        //音量-
                        if (audioManager != null) {
                            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                        }
                        break;
                }
                // Runs after every command, including unknown ones, so the watch always gets the
                // current state back.
                syncMusic();

            }

        };
    }

    /**
     * Shown on the watch until the first music broadcast supplies a track name.
     */
    private String musicName = "---";

    /**
     * Sends the playing state, track name and music volume to the watch.
     */
    private void syncMusic() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 获取系统服务
        }
        //是否播放中，是则发送播放中，否则发送暂停中
        boolean active = audioManager.isMusicActive();
        String message = musicName;
        // 3 while music is playing and 2 otherwise. Playing at volume 7 of 15 gives
        // MusicInfoBean(3, name, 7, 15).
        int activeInt = active ? 3 : 2;
        int currentVolume = 0;
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
        }

        Log.e("wsfmusic", currentVolume + "*----------------" + active);
        int maxVolume = 0;
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取最大值
        }
        // Only SUCCEED and TIMEOUT are logged in the listener below.
        MusicInfoBean musicInfoBean = new MusicInfoBean(activeInt, message, currentVolume, maxVolume);
        ControlBleTools.getInstance().syncMusicInfo(musicInfoBean, new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState sendCmdState) {
                switch (sendCmdState) {
                    case SUCCEED:
                        Log.e("wsfmusic", "同步音乐成功");
                        break;
                    case TIMEOUT:
                        Log.e("wsfmusic", "同步音乐超时");
                        break;
                }
            }
        });

    }

    /**
     * 发送控制音乐的按键
     *
     * @param context
     * @param which   播放/暂停：KEYCODE_MEDIA_PLAY_PAUSE
     *                上一首：KEYCODE_MEDIA_PREVIOUS
     *                下一首：KEYCODE_MEDIA_NEXT
     */
    public static void controlMusic(Context context, int which) {
        // Simulates one button press: a down event, then an up event with the same times, both
        // given to the audio service.
        long eventtime = SystemClock.uptimeMillis();

        KeyEvent downEvent = new KeyEvent(eventtime, eventtime, KeyEvent.ACTION_DOWN, which, 0);
        dispatchMediaKeyToAudioService(context, downEvent);

        // changeAction copies the down event with only the action changed, so both events carry
        // the same key and time.
        KeyEvent upEvent = KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
        dispatchMediaKeyToAudioService(context, upEvent);
    }

    /**
     * 控制应用的音乐
     *
     * @param context
     * @param downEvent
     */
    private static void dispatchMediaKeyToAudioService(Context context, KeyEvent downEvent) {
        // With no audio service the event is dropped. Exceptions from dispatching are printed and
        // ignored.
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.dispatchMediaKeyEvent(downEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
