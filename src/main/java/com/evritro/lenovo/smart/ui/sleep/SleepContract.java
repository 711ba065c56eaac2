/*
 * Declares the methods the sleep screen and its presenter use to talk to each other. The presenter
 * loads sleep summaries and sleep history.
 */
package com.evritro.lenovo.smart.ui.sleep;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;

import java.util.List;

public interface SleepContract {

    public interface View extends BaseView<Presenter> {
        void dayInit(int[] ints, int[] ints1, String[] strings, int mStealthTime,
                 int mDeepTime, int mLightTime, int mRemTime, int mSleepTime,
                 String bedMax, String bedMin, int sleepCount);
        /**
         * Only dayInit must be implemented. The week, month, year and history callbacks do nothing
         * by default, so a view overrides just the ones it displays. Each callback gets chart
         * columns, bedtime extremes, an average time and goal text.
         */
        default void weekInit(List<ColumnarItem> list, String bedMax, String bedMin,
                       String aveTime, String goalTimes) { }

        default void monthInit(List<ColumnarItem> list, String bedMax, String bedMin,
                 String aveTime, String goalTimes) { }

        default void yearInit(List<ColumnarItem> list, String bedMax, String bedMin,
                 String aveTime, String goalTimes) { }

        default void showSleepHistory(List<WatchInfo.SleepDayInfo.SleepDay> list) {
        }
    }

    public interface Presenter extends BasePresenter {
        void loadSleepInfo();

        void loadSleepHistory();
    }
}
