package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.VendorServer;

/** The dial centre: the signed-in user's server lists the band's dials; a chosen one is fetched and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDialActivityTest {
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aChosenDialIsFetchedAndSentToTheBand() throws Exception {
        byte[] dial = {9, 8, 7, 6, 5, 4, 3, 2, 1};
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", ex -> {
            ex.sendResponseHeaders(200, dial.length);
            ex.getResponseBody().write(dial);
            ex.close();
        });
        files.start();
        JsonObject data = VendorServer.readData("stubs/server/vendor-data.json");
        JsonObject picture = new JsonObject();
        picture.addProperty("deviceName", "S2Pro");
        picture.addProperty("id", 31);
        picture.addProperty("name", "Plain");
        picture.addProperty("binUrl", "http://127.0.0.1:" + files.getAddress().getPort() + "/dial-31.bin");
        data.getAsJsonArray("watchPictures").add(picture);
        RxAndroidPlugins.reset();
        server = new VendorServer(data);
        System.setProperty("watch.api.url", server.start(0));
        // Signed in as the login screen leaves it: the user and its token stored.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<BaseEntry<NewLoginBean>> login = new AtomicReference<>();
        NewatchRepository.getInstance().register(host, "dial@e.st", "abc123", new BaseObserver<NewLoginBean>(host, "") {
            @Override
            protected void onSuccees(BaseEntry<NewLoginBean> t) {
                login.set(t);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
            }
        });
        await(() -> login.get() != null);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = login.get().getData().getUser().getUserId();
        user.token = android.util.Base64.encodeToString(login.get().getData().getToken().getBytes(), android.util.Base64.DEFAULT);
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        OkUtils.setPreUserId(user.id);
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        BLEServiceOperate.getInstance(app).connect("c0:11:22:33:44:aa");

        OnlineDialActivity activity = Robolectric.buildActivity(OnlineDialActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.xxListView);
        await(() -> grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivBiaoPan).performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        View start = transfer.findViewById(R.id.btn_start);
        start.performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.send_online_dial_success), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(dial, StandInBand.get().dial);
    }
}
