/*
 * Checks that the health reminder screen will not switch on a drink reminder that clashes with a
 * stored alarm, while an unrelated reminder still turns on. The repository is seeded with a
 * default message record and an alarm at 9:15 before the activity loads, so the screen starts from
 * those stored values.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.CompoundButton;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthMessageActivityTest {

    @Test
    public void aDrinkReminderClashingWithAnAlarmStaysOff() {
        Application app = RuntimeEnvironment.getApplication();
        NewatchRepository repo = NewatchRepository.getInstance();
        // A default Message is stored first so that the screen and getMessage have a record to
        // read and update.
        repo.insertOrUpdateMessageInfo(app, new WatchInfo.MessageInfo().new Message(), true);
        WatchInfo.AlarmInfo.Alarm alarm = new WatchInfo.AlarmInfo().new Alarm();
        alarm.alarm_hour = 9;
        alarm.alarm_minute = 15;
        alarm.alarm_flag = 0xC0;
        repo.insertOrUpdateAlarmInfo(app, alarm, true);
        HealthMessageActivity activity = Robolectric.buildActivity(HealthMessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CompoundButton drink = activity.findViewById(R.id.switch_drink);
        drink.setChecked(true);
        ((CompoundButton) activity.findViewById(R.id.switch_medicine)).setChecked(true);
        // Both switches are toggled before the looper is drained, so any posted check can undo the
        // drink switch before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        // The drink switch ends up off with its repeat stored as 0, while the medicine reminder,
        // set after it, is stored with repeat 1.
        assertFalse(drink.isChecked());
        assertEquals(0, repo.getMessage(app).drinkRepeat);
        assertEquals(1, repo.getMessage(app).medicineRepeat);
    }
}
