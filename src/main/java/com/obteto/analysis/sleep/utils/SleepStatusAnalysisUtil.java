/*
 * Merges a time-ordered run of SleepTreeBeanCompat segments into SleepTreeStatusBeanCompant
 * blocks. Segments valued 70 or 55 open or extend the current block. Other segments shorter than
 * 30 minutes only stretch its end, while longer ones close it and start a fresh one.
 */
package com.obteto.analysis.sleep.utils;

import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;
import com.obteto.analysis.sleep.model.SleepTreeStatusBeanCompant;

import java.util.ArrayList;
import java.util.List;

public class SleepStatusAnalysisUtil {
    public static List<SleepTreeStatusBeanCompant> analysisSleepStatus(List<SleepTreeBeanCompat> list) {
        List<SleepTreeStatusBeanCompant> sleepTreeStatusBeanCompants = new ArrayList<>();
        SleepTreeStatusBeanCompant sleepTreeStatusBeanCompant = new SleepTreeStatusBeanCompant();
        // Counts the 70/55 segments in the current block; the first one sets the start date, and
        // the count goes back to 0 only when a block is closed.
        int cout = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getmValue() == 70 || list.get(i).getmValue() == 55) {///精灵睡眠+快速眼动
                cout = cout + 1;
                if (cout == 1) {//精灵睡眠或快速眼动的第一个判断
                    sleepTreeStatusBeanCompant.setStartDate(list.get(i).getStartDate());
                    sleepTreeStatusBeanCompant.setEndDate(list.get(i).getEndDate());
                } else {
                    sleepTreeStatusBeanCompant.setEndDate(list.get(i).getEndDate());
                }
            } else {
                if (sleepTreeStatusBeanCompant != null) {
                    if (list.get(i).getEndDate() - list.get(i).getStartDate() < 1800000) {//睡眠异常状态小于30分钟不进行中断
                        sleepTreeStatusBeanCompant.setEndDate(list.get(i).getEndDate());
                    } else {//睡眠异常状态大于30分钟插入上次的有效的精灵睡眠+快速眼动,并重置节点状态
                        // For example, a 70 segment at 00:00-01:00 and a short segment at
                        // 01:00-01:10 make a block ending 01:10; a 50-minute segment after that
                        // closes the block as 00:00-01:10.
                        sleepTreeStatusBeanCompants.add(sleepTreeStatusBeanCompant);
                        sleepTreeStatusBeanCompant = new SleepTreeStatusBeanCompant();
                        cout = 0;
                    }
                }
            }
        }
        if (sleepTreeStatusBeanCompant != null) {
            // The last bean is always added, so empty input gives one bean with no dates, and a
            // long trailing gap also adds an empty one.
            sleepTreeStatusBeanCompants.add(sleepTreeStatusBeanCompant);
        }
        return sleepTreeStatusBeanCompants;
    }
}
