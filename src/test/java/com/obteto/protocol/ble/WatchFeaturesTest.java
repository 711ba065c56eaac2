package com.obteto.protocol.ble;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.api.MessageType;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoModel;

import io.reactivex.observers.TestObserver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Reading, setting and listening to an authorised C007 watch through the kernel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchFeaturesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private TestWatch watch;
    private BleProtocolComponentService ble;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        watch = TestWatch.install(context);
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        // A known SN: the watch is not asked for it after authorisation.
        com.obteto.core.util.SpUtils.putString(context, "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "PL001";
        model.version = 3;
        model.protocolType = 2;
        model.functionList = "[{\"functionNumber\":\"00100008\"}]";
        BaseBleModelDb.getInstance(context).deviceInfoDao().save(model);
        watch.answers = frame -> frames(c007(frame[4], 1, 1, 5, 1));
        TestWatch.await(ble.authorization(false));
        watch.written.clear();
    }

    private static int[] bytes(int value) {
        return new int[]{value >>> 24, (value >> 16) & 0xFF, (value >> 8) & 0xFF, value & 0xFF};
    }

    @Test
    public void batteryIsReadAsJson() throws Exception {
        watch.answers = frame -> frames(c007(frame[4], 8, 1, 20, 1, 80));

        JSONObject battery = new JSONObject(TestWatch.await(ble.reqElectricity()));

        assertEquals(1, battery.getInt("status"));
        assertEquals(80, battery.getInt("electricity"));
    }

    @Test
    public void watchTimeIsSentInBcd() throws Exception {
        TestWatch.await(ble.setWatchTime(new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime()));

        byte[] frame = watch.written.get(0);
        assertArrayEquals(new byte[]{8, 1, 8, 0x24, 0x03, 0x05, 0x14, 0x07, 0x09}, Arrays.copyOfRange(frame, 5, 14));
    }

    @Test
    public void disconnectReminderFrameCarriesItsChecksum() throws Exception {
        watch.answers = frame -> frames(c007(frame[4], 0));

        assertEquals("Success", TestWatch.await(ble.setDisConnectRemind(true)));

        byte[] frame = watch.written.get(0);
        assertArrayEquals(c007(frame[4], 1, 0, 0x11, 1), frame);
    }

    @Test
    public void liveStepsAndCameraShutterArriveFromTheWatch() throws Exception {
        TestObserver<Integer> steps = ble.setStepChangeListener().test();
        watch.answers = frame -> Collections.emptyList();
        TestObserver<String> camera = ble.setCameraListener().test();

        watch.notifyFrame(c007(5, 0x80, 0x10, 0x03, 0x12, 0x34));
        watch.notifyFrame(c007(7, 0x04, 0x03, 0x22));

        steps.assertValue(0x1234);
        long end = System.currentTimeMillis() + 5000;
        while (watch.written.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        // The shutter is answered with "photo taken" under the tag of the watch's frame.
        assertArrayEquals(c007(7, 8, 3, 0x22, 0), watch.written.get(0));
        steps.dispose();
        camera.dispose();
        assertEquals(0, watch.listeners.size());
    }

    @Test
    public void sleepRecordsAreSplitAtTheirWakePieces() throws Exception {
        final int start = 1700000000;
        final int[] s = bytes(start), e = bytes(start + 8 * 3600), ws = bytes(start + 3600), we = bytes(start + 4200);
        watch.answers = frame -> {
            int tag = frame[4];
            switch (frame[7]) {
                case 3: // one record
                    return frames(c007(tag, 8, 20, 3, 1, 0));
                case 4: // the record, awake once, then its wake piece
                    return frames(c007(tag, 8, 20, 4, 1, s[0], s[1], s[2], s[3], e[0], e[1], e[2], e[3]),
                            c007(tag, 128, 20, 4, 0, ws[0], ws[1], ws[2], ws[3], we[0], we[1], we[2], we[3]));
                case 5: // deleted
                    return frames(c007(tag, 8, 20, 5, s[0], s[1], s[2], s[3], 0));
                default:
                    return Collections.emptyList();
            }
        };

        JSONArray segments = new JSONArray(TestWatch.await(ble.reqSleepDataForWatch()));

        assertEquals(3, segments.length());
        JSONObject awake = segments.getJSONObject(1);
        assertEquals((start + 3600) * 1000L, awake.getLong("startTime"));
        assertEquals((start + 4200) * 1000L, awake.getLong("endTime"));
        assertEquals(0, awake.getInt("sleepState"));
        assertEquals(start * 1000L + 8 * 3600 * 1000L, segments.getJSONObject(2).getLong("endTime"));
    }

    @Test
    public void runHistoryListsEveryRecordTheWatchAnnounces() throws Exception {
        final int[] s = bytes(1700000000), e = bytes(1700001800);
        watch.answers = frame -> frames(c007(frame[4], 128, 18, 4, 2),
                c007(frame[4], 128, 5, 5, 0, s[0], s[1], s[2], s[3], e[0], e[1], e[2], e[3], 0x0B, 0xB8),
                c007(frame[4], 128, 5, 5, 1, s[0], s[1], s[2], s[3], e[0], e[1], e[2], e[3], 0, 100));

        JSONObject run = new JSONObject(TestWatch.await(ble.getHistoryRun()));

        assertEquals(2, run.getInt("mTotalNum"));
        JSONObject first = run.getJSONArray("mMsg").getJSONObject(0);
        assertEquals(3000, first.getInt("mDistance"));
        assertEquals(1700001800, first.getLong("mEndTime"));
    }

    @Test
    public void infraredTemperatureIsMeasuredInTenthsOfADegree() throws Exception {
        watch.answers = frame -> frames(c007(frame[4], 128, 5, 4, 0, 0x01, 0x6F));

        assertEquals(36.7f, TestWatch.await(ble.setInfraredTemperatureMeasure(1)), 0.001f);
        assertEquals(1, watch.written.get(0)[8]);
    }

    @Test
    public void factorySensorSamplesArriveAsJson() throws Exception {
        TestObserver<String> samples = ble.createCallSensorDataUploadListener().test();
        byte[] first = new byte[20], second = new byte[20];
        first[2] = second[2] = first[3] = second[3] = (byte) 0xFF;
        second[1] = 1;
        first[4] = (byte) 0xFF;                      // accel X -2
        first[5] = (byte) 0xFE;
        second[10] = 0;                               // pressure 101325 Pa
        second[11] = 0x01;
        second[12] = (byte) 0x8B;
        second[13] = (byte) 0xCD;
        second[16] = 72;                              // heart rate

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
        watch.answers = frame -> frames(c007(frame[4], 0));

        assertEquals("Success", TestWatch.await(ble.notify2(MessageType.Call)));

        byte[] frame = watch.written.get(0);
        assertArrayEquals(c007(frame[4], 4, 3, 1, 0, 0, 0x04, 0x00), frame);
    }
}
