/*
 * Tests the Room DAO for watch sleep segments directly, without the kernel. It saves five segments
 * for two users and two data sources, then reads one user's segments in a time range, once with
 * the default query and once with an explicit source. The work runs on a single worker thread
 * because Room rejects calls on the main thread.
 */
package com.obteto.analysis.sleep.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obteto.core.component.model.sleep.SleepDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepDataDaoTest {

    /**
     * Builds a segment with sleepState fixed at 1 and SN "SN1"; only the user, source and time
     * bounds vary.
     */
    private static SleepDataEntity segment(long userId, int dataSource, long start, long end) {
        SleepDataEntity e = new SleepDataEntity();
        e.userId = userId;
        e.dataSource = dataSource;
        e.sleepState = 1;
        e.startTime = start;
        e.endTime = end;
        e.sn = "SN1";
        return e;
    }

    @Test
    public void watchSleepSegmentsAreStoredAndReadBackForTheUserAndRange() throws Exception {
        // Room refuses the main thread; the components reach the database from worker threads.
        Executors.newSingleThreadExecutor().submit(SleepDataDaoTest::storeAndRead).get();
    }

    private static Void storeAndRead() {
        SleepDataDao dao = BaseWatchDataModelDb.getInstance(RuntimeEnvironment.getApplication()).sleepDataDao();
        dao.saveSleepData(Arrays.asList(
                segment(7, 2, 100, 200),
                segment(7, 2, 300, 400),
                segment(7, 1, 210, 290),   // manual input: left out of the plain query
                segment(7, 2, 450, 600),   // crosses the end of the range
                segment(8, 2, 120, 180))); // another user

        // For the range 100–500 and user 7, only the source-2 rows 100–200 and 300–400 match. The
        // source-1 row, the row ending at 600 and user 8's row are all left out, and the
        // assertions expect the results in start order.
        List<SleepDataEntity> night = dao.reqSleepDataList(100, 500, 7);
        assertEquals(2, night.size());
        assertEquals(100, night.get(0).startTime);
        assertEquals(300, night.get(1).startTime);
        // With source 1 given, only the 210–290 row matches.
        assertEquals(1, dao.reqSleepDataList(100, 500, 7, 1).size());
        return null;
    }
}
