/*
 * Drives ResetPasswordActivity against the server the ServerStandIn rule provides. The open helper
 * builds the activity with its "reset" extra, signs a user in, records the account, keeps a digest
 * of "abc123" as the current password, and types the same new password into both fields. Each test
 * then clicks Finish and reads the outcome from the error text, from isFinishing and from the kept
 * digest. A click that should be refused is followed by one idle of the main looper. A click that
 * should succeed is followed by awaitMain, since the server round trip completes off the main
 * thread.
 */
package com.evritro.lenovo.smart.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the password on the vendor-server stand-in: the old one is checked first, the new one kept. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    /**
     * The activity is set up first because signIn and the later lookups use it as their context.
     * The digest kept here is what the old-password check compares with.
     */
    private ResetPasswordActivity open(boolean reset) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("reset", reset);
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ServerStandIn.signIn(activity, "mine@example.com", "1990-5-6");
        OkUtils.setPreAccount("mine@example.com");
        WatchApplication.getDeviceTools().set_mid5_abcd(Utils.hashPassword("abc123"));
        ((EditText) activity.findViewById(R.id.etPassword)).setText("xyz789");
        ((EditText) activity.findViewById(R.id.etPasswordAgain)).setText("xyz789");
        return activity;
    }

    @Test
    public void theOldPasswordIsCheckedThenTheNewOneKept() throws Exception {
        ResetPasswordActivity activity = open(false);
        EditText old = activity.findViewById(R.id.etUserName);

        old.setText("abc999");
        activity.findViewById(R.id.btnFinish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong old password leaves the activity open and shows password_error.
        assertEquals(activity.getString(R.string.password_error), ((TextView) activity.findViewById(R.id.tvError)).getText().toString());

        old.setText("abc123");
        activity.findViewById(R.id.btnFinish).performClick();
        ServerStandIn.awaitMain(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(Utils.matchesPassword("xyz789", WatchApplication.getDeviceTools().get_mid5_abcd()));
    }

    @Test
    public void aResetNeedsTheSameNewPasswordTwice() throws Exception {
        // In reset mode etUserName is never filled, yet the matching second attempt still
        // finishes. The first attempt uses "xyz780", which differs from the first field only in
        // its last character.
        ResetPasswordActivity activity = open(true);

        ((EditText) activity.findViewById(R.id.etPasswordAgain)).setText("xyz780");
        activity.findViewById(R.id.btnFinish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.etPasswordAgain)).setText("xyz789");
        activity.findViewById(R.id.btnFinish).performClick();
        ServerStandIn.awaitMain(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
