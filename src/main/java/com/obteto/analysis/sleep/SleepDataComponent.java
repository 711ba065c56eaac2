/*
 * Turns raw watch samples into per-day sleep segments in one pipeline. updateData resets state,
 * builds the list of request dates and hands the samples to a background Runnable. start() then
 * runs four stages in order: checkoutError picks the samples from each detected sleep onset,
 * removeError drops or trims runs that look like errors, filterBean and createSleepFist group what
 * is left into sleep and awake blocks, and getDetailSleepTree splits each sleep block into shallow
 * and deep parts. getSleepResultData finally cuts those segments into one 18:00-to-17:59 window
 * per request date, and callBackResult reports the first date's segments to the observer.
 */
package com.obteto.analysis.sleep;

import android.util.Log;

import com.obteto.analysis.sleep.model.DrawDeepBean;
import com.obteto.analysis.sleep.model.SleepResultData;
import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;
import com.obteto.analysis.sleep.model.WatchBeanCompat;
import com.melrenia.zhbraceletsdk.service.ThreadPoolManager;
import com.obteto.analysis.sleep.utils.TimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns a list of watch samples into sleep segments and reports them to a ResultObserve. Only one
 * run may be in flight: isStart is set when a run begins and cleared when a result is delivered
 * to a registered observer or when the samples fail the time-order check.
 */
public class SleepDataComponent {

    private static final String TAG = "SleepDataComponent";
    /**
     * Every sample of the current run, in input order; filled on the worker thread and read by
     * checkoutError.
     */
    private List<WatchBeanCompat> mSumWatch;
    private List<WatchBeanCompat> mCheckoutBean;
    /**
     * Samples judged to be asleep: filled by checkoutError, then replaced in start() by the list
     * that removeError returns.
     */
    private List<WatchBeanCompat> mSleepWatchBeanCompat;
    /**
     * Holds the same sample objects as mSumWatch, taken after the data-type-2 step override, so
     * getmCopyBean sees the altered step counts.
     */
    private List<WatchBeanCompat> mCopyBean;
    /**
     * Calendar days to report, one SleepResultData each, in this order; only the first entry
     * reaches the observer.
     */
    private List<Date> mRequestDate;
    private int mTimes;
    private boolean isStart;
    private ResultObserve mResultObserve;
    /**
     * True when the last accepted input had at least 24 samples; passed unchanged into every
     * SleepResultData.
     */
    private boolean hasData;

    public SleepDataComponent() {
        mSumWatch = new ArrayList<>();
        mCheckoutBean = new ArrayList<>();
        mSleepWatchBeanCompat = new ArrayList<>();
        mCopyBean = new ArrayList<>();
        mRequestDate = new ArrayList<>();
        mTimes = 0;
        isStart = false;
        hasData = false;
    }

    /**
     * Starts a run for one caller-given day. The list is processed asynchronously, and the result
     * arrives later through ResultObserve.
     */
    public synchronized void updateData(final List<WatchBeanCompat> watchBeen, Date requestDate) {
        Log.i(TAG, "updateData: " + String.valueOf(watchBeen == null) + String.valueOf(isStart));
        // A second call while a run is in flight, or a null list, does not queue work; it only
        // signals onInterrupt to the observer.
        if (isStart || watchBeen == null) {
            interrupt();
            return;
        }
        // The 24-sample threshold only sets the hasData flag; shorter lists are still processed.
        if (watchBeen.size() < 24) {
            hasData = false;
        } else {
            hasData = true;
        }
        initOption();
        // requestDate must be non-null because clone() is called on it. The clone keeps later
        // changes the caller makes from reaching mRequestDate.
        mRequestDate.add((Date) requestDate.clone());
        // If the first sample is later than the last, isStart was already set by initOption and
        // must be cleared here, or every later call would be interrupted.
        if (checkTime(watchBeen)) {
            dealData(watchBeen);
        } else {
            isStart = false;
            interrupt();
        }
    }

    /**
     * Accepts an empty list, or one whose first timestamp is not after its last. Samples in
     * between are not checked.
     */
    private boolean checkTime(List<WatchBeanCompat> beans) {
        return beans.size() <= 0 || !beans.get(0).getDateTime().after(beans.get(beans.size() - 1).getDateTime());
    }

    /**
     * Must run before the request dates are filled, because it clears mRequestDate as well as the
     * sample lists. It also marks the run as started.
     */
    private void initOption() {
        mTimes = 0;
        isStart = true;
        clearMemory();
        mRequestDate.clear();
    }

    private void interrupt() {
        if (mResultObserve != null) {
            mResultObserve.onInterrupt();
        }
    }

    /**
     * Same flow as the other overload, but the request dates are every calendar day spanned by the
     * samples instead of one given date.
     */
    public synchronized void updateData(final List<WatchBeanCompat> watchBeen) {
        if (isStart || watchBeen == null) {//interrupt the mission
            interrupt();
            return;
        }
        if (watchBeen.size() < 24) {
            hasData = false;
        } else {
            hasData = true;
        }
        initOption();
        initRequestDate(watchBeen);
        if (checkTime(watchBeen)) {
            dealData(watchBeen);
        } else {
            isStart = false;
            interrupt();
        }
    }

