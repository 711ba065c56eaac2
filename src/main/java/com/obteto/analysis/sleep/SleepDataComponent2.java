/*
 * Turns a list of timed watch step readings into sleep segments for one requested date. updateData
 * resets the shared lists and runs a fixed chain. checkoutError keeps readings from each detected
 * sleep onset and removeError screens time-gap stretches with 24-reading activity windows.
 * filterBean drops short stretches, and createSleepFist splits the rest into run and gap segments.
 * getDetailSleepTree splits runs into normal and deep parts, and getSleepResultData cuts them to
 * the night before the date. All working lists are instance fields, so a run depends on the
 * synchronized methods and the isStart flag.
 */
package com.obteto.analysis.sleep;

import android.util.Log;

import com.obteto.analysis.sleep.model.DrawDeepBean;
import com.obteto.analysis.sleep.model.SleepResultData;
import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;
import com.obteto.analysis.sleep.model.WatchBeanCompat;
import com.obteto.analysis.sleep.utils.TimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps its working lists in instance fields, so one instance processes one update at a time;
 * results are returned directly from updateData.
 */
public class SleepDataComponent2 {
    private static final String TAG = "SleepDataComponent";
    /**
     * All readings of the current update, in the caller's order; checkoutError scans it from index
     * 0.
     */
    private List<WatchBeanCompat> mSumWatch = new ArrayList<>();
    private List<WatchBeanCompat> mCheckoutBean = new ArrayList<>();
    /**
     * Filled by checkoutError, then replaced in start by the list that removeError returns.
     */
    private List<WatchBeanCompat> mSleepWatchBeanCompat = new ArrayList<>();
    /**
     * True while an update runs; a second updateData call then returns an empty list instead of
     * sharing the working lists, and start resets it.
     */
    private boolean isStart = false;
    private int mTimes = 0;
    /**
     * Dates to build results for; updateData leaves exactly one, so changeTreeBeansType yields one
     * SleepResultData.
     */
    private List<Date> mRequestDate = new ArrayList<>();
    private List<WatchBeanCompat> mCopyBean = new ArrayList<>();
    private ResultObserve mResultObserve;
    private int mMode = 0;
    /**
     * Set when the update had at least 24 readings; it does not change the analysis and is only
     * passed into the SleepResultData.
     */
    private boolean hasData = false;

    /**
     * the total data from device wearing
     */
    public synchronized List<SleepTreeBeanCompat> updateData(final List<WatchBeanCompat> watchBeen, Date date) {
        if (isStart) {
            return new ArrayList<>();
        }
        // Null or fewer than 12 readings gives an empty list without changing any state.
        if (watchBeen == null || watchBeen.size() < 12) {
            return new ArrayList<>();
        }
        if (watchBeen.size() >= 24) {
            hasData = true;
        } else {
            hasData = false;
        }
        mTimes = 0;
        isStart = true;
        clearMemory();
        mRequestDate.clear();
        // Cloned so later changes by the caller do not move the requested day.
        mRequestDate.add((Date) date.clone());
        return dealData(watchBeen);
    }

    private List<SleepTreeBeanCompat> dealData(final List<WatchBeanCompat> watchBeen) {
        // The element references are shared, so the step change below also alters the caller's
        // objects.
        mSumWatch.addAll(watchBeen);
        for (int i = 0; i < watchBeen.size(); i++) {
            WatchBeanCompat temp = watchBeen.get(i);
            // Readings of data type 2 get 10000 steps, which alone exceeds the 8000 pair limit in
            // checkoutError for non-negative steps, so each such reading ends a sleep run there.
            if (temp.getDataType() == 2) {
                temp.setStep(10000);
            }
        }
        return start();
    }

    private void clearMemory() {
        mCheckoutBean.clear();
        mSumWatch.clear();
        mCopyBean.clear();
        mSleepWatchBeanCompat.clear();
    }

    private synchronized List<SleepTreeBeanCompat> start() {
        // checkoutError appends to mSleepWatchBeanCompat, which clearMemory has just emptied.
        checkoutError(mSumWatch);
        mSleepWatchBeanCompat = removeError(mSleepWatchBeanCompat);
        List<SleepResultData> sleepBean = getTreeBean(mSleepWatchBeanCompat);
        isStart = false;
        if (sleepBean.size() == 0) {
            return new ArrayList<>();
        }
        // Only the segments for the first requested date are returned.
        return sleepBean.get(0).getmTreeBeen();
    }

