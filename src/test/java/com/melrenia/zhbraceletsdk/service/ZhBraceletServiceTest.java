package com.melrenia.zhbraceletsdk.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverSetInfo;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;
import com.melrenia.zhbraceletsdk.linstener.DeviceProtoOtaPrepareStatusListener;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;
import com.melrenia.zhbraceletsdk.linstener.UploadBigDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.watch.W4Watch;

/** The W4 jobs through ZhBraceletService, with the stand-in watch at the other end of the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZhBraceletServiceTest {

    private static final String MAC = "C0:11:22:33:44:55";

    private ServiceController<ZhBraceletService> controller;
    private ZhBraceletService service;
    private W4Watch watch;
    private final AtomicInteger connects = new AtomicInteger();
    private final AtomicInteger disconnects = new AtomicInteger();
    private final AtomicInteger failures = new AtomicInteger();
    private volatile DeviceInfo deviceInfo;
    private volatile MotionInfo motion;
    private volatile SleepInfo sleep;
    private volatile boolean complete;
    private volatile float screensaverProgress;
    private volatile Boolean screensaverState;

    @Before
    public void setUp() {
        controller = Robolectric.buildService(ZhBraceletService.class).create();
        service = controller.get();
        service.addConnectorListener(new ConnectorListener() {
            @Override
            public void onConnect() {
                connects.incrementAndGet();
            }

            @Override
            public void onDisconnect() {
                disconnects.incrementAndGet();
            }

            @Override
            public void onConnectFailed() {
                failures.incrementAndGet();
            }
        });
        service.addSimplePerformerListenerLis(new SimplePerformerListener() {
            @Override
            public void onResponseDeviceInfo(DeviceInfo info) {
                deviceInfo = info;
            }

            @Override
            public void onResponseMotionInfo(MotionInfo info) {
                motion = info;
            }

            @Override
            public void onResponseSleepInfo(SleepInfo info) {
                sleep = info;
            }

            @Override
            public void onResponseComplete() {
                complete = true;
            }

            @Override
            public void onResponseScreensaverProgress(float value) {
                screensaverProgress = value;
            }

            @Override
            public void onResponseScreensaverState(boolean ok) {
                screensaverState = ok;
            }
        });
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Runs the main looper alongside the other threads until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** connectDevice, then the watch accepts the link and the SDK enables its channels. */
    private void connect() {
        link(false);
        await(() -> connects.get() > 0 && service.bleCommander.ready);
    }

    private void link(boolean refuseChannels) {
        service.connectDevice(MAC);
        ShadowBluetoothGatt gatt = shadowOf(service.bluetoothGatt);
        watch = new W4Watch(gatt.getGattCallback());
        for (android.bluetooth.BluetoothGattService s : watch.getServices()) {
            gatt.addDiscoverableService(s);
        }
        watch.refuseChannels = refuseChannels;
        gatt.setGattCallback(watch);
        gatt.notifyConnection(MAC);
    }

    @Test
    public void connectSavesTheMacThatTheDropReconnectsTo() {
        connect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, connects.get());
        assertTrue(service.getBleConnectState());
        assertEquals(MAC, service.deviceSettings.getMac());

        BluetoothGatt first = service.bluetoothGatt;
        shadowOf(first).notifyDisconnection(MAC);
        assertEquals(1, disconnects.get());
        assertTrue(!service.bleCommander.ready);
        await(() -> service.bluetoothGatt != null && service.bluetoothGatt != first);
        assertEquals(MAC, service.bluetoothGatt.getDevice().getAddress());

        service.disconnectDevice();
        assertEquals("", service.deviceSettings.getMac());
    }

    @Test
    public void refusedChannelIsAFailedConnection() {
        link(true);
        await(() -> failures.get() > 0);
        assertEquals(0, connects.get());
        assertTrue(!service.bleCommander.ready);
    }

    @Test
    public void commandsReachTheWatchInChunks() {
        connect();
        ArrayList<AlarmInfo> alarms = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AlarmInfo alarm = new AlarmInfo();
            alarm.setAlarmId(i);
            alarm.setAlarmtHour(7 + i);
            alarm.setAlarmtMin(30);
            alarm.setAlarmtData(i == 2 ? 0x80 : 0x1F);
            alarm.setRepeat(i != 2);
            alarms.add(alarm);
        }
        service.setAlarmData(alarms);
        service.setUnit(false);
        service.findDevice();
        await(() -> watch.ringing);

        assertArrayEquals(new byte[]{3, 0, 7, 30, 0x1F, 1, 1, 8, 30, 0x1F, 1, 2, 9, 30, (byte) 0x80, 0},
                watch.received.get(ProtocolCodec.CMD_ALARMS));
        // 24-hour clock kept, metric off, the rest as last sent
        assertArrayEquals(new byte[]{1, 0, 1, 0, 0}, watch.received.get(ProtocolCodec.CMD_SWITCHES));
    }

    @Test
    public void syncTimeBringsTheDaysRecordsToTheListener() {
        connect();
        service.getDeviceInfo();
        service.syncTime();
        await(() -> complete && deviceInfo != null);

        assertEquals(76, deviceInfo.getDeviceBattery());
        assertEquals("W4_V1.0.538", deviceInfo.getDeviceVersionName());
        assertTrue(deviceInfo.isSupportScreensaver());

        assertNotNull(motion);
        assertEquals(24, motion.getMotionData().size());
        assertEquals(180, (int) motion.getMotionData().get(8));
        assertEquals(2820, motion.getMotionStep());
        // 170 cm when no user is set: 2820 steps of 0.7055 m
        assertEquals(1.9895, motion.getMotionDistance(), 1e-3);

        assertEquals(120, sleep.getSleepDeepTime());
        assertEquals(350, sleep.getSleepLightTime());
        assertEquals(10, sleep.getSleepStayupTime());
        assertEquals(1, sleep.getSleepWakingNumber());
        assertEquals(480, sleep.getTotalTime());
        assertEquals("23:00", sleep.getSleepData().get(0).getStartTime());
    }

    @Test
    public void screensaverIsClampedToTheScreenAndItsImageUploaded() {
        connect();
        watch.screenWidth = 7;
        watch.screenHeight = 7;
        watch.clockWidth = 3;
        watch.clockHeight = 2;
        service.getDeviceScreensaverInfo();
        await(() -> service.deviceSettings.getClockWidth() == 3 && service.deviceSettings.getScreenHeight() == 7);

        ScreensaverSetInfo set = new ScreensaverSetInfo();
        set.setScreenSetTextColor(0xFF0000);
        set.setScreenCoordinatX(200);
        set.setScreenCoordinatY(-5);
        set.setScreenEnable(true);
        service.setDeviceScreensaverInfo(set);
        await(() -> watch.received.containsKey(ProtocolCodec.CMD_SCREENSAVER_SETTINGS)
                && watch.received.get(ProtocolCodec.CMD_SCREENSAVER_SETTINGS)[6] == 4);
        assertArrayEquals(new byte[]{1, 0, (byte) 0xFF, 0, 0, 0, 4, 0, 0}, watch.received.get(ProtocolCodec.CMD_SCREENSAVER_SETTINGS));

        Bitmap bitmap = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        service.sendScreensaverData(bitmap, 2);
        await(() -> screensaverState != null && screensaverProgress >= 100f);
        assertTrue(screensaverState);
        assertTrue(watch.screensaverCrcOk);
        assertEquals(98, watch.screensaverImage.length);
        assertEquals(0x00, watch.screensaverImage[0]);
        assertEquals(0x1F, watch.screensaverImage[1]);
    }

    @Test
    public void otaPrepareAnswersTheListenerAndTheFirmwareArrivesWhole() {
        connect();
        Integer[] ready = new Integer[1];
        service.getDeviceProtoOtaPrepareStatus(true, "445", "1305828", new DeviceProtoOtaPrepareStatusListener() {
            @Override
            public void onSuccess(int value) {
                ready[0] = value;
            }

            @Override
            public void timeOut() {
                ready[0] = -1;
            }
        });
        await(() -> ready[0] != null);
        assertEquals(1, (int) ready[0]);
        assertEquals(1, watch.otaRequest.getValue());
        assertEquals("445\u00001305828", watch.otaRequest.getPayload().toStringUtf8());

        byte[] firmware = new byte[5000];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 31);
        }
        int[] progress = new int[2];
        boolean[] done = new boolean[1];
        service.startUploadBigData("ota", firmware, new UploadBigDataListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onProgress(int current, int total) {
                progress[0] = current;
                progress[1] = total;
            }
        });
        // the last progress comes from the writing thread, it may follow the watch's last ack
        await(() -> done[0] && progress[0] == 2);
        assertArrayEquals(firmware, watch.uploadedFile);
        assertEquals(0x20, watch.uploadedType);
        assertEquals(2, progress[1]);
    }

    @Test
    public void binderHandsOutTheService() {
        ZhBraceletService.LocalBinder binder = (ZhBraceletService.LocalBinder) service.onBind(new Intent());
        assertSame(service, binder.getService());
    }
}
