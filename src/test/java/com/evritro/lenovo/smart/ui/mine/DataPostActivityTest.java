/*
 * Builds the upload page against the application's device tools and flips its health switch twice,
 * once confirming the dialog the click opens and once dismissing it, checking the switch and the
 * stored flag after each.
 */
package com.evritro.lenovo.smart.ui.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Switch;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An upload switch takes effect once its notice is confirmed; a notice closed unconfirmed puts the switch back. */
@RunWith(RobolectricTestRunner.class)
public class DataPostActivityTest {

    @Test
    public void aSwitchTakesEffectOnlyOnceConfirmed() {
        // The flag starts off, so the first click asks to turn it on.
        WatchApplication.getDeviceTools().setUserHealthEnable(false);
        DataPostActivity activity = Robolectric.buildActivity(DataPostActivity.class).setup().get();
        Switch health = activity.findViewById(R.id.switch_user_health);

        health.performClick();
        // The looper is idled after each step so the dialog is shown, and its handlers have run,
        // before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WatchApplication.getDeviceTools().isUserHealthEnable());

        health.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        // Closing without tv_ok must leave the flag on and put the switch back to checked.
        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(health.isChecked());
        assertTrue(WatchApplication.getDeviceTools().isUserHealthEnable());
    }
}
