/*
 * Turns app-side beans and plain values into protobuf messages for a wearable and serializes them
 * to byte arrays. Most encoders fill one feature sub-message (settings menu, notification,
 * weather, sport, binding and so on) and hand its builder to encodeWearMessage, which places it in
 * an SEWear envelope with a function id and serializes it. Some encoders take that id from the
 * caller's protocolType, while others fix their own. Integer codes from the beans are mapped to
 * protobuf enums through switches whose initial value is the fallback for unknown codes. A few
 * helpers build raw byte frames instead (buildStaticFrame, buildPacketHeader, prependHeader), and
 * static fields hold state shared between calls: packetCount and the BLE connection values mtu,
 * otaIntervalMin and otaIntervalMax.
 */
package wear.protocol;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.zh.ble.wear.protobuf.BindAccountProtos;
import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.LargeFileProtos;
import com.zh.ble.wear.protobuf.MicroFunctionProtos;
import com.zh.ble.wear.protobuf.MusicProtos;
import com.zh.ble.wear.protobuf.NotificationProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.SportingProtos;
import com.zh.ble.wear.protobuf.SystemTimeProtos;
import com.zh.ble.wear.protobuf.UserProfilesProtos;
import com.zh.ble.wear.protobuf.WatchFaceProtos;
import com.zh.ble.wear.protobuf.WearProtos;
import com.zh.ble.wear.protobuf.WeatherProtos;
import com.zaldevel.ble.bean.BodyTemperatureSettingBean;
import com.zaldevel.ble.bean.ClockInfoBean;
import com.zaldevel.ble.bean.CommonReminderBean;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.DoNotDisturbModeBean;
import com.zaldevel.ble.bean.EventInfoBean;
import com.zaldevel.ble.bean.HeartRateMonitorBean;
import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.ble.bean.PhoneSportDataBean;
import com.zaldevel.ble.bean.PhysiologicalCycleBean;
import com.zaldevel.ble.bean.ScreenDisplayBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.bean.StockInfoBean;
import com.zaldevel.ble.bean.StockSymbolBean;
import com.zaldevel.ble.bean.UserInfo;
import com.zaldevel.ble.bean.WeatherDayBean;
import com.zaldevel.ble.bean.WeatherPerHourBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.utils.BleUtils;

import ble.wear.protocol.log.BleLogger;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All members are static, so the class is used without an instance. Its mutable static fields
 * (packetCount, mtu, otaIntervalMin, otaIntervalMax) are shared by every caller in the process, so
 * one caller's write is seen by the next.
 */
