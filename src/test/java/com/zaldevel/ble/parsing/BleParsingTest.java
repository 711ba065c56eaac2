/*
 * Drives the SDK's parsing entry points with frames and checks which callbacks fire and with what
 * arguments. Most tests build a SEWear protobuf with a chosen id and payload, feed its bytes to
 * BleParsing.parsing, and read what the Calls recorder captured on the static CallBackUtils slots.
 * Round-trip tests feed PacketBuilder output straight back into the parser, and encode-only tests
 * read PacketBuilder output with SEWear.parseFrom. The callback slots, the SportParsing state and
 * BluetoothService.mtuSize are static and shared by all tests, so each test sets only the slots it
 * needs and clearCallbacks resets them afterwards.
 */
package com.zaldevel.ble.parsing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.ByteString;
import com.zaldevel.ble.BluetoothService;
import com.zaldevel.ble.Calls;
import com.zaldevel.ble.bean.ContactBean;
import com.zaldevel.ble.bean.DailyBean;
import com.zaldevel.ble.bean.DevSportInfoBean;
import com.zaldevel.ble.bean.LanguageListBean;
import com.zaldevel.ble.bean.RealTimeBean;
import com.zaldevel.ble.bean.SettingTimeBean;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.WidgetBean;
import com.zaldevel.ble.bean.WristScreenBean;
import com.zaldevel.ble.callback.BindDeviceStateCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.ContactCallBack;
import com.zaldevel.ble.callback.DeviceInfoCallBack;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.FitnessDataCallBack;
import com.zaldevel.ble.callback.LanguageCallBack;
import com.zaldevel.ble.callback.MicroCallBack;
import com.zaldevel.ble.callback.MusicCallBack;
import com.zaldevel.ble.callback.RealTimeDataCallBack;
import com.zaldevel.ble.callback.SettingMenuCallBack;
import com.zaldevel.ble.callback.SportCallBack;
import com.zaldevel.ble.callback.SportParsingProgressCallBack;
import com.zaldevel.ble.callback.StockCallBack;
import com.zaldevel.ble.callback.VerifyUserIdCallBack;
import com.zaldevel.ble.callback.WatchFaceCallBack;
import com.zaldevel.ble.callback.WatchFaceListCallBack;
import com.zh.ble.wear.protobuf.BindAccountProtos;
import com.zh.ble.wear.protobuf.CommonProtos;
import com.zh.ble.wear.protobuf.DeviceProtos;
import com.zh.ble.wear.protobuf.FitnessProtos;
import com.zh.ble.wear.protobuf.LargeFileProtos;
import com.zh.ble.wear.protobuf.MicroFunctionProtos;
import com.zh.ble.wear.protobuf.MusicProtos;
import com.zh.ble.wear.protobuf.SettingMenuProtos;
import com.zh.ble.wear.protobuf.SportingProtos;
import com.zh.ble.wear.protobuf.UserProfilesProtos;
import com.zh.ble.wear.protobuf.WatchFaceProtos;
import com.zh.ble.wear.protobuf.WearProtos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import wear.protocol.PacketBuilder;

