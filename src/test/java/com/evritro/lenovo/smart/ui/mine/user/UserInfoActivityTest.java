/*
 * Seeds user 12 as male with a birthday and opens the profile page, checking the birthday and sex
 * texts. It then taps the weight row and checks the intent that the tap starts.
 */
package com.evritro.lenovo.smart.ui.mine.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile shows the stored user and opens the editor of the row tapped. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void theProfileShowsTheUserAndOpensARowsEditor() {
        OkUtils.setPreUserId(12);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 12;
        // Sex 1 must show as the male string, as the assertion below requires.
        user.sex = 1;
        user.birthday = "1990-5-6";
        NewatchRepository.getInstance().insertOrUpdateUserInfo(RuntimeEnvironment.getApplication(), user, true);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // This extra idle lets any posted work that fills the rows run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-5-6", ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals(activity.getString(R.string.male), ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());

        activity.findViewById(R.id.ll_weight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // The weight row opens the same MineActivity the guide uses, and the "key" extra tells it
        // which item to show.
        assertEquals(MineActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("key_weight", editor.getStringExtra("key"));
    }
}
