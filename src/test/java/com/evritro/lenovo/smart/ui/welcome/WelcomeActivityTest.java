/*
 * Drives the launcher and the agreement screen through Robolectric and follows the intents they
 * start. The message-utils first-run flag decides the launcher's target: unset, it opens
 * ProtocolActivity; set, it opens LoginActivity. The agreement screen sets the flag and moves to
 * login only when its OK button is pressed with the box ticked.
 */
package com.evritro.lenovo.smart.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.evritro.lenovo.smart.R;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The launcher: the agreement on the first run, then the login while nobody is signed in; the
 * agreement goes on only once its box is ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Advancing the main looper clock by 600 ms lets a start posted with a delay up to that long
     * run before the next started intent is read.
     */
    private Intent launch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheAgreementThenLogin() {
        assertEquals(ProtocolActivity.class.getName(), launch().getComponent().getClassName());

        // Setting the flag stands for an agreement accepted earlier, so the launcher skips to
        // login.
        WatchApplication.getMessageUtils().setFirstIntoApp(true);
        Intent login = launch();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Building the login screen from the very intent checks that it opens with what the
        // launcher passed.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
    }

    @Test
    public void theAgreementGoesOnOnlyOnceAccepted() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // With the box still unticked, OK starts nothing and leaves the flag false.
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(WatchApplication.getMessageUtils().isFirstIntoApp());

        ((CheckBox) activity.findViewById(R.id.cb_upper)).setChecked(true);
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WatchApplication.getMessageUtils().isFirstIntoApp());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
