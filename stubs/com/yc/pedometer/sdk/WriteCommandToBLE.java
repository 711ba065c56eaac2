// Stand-in for com.yc.pedometer.sdk.WriteCommandToBLE (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the commands to the band. Each keeps what it sets in the stand-in band's state
// (StandInBand.settings, by the names below) and answers through ICallback with the codes the adapters
// wait for; the sync commands hand the band's records to UTESQLOperate. A command sent while no band is
// connected does nothing, as over BLE.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;

import com.yc.pedometer.info.DeviceParametersInfo;
import com.yc.pedometer.info.Rate24HourDayInfo;
import com.yc.pedometer.info.SevenDayWeatherInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.utils.CalendarUtils;
import com.yc.pedometer.utils.GlobalVariable;
import com.yc.pedometer.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class WriteCommandToBLE {

    // ICallback.OnResult codes
    static final int OFFLINE_STEP_SYNCING = 1;
    static final int OFFLINE_STEP_SYNC_OK = 2;
    static final int OFFLINE_SLEEP_SYNCING = 4;
    static final int OFFLINE_SLEEP_SYNC_OK = 5;
    static final int SYNC_TIME_OK = 6;
    static final int READ_VERSION_OK = 7;
    static final int SET_PROFILE_OK = 8;
    static final int READ_BATTERY_OK = 10;
    static final int DISCONNECT_STATUS = 19;
    static final int CONNECTED_STATUS = 20;
    static final int SET_METRIC_OK = 27;
    static final int SET_IMPERIAL_OK = 28;
    /** Alarm n (1 to 3) set: SET_ALARM_OK + n. */
    static final int SET_ALARM_OK = 28;
    static final int SEVEN_DAY_WEATHER_OK = 51;
    static final int SET_LANGUAGE_OK = 78;
    static final int RATE_24_HOUR_SYNCING = 81;
    static final int RATE_24_HOUR_SYNC_OK = 82;
    static final int TEMPERATURE_AUTO_TEST_OK = 106;
    static final int TEMPERATURE_SYNC_OK = 110;
    static final int TEMPERATURE_SYNCING = 111;
    static final int OXYGEN_SYNCING = 123;
    static final int OXYGEN_SYNC_OK = 124;
    static final int BIND_REQUEST_ACCOUNT_ID = 141;
    static final int BIND_SUCCESS = 142;
    static final int BIND_CONFIRMED = 143;
    static final int BAND_HAS_VALID_ID = 144;
    static final int BAND_HAS_NO_VALID_ID = 145;
    static final int BIND_CANCELED = 146;
    static final int RATE_24_HOUR_SWITCH_OK = 175;
    // ICallback.OnDataResult codes
    static final int DISTURB_OPEN = 84;
    static final int DISTURB_CLOSE = 85;
    static final int QUERY_LANGUAGE_OK = 77;
    // ICallback.OnResultSportsModes status
    static final int MULTIPLE_SPORTS_SYNC_OK = 86;
    // OnlineDialListener statuses
    static final int DIAL_CONFIGURATION_OK = 0;
    static final int DIAL_SEND_OK = 2;
    static final int DIAL_DATA_TOO_LARGE = 4;

    private static final WriteCommandToBLE INSTANCE = new WriteCommandToBLE();
    private final StandInBand mBand = StandInBand.get();

    private WriteCommandToBLE() {
    }

    public static WriteCommandToBLE getInstance(Context context) {
        return INSTANCE;
    }

    /** The link to the band, or null when no band is connected. */
    private BluetoothLeService link() {
        BluetoothLeService service = BLEServiceOperate.service();
        return mBand.connected ? service : null;
    }

    private boolean set(String name, Object value) {
        if (link() == null) {
            return false;
        }
        mBand.settings.put(name, value);
        return true;
    }

    private void answer(int status) {
        BluetoothLeService link = link();
        if (link != null) {
            link.result(status);
        }
    }

    private void show(String what) {
        if (link() != null) {
            mBand.shown.add(what);
        }
    }

    private void broadcast(Intent intent) {
        Context context = link().getContext();
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    // ---- binding ----

    public void sendAccountId(int accountId) {
        if (link() == null) {
            return;
        }
        if (mBand.accountId == accountId) {
            answer(BAND_HAS_VALID_ID);
            return;
        }
        answer(BAND_HAS_NO_VALID_ID);
        if (mBand.confirmsBinding) {
            mBand.accountId = accountId;
            answer(BIND_CONFIRMED);
            answer(BIND_SUCCESS);
        } else {
            answer(BIND_CANCELED);
        }
    }

    // ---- reads ----

    public void syncBLETime() {
        if (set("time", System.currentTimeMillis())) {
            answer(SYNC_TIME_OK);
        }
    }

    public void sendToReadBLEBattery() {
        if (link() == null) {
            return;
        }
        broadcast(new Intent(GlobalVariable.READ_BATTERY_ACTION).putExtra("get_ble_battery", mBand.battery));
        answer(READ_BATTERY_OK);
    }

    public void sendToReadBLEVersion() {
        if (link() == null) {
            return;
        }
        SPUtil.getInstance(link().getContext()).setBleVersion(mBand.version, mBand.mac);
        broadcast(new Intent(GlobalVariable.READ_BLE_VERSION_ACTION).putExtra("get_ble_version", mBand.version));
        answer(READ_VERSION_OK);
    }

    public void queryBraceletLanguage() {
        BluetoothLeService link = link();
        if (link != null) {
            Object language = mBand.setting("language");
            link.dataResult(QUERY_LANGUAGE_OK, new byte[]{(byte) (language == null ? 0 : (Integer) language)});
        }
    }

    // ---- syncs: the band's records into the SDK store ----

    public void syncAllStepData() {
        if (link() == null) {
            return;
        }
        answer(OFFLINE_STEP_SYNCING);
        UTESQLOperate.instance().saveSteps(new ArrayList<>(mBand.stepDays));
        answer(OFFLINE_STEP_SYNC_OK);
    }

    public void syncAllSleepData() {
        if (link() == null) {
            return;
        }
        answer(OFFLINE_SLEEP_SYNCING);
        UTESQLOperate.instance().saveSleeps(new ArrayList<>(mBand.sleeps));
        answer(OFFLINE_SLEEP_SYNC_OK);
    }

    public void syncRateData() {
        if (link() == null) {
            return;
        }
        answer(RATE_24_HOUR_SYNCING);
        UTESQLOperate.instance().saveRates(new ArrayList<>(mBand.rates), new ArrayList<>(mBand.hourlyRates));
        List<Rate24HourDayInfo> today = UTESQLOperate.instance().query24HourRateDayInfo(CalendarUtils.getCalendar());
        int max = 0, min = 0, sum = 0, count = 0;
        for (Rate24HourDayInfo rate : today) {
            if (rate.getRate() == 0) {
                continue;
            }
            max = Math.max(max, rate.getRate());
            min = count == 0 ? rate.getRate() : Math.min(min, rate.getRate());
            sum += rate.getRate();
            count++;
        }
        if (count > 0) {
            DataProcessing.report24HourRate(max, min, sum / count);
        }
        answer(RATE_24_HOUR_SYNC_OK);
    }

    public void syncAllTemperatureData() {
        if (link() == null) {
            return;
        }
        answer(TEMPERATURE_SYNCING);
        UTESQLOperate.instance().saveTemperatures(new ArrayList<>(mBand.temperatures));
        answer(TEMPERATURE_SYNC_OK);
    }

    public void syncOxygenData() {
        if (link() == null) {
            return;
        }
        answer(OXYGEN_SYNCING);
        UTESQLOperate.instance().saveOxygens(new ArrayList<>(mBand.oxygens));
        answer(OXYGEN_SYNC_OK);
    }

    /** The workouts that started at or after the given time, yyyyMMddHHmm. */
    public void syncMultipleSportsModes(String from) {
        final BluetoothLeService link = link();
        if (link == null) {
            return;
        }
        final List<SportsModesInfo> synced = new ArrayList<>();
        for (SportsModesInfo sport : new ArrayList<>(mBand.sports)) {
            if (sport.getStartDateTime().compareTo(from) >= 0) {
                synced.add(sport);
            }
        }
        UTESQLOperate.instance().saveSports(synced);
        for (final SportsModesInfo sport : synced) {
            link.post(new Runnable() {
                @Override
                public void run() {
                    ICallback callback = link.callback();
                    if (callback != null) {
                        callback.OnResultSportsModes(true, MULTIPLE_SPORTS_SYNC_OK, 0, sport.getCurrentSportsModes(), sport);
                    }
                }
            });
        }
    }

    // ---- settings ----

    public void syncBandLanguage(int language) {
        if (set("language", language)) {
            answer(SET_LANGUAGE_OK);
        }
    }

    /** @param unit 1 metric, 2 imperial; @param hourFormat 1 24-hour, 2 12-hour */
    public void sendUnitAndHourFormatToBLE(int unit, int hourFormat) {
        if (set("unit", unit) && set("hourFormat", hourFormat)) {
            answer(unit == 2 ? SET_IMPERIAL_OK : SET_METRIC_OK);
        }
    }

    public void sendStepLenAndWeightToBLE(int height, int weight, int offScreenTime, int stepTask,
                                          boolean raiseHandBrightScreen, boolean highestRateRemind, int highestRate,
                                          boolean isMale, int age, boolean bandLostRemind, boolean lowestRateRemind,
                                          int lowestRate, int temperatureUnit, boolean chinese) {
        if (!set("height", height)) {
            return;
        }
        set("weight", weight);
        set("offScreenTime", offScreenTime);
        set("stepTask", stepTask);
        set("raiseHandBrightScreen", raiseHandBrightScreen ? 1 : 0);
        set("highestRateRemind", highestRateRemind);
        set("highestRate", highestRate);
        set("isMale", isMale);
        set("age", age);
        set("bandLostRemind", bandLostRemind);
        set("lowestRateRemind", lowestRateRemind);
        set("lowestRate", lowestRate);
        set("temperatureUnit", temperatureUnit);
        set("chinese", chinese);
        answer(SET_PROFILE_OK);
    }

    public void sendDeviceParametersInfoToBLE(DeviceParametersInfo info) {
        if (info.getStepTask() != DeviceParametersInfo.UNCHANGED) {
            set("stepTask", info.getStepTask());
        }
        if (info.getRaisHandbrightScreenSwitch() != DeviceParametersInfo.UNCHANGED) {
            set("raiseHandBrightScreen", info.getRaisHandbrightScreenSwitch());
        }
        if (info.getOffScreenTime() != DeviceParametersInfo.UNCHANGED) {
            set("offScreenTime", info.getOffScreenTime());
        }
    }

    public void sendDisturbToBle(boolean closeVibration, boolean closeMessage, boolean on,
                                 int startHour, int startMinute, int endHour, int endMinute) {
        if (!set("disturb", on)) {
            return;
        }
        set("disturbTime", new int[]{startHour, startMinute, endHour, endMinute});
        byte flags = (byte) ((closeVibration ? 2 : 0) | (closeMessage ? 4 : 0));
        link().dataResult(on ? DISTURB_OPEN : DISTURB_CLOSE, new byte[]{(byte) (on ? 1 : 0), flags});
    }

    public void sendToSetAlarmCommand(int id, byte weekFlag, int hour, int minute, boolean enable, int vibrationTimes) {
        if (set("alarm" + id, new int[]{weekFlag, hour, minute, enable ? 1 : 0, vibrationTimes}) && id >= 1 && id <= 3) {
            answer(SET_ALARM_OK + id);
        }
    }

    public void open24HourRate(boolean open) {
        if (set("24HourRate", open)) {
            answer(RATE_24_HOUR_SWITCH_OK);
        }
    }

    public void sendKeySetTimingTestRate(boolean open, int interval) {
        set("timingTestRate", open);
        set("timingTestRateInterval", interval);
    }

    public void sendSedentaryRemindCommand(int on, int minutes, int startHour, int startMinute, int endHour,
                                           int endMinute, boolean lunchBreak) {
        set("sedentaryRemind", new int[]{on, minutes, startHour, startMinute, endHour, endMinute, lunchBreak ? 1 : 0});
    }

    public void sendDrinkWaterRemindCommand(int on, int minutes, int startHour, int startMinute, int endHour,
                                            int endMinute, boolean lunchBreak) {
        set("drinkWaterRemind", new int[]{on, minutes, startHour, startMinute, endHour, endMinute, lunchBreak ? 1 : 0});
    }

    public void syncTemperatureAutomaticTestInterval(boolean open, int interval) {
        if (set("temperatureAutoTest", open) && set("temperatureAutoTestInterval", interval) && open) {
            answer(TEMPERATURE_AUTO_TEST_OK);
        }
    }

    /** @param startMinute minute of the day; @param endMinute minute of the day */
    public void syncTemperatureTimePeriod(boolean open, int startMinute, int endMinute) {
        set("temperatureTimePeriod", new int[]{open ? 1 : 0, startMinute, endMinute});
    }

    public void syncOxygenAutomaticTest(boolean open, int interval) {
        set("oxygenAutoTest", open);
        set("oxygenAutoTestInterval", interval);
    }

    /** @param startMinute minute of the day; @param endMinute minute of the day */
    public void syncOxygenTimePeriod(boolean open, int startMinute, int endMinute) {
        set("oxygenTimePeriod", new int[]{open ? 1 : 0, startMinute, endMinute});
    }

    public void syncSevenDayWeatherToBle(SevenDayWeatherInfo info) {
        if (set("weather", info)) {
            answer(SEVEN_DAY_WEATHER_OK);
        }
    }

    public void sendEndCallToBle(boolean enable) {
        set("endCall", enable);
    }

    public void openShakeMode() {
        set("shakeMode", true);
    }

    public void closeShakeMode() {
        set("shakeMode", false);
    }

    public void controlBandMusic(int state) {
        set("musicState", state);
    }

    /** @param direction 0 up, 1 down */
    public void controlBandMusicVolume(int volume, int direction) {
        set("musicVolume", volume);
    }

    // ---- shown on the band ----

    /** A message of the given kind (0 call, 1 SMS, 2 and up: apps) shown on the band. */
    public void sendTextToBle(String text, int type) {
        show("text:" + type + ":" + text);
    }

    public void sendSmsCommand(int vibrationTimes) {
        show("sms:" + vibrationTimes);
    }

    public void sendIncallCommand(int vibrationTimes) {
        show("call:" + vibrationTimes);
    }

    public void sendQQWeChatVibrationCommand(int vibrationTimes) {
        show("app:" + vibrationTimes);
    }

    public void sendOffHookCommand() {
        show("offHook");
    }

    public void findBand(int vibrationTimes) {
        show("find:" + vibrationTimes);
    }

    // ---- online dials ----

    public void readDeviceOnlineDialConfiguration() {
        BluetoothLeService link = link();
        if (link == null) {
            return;
        }
        SPUtil.getInstance(link.getContext()).setDialConfiguration(mBand.dialResolution, mBand.dialMaxDataSize, mBand.dialCompatibleLevel);
        link.onlineDialStatus(DIAL_CONFIGURATION_OK);
    }

    public void sendOnlineDialData(byte[] data) {
        BluetoothLeService link = link();
        if (link == null) {
            return;
        }
        if (data.length > mBand.dialMaxDataSize) {
            link.onlineDialStatus(DIAL_DATA_TOO_LARGE);
            return;
        }
        mBand.dial = data;
        link.onlineDialStatus(DIAL_SEND_OK);
    }
}
