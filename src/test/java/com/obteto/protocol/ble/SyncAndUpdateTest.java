/*
 * Covers history sync and firmware update through BleProtocolComponentService, with the default
 * time zone fixed to UTC. Most tests call authorise, which installs a W3Watch, caches a
 * description with the functions and otaType the test needs, then connects and authorises. The
 * cached otaType chooses the update path: chunked writes, the DFU service, or a restart into a
 * boot loader. Sync tests seed the watch's history, request it, and check both the JSON returned
 * and that the watch deleted what was read. Update tests get their firmware through Download,
 * which replaces the HTTP util component.
 */
package com.obteto.protocol.ble;

import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoModel;
import com.obteto.protocol.ble.ota.dfu.DfuService;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.watch.W3Watch;

/**
 * Health-history sync and firmware update, reached through the kernel: on the stand-in C007 watch
 * behind the kernel's BLE component, and the C001 step pages as a C001 watch answers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncAndUpdateTest {
    /**
     * Fixed epoch seconds for the seeded history, so expected times are exact.
     */
    private static final int UTC = 1700000000;
    private final Context context = RuntimeEnvironment.getApplication();
    private BleProtocolComponentService ble;

    @Before
    public void setUp() {
        // UTC, so any conversion through local time gives the same result on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
        // RxJavaPlugins is reset too, since one test installs an error handler there.
        RxJavaPlugins.reset();
    }

    /**
     * Connects and authorises the stand-in C007 watch, whose cached description has the given
     * functions and update type.
     */
    private W3Watch authorise(String functions, int otaType) throws Exception {
        W3Watch w3 = TestWatch.installWatch(context, new W3Watch());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        // Cached before connecting, so authorisation finds this description with these functions
        // and this otaType.
        TestWatch.cacheDevice(context, 3, otaType, functions);
        TestWatch.connect(w3);
        TestWatch.await(ble.authorization(false));
        return w3;
    }

    @Test
    public void environmentTemperatureHistoryIsReadPackageByPackageAndDeleted() throws Exception {
        W3Watch w3 = authorise("[{\"functionNumber\":\"00300008\"}]", 4);
        // Readings start at UTC and are stored under type 9 as 25, -10 and 5.
        w3.historyUtc = UTC;
        w3.history.put(9, new int[]{25, -10, 5});

        JSONArray records = new JSONArray(TestWatch.await(ble.reqPackageData(9)));

        assertEquals(3, records.length());
        // Negative values come through signed.
        assertEquals(-10, records.getJSONObject(1).getInt("value"));
        // One minute per reading: the second one is at 1700000060.
        assertEquals(UTC + 60, records.getJSONObject(1).getLong("time"));
        assertEquals(5, records.getJSONObject(2).getInt("value"));
        // Each record carries the requested type as its style.
        assertEquals(9, records.getJSONObject(2).getInt("style"));
        // The watch deleted the directory the phone named by its time.
        assertFalse(w3.history.containsKey(9));
    }

    @Test
    public void sportScenesAreReadDirectoryByDirectoryPackageByPackageAndDeleted() throws Exception {
        W3Watch w3 = authorise("[{\"functionNumber\":\"00300012\"}]", 4);
        // Style, time, start, total time, t1-t5, distance, steps, calories, then steps, step rise
        // and stride each 10 s: four records (two packages) and one.
        w3.scenes.add(new int[]{3, UTC, UTC, 40, 0, 0, 0, 0, 0, 1200, 1500, 90, 30, 2, 80, 31, 3, 81, 32, 4, 82, 33, 5, 83});
        w3.scenes.add(new int[]{3, UTC + 3600, UTC + 3600, 10, 0, 0, 0, 0, 0, 400, 500, 25, 40, 1, 90});

        // Both scenes of style 3 come back as one JSON object.
        JSONObject scenes = new JSONObject(TestWatch.await(ble.reqScenePackageData(3)));

        JSONArray contents = scenes.getJSONArray("mContents");
        assertEquals(2, contents.length());
        // 1500 is the first scene's steps field; 25 and 400 below are the second scene's calories
        // and distance.
        assertEquals(1500, contents.getJSONObject(0).getInt("mRunTotalSteps"));
        assertEquals(UTC + 3600, contents.getJSONObject(1).getLong("mUtc"));
        assertEquals(25, contents.getJSONObject(1).getInt("mTotalCal"));
        JSONArray records = scenes.getJSONArray("mDatas");
        // Five records: four from the first scene and one from the second.
        assertEquals(5, records.length());
        // mRunSpeed is the first value of each triple: 33 for the first scene's fourth triple and
        // 40 for the second scene's only one.
        assertEquals(33, records.getJSONObject(3).getInt("mRunSpeed"));
        assertEquals(40, records.getJSONObject(4).getInt("mRunSpeed"));
        // mSportModelList holds each scene again, with its distance and start time.
        JSONObject second = scenes.getJSONArray("mSportModelList").getJSONObject(1);
        assertEquals(400, second.getInt("distanceTotal"));
        assertEquals(UTC + 3600, second.getLong("startTime"));
        // The watch deleted both scenes the phone named by their time.
        assertTrue(w3.scenes.isEmpty());
    }

    @Test
    public void firmwareIsDownloadedAndSentToTheWatchChunkByChunk() throws Exception {
        // otaType 1 takes the path that writes the file to the watch in chunks.
        W3Watch w3 = authorise("[]", 1);
        final byte[] firmware = new byte[40];
        // Bytes 1 to 40, so a lost, reordered or repeated chunk would fail the comparison.
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i + 1);
        TestWatch.putComponent("Utils", "com.obteto.util.http.HttpUtilComponent", new Download(firmware, null));

        // toList waits for completion and collects every status step.
        List<UpdateProcessModel> steps = TestWatch.await(ble.updateFirmwareWithDownload("http://server/w3.zip").toList());

        int[] statuses = new int[steps.size()];
        for (int i = 0; i < statuses.length; i++) statuses[i] = steps.get(i).getStatus();
        // The full status sequence must match, 103 appearing twice.
        assertArrayEquals(new int[]{106, 101, 102, 103, 103, 104}, statuses);
        // The watch was offered the file's version and took its three chunks of 16 bytes.
        assertArrayEquals(new int[]{1, 2, 3}, w3.updateVersion);
        assertTrue(w3.updated);
        // Only the first 40 bytes are compared, so anything held after the file's end does not
        // matter.
        assertArrayEquals(firmware, Arrays.copyOf(w3.firmware.get(0), 40));
    }

    @Test
    public void c001FirmwareIsDownloadedAndSentToTheWatchIn16ByteChunks() throws Exception {
        // A C001 watch whose description, P0062 with otaType 5, is saved straight into the BLE
        // database.
        W3Watch w3 = new W3Watch();
        w3.protocol = 1;
        TestWatch.installWatch(context, w3);
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "P0062";
        model.version = 1;
        model.protocolType = 1;
        model.otaType = 5;
        model.functionList = "[]";
        BaseBleModelDb.getInstance(context).deviceInfoDao().save(model);
        TestWatch.connect(w3);
        // The firmware number is set before authorisation.
        KernelHelper.getInstance().getBleUtilComponentService().putFirmwareNumber("P0062");
        TestWatch.await(ble.authorization(false));
        // 35 bytes is not a multiple of 16, so the last chunk is short: 16 + 16 + 3.
        final byte[] firmware = new byte[35];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i + 1);
        // The zip carries a check file too, and its bytes must reach the watch unchanged.
        TestWatch.putComponent("Utils", "com.obteto.util.http.HttpUtilComponent", new Download(firmware, new byte[]{0x12, 0x34}));

        List<UpdateProcessModel> steps = TestWatch.await(ble.updateFirmwareWithDownload("http://server/w3.zip").toList());

        assertEquals(104, steps.get(steps.size() - 1).getStatus());
        assertArrayEquals(new byte[]{0x12, 0x34}, w3.firmwareCheck);
        assertTrue(w3.updated);
        // Here the whole received image equals the file exactly.
        assertArrayEquals(firmware, w3.firmware.get(0));
    }

    @Test
    public void aDfuWatchsFirmwareGoesToTheDeclaredDfuServiceForThatWatch() throws Exception {
        // otaType 4 takes the DFU service path.
        W3Watch w3 = authorise("[]", 4);
        File zip = new File(context.getCacheDir(), "w3-dfu.zip");
        // An empty file is enough, since only its path goes to the service.
        new FileOutputStream(zip).close();
        // Cleared so that the next started service is the update's.
        shadowOf((Application) context).clearStartedServices();

        TestObserver<UpdateProcessModel> update = ble.updateFirmware(zip.getPath()).test();

        Intent started = shadowOf((Application) context).getNextStartedService();
        // The started intent resolves through the package manager to the declared DfuService.
        assertEquals(DfuService.class.getName(), context.getPackageManager().resolveService(started, 0).serviceInfo.name);
        assertEquals(w3.mac, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip.getPath(), started.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        // The service's word that it is done ends the update.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, w3.mac));
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before
        // completion is checked.
        shadowOf(Looper.getMainLooper()).idle();
        update.assertComplete();
        assertEquals(104, update.values().get(update.valueCount() - 1).getStatus());
    }

    @Test
    public void aWatchThatRestartsIntoDfuIsFoundByItsBootLoadersNameAndUpdatedThere() throws Exception {
        // otaType 2: the watch is told to restart into its boot loader, which is then found by
        // scanning.
        W3Watch w3 = authorise("[]", 2);
        File zip = new File(context.getCacheDir(), "w3-dfu.zip");
        new FileOutputStream(zip).close();
        shadowOf((Application) context).clearStartedServices();
        List<Throwable> stray = new CopyOnWriteArrayList<>();
        // Errors that no subscriber takes are collected here; the test expects none.
        RxJavaPlugins.setErrorHandler(stray::add);

        TestObserver<UpdateProcessModel> update = ble.updateFirmware(zip.getPath()).test();
        // The watch was told to restart into its boot loader, which then advertises on its own.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Waits up to 10 s for the update to start its LE scan.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(adapter).getLeScanCallbacks().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The boot loader appears under another address, named DfuTarg.
        BluetoothDevice bootLoader = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(bootLoader).setName("DfuTarg");
        // Iterates over a copy, because a callback may stop the scan and so change the list.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(bootLoader, -50, new byte[31]);
        }

        // The watch received the frame that asks it to restart.
        assertTrue(w3.received.stream().anyMatch(frame -> Arrays.equals(new byte[]{(byte) 0xDF, (byte) 0xDF}, frame)));
        Intent started = shadowOf((Application) context).getNextStartedService();
        assertEquals(DfuService.class.getName(), started.getComponent().getClassName());
        // The DFU service targets the boot loader's address, not the watch's.
        assertEquals("AA:BB:CC:DD:EE:02", started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The scan, stopped once the boot loader was found, ends without an error nobody takes.
        end = System.currentTimeMillis() + 2000;
        while (!shadowOf(adapter).getLeScanCallbacks().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        // A little longer, so that an error raised as the scan ends would be collected.
        Thread.sleep(50);
        assertEquals(Collections.emptyList(), stray);
        // The update never completes here; disposing stops it.
        update.dispose();
    }

    @Test
    public void anUnzippedFirmwareIsSentFromItsFolderAndTheWatchsRepliesDriveIt() throws Exception {
        W3Watch w3 = authorise("[]", 1);
        File folder = new File(context.getCacheDir(), "unzipped");
        // startOTA is given a folder rather than a zip.
        folder.mkdirs();
        byte[] firmware = new byte[20];
        Arrays.fill(firmware, (byte) 7);
        // The file name W3_2.0.1.bin gives the version offered to the watch, {2, 0, 1}.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "W3_2.0.1.bin"))) {
            out.write(firmware);
        }

        // Progress comes as strings, the last of them 100.
        List<String> progress = TestWatch.await(ble.startOTA(folder.getPath()).toList());

        assertEquals("100", progress.get(progress.size() - 1));
        assertArrayEquals(new int[]{2, 0, 1}, w3.updateVersion);
        assertArrayEquals(firmware, Arrays.copyOf(w3.firmware.get(0), 20));
    }

    @Test
    public void c001StepHistoryIsTimedInSecondsLikeEveryOtherRecord() throws Exception {
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "P0062";
        model.version = 1;
        model.protocolType = 1;
        // The description identifies P0062 as protocol 1; no otaType is set.
        model.functionList = "[]";
        TestWatch watch = TestWatch.install(context);
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        BaseBleModelDb.getInstance(context).deviceInfoDao().save(model);
        // The watch reports firmware number P0062, matching the saved description.
        watch.firmwareNumber = "P0062";
        final byte[] page = new byte[20];
        // i = 3, 5, …, 17 gives page[i] = 30, 50, …, 170: eight values.
        for (int i = 3; i < 19; i += 2) page[i] = (byte) (10 * i);   // eight five-minute step counts
        watch.answers = frame -> {
            if (frame[3] == 0x0A) {        // authorisation: ack, then authorised
                return frames(new byte[]{0x24, 0x04, 0x02, 0x01, (byte) 0xAA, 0, 0},
                        new byte[]{0x24, 0x11, 0x02, 0x0A, 0x01, 0x13, 0, 0, 0, 0, 0, 22, 0, 7, 0, 0, 0, 60, 0, 0});
            } else if (frame[3] == 6 && frame[4] == 2) {  // one page
                return frames(new byte[]{0x24, 0x05, 0x02, 0x06, 0x12, 0x01, 0x00});
            } else if (frame[3] == 6 && frame[4] == 3) {
                return frames(page);
            } else if (frame[3] == 3 && frame[4] == 5) {  // deleted
                return frames(new byte[]{0x24, 0x03, 0x02, 0x01, (byte) 0xAA, 0});
            }
            // Any other request goes unanswered.
            return Collections.emptyList();
        };
        TestWatch.await(ble.authorization(false));
        // Taken after authorisation, in seconds.
        long now = System.currentTimeMillis() / 1000;

        JSONArray steps = new JSONArray(TestWatch.await(ble.reqPackageData(0)));

        assertEquals(8, steps.length());
        // The first record carries 170, which is page[17].
        assertEquals(170, steps.getJSONObject(0).getInt("value"));
        // Times are in seconds and lie within a day of now.
        assertTrue(Math.abs(steps.getJSONObject(0).getLong("time") - now) < 24 * 3600);
        // the eight samples lie five minutes apart, the newest not after the sync
        long first = Long.MAX_VALUE, last = 0;
        for (int i = 0; i < steps.length(); i++) {
            first = Math.min(first, steps.getJSONObject(i).getLong("time"));
            last = Math.max(last, steps.getJSONObject(i).getLong("time"));
        }
        // Eight samples five minutes apart span 7 × 300 = 2100 s.
        assertEquals(7 * 300, last - first);
        // The newest sample is no later than now.
        assertTrue(last <= System.currentTimeMillis() / 1000);
    }

    /**
     * The HTTP util component's download: a zip holding the firmware file (and its check file, if
     * given) is saved, and the callback comes on the download's own thread.
     */
    private static class Download extends TestHttpUtil {
        private final byte[] mFirmware;
        private final byte[] mCheck;

        /**
         * check is null when the zip should hold only the firmware.
         */
        Download(byte[] firmware, byte[] check) {
            mFirmware = firmware;
            mCheck = check;
        }

        @Override
        public void startDownLoadZip(String saveDir, String url, DownLoadCallback callback) {
            // A separate thread, so the callback comes off the caller's thread.
            new Thread(() -> {
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(saveDir, "w3.zip")))) {
                    // The name W3_1.2.3.bin gives version 1.2.3, the version offered to the watch.
                    out.putNextEntry(new ZipEntry("W3_1.2.3.bin"));
                    out.write(mFirmware);
                    // The .chk entry is written only when a check was given.
                    if (mCheck != null) {
                        out.putNextEntry(new ZipEntry("W3_1.2.3.chk"));
                        out.write(mCheck);
                    }
                } catch (java.io.IOException e) {
                    // On failure only onError is called; the return skips onSuccess.
                    callback.onError(e);
                    return;
                }
                callback.onSuccess("w3.zip");
            }).start();
        }
    }
}
