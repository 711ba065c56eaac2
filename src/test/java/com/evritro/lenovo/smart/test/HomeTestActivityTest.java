package com.evritro.lenovo.smart.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mywatch.WatchActivity;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.VendorServer;

/**
 * The debug home screen shows today's heart from the store through HomePresenter, opens the watch
 * page and the auto test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTestActivityTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = new VendorServer(VendorServer.readData("stubs/server/vendor-data.json"));
        System.setProperty("watch.api.url", server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("watch.api.url");
        AdapterManager.reset();
    }

    @Test
    public void showsTodaysHeartAndOpensTheWatchPage() {
        Application app = RuntimeEnvironment.getApplication();
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        WatchInfo.HeartDayInfo.HeartDay day = new WatchInfo.HeartDayInfo().new HeartDay();
        day.time = (int) (CalendarUtils.getTimesmorning() / 1000);
        day.userId = 7;
        day.sn = "SN1";
        day.recentHeart = 72;
        day.data = "{\"heart\":[70,0,72,0]}";
        NewatchRepository.getInstance().insertOrUpdateHeartDayInfo(app, day, true);

        HomeTestActivity activity = Robolectric.buildActivity(HomeTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("72", ((TextView) activity.findViewById(R.id.tv_heart_rate)).getText().toString());

        activity.findViewById(R.id.layout_watch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WatchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the auto test screen stores one sample record of each kind for its test user
        activity.findViewById(R.id.Button_auto_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AutoTestActivity auto = Robolectric.buildActivity(AutoTestActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        auto.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("step=true, sleep=true, sport=true, heart=true\n", ((TextView) auto.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(10, NewatchRepository.getInstance().getUserByUsrID(auto, 10).id);
    }
}
