/*
 * Static string helpers for counting matches, rounding a numeric string to one decimal, trimming
 * trailing zeros, and taking the seconds between two timestamps.
 */
package com.evritro.lenovo.smart.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StringUtils {
    private StringUtils() {

    }
    
    // 从下标1开始查找，允许重叠匹配
    public static int count(String str, String target) {
        int count = 0, index = -1;
        while (true) {
            index++;
            index = str.indexOf(target, index);
            if (index < 0) {
                return count;
            }
            count++;
        }
    }

    public static float getFloat(String str){
        DecimalFormat fnum  =  new DecimalFormat("#.#");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Forcing '.' as the separator keeps the formatted text readable by Float.parseFloat in
        // any locale; "#.#" rounds half-even, so "2.25" becomes 2.2.
        symbols.setDecimalSeparator('.');
        fnum.setDecimalFormatSymbols(symbols);
        return Float.parseFloat(fnum.format(Double.parseDouble(str)));
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(String s){
        try {
            // Trimming happens only when the separator comes after the first character, so "2.50"
            // becomes "2.5" and "3.0" becomes "3", while "100" is left alone.
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            } else if (s.indexOf(",") > 0) {
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[,]$", "");//如最后一位是,则去掉
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 运动开始时间和结束时间,格式YYYYMMDDHHMMSS，只比较时分秒
     * @param sportStartTime 运动开始时间
     * @param sportEndTime   运动结束时间
     * @return int 两个时间差，按秒计算
     */
    public static int subMoreSportsTime(String sportStartTime,String sportEndTime){
        String startHH = sportStartTime.substring(8,10);//时
        String startMM = sportStartTime.substring(10,12);//分
        String startSS = sportStartTime.substring(12,14);//秒

        int databaseTimeHH = Integer.parseInt(startHH)*3600;
        int databaseTimeMM = Integer.parseInt(startMM)*60;
        int databaseTimeSS = Integer.parseInt(startSS);
        int databaseTimeSum = databaseTimeHH + databaseTimeMM + databaseTimeSS;

        String mHH = sportEndTime.substring(8,10);//时
        String mMM = sportEndTime.substring(10,12);//分
        String mSS = sportEndTime.substring(12,14);//秒
        int mTimeHH = Integer.parseInt(mHH)*3600;
        int mTimeMM = Integer.parseInt(mMM)*60;
        int mTimeSS = Integer.parseInt(mSS);
        int mTimeSum = mTimeHH + mTimeMM + mTimeSS;
        return mTimeSum - databaseTimeSum;
    }


}
