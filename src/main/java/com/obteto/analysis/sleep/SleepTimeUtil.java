/*
 * Turns watch step samples into light, deep and gap stages for one requested date. getSleepBean
 * clears the shared instance lists and stores the date, then start runs a fixed pipeline:
 * checkoutError picks candidate sleep samples from the first onset found by toSleep, removeError
 * drops short or flagged runs, filterBean keeps runs spanning at least 55 minutes, createSleepFist
 * splits them into sleep segments and gaps, getDetailSleepTree subdivides each segment, and
 * getSleepResultData clips the stages to the requested day's window. Distances from
 * TimeHelper.getDateDistance are used as minutes, with samples expected five minutes apart. Every
 * call reuses the same instance lists, so calls are serialized by synchronized.
 */
package com.obteto.analysis.sleep;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obteto.analysis.sleep.model.DrawDeepBean;
import com.obteto.analysis.sleep.model.SleepBeanCompat;
import com.obteto.analysis.sleep.model.SleepResultData;
import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;
import com.obteto.analysis.sleep.model.WatchBeanCompat;
import com.obteto.analysis.sleep.utils.TimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:数据解析计算
 */
public class SleepTimeUtil {

    private static final String TAG = "SleepDataComponent";

    private ResultObserve mResultObserve;//数据加工后结果观察者

    private List<WatchBeanCompat> mSumWatch = new ArrayList<WatchBeanCompat>();//请求的所有数据

    private Handler mHandler = new Handler();

    private List<WatchBeanCompat> mCheckoutBean = new ArrayList<WatchBeanCompat>();

    private List<WatchBeanCompat> mSleepWatchBeanCompat = new ArrayList<WatchBeanCompat>();//用于计算睡眠的集合

    private boolean isStart = false;

    private int mTimes = 0;

    /**
     * Dates the result is built for. getSleepBean leaves exactly one clone here, and
     * changeTreeBeansType builds one SleepResultData per entry, so start reads index 0.
     */
    private List<Date> mRequestDate = new ArrayList<Date>();

    /**
     * Holds the same sample objects as mSumWatch after the data-type-2 steps are overwritten, and
     * is handed out directly by getmCopyBean; clearMemory empties it at the start of each run.
     */
    private List<WatchBeanCompat> mCopyBean = new ArrayList<WatchBeanCompat>();

    private int mMode = 0;

    private boolean hasData = false;

    public SleepTimeUtil() {

    }

    /**
     * 设置需要计算睡眠的数据和日期
     */
    public synchronized SleepBeanCompat getSleepBean(final Context context, final List<WatchBeanCompat> watchBeen, Date date) {
        mTimes = 0;
        isStart = true;
        // Every list the pipeline fills is an instance field, so it must be emptied first;
        // otherwise checkoutError would append to the previous run's candidates.
        clearMemory();
        mRequestDate.clear();
        // The date is cloned so later changes by the caller to its Date do not shift the day
        // window used in getSleepResultData; a null date throws here.
        mRequestDate.add((Date) date.clone());
        return dealData(watchBeen);
    }


    /**
     * 进行数据加工处理
     */
    private SleepBeanCompat dealData(final List<WatchBeanCompat> watchBeen) {
        // 存储原始数据
        mSumWatch.addAll(watchBeen);
        // Samples with data type 2 get their step count replaced by 10000 before any analysis.
        // This alters the caller's objects, since mSumWatch holds the same references. The value
        // alone exceeds the 8000 pair-sum limit in checkoutError and the 200 and 1000 thresholds
        // in toSleep and isErrorBeans, so these samples count as strong activity.
        for (int i = 0; i < watchBeen.size(); i++) {
            WatchBeanCompat watchBeanCompat = watchBeen.get(i);
            if (watchBeanCompat.getDataType() == 2) {
                watchBeanCompat.setStep(10000);
            }
        }
        // Filled after the overwrite, so getmCopyBean exposes the adjusted step values.
        mCopyBean.addAll(mSumWatch);
        return start();
    }

    private void clearMemory() {
        mCheckoutBean.clear();
        mSumWatch.clear();
        mCopyBean.clear();
        mSleepWatchBeanCompat.clear();
    }

    /**
     * The stages run in a fixed order: checkoutError must fill mSleepWatchBeanCompat first,
     * removeError then returns a new list that replaces the field, and getTreeBean builds the
     * result from that list only.
     */
    private synchronized SleepBeanCompat start() {
        // 数据睡与非睡分类
        checkoutError(mSumWatch);
        // 去除无用数据
        mSleepWatchBeanCompat = removeError(mSleepWatchBeanCompat);
        // One SleepResultData comes back per requested date, so element 0 is the result for the
        // date given to getSleepBean; the empty branch returns a default SleepBeanCompat.
        List<SleepResultData> sleepResultData = getTreeBean(mSleepWatchBeanCompat);
        if (sleepResultData == null || sleepResultData.size() <= 0) {
            return new SleepBeanCompat();
        } else {
            SleepResultData sleepResultData1 = sleepResultData.get(0);
            return new SleepBeanCompat(sleepResultData1.getmTreeBeen(), mTimes);

        }
    }

