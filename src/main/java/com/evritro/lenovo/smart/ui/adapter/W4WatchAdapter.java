/*
 * Runs as an Android Service that links one Bluetooth bracelet, through ZhBraceletService, to the
 * app's repositories, broadcasts and the registered status listener. initSDK starts this class as
 * a Service and binds the bracelet service into a static field that every instance shares.
 * onStartCommand then attaches the connector and performer listeners, registers a receiver and
 * starts two polling threads: one asks for a reconnect while disconnected, the other calls
 * syncTime while connected. A connect broadcast leads the receiver to the SDK's connectDevice;
 * onConnect then pushes settings, alarms and reminders in timed steps, and the device-info reply
 * either opens pairing or reports connected. Data callbacks copy SDK info objects into app beans,
 * keeping today's values on the application object and adding earlier days to its lists.
 */
package com.evritro.lenovo.smart.ui.adapter;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseWatchAdapter;
import com.evritro.lenovo.smart.ui.listener.OnStatusListener;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.bean.WatchMotionBean;
import com.evritro.lenovo.smart.data.bean.WatchSleepBean;
import com.evritro.lenovo.smart.data.bean.WatchSportBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.bindwatch.BindResultActivity;
import com.evritro.lenovo.smart.ui.bindwatch.ScanDeviceActivity;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.DeviceTools;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.util.W3DataStoreHelper;
import com.evritro.lenovo.smart.util.W3SettingsHelper;
import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.DrinkInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MedicalInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.OffBpInfo;
import com.melrenia.zhbraceletsdk.bean.OffMotionModleInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverInfo;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.SwitchInfo;
import com.melrenia.zhbraceletsdk.bean.UserCalibration;
import com.melrenia.zhbraceletsdk.bean.UserInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;
import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter contract; many methods here are empty or return fixed values, so only
 * those with bodies reach the watch. Instances made with the Context constructor get mContext
 * directly, while the system-created Service sets it in onCreate. Instances share state only
 * through the static fields.
 */
public class W4WatchAdapter extends Service implements BaseWatchAdapter {

    /**
     * Static, so one listener serves every instance; notifyStatus checks for null, so passing null
     * turns notification off.
     */
    private static OnStatusListener sStatusListener;

    /**
     * Only one listener is kept, and a later registration replaces the earlier one.
     */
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
     * Set in onStartCommand, so it is null on instances that never ran it; insertSn returns early
     * while it is null.
     */
    private WatchRepository mWatchRepo; // 手表数据
    /**
     * Seconds between reconnect checks; the first thread waits CTRL_TIME * 100 slices of 10 ms, so
     * 5 gives 500 slices, about 5 s, and a stop request is noticed within one slice.
     */
    private static int CTRL_TIME = 5; // 定时任务 秒
    /**
     * Seconds between periodic syncTime calls. The default of 300 is replaced in onStartCommand by
     * the stored upload interval and can be changed later by setCtrlTimeSync.
     */
    private static int CTRL_TIME_SYNC = 60 * 5;
    /**
     * Static so that the ServiceConnection, instances made with a Context and the system-created
     * Service all use the same bound bracelet service; it is null until binding completes and
     * after the binding is lost, hence the null checks around nearly every call.
     */
    private static ZhBraceletService mService; // zhbracelet 蓝牙核心 API
    /**
     * Ringtone player for find-phone requests; created in startAlarm and released by the
     * MSG_REMOVE_MEDIA message ten seconds later.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Loop condition of both polling threads; onDestroy clears it, and each thread then exits
     * after at most one 10 ms sleep.
     */
    private boolean mBRunning = true; // 是否后台任务运行
    /**
     * Set by onConnect, and also by the reconnect thread when the SDK reports a live link; cleared
     * on disconnect, on failure and whenever Bluetooth is off. The reconnect thread acts only
     * while it is false and the sync thread only while it is true.
     */
    private boolean mBConnected = false; // 是否连接

    private Context mContext; // 上下文
    /**
     * Makes onStartCommand run its setup once, so repeated startService calls add no threads or
     * receivers.
     */
    private boolean mBAreadyRunning = false;
    /**
     * Registered in updateWatchStatusReicever and removed in unRegisterConnectReceiver; null means
     * it is not registered.
     */
    private ConnnectReceiver mConnectReceiver; // 连接手表广播
    private static BindMatchesActivity mBindMatchesActivity;
    /**
     * Codes for mHandler: the first three only log, and MSG_REMOVE_MEDIA stops and releases the
     * ringtone player.
     */
    private static final int MSG_CONNECT = 0x11;
    private static final int MSG_DISCONNECT = 0x12;
    private static final int MSG_CONNECTFAIL = 0x13;
    private static final int MSG_REMOVE_MEDIA = 0x14;
    private static final String TAG = "W4WatchAdapter";
    /**
     * Action of the connect request that ConnnectReceiver turns into an SDK connect; connectDevice
     * sends it too.
     */
    private static final String MSG_CONNECT_RECEIVER = "msg_connect";
    /**
     * Sent after onResponseDeviceInfo has stored the device fields, so insertSn runs with them
     * already in place.
     */
    private static final String MSG_INSERT_DEVICE_RECEIVER = "msg_insert_device";
    private static final String MSG_UNBIND = "msg_un_bind";
    /**
     * Created in handler_init by the no-argument Handler constructor, so it uses the looper of the
     * thread running onStartCommand, the main thread for a Service; every timed setup step posted
     * in onConnect and setDeviceInitSet runs there.
     */
    private Handler mHandler; // 处理连接状态消息和停止铃声
    /**
     * MAC of the device being connected, taken from the connect broadcast or, when empty, from the
     * stored DeviceTools value; it is also saved as the SN and used as the device record key in
     * insertSn.
     */
    private String mBluetoothDevice;
    private String mBluetoothDeviceName;
    /**
     * Taken from the application when the object is built; onStartCommand reads it again from the
     * same source.
     */
    private DeviceTools mDeviceTools = WatchApplication.getDeviceTools();
    /**
     * Pairing marker from the connect broadcast's "identifying" extra. onConnect sets "2" when it
     * is null, and onResponseDeviceInfo opens the pairing screen only when it is "1", then sets
     * "2".
     */
    private String mIdentifying;
    /**
     * Set when the reconnect thread finds Bluetooth off; while true, a live link reported by the
     * SDK is not trusted and a new connect is requested. onConnect clears it.
     */
    private boolean isBleChanged = false; // 设备改变

