/*
 * Turns a JSON array of sleep records into a JSON array of chart segments. The first pass makes
 * value-55 segments, with start and end times multiplied by 1000. A record with no wakes gives one
 * segment. A record with wakes gives one segment for each stretch between its pieces. The second
 * pass copies those segments in input order and puts a value-40 segment into each positive gap
 * between neighbours. calSleepData runs both passes, and getSleepTreeBeanCompat builds each
 * segment and its length in hours. Nothing is sorted, so overlapping or out-of-order records pass
 * through unchanged.
 */
package com.obteto.analysis.sleep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obteto.analysis.sleep.model.SleepModel;
import com.obteto.analysis.sleep.model.SleepPieceModel;
import com.obteto.analysis.sleep.model.SleepTreeBeanCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多段睡眠计算：新增睡眠状态40状态，在睡眠数据取不连续点的时候添加该状态
 */
public class SleepForWatchComponent {

    private static final String TAG = "SleepForWatchComponent";

    /**
     * 多段睡眠求值
     *
     * @param sleepData json数据
     * @return 计算过后的图表数据json
     */
    public static String calSleepData(String sleepData) {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a list of
        // SleepModel rather than untyped maps.
        List<SleepModel> sleepModels = gson.fromJson(sleepData, new TypeToken<List<SleepModel>>() {
        }.getType());
        List<SleepTreeBeanCompat> tempCompatList = new ArrayList<>();
        for (SleepModel sleepModel : sleepModels) {
            int wakeNumber = sleepModel.getWakeTimes();
            List<SleepPieceModel> sleepPieceModels = sleepModel.getSleepPieceModels();
            // The wake count alone picks the branch. When it is zero, the whole record becomes one
            // segment and any pieces are ignored. Example: a record from 0 to 100 with one piece
            // from 30 to 40 gives the segments 0–30 and 40–100.
            if (wakeNumber != 0) {
                //说明是多段睡眠
                int size = sleepPieceModels.size();
                // Each piece is preceded by sleep from the previous piece's end (or start-of-sleep)
                // to that piece's start. An empty piece list adds nothing for this model.
                for (int j = 0; j < size; j++) {
                    if (j == 0) {
                        tempCompatList.add(getSleepTreeBeanCompat(
                                sleepModel.getStartTime(), sleepPieceModels.get(j).getStartTime(), 55));
                    } else {
                        tempCompatList.add(getSleepTreeBeanCompat(
                                sleepPieceModels.get(j - 1).getEndTime(), sleepPieceModels.get(j).getStartTime(), 55));
                    }
                    // This is not an else-if, so with a single piece both the leading stretch and
                    // the trailing stretch are added.
                    if (j == size - 1) {
                        tempCompatList.add(getSleepTreeBeanCompat(
                                sleepPieceModels.get(j).getEndTime(), sleepModel.getEndTime(), 55));
                    }
                }
            } else {
                tempCompatList.add(getSleepTreeBeanCompat(
                        sleepModel.getStartTime(), sleepModel.getEndTime(), 55));
            }
        }
        // 相邻两段数据不连续时，在中间插入一段状态40的数据
        List<SleepTreeBeanCompat> timeBeans = new ArrayList<>();
        // The segments built from all records are walked together here, so gaps between different
        // records get filled as well as gaps inside one record.
        int taSize = tempCompatList.size();
        for (int j = 0; j < taSize; j++) {
            if (j > 0) {
                // Only a strictly positive gap adds a filler. Touching or overlapping segments are
                // copied as they are. Example: one segment ends at 30000 and the next starts at
                // 40000, giving a value-40 segment from 30000 to 40000.
                if (tempCompatList.get(j).getStartDate() - tempCompatList.get(j - 1).getEndDate() > 0) {
                    // The filler takes times that were already multiplied by 1000, which is why
                    // getSleepTreeBeanCompat skips the scaling for value 40.
                    timeBeans.add(getSleepTreeBeanCompat(tempCompatList.get(j - 1)
                                    .getEndDate(), tempCompatList.get(j).getStartDate(),
                            40));
                    timeBeans.add(tempCompatList.get(j));
                } else {
                    timeBeans.add(tempCompatList.get(j));
                }
            } else {
                // The first segment has no predecessor to compare with, so it is never preceded by
                // a filler.
                timeBeans.add(tempCompatList.get(j));
            }
        }
        return new Gson().toJson(timeBeans);
    }

    /**
     * Builds one chart segment. Every value except 40 multiplies both times by 1000. Value 40
     * keeps the times as given, because its callers pass times that are already scaled.
     */
    private static SleepTreeBeanCompat getSleepTreeBeanCompat(long startDate,
                                                              long endDate, int value) {
        long st;
        long et;
        if (value != 40) {
            st = startDate * 1000;
            et = endDate * 1000;
        } else {
            st = startDate;
            et = endDate;
        }
        SleepTreeBeanCompat compat = new SleepTreeBeanCompat();
        compat.setStartDate(st);
        compat.setEndDate(et);
        // Hour is computed from the scaled times. Example: 3600 to 10800 seconds gives 2.0.
        compat.setHour((float) (et - st) / 1000 / 60 / 60);
        compat.setmValue(value);
        return compat;
    }
}