    // 去除无用数据
    private List<WatchBeanCompat> removeError(List<WatchBeanCompat> sleepWatchBeanCompats) {
        Date firstDate = new Date();
        Date secondDate = new Date();
        int number = 0;
        boolean isFirst = true;//标记是否作为计算开始节点日期
        int firstIndex = 0;//标记开始节点日期的坐标
        // Despite its name, this list collects the samples that are kept and is what the method
        // returns. The argument list itself may also gain reinserted samples while it is walked.
        List<WatchBeanCompat> removeWatchBean = new ArrayList<>();
        for (int i = 0; i < sleepWatchBeanCompats.size(); i++) {
            // A run's first sample is counted without a time check; isFirst is set again after
            // each run closes, so the sample at i starts the next run.
            if (isFirst | i == 0) {
                number++;
                isFirst = false;
            } else {
                firstDate = sleepWatchBeanCompats.get(i - 1).getDateTime();
                secondDate = sleepWatchBeanCompats.get(i).getDateTime();
                int distance = TimeHelper.getDateDistance(secondDate, firstDate);

                // A run closes at a gap over 5 minutes or at the last sample. The last sample adds
                // to number only when it is exactly 5 minutes after its predecessor.
                if (distance > 5 | i == sleepWatchBeanCompats.size() - 1) {
                    if (i == sleepWatchBeanCompats.size() - 1 && 5 == TimeHelper.getDateDistance(secondDate, firstDate)) {
                        number++;
                    }
                    // Runs of 24 samples or fewer are dropped outright. A run of 25 to 36 is kept,
                    // excluding the sample at i, only when isErrorBeans flags no window.
                    if (number > 24 && number <= 36) {
                        ErrorBean errorBean = isErrorBeans(sleepWatchBeanCompats, firstIndex, i);
                        if (!errorBean.isError) {//未检测到无效数据，加入该段数据
                            for (int q = firstIndex; q < i; q++) {
                                removeWatchBean.add(sleepWatchBeanCompats.get(q));
                            }
                        }
                    } else if (number > 24) {
                        // Longer runs depend on the ErrorBean outcome. With isCancel false the
                        // samples up to the flagged window's end are kept, with isCancel true they
                        // are dropped, and with no error the whole run through i is kept.
                        ErrorBean errorBean = isErrorBeans(sleepWatchBeanCompats, firstIndex, i);
                        if (errorBean.isError && !errorBean.isCancel) {
                            for (int q = firstIndex; q < errorBean.endIndex + 1; q++) {
                                removeWatchBean.add(sleepWatchBeanCompats.get(q));
                            }
                            // 剩余数据仍足够判断睡眠
                            if (number - (errorBean.endIndex - firstIndex + 1) > 23) {
                                // 新建需要判断是否有入睡的数据
                                List<WatchBeanCompat> newWachBean = new ArrayList<>();
                                // When at least 24 samples remain after endIndex, they are copied
                                // up to i, bounded by the list size, and searched again for a
                                // sleep onset.
                                for (int m = errorBean.endIndex + 1; m <= i; m++) {
                                    if (m < sleepWatchBeanCompats.size()) {
                                        newWachBean.add(sleepWatchBeanCompats.get(m));
                                    }
                                }
                                // 获取睡眠下标
                                int sleepIndex = 0;
                                // toSleep returns an index into newWachBean; -1 means no onset, so
                                // the rest of the run is simply discarded.
                                sleepIndex = toSleep(newWachBean, 0);
                                if (-1 != sleepIndex) {
                                    // 去掉入睡前的数据，其余数据插入到当前位置之后重新计算
                                    for (int n = 0; n < sleepIndex; n++) {
                                        // Samples before the onset are dropped from the front one
                                        // by one.
                                        newWachBean.remove(0);
                                    }
                                    // Inserting from the end at position i + 1 keeps the original
                                    // time order. Example: a remainder [a, b, c] inserted in the
                                    // order c, b, a at i + 1 ends up as a, b, c.
                                    for (int m = newWachBean.size() - 1; m >= 0; m--) {
                                        sleepWatchBeanCompats.add(i + 1, newWachBean.get(m));
                                    }
                                    // With i on the first inserted sample, the reset below makes
                                    // it the start of a new run. Example: firstIndex 0, i 50,
                                    // number 50 and endIndex 20 leave 29 samples, so indices 21 to
                                    // 50 are copied. An onset at copy index 3 puts the 27
                                    // remaining copies at 51 to 77, and the next run starts at 51.
                                    i++;
                                }
                            }
                        } else if (!errorBean.isError) {//未检测到无效数据，整段加入
                            for (int q = firstIndex; q <= i; q++) {
                                removeWatchBean.add(sleepWatchBeanCompats.get(q));
                            }
                        } else if (errorBean.isError && errorBean.isCancel) {
                            // 剩余数据仍足够判断睡眠
                            if (number - (errorBean.endIndex - firstIndex + 1) > 23) {
                                // 新建需要判断是否有入睡的数据
                                List<WatchBeanCompat> newWachBean = new ArrayList<>();
                                // Same rescan as in the branch above, except that the part up to
                                // endIndex was not kept.
                                for (int m = errorBean.endIndex + 1; m <= i; m++) {
                                    if (m < sleepWatchBeanCompats.size()) {
                                        newWachBean.add(sleepWatchBeanCompats.get(m));
                                    }
                                }
                                // 获取睡眠下标
                                int sleepIndex = 0;
                                sleepIndex = toSleep(newWachBean, 0);
                                if (-1 != sleepIndex) {
                                    // 去掉入睡前的数据，其余数据插入到当前位置之后重新计算
                                    for (int n = 0; n < sleepIndex; n++) {
                                        newWachBean.remove(0);
                                    }
                                    for (int m = newWachBean.size() - 1; m >= 0; m--) {
                                        sleepWatchBeanCompats.add(i + 1, newWachBean.get(m));
                                    }
                                    i++;
                                }
                            }
                        }

                    }
                    number = 0;
                    // The sample that closed the run becomes the first sample of the next run.
                    firstIndex = i;
                    // Stepping i back makes the loop revisit that sample, or the first inserted
                    // sample after a reinsertion, in the isFirst branch.
                    i--;
                    isFirst = true;
                } else {
                    number++;
                }
            }
        }
        return removeWatchBean;
    }

