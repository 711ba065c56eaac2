/*
 * Wraps the C007 BLE protocol in RxJava types. Most request methods take a BleApiService
 * descriptor from the ProtocolC007 singleton and pass it to commonBleSingle, which returns a lazy
 * Single that writes the request through KernelHelper's BLE util component and gets its result
 * from a SingleBleWriteListener. Push-style methods take a BleListenerService descriptor and pass
 * it to commonListener, which returns an Observable fed by an ObservableBleListener. Both helpers
 * tie the DataAvailableListener returned by the BLE component to disposal, so a timeout or
 * unsubscribe calls its onCancel. Bulk history transfers are handed to DataManager,
 * SceneDataManager and the sleep managers. Notification text is split into 9-byte frames, and each
 * frame is sent as its own write.
 */
package com.obteto.protocol.ble.c007;

import android.content.Context;
import android.text.TextUtils;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.component.protocol.ble.BleProtocolProxyService;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.RxUtils;
import com.obteto.core.util.SpUtils;
import com.obteto.protocol.ble.api.BleApiService;
import com.obteto.protocol.ble.api.SingleBleWriteListener;
import com.obteto.protocol.ble.c007.data.ContentMessage;
import com.obteto.protocol.ble.c007.listener.OTAStatesListener;
import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.listener.ObservableBleListener;
import com.obteto.protocol.ble.model.DirectoryContentModel;
import com.obteto.protocol.ble.model.h001.SceneContentMessage;
import com.obteto.protocol.ble.model.h001.SceneDataModel;
import com.obteto.protocol.ble.model.h001.SleepContentMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no request state of its own. Every call asks ProtocolC007.getInstance() for a descriptor
 * and lets the shared helpers at the class level do the BLE work, so two calls in flight do not
 * share an emitter or a listener.
 */
public class BleProtocolC007Impl implements BleProtocolProxyService {
    /**
     * Used only by reqSNCode, as the context for storing the serial number. The other methods go
     * through KernelHelper and do not need it.
     */
    private Context mContext;

    public BleProtocolC007Impl(Context context) {
        mContext = context;
    }

    @Override
    public Single<String> setStateSynchronization() {
        // Requests a state sync as a one-shot exchange. Data the watch pushes later arrives
        // through createStateSynchronizationListener, not through this Single.
        return commonBleSingle(ProtocolC007.getInstance().setStateSynchronization());
    }

    @Override
    public Observable<String> createStateSynchronizationListener() {
        // Observable.create is lazy, so the protocol listener is created and registered only when
        // someone subscribes. Each subscriber gets its own registration, which commonListener
        // removes again when that subscriber disposes.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                BleListenerService<String> service = ProtocolC007.getInstance().createStateSynchronizationListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setWeather(int weatherType, int lowTemp, int highTemp, int currentTemp) {
        // Passes the four values unchanged and in order to ProtocolC007.setWeather. No range
        // checks happen here.
        return commonBleSingle(ProtocolC007.getInstance().setWeather(weatherType, lowTemp, highTemp, currentTemp));
    }

    @Override
    public Single<String> setFromWeather(int weatherType, int lowTemp, int highTemp, int currentTemp) {
        // Takes the same four arguments in the same order as setWeather, but builds its request
        // with ProtocolC007.setFromWeather.
        return commonBleSingle(ProtocolC007.getInstance().setFromWeather(weatherType, lowTemp, highTemp, currentTemp));
    }

    @Override
    public Observable<String> createWeatherListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createWeatherListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> getCurrentHeartRate() {
        // One-shot read of the current heart rate. Continuous readings arrive through
        // createHeartRateListener instead.
        return commonBleSingle(ProtocolC007.getInstance().getCurrentHeartRate());
    }

    @Override
    public Observable<Integer> createHeartRateListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                // This descriptor is typed Integer, so the stream emits boxed heart-rate values
                // rather than the String payloads most other listeners here emit.
                BleListenerService<Integer> service = ProtocolC007.getInstance().createHeartRateListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Observable<String> createInfraredTempListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createInfraredTempListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<Integer> getHistoryHeartRate() {
        // The Single's type comes from the descriptor's generic parameter. This one resolves to
        // Integer even though the run-history request below resolves to String.
        return commonBleSingle(ProtocolC007.getInstance().getHistoryHeartRate());
    }

    @Override
    public Single<String> getHistoryRun() {
        // The interface name and the ProtocolC007 builder name differ here (getHistoryRun versus
        // getRunHistory). Search by the builder name when tracing the request.
        return commonBleSingle(ProtocolC007.getInstance().getRunHistory());
    }

    @Override
    public Single<String> setPersonalMsg(int height, int weight, int age, int gender) {
        return commonBleSingle(ProtocolC007.getInstance().setPersonalMsg(height, weight, age, gender));
    }

    @Override
    public Single<String> getPersonalMsg() {
        // Reads back what setPersonalMsg wrote, as the String result the descriptor produces.
        return commonBleSingle(ProtocolC007.getInstance().getPersonalMsg());
    }

    @Override
    public Single<String> setLanguageAndTime(int language, int time) {
        return commonBleSingle(ProtocolC007.getInstance().setLanguageAndTime(language, time));
    }

    @Override
    public Single<String> getLanguageAndTime() {
        return commonBleSingle(ProtocolC007.getInstance().getLanguageAndTime());
    }

    @Override
    public Single<String> setSystemSetting2(int metricImperial, int time, int temp) {
        // Passes three setting values in order: metricImperial, time, temp.
        return commonBleSingle(ProtocolC007.getInstance().setSystemSetting2(metricImperial, time, temp));
    }

    @Override
    public Single<String> getSystemSetting2() {
        // Forwards to getSystemSettingStatus2; the builder name differs from the interface name.
        return commonBleSingle(ProtocolC007.getInstance().getSystemSettingStatus2());
    }

    @Override
    public Single<String> callSensorDataUpload(int type, boolean start) {
        // Starts or stops sensor upload for the given type. The uploaded data itself arrives
        // through createCallSensorDataUploadListener, whose descriptor comes from
        // createSensorDataListener.
        return commonBleSingle(ProtocolC007.getInstance().setCallSensorDataStart(type, start));
    }

    @Override
    public Observable<String> createCallSensorDataUploadListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createSensorDataListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setFunctionSwitch(int lightScreen, int refuseCall) {
        return commonBleSingle(ProtocolC007.getInstance().setFunctionSwitch(lightScreen, refuseCall));
    }

