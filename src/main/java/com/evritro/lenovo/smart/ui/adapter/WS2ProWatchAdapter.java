/*
 * Runs as an Android Service that keeps one saved band connected, pushes user settings to it and
 * turns its synced records into the app's day beans. onStartCommand starts two loops. One runs
 * every CTRL_TIME seconds and, while unlinked with a band saved, broadcasts a connect request that
 * ConnnectReceiver hands to the SDK; the other runs syncTime every CTRL_TIME_SYNC seconds while
 * linked. OnResult receives SDK status codes: connect and bind-confirm codes start a timed setup
 * thread ending in syncTime, and sync-finished codes post to mHandler, which rebuilds seven days
 * of step, sleep, heart and temperature beans for WatchApplication. Settings methods share static
 * profile fields and the static mWriteCommand set in onCreate.
 */
package com.evritro.lenovo.smart.ui.adapter;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.Log;

import com.hjq.toast.ToastUtils;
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
import com.evritro.lenovo.smart.data.bean.WatchSleepBean;
import com.evritro.lenovo.smart.data.bean.WatchSportBean;
import com.evritro.lenovo.smart.data.bean.WatchTemperatureBean;
import com.evritro.lenovo.smart.data.bean.WeatherWeekBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.bindwatch.BindResultActivity;
import com.evritro.lenovo.smart.ui.bindwatch.ScanDeviceActivity;
import com.evritro.lenovo.smart.ui.music.MusicControl;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.DeviceTools;
import com.evritro.lenovo.smart.util.DeviceUuidFactory;
import com.evritro.lenovo.smart.util.EndCallUtil;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.StringUtils;
import com.evritro.lenovo.smart.util.TemperatureUtils;
import com.evritro.lenovo.smart.util.W3DataStoreHelper;
import com.evritro.lenovo.smart.util.W3SettingsHelper;
import com.evritro.lenovo.smart.util.WeatherCodeUtils;
import com.yc.pedometer.dial.OnlineDialUtil;
import com.yc.pedometer.info.CustomTestStatusInfo;
import com.yc.pedometer.info.DeviceParametersInfo;
import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.Rate24HourDayInfo;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.info.TemperatureInfo;
import com.yc.pedometer.listener.OnlineDialListener;
import com.yc.pedometer.listener.RateCalibrationListener;
import com.yc.pedometer.listener.TemperatureListener;
import com.yc.pedometer.listener.TurnWristCalibrationListener;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.RateChangeListener;
import com.yc.pedometer.sdk.RateOf24HourRealTimeListener;
import com.yc.pedometer.sdk.ServiceStatusCallback;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.update.Updates;
import com.yc.pedometer.utils.CalendarUtils;
import com.yc.pedometer.utils.GetFunctionList;
import com.yc.pedometer.utils.GlobalVariable;
import com.yc.pedometer.utils.LogUtils;
import com.yc.pedometer.utils.SPUtil;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.SleepData;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves both as the started service and as a plain adapter object. onCreate registers the service
 * instance for the SDK callback interfaces it implements, while an instance made with the Context
 * constructor reaches the band only through the static mWriteCommand and the BLEServiceOperate
 * singleton.
 */