    // 判断该段数据是否无效
    private ErrorBean isErrorBeans(List<WatchBeanCompat> sleepWatchBeanCompats, int firstIndex, int lastIndex) {
        // Slides a 24-sample window from firstIndex toward lastIndex and reports the first window
        // that looks invalid. A window is invalid with more than 20 steps below 30 and fewer than
        // 2 above 1000, or with more than 12 above 1000 and fewer than 3 below 50. At least 24
        // samples from firstIndex must exist, which the number > 24 checks in removeError provide.
        ErrorBean errorBean = new ErrorBean();

        int errorNumberBefort = 0;//24个中小于30的个数
        int errorNumberNotSleepBefore = 0;//24个中大于1000的个数
        int errorNumberNotSleepAll = 0;//24个中大于1000的个数
        int errorNumberSleepBefore = 0;//24个中小于50的个数

        // The first window, firstIndex to firstIndex + 23, is counted in full; the two above-1000
        // counters always move together.
        for (int i = firstIndex; i < firstIndex + 24; i++) {
            WatchBeanCompat watchBeanCompat = sleepWatchBeanCompats.get(i);
            if (watchBeanCompat.getStep() < 30) {
                errorNumberBefort++;
            }
            if (watchBeanCompat.getStep() > 1000) {//计算走动的个数
                errorNumberNotSleepBefore++;
                errorNumberNotSleepAll++;
            }
            if (watchBeanCompat.getStep() < 50) {
                errorNumberSleepBefore++;
            }
        }

        // First-window hits end at firstIndex + 23. The low-activity rule always sets isCancel,
        // while the high-activity rule clears it only when firstIndex itself is above 25.
        if (errorNumberBefort > 20 && errorNumberNotSleepBefore < 2) {
            errorBean.isError = true;
            errorBean.endIndex = firstIndex + 23;
            errorBean.isCancel = true;
            return errorBean;
        }
        if (errorNumberNotSleepAll > 12 && errorNumberSleepBefore < 3) {
            errorBean.isError = true;
            errorBean.endIndex = firstIndex + 23;
            if (firstIndex > 25) {
                errorBean.isCancel = false;
            } else {
                errorBean.isCancel = true;
            }
            return errorBean;
        }

        // windowNum is the 1-based number of the current window, so the first slid window is 2.
        int windowNum = 2;//当前窗口的序号
        // 24个数据的窗口逐个向后滑动
        for (int i = firstIndex + 1; lastIndex - i >= 23; i++) {
            int tempErrorSleep = sleepWatchBeanCompats.get(i - 1).getStep();
            int tempErrorSleep1 = sleepWatchBeanCompats.get(i - 1 + 24).getStep();
            // Counters are updated by band: below 30 also counts as below 50, 30 to 49 only as
            // below 50, above 1000 in both high counters, and 50 to 1000 in none.
            if (tempErrorSleep < 30) {
                errorNumberBefort--;
                errorNumberSleepBefore--;
            } else if (tempErrorSleep >= 50) {
                if (tempErrorSleep > 1000) {
                    errorNumberNotSleepBefore--;
                    errorNumberNotSleepAll--;
                }
            } else {
                errorNumberSleepBefore--;
            }

            if (tempErrorSleep1 < 30) {
                errorNumberBefort++;
                errorNumberSleepBefore++;
            } else if (tempErrorSleep1 >= 50) {
                if (tempErrorSleep1 > 1000) {
                    errorNumberNotSleepBefore++;
                    errorNumberNotSleepAll++;
                }
            } else {
                errorNumberSleepBefore++;
            }
            if (errorNumberBefort > 20 && errorNumberNotSleepBefore < 2) {
                errorBean.isError = true;
                errorBean.endIndex = i - 1 + 24;
                // The low-activity rule clears isCancel from window 25 on, meaning once the window
                // starts 24 or more samples after firstIndex; the high-activity rule instead tests
                // the absolute index i > 25.
                if (windowNum >= 25) {
                    errorBean.isCancel = false;
                } else {
                    errorBean.isCancel = true;
                }
                break;
            }
            if (errorNumberNotSleepAll > 12 && errorNumberSleepBefore < 3) {
                errorBean.isError = true;
                errorBean.endIndex = i - 1 + 24;
                if (i > 25) {
                    errorBean.isCancel = false;
                } else {
                    errorBean.isCancel = true;
                }
                break;
            }
            windowNum++;
        }
        // With no hit the default ErrorBean has isError false, so removeError keeps the run.
        return errorBean;
    }


    // 非睡眠下检查
    private void checkoutNoneError(List<WatchBeanCompat> watchBeanCompats) {
        Date firstDate;
        Date secondDate = new Date();
        int index = 0;//为1时表示刚检测到一段非睡眠，其后的小值需删除
        int sleepNum = 0;//连续数据的个数
        boolean isSleep = false;//连续数据是否达到24个
        int num = 0;//连续非睡眠值的个数
        int removeNum = 0;//已删除的个数
        for (int i = 0; i < watchBeanCompats.size(); i++) {
            WatchBeanCompat watchBeanCompat = watchBeanCompats.get(i);
            if (i == 0) {
                firstDate = watchBeanCompat.getDateTime();
            } else {
                firstDate = watchBeanCompats.get(i - 1).getDateTime();
                secondDate = watchBeanCompat.getDateTime();
            }
            if (TimeHelper.getDateDistance(secondDate, firstDate) < 8 | 1 == index) {
                if (++sleepNum >= 24 && !isSleep) {
                    isSleep = true;
                }
                if (index != 0) {
                    if (1 == index) {
                        if (watchBeanCompat.getStep() <= SleepDataCompat.getNoneValue()
                                & TimeHelper.getDateDistance(secondDate, firstDate) < ++removeNum * 5 + 2) {
                            watchBeanCompats.remove(i);
                            i--;
                            num = 0;
                            continue;
                        }
                        index = 0;
                        num = 0;
                        removeNum = 0;
                    }
                    continue;
                }
                if (watchBeanCompat.getStep() >= SleepDataCompat.getNoneValue()) {
                    sleepNum = 0;
                    num = 0;
                    continue;
                }
                num++;
                if (num != SleepDataCompat.getNoneNumber(isSleep)) {
                    continue;
                }
                // 连续非睡眠值的时间是否连续
                int distance = TimeHelper.getDateDistance(watchBeanCompats.get(i).getDateTime(), watchBeanCompats.get(i - num + 1).getDateTime());
                num--;
                if (distance == num * 5) {
                    sleepNum = 0;
                    isSleep = false;
                    num = 0;
                    index = 1;
                    continue;
                }
                sleepNum = 0;
            } else {
                index = 0;
                sleepNum = 0;
            }
            isSleep = false;
            num = 0;
        }
    }


