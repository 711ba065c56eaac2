package com.evritro.lenovo.smart.ui.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The S2Pro bind: the scan page's connect broadcast reaches the adapter, the band asks for the account and the wearer confirms; the band then gets the stored alarms. */
@RunWith(RobolectricTestRunner.class)
public class WS2ProWatchAdapterTest {

    @Test
    public void bindStoresTheBandTheWearerConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        // three stored alarms, the last at 07:30 on Mondays
        int id = 0;
        for (int hour : new int[]{6, 8, 7}) {
            WatchInfo.AlarmInfo.Alarm alarm = new WatchInfo.AlarmInfo().new Alarm();
            alarm.user_id = 7;
            alarm.alarm_hour = hour;
            alarm.alarm_minute = 30;
            alarm.alarm_flag = hour == 7 ? 0xC0 : 0;
            id = NewatchRepository.getInstance().insertOrUpdateAlarmInfo(app, alarm, true);
        }
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        ServiceController<WS2ProWatchAdapter> adapter = Robolectric.buildService(WS2ProWatchAdapter.class).create().startCommand(0, 1);

        Intent connect = new Intent("msg_connect_s2pro");
        connect.putExtra("device", "c0:11:22:33:44:66");
        connect.putExtra("deviceName", "Watch S2 Pro");
        app.sendBroadcast(connect);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, StandInBand.get().accountId);
        assertEquals("C0:11:22:33:44:66", WatchApplication.getDeviceTools().get_ble_mac());
        assertEquals("C0:11:22:33:44:66", OkUtils.getPreSN());
        // the connected band rings that alarm in its slot (ids 1, 2, 3 take slots 3, 1, 2): Mondays, 07:30, on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(new int[]{2, 7, 30, 1, 10}, (int[]) StandInBand.get().settings.get("alarm" + new int[]{2, 3, 1}[id % 3]));
        // its reconnect thread would otherwise go on into the next test
        adapter.destroy();
    }
}
