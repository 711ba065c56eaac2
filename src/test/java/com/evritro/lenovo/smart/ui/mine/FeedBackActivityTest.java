/*
 * Fills in the feedback page, signs in against ServerStandIn's server, and presses OK twice. The
 * first press has a contact that fails the e-mail check, so it only toasts. The second has a valid
 * contact, and the page finishes once the server's reply is in.
 */
package com.evritro.lenovo.smart.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.ServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback goes to the vendor-server stand-in and closes the page; a contact that is no e-mail stays. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * As a JUnit rule it wraps every test of this class.
     */
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void feedbackIsSentAndThePageCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ServerStandIn.signIn(activity, "mine@example.com", "1990-5-6");
        ((EditText) activity.findViewById(R.id.et_content)).setText("The strap is too short");
        EditText contact = activity.findViewById(R.id.et_phone);

        // Digits alone are no e-mail, so the press keeps the page open and shows the contact error
        // toast.
        contact.setText("12345");
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.feedback_contract_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        contact.setText("ann@example.com");
        activity.findViewById(R.id.btn_ok).performClick();
        // One idle is not enough here, because the reply comes back later; awaitMain keeps the
        // main looper running until the page reports finishing.
        ServerStandIn.awaitMain(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }
}
