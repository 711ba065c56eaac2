/*
 * Seeds user 11 with a nickname and opens the nickname editor. It presses OK first with whitespace
 * only and then with a new name, reading the stored user back after each press.
 */
package com.evritro.lenovo.smart.ui.mine.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nickname editor keeps a blank name out and saves a new one to the local user. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNameActivityTest {

    @Test
    public void aBlankNameIsRefusedAndANewOneSaved() {
        // The current user id and the seeded id are both 11, so the editor works on this record.
        OkUtils.setPreUserId(11);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 11;
        user.nickname = "Ann";
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(RuntimeEnvironment.getApplication(), user, true);
        UpdateNameActivity activity = Robolectric.buildActivity(UpdateNameActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_content);

        // Two spaces rather than empty text, so the refusal must also hold for whitespace; the
        // stored name stays Ann.
        name.setText("  ");
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", NewatchRepository.getInstance().getUserByUsrID(activity, 11).nickname);

        name.setText("Bob");
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second press writes to the same user id and replaces the nickname in place.
        assertEquals("Bob", NewatchRepository.getInstance().getUserByUsrID(activity, 11).nickname);
    }
}