    /**
     * 按时间连续（间隔不超过5分钟）的分段过滤错误数据，返回保留下来的数据
     */
    private List<WatchBeanCompat> removeError(List<WatchBeanCompat> sleepWatchBeanCompat) {
        // lastStartIndex is the first index of the current stretch and errorTimes counts its
        // readings; a stretch ends at the first gap over 5 minutes or at the last reading.
        int lastStartIndex = 0;
        Date startDate = new Date();
        Date endDate = new Date();
        boolean hasAdd = false;
        List<WatchBeanCompat> compats = new ArrayList<>();
        int errorTimes = 0; // 错误次数是否大于36
        for (int i = 0; i < sleepWatchBeanCompat.size(); i++) {
            // Starts a new stretch with a count of 1; after a boundary the i-- at the end brings
            // the loop back here, so the reading after the gap opens the next stretch.
            if (i == 0 | !hasAdd) {
                hasAdd = true;
                errorTimes++;
            } else {
                startDate = sleepWatchBeanCompat.get(i - 1).getDateTime();
                endDate = sleepWatchBeanCompat.get(i).getDateTime();
                if (TimeHelper.getDateDistance(endDate, startDate) > 5 | i == sleepWatchBeanCompat.size() - 1) {
                    // At the last reading a gap of exactly 5 minutes still counts as part of the
                    // stretch.
                    if (i == sleepWatchBeanCompat.size() - 1
                            && 5 == TimeHelper.getDateDistance(endDate, startDate)) {
                        errorTimes += 1;
                    }
                    // 理想的错误时间
                    if (errorTimes >= 36 && errorTimes <= 48) {
                        // For 36 to 48 readings the window scan starts 12 readings in, and the
                        // stretch (lastStartIndex to i-1) is kept only when no window fails.
                        ErrorBean bean = isErrorBeans(sleepWatchBeanCompat, lastStartIndex + 12, i);
                        if (!bean.isError) {
                            for (int j = lastStartIndex; j < i; j++) {
                                compats.add(sleepWatchBeanCompat.get(j));
                            }
                        }
                    } else if (errorTimes >= 24
                    ) {

                        // 单一错误
                        if (errorTimes >= 24 && errorTimes < 36) {
                            // 24 to 35 readings are kept without any window check; stretches under
                            // 24 readings are never copied.
                            for (int j = lastStartIndex; j < i; j++) {
                                compats.add(sleepWatchBeanCompat.get(j));
                            }
                        } else {// 复合错误
                            // More than 48 readings: where a failing window lies decides how much
                            // is kept.
                            ErrorBean bean = isErrorBeans(
                                    sleepWatchBeanCompat, lastStartIndex + 12, i);
                            // A failure found late (isCancel false) keeps readings up to the
                            // window's last index, e.g. lastStartIndex 0 and a window found at 24
                            // keeps indices 0 to 47.
                            if (bean.isError && !bean.isCancel) {
                                for (int j = lastStartIndex; j < bean.endIndex + 1; j++) {
                                    compats.add(sleepWatchBeanCompat.get(j));
                                }
                                // When more than 23 readings of the stretch lie after the window,
                                // the tail up to i is searched again for a sleep onset with
                                // toSleep.
                                if (errorTimes - (bean.endIndex - lastStartIndex + 1) > 23) {
                                    List<WatchBeanCompat> sleepBean = new ArrayList<>();
                                    //这里重新判断深度睡眠
                                    for (int j = bean.endIndex + 1; j <= i; j++) {
                                        if (j < sleepWatchBeanCompat.size()) {
                                            sleepBean.add(sleepWatchBeanCompat.get(j));
                                        }
                                    }

                                    int startSleep = toSleep(sleepBean, 0);
                                    if (-1 != startSleep) {
                                        // Drops the readings before the onset so the copy starts
                                        // at it.
                                        for (int j = startSleep - 1; j >= 0; j--) {
                                            sleepBean.remove(0);
                                        }
                                        for (int j = sleepBean.size() - 1; j >= 0; j--) {
                                            // Inserted after i in reverse so they keep their
                                            // order; the input list grows and the loop goes on
                                            // over them.
                                            sleepWatchBeanCompat.add(i + 1, sleepBean.get(j));
                                        }
                                        // Together with the i-- below, the next iteration lands on
                                        // the first inserted reading, which opens a fresh stretch
                                        // because lastStartIndex is set to it.
                                        i++;
                                    }
                                }
                            } else if (!bean.isError) {
                                // No failing window keeps the whole stretch, and at the last
                                // reading i itself is kept as well.
                                for (int j = lastStartIndex; j < i; j++) {
                                    compats.add(sleepWatchBeanCompat.get(j));
                                }
                                if (i == sleepWatchBeanCompat.size() - 1) {
                                    compats.add(sleepWatchBeanCompat.get(i));
                                }

                            } else if (bean.isError && bean.isCancel
                                    && errorTimes - (bean.endIndex - lastStartIndex + 1) > 23) {
                                // An early failing window (isCancel true) keeps none of the
                                // stretch, but the tail after the window is still searched for a
                                // new onset when more than 23 readings remain.
                                List<WatchBeanCompat> sleepBean = new ArrayList<>();
                                //这里重新判断深度睡眠
                                for (int j = bean.endIndex + 1; j <= i; j++) {
                                    if (j < sleepWatchBeanCompat.size()) {
                                        sleepBean.add(sleepWatchBeanCompat.get(j));
                                    }
                                }

                                int startSleep = toSleep(sleepBean, 0);
                                if (-1 != startSleep) {
                                    for (int j = startSleep - 1; j >= 0; j--) {
                                        sleepBean.remove(0);
                                    }
                                    for (int j = sleepBean.size() - 1; j >= 0; j--) {
                                        sleepWatchBeanCompat.add(i + 1, sleepBean.get(j));
                                    }
                                    i++;
                                }
                            }
                        }


                    }
                    // The boundary reading i is revisited after i-- as the first reading of the
                    // next stretch.
                    hasAdd = false;
                    lastStartIndex = i;
                    errorTimes = 0;
                    i--;
                } else {
                    errorTimes++;
                }

            }

        }
        return compats;
    }

