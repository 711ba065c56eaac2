package com.evritro.lenovo.smart.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.local.dao.StepDayDao;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mine.FeedBackActivity;
import com.evritro.lenovo.smart.ui.mine.StepPlanActivity;
import com.evritro.lenovo.smart.ui.mine.license.LicenseActivity;
import com.evritro.lenovo.smart.ui.mywatch.ota.OtaActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final ServerStandIn server = new ServerStandIn(false);

    private static final String MAC = "C0:11:22:33:44:55";

    private static void bindBracelet(Application app) {
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
    }

    private static HomeActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        bindBracelet(app);
        OkUtils.setPreUserId(7);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.nickname = "Ann";
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void homeShowsHealthAndTheMinePage() {
        HomeActivity activity = startHome();
        activity.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.ll_step_plan).performClick();
        Activity plan = Robolectric.buildActivity(StepPlanActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(plan.getString(R.string.plan_step_count, 10000), ((TextView) plan.findViewById(R.id.tv_step_plan)).getText().toString());
        activity.findViewById(R.id.ll_license).performClick();
        Activity licences = Robolectric.buildActivity(LicenseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(licences.getString(R.string.mine_user_licensis), ((TextView) licences.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) licences.findViewById(R.id.tv_licenses)).getText().toString().contains("Retrofit, OkHttp\nApache License 2.0"));
    }

    @Test
    public void healthPageShowsTheHeartTheWatchSynced() {
        HomeActivity activity = startHome();
        WatchApplication.getDeviceTools().set_ble_mac(MAC);
        OkUtils.setPreSN(MAC);
        WatchHeartBean heart = new WatchHeartBean();
        heart.setWoHeartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        heart.setWoHeartRecent(81);
        List<Integer> slots = new ArrayList<>(Collections.nCopies(288, 0));
        slots.set(100, 81);
        heart.setWoHeartData(slots);
        WatchApplication.getInstance().setmHeartBean(heart);
        activity.sendBroadcast(new Intent("msg_insert_heart_today"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("81", ((TextView) activity.findViewById(R.id.tv_heart_rate)).getText().toString());
    }

    /** On start, home sends the steps kept on the phone to the server and offers the newer app the server announces. */
    @Test
    public void homeSyncsWithTheServerAndOffersANewerApp() throws Exception {
        JsonObject data = ServerStandIn.data();
        JsonObject app = data.getAsJsonArray("appVersions").get(0).getAsJsonObject();
        app.addProperty("versionCode", "101");
        app.addProperty("versionName", "1.0.51");
        server.start(data);
        bindBracelet(RuntimeEnvironment.getApplication());
        ServerStandIn.signIn(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), "mine@example.com", "1990-5-6");
        WatchApplication.getDeviceTools().set_msg_int(1 << 19);
        WatchInfo.StepDayInfo.StepDay day = new WatchInfo.StepDayInfo().new StepDay();
        day.userId = OkUtils.getPreUserId();
        day.sn = MAC;
        day.time = 86400;
        day.step = 3456;
        NewatchRepository.getInstance().insertOrUpdateStepDayInfo(RuntimeEnvironment.getApplication(), day, true);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServerStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && StepDayDao.getLocalStepDay(activity).isEmpty());
        assertEquals(0, StepDayDao.getLocalStepDay(activity).size());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.update_title, "1.0.51"), title.getText().toString());
    }

    /** The first connection of a watch whose firmware the server has newer offers the update, which opens the OTA page. */
    @Test
    public void aConnectedWatchWithOlderFirmwareIsOfferedTheUpdate() throws Exception {
        server.start(ServerStandIn.data());
        try {
            Application app = RuntimeEnvironment.getApplication();
            bindBracelet(app);
            ServerStandIn.signIn(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), "mine@example.com", "1990-5-6");
            // the server's first account has id 1, which the app takes for a guest and offers no update
            WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(app, OkUtils.getPreUserId());
            user.id = 5;
            NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
            OkUtils.setPreUserId(5);
            WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
            WatchApplication.getDeviceTools().set_device_string_type("WatchS2Pro");
            WatchApplication.getDeviceTools().set_device_id("3");
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            activity.sendBroadcast(new Intent("msg_update_watch_status").putExtra("success", true));
            ServerStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            assertEquals(OtaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AdapterManager.reset();
        }
    }
}
