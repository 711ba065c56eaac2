/*
 * Keeps per-user analysis results and month tags in the model database, and schedules the periodic
 * data-pull workers. Every read and write goes through BaseModelDb with the context saved by
 * onInstall. Rows are looked up by KernelHelper.getTagId(), so results are kept apart per user.
 * Saving a result updates the matching row when one exists, and reqAnalysisCache later checks that
 * row's save time against the end of the requested span.
 */
package com.obteto.model.cache;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.blood.pressure.BloodPressureModelComponentService;
import com.obteto.core.component.model.cache.BaseCacheModelComponent;
import com.obteto.core.component.model.heart.HeartRateModelComponentService;
import com.obteto.core.component.model.motion.MotionSizeModelComponentService;
import com.obteto.core.component.model.step.StepModelComponentService;
import com.obteto.core.component.model.upload.AnalysisModel;
import com.obteto.core.component.model.upload.MonthTagEntity;
import com.obteto.model.base.BaseModelDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Analysis results cached by request key and data number, month tags of data pulled from the
 * server, and the background workers that pull the watch's packages.
 */
public class CacheModelComponent extends BaseCacheModelComponent {

    /**
     * Set only in onInstall, so every method that touches the database needs onInstall to have run
     * first, or getInstance receives a null context.
     */
    private Context mContext;

    /**
     * (Re)schedules one periodic background pull for each model that has a worker.
     */
    @Override
    public void resetWorker() {
        // A service whose model has no worker returns null here; such entries are skipped below
        // rather than scheduled.
        List<Class<? extends ListenableWorker>> workers = new ArrayList<>();
        workers.add(KernelHelper.getInstance().getService(StepModelComponentService.class).getWorkerClass());
        workers.add(KernelHelper.getInstance().getService(MotionSizeModelComponentService.class).getWorkerClass());
        workers.add(KernelHelper.getInstance().getService(HeartRateModelComponentService.class).getWorkerClass());
        workers.add(KernelHelper.getInstance().getService(BloodPressureModelComponentService.class).getWorkerClass());
        WorkManager workManager = WorkManager.getInstance(mContext);
        for (Class<? extends ListenableWorker> worker : workers) {
            if (worker == null) {
                continue;
            }
            // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(worker, 15, TimeUnit.MINUTES).build();
            // The unique work is named after the worker class, so each call replaces the earlier
            // schedule instead of adding a second one. REPLACE also cancels a run in progress and
            // restarts the period.
            workManager.enqueueUniquePeriodicWork(worker.getName(), ExistingPeriodicWorkPolicy.REPLACE, request);
        }
    }

    /**
     * Stores the analysis result under its request key for the current user.
     */
    @Override
    public void saveAnalysisData(String md5, String data, int dataNumber) {
        // Reusing the stored row for the same user, key and data number keeps one row per
        // combination; only a miss creates a new model.
        AnalysisModel model = getAnalysisModel(md5, dataNumber);
        if (model == null) {
            model = new AnalysisModel();
            model.userId = KernelHelper.getTagId();
            model.md5 = md5;
            model.dataNumber = dataNumber;
        }
        model.data = data;
        // Stored in seconds, so it compares directly with the span ends passed to
        // reqAnalysisCache.
        model.updateTime = System.currentTimeMillis() / 1000;
        BaseModelDb.getInstance(mContext).analysisModelDao().save(model);
    }

    /**
     * The cached result, or null when there is none or when it was stored before the end of the
     * analysed span (seconds), since data for that span could still arrive.
     */
    @Override
    public String reqAnalysisCache(String md5, long startTime, long endTime, int dataNumber) {
        AnalysisModel model = getAnalysisModel(md5, dataNumber);
        // Example: a result saved at 1700 for a span ending at 1800 gives null, while one saved at
        // 1900 is returned; equal times also count as stale.
        if (model == null || model.updateTime <= endTime) {
            return null;
        }
        return model.data;
    }

    @Override
    public void uploadMonthTag(long monthTime, int dataNumber) {
        MonthTagEntity tag = new MonthTagEntity();
        tag.userId = KernelHelper.getTagId();
        tag.monthTag = monthTime;
        tag.dataNumber = dataNumber;
        BaseModelDb.getInstance(mContext).monthTagDao().save(tag);
    }

    @Override
    public boolean isExistMonthTag(long userId, long monthTime, int dataNumber) {
        return BaseModelDb.getInstance(mContext).monthTagDao().isExistTag(userId, monthTime, dataNumber);
    }

    /**
     * Scoped to the current user's tag id; callers treat null as a miss.
     */
    private AnalysisModel getAnalysisModel(String md5, int dataNumber) {
        return BaseModelDb.getInstance(mContext).analysisModelDao().reqAnalysisModel(KernelHelper.getTagId(), md5, dataNumber);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public void onInstall(Context cxt) {
        mContext = cxt;
    }

    @Override
    public void allInstall(Context cxt) {
    }

    @Override
    public void onUninstall(Context cxt) {
    }
}
