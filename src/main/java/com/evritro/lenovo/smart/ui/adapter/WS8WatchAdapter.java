/*
 * Runs as an Android service that drives one Bluetooth watch through the watch SDK. It connects
 * and reconnects, pushes user settings and reminders, and turns the watch's synced records into
 * the app's day beans. After initSDK starts it, onCreate wires the SDK callbacks and the static
 * command writer, and onStartCommand starts a reconnect loop and a periodic sync loop. A connect
 * broadcast leads to OnResult state 20, whose setup thread sends time, language, units, profile
 * and reminders and then calls syncTime. Each sync-complete state code posts a message to
 * mHandler, whose branch reads the SDK's local database for the last seven days, builds beans,
 * hands them to WatchApplication and broadcasts them. Static fields such as mWriteCommand, mIsSync
 * and the cached profile values are shared between the running service and any adapter object
 * built with the Context constructor.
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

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
import com.evritro.lenovo.smart.data.bean.WeatherWeekBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager.WatchType;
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
import com.yc.pedometer.info.OxygenInfo;
import com.yc.pedometer.info.Rate24HourDayInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.info.StepRunHourInfo;
import com.yc.pedometer.info.StepWalkHourInfo;
import com.yc.pedometer.info.TemperatureInfo;
import com.yc.pedometer.listener.OnlineDialListener;
import com.yc.pedometer.listener.OxygenRealListener;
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
 * One object is both the started service and the adapter the app calls, and it registers itself
 * for the SDK's service-status, data, calibration, temperature, dial and oxygen callbacks. Android
 * builds the service instance through the no-argument constructor; the Context constructor makes a
 * plain object whose command methods reach the watch only through the static mWriteCommand set by
 * the running service's onCreate.
 */
public class WS8WatchAdapter extends Service implements BaseWatchAdapter, ServiceStatusCallback, ICallback, RateCalibrationListener, TurnWristCalibrationListener, TemperatureListener, OnlineDialListener, OxygenRealListener {

    /**
     * Static, so a listener registered on any adapter object is the one the service instance
     * notifies. Only one listener is held; each registration replaces the previous one, and null
     * stops notifications.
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

    /**
     * Read once when the object is built and re-read in onStartCommand. It stores the bound MAC
     * and name, battery level, firmware version, device id and the continuous heart-rate switch,
     * and the reconnect loop and insertSn read those values back from it.
     */
    private DeviceTools mDeviceTools = WatchApplication.getDeviceTools();

    public static final List<WatchSportBean> SPORT_BEANS = new ArrayList<>();
    private static final String TAG = WS8WatchAdapter.class.getSimpleName();
    private static final String MSG_CONNECT_RECEIVER = "msg_connect";
    /**
     * Action the service broadcasts to itself from connectDevice and receives in ConnnectReceiver,
     * so every connect attempt goes through the receiver's CURRENT_STATUS guard. The receiver must
     * be registered first, which onStartCommand does before it starts the reconnect thread.
     */
    private static final String MSG_CONNECT_RECEIVER_S8 = "msg_connect_s8";
    private static final int MSG_DISCONNECT = 18;
    private static final String MSG_INSERT_DEVICE_RECEIVER = "msg_insert_device";
    /**
     * Handler code posted by startAlarm with a 10 second delay. Its branch stops and releases the
     * ringtone player, so each alarm rings for at most ten seconds unless state 184 stops it
     * sooner.
     */
    private static final int MSG_REMOVE_MEDIA = 120;
    private static final String MSG_UNBIND = "msg_un_bind";
    private static final int CONNECTED = 1;
    private static final int CONNECTING = 2;
    private static final int DISCONNECTED = 3;
    /**
     * Connection state used only to stop ConnnectReceiver from calling connect again while a
     * connect is pending. It starts as DISCONNECTED, becomes CONNECTING when a connect is issued,
     * CONNECTED on state 20, and returns to DISCONNECTED on state 19 and on DISCONNECT_MSG.
     */
    private int CURRENT_STATUS = DISCONNECTED;
    /**
     * Message codes posted to mHandler. The handler's switch acts on a subset of them, and any
     * other code reaches its default branch and is dropped.
     */
    private final int UPDATE_STEP_UI_MSG = 0;
    private final int UPDATE_SLEEP_UI_MSG = 1;
    private final int DISCONNECT_MSG = 18;
    private final int CONNECTED_MSG = 19;
    private final int UPDATA_REAL_RATE_MSG = 20;
    private final int RATE_SYNC_FINISH_MSG = 21;

    private final int OPEN_CHANNEL_OK_MSG = 22;
    private final int CLOSE_CHANNEL_OK_MSG = 23;
    private final int TEST_CHANNEL_OK_MSG = 24;
    private final int OFFLINE_SWIM_SYNC_OK_MSG = 25;
    private final int UPDATA_REAL_BLOOD_PRESSURE_MSG = 29;

    private final int OFFLINE_BLOOD_PRESSURE_SYNC_OK_MSG = 30;
    private final int SERVER_CALL_BACK_OK_MSG = 31;
    private final int OFFLINE_SKIP_SYNC_OK_MSG = 32;
    private final int OFFLINE_SLEEP_SYNC_OK_MSG = 33;
    private final int OFFLINE_STEP_SYNC_OK_MSG = 37;
    private final int test_mag1 = 35;
    private final int test_mag2 = 36;
    private final int UPDATE_SPORTS_TIME_DETAILS_MSG = 38;
    /*Universal Serial Interface(通用串口)*/
    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_SUCCESS_MSG = 39; //sdk data to ble data success
    private final int UNIVERSAL_INTERFACE_SDK_TO_BLE_FAIL_MSG = 40; //sdk data to ble data fail
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_SUCCESS_MSG = 41; //ble data to sdk data success
    private final int UNIVERSAL_INTERFACE_BLE_TO_SDK_FAIL_MSG = 42;   //ble data to sdk data fail
    private final int RATE_OF_24_HOUR_SYNC_FINISH_MSG = 43;//24小时心率同步完成
    private final int RATE_OF_HOUR_SYNC_FINISH_MSG = 49;//心率同步完成
    /**
     * These handler codes share numbers with some SDK state codes handled in OnResult, where 100
     * asks for a sports-mode sync. The two sets do not collide because handler codes only travel
     * through mHandler, while state codes arrive only through OnResult.
     */
    private final int SYNC_STEP_OK_MSG = 100;//步数同步完成
    private final int SYNC_RATE_OK_MSG = 101;//心率同步完成
    private final int SYNC_SLEEP_OK_MSG = 102;//睡眠同步完成
    private final int SYNC_MORESPORT_OK_MSG = 103;//多运动同步完成
    private final int SYNC_OXYGEN_OK_MSG = 104;//氧同步完成
    private final int BIND_CONNECT_SEND_ACCOUNT_ID_MSG = 44;//绑定连接后发送用户ID
    /**
     * Loop flag for both background threads started in onStartCommand. onDestroy clears it, and
     * each thread then leaves its loop at its next 10 ms tick.
     */
    private boolean mBRunning = true;
    /**
     * True once a connection is reported (state 20) or the user confirms binding on the watch
     * (state 143), and false after state 19. Together with isBleChanged it decides whether the
     * reconnect loop issues a new connect.
     */
    private boolean mIsConnectd = false;
    /**
     * Makes onStartCommand create the receiver and the two threads only on the first start of this
     * service instance; later start commands only refresh mContext.
     */
    private boolean mBAreadyRunning;
    /**
     * Play/pause toggle for the watch's music key, flipped by state 52 after each press.
     */
    boolean isMusicActive = false;
    /**
     * Sport sessions already published during this service's lifetime. initMoreSports compares
     * each database session's formatted start time against these entries so the same session is
     * not published twice.
     */
    private List<WatchSportBean> allList = new ArrayList<>();
    private List<Integer> allStep = new ArrayList<>();
    /**
     * Past-day beans that the init methods append each time they publish a day other than today to
     * WatchApplication.
     */
    private List<WatchHeartBean> allListHeart = new ArrayList<>();
    private List<WatchOxygenBean> allListOxygen = new ArrayList<>();
    private List<WatchSleepBean> allListSleep = new ArrayList<>();
    private List<WatchMotionBean> mAllListStep = new ArrayList<>();


    /**
     * Used when the app needs an adapter object outside the service lifecycle. Settings calls on
     * such an object reach the watch only after the service's onCreate has set the static
     * mWriteCommand.
     */
    public WS8WatchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;
    private BLEServiceOperate mBLEServiceOperate;
    private BluetoothLeService mBluetoothLeService;
    /**
     * MAC address of the watch to connect, upper-cased by ConnnectReceiver. When it is empty,
     * insertSn and the connected handling fall back to the MAC saved in DeviceTools.
     */
    private String mBluetoothDevice;
    private String mBluetoothDeviceName;
    /**
     * Seconds between reconnect checks. The loop sleeps 10 ms per tick and waits CTRL_TIME * 100
     * ticks, so 5 gives 500 ticks, about five seconds.
     */
    private static int CTRL_TIME = 5;
    /**
     * Profile values cached when the connect setup sends the full profile. setTemperature,
     * setHeight and setWeight resend the profile from these, so a change to one value keeps the
     * others.
     */
    private static int mHeight = 0;
    private static int mWeight = 0;
    private static int mPlanStep = 0;
    private boolean mSelect = true;
    /**
     * Static busy flag for syncTime. It stays true for the whole command sequence of one sync
     * thread, so calls that arrive during a sync, from the loop or after a connect, return at
     * once.
     */
    private static boolean mIsSync = false;
    /**
     * 1 when the stored temperature setting is on and 0 otherwise. It is refreshed only where the
     * full profile is built from the stored user.
     */
    private static int judgeCelsiusOrFahrenheit;
    /**
     * Local user id read from the repository. The value 1 changes the binding flow, and
     * location-based weather is fetched only when the id is not 1.
     */
    private static int mId;
    private static boolean identificationSex;
    private int identification = 0;
    /**
     * Seconds between automatic syncs, counted the same way as CTRL_TIME: 1800 gives 180000 ticks
     * of 10 ms, about thirty minutes. onStartCommand replaces it with DeviceTools' upload setting,
     * and setCtrlTimeSync can change it at any time.
     */
    private static int CTRL_TIME_SYNC = 1800;
    /**
     * Set true when a connection or binding confirmation arrives and false after each unit, format
     * or profile change; in the shown code it is only read for logging.
     */
    private static boolean openClose = false;
    /**
     * Static command writer assigned in onCreate. Setters that test it for null do nothing before
     * the service has created it; the others call it directly and need it to be set.
     */
    private static WriteCommandToBLE mWriteCommand;
    private DataProcessing mDataProcessing;
    private ConnnectReceiver mConnectReceiver;
    /**
     * Steps, calories and distance of a sport session recorded today, filled by initMoreSports.
     * initStep adds them to today's totals only, so the order in which the two syncs finish
     * decides whether today's totals include them.
     */
    private int sportStep;
    private int sportCalories;
    private float sportDistance;
    private Updates mUpdates;
    private WatchPresenter mPresenter;
    private UTESQLOperate mySQLOperate;
    private int stepstep;
    private byte aByte;
    /**
     * Running total of walk and run durations summed by initStep. It is a field and is not reset
     * there, so it keeps growing across days and syncs; it is used only in log output.
     */
    private int stepTime = 0;

    @Override
    public void setCtrlTimeSync(int ctrlTimeSync) {
        CTRL_TIME_SYNC = ctrlTimeSync;
        LogUtils.e(TAG, "CTRL_TIME_SYNC：" + CTRL_TIME_SYNC);
    }

