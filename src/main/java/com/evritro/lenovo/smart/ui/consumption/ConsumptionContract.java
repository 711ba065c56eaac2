/*
 * Pairs the consumption screen's view and presenter: loadData on the presenter starts loading, and
 * the view then receives chart items with two titles for each period, plus a history list.
 */
package com.evritro.lenovo.smart.ui.consumption;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;

import java.util.List;

public interface ConsumptionContract {

    interface View extends BaseView<Presenter> {
        /**
         * Unlike the other periods, the day chart carries no total, unit or difference.
         */
        void dayInit(List<ColumnarItem> dayItems, String title1, String title2);

        void weekInit(List<ColumnarItem> weekItems, String title1, String title2, float weekTotal, String unit, float diff);

        void monthInit(List<ColumnarItem> monthItems, String title1, String title2, float monthTotal, String unit, float diff);

        void yearInit(List<ColumnarItem> yearItems, String title1, String title2, float yearTotal, String unit, float diff);

        /**
         * History entries reuse the step-day records held in WatchInfo.
         */
        void showConsumptionHistory(List<WatchInfo.StepDayInfo.StepDay> history);
    }

    interface Presenter extends BasePresenter {
        void loadData();
    }
}