    @Override
    public Single<String> getFunctionSwitchStatus() {
        return commonBleSingle(ProtocolC007.getInstance().getFunctionSwitchStatus());
    }

    @Override
    public Single<Integer> setTestMode(boolean status) {
        // Unlike the neighbouring switch setters, this descriptor yields an Integer result.
        return commonBleSingle(ProtocolC007.getInstance().setTestMode(status));
    }

    @Override
    public Single<String> setAutoTest(boolean status) {
        return commonBleSingle(ProtocolC007.getInstance().setAutoTest(status));
    }

    @Override
    public Observable<String> createAutoTestListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createAutoTestListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setSubjectTest(boolean status, int projectNumber, int projectMoudelsNumber) {
        // Forwards to setAutoTestSubject, keeping the argument order status, projectNumber,
        // projectMoudelsNumber.
        return commonBleSingle(ProtocolC007.getInstance().setAutoTestSubject(status, projectNumber, projectMoudelsNumber));
    }

    @Override
    public Observable<String> createAutoTestSubjectListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createAutoTestSubjectListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setSNCodeClient(int bit, byte[] bytes) {
        // The byte array goes to the protocol builder as the same reference.
        return commonBleSingle(ProtocolC007.getInstance().setSNCodeClient(bit, bytes));
    }

    @Override
    public Single<String> getSNCodeClient() {
        return commonBleSingle(ProtocolC007.getInstance().getSNCodeClient());
    }

    @Override
    public Single<String> getTestList() {
        ArrayList list = new ArrayList<>();
        return commonBleSingle(ProtocolC007.getInstance().setTestList(list));
    }

    @Override
    public Single<String> setLEDTest(int number, int status, int cycle) {
        return commonBleSingle(ProtocolC007.getInstance().setLEDTest(number, status, cycle));
    }

    @Override
    public Single<String> setOLEDTest(int status, int cycle) {
        return commonBleSingle(ProtocolC007.getInstance().setOLEDTest(status, cycle));
    }

    @Override
    public Single<String> setMotorTest(boolean status) {
        return commonBleSingle(ProtocolC007.getInstance().setMotorTest(status));
    }

    @Override
    public Single<String> setPointerTest(int id, boolean spin, boolean speed, int position) {
        return commonBleSingle(ProtocolC007.getInstance().setPointerTest(id, spin, speed, position));
    }

    @Override
    public Single<String> setButtonInfo() {
        // Forwards to setButtonTestInto; the interface calls this setButtonInfo.
        return commonBleSingle(ProtocolC007.getInstance().setButtonTestInto());
    }

    @Override
    public Single<Long> getButtonTestTimes(int id) {
        // The press count for one button comes back as a Long. Live counts arrive through
        // createButtonCountListener.
        return commonBleSingle(ProtocolC007.getInstance().getButtonTimes(id));
    }

    @Override
    public Observable<String> createButtonCountListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                // Button test events arrive as String payloads, separate from the Long count that
                // getButtonTestTimes returns.
                BleListenerService<String> service = ProtocolC007.getInstance().createButtonTestListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setGreenModeAndPowerSaveMode(int watchMode) {
        return commonBleSingle(ProtocolC007.getInstance().setGreenModeAndPowerSaveMode(watchMode));
    }

    @Override
    public Single<String> setAirPressureCalibration(int altitude, int airPressure) {
        // Both values are ints and are forwarded without conversion.
        return commonBleSingle(ProtocolC007.getInstance().setAirPressureCalibration(altitude, airPressure));
    }

    @Override
    public Single<String> setBloodPressureCalibration(int start, int highP, int lowP) {
        // The start flag comes first, then the high and low pressures. The calibration outcome is
        // delivered by createBloodPressureCalibrationResult, not by this Single.
        return commonBleSingle(ProtocolC007.getInstance().setBloodPressureCalibration(start, highP, lowP));
    }

    @Override
    public Observable<String> createBloodPressureCalibrationResult() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createBloodPressureCalibrationResult();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<Boolean> getBloodPressureCalibrationStatus() {
        // The descriptor yields a Boolean, so the caller gets the calibration status directly as
        // true or false.
        return commonBleSingle(ProtocolC007.getInstance().getBloodPressureCalibrationStatus());
    }

    @Override
    public Single<Boolean> setBloodPressureMeasureScene(boolean intoOrQuit) {
        return commonBleSingle(ProtocolC007.getInstance().setBloodPressureMeasureScene(intoOrQuit));
    }

    @Override
    public Single<String> setBloodPressureHeartPackage() {
        // Sends one heartbeat package per call. The stream of measurement results comes from
        // bloodPressureResult.
        return commonBleSingle(ProtocolC007.getInstance().setBloodPressureHeartBeatPackage());
    }

    @Override
    public Observable<String> bloodPressureResult() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createBloodPressureResult();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setAutoTestBloodPressureTime(int startHour, int startMinute, int endHour, int endMinute, boolean Switch) {
        // Forwards the start time, the end time and the switch in the order the parameters are
        // declared.
        return commonBleSingle(ProtocolC007.getInstance().setAutoTestBloodPressureTime(startHour, startMinute, endHour, endMinute, Switch));
    }

    @Override
    public Single<String> getAutoTestBloodPressureTime() {
        return commonBleSingle(ProtocolC007.getInstance().getAutoTestBloodPressureTime());
    }

    @Override
    public Single<String> setInfraredTemperatureAlarmSetting(boolean aSwitch, float highTemp, float lowTemp) {
        return commonBleSingle(ProtocolC007.getInstance().setInfraredTemperatureMeasureAlarmSetting(aSwitch, lowTemp, highTemp));
    }

    @Override
    public Single<String> getInfraredTemperatureAlarmStatus() {
        return commonBleSingle(ProtocolC007.getInstance().getInfraredTemperatureMeasureAlarmStatus());
    }

    @Override
    public Single<Float> setInfraredTemperatureMeasure(int type) {
        // The measurement result comes back as a Float. Alarm crossings are pushed through
        // createBodyTemperatureListener.
        return commonBleSingle(ProtocolC007.getInstance().setInfraredTemperatureMeasure(type));
    }

    @Override
    public Single<String> setEnvironmentTemperatureAlarmSetting(boolean aSwitch, float highTemp, float lowTemp) {
        return commonBleSingle(ProtocolC007.getInstance().setEnvironmentTemperatureMeasureAlarmSetting(aSwitch, lowTemp, highTemp));
    }