    @Override
    public void initSDK(Context context) {
        try {
            context.startService(new Intent(context, WS8WatchAdapter.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScan() {


    }

    @Override
    public void syncTime() {
        if (mIsSync) {
            Log.e("wsf684", "syncTime 已经在同步数据,等等");
            return;
        }
        if (WatchApplication.getInstance().getType() == WatchType.TYPE_S8) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The busy flag is held for every pause of the sequence. The S8 and S4
                        // sequence sleeps 1 + 0.5 + 3 + 5 + 5 + 15 + 30 + 30 = 89.5 seconds before
                        // clearing it.
                        mIsSync = true;
                        Log.e("wsf684", "syncTime 同步数据");
                        mWriteCommand.syncBLETime();
                        Thread.sleep(1000);
                        mWriteCommand.sendToReadBLEBattery();
                        Thread.sleep(500);
                        // The sports-mode sync gets a start string built from the numeric value of
                        // CalendarUtils.getCalendar() minus 7, followed by four zeros.
                        mWriteCommand.syncMultipleSportsModes((Integer.parseInt(CalendarUtils.getCalendar()) - 7) + "0000");
                        Thread.sleep(3000);
                        mWriteCommand.syncAllStepData();
                        Thread.sleep(5000);
                        mWriteCommand.syncAllSleepData();
                        Thread.sleep(5000);
                        mWriteCommand.syncRateData();
                        Thread.sleep(15000);
                        // Oxygen is requested twice, 30 seconds apart, and the flag is cleared
                        // only after the second wait.
                        mWriteCommand.syncOxygenData();
                        Thread.sleep(30000);
                        mWriteCommand.syncOxygenData();
                        Thread.sleep(30000);
                        mIsSync = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (WatchApplication.getInstance().getType() == WatchType.TYPE_S4) {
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
                        mWriteCommand.syncMultipleSportsModes((Integer.parseInt(CalendarUtils.getCalendar()) - 7) + "0000");
                        Thread.sleep(3000);
                        mWriteCommand.syncAllStepData();
                        Thread.sleep(5000);
                        mWriteCommand.syncAllSleepData();
                        Thread.sleep(5000);
                        mWriteCommand.syncRateData();
                        Thread.sleep(15000);
                        mWriteCommand.syncOxygenData();
                        Thread.sleep(30000);
                        mWriteCommand.syncOxygenData();
                        Thread.sleep(30000);
                        mIsSync = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mIsSync = true;
                        // Timed heart-rate testing is resent on each sync only when the stored
                        // continuous heart-rate switch is on. This branch's pauses total 0.5 + 1 +
                        // 0.5 + 3 + 5 + 5 + 15 = 30 seconds.
                        if (WatchApplication.getDeviceTools().get_device_continuousHr()) {
                            mWriteCommand.sendKeySetTimingTestRate(WatchApplication.getDeviceTools().get_device_continuousHr(), 1);
                        }
                        Thread.sleep(500);
                        Log.e("wsf684", "syncTime 同步数据");
                        mWriteCommand.syncBLETime();
                        Thread.sleep(1000);
                        mWriteCommand.sendToReadBLEBattery();
                        Thread.sleep(500);
                        mWriteCommand.syncMultipleSportsModes((Integer.parseInt(CalendarUtils.getCalendar()) - 7) + "0000");
                        Thread.sleep(3000);
                        mWriteCommand.syncAllStepData();
                        Thread.sleep(5000);
                        mWriteCommand.syncAllSleepData();
                        Thread.sleep(5000);
                        mWriteCommand.syncRateData();
                        Thread.sleep(15000);
                        mIsSync = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Constructor Android uses when it starts this class as a service. mContext is set to the
     * service itself in onCreate.
     */
    public WS8WatchAdapter() {
    }

    @Override
    public void release() {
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

    @Override
    public void registerEvent(Context context) {

    }

    @Override
    public void unRegisterEvent(Context context) {

    }

    @Override
    public void postWatchInfo(Intent intent) {
    }


    @Override
    public void updateSit() {
        // Reads the stored sedentary reminder settings and sends them to the watch. Nothing is
        // sent when no message settings are stored.
        WatchInfo.MessageInfo.Message message = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
        if (message != null) {
            SitInfo sitInfo = new SitInfo();
            sitInfo.setSitEnable(message.sitRepeat == 1);
            sitInfo.setSitPeriod(message.sitInterval);
            // Times are expected as "H:mm". A missing colon makes substring throw. The interval
            // (hours) is sent in minutes.
            int startHour = Integer.valueOf(message.sitStart.substring(0, message.sitStart.indexOf(":")));
            int startMin = Integer.valueOf(message.sitStart.substring(message.sitStart.indexOf(":") + 1));
            int endHour = Integer.valueOf(message.sitEnd.substring(0, message.sitEnd.indexOf(":")));
            int endMin = Integer.valueOf(message.sitEnd.substring(message.sitEnd.indexOf(":") + 1));

            LogUtils.e(TAG, "sit startHour=" + startHour + ",startMin=" + startMin + ",endHour=" + endHour + ",endMin=" + endMin);
            sitInfo.setSitStartHour(startHour);
            sitInfo.setSitStartMin(startMin);
            sitInfo.setSitEndHour(endHour);
            sitInfo.setSitEndMin(endMin);
            // Only the first argument differs between the branches: 1 when sitRepeat is 1,
            // otherwise 0. The window and interval are sent in both cases, so turning the reminder
            // off still updates them on the watch.
            if (message.sitRepeat == 1) {
                mWriteCommand.sendSedentaryRemindCommand(1, message.sitInterval * 60, startHour, startMin, endHour, endMin, true);
            } else {
                mWriteCommand.sendSedentaryRemindCommand(0, message.sitInterval * 60, startHour, startMin, endHour, endMin, true);
            }
        }

    }

    @Override
    public void updateDrink() {
        // Sends the stored drink reminder in the same form as updateSit. Times must have an "H:mm"
        // form: "8:30" gives hour 8 and minute 30, and a value without a colon throws from
        // substring.
        WatchInfo.MessageInfo.Message message = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
        if (message != null) {
            int startHour = Integer.valueOf(message.drinkStart.substring(0, message.drinkStart.indexOf(":")));
            int startMin = Integer.valueOf(message.drinkStart.substring(message.drinkStart.indexOf(":") + 1));
            int endHour = Integer.valueOf(message.drinkEnd.substring(0, message.drinkEnd.indexOf(":")));
            int endMin = Integer.valueOf(message.drinkEnd.substring(message.drinkEnd.indexOf(":") + 1));
            int drinkInterval = message.drinkInterval;
            Log.e("wsfdrink", "drink startHour=" + startHour + ",startMin=" + startMin + ",endHour=" + endHour + ",endMin=" + endMin + "----" + drinkInterval);
            if (message.drinkRepeat == 1) {
                // The stored interval is multiplied by 60 before sending, so a stored 2 goes out
                // as 120. The first argument is 1 only when drinkRepeat is 1.
                mWriteCommand.sendDrinkWaterRemindCommand(1, drinkInterval * 60, startHour, startMin, endHour, endMin, true);
            } else {
                mWriteCommand.sendDrinkWaterRemindCommand(0, drinkInterval * 60, startHour, startMin, endHour, endMin, true);
            }
        }
    }

    @Override
    public void setAlarmInfo(int index, int hour, int minute, int week, boolean isOpen) {
        // Nothing is sent unless at least three alarms are stored. initAlarm, run after each
        // connection, makes sure exactly three exist.
        if (NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance()).size() < 3) {
            return;
        }
        // Only a week mask whose binary form has exactly 8 digits (values 128 to 255, bit 7 the
        // switch) is treated as repeating. Its last digit (Sunday, bit 0) fills sss[0] and its
        // digits 1 to 6 (Monday bit 6 to Saturday bit 1) sss[1..6]. Any other value sends an
        // all-zero day mask with isLoop false.
        String s = Integer.toBinaryString(week);
        byte[] bytes = s.getBytes();
        byte[] sss = new byte[]{0, 0, 0, 0, 0, 0, 0};
        boolean isLoop = false;
        if (bytes.length == 8) {
            isLoop = true;
            String a = s.substring(7, 8);
            String b = s.substring(1, 2);
            String c = s.substring(2, 3);
            String d = s.substring(3, 4);
            String e = s.substring(4, 5);
            String f = s.substring(5, 6);
            String g = s.substring(6, 7);
            int[] weeks = new int[]{Integer.valueOf(a), Integer.valueOf(b), Integer.valueOf(c), Integer.valueOf(d), Integer.valueOf(e), Integer.valueOf(f), Integer.valueOf(g)};
            for (int i = 0; i < 7; i++) {
                sss[i] = (byte) weeks[i];
            }
        }
        Log.e("UTEAlarmIdAA", s + "");
        Log.e("UTEAlarmIdAA", isLoop + "");
        // Packs the seven day flags so that sss[i] carries weight 2^i. For example 193 is
        // "11000001" (Monday and Sunday), which gives flags {1,1,0,0,0,0,0} and a mask of 3.
        int weeksT = bytes2HexInt(sss);
        Log.e("UTEAlarmIdAASS", weeksT + "-" + index + "hour：" + hour + "minute：" + minute);
        // Index, packed day mask, time and loop flag come from the arguments; the last argument is
        // fixed.
        mWriteCommand.sendToSetAlarmCommand(index, (byte) weeksT, hour, minute, isLoop, 10);
    }

    /**
     * 按位权把数组转换为int
     */
    public int bytes2HexInt(byte[] byteArray) {
        int int2 = 0;
        for (int i = 0; i < byteArray.length; i++) {
            int temp1 = byteArray[i] * (int) (Math.pow(2, i));
            int2 = int2 + temp1;
        }
        return int2;
    }

    /**
     * Keeps exactly three stored alarms. Any count other than three removes every stored alarm,
     * and when the list is then empty, three alarms at hours 6, 8 and 10 are inserted. Example:
     * two stored alarms are both removed and three new ones are written; three stored alarms are
     * left untouched. If a removal leaves something behind, the size check fails and nothing is
     * inserted.
     */
    public static void initAlarm() {
        List<WatchInfo.AlarmInfo.Alarm> allAlarm = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());
        int len = allAlarm.size();
        if (len != 3) {
            for (int i = 0; i < allAlarm.size(); i++) {
                NewatchRepository.getInstance().removeAlarm(WatchApplication.getInstance(), allAlarm.get(i).alarm_id);
            }
        }
        if (NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance()).size() == 0) {
            WatchInfo.AlarmInfo alarmInfo = new WatchInfo.AlarmInfo();
            WatchInfo.AlarmInfo.Alarm alarm = alarmInfo.new Alarm();
            alarm.user_id = OkUtils.getPreUserId();
            // One Alarm object is reused for the three inserts, changing only alarm_hour between
            // them, and each insert passes true as its last argument.
            for (int i = 0; i < 3; i++) {
                switch (i) {
                    case 0:
                        alarm.alarm_hour = 6;
                        break;
                    case 1:
                        alarm.alarm_hour = 8;
                        break;
                    case 2:
                        alarm.alarm_hour = 10;
                        break;
                    default:
                        break;
                }
                int i1 = NewatchRepository.getInstance().insertOrUpdateAlarmInfo(WatchApplication.getInstance(), alarm, true);
                LogUtils.e(TAG, "闹铃设置成功:" + i1);
            }
        }

    }

    //删除设备
    @Override
    public void unbind() {
        // Disconnects first, then stops the service. Stopping runs onDestroy, which disconnects
        // again, unbinds the SDK service, unregisters both receivers and ends the background
        // threads. The intent targets this class through mContext, which is the constructor's
        // context or the service itself.
        disconnectDevice();
        Intent intent = new Intent(mContext, WS8WatchAdapter.class);
        mContext.stopService(intent);
    }


    @Override
    public void startScanActivity(Context context) {
        Intent intent = new Intent(context, ScanDeviceActivity.class);
        context.startActivity(intent);
    }

    //设置步数日标
    @Override
    public void setWatchStepTarget(int targetStep) {
        if (targetStep == 0) {
            return;
        }
        if (mWriteCommand != null) {
            mPlanStep = targetStep;


            DeviceParametersInfo mDeviceParametersInfo = new DeviceParametersInfo();
            mDeviceParametersInfo.setStepTask(targetStep);
            if (GetFunctionList.isSupportFunction_Second(mContext, 1)) {
                mWriteCommand.sendDeviceParametersInfoToBLE(mDeviceParametersInfo);
            } else {
                WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                if (user.sex == 1) {
                    identificationSex = true;
                } else {
                    identificationSex = false;
                }

                if (WatchApplication.getMessageUtils().getTemperature()) {
                    judgeCelsiusOrFahrenheit = 1;

                } else {
                    judgeCelsiusOrFahrenheit = 0;
                }
                // Height and weight are stored as strings and parsed here; a non-numeric value
                // throws NumberFormatException. These assignments refresh the static profile cache
                // from the repository.
                mHeight = Integer.valueOf(user.height);
                mWeight = Integer.valueOf(user.weight);
                mPlanStep = user.plan_step;
                mId = user.id;
                Log.e(TAG, user.height + "---" + user.weight + "m" + mHeight + "W" + mWeight + "----" + mPlanStep);
                mWriteCommand.sendStepLenAndWeightToBLE(Integer.valueOf(user.height), Integer.valueOf(user.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(), targetStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
            }
        }
    }

    @Override
    public void setNotDisturb(boolean isCheck) {
        if (mWriteCommand != null) {
            mWriteCommand.sendDisturbToBle(false, false, isCheck, 22, 0, 8, 0);
        }
    }

    @Override
    public boolean showCorrentItem() {
        return false;
    }

    @Override
    public void disConnectBle() {

    }

    @Override
    public void correntionTime(String correctingMode, String type, String calibrationTime) {

    }

    @Override
    public boolean showTemperature() {
        return false;
    }

    @Override
    public boolean showHeart() {
        return true;
    }

    @Override
    public boolean showOxygen() {
        return WatchApplication.getInstance().getType() == WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == WatchType.TYPE_S4;
    }

    @Override
    public int getPower() {
        // The battery level the watch last reported, kept by the connect handling.
        return WatchApplication.getDeviceTools().get_device_battery();
    }

    @Override
    public void disconnectDevice() {
        if (mBLEServiceOperate == null) {
            mBLEServiceOperate = BLEServiceOperate.getInstance(mContext);
            Log.e("UTESS", mBLEServiceOperate + "----");
            mBLEServiceOperate.disConnect();
        } else {
            mBLEServiceOperate.disConnect();
        }
    }

    /**
     * Connecting goes through a broadcast to this service, so ConnnectReceiver's CURRENT_STATUS
     * check stops a second connect while one is pending. The MAC and name come from DeviceTools.
     */
    private void connectDevice() {
        Intent intent = new Intent(MSG_CONNECT_RECEIVER_S8);
        intent.putExtra("device", mDeviceTools.get_ble_mac());
        intent.putExtra("deviceName", mDeviceTools.get_ble_name());
        sendBroadcast(intent);
    }

    @Override
    public void findWatch() {
        if (mWriteCommand != null) {
            mWriteCommand.findBand(2);
        }
    }

    @Override
    public void setWatchTaiwan(boolean isCheck) {
        WatchApplication.getMessageUtils().setHand(isCheck);
        if (mWriteCommand != null) {
            if (GetFunctionList.isSupportFunction_Second(mContext, 1)) {
                DeviceParametersInfo mDeviceParametersInfo = new DeviceParametersInfo();
                if (isCheck) {
                    mDeviceParametersInfo.setRaisHandbrightScreenSwitch(1);
                } else {
                    mDeviceParametersInfo.setRaisHandbrightScreenSwitch(0);
                }
                mWriteCommand.sendDeviceParametersInfoToBLE(mDeviceParametersInfo);
            } else {
                WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                if (user.sex == 1) {
                    identificationSex = true;
                } else {
                    identificationSex = false;
                }

                if (WatchApplication.getMessageUtils().getTemperature()) {
                    judgeCelsiusOrFahrenheit = 1;
                } else {
                    judgeCelsiusOrFahrenheit = 0;
                }
                mHeight = Integer.valueOf(user.height);
                mWeight = Integer.valueOf(user.weight);
                mPlanStep = user.plan_step;
                mId = user.id;
                Log.e(TAG, user.height + "---" + user.weight + "m" + mHeight + "W" + mWeight + "----" + mPlanStep);
                mWriteCommand.sendStepLenAndWeightToBLE(Integer.valueOf(user.height), Integer.valueOf(user.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(), user.plan_step, isCheck, false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
            }
        }
    }

    @Override
    public void setWatchContinuousHr(boolean isCheck) {
        WatchApplication.getDeviceTools().set_device_continuousHr(isCheck);
        LogUtils.e(TAG, "连续心率：" + isCheck);
        if (WatchApplication.getInstance().getType() == WatchType.TYPE_S8) {
            if (mWriteCommand != null) {
                mWriteCommand.open24HourRate(isCheck);
            }
        } else if (WatchApplication.getInstance().getType() == WatchType.TYPE_S4) {
            if (mWriteCommand != null) {
                mWriteCommand.open24HourRate(isCheck);
            }
        } else {
            mWriteCommand.sendKeySetTimingTestRate(isCheck, 1);
        }
    }

    @Override
    public void setWatchTimeFormat(boolean isCheck) {
        openClose = false;
        WatchApplication.getMessageUtils().set24(isCheck);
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
    public void setMi(boolean isCheck) {
        openClose = false;
        WatchApplication.getMessageUtils().setMi(isCheck);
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

    @Override
    public void setTemperature(boolean isCheck) {
        Log.e("UTEQWECC", "切换温度了");
        openClose = false;
        WatchApplication.getMessageUtils().setTemperature(isCheck);
        if (mWriteCommand != null) {
            if (isCheck) {
                mWriteCommand.sendStepLenAndWeightToBLE(mHeight, mWeight, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, 1, true);
            } else {
                mWriteCommand.sendStepLenAndWeightToBLE(mHeight, mWeight, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, 0, true);
            }
        }
    }

    @Override
    public void setHeight(int height) {
        if (height != 0) {
            if (mWriteCommand != null) {
                mHeight = height;
                mWriteCommand.sendStepLenAndWeightToBLE(height, mWeight, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
                openClose = false;
            }
        }
        Log.e(TAG, "height:" + height + "----" + mHeight + "Weight:" + mWeight + "----" + mPlanStep);
    }

    @Override
    public void setWeight(int weight) {
        if (weight != 0) {
            if (mWriteCommand != null) {
                mWeight = weight;
                mWriteCommand.sendStepLenAndWeightToBLE(mHeight, weight, WatchApplication.getMessageUtils().isS2TaiWanTime(), mPlanStep, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
                openClose = false;
            }
        }
        Log.e(TAG, "weight:" + weight + "----" + mWeight + "height:" + mHeight + "----" + mPlanStep);
    }

    @Override
    public void setNotWarning(boolean isCheck) {
        WatchApplication.getMessageUtils().setWarning(isCheck);
    }

    @Override
    public void setNotTemperatureTimeDur(boolean isCheck) {
        WatchApplication.getMessageUtils().setTemperatureTimeDur(isCheck);
    }

    @Override
    public void setNotTemperatureTest(boolean isCheck) {
        WatchApplication.getMessageUtils().setTemperatureTest(isCheck);
    }

    @Override
    public void sendMessage(String message, int msgTypeCode) {
        Log.e("WUTESendMessage", msgTypeCode + "");
        if (mWriteCommand != null) {
            switch (msgTypeCode) {
                case 1:
                    Log.e("WUTESendMessage", "走到了电话");
                    mWriteCommand.sendTextToBle(message, 0);
                    break;
                case 2:
                    mWriteCommand.sendTextToBle(message, 1);
                    break;
                case 3:
                    Log.e("WUTESendMessage", "走到了wx");
                    mWriteCommand.sendTextToBle(message, 2);
                    break;
                case 4:
                    mWriteCommand.sendTextToBle(message, 3);
                    mWriteCommand.sendSmsCommand(10);
                    break;
                case 5:
                    mWriteCommand.sendTextToBle(message, 8);
                    break;
                case 6:
                    mWriteCommand.sendTextToBle(message, 7);

                    break;
                case 7:
                    mWriteCommand.sendTextToBle(message, 5);

                    break;
                case 8:
                    mWriteCommand.sendTextToBle(message, 12);

                    break;
                case 9:
                    mWriteCommand.sendTextToBle(message, 6);

                    break;
                case 10:
                    mWriteCommand.sendTextToBle(message, 14);
                    break;
                case 11:
                    mWriteCommand.sendTextToBle(message, 11);
                    break;
                case 12:
                    mWriteCommand.sendTextToBle(message, 10);

                    break;
                case 13:
                    mWriteCommand.sendTextToBle(message, 13);
                    break;
                case 14:
                    mWriteCommand.sendTextToBle(message, 15);

                    break;
                case 15:
                    mWriteCommand.sendTextToBle(message, 16);
                    break;
                case 16:
                    mWriteCommand.sendTextToBle(message, 17);
                    break;
                case 18:
                    mWriteCommand.sendTextToBle(message, 19);

                    break;
                case 19:
                    mWriteCommand.sendTextToBle(message, 20);

                    break;
                case 20:
                    mWriteCommand.sendTextToBle(message, 21);

                    break;
                case 21:
                    mWriteCommand.sendTextToBle(message, 22);
                    break;
                case 22:
                    mWriteCommand.sendTextToBle(message, 23);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public AlarmBean getAlarmBean(int alarmtype, String time) {
        return null;
    }

    @Override
    public void getAlarmInfo() {

    }

    @Override
    public void sendShowPhoto() {
        if (mWriteCommand != null) {
            mWriteCommand.openShakeMode();
        }
    }

    @Override
    public void sendClosePhoto() {
        if (mWriteCommand != null) {
            mWriteCommand.closeShakeMode();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Log.e(TAG, "onCreate111");
        mBLEServiceOperate = BLEServiceOperate.getInstance(mContext);
        Log.d("UTEAdapter", "setServiceStatusCallback前 mBLEServiceOperate =" + mBLEServiceOperate);
        mBLEServiceOperate.setServiceStatusCallback(this);
        Log.d("UTEAdapter", "setServiceStatusCallback后 mBLEServiceOperate =" + mBLEServiceOperate);
        mBluetoothLeService = mBLEServiceOperate.getBleService();

        if (mBluetoothLeService != null) {
            mBluetoothLeService.setICallback(this);
            mBluetoothLeService.setRateCalibrationListener(this);
            mBluetoothLeService.setTurnWristCalibrationListener(this);
            mBluetoothLeService.setOxygenListener(this);
            mBluetoothLeService.setOnlineDialListener(this);
        }
        sp = mContext.getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        editor = sp.edit();
        mySQLOperate = UTESQLOperate.getInstance(mContext);

        mRegisterReceiver();
        mWriteCommand = WriteCommandToBLE.getInstance(mContext);
        mDataProcessing = DataProcessing.getInstance(mContext);
        mWatchRepo = NewatchRepository.getInstance();

        // Real-time heart rate and 24-hour heart-rate summaries reach this service through these
        // two listeners.
        mDataProcessing.setOnRateListener(mOnRateListener);
        mDataProcessing.setOnRateOf24HourListenerRate(mOnRateOf24HourListener);
        LogUtils.setLogEnable(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);
        boolean bleConnectStatus = SPUtil.getInstance(mContext).getBleConnectStatus();
        Log.e(TAG, bleConnectStatus + "--");
        mContext = this;
        Log.e("contUTE", "identification：");
        if (!mBAreadyRunning) {
            mBAreadyRunning = true;
            updateWatchStatusReicever();
            mDeviceTools = WatchApplication.getDeviceTools();
            // The sync period is reloaded from the stored upload setting and read by the loop in
            // seconds.
            CTRL_TIME_SYNC = mDeviceTools.get_upload_data();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Counts 10 ms ticks until CTRL_TIME * 100 have passed, checks once, then
                    // resets the count for the next period.
                    int mCount = 0;
                    while (mBRunning) {
                        if (mCount < (CTRL_TIME * 100)) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mCount++;
                            continue;
                        }

                        LogUtils.e(TAG, "任务开始");
                        LogUtils.e(TAG, "任务开始mBConnected=" + mBConnected);
                        LogUtils.e(TAG, "任务开始WatchApplication.getInstance().getType()=" + WatchApplication.getInstance().getType());
                        // && binds tighter than ||, so each clause reads "not connected and of
                        // this type". Only S8, WD006 and S4 watches are reconnected by this loop,
                        // and only when a MAC is stored.
                        if (!mBConnected && WatchApplication.getInstance().getType() == WatchType.TYPE_S8 || (!mBConnected && WatchApplication.getInstance().getType() == WatchType.TYPE_WD006) || (!mBConnected && WatchApplication.getInstance().getType() == WatchType.TYPE_S4)) {
                            LogUtils.e(TAG, "任务开始mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                            if (mDeviceTools.get_ble_mac() != null && mDeviceTools.get_ble_mac().length() > 0) {
                                LogUtils.e(TAG, "mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                                if (isBlueToothIsEnable()) {
                                    if (mBLEServiceOperate != null) {
                                        LogUtils.e(TAG, mBLEServiceOperate + "");
                                        // When a link already exists and Bluetooth has stayed on,
                                        // the flag is only set, with no new connect. This is what
                                        // turns on syncing after a binding confirmation (state
                                        // 143), which leaves mBConnected false and mIsConnectd
                                        // true.
                                        if (!mIsConnectd) {
                                            connectDevice();
                                            LogUtils.e(TAG, "手表未连接，需要重连");
                                        } else {
                                            if (!isBleChanged) {
                                                mBConnected = true;
                                                LogUtils.e(TAG, "手表已连接，无需重连");
                                            } else {
                                                connectDevice();
                                                LogUtils.e(TAG, "手表未连接，需要重连2");
                                            }
                                        }
                                    }
                                } else {
                                    // With Bluetooth off, isBleChanged forces a fresh connect once
                                    // Bluetooth is back even if mIsConnectd is still true. A
                                    // disconnected status is broadcast on every check, about every
                                    // five seconds, while it stays off.
                                    isBleChanged = true;
                                    Intent intent = new Intent("msg_update_watch_status");
                                    intent.putExtra("success", false);
                                    notifyStatus(false);
                                    sendBroadcast(intent);
                                }
                            }
                        }
                        // Clearing mBConnected whenever Bluetooth is off keeps the sync loop from
                        // calling syncTime without a link.
                        if (!isBlueToothIsEnable()) {
                            mBConnected = false;
                        }
                        // 重新计时，等待下一个周期
                        mCount = 0;
                    }
                }
            }).start();
            //同步数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits CTRL_TIME_SYNC * 100 ticks of 10 ms, then runs syncTime only while
                    // connected. The limit is re-read on every tick, so setCtrlTimeSync affects
                    // the current wait.
                    int mCount = 0;
                    while (mBRunning) {
                        if (mCount < (CTRL_TIME_SYNC * 100)) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mCount++;
                            continue;
                        }
                        Log.e(TAG, "获取数据时间..." + DateUtils.getHeartAllDate(System.currentTimeMillis()));
                        if (mBConnected && mBLEServiceOperate != null) {
                            syncTime();
                        }
                        // 重新计时，等待下一个周期
                        mCount = 0;
                    }
                }
            }).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onlineDialStatus(int i) {
        if (OnlineDialUtil.getInstance().getDialStatus() == OnlineDialUtil.DialStatus.CustomDial) {//自定义表盘下载状态
            OnlineDialUtil.LogI("CustomonlineDialStatus  status =" + i);
            mHandler.sendEmptyMessage(i);
        }
    }

    @Override
    public void onControlDialCallback(boolean b, int i, int i1) {
        Log.e("UTEBIAOPAN", b + "");
    }

    @Override
    public void onQueryDialModeCallback(boolean b, int i, int i1, int i2) {

    }

    @Override
    public void OnResultSportsModes(boolean b, int i1, int i2, int i3, SportsModesInfo sportsModesInfo) {
        initMoreSports();
    }

    public enum SportModes {
        MULTIPLE_SPORTS_MODES_RUNNING, MULTIPLE_SPORTS_MODES_WALKING,//跑步，走路
        MULTIPLE_SPORTS_MODES_CLIMBING, MULTIPLE_SPORTS_MODES_RIDING,//爬山，骑行
        MULTIPLE_SPORTS_MODES_TABLE_TENNIS, MULTIPLE_SPORTS_MODES_BASKETBALL,//乓乓球，篮球
        MULTIPLE_SPORTS_MODES_BADMINTON, MULTIPLE_SPORTS_MODES_FOOTBALL,//羽毛球，足球
        MULTIPLE_SPORTS_MODES_SWIMMING, MULTIPLE_SPORTS_MODES_JUMP_ROPE,//游泳，跳绳
        MULTIPLE_SPORTS_MODES_TENNIS, MULTIPLE_SPORTS_MODES_RUGBY,//网球，橄榄球
        MULTIPLE_SPORTS_MODES_BASEBALL, MULTIPLE_SPORTS_MODES_VOLLEYBALL,//棒球，排球
        MULTIPLE_SPORTS_MODES_CRICKET, MULTIPLE_SPORTS_MODES_HOCKEY,//板球，曲棍球
        MULTIPLE_SPORTS_MODES_DANCE, MULTIPLE_SPORTS_MODES_SPINNING,//跳舞，骑行
        MULTIPLE_SPORTS_MODES_YOGA, MULTIPLE_SPORTS_MODES_SIT_UP,//瑜伽，仰卧起坐
        MULTIPLE_SPORTS_MODES_TREADMILL, MULTIPLE_SPORTS_MODES_GYMNASTICS,//跑步机，体操
        MULTIPLE_SPORTS_MODES_BOATING, MULTIPLE_SPORTS_MODES_JUMPING_JACK//划船机，开合跳
    }

    /**
     * UI type of the last handled session. The switch below has no assignment in its default
     * branch, so a mode outside the listed cases keeps the previous session's value, or 0 before
     * any session.
     */
    private int sprotModes;

    /**
     * Publishes sport sessions from the SDK table that were not already published. Each new
     * session is added to the batch and to allList. The batch is handed to WatchApplication and
     * broadcast whenever the table is not empty, even if every session was a duplicate and the
     * batch is empty. For sessions dated today with steps, sportStep, sportCalories and
     * sportDistance are overwritten, not summed, so the last such session in query order wins.
     */
    private void initMoreSports() {
        List<SportsModesInfo> sportsModesInfo = mySQLOperate.querySportsModes();
        if (sportsModesInfo.size() > 0) {
            List<WatchSportBean> sportBeans = new ArrayList<>();
            for (SportsModesInfo sportsMode : sportsModesInfo) {
                boolean isExits = false;
                for (int i = 0; i < allList.size(); i++) {
                    // The duplicate key is the start time formatted as "yyyy-MM-dd HH:mm:ss", the
                    // same string stored with setOffMotionDate below, so the comparison matches
                    // like with like.
                    String s = DateFormat.format("yyyy-MM-dd HH:mm:ss", DateUtils.getStringToMoreSportTime(sportsMode.getStartDateTime())).toString();
                    if (allList.get(i).getOffMotionDate().equals(s)) {
                        isExits = true;
                        break;
                    } else {
                        isExits = false;
                    }
                }
                if (!isExits) {
                    WatchSportBean motionLog = new WatchSportBean();
                    motionLog.setOffMotionCalorie((int) sportsMode.getBleSportsCalories());
                    Log.e("UTEKALULI", sportCalories + " - ");
                    if (sportsMode.getCalendar().equals(CalendarUtils.getCalendar(0))) {
                        if (sportsMode.getBleStepCount() != 0) {
                            sportStep = sportsMode.getBleStepCount();
                            sportCalories = (int) sportsMode.getBleSportsCalories();
                            sportDistance = sportsMode.getBleSportsDistance();
                            Log.e("UTEKALULI", sportCalories + "-");
                            Log.e("UTESTEP", sportStep + "--");
                        }
                    }
                    motionLog.setOffMotionDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", DateUtils.getStringToMoreSportTime(sportsMode.getStartDateTime())).toString());
                    motionLog.setOffMotionDiscance((int) sportsMode.getBleSportsDistance());
                    Log.e("W8S4WSF", sportsMode.getStartDateTime() + "--------" + sportsMode.getEndDateTime());
                    motionLog.setOffMotionDuration(StringUtils.subMoreSportsTime(sportsMode.getStartDateTime(), sportsMode.getEndDateTime()));
                    motionLog.setOffMotionHeart(sportsMode.getBleAverageRate());
                    motionLog.setOffMotionStep(sportsMode.getBleStepCount());
                    // UI type 2 for modes 1, 8, 9 and 21, and type 1 for the other listed modes
                    // from 2 to 25.
                    switch (sportsMode.getCurrentSportsModes()) {
                        case 9:
                        case 1://跑步
                        case 21:
                        case 8:
                            sprotModes = 2;
                            break;
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 5:
                        case 3:
                        case 2:
                        case 6:
                        case 7:
                        case 14:
                        case 19:
                        case 15:
                        case 16:
                        case 17:
                        case 20:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 18:
                        case 4:
                            sprotModes = 1;
                            break;
                        default:
                            break;
                    }
                    motionLog.setOffMotionUiType(sprotModes);

                    //转换W2PRO数据自己的列表
                    int mOffMotionType = 8;
                    // Maps watch modes 1 to 15 onto the app's own type numbers; any other mode
                    // keeps its value. Example: mode 5 becomes 6, mode 9 becomes 1, and mode 20
                    // stays 20.
                    if (sportsMode.getCurrentSportsModes() == 1) {
                        mOffMotionType = 0;
                    } else if (sportsMode.getCurrentSportsModes() == 2) {
                        mOffMotionType = 3;
                    } else if (sportsMode.getCurrentSportsModes() == 3) {
                        mOffMotionType = 9;
                    } else if (sportsMode.getCurrentSportsModes() == 4) {
                        mOffMotionType = 8;
                    } else if (sportsMode.getCurrentSportsModes() == 5) {
                        mOffMotionType = 6;
                    } else if (sportsMode.getCurrentSportsModes() == 6) {
                        mOffMotionType = 4;
                    } else if (sportsMode.getCurrentSportsModes() == 7) {
                        mOffMotionType = 10;
                    } else if (sportsMode.getCurrentSportsModes() == 8) {
                        mOffMotionType = 2;
                    } else if (sportsMode.getCurrentSportsModes() == 9) {
                        mOffMotionType = 1;
                    } else if (sportsMode.getCurrentSportsModes() == 10) {
                        mOffMotionType = 5;
                    } else if (sportsMode.getCurrentSportsModes() == 11) {
                        mOffMotionType = 7;
                    } else if (sportsMode.getCurrentSportsModes() == 12) {
                        mOffMotionType = 13;
                    } else if (sportsMode.getCurrentSportsModes() == 13) {
                        mOffMotionType = 14;
                    } else if (sportsMode.getCurrentSportsModes() == 14) {
                        mOffMotionType = 15;
                    } else if (sportsMode.getCurrentSportsModes() == 15) {
                        mOffMotionType = 12;
                    } else {
                        mOffMotionType = sportsMode.getCurrentSportsModes();
                    }
                    motionLog.setOffMotionType(mOffMotionType);
                    sportBeans.add(motionLog);
                    allList.add(motionLog);
                }

            }
            WatchApplication.getInstance().setmListWatchSPort(sportBeans);
            WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_watch_sport"));
        } else {
            Log.i("UTEMORE", "为空");
        }
    }

    /**
     * For today and each of the six days before it, reads the 24-hour heart-rate rows and builds a
     * day bean. A day is skipped when the repository already holds it, except today, which is
     * rebuilt on every sync. Today's bean replaces WatchApplication's current heart bean and is
     * broadcast at once; each past day is added and broadcast about three seconds later.
     */
    private void initRate() throws ParseException {
        List<WatchInfo.HeartDayInfo.HeartDay> allDay = mWatchRepo.getAllHeartDay(mContext, mId);

        int[] days = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int m = 0; m < 7; m++) {
            List<Rate24HourDayInfo> rate24HourDayInfos = mySQLOperate.query24HourRateDayInfo(CalendarUtils.getCalendar(days[m]));
            if (rate24HourDayInfos != null && rate24HourDayInfos.size() > 0) {
                String rateDate = strToDateFormat(CalendarUtils.getCalendar(days[m]));
                boolean isExist = false;
                for (int i = 0; i < allDay.size(); i++) {
                    // Repository times are seconds; appending "000" turns them into milliseconds
                    // for formatting, so N seconds becomes N * 1000 ms.
                    String day = DateUtils.getYYMMDD(Long.parseLong(allDay.get(i).time + "000"));
                    // A match ends the search, and each non-match resets the flag, so the result
                    // reflects whether any stored day matches. The today test means today's stored
                    // entry never counts as existing.
                    if (day.equals(rateDate) && !day.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        Log.e("XWatchDataDateRa", allDay.get(i).time + "--------" + day + "----" + rateDate);
                        isExist = true;
                        break;
                    }
                    isExist = false;
                }
                if (!isExist) {
                    int rate = 0;
                    List<Integer> rateData = new ArrayList<>();
                    List<Integer> rateList = new ArrayList<>();
                    int dayAvg = 0;
                    // The inclusive bound makes 289 zero slots, indexes 0 to 288.
                    for (int j = 0; j <= 288; j++) {
                        rateData.add(0);
                    }
                    int count = 0;
                    for (int i = 0; i < rate24HourDayInfos.size(); i++) {
                        int time = rate24HourDayInfos.get(i).getTime();
                        // The row time divided by 5 picks the slot; a time of 125 lands in slot
                        // 25. Rows whose slot falls outside the list are dropped by the check
                        // below, but they still count toward average, max and min.
                        time = time / 5;
                        rate = rate24HourDayInfos.get(i).getRate();

                        String calendar = rate24HourDayInfos.get(i).getCalendar();
                        if (time < rateData.size()) {
                            rateData.set(time, rate);
                        }
                        rateList.add(rate);
                        if (rate != 0) {
                            count++;
                            dayAvg += rate;
                        }
                    }
                    // The average covers non-zero readings only, and max and min cover every
                    // reading. Example: readings 60, 0, 70 give average 65, max 70 and min 0. With
                    // no non-zero reading the average is 0 rather than a division by zero.
                    dayAvg = count > 0 ? dayAvg / count : 0;
                    int maxHH = 0;
                    int minHH = 0;
                    if (rateList.size() > 0) {
                        maxHH = Collections.max(rateList);
                        minHH = Collections.min(rateList);
                    }
                    WatchHeartBean heartBean = new WatchHeartBean();
                    heartBean.setWoHeartData(rateData);
                    heartBean.setWoHeartDate(rateDate);
                    heartBean.setWoHeartDayAvg(dayAvg);
                    heartBean.setWoHeartDayMax(maxHH);
                    heartBean.setWoHeartDayMin(minHH);
                    // Recent is the last row read, not the highest or newest by time.
                    heartBean.setWoHeartRecent(rate);
                    Log.e("wsf684Rate", "心率值：" + rate + "-----MAX：" + this.maxHH + "-----MIN：" + this.minHH + "----AVG" + dayAvg);
                    heartBean.setWoHeartSleepAvg(0);
                    heartBean.setWoHeartSleepMax(0);
                    heartBean.setWoHeartSleepMin(0);
                    if (heartBean.getWoHeartDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmHeartBean(heartBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart_today"));
                    } else {
                        WatchApplication.getInstance().addHeart(heartBean);
                        allListHeart.add(heartBean);
                        // Each past day posts its own delayed broadcast on the main looper, so
                        // three new past days produce three broadcasts about three seconds later.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart"));
                            }
                        }, 3000);
                    }
                }
            } else {
                Log.e("wsf684Rate", "没有数据");
            }
        }
    }

    /**
     * Same construction as initRate, but the rows come from the SDK's per-day rate detail table;
     * it runs when the hourly heart-rate sync reports completion (state 23).
     */
    private void initRateWD006() throws ParseException {
        List<WatchInfo.HeartDayInfo.HeartDay> allDay = mWatchRepo.getAllHeartDay(mContext, mId);

        int[] days = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int m = 0; m < 7; m++) {
            List<RateOneDayInfo> rate24HourDayInfos = mySQLOperate.queryRateOneDayDetailInfo(CalendarUtils.getCalendar(days[m]));
            if (rate24HourDayInfos != null && rate24HourDayInfos.size() > 0) {
                String rateDate = strToDateFormat(CalendarUtils.getCalendar(days[m]));
                boolean isExist = false;
                for (int i = 0; i < allDay.size(); i++) {
                    String day = DateUtils.getYYMMDD(Long.parseLong(allDay.get(i).time + "000"));
                    if (day.equals(rateDate) && !day.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        Log.e("XWatchDataDateRa", allDay.get(i).time + "--------" + day + "----" + rateDate);
                        isExist = true;
                        break;
                    }
                    isExist = false;
                }
                if (!isExist) {
                    int rate = 0;
                    List<Integer> rateData = new ArrayList<>();
                    List<Integer> rateList = new ArrayList<>();
                    int dayAvg = 0;
                    for (int j = 0; j <= 288; j++) {
                        rateData.add(0);
                    }
                    int count = 0;
                    for (int i = 0; i < rate24HourDayInfos.size(); i++) {
                        int time = rate24HourDayInfos.get(i).getTime();
                        time = time / 5;
                        rate = rate24HourDayInfos.get(i).getRate();
                        String calendar = rate24HourDayInfos.get(i).getCalendar();
                        if (time < rateData.size()) {
                            rateData.set(time, rate);
                        }
                        rateList.add(rate);
                        if (rate != 0) {
                            count++;
                            dayAvg += rate;
                        }
                    }
                    dayAvg = count > 0 ? dayAvg / count : 0;
                    int maxHH = 0;
                    int minHH = 0;
                    if (rateList.size() > 0) {
                        maxHH = Collections.max(rateList);
                        minHH = Collections.min(rateList);
                    }
                    WatchHeartBean heartBean = new WatchHeartBean();
                    heartBean.setWoHeartData(rateData);
                    heartBean.setWoHeartDate(rateDate);
                    heartBean.setWoHeartDayAvg(dayAvg);
                    heartBean.setWoHeartDayMax(maxHH);
                    heartBean.setWoHeartDayMin(minHH);
                    heartBean.setWoHeartRecent(rate);
                    Log.e("wsf684Rate", "心率值：" + rate + "-----MAX：" + maxHH + "-----MIN：" + minHH + "----AVG" + dayAvg);
                    Log.e("wsf684Rate", "心率值：" + rateData);
                    heartBean.setWoHeartSleepAvg(0);
                    heartBean.setWoHeartSleepMax(0);
                    heartBean.setWoHeartSleepMin(0);
                    if (heartBean.getWoHeartDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmHeartBean(heartBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart_today"));
                    } else {
                        WatchApplication.getInstance().addHeart(heartBean);
                        allListHeart.add(heartBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart"));
                            }
                        }, 3000);
                    }
                }
            } else {
                Log.e("wsf684Rate", "没有数据");
            }
        }
    }

    /**
     * Builds oxygen day beans with the same seven-day loop, existence check, 289 five-minute slots
     * and today/past routing as initRate. Average uses non-zero values only, while max and min use
     * every value.
     */
    private void initOxygen() throws ParseException {
        List<WatchInfo.OxygenDayInfo.OxygenDay> oxygenDays = mWatchRepo.getAllOxygenDay(mContext, mId);

        int[] days = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int m = 0; m < 7; m++) {
            List<OxygenInfo> oxygenInfos = mySQLOperate.queryOxygenDate(CalendarUtils.getCalendar(days[m]));
            if (oxygenInfos != null && oxygenInfos.size() > 0) {
                String rateDate = strToDateFormat(CalendarUtils.getCalendar(days[m]));
                boolean isExist = false;
                for (int i = 0; i < oxygenDays.size(); i++) {
                    String day = DateUtils.getYYMMDD(Long.parseLong(oxygenDays.get(i).time + "000"));
                    if (day.equals(rateDate) && !day.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        Log.e("XWatchDataDateTm", oxygenDays.get(i).time + "--------" + day + "----" + rateDate);
                        isExist = true;
                        break;
                    }
                    isExist = false;
                }
                if (!isExist) {
                    int rate = 0;
                    List<Integer> oxygenData = new ArrayList<>();
                    List<Integer> oxygenList = new ArrayList<>();
                    int dayAvg = 0;
                    for (int j = 0; j <= 288; j++) {
                        oxygenData.add(0);
                    }
                    int count = 0;
                    for (int i = 0; i < oxygenInfos.size(); i++) {
                        rate = oxygenInfos.get(i).getOxygenValue();
                        String startDate = oxygenInfos.get(i).getStartDate();
                        int time = oxygenInfos.get(i).getTime();
                        time = time / 5;
                        String calendar = oxygenInfos.get(i).getCalendar();
                        // Max and min use every reading of the queried day.
                        oxygenList.add(rate);
                        Log.e("S8OXY", "血氧值：" + rate + "-----日期：" + calendar + "-----开始时间：" + startDate + "----时间" + time);
                        if (time < oxygenData.size()) {
                            oxygenData.set(time, rate);
                        }
                        if (oxygenInfos.get(i).getOxygenValue() != 0) {
                            count++;
                            dayAvg += oxygenInfos.get(i).getOxygenValue();
                        }
                    }
                    dayAvg = count > 0 ? dayAvg / count : 0;
                    int maxHH = 0;
                    int minHH = 0;
                    if (oxygenList.size() > 0) {
                        maxHH = Collections.max(oxygenList);
                        minHH = Collections.min(oxygenList);
                    }
                    WatchOxygenBean oxygenBean = new WatchOxygenBean();
                    oxygenBean.setWoOxygenData(oxygenData);
                    oxygenBean.setWoOxygenDate(rateDate);
                    oxygenBean.setWoOxygenDayAvg(dayAvg);
                    oxygenBean.setWoOxygenDayMax(maxHH);
                    oxygenBean.setWoOxygenDayMin(minHH);
                    // The most recent value is the last row read for the day.
                    oxygenBean.setWoOxygenRecent(rate);
                    oxygenBean.setWoOxygenSleepAvg(0);
                    oxygenBean.setWoOxygenSleepMax(0);
                    oxygenBean.setWoOxygenSleepMin(0);
                    Log.e("S8OXY", "血氧平均：" + dayAvg + "-----MAX：" + maxHH + "-----MIN：" + minHH + "-----rateDate:" + rateDate);
                    if (oxygenBean.getWoOxygenDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmOxygenBean(oxygenBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_oxygen_today"));
                    } else {
                        WatchApplication.getInstance().addOxygen(oxygenBean);
                        allListOxygen.add(oxygenBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_oxygen"));
                            }
                        }, 3000);
                    }
                }
            } else {
                Log.e("S8OXY", String.valueOf(oxygenInfos));
            }
        }
    }

    /**
     * Builds a sleep bean for each of the last seven days that has a sleep record. The existence
     * check uses the record's own calendar, while the bean gets the requested day's date. Today
     * goes to WatchApplication's current sleep bean; past days are added and broadcast about three
     * seconds later.
     */
    private void initSleep() throws ParseException {
        List<WatchInfo.SleepDayInfo.SleepDay> sleepDays = mWatchRepo.getAllSleepDay(mContext, mId);

        int[] days = new int[]{0, -1, -2, -3, -4, -5, -6};
        for (int m = 0; m < 7; m++) {
            SleepTimeInfo sleepTimeInfo = mySQLOperate.querySleepInfo(CalendarUtils.getCalendar(days[m]));
            if (sleepTimeInfo != null) {
                String sleepDate = strToDateFormat(sleepTimeInfo.getCalendar());
                boolean isExist = false;
                for (int i = 0; i < sleepDays.size(); i++) {
                    String day = DateUtils.getYYMMDD(Long.parseLong(sleepDays.get(i).time + "000"));
                    if (day.equals(sleepDate) && !day.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        Log.e("XWatchDataDateSleep", sleepDays.get(i).time + "--------" + day + "----" + sleepDate);
                        isExist = true;
                        break;
                    }
                    isExist = false;
                }
                if (!isExist) {
                    int deepTime = sleepTimeInfo.getDeepTime();
                    int lightTime = sleepTimeInfo.getLightTime();
                    int sleepTotalTime = sleepTimeInfo.getSleepTotalTime();
                    int awakeCount = sleepTimeInfo.getAwakeCount();
                    int endTime = sleepTimeInfo.getEndTime();
                    int awakeTime = sleepTimeInfo.getAwakeTime();
                    int beginTime = sleepTimeInfo.getBeginTime();
                    List<SleepData> sleepDataList = new ArrayList<>();
                    int[] sleepStatueArray = sleepTimeInfo.getSleepStatueArray();
                    int[] durationTimeArray = sleepTimeInfo.getDurationTimeArray();
                    int[] timePointArray = sleepTimeInfo.getTimePointArray();
                    if (sleepStatueArray != null && sleepStatueArray.length != 0) {
                        int j = 0;
                        for (int i = 0; i < sleepStatueArray.length; i++) {
                            int sleepTypeValue;
                            // Watch states 0, 2 and 1 become app types 3, 4 and 2; any other state
                            // passes through unchanged.
                            int sleepStatue = sleepStatueArray[i];
                            sleepTypeValue = sleepStatue;
                            //手环的睡眠状态转换为应用的睡眠类型
                            if (sleepStatue == 0) {
                                sleepTypeValue = 3;
                            } else if (sleepStatue == 2) {
                                sleepTypeValue = 4;
                            } else if (sleepStatue == 1) {
                                sleepTypeValue = 2;
                            }
                            int durationTime = durationTimeArray[i];
                            int timePoint = timePointArray[i];
                            SleepData sleepData = new SleepData();
                            int sleepTime;
                            // The first segment starts at the record's begin time, and each later
                            // one at its time point minus its duration. Times are minutes from
                            // midnight: 1410 gives "23:30" and 90 gives "01:30". The duration and
                            // time-point arrays are read with the same index as the state array,
                            // so they must be at least as long.
                            if (i == 0) {
                                sleepTime = beginTime;
                            } else {
                                sleepTime = timePoint - durationTime;
                            }
                            sleepData.setSleep_type(sleepTypeValue + "");
                            sleepData.setStartTime(String.format(Locale.CHINA, "%02d", sleepTime / 60) + ":" + String.format(Locale.CHINA, "%02d", sleepTime % 60));
                            if (i == sleepStatueArray.length - 1) {
                                j = sleepTypeValue;
                            }
                            sleepDataList.add(i, sleepData);
                        }
                        SleepData sleepData = new SleepData();
                        sleepData.setSleep_type(j + "");
                        // A closing entry at the record's end time, typed like the last segment,
                        // so a record with n segments yields n + 1 entries. With no state array
                        // the list stays empty and no closing entry is added.
                        sleepData.setStartTime(String.format(Locale.CHINA, "%02d", endTime / 60) + ":" + String.format(Locale.CHINA, "%02d", endTime % 60));
                        sleepDataList.add(sleepStatueArray.length, sleepData);
                    }
                    String s = strToDateFormat(CalendarUtils.getCalendar(days[m]));
                    WatchSleepBean sleepBean = new WatchSleepBean();
                    sleepBean.setSleepData(sleepDataList);
                    sleepBean.setSleepDate(s);
                    sleepBean.setSleepDeepTime(deepTime);
                    sleepBean.setSleepLightTime(lightTime);
                    sleepBean.setSleepStayupTime(awakeTime);
                    sleepBean.setSleepTotalTime(sleepTotalTime);
                    sleepBean.setSleepWakingNumber(awakeCount);
                    sleepBean.setTotalTime(endTime);
                    Log.e("onDailyDataSleep", "sleepData:" + sleepDataList);
                    Log.e("onDailyDataSleep", "sleepDate:" + s);
                    Log.e("onDailyDataSleep", "deepTime:" + deepTime);
                    Log.e("onDailyDataSleep", "lightTime:" + lightTime);
                    Log.e("onDailyDataSleep", "awakeTime:" + awakeTime);
                    Log.e("onDailyDataSleep", "sleepTotalTime:" + sleepTotalTime);
                    Log.e("onDailyDataSleep", "awakeCount:" + awakeCount);
                    Log.e("onDailyDataSleep", "endTime:" + endTime);
                    Log.e("S8OXYSleep", sleepDataList.toString());
                    if (sleepBean.getSleepDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmSleepBean(sleepBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep_today"));
                    } else {
                        WatchApplication.getInstance().addSleep(sleepBean);
                        allListSleep.add(sleepBean);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep"));
                            }
                        }, 3000);
                    }
                }
            } else {
                Log.d("S8OXYSleep", "sleepTimeInfo =" + sleepTimeInfo);
            }
        }
    }

    /**
     * Builds step beans for today and the six days before it from the SDK's per-day walk and run
     * records. A past day is skipped only when the repository holds the same date with the same
     * step total, so a day whose total changed is rebuilt. Today is always rebuilt.
     */
    private void initStep() throws ParseException {
        List<WatchInfo.StepDayInfo.StepDay> allDay = mWatchRepo.getAllStepDay(mContext, mId);

        int[] days = new int[]{0, -1, -2, -3, -4, -5, -6};
        String motionDate;
        for (int m = 0; m < 7; m++) {
            StepOneDayAllInfo stepOneDayAllInfo = mySQLOperate.queryRunWalkInfo(CalendarUtils.getCalendar(days[m]));
            if (stepOneDayAllInfo != null) {
                motionDate = strToDateFormat(stepOneDayAllInfo.getCalendar());
                boolean isExist = false;
                for (int i = 0; i < allDay.size(); i++) {
                    String day = DateUtils.getYYMMDD(Long.parseLong(allDay.get(i).time + "000"));
                    if (day.equals(motionDate) && !day.equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        Log.e("XWatchDataDateStep", day.equals(motionDate) + "--------" + !day.equals(DateUtils.getYYMMDD(System.currentTimeMillis())));
                        if (allDay.get(i).step == stepOneDayAllInfo.getStep()) {
                            Log.e("XWatchDataDateStep", allDay.get(i).time + "--------" + day + "----" + motionDate);
                            isExist = true;
                            break;
                        }
                    }
                    isExist = false;
                }
                if (!isExist) {
                    int step = 0;
                    int walkSteps = 0;
                    int runSteps = 0;
                    float calories = 0.0f;
                    float walk_calories = 0.0f;
                    float run_calories = 0.0f;
                    float distance = 0.0f;
                    List<Integer> motionData = new ArrayList<>();
                    for (int j = 0; j < 24; j++) {
                        motionData.add(0);
                    }
                    List<StepOneHourInfo> stepHourArrayInfos = stepOneDayAllInfo.getStepOneHourArrayInfo();
                    step = stepOneDayAllInfo.getStep();
                    walkSteps = stepOneDayAllInfo.getWalkSteps();
                    runSteps = stepOneDayAllInfo.getRunSteps();
                    calories = stepOneDayAllInfo.getCalories();
                    walk_calories = stepOneDayAllInfo.getWalkCalories();
                    run_calories = stepOneDayAllInfo.getRunCalories();
                    distance = stepOneDayAllInfo.getDistance();

                    for (int i = 0; i < stepHourArrayInfos.size(); i++) {
                        int time = stepHourArrayInfos.get(i).getTime();
                        // Hourly times are minutes at the end of the hour: 60 maps to slot 0 and
                        // 1440 to slot 23. Only the upper bound is checked, so hourly times are
                        // expected to be at least 60.
                        time = time / 60 - 1;
                        int step1 = stepHourArrayInfos.get(i).getStep();
                        if (time < motionData.size()) {
                            motionData.set(time, step1);
                        }
                    }
                    List<StepWalkHourInfo> stepWalkHourArrayInfo = stepOneDayAllInfo.getStepWalkHourArrayInfo();
                    for (int i = 0; i < stepWalkHourArrayInfo.size(); i++) {
                        int walkSteps1 = stepWalkHourArrayInfo.get(i).getWalkSteps();
                        int time = stepWalkHourArrayInfo.get(i).getTime();
                        int walkDurationTime = stepWalkHourArrayInfo.get(i).getWalkDurationTime();
                        int endWalkTime = stepWalkHourArrayInfo.get(i).getEndWalkTime();
                        int startWalkTime = stepWalkHourArrayInfo.get(i).getStartWalkTime();
                        Log.e("wsffffffffffffwalk", time + "----------" + startWalkTime + "-----------" + endWalkTime + "---------------------" + walkSteps1 + "-----------" + walkDurationTime + "----" + stepTime);
                        stepTime += walkDurationTime;
                    }
                    List<StepRunHourInfo> stepRunHourArrayInfo = stepOneDayAllInfo.getStepRunHourArrayInfo();
                    for (int i = 0; i < stepRunHourArrayInfo.size(); i++) {
                        int runSteps1 = stepRunHourArrayInfo.get(i).getRunSteps();
                        int time = stepRunHourArrayInfo.get(i).getTime();
                        int runDurationTime = stepRunHourArrayInfo.get(i).getRunDurationTime();
                        int endRunTime = stepRunHourArrayInfo.get(i).getEndRunTime();
                        int startRunTime = stepRunHourArrayInfo.get(i).getStartRunTime();
                        stepTime += runDurationTime;
                        Log.e("wsffffffffffffrun", time + "----------" + startRunTime + "-----------" + endRunTime + "---------------------" + runSteps1 + "-----------" + runDurationTime + "----" + stepTime);
                    }
                    Log.e("wsffffffffffff", stepTime + "----");
                    String s = strToDateFormat(CalendarUtils.getCalendar(days[m]));
                    WatchMotionBean motionBean = new WatchMotionBean();
                    motionBean.setMotionData(motionData);
                    // Only today's bean adds the sport-session steps, calories and distance kept
                    // by initMoreSports; past days use the record's own totals.
                    motionBean.setMotionCalorie(days[m] == 0 ? calories + sportCalories : calories);
                    Log.e("S8OXYStep", walk_calories + "-----" + sportCalories + "---" + calories);
                    motionBean.setMotionDate(s);
                    motionBean.setMotionStep(days[m] == 0 ? step + sportStep : step);
                    motionBean.setMotionDistance(days[m] == 0 ? distance + sportDistance : distance);
                    Log.e("XWatchDataDateStep", step + "---" + sportStep + "-----" + CalendarUtils.getCalendar(days[m]));
                    if (motionBean.getMotionDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                        WatchApplication.getInstance().setmMontionBean(motionBean);
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step_today"));
                    } else {
                        WatchApplication.getInstance().addMotion(motionBean);
                        mAllListStep.add(motionBean);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step"));
                            }
                        }, 3000);
                    }
                }
            } else {
                Log.e("S8OXYStep", "没有数据");
            }
        }
    }

    /**
     * Battery and firmware-version replies from the SDK arrive as broadcasts handled by mReceiver.
     */
    private void mRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        // 获取手环的电池
        filter.addAction(GlobalVariable.READ_BATTERY_ACTION);
        // 版本号
        filter.addAction(GlobalVariable.READ_BLE_VERSION_ACTION);
        registerReceiver(mReceiver, filter);

    }

    /**
     * Stores firmware and battery replies in DeviceTools. For S8 and S4, the first six characters
     * of the version string become the type string and the text from index 7 becomes the device
     * id; WD006 uses five characters and index 6. Example: "abcdef-123" gives "abcdef" and "123".
     * insertSn later parses the id as an integer, so the part after the split must be numeric.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GlobalVariable.READ_BLE_VERSION_ACTION)) {//版本号返回
                if (WatchApplication.getInstance().getType() == WatchType.TYPE_S8) {
                    String data = intent.getStringExtra("get_ble_version");
                    String ss = data.substring(0, 6);
                    String aa = data.substring(7, data.length());
                    mDeviceTools.set_device_version(data);
                    mDeviceTools.set_device_id(aa);
                    mDeviceTools.set_device_type(4);
                    mDeviceTools.set_device_string_type(ss);
                    Log.e("wsfffswS8", "OTA" + data + "----" + ss + "-----" + aa);
                }
                if (WatchApplication.getInstance().getType() == WatchType.TYPE_S4) {
                    String data = intent.getStringExtra("get_ble_version");
                    String ss = data.substring(0, 6);
                    String aa = data.substring(7, data.length());
                    mDeviceTools.set_device_version(data);
                    mDeviceTools.set_device_id(aa);
                    mDeviceTools.set_device_type(4);
                    mDeviceTools.set_device_string_type(ss);
                    Log.e("wsfffswS4", "OTA" + data + "----" + ss + "-----" + aa);
                }
                if (WatchApplication.getInstance().getType() == WatchType.TYPE_WD006) {
                    String data = intent.getStringExtra("get_ble_version");
                    String ss = data.substring(0, 5);
                    String aa = data.substring(6, data.length());
                    mDeviceTools.set_device_version(data);
                    mDeviceTools.set_device_id(aa);
                    mDeviceTools.set_device_type(4);
                    mDeviceTools.set_device_string_type(ss);
                    Log.e("wsfffswWD006", "OTA" + data + "----" + ss + "-----" + aa);
                }
            } else if (action.equals(GlobalVariable.READ_BATTERY_ACTION)) {//电池返回
                // A reply without the battery extra stores -1.
                battery = intent.getIntExtra("get_ble_battery", -1);
                mDeviceTools.set_device_battery(battery);
            }
        }

    };

    /**
     * Registered on mContext in onStartCommand, before the reconnect thread can send its first
     * connect broadcast; unRegisterConnectReceiver undoes it in onDestroy.
     */
    public void updateWatchStatusReicever() {
        mConnectReceiver = new ConnnectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MSG_CONNECT_RECEIVER_S8);
        intentFilter.addAction(MSG_INSERT_DEVICE_RECEIVER);
        intentFilter.addAction(MSG_UNBIND);
        /*该属性当系统语言变更时系统将会发出这个广播*/
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        mContext.registerReceiver(mConnectReceiver, intentFilter);
    }

    public void unRegisterConnectReceiver() {
        if (mConnectReceiver != null) {
            mContext.unregisterReceiver(mConnectReceiver);
            mConnectReceiver = null;
        }
    }

    /**
     * Handles the self-sent connect request, the device-insert request sent after a connection,
     * and system locale changes. The connect branch records the target, broadcasts a loading
     * status and connects only when no connect is pending. A locale change resends the watch
     * language 400 ms later.
     */
    public class ConnnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case MSG_CONNECT_RECEIVER_S8:
                        String device = intent.getStringExtra("device").toUpperCase();
                        String deviceName = intent.getStringExtra("deviceName");
                        mBluetoothDevice = device;
                        mBluetoothDeviceName = deviceName;
                        Log.e(TAG, "device:" + device + "+++++++++++++++++++deviceName:" + deviceName + "服务：" + mBLEServiceOperate);
                        if (device != null && mBLEServiceOperate != null) {
                            Intent intent1 = new Intent("msg_update_watch_status");
                            intent1.putExtra("loading", true);
                            sendBroadcast(intent1);
                            if (mBluetoothDevice != null) {
                                Log.e(TAG, "CURRENT_STATUS:" + CURRENT_STATUS);
                                if (CURRENT_STATUS != CONNECTING) {
                                    Log.e(TAG, "进来了" + device);
                                    mBLEServiceOperate.connect(device);
                                    CURRENT_STATUS = CONNECTING;
                                }
                                Log.e(TAG, "mBluetoothDevice==" + mBluetoothDevice);
                            }
                            Log.e(TAG, "WS8Pro：device:" + device + "+++++++++++++++++++deviceName:" + deviceName + "device：" + mBluetoothDevice);
                            Log.e(TAG, "进入WS8Pro广播");
                            WatchApplication.getInstance().setShowLoading(true);
                        }
                        break;
                    case MSG_INSERT_DEVICE_RECEIVER:
                        insertSn();
                        break;
                    case "android.intent.action.LOCALE_CHANGED":
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(TAG, "切换语言广播已收到");
                                mWriteCommand.syncBandLanguage(0);
                            }
                        }, 400);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Saves the connected watch in the repository once, keyed by MAC. When this object holds no
     * MAC, the MAC and name saved in DeviceTools are used. The firmware id comes from the version
     * reply stored by mReceiver, and 0 is used when none has arrived. With no name, the BLE link
     * is disconnected and nothing is saved.
     */
    private void insertSn() {
        if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
            mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
            mBluetoothDeviceName = WatchApplication.getDeviceTools().get_ble_name();
        }
        if (mWatchRepo != null && mBluetoothDeviceName != null && mBluetoothDeviceName.length() > 0) {
            WatchInfo.DeviceInfo.Device device = mWatchRepo.getDeviceBySn(mContext, mBluetoothDevice);
            if (device == null) {
                String realBleName = mBluetoothDeviceName;
                if (realBleName != null && realBleName.length() > 0) {
                    // The name is cut at the first underscore only for the log line; the saved
                    // record keeps the full name.
                    if (realBleName.contains("_")) {
                        realBleName = realBleName.substring(0, realBleName.indexOf("_"));
                    }
                    LogUtils.e(TAG, "ble_name=" + realBleName);
                }
                WatchInfo.DeviceInfo deviceInfo = new WatchInfo.DeviceInfo();
                WatchInfo.DeviceInfo.Device device1 = deviceInfo.new Device();
                device1.user_id = OkUtils.getPreUserId();
                device1.sn = mBluetoothDevice;
                device1.firmwareId = WatchApplication.getDeviceTools().get_device_id().length() > 0 ? Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) : 0;
                device1.type = WatchApplication.getDeviceTools().get_device_type();
                device1.deviceName = mBluetoothDeviceName;
                device1.deviceModel = "watchS8";
                device1.firmwareVersion = WatchApplication.getDeviceTools().get_device_version();
                int i = mWatchRepo.insertOrUpdateDeviceInfo(mContext, device1, true);
                if (i != -1) {
                    LogUtils.e(TAG, "device 插入成功：" + i);
                    LogUtils.e(TAG, "device=" + device1.toString());
                } else {
                    LogUtils.e(TAG, "device 插入失败");
                }
            } else {
                LogUtils.e(TAG, "device 已存在");
            }
        } else {
            LogUtils.e(TAG, "device 无蓝牙名");
            if (mBluetoothLeService != null) {
                mBluetoothLeService.disconnect();
            }
        }
    }

    /**
     * Converts "yyyyMMdd" to "yyyy-MM-dd". Strict parsing makes an impossible month or day throw
     * ParseException instead of rolling over. Every caller passes it to the init methods, which
     * declare the exception, and the handler catches it.
     */
    public static String strToDateFormat(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date date1 = format.parse(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("wsffffaaas", "onDestory");
        mBLEServiceOperate.disConnect();
        mBLEServiceOperate.unBindService();
        unRegisterConnectReceiver();
        unregisterReceiver(mReceiver);
        mBRunning = false;
        if (mRssiThread != null) {
            mRssiThread.interrupt();
            mRssiThread = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(mListener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void resetBlue() {

    }

    @Override
    public boolean isBTEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void initWatchSN() {

    }

    @Override
    public void setSettingsSource(W3SettingsHelper settings) {

    }

    @Override
    public void blueInit() {

    }

    @Override
    public void blueRelease() {

    }

    @Override
    public void setDataSource(W3DataStoreHelper dataSource) {

    }

    @Override
    public String getMax() {
        return null;
    }

    @Override
    public void setMax(String max) {

    }

    @Override
    public void setCloseCall() {

    }

    @Override
    public void removeBleRequest() {

    }

    @Override
    public void removeFrameRequest() {

    }

    @Override
    public void syncSleep() {

    }

    @Override
    public void syncStep() {

    }

    /**
     * Same check as isBTEnable, with a log line when Bluetooth is on.
     */
    public boolean isBlueToothIsEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            Log.e(TAG, "蓝牙已打开");
            return true;
        }
        return false;
    }


    /**
     * Starts true so the first connection always goes through connectDevice. State 20 and state
     * 143 clear it, and state 19 and Bluetooth being off set it again.
     */
    private boolean isBleChanged = true;
    private Thread mRssiThread;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, which
     * is the main thread when Android creates the service. Sync-complete codes are routed here so
     * the init methods run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_REMOVE_MEDIA:
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    break;
                case DISCONNECT_MSG:
                    CURRENT_STATUS = DISCONNECTED;
                    break;
                case CONNECTED_MSG:
                    // Gives the SDK this handler for RSSI results and restarts the reader thread,
                    // which asks for RSSI once a second until interrupted. The previous thread is
                    // interrupted first, so repeated connects do not stack readers.
                    mBluetoothLeService.setRssiHandler(mHandler);
                    if (mRssiThread != null) {
                        mRssiThread.interrupt();
                    }
                    mRssiThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (!Thread.interrupted()) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                if (mBluetoothLeService != null) {
                                    mBluetoothLeService.readRssi();
                                }
                            }
                        }
                    });
                    mRssiThread.start();
                    break;
                case BIND_CONNECT_SEND_ACCOUNT_ID_MSG:  /*绑定连接后发送用户ID给蓝牙*/
                    // For local user 1, the account id is the UUID's second four-hex-digit group
                    // parsed in base 16, giving 0 to 65535. Example: a UUID string starting
                    // "1234abcd-00ff-" gives "00ff", which is 255. The value is stored and reused
                    // on later binds; a stored 0 means none has been made yet. Other users send
                    // their own id.
                    if (mId == 1) {

                        if (WatchApplication.getMessageUtils().isWS2ProBind() == 0) {
                            String deviceUuids = DeviceUuidFactory.getInstance(getApplicationContext()).getDeviceUuid().toString();
                            String substring1 = deviceUuids.substring(0, 8);
                            String substring2 = deviceUuids.substring(9, 13);
                            String substring3 = deviceUuids.substring(14, 18);
                            String substring4 = deviceUuids.substring(19, 23);
                            String substring5 = deviceUuids.substring(24);
                            String sss = substring2.toString();
                            int bindUUid = Integer.parseInt(sss.substring(0, sss.length()), 16);
                            Log.e("UTEContext", deviceUuids);
                            mWriteCommand.sendAccountId(bindUUid);
                            WatchApplication.getMessageUtils().setWS2ProBind(bindUUid);
                        } else {
                            mWriteCommand.sendAccountId(WatchApplication.getMessageUtils().isWS2ProBind());
                        }
                    } else {
                        mWriteCommand.sendAccountId(mId);
                    }
                    Log.e(TAG, "进入发送用户ID" + mId);
                    break;
                // Sync-complete messages each rebuild one kind of data on this handler's thread;
                // ParseException from date conversion is only printed.
                case RATE_OF_HOUR_SYNC_FINISH_MSG: //心率写数据完成
                    try {
                        initRateWD006();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case RATE_OF_24_HOUR_SYNC_FINISH_MSG: /*同步24小时历史心率数据完成*/
                    mySQLOperate.query24HourRateAllInfo();
                    try {
                        initRate();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case SYNC_STEP_OK_MSG:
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
                case SYNC_OXYGEN_OK_MSG:
                    try {
                        initOxygen();
                        WatchApplication.getMessageUtils().setSynchrodata(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case SYNC_MORESPORT_OK_MSG:
                    initMoreSports();
                    Log.e("UTEMORE", "运动同步完成");
                    mSelect = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts a message with only a code, like sendEmptyMessage.
     */
    void sendMsg(int MSG) {
        Message msg = new Message();
        msg.what = MSG;
        mHandler.sendMessage(msg);
    }


    @Override
    public void OnServiceStatuslt(int serviceStatus) {
        switch (serviceStatus) {
            case 39:/*后台服务已经被连接*/
                Log.d(TAG, "OnServiceStatuslt mBluetoothLeService11 =" + mBluetoothLeService);
                if (mBluetoothLeService == null) {
                    mBluetoothLeService = mBLEServiceOperate.getBleService();
                    mBluetoothLeService.setICallback(this);
                    Log.d(TAG, "OnServiceStatuslt mBluetoothLeService22 =" + mBluetoothLeService);
                }
                break;
        }
    }

    private LocationManager locationManager;
    private String locationProvider;

    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private int battery;
    private WatchRepository mWatchRepo;
    private int maxHH;
    private int minHH;
    /**
     * Gates the sync loop. It becomes true on state 20, or on the reconnect loop's next check
     * after a binding confirmation, and false on state 19 or whenever Bluetooth is off.
     */
    private boolean mBConnected = false;

    /**
     * Real-time heart rate is stored for the UI; the status argument is ignored.
     */
    private RateChangeListener mOnRateListener = new RateChangeListener() {
        @Override
        public void onRateChange(int rate, int status) {
            WatchApplication.getMessageUtils().setRealTimeHeart(rate);
        }
    };

    private RateOf24HourRealTimeListener mOnRateOf24HourListener = new RateOf24HourRealTimeListener() {
        @Override
        public void onRateOf24HourChange(int maxHeartRateValue, int minHeartRateValue, int averageHeartRateValue, boolean isRealTimeValue) {
            maxHH = maxHeartRateValue;
            minHH = minHeartRateValue;
            Log.i(TAG, "监听24小时心率 maxHeartRateValue =" + maxHeartRateValue + ",minHeartRateValue=" + minHeartRateValue + ",averageHeartRateValue=" + averageHeartRateValue);
        }
    };

    @Override
    public void OnResult(boolean isComplete, int stateCode) {
        Intent intent = new Intent("msg_update_watch_status");
        switch (stateCode) {
            case 1:
            case 4:
            case 81:
            case 123:
                break;
            // The completion is posted to mHandler so initStep runs on the handler's thread rather
            // than the SDK's callback thread.
            case 2:
                Log.e("UTEAlarmIdAA", "步数同步完成");
                mHandler.sendEmptyMessage(SYNC_STEP_OK_MSG);
                WatchApplication.getMessageUtils().setSynchrodata(1);
                return;
            case 5:
                Log.e("UTEAlarmIdAA", "睡眠同步完成");
                mHandler.sendEmptyMessage(SYNC_SLEEP_OK_MSG);
                WatchApplication.getMessageUtils().setSynchrodata(1);
                return;
            case 6:
                Log.e("wsfff", "时间同步完成");
                return;
            case 7:
                Log.e(TAG, "版本号同步完成");
                return;
            case 8:
                Log.e(TAG, "身高体重同步完成" + openClose);
                return;
            case 10:
                Log.e(TAG, "电量同步完成");
                WatchApplication.getMessageUtils().setSynchrodata(1);
                return;
            // Disconnected: every connection flag is reset, and isBleChanged makes the reconnect
            // loop connect again on its next check while Bluetooth is on and a MAC is stored.
            case 19:
                Log.e("UTECOUNTS8", "ICallbackStatus.DISCONNECT_STATUS" + "-----" + SPUtil.getInstance(mContext).getBleConnectStatus());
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
                return;
            // Connected: flags are set immediately, the persisted binding and UI updates run 100
            // ms later on mHandler, and a separate thread sends the setup commands one second
            // apart.
            case 20:         /*蓝牙已连接*/
                Log.e("UTECOUNTS8", "ICallbackStatus.CONNECTED_STATUS");
                CURRENT_STATUS = CONNECTED;
                mBConnected = true;
                mIsConnectd = true;
                isBleChanged = false;
                openClose = true;
                sendMsg(CONNECTED_MSG);
                // The delayed block saves the MAC and name, marks the app bound and initialised,
                // broadcasts success, and makes sure three alarms exist. It then asks
                // ConnnectReceiver, through the insert-device broadcast, to record the watch in
                // the repository.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        initAlarm();
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_device"));
                        WatchApplication.getMessageUtils().setunBind(false);
                    }
                }, 100);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("wsf684", "连接成功同步数据");
                            mWriteCommand.sendEndCallToBle(true);
                            Thread.sleep(1000);
                            mWriteCommand.syncBLETime();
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
                            // The stored user supplies the profile sent below and refreshes the
                            // static cache used by later setHeight, setWeight and setTemperature
                            // calls. Height and weight must parse as integers.
                            WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                            if (user.sex == 1) {
                                identificationSex = true;
                            } else {
                                identificationSex = false;
                            }

                            if (WatchApplication.getMessageUtils().getTemperature()) {
                                judgeCelsiusOrFahrenheit = 1;

                            } else {
                                judgeCelsiusOrFahrenheit = 0;

                            }
                            mHeight = Integer.valueOf(user.height);
                            mWeight = Integer.valueOf(user.weight);
                            mPlanStep = user.plan_step;
                            mId = user.id;
                            Log.e("UTECOUNT", user.height + "---" + user.weight + "m" + mHeight + "W" + mWeight + "----" + mPlanStep);
                            mWriteCommand.sendStepLenAndWeightToBLE(Integer.valueOf(user.height), Integer.valueOf(user.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(), user.plan_step, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);
                            Thread.sleep(1000);
                            // Reminders are sent after the profile. syncTime then starts the data
                            // sync unless one is already running.
                            updateDrink();
                            updateSit();
                            syncTime();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 21:
                Log.e("wsfphotototot", "摇一摇拍照0");
                sendBroadcast(new Intent("msg_take_photo_auto"));
                return;
            // Hourly heart-rate completion rebuilds heart data from the per-day detail table.
            // WD006 watches of users other than 1 then fetch location to push weather.
            case 23:
                Log.e("wsfWeather", "心率同步完成");
                mHandler.sendEmptyMessage(RATE_OF_HOUR_SYNC_FINISH_MSG);
                WatchApplication.getMessageUtils().setSynchrodata(1);
                if (WatchApplication.getInstance().getType() == WatchType.TYPE_WD006 && mId != 1)
                    getLocation();
                return;
            case 27:
                Log.e(TAG, "设置公制单位成功");
                return;
            case 28:
                Log.e(TAG, "设置英制单位成功");
                return;
            case 29:
                Log.e("UTEAlarmIdAA", "设置第1个闹钟OK");
                return;
            case 30:
                Log.e("UTEAlarmIdAA", "设置第2个闹钟OK");
                return;
            case 31:
                Log.e("UTEAlarmIdAA", "设置第3个闹钟OK");
                return;
            case 36:
                mWriteCommand.sendQQWeChatVibrationCommand(2);
                return;
            case 37:
                mWriteCommand.sendIncallCommand(10);
                return;
            case 51:
                Log.e("UTEWEATHER", "七天天气同步完成");
                return;
            // Each press toggles: with isMusicActive false the watch is told 1, then the flag
            // flips, so the next press sends 2. The phone's player gets control 7 on every press.
            case 52:
                Log.e("UTEMUSIC", "音乐播放开始/停止");
                int musicStatus = 126;
                if (isMusicActive) {
                    musicStatus = 127;
                }
                Log.e("UTEMUSIC", musicStatus + "---");
                if (musicStatus == 126) {
                    mWriteCommand.controlBandMusic(1);
                } else {
                    mWriteCommand.controlBandMusic(2);
                }
                isMusicActive = !isMusicActive;
                MusicControl.getInstance(mContext).musicControl(7);
                return;
            case 53:
                Log.e("UTEMUSIC", "音乐播放下一首");
                MusicControl.getInstance(mContext).musicControl(8);
                return;
            case 54:
                Log.e("UTEMUSIC", "音乐播放上一首");
                MusicControl.getInstance(mContext).musicControl(9);
                return;
            case 57:
                Log.e("wsfphotototot", "摇一摇拍照5");
                return;
            case 58:
                Log.e("wsfphotototot", "摇一摇拍照4");
                return;
            // The watch's button ends the current call. If state 188 silenced the ringer, the
            // saved mode is restored and the flag cleared so it is restored only once.
            case 59:
                Log.e(TAG, "按下了按钮");
                EndCallUtil endCallUtil = new EndCallUtil(mContext);
                endCallUtil.endCall();
                if (setSound) {
                    audioManager.setRingerMode(ringerMode);
                    setSound = false;
                }
                return;
            case 60:
                Log.e("wsfphotototot", "摇一摇拍照1");
                return;
            // Find-phone requests start the ringtone at most once per ten seconds; mAlarmBegin
            // holds the last start. The ringtone is stopped by MSG_REMOVE_MEDIA ten seconds later,
            // or sooner by state 184.
            case 62:
                try {
                    if (System.currentTimeMillis() - mAlarmBegin > 1000 * 10) {
                        mAlarmBegin = System.currentTimeMillis();
                        startAlarm();
                        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

                        vibrator.vibrate(1000 * 10);
                        vibrator.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 78:
                Log.e(TAG, "语言同步完成");
                return;
            case 79:
                Log.e("UTECOUNT122332", "开始");
                return;
            case 80:
                Log.e("UTECOUNT122332", "停止");
                return;
            // 24-hour heart-rate completion reloads the SDK's 24-hour table, then rebuilds heart
            // beans through initRate on the handler.
            case 82:
                Log.e("UTEAlarmIdAA", "24心率同步完成");
                mHandler.sendEmptyMessage(RATE_OF_24_HOUR_SYNC_FINISH_MSG);
                WatchApplication.getMessageUtils().setSynchrodata(1);
                if (WatchApplication.getInstance().getType() == WatchType.TYPE_WD006 && mId != 1) {
                    getLocation();
                }
                return;
            // These codes make the service request the matching data sync at once.
            case 92:
                mWriteCommand.syncAllStepData();
                return;
            case 93:
                mWriteCommand.syncAllSleepData();
                return;
            case 95:
                mWriteCommand.syncRateData();
                return;
            case 96:
                mWriteCommand.syncOxygenData();
                return;
            case 100:
                mWriteCommand.syncMultipleSportsModes((Integer.parseInt(CalendarUtils.getCalendar()) - 7) + "0000");
                return;
            // Oxygen completion rebuilds oxygen beans and marks sync done. Location and weather
            // follow for any user other than 1, whatever the watch type.
            case 124:
                Log.e("UTEOX", "血氧同步完成");
                mHandler.sendEmptyMessage(SYNC_OXYGEN_OK_MSG);
                WatchApplication.getMessageUtils().setSynchrodata(1);
                if (mId != 1)
                    getLocation();
                return;
            // The user id is read from the repository on every account-id request. User 1 sees the
            // bind page only while the bind-page flag is set. Other users see it when the id
            // differs from the last stored one, which is then saved so the page opens once per
            // user. The account id is then sent through the handler.
            case 141:
                LogUtils.d("UTECOUNTS8", "发送用户ID");
                WatchInfo.UserInfo.User user1 = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                mId = user1.id;
                if (mId == 1) {
                    if (WatchApplication.getMessageUtils().isBindPage()) {
                        Intent intent2 = new Intent(mContext, BindMatchesActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent2);
                    }
                } else {
                    if (WatchApplication.getMessageUtils().isWS2ProUserId() != mId) {
                        WatchApplication.getMessageUtils().setBindPage(true);
                        WatchApplication.getMessageUtils().setWS2ProUserId(mId);
                        Intent intent2 = new Intent(mContext, BindMatchesActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent2);
                    }
                }
                mHandler.sendEmptyMessage(BIND_CONNECT_SEND_ACCOUNT_ID_MSG);
                return;
            case 142:
                LogUtils.d("UTECOUNTS8", "绑定成功");
                return;
            // The user confirmed binding on the watch. mBConnected is left false while mIsConnectd
            // is true and isBleChanged false, so the reconnect loop's next check sets mBConnected
            // without reconnecting, and that starts periodic syncing.
            case 143:
                LogUtils.d("UTECOUNTS8", "手环点击 确认 按钮");
                if (mId == 1) {
                    WatchApplication.getMessageUtils().setBindPage(false);
                }
                mBConnected = false;
                mIsConnectd = true;
                isBleChanged = false;
                openClose = true;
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
                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_device"));
                return;
            case 144:
                Log.e("UTECOUNTS8", "手环已经存在有效ID");
                return;
            case 145:
                Log.e("UTECOUNTS8", "手环不存在有效ID");
                return;
            // The user cancelled binding on the watch. The app's adapter unbinds, releases and
            // disconnects, the current activity is finished, and the bind-result page opens with
            // "bindFailed".
            case 146:
                LogUtils.d("UTECOUNTS8", "手环点击 取消 按钮");
                WatchApplication.getMessageUtils().setBindPage(true);
                WatchApplication.getWatchInstance().unbind();
                WatchApplication.getWatchInstance().release();
                WatchApplication.getWatchInstance().disconnectDevice();
                WatchApplication.getInstance().getActivity().finish();
                Intent intent2 = new Intent(mContext, BindResultActivity.class);
                intent2.putExtra("bindResult", "bindFailed");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent2);
                return;
            case 155:
                int volume = MusicControl.getInstance(mContext).controlVolumeUpDown(0);
                // Volume steps are scaled by 7 for the watch. Example: step 10 sends 70, and step
                // 15 sends 100. A step above 15 sends nothing.
                if (volume < 15) {
                    mWriteCommand.controlBandMusicVolume(volume * 7, 0);
                } else if (volume == 15) {
                    mWriteCommand.controlBandMusicVolume(100, 0);
                }
                Log.e("UTEMUSIC", "音量++++" + volume);
                return;
            case 156:
                int volume2 = MusicControl.getInstance(mContext).controlVolumeUpDown(1);
                // Volume down mirrors volume up: a positive step sends step * 7, and step 0 sends
                // 0.
                if (volume2 > 0) {
                    mWriteCommand.controlBandMusicVolume(volume2 * 7, 1);
                } else if (volume2 == 0) {
                    mWriteCommand.controlBandMusicVolume(0, 1);
                }
                Log.e("UTEMUSIC", "音量-----" + volume2);
                return;
            case 175:
                Log.e("UTECOUNT122332", "24心率开关");
                return;
            case 180:
                Log.e("wsfphotototot", "摇一摇拍照3");
                mWriteCommand.closeShakeMode();
                return;
            case 181:
                Log.e("wsfphotototot", "摇一摇拍照2");
                return;
            case 184:
                Log.e("wsffffaaas", "表示按键按下，手机停止响铃");
                // Stops the phone's vibration and the ringtone player; the player is only stopped
                // here, and MSG_REMOVE_MEDIA still releases it later.
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.cancel();
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                }
                return;
            case 188:
                Log.e("wsfcallcall", "表示静音");
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // The current ringer mode is saved before silencing so state 59 can restore it.
                ringerMode = audioManager.getRingerMode();
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                setSound = true;
                return;
            case 189:
                Log.e("wsfcallcall", "表示不静音");
                return;
            case 190:
                Log.e("wsfcallcall", "表示设置静音模式成功");
                return;
            default:
                return;
        }
        // Reached only by the codes that break out of the switch; it marks data as still syncing.
        Log.e("UTECOUNT", "同步中");
        WatchApplication.getMessageUtils().setSynchrodata(2);
    }

    /**
     * Prefers the network provider, then GPS. With neither enabled, a toast is shown and no
     * weather is sent. A last known location is used straight away.
     */
    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;// 网络定位
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER; // GPS定位
        } else {
            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }

        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            showLocation(location);
        } else {
            // Without a last known fix, updates are requested with no minimum time or distance.
            // The first fix triggers the weather request and ends the updates.
            locationManager.requestLocationUpdates(locationProvider, 0, 0, mListener);
        }
    }

    /**
     * One-shot listener: the first fix removes it before sending weather, so a single request
     * produces one weather push.
     */
    LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationManager.removeUpdates(mListener);
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    private AudioManager audioManager;
    private int ringerMode;
    private boolean setSound;

    /**
     * Sends coordinates to the weather service. On success with code 0 it builds seven days: today
     * from the current block and the next six from forecast entries 1 to 6, so the forecast list
     * needs at least seven entries. Temperatures are truncated by the int cast, so 21.7 becomes 21
     * and -3.6 becomes -3. Two fixed values are passed as given.
     */
    private void showLocation(Location location) {
        String longitude = (location.getLongitude()) + "";
        String latitude = (location.getLatitude()) + "";
        String currentLocation = "经度：" + location.getLongitude() + "纬度：" + location.getLatitude();
        Log.e(TAG, currentLocation);
        mWatchRepo.getSevenWeather(mContext, longitude, latitude, "", new BaseObserver<WeatherWeekBean>(mContext, "正在加载七天天气") {
            @Override
            protected void onSuccees(BaseEntry<WeatherWeekBean> t) throws Exception {
                Log.e(TAG, t.getData().toString());
                if (t.getCode() == 0 && t.getData() != null) {
                    WeatherWeekBean data = t.getData();
                    WeatherWeekBean.CurrentBean current = data.getCurrent();
                    List<WeatherWeekBean.ForecastBean> forecast = data.getForecast();
                    float curTemp = current.getCurTemp();
                    float maxTemp = current.getMaxTemp();
                    float minTemp = current.getMinTemp();
                    String weatherType = WeatherCodeUtils.WeatherConversion(current.getType());
                    String weatherType1 = WeatherCodeUtils.WeatherConversion(forecast.get(1).getType());
                    String weatherType2 = WeatherCodeUtils.WeatherConversion(forecast.get(2).getType());
                    String weatherType3 = WeatherCodeUtils.WeatherConversion(forecast.get(3).getType());
                    String weatherType4 = WeatherCodeUtils.WeatherConversion(forecast.get(4).getType());
                    String weatherType5 = WeatherCodeUtils.WeatherConversion(forecast.get(5).getType());
                    String weatherType6 = WeatherCodeUtils.WeatherConversion(forecast.get(6).getType());
                    SevenDayWeatherInfo weatherInfo = new SevenDayWeatherInfo("", weatherType, (int) curTemp, (int) maxTemp, (int) minTemp, 155, 50, weatherType1, (int) forecast.get(1).getMaxTemp(), (int) forecast.get(1).getMinTemp(), weatherType2, (int) forecast.get(2).getMaxTemp(), (int) forecast.get(2).getMinTemp(), weatherType3, (int) forecast.get(3).getMaxTemp(), (int) forecast.get(3).getMinTemp(), weatherType4, (int) forecast.get(4).getMaxTemp(), (int) forecast.get(4).getMinTemp(), weatherType5, (int) forecast.get(5).getMaxTemp(), (int) forecast.get(5).getMinTemp(), weatherType6, (int) forecast.get(6).getMaxTemp(), (int) forecast.get(6).getMinTemp());

                    mWriteCommand.syncSevenDayWeatherToBle(weatherInfo);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.e("UTEWEATHER", "isNetWorkError:" + isNetWorkError + "-------" + e.toString());
            }
        });
    }

    @Override
    public void OnResultCustomTestStatus(boolean b, int i, CustomTestStatusInfo customTestStatusInfo) {

    }

    @Override
    public void OnResultHeartRateHeadset(boolean b, int i, int i1, int i2, HeartRateHeadsetSportModeInfo heartRateHeadsetSportModeInfo) {

    }

    @Override
    public void OnDataResult(boolean isComplete, int stateCode, byte[] data) {
        switch (stateCode) {
            case 85:
                Log.e("UTENOT", "close");
                if (data != null && data.length >= 2) {
                    switch (data[1]) {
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
            case 84:
                Log.e("UTENOT", "open");
                if (data != null && data.length >= 2) {
                    switch (data[1]) {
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
            case 119:
                // Unlike the branches above, this one does not check data for null or length
                // before reading it.
                boolean isDisturb = (data[0] & 0x08) == 0x08;
                WatchApplication.getMessageUtils().setDisturb(isDisturb);
                Intent intent = new Intent();
                intent.setAction("NotDisturb");
                intent.putExtra("notDisTag", 1);
                intent.putExtra("notDisturb", isDisturb);
                mContext.sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void onCharacteristicWriteCallback(int status) {

    }

    @Override
    public void onIbeaconWriteCallback(boolean b, int i, int i1, String s) {

    }

    @Override
    public void onRateCalibrationStatus(int i) {

    }

    @Override
    public void onTurnWristCalibrationStatus(int i) {

    }

    @Override
    public void onSportsTimeCallback(boolean b, String s, int i, int i1) {

    }

    @Override
    public void onTestResult(int errorCode, OxygenInfo oxygenInfo) {

    }

    @Override
    public void onTestResult(TemperatureInfo temperatureInfo) {
        Log.d("UTETemperature---", "calendar =" + temperatureInfo.getCalendar() + ",startDate =" + temperatureInfo.getStartDate() +
                ",secondTime =" + temperatureInfo.getSecondTime() + ",bodyTemperature =" + temperatureInfo.getBodyTemperature());
    }

    @Override
    public void onSamplingResult(TemperatureInfo temperatureInfo) {
        Log.d("UTETemperature---", "type =" + temperatureInfo.getType() +
                ",calendar =" + temperatureInfo.getCalendar() + ",startDate =" + temperatureInfo.getStartDate() +
                ",secondTime =" + temperatureInfo.getSecondTime() + ",bodyTemperature =" + temperatureInfo.getBodyTemperature()
                + ",bodySurfaceTemperature =" + temperatureInfo.getBodySurfaceTemperature()
                + ",ambientTemperature =" + temperatureInfo.getAmbientTemperature());

        float currentTemp = TemperatureUtils.getTemperatureRetainOne(temperatureInfo.getBodyTemperature());
        WatchApplication.getMessageUtils().setRealTimeTemperature(currentTemp);
    }

    private MediaPlayer mMediaPlayer;
    private long mAlarmBegin = 0;

    /**
     * Plays the default ringtone and schedules MSG_REMOVE_MEDIA ten seconds later to stop and
     * release the player. The player is kept in mMediaPlayer so state 184 can stop it before that.
     */
    private void startAlarm() {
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
        mHandler.sendMessageDelayed(msg, 1000 * 10);
    }

    /**
     * Returns the ringtone the user has set as the phone's default ringtone.
     */
    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
    }
}
