// Stand-in for com.yc.pedometer.info.StepOneDayAllInfo (the S2Pro/S8 watch maker's SDK, not served by any registry): one day of steps; the totals are summed from the hours, distance and calories from the stride and weight the band was given.
package com.yc.pedometer.info;

import java.util.ArrayList;

public class StepOneDayAllInfo {

    private final String calendar;
    private final ArrayList<StepOneHourInfo> stepOneHourArrayInfo;
    private final ArrayList<StepRunHourInfo> stepRunHourArrayInfo;
    private final ArrayList<StepWalkHourInfo> stepWalkHourArrayInfo;
    private final int step;
    private final int runSteps;
    private final int walkSteps;
    private final float distance;
    private final float calories;
    private final float runCalories;
    private final float walkCalories;

    /**
     * @param calendar   day, yyyyMMdd
     * @param strideCm   step length in centimetres
     * @param weightKg   body weight in kilograms
     */
    public StepOneDayAllInfo(String calendar, ArrayList<StepOneHourInfo> hours, ArrayList<StepRunHourInfo> runHours,
                             ArrayList<StepWalkHourInfo> walkHours, float strideCm, float weightKg) {
        this.calendar = calendar;
        this.stepOneHourArrayInfo = hours;
        this.stepRunHourArrayInfo = runHours;
        this.stepWalkHourArrayInfo = walkHours;
        int steps = 0;
        for (StepOneHourInfo hour : hours) {
            steps += hour.getStep();
        }
        int run = 0;
        for (StepRunHourInfo hour : runHours) {
            run += hour.getRunSteps();
        }
        int walk = 0;
        for (StepWalkHourInfo hour : walkHours) {
            walk += hour.getWalkSteps();
        }
        this.step = steps;
        this.runSteps = run;
        this.walkSteps = walk;
        this.distance = kilometres(steps, strideCm);
        this.calories = kcal(steps, strideCm, weightKg);
        this.runCalories = kcal(run, strideCm, weightKg);
        this.walkCalories = kcal(walk, strideCm, weightKg);
    }

    private static float kilometres(int steps, float strideCm) {
        return steps * strideCm / 100000f;
    }

    /** About one kilocalorie per kilogram of body weight and kilometre walked. */
    private static float kcal(int steps, float strideCm, float weightKg) {
        return weightKg * kilometres(steps, strideCm);
    }

    public String getCalendar() {
        return calendar;
    }

    public int getStep() {
        return step;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public int getRunSteps() {
        return runSteps;
    }

    public float getRunCalories() {
        return runCalories;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public float getWalkCalories() {
        return walkCalories;
    }

    public ArrayList<StepOneHourInfo> getStepOneHourArrayInfo() {
        return stepOneHourArrayInfo;
    }

    public ArrayList<StepRunHourInfo> getStepRunHourArrayInfo() {
        return stepRunHourArrayInfo;
    }

    public ArrayList<StepWalkHourInfo> getStepWalkHourArrayInfo() {
        return stepWalkHourArrayInfo;
    }
}
