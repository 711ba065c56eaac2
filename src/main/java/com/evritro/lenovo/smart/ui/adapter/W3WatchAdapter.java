package com.evritro.lenovo.smart.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseWatchAdapter;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.bindwatch.ScanDeviceActivity;
import com.evritro.lenovo.smart.ui.listener.OnStatusListener;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmPresenter;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.W3DataStoreHelper;
import com.evritro.lenovo.smart.util.W3SettingsHelper;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.util.RxUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;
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
    private static final int ALARM_COUNT = 5;

    private static OnStatusListener sStatusListener;

    private final Context mContext;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private BroadcastReceiver mConnectReceiver;
    private String mMax;

    public W3WatchAdapter(Context context) {
        mContext = context;
    }

    private static BleProtocolComponentService ble() {
        return KernelHelper.getInstance().getBleProtocolComponentService();
    }

    /** The first bind: clears an alarm list of the wrong size and writes the watch's five alarms. */
    public static void initAlarm() {
        Context context = WatchApplication.getInstance();
        List<WatchInfo.AlarmInfo.Alarm> alarms = NewatchRepository.getInstance().getAllAlarm(context);
        if (alarms.size() != ALARM_COUNT) {
            for (WatchInfo.AlarmInfo.Alarm alarm : alarms) {
                NewatchRepository.getInstance().removeAlarm(context, alarm.alarm_id);
            }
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
        WatchApplication.getInstance().setSN(sn);
        if (NewatchRepository.getInstance().getDeviceBySn(context, sn) != null) {
            return;
        }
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
        ble().reqElectricity().compose(RxUtils.singleSchedulers()).subscribe(new DisposableSingleObserver<String>() {
            @Override
            public void onSuccess(String value) {
                try {
                    WatchApplication.getDeviceTools().set_device_battery(Integer.parseInt(value.trim()));
                } catch (NumberFormatException e) {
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
        if (user == null) {
            return;
        }
        int age = 0;
        if (user.birthday != null && user.birthday.length() >= 4) {
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(user.birthday.substring(0, 4));
        }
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
        if (sStatusListener != null) {
            sStatusListener.onStatusChanged(connected ? 1 : 0);
        }
    }

    /** The C2 bind: connect, the confirm page, authorization, firmware version, SN. */
    private void connectNewC2(final String mac, final String name) {
        final Context app = WatchApplication.getInstance();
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
                WatchApplication.getDeviceTools().set_ble_mac(sn);
                WatchApplication.getDeviceTools().set_ble_name(name);
                OkUtils.setPreSN(sn);
                insertSn(sn);
                OkUtils.setPreBind("bind");
                OkUtils.setPreInit("init");
                WatchApplication.getInstance().setShowLoading(false);
                WatchApplication.getInstance().setShowConnect(true);
                Intent intent = new Intent(MSG_UPDATE_WATCH_STATUS);
                intent.putExtra("success", true);
                app.sendBroadcast(intent);
                notifyStatus(true);
                syncTime();
                syncStep();
                reqDeviceElectricity();
                setPersonalMsg();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "newC2 bind " + e.getMessage());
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
        registerEvent(ctx);
    }

    @Override
    public void registerEvent(Context ctx) {
        if (mConnectReceiver != null) {
            return;
        }
        mConnectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectNewC2(intent.getStringExtra("device"), intent.getStringExtra("deviceName"));
            }
        };
        IntentFilter filter = new IntentFilter(MSG_CONNECT_RECEIVER_NEWC2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.getApplicationContext().registerReceiver(mConnectReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.getApplicationContext().registerReceiver(mConnectReceiver, filter);
        }
    }

    @Override
    public void unRegisterEvent(Context ctx) {
        if (mConnectReceiver != null) {
            ctx.getApplicationContext().unregisterReceiver(mConnectReceiver);
            mConnectReceiver = null;
        }
    }

    @Override
    public void release() {
        unRegisterEvent(WatchApplication.getInstance());
        mDisposable.clear();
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
        KernelHelper.getInstance().getBleUtilComponentService().disconnectDevice();
        notifyStatus(false);
    }

    @Override
    public void unbind() {
        KernelHelper.getInstance().getBleUtilComponentService().clearConnect();
        notifyStatus(false);
    }

    @Override
    public void syncTime() {
        mDisposable.add(ble().setWatchTime(new Date()).compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("setWatchTime")));
    }

    @Override
    public void syncStep() {
        mDisposable.add(ble().onDayStep().compose(RxUtils.singleSchedulers())
                .subscribeWith(new DisposableSingleObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer step) {
                        WatchApplication.getInstance().setmOneDayStep(step);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "onDayStep " + e.getMessage());
                    }
                }));
    }

    @Override
    public void syncSleep() {
        mDisposable.add(ble().reqSleepPackageData().compose(RxUtils.singleSchedulers())
                .subscribeWith(new LogObserver<>("reqSleepPackageData")));
    }

    @Override
    public void removeBleRequest() {
    }

    @Override
    public void removeFrameRequest() {
    }

    @Override
    public void startScanActivity(Context ctx) {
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
        final int h = Integer.parseInt(hour), m = Integer.parseInt(minute), s = Integer.parseInt(second);
        mDisposable.add(ble().timeCorrectionMode(true)
                .flatMap(into -> ble().setTimePosition(0, h, m, s))
                .flatMap(position -> ble().timeCorrectionMode(false))
                .compose(RxUtils.singleSchedulers()).subscribeWith(new LogObserver<>("timeCorrection")));
    }

    @Override
    public void setAlarmInfo(int position, int hour, int min, int isEnable, boolean all) {
        // The alarm list passes its weekday bits as the fourth argument and the switch as the fifth.
        mDisposable.add(ble().setAlarmSetting(position, hour * 60 + min, all, isEnable)
                .compose(RxUtils.singleSchedulers()).subscribeWith(new LogObserver<>("setAlarmSetting")));
    }

    /** One of the alarms getAlarmInfo read: the watch's JSON of that slot. */
    @Override
    public AlarmBean getAlarmBean(int i, String alarmData) {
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
                        mContext.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "getAlarmSetting failed: " + e);
                    }
                }));
    }

    @Override
    public void postWatchInfo(Intent intent) {
    }

    @Override
    public void registerStatusChangedListener(OnStatusListener listener) {
        sStatusListener = listener;
    }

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
