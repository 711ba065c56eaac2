/*
 * Declares the contracts between the sport presenters and screens: Presenter loads the sport list
 * and checks location, View is told showGoogle or showGaode, and HistoryView receives chart data
 * per range. Every optional method has an empty default, so a screen overrides only what it uses.
 */
package com.evritro.lenovo.smart.ui.sport;

import com.evritro.lenovo.smart.base.BasePresenter;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;

import java.util.List;

/**
 * The sport screens: the phone-tracked workout and its map ({@link View}) and the history charts
 * ({@link HistoryView}).
 */
public interface SportContract {

    interface Presenter extends BasePresenter {
        void loadSportList();

        void checkGps();
    }

    interface View {
        void showGoogle();

        void showGaode();

        /**
         * Whether location is on; the saved-track map doesn't ask.
         */
        default void showGps(boolean isOpen) {
        }
    }

    /**
     * The history charts. The run/ride history (phone tracks) and the watch sport history take
     * the ranges in different forms, so each screen implements its own set and the other stays
     * empty.
     */
    interface HistoryView {
        default void showRunningHistory(List<WatchInfo.SportInfo.Sport> sportInfoList) {
        }

        default void showWatchSportHistory(List<WatchInfo.WatchSportInfo.WatchSport> sports) {
        }

        // run / ride history
        default void dayInit(List<ColumnarItem> hourOfTodaySport, String allTodaySport, int dayDuring, float comus, String todayY) {
        }

        default void weekInit(List<ColumnarItem> dayOfWeekSport, String allWeekSport, String weekY, float weekMax) {
        }

        default void monthInit(List<ColumnarItem> dayOfMonthSport, String allMonthSport, String monthY, float monthMax) {
        }

        default void yearInit(List<ColumnarItem> monthOfYearSport, String allYearSport, String yearY, float yearMax) {
        }

        // watch sport history
        default void dayInit(List<ColumnarItem> watchSports, int allTime, float allCosum, String step, String mTitles) {
        }

        default void weekInit(List<ColumnarItem> watchSports, float allCosum, float maxCosumTimes, String mTitles) {
        }

        default void monthInit(List<ColumnarItem> watchSports, float allCosum, float maxCosumTimes, String mTitles) {
        }

        default void yearInit(List<ColumnarItem> watchSports, float allCosum, float maxCosumTimes, String mTitles) {
        }
    }
}
