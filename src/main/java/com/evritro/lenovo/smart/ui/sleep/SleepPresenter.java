/*
 * Turns locally stored sleep records into chart data for a sleep screen: one night's sleep
 * segments, bar charts for the week, month and year, and a history list. The constructor fixes the
 * context, the view and the repository singleton that every later call uses. start() runs
 * loadSleepInfo and then loadSleepHistory, each guarded separately. loadSleepInfo first builds the
 * night view through dayInit, then makes three passes of the same aggregation: hour ceiling,
 * average per recorded day, latest bedtime and summed time_out. Clock strings are parsed as hour,
 * colon, minute, with afternoon and evening hours placed before midnight of the same night.
 */
package com.evritro.lenovo.smart.ui.sleep;

import android.content.Context;
import android.util.Log;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.bean.SleepDetailsBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no per-call state beyond the three fields, so every load recomputes from the repository.
 */
public class SleepPresenter implements SleepContract.Presenter {
    private static final String TAG = "SleepPresenter";
    /**
     * Used for each repository call and for the hour, minute and day unit strings.
     */
    private Context mContext;
    private WatchRepository mWatchRepo = null;
    private SleepContract.View mSleepView;

    public SleepPresenter(Context mContext, SleepContract.View sleepView) {
        this.mContext = mContext;
        this.mSleepView = sleepView;
        this.mWatchRepo = NewatchRepository.getInstance();
    }