    /**
     * Receives the bracelet service once bindService in openBleService completes and stores it in
     * the static field; a lost binding resets the field to null.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Called to the activity when the connection to the service is interrupted, the connection exception
        @Override
        public void onServiceDisconnected(ComponentName name) {
            setmService(null);
        }

        // Called when the service and activities are bound, then obtain the binding after the end of the connection services milieu objects
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to be a ZhBraceletService.LocalBinder; any other binder
            // type throws ClassCastException here.
            setmService(((ZhBraceletService.LocalBinder) service).getService());
        }
    };

    /**
     * Handles link events from the SDK; attached by initDate, detached in onDestroy.
     */
    private ConnectorListener mConnectorListener = new ConnectorListener() {
        // One intent is reused by all three callbacks, and each writes its own success extra
        // before any send. onConnect broadcasts it only when the marker was null, while disconnect
        // and failure always broadcast.
        Intent intent = new Intent("msg_update_watch_status");

        @Override
        public void onConnect() {
            MyLog(TAG, "onConnect");
            sendMsg(MSG_CONNECT);
            mBConnected = true;
            isBleChanged = false;
            // A connect request that came without a device leaves these empty, so the stored MAC
            // and name are used and then written back unchanged.
            if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
                mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
                mBluetoothDeviceName = WatchApplication.getDeviceTools().get_ble_name();
            }
            mDeviceTools.set_ble_mac(mBluetoothDevice);
            mDeviceTools.set_ble_name(mBluetoothDeviceName);
            // Both setDeviceInitSet and the tasks below post work to mHandler, so the watch gets
            // one command at a time: user info at 100 ms, switch states at 200 ms, calibration at
            // 300 ms, language at 400 ms, step target with device info at 500 ms, time sync at 600
            // ms, continuous heart rate at 2 s and endSleepFlag at 3 s.
            setDeviceInitSet(); // 手表初始设置
            intent.putExtra("success", true); // 状态栏显示已连接
            notifyStatus(true);
            // Stores the bound state and the MAC as SN; release() later sets the bind value to
            // "unbind".
            OkUtils.setPreBind("bind");
            OkUtils.setPreInit("init");
            OkUtils.setPreSN(mBluetoothDevice);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 设置手表功能
                    if (mService != null) {
                        // Built from the stored preferences; the mile preference is sent inverted,
                        // as setMi does for setUnit. It is posted after setDeviceInitSet's 200 ms
                        // all-true SwitchInfo, so at the same delay this one runs second and its
                        // values are the last sent.
                        mService.setSwitchState(new SwitchInfo(WatchApplication.getMessageUtils().get24(), !WatchApplication.getMessageUtils().getMi(), WatchApplication.getMessageUtils().getHand(),
                                WatchApplication.getDeviceTools().get_device_continuousHr(), WatchApplication.getMessageUtils().getDisturb()));
                    }
                }
            }, 200);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 设置连续心率
                    if (mService != null) {
                        // Sends the continuous heart-rate flag again 2 s after connecting; the 500
                        // ms step sends it as well.
                        mService.setContinuousHr(WatchApplication.getDeviceTools().get_device_continuousHr());
                    }
                }
            }, 2000);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mService != null) {
                        mService.endSleepFlag();
                    }
                }
            }, 3000);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 设置语言
                    if (mService != null) {
                        setLanguage();
                    }
                }
            }, 400);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mService != null) {
                        // The step target is the plan_step of the user found by the stored user
                        // id. getDeviceInfo goes last; its reply arrives in onResponseDeviceInfo,
                        // which stores the device fields and continues pairing or reports
                        // connected.
                        mService.setUserTargetStep(mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId()).plan_step);
                        mService.setContinuousHr(WatchApplication.getDeviceTools().get_device_continuousHr());
                        // the bind goes on from the watch's answer (onResponseDeviceInfo)
                        mService.getDeviceInfo();
                    }
                }
            }, 500);
            // Only a null marker gets here, and the inner check is then always true, so the
            // success broadcast goes out once. A marker of "1" from the connect request skips it
            // and leaves the status report to the pairing path.
            if (mIdentifying == null) { //用于区分是否未配对
                mIdentifying = "2";
                if (mIdentifying != null && mIdentifying.equals("2")) { //用于区分是否配对
                    sendBroadcast(intent);
                }
            }
            // Application-wide flags for the UI: loading ends and the connected state is shown.
            WatchApplication.getInstance().setShowLoading(false);
            WatchApplication.getInstance().setShowConnect(true);
            // initAlarm first ensures exactly five stored alarms; setAlarmInfo then sends them and
            // ignores its arguments, using only the stored records.
            initAlarm();
            setAlarmInfo(0, 0, 0, 0, true);
            // The sit, drink and medicine reminders are sent from the stored message settings;
            // each step is skipped while mService is null.
            updateSit();
            updateDrink();
            updateMedicine();
        }

        // Unlike onConnectFailed, it also clears the application's loading and connect flags.
        @Override
        public void onDisconnect() {
            MyLog(TAG, "onDisconnect");
            mBConnected = false;
            sendMsg(MSG_DISCONNECT);
            intent.putExtra("success", false);
            notifyStatus(false);
            sendBroadcast(intent); // 状态栏显示未连接
            WatchApplication.getInstance().setShowLoading(false);
            WatchApplication.getInstance().setShowConnect(false);
        }

        // Leaves the application's loading flag as it was; since mBConnected is now false, the
        // reconnect thread tries again on its next cycle.
        @Override
        public void onConnectFailed() {
            MyLog(TAG, "onConnectFailed");
            mBConnected = false;
            sendMsg(MSG_CONNECTFAIL);
            intent.putExtra("success", false);
            notifyStatus(false);
            sendBroadcast(intent); // 状态栏显示未连接
        }

    };

    /**
     * Receives data and events from the watch; attached by initDate next to the connector listener
     * and detached in onDestroy.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        // Time in ms of the last find-phone ring; starting at 0 lets the first request ring.
        private long mAlarmBegin = 0;

        @Override
        public void onResponseDeviceInfo(DeviceInfo mDeviceInfo) {
            MyLog(TAG, "==============onResponseDeviceInfo==============");
            MyLog(TAG, "Electricity = " + mDeviceInfo.getDeviceBattery());
            MyLog(TAG, "Types of = " + mDeviceInfo.getDeviceType());
            MyLog(TAG, "version number = " + mDeviceInfo.getDeviceVersionNumber());
            MyLog(TAG, "Version name = " + mDeviceInfo.getDeviceVersionName());
            MyLog(TAG, "Is Support Blood = " + mDeviceInfo.isSupportBlood());
            MyLog(TAG, "Is Support Screensaver = " + mDeviceInfo.isSupportScreensaver());
            MyLog(TAG, "Is Support Weather = " + mDeviceInfo.isSupportWeather());

            // The version number is stored as text and parsed again in insertSn as firmwareId; the
            // broadcast that follows makes the receiver run insertSn with these values already
            // stored.
            mDeviceTools.set_device_battery(mDeviceInfo.getDeviceBattery());
            mDeviceTools.set_device_type(mDeviceInfo.getDeviceType());
            mDeviceTools.set_device_id(mDeviceInfo.getDeviceVersionNumber() + "");
            mDeviceTools.set_device_version(mDeviceInfo.getDeviceVersionName());
            WatchApplication.getInstance().sendBroadcast(new Intent(MSG_INSERT_DEVICE_RECEIVER));

            // Version names containing "538" but not "5.6" go to pairing only when the marker is
            // "1"; with any other marker nothing more happens here. Every other version name
            // reports connected right away.
            if (mDeviceInfo.getDeviceVersionName().contains("538") && !mDeviceInfo.getDeviceVersionName().contains("5.6")) {
                // 538修改
                if (mIdentifying.equals("1")) { // 用于区分是否配对,转跳配对
                    // Started from a Service context, so FLAG_ACTIVITY_NEW_TASK is needed.
                    Intent intent = new Intent(mContext, BindMatchesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // The bind result arrives in onDeviceBindResult; setting "2" keeps a repeated
                    // device-info reply from opening the screen again.
                    mService.getDeviceBindResult();
                    mIdentifying = "2";
                }
            } else {
                Intent intent = new Intent("msg_update_watch_status");
                intent.putExtra("success", true);
                notifyStatus(true);
                sendBroadcast(intent);
            }
        }

        @Override
        public void onResponseCheckDevice(boolean mBoolean) {
            MyLog(TAG, "==============onResponseCheckDevice==============");
            MyLog(TAG, "check_state = " + mBoolean);
        }

        @Override
        public void onResponseMotionInfo(MotionInfo motionInfo) {
            MyLog(TAG, "==============onResponseMotionInfo==============");
            MyLog(TAG, "date = " + motionInfo.getMotionDate());
            // Calories
            MyLog(TAG, "Calories = " + GetFormat(0, motionInfo.getMotionCalorie()) + " kml");
            // distance
            MyLog(TAG, "distance = " + GetFormat(2, motionInfo.getMotionDistance()) + " km");
            MyLog(TAG, "Step count = " + motionInfo.getMotionStep());
            MyLog(TAG, "data = " + motionInfo.getMotionData().toString());
            // Days with no steps are dropped and nothing is broadcast for them.
            if (motionInfo.getMotionStep() == 0) {
                return;
            }
            WatchMotionBean mMotionBean = new WatchMotionBean();
            mMotionBean.setMotionData(motionInfo.getMotionData());
            mMotionBean.setMotionCalorie(motionInfo.getMotionCalorie());
            mMotionBean.setMotionDate(motionInfo.getMotionDate());
            mMotionBean.setMotionStep(motionInfo.getMotionStep());
            mMotionBean.setMotionDistance(motionInfo.getMotionDistance());
            // The date is compared as DateUtils.getYYMMDD text. Today's record replaces the
            // application's current bean and is announced at once; an earlier day is added to the
            // list and announced 3 s later, with one delayed broadcast per record.
            if (mMotionBean.getMotionDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                WatchApplication.getInstance().setmMontionBean(mMotionBean);
                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step_today"));
            } else {
                WatchApplication.getInstance().addMotion(mMotionBean);
                // Posts to the main looper, so the delayed broadcast does not depend on which
                // thread the SDK called from.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_step"));
                    }
                }, 3000);
            }
        }

        @Override
        public void onResponseSleepInfo(SleepInfo sleepInfo) {
            MyLog(TAG, "==============onResponseSleepInfo==============");
            MyLog(TAG, "date = " + sleepInfo.getSleepDate());
            MyLog(TAG, "Total sleep time = " + sleepInfo.getSleepTotalTime());
            MyLog(TAG, "Deep sleep time = " + sleepInfo.getSleepDeepTime());
            MyLog(TAG, "Shallow sleep time = " + sleepInfo.getSleepLightTime());
            MyLog(TAG, "Day and night = " + sleepInfo.getSleepStayupTime());
            MyLog(TAG, "Day and night a wake up times = " + sleepInfo.getSleepWakingNumber());
            MyLog(TAG, "data = " + sleepInfo.getSleepData().toString());
            MyLog(TAG, "total time = " + sleepInfo.getTotalTime());
            // Unlike motion data, sleep records are kept even when every time is zero.
            WatchSleepBean mSleepBean = new WatchSleepBean();
            mSleepBean.setSleepData(sleepInfo.getSleepData());
            mSleepBean.setSleepDate(sleepInfo.getSleepDate());
            mSleepBean.setSleepDeepTime(sleepInfo.getSleepDeepTime());
            mSleepBean.setSleepLightTime(sleepInfo.getSleepLightTime());
            mSleepBean.setSleepStayupTime(sleepInfo.getSleepStayupTime());
            mSleepBean.setSleepTotalTime(sleepInfo.getSleepTotalTime());
            mSleepBean.setSleepWakingNumber(sleepInfo.getSleepWakingNumber());
            mSleepBean.setTotalTime(sleepInfo.getTotalTime());
            // Same rule as for motion: today's record replaces the current bean, and earlier days
            // are added and announced after 3 s.
            if (mSleepBean.getSleepDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                WatchApplication.getInstance().setmSleepBean(mSleepBean);
                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep_today"));
            } else {
                WatchApplication.getInstance().addSleep(mSleepBean);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_sleep"));
                    }
                }, 3000);
            }
        }

        @Override
        public void onResponseWoHeartInfo(WoHeartInfo woHeartInfo) {
            MyLog(TAG, "==============onResponseWoHeartInfo==============");
            // A null info only logs; a zero daily average drops the record without any broadcast.
            if (woHeartInfo != null) {
                MyLog(TAG, "date = " + woHeartInfo.getWoHeartDate());

                MyLog(TAG, "Maximum sleep = " + woHeartInfo.getWoHeartSleepMax());
                MyLog(TAG, "Minimum sleep = " + woHeartInfo.getWoHeartSleepMin());
                MyLog(TAG, "Sleep average = " + woHeartInfo.getWoHeartSleepAvg());

                MyLog(TAG, "Full day Max = " + woHeartInfo.getWoHeartDayMax());
                MyLog(TAG, "The smallest day = " + woHeartInfo.getWoHeartDayMin());
                MyLog(TAG, "Full day average = " + woHeartInfo.getWoHeartDayAvg());

                MyLog(TAG, "up to date = " + woHeartInfo.getWoHeartRecent());
                MyLog(TAG, "data = " + woHeartInfo.getWoHeartData().toString());
                MyLog(TAG, "data.size = " + woHeartInfo.getWoHeartData().size());
                if (woHeartInfo.getWoHeartDayAvg() == 0) {
                    return;
                }
                WatchHeartBean mHeartBean = new WatchHeartBean();
                mHeartBean.setWoHeartData(woHeartInfo.getWoHeartData());
                mHeartBean.setWoHeartDate(woHeartInfo.getWoHeartDate());
                mHeartBean.setWoHeartDayAvg(woHeartInfo.getWoHeartDayAvg());
                mHeartBean.setWoHeartDayMax(woHeartInfo.getWoHeartDayMax());
                mHeartBean.setWoHeartDayMin(woHeartInfo.getWoHeartDayMin());
                mHeartBean.setWoHeartRecent(woHeartInfo.getWoHeartRecent());
                mHeartBean.setWoHeartSleepAvg(woHeartInfo.getWoHeartSleepAvg());
                mHeartBean.setWoHeartSleepMax(woHeartInfo.getWoHeartSleepMax());
                mHeartBean.setWoHeartSleepMin(woHeartInfo.getWoHeartSleepMin());

                // Same today-or-earlier split as motion and sleep, with its own pair of broadcast
                // actions.
                if (mHeartBean.getWoHeartDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                    WatchApplication.getInstance().setmHeartBean(mHeartBean);
                    WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart_today"));
                } else {
                    WatchApplication.getInstance().addHeart(mHeartBean);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_heart"));
                        }
                    }, 3000);
                }
            }
        }

        @Override
        public void onResponseComplete() {
            MyLog(TAG, "==============onResponseComplete==============");
        }

        @Override
        public void onResponsePhoto() {
            MyLog(TAG, "==============onResponsePhoto==============");
            // The watch's shutter event is passed on as an app broadcast; this code does not take
            // the photo itself.
            sendBroadcast(new Intent("msg_take_photo_auto"));
        }

        @Override
        public void onResponseFindPhone() {
            MyLog(TAG, "==============onResponseFindPhone==============");
            try {
                // Rings and vibrates at most once per 10 s. With mAlarmBegin at 0 the first
                // request rings; a second one 4 s later gives a difference of 4000 ms and is
                // ignored, and one 11 s later rings again.
                if ((System.currentTimeMillis() - mAlarmBegin) > 10 * 1000) {// 10 秒内不重复响铃
                    mAlarmBegin = System.currentTimeMillis();
                    startAlarm();
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibration lasts 10 s, the same as the ringtone before MSG_REMOVE_MEDIA stops
                    // it.
                    vibrator.vibrate(10 * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 开启闹铃
         */
        private void startAlarm() {
            // The player comes from the phone's default ringtone. An exception thrown by create,
            // prepare or start ends up in the catch of onResponseFindPhone, which skips the
            // vibration because it comes after startAlarm.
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
            // Stops and releases the player on mHandler after 10 s; the caller's 10 s window keeps
            // a second player from replacing this one before then.
            mHandler.sendMessageDelayed(msg, 10 * 1000);
        }

        /**
         * 获得系统默认铃声
         */
        private Uri getSystemDefultRingtoneUri() {
            // Reads the user's chosen phone ringtone, not a sound bundled with the app.
            return RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
        }

        @Override
        public void onResponseCloseCall() {
            MyLog(TAG, "==============onResponseCloseCall==============");
        }

        @Override
        public void onResponseHeartInfo(HeartInfo mHeartInfo) {
            MyLog(TAG, "==============onResponseHeartInfo==============");
            if (mHeartInfo != null) {
                MyLog(TAG, "Measurement HR= " + mHeartInfo.getHeartInfoHR());
                MyLog(TAG, "Measurement SBP = " + mHeartInfo.getHeartInfoSBP());
                MyLog(TAG, "Measurement DBP = " + mHeartInfo.getHeartInfoDBP());
            }
        }

        @Override
        public void onResponseScreensaverInfo(ScreensaverInfo mScreensaverInfo) {
            MyLog(TAG, "==============onResponseScreensaverInfo==============");
            if (mScreensaverInfo != null) {
                MyLog(TAG, "Screen Width= " + mScreensaverInfo.getScreenWidth());
                MyLog(TAG, "Screen Height = " + mScreensaverInfo.getScreenHeight());
                MyLog(TAG, "Time Width = " + mScreensaverInfo.getTimeWidth());
                MyLog(TAG, "Time Height = " + mScreensaverInfo.getTimeHeight());
                MyLog(TAG, "Screen Shape = " + mScreensaverInfo.getScreenShape());

                // Stores the reported screen size in DeviceTools.
                mDeviceTools.set_screen_width(mScreensaverInfo.getScreenWidth());
                mDeviceTools.set_screen_height(mScreensaverInfo.getScreenHeight());
            }
        }

        @Override
        public void onResponseOffBpList(List<OffBpInfo> mOffBpInfoList) {
            MyLog(TAG, "==============onResponseOffBpList==============");
            if (mOffBpInfoList != null) {
                for (int i = 0; i < mOffBpInfoList.size(); i++) {
                    MyLog(TAG, "Screen i= " + i);
                    OffBpInfo mOffBpInfo = mOffBpInfoList.get(i);
                    MyLog(TAG, "Time = " + mOffBpInfo.getOffBpInfoTime());
                    MyLog(TAG, "HR = " + mOffBpInfo.getOffBpInfoHR());
                    MyLog(TAG, "SBP = " + mOffBpInfo.getOffBpInfoSBP());
                    MyLog(TAG, "DBP = " + mOffBpInfo.getOffBpInfooDBP());
                }
            }
        }

        @Override
        public void onResponseOffMotionModleInfo(List<OffMotionModleInfo> mOffMontionList) {
            MyLog("WSFSPORT", "==============onResponseOffMotionModleInfo==============");
            MyLog("WSFSPORT", "onResponseOffMotionModleInfo size = " + mOffMontionList.size());
            MyLog("WSFSPORT", "onResponseOffMotionModleInfo data = " + mOffMontionList.toString());
            // Every workout entry is copied into a WatchSportBean; the whole list replaces the
            // application's list in one call, and one broadcast follows. An empty list changes
            // nothing.
            if (mOffMontionList.size() > 0) {
                List<WatchSportBean> mListWatchSPort = new ArrayList<>();
                for (OffMotionModleInfo item : mOffMontionList) {
                    WatchSportBean mBean = new WatchSportBean();
                    mBean.setOffMotionCalorie(item.getOffMotionCalorie());
                    mBean.setOffMotionDate(item.getOffMotionDate());
                    mBean.setOffMotionDiscance(item.getOffMotionDiscance());
                    mBean.setOffMotionDuration(item.getOffMotionDuration());
                    mBean.setOffMotionHeart(item.getOffMotionHeart());
                    mBean.setOffMotionStep(item.getOffMotionStep());
                    mBean.setOffMotionType(item.getOffMotionType());
                    mBean.setOffMotionUiType(item.getOffMotionUiType());
                    mListWatchSPort.add(mBean);
                    MyLog("WSFSPORT", "onResponseOffMotionModleInfo Calorie = " + item.getOffMotionCalorie());
                    MyLog("WSFSPORT", "onResponseOffMotionModleInfo Step = " + item.getOffMotionStep());
                    MyLog("WSFSPORT", "onResponseOffMotionModleInfo Type = " + item.getOffMotionUiType());
                }
                WatchApplication.getInstance().setmListWatchSPort(mListWatchSPort);
                WatchApplication.getInstance().sendBroadcast(new Intent("msg_insert_watch_sport"));
            }
        }

        @Override
        public void onDeviceBindResult(boolean result) {
            // On success it reports connected and finishes the activity returned by the
            // application's getActivity.
            super.onDeviceBindResult(result);
            if (result) {
                Intent intent = new Intent("msg_update_watch_status");
                intent.putExtra("success", true);
                notifyStatus(true);
                sendBroadcast(intent);
                WatchApplication.getInstance().getActivity().finish();
            } else { // 绑定失败，去绑定失败页
                Log.e("W4BIND", "绑定失败" + result);
                // On failure the application's watch adapter unbinds, releases and disconnects.
                // The current activity finishes, and the failure page starts with "bindResult" set
                // to "bindFailed", in a new task because mContext is not an Activity.
                WatchApplication.getWatchInstance().unbind(); //取消绑定
                WatchApplication.getWatchInstance().release(); // 释放绑定
                WatchApplication.getWatchInstance().disconnectDevice(); // 断开连接
                WatchApplication.getInstance().getActivity().finish();
                Intent intent = new Intent(mContext, BindResultActivity.class);
                intent.putExtra("bindResult", "bindFailed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

    };

    /**
     * The system needs a no-argument constructor to create the Service; mContext is then set in
     * onCreate.
     */
    public W4WatchAdapter() {
    }

    /**
     * Sets mContext directly; no Service lifecycle runs on an instance made this way, so the
     * handler, repository and threads stay unset until the system-created instance runs
     * onStartCommand.
     */
    public W4WatchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no binder; the service is only started through initSDK.
        return null;
    }

    @Override
    public void setDataSource(W3DataStoreHelper settings) {

    }

    @Override
    public void startScan() {

    }

    @Override
    public void disConnectBle() {

    }

    @Override
    public void syncTime() {
        // Does nothing while Bluetooth is off or the bracelet service is not bound.
        if (isBlueToothIsEnable() && mService != null) {
            mService.syncTime();
        }
    }

    @Override
    public void syncSleep() {

    }

    @Override
    public void syncStep() {

    }

    @Override
    public void getAlarmInfo() {

    }

    @Override
    public void setMax(String max) {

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
    public void setNotDisturb(boolean state) {
        // The setting goes only to the watch; no preference is stored here, unlike the other
        // setters.
        if (mService != null) {
            mService.setNotDisturb(state);
        }
    }

    @Override
    public boolean isBTEnable() {
        // getDefaultAdapter returns null on devices without Bluetooth, and that counts as
        // disabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void initWatchSN() {

    }

    @Override
    public void release() {
        // Clearing the stored MAC stops the reconnect thread, which acts only on a non-empty MAC;
        // the link itself is not closed here.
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
    public void blueInit() {

    }

    @Override
    public void blueRelease() {

    }

    @Override
    public void registerEvent(Context context) {

    }

    @Override
    public void setNotWarning(boolean state) {

    }

    @Override
    public void setAlarmInfo(int hour, int minter, int dayOfWeek, int repeat, boolean enter) {
        // The parameters are not used: the watch always gets the first five stored alarms with ids
        // 0 to 4. With fewer than five stored nothing is sent, which is why onConnect calls
        // initAlarm first.
        ArrayList<com.melrenia.zhbraceletsdk.bean.AlarmInfo> mAlarmInfoList = new ArrayList<>();
        List<WatchInfo.AlarmInfo.Alarm> listAlarm = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());
        if (listAlarm.size() < 5) return;
        for (int i = 0; i < listAlarm.size(); i++) {
            if (i >= 5) break;
            com.melrenia.zhbraceletsdk.bean.AlarmInfo alarmInfo = new com.melrenia.zhbraceletsdk.bean.AlarmInfo();
            alarmInfo.setAlarmId(i);
            alarmInfo.setAlarmtHour(listAlarm.get(i).alarm_hour);
            alarmInfo.setAlarmtMin(listAlarm.get(i).alarm_minute);
            alarmInfo.setAlarmtData(listAlarm.get(i).alarm_flag);
            alarmInfo.setRepeat(true);
            // For a flag of 0x80, the stored time from getAlarmOnce is compared with the current
            // epoch seconds. If it is still ahead, say 1000 s, the alarm goes out with repeat off.
            // If it has passed, the flag is reset to 0 both in storage and in what is sent.
            if (listAlarm.get(i).alarm_flag == 0x80) {//单词闹钟要判断是否已响铃
                if (System.currentTimeMillis() / 1000 < WatchApplication.getDeviceTools().getAlarmOnce(listAlarm.get(i).alarm_id)) { // 未到达响铃时间
                    alarmInfo.setRepeat(false);
                } else {//已响铃，重置
                    listAlarm.get(i).alarm_flag = 0;
                    alarmInfo.setAlarmtData(0);
                    int id = NewatchRepository.getInstance().insertOrUpdateAlarmInfo(WatchApplication.getInstance(), listAlarm.get(i), false);
                    LogUtils.e(TAG, "单词闹钟已响铃，重置" + id);
                }
            }
            mAlarmInfoList.add(alarmInfo);
        }
        // The stored reset has already happened even if the service is unbound and nothing is
        // sent.
        if (mService != null) {
            mService.setAlarmData(mAlarmInfoList);
            LogUtils.e(TAG, "闹铃已发送至手表");
        }
    }

    @Override
    public void setCloseCall() {
        if (mService != null) {
            mService.sendCloseCall();
        }
    }

    @Override
    public void setWatchTaiwan(boolean use24) {
        // Saved through setHand, the preference that onConnect reads with getHand for SwitchInfo,
        // so the value is sent again after a reconnect.
        WatchApplication.getMessageUtils().setHand(use24);
        if (mService != null) {
            mService.setTaiWan(use24);
        }
    }

    @Override
    public boolean showOxygen() {
        return false;
    }

    @Override
    public boolean showTemperature() {
        return false;
    }

    @Override
    public boolean showCorrentItem() {
        return false;
    }

    @Override
    public void setWatchContinuousHr(boolean state) {
        // Saved first, so onConnect's SwitchInfo and setContinuousHr steps send it again after a
        // reconnect even if the service is unbound now.
        WatchApplication.getDeviceTools().set_device_continuousHr(state);
        if (mService != null) {
            LogUtils.e(TAG, "连续心率：" + state);
            mService.setContinuousHr(state);
        }
    }

    @Override
    public void correntionTime(String hour, String min, String sec) {

    }

    public boolean isBlueToothIsEnable() {
        // Same test as isBTEnable: a missing adapter counts as disabled.
        BluetoothAdapter bTAdapter = BluetoothAdapter.getDefaultAdapter();
        return bTAdapter != null && bTAdapter.isEnabled();
    }

    @Override
    public void resetBlue() {

    }

    @Override
    public ZhBraceletService getService() {
        // Returns the shared static field, so every instance reports the same bracelet service.
        return getmService();
    }

    @Override
    public void startScanActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context must be able to start an activity
        // without it, as an Activity can.
        context.startActivity(new Intent(context, ScanDeviceActivity.class));
    }

    @Override
    public void setNotTemperatureTimeDur(boolean state) {

    }

    @Override
    public void setNotTemperatureTest(boolean state) {

    }

    @Override
    public void setMi(boolean mile) {
        // The stored preference is "mile"; the SDK's setUnit gets the inverse, as does SwitchInfo
        // in onConnect.
        WatchApplication.getMessageUtils().setMi(mile);
        if (mService != null) {
            mService.setUnit(!mile);
        }
    }

    @Override
    public void findWatch() {
        if (mService != null) {
            mService.findDevice();
        }
    }

    @Override
    public void sendMessage(String title, int off) {
        Log.e("wsf031", title + "===" + off);
        if (mService != null) {
            // Title and off go unchanged to the SDK's setRemind; nothing is sent while the service
            // is unbound.
            mService.setRemind(title, off);
        }
    }

    @Override
    public AlarmBean getAlarmBean(int why, String data) {
        return null;
    }

    @Override
    public void setWatchTimeFormat(boolean use24) {
        // Stored through set24, which onConnect reads again for SwitchInfo, so the format survives
        // reconnects.
        WatchApplication.getMessageUtils().set24(use24);
        if (mService != null) {
            mService.setTimeFormat(use24);
        }
    }

    @Override
    public void removeBleRequest() {

    }

    @Override
    public void setWatchStepTarget(int step) {
        if (mService != null) {
            // Sent only to the watch; onConnect sends the user's stored plan_step again on every
            // connect.
            mService.setUserTargetStep(step);
        }
    }

    @Override
    public void setSettingsSource(W3SettingsHelper settings) {

    }

    @Override
    public void postWatchInfo(Intent intent) {

    }

    @Override
    public void unRegisterEvent(Context context) {

    }

    @Override
    public void initSDK(Context appication) {
        try {
            // Starting the service makes the system build another instance that runs onCreate and
            // onStartCommand. The binding finishes later in onServiceConnected, so mService may
            // still be null when onStartCommand runs initDate; listeners are then attached only
            // when a connect broadcast calls initDate again.
            appication.startService(new Intent(appication, W4WatchAdapter.class));
            openBleService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCtrlTimeSync(int time) {
        // The sync loop recomputes CTRL_TIME_SYNC * 100 on each 10 ms step, so a new value applies
        // to the wait already running: 60 gives 6000 steps, about one minute. A later
        // onStartCommand replaces it with the stored upload interval.
        CTRL_TIME_SYNC = time;
        LogUtils.e(TAG, "CTRL_TIME_SYNC：" + CTRL_TIME_SYNC);
    }

    @Override
    public void unbind() {

    }

    @Override
    public void disconnectDevice() {
        // Only the link is closed; the stored MAC stays, so the reconnect thread will request a
        // new connect within one CTRL_TIME cycle.
        if (mService != null) {
            mService.disconnectDevice();
        }
    }

    @Override
    public void updateSit() {
        if (mService != null) {
            WatchInfo.MessageInfo.Message msg = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
            if (msg != null) {
                SitInfo sitInfo = new SitInfo();
                sitInfo.setSitEnable(msg.sitRepeat == 1);
                sitInfo.setSitPeriod(msg.sitInterval);
                // Times are kept as text of the form "H:MM" and split at the first colon: "9:30"
                // gives hour 9 and minute 30. Without a colon, indexOf returns -1 and substring
                // throws, and non-numeric parts throw NumberFormatException.
                int startHour = Integer.valueOf(msg.sitStart.substring(0, msg.sitStart.indexOf(":")));
                int startMin = Integer.valueOf(msg.sitStart.substring(msg.sitStart.indexOf(":") + 1));
                int endHour = Integer.valueOf(msg.sitEnd.substring(0, msg.sitEnd.indexOf(":")));
                int endMin = Integer.valueOf(msg.sitEnd.substring(msg.sitEnd.indexOf(":") + 1));
                LogUtils.e(TAG, "sit startHour=" + startHour + ",startMin=" + startMin + ",endHour=" + endHour + ",endMin=" + endMin);
                sitInfo.setSitStartHour(startHour);
                sitInfo.setSitStartMin(startMin);
                sitInfo.setSitEndHour(endHour);
                sitInfo.setSitEndMin(endMin);
                mService.setSitInfo(sitInfo);
            }
        }
    }

    @Override
    public void updateDrink() {
        if (mService != null) {
            WatchInfo.MessageInfo.Message msg = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
            if (msg != null) {
                DrinkInfo drinkInfo = new DrinkInfo();
                // Parsed like the sit times, from drinkStart and drinkEnd; a drinkRepeat of 1
                // enables the reminder and any other value disables it.
                drinkInfo.setDrinkEnable(msg.drinkRepeat == 1);
                drinkInfo.setDrinkPeriod(msg.drinkInterval);
                int startHour = Integer.valueOf(msg.drinkStart.substring(0, msg.drinkStart.indexOf(":")));
                int startMin = Integer.valueOf(msg.drinkStart.substring(msg.drinkStart.indexOf(":") + 1));
                int endHour = Integer.valueOf(msg.drinkEnd.substring(0, msg.drinkEnd.indexOf(":")));
                int endMin = Integer.valueOf(msg.drinkEnd.substring(msg.drinkEnd.indexOf(":") + 1));
                LogUtils.e(TAG, "drink startHour=" + startHour + ",startMin=" + startMin + ",endHour=" + endHour + ",endMin=" + endMin);
                drinkInfo.setDrinkStartHour(startHour);
                drinkInfo.setDrinkStartMin(startMin);
                drinkInfo.setDrinkEndHour(endHour);
                drinkInfo.setDrinkEndMin(endMin);
                mService.setDrinkInfo(drinkInfo);
            }
        }
    }

    @Override
    public void updateMedicine() {
        if (mService != null) {
            WatchInfo.MessageInfo.Message msg = NewatchRepository.getInstance().getMessage(WatchApplication.getInstance());
            if (msg != null) {
                MedicalInfo medicalInfo = new MedicalInfo();
                // Parsed like the sit times, from medicineStart and medicineEnd; only a
                // medicineRepeat of 1 enables the reminder.
                medicalInfo.setMedicalEnable(msg.medicineRepeat == 1);
                medicalInfo.setMedicalPeriod(msg.medicineInterval);
                int startHour = Integer.valueOf(msg.medicineStart.substring(0, msg.medicineStart.indexOf(":")));
                int startMin = Integer.valueOf(msg.medicineStart.substring(msg.medicineStart.indexOf(":") + 1));
                int endHour = Integer.valueOf(msg.medicineEnd.substring(0, msg.medicineEnd.indexOf(":")));
                int endMin = Integer.valueOf(msg.medicineEnd.substring(msg.medicineEnd.indexOf(":") + 1));
                LogUtils.e(TAG, "medicine startHour=" + startHour + ",startMin=" + startMin + ",endHour=" + endHour + ",endMin=" + endMin);
                medicalInfo.setMedicalStartHour(startHour);
                medicalInfo.setMedicalStartMin(startMin);
                medicalInfo.setMedicalEndHour(endHour);
                medicalInfo.setMedicalEndMin(endMin);
                mService.setMedicalInfo(medicalInfo);
            }
        }
    }

    @Override
    public void sendShowPhoto() {
        if (mService != null) {
            mService.sendShowPhoto();
        }
    }

    @Override
    public void removeFrameRequest() {

    }

    public static ZhBraceletService getmService() {
        return mService;
    }

    /**
     * Static setter used by the ServiceConnection; it changes the service seen by every instance.
     */
    public static void setmService(ZhBraceletService mzhBraceletService) {
        mService = mzhBraceletService;
    }

    /**
     * 打开蓝牙服务
     */
    private ZhBraceletService openBleService() {
        // Binds through the application object with BIND_AUTO_CREATE, so ZhBraceletService is
        // created if it is not running. The returned value is whatever the static field holds now,
        // which is usually still null because onServiceConnected comes later.
        Intent gattServiceIntent = new Intent(WatchApplication.getInstance(), ZhBraceletService.class);
        WatchApplication.getInstance().bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        return getmService();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e(TAG, "onCreate()");
        // The Service is its own context, so the receiver, repository calls and started activities
        // all use it.
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStart(intent, startId);

        // A second start returns at once, before any thread, receiver or handler is created again.
        if (mBAreadyRunning)
            return super.onStartCommand(intent, flags, startId);

        mBAreadyRunning = true;

        // Takes the bracelet service from the application's watch adapter when there is one;
        // otherwise getService returns the static field, so the value stays as it was.
        if (WatchApplication.getWatchInstance() == null) {
            mService = getService();
        } else {
            mService = WatchApplication.getWatchInstance().getService();
        }
        mContext = this;
        mWatchRepo = NewatchRepository.getInstance();
        MyLog(TAG, "onStartCommand");

        // The handler must exist before initDate attaches the listeners, because connection
        // callbacks post to it. The receiver comes last, so a connect broadcast finds the
        // listeners and handler ready.
        handler_init();
        initDate();
        updateWatchStatusReicever();
        // 开始定时
        mDeviceTools = WatchApplication.getDeviceTools();
        // The stored upload interval in seconds replaces the default before the sync thread starts
        // waiting.
        CTRL_TIME_SYNC = mDeviceTools.get_upload_data();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mBRunning) {
                    // Waits CTRL_TIME * 100 steps of 10 ms and checks the run flag at each step,
                    // so onDestroy stops the wait quickly.
                    for (int i = 0; i < CTRL_TIME * 100; i++) {
                        if (!mBRunning) {
                            break;
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!mBRunning) {
                        break;
                    }
                    // 定时任务
                    LogUtils.e("tag", "任务开始");
                    LogUtils.e("tag", "任务开始mBConnected=" + mBConnected);
                    LogUtils.e("tag", "任务开始WatchApplication.getInstance().getType()=" + WatchApplication.getInstance().getType());
                    // Acts only while no connection is known, the application's selected type is
                    // TYPE_W4 and a MAC is stored; after release() clears the MAC the loop only
                    // waits.
                    if (!mBConnected && WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) { // 手表未连接
                        LogUtils.e("tag", "任务开始mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                        if (mDeviceTools.get_ble_mac() != null && mDeviceTools.get_ble_mac().length() > 0) {

                            LogUtils.e(TAG, "mDeviceTools.get_ble_mac()=" + mDeviceTools.get_ble_mac());
                            if (isBlueToothIsEnable()) {
                                if (mService != null) {
                                    // When the SDK reports a live link and Bluetooth was not seen
                                    // off, the flag is set without any onConnect; if Bluetooth was
                                    // off in between, the link is requested again through the
                                    // connect broadcast.
                                    if (!mService.getBleConnectState()) {
                                        connectDevice(); // zhbracelet连接事件
                                        LogUtils.e(TAG, "手表未连接，需要重连");
                                    } else {
                                        // 标记修改,连接上其他手表后，再切换手表
                                        if (!isBleChanged) {
                                            mBConnected = true;
                                            LogUtils.e(TAG, "手表已连接，无需重连");
                                        } else {
                                            connectDevice(); // zhbracelet连接事件
                                            LogUtils.e(TAG, "手表未连接，需要重连2");
                                        }
                                    }
                                }
                            } else { // 蓝牙未打开
                                // While Bluetooth stays off this branch repeats every cycle,
                                // marking the link as changed and broadcasting a disconnected
                                // status each time.
                                isBleChanged = true;
                                sendMsg(MSG_DISCONNECT);
                                Intent intent = new Intent("msg_update_watch_status");
                                intent.putExtra("success", false);
                                notifyStatus(false);
                                sendBroadcast(intent);
                            }
                        }
                    }
                    // Runs every cycle whatever the branch above, so switching Bluetooth off also
                    // stops the sync thread's syncTime calls.
                    if (!isBlueToothIsEnable()) mBConnected = false;
                }
            }
        }).start();

        // Second thread: waits CTRL_TIME_SYNC seconds in 10 ms steps, then asks for a time sync
        // while connected; with the default of 300 that is every five minutes.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 定时在任务
                while (mBRunning) {

                    for (int i = 0; i < CTRL_TIME_SYNC * 100; i++) {
                        if (!mBRunning)
                            break;

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!mBRunning)
                        break;
                    LogUtils.e(TAG, "获取数据时间..." + DateUtils.getHeartAllDate(System.currentTimeMillis()));

                    if (mBConnected) {
                        if (mService != null) {
                            mService.syncTime(); // 同步时间后自动同步数据
                        }
                    }

                }
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 连接手表
     */
    private void connectDevice() {
        // The SDK is not called here: the stored MAC and name go out as a connect broadcast, so
        // the receiver's path runs. The intent has no "identifying" extra, so mIdentifying becomes
        // null and onConnect then treats the connect as "2" and broadcasts success.
        Intent insertIntent = new Intent(MSG_CONNECT_RECEIVER);
        insertIntent.putExtra("device", mDeviceTools.get_ble_mac());
        insertIntent.putExtra("deviceName", mDeviceTools.get_ble_name());
        sendBroadcast(insertIntent);

    }

    private void initDate() {
        // Attaches both listeners only while the service is bound; it runs from onStartCommand and
        // again on every connect broadcast.
        if (getmService() != null) {
            LogUtils.e(TAG, "mService 不等于 null");
            getmService().addConnectorListener(mConnectorListener);
            getmService().addSimplePerformerListenerLis(mPerformerListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestory");
        // Listeners are detached, then the receiver is unregistered, then the run flag is cleared
        // so both threads leave their loops.
        if (mService != null) {
            mService.removeConnectorListener(mConnectorListener);
            mService.removeSimplePerformerListenerLis(mPerformerListener);
        }
        unRegisterConnectReceiver();

        mBRunning = false;
    }

    /**
     * Keeps exactly five stored alarms: any other count deletes them all, and an empty table gets
     * five new records. For example, three stored alarms are removed and replaced by five, while
     * five stored alarms are left as they are.
     */
    public static void initAlarm() { // 第一次请客，删除原有闹钟
        List<WatchInfo.AlarmInfo.Alarm> mAlarms = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());
        if (mAlarms.size() != 5) { // 如果非5条闹钟，则设置为无闹钟
            for (int i = 0; i < mAlarms.size(); i++) {
                NewatchRepository.getInstance().removeAlarm(WatchApplication.getInstance(), mAlarms.get(i).alarm_id);
            }
        }
        // Read again after any deletion; when five records were already present, nothing is
        // created.
        List<WatchInfo.AlarmInfo.Alarm> alarm_records = NewatchRepository.getInstance().getAllAlarm(WatchApplication.getInstance());
        if (alarm_records.size() == 0) {
            // 无闹钟，新建（同一对象依次写入 5 次）
            WatchInfo.AlarmInfo.Alarm alarm_record = new WatchInfo.AlarmInfo().new Alarm();
            alarm_record.user_id = OkUtils.getPreUserId();
            // Only alarm_hour changes between inserts, giving hours 6, 8, 10, 20 and 22; minute
            // and flag keep the object's defaults.
            for (int i = 0; i < 5; i++) {
                switch (i) {
                    case 0:
                        alarm_record.alarm_hour = 6;
                        break;
                    case 1:
                        alarm_record.alarm_hour = 8;
                        break;
                    case 2:
                        alarm_record.alarm_hour = 10;
                        break;
                    case 3:
                        alarm_record.alarm_hour = 20;
                        break;
                    case 4:
                        alarm_record.alarm_hour = 22;
                        break;
                }
                int id = NewatchRepository.getInstance().insertOrUpdateAlarmInfo(WatchApplication.getInstance(), alarm_record, true);
                LogUtils.e(TAG, "闹铃设置成功:" + id);
            }
        }
    }

    /**
     * Saves the connected watch as a device record, once per MAC. With no repository or no device
     * name it disconnects instead, and an existing record for the MAC ends the call.
     */
    private void insertSn() {

        if (mBluetoothDevice == null || mBluetoothDevice.length() == 0) {
            mBluetoothDevice = WatchApplication.getDeviceTools().get_ble_mac();
            mBluetoothDeviceName = WatchApplication.getDeviceTools().get_ble_name();
        }

        if (mWatchRepo == null || mBluetoothDeviceName == null || mBluetoothDeviceName.length() <= 0) {
            LogUtils.e(TAG, "device 无蓝牙名");
            if (mService != null)
                mService.disconnectDevice();
            return;
        }

        if (mWatchRepo.getDeviceBySn(mContext, mBluetoothDevice) != null) {
            LogUtils.e(TAG, "device 已存在");
            return;
        }
        // The model is the name up to the first underscore, so "ABC_12" gives "ABC"; a name with
        // no underscore is used whole.
        String model = mBluetoothDeviceName;
        if (model != null && model.length() > 0) {
            if (model.contains("_"))
                model = model.substring(0, model.indexOf("_"));
            LogUtils.e(TAG, "ble_name=" + model);
        }
        WatchInfo.DeviceInfo.Device device = new WatchInfo.DeviceInfo().new Device();
        device.user_id = OkUtils.getPreUserId();
        device.sn = mBluetoothDevice;
        // get_device_id holds the version number stored as text by onResponseDeviceInfo; empty
        // text gives 0, and non-numeric text throws NumberFormatException.
        device.firmwareId = WatchApplication.getDeviceTools().get_device_id().length() > 0 ? Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) : 0;
        device.type = WatchApplication.getDeviceTools().get_device_type();
        device.deviceName = mBluetoothDeviceName;
        device.deviceModel = model;
        device.firmwareVersion = WatchApplication.getDeviceTools().get_device_version();
        int id = mWatchRepo.insertOrUpdateDeviceInfo(mContext, device, true);
        // The insert result is only logged; -1 means it failed, and nothing is retried.
        if (id != -1) {
            LogUtils.e(TAG, "device 插入成功：" + id);
            LogUtils.e(TAG, "device=" + device.toString());
        } else {
            LogUtils.e(TAG, "device 插入失败");
        }
    }

    private void setLanguage() {
        LogUtils.e(TAG, "launguage=" + SystemUtils.getSystemLanguage());
        if (mService != null) {
            // The watch gets the id from SystemUtils.getLanguageId; the logged language is only
            // for tracing.
            mService.setLanguagen(SystemUtils.getLanguageId());
        }
    }

    public static void MyLog(String tag, String msg) {
        // Writes to standard output with a "MyLog:" prefix, not through Logcat.
        System.out.println("MyLog:" + tag + ">" + msg);
    }

    void sendMsg(int MSG) {
        // Posts to mHandler, so handler_init must have run first; on an instance built only with a
        // Context the handler is null.
        Message msg = new Message();
        msg.what = MSG;
        mHandler.sendMessage(msg);
    }

    /**
     * 设备初始化设置
     */
    private void setDeviceInitSet() {
        // Four steps on mHandler, 100, 200, 300 and 600 ms after the connect, so each command
        // reaches the watch on its own. Height and weight are stored as text and parsed here, and
        // a sex value of 1 maps to true.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置个人信息
                if (mService != null) {
                    WatchInfo.UserInfo.User mUser = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
                    mService.setUserInfo(new UserInfo(Integer.valueOf(mUser.height), Integer.valueOf(mUser.weight), 20, mUser.sex == 1));
                }
            }
        }, 100);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置手表功能
                if (mService != null) {
                    // All five switches are turned on first; onConnect's own 200 ms task, posted
                    // after this one, then sends the preference values.
                    mService.setSwitchState(new SwitchInfo(true, true, true, true, true));
                }
            }
        }, 200);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置校准参数
                if (mService != null) {
                    mService.setUserCalibration(new UserCalibration(60, 150, 70));
                }
            }
        }, 300);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mService != null) {
                    // A time sync at 600 ms ends the initial setup; the periodic sync thread later
                    // calls the same method.
                    mService.syncTime();
                }
            }
        }, 600);
    }

    /**
     * Handler 初始化
     */
    void handler_init() {
        // Runs on the looper of the thread that called handler_init; the connect, disconnect and
        // failure codes only log, and MSG_REMOVE_MEDIA releases the ringtone player once.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CONNECT:
                        LogUtils.e(TAG, "已连接");
                        break;
                    case MSG_DISCONNECT:
                        LogUtils.e(TAG, "未连接");
                        break;
                    case MSG_CONNECTFAIL:
                        LogUtils.e(TAG, "连接失败");
                        break;
                    case MSG_REMOVE_MEDIA:
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Keeps at most precision decimals, rounding down, with grouping size 0 so no thousands
     * separators appear. For example, (2, 3.456f) gives "3.45", (0, 12.9f) gives "12" and (2,
     * 1.5f) gives "1.5"; the decimal separator follows the default locale.
     */
    public static String GetFormat(int precision, float number) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(precision);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(number);
    }

    /*
     * 更新手表状态类
     */
    public void updateWatchStatusReicever() {
        mConnectReceiver = new ConnnectReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MSG_CONNECT_RECEIVER); // 连接
        intentFilter.addAction(MSG_INSERT_DEVICE_RECEIVER); // 插入设备信息
        intentFilter.addAction(MSG_UNBIND); // 解绑
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED; older
        // versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mConnectReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mConnectReceiver, intentFilter);
        }
    }

    /*
     * 取消注册更新手表状态类
     */
    public void unRegisterConnectReceiver() {
        if (mConnectReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the field is cleared to make a second call do nothing.
            mContext.unregisterReceiver(mConnectReceiver);
            mConnectReceiver = null;
        }
    }

    /**
     * Turns app broadcasts into adapter actions: connect requests, storing the device record and
     * resending the language after a locale change.
     */
    private class ConnnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null)
                return;
            // A switch on a null String throws NullPointerException, so a missing action returns
            // here first.
            if (intent.getAction() == null)
                return;

            String action = intent.getAction();
            switch (action) {
                case MSG_CONNECT_RECEIVER: // 主动连接手表
                    // Attaches the listeners again in case the service was not yet bound when
                    // onStartCommand ran.
                    initDate();
                    LogUtils.e(TAG, "msg_connect");
                    String device = intent.getStringExtra("device");
                    String deviceName = intent.getStringExtra("deviceName");
                    String identifying = intent.getStringExtra("identifying");
                    // Every connect request replaces the target and the pairing marker; a request
                    // without a device still updates the fields but does not connect.
                    mIdentifying = identifying;
                    mBluetoothDevice = device;
                    mBluetoothDeviceName = deviceName;
                    LogUtils.e(TAG, "device:" + device);
                    if (device != null && (mService != null)) {
                        LogUtils.e(TAG, "connecting");
                        Intent i = new Intent("msg_update_watch_status");
                        i.putExtra("loading", true);
                        sendBroadcast(i);
                        // Loading is broadcast and flagged before the result comes back, which
                        // arrives through the connector listener's onConnect or onConnectFailed.
                        mService.connectDevice(device);
                        WatchApplication.getInstance().setShowLoading(true);
                    }
                    break;
                case MSG_INSERT_DEVICE_RECEIVER://插入蓝牙设备名，设备号信息
                    insertSn();
                    break;
                case Intent.ACTION_LOCALE_CHANGED://监听到语言切换发出的广播
                    // Waits 400 ms, then resends the language id from the current system setting.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mService != null) {
                                LogUtils.e(TAG, "切换语言广播已收到");
                                setLanguage();
                            }
                        }
                    }, 400);
                    break;

            }
        }

    }
}
