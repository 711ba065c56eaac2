/*
 * Process-wide static settings, changeable at runtime: a debug switch and this component's tag
 * string.
 */
package com.obteto.analysis.sleep;

public class Config {
    /**
     * debug模式
     */
    public static boolean DEBUG = false;
    /**
     * 本组件的内部标识
     */
    public static String SLEEPCOMPONENT = "SLEEPCOMPONENT";
}