    @Override
    public Single<String> getEnvironmentTemperatureAlarmStatus() {
        return commonBleSingle(ProtocolC007.getInstance().getEnvironmentTemperatureMeasureAlarmStatus());
    }

    @Override
    public Observable<String> createEnvironmentTemperatureListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The builder used here is createEnvironmentTemperatureWarmListener; the public
                // name drops the Warm part.
                BleListenerService<String> service = ProtocolC007.getInstance().createEnvironmentTemperatureWarmListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Observable<String> createBodyTemperatureListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The builder used here is createBodyTemperatureWarmListener.
                BleListenerService<String> service = ProtocolC007.getInstance().createBodyTemperatureWarmListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setLocalCoordinatesSetting(float longitude, float latitude) {
        // Longitude comes before latitude, both as floats.
        return commonBleSingle(ProtocolC007.getInstance().setLocalCoordinatesSetting(longitude, latitude));
    }

    @Override
    public Observable<String> createLocalCoordinatesListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createLocalCoordinatesListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setHumidityThresholdSetting(float temp, int percent) {
        // Passes a float temperature and an int percentage.
        return commonBleSingle(ProtocolC007.getInstance().setHumidityThresholdSetting(temp, percent));
    }

    @Override
    public Single<String> reqHumidityThresholdStatus() {
        return commonBleSingle(ProtocolC007.getInstance().reqHumidityThresholdStatus());
    }

    @Override
    public Single<String> setChangeThresholdSetting(int times) {
        return commonBleSingle(ProtocolC007.getInstance().setChangeThresholdSetting(times));
    }

    @Override
    public Single<Integer> reqChangeThresholdStatus() {
        // The change-threshold status comes back as an Integer, while the matching setter returns
        // a String.
        return commonBleSingle(ProtocolC007.getInstance().reqChangeThresholdStatus());
    }

