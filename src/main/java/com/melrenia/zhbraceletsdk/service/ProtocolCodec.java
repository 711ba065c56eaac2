/*
 * Builds the phone's command frames and parses the watch's reply frames. Every builder goes
 * through command, which keeps only the low 8 bits of each int, and then through buildFrame, which
 * lays out the header. Values wider than a byte are therefore split by the caller with shifts,
 * high byte first. Parsers read through u8 and u16, which index from DATA, and bound their reads
 * by dataLength from the header rather than by the array length. When the declared data is too
 * short for their fixed part, they return null or an empty list.
 */
package com.melrenia.zhbraceletsdk.service;

import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.DrinkInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MedicalInfo;
import com.melrenia.zhbraceletsdk.bean.MeetingInfo;
import com.melrenia.zhbraceletsdk.bean.MesureInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.OffBpInfo;
import com.melrenia.zhbraceletsdk.bean.OffMotionModleInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverInfo;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.SleepData;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.SwitchInfo;
import com.melrenia.zhbraceletsdk.bean.UserCalibration;
import com.melrenia.zhbraceletsdk.bean.UserInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The legacy 0xAB frame codec. A frame is byte 0 = 0xAB, bytes 2-3 = the big-endian length of the
 * part from byte 8 on, byte 8 = the direction (TYPE_COMMAND phone to watch, TYPE_RESPONSE watch to
 * phone), byte 10 = the command, bytes 11-12 = the big-endian data length and the data from byte
 * 13. The phone's commands and the watch's replies share the command numbers where they answer
 * each other (device info 8, MAC check 9, screensaver info 14, bind 50).
 */
public class ProtocolCodec {

    /**
     * Byte 8 of every frame built here; the parsers do not check byte 8.
     */
    public static final int TYPE_COMMAND = 0x01;
    public static final int TYPE_RESPONSE = 0x03;
    /** Offset of the data in a frame. */
    public static final int DATA = 13;

    // watch to phone (see BleProtocol.dispatchPacket)
    public static final int CMD_MOTION = 2;
    public static final int CMD_SLEEP = 3;
    public static final int CMD_COMPLETE = 4;
    public static final int CMD_PHOTO = 6;
    public static final int CMD_FIND_PHONE = 7;
    public static final int CMD_DEVICE_INFO = 8;
    public static final int CMD_MAC_CHECK = 9;
    public static final int CMD_MEASURE_RESULT = 11;
    public static final int CMD_CALL_REJECTED = 12;
    public static final int CMD_WO_HEART = 13;
    public static final int CMD_SCREENSAVER_INFO = 14;
    public static final int CMD_SYNC_RESULT = 15;
    public static final int CMD_OFF_BP = 16;
    public static final int CMD_SETTING_RESULT = 23;
    public static final int CMD_OFF_MOTION = 24;
    public static final int CMD_BASIC_INFO = 49;
    public static final int CMD_BIND = 50;
    // phone to watch
    public static final int CMD_SYNC_TIME = 0x20;
    public static final int CMD_USER_INFO = 0x21;
    public static final int CMD_CALIBRATION = 0x22;
    public static final int CMD_TARGET_STEP = 0x23;
    public static final int CMD_ALARMS = 0x24;
    public static final int CMD_SIT = 0x25;
    public static final int CMD_DRINK = 0x26;
    public static final int CMD_MEDICAL = 0x27;
    public static final int CMD_MEETING = 0x28;
    public static final int CMD_MEASURE_PLAN = 0x29;
    public static final int CMD_SWITCHES = 0x2A;
    public static final int CMD_REMIND = 0x2B;
    public static final int CMD_LANGUAGE = 0x2C;
    public static final int CMD_RAISE_WRIST = 0x2D;
    public static final int CMD_CONTINUOUS_HR = 0x2E;
    public static final int CMD_GOAL = 0x2F;
    public static final int CMD_SCREENSAVER_ENABLE = 0x30;
    public static final int CMD_SCREENSAVER_SETTINGS = 0x31;
    public static final int CMD_SCREENSAVER_FRAME = 0x32;
    public static final int CMD_SHOW_PHOTO = 0x40;
    public static final int CMD_FIND_DEVICE = 0x41;
    public static final int CMD_MEASURE_START = 0x42;
    public static final int CMD_MEASURE_STOP = 0x43;
    public static final int CMD_CLOSE_CALL = 0x44;
    public static final int CMD_END_SLEEP = 0x45;
    public static final int CMD_DFU = 0x46;
    public static final int CMD_INIT = 0x47;
    public static final int CMD_RESET = 0x48;

