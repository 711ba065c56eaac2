/*
 * Exposes a watch's Bluetooth LE command set as RxJava streams for the BleProtocolProxyService
 * interface. The ProtocolC001 singleton builds each request, and commonBleSingle runs it. That
 * path checks authorization, answers local services in place, or writes to the device and waits
 * for a SingleBleWriteListener reply, with a 60-second timeout. Push events from the watch become
 * Observables through commonListener, which drops its BLE listener when the subscriber disposes.
 * Do-not-disturb, long-sit, disconnect-remind and serial-number values are mirrored into SpUtils
 * storage so getters can answer without a device round trip, and authorization seeds several of
 * them. saveData and getMsgData keep a per-type JSON cache of DataMsg lists.
 */
package com.obteto.protocol.ble.watch;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.component.protocol.ble.BleProtocolProxyService;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.core.util.RxUtils;
import com.obteto.core.util.SpUtils;
import com.obteto.protocol.ble.api.BleApiService;
import com.obteto.protocol.ble.api.SingleBleWriteListener;
import com.obteto.protocol.ble.c001.api.BaseLocalApiService;
import com.obteto.protocol.ble.c001.model.ContentMessage;
import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.listener.ObservableBleListener;
import com.obteto.protocol.ble.model.DataMsg;
import com.obteto.protocol.ble.model.DirectoryNumberModel;
import com.obteto.protocol.ble.model.NotifyModel;
import com.obteto.protocol.ble.model.OldInformationModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BleProtocolC001Impl implements BleProtocolProxyService {
    private Disposable mTimer;

    /**
     * Context used for every SpUtils read and write in this class and handed to local services'
     * onComplete; it is set once by the constructor.
     */
    public Context mContext;


    public BleProtocolC001Impl(Context context) {
        mContext = context;
    }


    @Override
    public Single<String> setStateSynchronization() {
        return commonBleSingle(ProtocolC001.getInstance().setStateSynchronization());
    }

    /**
     * Each subscription asks ProtocolC001 for a fresh listener and registers it through
     * commonListener. If ProtocolC001 returns null, nothing is registered and the Observable never
     * emits, errors or completes.
     */
    @Override
    public Observable<String> createStateSynchronizationListener() {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            BleListenerService<String> tBleListenerService = ProtocolC001.getInstance().createStateSynchronizationListener();

            commonListener(emitter, tBleListenerService);
        });
    }

    /**
     * Completes with "Success" at once; the arguments are ignored and nothing is written to the
     * watch.
     */
    @Override
    public Single<String> setWeather(int weatherType, int lowTemp, int highTemp, int currentTemp) {
        return Single.just("Success");
    }

    /**
     * Same as setWeather: an immediate "Success" with no device traffic and the arguments unused.
     */
    @Override
    public Single<String> setPersonalMsg(int height, int weight, int age, int sex) {
        return Single.just("Success");
    }

    /**
     * Only refuseCall reaches the device, as a boolean that is true just for the value 1 (2
     * becomes false); lightScreen is not used.
     */
    @Override
    public Single<String> setFunctionSwitch(int lightScreen, int refuseCall) {
        return commonBleSingle(ProtocolC001.getInstance().setShakeRefuseSwitch(refuseCall == 1));
    }

    @Override
    public Single<String> getFunctionSwitchStatus() {
        return commonBleSingle(ProtocolC001.getInstance().getShakeRefuseSwitch());
    }

    @Override
    public Single<String> setGreenModeAndPowerSaveMode(int watchMode) {
        return commonBleSingle(ProtocolC001.getInstance().setGreenModeAndPowerSaveMode(watchMode));
    }


    /**
     * 通用单次请求：未授权时报错，本地服务直接返回结果，否则写入设备并等待应答（60秒超时）
     */
    public <T> Single<T> commonBleSingle(BleApiService<T> bleApiService) {
        // A null service fails at call time with a NullPointerException, before any subscription
        // or authorization check.
        if (bleApiService == null)
            return Single.error(new NullPointerException());
        // The body runs on each subscription, so the authorization state is read when subscribed,
        // not when commonBleSingle is called.
        return Single.<T>create(emitter -> {
            // Unauthorized requests fail with the "No Authorized" message and write nothing; the
            // isDisposed check avoids signalling a subscriber that has already gone.
            if (!KernelHelper.getInstance().getBleProtocolComponentService().isAuthorized()) {
                if (!emitter.isDisposed())
                    emitter.onError(new Throwable("No Authorized"));
                return;
            }
            DataAvailableListener dataAvailableListener;
            // Local services are answered synchronously from mContext without touching the radio,
            // and no cancellable is needed because nothing is pending.
            if (bleApiService instanceof BaseLocalApiService) {
                BaseLocalApiService baseLocalApiService = (BaseLocalApiService) bleApiService;
                emitter.onSuccess((T) baseLocalApiService.onComplete(mContext));
            } else {
                // Writes the request on the channel the service names; the SingleBleWriteListener
                // turns the device reply into onSuccess or onError on this emitter.
                dataAvailableListener = KernelHelper.getInstance().getBleUtilComponentService().doWrite(bleApiService.sendChannel(), new SingleBleWriteListener<T>(bleApiService, emitter));
                // On dispose, including the disposal triggered when the 60-second timeout fires,
                // the pending write is cancelled so its listener stops waiting for a reply.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        if (dataAvailableListener != null)
                            dataAvailableListener.onCancel();
                    }
                });
            }
        }).timeout(60, TimeUnit.SECONDS)
                .compose(RxUtils.bleSingleSchedulers());
    }

    /**
     * Mirrors commonBleSingle but skips the isAuthorized check, so it can run while the link is
     * not yet authorized, and it maps the device's OldInformationModel to a plain success string.
     */
    @Override
    public Single<String> authorization(boolean mandatory) {
        BleApiService<OldInformationModel> bleApiService = ProtocolC001.getInstance().authorize(mandatory);
        if (bleApiService == null)
            return Single.<String>error(new NullPointerException());
        // Same local-or-write split as commonBleSingle, typed to OldInformationModel so the map
        // below can read the reported settings.
        return Single.<OldInformationModel>create(emitter -> {
            DataAvailableListener dataAvailableListener;
            if (bleApiService instanceof BaseLocalApiService) {
                BaseLocalApiService baseLocalApiService = (BaseLocalApiService) bleApiService;
                emitter.onSuccess((OldInformationModel) baseLocalApiService.onComplete(mContext));
            } else {
                dataAvailableListener = KernelHelper.getInstance().getBleUtilComponentService().doWrite(bleApiService.sendChannel(), new SingleBleWriteListener<>(bleApiService, emitter));
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        if (dataAvailableListener != null)
                            dataAvailableListener.onCancel();
                    }
                });
            }

        }).timeout(60, TimeUnit.SECONDS)
                .compose(RxUtils.bleSingleSchedulers()).map(new Function<OldInformationModel, String>() {
                    // Persists what the watch reports, so later getters (getDisConnectStatus,
                    // getNotDisturbSwitch, getNotDisturbStatus, getLongSitSwitch) match the
                    // device. The long-sit switch is stored as on whenever the reported interval
                    // is above 0, the same convention setLongSitSwitch uses when it writes
                    // interval 0 to switch off.
                    @Override
                    public String apply(OldInformationModel oldInformationModel) throws Exception {
                        /*****save authorization func ****/

                        //disconnect remind
                        SpUtils.putBoolean(mContext, "DisConnectRemindSwitch", oldInformationModel.isDisConnectRemind());

                        //disturb
                        SpUtils.putBoolean(mContext, "DisturbSwitch", oldInformationModel.isDisturbRemind());
                        // Stores the window in the same {"startTime","endTime"} minutes-of-day
                        // JSON that setNotDisturbStatus writes and setNotDisturbSwitch parses; a
                        // JSONException here turns the whole Single into an error.
                        JSONObject disturbObj = new JSONObject();
                        disturbObj.put("startTime", oldInformationModel.getDisturbStartTime());
                        disturbObj.put("endTime", oldInformationModel.getDisturbEndTime());
                        SpUtils.putString(mContext, "DisturbStatus", disturbObj.toString());

                        //greenMode
                        SpUtils.putBoolean(mContext, "GreenModeSwitch", oldInformationModel.isGreenMode());
                        //version
                        SpUtils.putInt(mContext, "OldProtocolVersion", oldInformationModel.getVersion());


                        //LongSit
                        SpUtils.putBoolean(mContext, "LongSitRemindSwitch", oldInformationModel.getLongSitRemindInterval() > 0);
                        return "authorization success";
                    }
                });

    }

    @Override
    public Single<String> swimScene(boolean status) {
        return null;
    }

    @Override
    public Single<String> climbScene(boolean status) {
        return null;
    }

    @Override
    public Single<String> sportScenes(boolean status) {
        return commonBleSingle(ProtocolC001.getInstance().setSportScenes(status));
    }

    @Override
    public Single<String> setLEDTest(int flow, int cycle, int count) {
        return null;
    }

    @Override
    public Single<String> setMotorTest(boolean status) {
        return null;
    }

    @Override
    public Single<String> setOLEDTest(int flow, int xy) {
        return null;
    }

    /**
     * Step-count push events from the watch, one registration per subscriber, with the same
     * null-listener behaviour as createStateSynchronizationListener.
     */
    @Override
    public Observable<Integer> setStepChangeListener() {
        return Observable.create((ObservableEmitter<Integer> emitter) -> {
            BleListenerService<Integer> bleListenerService = ProtocolC001.getInstance().createStepChangeListener();
            commonListener(emitter, bleListenerService);

        });
    }

    /**
     * Completes with "Success" immediately; the flag is not sent anywhere.
     */
    @Override
    public Single<String> runDateUpdate(boolean status) {
        return Single.just("Success");
    }

    /**
     * Completes with "Success" immediately; the time value is not sent anywhere.
     */
    @Override
    public Single<String> runDateUpdateTime(int time) {
        return Single.just("Success");
    }

    @Override
    public Observable<String> setRunChangeListener() {
        return null;
    }

    /**
     * Emits the day's step count as the watch reports it through the generic request path.
     */
    @Override
    public Single<Integer> onDayStep() {
        return commonBleSingle(ProtocolC001.getInstance().getOneDayStep());
    }

    @Override
    public Single<String> timeCorrectionMode(boolean into) {
        return commonBleSingle(ProtocolC001.getInstance().timeCorrectionMode(into));
    }

    @Override
    public Single<String> timeHeartbeat() {
        return commonBleSingle(ProtocolC001.getInstance().timeCorrectionHeart());
    }

    /**
     * Converts the wall time to seconds past twelve on a 12-hour dial. For 15:30:20 the hour
     * becomes 3, so time = 3*3600 + 30*60 + 20 = 12620. Only one 12 is subtracted, so hour 24
     * still gives 12 and 43200 seconds.
     */
    @Override
    public Single<String> setTimePosition(int position, int hour, int minute, int second) {
        if (hour >= 12)
            hour = hour - 12;
        int time = hour * 60 * 60 + minute * 60 + second;
        return commonBleSingle(ProtocolC001.getInstance().timePosition(position, time));
    }

    @Override
    public Single<String> setTimePositionSmall(int position, int value) {
        return commonBleSingle(ProtocolC001.getInstance().timeSmallPosition(position, value));
    }

    /**
     * position is ignored; only the date goes to the device.
     */
    @Override
    public Single<String> setMcuTime(int position, Date date) {
        return commonBleSingle(ProtocolC001.getInstance().mcuTime(date));
    }

    @Override
    public Single<String> getWatchTime() {
        return commonBleSingle(ProtocolC001.getInstance().getWatchTime());
    }

    @Override
    public Single<String> setWatchTime(Date date) {
        return commonBleSingle(ProtocolC001.getInstance().setWatchTime(date));
    }

    /**
     * Time events pushed by the watch, registered per subscriber through commonListener.
     */
    @Override
    public Observable<String> setTimeGetListener() {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            BleListenerService<String> bleListenerService = ProtocolC001.getInstance().createTimeListener();
            commonListener(emitter, bleListenerService);

        });
    }

    @Override
    public Observable<Integer> setOnTimeGet2Listener() {
        return null;
    }

    @Override
    public Single<String> getHistoryRun() {
        return null;
    }

    @Override
    public Single<String> cameraMode(boolean into) {
        return commonBleSingle(ProtocolC001.getInstance().cameraMode(into));
    }

    @Override
    public Single<String> cameraHeartbeat() {
        return commonBleSingle(ProtocolC001.getInstance().cameraHeart());
    }

    /**
     * Camera-control events from the watch; disposing the subscription removes the BLE listener.
     */
    @Override
    public Observable<String> setCameraListener() {
        return Observable.<String>create(emitter -> {
            BleListenerService<String> bleListenerService = ProtocolC001.getInstance().createCameraListener();
            commonListener(emitter, bleListenerService);
        });
    }

    /**
     * Phone-related events from the watch as booleans, registered per subscriber.
     */
    @Override
    public Observable<Boolean> setPhoneListener() {
        return Observable.<Boolean>create(emitter -> {
            BleListenerService<Boolean> bleListenerService = ProtocolC001.getInstance().createPhoneListener();
            commonListener(emitter, bleListenerService);
        });
    }

    @Override
    public Observable<String> createAutoTestListener() {
        return null;
    }

    @Override
    public Observable<String> createAutoTestSubjectListener() {
        return null;
    }

    @Override
    public Observable<String> bloodPressureResult() {
        return null;
    }

    @Override
    public Single<String> reqUVLevel() {
        return commonBleSingle(ProtocolC001.getInstance().reqUVLevel());
    }

    @Override
    public Single<Integer> setTestMode(boolean into) {
        return null;
    }

    /**
     * Passes the name straight to the kernel's BLE util service; nothing is stored here.
     */
    @Override
    public void putDeviceName(String deviceName) {
        KernelHelper.getInstance().getBleUtilComponentService().putDeviceName(deviceName);
    }

    @Override
    public Single<String> setSubjectTest(boolean into, int subjectProject, int modelCmd) {
        return null;
    }

    @Override
    public Single<String> setAutoTest(boolean into) {
        return null;
    }

    @Override
    public Single<String> setAutoTestBloodPressureTime(int hour, int min, int secondHour, int secondMin, boolean status) {
        return null;
    }

    @Override
    public Single<String> getAutoTestBloodPressureTime() {
        return null;
    }

    @Override
    public Single<String> setBloodPressureHeartPackage() {
        return null;
    }

    @Override
    public Single<String> getTestList() {
        return null;
    }

    /**
     * Keeps the stored window and changes only the on/off flag. It reads the saved minutes-of-day
     * JSON, rebuilds both ends as today's Dates, and sends them with the new status. With the
     * default {"startTime":0,"endTime":540} this sends 00:00 to 09:00. A stored string missing
     * either key makes getInt throw, and the Single errors.
     */
    @Override
    public Single<String> setNotDisturbSwitch(boolean status) {
        return getNotDisturbStatus().flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                int startTime = jsonObject.getInt("startTime");
                int endTime = jsonObject.getInt("endTime");
                Date startDate = new Date();
                // startTime / 60 is the hour and startTime % 60 the minute, so 1350 becomes 22:30;
                // seconds and the date keep the current values from new Date().
                startDate.setHours(startTime / 60);
                startDate.setMinutes(startTime % 60);
                Date endDate = new Date();
                endDate.setHours(endTime / 60);
                endDate.setMinutes(endTime % 60);
                return setNotDisturbStatus(startDate, endDate, status);
            }
        });
    }

    /**
     * Answers from storage only, defaulting to false. It reflects the last successful
     * setNotDisturbStatus or authorization, not a live device query.
     */
    @Override
    public Single<Boolean> getNotDisturbSwitch() {
        return Single.just(SpUtils.getBoolean(mContext, "DisturbSwitch", false));
    }

    /**
     * Storage is updated in doOnSuccess, so a write that fails, times out or is refused for lack
     * of authorization leaves the stored switch and window unchanged.
     */
    @Override
    public Single<String> setNotDisturbStatus(Date startDate, Date endDate, boolean status) {
        return commonBleSingle(ProtocolC001.getInstance().setNotDisturbStatus(startDate, endDate, status))
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject json = new JSONObject();
                        try {
                            // Stored as minutes of day: 22:30 gives 22*60 + 30 = 1350. Seconds are
                            // dropped, so a read back through setNotDisturbSwitch rebuilds only
                            // hour and minute.
                            json.put("startTime", startDate.getHours() * 60 + startDate.getMinutes());
                            json.put("endTime", endDate.getHours() * 60 + endDate.getMinutes());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SpUtils.putBoolean(mContext, "DisturbSwitch", status);
                        SpUtils.putString(mContext, "DisturbStatus", json.toString());
                    }
                });

    }

    /**
     * Default window is minute 0 to minute 540, i.e. 00:00 to 09:00, used until a set or
     * authorization stores a real one.
     */
    @Override
    public Single<String> getNotDisturbStatus() {
        return Single.just(SpUtils.getString(mContext, "DisturbStatus", "{\"startTime\":0,\"endTime\":540}"));
    }


    @Override
    public Single<String> setAlarmSetting(int id, int alarmTime, boolean status, int cycle) {
        return commonBleSingle(ProtocolC001.getInstance().setAlarmSetting(id, alarmTime, status, cycle));
    }

    @Override
    public Single<String> getAlarmSetting(int id) {
        return commonBleSingle(ProtocolC001.getInstance().getAlarmSetting(id));
    }

    /**
     * Alarm events from the watch as integers, one BLE listener per subscriber.
     */
    @Override
    public Observable<Integer> setAlarmListener() {
        return Observable.<Integer>create(emitter -> {
            BleListenerService<Integer> bleListenerService = ProtocolC001.getInstance().createAlarmListener();
            commonListener(emitter, bleListenerService);
        });
    }

    @Override
    public Single<String> setAlarmSetting2(int id, int hour, boolean status, int cycle, boolean isSnooze, int snoozeTime) {
        return null;
    }

    @Override
    public Single<String> getAlarmSetting2(int id) {
        return null;
    }

    @Override
    public Observable<String> createWeatherListener() {
        return null;
    }

    @Override
    public Single<String> setSystemSetting2(int tem, int weight, int hour) {
        return null;
    }

    @Override
    public Single<String> setLanguageAndTime(int language, int hour) {
        return null;
    }

    @Override
    public Single<String> getSystemSetting2() {
        return null;
    }

    @Override
    public Single<String> getLanguageAndTime() {
        return null;
    }

    /**
     * Find-phone requests from the watch, registered per subscriber through commonListener.
     */
    @Override
    public Observable<String> setSearchPhoneListener() {
        return Observable.<String>create(emitter -> {
            BleListenerService<String> bleListenerService = ProtocolC001.getInstance().createSearchPhoneListener();
            commonListener(emitter, bleListenerService);
        });
    }

    /**
     * The switch is stored at call time, before and regardless of the device write, unlike
     * setNotDisturbStatus, which stores only on success.
     */
    @Override
    public Single<String> setDisConnectRemind(boolean status) {
        SpUtils.putBoolean(mContext, "DisConnectRemindSwitch", status);
        return commonBleSingle(ProtocolC001.getInstance().setDisConnectRemind(status));
    }

    @Override
    public Single<Boolean> getDisConnectStatus() {
        //默认不开启
        return Single.just(SpUtils.getBoolean(mContext, "DisConnectRemindSwitch", false));
    }

    @Override
    public Single<String> getFirmwareVersion() {
        return commonBleSingle(ProtocolC001.getInstance().getFirmwareVersion());
    }

    @Override
    public Single<String> setSportAims(int aims) {
        return commonBleSingle(ProtocolC001.getInstance().setSportAims(aims));
    }

    /**
     * Goes through commonBleSingle, so it needs authorization and uses the 60-second timeout like
     * the other device reads.
     */
    @Override
    public Single<Integer> getSportAims() {
        return commonBleSingle(ProtocolC001.getInstance().getSportAims());
    }

    /**
     * The new name is sent as-is; nothing is stored locally.
     */
    @Override
    public Single<String> setBleName(String name) {
        return commonBleSingle(ProtocolC001.getInstance().setBleName(name));
    }

    /**
     * Music play/pause events from the watch as integers, registered per subscriber.
     */
    @Override
    public Observable<Integer> setMusicPlayPauseListener() {
        return Observable.<Integer>create(emitter -> {
            BleListenerService<Integer> bleListenerService = ProtocolC001.getInstance().createMusicPlayPauseListener();
            commonListener(emitter, bleListenerService);
        });
    }

    /**
     * Music previous/next events from the watch as integers, registered per subscriber.
     */
    @Override
    public Observable<Integer> setMusicUpDownListener() {
        return Observable.<Integer>create(emitter -> {
            BleListenerService<Integer> bleListenerService = ProtocolC001.getInstance().createMusicUpDownListener();
            commonListener(emitter, bleListenerService);
        });
    }

    /**
     * Music volume events from the watch as integers, registered per subscriber.
     */
    @Override
    public Observable<Integer> setMusicVolumeListener() {
        return Observable.<Integer>create(emitter -> {
            BleListenerService<Integer> bleListenerService = ProtocolC001.getInstance().createMusicVolumeListener();
            commonListener(emitter, bleListenerService);
        });
    }

    /**
     * Turns long-sit reminding on or off by rewriting only the stored interval, then resends the
     * full stored schedule. Off writes interval 0. On keeps, for example, a stored 60, or falls
     * back to 35 when the stored value is 0.
     */
    @Override
    public Single<String> setLongSitSwitch(boolean status) {
        SpUtils.putBoolean(mContext, "LongSitRemindSwitch", status);

        JSONObject longSit = null;

        Date startDate = null;
        Date endDate = null;
        Date startDisDate = null;
        Date endDisDate = null;
        int interval = 0;

        // Default schedule: remind 540–1080 (09:00–18:00), quiet 0–540 (00:00–09:00), every 60,
        // all in minutes of day except the interval.
        String s = SpUtils.getString(mContext, "LongSitRemindStatus",
                "{\"startTime\":540,\"endTime\":1080,\"startDisTime\":0,\"endDisTime\":540,\"interval\":60}");
        try {
            longSit = new JSONObject(s);

            /****关闭时间隔为0，开启时沿用原间隔（无效时用35） ****/
            longSit.put("interval", status ? (longSit.getInt("interval") > 0 ? longSit.getInt("interval") : 35) : 0);

            // Each stored minutes-of-day value becomes a Date for today through timeToDate, so
            // 1080 becomes today at 18:00.
            startDate = timeToDate(longSit.getInt("startTime"));
            endDate = timeToDate(longSit.getInt("endTime"));
            startDisDate = timeToDate(longSit.getInt("startDisTime"));
            endDisDate = timeToDate(longSit.getInt("endDisTime"));
            interval = longSit.getInt("interval");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The updated JSON, with its new interval, is stored before the device write is even
        // subscribed, so storage follows the switch whatever the write's outcome.
        SpUtils.putString(mContext, "LongSitRemindStatus", longSit.toString());

        return commonBleSingle(ProtocolC001.getInstance().setLongSitStatus(startDate, endDate, startDisDate,
                endDisDate, interval));
    }

    /**
     * Maps minutes of day to today's date at that hour and minute; seconds and milliseconds come
     * from now. Date is lenient, so 1500 gives hour 25, which rolls to 01:00 the next day.
     */
    private Date timeToDate(int time) {
        Date endDisDate = new Date();
        endDisDate.setHours(time / 60);
        endDisDate.setMinutes(time % 60);
        return endDisDate;
    }

    /**
     * Defaults to true when nothing is stored, unlike the disconnect and disturb switches, which
     * default to false.
     */
    @Override
    public Single<Boolean> getLongSitSwitch() {
        return Single.just(SpUtils.getBoolean(mContext, "LongSitRemindSwitch", true));
    }

    /**
     * Stores the schedule as minutes of day (09:15 gives 555) at call time, then sends it. All
     * four Dates must be non-null because getHours is called on each.
     */
    @Override
    public Single<String> setLongSitStatus(Date startDate, Date endDate, Date startDisDate, Date endDisDate, int interval) {
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", startDate.getHours() * 60 + startDate.getMinutes());
            json.put("endTime", endDate.getHours() * 60 + endDate.getMinutes());
            json.put("startDisTime", startDisDate.getHours() * 60 + startDisDate.getMinutes());
            json.put("endDisTime", endDisDate.getHours() * 60 + endDisDate.getMinutes());
            json.put("interval", interval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SpUtils.putString(mContext, "LongSitRemindStatus", json.toString());

        return commonBleSingle(ProtocolC001.getInstance().setLongSitStatus(startDate, endDate, startDisDate,
                endDisDate, interval));
    }

    /**
     * Same default schedule as setLongSitSwitch, returned as a raw JSON string for callers to
     * parse.
     */
    @Override
    public Single<String> getLongSitStatus() {
        return Single.just(SpUtils.getString(mContext, "LongSitRemindStatus",
                "{\"startTime\":540,\"endTime\":1080,\"startDisTime\":0,\"endDisTime\":540,\"interval\":60}"));
    }

    @Override
    public Single<String> intoDfu() {
        return commonBleSingle(ProtocolC001.getInstance().intoDfu());
    }

    @Override
    public Single<String> setLocalCoordinatesSetting(float longitude, float latitude) {
        return null;
    }

    @Override
    public Observable<String> createLocalCoordinatesListener() {
        return null;
    }

    @Override
    public Single<String> setPointerTest(int pointSpeed, boolean dialSwitch, boolean remind, int remindTime) {
        return null;
    }

    @Override
    public Single<String> getPersonalMsg() {
        return null;
    }


    @Override
    public String getVersion() {
        return null;
    }

    /**
     * Registers an ObservableBleListener that forwards matching device notifications to the
     * emitter. A null service returns without touching the emitter, so the stream stays silent.
     * The cancellable removes the registration when the subscriber disposes, so each subscription
     * owns exactly one listener.
     */
    private <T> void commonListener(ObservableEmitter<T> emitter, BleListenerService<T> bleListenerService) {
        if (bleListenerService == null)
            return;
        DataAvailableListener dataAvailableListener = KernelHelper.getInstance().getBleUtilComponentService().addBleListener(new ObservableBleListener<>(bleListenerService, emitter));
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                if (dataAvailableListener != null)
                    dataAvailableListener.onCancel();
            }
        });
    }

    @Override
    public Single<String> reqElectricity() {
        return commonBleSingle(ProtocolC001.getInstance().reqElectricity());
    }

    @Override
    public Single<String> reqMacCode() {
        return null;
    }

    /**
     * On success the serial number is stored under a key that includes the current device MAC, so
     * each device's value is kept under its own key.
     */
    @Override
    public Single<String> reqSNCode() {
        return commonBleSingle(ProtocolC001.getInstance().reqSNCode()).doOnSuccess(s -> {
            String uniqueKey = "DEVICE_SN_" + KernelHelper.getInstance().getBleUtilComponentService().getDeviceMac();
            SpUtils.putString(mContext, uniqueKey, s);
        });
    }

    @Override
    public Single<String> setFromWeather(int flag, int tempNow, int tempHigh, int tempLow) {
        return null;
    }

    @Override
    public Single<String> setNormalAck(int id) {
        return null;
    }

    @Override
    public Single<String> setMessageDetail(int type, int length, byte[] str) {
        return null;
    }

    @Override
    public Single<String> setMessageDetail2(MessageType messageType, int messageId, String msg) {
        return null;
    }

    @Override
    public Single<String> setMessageDetail2(MessageType messageType, String msg) {
        return null;
    }

    @Override
    public Single<String> setMessageDetail2Cancel(MessageType messageType, int messageId) {
        return null;
    }

    @Override
    public Single<String> setSNCodeClient(int width, byte[] textStr) {
        return null;
    }

    @Override
    public Single<String> getSNCodeClient() {
        return null;
    }

    @Override
    public Single<String> runScene(boolean into) {
        return null;
    }

    @Override
    public Single<String> setOTAControl(int command) {
        return null;
    }

    @Override
    public Single<String> reqSleepPackageData() {
        return null;
    }

    @Override
    public Observable<Integer> createOTAControlListener() {
        return null;
    }

    @Override
    public Single<String> reqSleepPackageNewData() {
        return null;
    }

    @Override
    public Single<String> reqScenePackageData(int id) {
        return null;
    }

    @Override
    public Single<Long> getButtonTestTimes(int id) {
        return null;
    }

    @Override
    public Single<String> setButtonInfo() {
        return null;
    }

    @Override
    public Observable<String> createButtonCountListener() {
        return null;
    }

    @Override
    public Single<String> reqSleepDataForWatch() {
        return null;
    }

    /**
     * Delegates to DataManager.reqData, handing it this instance together with the requested
     * style.
     */
    @Override
    public Single<String> reqPackageData(int style) {
        return DataManager.reqData(this, style);
    }

    /**
     * The whole switch bitmask goes to the device in one request through the generic path.
     */
    @Override
    public Single<String> setNotifySwitch(long notifySwitch) {
        return commonBleSingle(ProtocolC001.getInstance().setNotifySwitch(notifySwitch));
    }

    @Override
    public Single<String> setNotifySwitch2(int qq, int wechat, int skype, int sina, int fb, int twitter, int whatsapp, int line, int phone, int sms, int missCall, int calender, int email, int contact, int tim, int taobao, int jd, int dingding, int instagram) {
        return commonBleSingle(ProtocolC001.getInstance().setNotifySwitch2(qq, wechat, skype, sina, fb, twitter, whatsapp, dingding, phone, sms, missCall, calender, email, line));
    }


    /**
     * Built only from stored booleans, with no device request, each mapped to 1 or 0 and
     * serialized with Gson. Keys are case-sensitive as written here, for example "whatsApp".
     */
    @Override
    public Single<String> getNotifySwitchStatus() {
        NotifyModel model = new NotifyModel();
        model.setQq(SpUtils.getBoolean(mContext, "QQ") ? 1 : 0);
        model.setWeChat(SpUtils.getBoolean(mContext, "WeChat") ? 1 : 0);
        model.setSkype(SpUtils.getBoolean(mContext, "Skype") ? 1 : 0);
        model.setWeibo(SpUtils.getBoolean(mContext, "Sina") ? 1 : 0);
        model.setFacebook(SpUtils.getBoolean(mContext, "Facebook") ? 1 : 0);
        model.setTwitter(SpUtils.getBoolean(mContext, "Twitter") ? 1 : 0);
        model.setWhatsapp(SpUtils.getBoolean(mContext, "whatsApp") ? 1 : 0);
        model.setLine(SpUtils.getBoolean(mContext, "Line") ? 1 : 0);
        model.setCall(SpUtils.getBoolean(mContext, "Phone") ? 1 : 0);
        model.setMessage(SpUtils.getBoolean(mContext, "Message") ? 1 : 0);
        Gson gson = new Gson();
        return Single.just(gson.toJson(model));
    }

    /**
     * Sends a notification code through the generic path; needs authorization and times out after
     * 60 seconds.
     */
    @Override
    public Single<String> notify(long message) {
        return commonBleSingle(ProtocolC001.getInstance().notify(message));
    }

    @Override
    public Single<String> notify2(MessageType message) {
        return commonBleSingle(ProtocolC001.getInstance().notify2(message));
    }

    /**
     * Cancels a notification by the same long code that notify takes.
     */
    @Override
    public Single<String> cancelNotify(long message) {
        return commonBleSingle(ProtocolC001.getInstance().cancelNotify(message));
    }

    /**
     * MessageType counterpart of cancelNotify.
     */
    @Override
    public Single<String> cancelNotify2(MessageType message) {
        return commonBleSingle(ProtocolC001.getInstance().cancelNotify2(message));
    }

    @Override
    public Single<String> setAirPressureCalibration(int singleAltitude, int singleAirPressure) {
        return null;
    }

    @Override
    public Observable<String> createCallSensorDataUploadListener() {
        return null;
    }

    @Override
    public Single<String> callSensorDataUpload(int id, boolean open) {
        return null;
    }

    @Override
    public Observable<String> createBloodPressureCalibrationResult() {
        return null;
    }

    @Override
    public Single<Boolean> getBloodPressureCalibrationStatus() {
        return null;
    }

    @Override
    public Single<String> setBloodPressureCalibration(int save, int high, int low) {
        return null;
    }

    @Override
    public Single<Boolean> setBloodPressureMeasureScene(boolean intoOrQuit) {
        return null;
    }

    @Override
    public Single<String> reqDiapersReplaceNumber() {
        return null;
    }

    @Override
    public Single<String> setEnvironmentTemperatureAlarmSetting(boolean alarmSwitch, float high, float low) {
        return null;
    }

    @Override
    public Single<String> getEnvironmentTemperatureAlarmStatus() {
        return null;
    }

    @Override
    public Single<String> setHumidityThresholdSetting(float temp, int percent) {
        return null;
    }

    @Override
    public Single<String> reqHumidityThresholdStatus() {
        return null;
    }

    @Override
    public Single<Integer> reqChangeThresholdStatus() {
        return null;
    }

    @Override
    public Single<String> setChangeThresholdSetting(int threshold) {
        return null;
    }

    @Override
    public Single<List<Long>> reqPeeRecordNumber() {
        return null;
    }

    @Override
    public Single<Boolean> callPeeRecordDelete() {
        return null;
    }

    @Override
    public Observable<String> createBodyTemperatureListener() {
        return null;
    }

    @Override
    public Observable<String> createEnvironmentTemperatureListener() {
        return null;
    }

    @Override
    public Observable<Long> createPeeRemindListener() {
        return null;
    }

    @Override
    public Observable<Long> createDiapersReplaceRemindListener() {
        return null;
    }

    @Override
    public Single<Float> setInfraredTemperatureMeasure(int time) {
        return null;
    }

    @Override
    public Observable<String> createInfraredTempListener() {
        return null;
    }

    @Override
    public Single<String> setInfraredTemperatureAlarmSetting(boolean alarmSwitch, float high, float low) {
        return null;
    }

    @Override
    public Single<String> setShockSetting(int startShockSwitch, int notifySwitch, int alarmNumber, int longSitSwitch, int targetStepSwitch) {
        return null;
    }

    @Override
    public Single<String> getInfraredTemperatureAlarmStatus() {
        return null;
    }

    @Override
    public Single<String> specialEvent(int shackTime, int shackStrength, int ledLevel, int ledCycle) {
        return null;
    }

    @Override
    public Observable<String> startOTA(String firmware) {
        return null;
    }

    /**
     * ContentMessage in and out, through commonBleSingle with its authorization check and
     * 60-second timeout.
     */
    public Single<ContentMessage> reqDeleteData(ContentMessage contentMessage) {
        return commonBleSingle(ProtocolC001.getInstance().reqDeleteData(contentMessage));
    }

    @Override
    public Observable<Integer> createHeartRateListener() {
        return null;
    }

    @Override
    public Single<String> getCurrentHeartRate() {
        return null;
    }

    @Override
    public Single<Integer> getHistoryHeartRate() {
        return null;
    }

    /**
     * Unlike commonBleSingle, this writes to a fixed characteristic UUID instead of the service's
     * sendChannel, skips the authorization check and the local-service branch, applies no
     * scheduler transformer, and times out after 12 seconds.
     */
    public Single<DirectoryNumberModel> reqDirectoryNumber( int directoryType) {
        BleApiService<DirectoryNumberModel> bleApiService= ProtocolC001.getInstance().reqDirectoryNumber(directoryType);
        return  Single.<DirectoryNumberModel>create(emitter->{
           // The service is captured from the outer call, so it is built once per
           // reqDirectoryNumber call and reused if the Single is subscribed again.
           DataAvailableListener dataAvailableListener = KernelHelper.getInstance().getBleUtilComponentService().doWrite("0000a801-0000-1000-8000-00805f9b34fb", new SingleBleWriteListener<>(bleApiService, emitter));
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    if (dataAvailableListener != null)
                        dataAvailableListener.onCancel();

                }
            });
        }).timeout(12, TimeUnit.SECONDS);
    }

    /**
     * Directory listing request carried in a ContentMessage, through the generic authorized path.
     */
    public Single<ContentMessage> reqDirectoryContent(ContentMessage msg) {
        return commonBleSingle(ProtocolC001.getInstance().reqDirectoryContent(msg));
    }

    /**
     * Fetches a content package for the given ContentMessage through commonBleSingle.
     */
    public Single<ContentMessage> reqContentData(ContentMessage msg) {
        return commonBleSingle(ProtocolC001.getInstance().reqContentPackage(msg));
    }

    /**
     * Asks the device to change link speed via ContentMessage, through the generic authorized
     * path.
     */
    public Single<ContentMessage> reqChangeBleSpeed(ContentMessage msg) {
        return commonBleSingle(ProtocolC001.getInstance().reqChangBleSpeed(msg));
    }

    @Override
    public Single<String> pairH001() {
        return null;
    }

    private void initBleChannel() {
        KernelHelper.getInstance().getBleUtilComponentService().setBleChannel(
                "0000a800-0000-1000-8000-00805f9b34fb",
                new String[]{"0000a801-0000-1000-8000-00805f9b34fb",
                        "0000a802-0000-1000-8000-00805f9b34fb",
                        "0000a803-0000-1000-8000-00805f9b34fb"},
                "00002902-0000-1000-8000-00805f9b34fb");
    }

    @Override
    public void onInstall(Context context) {
    }

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onUninstall(Context context) {

    }


    /**
     * 将已缓存的数据并入列表后重新缓存
     */
    public void saveData(int type, List<DataMsg> list) {
        // The cache key is per type, so each type keeps its own list. The caller's list is changed
        // in place: cached entries are appended after the new ones, then the combined list is
        // written back. Cache [A,B] with list [C] stores [C,A,B].
        String jsonString = SpUtils.getString(mContext, "DATA_MANAGER_STYLE_" + type);
        java.lang.reflect.Type t = new TypeToken<List<DataMsg>>() {
        }.getType();
        // Gson returns null when nothing is cached, so the list is then saved unchanged.
        List<DataMsg> msgs = new Gson().fromJson(jsonString, t);
        if (msgs != null && msgs.size() > 0) {
            list.addAll(msgs);
        }
        SpUtils.putString(mContext, "DATA_MANAGER_STYLE_" + type, new Gson().toJson(list));
    }

    /**
     * 取出当前缓存的数据并清除缓存
     *
     * @param type 数据类型，运动，睡眠...
     */
    public void getMsgData(int type, List<DataMsg> list) {
        // Appends the cached entries for this type to the caller's list, then removes the key, so
        // a second call gets nothing until saveData runs again.
        String jsonString = SpUtils.getString(mContext, "DATA_MANAGER_STYLE_" + type);
        java.lang.reflect.Type t = new TypeToken<List<DataMsg>>() {
        }.getType();
        List<DataMsg> msgs = new Gson().fromJson(jsonString, t);
        // With a null list the cached entries are not returned, but the key is still removed
        // below, so they are lost.
        if (list != null && msgs != null && msgs.size() > 0) {
            list.addAll(msgs);
        }
        SpUtils.remove(mContext, "DATA_MANAGER_STYLE_" + type);
    }
}
