/*
 * Robolectric tests that bind ControlBleTools to a BluetoothService instance through the shadow
 * application's bind hook, then drive that service directly. Setup clears the SDK's static service
 * reference, creates the service, registers its binder and idles the main looper so init finishes
 * binding; teardown releases both and resets the static fields that tests change in CallBackUtils,
 * BluetoothService, SportParsing and BigDataUploadState. Some tests connect to an S6ProWatch model
 * of the watch and idle the main looper until callbacks arrive. Others feed hex strings to
 * parseResponse1, parseResponse2 or parseResponse4 and check the frames captured by a recording
 * GATT. The last two tests read the files written by FileLogger and by device-log parsing.
 */
package com.zaldevel.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zaldevel.ble.bean.ContinuousHeartRateBean;
import com.zaldevel.ble.bean.ScanDeviceBean;
import com.zaldevel.ble.bean.DailyBean;
import com.zaldevel.ble.bean.DevSportInfoBean;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.callback.BindDeviceStateCallBack;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.DeviceInfoCallBack;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.FitnessDataCallBack;
import com.zaldevel.ble.callback.ScanDeviceCallBack;
import com.zaldevel.ble.scan.NordicsemiBleScanner;
import com.zaldevel.ble.callback.SettingMenuCallBack;
import com.zaldevel.ble.callback.SportParsingProgressCallBack;
import com.zaldevel.ble.parsing.SportParsing;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.callback.ZHInitStatusCallBack;
import com.zh.ble.wear.protobuf.DeviceProtos;
import com.zh.ble.wear.protobuf.WearProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import app.logging.DeviceLogger;
import app.logging.FileLogger;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import standin.watch.S6ProWatch;
import wear.protocol.BigDataUploadState;
import wear.protocol.PacketBuilder;
import wear.protocol.TaskPool;
import wear.protocol.core.BleUuids;

