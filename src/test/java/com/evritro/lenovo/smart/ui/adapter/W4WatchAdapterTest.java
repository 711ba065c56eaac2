/*
 * Binds the W4 adapter to a W4Watch that answers over Robolectric's shadow GATT. Setup signs in
 * user 7 and makes bindService return ZhBraceletService's binder. bind() then starts the adapter
 * service, sends the connect broadcast and puts the watch in place of the GATT callback. It waits
 * for a success flag, opening any confirm page along the way. The tests check the stored SN, name
 * and battery, the confirm page and a workout's start time, and the adapter service is destroyed
 * after each one.
 */
package com.evritro.lenovo.smart.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.ui.bindwatch.BindMatchesActivity;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import standin.watch.W4Watch;

/** The W4 bind: the scan page's connect broadcast reaches the adapter, which links the watch through ZhBraceletService. */
@RunWith(RobolectricTestRunner.class)
public class W4WatchAdapterTest {

    /**
     * The address sent in the broadcast; the SN assertion shows it stored as the SN.
     */
    private static final String MAC = "C0:11:22:33:44:77";

    /** The adapter service's reconnect thread would otherwise go on into the next test. */
    private ServiceController<W4WatchAdapter> adapter;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for each test in signIn; bind() reads its GATT by reflection.
     */
    private ZhBraceletService svc;

    /** The signed-in user the watch is bound for, and the SDK's service handed to whoever binds it. */
    @Before
    public void signIn() {
        OkUtils.setPreUserId(7);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        // The service is created and its binder registered for its component, so any bindService
        // on ZhBraceletService receives this instance.
        svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        if (adapter != null) {
            // Null when a test fails before bind() starts the service.
            adapter.destroy();
        }
        AdapterManager.reset();
    }

    @Test
    public void bindStoresTheWatchThatAnsweredItsInfo() throws Exception {
        List<Boolean> status = bind("W4_V1.0.600");

        // contains rather than equals: other flags may arrive as well, and only a true one is
        // required.
        assertEquals(true, status.contains(true));
        assertEquals(MAC, OkUtils.getPreSN());
        assertEquals("WatchS2_01", WatchApplication.getDeviceTools().get_ble_name());
        // 76 comes from the watch's answer, not from anything this test sets.
        assertEquals(76, WatchApplication.getDeviceTools().get_device_battery());
    }

    /** Firmware 538 asks the wearer to confirm: the confirm page opens and the watch's bind answer ends it. */
    @Test
    public void firmware538BindsOnlyAfterTheWatchConfirms() throws Exception {
        List<Boolean> status = bind("W4_V1.0.538");

        assertEquals(true, status.contains(true));
        // matches is set by the step in bind(); if it were still null, this line would fail the
        // test as well.
        assertEquals(BindMatchesActivity.class.getName(), matches.getComponent().getClassName());
    }

    /** The day's records the bound watch hands over reach home, which stores its 18:00 workout at that time. */
    @Test
    public void theWatchsWorkoutIsStoredAtItsStartTime() throws Exception {
        // Home exists before the bind so that it takes the records the watch hands over.
        Robolectric.buildActivity(HomeActivity.class).setup();
        bind("W4_V1.0.600");
        // Today's 18:00 in the system zone, in epoch milliseconds, the unit startTime is compared
        // in.
        long start = LocalDate.now().atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        NewatchRepository db = NewatchRepository.getInstance();
        BindStatus.idleUntil(() -> !db.getLocalWatchSport(app).isEmpty(), () -> { });

        assertEquals(start, db.getLocalWatchSport(app).get(0).startTime);
    }

    /** The confirm page the bind opened, if any. */
    private Intent matches;

    private List<Boolean> bind(String firmware) throws Exception {
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_W4);
        // Runs the tasks queued by the type change before the adapter service starts.
        shadowOf(Looper.getMainLooper()).idle();
        // startCommand passes flags 0 and start id 1.
        adapter = Robolectric.buildService(W4WatchAdapter.class).create().startCommand(0, 1);
        List<Boolean> status = BindStatus.listen(app);

        Intent connect = new Intent("msg_connect");
        connect.putExtra("device", MAC);
        connect.putExtra("deviceName", "WatchS2_01");
        connect.putExtra("identifying", "1");
        app.sendBroadcast(connect);
        // Lets the adapter handle the broadcast, so the service has opened its GATT before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The GATT field is declared on the service's superclass, so it is looked up there and
        // opened by reflection.
        Field field = svc.getClass().getSuperclass().getDeclaredField("bluetoothGatt");
        field.setAccessible(true);
        ShadowBluetoothGatt gatt = shadowOf((BluetoothGatt) field.get(svc));
        // The watch is built from the callback the service registered and then set in its place,
        // with its services made discoverable before the connection is reported.
        W4Watch watch = new W4Watch(gatt.getGattCallback());
        watch.versionName = firmware;
        for (BluetoothGattService s : watch.getServices()) {
            gatt.addDiscoverableService(s);
        }
        gatt.setGattCallback(watch);
        gatt.notifyConnection(MAC);
        BindStatus.idleUntil(() -> status.contains(true), () -> {
            // matches is an instance field, and JUnit makes a new instance for each test, so it
            // starts null. It is assigned inside the condition, so the confirm page is opened once
            // and no more started activities are pulled after that.
            if (matches == null && (matches = shadowOf(app).getNextStartedActivity()) != null) {
                Robolectric.buildActivity(BindMatchesActivity.class, matches).setup();
            }
        });
        return status;
    }
}