public class PacketBuilder {
    /**
     * Nests the unit type, the temperature type and the profile from buildUserProfile inside one
     * SEUserInformation, then puts that inside SEUserSettings. It always uses the fixed
     * SET_USER_INFORMATION id, because there is no protocolType parameter. info must be non-null,
     * since buildUserProfile reads its fields directly.
     */
    public static byte[] encodeUserSettings(int unitType, int temperatureType, UserInfo info) {
        UserProfilesProtos.SEUserSettings.Builder settings = UserProfilesProtos.SEUserSettings.newBuilder();
        UserProfilesProtos.SEUserInformation.Builder profile = UserProfilesProtos.SEUserInformation.newBuilder();
        UserProfilesProtos.SEUnitType seUnitType = UserProfilesProtos.SEUnitType.METRIC_SYSTEM;
        // unitType 0 gives metric and 1 gives British. Any other value, for example 2 or -1,
        // matches no case and keeps the metric value set just above.
        switch (unitType) {
            case 0:
                seUnitType = UserProfilesProtos.SEUnitType.METRIC_SYSTEM;
                break;
            case 1:
                seUnitType = UserProfilesProtos.SEUnitType.BRITISH_SYSTEM;
                break;
        }
        profile.setUnitType(seUnitType);
        UserProfilesProtos.SETemperatureType seTemperatureType = UserProfilesProtos.SETemperatureType.CENTIGRADE;
        // temperatureType 0 gives centigrade and 1 gives Fahrenheit. Any other value keeps the
        // centigrade value set just above.
        switch (temperatureType) {
            case 0:
                seTemperatureType = UserProfilesProtos.SETemperatureType.CENTIGRADE;
                break;
            case 1:
                seTemperatureType = UserProfilesProtos.SETemperatureType.FAHRENHEIT_DEGREE;
                break;
        }
        profile.setTemperatureType(seTemperatureType);
        UserProfilesProtos.SEUserProfile.Builder userProfile = buildUserProfile(info);
        profile.setUserProfile(userProfile);
        settings.setUserInformation(profile);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SET_USER_INFORMATION_VALUE, settings);
    }

    /**
     * Sends only the unit type, set directly on SEUserSettings rather than inside
     * SEUserInformation as encodeUserSettings does, under the fixed SET_UNIT_TYPE id. Codes follow
     * the same rule: 0 is metric, 1 is British, and anything else falls back to metric.
     */
    public static byte[] encodeUnitType(int unitType) {
        UserProfilesProtos.SEUserSettings.Builder settings = UserProfilesProtos.SEUserSettings.newBuilder();
        UserProfilesProtos.SEUnitType seUnitType = UserProfilesProtos.SEUnitType.METRIC_SYSTEM;
        switch (unitType) {
            case 0:
                seUnitType = UserProfilesProtos.SEUnitType.METRIC_SYSTEM;
                break;
            case 1:
                seUnitType = UserProfilesProtos.SEUnitType.BRITISH_SYSTEM;
                break;
        }
        settings.setUnitType(seUnitType);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SET_UNIT_TYPE_VALUE, settings);
    }

    /**
     * Sends only the temperature type, set directly on SEUserSettings, under the fixed
     * SET_TEMPERATURE_TYPE id. 0 is centigrade, 1 is Fahrenheit, and any other code falls back to
     * centigrade.
     */
    public static byte[] encodeTemperatureType(int temperatureType) {
        UserProfilesProtos.SEUserSettings.Builder settings = UserProfilesProtos.SEUserSettings.newBuilder();
        UserProfilesProtos.SETemperatureType seTemperatureType = UserProfilesProtos.SETemperatureType.CENTIGRADE;
        switch (temperatureType) {
            case 0:
                seTemperatureType = UserProfilesProtos.SETemperatureType.CENTIGRADE;
                break;
            case 1:
                seTemperatureType = UserProfilesProtos.SETemperatureType.FAHRENHEIT_DEGREE;
                break;
        }
        settings.setTemperatureType(seTemperatureType);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SET_TEMPERATURE_TYPE_VALUE, settings);
    }

    /**
     * Builds the profile sub-message but does not serialize it. encodeUserSettings and
     * encodeUserProfile both use it and nest the returned builder. -1 in a numeric field of info
     * means "not known", and that field is left unset in the message. For example, height -1 and
     * weight 70 produce a profile that carries the weight but no height.
     */
    public static UserProfilesProtos.SEUserProfile.Builder buildUserProfile(UserInfo info) {
        UserProfilesProtos.SEUserProfile.Builder user = UserProfilesProtos.SEUserProfile.newBuilder();
        if (info.age != -1) {
            user.setAge(info.age);
        }
        if (info.birthday != -1) {
            user.setBirth(info.birthday);
        }
        if (info.calGoal != -1) {
            user.setGoalCalorie(info.calGoal);
        }
        if (info.distanceGoal != -1) {
            user.setGoalDistance(info.distanceGoal);
        }
        if (info.standingTimesGoal != -1) {
            user.setGoalStandingTimes(info.standingTimesGoal);
        }
        if (info.stepGoal != -1) {
            user.setGoalStep(info.stepGoal);
        }
        if (info.activityDurationGoal != -1) {
            user.setGoalActivityDuration(info.activityDurationGoal);
        }
        if (info.height != -1) {
            user.setHeight(info.height);
        }
        if (info.maxHr != -1) {
            user.setMaxHr(info.maxHr);
        }
        if (info.goalSleepMinute != -1) {
            user.setGoalSleepHour(info.goalSleepMinute);
        }
        if (info.weight != -1) {
            user.setWeight(info.weight);
        }
        // The sex code is tested against -1 first, so -1 leaves the field unset. After that, 1
        // maps to MALE and 2 to FEMALE. Any other code, such as 0 or 3, still writes MALE, because
        // that is the initial value of seSex.
        if (info.sex != -1) {
            UserProfilesProtos.SESex seSex = UserProfilesProtos.SESex.MALE;
            switch (info.sex) {
                case 1:
                    seSex = UserProfilesProtos.SESex.MALE;
                    break;
                case 2:
                    seSex = UserProfilesProtos.SESex.FEMALE;
                    break;
            }
            user.setSex(seSex);
        }
        // The three goal switches are copied without the -1 test used for the numeric fields, so
        // each call writes whatever boolean the bean holds.
        user.setGoalStepSwitch(info.stepGoalOnOff);
        user.setGoalCalorieSwitch(info.calGoalOnOff);
        user.setGoalActivityDurationSwitch(info.activityDurationOnOff);

        return user;
    }

    /**
     * Returns a fixed six-byte frame that is built by hand and never passes through protobuf or
     * encodeWearMessage. It differs from buildStaticFrameExtra only in the fourth byte (0 here, 1
     * there). A new array is allocated on each call, so a caller may change the result without
     * affecting later calls.
     */
    public static byte[] buildStaticFrame() {
        return new byte[]{0, 0, 1, 0, 0, 0};
    }

    /**
     * The payload holds only FIND_STOP. The function id comes from the caller, so this payload is
     * sent under whatever id protocolType carries.
     */
    public static byte[] encodeFindPhoneStop(int protocolType) {
        MicroFunctionProtos.SEMicroFunction.Builder device = MicroFunctionProtos.SEMicroFunction.newBuilder();
        device.setFindPhoneMode(MicroFunctionProtos.SEFindPhoneMode.FIND_STOP);

        return encodeWearMessage(protocolType, device);
    }

    /**
     * state 0 answers the call, 1 hangs up and 2 mutes. Any other value, for example -1 or 3,
     * matches no case and keeps the initial HANG_PHONE.
     */
    public static byte[] encodeCallState(int protocolType, int state) {
        NotificationProtos.SENotification.Builder notification = NotificationProtos.SENotification.newBuilder();
        NotificationProtos.SECallState callState = NotificationProtos.SECallState.HANG_PHONE;
        switch (state) {
            case 0:
                callState = NotificationProtos.SECallState.ANSWER_PHONE;
                break;
            case 1:
                callState = NotificationProtos.SECallState.HANG_PHONE;
                break;
            case 2:
                callState = NotificationProtos.SECallState.MUTE;
                break;
        }
        notification.setCallState(callState);

        return encodeWearMessage(protocolType, notification);
    }

    /**
     * The timestamp comes from the caller's currentTimeMillis, but the zone offset is computed
     * separately from the JVM default time zone at the moment of the call. Those two values are
     * not derived from each other. The id is the caller's protocolType. encodeSystemTimeNow
     * repeats this logic with the current clock and a literal id.
     */
    public static byte[] encodeSystemTime(int protocolType, long currentTimeMillis, boolean timeFormat) {
        int offset = 0;
        try {
            // The "Z" pattern with an English locale gives the zone as a sign followed by four
            // digits, for example "+0530" or "-0800". The substring offsets on the next lines
            // depend on exactly that layout.
            SimpleDateFormat formatter = new SimpleDateFormat("Z", Locale.ENGLISH);
            String format = formatter.format(new Date());
            int zone_value = Integer.parseInt(format.substring(3)); //get MM in (+|-)HHMM
            String zone_signal = format.substring(0, 1); //get (+|-)
            // The offset is counted in quarter-hours: 4 per hour, plus minutes times 4 divided by
            // 60 in integer arithmetic. For "+0530": 4*5 + 4*30/60 = 20 + 2 = 22. For "+0545": 20
            // + 180/60 = 23. For "-0800": 32, which the branch below negates to -32.
            int temp = 4 * Integer.parseInt(format.substring(1, 3)) + 4 * zone_value / 60; //(HH*60+MM)/15
            if (zone_signal.equalsIgnoreCase("+")) {
                offset = temp;
            } else {
                offset = -temp;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        SystemTimeProtos.SETimeSet.Builder time = SystemTimeProtos.SETimeSet.newBuilder();
        time.setTimeFormat(timeFormat);
        // Milliseconds are turned into whole seconds and then cast to int. For example, 90,500 ms
        // becomes 90. The value fits as long as the seconds count stays at or below
        // Integer.MAX_VALUE, 2,147,483,647.
        time.setTimestamp((int) (currentTimeMillis / 1000L));
        time.setOffset(offset);
        SystemTimeProtos.SESystemTime.Builder system = SystemTimeProtos.SESystemTime.newBuilder();
        system.setTimeSet(time);

        return encodeWearMessage(protocolType, system);
    }

    /**
     * Copies hour, minuter, second and millisecond field by field into two SESettingTime builders.
     * bean.startTime and bean.endTime are dereferenced without checks, so both must be non-null.
     * The on flag, frequency and lunch-break flag are copied as given, with no range checks.
     */
    public static byte[] encodeDrinkWaterReminder(int protocolType, CommonReminderBean bean) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEDrinkWaterReminder.Builder reminder = SettingMenuProtos.SEDrinkWaterReminder.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        reminder.setOn(bean.isOn);
        reminder.setStartTime(startTime);
        reminder.setEndTime(endTime);
        reminder.setFrequency(bean.frequency);
        reminder.setNoDisturbInLaunchBreak(bean.noDisturbInLaunch);
        // The lunch-break start and end times are tested on their own. A null time is left unset,
        // and a bean with only one of the two set produces a message carrying just that one.
        if (bean.startNoonTime != null) {
            SettingMenuProtos.SESettingTime.Builder time = SettingMenuProtos.SESettingTime.newBuilder();
            time.setHour(bean.startNoonTime.hour);
            time.setMinuter(bean.startNoonTime.minuter);
            time.setSecond(bean.startNoonTime.second);
            time.setMillisecond(bean.startNoonTime.millisecond);
            reminder.setNoDisturbInLaunchBreakStartTime(time);
        }
        if (bean.endNoonTime != null) {
            SettingMenuProtos.SESettingTime.Builder time = SettingMenuProtos.SESettingTime.newBuilder();
            time.setHour(bean.endNoonTime.hour);
            time.setMinuter(bean.endNoonTime.minuter);
            time.setSecond(bean.endNoonTime.second);
            time.setMillisecond(bean.endNoonTime.millisecond);
            reminder.setNoDisturbInLaunchBreakEndTime(time);
        }
        settingMenu.setDrinkWaterReminder(reminder);

        return encodeWearMessage(protocolType, settingMenu);
    }

    /**
     * Both times are dereferenced unchecked and must be non-null. The plain switch and the smart
     * switch are copied independently, so any combination of the two reaches the message.
     */
    public static byte[] encodeDoNotDisturb(int protocolType, DoNotDisturbModeBean bean) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEDoNotDisturbMode.Builder dnd = SettingMenuProtos.SEDoNotDisturbMode.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        dnd.setDoNotDisturbSwitch(bean.isSwitch);
        dnd.setStartTime(startTime);
        dnd.setEndTime(endTime);
        dnd.setDoNotDisturbSmartSwitch(bean.isSmartSwitch);
        settingMenu.setDoNotDisturbMode(dnd);

        return encodeWearMessage(protocolType, settingMenu);
    }

    /**
     * Only mode 0 gives AUTO. Every other value, including 1 or -1, maps to OFF. Frequency, the
     * warning flag and the warning value are copied without range checks.
     */
    public static byte[] encodeHeartRateMonitor(int protocolType, HeartRateMonitorBean bean) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEHeartRateMonitor.Builder heartRate = SettingMenuProtos.SEHeartRateMonitor.newBuilder();
        SettingMenuProtos.SEHeartRateMonitor.SEMode mode = SettingMenuProtos.SEHeartRateMonitor.SEMode.AUTO;
        if (bean.mode != 0) {
            mode = SettingMenuProtos.SEHeartRateMonitor.SEMode.OFF;
        }
        heartRate.setMode(mode);
        heartRate.setFrequency(bean.frequency);
        heartRate.setWarning(bean.isWarning);
        heartRate.setWarningValue(bean.warningValue);
        settingMenu.setHeartRateMonitor(heartRate);

        return encodeWearMessage(protocolType, settingMenu);
    }

    /**
     *  设置音乐播放信息
     */
    public static byte[] encodeMusicInfo(int protocolType, MusicInfoBean bean) {
        MusicProtos.SEMusic.Builder music = MusicProtos.SEMusic.newBuilder();
        MusicProtos.SEPlayerInfo.Builder player = MusicProtos.SEPlayerInfo.newBuilder();
        MusicProtos.SEPlayerInfo.SEState state = MusicProtos.SEPlayerInfo.SEState.NONE;
        // State codes 0 to 4 map to NONE, NO_PERMISSION, PLAYING, PAUSE and STOP in that order.
        // Any other code keeps NONE.
        switch (bean.state) {
            case 0:
                state = MusicProtos.SEPlayerInfo.SEState.NONE;
                break;
            case 1:
                state = MusicProtos.SEPlayerInfo.SEState.NO_PERMISSION;
                break;
            case 2:
                state = MusicProtos.SEPlayerInfo.SEState.PLAYING;
                break;
            case 3:
                state = MusicProtos.SEPlayerInfo.SEState.PAUSE;
                break;
            case 4:
                state = MusicProtos.SEPlayerInfo.SEState.STOP;
                break;
        }
        player.setState(state);
        // songTitle goes to a protobuf string setter, which throws on null, so the bean must carry
        // a non-null title. An empty title is accepted.
        player.setSongTitle(bean.songTitle);
        player.setCurrentVolume(bean.currentVolume);
        player.setTotalVolume(bean.totalVolume);
        music.setPlayerInfo(player);

        return encodeWearMessage(protocolType, music);
    }

    /**
     * Copies one phone-side location sample into SEPhoneSportData. Timestamp, coordinates,
     * altitude, speed, bearing, the two accuracies and the coordinate-system type are passed
     * through unchanged, so their units are whatever the bean holds.
     */
    public static byte[] encodePhoneSportData(int protocolType, PhoneSportDataBean bean) {
        SportingProtos.SESporting.Builder sporting = SportingProtos.SESporting.newBuilder();
        SportingProtos.SEPhoneSportData.Builder phoneSportData = SportingProtos.SEPhoneSportData.newBuilder();
        SportingProtos.SEGpsAccuracy gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_UNKNOWN;
        // GPS accuracy 0, 1 and 2 map to low, medium and high. Any other code, including -1, sends
        // GPS_UNKNOWN, which is the initial value.
        switch (bean.gpsAccuracy) {
            case 0:
                gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_LOW;
                break;
            case 1:
                gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_MEDIUM;
                break;
            case 2:
                gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_HIGH;
                break;
        }
        phoneSportData.setGpsAccuracy(gpsAccuracy);
        phoneSportData.setTimestamp(bean.timestamp);
        phoneSportData.setLongitude(bean.longitude);
        phoneSportData.setLatitude(bean.latitude);
        phoneSportData.setAltitude(bean.altitude);
        phoneSportData.setSpeed(bean.speed);
        phoneSportData.setBearing(bean.bearing);
        phoneSportData.setHorizontalAccuracy(bean.horizontalAccuracy);
        phoneSportData.setVerticalAccuracy(bean.verticalAccuracy);
        phoneSportData.setGpsCoordinateSystemType(bean.gpsCoordinateSystemType);
        sporting.setPhoneSportData(phoneSportData);

        return encodeWearMessage(protocolType, sporting);
    }

    /**
     * Only year, month and day of physiologicalStartDate are copied into an SETimeDate, so that
     * date must be non-null. The switch, the advance days, the cycle lengths and the preset value
     * are passed through unchecked.
     */
    public static byte[] encodePhysiologicalCycle(int protocolType, PhysiologicalCycleBean bean) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEPhysiologicalCycle.Builder physiological = SettingMenuProtos.SEPhysiologicalCycle.newBuilder();
        CommonProtos.SETimeDate.Builder time = CommonProtos.SETimeDate.newBuilder();
        time.setYear(bean.physiologicalStartDate.year);
        time.setMonth(bean.physiologicalStartDate.month);
        time.setDay(bean.physiologicalStartDate.day);
        physiological.setRemindSwitch(bean.remindSwitch);
        physiological.setAdvanceDay(bean.advanceDay);
        physiological.setPhysiologicalCycleDay(bean.physiologicalCycleDay);
        physiological.setTotalCycleDay(bean.totalCycleDay);
        physiological.setPhysiologicalStartDate(time);
        physiological.setPreset(bean.preset);
        settingMenu.setPhysiologicalCycle(physiological);

        return encodeWearMessage(protocolType, settingMenu);
    }

    public static byte[] encodeInformationScreenDisplay(int protocolType, ScreenDisplayBean bean) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEInformationScreenDisplay.Builder information = SettingMenuProtos.SEInformationScreenDisplay.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        SettingMenuProtos.SETimingMode blmode = SettingMenuProtos.SETimingMode.ALL_DAY_ON;
        // Timing mode 0, 1 and 2 map to all-day-on, timed-on and all-day-off. Any other code,
        // including 3, falls back to all-day-on. encodeWristScreen is the variant that also
        // accepts 3.
        switch (bean.timingMode) {
            case 0:
                blmode = SettingMenuProtos.SETimingMode.ALL_DAY_ON;
                break;
            case 1:
                blmode = SettingMenuProtos.SETimingMode.TIMED_ON;
                break;
            case 2:
                blmode = SettingMenuProtos.SETimingMode.ALL_DAY_OFF;
                break;
        }
        SettingMenuProtos.SEDialStyle dialStyle = SettingMenuProtos.SEDialStyle.POINTER;
        // Only Style 0 gives the pointer dial. Any other value gives the number dial.
        // bean.dialStyle must be non-null, because its field is read directly.
        if (bean.dialStyle.Style == 0) {
            dialStyle = SettingMenuProtos.SEDialStyle.POINTER;
        } else {
            dialStyle = SettingMenuProtos.SEDialStyle.NUMBER;
        }
        information.setTimingMode(blmode);
        information.setStartTime(startTime);
        information.setEndTime(endTime);
        information.setDialStyle(dialStyle);
        settingMenu.setInformationScreenDisplay(information);

        return encodeWearMessage(protocolType, settingMenu);
    }

    /**
     * Copies brightness level, the always-on switch, the screen-on duration and the double-click
     * option straight from the bean, with no mapping or range checks.
     */
    public static byte[] encodeScreenSetting(int protocolType, ScreenSettingBean bean) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEScreenSetting.Builder screenSetting = SettingMenuProtos.SEScreenSetting.newBuilder();
        screenSetting.setBrightnessLevel(bean.level);
        screenSetting.setNormallyOnSwitch(bean.isSwitch);
        screenSetting.setOnScreenDuration(bean.duration);
        screenSetting.setDoubleClickTheHighlightedScreen(bean.doubleClick);
        settingMenu.setScreenSetting(screenSetting);

        return encodeWearMessage(protocolType, settingMenu);
    }

    public static byte[] encodeSportResponse(int protocolType, SportResponseBean bean) {
        SportingProtos.SESporting.Builder sporting = SportingProtos.SESporting.newBuilder();
        SportingProtos.SESportResponse.Builder sportResponse = SportingProtos.SESportResponse.newBuilder();
        SportingProtos.SESportResponse.SECode code = SportingProtos.SESportResponse.SECode.UNKNOWN;
        // Response codes 0 to 7 map to OK, BUSY, TYPE_NOT_MATCH, NO_PERMISSION, NOT_SUPPORT,
        // LACK_OF_ACCURACY, CHARGING and LOW_BATTERY. Any other code sends UNKNOWN.
        switch (bean.code) {
            case 0:
                code = SportingProtos.SESportResponse.SECode.OK;
                break;
            case 1:
                code = SportingProtos.SESportResponse.SECode.BUSY;
                break;
            case 2:
                code = SportingProtos.SESportResponse.SECode.TYPE_NOT_MATCH;
                break;
            case 3:
                code = SportingProtos.SESportResponse.SECode.NO_PERMISSION;
                break;
            case 4:
                code = SportingProtos.SESportResponse.SECode.NOT_SUPPORT;
                break;
            case 5:
                code = SportingProtos.SESportResponse.SECode.LACK_OF_ACCURACY;
                break;
            case 6:
                code = SportingProtos.SESportResponse.SECode.CHARGING;
                break;
            case 7:
                code = SportingProtos.SESportResponse.SECode.LOW_BATTERY;
                break;
        }
        SportingProtos.SEGpsAccuracy gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_UNKNOWN;
        // The GPS accuracy mapping is independent of the response code and matches
        // encodePhoneSportData: 0 is low, 1 medium, 2 high, and anything else is GPS_UNKNOWN.
        switch (bean.gpsAccuracy) {
            case 0:
                gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_LOW;
                break;
            case 1:
                gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_MEDIUM;
                break;
            case 2:
                gpsAccuracy = SportingProtos.SEGpsAccuracy.GPS_HIGH;
                break;
        }
        sportResponse.setCode(code);
        sportResponse.setGpsAccuracy(gpsAccuracy);
        sporting.setSportResponse(sportResponse);

        return encodeWearMessage(protocolType, sporting);
    }

    public static byte[] encodeWristScreen(int protocolType, WristScreenBean bean) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEWristScreen.Builder blScreen = SettingMenuProtos.SEWristScreen.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        SettingMenuProtos.SETimingMode blmode = SettingMenuProtos.SETimingMode.ALL_DAY_ON;
        // Same timing-mode mapping as encodeInformationScreenDisplay, plus code 3 for SMART_ON.
        // Codes outside 0 to 3 fall back to all-day-on.
        switch (bean.timingMode) {
            case 0:
                blmode = SettingMenuProtos.SETimingMode.ALL_DAY_ON;
                break;
            case 1:
                blmode = SettingMenuProtos.SETimingMode.TIMED_ON;
                break;
            case 2:
                blmode = SettingMenuProtos.SETimingMode.ALL_DAY_OFF;
                break;
            case 3:
                blmode = SettingMenuProtos.SETimingMode.SMART_ON;
                break;
        }
        SettingMenuProtos.SESensitivityMode sensitivityMode = SettingMenuProtos.SESensitivityMode.SENSITIVITY_MODE_LOW;
        // Sensitivity 0, 1 and 2 map to low, middle and high. Any other code keeps low.
        switch (bean.sensitivityMode) {
            case 0:
                sensitivityMode = SettingMenuProtos.SESensitivityMode.SENSITIVITY_MODE_LOW;
                break;
            case 1:
                sensitivityMode = SettingMenuProtos.SESensitivityMode.SENSITIVITY_MODE_MIDDLE;
                break;
            case 2:
                sensitivityMode = SettingMenuProtos.SESensitivityMode.SENSITIVITY_MODE_HIGH;
                break;
        }
        blScreen.setTimingMode(blmode);
        blScreen.setStartTime(startTime);
        blScreen.setEndTime(endTime);
        blScreen.setSensitivityMode(sensitivityMode);
        settingMenu.setWristScreen(blScreen);

        return encodeWearMessage(protocolType, settingMenu);
    }

    /**
     * The central envelope writer that the protobuf encoders here end in. It picks the SEWear
     * field from the runtime type of object using an instanceof chain. The argument must be the
     * sub-message Builder that is listed. If object is null, is an already built message, or is a
     * type not in the chain, no payload is attached and the result carries only the id.
     */
    public static byte[] encodeWearMessage(int protocolType, Object object) {
        WearProtos.SEWear.Builder wear = WearProtos.SEWear.newBuilder();
        if (object != null) {
            if (object instanceof BindAccountProtos.SEBindAccount.Builder) {
                wear.setBindAccount((BindAccountProtos.SEBindAccount.Builder) object);
            } else if (object instanceof SystemTimeProtos.SESystemTime.Builder) {
                wear.setSystemTime((SystemTimeProtos.SESystemTime.Builder) object);
            } else if (object instanceof UserProfilesProtos.SEUserSettings.Builder) {
                wear.setUserSettings((UserProfilesProtos.SEUserSettings.Builder) object);
            } else if (object instanceof SettingMenuProtos.SESettingMenu.Builder) {
                wear.setSettingMenu((SettingMenuProtos.SESettingMenu.Builder) object);
            } else if (object instanceof FitnessProtos.SEFitness.Builder) {
                wear.setFitness((FitnessProtos.SEFitness.Builder) object);
            } else if (object instanceof NotificationProtos.SENotification.Builder) {
                wear.setNotification((NotificationProtos.SENotification.Builder) object);
            } else if (object instanceof MusicProtos.SEMusic.Builder) {
                wear.setMusic((MusicProtos.SEMusic.Builder) object);
            } else if (object instanceof LargeFileProtos.SELargeFile.Builder) {    // 设备大文件
                wear.setLargeFile((LargeFileProtos.SELargeFile.Builder) object);
            } else if (object instanceof WatchFaceProtos.SEWatchFace.Builder) {    // 设备表盘
                wear.setWatchFace((WatchFaceProtos.SEWatchFace.Builder) object);
            } else if (object instanceof WeatherProtos.SEWeather.Builder) {    // 天气
                wear.setWeasether((WeatherProtos.SEWeather.Builder) object);
            } else if (object instanceof MicroFunctionProtos.SEMicroFunction.Builder) {
                wear.setMicroFunction((MicroFunctionProtos.SEMicroFunction.Builder) object);
            } else if (object instanceof SportingProtos.SESporting.Builder) {    // 运动
                wear.setSporting((SportingProtos.SESporting.Builder) object);
            } else if (object instanceof CommonProtos.SEBLEConnectParameterConfig.Builder) {    // BLE连接参数配置
                wear.setBleConnectParmeterConfig((CommonProtos.SEBLEConnectParameterConfig.Builder) object);
            }
        }
        // The id is set whether or not a payload matched, so the caller's protocolType always
        // reaches the output. Setting it after the payload makes no difference, because both are
        // fields on the same builder.
        wear.setId(protocolType);

        // build() takes the builder's current contents and toByteArray returns the bare protobuf
        // encoding. This method adds no command header or packet count; prependHeader and
        // buildPacketHeader are separate helpers for that.
        return wear.build().toByteArray();
    }

    /**
     * 系统通知设置
     */
    public static byte[] encodeSystemNotification(int type, String phoneNumber, String contactsInfo, String messageText) {
        String message = messageText;
        NotificationProtos.SESystemNotification.SEType seType = NotificationProtos.SESystemNotification.SEType.MESSAGE;
        // Type 0 gives CALL and 1 gives MISS_CALL, and both clear the text. Type 2 gives MESSAGE
        // and keeps messageText. Any other type keeps the initial MESSAGE but clears the text, so
        // type 9, for example, sends an empty message.
        switch (type) {
            case 0:
                seType = NotificationProtos.SESystemNotification.SEType.CALL;
                message = "";
                break;
            case 1:
                seType = NotificationProtos.SESystemNotification.SEType.MISS_CALL;
                message = "";
                break;
            case 2:
                seType = NotificationProtos.SESystemNotification.SEType.MESSAGE;
                break;
            default:
                message = "";
                break;
        }
        NotificationProtos.SENotification.Builder noti = NotificationProtos.SENotification.newBuilder();
        NotificationProtos.SESystemNotification.Builder systemNoti = NotificationProtos.SESystemNotification.newBuilder();
        // The contact, text and phone number go to protobuf string setters, which throw on null.
        // contactsInfo and phoneNumber must always be non-null. messageText only matters for type
        // 2, because other types replace it before this point.
        systemNoti.setContactsInfo(contactsInfo);
        systemNoti.setMessageText(message);
        systemNoti.setPhoneNumber(phoneNumber);
        systemNoti.setType(seType);
        noti.setSystemNotification(systemNoti);

        // The function id is fixed here. The type parameter only selects the notification kind
        // inside the payload.
        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SEND_SYSTEM_NOTIFICATION_VALUE, noti);
    }

    /**
     * Each bean becomes a fresh SEClockInfo. The clockInfo variable outside the loop only holds
     * the builder of the current step. Entries keep the list's iteration order, and an empty list
     * still attaches an empty SEList. bean.data and bean.data.time must be non-null for every
     * entry.
     */
    public static byte[] encodeClockInfoList(int protocolType, List<ClockInfoBean> beans) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEClockInfo.SEList.Builder clockInfoList = SettingMenuProtos.SEClockInfo.SEList.newBuilder();
        SettingMenuProtos.SEClockInfo.Builder clockInfo = null;
        for (ClockInfoBean bean : beans) {
            clockInfo = SettingMenuProtos.SEClockInfo.newBuilder();
            SettingMenuProtos.SEClockInfo.SEData.Builder data = SettingMenuProtos.SEClockInfo.SEData.newBuilder();
            SettingMenuProtos.SESettingTime.Builder time = SettingMenuProtos.SESettingTime.newBuilder();
            time.setHour(bean.data.time.hour);
            time.setMinuter(bean.data.time.minuter);
            time.setSecond(bean.data.time.second);
            time.setMillisecond(bean.data.time.millisecond);
            data.setTime(time);
            data.setWeekDays(bean.data.weekDays);
            data.setEnable(bean.data.isEnable);
            data.setClockName(bean.data.clockName);
            // label 0 leaves the field unset
            if (bean.data.clockLabel != 0) {
                SettingMenuProtos.SEClockInfo.SEClockLabel label = SettingMenuProtos.SEClockInfo.SEClockLabel.ALARM_CLOCK;
                // Labels 1 to 4 map to GET_UP, MEETING, APPOINTMENT and DINNER_PARTY. Any other
                // nonzero value, for example 7 or -1, keeps the initial ALARM_CLOCK.
                switch (bean.data.clockLabel) {
                    case 1:
                        label = SettingMenuProtos.SEClockInfo.SEClockLabel.GET_UP;
                        break;
                    case 2:
                        label = SettingMenuProtos.SEClockInfo.SEClockLabel.MEETING;
                        break;
                    case 3:
                        label = SettingMenuProtos.SEClockInfo.SEClockLabel.APPOINTMENT;
                        break;
                    case 4:
                        label = SettingMenuProtos.SEClockInfo.SEClockLabel.DINNER_PARTY;
                        break;
                }
                data.setClockLabel(label);
            }
            clockInfo.setId(bean.id);
            clockInfo.setData(data);
            clockInfoList.addList(clockInfo);
        }
        settingMenu.setClockInfoList(clockInfoList);

        return encodeWearMessage(protocolType, settingMenu);
    }

    /**
     * The payload carries one boolean. The caller's id decides which function the device applies
     * it to.
     */
    public static byte[] encodeOverlayScreen(int protocolType, boolean on) {
        SettingMenuProtos.SESettingMenu.Builder settingMenu = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEOverlayScreen.Builder overlayScreen = SettingMenuProtos.SEOverlayScreen.newBuilder();
        overlayScreen.setOn(on);
        settingMenu.setOverlayScreen(overlayScreen);

        return encodeWearMessage(protocolType, settingMenu);
    }

    /**
     * packet构建
     */
    public static int packetCount = 0;
    /**
     * Counts how many packets the data needs, with two bytes of each packet kept out of the
     * payload room, so the count is the ceiling of length / (packetSize - 2). For packetSize 20
     * and 37 bytes, 37 % 18 = 1, so the count is 2 + 1 = 3. For 36 bytes it is 2, and for an empty
     * array it is 0. Returns null when dataArrays is null.
     */
    public static byte[] buildPacketHeader(int packetSize, byte[] dataArrays) {
        if (dataArrays == null) {
            return null;
        }

        try {
            // A packetSize of exactly 2 makes the divisor zero. The resulting ArithmeticException
            // is caught below and the method returns null. The count is also stored in the static
            // packetCount, which each successful call overwrites.
            if (dataArrays.length % (packetSize - 2) == 0) {
                packetCount = dataArrays.length / (packetSize - 2);
            } else {
                packetCount = (dataArrays.length / (packetSize - 2)) + 1;
            }
            // The count goes into the fifth byte through a (byte) cast, so only its low eight bits
            // are kept. For example, 200 is stored as 0xC8 and 300 as 44. The other five bytes are
            // always zero.
            return new byte[]{0, 0, 0, 0, (byte) packetCount, 0};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses literal id 121 instead of a named constant or a caller's id. encodeSportIdsExtra builds
     * the same payload under literal id 119.
     */
    public static byte[] encodeSportIds(com.google.protobuf.ByteString sportIds) {
        FitnessProtos.SEFitness.Builder builder = FitnessProtos.SEFitness.newBuilder();
        builder.setSportIds(sportIds);
        return encodeWearMessage(121, builder);
    }

    /**
     * Uses literal id 115. encodeFitnessTypeIdExtra builds the same payload under literal id 113.
     */
    public static byte[] encodeFitnessTypeId(FitnessProtos.SEFitnessTypeId typeId) {
        FitnessProtos.SEFitness.Builder builder = FitnessProtos.SEFitness.newBuilder();
        builder.setFitnessTypeId(typeId);
        return encodeWearMessage(115, builder);
    }

    /**
     * The parameters come in the order bean, protocolType, the reverse of most encoders here, so
     * swapping them at a call site does not compile. Mode 0 gives AUTO and any other value gives
     * OFF. Both times must be non-null.
     */
    public static byte[] encodeContinuousTemperature(BodyTemperatureSettingBean bean, int protocolType) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEContinuousBodyTemperature.Builder bodyTemperature = SettingMenuProtos.SEContinuousBodyTemperature.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SEContinuousBodyTemperature.SEMode mode = SettingMenuProtos.SEContinuousBodyTemperature.SEMode.AUTO;
        if (bean.mode == 0) {
            mode = SettingMenuProtos.SEContinuousBodyTemperature.SEMode.AUTO;
        } else {
            mode = SettingMenuProtos.SEContinuousBodyTemperature.SEMode.OFF;
        }
        bodyTemperature.setMode(mode);
        bodyTemperature.setFrequency(bean.frequency);
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        bodyTemperature.setStartTime(startTime);
        bodyTemperature.setEndTime(endTime);
        builder.setContinuousBodyTemperature(bodyTemperature);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * The publish time, city and location names go into an SEWeatherId shared by the whole
     * forecast. The id is fixed, so this method takes no protocolType. bean.list must be non-null,
     * and every string field must be non-null because protobuf setters reject null.
     */
    public static byte[] encodeDailyWeather(WeatherDayBean bean) {
        WeatherProtos.SEWeather.Builder builder = WeatherProtos.SEWeather.newBuilder();
        WeatherProtos.SEForecastWeather.Builder dailyWeather = WeatherProtos.SEForecastWeather.newBuilder();
        WeatherProtos.SEWeatherId.Builder weatherId = WeatherProtos.SEWeatherId.newBuilder();
        CommonProtos.SETime.Builder pubTime = CommonProtos.SETime.newBuilder();
        pubTime.setYear(bean.year);
        pubTime.setMonth(bean.month);
        pubTime.setDay(bean.day);
        pubTime.setHour(bean.hour);
        pubTime.setMinute(bean.minute);
        pubTime.setSecond(bean.second);
        weatherId.setPubTime(pubTime);
        weatherId.setCityName(bean.cityName);
        weatherId.setLocationName(bean.locationName);
        dailyWeather.setId(weatherId);
        WeatherProtos.SEForecastWeather.SEData.Builder data = null;
        WeatherProtos.SEForecastWeather.SEData.SEList.Builder list = WeatherProtos.SEForecastWeather.SEData.SEList.newBuilder();
        // One SEData is built per day entry and appended in list order. The data variable declared
        // outside the loop only holds the builder of the current step. An empty list produces a
        // forecast with an empty SEList.
        for (int i = 0; i < bean.list.size(); i++) {
            WeatherDayBean.Data dayData = bean.list.get(i);
            data = WeatherProtos.SEForecastWeather.SEData.newBuilder();
            data.setNowTemperature(dayData.now_temperature);
            data.setLowTemperature(dayData.low_temperature);
            data.setHighTemperature(dayData.high_temperature);
            data.setHumidity(dayData.humidity);
            data.setAqi(dayData.aqi);
            data.setWeatherId(dayData.weather_id);
            data.setWeatherName(dayData.weather_name);
            data.setWindSpeed(dayData.Wind_speed);
            data.setWindInfo(dayData.wind_info);
            data.setProbabilityOfRainfall(dayData.Probability_of_rainfall);
            data.setSunRise(dayData.sun_rise);
            data.setSunSet(dayData.sun_set);
            list.addList(data);
        }
        dailyWeather.setDataList(list);
        builder.setForecastWeather(dailyWeather);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SEND_FORECAST_WEATHER_VALUE, builder);
    }

    /**
     * Same envelope and identifier layout as encodeDailyWeather, but each hourly entry carries
     * only six fields: temperature, humidity, weather id, wind speed, wind info and rain
     * probability.
     */
    public static byte[] encodeHourlyWeather(WeatherPerHourBean bean) {
        WeatherProtos.SEWeather.Builder builder = WeatherProtos.SEWeather.newBuilder();
        WeatherProtos.SEHourlyWeather.Builder hourlyWeather = WeatherProtos.SEHourlyWeather.newBuilder();
        WeatherProtos.SEWeatherId.Builder weatherId = WeatherProtos.SEWeatherId.newBuilder();
        CommonProtos.SETime.Builder pubTime = CommonProtos.SETime.newBuilder();
        pubTime.setYear(bean.year);
        pubTime.setMonth(bean.month);
        pubTime.setDay(bean.day);
        pubTime.setHour(bean.hour);
        pubTime.setMinute(bean.minute);
        pubTime.setSecond(bean.second);
        weatherId.setPubTime(pubTime);
        weatherId.setCityName(bean.cityName);
        weatherId.setLocationName(bean.locationName);
        hourlyWeather.setId(weatherId);
        WeatherProtos.SEHourlyWeather.SEData.Builder data = null;
        WeatherProtos.SEHourlyWeather.SEData.SEList.Builder list = WeatherProtos.SEHourlyWeather.SEData.SEList.newBuilder();
        for (int i = 0; i < bean.list.size(); i++) {
            WeatherPerHourBean.Data dataBean = bean.list.get(i);
            data = WeatherProtos.SEHourlyWeather.SEData.newBuilder();
            data.setNowTemperature(dataBean.now_temperature);
            data.setHumidity(dataBean.humidity);
            data.setWeatherId(dataBean.weather_id);
            data.setWindSpeed(dataBean.Wind_speed);
            data.setWindInfo(dataBean.wind_info);
            data.setProbabilityOfRainfall(dataBean.Probability_of_rainfall);
            list.addList(data);
        }
        hourlyWeather.setDataList(list);
        builder.setHourlyWeather(hourlyWeather);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SEND_HOURLY_WEATHER_VALUE, builder);
    }


    /**
     * Sends a binding check with deviceVerify false and the caller's random key.
     * encodeDeviceVerify uses the same BINDING_CHECK id but sets deviceVerify true and sends no
     * key. bindRandomKey must be non-null.
     */
    public static byte[] encodeBindCheck(String bindRandomKey) {
        BindAccountProtos.SEBindAccount.Builder account = BindAccountProtos.SEBindAccount.newBuilder();
        BindAccountProtos.SEBindCheck.Builder bind = BindAccountProtos.SEBindCheck.newBuilder();
        bind.setDeviceVerify(false);
        bind.setBindRandomKey(bindRandomKey);
        account.setBindCheck(bind);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.BINDING_CHECK_VALUE, account);
    }

    /**
     * Only the symbol string is set, directly on SESettingMenu. Which stock operation it triggers
     * depends entirely on the protocolType the caller passes.
     */
    public static byte[] encodeDeleteStock(String symbol, int protocolType) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        builder.setSymbol(symbol);
        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Both the target and the transfer file size are set from the single modifyFileSize argument.
     * The prepare info is wrapped in SEWatchFace before the call below, because the SEWatchFace
     * builder is the type that encodeWearMessage recognises. id must be non-null.
     */
    public static byte[] encodeWatchFaceState(String id, int modifyFileSize, boolean isReplaceable) {
        WatchFaceProtos.SEWatchFacePrepareInfo.Builder watchFacePrepareInfo = WatchFaceProtos.SEWatchFacePrepareInfo.newBuilder();
        watchFacePrepareInfo.setId(id);
        watchFacePrepareInfo.setTargetFileSize(modifyFileSize);
        watchFacePrepareInfo.setTransferFileSize(modifyFileSize);
        watchFacePrepareInfo.setIsReplaceable(isReplaceable);

        WatchFaceProtos.SEWatchFace.Builder builder = WatchFaceProtos.SEWatchFace.newBuilder();
        builder.setWatchFacePrepareInfo(watchFacePrepareInfo);

        // Serializes a separate message only for this log line, as hexadecimal. The bytes returned
        // come from the call further down.
        Log.i("getDeviceWatchFace", BleUtils.bytes2HexString(PacketBuilder.encodeWearMessage(WearProtos.SEWear.SEFunctionId.PREPARE_INSTALL_WATCH_FACE_VALUE, watchFacePrepareInfo)));

        WearProtos.SEWear.Builder wear = WearProtos.SEWear.newBuilder();
        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.PREPARE_INSTALL_WATCH_FACE_VALUE, builder);
    }

    /**
     * packName is stored with setPageName. All five strings must be non-null because protobuf
     * setters reject null. The id is fixed to SEND_APP_NOTIFICATION.
     */
    public static byte[] encodeAppNotification(String appName, String packName, String title, String text, String tickerText) {
        NotificationProtos.SENotification.Builder builder = NotificationProtos.SENotification.newBuilder();
        NotificationProtos.SEAppNotification.Builder appNotification = NotificationProtos.SEAppNotification.newBuilder();
        appNotification.setAppName(appName);
        appNotification.setPageName(packName);
        appNotification.setTitle(title);
        appNotification.setText(text);
        appNotification.setTickerText(tickerText);
        builder.setAppNotification(appNotification);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SEND_APP_NOTIFICATION_VALUE, builder);
    }

    /**
     * Each bean becomes one SEStockSymbol carrying its symbol, widget flag and order value.
     * Entries are appended in list iteration order, whatever their order values are. The
     * parameters come in the order list, protocolType.
     */
    public static byte[] encodeStockSymbolOrder(List<StockSymbolBean> beans, int protocolType) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEStockSymbol.List.Builder stockSymbolList = SettingMenuProtos.SEStockSymbol.List.newBuilder();
        SettingMenuProtos.SEStockSymbol.Builder symbolBuilder = null;
        for (StockSymbolBean bean : beans) {
            symbolBuilder = SettingMenuProtos.SEStockSymbol.newBuilder();
            symbolBuilder.setSymbol(bean.symbol);
            symbolBuilder.setIsWidget(bean.isWidget);
            symbolBuilder.setOrder(bean.order);
            stockSymbolList.addList(symbolBuilder);
        }
        builder.setStockSymbolList(stockSymbolList);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * true sends BASIC_DATA_START and false sends BASIC_DATA_STOP, always under the fixed
     * BASIC_DATA_SWITCH id.
     */
    public static byte[] encodeBasicDataMode(boolean isStart) {
        MicroFunctionProtos.SEMicroFunction.Builder builder = MicroFunctionProtos.SEMicroFunction.newBuilder();
        MicroFunctionProtos.SEBasicDataMode mode = isStart ? MicroFunctionProtos.SEBasicDataMode.BASIC_DATA_START : MicroFunctionProtos.SEBasicDataMode.BASIC_DATA_STOP;
        builder.setBasicDataMode(mode);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.BASIC_DATA_SWITCH_VALUE, builder);
    }

    /**
     * Sent under id 144, the request wrapped in the SELargeFile payload.
     */
    public static byte[] encodeLargeFileState(boolean force, String firmwareVersion, String md5) {
        // The request goes to setters that reject null, so md5 and firmwareVersion must be
        // non-null. force is copied as given.
        LargeFileProtos.SEPrepareOtaRequest.Builder builder = LargeFileProtos.SEPrepareOtaRequest.newBuilder();
        builder.setForce(force);
        builder.setFileMd5(md5);
        builder.setFirmwareVersion(firmwareVersion);

        // The request is wrapped in SELargeFile inline. encodeWearMessage only matches the
        // SELargeFile builder, so passing the request builder directly would match no branch.
        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.PREPARE_OTA_VALUE, LargeFileProtos.SELargeFile.newBuilder().setPrepareOtaRequest(builder));
    }


    /**
     * Puts a two-byte command in front of value, low byte first: cmd 0x0123 gives {0x23, 0x01}.
     * Bits above the lowest sixteen are dropped. A null value returns just the two header bytes.
     * Otherwise a new array of length + 2 is returned and value itself is not modified.
     */
    public static byte[] prependHeader(byte[] value, int cmd) {
        byte[] protocol = new byte[]{(byte) cmd, (byte) (cmd >> 8)};
        if (value == null) {
            return protocol;
        }
        byte[] packet = new byte[value.length + 2];
        System.arraycopy(protocol, 0, packet, 0, 2);
        System.arraycopy(value, 0, packet, 2, value.length);

        return packet;
    }

    /**
     * Uses the same BINDING_CHECK id as encodeBindCheck, but with deviceVerify set to true and no
     * random key.
     */
    public static byte[] encodeDeviceVerify() {
        BindAccountProtos.SEBindAccount.Builder account = BindAccountProtos.SEBindAccount.newBuilder();
        BindAccountProtos.SEBindCheck.Builder bind = BindAccountProtos.SEBindCheck.newBuilder();
        bind.setDeviceVerify(true);
        account.setBindCheck(bind);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.BINDING_CHECK_VALUE, account);
    }

    /**
     * Only mode 0 gives PHOTOGRAPH_START. Any other value gives PHOTOGRAPH_STOP.
     */
    public static byte[] encodePhotographMode(int protocolType, int mode) {
        MicroFunctionProtos.SEMicroFunction.Builder builder = MicroFunctionProtos.SEMicroFunction.newBuilder();
        MicroFunctionProtos.SEPhotographMode photographMode = MicroFunctionProtos.SEPhotographMode.PHOTOGRAPH_START;
        if (mode == 0) {
            photographMode = MicroFunctionProtos.SEPhotographMode.PHOTOGRAPH_START;
        } else {
            photographMode = MicroFunctionProtos.SEPhotographMode.PHOTOGRAPH_STOP;
        }
        builder.setPhotographMode(photographMode);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Builds the same shape as the drink-water reminder, but never reads the bean's lunch-break
     * flag or noon times. Only on, start, end and frequency are sent, and both times must be
     * non-null.
     */
    public static byte[] encodeHaveMealsReminder(int protocolType, CommonReminderBean bean) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEHaveMealsReminder.Builder muSportsReminder = SettingMenuProtos.SEHaveMealsReminder.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        muSportsReminder.setOn(bean.isOn);
        muSportsReminder.setStartTime(startTime);
        muSportsReminder.setEndTime(endTime);
        muSportsReminder.setFrequency(bean.frequency);
        builder.setHaveMealsReminder(muSportsReminder);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Each contact becomes an SEContacts with name and number, appended in list order. The result
     * goes into the collection contacts list field. encodeContactsList runs the same loop but
     * fills the plain contacts list field.
     */
    public static byte[] encodeCollectionContacts(int protocolType, List<ContactBean> contactsList) {
        NotificationProtos.SENotification.Builder builder = NotificationProtos.SENotification.newBuilder();
        NotificationProtos.SEContacts.SEList.Builder list = NotificationProtos.SEContacts.SEList.newBuilder();
        NotificationProtos.SEContacts.Builder contacts = null;
        for (int i = 0; i < contactsList.size(); i++) {
            contacts = NotificationProtos.SEContacts.newBuilder();
            ContactBean bean = contactsList.get(i);
            contacts.setContactsName(bean.contacts_name);
            contacts.setContactsNumber(bean.contacts_number);
            list.addList(contacts);
        }
        builder.setCollectionContactsList(list);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * The payload carries one on/off flag. The id comes from the caller.
     */
    public static byte[] encodePowerSaving(int protocolType, boolean isOn) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEPowerSaving.Builder mu = SettingMenuProtos.SEPowerSaving.newBuilder();
        mu.setOn(isOn);
        builder.setPowerSaving(mu);

        return encodeWearMessage(protocolType, builder);
    }


    /**
     * Same payload as encodeSportIds, under literal id 119.
     */
    public static byte[] encodeSportIdsExtra(com.google.protobuf.ByteString sportIds) {
        FitnessProtos.SEFitness.Builder builder = FitnessProtos.SEFitness.newBuilder();
        builder.setSportIds(sportIds);
        return encodeWearMessage(119, builder);
    }


    /**
     * Same payload as encodeFitnessTypeId, under literal id 113.
     */
    public static byte[] encodeFitnessTypeIdExtra(FitnessProtos.SEFitnessTypeId typeId) {
        FitnessProtos.SEFitness.Builder builder = FitnessProtos.SEFitness.newBuilder();
        builder.setFitnessTypeId(typeId);
        return encodeWearMessage(113, builder);
    }

    /**
     * Sends the buildUserProfile result directly on SEUserSettings under the fixed
     * SET_USER_PROFILE id, without the unit and temperature types that encodeUserSettings adds.
     * The same -1 rule applies to the fields of info.
     */
    public static byte[] encodeUserProfile(UserInfo info) {
        UserProfilesProtos.SEUserSettings.Builder builder = UserProfilesProtos.SEUserSettings.newBuilder();
        UserProfilesProtos.SEUserProfile.Builder userProfile = buildUserProfile(info);
        builder.setUserProfile(userProfile);
        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SET_USER_PROFILE_VALUE, builder);
    }

    /**
     * The payload carries only the watch face id string, which must be non-null. The function id
     * is fixed to REMOVE_WATCH_FACE.
     */
    public static byte[] encodeDeleteWatchFace(String id) {
        WatchFaceProtos.SEWatchFace.Builder builder = WatchFaceProtos.SEWatchFace.newBuilder();
        builder.setId(id);
        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.REMOVE_WATCH_FACE_VALUE, builder);
    }

    /**
     * Each bean becomes one SEStockInfo with eight fields copied unchanged: symbol, market, name,
     * latest price, previous close, halted flag, timestamp and delay. Entries keep list order.
     * Every string field must be non-null.
     */
    public static byte[] encodeStockInfoList(List<StockInfoBean> beans, int protocolType) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEStockInfo.List.Builder list = SettingMenuProtos.SEStockInfo.List.newBuilder();
        SettingMenuProtos.SEStockInfo.Builder info = null;
        for (StockInfoBean bean : beans) {
            info = SettingMenuProtos.SEStockInfo.newBuilder();
            info.setSymbol(bean.symbol);
            info.setMarket(bean.market);
            info.setName(bean.name);
            info.setLatestPrice(bean.latestPrice);
            info.setPreClose(bean.preClose);
            info.setHalted(bean.halted);
            info.setTimestamp(bean.timestamp);
            info.setDelayMintue(bean.delayMintue);
            list.addList(info);
        }
        builder.setStockInfoList(list);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Same offset calculation as encodeSystemTime, but it reads the clock itself and sends under
     * literal id 49 instead of a caller's id. On a parsing error the offset stays 0 and the
     * message is still sent.
     */
    public static byte[] encodeSystemTimeNow(boolean timeFormat) {
        int offset = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("Z", Locale.ENGLISH);
            String format = formatter.format(new Date());
            int zone_value = Integer.parseInt(format.substring(3)); //get MM in (+|-)HHMM
            String zone_signal = format.substring(0, 1); //get (+|-)
            // Quarter-hour offset as in encodeSystemTime: for "-0330", 4*3 + 4*30/60 = 14, negated
            // to -14.
            int temp = 4 * Integer.parseInt(format.substring(1, 3)) + 4 * zone_value / 60; //(HH*60+MM)/15
            if (zone_signal.equalsIgnoreCase("+")) {
                offset = temp;
            } else {
                offset = -temp;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        SystemTimeProtos.SETimeSet.Builder time = SystemTimeProtos.SETimeSet.newBuilder();
        time.setTimeFormat(timeFormat);
        time.setTimestamp((int) (System.currentTimeMillis() / 1000L));
        time.setOffset(offset);
        SystemTimeProtos.SESystemTime.Builder system = SystemTimeProtos.SESystemTime.newBuilder();
        system.setTimeSet(time);

        return PacketBuilder.encodeWearMessage(49, system);
    }

    /**
     * Identical to buildStaticFrame except that the fourth byte is 1. A fresh array is returned on
     * each call.
     */
    public static byte[] buildStaticFrameExtra() {
        return new byte[]{0, 0, 1, 1, 0, 0};
    }

    public static byte[] encodeVibrationIntensity(int protocolType, int mode) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEVibrationIntensityMode vibrationIntensityMode = SettingMenuProtos.SEVibrationIntensityMode.Level_1;
        // Codes 0, 1 and 2 map to Level_1, Level_2 and Level_3. Any other code keeps Level_1.
        switch (mode) {
            case 0:
                vibrationIntensityMode = SettingMenuProtos.SEVibrationIntensityMode.Level_1;
                break;
            case 1:
                vibrationIntensityMode = SettingMenuProtos.SEVibrationIntensityMode.Level_2;
                break;
            case 2:
                vibrationIntensityMode = SettingMenuProtos.SEVibrationIntensityMode.Level_3;
                break;
        }
        builder.setVibrationIntensityMode(vibrationIntensityMode);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Same shape as the meal and wash-hand reminders: on, start, end and frequency only. The
     * lunch-break fields of the bean are not read here.
     */
    public static byte[] encodeMedicationReminder(int protocolType, CommonReminderBean bean) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEMedicationReminder.Builder reminder = SettingMenuProtos.SEMedicationReminder.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        reminder.setOn(bean.isOn);
        reminder.setStartTime(startTime);
        reminder.setEndTime(endTime);
        reminder.setFrequency(bean.frequency);
        builder.setMedicationReminder(reminder);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Same loop as encodeCollectionContacts, but the list goes into the contacts list field. Names
     * and numbers must be non-null.
     */
    public static byte[] encodeContactsList(int protocolType, List<ContactBean> contactsList) {
        NotificationProtos.SENotification.Builder builder = NotificationProtos.SENotification.newBuilder();
        NotificationProtos.SEContacts.SEList.Builder list = NotificationProtos.SEContacts.SEList.newBuilder();
        NotificationProtos.SEContacts.Builder contacts = null;
        for (int i = 0; i < contactsList.size(); i++) {
            contacts = NotificationProtos.SEContacts.newBuilder();
            ContactBean bean = contactsList.get(i);
            contacts.setContactsName(bean.contacts_name);
            contacts.setContactsNumber(bean.contacts_number);
            list.addList(contacts);
        }
        builder.setContactsList(list);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * The payload carries one on/off flag under the caller's id.
     */
    public static byte[] encodeRapidEyeMovement(int protocolType, boolean isOn) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SERapidEyeMovement.Builder fastEyeMove = SettingMenuProtos.SERapidEyeMovement.newBuilder();
        fastEyeMove.setOn(isOn);
        builder.setRapidEyeMovement(fastEyeMove);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * The result type is always SUCCESS and the phone type always ANDROID. Only userId varies, and
     * it must be non-null.
     */
    public static byte[] encodeAppBindResult(String userId) {
        BindAccountProtos.SEBindAccount.Builder account = BindAccountProtos.SEBindAccount.newBuilder();
        BindAccountProtos.SEBindResult.Builder bind = BindAccountProtos.SEBindResult.newBuilder();
        bind.setBindResultType(BindAccountProtos.SEBindResult.SEBindResultType.SUCCESS);
        bind.setPhoneType(BindAccountProtos.SEBindResult.SEPhoneType.ANDROID);
        bind.setUserId(userId);
        account.setBindResult(bind);

        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.BINDING_RESULT_VALUE, account);
    }

    /**
     * These three static fields start at 0 and, in this class, are read only by
     * encodeBleConnectParams. They must be assigned before that call, and all callers share them.
     */
    public static int otaIntervalMin;
    public static int otaIntervalMax;
    public static int mtu;

    /**
     * 配置连接参数
     */
    public static byte[] encodeBleConnectParams() {
        // An mtu of 0 means "not configured". In that branch only the phone type is sent, and the
        // two interval fields are ignored even if they are nonzero. A nonzero mtu sends mtu, both
        // intervals and the phone type. Both branches use literal id 0.
        if (mtu != 0) {
            CommonProtos.SEBLEConnectParameterConfig.Builder builder = CommonProtos.SEBLEConnectParameterConfig.newBuilder();    // BLE连接参数配置
            builder.setConfigChangeMtu(mtu);
            builder.setConfigOtaIntervalMax(otaIntervalMax);
            builder.setConfigOtaIntervalMin(otaIntervalMin);
            builder.setPhoneType(CommonProtos.SEBLEConnectParameterConfig.SEPhoneType.ANDROID);
            byte[] data = encodeWearMessage(0, builder);
            // Logs the three values and the full encoded array as a list of signed decimal bytes
            // from Arrays.toString.
            BleLogger.log("a","getBleMtu mtu = "+mtu+" max = "+otaIntervalMax+" min = "+otaIntervalMin+" arrys = " + Arrays.toString(data)+" PhoneType = "+builder.getPhoneType());
            return data;
        } else {
            BleLogger.log("a","getBleMtu mtu default");
            CommonProtos.SEBLEConnectParameterConfig.Builder builder = CommonProtos.SEBLEConnectParameterConfig.newBuilder();    // BLE连接参数配置
            builder.setPhoneType(CommonProtos.SEBLEConnectParameterConfig.SEPhoneType.ANDROID);
            return encodeWearMessage(0, builder);
        }
    }

    public static byte[] encodeLanguageId(int protocolType, int languageId) {
        UserProfilesProtos.SEUserSettings.Builder builder = UserProfilesProtos.SEUserSettings.newBuilder();
        // forNumber returns null for a number with no matching enum constant, so any unknown
        // languageId falls back to ENGLISH instead of failing.
        UserProfilesProtos.SELanguageId seLanguageId = UserProfilesProtos.SELanguageId.forNumber(languageId);
        if (seLanguageId == null) {
            seLanguageId = UserProfilesProtos.SELanguageId.ENGLISH;
        }
        builder.setLanguageId(seLanguageId);
        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Same layout as the drink-water reminder: start and end times are required, and each of the
     * two lunch-break times is set only when it is non-null.
     */
    public static byte[] encodeSedentaryReminder(int protocolType, CommonReminderBean bean) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SESedentaryReminder.Builder sedentartReminder = SettingMenuProtos.SESedentaryReminder.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        sedentartReminder.setOn(bean.isOn);
        sedentartReminder.setStartTime(startTime);
        sedentartReminder.setEndTime(endTime);
        sedentartReminder.setFrequency(bean.frequency);
        sedentartReminder.setNoDisturbInLaunchBreak(bean.noDisturbInLaunch);
        if (bean.startNoonTime != null) {
            SettingMenuProtos.SESettingTime.Builder startNoonTime = SettingMenuProtos.SESettingTime.newBuilder();
            startNoonTime.setHour(bean.startNoonTime.hour);
            startNoonTime.setMinuter(bean.startNoonTime.minuter);
            startNoonTime.setSecond(bean.startNoonTime.second);
            startNoonTime.setMillisecond(bean.startNoonTime.millisecond);
            sedentartReminder.setNoDisturbInLaunchBreakStartTime(startNoonTime);
        }
        if (bean.endNoonTime != null) {
            SettingMenuProtos.SESettingTime.Builder endNoonTime = SettingMenuProtos.SESettingTime.newBuilder();
            endNoonTime.setHour(bean.endNoonTime.hour);
            endNoonTime.setMinuter(bean.endNoonTime.minuter);
            endNoonTime.setSecond(bean.endNoonTime.second);
            endNoonTime.setMillisecond(bean.endNoonTime.millisecond);
            sedentartReminder.setNoDisturbInLaunchBreakEndTime(endNoonTime);
        }
        builder.setSedentaryReminder(sedentartReminder);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Each string becomes one SEQuickReply, appended in list order. A null entry would fail in the
     * protobuf setter, and an empty list still attaches an empty SEList.
     */
    public static byte[] encodeQuickReplies(int protocolType, List<String> replyList) {
        NotificationProtos.SENotification.Builder builder = NotificationProtos.SENotification.newBuilder();
        NotificationProtos.SEQuickReply.SEList.Builder list = NotificationProtos.SEQuickReply.SEList.newBuilder();
        NotificationProtos.SEQuickReply.Builder reply = null;
        for (int i = 0; i < replyList.size(); i++) {
            reply = NotificationProtos.SEQuickReply.newBuilder();
            reply.setText(replyList.get(i));
            list.addList(reply);
        }
        builder.setQuickReplyList(list);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * Same payload as encodeDeleteWatchFace, but under id 81 instead of 82.
     */
    public static byte[] encodeSetWatchFace(String id) {
        WatchFaceProtos.SEWatchFace.Builder builder = WatchFaceProtos.SEWatchFace.newBuilder();
        // The id must be non-null. It is the only field in the SEWatchFace payload.
        builder.setId(id);
        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.SET_WATCH_FACE_VALUE, builder);
    }

    /**
     * Same shape as the medication reminder. Both times must be non-null, and the lunch-break
     * fields are not read.
     */
    public static byte[] encodeWashHandReminder(int protocolType, CommonReminderBean bean) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEWashHandReminder.Builder reminder = SettingMenuProtos.SEWashHandReminder.newBuilder();
        SettingMenuProtos.SESettingTime.Builder startTime = SettingMenuProtos.SESettingTime.newBuilder();
        SettingMenuProtos.SESettingTime.Builder endTime = SettingMenuProtos.SESettingTime.newBuilder();
        startTime.setHour(bean.startTime.hour);
        startTime.setMinuter(bean.startTime.minuter);
        startTime.setSecond(bean.startTime.second);
        startTime.setMillisecond(bean.startTime.millisecond);
        endTime.setHour(bean.endTime.hour);
        endTime.setMinuter(bean.endTime.minuter);
        endTime.setSecond(bean.endTime.second);
        endTime.setMillisecond(bean.endTime.millisecond);
        reminder.setOn(bean.isOn);
        reminder.setStartTime(startTime);
        reminder.setEndTime(endTime);
        reminder.setFrequency(bean.frequency);
        builder.setWashHandReminder(reminder);

        return encodeWearMessage(protocolType, builder);
    }

    public static byte[] encodeEventInfoList(int protocolType, List<EventInfoBean> eventInfoList) {
        SettingMenuProtos.SESettingMenu.Builder builder = SettingMenuProtos.SESettingMenu.newBuilder();
        SettingMenuProtos.SEEventInfo.SEList.Builder list = SettingMenuProtos.SEEventInfo.SEList.newBuilder();
        SettingMenuProtos.SEEventInfo.Builder eventInfo = null;
        // Each event gets its own SETime, filled from year down to second, and its own
        // description. Entries keep list order. eventInfoBean.time and description must be
        // non-null.
        for (EventInfoBean eventInfoBean : eventInfoList) {
            eventInfo = SettingMenuProtos.SEEventInfo.newBuilder();
            CommonProtos.SETime.Builder time = CommonProtos.SETime.newBuilder();
            time.setYear(eventInfoBean.time.year);
            time.setMonth(eventInfoBean.time.month);
            time.setDay(eventInfoBean.time.day);
            time.setHour(eventInfoBean.time.hour);
            time.setMinute(eventInfoBean.time.minute);
            time.setSecond(eventInfoBean.time.second);
            eventInfo.setDescription(eventInfoBean.description);
            eventInfo.setTime(time);
            list.addList(eventInfo);
        }
        builder.setEventInfoList(list);

        return encodeWearMessage(protocolType, builder);
    }

    /**
     * 绑定用户账号
     */
    public static byte[] encodeVerifyUserId(String userId) {
        BindAccountProtos.SEBindAccount.Builder account = BindAccountProtos.SEBindAccount.newBuilder();
        // userId is stored as verifyUserNumber directly on SEBindAccount, with no bind check or
        // bind result. The id is fixed to VERIFY_USER_NUMBER.
        account.setVerifyUserNumber(userId);
        return encodeWearMessage(WearProtos.SEWear.SEFunctionId.VERIFY_USER_NUMBER_VALUE, account);
    }

    //设置Widget小组件开关
    public static byte[] encodeWidgetList(int protocolType, List<WidgetBean> listBeans) {
        MicroFunctionProtos.SEMicroFunction.Builder builder = MicroFunctionProtos.SEMicroFunction.newBuilder();
        MicroFunctionProtos.SEWidget.SEList.Builder list = MicroFunctionProtos.SEWidget.SEList.newBuilder();
        MicroFunctionProtos.SEWidget.Builder widget = null;
        // Each widget carries its enable flag, function id and order value. Entries are appended
        // in list order, whatever their order values are.
        for (WidgetBean bean : listBeans) {
            widget = MicroFunctionProtos.SEWidget.newBuilder();
            widget.setEnable(bean.isEnable);
            widget.setFunction(bean.functionId);
            widget.setOrder(bean.order);
            list.addList(widget);
        }
        builder.setWidgetList(list);

        return encodeWearMessage(protocolType, builder);
    }


}
