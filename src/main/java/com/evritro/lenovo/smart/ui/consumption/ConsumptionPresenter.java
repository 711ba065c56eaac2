/*
 * Builds all the data for the calorie consumption screen in one pass of loadData and pushes it to
 * the view in a fixed order. The order is history list, today's 24 hourly bars, then the last 7
 * days, 30 days and 12 months. Each chart is built the same way: read records from the repository,
 * make one ColumnarItem per slot with its value and label, then scale each bar as a ratio of the
 * largest value. Today's figures also take the watch type and the application's one-day step and
 * calorie counters into account. initShow separately picks a device to show when no device serial
 * number is stored in preferences.
 */
package com.evritro.lenovo.smart.ui.consumption;

import android.content.Context;
import android.util.Log;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.bean.StepDetailsBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.DeviceInfo.Device;
import com.evritro.lenovo.smart.data.local.WatchInfo.StepDayInfo.StepDay;
import com.evritro.lenovo.smart.data.local.WatchInfo.UserInfo.User;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager.WatchType;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConsumptionPresenter implements ConsumptionContract.Presenter {

    private static final String TAG = "ConsumptionPresenter";
    /**
     * The view is held for the presenter's lifetime and called synchronously from loadData.
     */
    private ConsumptionContract.View mView;
    private WatchRepository mWatchRepo;
    private Context mContext;


    public ConsumptionPresenter(Context context, ConsumptionContract.View viewer) {
        mContext = context;
        mView = viewer;
        // The repository comes from the shared singleton, so every presenter reads the same store.
        mWatchRepo = NewatchRepository.getInstance();
    }


    @Override
    public void loadData() {
        //consumption history
        List<StepDay> stepDays = mWatchRepo.getHistoryStepDay(mContext);
        // Days with exactly zero calories are left out, so the history list only shows days with
        // calories.
        List<WatchInfo.StepDayInfo.StepDay> stepDayList = new ArrayList<>();
        for (StepDay day : stepDays) {
            if (day.calories != 0f) {
                stepDayList.add(day);
            }
        }
        mView.showConsumptionHistory(stepDayList);

        // The user record must exist; its weight, height and plan_step feed every calorie estimate
        // below, and a missing row throws here.
        User user = mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
        StepDay stepDay = mWatchRepo.getTodayStep(mContext, OkUtils.getPreUserId());
        // The planned-calorie target is estimated from the user's plan step count and then cut to
        // an int for the plan string.
        float planStepsCarios = SystemUtils.getConsumption(Float.valueOf(user.weight), Integer.valueOf(user.height), user.plan_step, true);
        // The current hour is only used when there is no hourly data, to choose which bar to
        // light.
        int mHour = Integer.valueOf(DateUtils.getDateHour(System.currentTimeMillis()));
        String mPlanStepsCarios = mContext.getResources().getString(R.string.step_plan_carios, (int) planStepsCarios);
        Log.e("UTEAAAZ", mPlanStepsCarios);
        List<ColumnarItem> items;
        // This branch runs only when today's record has its hourly JSON; otherwise the else branch
        // shows a flat chart.
        if (stepDay != null && stepDay.data != null) {
            if(stepDay.data != null) {
                StepDetailsBean bean = GsonUtils.toBean(stepDay.data, StepDetailsBean.class);
                items = new ArrayList<>();
                List<Integer> list = bean.getStep();
                LogUtils.e(TAG, "items=" + list);
                int max = 0;
                String maxValue = "";
                // Exactly 24 hourly slots are read, so the parsed step list has to hold at least
                // 24 entries when it is present.
                for (int i = 0; i < 24; i++) {
                    ColumnarItem item = new ColumnarItem();

                    if (list != null) {
                        // With a null step list, items keep no value and end up with ratio 0 in
                        // the next loop.
                        item.setValue(list.get(i) + "");
                    }
                    LogUtils.e(TAG, "item.value=" + item.getValue());
                    if (list != null && max < list.get(i)) {
                        max = list.get(i);
                    }
                    items.add(item);
                }
                // maxValue is max as text, so for hourly steps 0, 300 and 600 it is "600".
                maxValue = max + "";

                // Scales each hour against the peak: 0, 300 and 600 give ratios 0, 0.5 and 1. A
                // zero value skips the division, so an all-zero day never divides by zero.
                for (int i = 0; i < 24; i++) {

                    ColumnarItem item = items.get(i);
                    float value;
                    if (item.getValue() != null && item.getValue().length()>0){
                        value = Float.valueOf(item.getValue());
                    }else{
                        value = Float.valueOf("0");
                    }
                    if (value > 0f) {
                        item.setRatio(value / Float.valueOf(maxValue));
                    } else {

                        item.setRatio(0);
                    }
                }

                // For a TYPE_W3 watch with a nonzero one-day step count, today's calories are
                // rebuilt. The result is the calories already synced plus an estimate for the
                // steps the watch reports beyond them.
                if (WatchApplication.getInstance().getType() == WatchType.TYPE_W3 && WatchApplication.getInstance().getmOneDayStep() != 0) {
                    int nowStep = 0;//已经同步的步数
                    float nowCarios = 0;//已经同步的卡路里
                    HealthSportBean healthSportBean = mWatchRepo.getHomeWatchSport(mContext);
                    if (healthSportBean != null) {
                        nowStep = healthSportBean.getStep();
                        nowCarios = healthSportBean.getCalories();
                    }

                    // Example: one-day steps 5000 and synced steps 3000 estimate calories for the
                    // remaining 2000 steps only.
                    float watchDayCarios = SystemUtils.getConsumption(Float.valueOf(user.weight), Integer.valueOf(user.height), WatchApplication.getInstance().getmOneDayStep() - nowStep, false);
                    // Formatting with Locale.CHINA yields a dot decimal separator, so
                    // Float.valueOf can parse the two-decimal string back.
                    stepDay.calories = Float.valueOf(String.format(Locale.CHINA, "%.2f", watchDayCarios + nowCarios));
                }

                // The peak figure is the peak hour's share of the day's calories: peak 500 steps
                // of 2000 with 80 calories gives 500 / 2000 * 80 = 20.
                if (stepDay.step != 0) {
                    // When isOldNewC2 returns 1, the application's one-day calorie counter is
                    // shown against the plan instead of the stored calories.
                    if (WatchApplication.getMessageUtils().isOldNewC2() == 1) {
                        mView.dayInit(items, (float) max / stepDay.step * stepDay.calories + "", (WatchApplication.getInstance().getmOneDayCalorie()) + "/" + mPlanStepsCarios.substring(1));
                    } else {
                        mView.dayInit(items, (float) max / stepDay.step * stepDay.calories + "", String.format(Locale.CHINA, "%.2f", stepDay.calories) + "/" + mPlanStepsCarios.substring(1));
                    }

                }else{
                    // With zero steps the calories-per-step ratio cannot be formed, so the peak
                    // argument is empty.
                    if (WatchApplication.getMessageUtils().isOldNewC2() == 1) {
                        // Here the step count is zero, so no peak share is computed.
                        mView.dayInit(items, "", (WatchApplication.getInstance().getmOneDayCalorie()) + "/" + mPlanStepsCarios.substring(1));
                    } else {
                        mView.dayInit(items, "" + "", String.format(Locale.CHINA, "%.2f", stepDay.calories) + "/" + mPlanStepsCarios.substring(1));
                    }
                }

                // This estimate for the stored step count is only logged; nothing shown depends on
                // it.
                float collectStepsCarios = SystemUtils.getConsumption(Float.valueOf(user.weight), Integer.valueOf(user.height), stepDay.step, true);
                LogUtils.e(TAG, "today step calories=" + collectStepsCarios);
            }
        } else {
            items = new ArrayList<>();
            // Without hourly data every bar starts empty. For a TYPE_W3 watch with a one-day step
            // count, only the current hour's bar gets ratio 1, and only when the stored serial
            // number equals the connected device's BLE MAC.
            for (int i = 0; i < 24; i++) {
                ColumnarItem item = new ColumnarItem();
                if (WatchApplication.getInstance().getType() == WatchType.TYPE_W3 && WatchApplication.getInstance().getmOneDayStep() != 0) {
                    if (i == mHour && OkUtils.getPreSN().equals(WatchApplication.getDeviceTools().get_ble_mac())) {
                        item.setRatio(1);
                    }
                }
                items.add(item);
            }
            // Same synced-plus-estimate sum as in the hourly branch. Here the one value is passed
            // both as the peak and as the numerator of the plan text.
            if (WatchApplication.getInstance().getType() == WatchType.TYPE_W3 && WatchApplication.getInstance().getmOneDayStep() != 0) {
                int nowStep = 0;//已经同步的步数
                float nowCarios = 0;//已经同步的卡路里
                HealthSportBean healthSportBean = mWatchRepo.getHomeWatchSport(mContext);
                if (healthSportBean != null) {
                    nowStep = healthSportBean.getStep();
                    nowCarios = healthSportBean.getCalories();
                }

                float watchDayCarios = SystemUtils.getConsumption(Float.valueOf(user.weight), Integer.valueOf(user.height), WatchApplication.getInstance().getmOneDayStep() - nowStep, false);
                String todayCarios = String.format(Locale.CHINA, "%.2f", watchDayCarios + nowCarios);
                mView.dayInit(items, todayCarios, todayCarios + "/" + mPlanStepsCarios.substring(1));
            } else {
                // Without hourly data the peak is empty; today's stored calories (zero without a
                // row) are shown against the plan.
                mView.dayInit(items, "", (stepDay != null ? String.format(Locale.CHINA, "%.2f", stepDay.calories) : "0") + "/" + mPlanStepsCarios.substring(1));
            }
        }

        // update week's recent and max step calories
        List<WatchInfo.StepDayInfo.StepDay> weekStepDays = mWatchRepo.getWeekStep(mContext);

        // The week chart reuses items, and these running totals are reset for the month and year
        // charts below.
        items = new ArrayList<>();
        float total = 0;
        float max = 0;
        String maxValue = "";
        String maxTime = "";
        float averege = (float) 0;
        int number = 0;
        // Exactly 7 records are read, so getWeekStep must return at least 7 entries.
        for (int i = 0; i < 7; i++) {
            ColumnarItem item = new ColumnarItem();
            total += weekStepDays.get(i).calories;
            // number counts only days with calories, so the average ignores empty days: calories
            // 0, 100 and 200 give 300 / 2 = 150.
            if (weekStepDays.get(i).calories > 0) {
                number++;
            }
            item.setValue(weekStepDays.get(i).calories + "");
            LogUtils.e(TAG, "item.value=" + item.getValue());

            // Stored seconds become milliseconds, with the product done in long.
            long time = (long) weekStepDays.get(i).time * 1000L;
            // The strict less-than keeps the first day that reaches the maximum, so ties report
            // the earlier index's date.
            if (max < weekStepDays.get(i).calories) {
                max = weekStepDays.get(i).calories;
                maxValue = weekStepDays.get(i).calories + "";
                maxTime = DateUtils.getDateYYMM(time);
            }
            // Only indexes 0 and 6 show a full date label, indexes 2 and 4 show a day label, and
            // the rest stay blank so the axis is not crowded.
            switch (i) {
                case 0:
                case 6:
                    item.setLabel(DateUtils.getDateYYMM(time));
                    break;
                case 2:
                case 4:
                    item.setLabel(DateUtils.getDateDay(time));
                    break;
                case 1:
                case 3:
                case 5:
                default:
                    item.setLabel("");
                    break;
            }
            items.add(item);
        }

        for (int i = 0; i < 7; i++) {
            ColumnarItem item = items.get(i);
            float value;
            if (item.getValue() != null && item.getValue().length()>0){
                value = Float.valueOf(item.getValue());
            }else{
                value = Float.valueOf("0");
            }
            // Each day is divided by the week's peak; the value > 0 guard means max is nonzero
            // whenever the division runs.
            if (value > 0f) {
                item.setRatio(value / max);
            } else {

                item.setRatio(0);
            }

        }
        // When every day is zero, the peak text is empty and the average is passed as 0.
        if (max != 0) {
            mView.weekInit(items, total + "", maxValue, max, maxTime, number == 0 ? 0 : total / number);
        } else {
            mView.weekInit(items, total + "", "", max, maxTime, 0);
        }
        // update month's recent and max step calories
        List<WatchInfo.StepDayInfo.StepDay> monthStepDays = mWatchRepo.getMonthStep(mContext);

        items = new ArrayList<>();
        total = 0;
        max = 0;
        maxValue = "";
        maxTime = "";
        number = 0;
        averege = 0;
        // Thirty daily records are read, so getMonthStep must supply at least 30.
        for (int i = 0; i < 30; i++) {
            ColumnarItem item = new ColumnarItem();
            total += monthStepDays.get(i).calories;
            if (monthStepDays.get(i).calories > 0) {
                number++;
            }
            item.setValue(monthStepDays.get(i).calories + "");
            LogUtils.e(TAG, "item.value=" + item.getValue());

            long time = (long) monthStepDays.get(i).time * 1000L;
            Log.e(TAG, "labelTime=" + time);
            if (max < monthStepDays.get(i).calories) {
                max = monthStepDays.get(i).calories;
                maxValue = monthStepDays.get(i).calories + "";
                maxTime = DateUtils.getDateYYMM(time);
            }
            // Month labels: full date at both ends (0 and 29) and a day label every sixth slot (6,
            // 12, 18, 24).
            switch (i) {
                case 0:
                case 29:
                    item.setLabel(DateUtils.getDateYYMM(time));
                    break;
                case 6:
                case 12:
                case 18:
                case 24:
                    item.setLabel(DateUtils.getDateDay(time));
                    break;
                default:
                    item.setLabel("");
                    break;
            }
            items.add(item);
        }

        for (int i = 0; i < 30; i++) {
            ColumnarItem item = items.get(i);
            float value;
            if (item.getValue() != null && item.getValue().length()>0){
                value = Float.valueOf(item.getValue());
            }else{
                value = Float.valueOf("0");
            }
            if (value > 0f) {
                item.setRatio(value / max);
            } else {

                item.setRatio(0);
            }

        }
        if (max != 0) {
            // The average again divides only by days that had calories.
            averege = number == 0 ? 0 : total / number;
            mView.monthInit(items, total + "", maxValue, max, maxTime, averege);
        } else {
            mView.monthInit(items, total + "", "", max, maxTime, 0);
        }

        // update year's recent and max step calories
        List<WatchInfo.StepDayInfo.StepDay> yearStepDays = mWatchRepo.getYearStep(mContext);

        items = new ArrayList<>();
        total = 0;
        max = 0;
        maxValue = "";
        maxTime = "";
        averege = (float) 0;
        number = 0;
        // Twelve records are read, one per slot, so getYearStep must supply at least 12.
        for (int i = 0; i < 12; i++) {
            ColumnarItem item = new ColumnarItem();
            total += yearStepDays.get(i).calories;
            // Unlike the week and month charts, number here sums each record's positive post value
            // instead of counting slots, and the year average divides by that sum.
            if (yearStepDays.get(i).post > 0) {
                number += yearStepDays.get(i).post;
            }
            item.setValue(yearStepDays.get(i).calories + "");
            LogUtils.e(TAG, "item.value=" + item.getValue());

            long time = (long) yearStepDays.get(i).time * 1000L;
            Log.e(TAG, "labelTime=" + time);
            if (max < yearStepDays.get(i).calories) {
                max = yearStepDays.get(i).calories;
                maxValue = yearStepDays.get(i).calories + "";
                // Year slots use getDateyyMM for the peak time and end labels, and getDateMonth
                // for slots 3, 6 and 9.
                maxTime = DateUtils.getDateyyMM(time);
            }
            switch (i) {
                case 0:
                case 11:
                    item.setLabel(DateUtils.getDateyyMM(time));
                    break;
                case 3:
                case 6:
                case 9:
                    item.setLabel(DateUtils.getDateMonth(time));
                    break;
                default:
                    item.setLabel("");
                    break;
            }
            items.add(item);
        }

        for (int i = 0; i < 12; i++) {
            ColumnarItem item = items.get(i);
            float value;
            if (item.getValue() != null && item.getValue().length()>0){
                value = Float.valueOf(item.getValue());
            }else{
                value = Float.valueOf("0");
            }
            if (value > 0f) {
                item.setRatio(value / max);
            } else {

                item.setRatio(0);
            }

        }

        // As in the week and month charts, an all-zero year gives an empty peak text and a zero
        // average.
        if (max != 0) {
            averege = number == 0 ? 0 : total / number;
            mView.yearInit(items, total + "", maxValue, max, maxTime, averege);
        } else {
            mView.yearInit(items, total + "", "", max, maxTime, 0);
        }
    }

    @Override
    public void start() {
        // Starting the presenter simply runs the full load once.
        loadData();
    }


    /**
     * Returns every device stored in the repository for the current context.
     */
    public List<Device> getDevices() {
        return mWatchRepo.getAllDevice(mContext);
    }


    public void initShow() {
        // The null check comes first so equals and length are never called on null; "no" and the
        // empty string are handled the same as an unset serial number.
        if (OkUtils.getPreSN() == null || OkUtils.getPreSN().equals("no") || OkUtils.getPreSN().length() == 0) {
            List<Device> mDevices = mWatchRepo.getAllDevice(mContext);
            // With no stored serial number and at least one device, the first device in the
            // repository's order becomes the one to show.
            if (mDevices != null && mDevices.size() > 0) {
                WatchApplication.getInstance().setmShowType(true);
                WatchApplication.getInstance().setmShowSn(mDevices.get(0).sn);
            }
        }
    }
}
