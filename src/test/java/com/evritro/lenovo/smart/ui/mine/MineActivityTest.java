/*
 * Seeds a local user under the current user id and opens the profile guide at one item with the
 * guide extra on. It confirms that item, then reads back both the saved user and the next activity
 * started. The sex item leads to the height item, while the birthday item ends the guide at the
 * home page.
 */
package com.evritro.lenovo.smart.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile guide saves each answer and goes on to the next item; the birthday, its last, leads home.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /** The guide at this item, for a new user (id 9, no birthday given yet). */
    private static MineActivity guide(String key) {
        // The assertions read the user back by id 9, the same id set as the current user here.
        OkUtils.setPreUserId(9);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 9;
        user.birthday = "1970-1-1";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(RuntimeEnvironment.getApplication(), user, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class);
        intent.putExtra("key", key);
        // The key is spelled "guild" as it stands, and the test needs it true to have the next
        // item started.
        intent.putExtra("guild", true);
        return Robolectric.buildActivity(MineActivity.class, intent).setup().get();
    }

    @Test
    public void theGuideSavesTheSexThenAsksTheHeight() {
        MineActivity activity = guide("key_sex");
        activity.findViewById(R.id.rl_female).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WatchInfo.UserInfo.SEX_GIRY, NewatchRepository.getInstance().getUserByUsrID(activity, 9).sex);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("key_height", next.getStringExtra("key"));
        // Building the next page from the started intent checks that the height item opens without
        // failing.
        Robolectric.buildActivity(MineActivity.class, next).setup();
    }

    @Test
    public void theGuideEndsWithTheBirthdayAndGoesHome() {
        MineActivity activity = guide("key_birthday");
        // OK is pressed without turning the wheel, so the saved birthday is the wheel's preset one
        // and not the one seeded above.
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-1-1", NewatchRepository.getInstance().getUserByUsrID(activity, 9).birthday);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
