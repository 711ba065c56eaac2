/*
 * Collects user profile values and activity goals in public fields, with three on/off switches for
 * the step, calorie and activity-duration goals. No logic runs here beyond toString.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Every numeric field starts at -1 rather than 0, so -1 marks a value not yet assigned; the
     * three switches start false.
     */
    public int height = -1;
    /**
     * Unlike the other numeric fields this is a float, so fractional weights are kept.
     */
    public float weight = -1;
    public int birthday = -1;
    public int sex = -1;
    public int age = -1;
    public int maxHr = -1;
    public int calGoal = -1;
    public int stepGoal = -1;
    public int distanceGoal = -1;
    public int standingTimesGoal = -1;
    public int goalSleepMinute = -1;
    public int activityDurationGoal = -1;
    public boolean stepGoalOnOff;
    public boolean calGoalOnOff;
    public boolean activityDurationOnOff;

    @Override
    public String toString() {
        return "UserInfo{" +
                "height=" + height +
                ", weight=" + weight +
                ", birthday=" + birthday +
                ", sex=" + sex +
                ", age=" + age +
                ", maxHr=" + maxHr +
                ", calGoal=" + calGoal +
                ", stepGoal=" + stepGoal +
                ", distanceGoal=" + distanceGoal +
                ", standingTimesGoal=" + standingTimesGoal +
                ", goalSleepMinute=" + goalSleepMinute +
                ", activityDurationGoal=" + activityDurationGoal +
                ", stepGoalOnOff=" + stepGoalOnOff +
                ", calGoalOnOff=" + calGoalOnOff +
                ", activityDurationOnOff=" + activityDurationOnOff +
                '}';
    }
}
