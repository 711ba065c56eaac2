/*
 * Pairs the home screen's display callbacks with the presenter's load requests. The presenter
 * methods fetch steps, the latest sport, sleep, the sleep button status, heart rate, oxygen and
 * temperature, or post local data. The View methods take the text and flags to display.
 */
package com.evritro.lenovo.smart.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.base.BaseView;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;

import java.util.List;

/**
 * @Desc: MVP 接口类
 * 存放presenter与view层的交互
 */
public interface HomeContract {

    interface View extends BaseView<Presenter> {
        void updatePlan(String dateStr, String stepStr);

        void showStepCountToday(String count, String cal, String dist,int total);

        void showSleepCountToday(String sleepTime, float deep, String wake);

        void showHeartLast(String bpm, String unit, String lastMeasure, boolean measure);

        void showBind(boolean isBind);

        void connecting();

        void showOxygenLast(String bpm, String unit, String lastMeasure, boolean measure);

        void showTemperatureLast(String bpm, String unit, String lastMeasure, boolean measure);

        void showUserInfo(String name, Bitmap mBitmap);

        void showRemoteInfo(String watchID);

        void showIstSleepButton(boolean show, boolean init);

        /**
         * Both are empty defaults, so a view that shows no sports list or icon need not implement
         * them.
         */
        default void showSport(List<HealthSportBean> sports) {

        }

        default void updateIcon(Drawable drawable) {

        }
    }

    interface Presenter extends BasePresenter {
        void getStepCount();

        void getSportLast();

        void getSleepCount();

        void getSleepBtnStatus();

        void postLocalData();

        void getHeartLast();

        void getOxygenLast();

        void getTemperatureLast();
    }

}