    /**
     * len counts the five header bytes 8 to 12 plus the data, so the frame is 8 + len bytes long.
     * For example, 3 data bytes give len 8 and a 16-byte frame, with bytes 2-3 = 00 08 and bytes
     * 11-12 = 00 03. Bytes 1, 4-7 and 9 stay 0, and both length fields keep only their low 16
     * bits.
     */
    public static byte[] buildFrame(int type, int cmd, byte[] data) {
        int len = 5 + data.length;
        byte[] frame = new byte[8 + len];
        frame[0] = (byte) 0xAB;
        frame[2] = (byte) (len >> 8);
        frame[3] = (byte) len;
        frame[8] = (byte) type;
        frame[10] = (byte) cmd;
        frame[11] = (byte) (data.length >> 8);
        frame[12] = (byte) data.length;
        System.arraycopy(data, 0, frame, DATA, data.length);
        return frame;
    }

    /** Length of the data of a frame, from bytes 11-12. */
    public static int dataLength(byte[] frame) {
        // The masks read each byte as unsigned, so 01 2C gives 300 rather than a negative value.
        return (frame[11] & 0xff) << 8 | (frame[12] & 0xff);
    }

    /**
     * Each int is cast to a byte, which keeps only its low 8 bits (300 becomes 44). Callers
     * therefore pass one value per byte. With no values the frame carries only the header and a
     * data length of 0.
     */
    private static byte[] command(int cmd, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        return buildFrame(TYPE_COMMAND, cmd, bytes);
    }

    private static int b(boolean value) {
        // Booleans go on the wire as 1 or 0.
        return value ? 1 : 0;
    }

    // ---- builders

