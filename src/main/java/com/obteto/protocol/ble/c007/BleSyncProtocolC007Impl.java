/*
 * Exposes the C007 watch protocol as blocking calls that each return a Result. Most request
 * methods take a request object from the ProtocolC007 singleton and pass it to commonBle.
 * commonBle writes the request through the kernel's BLE util component, then parks the calling
 * thread on a latch until a reply or error callback arrives or 12 seconds pass. It then fills in
 * the code and message and cancels the listener registered for that request. Each call is
 * independent: no state is shared between calls except the Context held by the instance.
 */
package com.obteto.protocol.ble.c007;

import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.Result;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.component.protocol.ble.BleCallback;
import com.obteto.core.component.protocol.ble.BleSyncProtocolService;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.protocol.ble.api.BleApiService;
import com.obteto.protocol.ble.api.BleWriteListener;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The generic type of each returned Result comes from the BleApiService that ProtocolC007 builds,
 * so Result<Integer> and Result<Boolean> methods differ only in that builder.
 */
public class BleSyncProtocolC007Impl implements BleSyncProtocolService {

    private Context mContext;

    public BleSyncProtocolC007Impl(Context context) {
        this.mContext = context;
    }

    /**
     * The ble request adopts synchronous call, and the result will be returned after the other party responds successfully or fails,
     * or after the wait times out.
     */
    private <T> Result<T> commonBle(BleApiService<T> bleApiService) {
        // Both this method and the BLE callback touch this Result: the callback writes it, and
        // this method reads it after the latch opens or the wait ends.
        final Result<T> result = new Result<>();
        // A count of one means whichever of onSuccess or onError fires first releases the waiting
        // thread. A later callback would not block anything.
        final CountDownLatch latch = new CountDownLatch(1);
        // The request is written on the channel named by bleApiService.sendChannel().
        // BleWriteListener pairs the api service with the callback below. The returned listener is
        // kept so it can be cancelled after the wait, and it may be null.
        DataAvailableListener listener = KernelHelper.getInstance().getBleUtilComponentService().doWrite(bleApiService.sendChannel(), new BleWriteListener<T>(bleApiService, new BleCallback<T>() {
            @Override
            public void onSuccess(T o) {
                // 10000 is the success code that the check after the wait looks for to attach the
                // "Success" message.
                result.setCode(10000);
                result.setData(o);
                latch.countDown();
            }

            @Override
            public void onError(int errorCode) {
                // A device error code is stored unchanged and no message is set for it, because
                // the checks below only fill messages for codes 0 and 10000. For example,
                // onError(3) returns code 3 with no message.
                result.setCode(errorCode);
                latch.countDown();
            }
        }));
        try {
            // Blocks the calling thread for at most 12 seconds. The boolean from await is ignored,
            // because a timeout is detected afterwards by the code still being 0.
            latch.await(12L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // After an interrupt the method carries on to the code check, so an interrupted wait
            // with no reply is reported the same way as a timeout.
            e.printStackTrace();
        }
        // Code 0 means neither callback set a code in time and becomes 10001 "Time out". An
        // onError(0) also ends up here, so it is indistinguishable from a timeout.
        if(result.getCode() == 0){
            result.setCode(10001);
            result.setMsg("Time out");
        }else if (result.getCode() == 10000) {
            result.setMsg("Success");
        }
        // The cancel runs after success, error and timeout alike, so the listener for this request
        // does not outlive the call. The null check covers doWrite returning no listener.
        if(listener != null){
            listener.onCancel();
        }
        return result;
    }


    @Override
    public Result<String> authorization(boolean mandatory) {
        // The mandatory flag is forwarded unchanged to the authorization request, and the result
        // carries whatever String the reply yields.
        return commonBle(ProtocolC007.getInstance().authorize(mandatory));
    }

    @Override
    public Result<String> sportScenes(boolean status) {
        return commonBle(ProtocolC007.getInstance().setSportScenes(status));
    }

    @Override
    public Result<String> climbScene(boolean status) {
        return commonBle(ProtocolC007.getInstance().setClimbScene(status));
    }

    @Override
    public Result<String> runScene(boolean status) {
        return commonBle(ProtocolC007.getInstance().setRunScenes(status));
    }

    @Override
    public Result<String> swimScene(boolean status) {
        return commonBle(ProtocolC007.getInstance().setSwimScene(status));
    }

    @Override
    public Result<String> runDateUpdate(boolean status) {
        return commonBle(ProtocolC007.getInstance().setRunDateUpdate(status));
    }

    @Override
    public Result<String> runDateUpdateTime(int time) {
        return commonBle(ProtocolC007.getInstance().setRunDateUpdateTime(time));
    }

    @Override
    public Result<String> getHistoryRun() {
        return commonBle(ProtocolC007.getInstance().getRunHistory());
    }

    @Override
    public Result<Integer> onDayStep() {
        // On error or timeout commonBle never sets data, so callers must check the code for 10000
        // before reading the Integer.
        return commonBle(ProtocolC007.getInstance().getOneDayStep());
    }

    @Override
    public Result<String> timeCorrectionMode(boolean into) {
        // Entering or leaving time-correction mode is its own blocking request, separate from the
        // heartbeat request below, and each waits up to 12 seconds.
        return commonBle(ProtocolC007.getInstance().timeCorrectionMode(into));
    }

    public Result<String> timeHeartbeat() {
        return commonBle(ProtocolC007.getInstance().timeCorrectionHeart());
    }

    @Override
    public Result<String> setTimePosition(int position, int hour, int min, int sec) {

        //AM: 12 hours, PM: 12 hours
        int hourSub = hour >= 12 ? hour - 12 : hour;
        // Folds a 24-hour time onto a 12-hour dial in seconds. For example, 15:30:20 gives hourSub
        // 3 and 3*3600 + 30*60 + 20 = 12620, and 12:00:00 gives 0. Hours 0 to 23 with valid
        // minutes and seconds stay within 0 to 43199.
        int totalSecond = hourSub * 60 * 60 + min * 60 + sec;
        //Seconds on a 12-hour dial
        return commonBle(ProtocolC007.getInstance().timePosition(position, totalSecond));
    }

    @Override
    public Result<String> setTimePositionSmall(int position, int value) {
        return commonBle(ProtocolC007.getInstance().timeSmallPosition(position, value));
    }

    @Override
    public Result<String> setMcuTime(int position, Date date) {
        return commonBle(ProtocolC007.getInstance().mcuTime(date));
    }

    @Override
    public Result<String> getWatchTime() {
        return commonBle(ProtocolC007.getInstance().getWatchTime());
    }

    @Override
    public Result<String> setWatchTime(Date date) {
        return commonBle(ProtocolC007.getInstance().setWatchTime(date));
    }

    @Override
    public Result<String> cameraMode(boolean into) {
        return commonBle(ProtocolC007.getInstance().cameraMode(into));
    }

    @Override
    public Result<String> cameraHeartbeat() {
        // The camera heartbeat is a separate blocking request from cameraMode, and each waits up
        // to 12 seconds on its own.
        return commonBle(ProtocolC007.getInstance().cameraHeart());
    }

    @Override
    public Result<String> reqElectricity() {
        return commonBle(ProtocolC007.getInstance().reqElectricity());
    }

    @Override
    public Result<String> reqSNCode() {
        return commonBle(ProtocolC007.getInstance().reqSNCode());
    }

    @Override
    public Result<String> setNotifySwitch(long position) {
        // The long switch value is passed through as given, without any checks here.
        return commonBle(ProtocolC007.getInstance().setNotifySwitch(position));
    }

    @Override
    public Result<String> setNotifySwitch2(int qq, int weChat, int skype, int weibo, int facebook, int twitter, int whatsapp, int line, int call, int message, int missCall, int calendar, int email, int contact, int tim, int taobao, int jd, int dingding, int instagram) {
        // The nineteen per-app flags are forwarded in exactly this order, so reordering either
        // parameter list changes which app's switch each value sets.
        return commonBle(ProtocolC007.getInstance().setNotifySwitch2(qq, weChat, skype, weibo, facebook, twitter, whatsapp, line, call, message, missCall, calendar, email, contact, tim, taobao, jd, dingding, instagram));
    }

    @Override
    public Result<String> getNotifySwitchStatus() {
        return commonBle(ProtocolC007.getInstance().getNotifySwitch());
    }

    @Override
    public Result<String> notify(long value) {
        return commonBle(ProtocolC007.getInstance().notify(value));
    }

    @Override
    public Result<String> notify2(MessageType messageType) {
        // The MessageType is handed to the builder unchanged, and its translation to bytes happens
        // inside ProtocolC007.
        return commonBle(ProtocolC007.getInstance().notify2(messageType));
    }

    @Override
    public Result<String> cancelNotify(long value) {
        return commonBle(ProtocolC007.getInstance().cancelNotify(value));
    }

    @Override
    public Result<String> setShockSetting(int inComing, int message, int alarm, int longSit, int sportAim) {
        return commonBle(ProtocolC007.getInstance().setShockSetting(inComing, message, alarm, longSit, sportAim));
    }

    @Override
    public Result<String> specialEvent(int shackTime, int shackStr, int flashTime, int flashFre) {
        return commonBle(ProtocolC007.getInstance().specialEvent(shackTime, shackStr, flashTime, flashFre));
    }

    @Override
    public void setMusicUpDownListener(BleCallback<Integer> listener) {

    }

    @Override
    public void removeMusicUpDownListener(BleCallback<Integer> listener) {

    }

    @Override
    public void addMusicPlayPauseListener(BleCallback<Integer> listener) {

    }

    @Override
    public void removeMusicPlayPauseListener(BleCallback<Integer> listener) {

    }

    @Override
    public Result<String> setMessageDetail(int messageType, int index, byte[] message) {
        // The byte array is passed by reference to the builder, so changing it before this call
        // returns could affect what is written.
        return commonBle(ProtocolC007.getInstance().setMessageDetail(messageType, index, message));
    }

    @Override
    public void addRunChangeListener(BleCallback<Integer> listener) {

    }

    @Override
    public void removeRunChangeListener(BleCallback<Integer> listener) {

    }

    @Override
    public void addStepChangeListener(BleCallback<Integer> listener) {

    }

    @Override
    public void removeStepChangeListener(BleCallback<Integer> listener) {

    }

    @Override
    public Result<String> reqUVLevel() {
        return commonBle(ProtocolC007.getInstance().reqUVLevel());
    }

    @Override
    public void createHeartRateListener(BleCallback<Integer> listener) {

    }

    @Override
    public void removeHeartRateListener(BleCallback<Integer> listener) {

    }

    @Override
    public Result<String> setNotDisturbSwitch(boolean open) {
        return commonBle(ProtocolC007.getInstance().setNotDisturbSwitch(open));
    }

    @Override
    public Result<Boolean> getNotDisturbSwitch() {
        // The Boolean is set only when the reply succeeds, so on timeout or error the data stays
        // unset and only the code tells the caller what happened.
        return commonBle(ProtocolC007.getInstance().getNotDisturbSwitch());
    }

    @Override
    public Result<String> setNotDisturbStatus(Date startDate, Date endDate, boolean isOpen) {
        // The start date, end date and open flag go to one request, so the window and the switch
        // are written together.
        return commonBle(ProtocolC007.getInstance().setNotDisturbStatus(startDate, endDate, isOpen));
    }

    @Override
    public Result<String> getNotDisturbStatus() {
        return commonBle(ProtocolC007.getInstance().getNotDisturbStatus());
    }

    @Override
    public Result<String> setAlarmSetting(int position, int alarmTime, boolean isOpen, int repeatTime) {
        return commonBle(ProtocolC007.getInstance().setAlarmSetting(position, alarmTime, isOpen, repeatTime));
    }

    @Override
    public Result<String> getAlarmSetting(int position) {
        return commonBle(ProtocolC007.getInstance().getAlarmSetting(position));
    }

    @Override
    public Result<String> setDisConnectRemind(boolean remind) {
        return commonBle(ProtocolC007.getInstance().setDisConnectRemind(remind));
    }

    @Override
    public Result<Boolean> getDisConnectStatus() {
        return commonBle(ProtocolC007.getInstance().getDisConnectStatus());
    }

    @Override
    public Result<String> getFirmwareVersion() {
        return commonBle(ProtocolC007.getInstance().getFirmwareVersion());
    }

    @Override
    public Result<String> setSportAims(int aims) {
        return commonBle(ProtocolC007.getInstance().setSportAims(aims));
    }

    @Override
    public Result<Integer> getSportAims() {
        return commonBle(ProtocolC007.getInstance().getSportAims());
    }

    @Override
    public Result<String> setBleName(String bleName) {
        return commonBle(ProtocolC007.getInstance().setBleName(bleName));
    }

    @Override
    public Result<String> setLongSitSwitch(boolean status) {
        return commonBle(ProtocolC007.getInstance().setLongSitSwitch(status));
    }

    @Override
    public Result<Boolean> getLongSitSwitch() {
        return commonBle(ProtocolC007.getInstance().getLongSitSwitch());
    }

    @Override
    public Result<String> setLongSitStatus(Date startDate, Date endDate, Date startDate2, Date endDate2, int space) {
        // Both time windows and the interval are forwarded in one request, so all five values are
        // written together.
        return commonBle(ProtocolC007.getInstance().setLongSitStatus(startDate, endDate, startDate2, endDate2, space));
    }

    @Override
    public Result<String> getLongSitStatus() {
        return commonBle(ProtocolC007.getInstance().getLongSitStatus());
    }

    @Override
    public Result<String> intoDfu() {
        return commonBle(ProtocolC007.getInstance().intoDfu());
    }

    @Override
    public Result<String> setStateSynchronization() {
        return commonBle(ProtocolC007.getInstance().setStateSynchronization());
    }

    @Override
    public void removeStateSynchronizationListener(BleCallback<Integer> listener) {

    }

    @Override
    public void createStateSynchronizationListener(BleCallback<Integer> listener) {

    }

    @Override
    public Result<String> setWeather(int weatherType, int lowTemp, int highTemp, int currentTemp) {
        return commonBle(ProtocolC007.getInstance().setWeather(weatherType, lowTemp, highTemp, currentTemp));
    }

    @Override
    public void createWeatherListener(BleCallback<Integer> listener) {

    }

    @Override
    public void removeWeatherListener(BleCallback<Integer> listener) {

    }

    @Override
    public Result<String> setFromWeather(int weatherType, int lowTemp, int highTemp, int currentTemp) {
        return commonBle(ProtocolC007.getInstance().setFromWeather(weatherType, lowTemp, highTemp, currentTemp));
    }

    @Override
    public Result<String> getCurrentHeartRate() {
        return commonBle(ProtocolC007.getInstance().getCurrentHeartRate());
    }

    @Override
    public Result<Integer> getHistoryHeartRate() {
        // As with the other Integer results, the data is present only when the code is 10000.
        return commonBle(ProtocolC007.getInstance().getHistoryHeartRate());
    }

    @Override
    public Result<String> setPersonalMsg(int height, int weight, int age, int gender) {
        return commonBle(ProtocolC007.getInstance().setPersonalMsg(height, weight, age, gender));
    }

    @Override
    public Result<String> setLanguageAndTime(int language, int time) {
        // The language and time codes are passed through without range checks here.
        return commonBle(ProtocolC007.getInstance().setLanguageAndTime(language, time));
    }

    @Override
    public Result<String> getLanguageAndTime() {
        return commonBle(ProtocolC007.getInstance().getLanguageAndTime());
    }

    @Override
    public Result<String> pairH001() {
        return null;
    }

    @Override
    public void setMusicVolumeListener(BleCallback<Integer> callback) {

    }

    @Override
    public void removeMusicVolumeListener(BleCallback<Integer> callback) {

    }

    @Override
    public void setCameraListener(BleCallback<Integer> callback) {

    }

    @Override
    public void removeCameraListener(BleCallback<Integer> callback) {

    }

    @Override
    public void addSearchPhoneListener(BleCallback<Integer> callback) {

    }

    @Override
    public void removeSearchPhoneListener(BleCallback<Integer> callback) {

    }

    @Override
    public void addTimeGetListener(BleCallback<Integer> callback) {

    }

    @Override
    public void removeTimeGetListener(BleCallback<Integer> callback) {

    }

    @Override
    public void setAlarmListener(BleCallback<Integer> bleCallback) {

    }

    @Override
    public void removeAlarmListener(BleCallback<Integer> bleCallback) {

    }

    @Override
    public String getVersion() {
        return null;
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

    @Override
    public void putDeviceName(String name) {

    }

    @Override
    public Result<String> reqPackageData(int style) {
        return null;
    }


    @Override
    public void startOTA(String path, BleCallback<Integer> callback) {

    }

    @Override
    public Result<String> reqScenePackageData(int style) {
        return null;
    }

    @Override
    public void setPhoneListener(BleCallback<Integer> callback) {

    }

    @Override
    public void removePhoneListener(BleCallback<Integer> callback) {

    }
}
