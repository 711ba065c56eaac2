/*
 * Opens the sleep-plan screen and draws its dial into a bitmap. It reads the dial's centre, radius
 * and sun thumb bounds from private fields. It then drags the thumb 15 degrees along the dial and
 * checks that the wake time goes from 06:00 to 06:30. The dial is drawn again before the text is
 * read.
 */
package com.evritro.lenovo.smart.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.ui.mine.SleepPlanActivity;
import com.evritro.lenovo.smart.ui.mine.SleepPlanActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Dragging the sun handle of the sleep-plan dial by 15 degrees moves the wake time by 30 minutes. */
@RunWith(RobolectricTestRunner.class)
public class SleepPlanViewTest {

    /**
     * Reads a private numeric field by name through reflection and widens it to float, whatever
     * its number type.
     */
    private static float f(SleepPlanView v, String field) {
        Number n = ReflectionHelpers.getField(v, field);
        return n.floatValue();
    }

    /**
     * Sends one touch event at the current uptime, with meta state 0, through the view's normal
     * dispatch.
     */
    private static void touch(SleepPlanView v, int action, double x, double y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (float) x, (float) y, 0));
    }

    @Test
    public void draggingTheSunHandleMovesTheWakeTime() {
        SleepPlanActivity activity = SleepPlanActivityTest.open();
        SleepPlanView dial = activity.findViewById(R.id.sleep_plan_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888));
        dial.draw(canvas);
        TextView awake = activity.findViewById(R.id.tv_awake_time);
        assertEquals("06:00", awake.getText().toString());

        double cx = f(dial, "mViewCenterX"), cy = f(dial, "mViewCenterY"), r = f(dial, "mViewRadisu");
        double sunX = f(dial, "mThumbLeft") + f(dial, "mThumbWidth") / 2;
        double sunY = f(dial, "mThumbTop") + f(dial, "mThumbHeight") / 2;
        // atan2 gives the sun's angle around the centre. Adding 15 degrees turns it clockwise,
        // because screen y grows downward. At 12 hours per turn, 15/360 × 720 min = 30 min.
        double to = Math.atan2(sunY - cy, sunX - cx) + Math.toRadians(15);
        touch(dial, MotionEvent.ACTION_DOWN, sunX, sunY);
        // The move point lies on the dial circle of radius mViewRadisu at the new angle.
        touch(dial, MotionEvent.ACTION_MOVE, cx + r * Math.cos(to), cy + r * Math.sin(to));
        dial.draw(canvas);
        assertEquals("06:30", awake.getText().toString());
    }
}
