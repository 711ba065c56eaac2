/*
 * Runs the step model against a local vendor server. setUp starts the server, points the app's
 * PMPD_BASE_URL meta-data at it, and routes the computation scheduler to a TestScheduler. It then
 * installs the test watch, registers the HTTP util component and binds a user. A helper uploads
 * step records as if from another phone. One test shows that the first timed sync downloads the
 * server's steps, uploads the local row and keeps the server's sync time. The other shows that a
 * query fetches its month from the server once and later answers from local data.
 */
package com.obteto.model.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.model.step.StepModelComponentService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.util.SpUtils;
import com.obteto.core.util.TimeUtils;
import com.obteto.protocol.ble.TestWatch;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.VendorServer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The step model against the W3 cloud: the kernel's cloud client and HTTP component talk to the
 * vendor-server stand-in that the manifest's setting points at (here on a free loopback port).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelServerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Time on this scheduler moves only when advanceTimeBy is called, so the model timers fire
     * exactly when the test chooses.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Fixed once per test instance in seconds, so every timestamp and expectation derives from the
     * same now.
     */
    private final long now = System.currentTimeMillis() / 1000;
    /**
     * The uploaded day and its records are placed at offsets from this month start.
     */
    private final long monthStart = TimeUtils.getMonthZeroTime(now);
    private VendorServer vendor;
    private HttpSdkProtocolComponentService cloud;
    private StepModelComponentService steps;
    /**
     * The id from bindSdkUser, used for uploads, local rows and the sync-time key.
     */
    private long user;

    /**
     * Starts the server stand-in and points the SDK's cloud setting at it.
     */
    public static VendorServer startCloud(Context context) throws Exception {
        VendorServer vendor = new VendorServer(VendorServer.readData("stubs/server/vendor-data.json"));
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("PMPD_BASE_URL", vendor.start(0));
        return vendor;
    }

    @Before
    public void setUp() throws Exception {
        vendor = startCloud(context);
        // The model timers run on this clock, which the test moves on.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        TestWatch.install(context);
        KernelManager.registerComponent("Utils", "com.obteto.util.http.HttpUtilComponent", "1.0.0");
        cloud = KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class);
        steps = KernelHelper.getInstance().getService(StepModelComponentService.class);
        // Binding must happen after the services exist, because every later upload and query needs
        // this id.
        user = TestWatch.await(cloud.bindSdkUser("1.0", "phone-1"));
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps the TestScheduler from leaking into later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Stopping the server frees its port for the next test.
        vendor.stop();
    }

    /**
     * What another phone of the user uploaded: one day of step records, with its sync time.
     */
    private void uploadedElsewhere(long syncTime, long time, int value) throws Exception {
        // One day entry at monthStart holds a single 300-second walk record from source 2 at the
        // given time and value.
        String day = "[{\"time\":" + monthStart + ",\"walkMetadataList\":[{\"time\":" + time + ",\"value\":" + value
                + ",\"dataSource\":2,\"duration\":300}]}]";
        // Type 1 is the same type the first test later reads the local upload back with.
        TestWatch.await(cloud.uploadModelData(1, day, user, syncTime));
    }

    @Test
    public void theFirstSyncDownloadsTheServersStepsUploadsTheLocalOnesAndKeepsTheServerTime() throws Exception {
        // Both server uploads carry sync time now+100, and their records lie 1 h and 2 h past the
        // month start.
        uploadedElsewhere(now + 100, monthStart + 3600, 100);
        uploadedElsewhere(now + 100, monthStart + 7200, 50);
        StepEntity walked = new StepEntity();
        walked.time = now - 600;
        walked.value = 321;
        walked.userId = user;
        walked.dataSource = 2;
        walked.duration = 300;
        // The update time is 60 s ago, while the record itself is 600 s old.
        walked.updateTime = now - 60;
        KernelTestSupport.offMain(() -> {
            steps.insertStepData(Collections.singletonList(walked));
            // Ten seconds after the start the sync timer fires.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            return null;
        });

        // Sync runs on other threads, so the check polls until the stored sync time equals the
        // server's now+100.
        assertTrue(KernelTestSupport.eventually(() -> SpUtils.getLong(context, "step_local_sync_time_" + user) == now + 100));
        // Both downloaded rows, at 3600 and 7200 past month start, are counted, giving 100 + 50.
        assertEquals(150, (int) KernelTestSupport.offMain(() -> steps.getSumStepByTime(monthStart, monthStart + 7200, user)));
        // The local steps went up with their own last update time.
        JSONArray uploaded = new JSONArray(TestWatch.await(cloud.reqModelData(1, user, now - 120, now)));
        // The window from now−120 to now contains the row's update time (now−60) but not its
        // record time (now−600), and it matches only this row.
        assertEquals(1, uploaded.length());
        assertEquals(321, uploaded.getJSONObject(0).getInt("value"));
    }

    @Test
    public void aQueryPullsItsMonthFromTheServerOnceThenReadsItLocally() throws Exception {
        uploadedElsewhere(now, monthStart + 3600, 100);
        uploadedElsewhere(now, monthStart + 7200, 50);

        // The first query for this month triggers a download of the two records uploaded so far.
        List<? extends StepEntity> month = KernelTestSupport.offMain(() -> steps.reqStepList(monthStart, monthStart + 86400));
        // This third record reaches the server only after the month was pulled.
        uploadedElsewhere(now, monthStart + 1800, 7);

        assertEquals(2, month.size());
        // The earlier record, at 3600 s, comes first, and it is stored under the bound user.
        assertEquals(100, month.get(0).value);
        assertEquals(user, month.get(0).userId);
        // The repeat query still returns two rows, so the record uploaded afterwards was never
        // fetched.
        assertEquals(2, KernelTestSupport.offMain(() -> steps.reqStepList(monthStart, monthStart + 86400)).size());
    }
}
