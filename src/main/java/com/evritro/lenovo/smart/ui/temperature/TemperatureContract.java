/*
 * Pairs a presenter that loads temperature data with a view that receives it: one callback per
 * period (day, week, month, year) delivers x labels, y values, max, min and a period label, and
 * another delivers history rows.
 */
package com.evritro.lenovo.smart.ui.temperature;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.bean.TemperatureHistoryBean;

import java.util.List;

public interface TemperatureContract {

    interface Presenter extends BasePresenter {
        void loadTemperatureInfo();
    }

    interface View extends BaseView<Presenter> {

        void dayInit(List<String> x, List<Float> y, float max, float min, String date);

        void showHistory(List<TemperatureHistoryBean> list);

        void weekInit(List<String> x, List<Float> y, float max, float min, String date);

        void monthInit(List<String> x, List<Float> y, float max, float min, String date);

        void yearInit(List<String> x, List<Float> y, float max, float min, String date);

    }

}
