/*
 * Stores three days of heart rows for user 7 and serial SN1, then checks that the page's max and
 * min labels follow the chosen range. Today alone gives 120 and 60. The week view, which must
 * reach four days back, shows 55 as its lowest. The zero minimum stored three days back is not
 * what the week shows.
 */
package com.evritro.lenovo.smart.ui.heart;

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
public class HeartActivityTest {

    /**
     * daysAgo moves the row back by whole days from today's midnight in seconds: 3 gives 259200
     * seconds earlier. The average is an integer mean, so 110 and 0 give 55.
     */
    private static void day(Application app, int daysAgo, int max, int min) {
        WatchInfo.HeartDayInfo.HeartDay day = new WatchInfo.HeartDayInfo().new HeartDay();
        day.time = (int) (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * daysAgo);
        day.userId = 7;
        day.sn = "SN1";
        day.heartDayMax = max;
        day.heartDayMin = min;
        day.heartDayAvg = (max + min) / 2;
        day.data = "{\"heart\":[70,0,80,0,0,0,0,0,0,0,0,0]}";
        NewatchRepository.getInstance().insertOrUpdateHeartDayInfo(app, day, true);
    }

    @Test
    public void dayAndWeekShowTheirOwnRange() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        day(app, 0, 120, 60);
        day(app, 3, 110, 0);
        day(app, 4, 100, 55);
        HeartActivity activity = Robolectric.buildActivity(HeartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView max = activity.findViewById(R.id.tv_max_heart);
        TextView min = activity.findViewById(R.id.tv_min_heart);
        // Day is tapped explicitly, so the assertions don't depend on which range the page opens
        // on.
        activity.findViewById(R.id.rl_day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("120.0 bpm", max.getText().toString());
        assertEquals("60.0 bpm", min.getText().toString());
        activity.findViewById(R.id.rl_week).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("55.0 bpm", min.getText().toString());
    }
}