/**
 * The SDK bound to its service as the app binds it, and the service's transport: framing of
 * commands and replies, the big-data upload, and the log files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlBleToolsTest {

    /**
     * Records the init and BLE state callbacks registered in setup for every test; tests make
     * further Calls instances for other listeners. An entry is the callback name followed by its
     * arguments, so index 1 holds the first argument.
     */
    private final Calls calls = new Calls();
    /**
     * Holds every characteristic value the recording GATT reports as written, in write order;
     * tests read its first and last entries.
     */
    private final List<byte[]> written = new ArrayList<>();
    private Application app;
    /**
     * Built by Robolectric rather than started by the system, and the same instance is handed to
     * bindService, so the SDK and the test share one object.
     */
    private BluetoothService service;

    @Before
    public void bindService() {
        app = RuntimeEnvironment.getApplication();
        // A new process: no SDK singleton left bound to an earlier test's application.
        ReflectionHelpers.setStaticField(ControlBleTools.class, "controlBleService", null);
        // create() runs onCreate before the binder is taken from onBind.
        service = Robolectric.buildService(BluetoothService.class).create().get();
        // Without this registration, the bindService call inside init would never connect, and
        // bluetoothLeService would stay unset.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothService.class), service.onBind(null));
        // Registered before init so onInitComplete from the first binding is recorded.
        ControlBleTools.getInstance().setInitStatusCallBack(calls.of(ZHInitStatusCallBack.class));
        ControlBleTools.getInstance().init(app, calls.of(BleStateCallBack.class));
        // The bind result is posted to the main looper; idling it delivers the connection before
        // the test body runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void release() {
        ControlBleTools.getInstance().release();
        service.onDestroy();
        // CallBackUtils fields are static and outlive the test, so a listener left here would
        // receive events from the next test.
        CallBackUtils.deviceInfoCallBack = null;
        CallBackUtils.bindDeviceStateCallBack = null;
        CallBackUtils.fitnessDataCallBack = null;
        CallBackUtils.sportParsingProgressCallBack = null;
        CallBackUtils.settingMenuCallBack = null;
        CallBackUtils.uploadBigDataListener = null;
        CallBackUtils.deviceLargeFileStatusListener = null;
        // The bound name and address are static; if left set, a later Bluetooth-on broadcast or
        // connect would act on this test's watch.
        BluetoothService.bindName = "";
        BluetoothService.bindAddress = "";
        // Clears the parser state left by a workout sync.
        SportParsing.initParams();
        // An upload cut off mid-way leaves this flag set; each test starts with no upload marked
        // in progress.
        BigDataUploadState.getInstance().uploading = false;
    }

    /** A GATT on the watch's main service whose characteristic writes are recorded. */
    private void connectRecordingGatt() {
        // Same address that the other tests connect to, so the GATT belongs to the watch those
        // tests expect.
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:55"));
        // Write and notify properties with no permissions let the service both write these
        // characteristics and subscribe to them.
        BluetoothGattService main = new BluetoothGattService(BleUuids.SERVICE_MAIN, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (java.util.UUID uuid : Arrays.asList(BleUuids.CHAR_1, BleUuids.CHAR_2, BleUuids.CHAR_3, BleUuids.CHAR_4)) {
            main.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
        }
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // Only onCharacteristicWrite is overridden; the value is cloned because the
        // characteristic's buffer is reused by the next write.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.add(c.getValue().clone());
            }
        });
        shadow.addDiscoverableService(main);
        // Discovery makes the added main service visible through the GATT the service is given
        // next, skipping connect altogether.
        gatt.discoverServices();
        service.bluetoothGatt = gatt;
    }

    /**
     * Formats bytes from index from up to to, exclusive, as uppercase pairs each followed by a
     * space, e.g. {0x0A, 0xFF} gives "0A FF ", the form the parseResponse methods take.
     */
    private static String hex(byte[] bytes, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(String.format("%02X ", bytes[i]));
        }
        return sb.toString();
    }

    @Test
    public void initBindsTheServiceSoThatCommandsAreQueued() {
        // Proves that init received the binder registered in setup.
        assertSame(service, ControlBleTools.getInstance().bluetoothLeService);
        calls.only("onInitComplete");

        ControlBleTools.getInstance().getDeviceInfo();

        // getDeviceInfo puts the id 32 message with no payload at the end of the command queue;
        // the test reads cmdList and not a GATT.
        assertArrayEquals(PacketBuilder.encodeWearMessage(32, null), service.cmdList.get(service.cmdList.size() - 1));
    }

    @Test
    public void scannedWatchIsReportedWithTypeAndBindStateFromItsServiceData() throws Exception {
        Calls scan = new Calls();
        ControlBleTools.getInstance().startScanDevice(scan.of(ScanDeviceCallBack.class));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(device).setName("S6 Pro");
        // flags, then service data under 0xFE20: device type 0x1234 in bytes 6-7, byte 11 = bound
        byte[] advertising = {2, 0x01, 0x06, 15, 0x16, 0x20, (byte) 0xFE,
                0, 0, 0, 0, 0, 0, 0x34, 0x12, 0, 0, 0, (byte) 0x80};
        // parseFromBytes is not public on the Nordic ScanRecord, so reflection builds the record
        // from raw advertising bytes; the null receiver works because it is static.
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        parse.setAccessible(true);
        // RSSI -60 and timestamp 0.
        ScanResult result = new ScanResult(device, (ScanRecord) parse.invoke(null, advertising), -60, 0L);

        ((NordicsemiBleScanner) service.scanner).scanCallback.onBatchScanResults(Collections.singletonList(result));

        // Index 1 is the first argument of onBleScan, the scanned bean.
        ScanDeviceBean found = (ScanDeviceBean) scan.only("onBleScan")[1];
        assertEquals("C0:11:22:33:44:55", found.address);
        // Bytes 0x34, 0x12 read little-endian give 0x1234, which is 4660 in decimal.
        assertEquals("4660", found.deviceType);
        assertTrue(found.isBind);
        assertTrue(found.isUserMode);
        assertTrue(found.hasBindingFunction);
    }

    @Test
    public void bluetoothSwitchedOnReconnectsTheBoundWatch() {
        // Set as if a watch had been bound earlier, which is what the reconnect needs.
        BluetoothService.bindName = "S6 Pro";
        BluetoothService.bindAddress = "C0:11:22:33:44:55";

        // Delivered to the receivers the service registered; idling the looper runs them.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(service.bluetoothGatt);
        // State 1 is what starting a connection reports, as in the connect test; 2 follows once
        // the watch is connected.
        assertArrayEquals(new Object[]{"onConnectState", 1}, calls.only("onConnectState"));
    }

    @Test
    public void largeFileRequestTheWatchNeverAcksTimesOut() throws Exception {
        Calls ota = new Calls();
        // The timeout is a shared static; it is restored in finally so the shortened 50 ms does
        // not carry over into other tests.
        long timeout = BleCommonAttributes.SEND_CMD_TIME_OUT;
        BleCommonAttributes.SEND_CMD_TIME_OUT = 50;
        try {
            // Marking the link connected and open for commands lets the request go out with no
            // GATT connection.
            service.connectState = BluetoothProfile.STATE_CONNECTED;
            BluetoothService.canSendCmd = true;
            ControlBleTools.getInstance().getDeviceLargeFileState(true, "ota", "fw.bin",
                    ota.of(DeviceLargeFileStatusListener.class));
            // Polls for up to 300 rounds of 10 ms, about 3 s, without idling the main looper.
            for (int i = 0; i < 300 && !ota.names().contains("timeOut"); i++) {
                Thread.sleep(10);
            }
        } finally {
            BleCommonAttributes.SEND_CMD_TIME_OUT = timeout;
            // Puts the service back to disconnected before release runs.
            service.connectState = BluetoothProfile.STATE_DISCONNECTED;
        }
        ota.only("timeOut");
    }

    @Test
    public void mtuSettingGoesIntoTheConnectParameters() throws Exception {
        // Arguments map to the MTU, then the maximum and minimum OTA intervals, as the assertions
        // below show.
        ControlBleTools.getInstance().setMtu(247, 30, 15);
        try {
            com.zh.ble.wear.protobuf.CommonProtos.SEBLEConnectParameterConfig config =
                    WearProtos.SEWear.parseFrom(PacketBuilder.encodeBleConnectParams()).getBleConnectParmeterConfig();
            assertEquals(247, config.getConfigChangeMtu());
            assertEquals(30, config.getConfigOtaIntervalMax());
            assertEquals(15, config.getConfigOtaIntervalMin());
        } finally {
            // The MTU is static in PacketBuilder and is reset so other tests build frames without
            // it.
            PacketBuilder.mtu = 0;
        }
    }

    @Test
    public void connectStartsGattConnectionAndReportsConnecting() {
        // Given in lowercase; the assertion below shows it stored in uppercase.
        ControlBleTools.getInstance().connect("S6 Pro", "c0:11:22:33:44:55");

        assertEquals("C0:11:22:33:44:55", BluetoothService.bindAddress);
        assertNotNull(service.bluetoothGatt);
        assertTrue(ControlBleTools.getInstance().isConnecting());
        assertArrayEquals(new Object[]{"onConnectState", 1}, calls.only("onConnectState"));
    }

    @Test
    public void afterThreeTimeoutsTheSwitchedGattIsDroppedAndTheWatchConnectedAgain() {
        ControlBleTools.getInstance().connect("S6 Pro", "C0:11:22:33:44:55");

        // three timeouts, then the placeholder device's GATT, closed a second later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3 * BleCommonAttributes.CONNECT_TIMEOUT + 2000));

        // After the switch and close, the GATT points at the watch's address again and a
        // connection is under way.
        assertNotNull(service.bluetoothGatt);
        assertEquals("C0:11:22:33:44:55", service.bluetoothGatt.getDevice().getAddress());
        assertTrue(service.isConnecting());
    }

    @Test
    public void connectedWatchIsBoundAndAnswersDeviceInfoAndDailySync() throws Exception {
        // One recorder serves both device-info and fitness listeners, so each name it checks must
        // come from only one of them.
        Calls watchCalls = new Calls();
        Calls bindCalls = new Calls();
        CallBackUtils.bindDeviceStateCallBack = bindCalls.of(BindDeviceStateCallBack.class);
        CallBackUtils.deviceInfoCallBack = watchCalls.of(DeviceInfoCallBack.class);
        CallBackUtils.fitnessDataCallBack = watchCalls.of(FitnessDataCallBack.class);
        connectWatch();
        ControlBleTools.getInstance().bindDevice();
        ControlBleTools.getInstance().getDeviceInfo();
        ControlBleTools.getInstance().getDailyHistoryData();
        // Waits until the first daily record has been reported.
        runUntil(watchCalls, "onDailyData", 1);

        // The last state the init callback saw is 2, connected.
        assertArrayEquals(new Object[]{"onConnectState", 2}, calls.calls.get(calls.calls.size() - 1));
        assertEquals(244, BluetoothService.mtuSize);
        // Index 3 is the third argument of the bind listener's onDeviceInfo.
        assertEquals(true, bindCalls.only("onDeviceInfo")[3]);
        assertEquals("1.0.7", watchCalls.only("onDeviceInfo")[1]);
        assertArrayEquals(new Object[]{"onBatteryInfo", 80, 2}, watchCalls.only("onBatteryInfo"));
        assertEquals(Arrays.asList(120, 300), ((DailyBean) watchCalls.only("onDailyData")[1]).stepsData);
        assertEquals(Arrays.asList(62, 70, 120, 58),
                ((ContinuousHeartRateBean) watchCalls.only("onContinuousHeartRateData")[1]).heartRateData);
    }

    /** Connects the SDK to a stand-in watch as the app does, by name and address. */
    private S6ProWatch connectWatch() throws InterruptedException {
        // connect comes first so service.bluetoothGatt exists; the watch is given the service's
        // own callback to send its replies to.
        ControlBleTools.getInstance().connect("S6 Pro", "C0:11:22:33:44:55");
        S6ProWatch watch = new S6ProWatch(service.gattCallback);
        ShadowBluetoothGatt shadow = shadowOf(service.bluetoothGatt);
        // From here on the shadow routes GATT operations to the watch model.
        shadow.setGattCallback(watch);
        for (BluetoothGattService s : S6ProWatch.services()) {
            shadow.addDiscoverableService(s);
        }
        watch.connect(service.bluetoothGatt);
        // Returns once the state callback has reported 2; the helper gives up silently after about
        // 10 s.
        runUntil(calls, "onConnectState", 2);
        return watch;
    }

    @Test
    public void workoutRecordIsSyncedFromTheWatchAndConfirmed() throws Exception {
        Calls sport = new Calls();
        CallBackUtils.sportParsingProgressCallBack = sport.of(SportParsingProgressCallBack.class);
        S6ProWatch watch = connectWatch();
        // Byte 0 holds record id 9, byte 4 is set to 1, and bytes 28 and 29 hold 0x03E8
        // little-endian, i.e. 1000.
        byte[] record = new byte[SportParsing.RECORD_HEADER_SIZE];
        record[0] = 9;
        record[4] = 1;
        record[28] = (byte) 0xE8;
        record[29] = 0x03; // 1000 steps
        watch.workoutRecord = record;

        ControlBleTools.getInstance().getFitnessSportIdsData(null);
        // Waits until the last request the watch received has id 121, the confirmation of the
        // synced record.
        runUntil(() -> !watch.requests.isEmpty() && watch.requests.get(watch.requests.size() - 1).getId() == 121);

        DevSportInfoBean bean = (DevSportInfoBean) sport.only("onResult")[1];
        assertEquals("9", bean.recordPointDataId);
        assertEquals(1000, bean.reportTotalStep);
        WearProtos.SEWear confirm = watch.requests.get(watch.requests.size() - 1);
        assertEquals(121, confirm.getId());
        // The confirmation names record 9 as four little-endian bytes.
        assertArrayEquals(new byte[]{9, 0, 0, 0}, confirm.getFitness().getSportIds().toByteArray());
    }

    @Test
    public void watchFaceFileUploadedToTheWatchArrivesWhole() throws Exception {
        S6ProWatch watch = connectWatch();
        Calls upload = new Calls();
        // Seeded so every run uploads the same bytes.
        byte[] face = new byte[9000];
        new java.util.Random(5).nextBytes(face);

        ControlBleTools.getInstance().startUploadBigData("watch", face, upload.of(UploadBigDataListener.class));
        runUntil(upload, "onSuccess", 1);

        assertEquals(3, BigDataUploadState.getInstance().totalPieces);
        // Compared with the framed buffer rather than the raw face bytes, because the buffer adds
        // a 22-byte prefix and a trailing CRC, as the piece-by-piece test shows.
        assertArrayEquals(BigDataUploadState.getInstance().data, watch.uploaded.toByteArray());
    }

    @Test
    public void settingSentToTheWatchIsReadBack() throws Exception {
        Calls menu = new Calls();
        CallBackUtils.settingMenuCallBack = menu.of(SettingMenuCallBack.class);
        connectWatch();
        ScreenSettingBean screen = new ScreenSettingBean();
        screen.level = 4;
        screen.duration = 15;
        screen.doubleClick = true;

        // Both calls pass null; the reading comes back through the static settingMenuCallBack.
        ControlBleTools.getInstance().setScreenSetting(screen, null);
        ControlBleTools.getInstance().getScreenSetting(null);
        runUntil(menu, "onScreenSettingResult", 1);

        // The reading may come more than once (seen with the machine under load); the last is what the watch holds.
        ScreenSettingBean read = (ScreenSettingBean) menu.calls.get(menu.names().lastIndexOf("onScreenSettingResult"))[1];
        // Index 1 of the last onScreenSettingResult is the bean as read back.
        assertEquals(4, read.level);
        assertEquals(15, read.duration);
        assertTrue(read.doubleClick);
    }

    /** Runs the main looper (where the SDK handles notifications) until the call has come n times. */
    private static void runUntil(Calls calls, String name, int n) throws InterruptedException {
        // Counts every recorded call with that name, so earlier calls count towards n.
        runUntil(() -> Collections.frequency(calls.names(), name) >= n);
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling and 10 ms sleep, about 10 s; on timeout it returns quietly
        // and the caller's assertions fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void commandIsSentInChunksAfterTheWatchAcksTheHeader() {
        connectRecordingGatt();
        // With an MTU of 20, each chunk carries 18 command bytes after a 2-byte packet number, so
        // 30 bytes go as 18 plus 12: two packets.
        BluetoothService.mtuSize = 20;
        byte[] cmd = new byte[30];
        for (int i = 0; i < cmd.length; i++) {
            cmd[i] = (byte) i;
        }
        // Placed directly as the current and queued command, skipping the SDK's queueing.
        service.currentCmd = cmd;
        service.cmdList.add(cmd);
        // For these 30 bytes the header holds the packet count 2 at index 4.
        assertArrayEquals(new byte[]{0, 0, 0, 0, 2, 0}, PacketBuilder.buildPacketHeader(BluetoothService.mtuSize, cmd));

        // The watch's reply to the header, as hex; handling it writes both chunks.
        service.parseResponse2("00 00 01 01 00 00 ");
        // The MTU is static and goes back to 244 before the assertions.
        BluetoothService.mtuSize = 244;

        assertEquals(2, written.size());
        assertArrayEquals(PacketBuilder.prependHeader(Arrays.copyOfRange(cmd, 0, 18), 1), written.get(0));
        assertArrayEquals(PacketBuilder.prependHeader(Arrays.copyOfRange(cmd, 18, 30), 2), written.get(1));
        // With both chunks written, the command has left the queue.
        assertTrue(service.cmdList.isEmpty());
    }

    @Test
    public void replyInPacketsIsJoinedAndALostPacketIsAskedForAgain() {
        connectRecordingGatt();
        CallBackUtils.deviceInfoCallBack = calls.of(DeviceInfoCallBack.class);
        // A reply with id 33 carrying a battery capacity of 64.
        byte[] frame = WearProtos.SEWear.newBuilder().setId(33).setDevice(DeviceProtos.SEDevice.newBuilder()
                .setDeviceBatteryStatus(DeviceProtos.SEDeviceBatteryStatus.newBuilder().setCapacity(64)))
                .build().toByteArray();
        // Splits the frame into two packets.
        int half = frame.length / 2;

        // Header announcing two packets.
        service.parseResponse1("00 00 00 00 02 00 ");
        service.parseResponse1("01 00 " + hex(frame, 0, half));
        // Packet 1 arriving again while packet 2 is still missing makes the service ask for packet
        // 2 again.
        service.parseResponse1("01 00 " + hex(frame, 0, half));
        assertArrayEquals(service.packetLoss(2), written.get(written.size() - 1));

        // The missing packet completes the reply.
        service.parseResponse1("02 00 " + hex(frame, half, frame.length));

        // The first write is the service's reply to the header.
        assertArrayEquals(new byte[]{0, 0, 1, 1, 0, 0}, written.get(0));
        // After a complete reply the service writes the static frame.
        assertArrayEquals(PacketBuilder.buildStaticFrame(), written.get(written.size() - 1));
        assertArrayEquals(new Object[]{"onBatteryInfo", 64, 0}, calls.only("onBatteryInfo"));
    }

    @Test
    public void aLostPacketBeyondTheThirtySecondIsAskedFor() {
        connectRecordingGatt();
        // 0x28 announces 40 packets; the loop sends each one-byte packet except 35.
        service.parseResponse1("00 00 00 00 28 00 ");
        for (int packet = 1; packet <= 40; packet++) {
            if (packet != 35) {
                service.parseResponse1(String.format("%02X 00 00 ", packet));
            }
        }
        // Packet 1 again, after all 40 were sent, makes the service find that 35 is missing.
        service.parseResponse1("01 00 00 ");

        assertArrayEquals(service.packetLoss(35), written.get(written.size() - 1));
    }

    @Test
    public void bigDataIsUploadedPieceByPieceWithItsCrc() throws Exception {
        connectRecordingGatt();
        Calls upload = new Calls();
        UploadBigDataListener listener = upload.of(UploadBigDataListener.class);
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            // i * 7 truncated to a byte gives varied, repeatable data.
            data[i] = (byte) (i * 7);
        }

        ControlBleTools.getInstance().startUploadBigData("watch", data, listener);

        BigDataUploadState state = BigDataUploadState.getInstance();
        // 5000 bytes make two pieces.
        assertEquals(2, state.totalPieces);
        assertEquals(16, state.data[1]);
        CRC32 crc = new CRC32();
        // The CRC covers the 22-byte prefix plus the 5000 data bytes and is stored little-endian
        // right after them, at 5022 to 5025.
        crc.update(state.data, 0, 22 + data.length);
        assertEquals((int) crc.getValue(), (state.data[5022] & 0xff) | (state.data[5023] & 0xff) << 8
                | (state.data[5024] & 0xff) << 16 | (state.data[5025] & 0xff) << 24);
        // The first write is a header whose index 4 holds the full piece size.
        assertArrayEquals(new byte[]{0, 0, 0, 0, (byte) state.fullPieceSize, 0}, written.get(0));

        // For each piece the watch's two replies go in the order it sends them, and the loop waits
        // for that piece's progress in between.
        for (int piece = 1; piece <= 2; piece++) {
            service.parseResponse4("00 00 01 01 00 00 ");
            waitFor(upload, "onProgress", piece);
            service.parseResponse4("00 00 01 00 00 00 ");
        }

        // The second call reports piece 2 of 2.
        assertArrayEquals(new Object[]{"onProgress", 2, 2}, upload.calls.get(1));
        assertEquals(Arrays.asList("onProgress", "onProgress", "onSuccess"), upload.names());
        int payload = 0;
        // Header frames are six bytes starting with 0 and are skipped; packet 1 has a 6-byte
        // prefix and later packets 2 bytes, so the sum counts only upload bytes.
        for (byte[] packet : written) {
            if (packet.length > 6 || packet[0] != 0) {
                payload += packet.length - (packet[0] == 1 ? 6 : 2);
            }
        }
        assertEquals(state.totalLength, payload);
    }

    /**
     * Sleeps up to 200 rounds of 10 ms without idling the looper, so it only suits callbacks made
     * from other threads.
     */
    private static void waitFor(Calls calls, String name, int count) throws InterruptedException {
        for (int i = 0; i < 200 && Collections.frequency(calls.names(), name) < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void deviceLogFrameAndBleLogAreWrittenToTheirFiles() throws Exception {
        File logDir = new File(app.getFilesDir(), "ble-log");
        // the pool writes only once every line was asked for: each still goes to its own file
        ExecutorService pool = TaskPool.getInstance().executor;
        // Its only thread is held on the latch, so every task submitted to TaskPool waits behind
        // it until the latch opens.
        ExecutorService later = Executors.newSingleThreadExecutor();
        CountDownLatch asked = new CountDownLatch(1);
        later.execute(() -> {
            try {
                asked.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // Swaps the pool's executor so every log write is queued before any runs, including the
        // writes that follow the file change.
        ReflectionHelpers.setField(TaskPool.getInstance(), "executor", later);
        try {
            ControlBleTools.getInstance().setDeviceLogDir(logDir.getAbsolutePath(), "ble.txt");
            FileLogger.log("scan started");
            ControlBleTools.getInstance().setDeviceLogDir(logDir.getAbsolutePath(), "ble2.txt");
            FileLogger.log("scan stopped");
            // watch.log gets two entries so both must end up in the same file.
            for (String[] file : new String[][]{{"watch.log", "reboot after OTA"}, {"gps.log", "fix lost"}, {"watch.log", "battery low"}}) {
                // Id 4097 carries a file name and its data, which the parser hands on to the
                // device log.
                com.zaldevel.ble.parsing.BleParsing.parsing(WearProtos.SEWear.newBuilder().setId(4097)
                        .setFactory(com.zh.ble.wear.protobuf.FactoryProtos.SEFactory.newBuilder().setFile(
                                com.zh.ble.wear.protobuf.FactoryProtos.SEFileInfo.newBuilder().setFileName(file[0])
                                        .setData(com.google.protobuf.ByteString.copyFromUtf8(file[1]))))
                        .build().toByteArray());
            }
        } finally {
            // Opening the latch in finally lets the queued writes run even if a call failed;
            // shutdown still lets them finish, and then the old executor goes back in.
            asked.countDown();
            later.shutdown();
            ReflectionHelpers.setField(TaskPool.getInstance(), "executor", pool);
        }

        // Device files go under the app's external files directory named deviceLog.
        File deviceLog = app.getExternalFilesDir("deviceLog");
        assertTrue(waitForText(new File(logDir, "ble.txt"), "scan started"));
        assertTrue(waitForText(new File(logDir, "ble2.txt"), "scan stopped"));
        assertTrue(waitForText(new File(deviceLog, "watch.log"), "reboot after OTA"));
        assertTrue(waitForText(new File(deviceLog, "watch.log"), "battery low"));
        assertTrue(waitForText(new File(deviceLog, "gps.log"), "fix lost"));
        // Writing the device files left the application as the logger's context.
        assertSame(app, DeviceLogger.context);
    }

    @Test
    public void aLogsLinesKeepTheOrderTheyWereLoggedIn() throws Exception {
        File logDir = new File(app.getFilesDir(), "ble-order");
        ControlBleTools.getInstance().setDeviceLogDir(logDir.getAbsolutePath(), "ble.txt");
        for (int i = 0; i < 50; i++) {
            FileLogger.log("line " + i);
        }
        File file = new File(logDir, "ble.txt");
        // Each line ends in CRLF; waiting for the last one means all 50 are written.
        assertTrue(waitForText(file, "line 49\r\n"));

        String text = new String(Files.readAllBytes(file.toPath()));
        // Each line must be found after the previous one, so any reordering fails.
        for (int i = 0, at = -1; i < 50; i++) {
            int next = text.indexOf("line " + i + "\r\n");
            assertTrue("line " + i, next > at);
            at = next;
        }
    }

    /**
     * Polls for up to about 2 s and returns false on timeout so the assertion reports it.
     */
    private static boolean waitForText(File file, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (file.isFile() && new String(Files.readAllBytes(file.toPath())).contains(text)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