    /**
     * Fills all four charts in a fixed order: day, week, month, year. The three period passes
     * share local variables, so each pass resets totalMax, totalTime, session, outLoop and
     * startTime before its loop; leaving one out would carry the previous period's numbers into
     * the next. A parse failure on any clock string throws out of this method and is caught in
     * start(), so the charts later in the sequence are then not filled.
     */
    @Override
    public void loadSleepInfo() {
        mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
        // Converts the millisecond value to whole seconds, the same unit as SleepDay.time, which
        // is multiplied by 1000 before formatting below.
        int time = (int) (CalendarUtils.getTimesmorning() / 1000L);
        dayInit(time);
        //one week
        List<WatchInfo.SleepDayInfo.SleepDay> sleepDays = mWatchRepo.getWeekSleep(mContext);
        LogUtils.e(TAG, "weekSleep=" + sleepDays);
        List<ColumnarItem> columnarItemList = new ArrayList<>();
        // The hour ceiling is held as text, which is what the view receives; it is parsed back
        // with Integer.valueOf for each comparison and with Float.valueOf for each ratio.
        String totalMax = "";
        int totalTime = 0;
        // Counts only days with sleep, so zero-minute days add nothing to the total and are left
        // out of the divisor for the average.
        int session = 0;
        // Latest bedtime seen so far as "H:mm"; stays empty until the first day that has detail
        // rows.
        String startTime = "";
        // Sum of each day's time_out across the period, shown with a unit string.
        int outLoop = 0;
        for (int i = 0; i < sleepDays.size(); i++) {
            WatchInfo.SleepDayInfo.SleepDay sleepInfo = sleepDays.get(i);
            totalTime += sleepInfo.total_minutes;
            if (totalMax.length() == 0) {
                // Integer division drops leftover minutes, then one hour is added: 450 minutes
                // gives 7 + 1 = 8, and a zero day gives 1. For non-negative minutes the ceiling is
                // therefore at least 1, so the ratio division never divides by zero.
                totalMax = sleepInfo.total_minutes / 60 + 1 + "";
            } else {
                // The ceiling only grows, so it ends as the largest day's hour count plus one.
                // Bar ratios are set again against the final ceiling once the loop ends.
                if (Integer.valueOf(totalMax) < sleepInfo.total_minutes / 60 + 1) {
                    totalMax = sleepInfo.total_minutes / 60 + 1 + "";
                }
            }

            if (sleepDays.get(i).total_minutes > 0) {
                session++;
            }

            outLoop += sleepDays.get(i).time_out;

            // Days without detail JSON skip the bedtime search but still add to the totals and
            // still get a bar.
            if (sleepInfo.data != null && sleepInfo.data.length() > 0) {
                ArrayList<SleepDetailsBean> sleepDetailsBeen = GsonUtils.stringToList(sleepInfo.data, SleepDetailsBean.class);
                for (int j = 0; j < sleepDetailsBeen.size(); j++) {
                    // Only the first detail row of each day is read, taken as that day's bedtime;
                    // the loop visits later rows but ignores them.
                    if (j == 0 && sleepDetailsBeen.get(j).getStartTime() != null) {
                        if (startTime.length() == 0) {
                            startTime = sleepDetailsBeen.get(j).getStartTime();
                        } else {
                            String stTime = sleepDetailsBeen.get(j).getStartTime();
                            int hourS = Integer.valueOf(stTime.substring(0, sleepDetailsBeen.get(j).getStartTime().indexOf(":")));
                            int hourS1 = Integer.valueOf(startTime.substring(0, startTime.indexOf(":")));
                            // Keeps the latest bedtime across days. An after-midnight hour beats
                            // an evening one: with "22:30" held and "01:10" offered, hourS1 is 22
                            // and hourS is 1, so 01:10 wins. When both hours are evening or both
                            // are morning, the larger hour wins. With "01:10" held and "23:00"
                            // offered, the hourS > 12 branch leaves the held time in place, since
                            // an evening time is earlier than one after midnight.
                            if (hourS1 > 12 && hourS < 12) {
                                startTime = sleepDetailsBeen.get(j).getStartTime();
                            } else {
                                if (hourS > hourS1) {
                                    if (hourS > 12) {
                                        if (hourS1 > 12) {
                                            startTime = sleepDetailsBeen.get(j).getStartTime();
                                        }
                                    } else {
                                        startTime = sleepDetailsBeen.get(j).getStartTime();
                                    }
                                } else if (hourS == hourS1) {
                                    // Same hour: the larger minute wins, so "23:05" replaces
                                    // "23:00".
                                    String time1 = sleepDetailsBeen.get(j).getStartTime();
                                    String time2 = startTime;
                                    int minute1 = Integer.valueOf(time1.substring(time1.indexOf(":") + 1));
                                    int minute2 = Integer.valueOf(time2.substring(time2.indexOf(":") + 1));
                                    if (minute1 > minute2) {
                                        startTime = sleepDetailsBeen.get(j).getStartTime();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ColumnarItem columnarItem = new ColumnarItem();
            columnarItem.setRatio(sleepDays.get(i).total_minutes / 60f / Float.valueOf(totalMax));
            // Only positions 0, 2, 4 and 6 get a date label: the two ends through getDateYYMM and
            // the inner two through getDateDay. Every other bar gets an empty label.
            if (i == 0 || i == 6) {
                columnarItem.setLabel(DateUtils.getDateYYMM(sleepDays.get(i).time * 1000L));
            } else if (i == 4 || i == 2) {
                columnarItem.setLabel(DateUtils.getDateDay(sleepDays.get(i).time * 1000L));
            } else {
                columnarItem.setLabel("");
            }
            columnarItemList.add(columnarItem);
        }
        // Average over days with sleep only; when no day has sleep the divisor falls back to 1, so
        // zero totals give 0 and 0 instead of a division by zero. Example: 420 and 480 minutes
        // plus one empty day give 900 / 2 = 450, shown as 7 hours and 30 minutes.
        String avgTime = totalTime / (session > 0 ? session : 1) / 60 + mContext.getResources().getString(R.string.sleep_plan_hour) +
                totalTime / (session > 0 ? session : 1) % 60 + mContext.getResources().getString(R.string.sleep_plan_minute);
        String timeOut = outLoop + mContext.getResources().getString(R.string.pickerview_day_another);
        // With no detail rows in the whole period, the bedtime falls back to "00:00". startTime is
        // only ever set to "" or to a start time already checked for null, so the null test never
        // decides here.
        if (startTime != null && startTime.length() == 0) {
            startTime = "00:00";
        }
        // Runs after the loop so every bar uses the final ceiling; indexes match because exactly
        // one item was added per day. Example: ceiling 9 and a 420-minute day give 7 / 9 ≈ 0.78.
        for (int i = 0; i < columnarItemList.size(); i++) columnarItemList.get(i).setRatio(sleepDays.get(i).total_minutes / 60f / Float.valueOf(totalMax));
        mSleepView.weekInit(columnarItemList, totalMax, startTime, avgTime, timeOut);
        //one month
        sleepDays = mWatchRepo.getMonthSleep(mContext);
        LogUtils.e(TAG, "monthSleep=" + sleepDays);
        // Month pass: same steps as the week with fresh state; only the label positions differ.
        columnarItemList = new ArrayList<>();
        totalMax = "";
        totalTime = 0;
        session = 0;
        outLoop = 0;
        startTime = "";
        for (int i = 0; i < sleepDays.size(); i++) {
            LogUtils.e(TAG, "monthSleep time =" + sleepDays.get(i).total_minutes);
            WatchInfo.SleepDayInfo.SleepDay sleepInfo = sleepDays.get(i);
            totalTime += sleepInfo.total_minutes;
            if (totalMax.length() == 0) {
                totalMax = sleepInfo.total_minutes / 60 + 1 + "";
            } else {
                if (Integer.valueOf(totalMax) < sleepInfo.total_minutes / 60 + 1) {
                    totalMax = sleepInfo.total_minutes / 60 + 1 + "";
                }
            }

            if (sleepDays.get(i).total_minutes > 0) {
                session++;
            }

            outLoop += sleepDays.get(i).time_out;

            if (sleepInfo.data != null && sleepInfo.data.length() > 0) {
                ArrayList<SleepDetailsBean> sleepDetailsBeen = GsonUtils.stringToList(sleepInfo.data, SleepDetailsBean.class);
                for (int j = 0; j < sleepDetailsBeen.size(); j++) {
                    if (j == 0 && sleepDetailsBeen.get(j).getStartTime() != null) {
                        if (startTime.length() == 0) {
                            startTime = sleepDetailsBeen.get(j).getStartTime();
                        } else {
                            String stTime = sleepDetailsBeen.get(j).getStartTime();
                            int hourS = Integer.valueOf(stTime.substring(0, sleepDetailsBeen.get(j).getStartTime().indexOf(":")));
                            int hourS1 = Integer.valueOf(startTime.substring(0, startTime.indexOf(":")));
                            if (hourS1 > 12 && hourS < 12) {
                                startTime = sleepDetailsBeen.get(j).getStartTime();
                            } else {
                                if (hourS > hourS1) {
                                    if (hourS > 12) {
                                        if (hourS1 > 12) {
                                            startTime = sleepDetailsBeen.get(j).getStartTime();
                                        }
                                    } else {
                                        startTime = sleepDetailsBeen.get(j).getStartTime();
                                    }
                                } else if (hourS == hourS1) {
                                    String time1 = sleepDetailsBeen.get(j).getStartTime();
                                    String time2 = startTime;
                                    int minute1 = Integer.valueOf(time1.substring(time1.indexOf(":") + 1));
                                    int minute2 = Integer.valueOf(time2.substring(time2.indexOf(":") + 1));
                                    if (minute1 > minute2) {
                                        startTime = sleepDetailsBeen.get(j).getStartTime();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ColumnarItem columnarItem = new ColumnarItem();
            columnarItem.setRatio(sleepDays.get(i).total_minutes / 60f / Float.valueOf(totalMax));
            // Labels go on 0 and 29 through getDateYYMM and on every sixth position in between
            // through getDateDay; other indexes stay blank.
            if (i == 0 || i == 29) {
                columnarItem.setLabel(DateUtils.getDateYYMM(sleepDays.get(i).time * 1000L));
            } else if (i == 6 || i == 12 || i == 18 || i == 24) {
                columnarItem.setLabel(DateUtils.getDateDay(sleepDays.get(i).time * 1000L));
            } else {
                columnarItem.setLabel("");
            }
            columnarItemList.add(columnarItem);
        }
        avgTime = totalTime / (session > 0 ? session : 1) / 60 + mContext.getResources().getString(R.string.sleep_plan_hour) +
                totalTime / (session > 0 ? session : 1) % 60 + mContext.getResources().getString(R.string.sleep_plan_minute);
        timeOut = outLoop + mContext.getResources().getString(R.string.pickerview_day_another);
        if (startTime != null && startTime.length() == 0) {
            startTime = "00:00";
        }
        for (int i = 0; i < columnarItemList.size(); i++) columnarItemList.get(i).setRatio(sleepDays.get(i).total_minutes / 60f / Float.valueOf(totalMax));
        mSleepView.monthInit(columnarItemList, totalMax, startTime, avgTime, timeOut);
        //one year
        sleepDays = mWatchRepo.getYearSleep(mContext);
        LogUtils.e(TAG, "weekSleep=" + sleepDays);
        // Year pass, again with reset state; each list entry becomes one bar whose label comes
        // from its time.
        columnarItemList = new ArrayList<>();
        totalMax = "";
        totalTime = 0;
        session = 0;
        outLoop = 0;
        startTime = "";
        for (int i = 0; i < sleepDays.size(); i++) {
            WatchInfo.SleepDayInfo.SleepDay sleepInfo = sleepDays.get(i);
            totalTime += sleepInfo.total_minutes;
            if (totalMax.length() == 0) {
                totalMax = sleepInfo.total_minutes / 60 + 1 + "";
            } else {
                if (Integer.valueOf(totalMax) < sleepInfo.total_minutes / 60 + 1) {
                    totalMax = sleepInfo.total_minutes / 60 + 1 + "";
                }
            }

            if (sleepDays.get(i).total_minutes > 0) {
                session++;
            }

            outLoop += sleepDays.get(i).time_out;

            if (sleepInfo.data != null && sleepInfo.data.length() > 0) {
                ArrayList<SleepDetailsBean> sleepDetailsBeen = GsonUtils.stringToList(sleepInfo.data, SleepDetailsBean.class);
                for (int j = 0; j < sleepDetailsBeen.size(); j++) {
                    if (j == 0 && sleepDetailsBeen.get(j).getStartTime() != null) {
                        if (startTime.length() == 0) {
                            startTime = sleepDetailsBeen.get(j).getStartTime();
                        } else {
                            String stTime = sleepDetailsBeen.get(j).getStartTime();
                            int hourS = Integer.valueOf(stTime.substring(0, sleepDetailsBeen.get(j).getStartTime().indexOf(":")));
                            int hourS1 = Integer.valueOf(startTime.substring(0, startTime.indexOf(":")));
                            if (hourS1 > 12 && hourS < 12) {
                                startTime = sleepDetailsBeen.get(j).getStartTime();
                            } else {
                                if (hourS > hourS1) {
                                    if (hourS > 12) {
                                        if (hourS1 > 12) {
                                            startTime = sleepDetailsBeen.get(j).getStartTime();
                                        }
                                    } else {
                                        startTime = sleepDetailsBeen.get(j).getStartTime();
                                    }
                                } else if (hourS == hourS1) {
                                    String time1 = sleepDetailsBeen.get(j).getStartTime();
                                    String time2 = startTime;
                                    int minute1 = Integer.valueOf(time1.substring(time1.indexOf(":") + 1));
                                    int minute2 = Integer.valueOf(time2.substring(time2.indexOf(":") + 1));
                                    if (minute1 > minute2) {
                                        startTime = sleepDetailsBeen.get(j).getStartTime();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ColumnarItem columnarItem = new ColumnarItem();
            columnarItem.setRatio(sleepDays.get(i).total_minutes / 60f / Float.valueOf(totalMax));
            // The ends at 0 and 11 use getDateyyMM and positions 3, 6 and 9 use getDateMonth; the
            // rest are blank.
            if (i == 0 || i == 11) {
                columnarItem.setLabel(DateUtils.getDateyyMM(sleepDays.get(i).time * 1000L));
            } else if (i == 9 || i == 6 || i == 3) {
                columnarItem.setLabel(DateUtils.getDateMonth(sleepDays.get(i).time * 1000L));
            } else {
                columnarItem.setLabel("");
            }
            columnarItemList.add(columnarItem);
        }
        avgTime = totalTime / (session > 0 ? session : 1) / 60 + mContext.getResources().getString(R.string.sleep_plan_hour) +
                totalTime / (session > 0 ? session : 1) % 60 + mContext.getResources().getString(R.string.sleep_plan_minute);
        timeOut = outLoop + mContext.getResources().getString(R.string.pickerview_day_another);
        if (startTime != null && startTime.length() == 0) {
            startTime = "00:00";
        }
        for (int i = 0; i < columnarItemList.size(); i++) columnarItemList.get(i).setRatio(sleepDays.get(i).total_minutes / 60f / Float.valueOf(totalMax));
        mSleepView.yearInit(columnarItemList, totalMax, startTime, avgTime, timeOut);
    }

    /**
     * Builds the night chart for the record stored at the given time in seconds. Rows of
     * sleep_type 0 are dropped and the remaining rows are taken as change points in list order.
     * Each row of type below 5, except the last, becomes a bar running from its own time to the
     * next row's time, measured in minutes from the first row.
     */
    public void dayInit(int time) {
        // Looks the record up by the stored user id and that time; a null result falls to the
        // final else branch, which sends an empty chart.
        WatchInfo.SleepDayInfo.SleepDay sleepDays = mWatchRepo.getSleepByTime(mContext, OkUtils.getPreUserId(), time);
        if (sleepDays != null) {
            // Parses the record's detail JSON into rows, each carrying a clock string and a
            // sleep_type held as text that Integer.valueOf must be able to read.
            ArrayList<SleepDetailsBean> sleepDetailsBeen = GsonUtils.stringToList(sleepDays.data, SleepDetailsBean.class);

            // Removing a row shifts the later rows left, so i is stepped back to test the row that
            // moved into slot i; without this, the second of two adjacent type-0 rows would be
            // skipped.
            for (int i = 0; i < sleepDetailsBeen.size(); i++) {
                if (Integer.valueOf(sleepDetailsBeen.get(i).getSleep_type()) == 0) {
                    sleepDetailsBeen.remove(sleepDetailsBeen.get(i));
                    i--;
                }
            }

            if (sleepDetailsBeen.isEmpty()) {
                // The last argument is the current time in seconds, not the time that was asked
                // for.
                mSleepView.dayInit(null, null, null,
                        0, 0, 0, 0, 0, null, null, (int) (System.currentTimeMillis() / 1000));
                return;
            }

            //根据sleepDetailsBeen中的数据进行设置显示
            // Times are in minutes; hours after noon count as the previous evening (negative values)
            int startMoon = 0;
            int endMoon = 0;
            int dayStepNum = 0;

            String startTimeData = "";
            String endTimeData = "";
            // Worked through rows "22:30" type 1, "23:50" type 3 and "06:10" type 5: 22 > 12 gives
            // startMoon 22*60 - 1440 + 30 = -90, and the end comes out 6*60 + 10 = 370.
            for (int i = 0; i < sleepDetailsBeen.size(); i++) {
                int sleepType = Integer.valueOf(sleepDetailsBeen.get(i).getSleep_type());
                // The first row sets the start, so the night begins at the earliest row and no
                // bar offset comes out negative.
                if (i == 0) {
                    startTimeData = sleepDetailsBeen.get(i).getStartTime();
                    Integer hour = Integer.valueOf(startTimeData.substring(0, startTimeData.indexOf(":")));
                    if (hour > 12) {
                        startMoon = hour * 60 - 1440 + Integer.valueOf(startTimeData.substring(startTimeData.indexOf(":") + 1));
                    } else {
                        startMoon = hour * 60 + Integer.valueOf(startTimeData.substring(startTimeData.indexOf(":") + 1));
                    }
                }

                // The last row always passes this test and overwrites any earlier match, so the
                // end always comes from the final row; an earlier type-5 row only holds the value
                // until then. Hour 12 itself is not shifted, so "12:30" reads as 750.
                if (sleepType == 5 || i == sleepDetailsBeen.size() - 1) {
                    endTimeData = sleepDetailsBeen.get(i).getStartTime();
                    Integer endHour = Integer.valueOf(endTimeData.substring(0, endTimeData.indexOf(":")));
                    if (endHour > 12) {
                        endMoon = endHour * 60 - 1440 + Integer.valueOf(endTimeData.substring(endTimeData.indexOf(":") + 1));
                    } else {
                        endMoon = endHour * 60 + Integer.valueOf(endTimeData.substring(endTimeData.indexOf(":") + 1));
                    }
                }
            }

            // There is one bar per gap between consecutive rows, so the arrays hold size - 1
            // entries. An empty list after filtering is handled above like a day with no record.
            int[] start = new int[sleepDetailsBeen.size() - 1];
            int[] end = new int[sleepDetailsBeen.size() - 1];
            String[] color = new String[sleepDetailsBeen.size() - 1];

            // Full span in minutes; with the example rows, 370 - (-90) = 460.
            dayStepNum = endMoon - startMoon;
            LogUtils.e(TAG, "start=" + startMoon + ",end=" + endMoon+",whole="+dayStepNum);

            LogUtils.e(TAG, "data=" + Arrays.toString(sleepDetailsBeen.toArray()));
            LogUtils.e(TAG, "data size=" + sleepDetailsBeen.size());
            for (int i = 0; i < sleepDetailsBeen.size(); i++) {
                int sleepType = Integer.valueOf(sleepDetailsBeen.get(i).getSleep_type());
                // Rows of type 5 or above and the final row make no bar, so their slots keep 0 and
                // 0 and a null color. The final row has no successor to end at, which keeps the i
                // + 1 read inside the list.
                if (sleepType < 5 && i != sleepDetailsBeen.size() - 1) {
                    String segmentStart = sleepDetailsBeen.get(i).getStartTime();
                    Integer hourS = Integer.valueOf(segmentStart.substring(0, segmentStart.indexOf(":")));
                    if (hourS > 12) {
                        // Offsets are relative to startMoon. In the example the first bar runs
                        // from -90 + 90 = 0 to -10 + 90 = 80, and the second from 80 to 460.
                        start[i] = hourS * 60 - 1440 + Integer.valueOf(segmentStart.substring(segmentStart.indexOf(":") + 1)) - startMoon;
                    } else {
                        start[i] = hourS * 60 + Integer.valueOf(segmentStart.substring(segmentStart.indexOf(":") + 1)) - startMoon;
                    }

                    String segmentEnd = sleepDetailsBeen.get(i + 1).getStartTime();
                    Integer hourE = Integer.valueOf(segmentEnd.substring(0, segmentEnd.indexOf(":")));
                    if (hourE > 12) {
                        end[i] = hourE * 60 - 1440 + Integer.valueOf(segmentEnd.substring(segmentEnd.indexOf(":") + 1)) - startMoon;
                    } else {
                        end[i] = hourE * 60 + Integer.valueOf(segmentEnd.substring(segmentEnd.indexOf(":") + 1)) - startMoon;
                    }

                    // Types 1 and 2 share one color and type 3 has its own; any other type under 5
                    // takes the third.
                    if ((sleepType) == 1 || sleepType == 2) {
                        color[i] = "#9D88FF";
                    } else if (sleepType == 3) {
                        color[i] = "#7c6cf8";
                    } else {
                        color[i] = "#FFBA00";
                    }
                    Log.e(TAG, "startTime=" + sleepDetailsBeen.get(i).getStartTime() + ",color=" + color[i]);
                }
            }

            // Sends the segment arrays with the record's own deep, shallow and total minutes and
            // its awake count; dayStepNum is the span the offsets fall within.
            mSleepView.dayInit(start, end, color, dayStepNum, sleepDays.deep_minutes,
                    sleepDays.shallow_minutes, sleepDays.total_minutes, sleepDays.awake_times, startTimeData, endTimeData, time);
            Log.e(TAG, "start[]=" + Arrays.toString(start) + ",end[]=" + Arrays.toString(end) + ",color=" + startMoon);

        } else {
            mSleepView.dayInit(null, null, null,
                    0, 0, 0, 0, 0, null, null, (int) (System.currentTimeMillis() / 1000));
        }
    }

    /**
     * Hands the repository's history list to the view unchanged.
     */
    @Override
    public void loadSleepHistory() {
        List<WatchInfo.SleepDayInfo.SleepDay> sleepDays = mWatchRepo.getHistorySleepDay(mContext);
        mSleepView.showSleepHistory(sleepDays);
    }

    /**
     * Each load has its own try, so an exception in loadSleepInfo still lets the history load.
     * Exceptions are only printed, and the view keeps whatever it received before the throw.
     */
    @Override
    public void start() {
        try {
            loadSleepInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadSleepHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells whether the planned time timeData lies within startTime to endTime, both ends
     * included. All three must be "H:mm". An empty start or end returns false, while timeData is
     * parsed without a check. Example: start "22:00", end "07:00" and plan "23:30" move start and
     * plan back one day, so the plan lies between start and end if getMoonTime grows with the
     * clock.
     */
    private boolean calculationTimes(String startTime, String endTime, String timeData) {
        if (startTime.length() != 0 && endTime.length() != 0) {

            //结束时间
            Integer hour1 = Integer.valueOf(endTime.substring(0, endTime.indexOf(":")));
            Integer minute1 = Integer.valueOf(endTime.substring(endTime.indexOf(":") + 1));

            //开始时间
            Integer hour2 = Integer.valueOf(startTime.substring(0, startTime.indexOf(":")));
            Integer minute2 = Integer.valueOf(startTime.substring(startTime.indexOf(":") + 1));

            //获得计划休息时间
            Integer timeChooseHour = Integer.valueOf(timeData.substring(0, timeData.indexOf(":")));
            Integer timeChoosMinute = Integer.valueOf(timeData.substring(timeData.indexOf(":") + 1));

            int endTemp = 0;
            int startTemp = 0;
            int planTemp = 0;

            // An end hour before 12 means the night crosses midnight. Start and plan times at 12
            // or later are then moved back one day, 24 * 3600 seconds, so that they come before
            // the morning end.
            if (hour1 < 12) {
                endTemp = CalendarUtils.getMoonTime(hour1, minute1);
                if (hour2 < 12) {
                    startTemp = CalendarUtils.getMoonTime(hour2, minute2);
                } else {
                    startTemp = CalendarUtils.getMoonTime(hour2, minute2) - 24 * 3600;
                }

                if (timeChooseHour < 12) {
                    planTemp = CalendarUtils.getMoonTime(timeChooseHour, timeChoosMinute);
                } else {
                    planTemp = CalendarUtils.getMoonTime(timeChooseHour, timeChoosMinute) - 24 * 3600;
                }

            } else {
                // With the end at 12 or later, no value is shifted, so a match needs start ≤ plan
                // ≤ end on a single day.
                endTemp = CalendarUtils.getMoonTime(hour1, minute1);
                startTemp = CalendarUtils.getMoonTime(hour2, minute2);
                planTemp = CalendarUtils.getMoonTime(timeChooseHour, timeChoosMinute);
            }

            LogUtils.e(TAG, "startTemp=" + startTemp + ",endTemp=" + endTemp + ",planTemp=" + planTemp);
            return planTemp >= startTemp && planTemp <= endTemp;
        }
        return false;
    }

    /**
     * Device list straight from the repository.
     */
    public List<WatchInfo.DeviceInfo.Device> getDevices() {
        return mWatchRepo.getAllDevice(mContext);
    }

    /**
     * When no serial is stored (null, empty or the text "no") and at least one device exists, the
     * application is switched to show mode with the first device's serial. With a stored serial or
     * no devices, nothing changes.
     */
    public void initShow() {
        String sn = OkUtils.getPreSN();
        // null is tested first so equals is never called on a null serial.
        if (sn == null || sn.equals("no") || sn.length() == 0) {
            List<WatchInfo.DeviceInfo.Device> deviceList = mWatchRepo.getAllDevice(mContext);
            if (deviceList != null && deviceList.size() > 0) {
                WatchApplication.getInstance().setmShowType(true);
                WatchApplication.getInstance().setmShowSn(deviceList.get(0).sn);
            }
        }
    }
}