    @Override
    public Observable<Long> createPeeRemindListener() {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(final ObservableEmitter<Long> e) {
                // This stream emits Long values, as does the diaper-replacement reminder below.
                BleListenerService<Long> service = ProtocolC007.getInstance().createPeeRemindListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Observable<Long> createDiapersReplaceRemindListener() {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(final ObservableEmitter<Long> e) {
                BleListenerService<Long> service = ProtocolC007.getInstance().createDiapersReplaceRemindListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> reqDiapersReplaceNumber() {
        return commonBleSingle(ProtocolC007.getInstance().reqDiapersReplaceNumber());
    }

    @Override
    public Single<List<Long>> reqPeeRecordNumber() {
        // The pee record data comes back as a List of Long values.
        return commonBleSingle(ProtocolC007.getInstance().reqPeeRecordNumber());
    }

    @Override
    public Single<Boolean> callPeeRecordDelete() {
        // The delete acknowledgement comes back as a Boolean.
        return commonBleSingle(ProtocolC007.getInstance().callPeeRecordDelete());
    }

    @Override
    public Observable<Integer> createOTAControlListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                // Emits Integer OTA control events. The matching command is setOTAControl.
                BleListenerService<Integer> service = ProtocolC007.getInstance().createOTAControlListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setOTAControl(int functionType) {
        return commonBleSingle(ProtocolC007.getInstance().setOTAControl(functionType));
    }

    /**
     * Core request helper. A null descriptor returns Single.error(NullPointerException) at once
     * and nothing is written. Otherwise nothing is sent until subscription, and each subscription
     * performs its own write, so a retry or a second subscriber resends the request. If no result
     * arrives within 12 seconds, the timeout signals TimeoutException and disposes the upstream,
     * which runs the cancellable below. RxUtils.bleSingleSchedulers is composed last, after the
     * timeout.
     */
    public static <T> Single<T> commonBleSingle(final BleApiService<T> service) {
        if (service == null) {
            return Single.error(new NullPointerException());
        }
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(final SingleEmitter<T> e) {
                // Authorization is checked at subscribe time, not when the Single is built, so a
                // Single built before authorization can still succeed later. The isDisposed guard
                // stops an error from being sent to a subscriber that has already gone; RxJava 2
                // would hand such an error to its global error handler.
                if (!KernelHelper.getInstance().getBleProtocolComponentService().isAuthorized()) {
                    if (!e.isDisposed()) {
                        e.onError(new Throwable("No Authorized"));
                    }
                    return;
                }
                // Writes to the characteristic the descriptor names. Apart from the authorization
                // error and the timeout, the result reaches the emitter only through
                // SingleBleWriteListener.
                final DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService().doWrite(service.sendChannel(), new SingleBleWriteListener<T>(service, e));
                // Runs on dispose, on timeout and once the emitter has signalled success or error,
                // and calls onCancel on the handle doWrite returned. A null handle is skipped.
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
        }).timeout(12L, TimeUnit.SECONDS).compose(RxUtils.<T>bleSingleSchedulers());
    }

    @Override
    public Single<String> sportScenes(boolean status) {
        // The sport, climb, run and swim scene toggles all take a boolean status and each use a
        // different ProtocolC007 builder.
        return commonBleSingle(ProtocolC007.getInstance().setSportScenes(status));
    }

    @Override
    public Observable<Integer> setStepChangeListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                // Emits step counts as Integer.
                BleListenerService<Integer> service = ProtocolC007.getInstance().createStepChangeListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> climbScene(boolean status) {
        return commonBleSingle(ProtocolC007.getInstance().setClimbScene(status));
    }

    @Override
    public Single<String> runScene(boolean status) {
        return commonBleSingle(ProtocolC007.getInstance().setRunScenes(status));
    }

    @Override
    public Single<String> swimScene(boolean status) {
        return commonBleSingle(ProtocolC007.getInstance().setSwimScene(status));
    }

    @Override
    public Observable<String> setRunChangeListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createRunChangeListener();
                // Run changes arrive as String payloads, separate from the step stream above.
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> runDateUpdate(boolean status) {
        return commonBleSingle(ProtocolC007.getInstance().setRunDateUpdate(status));
    }

    @Override
    public Single<String> runDateUpdateTime(int time) {
        // The int is forwarded unchanged as the update interval.
        return commonBleSingle(ProtocolC007.getInstance().setRunDateUpdateTime(time));
    }

    @Override
    public Single<Integer> onDayStep() {
        // Forwards to getOneDayStep; the interface calls this onDayStep. The descriptor yields an
        // Integer.
        return commonBleSingle(ProtocolC007.getInstance().getOneDayStep());
    }

    @Override
    public Single<String> timeCorrectionMode(final boolean into) {
        return commonBleSingle(ProtocolC007.getInstance().timeCorrectionMode(into));
    }

    @Override
    public Single<String> timeHeartbeat() {
        // Forwards to timeCorrectionHeart. It belongs with timeCorrectionMode, and its result is
        // the descriptor's String.
        return commonBleSingle(ProtocolC007.getInstance().timeCorrectionHeart());
    }

    @Override
    public Single<String> setTimePosition(final int position, int hour, int min, int sec) {
        // seconds on a 12-hour dial, minutes and seconds capped at 59
        int time;
        // Takes 12 off once for afternoon hours, so 12 to 23 become 0 to 11 and 0 to 11 pass
        // through. Values of 24 or more are reduced by 12 only once.
        if (hour >= 12) {
            time = hour - 12;
        }else {
            time = hour - 0;
        }
        // Example: hour 15, min 70, sec 30 gives time 3, so s = 3·3600 + 59·60 + 30 = 10800 + 3540
        // + 30 = 14370. Negative inputs are not clamped.
        int s = time * 60 * 60 + (min > 59 ? 59 : min) * 60 + (sec > 59 ? 59 : sec);
        return commonBleSingle(ProtocolC007.getInstance().timePosition(position, s));
    }

    @Override
    public Single<String> setTimePositionSmall(int position, int value) {
        // The value goes straight to timeSmallPosition, with none of the conversion
        // setTimePosition does.
        return commonBleSingle(ProtocolC007.getInstance().timeSmallPosition(position, value));
    }

    @Override
    public Single<String> setMcuTime(final int position, final Date date) {
        return commonBleSingle(ProtocolC007.getInstance().mcuTime(date));
    }

    @Override
    public Single<String> getWatchTime() {
       // Reads the watch clock back as a String. setWatchTime writes it from a Date.
       return commonBleSingle(ProtocolC007.getInstance().getWatchTime());
    }

    @Override
    public Single<String> setWatchTime(Date date) {
        return commonBleSingle(ProtocolC007.getInstance().setWatchTime(date));
    }

    @Override
    public Observable<String> setTimeGetListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createTimeListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Observable<Integer> setOnTimeGet2Listener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                // Uses onCreateTime2Listener, which emits Integer values, while the first time
                // listener emits String.
                BleListenerService<Integer> service = ProtocolC007.getInstance().onCreateTime2Listener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> cameraMode(boolean into) {
        return commonBleSingle(ProtocolC007.getInstance().cameraMode(into));
    }

    @Override
    public Single<String> cameraHeartbeat() {
        return commonBleSingle(ProtocolC007.getInstance().cameraHeart());
    }

    /**
     * Each camera event from the watch is answered with a takePhotoSuccess acknowledgement
     * carrying the received tag and status 0x00. An error from the listener ends the stream with
     * the item "Success" rather than an error; a failed acknowledgement yields the item "Success"
     * and the stream keeps listening.
     */
    @Override
    public Observable<String> setCameraListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                BleListenerService<Integer> service = ProtocolC007.getInstance().createCameraListener();
                commonListener(e, service);
            }
        }).flatMapSingle(new Function<Integer, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(Integer integer) throws Exception {
                // flatMapSingle subscribes one acknowledgement per event without waiting for
                // earlier ones, so acknowledgements for events close together may overlap.
                return setTakeCameraSuccess(integer, 0x00).onErrorReturnItem("Success");
            }
        }).onErrorReturnItem("Success");
    }

    /**
     * Uses commonBleSingle, so each acknowledgement is gated on authorization and subject to the
     * 12-second timeout.
     */
    private Single<String> setTakeCameraSuccess(int tag, int status) {
        return commonBleSingle(ProtocolC007.getInstance().takePhotoSuccess(tag, status));
    }

    @Override
    public Observable<Boolean> setPhoneListener() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) {
                BleListenerService<Boolean> service = ProtocolC007.getInstance().createPhoneListener();
                // Phone events arrive as Boolean values.
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> reqUVLevel() {
        return commonBleSingle(ProtocolC007.getInstance().reqUVLevel());
    }

    @Override
    public void putDeviceName(String name) {
        // Hands the name directly to the BLE util component. There is no write, no Single and no
        // authorization check.
        KernelHelper.getInstance().getBleUtilComponentService().putDeviceName(name);
    }

    @Override
    public Single<String> setNotDisturbSwitch(boolean open) {
        return commonBleSingle(ProtocolC007.getInstance().setNotDisturbSwitch(open));
    }

    @Override
    public Single<Boolean> getNotDisturbSwitch() {
        // The current switch state comes back as a Boolean, unlike setNotDisturbSwitch, which
        // returns String.
        return commonBleSingle(ProtocolC007.getInstance().getNotDisturbSwitch());
    }

    @Override
    public Single<String> setNotDisturbStatus(Date startDate, Date endDate, boolean isOpen) {
        return commonBleSingle(ProtocolC007.getInstance().setNotDisturbStatus(startDate, endDate, isOpen));
    }

    @Override
    public Single<String> getNotDisturbStatus() {
        return commonBleSingle(ProtocolC007.getInstance().getNotDisturbStatus());
    }

    @Override
    public Single<String> setAlarmSetting(int position, int alarmTime, boolean isOpen, int repeatTime) {
        // Alarm slots are chosen by position. The second version below adds snooze on/off and a
        // snooze duration to the same fields.
        return commonBleSingle(ProtocolC007.getInstance().setAlarmSetting(position, alarmTime, isOpen, repeatTime));
    }

    @Override
    public Single<String> getAlarmSetting(int position) {
        return commonBleSingle(ProtocolC007.getInstance().getAlarmSetting(position));
    }

    @Override
    public Single<String> setAlarmSetting2(int position, int alarmTime, boolean isOpen, int repeatTime, boolean snoozeSwitch, int snoozeDuration) {
        return commonBleSingle(ProtocolC007.getInstance().setAlarmSetting2(position, alarmTime, isOpen, repeatTime, snoozeSwitch, snoozeDuration));
    }

    @Override
    public Single<String> getAlarmSetting2(int position) {
        // Reads one alarm slot back in the second-version layout. It pairs with setAlarmSetting2,
        // not with setAlarmSetting.
        return commonBleSingle(ProtocolC007.getInstance().getAlarmSetting2(position));
    }

    @Override
    public Observable<Integer> setAlarmListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                BleListenerService<Integer> service = ProtocolC007.getInstance().createAlarmListener();
                // Alarm events arrive as Integer values.
                commonListener(e, service);
            }
        });
    }

    @Override
    public Observable<String> setSearchPhoneListener() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                BleListenerService<String> service = ProtocolC007.getInstance().createSearchPhoneListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setDisConnectRemind(boolean remind) {
        return commonBleSingle(ProtocolC007.getInstance().setDisConnectRemind(remind));
    }

    @Override
    public Single<Boolean> getDisConnectStatus() {
        // The disconnect reminder state comes back as a Boolean, while the setter above returns
        // String.
        return commonBleSingle(ProtocolC007.getInstance().getDisConnectStatus());
    }

    @Override
    public Single<String> getFirmwareVersion() {
        return commonBleSingle(ProtocolC007.getInstance().getFirmwareVersion());
    }

    @Override
    public Single<String> setSportAims(int aims) {
        return commonBleSingle(ProtocolC007.getInstance().setSportAims(aims));
    }

    @Override
    public Single<Integer> getSportAims() {
        // The goal comes back as an Integer.
        return commonBleSingle(ProtocolC007.getInstance().getSportAims());
    }

    @Override
    public Single<String> setBleName(String bleName) {
        // The name String goes to the protocol builder unchanged; any length limit is left to
        // ProtocolC007.
        return commonBleSingle(ProtocolC007.getInstance().setBleName(bleName));
    }

    @Override
    public Observable<Integer> setMusicPlayPauseListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                // The three music listeners each emit Integer codes from their own ProtocolC007
                // descriptor: play/pause, up/down and volume.
                BleListenerService<Integer> service = ProtocolC007.getInstance().createMusicPlayPauseListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Observable<Integer> setMusicUpDownListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                BleListenerService<Integer> service = ProtocolC007.getInstance().createMusicUpDownListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Observable<Integer> setMusicVolumeListener() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {
                BleListenerService<Integer> service = ProtocolC007.getInstance().createMusicVolumeListener();
                commonListener(e, service);
            }
        });
    }

    @Override
    public Single<String> setLongSitSwitch(boolean status) {
        return commonBleSingle(ProtocolC007.getInstance().setLongSitSwitch(status));
    }

    @Override
    public Single<Boolean> getLongSitSwitch() {
        // The switch state comes back as a Boolean.
        return commonBleSingle(ProtocolC007.getInstance().getLongSitSwitch());
    }

    @Override
    public Single<String> setLongSitStatus(Date startDate, Date endDate, Date startDate2, Date endDate2, int space) {
        // Takes two start/end date windows plus the interval value, in that order.
        return commonBleSingle(ProtocolC007.getInstance().setLongSitStatus(startDate, endDate, startDate2, endDate2, space));
    }

    @Override
    public Single<String> getLongSitStatus() {
        return commonBleSingle(ProtocolC007.getInstance().getLongSitStatus());
    }

    public Single<String> mcuUpdate(int main, int minor, int test) {
        return commonBleSingle(ProtocolC007.getInstance().mcuUpdate(main, minor, test));
    }

    public Single<String> startOTA(int main, int minor, int test) {
        return commonBleSingle(ProtocolC007.getInstance().startOTA(main, minor, test));
    }

    public Single<String> replyAskFileData(int index, byte[][] dataBytes) {
        // The two-dimensional array is forwarded together with its index.
        return commonBleSingle(ProtocolC007.getInstance().replyAskFileData(index, dataBytes));
    }

    public Single<String> replyAskMcuFile(int tag, int id, int main, int minor, int test, int fileCount, int dataCount, int index) {
        // Passes eight ints through in declared order; swapping any two changes the reply the
        // watch receives.
        return commonBleSingle(ProtocolC007.getInstance().replyAskMcuFile(tag, id, main, minor, test, fileCount, dataCount, index));
    }

    public Single<String> replyAskMcuFileStatus(int tag, int id, int status) {
        return commonBleSingle(ProtocolC007.getInstance().replyAskMcuFileStatus(tag, id, status));
    }

    public Single<String> replyNormalAck(int tag, int status) {
        // Replies with a tag and status, the same pair setTakeCameraSuccess uses for camera
        // acknowledgements.
        return commonBleSingle(ProtocolC007.getInstance().replyNormalAck(tag, status));
    }

    @Override
    public Observable<String> startOTA(String path) {
        // TextUtils.isEmpty is true for both null and "", so those give an error whose message is
        // "Path is null" or "Path is ".
        if (TextUtils.isEmpty(path)) {
            return Observable.error(new Throwable("Path is " + path));
        }
        // The OTA progress stream is built entirely by OTAStatesListener from the file path.
        return OTAStatesListener.createListener(path);
    }

    @Override
    public Single<String> intoDfu() {
        // One-shot request, gated and timed out like the other commonBleSingle calls.
        return commonBleSingle(ProtocolC007.getInstance().intoDfu());
    }

    /**
     * Registers ObservableBleListener with the emitter, and the cancellable removes it through
     * onCancel when the subscriber disposes. With a null descriptor it returns without registering
     * or signalling, so the Observable stays open and emits nothing. Unlike commonBleSingle there
     * is no authorization check, no timeout and no scheduler composition, and each subscription
     * registers its own listener.
     */
    private <T> void commonListener(final ObservableEmitter<T> e, BleListenerService<T> service) {
        if (service == null) {
            return;
        }
        final DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService()
                .addBleListener(new ObservableBleListener<T>(service, e));
        e.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public Single<String> reqElectricity() {
        // Battery-level request as a String result.
        return commonBleSingle(ProtocolC007.getInstance().reqElectricity());
    }

    @Override
    public Single<String> reqSNCode() {
        return commonBleSingle(ProtocolC007.getInstance().reqSNCode())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String sn) throws Exception {
                        // Runs only when the request succeeds. The key is "DEVICE_SN_" followed by
                        // the MAC the BLE component reports, so each paired device keeps its own
                        // stored serial. A later success for the same device overwrites the stored
                        // value.
                        String key = "DEVICE_SN_" + KernelHelper.getInstance().getBleUtilComponentService().getDeviceMac();
                        SpUtils.putString(mContext, key, sn);
                    }
                });
    }

    @Override
    public Single<String> reqMacCode() {
        return commonBleSingle(ProtocolC007.getInstance().getMacCode())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String mac) throws Exception {
                        // Logs the MAC at error level and passes the value downstream unchanged.
                        LogUtils.e("mac", "mac=" + mac);
                    }
                });
    }

    @Override
    public Single<String> reqPackageData(final int style) {
        // Hands this instance and the style to DataManager.reqData and composes
        // bleSingleSchedulers onto whatever Single comes back. No timeout is added here.
        return DataManager.reqData(this, style).compose(RxUtils.<String>bleSingleSchedulers());
    }

    @Override
    public Single<String> reqScenePackageData(final int style) {
        // Same pattern as reqPackageData, but through SceneDataManager.
        return SceneDataManager.reqData(this, style).compose(RxUtils.<String>bleSingleSchedulers());
    }

    @Override
    public Single<String> reqSleepDataForWatch() {
        // sleepFirmware is checked first, so if both flags are true the older SleepDataManager
        // path is used. The new-firmware path is taken only when sleepFirmware is false and
        // sleepNewFirmware is true.
        if (KernelHelper.getInstance().getBleProtocolComponentService().sleepFirmware()) {
            return SleepDataManager.reqData(this)
                    .timeout(100, TimeUnit.SECONDS)
                    .compose(RxUtils.<String>bleSingleSchedulers());
        } else if (KernelHelper.getInstance().getBleProtocolComponentService().sleepNewFirmware()){
            return SleepDataNewManager.reqData(this)
                    .timeout(100, TimeUnit.SECONDS)
                    .compose(RxUtils.<String>bleSingleSchedulers());
        }
        // If neither firmware flag is set, no request is sent and the caller gets this error at
        // once.
        return Single.error(new Throwable("不支持睡眠数据"));
    }

    @Override
    public Single<String> reqSleepPackageData() {
        // Skips the firmware check that reqSleepDataForWatch does and always goes through
        // SleepDataManager with a 100-second timeout.
        return SleepDataManager.reqData(this)
                .timeout(100, TimeUnit.SECONDS)
                .compose(RxUtils.<String>bleSingleSchedulers());
    }

    @Override
    public Single<String> reqSleepPackageNewData() {
        // The new-firmware counterpart of reqSleepPackageData, again with a 100-second timeout and
        // no firmware check.
        return SleepDataNewManager.reqData(this)
                .timeout(100, TimeUnit.SECONDS)
                .compose(RxUtils.<String>bleSingleSchedulers());
    }

    @Override
    public Single<String> setNotifySwitch(long position) {
        // Takes the switches as a single long value and forwards it unchanged.
        return commonBleSingle(ProtocolC007.getInstance().setNotifySwitch(position));
    }

    @Override
    public Single<String> setNotifySwitch2(int qq, int weChat, int skype, int weibo, int facebook,
                                           int twitter, int whatsapp, int line, int call,
                                           int message, int missCall, int calendar, int email,
                                           int contact, int tim, int taobao, int jd, int dingding,
                                           int instagram) {
        // The nineteen per-app flags are forwarded by position to ProtocolC007.setNotifySwitch2,
        // so they must stay in this order on both sides.
        return commonBleSingle(ProtocolC007.getInstance().setNotifySwitch2(qq, weChat, skype, weibo,
                facebook, twitter, whatsapp, line, call, message, missCall, calendar, email,
                contact, tim, taobao, jd, dingding, instagram));
    }

    @Override
    public Single<String> getNotifySwitchStatus() {
        return commonBleSingle(ProtocolC007.getInstance().getNotifySwitch());
    }

    @Override
    public Single<String> notify(long value) {
        // Uses a long value; notify2 below takes a MessageType instead.
        return commonBleSingle(ProtocolC007.getInstance().notify(value));
    }

    @Override
    public Single<String> notify2(MessageType messageType) {
        // Selects the notification by MessageType; any conversion to a code happens inside
        // ProtocolC007.
        return commonBleSingle(ProtocolC007.getInstance().notify2(messageType));
    }

    @Override
    public Single<String> cancelNotify(long value) {
        // Cancels by long value, matching notify.
        return commonBleSingle(ProtocolC007.getInstance().cancelNotify(value));
    }

    @Override
    public Single<String> cancelNotify2(MessageType messageType) {
        return commonBleSingle(ProtocolC007.getInstance().cancelNotify2(messageType));
    }

    @Override
    public Single<String> setShockSetting(int inComing, int message, int alarm, int longSit, int sportAim) {
        return commonBleSingle(ProtocolC007.getInstance().setShockSetting(inComing, message, alarm, longSit, sportAim));
    }

    @Override
    public Single<String> specialEvent(int shackTime, int shackStr, int flashTime, int flashFre) {
        // Passes the four vibration and flash parameters in declared order.
        return commonBleSingle(ProtocolC007.getInstance().specialEvent(shackTime, shackStr, flashTime, flashFre));
    }

    @Override
    public Single<String> setMessageDetail(int messageType, int index, byte[] message) {
        // Sends one frame as given. setMessageDetail2 calls this once per 9-byte slice.
        return commonBleSingle(ProtocolC007.getInstance().setMessageDetail(messageType, index, message));
    }

    @Override
    public Single<String> setMessageDetail2(MessageType messageType, String msg) {
        byte type;
        // Maps ten MessageType constants to a one-byte app code; every other constant falls back
        // to 0x00. A null messageType throws NullPointerException here. The same table is repeated
        // in the two methods below, so any change must be copied there.
        switch (messageType) {
            case WeChat:
                type = (byte)0x01;
                break;
            case Skype:
                type = (byte)0x03;
                break;
            case Weibo:
                type = (byte)0x04;
                break;
            case Facebook:
                type = (byte)0x05;
                break;
            case Twitter:
                type = (byte)0x06;
                break;
            case Whatsapp:
                type = (byte)0x07;
                break;
            case Line:
                type = (byte)0x08;
                break;
            case Tim:
                type = (byte)0x11;
                break;
            case Call:
                type = (byte)0x0a;
                break;
            case Message:
                type = (byte)0x0b;
                break;
            default:
                type = (byte)0x00;
                break;
        }
        byte[] src = new byte[0];
        try {
            // A null msg throws NullPointerException here, before any frame is sent. UTF-8 is a
            // charset every Java platform must support, so the catch branch does not run in
            // practice.
            src = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // content is sent in 9-byte frames; the last frame is numbered 255
        int length = (src.length + 9 - 1) / 9;
        // Example: a 20-byte message gives length = (20 + 8) / 9 = 3 and mod = 2, so frames of 9,
        // 9 and 2 bytes. An 18-byte message gives 2 full frames with mod 0. A 5-byte message is
        // one frame, and it is also the last one.
        int mod = src.length % 9;
        for (int i = 0; i < length; i++) {
            byte[] data;
            // Only the final frame can be short, and only when the byte count is not a multiple of
            // 9. Otherwise every frame is a full 9 bytes.
            if (i + 1 == length && mod != 0) {
                data = new byte[mod];
            }else {
                data = new byte[9];
            }
            // Offset i·9 plus data.length never passes src.length, because the short frame uses
            // exactly the leftover mod bytes.
            System.arraycopy(src, i * 9, data, 0, data.length);
            // Each frame is subscribed straight away with an observer that ignores success and
            // error. The loop does not wait for one frame's result before sending the next, and
            // failures such as "No Authorized" or a timeout never reach the caller.
            setMessageDetail(type, i + 1 == length ? 255 : i, data)
                    .subscribeWith(new DisposableSingleObserver<String>() {
                        @Override
                        public void onSuccess(String value) {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
        // This result does not depend on the frame writes. Even an empty message, which sends no
        // frame at all, yields "onSuccess".
        return Single.just("onSuccess");
    }

    @Override
    public Single<String> setMessageDetail2(MessageType messageType, int messageId, String msg) {
        // Same app-code table as the overload above; a null messageType throws here as well.
        byte type;
        switch (messageType) {
            case WeChat:
                type = (byte)0x01;
                break;
            case Skype:
                type = (byte)0x03;
                break;
            case Weibo:
                type = (byte)0x04;
                break;
            case Facebook:
                type = (byte)0x05;
                break;
            case Twitter:
                type = (byte)0x06;
                break;
            case Whatsapp:
                type = (byte)0x07;
                break;
            case Line:
                type = (byte)0x08;
                break;
            case Tim:
                type = (byte)0x11;
                break;
            case Call:
                type = (byte)0x0a;
                break;
            case Message:
                type = (byte)0x0b;
                break;
            default:
                type = (byte)0x00;
                break;
        }
        byte[] src = new byte[0];
        try {
            // A null msg throws NullPointerException here, just as in the overload above.
            src = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // content is sent in 9-byte frames; the last frame is numbered 255
        int length = (src.length + 9 - 1) / 9;
        // Same frame arithmetic as the other overload: 20 bytes gives frames of 9, 9 and 2.
        int mod = src.length % 9;
        for (int i = 0; i < length; i++) {
            byte[] data;
            if (i + 1 == length && mod != 0) {
                data = new byte[mod];
            }else {
                data = new byte[9];
            }
            System.arraycopy(src, i * 9, data, 0, data.length);
            // Unlike the other overload, this one builds each frame with
            // ProtocolC007.setMessageDetail2 and includes messageId in it, so every frame of one
            // message carries the same id. Results are ignored in the same way.
            commonBleSingle(ProtocolC007.getInstance().setMessageDetail2(type,
                    messageId, i + 1 == length ? 255 : i, data))
                    .subscribeWith(new DisposableSingleObserver<String>() {
                        @Override
                        public void onSuccess(String value) {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
        // Returned at once, as in the overload above, whatever happens to the frames.
        return Single.just("onSuccess");
    }

    @Override
    public Single<String> setMessageDetail2Cancel(MessageType messageType, int messageId) {
        byte type;
        // The third copy of the app-code table; it must match the two framing methods so the
        // cancel names the same app.
        switch (messageType) {
            case WeChat:
                type = (byte)0x01;
                break;
            case Skype:
                type = (byte)0x03;
                break;
            case Weibo:
                type = (byte)0x04;
                break;
            case Facebook:
                type = (byte)0x05;
                break;
            case Twitter:
                type = (byte)0x06;
                break;
            case Whatsapp:
                type = (byte)0x07;
                break;
            case Line:
                type = (byte)0x08;
                break;
            case Tim:
                type = (byte)0x11;
                break;
            case Call:
                type = (byte)0x0a;
                break;
            case Message:
                type = (byte)0x0b;
                break;
            default:
                type = (byte)0x00;
                break;
        }
        // Unlike the framing methods, this sends one request and returns its real result, so
        // errors do reach the caller.
        return commonBleSingle(ProtocolC007.getInstance().setMessageDetailCancel(type, messageId));
    }

    public Single<ContentMessage> reqDirectoryNumber(ContentMessage contentMessage) {
        // These ContentMessage overloads feed the directory/content exchanges whose results come
        // back as updated ContentMessage objects.
        return commonBleSingle(ProtocolC007.getInstance().reqDirectoryNumber(contentMessage));
    }

    public Single<ContentMessage> reqDirectoryContent(ContentMessage contentMessage) {
        return commonBleSingle(ProtocolC007.getInstance().reqDirectoryContent(contentMessage));
    }

    public Single<ContentMessage> reqContentData(ContentMessage contentMessage) {
        // Looks up the directory entry at the current package index. getContents() must hold an
        // entry at that index, and the entry's count sets the timeout.
        DirectoryContentModel contentModel = contentMessage.getContents().get(contentMessage.getDirectoryPackageIndex());
        int time = 30;
        // Example: count 450 gives 450 / 10 = 45, which is more than 30, so the timeout is 45 s.
        // Count 300 gives exactly 30, which is not more than 30, so the 30-second default stays; a
        // null entry also keeps 30. Integer division drops the remainder, so 459 also gives 45.
        if (contentModel != null && contentModel.getCount() / 10 > 30) {
            time = contentModel.getCount() / 10;
        }
        // The log line, tagged "DataManager", reports the chosen timeout in seconds.
        LogUtils.d("DataManager", "分包请求的超时时间是 " + time + "秒");
        return commonBleSingle(ProtocolC007.getInstance().reqContentPackage(contentMessage))
                .timeout(time, TimeUnit.SECONDS);
    }

    public Single<ContentMessage> reqDeleteDataByUtc(ContentMessage contentMessage) {
        // Deletion is keyed by whatever UTC data the ContentMessage holds.
        return commonBleSingle(ProtocolC007.getInstance().reqDeleteDataByUtc(contentMessage));
    }

    public Single<SleepContentMessage> reqDirectoryNumber(SleepContentMessage sleepContentMessage) {
        // The SleepContentMessage overloads mirror the ContentMessage ones and differ only in the
        // message type they carry.
        return commonBleSingle(ProtocolC007.getInstance().reqDirectoryNumber(sleepContentMessage));
    }

    public Single<SleepContentMessage> reqDirectoryContent(SleepContentMessage sleepContentMessage) {
        return commonBleSingle(ProtocolC007.getInstance().reqDirectoryContent(sleepContentMessage));
    }

    public Single<SleepContentMessage> reqDeleteDataByUtc(SleepContentMessage sleepContentMessage) {
        return commonBleSingle(ProtocolC007.getInstance().reqDeleteDataByUtc(sleepContentMessage));
    }

    public Single<SleepContentMessage> reqDirectoryContentNew(SleepContentMessage sleepContentMessage) {
        // The directory-content request used with newer sleep firmware.
        return commonBleSingle(ProtocolC007.getInstance().reqDirectoryContentNew(sleepContentMessage));
    }

    public Single<SceneContentMessage> reqSceneDirectoryNumber(SceneContentMessage sceneContentMessage) {

        // Uses the raw BleApiService type, so the compiler cannot check the descriptor's result
        // type. The descriptor must really produce a SceneContentMessage and must not be null.
        final BleApiService service = ProtocolC007.getInstance().reqSceneDirectoryNumber(sceneContentMessage);
        return Single.create(new SingleOnSubscribe<SceneContentMessage>() {
            @Override
            public void subscribe(final SingleEmitter<SceneContentMessage> e) throws Exception {
                // Differs from commonBleSingle in four ways: it writes to a fixed characteristic
                // UUID instead of service.sendChannel(), skips the isAuthorized check, composes no
                // schedulers, and checks nothing for null first. The 12-second timeout still
                // disposes the Single and runs the cancellable.
                final DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService().doWrite("0000a801-0000-1000-8000-00805f9b34fb", new SingleBleWriteListener<SceneContentMessage>(service, e));
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
        }).timeout(12L, TimeUnit.SECONDS);
    }

    public Single<SceneContentMessage> reqSceneDirectoryContent(SceneContentMessage sceneContentMessage) {

        // Raw descriptor, like the directory-number request above: it must be non-null and must
        // produce a SceneContentMessage.
        final BleApiService service = ProtocolC007.getInstance().reqSceneDirectoryContent(sceneContentMessage);
        return Single.create(new SingleOnSubscribe<SceneContentMessage>() {
            @Override
            public void subscribe(final SingleEmitter<SceneContentMessage> e) throws Exception {
                // Same direct write to the fixed characteristic, with no authorization check and
                // no scheduler composition.
                final DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService().doWrite("0000a801-0000-1000-8000-00805f9b34fb", new SingleBleWriteListener<SceneContentMessage>(service, e));
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
        }).timeout(12L, TimeUnit.SECONDS);
    }

    public Single<SceneContentMessage> reqSceneContentData(SceneContentMessage sceneContentMessage) {

        // Built before the Single, so the descriptor exists even if nobody ever subscribes. It is
        // reused for every subscription.
        final BleApiService service = ProtocolC007.getInstance().reqSceneContentPackage(sceneContentMessage);
        SceneDataModel contentModel = sceneContentMessage.getContents().get(sceneContentMessage.getDirectoryPackageIndex());
        int time = 60;
        // Example: count 900 gives 90, which is more than 60, so the timeout is 90 s. Count 600
        // gives exactly 60, so the 60-second default stays.
        if (contentModel != null && contentModel.getCount() / 10 > 60) {
            time = contentModel.getCount() / 10;
        }
        // Logs the chosen sports-package timeout through LogUtils.debug.
        LogUtils.debug("运动分包", "运动分包请求的超时时间是 " + time + "秒");
        return Single.create(new SingleOnSubscribe<SceneContentMessage>() {
            @Override
            public void subscribe(final SingleEmitter<SceneContentMessage> e) throws Exception {
                // Uses the same fixed characteristic as the other scene requests. The timeout here
                // is the value computed above, not 12 seconds.
                final DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService().doWrite("0000a801-0000-1000-8000-00805f9b34fb", new SingleBleWriteListener<SceneContentMessage>(service, e));
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
        }).timeout(time, TimeUnit.SECONDS);
    }

    public Single<SceneContentMessage> reqSceneDeleteSceneDataByUtc(SceneContentMessage sceneContentMessage) {
        // Unlike the three scene requests above, deletion goes through commonBleSingle, so it is
        // gated on authorization and composed onto the BLE schedulers.
        return commonBleSingle(ProtocolC007.getInstance().reqSceneDeleteDataByUtc(sceneContentMessage));
    }


    private void initBleChannel() {
        // Registers the a800 service UUID, three characteristic UUIDs and the descriptor UUID
        // 00002902, which is the standard client characteristic configuration descriptor used to
        // enable notifications. The fixed UUID the scene requests write to is the first of these
        // characteristics.
        KernelHelper.getInstance().getBleUtilComponentService().setBleChannel("0000a800-0000-1000-8000-00805f9b34fb",
                new String[]{"0000a801-0000-1000-8000-00805f9b34fb", "0000a802-0000-1000-8000-00805f9b34fb", "0000a803-0000-1000-8000-00805f9b34fb"},
                "00002902-0000-1000-8000-00805f9b34fb");
    }

    @Override
    public Single<String> authorization(final boolean mandatory) {
        // Built like commonBleSingle but without the isAuthorized gate, which would reject the
        // very request that sets authorization. The mandatory flag goes unchanged to
        // ProtocolC007.authorize. A null descriptor returns a NullPointerException error at once.
        final BleApiService service = ProtocolC007.getInstance().authorize(mandatory);
        if (service == null) {
            return Single.error(new NullPointerException());
        }
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) {
                // Writes to the descriptor's own channel, and the cancellable releases the
                // listener as in commonBleSingle.
                final DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService()
                        .doWrite(service.sendChannel(), new SingleBleWriteListener<String>(service, e));
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
            }
        }).timeout(24L, TimeUnit.SECONDS)
                .compose(RxUtils.<String>bleSingleSchedulers());
    }

    @Override
    public Single<String> pairH001() {
        // Pairing goes through commonBleSingle, so it succeeds only once authorization has been
        // granted.
        return commonBleSingle(ProtocolC007.getInstance().pair());
    }

    @Override
    public Single<String> setNormalAck(int flow) {
        // Sends an acknowledgement for the given flow value.
        return commonBleSingle(ProtocolC007.getInstance().setNormalAck(flow));
    }

    /**
     * The install and uninstall hooks have empty bodies, so installing or uninstalling does no BLE
     * setup or teardown.
     */
    @Override
    public void allInstall(Context context) {

    }

    @Override
    public void onInstall(Context context) {

    }

    @Override
    public void onUninstall(Context context) {

    }

    @Override
    public String getVersion() {
        // Returns null, so callers get no version string from this protocol.
        return null;
    }
}
