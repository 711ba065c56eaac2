/*
 * Exercises the sleep analysis service in four ways: finding a night in stored motion samples,
 * scoring mood day by day over a range, storing and deleting a sleep entered by hand, and turning
 * watch sleep records into segments with the gaps filled. Each test clears the kernel, starts it
 * offline for tag id 6 with the HTTP protocol component removed, and fetches the service once.
 * Database work goes through offMain on a worker thread, while the Single from saveInputSleepData
 * is awaited on the main looper.
 */
package com.obteto.analysis.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.analysis.sleep.SleepAnalysisComponentService;
import com.obteto.core.component.model.motion.MotionSizeEntity;
import com.obteto.core.component.model.motion.MotionSizeModelComponentService;
import com.obteto.core.component.model.sleep.SleepDataEntity;

import org.json.JSONArray;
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
public class SleepAnalysisComponentTest {

    /**
     * Fetched after each test's fresh init, so it belongs to that test's kernel only.
     */
    private SleepAnalysisComponentService mSleep;

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
        KernelManager.init(RuntimeEnvironment.getApplication());
        // No vendor server here: the month's entered sleep records are not asked for.
        KernelManager.unregisterComponent("Protocol", "com.obteto.protocol.http.HttpProtocolComponent");
        KernelHelper.setOffline(true);
        KernelHelper.setTagId(6);
        mSleep = KernelHelper.getInstance().getService(SleepAnalysisComponentService.class);
    }

    /**
     * Returns local time today plus dayOffset days at hour:00:00.000. For example, at(-2, 0) is
     * midnight at the start of the day before yesterday.
     */
    private static Calendar at(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Motion samples every 5 minutes for the sleep window of the day after dayOffset. */
    private static void storeNight(int dayOffset, long sleep, long wake) throws Exception {
        // Samples start at 16:00 on dayOffset and cover 24 hours, giving 288 rows 300 s apart, so
        // the whole night falls inside.
        final long from = at(dayOffset, 16).getTimeInMillis() / 1000;
        final List<MotionSizeEntity> rows = new ArrayList<>();
        // Asleep: small movements, some above 200 and some below 100; awake: large ones.
        final int[] night = {50, 250, 80, 400, 150, 60};
        for (long t = from; t < from + 24 * 3600; t += 300) {
            MotionSizeEntity row = new MotionSizeEntity();
            row.time = t;
            // Inside [sleep, wake) the value cycles through the night array by t/300 mod 6.
            // Outside it every sample is 6000.
            row.value = t >= sleep && t < wake ? night[(int) (t / 300 % night.length)] : 6000;
            row.userId = 6;
            row.dataSource = 2;
            row.duration = 300;
            rows.add(row);
        }
        KernelTestSupport.offMain(() -> {
            KernelHelper.getInstance().getService(MotionSizeModelComponentService.class).insertMotionData(rows);
            return null;
        });
    }

    @Test
    public void aQuietNightInTheMotionDataIsFoundAsSleep() throws Exception {
        // The quiet span runs from 23:00 three days ago to 07:00 two days ago, which is eight
        // hours.
        final long sleep = at(-3, 23).getTimeInMillis() / 1000;
        final long wake = at(-2, 7).getTimeInMillis() / 1000;
        storeNight(-3, sleep, wake);
        // The night is requested under the day on which it ends.
        String json = KernelTestSupport.offMain(() -> mSleep.reqSleepData(at(-2, 0).getTime()).blockingGet());
        JSONObject day = new JSONObject(json);
        // Eight hours of quiet must give a total above 420 and no more than 480.
        assertTrue(day.getLong("totalTime") > 420 && day.getLong("totalTime") <= 480);
        // Bed and wake time within ten minutes of the quiet span.
        assertEquals(sleep * 1000, day.getLong("bedTime"), 600000);
        assertEquals(wake * 1000, day.getLong("wakeTime"), 600000);
        // The night array mixes values above 200 and below 100, and both deep and shallow time
        // must come out of that mix.
        assertTrue(day.getLong("deepTime") > 0 && day.getLong("shallowTime") > 0);
    }

    @Test
    public void nightsOfSeveralDaysGiveOneMoodScoreEachAndNoSleepScoresZero() throws Exception {
        storeNight(-3, at(-3, 23).getTimeInMillis() / 1000, at(-2, 7).getTimeInMillis() / 1000);
        // The range from the day before yesterday to yesterday spans two days, and only the first
        // has a stored night.
        String json = KernelTestSupport.offMain(() -> mSleep.analysisMoodData(at(-2, 0).getTime(), at(-1, 0).getTime()).blockingGet());
        JSONArray scores = new JSONObject(json).getJSONArray("bdata");
        assertEquals(2, scores.length());
        assertTrue(scores.getDouble(0) > 0);
        // Yesterday has no motion rows, so its score must be exactly 0.
        assertEquals(0, scores.getDouble(1), 0);
    }

    @Test
    public void aSleepEnteredByHandIsStoredForItsNightAndCanBeDeleted() throws Exception {
        final long bed = at(-2, 22).getTimeInMillis() / 1000;
        final long up = at(-1, 6).getTimeInMillis() / 1000;
        // This Single delivers on the main thread, so it is awaited by idling the main looper
        // rather than through offMain.
        KernelTestSupport.awaitOnMain(mSleep.saveInputSleepData(bed, up));
        // The query uses user 6 and 1, the source value that the DAO test gives its hand-entered
        // row.
        List<SleepDataEntity> stored = KernelTestSupport.offMain(() -> mSleep.reqSleepDataEntityList(at(-1, 0).getTime(), 6, 1));
        assertEquals(1, stored.size());
        // Bed and wake times go in as seconds and are stored in milliseconds.
        assertEquals(bed * 1000, stored.get(0).startTime);
        assertEquals(up * 1000, stored.get(0).endTime);
        // The delete and the recount run in the same worker call, so the count reflects the
        // delete.
        int left = KernelTestSupport.offMain(() -> {
            mSleep.deleteInputSleepData(bed, up);
            return mSleep.reqSleepDataEntityList(at(-1, 0).getTime(), 6, 1).size();
        });
        assertEquals(0, left);
    }

    @Test
    public void watchSleepRecordsBecomeSegmentsWithTheGapBetweenThemFilled() throws Exception {
        // Times are in seconds. The first record lasts 3600 s (1 h), the gap from 4600 to 8200
        // lasts 1 h, and the second record lasts 7200 s (2 h).
        String records = "[{\"mStartTime\":1000,\"mEndTime\":4600,\"mWakeTimes\":0},"
                + "{\"mStartTime\":8200,\"mEndTime\":15400,\"mWakeTimes\":0}]";
        JSONArray segments = new JSONArray(mSleep.analysisTodaySleepData(records).blockingGet());
        // Two records plus one gap-filling segment make three segments.
        assertEquals(3, segments.length());
        // The record segments carry value 55 and the filled gap carries 40.
        assertEquals(55, segments.getJSONObject(0).getInt("value"));
        assertEquals(1.0, segments.getJSONObject(0).getDouble("hour"), 0.001);
        assertEquals(40, segments.getJSONObject(1).getInt("value"));
        // The gap's bounds are the first record's end and the second record's start, multiplied by
        // 1000.
        assertEquals(4600000, segments.getJSONObject(1).getLong("startDate"));
        assertEquals(8200000, segments.getJSONObject(1).getLong("endDate"));
        assertEquals(1.0, segments.getJSONObject(1).getDouble("hour"), 0.001);
        assertEquals(2.0, segments.getJSONObject(2).getDouble("hour"), 0.001);
    }
}
