package com.evritro.lenovo.smart.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.util.OkUtils;
import com.obteto.protocol.ble.TestWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.watch.W3Watch;

/**
 * The "Watch C2-" bind: the scan page's broadcast reaches the W3 adapter, which binds through the
 * kernel and its BLE component to the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class W3WatchAdapterTest {

    @After
    public void tearDown() {
        WatchApplication.getWatchInstance().release();
        AdapterManager.reset();
    }

    @Test
    public void newC2BindStoresTheWatchSn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestWatch.installWatch(app, new W3Watch());
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W3);
        List<Boolean> status = BindStatus.listen(app);

        Intent connect = new Intent("msg_connect_newc2");
        connect.putExtra("device", "AA:BB:CC:DD:EE:01");
        connect.putExtra("deviceName", "Watch C2-01");
        app.sendBroadcast(connect);
        BindStatus.idleUntil(() -> !status.isEmpty(), () -> { });

        assertEquals(Collections.singletonList(true), status);
        Intent matches = shadowOf(app).getNextStartedActivity();
        assertEquals(BindMatchesActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals(1, matches.getIntExtra("bindNewC2", 0));
        assertEquals("0123456789ABCDEFGHIJ", OkUtils.getPreSN());
        assertEquals("Watch C2-01", WatchApplication.getDeviceTools().get_ble_name());
        assertEquals("1.4.9", WatchApplication.getDeviceTools().get_device_version());
    }
}