    /**
     * Checks 24-reading windows that start at startIndex and slide right one reading at a time
     * while the window still ends at or before i. A window fails when more than 20 readings are
     * under 30 steps with fewer than 2 over 1000, or when more than 12 are over 1000 with fewer
     * than 3 under 50. Indices startIndex to startIndex+23 are always read.
     */
    private ErrorBean isErrorBeans(List<WatchBeanCompat> sleepWatchBeanCompat, int startIndex, int i) {
        ErrorBean errorBean = new ErrorBean();
        int lowCount = 0;
        // isErrorType20_120 and isErrorType850 both count readings over 1000 steps;
        // isErrorType2010 counts readings under 50 and lowCount those under 30.
        int isErrorType20_120 = 0;
        int isErrorType2010 = 0;
        int isErrorType850 = 0;
        for (int j = startIndex; j < startIndex + 24; j++) {
            WatchBeanCompat e = sleepWatchBeanCompat.get(j);
            if (e.getStep() < 30) {
                lowCount += 1;
            }
            if (e.getStep() > 1000) {
                isErrorType20_120 += 1;
                isErrorType850 += 1;
            }
            if (e.getStep() < 50) {
                isErrorType2010 += 1;
            }
        }
        // A failure in the first window is reported with isCancel true and endIndex startIndex+23.
        if (lowCount > 20 && isErrorType20_120 < 2) {
            errorBean.isError = true;
            errorBean.endIndex = startIndex + 23;
            errorBean.isCancel = true;
            return errorBean;
        } else if (isErrorType850 > 12 && isErrorType2010 < 3) {
            errorBean.isError = true;
            errorBean.endIndex = startIndex + 23;
            errorBean.isCancel = true;
            return errorBean;
        }
        // timeCount is one more than the number of slides so far; it reaches 13 when the window
        // starts 12 readings after startIndex.
        int timeCount = 2;
        for (int j = startIndex + 1; j < i; j++) {
            // Stops before the window would reach past i, so j+23 never exceeds i.
            if (i - j < 23) {
                break;
            }
            int left = sleepWatchBeanCompat.get(j - 1).getStep();
            int right = sleepWatchBeanCompat.get(j + 23).getStep();
            // The leaving reading is subtracted from exactly the counters its value was added to,
            // so the counts always describe the current 24 readings.
            if (left < 30) {
                lowCount -= 1;
                isErrorType2010 -= 1;
            } else if (left < 50) {
                isErrorType2010 -= 1;
            } else if (left > 1000) {
                isErrorType850 -= 1;
                isErrorType20_120 -= 1;
            }
            if (right < 30) {
                lowCount += 1;
                isErrorType2010 += 1;
            } else if (right < 50) {
                isErrorType2010 += 1;
            } else if (right > 1000) {
                isErrorType850 += 1;
                isErrorType20_120 += 1;
            }
            if (lowCount > 20 && isErrorType20_120 < 2) {
                errorBean.isError = true;
                errorBean.endIndex = j + 23;
                // Failures found after 12 or more slides get isCancel false and earlier ones true;
                // e.g. startIndex 12 and a failure at j 24 gives timeCount 13, endIndex 47 and
                // isCancel false.
                if (timeCount >= 13) {
                    errorBean.isCancel = false;
                } else {
                    errorBean.isCancel = true;
                }
                break;
            } else if (isErrorType850 > 12 && isErrorType2010 < 3) {
                errorBean.isError = true;
                errorBean.endIndex = j + 23;
                if (timeCount >= 13) {
                    errorBean.isCancel = false;
                } else {
                    errorBean.isCancel = true;
                }
                break;
            }
            timeCount += 1;
        }
        // When no window fails, isError stays false.
        return errorBean;
    }


