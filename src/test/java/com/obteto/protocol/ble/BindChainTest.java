package com.obteto.protocol.ble;

import static com.obteto.protocol.ble.TestWatch.c007;
import static com.obteto.protocol.ble.TestWatch.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The W3 bind chain as the scan screen runs it through the kernel: scan, connect, authorise,
 * firmware version, SN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindChainTest {
    private TestWatch watch;
    private BleProtocolComponentService ble;

    @Before
    public void setUp() throws Exception {
        watch = TestWatch.install(RuntimeEnvironment.getApplication());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
    }

    @Test
    public void initialisationSetsTheWatchChannelAndListensToItsState() {
        ble.onBleInitialization();
        assertEquals("0000a800-0000-1000-8000-00805f9b34fb", watch.channel[0]);
        assertEquals(1, watch.stateListeners.size());
    }

    @Test
    public void scanReportsEachWatchFoundAsJson() throws Exception {
        List<String> found = ble.startSearchDevice().toList().blockingGet();
        JSONObject hit = new JSONObject(found.get(0));
        assertEquals("Watch C2-01", hit.getString("name"));
        assertEquals("AA:BB:CC:DD:EE:01", hit.getString("address"));
        assertEquals(-50, hit.getInt("rssi"));
    }

    @Test
    public void connectAuthoriseVersionAndSnOnAC007Watch() throws Exception {
        watch.answers = frame -> {
            int tag = frame[4];
            if (frame[5] == 4 && frame[6] == 1 && frame[7] == 5) {          // authorisation
                return frames(c007(tag, 1, 1, 5, 1));
            } else if (frame[5] == 2 && frame[6] == 1 && frame[7] == 2) {   // firmware version
                return frames(c007(tag, 8, 1, 2, 1, 4, 9));
            } else if (frame[5] == 2 && frame[6] == 1 && frame[7] == 6) {   // SN in two halves
                return frames(c007(tag, 0x80, 1, 6, 0, '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'),
                        c007(tag, 0x80, 1, 6, 1, 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J'));
            }
            return Collections.emptyList();
        };
        assertFalse(ble.isAuthorized());

        assertEquals("Connect Success", TestWatch.await(ble.connectDevice("AA:BB:CC:DD:EE:01")));
        TestWatch.await(ble.authorization(false));
        assertTrue(ble.isAuthorized());
        // The authorisation frame: header, tag, class 4 type 1 command 5, "verify only", checksum.
        byte[] auth = watch.written.get(0);
        assertArrayEquals(c007(auth[4], 4, 1, 5, 0), auth);
        // No cached description: the built-in one (C007, DFU update) is used and cached.
        assertEquals(2, ble.getProtocolType());
        assertEquals(4, ble.getOTAType());
        DeviceInfoModel cached = BaseBleModelDb.getInstance(RuntimeEnvironment.getApplication()).deviceInfoDao().reqDeviceInfoModel("PL001");
        assertEquals(2, cached.protocolType);

        assertEquals("1.4.9", TestWatch.await(ble.getFirmwareVersion()));
        assertEquals("0123456789ABCDEFGHIJ", TestWatch.await(ble.reqSNCode()));
        assertEquals("0123456789ABCDEFGHIJ", ble.getSNCode());
    }

    @Test
    public void aC001WatchAnswersItsSnFromTheStoredOne() throws Exception {
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "P0062";
        model.version = 1;
        model.protocolType = 1;
        model.otaType = 5;
        model.functionList = "[]";
        BaseBleModelDb.getInstance(RuntimeEnvironment.getApplication()).deviceInfoDao().save(model);
        watch.firmwareNumber = "P0062";
        // C001 authorisation: the ack, then the authorisation reply (0x13 = authorised).
        watch.answers = frame -> frames(new byte[]{0x24, 0x04, 0x02, 0x01, (byte) 0xAA, 0, 0},
                new byte[]{0x24, 0x11, 0x02, 0x0A, 0x01, 0x13, 0x00, 0, 0, 0, 0, 22, 0, 7, 0, 0, 0, 60, 0, 0});

        TestWatch.await(ble.authorization(false));
        assertEquals(1, ble.getProtocolType());
        assertTrue(ble.isAuthorized());
        assertEquals("000216171001A00055F3", TestWatch.await(ble.reqSNCode()));
    }

    @Test
    public void nothingIsSentBeforeAuthorisationOrForDataTheWatchLacks() throws Exception {
        Throwable refused = ble.getFirmwareVersion().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
        assertEquals("No Authorized", refused.getMessage());

        com.obteto.core.util.SpUtils.putString(RuntimeEnvironment.getApplication(), "DEVICE_SN_AA:BB:CC:DD:EE:01", "W3TEST0000000000001");
        watch.answers = frame -> frames(c007(frame[4], 1, 1, 5, 1));
        TestWatch.await(ble.authorization(false));
        int sent = watch.written.size();
        // The built-in description has no heart-rate history.
        Throwable unsupported = ble.reqPackageData(2).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);
        assertEquals("不支持心率分包数据", unsupported.getMessage());
        assertEquals(sent, watch.written.size());
    }
}
