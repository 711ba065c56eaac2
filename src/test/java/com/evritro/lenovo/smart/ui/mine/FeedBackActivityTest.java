package com.evritro.lenovo.smart.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.NewLoginBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.VendorServer;

/** Feedback goes to the vendor-server stand-in and closes the page; a contact that is no e-mail stays. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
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
    }

    /** Registers an account on the stand-in server and keeps the user with its token, as the login screen does. */
    public static void signIn(Activity context) throws InterruptedException {
        // replies come back on the main thread, whatever an earlier test put in its place
        RxAndroidPlugins.reset();
        boolean[] done = new boolean[1];
        NewatchRepository.getInstance().register(context, "mine@example.com", "abc123", new BaseObserver<NewLoginBean>(context, "") {
            @Override
            protected void onSuccees(BaseEntry<NewLoginBean> t) {
                OkUtils.setPreUserId(t.getData().getUser().getUserId());
                WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
                user.id = t.getData().getUser().getUserId();
                user.birthday = "1990-5-6";
                user.token = android.util.Base64.encodeToString(t.getData().getToken().getBytes(), android.util.Base64.DEFAULT);
                NewatchRepository.getInstance().insertOrUpdateUserInfo(context, user, true);
                done[0] = true;
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                throw new AssertionError(e);
            }
        });
        awaitMain(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (server replies arrive off the main thread), at most five seconds. */
    public static void awaitMain(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void feedbackIsSentAndThePageCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        signIn(activity);
        ((EditText) activity.findViewById(R.id.et_content)).setText("The strap is too short");
        EditText contact = activity.findViewById(R.id.et_phone);

        contact.setText("12345");
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.feedback_contract_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        contact.setText("ann@example.com");
        activity.findViewById(R.id.btn_ok).performClick();
        awaitMain(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }
}
