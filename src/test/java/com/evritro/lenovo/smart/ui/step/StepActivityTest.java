/*
 * Checks that StepActivity shows the count passed in its "stepCount" extra, formatted through the
 * step_unit string resource.
 */
package com.evritro.lenovo.smart.ui.step;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The step page shows the count the health page hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepActivityTest {

    @Test
    public void showsTheStepCountItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepActivity.class);
        // The count travels as a String, not a number, and goes into step_unit unchanged.
        intent.putExtra("stepCount", "4321");
        StepActivity activity = Robolectric.buildActivity(StepActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.tv_step_count);
        assertEquals(activity.getString(R.string.step_unit, "4321"), count.getText().toString());
    }
}
