/*
 * Drives the kernel's BLE protocol service for the bound watch. It binds a C2 watch when a
 * broadcast arrives, pulls step, heart and sleep history, and reshapes that history into day beans
 * for the home page. It also forwards settings, alarms and notifications as single commands. Every
 * command is an RxJava Single run through RxUtils.singleSchedulers and held in mDisposable, so
 * release() cancels them all; most results are only logged through LogObserver. A sync chains
 * today's step count with the three histories. slots, merge and the steps/hearts/nights methods
 * then turn the raw JSON into beans, and insert broadcasts each day. Connection status goes to one
 * static listener.
 */
package com.evritro.lenovo.smart.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseWatchAdapter;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.data.bean.HeartDetailsBean;
import com.evritro.lenovo.smart.data.bean.StepDetailsBean;
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.bean.WatchMotionBean;
import com.evritro.lenovo.smart.data.bean.WatchSleepBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.bindwatch.ScanDeviceActivity;
import com.evritro.lenovo.smart.ui.listener.OnStatusListener;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmPresenter;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.MessageUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.util.W3DataStoreHelper;
import com.evritro.lenovo.smart.util.W3SettingsHelper;
import com.melrenia.zhbraceletsdk.bean.SleepData;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.util.RxUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * The W3 / WD001 / "Watch C2-" watches, driven through the com.obteto kernel (KernelHelper).
 * ScanDeviceActivity binds a W3 itself through the kernel; a "Watch C2-" watch is bound here on
 * its "msg_connect_newc2" broadcast, through the same chain.
 */
public class W3WatchAdapter implements BaseWatchAdapter {
    private static final String TAG = "W3WatchAdapter";
    private static final String MSG_CONNECT_RECEIVER_NEWC2 = "msg_connect_newc2";
    private static final String MSG_UPDATE_WATCH_STATUS = "msg_update_watch_status";
    /**
     * The number of alarm rows initAlarm keeps. Any other stored count triggers a full rewrite.
     */
    private static final int ALARM_COUNT = 5;

    /**
     * This field is static, so the last listener registered hears status from every instance. It
     * stays set after release().
     */
    private static OnStatusListener sStatusListener;

    private final Context mContext;
    /**
     * Holds every command and the running sync. clear() in release disposes them but, unlike
     * dispose(), lets new ones be added, so the adapter can run commands again after a later bind.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Non-null only while registered. registerEvent and unRegisterEvent check it so the receiver
     * is registered at most once.
     */
    private BroadcastReceiver mConnectReceiver;
    /**
     * Only stored here and returned by getMax. Nothing in this class reads it.
     */
    private String mMax;
    /**
     * The running sync. sync() starts a new one only when this is null or disposed.
     */
    private Disposable mSync;
    /**
     * When the last find-phone alert started, in ms. It begins at 0, so the first press always
     * alerts.
     */
    private long mFindPhoneAt;

    public W3WatchAdapter(Context context) {
        mContext = context;
    }

    /**
     * The kernel's protocol service is looked up on every call rather than kept in a field.
     */
    private static BleProtocolComponentService ble() {
        return KernelHelper.getInstance().getBleProtocolComponentService();
    }

    /** The first bind: clears an alarm list of the wrong size and writes the watch's five alarms. */
    public static void initAlarm() {
        // Uses the application context, so this static method runs without an adapter instance.
        Context context = WatchApplication.getInstance();
        List<WatchInfo.AlarmInfo.Alarm> alarms = NewatchRepository.getInstance().getAllAlarm(context);
        // Example: four or six stored alarms are all removed and five new ones are written.
        // Exactly five leaves the store untouched, whatever their hours.
        if (alarms.size() != ALARM_COUNT) {
            for (WatchInfo.AlarmInfo.Alarm alarm : alarms) {
                NewatchRepository.getInstance().removeAlarm(context, alarm.alarm_id);
            }
            // One new alarm for each hour listed. Only the user and the hour are set, and the
            // other fields keep their defaults.
            int[] hours = {6, 8, 10, 20, 22};
            for (int hour : hours) {
                WatchInfo.AlarmInfo.Alarm alarm = new WatchInfo.AlarmInfo().new Alarm();
                alarm.user_id = OkUtils.getPreUserId();
                alarm.alarm_hour = hour;
                NewatchRepository.getInstance().insertOrUpdateAlarmInfo(context, alarm, true);
            }
        }
    }