    /**
     * Starting at the first sleep onset, each next reading is kept while its steps stay under the
     * out-of-sleep value, the sum with its predecessor is at most 8000 and the gap is at most 5
     * minutes. Any break searches for the next onset.
     */
    private void checkoutError(List<WatchBeanCompat> sumWatch) {
        int startIndex = toSleep(sumWatch, 0);
        if (-1 != startIndex) {
            mSleepWatchBeanCompat.add(sumWatch.get(startIndex));
        }
        Date startDate = new Date();
        Date endDate = new Date();
        WatchBeanCompat left = new WatchBeanCompat();
        left.setStep(0);
        WatchBeanCompat right;
        // With no onset anywhere, nothing is kept.
        if (-1 == startIndex) {
            return;
        }
        for (int i = startIndex + 1; i < sumWatch.size(); i++) {
            right = sumWatch.get(i);
            left = sumWatch.get(i);
            // i starts at startIndex+1, so it is at least 1 and left is always the previous
            // reading.
            if (i > 0) {
                left = sumWatch.get(i - 1);
            }
            if (right.getStep() > SleepDataCompat.getOutSleep()
                    || left.getStep() + right.getStep() > 8000
                    || TimeHelper.getDateDistance(right.getDateTime(),
                    left.getDateTime()) > 5) {
                // The breaking reading is skipped and the search starts at the one after it; the
                // onset found is kept and the loop resumes right after it.
                i++;
                int temp = toSleep(sumWatch, i);
                if (-1 == temp) {
                    break;
                }
                mSleepWatchBeanCompat.add(sumWatch.get(temp));
                i = temp;
            } else {
                mSleepWatchBeanCompat.add(right);
            }
        }
        for (int i = 0; i < mSleepWatchBeanCompat.size(); i++) {
            Log.w("MainTest", " checkoutError::  " + mSleepWatchBeanCompat.get(i).getDateTime().toString());

        }
    }

    /**
     * Removes size elements starting at index; index stays fixed because each removal shifts later
     * elements left.
     */
    private void remove(List<WatchBeanCompat> list, int size, int index) {
        for (int i = index; i < size + index; i++) {
            list.remove(index);
        }
    }

    /**
     * 判断当前是否睡觉
     *
     * @param compats 数据
     * @param index      从哪个下标开始计算
     * @return -1 全部筛完没有深睡 否则是开始睡的下标
     */
    private int toSleep(List<WatchBeanCompat> compats, int index) {

        Log.w("MainTest", "toSleep:: start  toSleep" + compats.size() + "  or " + index);

        // sleepNumber is the length of the current run of readings under the sleep step value,
        // each at most 5 minutes after its predecessor.
        int sleepNumber = 0;
        int result = -1;
        for (int i = index; i < compats.size(); i++) {
            WatchBeanCompat right = compats.get(i);
            WatchBeanCompat left = compats.get(i);
            // At index 0 left is the reading itself, giving a gap of 0.
            if (i > 0) {
                left = compats.get(i - 1);
            }
            if (right.getStep() < SleepDataCompat.getSleepValue()
                    && TimeHelper.getDateDistance(right.getDateTime(), left.getDateTime()) <= 5) {
                sleepNumber++;
                //连续多少个5分钟睡眠
                if (SleepDataCompat.getSllepNumber() == sleepNumber) {
                    // When the run reaches the configured length, the 12 readings ending at i are
                    // checked.
                    int temp = i - 11;

                    int count = 0;
                    int gc = 0;
                    for (int j = temp; j < i + 1; j++) {
                        if (compats.get(j).getStep() > 200) {
                            count++;
                        }
                        if (compats.get(j).getStep() < 100) {
                            gc++;
                        }
                    }
                    // The run is accepted only if more than one of the 12 is over 200 steps and
                    // more than two are under 100; both operands of & are evaluated.
                    if (count > 1 & gc > 2) {
                        Log.w("SleepDataComponent", "toSleep::" + -1 + "  or " + sleepNumber);
                        // Returns the first index of the run; e.g. a run length of 12 reached at i
                        // 40 gives 29.
                        result = i - sleepNumber + 1;
                        break;
                    }
                    sleepNumber = 0;
                    // A rejected run is counted again from temp+1 after the loop increment, so the
                    // next candidate ends one reading later.
                    i = temp;
                }
            } else if (TimeHelper.getDateDistance(right.getDateTime(), left.getDateTime()) > 5
                    && right.getStep() < SleepDataCompat.getSleepValue()) {
                // A low reading after a gap over 5 minutes starts a new run of 1 instead of
                // extending the old one.
                sleepNumber = 1;
            } else {
                sleepNumber = 0;
            }
        }
        Log.w("MainTest", "toSleep::" + result);
        return result;
    }


    private List<SleepResultData> getTreeBean(List<WatchBeanCompat> watchBeanCompatList) {
        return createSleepTreeBean(watchBeanCompatList, 0);
    }

    /**
     * The filtered list b is the index space that the DrawDeepBean bounds from createSleepFist
     * refer to, so the same b must go to createDeepSleepTree.
     */
    private List<SleepResultData> createSleepTreeBean(List<WatchBeanCompat> watchBeanCompats, int isDetail) {
        List<WatchBeanCompat> b = filterBean(watchBeanCompats);

        List<SleepTreeBeanCompat> sleepTreeBeen = createSleepFist(b);

        List<SleepTreeBeanCompat> sleepTreeBeen1 = createDeepSleepTree(sleepTreeBeen, b);

        return changeTreeBeansType(sleepTreeBeen1);
    }

