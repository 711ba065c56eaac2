/*
 * Checks that the oxygen screen's day and week tabs each show the range of their own period. Two
 * daily records are stored for user 7 and serial SN1, one for today and one from two days back.
 * Switching tabs then updates the max and min labels. The current user id and serial are set
 * through OkUtils first, because they must match the stored rows.
 */
package com.evritro.lenovo.smart.ui.oxygen;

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
public class OxygenActivityTest {

    /**
     * Builds and stores one daily record. Its time is the start of today in seconds minus whole
     * days, so daysAgo 2 subtracts 2 × 86400 = 172800 s. The average is the integer mean, for
     * example (99 + 93) / 2 = 96.
     */
    private static void day(Application app, int daysAgo, int max, int min) {
        WatchInfo.OxygenDayInfo.OxygenDay day = new WatchInfo.OxygenDayInfo().new OxygenDay();
        day.time = (int) (CalendarUtils.getTimesmorning() / 1000 - 24 * 60 * 60 * daysAgo);
        day.userId = 7;
        day.sn = "SN1";
        day.oxygenDayMax = max;
        day.oxygenDayMin = min;
        day.oxygenDayAvg = (max + min) / 2;
        day.data = "{\"oxygen\":[96,0,98,0,0,0,0,0,0,0,0,0]}";
        NewatchRepository.getInstance().insertOrUpdateOxygenDayInfo(app, day, true);
    }

    @Test
    public void dayAndWeekShowTheirOwnRange() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        day(app, 0, 99, 93);
        day(app, 2, 98, 90);
        OxygenActivity activity = Robolectric.buildActivity(OxygenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView max = activity.findViewById(R.id.tv_max_oxygen);
        TextView min = activity.findViewById(R.id.tv_min_oxygen);
        activity.findViewById(R.id.rl_day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The day tab shows only today's 99 and 93, with one decimal and a percent sign.
        assertEquals("99.0%", max.getText().toString());
        assertEquals("93.0%", min.getText().toString());
        activity.findViewById(R.id.rl_week).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The week tab covers both days, so its minimum drops to the older day's 90.
        assertEquals("90.0%", min.getText().toString());
    }
}
