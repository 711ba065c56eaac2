/*
 * Builds one SportModel from step entries and hands it to the registered SportResultObserve. The
 * first calData covers the entries of a single day, and the second covers a map of per-day entry
 * lists over a span of dates. Both sum the steps and count each entry as 5 minutes of fast walking
 * (600 steps or more) or slow walking. Both derive rest minutes from local midnight and convert
 * the total through Steps2CalorieDistanceHelper. setSportResultObserve must run before either
 * calData, because every path, including empty input, reports through that observer.
 */
package com.obteto.analysis.step;

import android.util.Log;

import com.obteto.analysis.step.model.SportModel;
import com.obteto.analysis.step.model.StepModel;
import com.obteto.analysis.step.utils.Steps2CalorieDistanceHelper;
import com.obteto.core.component.model.step.StepEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StepDataComponent {
    private static final String TAG = "StepDataComponent";

    /**
     * Both calData methods deliver their result only by calling onSuccess on this once; they
     * return nothing themselves.
     */
    private SportResultObserve mSportResultObserve;

    /**
     * Maps each entry time to its step value in insertion order; when two entries share a time,
     * the later value replaces the earlier one but keeps the first position.
     */
    private Map<Long, Integer> getLongIntegerMap(List<? extends StepEntity> dataList) {
        Map<Long, Integer> map = new LinkedHashMap<>();
        for (StepEntity stepEntity : dataList) {
            map.put(stepEntity.time, stepEntity.value);
        }

        return map;
    }

    /**
     * Synchronized on the instance, so the two calData overloads never overlap on one component;
     * an empty list yields a bare SportModel with no per-entry list.
     */
    public synchronized void calData(List<? extends StepEntity> dataList, double height, double weight, Date date, int steps) {
        if (dataList.size() == 0) {
            mSportResultObserve.onSuccess(new SportModel());
            return;
        }
        SportModel sportModel = new SportModel();
        int totalSteps = 0;
        StepModel stepModel;
        List<StepModel> dataLists = new ArrayList<>();
        for (StepEntity entity : dataList) {
            totalSteps += entity.value;
            // The value is copied into the source-1 or source-2 column by dataSource; any other
            // source leaves both at 0.
            stepModel = new StepModel(entity.time, entity.value, entity.dataSource == 1 ? entity.value : 0, entity.dataSource == 2 ? entity.value : 0);
            dataLists.add(stepModel);
        }
        int fastTime = 0;
        int slowTime = 0;
        for (StepModel model : dataLists) {
            // With 12 entries of which 3 reach 600, fastTime ends at 15 and slowTime at 45.
            if (model.getValue() >= 600) {
                fastTime += 5;
            } else {
                slowTime += 5;
            }
        }

        Date today = new Date();
        today.setHours(0);
        today.setMinutes(0);
        today.setSeconds(0);
        long zero = today.getTime() / 1000;
        // For today's midnight, rest is the minutes elapsed since it minus active minutes: 600
        // minutes in with 60 active gives 540. Any other date uses the whole 1440-minute day,
        // giving 1380.
        int restT=date.getTime()/1000 == zero? (int)((System.currentTimeMillis()-date.getTime())/1000/60-slowTime-fastTime) : 1440-slowTime-fastTime;

        float distance = Steps2CalorieDistanceHelper.getDistanceFromSteps(totalSteps, (float) height);
        String money = Steps2CalorieDistanceHelper.getDistanceFromMoney(distance);
        float calorie = Steps2CalorieDistanceHelper.getCalFromSteps(totalSteps, (float) weight);
        sportModel.setTotalSteps(totalSteps);
        sportModel.setDistance(distance);
        sportModel.setMoney(money);
        sportModel.setCalories(calorie);
        sportModel.setFood("");
        sportModel.setFastWalkTime(fastTime);
        sportModel.setSlowWalkTime(slowTime);
        sportModel.setRestTime(restT);
        // At 60 kg the divisor is 1.002, so 100 kcal gives about 99.8.
        sportModel.setEffectiveActivity(calorie / (weight * 0.0167));
        sportModel.setDataList(dataLists);
        mSportResultObserve.onSuccess(sportModel);
    }

    /**
     * Each map key is one day, compared with today's midnight in seconds; the map's key order sets
     * the order of the per-day StepModel list.
     */
    public synchronized void calData(Map<Long, List<? extends StepEntity>> dataModels, double height, double weight, int steps, Date... date) {
        if (dataModels == null || dataModels.size() == 0) {
            mSportResultObserve.onSuccess(new SportModel());
            return;
        }

        Date today = new Date();
        today.setHours(0);
        today.setMinutes(0);
        today.setSeconds(0);
        Long zero = today.getTime() / 1000;
        SportModel sportModel = new SportModel();
        List<StepModel> stepModelList = new ArrayList<>();
        int totalSteps = 0;
        int fastTime = 0;
        int slowTime = 0;
        // Counts past days whose entries sum to zero, so they are taken out of the day count for
        // rest time.
        int useless=0;
        for (Long mills : dataModels.keySet()) {
            List<? extends StepEntity> list = dataModels.get(mills);
            int daySum = 0;
            int apple = 0;
            int android = 0;
            for (StepEntity entity : list) {
                if (entity.value >= 600) {
                    fastTime += 5;
                } else {
                    slowTime += 5;
                }
                daySum += entity.value;
                if (entity.dataSource == 1) {
                    apple += entity.value;
                } else if (entity.dataSource == 2) {
                    android += entity.value;
                }
            }
            totalSteps += daySum;
            if(daySum==0 && mills<zero){
                useless=useless+1;
            }
            stepModelList.add(new StepModel(mills, daySum, apple, android));
            Log.d(TAG, "日期 = " + mills + "  当日总步数 = " + daySum);
        }

        int offDay = 0;
        Long todayMills = zero;
        int m=0;
        // Each date before today adds a full day, and a date equal to today's midnight sets m to
        // the minutes since then. Later dates add nothing.
        for(Date dates:date) {
            if (dates.getTime() / 1000 != todayMills) {
                if (dates.getTime() / 1000 < todayMills) {
                    offDay = offDay + 1;
                }
            }else{
                m=(int) ((System.currentTimeMillis()-dates.getTime())/1000/60);
            }
        }
        float distance = Steps2CalorieDistanceHelper.getDistanceFromSteps(totalSteps, (float) height);
        String money = Steps2CalorieDistanceHelper.getDistanceFromMaratona(distance);
        float calorie = Steps2CalorieDistanceHelper.getCalFromSteps(totalSteps, (float) weight);
        sportModel.setTotalSteps(totalSteps);
        sportModel.setDistance(distance);
        sportModel.setMoney(money);
        sportModel.setCalories(calorie);
        sportModel.setFood("");
        sportModel.setDataList(stepModelList);
        sportModel.setFastWalkTime(fastTime);
        sportModel.setSlowWalkTime(slowTime);
        // For 3 past dates, one with zero steps, and today 600 minutes old: (3 - 1) * 1440 + 600 =
        // 3480, minus the active minutes.
        sportModel.setRestTime((offDay-useless)*24*60+m - fastTime - slowTime);
        sportModel.setEffectiveActivity(calorie / (weight * 0.0167));
        mSportResultObserve.onSuccess(sportModel);
    }

    public void setSportResultObserve(SportResultObserve sportResultObserve) {
        mSportResultObserve = sportResultObserve;
    }

    /**
     * Returns milliseconds, unlike the second-based values in calData, and keeps the millisecond
     * part of the current time.
     */
    public long getTheDayZeroTime(){
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        return date.getTime();
    }

}