    /** The phone's current local time: year - 2000, month, day, hour, minute, second. */
    static byte[] buildSyncCmd() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1. The year is sent as its offset from 2000 in
        // a single byte.
        return command(CMD_SYNC_TIME, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    static byte[] buildUserInfoCmd(UserInfo info) {
        // Height, weight and age go in one byte each, keeping their low 8 bits; sex goes as 1 for
        // true.
        return command(CMD_USER_INFO, info.getUserHeight(), info.getUserWeight(), info.getAge(), b(info.getSex()));
    }

    static byte[] buildCalibrationCmd(UserCalibration c) {
        return command(CMD_CALIBRATION, c.getUserCalibrationHR(), c.getUserCalibrationSBP(), c.getUserCalibrationDBP());
    }

    /** The step goal, 4 bytes big-endian. */
    static byte[] buildIntCmd(int value) {
        // Each shift moves one byte into the low 8 bits that command keeps; for example, 10000
        // (0x2710) is sent as 00 00 27 10.
        return command(CMD_TARGET_STEP, value >> 24, value >> 16, value >> 8, value);
    }

    /** A count, then id, hour, minute, week mask and repeat flag per alarm. */
    static byte[] buildAlarmsCmd(ArrayList<AlarmInfo> alarms) {
        // One count byte plus five bytes per alarm, so two alarms give 11 data bytes.
        int[] data = new int[1 + alarms.size() * 5];
        data[0] = alarms.size();
        for (int i = 0; i < alarms.size(); i++) {
            AlarmInfo a = alarms.get(i);
            // p is the first byte of alarm i: 1, 6, 11 and so on.
            int p = 1 + i * 5;
            data[p] = a.getAlarmId();
            data[p + 1] = a.getAlarmtHour();
            data[p + 2] = a.getAlarmtMin();
            data[p + 3] = a.getAlarmtData();
            data[p + 4] = b(a.isRepeat());
        }
        return command(CMD_ALARMS, data);
    }

    private static byte[] reminder(int cmd, boolean enable, int period, int sh, int sm, int eh, int em) {
        // Seven data bytes: the enable flag, the period as two bytes big-endian (90 becomes 00
        // 5A), then start hour, start minute, end hour and end minute. The sit, drink and medical
        // reminders share this layout and differ only in the command.
        return command(cmd, b(enable), period >> 8, period, sh, sm, eh, em);
    }

    static byte[] buildSitCmd(SitInfo i) {
        return reminder(CMD_SIT, i.isSitEnable(), i.getSitPeriod(), i.getSitStartHour(), i.getSitStartMin(), i.getSitEndHour(), i.getSitEndMin());
    }

    static byte[] buildDrinkCmd(DrinkInfo i) {
        return reminder(CMD_DRINK, i.isDrinkEnable(), i.getDrinkPeriod(), i.getDrinkStartHour(), i.getDrinkStartMin(), i.getDrinkEndHour(), i.getDrinkEndMin());
    }

    static byte[] buildMedicalCmd(MedicalInfo i) {
        return reminder(CMD_MEDICAL, i.isMedicalEnable(), i.getMedicalPeriod(), i.getMedicalStartHour(), i.getMedicalStartMin(), i.getMedicalEndHour(), i.getMedicalEndMin());
    }

    static byte[] buildMeetingCmd(MeetingInfo info) {
        return command(CMD_MEETING);
    }

    static byte[] buildMesureCmd(MesureInfo info) {
        return command(CMD_MEASURE_PLAN);
    }

    static byte[] buildSwitchCmd(SwitchInfo s) {
        // Five one-byte flags in the order of the getters: 24-hour clock, unit, hand, continuous
        // heart rate, do-not-disturb.
        return command(CMD_SWITCHES, b(s.isIs24h()), b(s.isUnit()), b(s.isHand()), b(s.isContinuousHr()), b(s.isDisturb()));
    }

    /** A notification: its type, then the UTF-8 text. */
    static byte[] buildStringCmd(String text, int type) {
        // A null text sends only the type byte. No length limit is applied here, so the text is
        // bounded only by the 16-bit length fields of buildFrame.
        byte[] utf8 = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[1 + utf8.length];
        data[0] = (byte) type;
        System.arraycopy(utf8, 0, data, 1, utf8.length);
        return buildFrame(TYPE_COMMAND, CMD_REMIND, data);
    }

    static byte[] buildIndexCmd(int language) {
        return command(CMD_LANGUAGE, language);
    }

    static byte[] buildSwitchFlagCmd(boolean raiseWrist) {
        return command(CMD_RAISE_WRIST, b(raiseWrist));
    }

    static byte[] buildEnableCmd(boolean continuousHr) {
        return command(CMD_CONTINUOUS_HR, b(continuousHr));
    }

    static byte[] buildGoalCmd(boolean isContinue) {
        return command(CMD_GOAL, b(isContinue));
    }

    static byte[] buildScreensaverEnableCmd(boolean enable) {
        return command(CMD_SCREENSAVER_ENABLE, b(enable));
    }

    /** On/off, style, text colour (RGB), then the clock's x and y, 2 bytes each. */
    static byte[] buildScreensaverCmd(DeviceSettings s) {
        // The colour is taken as 0xRRGGBB, and the shifts pick out red, green and blue; for
        // example, 0xFF8000 gives FF 80 00. Any byte above red is dropped by command's cast.
        int color = s.getScreenTextColor();
        int x = s.getScreenCoordinateX();
        int y = s.getScreenCoordinateY();
        return command(CMD_SCREENSAVER_SETTINGS, b(s.getScreenEnable()), s.getScreenStyle(),
                color >> 16, color >> 8, color, x >> 8, x, y >> 8, y);
    }

    /** Announces an image upload: where the clock goes and the CRC-8 of the image. */
    static byte[] buildFrameCmd(int x, int y, byte crc) {
        // crc widens to int with its sign and command casts it back, so the byte arrives
        // unchanged. x and y are two bytes each, high byte first.
        return command(CMD_SCREENSAVER_FRAME, x >> 8, x, y >> 8, y, crc);
    }

    static byte[] buildBindCmd(boolean bind) {
        return command(CMD_BIND, b(bind));
    }

    static byte[] buildQueryCmd() {
        // No data: the command number alone asks for device info, and the watch answers under the
        // same number 8, which parseDeviceInfo reads.
        return command(CMD_DEVICE_INFO);
    }

    static byte[] buildStateCmd1() {
        return command(CMD_SHOW_PHOTO);
    }

    static byte[] buildStateCmd2() {
        return command(CMD_MAC_CHECK);
    }

    static byte[] buildStateCmd3() {
        // No data: asks for the screensaver info, which the watch answers under the same number
        // 14, read by parseScreensaverInfo.
        return command(CMD_SCREENSAVER_INFO);
    }

    static byte[] buildStateCmd4() {
        return command(CMD_FIND_DEVICE);
    }

    static byte[] buildStateCmd5() {
        return command(CMD_MEASURE_START);
    }

    static byte[] buildStateCmd6() {
        return command(CMD_MEASURE_STOP);
    }

    static byte[] buildStateCmd7() {
        return command(CMD_CLOSE_CALL);
    }

    static byte[] buildStateCmd8() {
        return command(CMD_END_SLEEP);
    }

    static byte[] buildExtraStateCmd() {
        return command(CMD_DFU);
    }

    static byte[] buildInitCmd() {
        return command(CMD_INIT);
    }

    static byte[] buildResetCmd() {
        return command(CMD_RESET);
    }

    // ---- parsers (data from byte 13; the buffer may hold stale bytes past the frame)

    private static int u8(byte[] m, int i) {
        // i is relative to the data start, so index 0 is frame byte 13; the mask makes the byte
        // unsigned.
        return m[DATA + i] & 0xff;
    }

    private static int u16(byte[] m, int i) {
        // Big-endian: data bytes 01 F4 give 500.
        return u8(m, i) << 8 | u8(m, i + 1);
    }

    private static String date(byte[] m, int i) {
        // Three bytes: the year as an offset from 2000, the month, then the day.
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", 2000 + u8(m, i), u8(m, i + 1), u8(m, i + 2));
    }

    private static String dateTime(byte[] m, int i) {
        // Five bytes from i: the three date bytes, then hour and minute; the seconds are always
        // written as 00.
        return date(m, i) + String.format(Locale.ENGLISH, " %02d:%02d:00", u8(m, i + 3), u8(m, i + 4));
    }

    /** Battery, type, version number (2 bytes), feature bits (0 blood, 1 screensaver, 2 weather), version name. */
    static DeviceInfo parseDeviceInfo(byte[] m) {
        // Five fixed bytes are required. The remaining n - 5 bytes are the version name, read as
        // US-ASCII.
        int n = dataLength(m);
        if (n < 5) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        info.setDeviceBattery(u8(m, 0));
        info.setDeviceType(u8(m, 1));
        info.setDeviceVersionNumber(u16(m, 2));
        // The feature byte at data offset 4 goes to BitmapUtil2.parseFlags, and entries 0, 1 and 2
        // of the result are each compared with 1.
        int[] flags = BitmapUtil2.parseFlags(m[DATA + 4]);
        info.setSupportBlood(flags[0] == 1);
        info.setSupportScreensaver(flags[1] == 1);
        info.setSupportWeather(flags[2] == 1);
        info.setDeviceVersionName(new String(m, DATA + 5, n - 5, StandardCharsets.US_ASCII));
        return info;
    }

    /**
     * Heart rate, systolic and diastolic pressure. A watch without a pressure sensor sends 0 for
     * them; they are then taken from the user's calibration, moved by how far the heart rate is
     * from the calibrated one.
     */
    static HeartInfo parseHeartInfo(byte[] m, int calibrationHR, int calibrationSBP, int calibrationDBP) {
        if (dataLength(m) < 3) {
            return null;
        }
        int hr = u8(m, 0);
        int sbp = u8(m, 1);
        int dbp = u8(m, 2);
        // Both pressures are replaced when either is 0, and integer division truncates toward
        // zero. With calibration 70/120/80 and a heart rate of 80, sbp = 120 + 10/2 = 125 and dbp
        // = 80 + 10/3 = 83. At a heart rate of 65 they become 120 + (-5)/2 = 118 and 80 + (-5)/3 =
        // 79.
        if (sbp == 0 || dbp == 0) {
            sbp = calibrationSBP + (hr - calibrationHR) / 2;
            dbp = calibrationDBP + (hr - calibrationHR) / 3;
        }
        HeartInfo info = new HeartInfo();
        info.setHeartInfoHR(hr);
        info.setHeartInfoSBP(sbp);
        info.setHeartInfoDBP(dbp);
        return info;
    }

    /**
     * Date, total steps (4 bytes), then the hourly steps (2 bytes each). Distance (km) comes from
     * a stride of 0.415 x height, calories (kcal) from weight x distance x 1.036.
     */
    static MotionInfo parseMotionInfo(byte[] m, int height, int weight) {
        int n = dataLength(m);
        // Seven fixed bytes: the date (3) and the total steps (4).
        if (n < 7) {
            return null;
        }
        MotionInfo info = new MotionInfo();
        info.setMotionDate(date(m, 0));
        // Two big-endian halves joined into 32 bits, so 00 00 27 10 gives 10000.
        int steps = u16(m, 3) << 16 | u16(m, 5);
        info.setMotionStep(steps);
        // steps * height is multiplied as int before the float factors. For example, 10000 steps
        // at height 170 give 10000 × 170 × 0.415 / 100 / 1000 = 7.055 km, and at weight 60 the
        // calories are 60 × 7.055 × 1.036 ≈ 438.5.
        float distance = steps * height * 0.415f / 100f / 1000f;
        info.setMotionDistance(distance);
        info.setMotionCalorie(weight * distance * 1.036f);
        List<Integer> hourly = new ArrayList<>();
        // i + 1 < n keeps both bytes of each value inside the data, and an odd trailing byte is
        // skipped; with n = 11 the list holds two values, read from offsets 7 and 9.
        for (int i = 7; i + 1 < n; i += 2) {
            hourly.add(u16(m, i));
        }
        info.setMotionData(hourly);
        return info;
    }

    /**
     * Date, segment count, the segments (hour, minute, stage: 0 awake, 1 light, 2 deep), then the
     * wake-up hour and minute. A segment lasts until the next one starts, the last until wake-up.
     */
    static SleepInfo parseSleepInfo(byte[] m) {
        int n = dataLength(m);
        if (n < 4) {
            return null;
        }
        int count = u8(m, 3);
        // The count byte, the segments (3 bytes each) and the two wake-up bytes must all lie
        // within the data, and a count of 0 is rejected as well; with count 2, n must be at least
        // 12.
        if (n < 4 + count * 3 + 2 || count == 0) {
            return null;
        }
        // starts holds each segment's start in minutes after midnight, with the wake-up time
        // stored at index count, so segment i lasts from starts[i] to starts[i + 1].
        int[] starts = new int[count + 1];
        List<SleepData> segments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int p = 4 + i * 3;
            starts[i] = u8(m, p) * 60 + u8(m, p + 1);
            SleepData data = new SleepData();
            data.setStartTime(String.format(Locale.ENGLISH, "%02d:%02d", u8(m, p), u8(m, p + 1)));
            data.setSleep_type(String.valueOf(u8(m, p + 2)));
            segments.add(data);
        }
        int end = 4 + count * 3;
        starts[count] = u8(m, end) * 60 + u8(m, end + 1);
        int deep = 0, light = 0, awake = 0, wakings = 0;
        for (int i = 0; i < count; i++) {
            // Adding 1440 before the modulo carries a segment across midnight: 23:30 (1410) to
            // 01:00 (60) gives (60 - 1410 + 1440) % 1440 = 90 minutes. Equal times give 0, never a
            // full day.
            int minutes = (starts[i + 1] - starts[i] + 1440) % 1440;
            // The stage is matched on its text form. Any stage other than 1 or 2 counts as awake
            // minutes and as one waking.
            switch (segments.get(i).getSleep_type()) {
                case "2":
                    deep += minutes;
                    break;
                case "1":
                    light += minutes;
                    break;
                default:
                    awake += minutes;
                    wakings++;
                    break;
            }
        }
        SleepInfo info = new SleepInfo();
        info.setSleepDate(date(m, 0));
        info.setSleepData(segments);
        info.setSleepDeepTime(deep);
        info.setSleepLightTime(light);
        info.setSleepStayupTime(awake);
        info.setSleepWakingNumber(wakings);
        // Sleep time leaves out the awake minutes; the total time includes them.
        info.setSleepTotalTime(deep + light);
        info.setTotalTime(deep + light + awake);
        return info;
    }

