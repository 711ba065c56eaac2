/*
 * Covers the history of sports tracked on the phone. A run stored for today is shown as its
 * distance on the screen. The presenter is also driven on its own, to check that a day with no
 * data still yields a full set of hourly bars. A "type" of 1 selects the sport kind for both the
 * screen and the presenter.
 */
package com.evritro.lenovo.smart.ui.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportHistoryActivityTest {

    @Test
    public void runHistoryShowsTodaysDistance() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        WatchInfo.SportInfo.Sport run = new WatchInfo.SportInfo().new Sport();
        run.user_id = 7;
        // A minute past 10:00 today places the run within today. It lasts 600000 ms, which matches
        // its duration of 600 s.
        run.startTime = CalendarUtils.getHourToday(10) + 60000;
        run.endTime = run.startTime + 600000;
        run.duration = 600;
        run.distance = "2.5";
        run.consumption = "150";
        NewatchRepository.getInstance().insertOrUpdateSportInfo(app, run, true);
        Intent intent = new Intent(app, SportHistoryActivity.class).putExtra("type", 1);
        SportHistoryActivity activity = Robolectric.buildActivity(SportHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored "2.5" is shown with two decimals, as "2.50", followed by the kilometre unit.
        assertEquals("2.50" + app.getString(R.string.kilometers),
                ((TextView) activity.findViewById(R.id.tv_sport_distance)).getText().toString());
    }

    @Test
    public void anEmptyDayGivesZeroBars() {
        OkUtils.setPreUserId(7);
        List<ColumnarItem> day = new ArrayList<>();
        // Only dayInit is overridden, and it collects the bars that start reports for the day. No
        // activity is involved, and the callback has run by the time the assertions follow.
        new HistoryPresenter(RuntimeEnvironment.getApplication(), new SportContract.HistoryView() {
            @Override
            public void dayInit(List<ColumnarItem> items, String all, int during, float comus, String todayY) {
                day.addAll(items);
            }
        }, 1).start();
        // There are 24 bars, one for each hour, and each has ratio 0 because nothing is stored for
        // the day.
        assertEquals(24, day.size());
        for (ColumnarItem item : day) assertEquals(0f, item.getRatio(), 0f);
    }
}
