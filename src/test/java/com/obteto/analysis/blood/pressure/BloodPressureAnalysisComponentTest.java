/*
 * Sets up the kernel offline for tag id 4 and saves four blood-pressure readings for user 4, one
 * of them dated a day earlier. It then asks the analysis service for that day's model. The test
 * checks the day's highest, lowest and mean systolic values, the diastolic range, and how many
 * readings were normal, too high or too low.
 */
package com.obteto.analysis.blood.pressure;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.analysis.blood.pressure.BloodPressureAnalysisComponentService;
import com.obteto.core.component.analysis.blood.pressure.model.BloodPressureSingleModel;
import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloodPressureAnalysisComponentTest {

    /**
     * The kernel state is reset before init so each test starts without earlier saves or settings.
     */
    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
        KernelManager.init(RuntimeEnvironment.getApplication());
        KernelHelper.setOffline(true);
        KernelHelper.setTagId(4);
    }

    /**
     * userId 4 matches the tag id set in setUp. Times are in seconds.
     */
    private static BloodPressureEntity reading(long time, int sp, int dp) {
        BloodPressureEntity entity = new BloodPressureEntity();
        entity.time = time;
        entity.sp = sp;
        entity.dp = dp;
        entity.userId = 4;
        entity.dataSource = 2;
        return entity;
    }

    @Test
    public void aDaysReadingsGiveHighAndLowPressureStatisticsAndCounts() throws Exception {
        // Only the hour is changed, so the minutes and seconds of the current time stay. The
        // readings at +600 and +1200 seconds stay on the same day unless the test runs just before
        // midnight.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        final long eight = day.getTimeInMillis() / 1000;
        // offMain runs the save and the blocking request off the main thread and hands back the
        // model.
        BloodPressureSingleModel model = KernelTestSupport.offMain(() -> {
            KernelHelper.getInstance().getBloodPressureModelComponentService().save(Arrays.asList(
                    reading(eight, 120, 80), reading(eight + 600, 150, 95), reading(eight + 1200, 85, 55),
                    reading(eight - 86400, 200, 120)));
            return KernelHelper.getInstance().getService(BloodPressureAnalysisComponentService.class)
                    .reqBloodPressure(day.getTime()).blockingGet();
        });
        // The 200/120 reading lies 86400 seconds earlier, on the previous day, so 150 is the day's
        // maximum.
        assertEquals(150, model.getMaxHighP());
        assertEquals(85, model.getMinHighP());
        // (120 + 150 + 85) / 3 = 118.33, reported as 118.
        assertEquals(118, model.getAverageHighP());
        assertEquals(95, model.getMaxLowP());
        assertEquals(55, model.getMinLowP());
        // Each of 120/80, 150/95 and 85/55 falls into a different class, one count each.
        assertEquals(1, model.getNormalTimes());
        assertEquals(1, model.getTooHighTimes());
        assertEquals(1, model.getTooLowTimes());
    }
}
