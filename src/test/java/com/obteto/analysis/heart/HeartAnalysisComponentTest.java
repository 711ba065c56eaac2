/*
 * Checks that the heart-rate analysis service, given five watch readings stored for yesterday,
 * reports that day's maximum, minimum, average and last rate. Each test clears the kernel, starts
 * it offline for tag id 5, and then, on a worker thread, saves the rows through the heart-rate
 * model service and awaits the analysis for the same day.
 */
package com.obteto.analysis.heart;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.analysis.heart.HeartRateAnalysisComponentService;
import com.obteto.core.component.model.heart.entity.HeartRateModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartAnalysisComponentTest {

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
        KernelManager.init(RuntimeEnvironment.getApplication());
        KernelHelper.setOffline(true);
        // The rows below carry userId 5 to match this tag id.
        KernelHelper.setTagId(5);
    }

    @Test
    public void aDaysWatchReadingsGiveMinMaxAverageAndLastRate() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 10);
        // The start time is in epoch seconds at 10 o'clock yesterday. Minutes and seconds are not
        // zeroed, so they keep the current clock's values.
        final long ten = day.getTimeInMillis() / 1000;
        final int[] values = {70, 90, 110, 60, 150};
        JSONObject day1 = new JSONObject(KernelTestSupport.offMain(() -> {
            List<HeartRateModel> rows = new ArrayList<>();
            for (int i = 0; i < values.length; i++) {
                HeartRateModel row = new HeartRateModel();
                // Readings are 120 s apart, which equals their duration, so they follow each other
                // without overlap: ten, ten+120, … ten+480.
                row.time = ten + i * 120;
                row.value = values[i];
                row.dataSource = 2;
                row.userId = 5;
                row.duration = 120;
                rows.add(row);
            }
            KernelHelper.getInstance().getHeartRateModelComponentService().save(rows);
            return KernelHelper.getInstance().getService(HeartRateAnalysisComponentService.class)
                    .reqHeartRate(day.getTime()).blockingGet();
        }));
        assertEquals(150, day1.getInt("maxHeartRate"));
        assertEquals(60, day1.getInt("minHeartRate"));
        // (70 + 90 + 110 + 60 + 150) / 5 = 480 / 5 = 96.
        assertEquals(96, day1.getInt("averageHeartRate"));
        // The last reading, at ten+480, holds 150, so it is also the maximum here.
        assertEquals(150, day1.getInt("lastHeartRate"));
    }
}
