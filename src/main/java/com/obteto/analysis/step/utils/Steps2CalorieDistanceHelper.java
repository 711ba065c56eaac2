/*
 * Converts step counts to metres and kilocalories from height and weight, with fixed 170 cm and 60
 * kg variants. It also turns a distance into ratio strings. Results use half-up BigDecimal
 * rounding: one decimal for distance and calories, two for ratios.
 */
package com.obteto.analysis.step.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class Steps2CalorieDistanceHelper {

    /**
     * 步数转换距离 单位米（默认身高170cm）
     *
     * @param mStepSumCountInteger 步数
     * @return 距离米
     */
    public static float getDistanceFromSteps(int mStepSumCountInteger) {
        // Stride is 170 * 0.45 / 100 = 0.765 m, so 10000 steps give 7650.0 m; movePointRight(0)
        // leaves the rounded value unchanged.
        float mCalculateDistance = (float) getStepWidthByHeight(170.0) * mStepSumCountInteger;
        BigDecimal bg = new BigDecimal(mCalculateDistance);
        float f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).movePointRight(0).floatValue();
        return f1;
    }

    /**
     * 步数转热量（默认体重60kg）
     *
     * @param mStepSumCountInteger 步数
     * @return 热量千卡
     */
    public static float getCalFromSteps(int mStepSumCountInteger) {
        // At 60 kg each step costs (0.00495 + 46.36364 * 0.000693) / 2, about 0.01854 kcal, so
        // 10000 steps round to 185.4.
        double calculateCal = getCalorieByWeightAndStep(60.0, mStepSumCountInteger);
        BigDecimal bg = new BigDecimal(calculateCal);
        float f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).movePointRight(0).floatValue();
        return f1;
    }

    /**
     * 步数转换距离 单位米
     *
     * @param mStepSumCountInteger 步数
     * @param height               身高cm
     * @return 距离米
     */
    public static float getDistanceFromSteps(int mStepSumCountInteger, Float height) {
        // A null height throws on unboxing.
        float mCalculateDistance = (float) getStepWidthByHeight(height.floatValue()) * mStepSumCountInteger;
        BigDecimal bg = new BigDecimal(mCalculateDistance);
        float f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).movePointRight(0).floatValue();
        return f1;
    }

    /**
     * 步数转热量
     *
     * @param mStepSumCountInteger 步数
     * @param weight               体重kg
     * @return 热量千卡
     */
    public static float getCalFromSteps(int mStepSumCountInteger, Float weight) {
        double calculateCal = getCalorieByWeightAndStep(weight.floatValue(), mStepSumCountInteger);
        BigDecimal bg = new BigDecimal(calculateCal);
        float f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).movePointRight(0).floatValue();
        return f1;
    }

    /**
     * 7650 m gives 7650 / 0.155 / 10000 = 4.935..., rounded to 4.94; String.valueOf drops trailing
     * zeros, so 0.50 shows as 0.5.
     */
    public static String getDistanceFromMoney(double length) {
        return String.valueOf(getFormatNumber(length / 0.155 / 10000.0));
    }

    //距离（米）换算为马拉松全程（42.195公里）的个数
    public static String getDistanceFromMaratona(double length) {
        // 7650 m is 0.1813 of the distance, shown as 0.18.
        return String.valueOf(getFormatNumber(length / 1000 / 42.195));
    }

    /**
     * Always two decimals with at least one integer digit, using the default locale's separator.
     */
    private static String getFormat2Number(double value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(value);
    }

    /**
     * Rounds from the exact binary value of the double, so 1.005 becomes 1.0 rather than 1.01.
     */
    private static double getFormatNumber(double value) {
        BigDecimal b = new BigDecimal(value);
        double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f;
    }

    /**
     * 根据体重和步数计算卡路里
     *
     * @param weight    体重kg
     * @param stepCount 步数
     * @return 卡路里 千卡
     */
    public static double getCalorieByWeightAndStep(double weight, int stepCount) {
        return stepCount * (0.00495 + (weight - 13.63636) * 0.000693) / 2;

    }

    /**
     * 根据身高计算步长
     * 身高*0.45/100
     *
     * @param height 身高cm
     * @return 步长米
     */
    private static double getStepWidthByHeight(double height) {
        return height * 0.45 / 100;
    }


}
