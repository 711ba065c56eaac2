package com.evritro.lenovo.smart.ui.mine.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.evritro.lenovo.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share hub's Google Fit row opens its page, whose button (the permissions allowed) asks for a Google sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void googleFitBindingStartsWithASignIn() {
        ShareActivity hub = Robolectric.buildActivity(ShareActivity.class).setup().get();
        hub.findViewById(R.id.ll_google_fit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(hub).getNextStartedActivity();
        assertEquals(hub.getString(R.string.share_google_fit), details.getStringExtra("title"));

        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        ShareDetailsActivity page = Robolectric.buildActivity(ShareDetailsActivity.class, details).setup().get();
        page.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(page).getNextStartedActivity();
        // Without Play services here, the sign-in library hands out its stand-by intent.
        assertTrue(signIn.getAction(), signIn.getAction().startsWith("com.google.android.gms.auth."));
    }
}
