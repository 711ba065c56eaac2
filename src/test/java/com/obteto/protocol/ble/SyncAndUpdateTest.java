package com.obteto.protocol.ble;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.component.util.http.HttpUtilComponentService;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoModel;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Health-history sync and firmware update on a C007 watch, reached through the kernel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncAndUpdateTest {
    private static final int UTC = 1700000000;
    private final Context context = RuntimeEnvironment.getApplication();
    private TestWatch watch;
    private BleProtocolComponentService ble;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        watch = TestWatch.install(context);
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
    }

    /**
     * Authorises a C007 watch whose cached description has the given functions and update type.
     */
    private void authorise(String functions, int otaType) throws Exception {
        // A known SN: the watch is not asked for it after authorisation.
        com.obteto.core.util.SpUtils.putString(context, "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "PL001";
        model.version = 3;
        model.protocolType = 2;
        model.otaType = otaType;
        model.functionList = functions;
        BaseBleModelDb.getInstance(context).deviceInfoDao().save(model);
        watch.answers = frame -> frames(c007(frame[4], 1, 1, 5, 1));
        TestWatch.await(ble.authorization(false));
    }

    private static int[] utc() {
        return new int[]{UTC >>> 24, (UTC >> 16) & 0xFF, (UTC >> 8) & 0xFF, UTC & 0xFF};
    }

    @Test
    public void environmentTemperatureHistoryIsReadPackageByPackageAndDeleted() throws Exception {
        authorise("[{\"functionNumber\":\"00300008\"}]", 4);
        int[] utc = utc();
        watch.answers = frame -> {
            int tag = frame[4];
            switch (frame[7]) {
                case 0x10: // one directory of type 9
                    return frames(c007(tag, 8, 0xf0, 0x10, 0, 9, 0, 1, 0, 0, 0, 6));
                case 0x11: // it holds 3 samples, one a minute
                    return frames(c007(tag, 8, 0xf0, 0x11, utc[0], utc[1], utc[2], utc[3], 0, 3, 0x30, 60, 0));
                case 0x12: // the ack, then package 0: 25, -10 and 5 degrees, then the end marker
                    return frames(c007(tag, 8, 0xf0, 0x12),
                            new byte[]{0, 0, 0, 9, 0, 25, (byte) 0xFF, (byte) 0xF6, 0, 5, (byte) 0xFF, (byte) 0xFF});
                case 0x32: // deleted
                    return frames(c007(tag, 0x80, 0xf0, 0x32, 0, 9, utc[0], utc[1], utc[2], utc[3], 0));
                default:
                    return Collections.emptyList();
            }
        };

        JSONArray records = new JSONArray(TestWatch.await(ble.reqPackageData(9)));

        assertEquals(3, records.length());
        assertEquals(-10, records.getJSONObject(1).getInt("value"));
        assertEquals(UTC + 60, records.getJSONObject(1).getLong("time"));
        assertEquals(5, records.getJSONObject(2).getInt("value"));
        assertEquals(9, records.getJSONObject(2).getInt("style"));
        byte[] delete = watch.written.get(watch.written.size() - 1);
        assertEquals(0x32, delete[7]);
        assertEquals(UTC, ((delete[10] & 0xFF) << 24) | ((delete[11] & 0xFF) << 16) | ((delete[12] & 0xFF) << 8) | (delete[13] & 0xFF));
    }

    @Test
    public void firmwareIsDownloadedAndSentToTheWatchChunkByChunk() throws Exception {
        authorise("[]", 1);
        final byte[] firmware = new byte[40];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i + 1);
        TestWatch.putComponent("Utils", "com.obteto.util.http.HttpUtilComponent", new Download(firmware));
        // The watch takes the update: start → asks for file 0 → asks for its data from chunk 0 →
        // complete once the data is written.
        watch.answers = frame -> {
            if (frame.length == 320) return frames(c007(1, 1, 6, 4));
            if (frame[5] == 4 && frame[6] == 6 && frame[7] == 1) return frames(c007(1, 2, 6, 2, 0, 0));
            if (frame[5] == 8 && frame[6] == 6 && frame[7] == 2) return frames(c007(2, 2, 6, 3, 0, 0, 0, 0));
            return Collections.emptyList();
        };

        List<UpdateProcessModel> steps = TestWatch.await(ble.updateFirmwareWithDownload("http://server/w3.zip").toList());

        int[] statuses = new int[steps.size()];
        for (int i = 0; i < statuses.length; i++) statuses[i] = steps.get(i).getStatus();
        assertArrayEquals(new int[]{106, 101, 102, 103, 103, 104}, statuses);
        byte[] start = watch.written.stream().filter(w -> w[5] == 4 && w[6] == 6 && w[7] == 1).findFirst().get();
        assertArrayEquals(new byte[]{1, 2, 3}, Arrays.copyOfRange(start, 8, 11));
        byte[] data = watch.written.get(watch.written.size() - 1);
        // Three chunks of 16 bytes, each after its 2-byte index and 2 spare bytes.
        assertEquals(2, data[41]);
        assertArrayEquals(Arrays.copyOfRange(firmware, 0, 16), Arrays.copyOfRange(data, 4, 20));
        assertArrayEquals(Arrays.copyOfRange(firmware, 32, 40), Arrays.copyOfRange(data, 44, 52));
    }

    @Test
    public void c001StepHistoryIsTimedInSecondsLikeEveryOtherRecord() throws Exception {
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "P0062";
        model.version = 1;
        model.protocolType = 1;
        model.functionList = "[]";
        BaseBleModelDb.getInstance(context).deviceInfoDao().save(model);
        watch.firmwareNumber = "P0062";
        final byte[] page = new byte[20];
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
            return Collections.emptyList();
        };
        TestWatch.await(ble.authorization(false));
        long now = System.currentTimeMillis() / 1000;

        JSONArray steps = new JSONArray(TestWatch.await(ble.reqPackageData(0)));

        assertEquals(8, steps.length());
        assertEquals(170, steps.getJSONObject(0).getInt("value"));
        assertTrue(Math.abs(steps.getJSONObject(0).getLong("time") - now) < 24 * 3600);
    }

    /**
     * The HTTP util component's download: a zip holding the firmware file is saved.
     */
    private static class Download implements HttpUtilComponentService {
        private final byte[] mFirmware;

        Download(byte[] firmware) {
            mFirmware = firmware;
        }

        @Override
        public void startDownLoadZip(String saveDir, String url, DownLoadCallback callback) {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(saveDir, "w3.zip")))) {
                out.putNextEntry(new ZipEntry("W3_1.2.3.bin"));
                out.write(mFirmware);
            } catch (java.io.IOException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess("w3.zip");
        }

        @Override
        public String get(String url, Map<String, Object> params) {
            return null;
        }

        @Override
        public String post(String url, String json) {
            return null;
        }

        @Override
        public String getWithCache(String url, Map<String, Object> params) {
            return null;
        }

        @Override
        public String getVersion() {
            return "1.0.0";
        }

        @Override
        public void onInstall(Context cxt) {
        }

        @Override
        public void allInstall(Context cxt) {
        }

        @Override
        public void onUninstall(Context cxt) {
        }
    }
}
