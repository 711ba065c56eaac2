package com.evritro.lenovo.smart.ui.mywatch.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.OkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.VendorServer;

/** The S2Pro firmware update: the signed-in user's server names a newer firmware, which is fetched and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class OtaActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VendorServer server;
    private HttpServer files;

    @After
    public void tearDown() {
        server.stop();
        files.stop(0);
        System.clearProperty("watch.api.url");
        AdapterManager.reset();
    }

    private static void await(int steps, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen once the server answered (the text comes with a newer firmware only). */
    private OtaActivity open(int steps) throws InterruptedException {
        OtaActivity activity = Robolectric.buildActivity(OtaActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.tv_update_text);
        await(steps, () -> text.length() > 0);
        return activity;
    }

    @Test
    public void aNewerFirmwareIsFetchedAndSentToTheBand() throws Exception {
        byte[] image = new byte[10000];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", ex -> {
            ex.sendResponseHeaders(200, image.length);
            ex.getResponseBody().write(image);
            ex.close();
        });
        files.start();
        JsonObject data = VendorServer.readData("stubs/server/vendor-data.json");
        for (JsonElement e : data.getAsJsonArray("firmwareVersions")) {
            e.getAsJsonObject().addProperty("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/s2pro.bin");
        }
        RxAndroidPlugins.reset();
        server = new VendorServer(data);
        System.setProperty("watch.api.url", server.start(0));
        // Signed in as the login screen leaves it: the user and its token stored.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<BaseEntry<NewLoginBean>> login = new AtomicReference<>();
        NewatchRepository.getInstance().register(host, "ota@e.st", "abc123", new BaseObserver<NewLoginBean>(host, "") {
            @Override
            protected void onSuccees(BaseEntry<NewLoginBean> t) {
                login.set(t);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
            }
        });
        await(200, () -> login.get() != null);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = login.get().getData().getUser().getUserId();
        user.token = android.util.Base64.encodeToString(login.get().getData().getToken().getBytes(), android.util.Base64.DEFAULT);
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        OkUtils.setPreUserId(user.id);
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        BLEServiceOperate.getInstance(app).connect("c0:11:22:33:44:77");
        WatchApplication.getDeviceTools().set_device_string_type("WatchS2Pro");
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The firmware goes into the app's media directory on the phone's storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");

        // The band already runs firmware 5: nothing to offer.
        WatchApplication.getDeviceTools().set_device_id("5");
        assertEquals(View.GONE, open(40).findViewById(R.id.btn_ota).getVisibility());

        WatchApplication.getDeviceTools().set_device_id("3");
        OtaActivity activity = open(200);
        assertEquals("5\nHeart rate fixes.", ((TextView) activity.findViewById(R.id.tv_update_text)).getText().toString());
        activity.findViewById(R.id.btn_ota).performClick();
        await(200, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtaResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("success", false));
        assertArrayEquals(image, StandInBand.get().firmware);
    }
}
