/*
 * Converts a single value, a timestamp-to-value map, or a list of MotionSizeEntity records into
 * WatchBeanCompat objects for the sleep algorithm. Every bean gets the same value in three value
 * slots, zeros in two others and a final 3.
 */
package com.obteto.analysis.sleep.utils;

import com.obteto.analysis.sleep.model.WatchBeanCompat;
import com.obteto.core.component.model.motion.MotionSizeEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 睡眠算法兼容工具类
 */
public class DataCompatUtil {
    private static final String TAG = "DataCompatUtil";

    /**
     * 生成一条模拟数据
     */
    public static WatchBeanCompat adapterWatchBeanCompat(long timestamp, int value) {
        // The timestamp here is in milliseconds and goes straight to Date.
        return new WatchBeanCompat(new Date(timestamp), value,value, 0, value, 0,  3);
    }

    public static List<WatchBeanCompat> adapterWatchBeanCompat2(Map<Long, Integer> map) {
        List<WatchBeanCompat> list = new ArrayList<>();
        // Output order follows the map's key iteration order, so a HashMap gives no time ordering;
        // unboxing a null value throws.
        for (Long timestamp : map.keySet()) {
            int value = map.get(timestamp);
            list.add(new WatchBeanCompat(new Date(timestamp), value,value, 0, value, 0, 3));
        }
        return list;
    }

    public static List<WatchBeanCompat> adapterWatchBeanCompat2(List<? extends MotionSizeEntity> motionSizeList) {
        List<WatchBeanCompat> list = new ArrayList<>();
        for (MotionSizeEntity model : motionSizeList) {
            // MotionSizeEntity.time is in seconds, so it is scaled to milliseconds; the long
            // literal makes the multiplication use long arithmetic.
            list.add(new WatchBeanCompat(new Date(model.time*1000L), model.value,model.value, 0, model.value, 0, 3));
        }
        return list;
    }

}
