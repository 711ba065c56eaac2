/*
 * Sets up a Bluetooth stack under Robolectric the way the app does: permissions granted, adapter
 * on, context registered, BleService created and made the target of any bindService for it. The
 * kernel is then initialised and the main looper idled so the binding completes, and the BLE util
 * service is taken from the kernel. The test feeds scan results straight into the LE scan callback
 * the component registered. It checks that only the marked watch is reported, and only once.
 */
package com.obteto.util.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.util.ble.BleScanCallBack;
import com.obteto.core.component.util.ble.BleUtilComponentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleUtilComponentTest {

    private BleUtilComponentService mBle;

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Newer Android versions require these runtime permissions before scanning or connecting.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The app's order: the component registers its context before the service starts.
        DeviceMessage.attackBaseContent(app);
        BleService service = Robolectric.setupService(BleService.class);
        // Any bindService with this intent now receives the service's binder directly.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BleService.class),
                new ComponentName(app, BleService.class), service.onBind(null));
        KernelManager.init(app);
        // Service connection callbacks are posted to the main looper, so idling it finishes the
        // bind before the util service is read.
        shadowOf(Looper.getMainLooper()).idle();
        mBle = KernelHelper.getInstance().getBleUtilComponentService();
    }

    /**
     * Builds a 31-byte advertising record: a flags structure (length 2, type 0x01, value 0x06),
     * then a manufacturer-specific structure (type 0xFF). Its length byte counts the data plus the
     * type byte, and the remaining bytes stay zero. Four data bytes, for example, give a length
     * byte of 5 and fill bytes 5 to 8.
     */
    private static byte[] advertisement(int... manufacturerData) {
        byte[] record = new byte[31];
        byte[] head = {0x02, 0x01, 0x06, (byte) (manufacturerData.length + 1), (byte) 0xFF};
        System.arraycopy(head, 0, record, 0, head.length);
        for (int i = 0; i < manufacturerData.length; i++) {
            record[head.length + i] = (byte) manufacturerData[i];
        }
        return record;
    }

    @Test
    public void scanningReportsOnlyTheWatchesThatAdvertiseTheirMark() {
        assertTrue(mBle.isBleEnable());
        final List<String> found = new ArrayList<>();
        mBle.startSearchDevice(new BleScanCallBack() {
            @Override
            public void onBleScanNew(String name, String mac, int rssi) {
                found.add(mac);
            }

            @Override
            public void onBleScanEnd() {
            }
        });
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The first registered callback is the one startSearchDevice installed on the adapter.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        BluetoothDevice watch = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(watch).setName("Watch C2-1");
        shadowOf(other).setName("Band");
        // The watch is heard twice with different signal strengths, and the other device differs
        // in both name and manufacturer data. Exactly one entry for the watch's address must come
        // out.
        scan.onLeScan(watch, -50, advertisement(0x01, 0x02, 0x50, 0x11));
        scan.onLeScan(watch, -52, advertisement(0x01, 0x02, 0x50, 0x11));
        scan.onLeScan(other, -60, advertisement(0x01, 0x02, 0x03, 0x04));
        assertEquals(1, found.size());
        assertEquals("AA:BB:CC:DD:EE:01", found.get(0));
    }
}
