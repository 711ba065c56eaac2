/*
 * Checks the calories line of the consumption page for today. The user's height, weight and
 * 8000-step plan, and today's step row for the same user and serial, are stored before the page is
 * built, because the page reads them for the preferred user id and serial. The expected text puts
 * the day's stored calories, 123.45, over the figure the app works out for the whole plan, 371
 * kcal.
 */
package com.evritro.lenovo.smart.ui.consumption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionActivityTest {

    @Test
    public void todaysCaloriesAreShownAgainstTheWholePlan() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        WatchInfo.UserInfo.User user = new WatchInfo.UserInfo().new User();
        user.id = 7;
        user.height = "166";
        user.weight = "60";
        user.plan_step = 8000;
        NewatchRepository.getInstance().insertOrUpdateUserInfo(app, user, true);
        WatchInfo.StepDayInfo.StepDay day = new WatchInfo.StepDayInfo().new StepDay();
        // Today's midnight is converted from milliseconds to seconds, so the row falls on today.
        day.time = (int) (CalendarUtils.getTimesmorning() / 1000);
        day.userId = 7;
        day.sn = "SN1";
        day.step = 5000;
        day.calories = 123.45f;
        // The hourly slots 1200 + 800 + 3000 add up to 5000, matching step above.
        day.data = "{\"step\":[0,0,0,0,0,0,0,0,1200,800,3000,0,0,0,0,0,0,0,0,0,0,0,0,0]}";
        NewatchRepository.getInstance().insertOrUpdateStepDayInfo(app, day, true);
        ConsumptionActivity activity = Robolectric.buildActivity(ConsumptionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String plan = ((TextView) activity.findViewById(R.id.tv_consumption_plan)).getText().toString();
        assertEquals("123.45/371 kcal", plan);
    }
}