    /** Stores the bound watch (its SN) in the device table, once. */
    public static void insertSn(String sn) {
        Context context = WatchApplication.getInstance();
        // The SN becomes the app's current one even when its device row already exists.
        WatchApplication.getInstance().setSN(sn);
        // An existing row for this SN is left as it is, so a rebind does not refresh its name or
        // firmware.
        if (NewatchRepository.getInstance().getDeviceBySn(context, sn) != null) {
            return;
        }
        // Name, type and firmware come from the device tools, so they must be set before this
        // runs. connectNewC2 sets the version in its chain and the name just before calling this.
        String name = WatchApplication.getDeviceTools().get_ble_name();
        WatchInfo.DeviceInfo.Device device = new WatchInfo.DeviceInfo().new Device();
        device.user_id = OkUtils.getPreUserId();
        device.sn = sn;
        device.type = WatchApplication.getDeviceTools().get_device_type();
        device.deviceName = name;
        device.deviceModel = name;
        device.firmwareVersion = WatchApplication.getDeviceTools().get_device_version();
        NewatchRepository.getInstance().insertOrUpdateDeviceInfo(context, device, true);
    }

    /** Asks the watch for its battery level; getPower() answers with it. */
    public static void reqDeviceElectricity() {
        // The level arrives asynchronously. getPower reads the cached value, so right after this
        // call it can still return the old level.
        ble().reqElectricity().compose(RxUtils.singleSchedulers()).subscribe(new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String value) {
                try {
                    // The reply must be JSON with an integer "electricity" field. Anything else is
                    // only logged and leaves the cached level as it was.
                    WatchApplication.getDeviceTools().set_device_battery(new JSONObject(value).getInt("electricity"));
                } catch (JSONException e) {
                    LogUtils.e(TAG, "electricity=" + value);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "reqElectricity " + e.getMessage());
            }
        });
    }

    /** Sends the user's sex, weight, height and age to the watch. */
    public static void setPersonalMsg() {
        WatchInfo.UserInfo.User user = NewatchRepository.getInstance()
                .getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
        // With no stored user, nothing is sent.
        if (user == null) {
            return;
        }
        int age = 0;
        // The age is the current year minus the first four characters read as a year; month and
        // day are ignored. A null or shorter birthday sends age 0.
        if (user.birthday != null && user.birthday.length() >= 4) {
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(user.birthday.substring(0, 4));
        }
        // Weight and height are stored as text and truncated to whole numbers, e.g. "70.8" becomes
        // 70. A null or non-numeric value throws here before anything is sent.
        ble().setPersonalMsg(user.sex, (int) Float.parseFloat(user.weight), (int) Float.parseFloat(user.height), age)
                .compose(RxUtils.singleSchedulers()).subscribe(new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String value) {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPersonalMsg " + e.getMessage());
            }
        });
    }

    private static void notifyStatus(boolean connected) {
        // 1 means connected and 0 disconnected. With no listener registered, the change is
        // dropped.
        if (sStatusListener != null) {
            sStatusListener.onStatusChanged(connected ? 1 : 0);
        }
    }

    /** The C2 bind: connect, the confirm page, authorization, firmware version, SN. */
    private void connectNewC2(final String mac, final String name) {
        // Uses the application context, which outlives any activity. Starting the confirm page
        // from it needs FLAG_ACTIVITY_NEW_TASK.
        final Context app = WatchApplication.getInstance();
        // Each step starts only after the previous Single succeeds. Any failure skips the
        // remaining steps and ends in onError. The confirm page opens as soon as the link is up,
        // before authorization.
        mDisposable.add(ble().connectDevice(mac).flatMap(s -> {
            Intent intent = new Intent(app, BindMatchesActivity.class);
            intent.putExtra("bindNewC2", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
            return ble().authorization(false);
        }).flatMap(s -> ble().getFirmwareVersion()).flatMap(version -> {
            WatchApplication.getDeviceTools().set_device_version(version);
            return ble().reqSNCode();
        }).compose(RxUtils.singleSchedulers()).subscribeWith(new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String sn) {
                // The device tools' mac field receives the SN from reqSNCode, not the mac passed
                // in.
                WatchApplication.getDeviceTools().set_ble_mac(sn);
                WatchApplication.getDeviceTools().set_ble_name(name);
                OkUtils.setPreSN(sn);
                // The name and the stored SN are set first because insertSn reads the name from
                // the device tools.
                insertSn(sn);
                // The bind and init flags are stored as the strings "bind" and "init". release()
                // writes "unbind".
                OkUtils.setPreBind("bind");
                OkUtils.setPreInit("init");
                WatchApplication.getInstance().setShowLoading(false);
                WatchApplication.getInstance().setShowConnect(true);
                Intent intent = new Intent(MSG_UPDATE_WATCH_STATUS);
                intent.putExtra("success", true);
                app.sendBroadcast(intent);
                notifyStatus(true);
                // After the bind, the clock is set and a sync starts. syncStep then calls sync()
                // again, which returns at once while the first sync runs. Battery, profile and the
                // find-phone listener follow.
                syncTime();
                syncStep();
                reqDeviceElectricity();
                setPersonalMsg();
                createSearchPhoneListener();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "newC2 bind " + e.getMessage());
                // clearConnect drops the half-made connection. The page learns of the failure
                // through the same action as success, with "success" false.
                KernelHelper.getInstance().getBleUtilComponentService().clearConnect();
                Intent intent = new Intent(MSG_UPDATE_WATCH_STATUS);
                intent.putExtra("success", false);
                app.sendBroadcast(intent);
                notifyStatus(false);
            }
        }));
    }

    @Override
    public void initSDK(Context ctx) {
        // The kernel needs no setup here; only the C2 bind receiver is registered.
        registerEvent(ctx);
    }

    @Override
    public void registerEvent(Context ctx) {
        // A second call keeps the first receiver, so one broadcast never starts two binds.
        if (mConnectReceiver != null) {
            return;
        }
        mConnectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "device" extra is the mac to connect, and "deviceName" is stored as the BLE
                // name once the bind succeeds.
                connectNewC2(intent.getStringExtra("device"), intent.getStringExtra("deviceName"));
            }
        };
        IntentFilter filter = new IntentFilter(MSG_CONNECT_RECEIVER_NEWC2);
        // From API level 33 (TIRAMISU) the exported flag can be given. Not exported keeps other
        // apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered on the application context so it outlives the caller. unRegisterEvent
            // must therefore unregister from the same context.
            ctx.getApplicationContext().registerReceiver(mConnectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.getApplicationContext().registerReceiver(mConnectReceiver, filter);
        }
    }

    @Override
    public void unRegisterEvent(Context ctx) {
        if (mConnectReceiver != null) {
            // Nulling the field lets registerEvent register again later.
            ctx.getApplicationContext().unregisterReceiver(mConnectReceiver);
            mConnectReceiver = null;
        }
    }

    @Override
    public void release() {
        // Ends the session in this order: receiver off, all commands and any sync disposed, mac
        // and name cleared, bind flag set to "unbind", then the listener and the page are told.
        unRegisterEvent(WatchApplication.getInstance());
        mDisposable.clear();
        WatchApplication.getDeviceTools().set_ble_mac("");
        WatchApplication.getDeviceTools().set_ble_name("");
        OkUtils.setPreBind("unbind");
        WatchApplication.getInstance().setShowLoading(false);
        WatchApplication.getInstance().setShowConnect(false);
        Intent intent = new Intent(MSG_UPDATE_WATCH_STATUS);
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
    public boolean isBTEnable() {
        return KernelHelper.getInstance().getBleUtilComponentService().isBleEnable();
    }

    @Override
    public void startScan() {
    }

    @Override
    public void disconnectDevice() {
        // Uses disconnectDevice, while unbind uses clearConnect, the same call a failed bind
        // makes.
        KernelHelper.getInstance().getBleUtilComponentService().disconnectDevice();
        notifyStatus(false);
    }

    @Override
    public void unbind() {
        KernelHelper.getInstance().getBleUtilComponentService().clearConnect();
        notifyStatus(false);
    }

    /** Sets the watch's clock and syncs its day (the home page's pull-to-refresh). */
    @Override
    public void syncTime() {
        // Both commands are subscribed independently, so the sync does not wait for the clock to
        // be set.
        setWatchTime();
        sync();
    }

    @Override
    public void setWatchTime() {
        // The time sent is taken when this method runs.
        mDisposable.add(ble().setWatchTime(new Date()).compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("setWatchTime")));
    }

    @Override
    public void syncStep() {
        // Steps, heart and sleep all come from one sync, so syncStep and syncSleep both trigger
        // the same full pull.
        sync();
    }

    @Override
    public void syncSleep() {
        sync();
    }

    /**
     * One sync at a time (the observer is disposed when it ends): today's step count, then the
     * step and heart samples and the sleep records the watch holds (it deletes what it hands
     * over); each day goes to the home page's receiver, which stores it under the watch's SN.
     */
    private void sync() {
        // A call made while a sync runs is dropped, not queued.
        if (mSync != null && !mSync.isDisposed()) {
            return;
        }
        // Today's count is kept in the application before the histories are fetched, and steps()
        // later uses it as today's floor. The results are carried as a String array, first [steps,
        // heart] and then [steps, heart, sleep]. A sleep error becomes an empty array, so the
        // other data is still used.
        mSync = ble().onDayStep().flatMap(step -> {
            WatchApplication.getInstance().setmOneDayStep(step);
            return history(BleProtocolComponentService.STEP);
        }).flatMap(steps -> history(BleProtocolComponentService.HEART_RATE).map(heart -> new String[]{steps, heart}))
                .flatMap(days -> ble().reqSleepPackageData().onErrorReturnItem("[]").map(sleep -> new String[]{days[0], days[1], sleep}))
                .compose(RxUtils.singleSchedulers()).subscribeWith(new DisposableSingleObserver<String[]>() {
                    @Override
                    public void onSuccess(String[] data) {
                        // Disposing first ends the guard in sync(), so the next call can start a
                        // new sync.
                        dispose();
                        try {
                            // One catch covers all three parses, so a bad step array also stops
                            // heart and sleep from being handled.
                            steps(new JSONArray(data[0]));
                            hearts(new JSONArray(data[1]));
                            nights(new JSONArray(data[2]));
                        } catch (JSONException e) {
                            LogUtils.e(TAG, "sync " + e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Disposed here as well, so a failed sync does not block later ones.
                        dispose();
                        LogUtils.e(TAG, "sync " + e.getMessage());
                    }
                });
        // Added so that release() cancels a running sync.
        mDisposable.add(mSync);
    }

    /**
     * The samples of one kind the watch holds ({style, value, time}); none when it has none. While
     * another fetch runs (the kernel's own, on authorisation) it is asked again a second later.
     */
    private static Single<String> history(int style) {
        // defer calls reqPackageData anew on every resubscription. An error whose message is
        // exactly "Running" waits one second and retries, with no limit. Any other error ends with
        // "[]", so the sync carries on.
        return Single.defer(() -> ble().reqPackageData(style))
                .retryWhen(errors -> errors.flatMap(e -> "Running".equals(e.getMessage())
                        ? Flowable.timer(1, TimeUnit.SECONDS) : Flowable.error(e)))
                .onErrorReturnItem("[]");
    }

    /** Samples by local day, in slots of the given seconds: each slot the sum or the highest of its samples. */
    private static Map<String, int[]> slots(JSONArray samples, int seconds, boolean sum) throws JSONException {
        // TreeMap keeps the days in the sort order of their YYMMDD keys, so they are handled in
        // that order.
        Map<String, int[]> days = new TreeMap<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < samples.length(); i++) {
            JSONObject sample = samples.getJSONObject(i);
            // Sample times are in seconds. The calendar uses the phone's time zone, so each day is
            // a local day.
            calendar.setTimeInMillis(sample.getLong("time") * 1000);
            // A new day gets 86400 / seconds slots: 24 for hours or 288 for five minutes. seconds
            // must divide a day evenly for the slots to cover it.
            int[] day = days.computeIfAbsent(DateUtils.getYYMMDD(calendar.getTimeInMillis()), d -> new int[86400 / seconds]);
            // Seconds within the minute are ignored. Example: 14:37:50 with 300-second slots gives
            // (14*3600 + 37*60) / 300 = 52620 / 300 = slot 175.
            int slot = (calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60) / seconds;
            // Example: step samples of 30 and 45 in one hour sum to 75, while heart readings of 70
            // and then 64 keep the highest, 70.
            day[slot] = sum ? day[slot] + sample.getInt("value") : Math.max(day[slot], sample.getInt("value"));
        }
        return days;
    }

    /** The slots a day's stored row already holds, added to the new ones. */
    private static List<Integer> merge(List<Integer> stored, int[] slots) {
        // The result always has slots.length entries. Stored values beyond that are dropped, and a
        // null or shorter stored list counts as 0. Example: stored [10, 0] with new [5, 7, 3]
        // gives [15, 7, 3].
        List<Integer> merged = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            int old = stored != null && i < stored.size() ? stored.get(i) : 0;
            merged.add(slots[i] + old);
        }
        return merged;
    }

    /** Hands a day to the home page's receiver: today's at once, an earlier day's through the list it stores. */
    private static void insert(String date, String action) {
        // The date is compared with today's YYMMDD key, the same format slots() uses.
        boolean today = date.equals(DateUtils.getYYMMDD(System.currentTimeMillis()));
        // Example: "msg_insert_step" for today becomes "msg_insert_step_today", while earlier days
        // send the bare action.
        WatchApplication.getInstance().sendBroadcast(new Intent(today ? action + "_today" : action));
    }

    /** Step days: hourly sums added to the stored day's; today's total is the watch's count. */
    private void steps(JSONArray samples) throws JSONException {
        // Hourly step sums, one array of 24 for each day.
        Map<String, int[]> days = slots(samples, 3600, true);
        String today = DateUtils.getYYMMDD(System.currentTimeMillis());
        int todayStep = WatchApplication.getInstance().getmOneDayStep();
        // Today is added even with no history samples when the watch counted steps, so the count
        // below can still raise it.
        if (todayStep > 0) {
            days.putIfAbsent(today, new int[24]);
        }
        // Read once for all days. With no user, calorie and distance are not set.
        WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(mContext, OkUtils.getPreUserId());
        for (Map.Entry<String, int[]> day : days.entrySet()) {
            // The stored day is found by the key turned into a time, and its hourly list is added
            // to. History the watch already handed over therefore stays in the day.
            WatchInfo.StepDayInfo.StepDay stored = NewatchRepository.getInstance()
                    .getStepDayByTime(mContext, OkUtils.getPreUserId(), DateUtils.getStringToDate(day.getKey()));
            List<Integer> hours = merge(stored == null ? null : GsonUtils.toBean(stored.data, StepDetailsBean.class).getStep(), day.getValue());
            int step = 0;
            for (int hour : hours) {
                step += hour;
            }
            if (day.getKey().equals(today)) {
                // Example: the merged hours sum to 4200 but the watch counted 4500 today, so 4500
                // is stored; the hourly list is not adjusted to match.
                step = Math.max(step, todayStep);
            }
            WatchMotionBean bean = new WatchMotionBean();
            bean.setMotionDate(day.getKey());
            bean.setMotionData(hours);
            bean.setMotionStep(step);
            if (user != null) {
                bean.setMotionCalorie(SystemUtils.getConsumption(Float.valueOf(user.weight), (int) Float.parseFloat(user.height), step, false));
                // Distance in km: steps times a stride of 45% of the height in cm, divided by 100
                // for metres and by 1000 for km. Example: 10000 steps at 170 cm give 10000 * 170 *
                // 0.45 / 100 / 1000 = 7.65.
                bean.setMotionDistance(step * Float.parseFloat(user.height) * 0.45f / 100f / 1000f);
            }
            if (day.getKey().equals(today)) {
                WatchApplication.getInstance().setmOneDayCalorie(bean.getMotionCalorie());
                WatchApplication.getInstance().setmMontionBean(bean);
            } else {
                WatchApplication.getInstance().addMotion(bean);
            }
            // The broadcast is sent after the bean is handed to the application, so the receiver
            // finds it there.
            insert(day.getKey(), "msg_insert_step");
        }
    }

    /** Heart days: five-minute slots, a new reading in place of the stored day's. */
    private void hearts(JSONArray samples) throws JSONException {
        // Five-minute slots, 288 a day, each keeping its highest reading.
        for (Map.Entry<String, int[]> day : slots(samples, 300, false).entrySet()) {
            // Every stored heart day of the user is scanned for this time. If several rows share
            // it, the last one wins.
            int time = DateUtils.getStringToDate(day.getKey());
            List<Integer> stored = null;
            for (WatchInfo.HeartDayInfo.HeartDay row : NewatchRepository.getInstance().getAllHeartDay(mContext, OkUtils.getPreUserId())) {
                if (row.time == time) {
                    stored = GsonUtils.toBean(row.data, HeartDetailsBean.class).getHeart();
                }
            }
            int[] slots = day.getValue();
            // A slot the watch filled keeps the new reading, and an empty (0) slot takes the
            // stored one. Example: new [0, 72] over stored [68, 70] gives [68, 72].
            for (int i = 0; stored != null && i < slots.length && i < stored.size(); i++) {
                slots[i] = slots[i] != 0 ? slots[i] : stored.get(i);
            }
            // Zero means no reading, so zeros are skipped. min starts at 0 and takes the first
            // real value. recent ends as the latest non-zero slot of the day.
            int max = 0, min = 0, sum = 0, count = 0, recent = 0;
            for (int value : slots) {
                if (value != 0) {
                    max = Math.max(max, value);
                    min = min == 0 ? value : Math.min(min, value);
                    sum += value;
                    count++;
                    recent = value;
                }
            }
            // A day with no reading, new or stored, sends nothing.
            if (count == 0) {
                continue;
            }
            WatchHeartBean bean = new WatchHeartBean();
            bean.setWoHeartDate(day.getKey());
            // Merging with null only boxes the slots into a list.
            bean.setWoHeartData(merge(null, slots));
            bean.setWoHeartDayMax(max);
            bean.setWoHeartDayMin(min);
            // An integer average, truncated: readings 70, 71 and 71 give 212 / 3 = 70.
            bean.setWoHeartDayAvg(sum / count);
            bean.setWoHeartRecent(recent);
            // Today is found by comparing converted times, not keys as steps() does.
            if (time == DateUtils.getStringToDate(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
                WatchApplication.getInstance().setmHeartBean(bean);
            } else {
                WatchApplication.getInstance().addHeart(bean);
            }
            insert(day.getKey(), "msg_insert_heart");
        }
    }

    /**
     * Sleep nights: the watch's segments ({startTime, endTime, sleepState} in ms; 0 awake, 1
     * light, 2 deep) that follow one another make a night, dated by its end. Each segment starts a
     * row of the app's types (2 light, 3 deep, 4 awake); a last row of type 5 marks the waking.
     */
    private void nights(JSONArray segments) throws JSONException {
        List<JSONObject> night = new ArrayList<>();
        // The loop runs one past the end with a null segment, so the last night is also closed.
        for (int i = 0; i <= segments.length(); i++) {
            JSONObject segment = i < segments.length() ? segments.getJSONObject(i) : null;
            // A start that differs from the previous end, to the millisecond, closes the night,
            // while touching segments join it. Example: 23:00–01:00 and 01:00–06:30 make one
            // night, and a segment starting at 06:45 begins another.
            if (!night.isEmpty() && (segment == null || segment.getLong("startTime") != night.get(night.size() - 1).getLong("endTime"))) {
                night(night);
                night.clear();
            }
            if (segment != null) {
                night.add(segment);
            }
        }
    }

    private void night(List<JSONObject> segments) throws JSONException {
        List<SleepData> rows = new ArrayList<>();
        // Minutes for each watch state, indexed 0 awake, 1 light, 2 deep. A state outside 0..2
        // throws ArrayIndexOutOfBoundsException.
        int[] minutes = new int[3];
        int wakes = 0;
        for (JSONObject segment : segments) {
            int state = segment.getInt("sleepState");
            // Each segment's length is truncated to whole minutes, e.g. 90500 ms counts as 1.
            minutes[state] += (int) ((segment.getLong("endTime") - segment.getLong("startTime")) / 60000);
            // Every awake segment counts as one waking, including one at the start or end of the
            // night.
            wakes += state == 0 ? 1 : 0;
            // State 0 maps to app type 4, 1 to 2, and 2 to 3. Since segments touch, each row ends
            // where the next row starts.
            rows.add(sleepRow(segment.getLong("startTime"), state == 0 ? 4 : state + 1));
        }
        // The night is dated by its last end, so a night that ends after midnight belongs to the
        // new day.
        long end = segments.get(segments.size() - 1).getLong("endTime");
        rows.add(sleepRow(end, 5));
        WatchSleepBean bean = new WatchSleepBean();
        bean.setSleepDate(DateUtils.getYYMMDD(end));
        bean.setSleepData(rows);
        bean.setSleepDeepTime(minutes[2]);
        bean.setSleepLightTime(minutes[1]);
        bean.setSleepStayupTime(minutes[0]);
        // The total leaves out awake minutes.
        bean.setSleepTotalTime(minutes[1] + minutes[2]);
        bean.setSleepWakingNumber(wakes);
        if (bean.getSleepDate().equals(DateUtils.getYYMMDD(System.currentTimeMillis()))) {
            WatchApplication.getInstance().setmSleepBean(bean);
        } else {
            WatchApplication.getInstance().addSleep(bean);
        }
        insert(bean.getSleepDate(), "msg_insert_sleep");
    }

    private static SleepData sleepRow(long time, int type) {
        SleepData row = new SleepData();
        row.setStartTime(DateUtils.getDateToString(time));
        row.setSleep_type("" + type);
        return row;
    }

    @Override
    public void removeBleRequest() {
    }

    @Override
    public void removeFrameRequest() {
    }

    @Override
    public void startScanActivity(Context ctx) {
        // The caller's context may not be an activity, so the page starts in a new task.
        Intent intent = new Intent(ctx, ScanDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * The time the watch's hands show (hour 1 to 12): the watch enters its correction mode, is told
     * where its hands stand, and leaves the mode to set them to its clock.
     */
    @Override
    public void correntionTime(String hour, String minute, String second) {
        // All three strings must be whole numbers, or parseInt throws before any command is sent.
        final int h = Integer.parseInt(hour), m = Integer.parseInt(minute), s = Integer.parseInt(second);
        // Entering the mode, sending the position and leaving the mode run strictly in order. A
        // failure skips the remaining steps, including leaving the mode.
        mDisposable.add(ble().timeCorrectionMode(true)
                .flatMap(into -> ble().setTimePosition(0, h, m, s))
                .flatMap(position -> ble().timeCorrectionMode(false))
                .compose(RxUtils.singleSchedulers()).subscribeWith(new LogObserver<>("timeCorrection")));
    }

    /**
     * The time goes to the watch as minutes since midnight, e.g. 7:30 becomes 450.
     */
    @Override
    public void setAlarmInfo(int position, int hour, int min, int isEnable, boolean all) {
        // The alarm list passes its weekday bits as the fourth argument and the switch as the fifth.
        mDisposable.add(ble().setAlarmSetting(position, hour * 60 + min, all, isEnable)
                .compose(RxUtils.singleSchedulers()).subscribeWith(new LogObserver<>("setAlarmSetting")));
    }

    /** One of the alarms getAlarmInfo read: the watch's JSON of that slot. */
    @Override
    public AlarmBean getAlarmBean(int i, String alarmData) {
        // alarmTime is split back into hour and minute, e.g. 450 gives 7 and 30. A slot with any
        // field missing yields null.
        try {
            JSONObject alarm = new JSONObject(alarmData);
            int time = alarm.getInt("alarmTime");
            return new AlarmBean(i, time / 60, time % 60, alarm.getInt("repeatTime"), alarm.getBoolean("openType"));
        } catch (JSONException e) {
            LogUtils.e(TAG, "alarm " + i + ": " + e);
            return null;
        }
    }

    @Override
    public void disConnectBle() {
        disconnectDevice();
    }

    @Override
    public void setNotDisturb(boolean b) {
        mDisposable.add(ble().setNotDisturbSwitch(b).compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("setNotDisturbSwitch")));
    }

    @Override
    public void setNotWarning(boolean b) {
        mDisposable.add(ble().setDisConnectRemind(b).compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("setDisConnectRemind")));
    }

    @Override
    public void setWatchStepTarget(int value) {
        mDisposable.add(ble().setSportAims(value).compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("setSportAims")));
    }

    @Override
    public void setCloseCall() {
    }

    /** C007 has no heart-rate switch: the choice is kept on the phone (README). */
    @Override
    public void setWatchContinuousHr(boolean check) {
        WatchApplication.getDeviceTools().set_device_continuousHr(check);
    }

    /** Raise-to-wake: the screen-light bit of the watch's function switches (call refusal off). */
    @Override
    public void setWatchTaiwan(boolean check) {
        // The choice is stored locally before it is sent, so it stays even if the command fails.
        WatchApplication.getMessageUtils().setHand(check);
        mDisposable.add(ble().setFunctionSwitch(check ? 1 : 0, 0).compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("setFunctionSwitch")));
    }

    /** The watch vibrates and flashes (shake time, strength, flash time, frequency). */
    @Override
    public void findWatch() {
        mDisposable.add(ble().specialEvent(3, 2, 3, 2).compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("specialEvent")));
    }

    @Override
    public void setWatchTimeFormat(boolean check) {
        // Stored first, because sendSystemSetting reads all three values back from MessageUtils.
        WatchApplication.getMessageUtils().set24(check);
        sendSystemSetting();
    }

    @Override
    public void setMi(boolean check) {
        WatchApplication.getMessageUtils().setMi(check);
        sendSystemSetting();
    }

    /** Units, time format and temperature unit go in one command: 0 km, 24 h, Celsius; 1 miles, 12 h, Fahrenheit. */
    private void sendSystemSetting() {
        MessageUtils settings = WatchApplication.getMessageUtils();
        // All three values go in every command, so each setter also resends the other two stored
        // values.
        mDisposable.add(ble().setSystemSetting2(settings.getMi() ? 1 : 0, settings.get24() ? 0 : 1, settings.getTemperature() ? 1 : 0)
                .compose(RxUtils.singleSchedulers()).subscribeWith(new LogObserver<>("setSystemSetting2")));
    }

    /** The watch page found the watch connected: the watch gets the page's time format and units and tells its battery. */
    @Override
    public void setDevice() {
        sendSystemSetting();
        reqDeviceElectricity();
    }

    /** The watch mode the my-watch page turns on: the watch's power-saving mode. */
    @Override
    public void setWatchMode() {
        mDisposable.add(ble().setGreenModeAndPowerSaveMode(BleProtocolComponentService.POWER_SAVE_MODE)
                .compose(RxUtils.singleSchedulers()).subscribeWith(new LogObserver<>("setGreenModeAndPowerSaveMode")));
    }

    @Override
    public boolean showPowerSavingMode() {
        return true;
    }

    /** C007 has no blood-oxygen command (README). */
    @Override
    public boolean showOxygen() {
        return false;
    }

    /** A call, SMS or app notification: the watch is told its kind, then its text. */
    @Override
    public void sendMessage(String msg, int type) {
        // The text is sent only after the notify2 command succeeds. If notify2 fails, no text goes
        // out.
        MessageType kind = messageType(type);
        mDisposable.add(ble().notify2(kind).flatMap(s -> ble().setMessageDetail2(kind, msg))
                .compose(RxUtils.singleSchedulers()).subscribeWith(new LogObserver<>("notify2")));
    }

    @Override
    public void sendMessage(int type, String appName, String pageName, String title, String text, String tickerText) {
        // The text sent is the title, the text, or "title:text". appName, pageName and tickerText
        // are not sent.
        sendMessage(title == null ? text : text == null ? title : title + ":" + text, type);
    }

    /** The watch's kind of a forwarded message (CallReceiver, MySMS, NotificationCollectorService codes). */
    private static MessageType messageType(int type) {
        // Codes without a case, such as 8, 10 and 12, map to Other1.
        switch (type) {
            case 1:
                return MessageType.Call;
            case 2:
                return MessageType.QQ;
            case 3:
                return MessageType.WeChat;
            case 4:
                return MessageType.Message;
            case 5:
                return MessageType.Skype;
            case 6:
                return MessageType.Whatsapp;
            case 7:
                return MessageType.Facebook;
            case 9:
                return MessageType.Twitter;
            case 11:
                return MessageType.Line;
            case 13:
                return MessageType.Instagram;
            case 18:
                return MessageType.Email;
            default:
                return MessageType.Other1;
        }
    }

    /** The watch's find-phone key: the phone vibrates and rings for ten seconds (not again within them). */
    @Override
    public void createSearchPhoneListener() {
        // Presses are handled on the main thread. A press within ten seconds of the last alert's
        // start is ignored.
        mDisposable.add(ble().setSearchPhoneListener().observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            if (System.currentTimeMillis() - mFindPhoneAt < 10 * 1000) {
                return;
            }
            mFindPhoneAt = System.currentTimeMillis();
            ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10 * 1000);
            // MediaPlayer.create returns null when the ringtone cannot be prepared, and then only
            // the vibration runs. Releasing the player after ten seconds stops the sound.
            MediaPlayer player = MediaPlayer.create(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (player != null) {
                player.start();
                new Handler(Looper.getMainLooper()).postDelayed(player::release, 10 * 1000);
            }
        }, e -> LogUtils.e(TAG, "searchPhone " + e.getMessage())));
    }

    @Override
    public String getMax() {
        return mMax;
    }

    @Override
    public void setMax(String max) {
        mMax = max;
    }

    @Override
    public void resetBlue() {
    }

    @Override
    public void initWatchSN() {
    }

    @Override
    public int getPower() {
        // Returns the level the device tools last stored, usually set by reqDeviceElectricity.
        return WatchApplication.getDeviceTools().get_device_battery();
    }

    @Override
    public void setDataSource(W3DataStoreHelper mW3DataStoreHelper) {
    }

    @Override
    public void setSettingsSource(W3SettingsHelper mW3SettingsHelper) {
    }

    @Override
    public void setNotTemperatureTest(boolean ischeck) {
    }

    @Override
    public void setNotTemperatureTimeDur(boolean b) {
    }

    /** Reads the watch's three alarms and hands each to the alarm screen under "alarm" + its slot. */
    @Override
    public void getAlarmInfo() {
        // The reply is an array even though slot 0 is asked for. Each entry goes under "alarm"
        // plus its own id field, e.g. id 2 becomes extra "alarm2".
        mDisposable.add(ble().getAlarmSetting(0).compose(RxUtils.singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String json) {
                        Intent intent = new Intent(AlarmPresenter.UPDATE_ALARM);
                        try {
                            JSONArray alarms = new JSONArray(json);
                            for (int i = 0; i < alarms.length(); i++) {
                                JSONObject alarm = alarms.getJSONObject(i);
                                intent.putExtra("alarm" + alarm.getInt("id"), alarm.toString());
                            }
                        } catch (JSONException e) {
                            LogUtils.e(TAG, "getAlarmSetting: " + e);
                        }
                        // Sent even when parsing failed, carrying whatever extras were added
                        // before the error.
                        mContext.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no broadcast is sent, so the alarm screen gets no update.
                        LogUtils.e(TAG, "getAlarmSetting failed: " + e);
                    }
                }));
    }

    @Override
    public void postWatchInfo(Intent intent) {
    }

    @Override
    public void registerStatusChangedListener(OnStatusListener listener) {
        // Replaces any earlier listener, and passing null silences status.
        sStatusListener = listener;
    }

    /**
     * The default observer for one-shot commands: it logs the reply or the error under the
     * command's name and does nothing else.
     */
    private static class LogObserver<T> extends DisposableSingleObserver<T> {
        private final String mWhat;

        LogObserver(String what) {
            mWhat = what;
        }

        @Override
        public void onSuccess(T value) {
            LogUtils.d(TAG, mWhat + "=" + value);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.e(TAG, mWhat + " " + e.getMessage());
        }
    }
}