    // 做出原始数据判断
    private void checkoutError(List<WatchBeanCompat> data) {
        // Nothing before the first onset found by toSleep is ever a candidate. With no onset the
        // candidate list stays empty, and the result is empty.
        int nextTime = toSleep(data, 0);
        if (-1 != nextTime) {
            mSleepWatchBeanCompat.add(data.get(nextTime));
        }
        Date firstDate = new Date();
        Date secondDate = new Date();
        WatchBeanCompat firstData = new WatchBeanCompat();
        firstData.setStep(0);
        if (-1 == nextTime) {
            return;
        }
        for (int i = nextTime + 1; i < data.size(); i++) {
            firstData = data.get(i);
            WatchBeanCompat watchBeanCompat = data.get(i);
            // i starts at nextTime + 1, so it is always above 0 and the comparison partner is
            // always the previous sample.
            if (i > 0) {
                watchBeanCompat = data.get(i - 1);
            }
            if (firstData.getStep() <= SleepDataCompat.getOutSleep() && (firstData.getStep() + watchBeanCompat.getStep() <= 8000) && TimeHelper.getDateDistance(firstData.getDateTime(), watchBeanCompat.getDateTime()) <= 5) {
                mSleepWatchBeanCompat.add(firstData);
            } else {
                // A failing sample is not added. The scan resumes at the next onset after it and
                // adds that onset sample, and moving i there makes the loop continue with the
                // sample after it; with no later onset the scan stops.
                int sleepIndex = toSleep(data, i + 1);
                if (-1 != sleepIndex) {
                    mSleepWatchBeanCompat.add(data.get(sleepIndex));
                    i = sleepIndex;
                } else {
                    break;
                }
            }
        }
        if (Config.DEBUG) {
            for (int i = 0; i < mSleepWatchBeanCompat.size(); i++) {
                Log.w(Config.SLEEPCOMPONENT, "run--------> mSleepWatchBeanCompat:　　" + i + "  or " + TimeHelper.getYMDHMString(mSleepWatchBeanCompat.get(i).getDateTime()));
            }
        }
    }

    // 从数据集合内自起始位清除count个数据
    private void remove(List<WatchBeanCompat> list, int count, int startIndex) {
        for (int i = startIndex; i < count + startIndex; i++) {
            list.remove(startIndex);
        }
    }

    // 计算睡眠
    private int toSleep(List<WatchBeanCompat> data, int i) {
        // Returns the index where the first qualifying run starts at or after i, or -1. A run is a
        // stretch of consecutive samples below getSleepValue(), each at most 5 minutes after its
        // predecessor. The sample at i is compared with the one before i, even though that one
        // lies outside the search range.
        int sleepNum = 0;//睡眠状态个数
        for (int m = i; m < data.size(); m++) {
            WatchBeanCompat firstData = data.get(m);
            WatchBeanCompat watchBeanCompat = data.get(m);
            if (m > 0) {
                watchBeanCompat = data.get(m - 1);
            }
            // For m = 0 the sample is compared with itself, so the distance is 0 and the gap test
            // passes.
            if (firstData.getStep() < SleepDataCompat.getSleepValue() && TimeHelper.getDateDistance(firstData.getDateTime(), watchBeanCompat.getDateTime()) <= 5) {
                sleepNum++;
                //判断最近12个之中是否多于1个大于200的同时多于2个小于100的
                if (SleepDataCompat.getSllepNumber() == sleepNum) {
                    // Once the run reaches getSllepNumber() samples, the last 12 samples up to m
                    // are checked. The run is accepted only with more than one step above 200 and
                    // more than two below 100, and the returned index is the run's first sample,
                    // not m.
                    int bigNum = 0;
                    int smallNum = 0;
                    for (int n = m - 11; n < m + 1; n++) {
                        if (data.get(n).getStep() > 200) {
                            bigNum = bigNum + 1;//统计大于二百的个数
                        }
                        if (data.get(n).getStep() < 100) {
                            smallNum = smallNum + 1;//统计小于一百的个数
                        }
                    }
                    if (bigNum > 1 & smallNum > 2) {
                        return m - sleepNum + 1;
                    }
                    // On rejection the count restarts and m is set back, so the loop resumes 10
                    // samples before the rejected end, giving overlapping retries. Example: a run
                    // reaching the required count at m = 40 is retried from 30.
                    sleepNum = 0;
                    m = m - 11;
                }
            } else {
                sleepNum = 0;
            }
        }
        return -1;
    }

    // 将睡眠值放入SleepTreeBean树
    private List<SleepResultData> getTreeBean(List<WatchBeanCompat> data) {
        return createSleepTreeBean(data, 0);
    }

