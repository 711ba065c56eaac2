/*
 * Contract for the blood-oxygen screen: the presenter is asked to load data, and the view gets
 * chart data for four ranges plus history rows.
 */
package com.evritro.lenovo.smart.ui.oxygen;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.bean.OxygenHistoryBean;

import java.util.List;

/**
 * <p>
 * 血氧
 */
public interface OxygenContract {
    interface View extends BaseView<Presenter> {
        /**
         * Each init call passes the x labels and y values as parallel lists, then the range's
         * highest and lowest reading and a caption.
         */
        void dayInit(List<String> mDayList, List<Float> mDayValueList, int maxOxygen, int minOxygen, String time);

        void weekInit(List<String> mWeekList, List<Float> mWeekValueList, int maxOxygen, int minOxygen, String time);

        void monthInit(List<String> mMonthList, List<Float> mMonthValueList, int maxOxygen, int minOxygen, String time);

        void yearInit(List<String> mYearList, List<Float> mYearValueList, int maxOxygen, int minOxygen, String time);

        void showHistory(List<OxygenHistoryBean> beanList);
    }

    interface Presenter extends BasePresenter {
        void loadOxygenInfo();
    }

}
