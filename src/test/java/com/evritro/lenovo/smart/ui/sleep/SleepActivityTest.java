/*
 * Checks that the sleep screen shows last night's span, from the first real sleep segment to the
 * waking segment. One night record is stored for the current user and serial, dated at the start
 * of today. The plan label is read once the activity has settled.
 */
package com.evritro.lenovo.smart.ui.sleep;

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
public class SleepActivityTest {

    @Test
    public void lastNightRunsFromFirstSleepToWaking() {
        Application app = RuntimeEnvironment.getApplication();
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        WatchInfo.SleepDayInfo.SleepDay night = new WatchInfo.SleepDayInfo().new SleepDay();
        // getTimesmorning is divided by 1000, so the record's time is in seconds.
        night.time = (int) (CalendarUtils.getTimesmorning() / 1000);
        night.userId = 7;
        night.sn = "SN1";
        // The totals agree: 200 deep + 265 light = 465 minutes.
        night.total_minutes = 465;
        night.deep_minutes = 200;
        night.shallow_minutes = 265;
        // a type-0 row is no sleep and is left out; the night begins at its first light sleep
        night.data = "[{\"startTime\":\"21:00\",\"sleep_type\":\"0\"},{\"startTime\":\"22:30\",\"sleep_type\":\"1\"},"
                + "{\"startTime\":\"01:00\",\"sleep_type\":\"3\"},{\"startTime\":\"02:00\",\"sleep_type\":\"1\"},"
                + "{\"startTime\":\"06:15\",\"sleep_type\":\"5\"}]";
        NewatchRepository.getInstance().insertOrUpdateSleepDayInfo(app, night, true);
        SleepActivity activity = Robolectric.buildActivity(SleepActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The span runs from 22:30, the first type-1 row after the skipped type-0 row, to 06:15,
        // the start of the type-5 row.
        assertEquals("22:30 - 06:15", ((TextView) activity.findViewById(R.id.tv_sleep_plan)).getText().toString());
    }
}
