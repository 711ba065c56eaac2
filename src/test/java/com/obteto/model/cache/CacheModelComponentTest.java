/*
 * Checks the cache model's worker scheduling, its analysis cache and its per-user month tags.
 * setUp resets and starts the kernel, sets tag id 9 and fetches the CacheModelComponentService
 * that both tests use.
 */
package com.obteto.model.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.cache.CacheModelComponentService;
import com.obteto.model.heart.HeartRateWorker;
import com.obteto.model.step.StepModelWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheModelComponentTest {

    private CacheModelComponentService mCache;

    @Before
    public void setUp() throws Exception {
        KernelTestSupport.reset();
        KernelManager.init(RuntimeEnvironment.getApplication());
        KernelHelper.setTagId(9);
        mCache = KernelHelper.getInstance().getService(CacheModelComponentService.class);
    }

    @Test
    public void resettingTheWorkersSchedulesOneBackgroundPullPerModel() throws Exception {
        // Called twice on purpose: work is unique per worker, so the second call must not add a
        // second entry.
        mCache.resetWorker();
        mCache.resetWorker();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // The unique work is looked up by the worker's class name.
        List<WorkInfo> steps = workManager.getWorkInfosForUniqueWork(StepModelWorker.class.getName()).get();
        assertEquals(1, steps.size());
        assertEquals(WorkInfo.State.ENQUEUED, steps.get(0).getState());
        assertEquals(1, workManager.getWorkInfosForUniqueWork(HeartRateWorker.class.getName()).get().size());
    }

    @Test
    public void aCachedAnalysisIsServedOnlyOnceItsSpanIsOverAndMonthTagsAreKeptPerUser() throws Exception {
        // Epoch seconds, the unit that the spans passed to reqAnalysisCache use.
        final long now = System.currentTimeMillis() / 1000;
        KernelTestSupport.offMain(() -> {
            // Both entries are saved for user 10001.
            mCache.saveAnalysisData("past", "{\"a\":1}", 10001);
            mCache.saveAnalysisData("today", "{\"a\":2}", 10001);
            // This span ended a day ago, so the entry saved for this user is served.
            assertEquals("{\"a\":1}", mCache.reqAnalysisCache("past", now - 2 * 86400, now - 86400, 10001));
            // The same key and span for another user, 30001, gives nothing.
            assertNull(mCache.reqAnalysisCache("past", now - 2 * 86400, now - 86400, 30001));
            // This span runs until an hour from now, so it is not over and nothing is served.
            assertNull(mCache.reqAnalysisCache("today", now - 3600, now + 3600, 10001));

            mCache.uploadMonthTag(1000, 10086);
            // The tag was uploaded while tag id 9 was set, so it is found for 9 and not for 8.
            assertTrue(mCache.isExistMonthTag(9, 1000, 10086));
            assertFalse(mCache.isExistMonthTag(8, 1000, 10086));
            return null;
        });
    }
}
