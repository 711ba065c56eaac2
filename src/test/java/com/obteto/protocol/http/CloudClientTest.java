package com.obteto.protocol.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.obteto.core.component.util.http.DownLoadCallback;
import com.obteto.core.component.util.http.HttpUtilComponentService;
import com.obteto.protocol.ble.TestWatch;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoDao;
import com.obteto.protocol.ble.db.DeviceInfoModel;
import com.obteto.protocol.http.sdk.HttpSdkProtocolComponent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The W3 cloud client through the kernel, on the server the manifest's settings name; the HTTP
 * util component answers with what the test gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Server server = new Server();
    private HttpSdkProtocolComponentService cloud;
    private TestWatch watch;

    @Before
    public void setUp() throws Exception {
        watch = TestWatch.install(context);
        TestWatch.putComponent("Utils", "com.obteto.util.http.HttpUtilComponent", server);
        KernelManager.unregisterComponent("Protocol", HttpSdkProtocolComponent.class.getName());
        KernelManager.registerComponent("Protocol", HttpSdkProtocolComponent.class.getName(), "1.0.0");
        cloud = KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class);
    }

    @Test
    public void bindingSendsTheAppKeysAndKeepsTheUserAndToken() throws Exception {
        server.reply = "{\"code\":10000,\"data\":{\"token\":\"t1\",\"userId\":42}}";

        assertEquals(Long.valueOf(42), TestWatch.await(cloud.bindSdkUser("1.0", "phone-1")));

        assertEquals("http://127.0.0.1:8003/api/pmpd-sdk-oauth-server/oauth/android/user/binding", server.urls.get(0));
        JSONObject body = new JSONObject(server.bodies.get(0));
        assertEquals("local-app-key", body.getString("appKey"));
        assertEquals("local-secret-key", body.getString("secretKey"));
        assertEquals(42, KernelHelper.getTagId());
    }

    @Test
    public void heartRateAnalysisGoesToItsOwnEndpoint() throws Exception {
        server.reply = "{\"code\":10000,\"data\":\"ok\"}";

        assertEquals("ok", TestWatch.await(cloud.insertHeartRateAnalysisData(42, new HeartRateAnalysisModel())));

        assertEquals("http://127.0.0.1:8003/api/pmpd-accept-data-server/v1/analysis/heartRateAnalysisData/accept", server.urls.get(0));
        assertEquals(42, new JSONObject(server.bodies.get(0)).getLong("userId"));
    }

    @Test
    public void anUncheckedTokenIsBroadcastAndFails() throws Exception {
        server.reply = "{\"code\":10002,\"msg\":\"token\"}";
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.obteto.protocol.http.UncheckTokenException"));

        Throwable error = cloud.reqUserSyncTime(42, 3).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().get(0);

        assertTrue(error instanceof ApiException);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void aNewerServerDescriptionReplacesTheCachedOneInItsRow() throws Exception {
        KernelManager.unregisterComponent("Protocol", HttpProtocolComponent.class.getName());
        KernelManager.registerComponent("Protocol", HttpProtocolComponent.class.getName(), "1.0.0");
        DeviceInfoDao dao = BaseBleModelDb.getInstance(context).deviceInfoDao();
        DeviceInfoModel cached = new DeviceInfoModel();
        cached.firmwareNumber = "PL001";
        cached.version = 3;
        cached.protocolType = 2;
        cached.otaType = 4;
        cached.functionList = "[]";
        long id = dao.save(cached);
        server.reply = "{\"code\":10000,\"data\":{\"firmwareNumber\":\"PL001\",\"version\":4,\"dialNumber\":1,"
                + "\"pointerNumber\":0,\"otaType\":1,\"protocolType\":2,\"chipNumber\":\"70023\","
                + "\"functionList\":[{\"functionNumber\":\"00300008\"}],\"picture\":{\"xh\":\"x.png\"}}}";
        watch.answers = frame -> TestWatch.frames(TestWatch.c007(frame[4], 1, 1, 5, 1));

        TestWatch.await(KernelHelper.getInstance().getBleProtocolComponentService().authorization(false));

        assertEquals("http://127.0.0.1:8003/firmware/info", server.urls.get(0));
        assertEquals("PL001", new JSONObject(server.bodies.get(0)).getString("firmwareNumber"));
        long end = System.currentTimeMillis() + 5000;
        while (dao.reqDeviceInfoModel("PL001").version != 4 && System.currentTimeMillis() < end) Thread.sleep(10);
        DeviceInfoModel stored = dao.reqDeviceInfoModel("PL001");
        assertEquals(4, stored.version);
        assertEquals(id, stored.id);
        assertEquals(1, KernelHelper.getInstance().getBleProtocolComponentService().getOTAType());
    }

    /**
     * The HTTP util component: records each request and answers with the reply the test set.
     */
    static class Server implements HttpUtilComponentService {
        final List<String> urls = new ArrayList<>();
        final List<String> bodies = new ArrayList<>();
        String reply;

        @Override
        public String get(String url, Map<String, Object> params) {
            urls.add(url);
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
            return get(url, params);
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