/**
 * Frames as the watch sends them (or as PacketBuilder encodes them) through BleParsing to the
 * SDK's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleParsingTest {

    /**
     * JUnit creates a new test instance for every test method, so each test starts with an empty
     * recorder. Every proxy made by calls.of logs into it, and each entry is an array holding the
     * method name followed by that call's arguments.
     */
    private final Calls calls = new Calls();

    /**
     * Runs after every test. It nulls every callback slot a test may have set, so frames parsed in
     * a later test find no stale recorder. It also resets SportParsing's sync state with
     * initParams and puts mtuSize back to 244, the value the MTU test expects to stay in place.
     */
    @After
    public void clearCallbacks() {
        CallBackUtils.deviceInfoCallBack = null;
        CallBackUtils.bindDeviceStateCallBack = null;
        CallBackUtils.verifyUserIdCallBack = null;
        CallBackUtils.settingMenuCallBack = null;
        CallBackUtils.languageCallback = null;
        CallBackUtils.contactCallBack = null;
        CallBackUtils.microCallBack = null;
        CallBackUtils.realTimeDataCallback = null;
        CallBackUtils.fitnessDataCallBack = null;
        CallBackUtils.sportParsingProgressCallBack = null;
        CallBackUtils.sportCallBack = null;
        CallBackUtils.musicCallBack = null;
        CallBackUtils.stockCallBack = null;
        CallBackUtils.watchFaceListCallBack = null;
        CallBackUtils.watchFaceCallBack = null;
        CallBackUtils.deviceLargeFileStatusListener = null;
        SportParsing.initParams();
        BluetoothService.mtuSize = 244;
    }

    /**
     * Starts a frame builder with only its id set. Each test adds the payload and calls
     * build().toByteArray() itself.
     */
    private static WearProtos.SEWear.Builder wear(int id) {
        return WearProtos.SEWear.newBuilder().setId(id);
    }

    /**
     * Builds a date-only SETime with no clock fields; the daily test expects it to read back as
     * midnight.
     */
    private static CommonProtos.SETime.Builder time(int year, int month, int day) {
        return CommonProtos.SETime.newBuilder().setYear(year).setMonth(month).setDay(day);
    }

    /**
     * Battery status travels inside the device info, so one frame is expected to fire both
     * onDeviceInfo and onBatteryInfo. The capacity of 87 passes through unchanged and CHARGING is
     * reported as the number 1.
     */
    @Test
    public void deviceInfoReplyReportsInfoAndBattery() {
        CallBackUtils.deviceInfoCallBack = calls.of(DeviceInfoCallBack.class);
        DeviceProtos.SEDeviceBatteryStatus battery = DeviceProtos.SEDeviceBatteryStatus.newBuilder()
                .setCapacity(87).setChargeStatus(DeviceProtos.SEDeviceBatteryStatus.SEChargeStatus.CHARGING).build();
        BleParsing.parsing(wear(32).setDevice(DeviceProtos.SEDevice.newBuilder().setDeviceInfo(
                DeviceProtos.SEDeviceInfo.newBuilder().setFirmwareVersion("1.0.7").setEquipmentNumber("S6P")
                        .setMac("C0:11:22:33:44:55").setSerialNumber("SN42").setDeviceBatteryStatus(battery)))
                .build().toByteArray());

        assertArrayEquals(new Object[]{"onDeviceInfo", "1.0.7", "S6P", "C0:11:22:33:44:55", "SN42"}, calls.only("onDeviceInfo"));
        assertArrayEquals(new Object[]{"onBatteryInfo", 87, 1}, calls.only("onBatteryInfo"));
    }

    /**
     * Sends two frames to two callbacks. The bind-check onDeviceInfo takes its arguments in a
     * different order from the device-info one: serial, device number, the result as a boolean
     * (SUCCESS gives true), firmware, MAC. A verify result of true is expected to be reported as
     * state 0.
     */
    @Test
    public void bindCheckAndUserVerificationReachTheirCallbacks() {
        CallBackUtils.bindDeviceStateCallBack = calls.of(BindDeviceStateCallBack.class);
        CallBackUtils.verifyUserIdCallBack = calls.of(VerifyUserIdCallBack.class);
        BleParsing.parsing(wear(17).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder().setBindCheck(
                BindAccountProtos.SEBindCheck.newBuilder().setSerialNumber("SN42").setDeviceNumber("7")
                        .setMac("C0:11:22:33:44:55").setFirmwareVersion("1.0.7")
                        .setBindCheckResult(BindAccountProtos.SEBindCheck.SEBindCheckResult.SUCCESS)))
                .build().toByteArray());
        BleParsing.parsing(wear(19).setBindAccount(BindAccountProtos.SEBindAccount.newBuilder().setVerifyResult(
                BindAccountProtos.SEVerifyResult.newBuilder().setVerifyResultType(true))).build().toByteArray());

        assertArrayEquals(new Object[]{"onDeviceInfo", "SN42", "7", true, "1.0.7", "C0:11:22:33:44:55"}, calls.only("onDeviceInfo"));
        assertArrayEquals(new Object[]{"onVerifyState", 0}, calls.only("onVerifyState"));
    }

    /**
     * The first half checks encoding only. encodeSystemTime takes milliseconds but the frame
     * carries whole seconds, so 1_700_000_000_123 ms becomes 1_700_000_000 and the 123 ms are
     * dropped. The second half expects the language list as the enum numbers of ENGLISH and
     * GERMAN, in list order.
     */
    @Test
    public void timeAndLanguageFrames() throws Exception {
        WearProtos.SEWear time = WearProtos.SEWear.parseFrom(PacketBuilder.encodeSystemTime(48, 1_700_000_000_123L, true));
        assertEquals(48, time.getId());
        assertEquals(1_700_000_000, time.getSystemTime().getTimeSet().getTimestamp());
        assertTrue(time.getSystemTime().getTimeSet().getTimeFormat());

        CallBackUtils.languageCallback = calls.of(LanguageCallBack.class);
        BleParsing.parsing(wear(65).setUserSettings(UserProfilesProtos.SEUserSettings.newBuilder().setLanguageDetailed(
                UserProfilesProtos.SELanguageDetailed.newBuilder().setDefaultLanguageId(UserProfilesProtos.SELanguageId.ENGLISH)
                        .setSelectLanguageId(UserProfilesProtos.SELanguageId.GERMAN)
                        .setLanguageList(UserProfilesProtos.SELanguageDetailed.SEList.newBuilder()
                                .addList(UserProfilesProtos.SELanguageId.ENGLISH).addList(UserProfilesProtos.SELanguageId.GERMAN))))
                .build().toByteArray());
        LanguageListBean languages = (LanguageListBean) calls.only("onResult")[1];
        assertEquals(UserProfilesProtos.SELanguageId.GERMAN_VALUE, languages.selectLanguageId);
        assertEquals(Arrays.asList(1, 5), languages.languageList);
    }

    /**
     * Round trip: PacketBuilder encodes the bean as frame 208 and BleParsing decodes that same
     * frame. Encoder and decoder are checked together, so a field lost by either side fails here.
     */
    @Test
    public void wristScreenSettingIsEncodedAndReadBack() {
        CallBackUtils.settingMenuCallBack = calls.of(SettingMenuCallBack.class);
        WristScreenBean sent = new WristScreenBean();
        sent.timingMode = 1;
        sent.startTime = new SettingTimeBean(8, 30);
        sent.endTime = new SettingTimeBean(22, 0);
        sent.sensitivityMode = 2;

        BleParsing.parsing(PacketBuilder.encodeWristScreen(208, sent));

        WristScreenBean read = (WristScreenBean) calls.only("onWristScreenResult")[1];
        assertEquals(1, read.timingMode);
        assertEquals(8, read.startTime.hour);
        assertEquals(30, read.startTime.minuter);
        assertEquals(22, read.endTime.hour);
        assertEquals(2, read.sensitivityMode);
    }

    /**
     * The same round trip for a contact list with one entry. The number contains a space, which
     * has to survive as plain text.
     */
    @Test
    public void contactListIsEncodedAndReadBack() {
        CallBackUtils.contactCallBack = calls.of(ContactCallBack.class);
        ContactBean contact = new ContactBean();
        contact.contacts_name = "Ann";
        contact.contacts_number = "555 0101";

        BleParsing.parsing(PacketBuilder.encodeContactsList(184, Arrays.asList(contact)));

        @SuppressWarnings("unchecked")
        List<ContactBean> read = (List<ContactBean>) calls.only("onContactResult")[1];
        assertEquals(1, read.size());
        assertEquals("Ann", read.get(0).contacts_name);
        assertEquals("555 0101", read.get(0).contacts_number);
    }

    /**
     * Checks a widget list on microCallBack and a music control command in one test. The NEXT
     * command is expected to arrive as command 4.
     */
    @Test
    public void widgetListAndMusicCommandsReachMicroAndMusicCallbacks() {
        CallBackUtils.microCallBack = calls.of(MicroCallBack.class);
        CallBackUtils.musicCallBack = calls.of(MusicCallBack.class);
        WidgetBean widget = new WidgetBean();
        widget.functionId = 3;
        widget.isEnable = true;
        widget.order = 2;

        BleParsing.parsing(PacketBuilder.encodeWidgetList(167, Arrays.asList(widget)));
        BleParsing.parsing(wear(193).setMusic(MusicProtos.SEMusic.newBuilder()
                .setPlayerControlCommand(MusicProtos.SEMusic.SEPlayerControlCommand.NEXT)).build().toByteArray());

        @SuppressWarnings("unchecked")
        List<WidgetBean> read = (List<WidgetBean>) calls.only("onWidgetList")[1];
        assertEquals(3, read.get(0).functionId);
        assertTrue(read.get(0).isEnable);
        assertEquals(2, read.get(0).order);
        assertArrayEquals(new Object[]{"onSendMusicCmd", 4}, calls.only("onSendMusicCmd"));
    }

    /**
     * Basic-data numbers are reported as strings on RealTimeBean ("4321", "72"), and the nested
     * battery capacity becomes bean.batteryInfo.capacity. The second frame reuses id 165 but
     * carries only a FAILED error code and no payload. That frame is expected to produce onFail
     * rather than another onResult.
     */
    @Test
    public void realTimeDataIsReportedAndAFailedReplyFails() {
        CallBackUtils.realTimeDataCallback = calls.of(RealTimeDataCallBack.class);
        BleParsing.parsing(wear(165).setMicroFunction(MicroFunctionProtos.SEMicroFunction.newBuilder().setBasicData(
                MicroFunctionProtos.SEBasicData.newBuilder().setSteps(4321).setHeartRate(72)
                        .setDeviceBatteryStatus(DeviceProtos.SEDeviceBatteryStatus.newBuilder().setCapacity(50))))
                .build().toByteArray());
        BleParsing.parsing(wear(165).setErrorCode(CommonProtos.SEErrorCode.FAILED).build().toByteArray());

        RealTimeBean bean = (RealTimeBean) calls.only("onResult")[1];
        assertEquals("4321", bean.steps);
        assertEquals("72", bean.heartRate);
        assertEquals("50", bean.batteryInfo.capacity);
        calls.only("onFail");
    }

    /**
     * Two-step sync: frame 112 lists the dated ids, and frame 113 delivers the data for one of
     * them. The expected order is a progress call when the list arrives, then the daily data, then
     * a progress call whose two arguments are 1 and 1.
     */
    @Test
    public void dailyHistoryListThenRecordGivesDatedDailyDataAndProgress() {
        CallBackUtils.fitnessDataCallBack = calls.of(FitnessDataCallBack.class);
        FitnessProtos.SEFitnessTypeId id = FitnessProtos.SEFitnessTypeId.newBuilder().setTime(time(2024, 5, 1)).build();
        BleParsing.parsing(wear(112).setFitness(FitnessProtos.SEFitness.newBuilder().setFitnessTypeIdList(
                FitnessProtos.SEFitnessTypeId.SEList.newBuilder().addList(id))).build().toByteArray());
        BleParsing.parsing(wear(113).setFitness(FitnessProtos.SEFitness.newBuilder().setDailyData(
                FitnessProtos.SEDailyData.newBuilder().setFitnessTypeId(id).setStepsFrequency(60)
                        .setStepsData(ByteString.copyFrom(new byte[]{0, 10, 1, 0}))
                        .setDistanceData(ByteString.EMPTY)
                        .setCalorieData(ByteString.copyFrom(new byte[]{0, 1}))))
                .build().toByteArray());

        assertEquals(Arrays.asList("onProgress", "onDailyData", "onProgress"), calls.names());
        DailyBean daily = (DailyBean) calls.only("onDailyData")[1];
        // The year, month and day with no clock fields format as yyyy-MM-dd HH:mm:ss at midnight,
        // with the month and day zero-padded.
        assertEquals("2024-05-01 00:00:00", daily.date);
        // Each pair of step bytes becomes one value, high byte first: {0, 10} gives 10 and {1, 0}
        // gives 1 × 256 = 256. An empty distance payload gives an empty list rather than an error.
        assertEquals(Arrays.asList(10, 256), daily.stepsData);
        assertTrue(daily.distanceData.isEmpty());
        assertEquals(60, daily.stepsFrequency);
        // calls.calls is the full ordered log. Index 2 is the closing onProgress, and elements 1
        // and 2 are its two arguments.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(calls.calls.get(2)[1], calls.calls.get(2)[2]));
    }

    /**
     * The sync starts from frame 117. Its sportIds bytes are read as 32-bit little-endian ids, so
     * {7, 0, 0, 0} is the single id 7, and receiving them sets isSyncingSportData. The record
     * bytes then go to SportParsing.parsing directly as hex strings. Finishing the only requested
     * record is expected to clear the flag again.
     */
    @Test
    public void workoutIdsThenRecordBytesGiveTheRecord() {
        CallBackUtils.sportParsingProgressCallBack = calls.of(SportParsingProgressCallBack.class);
        BleParsing.parsing(wear(117).setFitness(FitnessProtos.SEFitness.newBuilder()
                .setSportIds(ByteString.copyFrom(new byte[]{7, 0, 0, 0}))).build().toByteArray());
        assertTrue(SportParsing.isSyncingSportData);

        // The record is the header plus exactly one point, matching the point count of 1 written
        // at offset 36. Header fields are little-endian 32-bit values at the offsets written
        // below.
        byte[] record = new byte[SportParsing.RECORD_HEADER_SIZE + SportParsing.POINT_SIZE];
        record[0] = 7;          // id 7
        record[4] = 2;          // sport type
        // The start time is written in seconds, but the bean is expected to hold milliseconds:
        // 1_700_000_000 × 1000.
        le32(record, 8, 1_700_000_000L);
        le32(record, 16, 1800); // duration s
        le32(record, 20, 5000); // distance m
        le32(record, 24, 320);  // kcal
        le32(record, 28, 6100); // steps
        // 140 does not fit a signed byte, so the cast stores -116, and the parser is expected to
        // read it back as unsigned 140. The point's heart rate of 150 at offset 8 within the point
        // works the same way.
        record[32] = (byte) 140;
        record[36] = 1;         // one point
        record[SportParsing.RECORD_HEADER_SIZE + 8] = (byte) 150;
        String[] hex = new String[record.length];
        // %02X on a byte prints the unsigned two-digit hex form, so (byte) 140 becomes "8C" and 7
        // becomes "07". This one-string-per-byte form is what SportParsing.parsing takes.
        for (int i = 0; i < record.length; i++) {
            hex[i] = String.format("%02X", record[i]);
        }
        SportParsing.parsing(hex);

        DevSportInfoBean bean = (DevSportInfoBean) calls.only("onResult")[1];
        assertEquals("7", bean.recordPointDataId);
        assertEquals(2, bean.recordPointSportType);
        assertEquals(1_700_000_000_000L, bean.reportSportStartTime);
        assertEquals(6100, bean.reportTotalStep);
        assertEquals(5000, bean.reportDistance);
        assertEquals(140, bean.reportAvgHeart);
        assertEquals(150, bean.recordPointSportData.get(0).heart);
        assertFalse(SportParsing.isSyncingSportData);
    }

    /**
     * Writes the low 32 bits of v, lowest byte first. For example, 1800 (0x708) fills b[at..at+3]
     * with 08 07 00 00. Any bits above 32 are dropped by the byte cast.
     */
    private static void le32(byte[] b, int at, long v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    /**
     * A request with timestamp 0 must produce no callback. Only the second, timestamped request
     * reaches onSportRequest, carrying its sport type as the enum number.
     */
    @Test
    public void sportRequestIsReportedOnlyWithATimestamp() {
        CallBackUtils.sportCallBack = calls.of(SportCallBack.class);
        BleParsing.parsing(wear(97).setSporting(SportingProtos.SESporting.newBuilder().setSportRequest(
                SportingProtos.SESportRequest.newBuilder().setTimestamp(0))).build().toByteArray());
        BleParsing.parsing(wear(97).setSporting(SportingProtos.SESporting.newBuilder().setSportRequest(
                SportingProtos.SESportRequest.newBuilder().setTimestamp(1_700_000_000L)
                        .setSportType(SportingProtos.SESportType.OUTDOOR_CYCLING))).build().toByteArray());

        SportRequestBean request = (SportRequestBean) calls.only("onSportRequest")[1];
        assertEquals(SportingProtos.SESportType.OUTDOOR_CYCLING_VALUE, request.sportType);
    }

    /**
     * Encode-only: encodeDailyWeather takes no id argument, and the frame is expected to carry id
     * 129. The proto accessor is spelled getWeasether. A negative low temperature of -4 has to
     * survive the encoding.
     */
    @Test
    public void weatherForecastIsEncodedForTheWatch() throws Exception {
        com.zaldevel.ble.bean.WeatherDayBean bean = new com.zaldevel.ble.bean.WeatherDayBean();
        bean.cityName = "Oslo";
        bean.locationName = "Oslo";
        com.zaldevel.ble.bean.WeatherDayBean.Data day = new com.zaldevel.ble.bean.WeatherDayBean.Data();
        day.low_temperature = -4;
        day.weather_name = "snow";
        day.sun_rise = "08:40";
        day.sun_set = "15:20";
        bean.list.add(day);

        WearProtos.SEWear sent = WearProtos.SEWear.parseFrom(PacketBuilder.encodeDailyWeather(bean));

        assertEquals(129, sent.getId());
        assertEquals("Oslo", sent.getWeasether().getForecastWeather().getId().getCityName());
        assertEquals(-4, sent.getWeasether().getForecastWeather().getDataList().getList(0).getLowTemperature());
    }

    /**
     * Checks three callbacks in one test. The stock list and the watch face list each arrive as
     * lists of beans. Frame 81 carries no payload at all, and the test expects it to be reported
     * as setWatchFace(true).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void stockListAndWatchFaceRepliesReachTheirCallbacks() {
        CallBackUtils.stockCallBack = calls.of(StockCallBack.class);
        CallBackUtils.watchFaceListCallBack = calls.of(WatchFaceListCallBack.class);
        CallBackUtils.watchFaceCallBack = calls.of(WatchFaceCallBack.class);
        BleParsing.parsing(wear(469).setSettingMenu(SettingMenuProtos.SESettingMenu.newBuilder().setStockSymbolList(
                SettingMenuProtos.SEStockSymbol.List.newBuilder().addList(
                        SettingMenuProtos.SEStockSymbol.newBuilder().setSymbol("ACME").setOrder(1))))
                .build().toByteArray());
        BleParsing.parsing(wear(80).setWatchFace(WatchFaceProtos.SEWatchFace.newBuilder().setWatchFaceList(
                WatchFaceProtos.SEWatchFaceItem.SEList.newBuilder().addList(
                        WatchFaceProtos.SEWatchFaceItem.newBuilder().setId("face-2").setIsCurrent(true))))
                .build().toByteArray());
        BleParsing.parsing(wear(81).build().toByteArray());

        assertEquals("ACME", ((List<com.zaldevel.ble.bean.StockSymbolBean>) calls.only("onStockInfoList")[1]).get(0).symbol);
        com.zaldevel.ble.bean.WatchFaceListBean face =
                ((List<com.zaldevel.ble.bean.WatchFaceListBean>) calls.only("onResponse")[1]).get(0);
        assertEquals("face-2", face.id);
        assertTrue(face.isCurrent);
        assertArrayEquals(new Object[]{"setWatchFace", true}, calls.only("setWatchFace"));
    }

    /**
     * The first argument of encodeLargeFileState is expected to become the prepare request's force
     * flag, and the version and MD5 pass through as given. The reply with status BUSY is expected
     * to reach onSuccess as the number 1 together with the name "BUSY".
     */
    @Test
    public void otaPrepareRequestCarriesItsPayloadAndTheReplyIsReported() throws Exception {
        WearProtos.SEWear request = WearProtos.SEWear.parseFrom(PacketBuilder.encodeLargeFileState(true, "2.0.1", "abc123"));
        assertEquals(144, request.getId());
        assertEquals("2.0.1", request.getLargeFile().getPrepareOtaRequest().getFirmwareVersion());
        assertEquals("abc123", request.getLargeFile().getPrepareOtaRequest().getFileMd5());
        assertTrue(request.getLargeFile().getPrepareOtaRequest().getForce());

        CallBackUtils.deviceLargeFileStatusListener = calls.of(DeviceLargeFileStatusListener.class);
        BleParsing.parsing(wear(144).setLargeFile(LargeFileProtos.SELargeFile.newBuilder().setPrepareOtaResponse(
                LargeFileProtos.SEPrepareOtaResponse.newBuilder()
                        .setPrepareStatus(LargeFileProtos.SEPrepareOtaResponse.SEPrepareStatus.BUSY)))
                .build().toByteArray());
        assertArrayEquals(new Object[]{"onSuccess", 1, "BUSY"}, calls.only("onSuccess"));
    }

    /**
     * A reported MTU of 247 is expected to leave mtuSize at 244, three less. A frame with no
     * changeMtu field must not change it.
     */
    @Test
    public void mtuReplySetsThePacketSizeAndAReplyWithoutItKeepsIt() {
        BleParsing.parsing(wear(0).setChangeMtu(247).build().toByteArray());
        assertEquals(244, BluetoothService.mtuSize);

        BleParsing.parsing(wear(0).build().toByteArray());
        assertEquals(244, BluetoothService.mtuSize);
    }

    /**
     * Listeners are registered per command id. The NOT_SUPPORT error code on frame 49 is expected
     * to arrive as SendCmdState.NOT_SUPPORT, and two bytes that do not parse as a frame are
     * expected to yield UNKNOWN. Both listeners write to one list, so the assertion also fixes the
     * order and rules out any extra state.
     */
    @Test
    public void replyErrorCodeSettlesTheCommandStateAndAnUnreadableFrameIsUnknown() {
        List<SendCmdState> states = new java.util.ArrayList<>();
        ParsingStateManager.addSendCmdStateListener(49, listener(states));
        ParsingStateManager.addSendCmdStateListener(0, listener(states));

        BleParsing.parsing(wear(49).setErrorCode(CommonProtos.SEErrorCode.NOT_SUPPORT).build().toByteArray());
        BleParsing.parsing(new byte[]{(byte) 0xFF, (byte) 0xFF});

        assertEquals(Arrays.asList(SendCmdState.NOT_SUPPORT, SendCmdState.UNKNOWN), states);
    }

    /**
     * Returns an anonymous listener that appends each state to the shared list in arrival order.
     */
    private static ParsingStateManager.SendCmdStateListener listener(List<SendCmdState> states) {
        return new ParsingStateManager.SendCmdStateListener() {
            @Override
            public void onState(SendCmdState state) {
                states.add(state);
            }
        };
    }
}
