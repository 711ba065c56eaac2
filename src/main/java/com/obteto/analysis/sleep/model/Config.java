/*
 * Public static, non-final fields hold a debug switch, version label and component name.
 */
package com.obteto.analysis.sleep.model;

public class Config {


    //是否是debug模式
    public static boolean DEBUG = true;

    public static String VERSION = "V2.0.3";

    public static String SMARTMOVT = "SleepDataComponent";

}
