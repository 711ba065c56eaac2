package com.evritro.lenovo.smart.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.ui.mine.UserInfoPersonalActivity;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering against the vendor-server stand-in signs the user in, stores the user and opens the
 * profile guide, and the user then changes the password from the account page; an empty account is
 * refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void registeringStoresTheUserAndOpensTheProfileGuide() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(WatchApplication.getMessageUtils().isLogin());

        ((EditText) activity.findViewById(R.id.et_account)).setText("a@b.c");
        ((EditText) activity.findViewById(R.id.et_password)).setText("abc123");
        activity.findViewById(R.id.btn_register).performClick();
        ServerStandIn.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(WatchApplication.getMessageUtils().isLogin());
        WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(activity, OkUtils.getPreUserId());
        assertEquals(OkUtils.getPreUserId(), user.id);
        assertEquals("1970-1-1", user.birthday);

        // the account page's password change checks the password signed in with, typed in as no
        // preference holds it, then keeps the new one, as a digest it can't be read back from; a
        // second change starts from that one
        String old = "abc123";
        for (String password : new String[]{"xyz789", "uvw456"}) {
            assertFalse(activity.getSharedPreferences("user_preference", 0).getAll().containsValue(old));
            UserInfoPersonalActivity account = Robolectric.buildActivity(UserInfoPersonalActivity.class).setup().get();
            account.findViewById(R.id.ll_password).performClick();
            ResetPasswordActivity change = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
            ((EditText) change.findViewById(R.id.etUserName)).setText(old);
            ((EditText) change.findViewById(R.id.etPassword)).setText(password);
            ((EditText) change.findViewById(R.id.etPasswordAgain)).setText(password);
            change.findViewById(R.id.btnFinish).performClick();
            ServerStandIn.awaitMain(change::isFinishing);
            assertTrue(change.isFinishing());
            String kept = WatchApplication.getDeviceTools().get_mid5_abcd();
            assertTrue(Utils.matchesPassword(password, kept));
            assertFalse(kept.contains(Base64.encodeToString(password.getBytes(), Base64.NO_WRAP)));
            old = password;
        }
    }
}
