/*
 * Exercises the kernel's BLE protocol API for a C007 watch in two ways. authorised() installs a
 * W3Watch, caches a device record, connects and authorises it, then clears what the watch
 * received, so tests read its state and only the frames sent afterwards. frameWatch() installs a
 * watch whose answer function each test can replace, and it records every frame written. Most
 * tests await one API call with TestWatch.await and compare the JSON, numbers or bytes that come
 * back. The listener tests idle the main looper until values arrive, and the last test calls
 * request and listener callbacks directly with short frames.
 */
package com.obteto.protocol.ble;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.protocol.ble.c007.BleSyncProtocolC007Impl;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import standin.watch.W3Watch;

/**
 * Reading, setting and listening to an authorised C007 watch through the kernel: the stand-in watch
 * behind the kernel's BLE component for the jobs, a watch answering as each test says for the frame
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchFeaturesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TestWatch watch;
    private BleProtocolComponentService ble;

    @Before
    public void setUp() {
        // Fixes the default time zone, so dates built with GregorianCalendar and any local-time
        // conversion in the code under test do not depend on the machine; the BCD time test relies
        // on this.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        // Clears any RxAndroid scheduler hook set during the test, so it does not carry into the
        // next one.
        RxAndroidPlugins.reset();
    }

    /** The stand-in watch behind the kernel's BLE component, connected and authorised. */
    private W3Watch authorised() throws Exception {
        W3Watch w3 = TestWatch.installWatch(context, new W3Watch());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        TestWatch.cacheDevice(context, 3, 0, "[{\"functionNumber\":\"00100008\"}]");
        TestWatch.connect(w3);
        TestWatch.await(ble.authorization(false));
        // Cleared so tests see only the frames sent after authorisation.
        w3.received.clear();
        return w3;
    }

    /** A watch that answers each frame as the test says, in place of the BLE component. */
    private void frameWatch() throws Exception {
        watch = TestWatch.install(context);
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        // A known SN: the watch is not asked for it after authorisation.
        com.obteto.core.util.SpUtils.putString(context, "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        TestWatch.cacheDevice(context, 3, 0, "[{\"functionNumber\":\"00100008\"}]");
        // Every frame is answered under its own byte 4, the tag, until a test sets other answers.
        watch.answers = frame -> frames(c007(frame[4], 1, 1, 5, 1));
        TestWatch.await(ble.authorization(false));
        // Cleared so that written.get(0) in a test is the first frame of the call under test.
        watch.written.clear();
    }

    @Test
    public void batteryIsReadAsJson() throws Exception {
        W3Watch w3 = authorised();
        w3.battery = 80;

        JSONObject battery = new JSONObject(TestWatch.await(ble.reqElectricity()));

        assertEquals(1, battery.getInt("status"));
        assertEquals(80, battery.getInt("electricity"));
    }

    @Test
    public void theBlockingFacadeWaitsForTheWatchsAnswer() throws Exception {
        W3Watch w3 = TestWatch.installWatch(context, new W3Watch());
        TestWatch.connect(w3);
        w3.battery = 64;

        // BleSyncProtocolC007Impl returns its Result only after the watch has answered, so the
        // code and the data are already filled when it comes back.
        com.obteto.core.Result<String> battery = new BleSyncProtocolC007Impl(context).reqElectricity();

        assertEquals(10000, battery.getCode());
        assertEquals(64, new JSONObject(battery.getData()).getInt("electricity"));
        // the notification switches are asked for with their own command, not the do-not-disturb one
        assertTrue(new JSONObject(new BleSyncProtocolC007Impl(context).getNotifySwitchStatus().getData()).has("qq"));
    }

    @Test
    public void aWriteToAServiceTheWatchLacksIsDroppedAndTheOnesQueuedBehindItStillGoOut() throws Exception {
        W3Watch w3 = authorised();
        com.obteto.core.component.util.ble.BleUtilComponentService link = KernelHelper.getInstance().getBleUtilComponentService();
        com.obteto.protocol.ble.api.BleApiService<String> battery = com.obteto.protocol.ble.c007.ProtocolC007.getInstance().reqElectricity();
        NoAnswerBleWriteListener lacking = new NoAnswerBleWriteListener(battery) {
            @Override
            public String getSendBleService() {
                return "0000a900-0000-1000-8000-00805f9b34fb";
            }
        };

        // queued on the link's own thread, all three before the first write is confirmed
        new android.os.Handler(com.obteto.core.util.ble.BleSchedulers.getLooper()).post(() -> {
            // The first and third writes use the listener's own service. The second overrides
            // getSendBleService with a service UUID the watch lacks.
            link.doWrite(battery.sendChannel(), new NoAnswerBleWriteListener(battery));
            link.doWrite(battery.sendChannel(), lacking);
            link.doWrite(battery.sendChannel(), new NoAnswerBleWriteListener(battery));
        });
        // Waits up to about 2 seconds, 200 polls of 10 ms each, for two frames to reach the watch.
        for (int i = 0; i < 200 && w3.received.size() < 2; i++) Thread.sleep(10);

        // Two frames arriving means the write queued after the dropped one still went out; the
        // dropped write itself never arrives.
        assertEquals(2, w3.received.size());
    }

    @Test
    public void watchTimeIsSentInBcd() throws Exception {
        frameWatch();
        // Month 2 is March, since Calendar months count from 0.
        TestWatch.await(ble.setWatchTime(new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime()));

        byte[] frame = watch.written.get(0);
        // Bytes 5 to 13 hold three leading bytes, then year, month, day, hour, minute and second,
        // each in BCD. So 2024 becomes 0x24 and 14 o'clock becomes 0x14.
        assertArrayEquals(new byte[]{8, 1, 8, 0x24, 0x03, 0x05, 0x14, 0x07, 0x09}, Arrays.copyOfRange(frame, 5, 14));
        // A Tuesday, Sunday counting 0.
        assertEquals(2, frame[16]);
    }

    @Test
    public void theDisconnectReminderSetIsTheOneTheWatchReportsBack() throws Exception {
        W3Watch w3 = authorised();

        // The watch takes only frames whose checksum is right.
        assertEquals("Success", TestWatch.await(ble.setDisConnectRemind(true)));
        // After switching on, the watch's settings map holds 1 under key 0x0011. The status read
        // back then follows each change.
        assertArrayEquals(new byte[]{1}, w3.settings.get(0x0011));
        assertTrue(TestWatch.await(ble.getDisConnectStatus()));
        TestWatch.await(ble.setDisConnectRemind(false));
        assertFalse(TestWatch.await(ble.getDisConnectStatus()));
    }

    @Test
    public void liveStepsAndCameraShutterArriveFromTheWatch() throws Exception {
        W3Watch w3 = authorised();
        TestObserver<Integer> steps = ble.setStepChangeListener().test();
        TestObserver<String> camera = ble.setCameraListener().test();
        // Idles for 100 ms first, so both listeners are registered before the watch sends.
        idleUntil(() -> false, 100);

        // The last two bytes, 0x12 and 0x34, give the step count 0x1234, which is 4660, read high
        // byte first.
        w3.send(W3Watch.A801, c007(5, 0x80, 0x10, 0x03, 0x12, 0x34));
        w3.send(W3Watch.A801, c007(7, 0x04, 0x03, 0x22));

        // Waits up to 5 seconds for a step value and for the watch to have received the shutter
        // answer.
        idleUntil(() -> steps.valueCount() > 0 && !w3.received.isEmpty(), 5000);
        steps.assertValue(0x1234);
        // The shutter is answered with "photo taken" under the tag of the watch's frame.
        assertArrayEquals(c007(7, 8, 3, 0x22, 0), w3.received.get(0));
        // Disposed so the listeners do not outlive the test.
        steps.dispose();
        camera.dispose();
    }

    /** Runs the main looper, time moving on, until the condition holds or the time is up. */
    private static void idleUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each pass advances the main looper's clock by 10 ms and runs what is due, then sleeps 5
        // ms of real time for other threads. With an always-false condition it simply runs for the
        // full duration.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    @Test
    public void sleepRecordsAreSplitAtTheirWakePieces() throws Exception {
        W3Watch w3 = authorised();
        final int start = 1700000000;
        // One record: asleep from start for 8 hours, with a wake piece from 1 h to 1 h 10 min in.
        w3.sleep.add(new int[]{start, start + 8 * 3600, start + 3600, start + 4200});

        JSONArray segments = new JSONArray(TestWatch.await(ble.reqSleepDataForWatch()));

        // The record splits into three parts: asleep up to the wake piece, the 600 s wake piece
        // with sleepState 0, then asleep to the end. Times come back in milliseconds.
        assertEquals(3, segments.length());
        JSONObject awake = segments.getJSONObject(1);
        assertEquals((start + 3600) * 1000L, awake.getLong("startTime"));
        assertEquals((start + 4200) * 1000L, awake.getLong("endTime"));
        assertEquals(0, awake.getInt("sleepState"));
        assertEquals(start * 1000L + 8 * 3600 * 1000L, segments.getJSONObject(2).getLong("endTime"));
        // The read leaves the watch's sleep list empty.
        assertTrue(w3.sleep.isEmpty());
    }

    @Test
    public void runHistoryListsEveryRecordTheWatchHolds() throws Exception {
        W3Watch w3 = authorised();
        // One run: start and end in epoch seconds, and a distance of 3000.
        w3.runs.add(new int[]{1700000000, 1700001800, 3000});

        JSONObject run = new JSONObject(TestWatch.await(ble.getHistoryRun()));

        assertEquals(1, run.getInt("mTotalNum"));
        JSONObject first = run.getJSONArray("mMsg").getJSONObject(0);
        assertEquals(3000, first.getInt("mDistance"));
        assertEquals(1700001800, first.getLong("mEndTime"));
    }

    @Test
    public void testModeAndTheTestListAreAnsweredFromTheWatch() throws Exception {
        W3Watch w3 = authorised();
        w3.testVersion = new int[]{3, 7};
        w3.tests.add(new byte[]{1, 2});
        w3.tests.add(new byte[]{5});

        // Test version {3, 7} comes back as 37.
        assertEquals(37, (int) TestWatch.await(ble.setTestMode(true)));
        assertTrue(w3.testMode);
        assertEquals("", TestWatch.await(ble.getTestList()));
    }

    @Test
    public void infraredTemperatureIsMeasuredInTenthsOfADegree() throws Exception {
        frameWatch();
        // The last two bytes, 0x01 and 0x6F, make 0x016F, which is 367 tenths of a degree, read as
        // 36.7.
        watch.answers = frame -> frames(c007(frame[4], 128, 5, 4, 0, 0x01, 0x6F));

        assertEquals(36.7f, TestWatch.await(ble.setInfraredTemperatureMeasure(1)), 0.001f);
        // Byte 8 of the request carries the measurement argument 1.
        assertEquals(1, watch.written.get(0)[8]);
    }

    @Test
    public void theWatchHoldsTheTemperatureAlarmLimitsAsTheCallerNamesThem() throws Exception {
        authorised();
        // Infrared is set on with 37.8 and 35.2, environment off with 30 and -5.5. Reading each
        // back shows the two settings are kept apart, including a negative low limit.
        TestWatch.await(ble.setInfraredTemperatureAlarmSetting(true, 37.8f, 35.2f));
        TestWatch.await(ble.setEnvironmentTemperatureAlarmSetting(false, 30f, -5.5f));

        JSONObject body = new JSONObject(TestWatch.await(ble.getInfraredTemperatureAlarmStatus()));
        assertTrue(body.getBoolean("switch"));
        assertEquals(37.8, body.getDouble("highTemp"), 0.001);
        assertEquals(35.2, body.getDouble("lowTemp"), 0.001);
        JSONObject environment = new JSONObject(TestWatch.await(ble.getEnvironmentTemperatureAlarmStatus()));
        assertFalse(environment.getBoolean("switch"));
        assertEquals(30, environment.getDouble("highTemp"), 0.001);
        assertEquals(-5.5, environment.getDouble("lowTemp"), 0.001);
    }

    @Test
    public void factorySensorSamplesArriveAsJson() throws Exception {
        frameWatch();
        TestObserver<String> samples = ble.createCallSensorDataUploadListener().test();
        // Two 20-byte packets make one sample. Both carry 0xFF in bytes 2 and 3, and byte 1 is 0
        // in the first packet and 1 in the second.
        byte[] first = new byte[20], second = new byte[20];
        first[2] = second[2] = first[3] = second[3] = (byte) 0xFF;
        second[1] = 1;
        // Bytes 4 and 5, 0xFF and 0xFE, read as a signed 16-bit value high byte first, give -2.
        first[4] = (byte) 0xFF;                      // accel X -2
        first[5] = (byte) 0xFE;
        // Bytes 10 to 13, read high byte first, give 0x00018BCD = 65536 + 35789 = 101325.
        second[10] = 0;                               // pressure 101325 Pa
        second[11] = 0x01;
        second[12] = (byte) 0x8B;
        second[13] = (byte) 0xCD;
        second[16] = 72;                              // heart rate

        // Fed to the listener as notifications in order, and the pair yields one JSON sample.
        watch.notifyFrame(first);
        watch.notifyFrame(second);

        JSONObject sample = new JSONObject(samples.values().get(0));
        assertEquals(-2, sample.getInt("accelX"));
        assertEquals(101325, sample.getInt("press"));
        assertEquals(72, sample.getInt("heartRate"));
        samples.dispose();
    }

    @Test
    public void aNotificationNamesItsAppByItsBit() throws Exception {
        frameWatch();
        // The answer carries the request's tag and a single 0.
        watch.answers = frame -> frames(c007(frame[4], 0));

        assertEquals("Success", TestWatch.await(ble.notify2(MessageType.Call)));

        byte[] frame = watch.written.get(0);
        // The whole written frame is compared, tag included; the trailing 0x04, 0x00 is the bit
        // for a call.
        assertArrayEquals(c007(frame[4], 4, 3, 1, 0, 0, 0x04, 0x00), frame);
    }

    /**
     * Every notification is offered to every pending request and listener: one that is just long
     * enough for a guard and carries the header it looks for is declined, not read past its end.
     */
    @Test
    public void aShortNotificationIsDeclinedByTheRequestsAndListenersThatLookAtIt() {
        // Another request's plain ack.
        assertFalse(new com.obteto.protocol.ble.c007.api.RunHistoryApi(0).callback(c007(0, 0), (byte) 0));
        // Eight bytes, just enough for the header checks. Each callback must return false rather
        // than read further.
        byte[] head8 = {0x23, 0x01, 0x02, 0x31, 0, 8, (byte) 0xF2, 0x11};
        assertFalse(new com.obteto.protocol.ble.c007.api.SportSceneDirectoryContentApi(0, null, null).callback(head8, (byte) 0));
        // Bytes 6 and 7 are changed to 4, 4 for TestListApi.
        head8[6] = 4;
        head8[7] = 4;
        assertFalse(new com.obteto.protocol.ble.c007.api.test.TestListApi(0, null).callback(head8, (byte) 0));
        // A five-byte frame, given to two c001 request callbacks.
        byte[] c001 = {0x24, 0x03, 0x02, 0x0A, 0x01};
        assertFalse(new com.obteto.protocol.ble.c001.api.LongSitGetStatusApi(0).callback(c001, (byte) 0));
        assertFalse(new com.obteto.protocol.ble.c001.api.AuthorizationApi(0, true).callback(c001, (byte) 0));
        // Each row gives bytes 5 to 7 of the frame for the listener at the same index.
        int[][] heads = {{128, 1, 12}, {128, 21, 3}, {4, 3, 65}, {128, 3, 66}, {128, 3, 67}};
        com.obteto.protocol.ble.listener.BleListenerService<?>[] listeners = {
                new com.obteto.protocol.ble.c007.listener.AlarmListener(),
                new com.obteto.protocol.ble.c007.listener.HeartRateCurrentListener(),
                new com.obteto.protocol.ble.c007.listener.MusicPlayPauseListener(),
                new com.obteto.protocol.ble.c007.listener.MusicUpDownListener(),
                new com.obteto.protocol.ble.c007.listener.MusicVolumeListener()};
        for (int i = 0; i < heads.length; i++) {
            // Nothing is asserted in the loop. It passes when neither callback nor onSuccess
            // throws on these frames.
            byte[] frame = {0x23, 0x01, 0x02, 0x31, 0, (byte) heads[i][0], (byte) heads[i][1], (byte) heads[i][2]};
            // As the BLE helper hands it on: a frame the callback takes goes to onSuccess.
            if (listeners[i].callback(frame, 468)) listeners[i].onSuccess(frame);
        }
    }
}
