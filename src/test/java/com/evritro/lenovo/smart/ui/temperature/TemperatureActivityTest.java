/*
 * Checks how TemperatureActivity shows today's highest and lowest temperature in the unit chosen
 * on WatchApplication. The helper stores one day record through NewatchRepository and sets the
 * unit flag. It builds the activity and taps the day tab, draining the main looper after each step
 * so the screen has read the record. Each test then compares the max and min text views with a
 * number followed by the unit string from resources.
 */
package com.evritro.lenovo.smart.ui.temperature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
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
public class TemperatureActivityTest {

    /**
     * The preference user id and serial are set to 7 and SN1, the same values the record below
     * carries.
     */
    private static TemperatureActivity today(Application app, float max, float min, boolean fahrenheit) {
        OkUtils.setPreUserId(7);
        OkUtils.setPreSN("SN1");
        WatchInfo.TemperatureDayInfo.TemperatureDay day = new WatchInfo.TemperatureDayInfo().new TemperatureDay();
        // The record's time is in seconds: the millisecond start-of-day value from getTimesmorning
        // divided by 1000.
        day.time = (int) (CalendarUtils.getTimesmorning() / 1000);
        day.userId = 7;
        day.sn = "SN1";
        day.temperatureDayMax = max;
        day.temperatureDayMin = min;
        day.data = "{\"duration\":\"5\",\"temperature\":[36.5,0,37.0,0,0,0,0,0,0,0,0,0]}";
        NewatchRepository.getInstance().insertOrUpdateTemperatureDayInfo(app, day, true);
        WatchApplication.getInstance().setmIsTemperature(fahrenheit);
        TemperatureActivity activity = Robolectric.buildActivity(TemperatureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void todayIsShownInFahrenheitWhenChosen() {
        Application app = RuntimeEnvironment.getApplication();
        TemperatureActivity activity = today(app, 40f, 36f, true);
        String unit = app.getString(R.string.fahrenheit);
        // Stored values are Celsius and are converted for display: 40 × 1.8 + 32 = 104.0 and 36 ×
        // 1.8 + 32 = 96.8.
        assertEquals("104.0" + unit, ((TextView) activity.findViewById(R.id.tv_max_temperature)).getText().toString());
        assertEquals("96.8" + unit, ((TextView) activity.findViewById(R.id.tv_min_temperature)).getText().toString());
    }

    @Test
    public void todayIsShownInCelsiusToTheTenthMeasured() {
        Application app = RuntimeEnvironment.getApplication();
        TemperatureActivity activity = today(app, 37.3f, 36.1f, false);
        String unit = app.getString(R.string.celsius);
        // With Celsius chosen, the stored floats come back to one decimal, 37.3 and 36.1, with no
        // conversion.
        assertEquals("37.3" + unit, ((TextView) activity.findViewById(R.id.tv_max_temperature)).getText().toString());
        assertEquals("36.1" + unit, ((TextView) activity.findViewById(R.id.tv_min_temperature)).getText().toString());
    }
}
