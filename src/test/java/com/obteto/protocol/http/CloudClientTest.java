/*
 * Checks the cloud client against a local VendorServer and, in the last test, against a recording
 * HTTP component. setUp starts the server on a free port and writes its URL into the app's
 * PMPD_BASE_URL metadata. It then installs a W3Watch, registers the HTTP util and
 * HttpSdkProtocolComponent with the kernel, and fetches the HttpSdkProtocolComponentService every
 * test calls. Binding a user comes first in a flow, because later requests take the returned user
 * id. tearDown stops the server so each test starts with a new one.
 */
package com.obteto.protocol.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.component.model.api.ApiException;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.component.protocol.http.model.HeartRateAnalysisModel;
import com.obteto.core.component.protocol.http.model.SleepAnalysisModel;
import com.obteto.protocol.ble.TestHttpUtil;
import com.obteto.protocol.ble.TestWatch;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoDao;
import com.obteto.protocol.ble.db.DeviceInfoModel;
import com.obteto.protocol.http.sdk.HttpSdkProtocolComponent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.VendorServer;
import standin.watch.W3Watch;

/**
 * The W3 cloud client through the kernel, its HTTP component and the vendor-server stand-in the
 * manifest's setting points at (here on a free loopback port); one rule test on a recording HTTP
 * component.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private VendorServer vendor;
    private HttpSdkProtocolComponentService cloud;
    private W3Watch watch;

    @Before
    public void setUp() throws Exception {
        // The server answers from the JSON data it is built with, so expectations such as the
        // firmware versionName "1.2" or the PL001 description at version 4 depend on that stub
        // file.
        vendor = new VendorServer(VendorServer.readData("stubs/server/vendor-data.json"));
        // Port 0 lets the system pick any free port; the returned URL is the base every cloud
        // request must use.
        String url = vendor.start(0);
        // Robolectric's mutable package info holds the application metadata, so the component
        // reads this URL as if it came from the manifest.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("PMPD_BASE_URL", url);
        watch = TestWatch.installWatch(context, new W3Watch());
        KernelManager.registerComponent("Utils", "com.obteto.util.http.HttpUtilComponent", "1.0.0");
        // Unregistering first means the register call below builds the protocol component anew in
        // this test instead of keeping one left from an earlier test.
        KernelManager.unregisterComponent("Protocol", HttpSdkProtocolComponent.class.getName());
        KernelManager.registerComponent("Protocol", HttpSdkProtocolComponent.class.getName(), "1.0.0");
        cloud = KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class);
    }

    @After
    public void tearDown() {
        vendor.stop();
    }

    @Test
    public void theBoundUserUploadsStepsAndReadsThemBackBySyncTime() throws Exception {
        // await blocks until the asynchronous result arrives; a successful bind also makes the
        // user the kernel's tag id.
        long user = TestWatch.await(cloud.bindSdkUser("1.0", "phone-1"));
        assertEquals(user, KernelHelper.getTagId());
        // The same phone binds the same user again.
        assertEquals(Long.valueOf(user), TestWatch.await(cloud.bindSdkUser("1.0", "phone-1")));
        // One day record holding a single walk sample of 120 at time 1700000300.
        String day = "[{\"time\":1700000000,\"walkMetadataList\":[{\"value\":120,\"time\":1700000300}]}]";

        // The last argument, 1700001000, is stored as the sync time for model type 1.
        TestWatch.await(cloud.uploadModelData(1, day, user, 1700001000L));

        // Type 1 gives back the stored sync time, while type 3, which was never uploaded, gives 0.
        assertEquals(Long.valueOf(1700001000L), TestWatch.await(cloud.reqUserSyncTime(user, 1)));
        assertEquals(Long.valueOf(0), TestWatch.await(cloud.reqUserSyncTime(user, 3)));
        // The range 0 to 1700001000 contains the sample at 1700000300, so one entry comes back;
        // the range 1700001000 to 1700002000 does not, so the next read is empty.
        JSONArray steps = new JSONArray(TestWatch.await(cloud.reqModelData(1, user, 0, 1700001000L)));
        assertEquals(1, steps.length());
        assertEquals(120, steps.getJSONObject(0).getInt("value"));
        assertEquals(0, new JSONArray(TestWatch.await(cloud.reqModelData(1, user, 1700001000L, 1700002000L))).length());
        assertEquals("success", TestWatch.await(cloud.insertSleepAnalysisData(user, new SleepAnalysisModel())));
        assertEquals("1.2", new JSONObject(TestWatch.await(cloud.reqFirmwareUpdateInfo())).getString("versionName"));
    }

    @Test
    public void anUnboundUserIsBroadcastAndFails() throws Exception {
        // Collects every local broadcast of the token-failure action, so the count can be checked
        // after the call fails.
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.obteto.protocol.http.UncheckTokenException"));

        // User 42 was never bound on this server, so the request must fail with an ApiException
        // rather than return a time.
        Throwable error = TestWatch.awaitError(cloud.reqUserSyncTime(42, 3));

        assertTrue(error instanceof ApiException);
        // LocalBroadcastManager delivers through the main looper; idling it flushes the pending
        // broadcast so exactly one is seen.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void aNewerServerDescriptionReplacesTheCachedOneInItsRow() throws Exception {
        // Swaps in HttpProtocolComponent as the protocol component, the one that fetches device
        // descriptions during authorization.
        KernelManager.unregisterComponent("Protocol", HttpProtocolComponent.class.getName());
        KernelManager.registerComponent("Protocol", HttpProtocolComponent.class.getName(), "1.0.0");
        DeviceInfoDao dao = BaseBleModelDb.getInstance(context).deviceInfoDao();
        // Caches a device row first; the returned id shows later whether the update reused this
        // row or added a new one.
        long id = TestWatch.cacheDevice(context, 3, 4, "[]");
        TestWatch.connect(watch);

        TestWatch.await(KernelHelper.getInstance().getBleProtocolComponentService().authorization(false));

        // The server's description of PL001 is version 4, updated by the C007 engine.
        long end = System.currentTimeMillis() + 5000;
        while (dao.reqDeviceInfoModel("PL001").version != 4 && System.currentTimeMillis() < end) Thread.sleep(10);
        // The update runs asynchronously, hence the five-second poll above; an unchanged id means
        // the newer version overwrote the cached row in place.
        DeviceInfoModel stored = dao.reqDeviceInfoModel("PL001");
        assertEquals(4, stored.version);
        assertEquals(id, stored.id);
        assertEquals(1, KernelHelper.getInstance().getBleProtocolComponentService().getOTAType());
    }

    @Test
    public void heartRateAnalysisGoesToItsOwnEndpoint() throws Exception {
        // Replaces the Utils component, so every request from the cloud service goes to Server and
        // gets the reply set below.
        Server server = new Server();
        TestWatch.putComponent("Utils", "com.obteto.util.http.HttpUtilComponent", server);
        // The service unwraps this envelope and returns its data field, which is why the call
        // below yields "ok".
        server.reply = "{\"code\":10000,\"data\":\"ok\"}";

        assertEquals("ok", TestWatch.await(cloud.insertHeartRateAnalysisData(42, new HeartRateAnalysisModel())));

        // The request must reach the heart-rate analysis path and carry the user id 42 in its JSON
        // body.
        assertTrue(server.urls.get(0).endsWith("/api/pmpd-accept-data-server/v1/analysis/heartRateAnalysisData/accept"));
        assertEquals(42, new JSONObject(server.bodies.get(0)).getLong("userId"));
    }

    /**
     * The HTTP util component: records each request and answers with the reply the test set.
     */
    static class Server extends TestHttpUtil {
        /**
         * urls and bodies are filled in step, so index i of each describes the same request.
         */
        final List<String> urls = new ArrayList<>();
        final List<String> bodies = new ArrayList<>();
        String reply;

        @Override
        public String get(String url, Map<String, Object> params) {
            urls.add(url);
            // A null params map is recorded as "{}", so bodies keeps one entry per request.
            bodies.add(new JSONObject(params == null ? new java.util.HashMap<>() : params).toString());
            return reply;
        }

        @Override
        public String post(String url, String json) {
            urls.add(url);
            bodies.add(json);
            return reply;
        }

        @Override
        public String getWithCache(String url, Map<String, Object> params) {
            // Requests sent with caching are recorded and answered the same way as plain gets.
            return get(url, params);
        }
    }
}
