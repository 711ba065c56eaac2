/*
 * Drives the scan page with advertisements fed straight into its Bluetooth scan callback, then
 * follows the bind to home. The stored user, the chosen S8 type and the running adapter service
 * must all exist before the page is built, because the page and the adapter read them. The test
 * then checks what the bind leaves behind: the result intent's extras, the account id the band
 * received, the saved serial and the connect type. The adapter singleton is cleared after each
 * run, and the service is destroyed.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.WS8WatchAdapter;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.util.OkUtils;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

/**
 * The scan page lists only the chosen family's watches it hears, and OK binds the listed S8 band
 * through its adapter (WS8WatchAdapter) and opens the bind result, whose Done leads home.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTest {

    private static final String MAC = "C0:11:22:33:44:88";

    /** The adapter service's reconnect thread would otherwise go on into the next test. */
    private ServiceController<WS8WatchAdapter> adapter;

    @After
    public void tearDown() {
        if (adapter != null) {
            adapter.destroy();
        }
        AdapterManager.reset();
    }

    /**
     * Delivers one advertisement as if it had been heard. The device gets its name through its
     * shadow and is passed, with a signal of -50, to the single LE scan callback Robolectric
     * holds, so the page's scan must already be running when this is called.
     */
    private static void advertise(String name, String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -50, new byte[]{2, 1, 6});
    }

    @Test
    public void okBindsTheS8BandItHeard() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(8);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 8;
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        // Cleared first so the next line creates a fresh S8 adapter rather than keeping any
        // instance already set.
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S8);
        // startCommand(0, 1) passes no flags and start id 1, so the service runs its start logic
        // as a real start would.
        adapter = Robolectric.buildService(WS8WatchAdapter.class).create().startCommand(0, 1);
        ScanDeviceActivity activity = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();

        advertise("WatchS2_01", "C0:11:22:33:44:77");
        advertise("S8", MAC);
        shadowOf(Looper.getMainLooper()).idle();
        // Two devices were heard, but only one row is listed: the S2-named device is left out for
        // the S8 family.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("bindSuccess", result.getStringExtra("bindResult"));
        assertEquals(MAC, result.getStringExtra("sn"));
        // During the bind, the band must have received the stored user's id, 8.
        assertEquals(8, StandInBand.get().accountId);
        assertEquals(MAC, OkUtils.getPreSN());
        assertEquals("S8", WatchApplication.getDeviceTools().getWatchConnectType());

        // Done on the result page is what leads home, so that page is built from the result intent
        // and its button is tapped.
        BindResultActivity done = Robolectric.buildActivity(BindResultActivity.class, result).setup().get();
        done.findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
