/*
 * Turns stored sport records into chart data for the history screen. start() picks one of two
 * pipelines by mType: types 1 and 2 (running, biking) go to loadSportList, and any other value is
 * treated as a watch sport type and goes to loadWatchSportList. Each pipeline hands the full
 * record list to the view first, then builds four bar series (hours of today, days of the week,
 * days of the month, months of the year). For each series it gets a maximum and totals in a first
 * pass, then sets each bar's ratio and label in place, then calls the matching view init method.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.content.Context;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.List;

public class HistoryPresenter implements SportContract.Presenter {
    private Context mContext;
    private WatchRepository mWatchRepo;
    private SportContract.HistoryView mHistoryView;
    /**
     * Set once in the constructor and used both to choose the pipeline in start() and as the sport
     * type passed to the repository queries.
     */
    private int mType;

    public HistoryPresenter(Context context, SportContract.HistoryView view, int type) {
        mContext = context;
        mHistoryView = view;
        mType = type;
        mWatchRepo = NewatchRepository.getInstance();
    }

    @Override
    public void start() {
        // Only these two values reach loadSportList through start(); every other type, including
        // 0, is loaded as a watch sport.
        if (mType == 1 || mType == 2) {// 跑步或骑行
            loadSportList();
        } else {// 手表运动
            loadWatchSportList();
        }
    }

    @Override
    public void loadSportList() {
        List sports = null;
        List<ColumnarItem> dayList = null;
        List<ColumnarItem> weekList = null;
        List<ColumnarItem> monthList = null;
        List<ColumnarItem> yearList = null;
        // Any type other than 1 takes the biking branch, so calling this public method directly
        // with a watch type still loads biking data.
        if (mType == 1) {// 跑步
            sports = mWatchRepo.getAllRunSport(mContext);
            dayList = mWatchRepo.getHourOfTodaySport(mContext,1);
            weekList = mWatchRepo.getDayOfWeekSport(mContext,1);
            monthList = mWatchRepo.getDayOfMonthSport(mContext,1);
            yearList = mWatchRepo.getMonthOfYearSport(mContext,1);
        } else {//骑行
            sports = mWatchRepo.getAllBikingSport(mContext);
            dayList = mWatchRepo.getHourOfTodaySport(mContext,2);
            weekList = mWatchRepo.getDayOfWeekSport(mContext,2);
            monthList = mWatchRepo.getDayOfMonthSport(mContext,2);
            yearList = mWatchRepo.getMonthOfYearSport(mContext,2);
        }
        LogUtils.e("allRun","allRun="+sports);

        // 显示运动历史纪录
        mHistoryView.showRunningHistory(sports);

        // 获取当天所有小时的跑步数据
        float maxHourSport = 0;// 每日最大运动量
        float hourSportTop = 0; // 柱状图总高度
        float hourTimeCount = 0; // 总时间总
        int hourDisCount = 0; // 总距离
        // First pass only reads: each value and label must already be numeric text, since
        // Float.valueOf throws on null or empty here before the guarded parse in the next loop.
        // The labels are summed as time before the next loop overwrites them with hour ranges, so
        // this pass must run first.
        for (ColumnarItem hour : dayList) {
            if (maxHourSport < Float.valueOf(hour.getValue()))
                maxHourSport = Float.valueOf(hour.getValue());
            hourSportTop += Float.valueOf(hour.getValue());
            hourDisCount += hour.getFastTime();
            hourTimeCount += Float.valueOf(hour.getLabel());
        }

        // The maximum is scaled by 1000 and carried as a string; the ratio below multiplies the
        // bar by 1000 and divides by the parsed string, giving bar/max. Example: max 2.5 gives
        // "2500.0", and a bar of 1.0 gets 1000/2500 = 0.4.
        String todayY = maxHourSport * 1000 + "";
        LogUtils.e("HistoryPresenter", "todayY = " + todayY);
        String dayXY = hourSportTop + "";
        // Fixed at 24 bars, so dayList must hold at least 24 items or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 24; i++) {
            ColumnarItem item = dayList.get(i);
            // 根据所有运动量算每日占比
            float y = Float.valueOf((item.getValue() == null || item.getValue().length() <= 0) ? "0" : item.getValue());
            // maxHourSport starts at 0, so an all-zero or empty-valued day keeps it at 0 and every
            // ratio is set to 0 instead of dividing by zero.
            if (maxHourSport > 0)
                item.setRatio(y * 1000 / Float.valueOf(todayY));
            else
                item.setRatio(0);

            String lable = "";
            // Pads single-digit hours: i=3 gives "03:00~04:00", i=9 gives "09:00~10:00" (only the
            // start padded), and i=15 gives "15:00~16:00".
            if (i < 9)
                lable = "0" + i + ":00~0" + (i + 1) + ":00";
            else if (i == 9)
                lable = "0" + i + ":00~" + (i + 1) + ":00";
            else
                lable = i + ":00~" + (i + 1) + ":00";

            item.setLabel(lable);
            item.setValue(item.getValue());
        }

        // This overload takes the summed value string, the summed fast-time total, the summed
        // label time and the scaled maximum.
        mHistoryView.dayInit(dayList,dayXY,hourDisCount,hourTimeCount,todayY);


        // 获取一周的跑步数据
        float maxSport = 0;// 每天运动最大量
        float top = 0; // 柱状图总高度
        for (ColumnarItem hour : weekList) {
            if (maxSport < Float.valueOf(hour.getValue()))
                maxSport = Float.valueOf(hour.getValue());
            top += Float.valueOf(hour.getValue());
        }

        String mWeekY = maxSport * 1000 + "";
        LogUtils.e("HistoryPresenter", "weekY = " + mWeekY);
        String weekXY = top + "";
        float mWeekTop = 0;
        // Fixed at 7 bars, so weekList needs at least seven items; mWeekTop tracks the largest
        // getTop() among them.
        for (int i = 0; i < 7; i++) {
            ColumnarItem item = weekList.get(i);
            if (mWeekTop < item.getTop())
                mWeekTop = item.getTop();
            // 根据所有运动量算每日占比
            float y = Float.valueOf((item.getValue() == null || item.getValue().length() <= 0) ? "0" : item.getValue());
            if (maxSport > 0)
                item.setRatio(y * 1000 / Float.valueOf(mWeekY));
            else
                item.setRatio(0);

            // 设置每个柱子文字
            if (i == 0 || i == 6)
                item.setLabel(DateUtils.getDateYYMM(Long.valueOf(item.getLabel())));
            else if(i == 2 || i == 4)
                item.setLabel(DateUtils.getDateDay(Long.valueOf(item.getLabel())));
            else
                item.setLabel("");
            item.setValue(item.getValue());
        }

        mHistoryView.weekInit(weekList,weekXY,mWeekY,mWeekTop);


        // 一个月的跑步数据
        float maxDaySport = 0;// 每天运动最大量
        float dayTop = 0; // 柱状图总高度
        for (ColumnarItem hour : monthList) {
            if (maxDaySport < Float.valueOf(hour.getValue()))
                maxDaySport = Float.valueOf(hour.getValue());
            dayTop += Float.valueOf(hour.getValue());
        }

        String monthY = maxDaySport * 1000 + ""; // 每天跑步最大量
        String monthXY = dayTop + ""; // 柱状图总高度
        float monthTop = 0;
        // Loops over the real size, but the date labels assume about 30 days: index 29 gets the
        // end date only if the list is that long, and indexes 6, 12, 18 and 24 get day labels.
        for (int i = 0; i < monthList.size(); i++) {
            ColumnarItem item = monthList.get(i);
            if (monthTop < item.getTop())
                monthTop = item.getTop();
            // 根据所有运动量算每日占比
            float y = Float.valueOf((item.getValue() == null || item.getValue().length() <= 0) ? "0" : item.getValue());
            if (maxDaySport > 0)
                item.setRatio(y * 1000 / Float.valueOf(monthY));
            else
                item.setRatio(0);

            // 设置每个柱子文字
            if (i == 0 || i == 29)
                item.setLabel(DateUtils.getDateYYMM(Long.valueOf(item.getLabel())));
            else if(i == 6 || i == 12 || i == 18 || i == 24)
                item.setLabel(DateUtils.getDateDay(Long.valueOf(item.getLabel())));
            else
                item.setLabel("");

            item.setValue(item.getValue());
        }

        mHistoryView.monthInit(monthList,monthXY,monthY,monthTop);

        // 一年的跑步数据
        float maxMonthSport = 0;// 每月运动最大量
        float monthSportTop = 0; // 柱状图总高度
        for (ColumnarItem hour : yearList) {
            if (maxMonthSport < Float.valueOf(hour.getValue()))
                maxMonthSport = Float.valueOf(hour.getValue());
            monthSportTop += Float.valueOf(hour.getValue());
        }

        // Same scaling as the other series: the month maximum times 1000 as a string, so a month
        // at the maximum gets ratio 1.
        String yearY = maxMonthSport * 1000 + ""; // 每月跑步最大量
        String yearXY = monthSportTop + ""; // 柱状图总高度
        float yearTop = 0;
        for (int i = 0; i < yearList.size(); i++) {
            ColumnarItem item = yearList.get(i);
            if (yearTop < item.getTop())
                yearTop = item.getTop();
            // 根据所有运动量算每月占比
            float y = Float.valueOf((item.getValue() == null || item.getValue().length() <= 0) ? "0" : item.getValue());
            if (maxMonthSport > 0)
                item.setRatio(y * 1000 / Float.valueOf(yearY));
            else
                item.setRatio(0);

            // 设置每个柱子文字
            if (i == 0 || i == 11)
                item.setLabel(DateUtils.getDateyyMM(Long.valueOf(item.getLabel())));
            else if(i == 3 || i == 6 || i == 9)
                item.setLabel(DateUtils.getDateMonth(Long.valueOf(item.getLabel())));
            else
                item.setLabel("");

            item.setValue(item.getValue());
        }
        mHistoryView.yearInit(yearList,yearXY,yearY,yearTop);
    }

    /**
     * Record list is read for the current user id and mType. Each of the four series below is
     * skipped when the repository returns null, so the view's init for that period is not called
     * at all.
     */
    public void loadWatchSportList() {
        List<WatchInfo.WatchSportInfo.WatchSport> watchSports =
                mWatchRepo.getAllWatchSportByType(mContext, OkUtils.getPreUserId(),mType);

        mHistoryView.showWatchSportHistory(watchSports);

        // 获取当天所有小时的步数
        List<ColumnarItem> watchHourSports = mWatchRepo.getHourOfTodayWatchSport(mContext, mType);
        if (watchHourSports != null) {
            int disCount = 0; // 总距离
            int sum = 0; // 用于计算步数总合
            float calorieCount =0; // 总卡路里
            float maxCountY = 0; // 柱状图一格刻度
            // Bar values are summed as calories and the maximum is kept; getFastTime() is summed
            // as distance and getTop() as steps, with the running step sum cut to an int after
            // each addition.
            for(int i=0;i<watchHourSports.size();i++){
                if (maxCountY < Float.valueOf(watchHourSports.get(i).getValue())){
                    maxCountY = Float.valueOf(watchHourSports.get(i).getValue());
                }
                disCount += watchHourSports.get(i).getFastTime();
                calorieCount += Float.valueOf(watchHourSports.get(i).getValue());
                sum = (int) (sum + watchHourSports.get(i).getTop());
            }
            // The axis maximum is truncated, not rounded: 37.8 becomes "37". Ratios below still
            // divide by the untruncated maxCountY.
            int maxCountYInt = (int)maxCountY;
            String maxY = maxCountYInt+"";
            for (int i = 0; i < watchHourSports.size(); i++) {
                if(maxCountY == 0){
                    watchHourSports.get(i).setRatio(0);
                } else {
                    // Ratio is bar/max directly, in 0..1; e.g. max 40 and a bar of 10 gives 0.25.
                    // A zero maximum sets every ratio to 0.
                    watchHourSports.get(i).setRatio(Float.valueOf(watchHourSports.get(i).getValue()) / maxCountY);
                }
                // 设置每个柱子文字
                String lable = "";
                // Same hour-range format as loadSportList, but the count follows the list size
                // rather than a fixed 24.
                if (i < 9) {
                    lable = "0" + i + ":00~" +"0" + (i + 1) + ":00";
                } else if (i == 9) {
                    lable = "0" + i + ":00~" + (i + 1) + ":00";
                } else {
                    lable = i + ":00~" + (i + 1) + ":00";
                }
                watchHourSports.get(i).setLabel(lable);
            }
            // The step total goes in as the format argument of the step_unit string resource, so
            // the view gets ready-made text.
            mHistoryView.dayInit(watchHourSports,disCount,calorieCount,mContext.getResources().getString(R.string.step_unit,sum+""),maxY);
        }

        List<ColumnarItem> weekList = mWatchRepo.getDayOfWeekWatchSport(mContext, mType);
        if (weekList != null) {
            float mWeekTop = 0; // 柱状图总高度
            float sum = 0;
            float maxCountY = 0; // 柱状图一格刻度
            for(int i=0;i<weekList.size();i++){
                // mWeekTop here is the largest getTop() of the week, passed to weekInit together
                // with the summed values and the truncated maximum.
                if (mWeekTop < weekList.get(i).getTop()) {
                    mWeekTop = weekList.get(i).getTop();
                }
                if (maxCountY < Float.valueOf(weekList.get(i).getValue())){
                    maxCountY = Float.valueOf(weekList.get(i).getValue());
                }
                sum += Float.valueOf(weekList.get(i).getValue());
            }
            int maxCountYInt = (int)maxCountY;
            String maxY = maxCountYInt+"";

            for (int i = 0; i < weekList.size(); i++) {
                if(maxCountY == 0){
                    weekList.get(i).setRatio(0);
                } else {
                    weekList.get(i).setRatio(Float.valueOf(weekList.get(i).getValue()) / maxCountY);
                }
                // 设置每个柱子文字
                if (i == 0 || i == 6){
                    weekList.get(i).setLabel(DateUtils.getDateYYMM(Long.valueOf(weekList.get(i).getLabel())));
                }else if(i == 2 || i == 4){
                    weekList.get(i).setLabel(DateUtils.getDateDay(Long.valueOf(weekList.get(i).getLabel())));
                }else{
                    weekList.get(i).setLabel("");
                }
            }
            mHistoryView.weekInit(weekList,sum,mWeekTop,maxY);
        }

        // Same steps as the week series: largest top, summed values and a truncated maximum, then
        // ratios and sparse date labels at 0, 6, 12, 18, 24 and 29.
        List<ColumnarItem> monthList = mWatchRepo.getDayOfMonthWatchSport(mContext, mType);
        if (monthList != null) {
            float mWeekTop = 0; // 柱状图总高度
            float sum = 0;
            float maxCountY = 0; // 柱状图一格刻度
            for(int i=0;i<monthList.size();i++){
                if (mWeekTop < monthList.get(i).getTop()) {
                    mWeekTop = monthList.get(i).getTop();
                }
                if (maxCountY < Float.valueOf(monthList.get(i).getValue())){
                    maxCountY = Float.valueOf(monthList.get(i).getValue());
                }
                sum += Float.valueOf(monthList.get(i).getValue());
            }
            int maxCountYInt = (int)maxCountY;
            String maxY = maxCountYInt+"";

            for (int i = 0; i < monthList.size(); i++) {
                if(maxCountY == 0){
                    monthList.get(i).setRatio(0);
                } else {
                    monthList.get(i).setRatio(Float.valueOf(monthList.get(i).getValue()) / maxCountY);
                }
                // 设置每个柱子文字
                if (i == 0 || i == 29){
                    monthList.get(i).setLabel(DateUtils.getDateYYMM(Long.valueOf(monthList.get(i).getLabel())));
                }else if(i == 6 || i == 12 || i == 18 || i == 24){
                    monthList.get(i).setLabel(DateUtils.getDateDay(Long.valueOf(monthList.get(i).getLabel())));
                }else{
                    monthList.get(i).setLabel("");
                }

            }
            mHistoryView.monthInit(monthList,sum,mWeekTop,maxY);
        }

        // Year series follows the same pattern with month labels at 0 and 11 (year-month) and 3, 6
        // and 9 (month).
        List<ColumnarItem> yearList = mWatchRepo.getMonthOfYearWatchSport(mContext, mType);
        if (yearList != null) {
            float mWeekTop = 0; // 柱状图总高度
            float sum = 0;
            float maxCountY = 0; // 柱状图一格刻度
            for(int i=0;i<yearList.size();i++){
                if (mWeekTop < yearList.get(i).getTop()) {
                    mWeekTop = yearList.get(i).getTop();
                }
                if (maxCountY < Float.valueOf(yearList.get(i).getValue())){
                    maxCountY = Float.valueOf(yearList.get(i).getValue());
                }
                sum += Float.valueOf(yearList.get(i).getValue());
            }

            int maxCountYInt = (int)maxCountY;
            String maxY = maxCountYInt+"";

            for (int i = 0; i < yearList.size(); i++) {
                if(maxCountY == 0){
                    yearList.get(i).setRatio(0);
                } else {
                    yearList.get(i).setRatio(Float.valueOf(yearList.get(i).getValue()) / maxCountY);
                }
                // 设置每个柱子文字
                if (i == 0 || i == 11) {
                    yearList.get(i).setLabel(DateUtils.getDateyyMM(Long.valueOf(yearList.get(i).getLabel())));
                } else if(i == 3 || i == 6 || i == 9){
                    yearList.get(i).setLabel(DateUtils.getDateMonth(Long.valueOf(yearList.get(i).getLabel())));
                }else{
                    yearList.get(i).setLabel("");
                }
            }
            mHistoryView.yearInit(yearList,sum,mWeekTop,maxY);
        }
    }

    @Override
    public void checkGps() {

    }

    /**
     * Returns the repository's device list for the current context.
     */
    public List<WatchInfo.DeviceInfo.Device> getDevices() {
        return mWatchRepo.getAllDevice(mContext);
    }
}
