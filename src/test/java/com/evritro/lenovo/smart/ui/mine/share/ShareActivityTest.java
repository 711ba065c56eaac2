/*
 * Follows two paths through the Google Fit binding. The hub's row starts the details page, and
 * that page's OK button starts either a sign-in intent or, for an account the sign-in library
 * already keeps, the fitness-scope grant. A granted result binds, turns the button into unbind,
 * and makes a freshly built hub show the bound row text.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share hub's Google Fit row opens its page, whose button (the permissions allowed) asks for a Google sign-in first, then for the fitness scopes, and binds. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void googleFitBindingStartsWithASignIn() {
        ShareActivity hub = Robolectric.buildActivity(ShareActivity.class).setup().get();
        hub.findViewById(R.id.ll_google_fit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test builds the details page itself from this started intent, which carries the
        // title extra.
        Intent details = shadowOf(hub).getNextStartedActivity();
        assertEquals(hub.getString(R.string.share_google_fit), details.getStringExtra("title"));

        // The location and activity-recognition permissions are granted before the page is built,
        // so the press goes straight on to the sign-in.
        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        ShareDetailsActivity page = Robolectric.buildActivity(ShareDetailsActivity.class, details).setup().get();
        page.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(page).getNextStartedActivity();
        // Without Play services here, the sign-in library hands out its stand-by intent.
        assertTrue(signIn.getAction(), signIn.getAction().startsWith("com.google.android.gms.auth."));
    }

    @Test
    public void aSignedInUserBindsGoogleFitWithOnePressAndTheGrant() {
        ShareActivity hub = Robolectric.buildActivity(ShareActivity.class).setup().get();
        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        // signed in as the sign-in library keeps it, without the fitness scopes yet
        Storage.getInstance(hub).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        hub.findViewById(R.id.ll_google_fit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDetailsActivity page = Robolectric.buildActivity(ShareDetailsActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();

        // With an account already saved, the press starts the scope grant and not a sign-in.
        page.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent grant = shadowOf(page).getNextStartedActivity();
        // receiveResult hands RESULT_OK back to the page as if the grant screen had returned, and
        // that is what triggers the binding.
        shadowOf(page).receiveResult(grant, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.bind_bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(page.getString(R.string.google_fit_unbind), ((TextView) page.findViewById(R.id.btn_ok)).getText().toString());
        page.finish();
        // A new hub is built after the page finishes, so its row text is read fresh from the
        // stored binding.
        ShareActivity back = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(back.getString(R.string.share_bind), ((TextView) back.findViewById(R.id.tv_google_fit_bind)).getText().toString());
    }
}