    // 创建treeBean
    private List<SleepResultData> createSleepTreeBean(List<WatchBeanCompat> data, int softNum) {
        // filterBean must run first: createSleepFist stores start and end indices into
        // resultDatas, and createDeepSleepTree reads samples by those indices from the same list.
        List<WatchBeanCompat> resultDatas = filterBean(data);
        List<SleepTreeBeanCompat> firstTreeBeen = createSleepFist(resultDatas);
        List<SleepTreeBeanCompat> treeBeen = createDeepSleepTree(firstTreeBeen, resultDatas);
        return changeTreeBeansType(treeBeen);
    }


    // 头部创建完成，寻找深睡开始结束时间
    private List<SleepTreeBeanCompat> createDeepSleepTree(List<SleepTreeBeanCompat> sleepTreeBeanCompats, List<WatchBeanCompat> watchBeanCompatList) {
        List<SleepTreeBeanCompat> treeBeen = new ArrayList<>();
        for (int i = 0; i < sleepTreeBeanCompats.size(); i++) {
            SleepTreeBeanCompat sleepTreeBean = sleepTreeBeanCompats.get(i);
            // Gap entries (mode 1) pass through unchanged. Every other entry is replaced by its
            // light and deep stages, so the segment itself is not kept, and a segment without a
            // DrawDeepBean yields null and disappears.
            if (1 != sleepTreeBean.getMode()) {
                List<SleepTreeBeanCompat> sleepTreeBeenTemp = getDetailSleepTree(sleepTreeBean, watchBeanCompatList);
                if (sleepTreeBeenTemp != null) {
                    treeBeen.addAll(sleepTreeBeenTemp);
                }
            } else {
                treeBeen.add(sleepTreeBean);
            }
        }
        return treeBeen;
    }

