/*
 * Holds two mutable static integer settings, FAKE_SLEEP and SLEEPING_CONDITION.
 */
package com.obteto.analysis.sleep.sleep;

public class SleepConfig {
    public static int FAKE_SLEEP = 5000;

    public static int SLEEPING_CONDITION = 3000;
}