    /** Date, sleep max/min/avg, day max/min/avg, the latest value, then one byte per sample. */
    static WoHeartInfo parseWoHeartInfo(byte[] m) {
        int n = dataLength(m);
        // Ten fixed bytes: the date (3), six summary values and the latest value. Every byte after
        // them, up to n, is one sample.
        if (n < 10) {
            return null;
        }
        WoHeartInfo info = new WoHeartInfo();
        info.setWoHeartDate(date(m, 0));
        info.setWoHeartSleepMax(u8(m, 3));
        info.setWoHeartSleepMin(u8(m, 4));
        info.setWoHeartSleepAvg(u8(m, 5));
        info.setWoHeartDayMax(u8(m, 6));
        info.setWoHeartDayMin(u8(m, 7));
        info.setWoHeartDayAvg(u8(m, 8));
        info.setWoHeartRecent(u8(m, 9));
        List<Integer> samples = new ArrayList<>();
        for (int i = 10; i < n; i++) {
            samples.add(u8(m, i));
        }
        info.setWoHeartData(samples);
        return info;
    }

    /** Width, height, clock width, clock height (2 bytes each), then the shape. */
    static ScreensaverInfo parseScreensaverInfo(byte[] m) {
        // Nine bytes: four 2-byte sizes, then the shape byte.
        if (dataLength(m) < 9) {
            return null;
        }
        ScreensaverInfo info = new ScreensaverInfo();
        info.setScreenWidth(u16(m, 0));
        info.setScreenHeight(u16(m, 2));
        info.setTimeWidth(u16(m, 4));
        info.setTimeHeight(u16(m, 6));
        info.setScreenShape(u8(m, 8));
        return info;
    }

