/*
 * Plain mutable holder for a user profile. The four fields default to 0 and false and are stored
 * as given, and DeviceSettings has matching keys user_height, user_weight, user_age and user_sex.
 */
package com.melrenia.zhbraceletsdk.bean;

/**
 * User profile sent to the watch: height in cm, weight in kg, age, sex (true = male).
 */
public class UserInfo {

    private int userHeight;
    private int userWeight;
    private int age;
    private boolean sex;

    public UserInfo() {
    }

    /**
     * The male parameter fills the sex field. Height and weight are ints, so fractional values
     * must be rounded before the call.
     */
    public UserInfo(int height, int weight, int age, boolean male) {
        this.userHeight = height;
        this.userWeight = weight;
        this.age = age;
        this.sex = male;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Uses a get prefix rather than is, unlike the boolean getters of the other beans.
     */
    public boolean getSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return "UserInfo{" + "userHeight=" + userHeight + ", " + "userWeight=" + userWeight + ", " + "age=" + age + ", " + "sex=" + sex + "}";
    }
}
