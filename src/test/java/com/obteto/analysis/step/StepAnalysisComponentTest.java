/*
 * Checks the step analysis service for a finished day. Two stored five-minute rows are summed and
 * split into fast-walk, slow-walk and rest minutes. A second request, made after a further row is
 * added for the same day, still gets the first result. setUp starts the kernel offline for tag id
 * 3, the user the rows are written for.
 */
package com.obteto.analysis.step;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.analysis.step.StepAnalysisComponentService;
import com.obteto.core.component.model.step.StepEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepAnalysisComponentTest {

    private StepAnalysisComponentService mSteps;

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
        KernelManager.init(RuntimeEnvironment.getApplication());
        KernelHelper.setOffline(true);
        KernelHelper.setTagId(3);
        mSteps = KernelHelper.getInstance().getService(StepAnalysisComponentService.class);
    }

    /**
     * Builds a 300-second step row from data source 2 for user 3.
     */
    private static StepEntity step(long time, int value) {
        StepEntity entity = new StepEntity();
        entity.time = time;
        entity.value = value;
        entity.dataSource = 2;
        entity.userId = 3;
        entity.duration = 300;
        return entity;
    }

    @Test
    public void aPastDayIsSummedSplitIntoFastAndSlowMinutesAndThenServedFromTheCache() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Epoch seconds for 09:00 two days ago. The Date below is that day's midnight, which is
        // the day requested.
        final long nine = day.getTimeInMillis() / 1000;
        day.set(Calendar.HOUR_OF_DAY, 0);
        final Date date = day.getTime();

        JSONObject first = new JSONObject(KernelTestSupport.offMain(() -> {
            // The insert and the request share one worker call, so the rows are stored before the
            // analysis reads them.
            mSteps.insertStepData(step(nine, 650), step(nine + 300, 100));
            return mSteps.reqStepData(date, 170.0, 60.0, 8000).blockingGet();
        }));
        assertEquals(750, first.getInt("totalSteps"));
        // The 650-step row counts as 5 fast minutes and the 100-step row as 5 slow minutes.
        assertEquals(5, first.getInt("fastWalkTime"));
        assertEquals(5, first.getInt("slowWalkTime"));
        // Rest is the rest of the day's 1440 minutes: 1440 − 10 = 1430.
        assertEquals(1430, first.getInt("restTime"));

        // A finished day is analysed once: later rows for it leave the cached result in place.
        JSONObject second = new JSONObject(KernelTestSupport.offMain(() -> {
            mSteps.insertStepData(step(nine + 600, 1000));
            return mSteps.reqStepData(date, 170.0, 60.0, 8000).blockingGet();
        }));
        // The total stays 750 instead of becoming 1750.
        assertEquals(750, second.getInt("totalSteps"));
    }
}