    /** A count, then per record: date and time (5 bytes), heart rate, systolic, diastolic. */
    static List<OffBpInfo> parseOffBpList(byte[] m) {
        int n = dataLength(m);
        List<OffBpInfo> list = new ArrayList<>();
        // Data that is too short gives an empty list, not null as the single-record parsers do.
        if (n < 1) {
            return list;
        }
        int count = u8(m, 0);
        // Each record is 8 bytes, starting at 1 + i * 8. The loop stops at the count or at the
        // first record that would end past n, so a count of 3 with n = 17 yields two records.
        for (int i = 0; i < count && 1 + (i + 1) * 8 <= n; i++) {
            int p = 1 + i * 8;
            OffBpInfo info = new OffBpInfo();
            info.setOffBpInfoTime(dateTime(m, p));
            info.setOffBpInfoHR(u8(m, p + 5));
            info.setOffBpInfoSBP(u8(m, p + 6));
            info.setOffBpInfooDBP(u8(m, p + 7));
            list.add(info);
        }
        return list;
    }

    /**
     * A count, then per workout: start (5 bytes), minutes (2), type, UI type, steps (4),
     * calories (2), distance in metres (2), average heart rate.
     */
    static List<OffMotionModleInfo> parseOffMotionList(byte[] m) {
        int n = dataLength(m);
        List<OffMotionModleInfo> list = new ArrayList<>();
        if (n < 1) {
            return list;
        }
        int count = u8(m, 0);
        // Records are 18 bytes (5 + 2 + 1 + 1 + 4 + 2 + 2 + 1). The same bound as in the
        // blood-pressure list drops any record that would run past n.
        for (int i = 0; i < count && 1 + (i + 1) * 18 <= n; i++) {
            int p = 1 + i * 18;
            OffMotionModleInfo info = new OffMotionModleInfo();
            info.setOffMotionDate(dateTime(m, p));
            info.setOffMotionDuration(u16(m, p + 5));
            info.setOffMotionType(u8(m, p + 7));
            info.setOffMotionUiType(u8(m, p + 8));
            // Steps are two big-endian halves joined into 32 bits, as in parseMotionInfo.
            info.setOffMotionStep(u16(m, p + 9) << 16 | u16(m, p + 11));
            info.setOffMotionCalorie(u16(m, p + 13));
            info.setOffMotionDiscance(u16(m, p + 15));
            info.setOffMotionHeart(u8(m, p + 17));
            list.add(info);
        }
        return list;
    }

    /**
     * Turns a result code into log text: 0 is failed, 1 is success, and any other value is named
     * with its number.
     */
    static String describeResult(int result) {
        switch (result) {
            case 0:
                return "failed";
            case 1:
                return "success";
            default:
                return "unknown result " + result;
        }
    }
}