    private List<SleepTreeBeanCompat> createDeepSleepTree(List<SleepTreeBeanCompat> sleepBeen, List<WatchBeanCompat> b) {
        List<SleepTreeBeanCompat> list = new ArrayList<>();
        for (int i = 0; i < sleepBeen.size(); i++) {
            SleepTreeBeanCompat bean = sleepBeen.get(i);
            // Mode 1 entries are the gap segments created by createSleepFist with input mode 2 and
            // pass through unchanged; other segments are replaced by their normal and deep split.
            if (1 == bean.getMode()) {
                list.add(bean);
            } else {
                List<SleepTreeBeanCompat> sleepTreeBeen = getDetailSleepTree(bean, b);
                // A segment without index bounds yields null and adds nothing.
                if (sleepTreeBeen != null) {
                    list.addAll(sleepTreeBeen);
                }
            }
        }
        return list;
    }

    /**
     * 把一段睡眠拆分为浅睡和深睡
     */
    private List<SleepTreeBeanCompat> getDetailSleepTree(SleepTreeBeanCompat soft, List<WatchBeanCompat> b) {
        // start and end are inclusive indices into b.
        if (soft == null || soft.getmDrawDeepBean() == null) {
            return null;
        }
        int start = soft.getmDrawDeepBean().getStartIndex();
        int end = soft.getmDrawDeepBean().getEndIndex();
        //中间普通睡眠
        int mode = 0;
        List<SleepTreeBeanCompat> list = new ArrayList<>();

        // normalDistance counts readings in the current normal stretch; isSoftSleep stays true
        // until the first deep stretch and selects the getToSleepMins threshold, with
        // getSoftSleepMin used after it.
        int normalDistance = 0;

        //是否由上一个普通睡眠转变而来的
        boolean isSoftSleep = true;
        // Counts readings of the current deep stretch, starting at 1 with the reading that opens
        // it.
        int deepSleepNumber = 0;
        Date startDate = new Date();
        Date endDate = new Date();
        for (int i = start; i < (end + 1); i++) {

            WatchBeanCompat temp = b.get(i);
            // The last reading never goes through the state machine below; it only closes the open
            // segment, and the method returns here.
            if (i == end) {
                // A normal stretch of at least 6 readings that ends on a deep-valued reading
                // closes at the previous reading and adds a 5-minute deep segment for the last
                // one.
                if (mode == 0 && 6 <= normalDistance && SleepDataCompat.isDeepValue(temp.getStep())) {
                    SleepTreeBeanCompat bean = createSleepBean(startDate, b.get(i - 1).getDateTime(), mode);
                    list.add(bean);
                    SleepTreeBeanCompat deep = createSleepBean(changeTheDate(temp.getDateTime()), temp.getDateTime(), 1);
                    list.add(deep);
                } else if (1 == mode) {
                    if (4 == normalDistance) {
                        SleepTreeBeanCompat bean = createSleepBean(startDate, b.get(i - 1).getDateTime(), mode);
                        list.add(bean);
                        SleepTreeBeanCompat soft1 = createSleepBean(changeTheDate(temp.getDateTime()), temp.getDateTime(), 0);
                        list.add(soft1);
                    } else if (temp.getStep() <= SleepDataCompat.DEEP_SLEEP_VALUE) {
                        SleepTreeBeanCompat bean = createSleepBean(startDate, temp.getDateTime(), mode);
                        list.add(bean);
                    } else {
                        SleepTreeBeanCompat bean = createSleepBean(startDate, b.get(i - 1).getDateTime(), mode);
                        list.add(bean);
                        SleepTreeBeanCompat deep = createSleepBean(changeTheDate(temp.getDateTime()), temp.getDateTime(), 1);
                        list.add(deep);
                    }
                } else {
                    // With no readings yet in the normal stretch, the final segment is just the 5
                    // minutes before the last reading.
                    SleepTreeBeanCompat bean = createSleepBean(normalDistance == 0 ? changeTheDate(temp.getDateTime()) : startDate, temp.getDateTime(), mode);
                    list.add(bean);
                }

                return list;
            }
            if (mode == 0) {
                if (isSoftSleep) {
                    normalDistance += 1;
                    // The first normal reading sets the segment start 5 minutes before its
                    // timestamp.
                    if (1 == normalDistance) {
                        startDate = changeTheDate(temp.getDateTime());
                    } else if (normalDistance > SleepDataCompat.getToSleepMins() / 5
                            && SleepDataCompat.isDeepValue(temp.getStep())) {
                        // Switching to deep needs more readings than getToSleepMins()/5 (integer
                        // division) plus a deep-valued reading; with 30 minutes the 7th or a later
                        // reading can switch. The normal segment closes at the previous reading.
                        SleepTreeBeanCompat bean = createSleepBean(startDate, b.get(i - 1).getDateTime(), mode);
                        list.add(bean);

                        deepSleepNumber += 1;
                        startDate = changeTheDate(temp.getDateTime());
                        isSoftSleep = false;
                        normalDistance = 0;
                        mode = 1;
                    }
                } else {
                    normalDistance += 1;
                    if (1 == normalDistance) {
                        startDate = changeTheDate(temp.getDateTime());
                    } else if (normalDistance > SleepDataCompat.getSoftSleepMin() / 5
                            && SleepDataCompat.isDeepValue(temp.getStep())) {
                        // Same switch after a deep stretch, using the getSoftSleepMin threshold.
                        SleepTreeBeanCompat bean = createSleepBean(startDate, b.get(i - 1).getDateTime(), mode);
                        list.add(bean);

                        deepSleepNumber += 1;
                        startDate = changeTheDate(temp.getDateTime());
                        isSoftSleep = false;
                        normalDistance = 0;
                        mode = 1;
                    }
                }

            } else if (1 == mode) {
                // Low readings extend the deep stretch until it has getSoftDeepSleepMin()/5
                // readings, which closes it at the current reading and returns to normal mode.
                if (temp.getStep() <= SleepDataCompat.DEEP_SLEEP_VALUE) {
                    deepSleepNumber += 1;
                    if (deepSleepNumber == SleepDataCompat.getSoftDeepSleepMin() / 5) {
                        SleepTreeBeanCompat bean = createSleepBean(startDate, temp.getDateTime(), mode);
                        list.add(bean);
                        deepSleepNumber = 0;
                        mode = 0;
                    }
                } else {
                    // A higher reading closes the deep segment at the previous reading; i-1 makes
                    // the loop take this reading again as the first of the new normal stretch.
                    SleepTreeBeanCompat bean = createSleepBean(startDate, b.get(i - 1).getDateTime(), mode);
                    list.add(bean);
                    normalDistance = 0;
                    i = i - 1;
                    deepSleepNumber = 0;
                    mode = 0;
                }
            }
        }
        // Reached only when the loop never reaches end, e.g. start greater than end, giving an
        // empty list.
        return list;
    }

