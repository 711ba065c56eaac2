package com.evritro.lenovo.smart.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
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
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.WS8WatchAdapter;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Tests that need server answers call server.start with a data set, editing
     * ServerStandIn.data() first when they need other values.
     */
    @Rule
    public final ServerStandIn server = new ServerStandIn(false);

    private static final String MAC = "C0:11:22:33:44:55";

    /**
     * Registers a service built by Robolectric as the result of binding to ZhBraceletService, so
     * any bind to it during the test connects to this instance.
     */
    private static void bindBracelet(Application app) {
        ZhBraceletService svc = Robolectric.buildService(ZhBraceletService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZhBraceletService.class), svc.onBind(new Intent()));
    }

    /**
     * Idles the main looper once after setup, so work posted during create and resume has run
     * before any assertion.
     */
    private static HomeActivity startHome() {
        HomeActivity activity = showHome().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Stores user 7 as the current user, with nickname Ann and a set birthday; setup then takes
     * the activity through create, start and resume.
     */
    private static ActivityController<HomeActivity> showHome() {
        Application app = RuntimeEnvironment.getApplication();
        bindBracelet(app);
        OkUtils.setPreUserId(7);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.nickname = "Ann";
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void homeShowsHealthAndTheMinePage() {
        HomeActivity activity = startHome();
        // Switching to the mine page shows the nickname stored in showHome.
        activity.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.ll_step_plan).performClick();
        // The intent that home started is replayed into a built StepPlanActivity, so any extras it
        // carries reach the plan page.
        Activity plan = Robolectric.buildActivity(StepPlanActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // No step goal was stored for user 7, and the page is expected to show 10000.
        assertEquals(plan.getString(R.string.plan_step_count, 10000), ((TextView) plan.findViewById(R.id.tv_step_plan)).getText().toString());
        // the ring drawn again keeps the goal it opened with
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        plan.findViewById(R.id.step_plan_view).draw(canvas);
        plan.findViewById(R.id.step_plan_view).draw(canvas);
        assertEquals(plan.getString(R.string.plan_step_count, 10000), ((TextView) plan.findViewById(R.id.tv_step_plan)).getText().toString());
        activity.findViewById(R.id.ll_license).performClick();
        Activity licences = Robolectric.buildActivity(LicenseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(licences.getString(R.string.mine_user_licensis), ((TextView) licences.findViewById(R.id.tv_title)).getText().toString());
        // The licence page must show its title and a text that includes the Retrofit and OkHttp
        // entry.
        assertTrue(((TextView) licences.findViewById(R.id.tv_licenses)).getText().toString().contains("Retrofit, OkHttp\nApache License 2.0"));
    }

    @Test
    public void healthPageShowsTheHeartTheWatchSynced() {
        HomeActivity activity = startHome();
        // The MAC is set both as the device's BLE address and as the stored SN before the
        // broadcast.
        WatchApplication.getDeviceTools().set_ble_mac(MAC);
        OkUtils.setPreSN(MAC);
        WatchHeartBean heart = new WatchHeartBean();
        // The bean is dated today in yyyy-MM-dd. The recent value and slot 100 are both 81, so the
        // expected "81" holds whichever of them the page displays.
        heart.setWoHeartDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        heart.setWoHeartRecent(81);
        List<Integer> slots = new ArrayList<>(Collections.nCopies(288, 0));
        slots.set(100, 81);
        heart.setWoHeartData(slots);
        WatchApplication.getInstance().setmHeartBean(heart);
        // The broadcast only announces the change; the page reads the bean set on the application
        // just above.
        activity.sendBroadcast(new Intent("msg_insert_heart_today"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("81", ((TextView) activity.findViewById(R.id.tv_heart_rate)).getText().toString());
    }

    /** A W3 in the new-C2 mode, disconnected while Bluetooth is on, is hinted at 13 s after the health page shows; a page left before then hints nothing. */
    @Test
    public void aDisconnectedNewC2IsHintedOnceTheHealthPageHasShownThirteenSeconds() {
        WatchApplication.getInstance().setType(AdapterManager.WatchType.TYPE_W3);
        WatchApplication.getMessageUtils().setOldNewC2(1);
        WatchApplication.getMessageUtils().setNewC2OpenBleHint(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<HomeActivity> home = showHome();

        // The page shows for 5 s and is then paused. 13 more seconds pass with no hint, so leaving
        // the page must stop the pending hint even though 18 s have gone by since start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        home.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertFalse(bluetoothHintShows());

        // After resume, 13 s of showing bring the hint.
        home.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertTrue(bluetoothHintShows());
    }

    private static boolean bluetoothHintShows() {
        // Only the newest dialog is checked, and it counts as the hint only if it is showing and
        // contains iv_openble.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.iv_openble) != null;
    }

    /** On start, home sends the steps kept on the phone to the server and offers the newer app the server announces. */
    @Test
    public void homeSyncsWithTheServerAndOffersANewerApp() throws Exception {
        JsonObject data = ServerStandIn.data();
        // The first appVersions entry gets versionCode 101 and versionName 1.0.51, so the server
        // announces a newer app whose name appears in the dialog title.
        JsonObject app = data.getAsJsonArray("appVersions").get(0).getAsJsonObject();
        app.addProperty("versionCode", "101");
        app.addProperty("versionName", "1.0.51");
        server.start(data);
        bindBracelet(RuntimeEnvironment.getApplication());
        // Signing in through a FeedBackActivity stores the user id that the step row below reads.
        ServerStandIn.signIn(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), "mine@example.com", "1990-5-6");
        // This is the same field that sign-in fills from the user's sync value; here only bit 19
        // is set, 1 << 19 = 524288.
        WatchApplication.getDeviceTools().set_msg_int(1 << 19);
        WatchInfo.StepDayInfo.StepDay day = new WatchInfo.StepDayInfo().new StepDay();
        day.userId = OkUtils.getPreUserId();
        day.sn = MAC;
        day.time = 86400;
        day.step = 3456;
        // Inserts one local step day of 3456 steps for the signed-in user and MAC, as a new row.
        NewatchRepository.getInstance().insertOrUpdateStepDayInfo(RuntimeEnvironment.getApplication(), day, true);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until both hold: a dialog has appeared and the local step list is empty, the
        // upload having removed the sent row.
        ServerStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && StepDayDao.getLocalStepDay(activity).isEmpty());
        assertEquals(0, StepDayDao.getLocalStepDay(activity).size());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.update_title, "1.0.51"), title.getText().toString());
    }

    /** A band whose version the app has read (each family's form) connects while the server has newer firmware: home offers the update, which opens the OTA page. */
    @Test
    @SuppressWarnings("unchecked")
    public void aConnectedBandWithOlderFirmwareIsOfferedTheUpdate() throws Exception {
        // try/finally resets AdapterManager even after a failed assertion, so the last band's
        // adapter does not leak into later tests.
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
            Object[][] bands = {
                    {AdapterManager.WatchType.TYPE_S2Pro, WS2ProWatchAdapter.class, "STANDIN0-000001-V1.0", R.string.watch_name_ute},
                    {AdapterManager.WatchType.TYPE_S8, WS8WatchAdapter.class, "S8STND-000001", R.string.watch_name_s8},
                    {AdapterManager.WatchType.TYPE_WD006, WS8WatchAdapter.class, "WD006-000001", R.string.watch_name_wd006}};
            HomeActivity activity = null;
            for (Object[] band : bands) {
                StandInBand.get().version = (String) band[2];
                BLEServiceOperate.getInstance(app).connect(MAC);
                shadowOf(Looper.getMainLooper()).idle();
                // The reset comes before the type is chosen, so the adapter built next serves this
                // row's family rather than the previous one.
                AdapterManager.reset();
                WatchApplication.getInstance().setmWatchInstance((AdapterManager.WatchType) band[0]);
                Robolectric.buildService((Class<? extends Service>) band[1]).create();
                // the adapter reads the band's version as it connects
                WriteCommandToBLE.getInstance(app).sendToReadBLEVersion();
                activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // The dialog present before the broadcast is kept, so the wait below needs a
                // different, newer one.
                Dialog before = ShadowDialog.getLatestDialog();

                // The status broadcast with success true reports the band as connected, which
                // starts the firmware check against the server.
                activity.sendBroadcast(new Intent("msg_update_watch_status").putExtra("success", true));
                ServerStandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != before);
                TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
                assertEquals(app.getString(R.string.update_title, app.getString((Integer) band[3])), title.getText().toString());
            }
            // OK on the last offer, the WD006 one, must open OtaActivity from the last home built.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
            assertEquals(OtaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AdapterManager.reset();
        }
    }

    /** After the bind's own sync, a pull on home syncs the band again: the steps it counted since reach home and the day's row. */
    @Test
    public void aPullBringsTheBandsNewStepsHome() throws Exception {
        server.start(ServerStandIn.data());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The flag is cleared before as well as after, since one left set earlier in the same
        // process would stop this bind's sync.
        endTheBandsSync();
        ServiceController<WS2ProWatchAdapter> adapter = null;
        try {
            StandInBand.get().version = "STANDIN0-000001-V1.0";
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            // Today's record holds one hour entry, 540 with 2200 steps, so the first sync shows
            // 2200.
            StandInBand.get().stepDays.add(new StepOneDayAllInfo(today, new ArrayList<>(Arrays.asList(new StepOneHourInfo(540, 2200))),
                    new ArrayList<>(), new ArrayList<>(), 70, 70));
            AdapterManager.reset();
            WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
            HomeActivity home = startHome();
            adapter = Robolectric.buildService(WS2ProWatchAdapter.class).create().startCommand(0, 1);
            app.sendBroadcast(new Intent("msg_connect_s2pro").putExtra("device", MAC).putExtra("deviceName", "Watch S2 Pro"));
            TextView steps = home.findViewById(R.id.tv_step_count);
            // Waits up to 30000 ms for the bind's own sync to reach the page.
            ServerStandIn.awaitMain(30000, () -> "2200".equals(steps.getText().toString()));
            assertEquals("2200", steps.getText().toString());

            // the wearer walks on; the user pulls home down (again, while the bind's sync still runs) until the band is synced
            StandInBand.get().stepDays.add(new StepOneDayAllInfo(today, new ArrayList<>(Arrays.asList(new StepOneHourInfo(540, 2200),
                    new StepOneHourInfo(600, 1000))), new ArrayList<>(), new ArrayList<>(), 70, 70));
            // The loop compares the band's time setting by reference: a new sync writes a new
            // object there, and that ends the loop.
            Object synced = StandInBand.get().setting("time");
            View pull = home.findViewById(R.id.smart);
            // There are at most 150 pulls. Each scrolls to the top so the refresh can engage,
            // drags from y 10 to 1000 and releases, then gives the main looper 2 s and background
            // threads 1 s of real time.
            for (int i = 0; i < 150 && StandInBand.get().setting("time") == synced; i++) {
                home.findViewById(R.id.scrollView).scrollTo(0, 0);
                pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
                pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
                pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 1000, 0));
                pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 1000, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Thread.sleep(1000);
            }
            ServerStandIn.awaitMain(15000, () -> "3200".equals(steps.getText().toString()));
            assertEquals("3200", steps.getText().toString());
            // Expects one row for user 7 with 3200 steps: the second sync updates today's row
            // instead of adding another.
            List<WatchInfo.StepDayInfo.StepDay> days = StepDayDao.getAllStepDay(app, 7);
            assertEquals(1, days.size());
            assertEquals(3200, days.get(0).step);
        } finally {
            if (adapter != null) {
                // The adapter is destroyed so its threads stop with this test.
                adapter.destroy();
            }
            endTheBandsSync();
            AdapterManager.reset();
        }
    }

    /** The adapters' flag of a sync still running lives as long as the process: a new one starts without it. */
    private static void endTheBandsSync() throws ReflectiveOperationException {
        // mIsSync is static, so setBoolean takes null as its target and resets the flag for the
        // whole process.
        Field syncing = WS2ProWatchAdapter.class.getDeclaredField("mIsSync");
        syncing.setAccessible(true);
        syncing.setBoolean(null, false);
    }
}
