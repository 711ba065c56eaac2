/*
 * Checks the temperature settings screen's unit switch. Celsius and a warning threshold of "40"
 * are stored in app-wide state before the activity is built, so the warning first reads in
 * Celsius. Tapping Fahrenheit then changes the stored unit flag and rewrites the same label with
 * the converted value.
 */
package com.evritro.lenovo.smart.ui.mywatch.temperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemperatureSetActivityTest {

    @Test
    public void choosingFahrenheitShowsTheWarningInFahrenheit() {
        WatchApplication.getInstance().setmIsTemperature(false);
        WatchApplication.getDeviceTools().set_upload_temperature("40");
        TemperatureSetActivity activity = Robolectric.buildActivity(TemperatureSetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView warning = activity.findViewById(R.id.tv_temperature_set);
        assertEquals("40" + activity.getString(R.string.celsius), warning.getText().toString());
        activity.findViewById(R.id.tv_fahrenheit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flag was set to false for Celsius, and it reads true after the Fahrenheit tap, so
        // true means Fahrenheit here.
        assertTrue(WatchApplication.getInstance().ismIsTemperature());
        // 40 °C converts as 40 × 9 / 5 + 32 = 104, and the label shows it with one decimal, as
        // "104.0".
        assertEquals("104.0" + activity.getString(R.string.fahrenheit), warning.getText().toString());
    }
}