    /**
     * Splits b into runs whose readings are less than 10 minutes apart. Each run of two or more
     * readings becomes a segment created with mode 1 (stored as 3) that carries its index range in
     * b. At each gap of 10 minutes or more, a segment created with mode 2 (stored as 1) spans from
     * the reading before the gap to 5 minutes before the reading after it.
     */
    private List<SleepTreeBeanCompat> createSleepFist(List<WatchBeanCompat> b) {
        // 插入睡觉开始的地方
        int deepSleepNumber = 1;
        Date wakeTime = new Date();
        Date sleepTime = new Date();
        Date startDate = new Date();
        Date endDate = new Date();
        List<SleepTreeBeanCompat> sleepFist = new ArrayList<>();
        int startIndex = 0;
        int endIndex;
        for (int i = 0; i < b.size(); i++) {
            WatchBeanCompat bean = b.get(i);
            if (i != 0) {
                startDate = b.get(i - 1).getDateTime();
                endDate = b.get(i).getDateTime();
                // deepSleepNumber counts readings in the current run; the last reading always
                // takes the else branch, so the final run gets closed.
                if (TimeHelper.getDateDistance(endDate, startDate) < 10
                        && i != b.size() - 1) {
                    deepSleepNumber += 1;
                    // The run's second reading fixes its start at 5 minutes before the first
                    // reading, index i-1.
                    if (2 == deepSleepNumber) {

                        if (1 == i) {
                            sleepTime = changeTheDate(b.get(0).getDateTime());
                            startIndex = 0;
                        } else {
                            sleepTime = changeTheDate(b.get(i - 1).getDateTime());
                            startIndex = i - 1;
                        }
                    }
                } else {
                    if (deepSleepNumber > 1) {
                        wakeTime = startDate;
                        // At the last reading the run includes it; otherwise the run ends at the
                        // reading before the gap.
                        if (i == b.size() - 1) {
                            wakeTime = endDate;
                            endIndex = i;
                        } else {
                            endIndex = i - 1;
                        }
                        SleepTreeBeanCompat soft = createSleepBean(sleepTime, wakeTime, 1);
                        soft.setmDrawDeepBean(new DrawDeepBean(startIndex, endIndex));
                        sleepFist.add(soft);
                    }
                    // Nothing follows the last reading, so no gap segment is added there.
                    if (i != b.size() - 1) {
                        sleepTime = startDate;
                        wakeTime = changeTheDate(endDate);
                        SleepTreeBeanCompat compat = createSleepBean(sleepTime, wakeTime, 2);
                        sleepFist.add(compat);
                        deepSleepNumber = 1;
                    }
                }
            }

        }
        return sleepFist;
    }

