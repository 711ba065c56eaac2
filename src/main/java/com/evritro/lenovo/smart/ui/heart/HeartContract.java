/*
 * Sets out the two sides of the heart rate report. HeartFragment implements View and is fed one
 * chart range per callback. The presenter side adds loadHeartInfo to the base presenter contract.
 */
package com.evritro.lenovo.smart.ui.heart;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.bean.HeartHistoryBean;

import java.util.List;

/**
 * The heart rate report.
 */
public interface HeartContract {
    /**
     * Callbacks that hand one chart range to the screen: parallel label and value lists, the
     * range's max and min, and a title.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Each of the four range callbacks takes the same five arguments: labels, values, max, min
         * and title.
         */
        void dayInit(List<String> mDayList, List<Float> mDayValueList, int maxHeart, int minHeart, String time);

        void weekInit(List<String> mWeekList, List<Float> mWeekValueList, int maxHeart, int minHeart, String time);

        void monthInit(List<String> mMonthList, List<Float> mMonthValueList, int maxHeart, int minHeart, String time);

        void yearInit(List<String> mYearList, List<Float> mYearValueList, int maxHeart, int minHeart, String time);

        /**
         * Receives the rows of daily ranges for the history list under the chart.
         */
        void showHistory(List<HeartHistoryBean> beanList);
    }

    interface Presenter extends BasePresenter {
        void loadHeartInfo();
    }
}
