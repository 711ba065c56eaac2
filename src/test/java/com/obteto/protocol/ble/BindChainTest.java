/*
 * Walks the W3 bind chain with a watch installed behind the kernel through TestWatch and reached
 * only through BleProtocolComponentService. The tests cover initialisation, scanning, connecting
 * and authorising, then reading the version and SN. They also cover dropping and rebinding, a C001
 * watch described by the vendor server, and refusals before authorisation. The frames the watch
 * received are kept in W3Watch.received, so tests compare them with frames built by c007.
 */
package com.obteto.protocol.ble;

import static com.obteto.protocol.ble.TestWatch.c007;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.evritro.lenovo.smart.data.ServerStandIn;
import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoModel;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.watch.W3Watch;

/**
 * The W3 bind chain as the scan screen runs it through the kernel, the kernel's BLE component and
 * the stand-in watch: scan, connect, authorise, firmware version, SN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindChainTest {
    /**
     * Fetched again in each test, after the watch is installed.
     */
    private BleProtocolComponentService ble;

    /**
     * The vendor server rule; only the C001 test starts it with data.
     */
    @Rule
    public ServerStandIn vendor = new ServerStandIn(false);

    @After
    public void tearDown() {
        // Undoes the RxAndroid scheduler change made when the watch was installed.
        RxAndroidPlugins.reset();
    }

    @Test
    public void initialisationSetsTheWatchChannelAndListensToItsState() throws Exception {
        TestWatch watch = TestWatch.install(RuntimeEnvironment.getApplication());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        ble.onBleInitialization();
        // Initialisation sets the watch channel to the a800 service UUID and registers exactly one
        // listener for the watch's state.
        assertEquals("0000a800-0000-1000-8000-00805f9b34fb", watch.channel[0]);
        assertEquals(1, watch.stateListeners.size());
    }

    @Test
    public void scanReportsEachWatchFoundAsJson() throws Exception {
        W3Watch w3 = TestWatch.installWatch(RuntimeEnvironment.getApplication(), new W3Watch());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        TestObserver<String> found = ble.startSearchDevice().test();

        // The advertisement reaches the running scan, which emits one JSON string per watch found.
        TestWatch.advertise(w3);

        JSONObject hit = new JSONObject(found.values().get(0));
        assertEquals("Watch C2-01", hit.getString("name"));
        assertEquals("AA:BB:CC:DD:EE:01", hit.getString("address"));
        assertEquals(-50, hit.getInt("rssi"));
        // Disposing ends the scan.
        found.dispose();
    }

    @Test
    public void connectAuthoriseVersionAndSnOnAC007Watch() throws Exception {
        W3Watch w3 = TestWatch.installWatch(RuntimeEnvironment.getApplication(), new W3Watch());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        // Not authorised before any connection.
        assertFalse(ble.isAuthorized());

        TestWatch.connect(w3);
        TestWatch.await(ble.authorization(false));
        assertTrue(ble.isAuthorized());
        // The authorisation frame: header, tag, class 4 type 1 command 5, "verify only", checksum.
        byte[] auth = w3.received.get(0);
        assertArrayEquals(c007(auth[4], 4, 1, 5, 0), auth);
        // No cached description: the built-in one (C007, DFU update) is used and cached.
        assertEquals(2, ble.getProtocolType());
        assertEquals(4, ble.getOTAType());
        // The built-in description is cached under firmware number PL001.
        DeviceInfoModel cached = BaseBleModelDb.getInstance(RuntimeEnvironment.getApplication()).deviceInfoDao().reqDeviceInfoModel("PL001");
        assertEquals(2, cached.protocolType);

        assertEquals("1.4.9", TestWatch.await(ble.getFirmwareVersion()));
        // reqSNCode reads the SN from the watch, and getSNCode then returns that same value.
        assertEquals("0123456789ABCDEFGHIJ", TestWatch.await(ble.reqSNCode()));
        assertEquals("0123456789ABCDEFGHIJ", ble.getSNCode());
    }

    @Test
    public void aWatchThatComesBackIsAuthorisedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        W3Watch w3 = TestWatch.installWatch(app, new W3Watch());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        TestWatch.connect(w3);
        TestWatch.await(ble.authorization(false));

        // The watch drops the link, and the system broadcast tells the phone.
        w3.drop();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        // Waits up to 3 s for the disconnect to clear authorisation, then up to 15 s for the
        // rebind.
        long end = System.currentTimeMillis() + 3000;
        while (ble.isAuthorized() && System.currentTimeMillis() < end) idle();
        assertFalse(ble.isAuthorized());
        // The phone reconnects a little later and binds again.
        end = System.currentTimeMillis() + 15000;
        while (!ble.isAuthorized() && System.currentTimeMillis() < end) idle();

        assertTrue(ble.isAuthorized());
        // The latest frame is the rebind's authorisation; it differs from the first bind's frame
        // only in the last argument, 1 instead of 0.
        byte[] auth = w3.received.get(w3.received.size() - 1);
        assertArrayEquals(c007(auth[4], 4, 1, 5, 1), auth);
    }

    /**
     * Runs main-looper tasks due within 10 ms, then sleeps 5 ms so background threads progress;
     * the loops call it until their condition holds or time runs out.
     */
    private static void idle() throws InterruptedException {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(5);
    }

    @Test
    public void aC001WatchIsBoundByTheNumberItAdvertisesAndTheServersDescriptionOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The vendor server serves its data for this test only.
        vendor.start(ServerStandIn.data());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("PMPD_BASE_URL", System.getProperty("watch.api.url"));
        W3Watch w3 = new W3Watch();
        // A C001 watch advertising firmware number P0062 and version 2.0.3.
        w3.protocol = 1;
        w3.firmwareNumber = "P0062";
        w3.version = new int[]{2, 0, 3};
        TestWatch.installWatch(app, w3);
        // The HTTP component is registered so the kernel can fetch the watch's description from
        // the server.
        KernelManager.registerComponent("Utils", "com.obteto.util.http.HttpUtilComponent", "1.0.0");
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        TestWatch.connect(w3);

        TestWatch.await(ble.authorization(false));
        // Protocol 1 and otaType 5 come from the server's description of P0062.
        assertEquals(1, ble.getProtocolType());
        assertEquals(5, ble.getOTAType());
        assertTrue(ble.isAuthorized());
        assertEquals("2.0.3", TestWatch.await(ble.getFirmwareVersion()));
        assertEquals("000216171001A00055F3", TestWatch.await(ble.reqSNCode()));
        assertEquals("P0062", ble.getDeviceNumber());
    }

    @Test
    public void nothingIsSentBeforeAuthorisationOrForDataTheWatchLacks() throws Exception {
        W3Watch w3 = TestWatch.installWatch(RuntimeEnvironment.getApplication(), new W3Watch());
        ble = KernelHelper.getInstance().getBleProtocolComponentService();
        TestWatch.connect(w3);
        // Before authorisation the request fails with No Authorized, and nothing reaches the
        // watch.
        assertEquals("No Authorized", TestWatch.awaitError(ble.getFirmwareVersion()).getMessage());
        assertTrue(w3.received.isEmpty());

        TestWatch.await(ble.authorization(false));
        // What the authorisation starts has gone out; the built-in description has no heart-rate history.
        for (int i = 0; i < 30; i++) idle();
        // The number of frames sent so far, the baseline for the refusal below.
        int sent = w3.received.size();
        assertEquals("不支持心率分包数据", TestWatch.awaitError(ble.reqPackageData(2)).getMessage());
        // The refused request added no frame.
        assertEquals(sent, w3.received.size());
    }
}
