/*
 * Seeds user 12 with a bedtime and a wake time in seconds from midnight, opens the sleep plan
 * page, presses OK twice, and checks the stored start, end and length.
 */
package com.evritro.lenovo.smart.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sleep plan saves the bedtime and length it shows, and a second OK saves the same plan. */
@RunWith(RobolectricTestRunner.class)
public class SleepPlanActivityTest {

    /** The page for user 12, whose plan is bed at 22:00 and up at 6:00. */
    public static SleepPlanActivity open() {
        OkUtils.setPreUserId(12);
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 12;
        user.birthday = "1990-5-6";
        // 22 * 3600 = 79200 s from midnight, that is 22:00.
        user.planSleepStart = 22 * 3600;
        // The end lies past midnight: 30 * 3600 = 108000 s is 6:00 on the next day, so end minus
        // start is 8 hours.
        user.planSleepEnd = 30 * 3600;
        NewatchRepository.getInstance().insertOrUpdateUserInfo(RuntimeEnvironment.getApplication(), user, true);
        return Robolectric.buildActivity(SleepPlanActivity.class).setup().get();
    }

    @Test
    public void aPmBedtimeIsSavedOnceNotShiftedOnEachOk() {
        SleepPlanActivity activity = open();

        // A second press would reveal a bedtime shifted again on the second save; after both
        // presses the start must still be 79200.
        activity.findViewById(R.id.btn_ok).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchInfo.UserInfo.User saved = NewatchRepository.getInstance().getUserByUsrID(activity, 12);
        assertEquals(22 * 3600, saved.planSleepStart);
        assertEquals(30 * 3600, saved.planSleepEnd);
        // Eight hours is 480 minutes, and plan_sleep stores that as a string.
        assertEquals("480", saved.plan_sleep);
    }
}
