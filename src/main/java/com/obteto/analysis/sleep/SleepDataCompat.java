/*
 * Holds the thresholds for classifying sleep samples in static fields that the whole process
 * shares. The setters change them for every caller at once. Each test compares a value against the
 * current field; getNoneNumber instead returns fixed literals.
 */
package com.obteto.analysis.sleep;

public class SleepDataCompat {
	// 设置不佩戴总时间
	private static int SET_NONE_COUNT = 5;
	private static final int SET_NONE_VALUE = 10; //设置无佩戴
	private static int SOFT_DEEP_SLEEP_MIN = 20;
	/**
	 * Public and not final, so it can be assigned directly, bypassing any setter.
	 */
	public static int DEEP_SLEEP_VALUE = 300;
	/**
	 * While this and DEEP_SLEEP_VALUE are both 300, isDeepValue and isChangeDeepSleepValue are
	 * exact opposites: 299 is deep, 300 is not.
	 */
	private static int CHANG_DEEP_SLEEP_VALUE = 300;// 判断为浅度睡眠
	private static int TO_SLEEP_MINS = 40;
	// 软判断睡眠数
	private static int SOFT_SLEEP_MIN = 30;
	// 软判断总帧
	private static int SOFT_DATA_NUMBER = 4;
	private static int NONE_NUMBER = 12;

	private static int NONE_NUMBER2 = 24;
	// 无效总值
	private static int NONE_VALUE = 20;
	// 有效数据总帧数
	private static int SLLEP_NUMBER = 12;
	// 总帧数
	private static int SLEEP_VALUE = 3000;
	// 外部浅睡
	private static int OUT_SLEEP = 5000;
	/**
	 * Starts at 0 until setSixHourValue is called.
	 */
	private static int SIX_HOUR_VALUE;
	private static int TIME_HOUR_VALUE = 6;
	// 总合睡眠时间
	private static int IN_SLEEP_SUM_VALUE = 1000;



	public static boolean isSleepData(int supData){
		// Strictly greater: with the default of 4, a value of 5 counts but 4 does not.
		return supData > SOFT_DATA_NUMBER;
	}

	public static boolean isDeepValue(int value){
		return value < DEEP_SLEEP_VALUE;
	}

	public static int getSetNoneCount() {
		return SET_NONE_COUNT;
	}

	public static int getSoftDeepSleepMin() {
		return SOFT_DEEP_SLEEP_MIN;
	}

	public static int getDeepSleepValue() {
		return DEEP_SLEEP_VALUE;
	}

	public static int getSoftDataNumber() {
		return SOFT_DATA_NUMBER;
	}

	public static int getSoftSleepMin() {
		return SOFT_SLEEP_MIN;
	}

	public static int getToSleepMins() {
		return TO_SLEEP_MINS;
	}

	public static int getSixHourValue() {
		return SIX_HOUR_VALUE;
	}

	public static void setSixHourValue(int sixHourValue) {
		SIX_HOUR_VALUE = sixHourValue;
	}

	public static int getTimeHourValue() {
		return TIME_HOUR_VALUE;
	}

	public static int getNoneNumber() {
		return NONE_NUMBER;
	}

	public static void setNoneNumber(int noneNumber) {
		NONE_NUMBER = noneNumber;
	}

	public static int getNoneValue() {
		return NONE_VALUE;
	}

	public static void setNoneValue(int noneValue) {
		NONE_VALUE = noneValue;
	}

	public static int getSllepNumber() {
		return SLLEP_NUMBER;
	}

	public static void setSllepNumber(int sllepNumber) {
		SLLEP_NUMBER = sllepNumber;
	}

	public static int getSleepValue() {
		return SLEEP_VALUE;
	}

	public static void setSleepValue(int sleepValue) {
		SLEEP_VALUE = sleepValue;
	}

	public static int getOutSleep() {
		return OUT_SLEEP;
	}

	public static void setOutSleep(int outSleep) {
		OUT_SLEEP = outSleep;
	}

	public static int getInSleepSumValue() {
		return IN_SLEEP_SUM_VALUE;
	}

	public static void setInSleepSumValue(int inSleepSumValue) {
		IN_SLEEP_SUM_VALUE = inSleepSumValue;
	}

	public static int getChangDeepSleepValue() {
		return CHANG_DEEP_SLEEP_VALUE;
	}

	public static boolean isChangeDeepSleepValue(int supValue) {
		return supValue >=  CHANG_DEEP_SLEEP_VALUE;
	}

	public static void setChangDeepSleepValue(int changDeepSleepValue) {
		CHANG_DEEP_SLEEP_VALUE = changDeepSleepValue;
	}

	public static int getNoneNumber(int innerHour) {
		// Returns the literals 12 and 24, so setNoneNumber has no effect on either overload.
		if (innerHour == 0) return  12;
		return 24;
	}

	/**
	 * Run of non-sleep values that ends a sleep: 24 once the sleep has lasted 24 values, 12 before.
	 */
	public static int getNoneNumber(boolean isSleep) {
		return isSleep ? 24 : 12;
	}

	public static boolean isSetNull(int supNumber) {
		// Strictly below 10: a value of 9 counts, 10 does not.
		return supNumber < SET_NONE_VALUE;
	}
}
