package com.obteto.model.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.step.StepEntity;
import com.obteto.core.component.model.step.StepModelComponentService;
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.component.util.http.HttpUtilComponentService;
import com.obteto.core.util.SpUtils;
import com.obteto.core.util.TimeUtils;
import com.obteto.protocol.ble.TestWatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The step model against the W3 cloud: the kernel's cloud client (HttpSdkProtocolComponent) talks
 * to a server that keeps the user's step records and what was uploaded, standing where the HTTP
 * util component stands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelServerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();
    private final Cloud cloud = new Cloud();
    private final long now = System.currentTimeMillis() / 1000;
    private final long monthStart = TimeUtils.getMonthZeroTime(now);
    private StepModelComponentService steps;

    @Before
    public void setUp() throws Exception {
        // The model timers run on this clock, which the test moves on.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        TestWatch.install(context);
        TestWatch.putComponent("Utils", "com.obteto.util.http.HttpUtilComponent", cloud);
        KernelHelper.setTagId(12);
        cloud.syncTime = now + 100;
        steps = KernelHelper.getInstance().getService(StepModelComponentService.class);
        cloud.records.put(new JSONObject().put("time", monthStart + 3600).put("value", 100).put("dataSource", 2).put("duration", 300));
        cloud.records.put(new JSONObject().put("time", monthStart + 7200).put("value", 50).put("dataSource", 2).put("duration", 300));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theFirstSyncDownloadsTheServersStepsUploadsTheLocalOnesAndKeepsTheServerTime() throws Exception {
        StepEntity walked = new StepEntity();
        walked.time = now - 600;
        walked.value = 321;
        walked.userId = 12;
        walked.dataSource = 2;
        walked.duration = 300;
        walked.updateTime = now - 60;
        KernelTestSupport.offMain(() -> {
            steps.insertStepData(Collections.singletonList(walked));
            // Ten seconds after the start the sync timer fires.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            return null;
        });

        assertTrue(KernelTestSupport.eventually(() -> SpUtils.getLong(context, "step_local_sync_time_12") == now + 100));
        assertEquals(150, (int) KernelTestSupport.offMain(() -> steps.getSumStepByTime(monthStart, monthStart + 7200, 12)));
        String upload = cloud.posts.get(cloud.postUrls.indexOf("http://127.0.0.1:8003/api/pmpd-accept-data-server/v1/metaData/actionMetadata/accept/walkMetadata"));
        JSONArray days = new JSONObject(upload).getJSONArray("data");
        assertEquals(321, days.getJSONObject(0).getJSONArray("walkMetadataList").getJSONObject(0).getInt("value"));
    }

    @Test
    public void aQueryPullsItsMonthFromTheServerOnceThenReadsItLocally() throws Exception {
        List<? extends StepEntity> month = KernelTestSupport.offMain(() -> steps.reqStepList(monthStart, monthStart + 86400));
        KernelTestSupport.offMain(() -> steps.reqStepList(monthStart, monthStart + 86400));

        assertEquals(2, month.size());
        assertEquals(100, month.get(0).value);
        assertEquals(12, month.get(0).userId);
        assertEquals(1, cloud.gets.size());
        assertEquals(monthStart, ((Number) cloud.gets.get(0).get("startTime")).longValue());
    }

    /**
     * The cloud: it binds every SDK user as user 42, answers the user's sync time, selects with
     * the stored records, and keeps uploads.
     */
    public static class Cloud implements HttpUtilComponentService {
        final JSONArray records = new JSONArray();
        long syncTime;
        final List<Map<String, Object>> gets = new CopyOnWriteArrayList<>();
        final List<String> postUrls = new CopyOnWriteArrayList<>();
        final List<String> posts = new CopyOnWriteArrayList<>();

        @Override
        public String get(String url, Map<String, Object> params) {
            if (url.endsWith("select/walkMetadata")) {
                gets.add(params);
                return "{\"code\":10000,\"data\":" + records + "}";
            }
            return "{\"code\":10000,\"data\":[]}";
        }

        @Override
        public String getWithCache(String url, Map<String, Object> params) {
            return "{\"code\":10000,\"data\":{\"walkSynTime\":" + syncTime + "}}";
        }

        @Override
        public String post(String url, String json) {
            postUrls.add(url);
            posts.add(json);
            if (url.endsWith("user/binding")) {
                return "{\"code\":10000,\"data\":{\"token\":\"t1\",\"userId\":42}}";
            }
            return "{\"code\":10000,\"data\":\"ok\"}";
        }

        @Override
        public void startDownLoadZip(String saveDir, String url, DownLoadCallback callback) {
        }

        @Override
        public String getVersion() {
            return "1.0.0";
        }

        @Override
        public void onInstall(Context cxt) {
        }

        @Override
        public void allInstall(Context cxt) {
        }

        @Override
        public void onUninstall(Context cxt) {
        }
    }
}
