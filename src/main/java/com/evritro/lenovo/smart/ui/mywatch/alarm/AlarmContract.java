/*
 * Pairs the alarm list screen with its presenter: the view fills three fixed alarm slots, one
 * method per slot, and the presenter refreshes their data through updateAlarmInfo.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.bean.AlarmBean;

public interface AlarmContract {

    interface View extends BaseView<Presenter> {

        void showAlarmInfo1(AlarmBean alarmBean);

        void showAlarmInfo2(AlarmBean alarmBean);

        void showAlarmInfo3(AlarmBean alarmBean);
    }

    interface Presenter extends BasePresenter {

        void updateAlarmInfo();
    }
}