    /**
     * Adds one date per day from the first sample's day to the last sample's day, inclusive, each
     * carrying the first sample's time of day. For example, samples from the 3rd at 22:10 to the
     * 5th at 07:00 give the 3rd, 4th and 5th, all at 22:10. An empty list adds nothing.
     */
    private void initRequestDate(List<WatchBeanCompat> watchBeen) {
        if (watchBeen.size() > 0) {
            Date d1 = (Date) watchBeen.get(0).getDateTime().clone();
            Date d2 = (Date) watchBeen.get(watchBeen.size() - 1).getDateTime().clone();
            while (TimeHelper.compareDate(d1, d2) <= 0) {
                mRequestDate.add((Date) d1.clone());
                // Date.setDate normalises past the end of a month, so day 31 plus one rolls into
                // the next month.
                d1.setDate(d1.getDate() + 1);
            }
        }
        for (Date date : mRequestDate) {
            Log.w("MainTest", "initRequestDate::---->" + date.toString());
        }
    }

    /**
     * The Runnable mutates the caller's sample objects and fills shared lists, then calls start().
     * updateData can therefore return before any result is delivered.
     */
    private void dealData(final List<WatchBeanCompat> watchBeen) {
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                mSumWatch.addAll(watchBeen);
                // beans of data type 2 get a step count of 10000
                for (int i = 0; i < watchBeen.size(); i++) {
                    if (watchBeen.get(i).getDataType() == 2) {
                        watchBeen.get(i).setStep(10000);
                    }
                }
                // Copied only after the step override, so mCopyBean reflects the 10000-step
                // values.
                mCopyBean.addAll(mSumWatch);
                start();
            }
        });
    }

    private void clearMemory() {
        mCheckoutBean.clear();
        mSumWatch.clear();
        mCopyBean.clear();
        mSleepWatchBeanCompat.clear();
    }

    /**
     * Synchronized on the same monitor as updateData, so an updateData call that arrives during
     * processing waits and then sees isStart still set.
     */
    private synchronized void start() {
        checkoutError(mSumWatch);
        // removeError may insert duplicates into the list it is given, so its result is kept as a
        // new list instead of editing the old one in place.
        mSleepWatchBeanCompat = removeError(mSleepWatchBeanCompat);
        List<SleepResultData> sleepTreeBeen = getTreeBean(mSleepWatchBeanCompat);
        callBackResult(sleepTreeBeen);
    }

    /**
     * isStart is cleared only when an observer is registered. Without one, later updateData calls
     * keep being interrupted.
     */
    private void callBackResult(final List<SleepResultData> sleepTreeBeen) {
        if (mResultObserve != null) {
            isStart = false;
            // Only the first request date's segments are reported. When there are no request
            // dates, or that date has no segments, onSuccessful(null) is called.
            if (sleepTreeBeen.size() > 0 && sleepTreeBeen.get(0).getmTreeBeen().size() > 0) {
                mResultObserve.onSuccessful(sleepTreeBeen.get(0).getmTreeBeen());
            } else {
                mResultObserve.onSuccessful(null);
            }
        }
    }

    /**
     * Walks the asleep samples as runs split by gaps over 5, where ends counts the run's samples,
     * and keeps or drops each run by its length. Runs under 24 samples are dropped. Runs of 24 to
     * 35 are kept whole. Runs of 36 to 48 are kept only if isErrorBeans finds no bad 24-sample
     * window. Longer runs can be trimmed at the bad window, and their remaining tail is searched
     * again for a new sleep onset.
     */
    private List<WatchBeanCompat> removeError(List<WatchBeanCompat> sleepWatchBeanCompat) {
        Date d1;
        Date d2;
        List<WatchBeanCompat> result = new ArrayList<>();
        int ends = 0;
        int start = 0;
        boolean isFirst = true;
        for (int i = 0; i < sleepWatchBeanCompat.size(); i++) {
            // isFirst marks the first sample of a run, which is counted without comparing it with
            // a predecessor.
            if (isFirst | i == 0) {
                isFirst = false;
                ends++;
            } else {
                d1 = sleepWatchBeanCompat.get(i - 1).getDateTime();
                d2 = sleepWatchBeanCompat.get(i).getDateTime();
                // A run closes on a gap over 5 or on the last sample. With non-short-circuit | and
                // &, both operands are always evaluated.
                if (TimeHelper.getDateDistance(d2, d1) > 5 | i == sleepWatchBeanCompat.size() - 1) {
                    // When the loop reaches the last sample, ends has not counted that sample. It
                    // is added to the count only when its gap is exactly 5.
                    if (i == sleepWatchBeanCompat.size() - 1) {
                        int days = TimeHelper.getDateDistance(d2, d1);
                        if (5 == days) {
                            ends++;
                        }
                    }
                    // The error scan starts 12 samples into the run. For example, a run starting
                    // at index 40 with 40 samples is checked from index 52, and indexes 40 to 79
                    // are kept if no window fails.
                    if (ends >= 36 & ends <= 48) {
                        ErrorBean errorBeans = isErrorBeans(sleepWatchBeanCompat, start + 12, i);
                        if (!errorBeans.isError) {
                            for (int j = start; j < i; j++) {
                                result.add(sleepWatchBeanCompat.get(j));
                            }
                        }
                    } else if (ends >= 24) {
                        // Example: a 30-sample run at start 0 that breaks at i = 30 keeps indexes
                        // 0 to 29 with no error scan.
                        if ((ends >= 24) & (ends < 36)) {
                            for (int j = start; j < i; j++) {
                                result.add(sleepWatchBeanCompat.get(j));
                            }
                        } else {
                            // Runs over 48 samples are checked. A non-cancelled error keeps the
                            // run up to the end of the bad window.
                            ErrorBean errorBeans = isErrorBeans(sleepWatchBeanCompat, start + 12, i);
                            if (errorBeans.isError & !errorBeans.isCancel) {
                                for (int j = start; j < errorBeans.endIndex + 1; j++) {
                                    result.add(sleepWatchBeanCompat.get(j));
                                }
                                // This is the part of the run after the bad window. For example,
                                // ends = 60, start = 0 and endIndex = 30 leave 29, which exceeds
                                // 23 and triggers a new onset search on that tail.
                                int removeLength = ends - (errorBeans.endIndex - start + 1);
                                if (removeLength > 23) {
                                    List<WatchBeanCompat> temp = new ArrayList<>();
                                    for (int m = errorBeans.endIndex + 1; m <= i; m++) {
                                        if (m < sleepWatchBeanCompat.size()) {
                                            temp.add(sleepWatchBeanCompat.get(m));
                                        }
                                    }
                                    // Samples before the new onset are removed from temp. The rest
                                    // are inserted right after index i, and i is advanced so that
                                    // the reset below begins the next run at those inserted
                                    // copies.
                                    int index = toSleep(temp, 0);
                                    if (-1 != index) {
                                        index--;
                                        while (index >= 0) {
                                            temp.remove(0);
                                            index--;
                                        }
                                        for (int m = temp.size() - 1; m >= 0; m--) {
                                            sleepWatchBeanCompat.add(i + 1, temp.get(m));
                                        }
                                        i++;
                                    }
                                }
                            } else if (!errorBeans.isError) {
                                for (int j = start; j < i; j++) {
                                    result.add(sleepWatchBeanCompat.get(j));
                                }
                                if (i == sleepWatchBeanCompat.size() - 1) {
                                    result.add(sleepWatchBeanCompat.get(i));
                                }
                            } else if (errorBeans.isError & errorBeans.isCancel) {
                                int removeLength = ends - (errorBeans.endIndex - start + 1);
                                if (removeLength > 23) {
                                    List<WatchBeanCompat> temp = new ArrayList<>();
                                    for (int m = errorBeans.endIndex + 1; m <= i; m++) {
                                        if (m < sleepWatchBeanCompat.size()) {
                                            temp.add(sleepWatchBeanCompat.get(m));
                                        }
                                    }
                                    int index = toSleep(temp, 0);
                                    if (-1 != index) {
                                        index--;
                                        while (index >= 0) {
                                            temp.remove(0);
                                            index--;
                                        }
                                        for (int m = temp.size() - 1; m >= 0; m--) {
                                            sleepWatchBeanCompat.add(i + 1, temp.get(m));
                                        }
                                        i++;
                                    }
                                }
                            }
                        }
                    }
                    // i-- followed by the loop's increment revisits index i, so the sample that
                    // broke the run becomes the first sample of the next run.
                    ends = 0;
                    start = i;
                    i--;
                    isFirst = true;
                } else {
                    ends++;
                }
            }
        }
        return result;
    }

    /**
     * Checks the 24-sample window starting at pos, then slides it one sample at a time while its
     * end stays at or before steps. A window fails when more than 20 samples are under 30 steps
     * and fewer than 2 are over 1000, or when more than 12 are over 1000 and fewer than 3 are
     * under 50. The first failing window sets endIndex to its last index.
     */
    private ErrorBean isErrorBeans(List<WatchBeanCompat> sleepWatchBeanCompat, int pos, int steps) {
        ErrorBean error = new ErrorBean();
        int zeroStepNumber = 0;
        int breakerNumber = 0;
        int oneStepNumber = 0;
        int spNumber = 0;
        for (int i = pos; i < pos + 24; i++) {
            WatchBeanCompat watchBeanCompat = sleepWatchBeanCompat.get(i);
            if (watchBeanCompat.getStep() < 30) {
                zeroStepNumber++;
            }
            if (watchBeanCompat.getStep() > 1000) {
                breakerNumber++;
                oneStepNumber++;
            }
            if (watchBeanCompat.getStep() < 50) {
                spNumber++;
            }
        }
        // A failure in the very first window is always marked cancelled, so removeError keeps none
        // of that run.
        if (zeroStepNumber > 20 & breakerNumber < 2) {
            error.isError = true;
            error.endIndex = pos + 23;
            error.isCancel = true;
            return error;
        }
        if (oneStepNumber > 12 & spNumber < 3) {
            error.isError = true;
            error.endIndex = pos + 23;
            error.isCancel = true;
            return error;
        }
        // Each slide removes the sample leaving on the left and adds the one entering on the
        // right. The counters are updated instead of recounting all 24 samples.
        int startIndex = pos + 1;
        // offset starts at 2 and rises by one per slide. It reaches 13 when the window starts at
        // pos + 12, so only failures found at least that far in are not cancelled.
        int offset = 25 - 23;
        // The loop continues while startIndex + 23 <= steps, so the newest sample read never
        // passes index steps.
        while (steps - startIndex >= 23) {
            int oldStart = sleepWatchBeanCompat.get(startIndex - 1).getStep();
            int oldEnd = sleepWatchBeanCompat.get(startIndex + 23).getStep();
            if (oldStart < 30) {
                zeroStepNumber--;
                spNumber--;
            } else if (oldStart < 50) {
                spNumber--;
            } else if (oldStart > 1000) {
                breakerNumber--;
                oneStepNumber--;
            }
            if (oldEnd < 30) {
                zeroStepNumber++;
                spNumber++;
            } else if (oldEnd < 50) {
                spNumber++;
            } else if (oldEnd > 1000) {
                breakerNumber++;
                oneStepNumber++;
            }
            if (zeroStepNumber > 20 & breakerNumber < 2) {
                error.isError = true;
                error.endIndex = startIndex + 23;
                if (offset >= 13) {
                    error.isCancel = false;
                } else {
                    error.isCancel = true;
                }
                break;
            } else if (oneStepNumber > 12 & spNumber < 3) {
                error.isError = true;
                error.endIndex = startIndex + 23;
                if (offset >= 13) {
                    error.isCancel = false;
                } else {
                    error.isCancel = true;
                }
                break;
            }
            startIndex++;
            offset++;
        }
        return error;
    }


    /**
     * Finds the first sleep onset with toSleep. From there it adds samples while they stay quiet,
     * and after each break it searches again for the next onset. The order and duplicates of
     * mSleepWatchBeanCompat follow this scan. With no onset at all, the list stays empty.
     */
    private void checkoutError(List<WatchBeanCompat> watchBeen) {
        int index = toSleep(watchBeen, 0);
        if (-1 != index) {
            mSleepWatchBeanCompat.add(watchBeen.get(index));
        }
        WatchBeanCompat temp = new WatchBeanCompat();
        temp.setStep(0);
        if (-1 == index) {
            return;
        }
        for (int i = index + 1; i < watchBeen.size(); i++) {
            WatchBeanCompat watchBean = watchBeen.get(i);
            WatchBeanCompat preWatchBean = watchBeen.get(i);
            if (i > 0) {
                preWatchBean = watchBeen.get(i - 1);
            }
            // A sample stays in the sleep run when its step is at most getOutSleep(), its step
            // plus the previous sample's step is at most 8000, and the gap between them is at most
            // 5 either way.
            if (watchBean.getStep() <= SleepDataCompat.getOutSleep()
                    && (watchBean.getStep() + preWatchBean.getStep()) <= 8000
                    && Math.abs(TimeHelper.getDateDistance(watchBean.getDateTime(), preWatchBean.getDateTime())) <= 5) {
                mSleepWatchBeanCompat.add(watchBean);
            } else {
                // The search restarts after the breaking sample. Setting i to the found index
                // makes the loop continue with the sample after the new onset.
                index = toSleep(watchBeen, i + 1);
                if (-1 == index) {
                    break;
                }
                mSleepWatchBeanCompat.add(watchBeen.get(index));
                // continue after the found sleep index
                i = index;
            }
        }
        for (int i = 0; i < mSleepWatchBeanCompat.size(); i++) {
            Log.w("MainTest", " checkoutError::  " + mSleepWatchBeanCompat.get(i).getDateTime().toString());
        }
    }


    /**
     * Removes endIndex consecutive elements at position starIndex. Each removal shifts the list
     * left, so the same index is removed every time.
     */
    private void remove(List<WatchBeanCompat> watchBeen, int endIndex, int starIndex) {
        for (int i = starIndex; i < starIndex + endIndex; i++) {
            watchBeen.remove(starIndex);
        }
    }

    /**
     * this function can find the sleep index
     */
    private int toSleep(List<WatchBeanCompat> watchBeen, int index) {
        Log.w("MainTest", "toSleep:: start  toSleep" + watchBeen.size() + "  or " + index);
        // Scans from index for a run of samples with step under getSleepValue() and gaps of at
        // most 5, and returns the run's first index or -1. At index 0 the sample is compared with
        // itself, giving a gap of 0.
        int resultIndex = -1;
        int lapNumber = 0;
        for (int i = index; i < watchBeen.size(); i++) {
            WatchBeanCompat watchBean = watchBeen.get(i);
            WatchBeanCompat preWatchBean = watchBeen.get(i);
            if (i > 0) {
                preWatchBean = watchBeen.get(i - 1);
            }
            if (watchBean.getStep() < SleepDataCompat.getSleepValue()
                    && TimeHelper.getDateDistance(watchBean.getDateTime(), preWatchBean.getDateTime()) <= 5) {
                lapNumber++;
                // Reaching the configured run length triggers a check of the last 12 samples, from
                // i - 11 to i. This assumes i is at least 11.
                if (SleepDataCompat.getSllepNumber() == lapNumber) {//find the sleep
                    int startIndex = i - 11;
                    int bigStep = 0;
                    int smallStep = 0;
                    // The window needs more than one sample over 200 steps and more than two under
                    // 100. A window that is perfectly still, or busy throughout, is rejected.
                    for (int j = startIndex; j < i + 1; j++) {
                        if (watchBeen.get(j).getStep() > 200) {
                            bigStep++;
                        }
                        if (watchBeen.get(j).getStep() < 100) {
                            smallStep++;
                        }
                    }
                    if ((bigStep > 1) & (smallStep > 2)) {
                        // For example, if the run length were 12 and the run ended at i = 30, the
                        // returned onset would be 19.
                        index = i - lapNumber + 1;
                        resultIndex = index;
                        Log.w(TAG, "toSleep::-1" + "  or " + lapNumber);
                        break;
                    }
                    lapNumber = 0;
                    // On rejection, the scan resumes at i - 10 with the count cleared, so
                    // overlapping runs get another chance.
                    i = startIndex;
                }
            } else {
                // A quiet sample after a gap over 5 starts a new run of length 1 rather than 0.
                if (TimeHelper.getDateDistance(watchBean.getDateTime(), preWatchBean.getDateTime()) > 5
                        && watchBean.getStep() < SleepDataCompat.getSleepValue()) {
                    lapNumber = 1;
                } else {
                    lapNumber = 0;
                }
            }
        }
        return resultIndex;
    }

    /**
     * Builds the per-date results from the asleep samples.
     */
    private List<SleepResultData> getTreeBean(List<WatchBeanCompat> mCheckoutBean) {
        List<SleepResultData> bean;
        bean = createSleepTreeBean(mCheckoutBean, 0);
        return bean;
    }

    /**
     * The stages must run in this order. createSleepFist's DrawDeepBean indexes refer to the
     * filtered list, and getDetailSleepTree reads that same list with them.
     */
    private List<SleepResultData> createSleepTreeBean(List<WatchBeanCompat> watchBeanCompatList, int isInternational) {
        watchBeanCompatList = filterBean(watchBeanCompatList);
        List<SleepTreeBeanCompat> sleepFist = createSleepFist(watchBeanCompatList);
        sleepFist = createDeepSleepTree(sleepFist, watchBeanCompatList);
        return changeTreeBeansType(sleepFist);
    }

    /**
     * Awake segments (mode 1) pass through unchanged. Every other segment is replaced by its
     * shallow and deep split, and a segment without index bounds is dropped.
     */
    private List<SleepTreeBeanCompat> createDeepSleepTree(List<SleepTreeBeanCompat> sleepFist, List<WatchBeanCompat> watchBeanCompatList) {
        List<SleepTreeBeanCompat> result = new ArrayList<>();
        for (int i = 0; i < sleepFist.size(); i++) {
            SleepTreeBeanCompat temp = sleepFist.get(i);
            if (1 == temp.getMode()) {
                result.add(temp);
            } else {
                List<SleepTreeBeanCompat> sleepTree = getDetailSleepTree(temp, watchBeanCompatList);
                if (sleepTree != null) {
                    result.addAll(sleepTree);
                }
            }
        }
        return result;
    }

    /**
     * Walks the samples between the segment's DrawDeepBean bounds with two states. Shallow lasts
     * at least a minimum sample count before a deep-valued sample switches to deep. Deep ends
     * after getSoftDeepSleepMin()/5 quiet samples, or at the first sample above DEEP_SLEEP_VALUE.
     * Each segment starts 5 minutes before its first sample.
     */
    private List<SleepTreeBeanCompat> getDetailSleepTree(SleepTreeBeanCompat sleepBaseTree, List<WatchBeanCompat> watchBeanCompatList) {
        int state = 0; // 0 shallow, 1 deep
        boolean isCheckoutBreaker = true;
        SleepTreeBeanCompat sleepTree;

        // Without DrawDeepBean bounds, null is returned, and createDeepSleepTree skips the
        // segment.
        if (null != sleepBaseTree && null != sleepBaseTree.getmDrawDeepBean()) {
            int startIndex = sleepBaseTree.getmDrawDeepBean().getStartIndex();
            int endIndex = sleepBaseTree.getmDrawDeepBean().getEndIndex();
            WatchBeanCompat watchBeanCompat = null;
            int lapNumber = 0;
            int stepNumber = 0;
            List<SleepTreeBeanCompat> sleepTreeList = new ArrayList<>();
            Date starDate = new Date();
            for (int i = startIndex; i < endIndex + 1; i++) {
                watchBeanCompat = watchBeanCompatList.get(i);
                // The block's last sample closes whatever segment is open. The loop always stops
                // here through break.
                if (i == endIndex) {
                    if (state == 0 && 5 < lapNumber && SleepDataCompat.isDeepValue(watchBeanCompat.getStep())) {
                        sleepTree = createSleepBean(starDate, watchBeanCompatList.get(i - 1).getDateTime(), state);
                        sleepTreeList.add(sleepTree);
                        starDate = changeTheDate(watchBeanCompat.getDateTime());
                        sleepTree = createSleepBean(starDate, watchBeanCompat.getDateTime(), 1);
                        sleepTreeList.add(sleepTree);
                    } else if (1 == state) {
                        if (4 == lapNumber) {
                            sleepTree = createSleepBean(starDate, watchBeanCompatList.get(i - 1).getDateTime(), state);
                            sleepTreeList.add(sleepTree);
                            sleepTree = createSleepBean(changeTheDate(watchBeanCompat.getDateTime()), watchBeanCompat.getDateTime(), 0);
                            sleepTreeList.add(sleepTree);
                        } else {
                            if (watchBeanCompat.getStep() <= SleepDataCompat.DEEP_SLEEP_VALUE) {
                                sleepTree = createSleepBean(starDate, watchBeanCompat.getDateTime(), state);
                                sleepTreeList.add(sleepTree);
                            } else {
                                sleepTree = createSleepBean(starDate, watchBeanCompatList.get(i - 1).getDateTime(), state);
                                sleepTreeList.add(sleepTree);
                                sleepTree = createSleepBean(changeTheDate(watchBeanCompat.getDateTime()), watchBeanCompat.getDateTime(), 1);
                                sleepTreeList.add(sleepTree);
                            }
                        }
                    } else {
                        if (0 == lapNumber) {
                            starDate = changeTheDate(watchBeanCompat.getDateTime());
                        }
                        sleepTree = createSleepBean(starDate, watchBeanCompat.getDateTime(), state);
                        sleepTreeList.add(sleepTree);
                    }
                    break;
                } else if (state == 0) {//shallow sleep
                    // isCheckoutBreaker is true only for the first shallow phase of a block, which
                    // uses getToSleepMins() as its minimum. Later shallow phases use
                    // getSoftSleepMin().
                    if (isCheckoutBreaker) {
                        lapNumber++;
                        if (1 == lapNumber) {
                            starDate = changeTheDate(watchBeanCompat.getDateTime());
                        } else {
                            // The minute setting divided by 5 is used as a sample count. Deep
                            // sleep can only begin once lapNumber exceeds it.
                            if (lapNumber > SleepDataCompat.getToSleepMins() / 5) {
                                if (SleepDataCompat.isDeepValue(watchBeanCompat.getStep())) {//find deep sleep
                                    sleepTree = createSleepBean(starDate, watchBeanCompatList.get(i - 1).getDateTime(), state);
                                    sleepTreeList.add(sleepTree);
                                    isCheckoutBreaker = false;
                                    stepNumber++;
                                    state = 1;
                                    lapNumber = 0;
                                    starDate = changeTheDate(watchBeanCompat.getDateTime());
                                }
                            }
                        }
                    } else {
                        lapNumber++;
                        if (1 == lapNumber) {
                            starDate = changeTheDate(watchBeanCompat.getDateTime());
                        } else {
                            if (lapNumber > SleepDataCompat.getSoftSleepMin() / 5) {
                                if (SleepDataCompat.isDeepValue(watchBeanCompat.getStep())) {//find deep sleep
                                    sleepTree = createSleepBean(starDate, watchBeanCompatList.get(i - 1).getDateTime(), state);
                                    sleepTreeList.add(sleepTree);
                                    isCheckoutBreaker = false;
                                    stepNumber++;
                                    state = 1;
                                    lapNumber = 0;
                                    starDate = changeTheDate(watchBeanCompat.getDateTime());
                                }
                            }
                        }
                    }
                } else if (1 == state) {//deep sleep
                    // stepNumber already counts the sample that started deep sleep, so deep sleep
                    // closes after getSoftDeepSleepMin()/5 quiet samples in all.
                    if (watchBeanCompat.getStep() <= SleepDataCompat.DEEP_SLEEP_VALUE) {
                        stepNumber++;
                        if (stepNumber == SleepDataCompat.getSoftDeepSleepMin() / 5) {
                            sleepTree = createSleepBean(starDate, watchBeanCompat.getDateTime(), state);
                            sleepTreeList.add(sleepTree);
                            state = 0;
                            stepNumber = 0;
                            lapNumber = 0;
                        }
                    } else {
                        // The deep segment ends at the previous sample, because this sample is too
                        // active to belong to it.
                        sleepTree = createSleepBean(starDate, watchBeanCompatList.get(i - 1).getDateTime(), state);
                        sleepTreeList.add(sleepTree);
                        state = 0;
                        stepNumber = 0;
                        // Stepping back makes the same sample be processed again as the first
                        // sample of the new shallow segment.
                        i--;
                        lapNumber = 0;
                    }
                }
            }
            return sleepTreeList;
        }
        return null;
    }

    /**
     * this function can merge the sleep beans
     */
    private List<SleepTreeBeanCompat> createSleepFist(List<WatchBeanCompat> watchBeanCompatList) {
        // Merges samples into sleep blocks (type 1) where neighbouring gaps are under 10, and adds
        // an awake segment (type 2) for each larger gap. Each sleep block carries its first and
        // last sample indexes. A lone sample between two gaps produces no sleep block.
        Date startDate = new Date();
        SleepTreeBeanCompat sleepTree;
        List<SleepTreeBeanCompat> sleepInfoList = new ArrayList<>();
        int start = 0;
        int entering = 1;
        for (int i = 0; i < watchBeanCompatList.size(); i++) {
            if (i != 0) {
                int end = i - 1;
                Date entering_awake = watchBeanCompatList.get(end).getDateTime();
                Date next_entering = watchBeanCompatList.get(i).getDateTime();
                // The last sample always closes the open block, whatever its gap.
                if (TimeHelper.getDateDistance(next_entering, entering_awake) < 10 && i != watchBeanCompatList.size() - 1) {
                    // entering counts the samples in the current block. When it reaches 2, the
                    // block's start is fixed at 5 minutes before the previous sample.
                    if (2 == ++entering) {
                        if (1 == i) {
                            startDate = changeTheDate(watchBeanCompatList.get(0).getDateTime());
                            start = 0;
                        } else {
                            startDate = changeTheDate(watchBeanCompatList.get(end).getDateTime());
                            start = end;
                        }
                    }
                } else {
                    if (entering > 1) {//close the current sleep segment
                        Date endDate;
                        // At the end of the list, the current sample is part of the block being
                        // closed.
                        if (i == watchBeanCompatList.size() - 1) {
                            end = i;
                            endDate = next_entering;
                        } else {
                            endDate = entering_awake;
                        }
                        sleepTree = createSleepBean(startDate, endDate, 1);
                        sleepTree.setmDrawDeepBean(new DrawDeepBean(start, end));
                        sleepInfoList.add(sleepTree);
                    }
                    if (i != watchBeanCompatList.size() - 1) {
                        // The awake segment runs from the last sample before the gap to 5 minutes
                        // before the first sample after it.
                        sleepTree = createSleepBean(entering_awake, changeTheDate(next_entering), 2);
                        sleepInfoList.add(sleepTree);
                        entering = 1;
                        startDate = entering_awake;
                    }
                }
            }
        }
        return sleepInfoList;
    }

    /**
     * Filter some error data
     */
    private List<WatchBeanCompat> filterBean(List<WatchBeanCompat> watchBeanCompatList) {
        // Splits the samples into blocks where neighbouring gaps are under 55. A block is kept
        // only if its first and last samples are at least 55 apart. For example, samples every 5
        // from 22:00 to 22:50 are dropped, while 22:00 to 22:55 is kept. temp holds the current
        // block's start time while the scan is inside a block.
        Date temp = new Date();
        List<WatchBeanCompat> result = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < watchBeanCompatList.size(); i++) {
            Date startDate;
            Date endDate;
            if (i == 0) {
                temp = (Date) watchBeanCompatList.get(i).getDateTime().clone();
                startDate = temp;
                endDate = startDate;
                start = 0;
            } else {
                endDate = (Date) watchBeanCompatList.get(i - 1).getDateTime().clone();
                Date date_next = (Date) watchBeanCompatList.get(i).getDateTime().clone();
                startDate = temp;
                temp = date_next;
            }
            // Still inside the block, so temp is restored to the block's start instead of the
            // sample just read.
            if (TimeHelper.getDateDistance(temp, endDate) < 55 && i != watchBeanCompatList.size() - 1) {
                temp = startDate;
            } else {
                if (i == watchBeanCompatList.size() - 1) {
                    endDate = temp;
                }
                // On the last sample, the block includes it even if its gap was 55 or more. A
                // single-sample list gives a span of 0 and is dropped.
                if (TimeHelper.getDateDistance(endDate, startDate) >= 55) {
                    int end = i - 1;
                    if (i == watchBeanCompatList.size() - 1) {
                        end = i;
                    }
                    for (int j = start; j < end + 1; j++) {
                        result.add(watchBeanCompatList.get(j));
                    }
                } else {
                    // A short final block is skipped with continue, which also bypasses the start
                    // = i reset below.
                    if (i == watchBeanCompatList.size() - 1) {
                        start = watchBeanCompatList.size() - 1;
                        temp = startDate;
                        continue;
                    }
                }
                // The sample that broke the block, now held in temp, starts the next block.
                start = i;
            }
        }
        return result;
    }

    /**
     * Returns a copy moved 5 minutes earlier. Date.setMinutes normalises negatives, so 00:03
     * becomes 23:58 of the previous day.
     */
    private Date changeTheDate(Date date) {
        Date temp = (Date) date.clone();
        int equals = 5;
        int minutes = temp.getMinutes() - equals;
        temp.setMinutes(minutes);
        return temp;
    }

    /**
     * Produces one SleepResultData per request date, in mRequestDate order.
     */
    private List<SleepResultData> changeTreeBeansType(List<SleepTreeBeanCompat> sleepTreeBeanList) {
        List<SleepResultData> sleepTreeBeans = new ArrayList<>();
        for (int i = 0; i < mRequestDate.size(); i++) {
            Date date = mRequestDate.get(i);
            SleepResultData sleepTreeBean = getSleepResultData(sleepTreeBeanList, date);
            sleepTreeBeans.add(sleepTreeBean);
        }
        return sleepTreeBeans;
    }

    /**
     * Copies the segments so the clamping and trimming below do not change the shared list. Awake
     * segments longer than 30 minutes are left out before the night window is applied.
     */
    private SleepResultData getSleepResultData(List<SleepTreeBeanCompat> sleepTreeBeanListInfo, Date date) {
        for (int j = 0; j < sleepTreeBeanListInfo.size(); j++) {
            Log.w("MainTest", "before filer::" + sleepTreeBeanListInfo.get(j).getmStartDate().toString() + "  or " + sleepTreeBeanListInfo.get(j).getmEndDate().toString());
        }
        List<SleepTreeBeanCompat> sleepTemp = new ArrayList<>();
        List<SleepTreeBeanCompat> sleepTreeBeanList = new ArrayList<>();
        for (int i = 0; i < sleepTreeBeanListInfo.size(); i++) {
            SleepTreeBeanCompat sleepTree = new SleepTreeBeanCompat();
            sleepTree.setmStartDate((Date) sleepTreeBeanListInfo.get(i).getmStartDate().clone());
            sleepTree.setmEndDate((Date) sleepTreeBeanListInfo.get(i).getmEndDate().clone());
            if (sleepTreeBeanListInfo.get(i).getmEndDate().getTime() - sleepTreeBeanListInfo.get(i).getmStartDate().getTime() > 1800000
                    && sleepTreeBeanListInfo.get(i).getMode() == 1) {
                continue;
            }
            sleepTree.setMode(sleepTreeBeanListInfo.get(i).getMode());
            sleepTree.setHour((float) sleepTreeBeanListInfo.get(i).getHour());
            sleepTreeBeanList.add(sleepTree);
        }
        Date todayStartDate = (Date) date.clone();
        // The night for date begins on the previous day. For a date on the 10th, the window runs
        // from 18:00 on the 9th to 17:59 on the 10th.
        todayStartDate.setDate(todayStartDate.getDate() - 1);
        int index = -1;
        for (int i = 0; i < sleepTreeBeanList.size(); i++) {
            SleepTreeBeanCompat sleepTree = sleepTreeBeanList.get(i);
            Date startDate = sleepTree.getmStartDate();
            Date endDate = sleepTree.getmEndDate();
            // The first segment that starts on the previous evening, ends on the previous day
            // after 18:00, or matches date under TimeHelper.isEqual, marks where the night begins.
            // Earlier segments are ignored.
            if (TimeHelper.isEqual(startDate, todayStartDate) && startDate.getHours() >= 18
                    || TimeHelper.isEqual(endDate, todayStartDate) && endDate.getHours() * 60 + endDate.getMinutes() > 18 * 60
                    || TimeHelper.isEqual(date, startDate)) {
                index = i;
                // A segment that began before 18:00 on another day is clamped to start at 18:00,
                // and its hours are recomputed.
                if (sleepTree.getmStartDate().getHours() < 18) {
                    if (startDate.getDate() != date.getDate()) {
                        sleepTree.getmStartDate().setHours(18);
                        sleepTree.getmStartDate().setMinutes(0);
                        sleepTree.setHour((float) TimeHelper.getDateDistance(sleepTree.getmEndDate(), sleepTree.getmStartDate()) / (float) 60);
                    }
                }
                break;
            }
        }
        // With no matching segment, the date gets an empty SleepResultData.
        if (-1 == index) {
            sleepTemp.clear();
            return new SleepResultData(date);
        }
        for (int i = index; i < sleepTreeBeanList.size(); i++) {
            sleepTemp.add(sleepTreeBeanList.get(i));
        }

        // The cutoff keeps the seconds and milliseconds of date, because only hours and minutes
        // are set.
        Date endToday = (Date) date.clone();
        int hour = 17;
        endToday.setHours(hour);
        int minute = 59;
        endToday.setMinutes(minute);
        //find a bean's end date is day's end date.
        for (int i = sleepTemp.size() - 1; i >= 0; i--) {
            SleepTreeBeanCompat temp = sleepTemp.get(i);
            if (temp.getmEndDate().after(endToday)) {
                if (!temp.getmStartDate().after(endToday)) {
                    // A sleep segment that crosses the cutoff and starts on date is truncated to
                    // end at 17:59. An awake segment in the same position is removed, and any
                    // segment starting after the cutoff is removed.
                    if (temp.getMode() != 1 && date.getDate() == temp.getmStartDate().getDate()) {
                        temp.setmEndDate((Date) endToday.clone());
                        temp.setHour((float) (TimeHelper.getDateDistance(temp.getmEndDate(), temp.getmStartDate())) / (float) 60);
                    } else if (temp.getMode() == 1 && date.getDate() == temp.getmStartDate().getDate()) {
                        sleepTemp.remove(temp);
                    }
                } else {
                    sleepTemp.remove(temp);
                }
            }
        }
        // Leading awake segments are dropped, so the reported night starts with sleep. The loop
        // below does the same for the end.
        while (sleepTemp.size() > 0) {
            if (sleepTemp.get(0).getMode() == 1) {
                sleepTemp.remove(sleepTemp.get(0));
            } else {
                break;
            }
        }
        for (int i = sleepTemp.size() - 1; i >= 0; i--) {
            if (sleepTemp.get(i).getMode() == 1) {
                sleepTemp.remove(sleepTemp.get(i));
            } else {
                break;
            }
        }
        // Counts the awake segments.
        int awakeCount = 0;
        for (SleepTreeBeanCompat item : sleepTemp) {
            if (1 == item.getMode()) {
                awakeCount++;
            }
        }
        for (int j = 0; j < sleepTemp.size(); j++) {
            Log.w("MainTest", "after filer::" + sleepTemp.get(j).getmStartDate().toString() + "  or " + sleepTemp.get(j).getmEndDate().toString());
        }
        return new SleepResultData(sleepTemp, awakeCount, date, hasData);
    }

    /**
     * Returns true when endDate's day of month is one more than startDate's. Across a month
     * change, it compares with startDate moved forward one day, so the 31st and the 1st count as
     * consecutive.
     */
    private boolean isOneDay(Date startDate, Date endDate) {
        if (startDate.getMonth() == endDate.getMonth()) {
            if (endDate.getDate() - startDate.getDate() == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            Date nowDate = (Date) startDate.clone();
            nowDate.setDate(nowDate.getDate() + 1);
            if (nowDate.getDate() == endDate.getDate()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Maps the type to a stored mode: 0 becomes 2, 1 becomes 3, and 2 becomes 1.
     * getSleepResultData treats mode 1 as awake. Any other type leaves the mode unset. The dates
     * are cloned, and hours are the distance divided by 60.
     */
    private SleepTreeBeanCompat createSleepBean(Date startDate, Date endDate, int type) {
        float hour = (float) TimeHelper.getDateDistance(endDate, startDate) / (float) 60;
        SleepTreeBeanCompat item = new SleepTreeBeanCompat(hour);
        if (type == 0) {
            item.setMode(2);
        } else if (1 == type) {
            item.setMode(3);
        } else if (2 == type) {
            item.setMode(1);
        }
        item.setmStartDate((Date) startDate.clone());
        item.setmEndDate((Date) endDate.clone());
        return item;
    }

    /**
     * The observer is read on the worker thread without synchronisation. Its callbacks run on
     * whichever thread delivers them.
     */
    public void setResultListener(ResultObserve resultObserve) {
        this.mResultObserve = resultObserve;
    }

    /**
     * Returns the internal list itself, which the worker thread fills and the next updateData
     * clears.
     */
    public List<WatchBeanCompat> getmCopyBean() {
        return mCopyBean;
    }

    /**
     * Result of isErrorBeans. isCancel true means removeError keeps nothing from the run, and
     * endIndex is the last index of the failing window.
     */
    private class ErrorBean {
        boolean isError;
        int endIndex;
        boolean isCancel;

        public ErrorBean() {
            isError = false;
            endIndex = 0;
            isCancel = false;
        }
    }
}
