/*
 * Plain holder for a drink reminder: an on/off flag, a period, and a start and end time each split
 * into hour and minute. All fields use plain getters and setters with no checks.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * Drink-water reminder: on/off, the period in minutes and the daily window it runs in.
 */
public class DrinkInfo {

    /**
     * Starts false, so a new instance describes a reminder that is off.
     */
    private boolean drinkEnable;
    /**
     * No lower bound is enforced, so 0 or negative values are kept as given.
     */
    private int drinkPeriod;
    /**
     * Hours and minutes are separate ints; the class neither validates them nor orders the start
     * against the end.
     */
    private int drinkStartHour;
    private int drinkStartMin;
    private int drinkEndHour;
    private int drinkEndMin;

    public DrinkInfo() {
    }

    public boolean isDrinkEnable() {
        return drinkEnable;
    }

    public void setDrinkEnable(boolean drinkEnable) {
        this.drinkEnable = drinkEnable;
    }

    public int getDrinkPeriod() {
        return drinkPeriod;
    }

    public void setDrinkPeriod(int drinkPeriod) {
        this.drinkPeriod = drinkPeriod;
    }

    public int getDrinkStartHour() {
        return drinkStartHour;
    }

    public void setDrinkStartHour(int drinkStartHour) {
        this.drinkStartHour = drinkStartHour;
    }

    public int getDrinkStartMin() {
        return drinkStartMin;
    }

    public void setDrinkStartMin(int drinkStartMin) {
        this.drinkStartMin = drinkStartMin;
    }

    public int getDrinkEndHour() {
        return drinkEndHour;
    }

    public void setDrinkEndHour(int drinkEndHour) {
        this.drinkEndHour = drinkEndHour;
    }

    public int getDrinkEndMin() {
        return drinkEndMin;
    }

    public void setDrinkEndMin(int drinkEndMin) {
        this.drinkEndMin = drinkEndMin;
    }

    @Override
    public String toString() {
        return "DrinkInfo{" + "drinkEnable=" + drinkEnable + ", " + "drinkPeriod=" + drinkPeriod + ", " + "drinkStartHour=" + drinkStartHour + ", " + "drinkStartMin=" + drinkStartMin + ", " + "drinkEndHour=" + drinkEndHour + ", " + "drinkEndMin=" + drinkEndMin + "}";
    }
}