    // 获取详细睡眠值
    private List<SleepTreeBeanCompat> getDetailSleepTree(SleepTreeBeanCompat sleepTreeBeanCompat, List<WatchBeanCompat> watchBeanCompats) {
        if (sleepTreeBeanCompat == null || sleepTreeBeanCompat.getmDrawDeepBean() == null) {
            return null;
        }
        // startIndex and endIndex come from createSleepFist and index the filtered list passed in.
        int startIndex = sleepTreeBeanCompat.getmDrawDeepBean().getStartIndex();
        int endIndex = sleepTreeBeanCompat.getmDrawDeepBean().getEndIndex();
        List<SleepTreeBeanCompat> sleepTreeBeen = new ArrayList<>();

        Date tempDate = new Date();//记录当前阶段的开始日期

        int status = 0;//0: 浅睡阶段  1: 深睡阶段
        int sleepNum = 0;//浅睡阶段的个数
        int deepNum = 0;//深睡个数
        boolean isFirstSleep = true;//是否为第一段浅睡，第一段使用入睡时长判断
        // A small state machine walks the segment. In the light state sleepNum counts samples
        // since the stage began, and a stage opens five minutes before its first sample via
        // changeTheDate. Minute limits are divided by 5 to turn them into sample counts.
        for (int n = startIndex; n < endIndex + 1; n++) {
            WatchBeanCompat watchBeanCompat = watchBeanCompats.get(n);
            if (n != endIndex) {
                if (0 == status) {//浅睡状态进行判断
                    if (isFirstSleep) {
                        if (1 == ++sleepNum) {
                            tempDate = changeTheDate(watchBeanCompat.getDateTime());
                        } else if (sleepNum > SleepDataCompat.getToSleepMins() / 5 && SleepDataCompat.isDeepValue(watchBeanCompat.getStep())) {
                            // The first light stage must last longer than getToSleepMins()/5
                            // samples and later ones longer than getSoftSleepMin()/5. Only then
                            // does a deep-valued sample close it at the previous sample and open a
                            // deep stage with this sample counted. Example: with a limit of 4, a
                            // light stage beginning at index 10 can switch at index 14 at the
                            // earliest.
                            sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompats.get(n - 1).getDateTime(), 0));
                            deepNum++;
                            tempDate = changeTheDate(watchBeanCompat.getDateTime());
                            isFirstSleep = false;
                            sleepNum = 0;
                            status = 1;
                        }
                    } else if (1 == ++sleepNum) {
                        tempDate = changeTheDate(watchBeanCompat.getDateTime());
                    } else if (sleepNum > SleepDataCompat.getSoftSleepMin() / 5 && SleepDataCompat.isDeepValue(watchBeanCompat.getStep())) {
                        sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompats.get(n - 1).getDateTime(), 0));
                        deepNum++;
                        tempDate = changeTheDate(watchBeanCompat.getDateTime());
                        isFirstSleep = false;
                        sleepNum = 0;
                        status = 1;
                    }
                } else if (1 == status) {//深睡状态进行判断
                    // A deep stage grows while steps stay at or below DEEP_SLEEP_VALUE. Once
                    // deepNum reaches getSoftDeepSleepMin()/5 it is closed at the current sample,
                    // so each deep stage is capped at that many samples, and the next sample opens
                    // a new light stage.
                    if (watchBeanCompat.getStep() <= SleepDataCompat.DEEP_SLEEP_VALUE) {
                        deepNum++;
                        if (deepNum == SleepDataCompat.getSoftDeepSleepMin() / 5) {
                            sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompat.getDateTime(), 1));
                            status = 0;
                            deepNum = 0;
                        }
                    } else {
                        sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompats.get(n - 1).getDateTime(), 1));
                        status = 0;
                        deepNum = 0;
                        // Stepping n back reprocesses the sample that ended the deep stage as the
                        // first sample of the next light stage, where sleepNum goes from 0 to 1
                        // and sets tempDate.
                        n = n - 1;
                    }
                }
            } else {//最后一个值计算
                // The last sample always closes the open stage. A light stage of at least 6
                // samples followed by a deep value gets a five-minute deep stage appended. An open
                // deep stage either extends to this sample or closes at the previous one, with the
                // last sample as its own stage. Otherwise a light stage runs to this sample.
                if (0 == status && 6 <= sleepNum && SleepDataCompat.isDeepValue(watchBeanCompat.getStep())) {
                    sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompats.get(n - 1).getDateTime(), 0));
                    sleepTreeBeen.add(getSleepBean(changeTheDate(watchBeanCompat.getDateTime()), watchBeanCompat.getDateTime(), 1));
                } else if (1 == status) {
                    if (4 == sleepNum) {
                        sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompats.get(n - 1).getDateTime(), 1));
                        sleepTreeBeen.add(getSleepBean(changeTheDate(watchBeanCompat.getDateTime()), watchBeanCompat.getDateTime(), 0));
                    } else if (watchBeanCompat.getStep() <= SleepDataCompat.DEEP_SLEEP_VALUE) {
                        sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompat.getDateTime(), 1));
                    } else {
                        sleepTreeBeen.add(getSleepBean(tempDate, watchBeanCompats.get(n - 1).getDateTime(), 1));
                        sleepTreeBeen.add(getSleepBean(changeTheDate(watchBeanCompat.getDateTime()), watchBeanCompat.getDateTime(), 1));
                    }
                } else {
                    // sleepNum is 0 when a deep stage was just closed by its cap, so the final
                    // light stage then starts five minutes before the last sample.
                    sleepTreeBeen.add(getSleepBean(0 != sleepNum ? tempDate : changeTheDate(watchBeanCompat.getDateTime()), watchBeanCompat.getDateTime(), 0));
                }
            }
        }
        return sleepTreeBeen;
    }

    // 寻找睡眠段的开始结束
    private List<SleepTreeBeanCompat> createSleepFist(List<WatchBeanCompat> data) {
        Date firstDate = new Date();
        Date secondDate = new Date();
        Date startDate = new Date();
        List<SleepTreeBeanCompat> sleepTreeBeen = new ArrayList<>();

        int startIndex = 0;//标记开始节点日期的坐标开始
        int sleepNum = 0;//记录连续睡眠的个数

        // Consecutive samples less than 10 minutes apart belong to one segment. When a segment
        // reaches its second sample, its start is set five minutes before the previous sample and
        // startIndex to that sample, so a single isolated sample never forms a segment.
        for (int i = 0; i < data.size(); i++) {
            WatchBeanCompat watchBeanCompat = data.get(i);
            if (0 != i) {
                firstDate = data.get(i - 1).getDateTime();
                secondDate = data.get(i).getDateTime();
            }
            if (0 == i || TimeHelper.getDateDistance(secondDate, firstDate) < 10 && i != data.size() - 1) {
                sleepNum++;
                if (2 == sleepNum) {
                    if (1 == i) {
                        startDate = changeTheDate(data.get(0).getDateTime());
                        startIndex = 0;
                    } else {
                        startDate = changeTheDate(data.get(i - 1).getDateTime());
                        startIndex = i - 1;

                    }
                }
            } else {
                // A gap of 10 minutes or more, or the last sample, closes a segment of at least 2
                // samples as a sleep entry (mode 3) carrying its index range. The last sample is
                // included even when it lies far after its predecessor.
                if (sleepNum > 1) {
                    SleepTreeBeanCompat sleepTreeBean;
                    int endIndex = i - 1;
                    if (i == data.size() - 1) {
                        // 最后一个值，睡眠段截止到该值
                        sleepTreeBean = getSleepBean(startDate, secondDate, 1);
                        endIndex = i;
                    } else {
                        // 睡眠段截止到上一个值
                        sleepTreeBean = getSleepBean(startDate, firstDate, 1);
                    }
                    sleepTreeBean.setmDrawDeepBean(new DrawDeepBean(startIndex, endIndex));
                    sleepTreeBeen.add(sleepTreeBean);
                }

                if (i != data.size() - 1) {
                    // Between segments a gap entry (mode 1) runs from the previous sample to five
                    // minutes before the current one, and the current sample becomes the first of
                    // the next segment. Example: samples at 22:00, 22:05, 22:10, 23:00, 23:05 and
                    // 23:10 give sleep from 21:55 to 22:10 (indices 0 to 2), a gap from 22:10 to
                    // 22:55, and sleep from 22:55 to 23:10 (indices 3 to 5).
                    sleepTreeBeen.add(getSleepBean(firstDate, changeTheDate(secondDate), 2));
                    startDate = firstDate;
                    sleepNum = 1;
                }
            }
        }
        return sleepTreeBeen;
    }

    // 过滤掉持续时间不足55分钟的数据段
    private List<WatchBeanCompat> filterBean(List<WatchBeanCompat> newWatchData) {
        if (Config.DEBUG) {
            for (int i = 0; i < newWatchData.size(); i++) {
                Log.w(Config.SLEEPCOMPONENT, "run--------> before  index:　　" + i + "  or " + TimeHelper.getYMDHMString(newWatchData.get(i).getDateTime()));
            }
        }
        Date startDateTime = new Date();//当前段的开始时间
        List<WatchBeanCompat> resultData = new ArrayList<>();
        int tempIndex1 = 0;//当前段的开始坐标
        // Splits the samples into runs broken by any gap of 55 minutes or more, and keeps a run
        // only when its first and last samples are at least 55 minutes apart. tempIndex1 marks the
        // run's first index and startDateTime its start time.
        for (int i = 0; i < newWatchData.size(); i++) {
            Date temp1;//本段开始时间
            Date temp2;//上一个值的时间
            if (i == 0) {
                startDateTime = (Date) newWatchData.get(i).getDateTime().clone();
                temp1 = startDateTime;
                temp2 = temp1;
                tempIndex1 = 0;
            } else {
                // startDateTime is overwritten with the current time here and restored from temp1
                // when the run continues, so after a break it already holds the next run's start.
                temp2 = (Date) newWatchData.get(i - 1).getDateTime().clone();
                Date secondDateTime = (Date) newWatchData.get(i).getDateTime().clone();
                temp1 = startDateTime;
                startDateTime = secondDateTime;
            }

            if (TimeHelper.getDateDistance(startDateTime, temp2) < 55 && i != newWatchData.size() - 1) {
                startDateTime = temp1;
            } else {
                // At the last sample the run is closed at that sample, which is included even when
                // a long gap precedes it.
                if (i == newWatchData.size() - 1) {
                    temp2 = startDateTime;
                }
                // Example: a run from 22:00 to 22:50 followed by a jump to 23:50 spans 50 minutes
                // and is dropped, while one ending at 22:55 spans 55 and is kept.
                if (TimeHelper.getDateDistance(temp2, temp1) >= 55) {
                    int lastIndex = i - 1;
                    if (i == newWatchData.size() - 1) {
                        lastIndex = i;
                    }
                    // 该段持续时间不小于55分钟 加入
                    for (; tempIndex1 < lastIndex + 1; tempIndex1++) {
                        resultData.add(newWatchData.get(tempIndex1));
                    }
                } else {
                    // A short final run adds nothing, and the loop ends.
                    if (i == newWatchData.size() - 1) {
                        tempIndex1 = newWatchData.size() - 1;
                        startDateTime = temp1;
                        continue;
                    }
                    startDateTime = (Date) newWatchData.get(i).getDateTime().clone();
                }
                tempIndex1 = i;
            }
        }
        if (Config.DEBUG) {
            for (int i = 0; i < resultData.size(); i++) {
                Log.w(Config.SLEEPCOMPONENT, "run--------> after  index:　　" + i + "  or " + TimeHelper.getYMDHMString(resultData.get(i).getDateTime()));
            }
        }
        return resultData;
    }

    // 所有date的分钟数减5
    private Date changeTheDate(Date date) {
        // Works on a clone, so the caller's Date is untouched. Date's setters are lenient, so
        // 00:03 becomes 23:58 of the previous day.
        Date tempDate = (Date) date.clone();
        tempDate.setMinutes(tempDate.getMinutes() - 5);
        return tempDate;
    }

    // 将TreeBeans转为需要展示的StepBeans
    private List<SleepResultData> changeTreeBeansType(List<SleepTreeBeanCompat> sleepTreeBeens) {
        List<SleepResultData> sleepResultDatas = new ArrayList<>();
        if (Config.DEBUG) {
            for (int j = 0; j < sleepTreeBeens.size(); j++) {
                Log.w(Config.SLEEPCOMPONENT, "run--------> index:　　" + j + "  or " + TimeHelper.getYMDHMString(sleepTreeBeens.get(j).getmStartDate()) + "  or  " + TimeHelper.getYMDHMString(sleepTreeBeens.get(j).getmEndDate()) + "  or " + sleepTreeBeens.get(j).getMode());
            }
        }
        for (int i = 0; i < mRequestDate.size(); i++) {//获得对应天的前一天18时到当天17时59分的集合
            SleepResultData sleepResultData = getSleepResultData(sleepTreeBeens, mRequestDate.get(i));
            sleepResultDatas.add(sleepResultData);
        }
        return sleepResultDatas;
    }

    // 将满足条件的数据放置对应集合内
    private SleepResultData getSleepResultData(List<SleepTreeBeanCompat> sleepTreeBeanCompatCompats, Date date) {
        List<SleepTreeBeanCompat> mSleepTreeBeanCompats = new ArrayList<>();

        List<SleepTreeBeanCompat> SleepTreeBeanCompats = new ArrayList<>();
        // Segments are copied field by field, so the clamping and truncation below do not alter
        // the shared list used for other dates.
        for (int i = 0; i < sleepTreeBeanCompatCompats.size(); i++) {
            SleepTreeBeanCompat sleepTreeBeanCompat = new SleepTreeBeanCompat();
            sleepTreeBeanCompat.setmStartDate((Date) sleepTreeBeanCompatCompats.get(i).getmStartDate().clone());
            sleepTreeBeanCompat.setmEndDate((Date) sleepTreeBeanCompatCompats.get(i).getmEndDate().clone());
            sleepTreeBeanCompat.setMode(sleepTreeBeanCompatCompats.get(i).getMode());
            sleepTreeBeanCompat.setHour((float) sleepTreeBeanCompatCompats.get(i).getHour());
            SleepTreeBeanCompats.add(sleepTreeBeanCompat);
        }
        int sleepTime = -1;
        // 一天的起始时间用何处时间
        for (int i = 0; i < SleepTreeBeanCompats.size(); i++) {
            SleepTreeBeanCompat sleepTreeBeanCompat = SleepTreeBeanCompats.get(i);
            Date temp1 = sleepTreeBeanCompat.getmStartDate();
            Date temp2 = sleepTreeBeanCompat.getmEndDate();
            int endTimeSum = temp2.getHours() * 60 + temp2.getMinutes();
            // The window starts at the first segment that begins on the requested day-of-month, or
            // that ends after 18:00 on the calendar day before it; only day-of-month is compared
            // for the start. Example: for the 15th, a segment from 17:30 to 22:00 on the 14th
            // qualifies, and its start is moved to 18:00 with 4.0 hours.
            if (temp1.getDate() == date.getDate() || endTimeSum > 18 * 60 && isOneDay(temp2, date)) {
                sleepTime = i;
                if (SleepTreeBeanCompats.get(i).getmStartDate().getHours() < 18 && temp1.getDate() != date.getDate()) {//对一天前畸形数据处理
                    SleepTreeBeanCompats.get(i).getmStartDate().setHours(18);
                    SleepTreeBeanCompats.get(i).getmStartDate().setMinutes(0);
                    SleepTreeBeanCompats.get(i).setHour(TimeHelper.getDateDistance(SleepTreeBeanCompats.get(i).getmEndDate(), SleepTreeBeanCompats.get(i).getmStartDate()) / 60.0F);
                }
                break;
            }
        }
        if (-1 == sleepTime) {//没有当天数据
            mSleepTreeBeanCompats.clear();
            return new SleepResultData(date);
        }
        for (int i = sleepTime; i < SleepTreeBeanCompats.size(); i++) {
            mSleepTreeBeanCompats.add(SleepTreeBeanCompats.get(i));
        }

        // 截取符合时间的 17:59
        Date tempDate = (Date) date.clone();
        // Segments are clipped at 17:59 on the requested day.
        tempDate.setHours(17);
        tempDate.setMinutes(59);
        // The walk runs backward so that removals do not shift entries still to be visited.
        for (int i = mSleepTreeBeanCompats.size() - 1; i >= 0; i--) {
            SleepTreeBeanCompat sleepTreeBeanCompat = mSleepTreeBeanCompats.get(i);
            // A segment crossing 17:59 that started on the requested day is cut at 17:59, unless
            // it is a gap (mode 1), which is removed. A crossing segment starting on another day
            // is left as is.
            if (sleepTreeBeanCompat.getmEndDate().after(tempDate)) {
                if (sleepTreeBeanCompat.getmStartDate().after(tempDate)) {//大于结束日期 直接删除
                    mSleepTreeBeanCompats.remove(sleepTreeBeanCompat);
                } else {
                    if (sleepTreeBeanCompat.getMode() != 1 && date.getDate() == sleepTreeBeanCompat.getmStartDate().getDate()) {
                        // 睡眠段尾部超出，截断
                        sleepTreeBeanCompat.setmEndDate((Date) tempDate.clone());
                        sleepTreeBeanCompat.setHour(TimeHelper.getDateDistance(sleepTreeBeanCompat.getmEndDate(), sleepTreeBeanCompat.getmStartDate()) / 60.0F);
                    } else if (sleepTreeBeanCompat.getMode() == 1 && date.getDate() == sleepTreeBeanCompat.getmStartDate().getDate()) {
                        // 清醒段开始于当日且超出结束时间，直接删除
                        mSleepTreeBeanCompats.remove(sleepTreeBeanCompat);
                    }
                }
            }
        }
        // Leading gap entries are removed so the result begins with a sleep stage; the loop also
        // stops when the list empties.
        if (mSleepTreeBeanCompats.size() > 0) {
            while (true) {
                if (mSleepTreeBeanCompats.get(0).getMode() != 1) {
                    break;
                } else {
                    mSleepTreeBeanCompats.remove(mSleepTreeBeanCompats.get(0));
                }
                if (mSleepTreeBeanCompats.size() <= 0) {
                    break;
                }
            }
        }
        // numMode counts the gap entries (mode 1) left inside the window and is passed to
        // SleepResultData.
        int numMode = 0;
        for (SleepTreeBeanCompat sleepTreeBeanCompat : mSleepTreeBeanCompats) {
            if (sleepTreeBeanCompat.getMode() == 1) {
                numMode = numMode + 1;
            }
        }
        return new SleepResultData(mSleepTreeBeanCompats, numMode, date, hasData);
    }

    private boolean isOneDay(Date date, Date date1) {
        // Returns true when date1 is the calendar day after date. Within one month it compares
        // day-of-month; across months it adds a day to a clone, which Date rolls over, so 31
        // January becomes 1 February and matches day 1.
        if (date.getMonth() == date1.getMonth()) {
            return date1.getDate() - date.getDate() == 1;
        } else {
            Date tempDate1 = (Date) date.clone();
            tempDate1.setDate(tempDate1.getDate() + 1);
            return tempDate1.getDate() == date1.getDate();
        }
    }

    // 创建SleepTreeBean
    private SleepTreeBeanCompat getSleepBean(Date startDate, Date endDate, int mode) {
        // Hours come from the minute distance divided by 60, so 90 minutes gives 1.5. The mode
        // argument maps 0 to 2 (light), 1 to 3 (deep or whole sleep segment) and 2 to 1 (gap); any
        // other value leaves the mode as the constructor sets it. Both dates are cloned, so later
        // edits to a stage never reach the caller's dates.
        int sleepHour = TimeHelper.getDateDistance(endDate, startDate);
        SleepTreeBeanCompat sleepTreeBean = new SleepTreeBeanCompat((float) sleepHour / 60.0f);
        if (mode == 0) {
            sleepTreeBean.setMode(2);
        } else if (1 == mode) {
            sleepTreeBean.setMode(3);
        } else if (2 == mode) {
            sleepTreeBean.setMode(1);
        }
        sleepTreeBean.setmStartDate((Date) startDate.clone());
        sleepTreeBean.setmEndDate((Date) endDate.clone());
        return sleepTreeBean;
    }

    public void setResultListener(ResultObserve resultListener) {
        mResultObserve = resultListener;
    }

    /**
     * Returns the field itself, not a copy, so its contents change with the next getSleepBean
     * call.
     */
    public List<WatchBeanCompat> getmCopyBean() {
        return mCopyBean;
    }


    private boolean createNewWatchBean() {
        return false;
    }

    /**
     * Result of isErrorBeans for one run. endIndex is the last index of the first flagged window,
     * and isCancel decides in removeError whether the samples up to it are dropped (true) or kept
     * (false).
     */
    private class ErrorBean {
        boolean isError = false;//是否是无效数据
        int endIndex = 0;
        boolean isCancel = false;//是否可以取消
    }
}
