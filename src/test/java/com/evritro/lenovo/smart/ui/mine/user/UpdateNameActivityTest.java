/*
 * Checks UpdateNameActivity against a signed-in user whose nickname starts as "Ann". An entry of
 * only spaces changes nothing, and a new name is written to the local user with a success toast.
 * Once the server is stopped, a further name is still written locally but the toast reports a
 * network error. Each save is awaited by counting toasts, since the answer comes back from the
 * server off the main thread.
 */
package com.evritro.lenovo.smart.ui.mine.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.data.local.WatchInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nickname editor keeps a blank name out, saves a new one to the local user and says whether the server took it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNameActivityTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void aBlankNameIsRefusedAndANewOneSaved() throws Exception {
        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class).setup().get();
        WatchInfo.UserInfo.User user = ServerStandIn.signIn(activity, "ann@example.com", "1990-5-6");
        user.nickname = "Ann";
        // Saved locally so the refused edit below can be checked against a known nickname.
        NewatchRepository.getInstance().insertOrUpdateUserInfo(activity, user, false);
        EditText name = activity.findViewById(R.id.et_content);

        // Two spaces count as blank, so the nickname stays "Ann".
        name.setText("  ");
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", NewatchRepository.getInstance().getUserByUsrID(activity, user.id).nickname);

        name.setText("Bob");
        // Taken before the click, so the wait below ends only on a toast raised by this save.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_ok).performClick();
        ServerStandIn.awaitMain(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Bob", NewatchRepository.getInstance().getUserByUsrID(activity, user.id).nickname);
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());

        // with the server gone the name is kept on the phone, and the user is told it did not reach it
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("Cid");
        activity.findViewById(R.id.btn_ok).performClick();
        // toasts + 1 skips the success toast from the "Bob" save.
        ServerStandIn.awaitMain(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("Cid", NewatchRepository.getInstance().getUserByUsrID(activity, user.id).nickname);
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