    /**
     * 过滤掉持续时间不足55分钟的数据段
     */
    private List<WatchBeanCompat> filterBean(List<WatchBeanCompat> watchBeanCompats) {
        // right holds the previous reading's time and last the start time of the current stretch,
        // carried between iterations through first; stretches are split at gaps of 55 minutes or
        // more.
        Date left = new Date();
        Date right = new Date();
        Date last = new Date();
        Date first = new Date();
        int tempIndex = 0;
        List<WatchBeanCompat> watchBeen = new ArrayList<>();
        for (int i = 0; i < watchBeanCompats.size(); i++) {
            if (i == 0) {
                left = (Date) watchBeanCompats.get(i).getDateTime().clone();
                last = left;
                right = last;
                tempIndex = 0;
            } else {
                right = (Date) watchBeanCompats.get(i - 1).getDateTime().clone();
                left = (Date) watchBeanCompats.get(i).getDateTime().clone();
                last = first;
            }
            // E.g. readings every 5 minutes from 22:00 to 23:30, then 02:00 to 02:30: the first
            // stretch spans 90 minutes and is copied, the last spans 30 and is dropped.
            if (TimeHelper.getDateDistance(left, right) < 55
                    && i != watchBeanCompats.size() - 1) {
                first = last;
            } else {
                // At the last reading the stretch ends at that reading, and it is included when
                // the stretch is kept.
                if (i == watchBeanCompats.size() - 1) {
                    right = left;
                }
                if (TimeHelper.getDateDistance(right, last) >= 55) {
                    int number = i - 1;
                    if (i == watchBeanCompats.size() - 1) {
                        number = i;
                    }
                    for (int j = tempIndex; j < number + 1; j++) {
                        watchBeen.add(watchBeanCompats.get(j));
                    }
                    first = left;
                } else {
                    // A short final stretch is dropped by skipping the copy.
                    if (i == watchBeanCompats.size() - 1) {
                        tempIndex = watchBeanCompats.size() - 1;
                        first = last;
                        continue;
                    }
                    first = left;
                }
                tempIndex = i;
            }

        }
        return watchBeen;
    }

    /**
     * Returns a copy five minutes earlier and leaves the argument unchanged; Date normalizes
     * negative minutes, so 00:03 becomes 23:58 of the previous day.
     */
    private Date changeTheDate(Date preDate) {
        preDate = (Date) preDate.clone();
        preDate.setMinutes(preDate.getMinutes() - 5);
        return preDate;
    }

    /**
     * Builds one SleepResultData for each entry of mRequestDate, all cut from the same segment
     * list.
     */
    private List<SleepResultData> changeTreeBeansType(List<SleepTreeBeanCompat> sleepTreeBeanCompats) {
        List<SleepResultData> sleepResultData = new ArrayList<>();

        for (int i = 0; i < mRequestDate.size(); i++) {
            SleepResultData sleepResultDataBean = getSleepResultData(sleepTreeBeanCompats, mRequestDate.get(i));
            sleepResultData.add(sleepResultDataBean);
        }
        return sleepResultData;
    }

