/*
 * Checks the today totals in the history of sports recorded on the watch. Four sports are stored
 * for user 7. Only the rows that match both the chosen serial SN1 and the "type" extra 5 are
 * summed into calories, steps and time, and listed.
 */
package com.evritro.lenovo.smart.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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
public class WatchSportHistoryActivityTest {

    /**
     * Stores one watch sport for user 7 that starts a minute past the given hour today and always
     * lasts 1200 s.
     */
    private static void sport(Application app, String sn, int uiType, int hour, float calories, int steps) {
        WatchInfo.WatchSportInfo.WatchSport sport = new WatchInfo.WatchSportInfo().new WatchSport();
        sport.userId = 7;
        sport.sn = sn;
        sport.sportUIType = uiType;
        sport.startTime = CalendarUtils.getHourToday(hour) + 60000;
        sport.duration = 1200;
        sport.calories = calories;
        sport.step = steps;
        NewatchRepository.getInstance().insertOrUpdateWatchSportInfo(app, sport, true);
    }

    @Test
    public void todayAddsUpTheSportsOfTheChosenKindFromTheChosenWatch() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        sport(app, "SN1", 5, 8, 50f, 1000);
        sport(app, "SN1", 5, 9, 38.5f, 2000);
        sport(app, "SN1", 6, 9, 99f, 4000);
        sport(app, "SN2", 5, 9, 500f, 10000);
        Intent intent = new Intent(app, WatchSportHistoryActivity.class).putExtra("type", 5);
        WatchSportHistoryActivity activity = Robolectric.buildActivity(WatchSportHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows match: 50 + 38.5 = 88.50 calories, with two decimals. The other-kind row (99)
        // and the other-watch row (500) are left out.
        assertEquals(app.getString(R.string.sport_history_cosum, "88.50"),
                ((TextView) activity.findViewById(R.id.tv_sport_comsu)).getText().toString());
        // 1000 + 2000 = 3000 steps.
        assertEquals(app.getString(R.string.step_unit, "3000"),
                ((TextView) activity.findViewById(R.id.tv_sport_step)).getText().toString());
        // 2 × 1200 s = 2400 s = 40 minutes, shown as hh:mm:ss.
        assertEquals("00:40:00", ((TextView) activity.findViewById(R.id.tv_running_time)).getText().toString());
        // The list has one row for each matching sport.
        assertEquals(2, ((ListView) activity.findViewById(R.id.list_history)).getAdapter().getCount());
    }
}