public class WS2ProWatchAdapter extends Service implements BaseWatchAdapter, ServiceStatusCallback, ICallback,
        RateCalibrationListener, TurnWristCalibrationListener, TemperatureListener, OnlineDialListener {

    /**
     * Static, so every instance notifies the same single listener; registering another one
     * replaces it.
     */
    private static OnStatusListener sStatusListener;

    @Override
    public void registerStatusChangedListener(OnStatusListener listener) {
        sStatusListener = listener;
    }

    /** Tells the registered listener (the health page) the watch's connection: 1 connected, 0 not. */
    private static void notifyStatus(boolean connected) {
        if (sStatusListener != null) {
            sStatusListener.onStatusChanged(connected ? 1 : 0);
        }
    }
    private static final String TAG = WS2ProWatchAdapter.class.getSimpleName();

    public static final List<WatchSportBean> SPORT_BEANS = new ArrayList<>();
    private int sprotModes;
    private int stepstep = 0;
    private boolean mSelect = true;
    /**
     * Last level from READ_BATTERY_ACTION; it is -1 when the broadcast carries no get_ble_battery
     * extra, and that -1 is stored in device tools as is.
     */
    private int battery;
    private int musicKeyCode;
    /**
     * Taken from WatchApplication when the object is built; onStartCommand fetches it again before
     * the loops start.
     */
    private DeviceTools mDeviceTools = WatchApplication.getDeviceTools();

    /**
     * The Context constructor sets this for adapter use, and onCreate and onStartCommand set it to
     * the service itself. disconnectDevice, unbind and the setters pass it on, so it must be set
     * before they run.
     */
    private Context mContext;
    private BLEServiceOperate mBLEServiceOperate;
    private UTESQLOperate mySQLOperate;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private WatchPresenter mPresenter;
    private Updates mUpdates;
    private BluetoothLeService mBluetoothLeService;
    private DataProcessing mDataProcessing;

    /**
     * Static so adapter instances outside the service share the command writer that the service's
     * onCreate creates; until then it is null and the null-guarded setters send nothing.
     */
    private static WriteCommandToBLE mWriteCommand;

    /**
     * Seconds between connection checks: the loop sleeps CTRL_TIME * 100 slices of 10 ms, so 5
     * gives a 5-second pass.
     */
    private static int CTRL_TIME = 5;
    /**
     * Static copies of the user's height, weight, step plan and id, loaded from the user record by
     * the connect and bind setup threads and by the step-target and wrist setters. setHeight,
     * setWeight and setTemperature resend the cached values, and mId also chooses which account id
     * BIND_CONNECT_SEND_ACCOUNT_ID_MSG sends.
     */
    private static int mHeight = 0;
    private static int mWeight = 0;
    private static int mPlanStep = 0;
    private static int mId = 0;
    /**
     * Set while syncTime's thread works through its command list, so calls made in that window
     * return at once.
     */
    private static boolean mIsSync = false;
    /**
     * Seconds between automatic syncs; 30 * 60 = 1800 by default, replaced from device tools in
     * onStartCommand and by setCtrlTimeSync.
     */
    private static int CTRL_TIME_SYNC = 30 * 60;

    /**
     * Address and name from the latest connect broadcast, with the address upper-cased; when
     * empty, the connect, bind and insert paths fall back to the values saved in device tools.
     */
    private String mBluetoothDevice, mBluetoothDeviceName;

    private final int CONNECTED = 1;
    private final int CONNECTING = 2;
    private final int DISCONNECTED = 3;
    /**
     * Only CONNECTING is tested: ConnnectReceiver skips a new SDK connect while it holds. Status
     * 20 sets CONNECTED, and status 19 or DISCONNECT_MSG sets DISCONNECTED, which lets the next
     * request through.
     */
    private int CURRENT_STATUS = DISCONNECTED;
    private final int UPDATE_STEP_UI_MSG = 0;          // 更新步数
    private final int UPDATE_SLEEP_UI_MSG = 1;         // 更新睡眠
    private final int DISCONNECT_MSG = 18;             // 连接断开
    private final int CONNECTED_MSG = 19;             // 连接成功
    private final int UPDATA_REAL_RATE_MSG = 20;       // 更新实时心率
    private final int RATE_SYNC_FINISH_MSG = 21;       // 心率同步完成
    private final int OPEN_CHANNEL_OK_MSG = 22;        // 开启数据通道成功
    private final int CLOSE_CHANNEL_OK_MSG = 23;       // 关闭数据通道成功
    private final int TEST_CHANNEL_OK_MSG = 24;        // 测试OK
    private final int OFFLINE_SWIM_SYNC_OK_MSG = 25;  // 泳姿同步完成
    private final int UPDATA_REAL_BLOOD_PRESSURE_MSG = 29;  // 更新实时血压
    private final int OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG = 30;  // 血压同步完成
    private final int SERVER_CALL_BACK_OK_MSG = 31;        // 服务器事件回调是否成功
    private final int OFFLINE_SKIP_SYNC_OK_MSG = 32;        // 跳绳同步完成
    private final int OFFLINE_SLEEP_SYNC_OK_MSG = 33;        // 睡眠同步完成
    private final int OFFLINE_STEP_SYNC_OK_MSG = 37;        // 步数同步完成
    private final int test_mag1 = 35;
    private final int test_mag2 = 36;
    private final int UPDATE_SPORTS_TIME_DETAILS_MSG = 38;        // 单项运动详情同步完成
    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_SUCCESS_MSG = 39;        // sdk下发的数据,成功
    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_FAIL_MSG = 40;        // sdk下发的数据,失败
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_SUCCESS_MSG = 41;        // sdk接收蓝牙设备发送过来的通用数据
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_FAIL_MSG = 42;        // sdk接收蓝牙设备发送过来的通用数据
    private final int RATE_OF_24_HOUR_SYNC_FINISH_MSG = 43;        // 24小时 心率同步完成
    private final int SYNC_STEP_OK_MSG = 100;
    private final int SYNC_RATE_OK_MSG = 101;
    private final int SYNC_SLEEP_OK_MSG = 102;
    private final int SYNC_MORESPORT_OK_MSG = 103;
    private final int SYNC_TEMPERATURE_OK_MSG = 104;

    /**
     * Cleared only in onDestroy; the connection loop, the sync loop and the RSSI thread all test
     * it and end once it is false.
     */
    private boolean mBRunning = true;
    /**
     * True after status 20 or 143 and false after 19; together with isBleChanged it decides in the
     * connection loop whether to reconnect or just mark the link as up.
     */
    private boolean mIsConnectd = false;
    /**
     * Volatile so the RSSI thread sees each increment. Every connect raises it and hands the new
     * value to its thread, and a disconnect raises it again, so any older thread finds a mismatch
     * and stops.
     */
    private volatile int mRssiGeneration = 0;

    /**
     * connectDevice sends MSG_CONNECT_RECEIVER_S2PRO and ConnnectReceiver acts on it;
     * MSG_INSERT_DEVICE_RECEIVER makes ConnnectReceiver call insertSn.
     */
    private static final String MSG_CONNECT_RECEIVER_S2PRO = "msg_connect_s2pro";
    private static final String MSG_CONNECT_RECEIVER = "msg_connect";
    private static final String MSG_UNBIND = "msg_un_bind";
    private static final String MSG_INSERT_DEVICE_RECEIVER = "msg_insert_device";
    private static final int MSG_DISCONNECT = 18;
    /**
     * Posted 10 s after startAlarm starts the ringtone, to stop and release the player.
     */
    private static final int MSG_REMOVE_MEDIA = 120;
    private final int BIND_CONNECT_SEND_ACCOUNT_ID_MSG = 44;

    /**
     * Static flags carried in every full parameter send: identificationSex is true only when the
     * stored user's sex is 1, and judgeCelsiusOrFahrenheit is 1 when getTemperature() is true,
     * else 0.
     */
    private static boolean identificationSex;
    private static int judgeCelsiusOrFahrenheit;

    private WatchRepository mWatchRepo;
    /**
     * Flipped on each play or pause press reported by status 52, and it chooses which band music
     * command that press sends.
     */
    boolean isMusicActive = false;
    private MediaPlayer mMediaPlayer;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the object. The init* rebuilds it calls run there one message at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The null check makes a second message, or one arriving after the player was
                // already released, do nothing.
                case MSG_REMOVE_MEDIA:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    break;
                case CONNECTED_MSG:
                    // Gives the SDK this handler for RSSI results, then starts a thread that asks
                    // for the RSSI once a second.
                    mBluetoothLeService.setRssiHandler(mHandler);
                    // Each connect takes a new generation number, and the thread keeps polling
                    // only while the shared counter still equals it.
                    final int rssiGeneration = ++mRssiGeneration;
                    /*
                     * 定时读取RSSI信号强度
                     */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop ends when the service stops, the link drops, or a later
                            // connect starts a new polling thread.
                            while (!Thread.interrupted() && mBRunning && rssiGeneration == mRssiGeneration) {
                                try {
                                    // The first read happens one second after the connect; an
                                    // interrupt during the sleep is printed and the loop goes on
                                    // to its next check.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                if (mBluetoothLeService != null) {
                                    mBluetoothLeService.readRssi();
                                }

                            }

                        }
                    }).start();

                    break;
                case DISCONNECT_MSG:
                    // Raising the counter ends the RSSI thread after its current sleep.
                    CURRENT_STATUS = DISCONNECTED;
                    mRssiGeneration++;
                    break;

                case SYNC_STEP_OK_MSG:
                    // Rebuilds step beans after the step sync. A date that fails to parse stops
                    // the rebuild, and days already handed over stay.
                    try {
                        initStep();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case SYNC_SLEEP_OK_MSG:
                    try {
                        initSleep();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case SYNC_MORESPORT_OK_MSG:
                    // Sports are rebuilt here and also straight from OnResultSportsModes; the
                    // start-time check in initMoreSports keeps a record from being added twice.
                    initMoreSports();
                    Log.e("UTECOUNT", "运动同步完成");
                    mSelect = false;
                    break;
                case BIND_CONNECT_SEND_ACCOUNT_ID_MSG: // 发送账户ID。
                    // For user id 1 the account id is a per-install number kept in message utils,
                    // while other users send their own id. The stored number is made once, when
                    // isWS2ProBind() is 0, and reused on later binds so the band sees the same id.
                    if (mId == 1) {
                        if (WatchApplication.getMessageUtils().isWS2ProBind() == 0) {
                            String deviceUuid = DeviceUuidFactory.getInstance(getApplicationContext()).getDeviceUuid().toString();

                            String ds1 = deviceUuid.substring(0, 8);
                            String ds2 = deviceUuid.substring(9, 13);

                            String ds3 = deviceUuid.substring(14, 18);
                            String ds4 = deviceUuid.substring(19, 23);
                            String ds5 = deviceUuid.substring(24);

                            // The second group of the device UUID is four hex digits parsed as
                            // base 16, so the id lies from 0 to 65535; for example the group 1a2b
                            // gives 6699.
                            String substring = deviceUuid.substring(9, 13);
                            int anInt = Integer.parseInt(substring, 16);
                            Log.e("UTEContext", deviceUuid);

                            mWriteCommand.sendAccountId(anInt);

                            WatchApplication.getMessageUtils().setWS2ProBind(anInt);
                        } else {
                            mWriteCommand.sendAccountId(WatchApplication.getMessageUtils().isWS2ProBind());
                        }
                    } else {
                        mWriteCommand.sendAccountId(mId);
                    }
                    Log.e(TAG, "进入发送用户ID" + mId);


                    break;
                case SYNC_TEMPERATURE_OK_MSG: //体温
                    try {
                        // Sync state 1 is set only if initTemperature finishes without a
                        // ParseException.
                        initTemperature();
                        WatchApplication.getMessageUtils().setSynchrodata(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case RATE_OF_24_HOUR_SYNC_FINISH_MSG://心率
                    // initRate then reads the rows for each of the seven days, one date at a time.
                    mySQLOperate.query24HourRateAllInfo();
                    try {
                        initRate();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Makes the onStartCommand setup run once per service object, so repeated startService calls
     * add no more loops or receivers.
     */
    private boolean mBAreadyRunning = false;
    /**
     * Records the last sync step OnResult saw finish (1 temperature, 2 heart, 3 sleep, 4 step, 5
     * battery); it is only written to logs.
     */
    private int identification;
    private int identificationOnStart = 0;
    /**
     * Every sport bean built during this service's life. initMoreSports skips a record whose
     * formatted start time matches one here, so later callbacks and syncs add only new records.
     */
    private List<WatchSportBean> allList = new ArrayList<>();
    private List<Integer> allStep = new ArrayList<>();
    /**
     * Past-day beans built during this service's life; these lists only grow.
     */
    private List<WatchHeartBean> allListHeart = new ArrayList<>();
    private List<WatchTemperatureBean> allListTemperature = new ArrayList<>();
    private List<WatchSleepBean> allListSleep = new ArrayList<>();
    private List<WatchMotionBean> allListStep = new ArrayList<>();
    /**
     * Takes firmware version and battery level from the SDK broadcasts registered in
     * mRegisterReceiver.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GlobalVariable.READ_BLE_VERSION_ACTION)) {
                /*
                 * 解析OTA
                 */
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                    // The version is parsed only while the app's current watch type is TYPE_S2Pro.
                    // It must be at least 15 characters long: characters 0 to 7 become the type
                    // string and 9 to 14 the device id, with character 8 skipped, and a shorter
                    // string makes substring throw.
                    String deviceOTA = intent.getStringExtra("get_ble_version");
                    Log.e("wsfffsw", "OTA" + deviceOTA);
                    String typeString = deviceOTA.substring(0, 8);
                    String id = deviceOTA.substring(9, 15);
                    Log.e("wsfffsw", "OTA" + id);
                    // The full version, the id and a fixed type 4 are saved for insertSn, which
                    // turns the id into the stored firmware id.
                    mDeviceTools.set_device_version(deviceOTA);
                    mDeviceTools.set_device_id(id);
                    mDeviceTools.set_device_type(4);
                    mDeviceTools.set_device_string_type(typeString);
                }
            } else if (action.equals(GlobalVariable.READ_BATTERY_ACTION)) {
                /*
                 * 解析电量
                 */
                battery = intent.getIntExtra("get_ble_battery", -1);
                // Stored in device tools, where getPower reads it back.
                mDeviceTools.set_device_battery(battery);
            }
        }
    };
    private ConnnectReceiver mConnectReceiver;
    /**
     * True while the link counts as up, and only then does the sync loop call syncTime. Status 143
     * leaves it false while setting mIsConnectd, so the next connection-loop pass, seeing
     * isBleChanged false, sets it true.
     */
    private boolean mBConnected = false;
    /**
     * Starts true, and returns to true on a disconnect or while Bluetooth is off; while it is
     * true, the connection loop reconnects even if mIsConnectd says linked. Connect and bind
     * confirm clear it.
     */
    private boolean isBleChanged = true;
    private String locationProvider;
    private LocationManager locationManager;

    /**
     * Time the find-phone alarm last started. Status 62 is ignored within 10 s of it, so the
     * ringtone and vibration do not stack.
     */
    private long mAlarmBegin = 0;
    private boolean musicS2Control = false;


    /**
     * Running totals of today's sport records, which initStep adds to today's step bean; they last
     * as long as the service object.
     */
    private int sportCalories, sportTimes = 0, sportStep;
    private float sportDistance;
    /**
     * Used only when getLocation finds no last known fix. The first fix triggers a weather request
     * and push, and the listener is then removed.
     */
    LocationListener mListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("UTEWeather", "进来了3");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("UTEWeather", "进来了4");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e("UTEWeather", "进来了5");
        }

        @Override
        public void onLocationChanged(final Location location) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Log.e("UTEWeather", "经度：" + location.getLongitude() + "纬度：" + location.getLatitude());
            // Removing the listener before calling showLocation limits it to one location, so one
            // weather request follows each getLocation that had to wait.
            locationManager.removeUpdates(this);
            showLocation(location);
        }
    };
    /**
     * Stores the band's live heart rate in message utils for the UI; only the rate argument is
     * kept.
     */
    private RateChangeListener mOnRateListener = new RateChangeListener() {
        @Override
        public void onRateChange(int rate, int status) {
            WatchApplication.getMessageUtils().setRealTimeHeart(rate);

        }
    };
    private int minHH, maxHH;
    /**
     * Keeps the latest 24-hour max and min.
     */
    private RateOf24HourRealTimeListener mOnRateOf24HourListener = new RateOf24HourRealTimeListener() {
        @Override
        public void onRateOf24HourChange(int maxHeartRateValue, int minHeartRateValue, int averageHeartRateValue, boolean isRealTimeValue) {
            maxHH = maxHeartRateValue;
            minHH = minHeartRateValue;
            Log.i(TAG, "监听24小时心率 maxHeartRateValue =" + maxHeartRateValue + ",minHeartRateValue=" + minHeartRateValue + ",averageHeartRateValue=" + averageHeartRateValue);

        }
    };

    /**
     * Android builds the service through this constructor; the context and SDK objects are set in
     * onCreate.
     */
    public WS2ProWatchAdapter() {
    }

    /**
     * For use as a plain adapter: no SDK objects are built, so disconnectDevice fetches the SDK
     * singleton itself and the setters use the static mWriteCommand.
     */
    public WS2ProWatchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    //断开设备
    @Override
    public void disconnectDevice() {
        // An instance made with the Context constructor has no mBLEServiceOperate yet, so it
        // fetches the singleton; both branches then disconnect.
        if (mBLEServiceOperate == null) {
            mBLEServiceOperate = BLEServiceOperate.getInstance(mContext);
            Log.e("UTESS", mBLEServiceOperate + "----");
            mBLEServiceOperate.disConnect();
        } else {
            mBLEServiceOperate.disConnect();

        }
    }

    //开始拍照 -- 手表发起
    @Override
    public void sendShowPhoto() {
        // Shake mode lets the band report shakes as status 21, which OnResult turns into the
        // msg_take_photo_auto broadcast.
        if (mWriteCommand != null) {
            //打开拍照
            mWriteCommand.openShakeMode();
        }
    }

    //结束拍照 -- 手表发起
    @Override
    public void sendClosePhoto() {
        //关闭拍照
        if (mWriteCommand != null)
            mWriteCommand.closeShakeMode();
    }

    @Override
    public void startScanActivity(Context context) {
        // Opens the scan screen from the given context.
        context.startActivity(new Intent(context, ScanDeviceActivity.class));
    }

    //初始化闹钟
    public static void initAlarm() {
        // Keeps exactly three stored alarms: any other count removes all of them, and an empty
        // store then gets three new alarms at hours 6, 8 and 10. For example, two stored alarms
        // are both removed and replaced, three stay untouched, and none goes straight to creation.
        List<WatchInfo.AlarmInfo.Alarm> allAlarm = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());
        if (allAlarm.size() != 3) {
            for (int i = 0; i < allAlarm.size(); i++) {
                NewatchRepository.getInstance().removeAlarm(WatchApplication.getInstance(), allAlarm.get(i).alarm_id);
            }
        }
        if (NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance()).size() == 0) {
            // One Alarm object is reused: each pass changes only the hour before the insert call,
            // and other fields keep the object's defaults.
            WatchInfo.AlarmInfo.Alarm info = new WatchInfo.AlarmInfo().new Alarm();
            info.user_id = OkUtils.getPreUserId();
            for (int i = 0; i < 3; i++) {
                switch (i) {
                    case 0:
                        info.alarm_hour = 6;
                        break;
                    case 1:
                        info.alarm_hour = 8;
                        break;
                    case 2:
                        info.alarm_hour = 10;
                        break;
                }
                int alarm = NewatchRepository.getInstance().insertOrUpdateAlarmInfo(WatchApplication.getInstance(), info, true);
                LogUtils.e(TAG, "闹铃设置成功:" + alarm);
            }
        }
    }

    @Override
    public void setAlarmInfo(int alarm_id, int hour, int minute, int cycle, boolean isChecked) {
        List<AlarmBean> alarmList = new ArrayList<>();
        // With fewer than three stored alarms nothing is sent; the connect handler calls initAlarm
        // first so that three exist.
        int size = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance()).size();
        if (size < 3) {
            return;
        }

        // The cycle arrives as a bitmask: bit 7 the switch, Monday bit 6 down to Sunday bit 0. Only
        // an 8-digit binary string, meaning bit 7 is set (values 128 to 255), turns repeat on.
        String s = Integer.toBinaryString(cycle);
        // Binary digits are ASCII, so the byte count equals the digit count. 255 gives 8 digits,
        // 127 gives 7 and 256 gives 9, so only 128 to 255 pass the length test below.
        byte[] bytes = s.getBytes();
        byte[] repeat = new byte[]{0, 0, 0, 0, 0, 0, 0};
        boolean repeatOn = false;
        if (bytes.length == 8) {
            repeatOn = true;
            String sun = s.substring(7, 8);
            String mon = s.substring(1, 2);
            String tue = s.substring(2, 3);
            String thu = s.substring(3, 4);
            String web = s.substring(4, 5);
            String fri = s.substring(5, 6);
            String sat = s.substring(6, 7);
            // For example, cycle 0b11000001 (193, Monday and Sunday) gives repeat = {1,1,0,0,0,0,0}.
            int[] array = new int[]{Integer.valueOf(sun), Integer.valueOf(mon), Integer.valueOf(tue), Integer.valueOf(thu), Integer.valueOf(web), Integer.valueOf(fri), Integer.valueOf(sat)};
            for (int i = 0; i < 7; i++) {
                repeat[i] = (byte) array[i];
            }

        }

        Log.e("UTEAlarmIdAA", s + "");
        Log.e("UTEAlarmIdAA", repeatOn + "");
        // The flags are packed so that repeat[0] (Sunday) is bit 0 and Monday bit 1. With
        // {1,1,0,0,0,0,0} this gives 1 + 2 = 3. With no repeat, the result is 0.
        int anInt = bytes2HexInt(repeat);
        Log.e("UTEAlarmIdAASS", anInt + "-" + alarm_id + "hour：" + hour + "minute：" + minute);
        Log.e("UTEAlarmIdAAAAId", alarm_id + "-----");
        // Stored ids map to band slots by remainder: 2 goes to slot 1, 0 to slot 2 and 1 to slot
        // 3, so ids 5, 6 and 7 become 1, 2 and 3. A negative id gives a negative remainder,
        // matches no case and is sent unchanged.
        switch (alarm_id % 3) {
            case 2:
                alarm_id = 1;
                break;
            case 0:
                alarm_id = 2;
                break;
            case 1:
                alarm_id = 3;
                break;
        }
        Log.e("UTEAlarmIdAASSSSSss后", alarm_id + "----");
        // The packed day flags go as one byte, together with hour, minute and the repeat switch;
        // the last argument is a fixed 10. Statuses 29 to 31 in OnResult log each slot's success.
        mWriteCommand.sendToSetAlarmCommand(alarm_id, (byte) anInt, hour, minute, repeatOn, 10);
    }

    public int bytes2HexInt
            (byte[] bArray) {
        // Treats each entry as one bit, with entry i worth 2 to the power i, and returns the sum
        // as a plain int; entries should be 0 or 1. For example {0,0,1,0,0,0,1} gives 4 + 64 = 68,
        // and seven ones give 127.
        int outNum = 0;
        int bNum = 0;
        for (int i = 0; i < bArray.length; i++) {
            bNum = bArray[i];
            outNum += bNum * (int) Math.pow(2, i);
        }
        return outNum;
    }

    @Override
    public AlarmBean getAlarmBean(int id, String s) {
        // Returns null for every id and string.
        return null;
    }

    @Override
    public void getAlarmInfo() {

    }

    //设置目标步数
    @Override
    public void setWatchStepTarget(int target) {
        // A zero target, or no command writer, sends nothing. Bands that pass
        // GetFunctionList.isSupportFunction_Second(mContext, 1) take the target alone in a
        // DeviceParametersInfo. Others get the whole parameter set, rebuilt from the stored user
        // record.
        if (target != 0)
            if (mWriteCommand != null) {
                mPlanStep = target;
                if (GetFunctionList.isSupportFunction_Second(mContext, 1)) {
                    DeviceParametersInfo deviceParametersInfo = new DeviceParametersInfo();
                    deviceParametersInfo.setStepTask(target);
                    mWriteCommand.sendDeviceParametersInfoToBLE(deviceParametersInfo);
                } else {
                    // Needs a stored user for the preferred user id, with numeric height and
                    // weight strings; otherwise the dereference or Integer.valueOf throws.
                    WatchInfo.UserInfo.User usrInfo = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                    if (usrInfo.sex == 1) {
                        identificationSex = true;
                    } else {
                        identificationSex = false;
                    }
                    if (WatchApplication.getMessageUtils().getTemperature()) {
                        judgeCelsiusOrFahrenheit = 1;
                    } else {
                        judgeCelsiusOrFahrenheit = 0;
                    }
                    mHeight = Integer.valueOf(usrInfo.height);
                    mWeight = Integer.valueOf(usrInfo.weight);
                    mPlanStep = usrInfo.plan_step;
                    mId = usrInfo.id;
                    Log.e(TAG, usrInfo.height + "---" + usrInfo.weight + "m" + mHeight + "W" + mWeight + "----" + mPlanStep);
                    // Uses the same fixed argument list as the connect setup send, with this
                    // target in the step position and the stored hand flag.
                    mWriteCommand.sendStepLenAndWeightToBLE(Integer.valueOf(usrInfo.height),
                            Integer.valueOf(usrInfo.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(),
                            target, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
                }
            }
    }

    @Override
    public void setNotDisturb(boolean isOpen) {
        // Only isOpen varies; every other argument is fixed.
        if (mWriteCommand != null)
            mWriteCommand.sendDisturbToBle(false, false, isOpen, 22, 0, 8, 0);
    }

    /**
     * 直接开启服务
     *
     * @param context
     */
    @Override
    public void initSDK(Context context) {
        try {
            // Starts this class as a service, and onCreate and onStartCommand then set up the SDK,
            // receivers and loops. Any exception from startService is printed and dropped.
            Intent intent = new Intent(context, WS2ProWatchAdapter.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 依次同步手表数据
     */
    @Override
    public void syncTime() {
        // Runs the whole sync as timed commands on a new thread: time, battery after 1 s, sports
        // after 0.5 s, steps after 3 s, sleep after 5 s, heart after 5 s, temperature after 15 s
        // and again after 30 s, then 30 s more before the flag drops. That is about 89.5 s in all.
        // Results arrive through OnResult, which posts to mHandler to rebuild the beans.
        if (mIsSync) {
            Log.e("wsf684", "syncTime 已经在同步数据,等等");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mIsSync = true;
                    Log.e("wsf684", "syncTime 同步数据");
                    mWriteCommand.syncBLETime();
                    Thread.sleep(1000);
                    mWriteCommand.sendToReadBLEBattery();
                    Thread.sleep(500);
                    // Sports are requested from the numeric value of CalendarUtils.getCalendar()
                    // minus 7, with four zeros appended; OnResult status 100 uses the same start
                    // value.
                    int calendar = Integer.parseInt(CalendarUtils.getCalendar());
                    int i = calendar - 7;
                    String s = String.valueOf(i) + "0000";
                    mWriteCommand.syncMultipleSportsModes(s);
                    Thread.sleep(3000);
                    mWriteCommand.syncAllStepData();
                    Thread.sleep(5000);
                    mWriteCommand.syncAllSleepData();
                    Thread.sleep(5000);
                    mWriteCommand.syncRateData();
                    Thread.sleep(15000);
                    mWriteCommand.syncAllTemperatureData();//同步体温
                    Thread.sleep(30000);
                    mWriteCommand.syncAllTemperatureData();
                    Thread.sleep(30000);
                    mIsSync = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void release() {
        // Clears the saved band address and name and marks the app unbound, then reports not
        // connected to the listener and by broadcast. It sends no Bluetooth command itself; status
        // 146 calls unbind before it and disconnectDevice after it.
        WatchApplication.getDeviceTools().set_ble_mac("");
        WatchApplication.getDeviceTools().set_ble_name("");
        OkUtils.setPreBind("unbind");
        WatchApplication.getInstance().setShowLoading(false);
        WatchApplication.getInstance().setShowConnect(false);
        Intent intent = new Intent("msg_update_watch_status");
        intent.putExtra("success", false);
        notifyStatus(false);
        WatchApplication.getInstance().sendBroadcast(intent);
    }

    //久坐提醒
    @Override
    public void updateSit() {
        // Sends the sedentary reminder settings from the stored message record; nothing is sent
        // when there is no record.
        WatchInfo.MessageInfo.Message message = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
        if (message != null) {
            SitInfo sitInfo = new SitInfo();
            sitInfo.setSitEnable(message.sitRepeat == 1);
            sitInfo.setSitPeriod(message.sitInterval);
            // Start and end are split at the first colon, so they must look like H:mm or HH:mm.
            // 9:30 gives hour 9 and minute 30, and a string without a colon makes substring throw.
            int startHour = Integer.valueOf(message.sitStart.substring(0, message.sitStart.indexOf(":")));
            int startMin = Integer.valueOf(message.sitStart.substring(message.sitStart.indexOf(":") + 1));
            int endHour = Integer.valueOf(message.sitEnd.substring(0, message.sitEnd.indexOf(":")));
            int endMin = Integer.valueOf(message.sitEnd.substring(message.sitEnd.indexOf(":") + 1));
            LogUtils.e(TAG, "sit startHour=" + startHour + ",startMin=" + startMin + ",endHour=" + endHour + ",endMin=" + endMin);
            sitInfo.setSitStartHour(startHour);
            sitInfo.setSitStartMin(startMin);
            sitInfo.setSitEndHour(endHour);
            sitInfo.setSitEndMin(endMin);
            if (message.sitRepeat == 1) {
                // The interval is multiplied by 60, so 30 becomes 1800; the first argument is 1
                // only when sitRepeat is 1.
                mWriteCommand.sendSedentaryRemindCommand(1, message.sitInterval * 60, startHour, startMin, endHour, endMin, true);
            } else {
                mWriteCommand.sendSedentaryRemindCommand(0, message.sitInterval * 60, startHour, startMin, endHour, endMin, true);
            }
        }
    }


    @Override
    public void setCtrlTimeSync(int ctrl_time) {
        // The sync loop recomputes its limit on every 10 ms slice, so a new value applies to the
        // wait already in progress. After 600 s of waiting, setting 300 ends the wait at once,
        // since 600 * 100 slices already exceed 300 * 100.
        CTRL_TIME_SYNC = ctrl_time;
        LogUtils.e(TAG, "CTRL_TIME_SYNC：" + CTRL_TIME_SYNC);
    }

    //扫描蓝牙
    @Override
    public void startScan() {

    }

    //断开连接并关闭服务
    @Override
    public void unbind() {
        // Disconnects first, then stops the service, whose onDestroy disconnects again,
        // unregisters receivers and ends the loops; mContext must be set.
        disconnectDevice();
        Intent intent = new Intent(mContext, WS2ProWatchAdapter.class);
        mContext.stopService(intent);


    }

    //广播通知连接当前保存的手表
    private void connectDevice() {
        // Connects through a broadcast rather than a direct call, so the request passes
        // ConnnectReceiver's CONNECTING check; the saved address and name go along as extras.
        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S2PRO);
        intent.putExtra("device", mDeviceTools.get_ble_mac());
        intent.putExtra("deviceName", mDeviceTools.get_ble_name());
        sendBroadcast(intent);
    }

    //查找手表
    @Override
    public void findWatch() {
        // Sends the band search command with a fixed argument of 2 when a writer exists.
        if (mWriteCommand != null)
            mWriteCommand.findBand(2);
    }

    private void startAlarm() {
        // MediaPlayer.create returns a player that is already prepared, so the
        // IllegalStateException from the prepare call is caught and playback still starts. create
        // returns null when the ringtone cannot be opened, and the try block in status 62 catches
        // what follows.
        mMediaPlayer = MediaPlayer.create(mContext, getSystemDefultRingtoneUri());
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
        Message msg = Message.obtain();
        msg.what = MSG_REMOVE_MEDIA;
        // The player is stopped and released after 10 s, matching the 10-second vibration and the
        // 10-second gate in status 62.
        mHandler.sendMessageDelayed(msg, 10000);
    }

    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
    }

    //抬手亮屏
    @Override
    public void setWatchTaiwan(boolean havedLeft) {
        // The hand flag is saved before the writer check, so later full parameter sends carry it
        // even if nothing goes out now.
        WatchApplication.getMessageUtils().setHand(havedLeft);
        if (mWriteCommand != null)
            if (GetFunctionList.isSupportFunction_Second(mContext, 1)) {
                // Bands with second-list function 1 get only the raise-to-wake switch, 1 when
                // havedLeft is true. Others get the full parameter set, with havedLeft in the hand
                // position and the stored step plan.
                DeviceParametersInfo deviceParametersInfo = new DeviceParametersInfo();
                if (havedLeft) {//开启抬手亮屏
                    deviceParametersInfo.setRaisHandbrightScreenSwitch(1);
                } else {
                    deviceParametersInfo.setRaisHandbrightScreenSwitch(0);
                }
                mWriteCommand.sendDeviceParametersInfoToBLE(deviceParametersInfo);
            } else {
                WatchInfo.UserInfo.User usrInfo = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                if (usrInfo.sex == 1) {
                    identificationSex = true;
                } else {
                    identificationSex = false;
                }
                if (WatchApplication.getMessageUtils().getTemperature()) {
                    judgeCelsiusOrFahrenheit = 1;
                } else {
                    judgeCelsiusOrFahrenheit = 0;
                }
                mHeight = Integer.valueOf(usrInfo.height);
                mWeight = Integer.valueOf(usrInfo.weight);
                mPlanStep = usrInfo.plan_step;
                mId = usrInfo.id;
                Log.e(TAG, usrInfo.height + "---" + usrInfo.weight + "m" + mHeight + "W" + mWeight + "----" + mPlanStep);
                mWriteCommand.sendStepLenAndWeightToBLE(Integer.valueOf(usrInfo.height),
                        Integer.valueOf(usrInfo.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(),
                        usrInfo.plan_step, havedLeft, false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
            }
    }

    @Override
    public void setWatchContinuousHr(boolean b) {
        // The flag is saved even when no command can be sent.
        WatchApplication.getDeviceTools().set_device_continuousHr(b);
        LogUtils.e(TAG, "连续心率：" + b);
        if (mWriteCommand != null) {
            mWriteCommand.open24HourRate(b);
        }
    }

    @Override
    public void setSettingsSource(W3SettingsHelper settings) {

    }

    @Override
    public void setDataSource(W3DataStoreHelper dataStore) {

    }


    //设置24小时制
    private static boolean openClose = false;

    /**
     * setWatchTimeFormat and setMi each store their own flag, then send the unit and hour pair
     * built from both stored flags, so neither undoes the other. The unit code is 2 when getMi()
     * is true and 1 otherwise, and the hour code is 1 for 24-hour and 2 for 12-hour, so 24-hour
     * with getMi() false sends (1, 1). openClose is set true on connect and bind confirm and false
     * by these setters; it is only logged at status 8.
     */
    @Override
    public void setWatchTimeFormat(boolean is24) {
        openClose = false;
        WatchApplication.getMessageUtils().set24(is24);
        if (mWriteCommand != null) {
            if (WatchApplication.getMessageUtils().get24()) {
                if (WatchApplication.getMessageUtils().getMi()) {

                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 1);
                } else {

                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 1);
                }

            } else {
                if (WatchApplication.getMessageUtils().getMi()) {

                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 2);
                } else {

                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 2);
                }
            }
        }
    }

    @Override
    public void setMi(boolean long1) {
        openClose = false;
        WatchApplication.getMessageUtils().setMi(long1);
        if (mWriteCommand != null) {

            if (WatchApplication.getMessageUtils().getMi()) {
                if (WatchApplication.getMessageUtils().get24()) {

                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 1);
                } else {
                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 2);
                }
            } else {
                if (WatchApplication.getMessageUtils().get24()) {

                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 1);
                } else {
                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 2);
                }
            }
        }
    }

    //切换摄氏度华氏度
    @Override
    public void setTemperature(boolean b) {
        Log.e("UTEQWECC", "切换温度了");
        openClose = false;
        WatchApplication.getMessageUtils().setTemperature(b);
        if (mWriteCommand != null) {
            // The unit flag is sent straight from b, 1 for true, along with the cached static
            // height, weight and plan, which stay 0 until a profile load has run in this process.
            if (b)
                mWriteCommand.sendStepLenAndWeightToBLE(mHeight, mWeight, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, 1, true);
            else
                mWriteCommand.sendStepLenAndWeightToBLE(mHeight, mWeight, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, 0, true);
        }
    }

    @Override
    public void disConnectBle() {

    }

    //设置身高
    @Override
    public void setHeight(int m) {
        // A height of 0 sends nothing. Only mHeight changes; weight, plan, sex and unit come from
        // the static cache.
        if (m != 0) {
            if (mWriteCommand != null) {
                Log.e(TAG, "setHeight");
                mHeight = m;
                mWriteCommand.sendStepLenAndWeightToBLE(m, mWeight, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
                openClose = false;
            }
        }
        Log.e(TAG, "height:" + m + "----" + mHeight + "Weight:" + mWeight + "----" + mPlanStep);
    }

    //设置体重
    @Override
    public void setWeight(int w) {
        // Any weight is sent, 0 included; the other values come from the static cache.
        if (mWriteCommand != null) {
            Log.e(TAG, "setWeight");
            mWeight = w;
            mWriteCommand.sendStepLenAndWeightToBLE(mHeight, w, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
            openClose = false;
        }
        Log.e(TAG, "weight:" + w + "----" + mWeight + "height:" + mHeight + "----" + mPlanStep);
    }

    @Override
    public boolean showOxygen() {
        return false;
    }

    @Override
    public boolean showTemperature() {
        return true;
    }

    @Override
    public boolean showHeart() {
        return true;
    }

    @Override
    public String getMax() {
        return null;
    }

    @Override
    public void setMax(String max) {

    }

    @Override
    public boolean showCorrentItem() {
        return false;
    }

    @Override
    public void setNotWarning(boolean isOpen) {
        // Only stored in message utils; nothing goes to the band.
        WatchApplication.getMessageUtils().setWarning(isOpen);
    }

    @Override
    public void setNotTemperatureTimeDur(boolean b) {
        WatchApplication.getMessageUtils().setTemperatureTimeDur(b);
    }

    /**
     * 体温自动检测
     */
    @Override
    public void setNotTemperatureTest(boolean isOpen) {
        // The switch is stored first, then sent with the period from device tools when a writer
        // exists.
        WatchApplication.getMessageUtils().setTemperatureTest(isOpen);
        if (mWriteCommand != null)
            mWriteCommand.syncTemperatureAutomaticTestInterval(isOpen, WatchApplication.getDeviceTools().get_temperature_period());
        Log.e("UTETemperature", "开启或关闭自动体侧" + isOpen);
    }

    @Override
    public boolean isBTEnable() {
        // False when the device has no Bluetooth adapter or the adapter is off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }


    /**
     * 消息提醒
     *
     * @param info
     * @param type
     */
    @Override
    public void sendMessage(String info, int type) {
        // App message types map to band text type codes through the switch. Type 17, types above
        // 23 and any other value without a case send nothing, as do a null text and a null writer.
        // Type 4 also sends an SMS command after the text, and by the logs type 1 is the phone
        // path and 3 the wx path.
        if (mWriteCommand != null) {
            if (info != null) {
                switch (type) {
                    case 1:
                        Log.e("WUTESendMessage", "走到了电话");
                        mWriteCommand.sendTextToBle(info, 0);
                        break;
                    case 2:
                        mWriteCommand.sendTextToBle(info, 1);
                        break;
                    case 3:
                        Log.e("WUTESendMessage", "走到了wx");
                        mWriteCommand.sendTextToBle(info, 2);
                        break;
                    case 4:
                        mWriteCommand.sendTextToBle(info, 3);
                        mWriteCommand.sendSmsCommand(10);
                        break;
                    case 5:
                        mWriteCommand.sendTextToBle(info, 8);
                        break;
                    case 6:
                        mWriteCommand.sendTextToBle(info, 7);
                        break;
                    case 7:
                        mWriteCommand.sendTextToBle(info, 5);
                        break;
                    case 8:
                        mWriteCommand.sendTextToBle(info, 12);
                        break;
                    case 9:
                        mWriteCommand.sendTextToBle(info, 6);
                        break;
                    case 10:
                        mWriteCommand.sendTextToBle(info, 14);
                        break;
                    case 11:
                        mWriteCommand.sendTextToBle(info, 11);
                        break;
                    case 12:
                        mWriteCommand.sendTextToBle(info, 10);
                        break;
                    case 13:
                        mWriteCommand.sendTextToBle(info, 13);
                        break;
                    case 14:
                        mWriteCommand.sendTextToBle(info, 15);
                        break;
                    case 15:
                        mWriteCommand.sendTextToBle(info, 16);
                        break;
                    case 16:
                        mWriteCommand.sendTextToBle(info, 17);
                        break;
                    case 18:
                        mWriteCommand.sendTextToBle(info, 19);
                        break;
                    case 19:
                        mWriteCommand.sendTextToBle(info, 20);
                        break;
                    case 20:
                        mWriteCommand.sendTextToBle(info, 21);
                        break;
                    case 21:
                        mWriteCommand.sendTextToBle(info, 22);
                        break;
                    case 22:
                        mWriteCommand.sendTextToBle(info, 23);
                        break;
                    case 23:
                        mWriteCommand.sendTextToBle(info, 4);
                        break;
                    default:

                        break;
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // Wires the SDK once per service. The status callback is set first, so OnServiceStatuslt
        // can fill mBluetoothLeService later if getBleService still returns null here.
        super.onCreate();
        mContext = this;
        mBLEServiceOperate = BLEServiceOperate.getInstance(this);
        Log.d("UTEAdapter", "setServiceStatusCallback前 mBLEServiceOperate =" + mBLEServiceOperate);
        mBLEServiceOperate.setServiceStatusCallback(this);
        Log.d("UTEAdapter", "setServiceStatusCallback后 mBLEServiceOperate =" + mBLEServiceOperate);
        mBluetoothLeService = mBLEServiceOperate.getBleService();
        if (mBluetoothLeService != null) {
            // Routes band results, calibration, temperature and dial callbacks to this instance.
            mBluetoothLeService.setICallback(this);
            mBluetoothLeService.setRateCalibrationListener(this);
            mBluetoothLeService.setTurnWristCalibrationListener(this);
            mBluetoothLeService.setTemperatureListener(this);
            mBluetoothLeService.setOnlineDialListener(this);

        }
        // Settings preferences and the SDK database that the init* rebuilds query.
        sharedPreferences = mContext.getSharedPreferences(GlobalVariable.SettingSP, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mySQLOperate = UTESQLOperate.getInstance(mContext);
        mRegisterReceiver();

        // Sets the shared static writer that every adapter instance uses.
        mWriteCommand = WriteCommandToBLE.getInstance(mContext);
        mDataProcessing = DataProcessing.getInstance(mContext);
        mWatchRepo = NewatchRepository.getInstance();
        // Live heart rate and 24-hour rate updates go to the two listener fields.
        mDataProcessing.setOnRateListener(mOnRateListener);
        mDataProcessing.setOnRateOf24HourListenerRate(mOnRateOf24HourListener);
        LogUtils.setLogEnable(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);
        Log.e("UTECOUNTWS2PROSTART", "identification++" + identification + "----" + WatchApplication.getMessageUtils().isSynchrodata());
        mContext = this;
        // Later starts return here, so the loops and ConnnectReceiver are set up once per service
        // object.
        if (mBAreadyRunning)
            return super.onStartCommand(intent, flags, startId);
        mBAreadyRunning = true;
        Log.e("UTECOUNT", "identification：mBAreadyRunning");
        updateWatchStatusReicever();
        mDeviceTools = WatchApplication.getDeviceTools();
        // Sync interval in seconds from device tools, read once per service start; setCtrlTimeSync
        // can change it later.
        CTRL_TIME_SYNC = mDeviceTools.get_upload_data();
        //========判断连接===========//
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mBRunning) {
                    // Sleeping in 10 ms slices lets onDestroy stop the loop within about 10 ms
                    // instead of a full CTRL_TIME wait.
                    for (int i = 0; i < CTRL_TIME * 100 && mBRunning; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!mBRunning) {
                        return;
                    }
                    LogUtils.e(TAG, "任务开始");
                    LogUtils.e(TAG, "任务开始mBConnected=" + mBConnected);
                    LogUtils.e(TAG, "任务开始WatchApplication.getInstance().getType()=" + WatchApplication.getInstance().getType());
                    // Reconnects only while the link is not up, the app's current type is
                    // TYPE_S2Pro and an address is saved.
                    if (!mBConnected && WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                        LogUtils.e(TAG, "任务开始mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                        if (mDeviceTools.get_ble_mac() != null && mDeviceTools.get_ble_mac().length() > 0) {
                            LogUtils.e(TAG, "mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                            if (isBlueToothIsEnable()) {
                                if (mBLEServiceOperate != null) {
                                    LogUtils.e(TAG, "" + mBLEServiceOperate + "");
                                    // Not linked: connect. Linked with isBleChanged false: mark
                                    // the link up so syncing can start. Linked with isBleChanged
                                    // true: connect again.
                                    if (!mIsConnectd) {
                                        connectDevice();
                                        LogUtils.e(TAG, "手表未连接，需要重连");
                                    } else if (isBleChanged == false) {
                                        mBConnected = true;
                                        LogUtils.e(TAG, "手表已连接，无需重连");
                                    } else {
                                        connectDevice();
                                        LogUtils.e(TAG, "手表未连接，需要重连2");
                                    }
                                }
                            } else {
                                // While Bluetooth is off, every pass broadcasts not connected and
                                // sets isBleChanged, so the first pass after it comes back on
                                // reconnects.
                                isBleChanged = true;
                                Intent intent = new Intent("msg_update_watch_status");
                                intent.putExtra("success", false);
                                notifyStatus(false);
                                sendBroadcast(intent);
                            }
                        }
                    }

                    // Bluetooth being off also clears mBConnected, which stops the sync loop from
                    // calling syncTime.
                    if (!isBlueToothIsEnable()) {
                        mBConnected = false;
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mBRunning) {
                    // CTRL_TIME_SYNC * 100 slices of 10 ms, so 1800 gives a 30-minute wait between
                    // syncs.
                    for (int i = 0; i < CTRL_TIME_SYNC * 100 && mBRunning; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!mBRunning) {
                        return;
                    }
                    Log.e(TAG, "获取数据时间..." + DateUtils.getHeartAllDate(System.currentTimeMillis()));
                    // Only a connected service syncs, and syncTime itself drops the call if a sync
                    // is still running.
                    if (mBConnected && mBLEServiceOperate != null) {
                        syncTime();
                    }
                }

            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    @Override
    public void onCharacteristicWriteCallback(int i) {

    }

    @Override
    public void onIbeaconWriteCallback(boolean b, int i, int i1, String s) {

    }

    @Override
    public void onQueryDialModeCallback(boolean b, int i, int i1, int i2) {

    }

    @Override
    public void onControlDialCallback(boolean b, int i, int i1) {
        Log.e("UTEBIAOPAN", "" + b);
    }

    @Override
    public void postWatchInfo(Intent intent) {

    }

    @Override
    public void removeFrameRequest() {

    }

    @Override
    public void removeBleRequest() {

    }

    @Override
    public void registerEvent(Context context) {

    }

    @Override
    public void unRegisterEvent(Context context) {

    }

    @Override
    public void setCloseCall() {

    }

    @Override
    public void onlineDialStatus(int status) {
        // Forwarded only for custom dials. The status itself becomes the message code, so mHandler
        // acts only on statuses that equal one of its cases.
        if (OnlineDialUtil.getInstance().getDialStatus() == OnlineDialUtil.DialStatus.CustomDial) {
            OnlineDialUtil.LogI("CustomonlineDialStatus  status =" + status);
            mHandler.sendEmptyMessage(status);
        }
    }

    /**
     * 同步多运动数据
     */
    private void initMoreSports() {

        // Reads every sport record from the SDK database, skips those already in allList, and
        // hands WatchApplication a list of only the new beans. The broadcast goes out whenever the
        // database has records, even if none were new.
        List<SportsModesInfo> sportsModesInfos = mySQLOperate.querySportsModes();
        if (sportsModesInfos.size() > 0) {
            List<WatchSportBean> watchSportBeans = new ArrayList<>();
            for (SportsModesInfo info : sportsModesInfos) {
                boolean onlyOne = false;
                for (int i = 0; i < allList.size(); i++) {
                    // The key is the start time formatted as yyyy-MM-dd HH:mm:ss, the same string
                    // stored as the bean's offMotionDate, which is what the comparison relies on.
                    String format = DateFormat.format("yyyy-MM-dd HH:mm:ss", DateUtils.getStringToMoreSportTime(info.getStartDateTime())).toString();
                    if (allList.get(i).getOffMotionDate().equals(format)) {
                        onlyOne = true;
                        break;
                    }

                }

                if (!onlyOne) {

                    WatchSportBean sportBeanList = new WatchSportBean();

                    sportBeanList.setOffMotionCalorie(info.getBleSportsCalories());
                    Log.e("UTEKALULI", "bleAllRate：" + info.getBleAllRate() + "----bleRateReal：" + info.getBleRateReal() + "----bleAverageRate：" + info.getBleAverageRate() + "--bleMinRate：" + info.getBleMinRate() + "---bleMaxRate：" + info.getBleMaxRate());
                    Log.e("UTEKALULI", sportCalories + "-");
                    // Only records from today with a non-zero step count go into the sport totals
                    // that initStep adds to today's step bean. Steps, calories and distance are
                    // all summed. sportStep is never reset, so repeated syncs in one session keep
                    // adding to it.
                    if (info.getCalendar().equals(CalendarUtils.getCalendar(0))) {
                        if (info.getBleStepCount() != 0) {
                            sportStep = sportStep + info.getBleStepCount();
                            sportCalories += info.getBleSportsCalories();
                            sportDistance += info.getBleSportsDistance();
                            Log.e("UTEKALULI", sportCalories + "-");
                            Log.e("UTESTEP11", sportStep + "--");
                        }
                    }
                    sportBeanList.setOffMotionDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", DateUtils.getStringToMoreSportTime(info.getStartDateTime())).toString());
                    sportBeanList.setOffMotionDiscance((int) info.getBleSportsDistance());
                    // Duration comes from StringUtils.subMoreSportsTime of the start and end, and
                    // distance above is cut to an int.
                    sportBeanList.setOffMotionDuration(StringUtils.subMoreSportsTime(info.getStartDateTime(), info.getEndDateTime()));
                    sportBeanList.setOffMotionHeart(info.getBleAverageRate());

                    sportBeanList.setOffMotionStep(info.getBleStepCount());
                    // UI type: modes 1, 8, 9 and 21 give 2, and the other listed modes give 1.
                    switch (info.getCurrentSportsModes()) {
                        case 1:
                            sprotModes = 2;
                            break;

                        case 8:
                        case 21:
                        case 9:
                            sprotModes = 2;
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 22:
                        case 23:
                        case 24:
                            sprotModes = 1;
                            break;

                    }
                    sportBeanList.setOffMotionUiType(sprotModes);

                    // App sport type: modes 1 to 15 are remapped, for example 6 to 4 and 15 to 12.
                    // Modes above 15 pass through unchanged, so 20 stays 20.
                    int offMotionType = 0;
                    if (info.getCurrentSportsModes() == 1) {
                        offMotionType = 0;
                    } else if (info.getCurrentSportsModes() == 2) {
                        offMotionType = 3;
                    } else if (info.getCurrentSportsModes() == 3) {
                        offMotionType = 9;
                    } else if (info.getCurrentSportsModes() == 4) {
                        offMotionType = 8;
                    } else if (info.getCurrentSportsModes() == 5) {
                        offMotionType = 6;
                    } else if (info.getCurrentSportsModes() == 6) {
                        offMotionType = 4;
                    } else if (info.getCurrentSportsModes() == 7) {
                        offMotionType = 10;
                    } else if (info.getCurrentSportsModes() == 8) {
                        offMotionType = 2;
                    } else if (info.getCurrentSportsModes() == 9) {
                        offMotionType = 1;
                    } else if (info.getCurrentSportsModes() == 10) {
                        offMotionType = 5;
                    } else if (info.getCurrentSportsModes() == 11) {
                        offMotionType = 7;
                    } else if (info.getCurrentSportsModes() == 12) {
                        offMotionType = 13;
                    } else if (info.getCurrentSportsModes() == 13) {
                        offMotionType = 14;
                    } else if (info.getCurrentSportsModes() == 14) {
                        offMotionType = 15;
                    } else if (info.getCurrentSportsModes() == 15) {
                        offMotionType = 12;
                    } else {
                        offMotionType = info.getCurrentSportsModes();
                    }

                    sportBeanList.setOffMotionType(offMotionType);
                    watchSportBeans.add(sportBeanList);
                    allList.add(sportBeanList);
                }

            }

            // Only this call's new beans go to WatchApplication, while allList keeps all of them
            // for later deduplication.
            WatchApplication.getInstance().setmListWatchSPort(watchSportBeans);
            WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_watch_sport"));

        } else {
            Log.i("UTECOUNT", "为空");
        }
    }

    private void initRate() throws ParseException {

        // Rebuilds heart beans for today and the six days before. A past day already stored in the
        // repository for mId is skipped, while today is always rebuilt.
        List<WatchInfo.HeartDayInfo.HeartDay> heartDays = mWatchRepo.getAllHeartDay(mContext, mId);
        int[] dateInt = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int i = 0; i < 7; i++) {
            List<Rate24HourDayInfo> rate24HourDayInfos = mySQLOperate.query24HourRateDayInfo(CalendarUtils.getCalendar(dateInt[i]));

            if (rate24HourDayInfos != null && rate24HourDayInfos.size() > 0) {

                String heartDate;
                int heartDayAvg;
                WatchHeartBean watchHeartBean = null;
                heartDate = strToDateFormat(CalendarUtils.getCalendar(dateInt[i]));
                boolean aBoolean = false;
                for (int k = 0; k < heartDays.size(); k++) {
                    // Repository times are seconds, and appending three zeros makes milliseconds
                    // for the yyyy-MM-dd comparison.
                    String date = DateUtils.getYYMMDD(Long.parseLong(heartDays.get(k).time + "000"));
                    if (date.equals(heartDate)) {
                        if (date.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        } else {
                            Log.e("XWatchDataDateRa", heartDays.get(k).time + "--------" + date + "----" + heartDate);
                            aBoolean = true;
                            break;
                        }

                    }
                }
                if (!aBoolean) {
                    int heartRate = 0, number = 0, count = 0;
                    List<Integer> rateAlls = new ArrayList<>();
                    List<Integer> list = new ArrayList<>();

                    // 289 slots, index 0 to 288. A row goes to slot getTime() / 5, so 725 lands in
                    // slot 145; a slot past 288 is left out of the chart but the rate still counts
                    // toward max, min and average.
                    for (int a = 0; a <= 288; a++) {

                        list.add(0);
                    }
                    for (int j = 0; j < rate24HourDayInfos.size(); j++) {
                        int time = rate24HourDayInfos.get(j).getTime();
                        int secondTime = rate24HourDayInfos.get(j).getTime() / 5;
                        heartRate = rate24HourDayInfos.get(j).getRate();
                        String calendar = rate24HourDayInfos.get(j).getCalendar();
                        if (secondTime < list.size())
                            list.set(secondTime, heartRate);
                        rateAlls.add(heartRate);
                        if (heartRate != 0) {
                            number += heartRate;
                            count++;
                        }
                    }

                    // Integer average of the non-zero rates, while max and min use every rate,
                    // zeros included. Rates 70, 0 and 81 give average 151 / 2 = 75, max 81 and min
                    // 0. With no non-zero rate the average is 0.
                    heartDayAvg = count != 0 ? number / count : 0;
                    int heartDayMax = 0, heartDayMin = 0;
                    if (rateAlls.size() > 0) {
                        heartDayMax = Collections.max(rateAlls);
                        heartDayMin = Collections.min(rateAlls);
                    }

                    watchHeartBean = new WatchHeartBean();
                    watchHeartBean.setWoHeartData(list);

                    watchHeartBean.setWoHeartDate(heartDate);
                    Log.e("XWatchDataDateRa", heartDate);
                    watchHeartBean.setWoHeartDayAvg(heartDayAvg);
                    watchHeartBean.setWoHeartDayMax(heartDayMax);
                    watchHeartBean.setWoHeartDayMin(heartDayMin);
                    // The recent value is the last row's rate, in the order the rows come back.
                    watchHeartBean.setWoHeartRecent(heartRate);

                    watchHeartBean.setWoHeartSleepAvg(0);
                    watchHeartBean.setWoHeartSleepMax(0);
                    watchHeartBean.setWoHeartSleepMin(0);
                    // Today's bean replaces WatchApplication's today bean at once. A past day's
                    // bean is appended and announced by a broadcast 3 s later, one broadcast per
                    // day.
                    if(watchHeartBean.getWoHeartDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmHeartBean(watchHeartBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart_today"));
                    }else {
                        WatchApplication.getInstance().addHeart(watchHeartBean);
                        allListHeart.add(watchHeartBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart"));

                            }
                        },3000);
                    }
                }


            } else {
                Log.e("UTERate", "没有数据");
            }
        }
    }

    private void initTemperature() throws ParseException {

        // Runs the same seven-day pass as initRate, using float body temperatures in 5-minute
        // slots.
        List<WatchInfo.TemperatureDayInfo.TemperatureDay> temperatureDays = mWatchRepo.getAllTemperatureDay(mContext, mId);
        int[] dateInt = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int i = 0; i < 7; i++) {
            List<TemperatureInfo> temperatureInfoList = mySQLOperate.queryTemperatureDate(CalendarUtils.getCalendar(dateInt[i]));

            if (temperatureInfoList != null && temperatureInfoList.size() > 0) {

                String heartDate;
                float heartDayMax = 0.0f, heartDayMin = 0.0f;
                WatchTemperatureBean watchHeartBean = null;
                heartDate = strToDateFormat(CalendarUtils.getCalendar(dateInt[i]));
                boolean aBoolean = false;
                for (int k = 0; k < temperatureDays.size(); k++) {
                    String date = DateUtils.getYYMMDD(Long.parseLong(temperatureDays.get(k).time + "000"));
                    if (date.equals(heartDate)) {
                        if (date.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        } else {
                            Log.e("XWatchDataDateTm", temperatureDays.get(k).time + "--------" + date + "----" + heartDate);
                            aBoolean = true;
                            break;
                        }
                    }
                }
                if (!aBoolean) {
                    float heartRate = 0, number = 0;
                    int count = 0;
                    float heartDayAvg;
                    List<Float> rateAll = new ArrayList<>();
                    List<Float> list = new ArrayList<>();
                    for (int a = 0; a <= 288; a++) {

                        list.add(0.0f);
                    }
                    for (int j = 0; j < temperatureInfoList.size(); j++) {
                        int utcsec = temperatureInfoList.get(j).getSecondTime();
                        // getSecondTime() / 300 picks the slot, so 45000 lands in slot 150; the
                        // last reading also becomes the day's recent value.
                        int secondTime = utcsec / (5 * 60);
                        heartRate = temperatureInfoList.get(j).getBodyTemperature();
                        String calendar = temperatureInfoList.get(j).getCalendar();
                        // Max and min use every reading of the day.
                        rateAll.add(heartRate);
                        String startDate = temperatureInfoList.get(j).getStartDate();
                        int type = temperatureInfoList.get(j).getType();
                        if (secondTime < list.size())
                            list.set(secondTime, heartRate);

                        Log.e("UTECOUNTTemperature", "类型：" + type + "--------日期：" + calendar + "--------开始时间：" + startDate + "------二次时间：" + secondTime + "--------------体温：" + heartRate);
                        if (temperatureInfoList.get(j).getBodyTemperature() != 0) {
                            count++;
                            number += temperatureInfoList.get(j).getBodyTemperature();
                        }
                    }
                    // Only non-zero readings count toward the average. With none it is 0.
                    heartDayAvg = count != 0 ? number / count : 0;
                    if (rateAll.size() > 0) {
                        heartDayMax = Collections.max(rateAll);
                        heartDayMin = Collections.min(rateAll);
                    }

                    Log.e("UTECOUNTTemperatureDate", heartDate);
                    Log.e("UTECOUNTTemperature", heartDayMax + "------------" + heartDayMin + "--------" + heartDayAvg);
                    watchHeartBean = new WatchTemperatureBean();
                    watchHeartBean.setWoTemperatureData(list);

                    watchHeartBean.setWoTemperatureDate(heartDate);
                    Log.e("XWatchDataDateTm", heartDate);
                    watchHeartBean.setWoTemperatureDayAvg(heartDayAvg);
                    watchHeartBean.setWoTemperatureDayMax(heartDayMax);
                    watchHeartBean.setWoTemperatureDayMin(heartDayMin);
                    watchHeartBean.setWoTemperatureRecent(heartRate);

                    watchHeartBean.setWoTemperatureSleepAvg(0);
                    watchHeartBean.setWoTemperatureSleepMax(0);
                    watchHeartBean.setWoTemperatureSleepMin(0);

                    if(watchHeartBean.getWoTemperatureDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmTemperatureBean(watchHeartBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_temperature_today"));
                    }else {
                            WatchApplication.getInstance().addTemperature(watchHeartBean);
                            allListTemperature.add(watchHeartBean);
                           new Handler(getMainLooper()).postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                    WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_temperature"));
                               }
                           },3000);


                    }

                }


            } else {
                Log.e("UTECOUNTTemperature", String.valueOf(temperatureInfoList));
            }
        }
    }

    private void initSleep() throws ParseException {
        // Rebuilds sleep beans for today and the six days before, skipping past days already
        // stored, as initRate does.
        List<WatchInfo.SleepDayInfo.SleepDay> sleepDays = mWatchRepo.getAllSleepDay(mContext, mId);
        int[] dateInt = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int i = 0; i < 7; i++) {
            SleepTimeInfo sleepTimeInfo = mySQLOperate.querySleepInfo(CalendarUtils.getCalendar(dateInt[i]));
            if (sleepTimeInfo != null) {
                String sleepDate;
                // The duplicate check uses the date the SDK record carries, while the bean's date
                // below comes from the requested day.
                sleepDate = strToDateFormat(sleepTimeInfo.getCalendar());
                boolean aBoolean = false;
                for (int k = 0; k < sleepDays.size(); k++) {
                    String date = DateUtils.getYYMMDD(Long.parseLong(sleepDays.get(k).time + "000"));
                    if (date.equals(sleepDate)) {
                        if (date.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        } else {
                            Log.e("XWatchDataDateSleep", sleepDays.get(k).time + "--------" + date + "----" + sleepDate);
                            aBoolean = true;
                            break;
                        }
                    }
                }
                if (!aBoolean) {
                    int deepSleep = sleepTimeInfo.getDeepTime();
                    int lightSleep = sleepTimeInfo.getLightTime();
                    int totalSleep = sleepTimeInfo.getSleepTotalTime();
                    int wakeNumber = sleepTimeInfo.getAwakeCount();
                    int wakeTime = sleepTimeInfo.getAwakeTime();
                    int begin = sleepTimeInfo.getBeginTime();
                    int end = sleepTimeInfo.getEndTime();

                    SleepData sleepData;
                    ArrayList<SleepData> sleepDataList = new ArrayList<>();
                    int[] sleepStatueArray = sleepTimeInfo.getSleepStatueArray();
                    int[] durationTimeArray = sleepTimeInfo.getDurationTimeArray();
                    int[] timePointArray = sleepTimeInfo.getTimePointArray();

                    int is = 0;
                    int sleepType;
                    int startTime;
                    // A null or empty array is skipped.
                    if (sleepStatueArray != null && sleepStatueArray.length != 0) {
                        for (int j = 0; j < sleepStatueArray.length; j++) {
                            sleepType = sleepStatueArray[j];
                            // SDK sleep states map to app types: 0 to 3, 2 to 4 and 1 to 2, and
                            // any other value passes through.
                            if (sleepType == 0) {
                                sleepType = 3;
                            } else if (sleepType == 2) {
                                sleepType = 4;
                            } else if (sleepType == 1) {
                                sleepType = 2;
                            }

                            int i1 = durationTimeArray[j];//持续时间
                            int i2 = timePointArray[j];//时间点
                            // Each segment after the first starts at its time point minus its
                            // duration. The duration and time-point arrays must be at least as
                            // long as the state array.
                            int sleepStartTime = i2 - i1;//开始睡眠的时间点
                            sleepData = new SleepData();
                            String timeResult;

                            if (j == 0) {//第一段从入睡时间开始
                                startTime = begin;
                                sleepData.setSleep_type("" + (sleepType));
                                // Minutes of the day become HH:mm, so 1430 gives 23:50 and 65
                                // gives 01:05.
                                timeResult = String.format(Locale.CHINA, "%02d", (startTime / 60)) + ":" + String.format(Locale.CHINA, "%02d", (startTime % 60));
                                sleepData.setStartTime(timeResult);
                            } else {
                                startTime = sleepStartTime;
                                sleepData.setSleep_type("" + (sleepType));
                                timeResult = String.format(Locale.CHINA, "%02d", (startTime / 60)) + ":" + String.format(Locale.CHINA, "%02d", (startTime % 60));
                                sleepData.setStartTime(timeResult);
                            }
                            if (j == sleepStatueArray.length - 1) {
                                is = sleepType;
                            }
                            sleepDataList.add(j, sleepData);

                        }

                        // A closing point at the end time carries the last segment's type, so the
                        // chart has one more point than there are segments.
                        sleepData = new SleepData();
                        sleepData.setSleep_type("" + is);
                        String timeResult = String.format(Locale.CHINA, "%02d", (end / 60)) + ":" + String.format(Locale.CHINA, "%02d", (end % 60));
                        sleepData.setStartTime(timeResult);//加最后一个点
                        sleepDataList.add(sleepStatueArray.length, sleepData);//加最后一个点
                    }
                    String s;

                    s = strToDateFormat(CalendarUtils.getCalendar(dateInt[i]));
                    WatchSleepBean sleepBean = new WatchSleepBean();
                    sleepBean.setSleepData(sleepDataList);
                    sleepBean.setSleepDate(s);
                    sleepBean.setSleepDeepTime(deepSleep);
                    sleepBean.setSleepLightTime(lightSleep);
                    sleepBean.setSleepStayupTime(wakeTime);
                    sleepBean.setSleepTotalTime(totalSleep);
                    sleepBean.setSleepWakingNumber(wakeNumber);
                    // Total time is set to the end minute, apart from the total sleep length
                    // above.
                    sleepBean.setTotalTime(end);
                    Log.e("XWatchDataDateSleep", s);

                    Log.e("UTESLEEP", sleepDataList.toString());
                    // Today's bean replaces the app's today bean; past days are appended and
                    // announced 3 s later, as in initRate.
                    if(sleepBean.getSleepDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmSleepBean(sleepBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep_today"));
                    }else {
                        WatchApplication.getInstance().addSleep(sleepBean);
                        allListSleep.add(sleepBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep"));

                            }
                        },3000);
                    }
                }
            } else {
                Log.d("UTESleep", "sleepTimeInfo =" + sleepTimeInfo);
            }

        }
    }

    /**
     * 同步最近七天的步数数据
     */
    private void initStep() throws ParseException {

        // Rebuilds step beans for today and the six days before.
        List<WatchInfo.StepDayInfo.StepDay> stepDays = mWatchRepo.getAllStepDay(mContext, mId);
        int[] dateInt = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int i = 0; i < 7; i++) {
            StepOneDayAllInfo stepOneDayAllInfos = mySQLOperate.queryRunWalkInfo(CalendarUtils.getCalendar(dateInt[i]));
            if (stepOneDayAllInfos != null) {
                String dateStep = strToDateFormat(stepOneDayAllInfos.getCalendar());

                boolean aBoolean = false;
                for (int k = 0; k < stepDays.size(); k++) {
                    String date = DateUtils.getYYMMDD(Long.parseLong(stepDays.get(k).time + "000"));
                    if (date.equals(dateStep)) {
                        if (!date.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                            // A past day is skipped only when its stored step count equals the SDK
                            // count, so a changed count is rebuilt; today is always rebuilt.
                            if (stepDays.get(k).step == stepOneDayAllInfos.getStep()) {
                                Log.e("XWatchDataDateStep", stepDays.get(k).time + "--------" + date + "----" + dateStep + "------" + DateUtils.getYYMMDD(System.currentTimeMillis()));
                                aBoolean = true;
                                break;
                            }
                        }
                    }
                }
                if (!aBoolean) {
                    int step = stepOneDayAllInfos.getStep();
                    int walkSteps = stepOneDayAllInfos.getWalkSteps();
                    int runSteps = stepOneDayAllInfos.getRunSteps();
                    float calories = stepOneDayAllInfos.getCalories();
                    float walkCalories = stepOneDayAllInfos.getWalkCalories();
                    float runCalories = stepOneDayAllInfos.getRunCalories();
                    float distance = stepOneDayAllInfos.getDistance();

                    // 24 hourly slots. A row's getTime() / 60 picks the hour and the steps are
                    // stored at hour - 1, so 540 gives hour 9 at index 8.
                    List<Integer> list = new ArrayList<>();
                    for (int a = 0; a < 24; a++) {
                        list.add(0);
                    }
                    ArrayList<StepOneHourInfo> arrayInfo = stepOneDayAllInfos.getStepOneHourArrayInfo();

                    for (int a = 0; a < arrayInfo.size(); a++) {
                        int time = arrayInfo.get(a).getTime() / 60;
                        int step1 = arrayInfo.get(a).getStep();
                        if ((time - 1) < list.size())
                            list.set((time - 1), step1);
                    }
                    Log.e("XWatchDataDateStep前", "s2pro:" + CalendarUtils.getCalendar(dateInt[i]));
                    String date = strToDateFormat(CalendarUtils.getCalendar(dateInt[i]));

                    WatchMotionBean motionBean = new WatchMotionBean();
                    motionBean.setMotionData(list);
                    // The sport totals are added to today's bean only.
                    motionBean.setMotionCalorie(dateInt[i] == 0 ? sportCalories + calories : calories);
                    Log.e("UTEKALULI", walkCalories + "-----" + sportCalories + "---" + calories);
                    motionBean.setMotionDate(date);
                    Log.e("XWatchDataDateStep", "s2pro:" + date);

                    // Today's steps and distance also include the sport totals from
                    // initMoreSports, which stay 0 until a sports rebuild has run.
                    motionBean.setMotionStep(dateInt[i] == 0 ? sportStep + step : step);
                    motionBean.setMotionDistance(dateInt[i] == 0 ? distance + sportDistance : distance);

                    Log.e("UTESTEP", step + "---" + sportStep + "-----" + walkSteps + "-----" + runSteps + "-----" + CalendarUtils.getCalendar(dateInt[i]));

                    // Today replaces the app's today bean; past days are appended and announced 3
                    // s later.
                    if(motionBean.getMotionDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmMontionBean(motionBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step_today"));
                    }else {
                        WatchApplication.getInstance().addMotion(motionBean);
                        allListStep.add(motionBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step"));
                            }
                        },3000);
                    }

                }
            } else {
                Log.e("UTERun", "没有数据");
            }
        }
    }

    private void mRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalVariable.READ_BATTERY_ACTION);
        filter.addAction(GlobalVariable.READ_BLE_VERSION_ACTION);
        // From API 33, RECEIVER_NOT_EXPORTED is passed so that only broadcasts from this app or
        // the system reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void OnServiceStatuslt(int status) {
        // On status 39 the BLE service is fetched, if onCreate could not get it, and ICallback is
        // attached to it.
        if (status == 39) {
            //获取service回调
            Log.d(TAG, "OnServiceStatuslt mBluetoothLeService11 =" + mBluetoothLeService);
            if (mBluetoothLeService == null) {
                mBluetoothLeService = mBLEServiceOperate.getBleService();
                mBluetoothLeService.setICallback(WS2ProWatchAdapter.this);
                Log.d(TAG, "OnServiceStatuslt mBluetoothLeService22 =" + mBluetoothLeService);
            }
        }
    }

    /**
     * 服务返回状态
     *
     * @param b
     * @param status
     */
    @Override
    public void OnResult(boolean b, int status) {
        // All cases share one status intent; in status 20 the delayed runnable fills and sends it
        // 100 ms later.
        final Intent intent = new Intent("msg_update_watch_status");
        switch (status) {

            // Syncing statuses set sync state 2 and finished ones set 1, for the UI.
            case 1:
                Log.e("UTECOUNT", "OFFLINE_STEP_SYNCING 同步中");
                WatchApplication.getMessageUtils().setSynchrodata(2);
                break;
            case 2: //计步同步完成
                Log.e("UTECOUNT1", "步数同步完成");
                // Each finished sync posts to mHandler, so the bean rebuild runs on its looper
                // rather than inside this callback.
                mHandler.sendEmptyMessage(SYNC_STEP_OK_MSG);
                identification = 4;
                WatchApplication.getMessageUtils().setSynchrodata(1);
                // A finished step sync also fetches the location to push the week's weather. A
                // finished temperature sync does the same, so one syncTime pass asks twice.
                getLocation();
                break;
            case 5://睡眠同步完成
                Log.e("UTECOUNT1", "睡眠同步完成");
                mHandler.sendEmptyMessage(SYNC_SLEEP_OK_MSG);
                identification = 3;
                WatchApplication.getMessageUtils().setSynchrodata(1);
                break;
            case 4:
                Log.e("UTECOUNT", "OFFLINE_SLEEP_SYNCING 同步中");
                WatchApplication.getMessageUtils().setSynchrodata(2);
                break;

            case 27:
                Log.e("UTECOUNT1", "设置公制单位成功");
                break;
            case 28:
                Log.e("UTECOUNT1", "设置英制单位成功");
                break;
            case 7: //  读取版本号完成
                Log.e("UTECOUNT1", "版本号同步完成");
                break;

            case 6: // 同步时间完成
                Log.e("UTECOUNT1", "时间同步完成");
                // Once the time is set, the band's language is queried.
                mWriteCommand.queryBraceletLanguage();
                break;

            case 8:
                Log.e("UTECOUNT1", "身高体重同步完成" + openClose);
                break;
            case 10:
                Log.e("UTECOUNT1", "电量同步完成");
                if (identificationOnStart == 1) {
                    mWriteCommand.syncMultipleSportsModes(String.valueOf(Integer.parseInt(CalendarUtils.getCalendar()) - 7) + "0000");
                }
                WatchApplication.getMessageUtils().setSynchrodata(1);
                identification = 5;
                break;
            case 19:
                Log.e("UTECOUNT", "ICallbackStatus.DISCONNECT_STATUS-----" + SPUtil.getInstance(mContext).getBleConnectStatus());
                // Disconnect: every link flag is cleared, DISCONNECT_MSG ends RSSI polling, and
                // not connected is reported to the listener, by broadcast and through the app's
                // loading and connect flags.
                CURRENT_STATUS = DISCONNECTED;
                mBConnected = false;
                mIsConnectd = false;
                isBleChanged = true;
                mHandler.sendEmptyMessage(DISCONNECT_MSG);
                intent.putExtra("success", false);
                notifyStatus(false);
                sendBroadcast(intent);
                WatchApplication.getInstance().setShowLoading(false);
                WatchApplication.getInstance().setShowConnect(false);
                break;
            case 20:
                Log.e("UTECOUNT", "ICallbackStatus.CONNECTED_STATUS");
                CURRENT_STATUS = CONNECTED;
                mBConnected = true;
                mIsConnectd = true;
                isBleChanged = false;
                openClose = true;
                // CONNECTED_MSG starts RSSI polling. 100 ms later the address is saved, the bind
                // is marked, the link is reported and the alarms are pushed.
                mHandler.sendEmptyMessage(CONNECTED_MSG);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If no connect broadcast gave an address in this session, the saved one
                        // is used.
                        if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
                            mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
                            mBluetoothDeviceName = WatchApplication.getDeviceTools().get_ble_name();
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
                        // initAlarm first makes sure three alarms exist, since setAlarmInfo sends
                        // nothing with fewer.
                        initAlarm();
                        // The stored alarms go to their band slots, so the band rings as the app
                        // shows.
                        for (WatchInfo.AlarmInfo.Alarm alarm : NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance())) {
                            setAlarmInfo(alarm.alarm_id, alarm.alarm_hour, alarm.alarm_minute, alarm.alarm_flag, true);
                        }
                        WatchApplication.getInstance().sendBroadcast(new Intent(MSG_INSERT_DEVICE_RECEIVER));
                        WatchApplication.getMessageUtils().setunBind(false);
                    }
                }, 100);
                // Setup runs on its own thread with 1-second gaps between commands: end-call
                // setting, language query, version read, language, unit and hour format, the full
                // user parameter set, then syncTime, about six seconds in all.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("wsf684", "连接成功同步数据");
                            mWriteCommand.sendEndCallToBle(true);
                            Thread.sleep(1000);
                            mWriteCommand.queryBraceletLanguage();
                            Thread.sleep(1000);
                            mWriteCommand.sendToReadBLEVersion();
                            Thread.sleep(1000);
                            mWriteCommand.syncBandLanguage(0);
                            Thread.sleep(1000);
                            if (WatchApplication.getMessageUtils().getMi()) {
                                if (WatchApplication.getMessageUtils().get24()) {

                                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 1);
                                } else {
                                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 2);
                                }
                            } else {
                                if (WatchApplication.getMessageUtils().get24()) {

                                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 1);
                                } else {
                                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 2);
                                }
                            }

                            Thread.sleep(1000);
                            // Reloads the user so the static profile cache matches the stored user
                            // before the full parameter send.
                            WatchInfo.UserInfo.User usrInfo = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                            if (usrInfo.sex == 1) {
                                identificationSex = true;
                            } else {
                                identificationSex = false;
                            }
                            if (WatchApplication.getMessageUtils().getTemperature()) {
                                judgeCelsiusOrFahrenheit = 1;
                            } else {
                                judgeCelsiusOrFahrenheit = 0;
                            }
                            mHeight = Integer.valueOf(usrInfo.height);
                            mWeight = Integer.valueOf(usrInfo.weight);
                            mPlanStep = usrInfo.plan_step;
                            mId = usrInfo.id;
                            Log.e("UTECOUNT", usrInfo.height + "---" + usrInfo.weight + "m" + mHeight + "W" + mWeight + "----" + mPlanStep);
                            mWriteCommand.sendStepLenAndWeightToBLE(Integer.valueOf(usrInfo.height),
                                    Integer.valueOf(usrInfo.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(),
                                    usrInfo.plan_step, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
                            Thread.sleep(1000);
                            syncTime();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case 21:
                Log.d(TAG, "摇一摇拍照");
                // A shake in shake mode asks the app to take a photo.
                sendBroadcast(new Intent("msg_take_photo_auto"));
                break;
            case 29:
                Log.e("UTEAlarmIdAA", "设置第1个闹钟OK");
                break;
            case 30:
                Log.e("UTEAlarmIdAA", "设置第2个闹钟OK");
                break;
            case 31:
                Log.e("UTEAlarmIdAA", "设置第3个闹钟OK");
                break;
            case 36:
                // Statuses 36 and 37 are answered with fixed vibration and incoming-call commands.
                mWriteCommand.sendQQWeChatVibrationCommand(2);
                break;
            case 37:
                mWriteCommand.sendIncallCommand(10);
                break;
            case 51:
                Log.e("UTEWeather", "七天天气同步完成");
                break;
            case 52:
                Log.e("UTEMUSIC", "音乐播放开始/停止");
                // Play and pause share one key. When isMusicActive is false the band gets
                // controlBandMusic(1) and musicKeyCode becomes 126; otherwise it gets 2 and
                // musicKeyCode becomes 127. The flag then flips, and the phone player is toggled
                // through MusicControl 7.
                musicKeyCode = 126;
                if (isMusicActive) {
                    musicKeyCode = 127;
                }
                Log.e("musicPlay", musicKeyCode + "---");
                if (musicKeyCode == 126) {
                    mWriteCommand.controlBandMusic(1);
                } else {
                    mWriteCommand.controlBandMusic(2);
                }
                isMusicActive = !isMusicActive;
                MusicControl.getInstance(mContext).musicControl(7);
                break;
            case 53:
                Log.e("UTEMUSIC", "音乐播放下一首");
                MusicControl.getInstance(mContext).musicControl(8);
                // Next and previous always send controlBandMusic(1) and set musicKeyCode to 127.
                mWriteCommand.controlBandMusic(1);
                musicKeyCode = 127;
                break;
            case 54:
                Log.e("UTEMUSIC", "音乐播放上一首");
                MusicControl.getInstance(mContext).musicControl(9);
                mWriteCommand.controlBandMusic(1);
                musicKeyCode = 127;
                break;
            case 59:
                Log.e("sendKey", "按下了按钮");
                // The band's button press ends the current call.
                new EndCallUtil(mContext).endCall();
                break;
            case 62:
                try {
                    // Runs at most once per 10 s: the default ringtone plays and the phone
                    // vibrates for 10 s, and any failure, such as a ringtone that cannot be
                    // opened, is printed.
                    if (System.currentTimeMillis() - mAlarmBegin > 10000) {
                        mAlarmBegin = System.currentTimeMillis();
                        startAlarm();
                        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 78:
                Log.e("UTECOUNT1", "语言同步完成");
                break;
            case 81:
                Log.e("UTECOUNT", "OFFLINE_24_HOUR_RATE_SYNCING 同步中");
                WatchApplication.getMessageUtils().setSynchrodata(2);
                break;
            case 82:
                Log.e("UTECOUNT1", "24心率同步完成");
                // The 24-hour heart rebuild runs on mHandler.
                mHandler.sendEmptyMessage(RATE_OF_24_HOUR_SYNC_FINISH_MSG);
                identification = 2;
                WatchApplication.getMessageUtils().setSynchrodata(1);

                break;
            case 92:
                // Failed step, sleep and heart syncs (92, 93, 95) are requested again at once,
                // every time the failure arrives.
                mWriteCommand.syncAllStepData();
                Log.e("UTECOUNT1", "步数同步失败咯");
                break;
            case 93:
                mWriteCommand.syncAllSleepData();
                Log.e("UTECOUNT1", "睡眠同步失败咯");
                break;
            case 95:
                mWriteCommand.syncRateData();
                Log.e("UTECOUNT1", "心率同步失败咯");
                break;
            case 100:
                // Status 100 asks for sports from the same start value that syncTime uses.
                mWriteCommand.syncMultipleSportsModes(String.valueOf(Integer.parseInt(CalendarUtils.getCalendar()) - 7) + "0000");
                break;
            case 106:
                Log.e("UTETemperature", "体温自动测试开启成功");
                break;
            case 107:
                Log.e("UTETemperature", "体温自动测试开启成功1分钟");
                break;
            case 110:
                Log.e("UTECOUNT1", "体温同步完成" + WatchApplication.getMessageUtils().isSynchrodata());
                mHandler.sendEmptyMessage(SYNC_TEMPERATURE_OK_MSG);
                identification = 1;
                WatchApplication.getMessageUtils().setSynchrodata(1);
                getLocation();

                break;
            case 111:
                Log.e("UTECOUNT", "TEMPERATURE_DATA_SYNCING 同步中");
                WatchApplication.getMessageUtils().setSynchrodata(2);
                break;
            case 141:
                Log.e("UTECOUNT", "发送用户ID");
                // The band asks for the user id, so mId is reloaded from the stored user. For user
                // 1 the bind page opens only while the bind-page flag is set. For any other user
                // it opens when the id differs from the last one saved, which is then saved. The
                // account id is sent through mHandler afterward.
                mId = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId()).id;

                if (mId == 1) {
                    if (WatchApplication.getMessageUtils().isBindPage()) {
                        Intent intent1 = new Intent(mContext, BindMatchesActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent1);
                    }
                } else {
                    if (WatchApplication.getMessageUtils().isWS2ProUserId() != mId) {
                        WatchApplication.getMessageUtils().setBindPage(true);
                        WatchApplication.getMessageUtils().setWS2ProUserId(mId);
                        Intent intent1 = new Intent(mContext, BindMatchesActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent1);
                    }
                }
                mHandler.sendEmptyMessage(BIND_CONNECT_SEND_ACCOUNT_ID_MSG);
                break;
            case 142:
                Log.e("UTECOUNT", "绑定成功");
                break;
            case 143:
                Log.e("UTECOUNT", "手环点击 确认 按钮");

                // Bind confirmed: mBConnected stays false, but mIsConnectd with a false
                // isBleChanged lets the connection loop mark the link up on its next pass. The
                // status is saved and reported now, and a setup thread like status 20's runs with
                // shorter gaps, about 3.5 s.
                mBConnected = false;
                mIsConnectd = true;
                isBleChanged = false;
                openClose = true;
                // For user 1 the bind-page flag is cleared, so a later status 141 does not reopen
                // the page.
                if (mId == 1) {
                    WatchApplication.getMessageUtils().setBindPage(false);
                }
                if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
                    mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
                    mBluetoothDeviceName = WatchApplication.getDeviceTools().get_ble_name();
                }
                Log.e(TAG, mBluetoothDevice + "--------AAA-----------" + mBluetoothDeviceName);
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
                WatchApplication.getInstance().sendBroadcast(new Intent(MSG_INSERT_DEVICE_RECEIVER));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("wsf684", "绑定成功同步数据");
                            mWriteCommand.sendEndCallToBle(true);
                            Thread.sleep(500);
                            mWriteCommand.queryBraceletLanguage();
                            Thread.sleep(1000);
                            mWriteCommand.sendToReadBLEVersion();
                            Thread.sleep(500);
                            mWriteCommand.syncBandLanguage(0);
                            Thread.sleep(500);
                            if (WatchApplication.getMessageUtils().getMi()) {
                                if (WatchApplication.getMessageUtils().get24()) {

                                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 1);
                                } else {
                                    mWriteCommand.sendUnitAndHourFormatToBLE(2, 2);
                                }
                            } else {
                                if (WatchApplication.getMessageUtils().get24()) {

                                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 1);
                                } else {
                                    mWriteCommand.sendUnitAndHourFormatToBLE(1, 2);
                                }
                            }

                            Thread.sleep(500);
                            WatchInfo.UserInfo.User usrInfo = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                            if (usrInfo.sex == 1) {
                                identificationSex = true;
                            } else {
                                identificationSex = false;
                            }
                            if (WatchApplication.getMessageUtils().getTemperature()) {
                                judgeCelsiusOrFahrenheit = 1;
                            } else {
                                judgeCelsiusOrFahrenheit = 0;
                            }
                            mHeight = Integer.valueOf(usrInfo.height);
                            mWeight = Integer.valueOf(usrInfo.weight);
                            mPlanStep = usrInfo.plan_step;
                            mId = usrInfo.id;
                            Log.e("UTECOUNT", usrInfo.height + "---" + usrInfo.weight + "m" + mHeight + "W" + mWeight + "----" + mPlanStep);
                            mWriteCommand.sendStepLenAndWeightToBLE(Integer.valueOf(usrInfo.height),
                                    Integer.valueOf(usrInfo.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(),
                                    usrInfo.plan_step, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
                            Thread.sleep(500);
                            syncTime();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case 144:
                Log.e(TAG, "手环已经存在有效ID");

                break;
            case 145:
                Log.e(TAG, "手环不存在有效ID");

                break;
            case 146: {//取消按钮
                LogUtils.d(TAG, "手环点击 取消 按钮");
                // Cancel on the band: the app's watch adapter is unbound, released and
                // disconnected, the current activity is finished, and the result page opens with
                // bindFailed. The bind-page flag is set so the next 141 opens the page again.
                WatchApplication.getMessageUtils().setBindPage(true);
                WatchApplication.getWatchInstance().unbind();
                WatchApplication.getWatchInstance().release();
                WatchApplication.getWatchInstance().disconnectDevice();
                WatchApplication.getInstance().getActivity().finish();
                Intent intent1 = new Intent(mContext, BindResultActivity.class);
                intent1.putExtra("bindResult", "bindFailed");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void OnDataResult(boolean b, final int status, final byte[] bytes) {

        // Handles raw data results: 84 and 85 only log the do-not-disturb setting held in the
        // second byte, and 119 reads the do-not-disturb bit.
        switch (status) {
            case 84: //开启
                Log.e("UTENOT", "open");
                if (bytes != null && bytes.length >= 2) {
                    switch (bytes[1]) {
                        case 0:
                            Log.d("UTENOT", "勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于关闭状态，即有振动和信息提醒");
                            break;
                        case 2:
                            Log.d("UTENOT", "勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动的开关处于打开状态，关闭信息提醒的开关处于关闭状态，即无振动但有信息提醒");
                            break;
                        case 4:
                            Log.d("UTENOT", "勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动的开关处于关闭状态，关闭信息提醒的开关处于打开状态，即有振动但无信息提醒");
                            break;
                        case 6:
                            Log.d("UTENOT", "勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于打开状态，即都没有振动和信息提醒");
                            break;
                    }
                }
                break;
            case 85: //关闭
                Log.e("UTENOT", "close");
                if (bytes != null && bytes.length >= 2) {
                    switch (bytes[1]) {
                        case 0:
                            Log.d("UTENOT", "勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于关闭状态，即有振动和信息提醒");
                            break;
                        case 2:
                            Log.d("UTENOT", "勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动的开关处于打开状态，关闭信息提醒的开关处于关闭状态，即无振动但有信息提醒");
                            break;
                        case 4:
                            Log.d("UTENOT", "勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动的开关处于关闭状态，关闭信息提醒的开关处于打开状态，即有振动但无信息提醒");
                            break;
                        case 6:
                            Log.d("UTENOT", "勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于打开状态，即都没有振动和信息提醒");
                            break;
                    }
                }
                break;
            case 86:
                Log.e("UTECOUNT123", "运动同步完成");
                break;
            case 88:
                Log.e("UTECOUNT123", "运动同步完成123");
                break;
            case 119:
                boolean isDisturb = false;
                // Bit 3 of the first byte decides: 0x0C sets the flag and 0x04 clears it. The
                // value is stored and broadcast as NotDisturb.
                if ((bytes[0] & 0x08) == 0x08) {
                    isDisturb = true;
                }
                WatchApplication.getMessageUtils().setDisturb(isDisturb);
                Intent disturb = new Intent("NotDisturb");
                disturb.putExtra("notDisTag", 1);
                disturb.putExtra("notDisturb", isDisturb);
                mContext.sendBroadcast(disturb);
                break;
            default:
                break;
        }
    }

    private void getLocation() {
        Log.e("UTEWeather", "getLocation进来了");
        // Picks a location provider for the weather push, network first and then GPS; with neither
        // enabled a toast shows and no weather is sent.
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> list = locationManager.getProviders(true);

        if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (list.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            ToastUtils.show("没有可用的位置提供器");
            return;
        }

        // A last known location is used at once; otherwise mListener waits for the first location
        // and then removes itself.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            Log.e("UTEWeather", "getLocation进来了1");
            showLocation(location);
        } else {
            Log.e("UTEWeather", "getLocation进来了2");
            //监视地理位置变化
            locationManager.requestLocationUpdates(locationProvider, 0, 0, mListener);
        }
    }

    private void showLocation(Location location) {
        final String longitude = "" + location.getLongitude();
        String latitude = "" + location.getLatitude();
        Log.e("UTEWeather", "经度：" + location.getLongitude() + "纬度：" + location.getLatitude());
        // Requests the week's weather for the coordinates and, on code 0 with data, sends it to
        // the band.
        mWatchRepo.getSevenWeather(mContext, longitude, latitude, "", new BaseObserver<WeatherWeekBean>(mContext, "正在加载七天天气") {
            @Override
            protected void onSuccees(BaseEntry<WeatherWeekBean> t) throws Exception {
                Log.e("UTEWeather", t.getData().toString());
                if (t.getCode() == 0 && t.getData() != null) {
                    String day;
                    String day1;
                    String day2;
                    String day3;
                    String day4;
                    String day5;
                    String day6;
                    WeatherWeekBean.CurrentBean current = t.getData().getCurrent();
                    List<WeatherWeekBean.ForecastBean> forecast = t.getData().getForecast();
                    // Temperatures are cast to int, which truncates toward zero: 23.8 becomes 23
                    // and -2.5 becomes -2.
                    int mintemp = (int) current.getMinTemp();
                    int temp = (int) current.getCurTemp();
                    int maxtemp = (int) current.getMaxTemp();
                    int type = current.getType();

                    day = WeatherCodeUtils.WeatherConversion(current.getType());
                    // Today comes from current and the next six days from forecast entries 1 to 6,
                    // so the forecast needs at least seven entries.
                    day1 = WeatherCodeUtils.WeatherConversion(forecast.get(1).getType());
                    day2 = WeatherCodeUtils.WeatherConversion(forecast.get(2).getType());
                    day3 = WeatherCodeUtils.WeatherConversion(forecast.get(3).getType());
                    day4 = WeatherCodeUtils.WeatherConversion(forecast.get(4).getType());
                    day5 = WeatherCodeUtils.WeatherConversion(forecast.get(5).getType());
                    day6 = WeatherCodeUtils.WeatherConversion(forecast.get(6).getType());
                    Log.e("UTEWeather", (int) forecast.get(1).getMaxTemp() + "----" + (int) forecast.get(1).getMinTemp());
                    // Besides the day types and temperatures, the constructor gets the fixed
                    // values 155 and 50 on every send.
                    SevenDayWeatherInfo info = new SevenDayWeatherInfo("", day, temp, maxtemp, mintemp, 155, 50,
                            day1, (int) forecast.get(1).getMaxTemp(), (int) forecast.get(1).getMinTemp(),
                            day2, (int) forecast.get(2).getMaxTemp(), (int) forecast.get(2).getMinTemp(),
                            day3, (int) forecast.get(3).getMaxTemp(), (int) forecast.get(3).getMinTemp(),
                            day4, (int) forecast.get(4).getMaxTemp(), (int) forecast.get(4).getMinTemp(),
                            day5, (int) forecast.get(5).getMaxTemp(), (int) forecast.get(5).getMinTemp(),
                            day6, (int) forecast.get(6).getMaxTemp(), (int) forecast.get(6).getMinTemp());


                    mWriteCommand.syncSevenDayWeatherToBle(info);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed request is only logged.
                LogUtils.e("UTEWEATHER", "isNetWorkError:" + isNetWorkError + "-------" + e.toString());
            }
        });
    }

    @Override
    public void onSportsTimeCallback(boolean b, String s, int i, int i1) {

    }

    @Override
    public void blueInit() {

    }


    @Override
    public void blueRelease() {

    }

    @Override
    public void correntionTime(String day, String kilometers, String step) {

    }

    @Override
    public int getPower() {
        // The battery level the watch last reported, kept by the connect handling.
        return WatchApplication.getDeviceTools().get_device_battery();
    }

    @Override
    public void initWatchSN() {

    }

    @Override
    public void resetBlue() {

    }

    @Override
    public void syncSleep() {

    }

    @Override
    public void syncStep() {

    }

    @Override
    public void onRateCalibrationStatus(int i) {

    }

    @Override
    public void onTurnWristCalibrationStatus(int i) {

    }

    @Override
    public void OnResultCustomTestStatus(boolean b, int i, CustomTestStatusInfo customTestStatusInfo) {

    }

    @Override
    public void OnResultHeartRateHeadset(boolean b, int i, int i1, int i2, HeartRateHeadsetSportModeInfo heartRateHeadsetSportModeInfo) {

    }

    public enum SportModes {
        MULTIPLE_SPORTS_MODES_RUNNING,//0  跑步
        MULTIPLE_SPORTS_MODES_WALKING,//1  步行
        MULTIPLE_SPORTS_MODES_CLIMBING,//2  爬山
        MULTIPLE_SPORTS_MODES_RIDING,//3  骑行
        MULTIPLE_SPORTS_MODES_TABLE_TENNIS,//4  乒乓球
        MULTIPLE_SPORTS_MODES_BASKETBALL,//5  篮球
        MULTIPLE_SPORTS_MODES_BADMINTON,//6  羽毛球
        MULTIPLE_SPORTS_MODES_FOOTBALL,//7  足球
        MULTIPLE_SPORTS_MODES_SWIMMING,//8  游泳
        MULTIPLE_SPORTS_MODES_JUMP_ROPE,//9  跳绳
        MULTIPLE_SPORTS_MODES_TENNIS,//10  网球
        MULTIPLE_SPORTS_MODES_RUGBY,//11  橄榄球
        MULTIPLE_SPORTS_MODES_BASEBALL,//12  棒球
        MULTIPLE_SPORTS_MODES_VOLLEYBALL,//13  排球
        MULTIPLE_SPORTS_MODES_CRICKET,//14  板球
        MULTIPLE_SPORTS_MODES_HOCKEY,//15  曲棍球
        MULTIPLE_SPORTS_MODES_DANCE,                   //16 跳舞
        MULTIPLE_SPORTS_MODES_SPINNING,                //17 动感单车
        MULTIPLE_SPORTS_MODES_YOGA,                    //18 瑜伽
        MULTIPLE_SPORTS_MODES_SIT_UP,                  //19 仰卧起坐
        MULTIPLE_SPORTS_MODES_TREADMILL,               //20 跑步机
        MULTIPLE_SPORTS_MODES_GYMNASTICS,              //21 体操
        MULTIPLE_SPORTS_MODES_BOATING,                 //22 划船
        MULTIPLE_SPORTS_MODES_JUMPING_JACK,             //23 开合跳
    }

    @Override
    public void OnResultSportsModes(boolean b, int i, int i1, int i2, SportsModesInfo sportsModesInfo) {
        // Called straight from the SDK callback, not through mHandler; allList's start-time check
        // keeps repeated callbacks from adding a record twice.
        initMoreSports();
    }

    @Override
    public void onTestResult(TemperatureInfo temperatureInfo) {//单点结果
        // A single temperature test result is only logged.
        String calendar = temperatureInfo.getCalendar();
        String startDate = temperatureInfo.getStartDate();
        int secondTime = temperatureInfo.getSecondTime();
        float bodyTemperature = temperatureInfo.getBodyTemperature();
        Log.d("UTETemperature---", "calendar =" + calendar + ",startDate =" + startDate + ",secondTime =" + secondTime
                + ",bodyTemperature =" + bodyTemperature);
    }

    @Override
    public void onSamplingResult(TemperatureInfo temperatureInfo) {//实时体温
        int type = temperatureInfo.getType();
        String calendar = temperatureInfo.getCalendar();
        String startDate = temperatureInfo.getStartDate();
        int secondTime = temperatureInfo.getSecondTime();
        float bodyTemperature = temperatureInfo.getBodyTemperature();
        float bodySurfaceTemperature = temperatureInfo.getBodySurfaceTemperature();//体表温度
        float ambientTemperature = temperatureInfo.getAmbientTemperature();//环境温度
        Log.d("UTETemperature---", "type =" + type + ",calendar =" + calendar + ",startDate =" + startDate + ",secondTime ="
                + secondTime + ",bodyTemperature =" + bodyTemperature + ",bodySurfaceTemperature =" + bodySurfaceTemperature + ",ambientTemperature =" + ambientTemperature);

        // The live body temperature goes through TemperatureUtils.getTemperatureRetainOne before
        // being stored for the UI.
        float retainOne = TemperatureUtils.getTemperatureRetainOne(bodyTemperature);

        WatchApplication.getMessageUtils().setRealTimeTemperature(retainOne);
    }

    public void updateWatchStatusReicever() {
        // Registered on mContext once per service start; unRegisterConnectReceiver undoes it in
        // onDestroy.
        mConnectReceiver = new ConnnectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MSG_CONNECT_RECEIVER_S2PRO);
        intentFilter.addAction(MSG_INSERT_DEVICE_RECEIVER);
        intentFilter.addAction(MSG_UNBIND);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);   // 切换语言广播
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mConnectReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mConnectReceiver, intentFilter);
        }
    }

    /**
     * Handles connect requests, device insertion and locale changes.
     */
    public class ConnnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action is ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_LOCALE_CHANGED: // 切换语言，重新发送语言给设备进行纠正。
                    LogUtils.e(TAG, "切换语言广播已收到");
                    Log.e("WS2ProWatchAdapter", "广播监听语言切换");
                    // A locale change sends the band language again.
                    mWriteCommand.syncBandLanguage(0);
                    break;
                case MSG_CONNECT_RECEIVER_S2PRO:
                    // The address is upper-cased before use, and without the SDK operate object
                    // the request returns.
                    String device = intent.getStringExtra("device").toUpperCase();
                    String deviceName = intent.getStringExtra("deviceName");
                    mBluetoothDevice = device;
                    mBluetoothDeviceName = deviceName;
                    Log.e(TAG, "device:" + device + "+++++++++++++++++++" + "deviceName:" + deviceName + "服务：" + mBLEServiceOperate);
                    if (device == null || mBLEServiceOperate == null) {
                        return;
                    }
                    Intent intent1 = new Intent("msg_update_watch_status");
                    intent1.putExtra("loading", true);
                    sendBroadcast(intent1);
                    if (mBluetoothDevice != null) {
                        Log.e(TAG, "CURRENT_STATUS:" + CURRENT_STATUS);
                        // While a connect is pending, further requests still show loading but do
                        // not call connect; status 19 or 20 ends the pending state.
                        if (CURRENT_STATUS != CONNECTING) {
                            Log.e(TAG, "进来了" + device);
                            mBLEServiceOperate.connect(device);
                            CURRENT_STATUS = CONNECTING;
                        }
                        Log.e(TAG, "mBluetoothDevice==" + mBluetoothDevice);
                    }
                    Log.e(TAG, "WS2Pro：" + "device:" + device + "+++++++++++++++++++" + "deviceName:" + deviceName + "device：" + mBluetoothDevice);
                    Log.e(TAG, "进入WS2Pro广播");
                    WatchApplication.getInstance().setShowLoading(true);
                    break;

                case MSG_INSERT_DEVICE_RECEIVER:
                    // Saves the band to the device table once the link is set up.
                    insertSn();
                    break;
            }
        }
    }


    public void unRegisterConnectReceiver() {
        // Nulled after unregistering, so a second call does nothing.
        if (mConnectReceiver != null) {
            mContext.unregisterReceiver(mConnectReceiver);
            mConnectReceiver = null;
        }
    }

    private void insertSn() {

        // Falls back to the saved address and name when no connect broadcast set them.
        if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
            mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
            mBluetoothDeviceName = WatchApplication.getDeviceTools().get_ble_name();
        }
        // A name is required: without one the BLE link is dropped and nothing is saved.
        if (mWatchRepo != null && mBluetoothDeviceName != null && mBluetoothDeviceName.length() > 0)
        {
            //设备不存在时插入
            int ret;
            // Inserts only when no device with this address exists; an existing row is left as is.
            WatchInfo.DeviceInfo.Device bySn = mWatchRepo.getDeviceBySn(mContext, mBluetoothDevice);
            if (bySn == null) {
                if (mBluetoothDeviceName != null && mBluetoothDeviceName.length() > 0) {

                    String ble_name = "";
                    if (mBluetoothDeviceName.contains("_")) {
                        ble_name = mBluetoothDeviceName.substring(0, mBluetoothDeviceName.indexOf("_"));
                    } else {
                        ble_name = mBluetoothDeviceName;
                    }
                    LogUtils.e(TAG, "ble_name=" + ble_name);
                }
                //设备表的插入
                WatchInfo.DeviceInfo.Device device = new WatchInfo.DeviceInfo().new Device();
                device.user_id = OkUtils.getPreUserId();
                device.sn = mBluetoothDevice;
                // The device id taken from the version string must be digits for Integer.valueOf,
                // and an empty id gives firmware id 0.
                device.firmwareId = WatchApplication.getDeviceTools().get_device_id().length() > 0 ? Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) : 0;
                device.type = WatchApplication.getDeviceTools().get_device_type();
                device.deviceName = mBluetoothDeviceName;
                device.deviceModel = "WatchS2Pro";
                device.firmwareVersion = WatchApplication.getDeviceTools().get_device_version();
                ret = mWatchRepo.insertOrUpdateDeviceInfo(mContext, device, true);
                if (ret != -1) {
                    LogUtils.e(TAG, "device 插入成功：" + ret);
                    LogUtils.e(TAG, "device=" + device.toString());
                } else {
                    LogUtils.e(TAG, "device 插入失败");
                }
            } else {
                LogUtils.e(TAG, "device 已存在");
            }
        } else {
            LogUtils.e(TAG, "device 无蓝牙名");
            if (mBluetoothLeService != null)
                mBluetoothLeService.disconnect();
        }
    }

    public static String strToDateFormat(String datetime) throws ParseException {
        // Turns eight-digit yyyyMMdd into yyyy-MM-dd. Parsing is strict, so month 13 or day 32
        // throws ParseException, which ends the calling rebuild.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        sf.setLenient(false);
        Date date = sf.parse(datetime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    @Override
    public void onDestroy() {
        // Tears down in order: SDK link and service binding, both receivers, location updates,
        // then the running flag. Clearing the flag ends the loops within one 10 ms slice and the
        // RSSI thread after its sleep.
        super.onDestroy();
        Log.e(TAG, "onDestory");
        mBLEServiceOperate.disConnect();
        mBLEServiceOperate.unBindService();
        unRegisterConnectReceiver();
        unregisterReceiver(mReceiver);
        if (locationManager != null)
            locationManager.removeUpdates(mListener);
        mBRunning = false;
    }

    void sendMsg(int MSG) {
        // Posts the code to mHandler, to be handled on its looper.
        Message m = new Message();
        m.what = MSG;
        mHandler.sendMessage(m);
    }

    public boolean isBlueToothIsEnable() {
        // Same test as isBTEnable, with a log line when Bluetooth is on; the connection loop calls
        // it on each pass.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();  //获得本地蓝牙适配器，即蓝牙设备。
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {   //确认此设备是否支持蓝牙
            return false;
        } else {
            Log.e(TAG, "蓝牙已打开");
            return true;
        }

    }
}