    /**
     * Cuts the segments to one night, from 18:00 of the day before date up to 17:59 of date, then
     * strips mode-1 segments from both ends.
     */
    private SleepResultData getSleepResultData(List<SleepTreeBeanCompat> sleepTreeBeanCompats,
                                               Date date) {
        for (int i = 0; i < sleepTreeBeanCompats.size(); i++) {
            Log.w("MainTest", "before filer::" + sleepTreeBeanCompats.get(i).getmStartDate().toString() + "  or " + sleepTreeBeanCompats.get(i).getmEndDate().toString());
        }

        List<SleepTreeBeanCompat> list = new ArrayList<>();
        List<SleepTreeBeanCompat> sleepTreeBeen = new ArrayList<>();
        // The beans are copied with cloned dates, so the changes below touch only the copies.
        for (int i = 0; i < sleepTreeBeanCompats.size(); i++) {
            SleepTreeBeanCompat bean = new SleepTreeBeanCompat();
            bean.setmStartDate((Date) sleepTreeBeanCompats.get(i).getmStartDate().clone());
            bean.setmEndDate((Date) sleepTreeBeanCompats.get(i).getmEndDate().clone());
            bean.setMode(sleepTreeBeanCompats.get(i).getMode());
            bean.setHour((float) sleepTreeBeanCompats.get(i).getHour());
            sleepTreeBeen.add(bean);
        }
        int number = -1;
        // 昨天的18点以后
        Date lastDate = (Date) date.clone();
        // lastDate is the day before date; Date normalizes day 0 to the last day of the previous
        // month.
        lastDate.setDate(lastDate.getDate() - 1);
        for (int i = 0; i < sleepTreeBeen.size(); i++) {
            SleepTreeBeanCompat compat = sleepTreeBeen.get(i);
            Date startDate = compat.getmStartDate();
            Date endDate = compat.getmEndDate();
            //如果开始或者结束时间是在18pm以后的既是晚上
            if ((TimeHelper.isEqual(startDate, lastDate) && startDate.getHours() >= 18)
                    || ((endDate.getHours() * 60 + endDate.getMinutes() > 18 * 60) && TimeHelper.isEqual(endDate, lastDate))
                    || TimeHelper.isEqual(date, startDate)) {
                // 开始时间早于18点且不是当天的，从18点算起
                if (compat.getmStartDate().getHours() < 18 && startDate.getDate() != date.getDate()) {
                    // A segment starting before 18:00 on a different day of the month is moved to
                    // start at 18:00 with its hours recomputed; e.g. 17:30 to 19:00 becomes 18:00
                    // to 19:00, 1.0 hours.
                    compat.getmStartDate().setHours(18);
                    compat.getmStartDate().setMinutes(0);
                    int wasteMinutes = TimeHelper.getDateDistance(compat.getmEndDate(), compat.getmStartDate());
                    compat.setHour((float) (wasteMinutes) / 60);
                }
                // Only the first match marks the start; every later segment is taken whatever its
                // date.
                number = i;
                break;
            }
        }

        // 截取上一天的（现在排除掉）
        if (-1 == number) {
            // With no segment in range, the result holds only the date.
            list.clear();
            return new SleepResultData(date);
        } else {
            for (int i = number; i < sleepTreeBeen.size(); i++) {
                list.add(sleepTreeBeen.get(i));
            }
            // The cutoff is 17:59 on date, keeping date's seconds.
            lastDate = (Date) date.clone();
            lastDate.setHours(17);
            lastDate.setMinutes(59);
            // 根据中间分割，获取到上一天的周期属性

            for (int i = list.size() - 1; i >= 0; i--) {
                // Walks backwards so that removals do not shift the positions still to be visited.
                SleepTreeBeanCompat bean = list.get(i);
                //超过了中间日期
                if (bean.getmEndDate().after(lastDate)) {
                    //开始日期也超过了
                    if (bean.getmStartDate().after(lastDate)) {
                        list.remove(bean);
                        continue;
                    }
                    // A non-mode-1 segment that starts on date's day of month and runs past the
                    // cutoff is cut to end at 17:59; a mode-1 segment of that kind is dropped, and
                    // segments starting on other days keep their end.
                    if (bean.getMode() != 1
                            // 是否为中间以后的
                            && date.getDate() == bean.getmStartDate().getDate()) {
                        bean.setmEndDate((Date) lastDate.clone());
                        int wasteMinutes = TimeHelper.getDateDistance(bean.getmEndDate(), bean.getmStartDate());
                        bean.setHour((float) (wasteMinutes) / 60);
                    } else if (bean.getMode() == 1
                            && date.getDate() == bean.getmStartDate().getDate()) {
                        list.remove(bean);
                    }
                }
            }
            // Leading and trailing mode-1 segments are removed, so the list starts and ends with a
            // segment of another mode.
            while (list.size() > 0) {
                SleepTreeBeanCompat b = list.get(0);
                if (b.getMode() == 1) {
                    list.remove(b);
                } else {
                    break;
                }
            }
            for (int s = list.size() - 1; s >= 0; s--) {
                SleepTreeBeanCompat b = list.get(s);
                if (b.getMode() != 1) {
                    break;
                } else {
                    list.remove(b);

                }
            }
            // deepNumber counts the mode-1 segments left between them.
            int deepNumber = 0;
            for (SleepTreeBeanCompat bean : list) {
                if (bean.getMode() == 1) {
                    deepNumber++;

                }
            }
            for (int i = 0; i < list.size(); i++) {
                Log.w("MainTest", "after filer::" + list.get(i).getmStartDate().toString() + "  or " + list.get(i).getmEndDate().toString());
            }
            // hasData is the flag set by the latest updateData call.
            return new SleepResultData(list, deepNumber, date, hasData);
        }

    }

    /**
     * True when e falls on the day of the month after s; across a month change the next day is
     * computed with Date, so Jan 31 and Feb 1 give true. Only days of the month are compared.
     */
    private boolean isOneDay(Date s, Date e) {
        if (s.getMonth() == e.getMonth()) {
            return e.getDate() - s.getDate() == 1;
        } else {
            Date n = (Date) s.clone();
            n.setDate(n.getDate() + 1);
            return n.getDate() == e.getDate();
        }
    }


    /**
     * The duration is the minute distance in hours, e.g. 45 minutes gives 0.75. Input mode 0 is
     * stored as 2, 1 as 3 and 2 as 1, and other inputs set no mode; both dates are cloned so later
     * changes to the arguments do not reach the bean.
     */
    private SleepTreeBeanCompat createSleepBean(Date startDate, Date endDate, int mode) {
        int wasteMinutes = TimeHelper.getDateDistance(endDate, startDate);
        float h = (float) (wasteMinutes) / 60;
        SleepTreeBeanCompat beanCompat = new SleepTreeBeanCompat(h);
        if (mode == 0) {
            beanCompat.setMode(2);
        } else if (1 == mode) {
            beanCompat.setMode(3);
        } else if (2 == mode) {
            beanCompat.setMode(1);
        }
        beanCompat.setmStartDate((Date) startDate.clone());
        beanCompat.setmEndDate((Date) endDate.clone());
        return beanCompat;
    }

    public void setResultListener(ResultObserve resultListener) {
        this.mResultObserve = resultListener;
    }

    /**
     * Returns the field itself, which clearMemory empties at each update.
     */
    public List<WatchBeanCompat> getmCopyBean() {
        return mCopyBean;
    }


    /**
     * Result of isErrorBeans: endIndex is the last index of the failing window, and isCancel marks
     * a failure found within the first 12 window positions.
     */
    private class ErrorBean {
        boolean isError = false;
        int endIndex = 0;
        boolean isCancel = false;
    }
}
