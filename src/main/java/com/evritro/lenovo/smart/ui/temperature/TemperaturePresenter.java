/*
 * Reads stored temperature days from the repository and pushes every chart to the view in one
 * pass. loadTemperatureInfo, which start also runs, sends the day chart first, then the week,
 * month and year charts only when their lists aren't empty, then the history rows. A day's
 * readings come as a JSON detail with values at a fixed step; perHour turns the step into readings
 * per hour, and hourAverages and history both cut the values into blocks of that many. Zero means
 * no reading throughout and is kept out of averages and minimums.
 */
package com.evritro.lenovo.smart.ui.temperature;

import android.content.Context;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.TemperatureDetailsBean;
import com.evritro.lenovo.smart.data.bean.TemperatureHistoryBean;
import com.evritro.lenovo.smart.data.local.WatchInfo.DeviceInfo.Device;
import com.evritro.lenovo.smart.data.local.WatchInfo.TemperatureDayInfo.TemperatureDay;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.OkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Body temperature report, in Celsius (the screen converts): today's hourly averages, the daily
 * averages of the week, month and year, and one history row per hour with readings.
 */
public class TemperaturePresenter implements TemperatureContract.Presenter {

    /**
     * Twenty-four x labels, one per hour, with every third hour named and 23 closing the axis; the
     * list's size also sets the length of an empty day chart.
     */
    private static final List<String> HOURS = Arrays.asList(
            "0", "", "", "3", "", "",
            "6", "", "", "9", "", "",
            "12", "", "", "15", "", "",
            "18", "", "", "21", "", "23");

    private Context mContext;
    private TemperatureContract.View mTemperatureView;
    private WatchRepository mWatchRepo;

    public TemperaturePresenter(Context context, TemperatureContract.View temperatureView) {
        mContext = context;
        mTemperatureView = temperatureView;
        mWatchRepo = NewatchRepository.getInstance();
    }

    /**
     * Readings per hour of a day's detail; the detail names the minutes between two readings
     * (5 when it names none).
     */
    static int perHour(TemperatureDetailsBean details) {
        int minutes = 5;
        try {
            if (details.getDuration() != null) {
                minutes = Integer.parseInt(details.getDuration().trim());
            }
        } catch (NumberFormatException ignored) {
        }
        // Steps outside 1 to 60 fall back to 12 per hour, and text that isn't a number keeps the
        // step of 5: 5 gives 12, 10 gives 6, 7 gives 8 by integer division, and 0 or 90 give 12.
        return minutes > 0 && minutes <= 60 ? 60 / minutes : 12;
    }

    /**
     * The hourly averages of a day's readings; zero readings (none taken) don't count.
     */
    static List<Float> hourAverages(List<Float> values, int perHour) {
        List<Float> list = new ArrayList<>();
        int j = 0;
        int count = 0;
        float all = 0;
        for (Float value : values) {
            // A null value counts as zero, that is, as no reading.
            float v = value == null ? 0 : value;
            if (v != 0) {
                count++;
            }
            all += v;
            j++;
            // Each full block of perHour values becomes one point, and a short block left at the
            // end is dropped. With perHour 12, readings of 36.5 and 36.7 among ten zeros give 73.2
            // / 2 = 36.6.
            if (j == perHour) {
                // A block of only zeros divides by 1 and gives 0 rather than dividing by zero.
                list.add(all / (count == 0 ? 1 : count));
                j = 0;
                count = 0;
                all = 0;
            }
        }
        return list;
    }

    @Override
    public void loadTemperatureInfo() {
        TemperatureDay today = mWatchRepo.getTodayTemperature(mContext, OkUtils.getPreUserId());
        List<Float> dayValues = new ArrayList<>();
        float dayMax = 0;
        float dayMin = 0;
        // Without a stored day or its detail, the day chart is flat and max and min stay 0.
        if (today != null && today.data != null && today.data.length() > 0) {
            TemperatureDetailsBean details = GsonUtils.toBean(today.data, TemperatureDetailsBean.class);
            if (details != null && details.getTemperature() != null) {
                dayValues = hourAverages(details.getTemperature(), perHour(details));
            }
            dayMax = today.temperatureDayMax;
            dayMin = today.temperatureDayMin;
        }
        if (dayValues.isEmpty()) {
            // nCopies gives a fixed list, which is copied here into an ArrayList of 24 zeros.
            dayValues = new ArrayList<>(Collections.nCopies(HOURS.size(), 0f));
        }
        mTemperatureView.dayInit(HOURS, dayValues, dayMax, dayMin,
                mContext.getResources().getString(R.string.temperature_today));

        List<TemperatureDay> weekList = mWatchRepo.getWeekTemperature(mContext);
        if (weekList != null && weekList.size() > 0) {
            List<String> listX = new ArrayList<>();
            for (int i = 0; i < weekList.size(); i++) {
                // Week axis: full dates at the first and seventh day, the day number at the third
                // and fifth, and the other places blank.
                if (i == 0 || i == 6) {
                    listX.add(DateUtils.getDateYYMM(weekList.get(i).time * 1000L));
                } else if (i == 2 || i == 4) {
                    listX.add(DateUtils.getDateDay(weekList.get(i).time * 1000L));
                } else {
                    listX.add("");
                }
            }
            rangeInit(weekList, listX, 1);
        }

        List<TemperatureDay> monthList = mWatchRepo.getMonthTemperature(mContext);
        if (monthList != null && monthList.size() > 0) {
            List<String> listX = new ArrayList<>();
            for (int i = 0; i < monthList.size(); i++) {
                String x = "";
                // Month axis: full dates at the first and thirtieth day, and day numbers every
                // sixth day in between.
                if (i == 0 || i == 29) {
                    x = DateUtils.getDateYYMM(monthList.get(i).time * 1000L);
                } else if (i == 6 || i == 12 || i == 18 || i == 24) {
                    x = DateUtils.getDateDay(monthList.get(i).time * 1000L);
                }
                listX.add(x);
            }
            rangeInit(monthList, listX, 2);
        }

        List<TemperatureDay> yearList = mWatchRepo.getYearTemperature(mContext);
        if (yearList != null && yearList.size() > 0) {
            List<String> listX = new ArrayList<>();
            for (int i = 0; i < yearList.size(); i++) {
                String x = "";
                // Year axis: year and month at the first and twelfth entry, and month names at the
                // fourth, seventh and tenth.
                if (i == 0 || i == 11) {
                    x = DateUtils.getDateyyMM(yearList.get(i).time * 1000L);
                } else if (i == 3 || i == 6 || i == 9) {
                    x = DateUtils.getDateMonth(yearList.get(i).time * 1000L);
                }
                listX.add(x);
            }
            rangeInit(yearList, listX, 3);
        }

        mTemperatureView.showHistory(history(mWatchRepo.getHistoryTemperatureDay(mContext)));
    }

    /**
     * Sends one range chart: max is the highest daily max, min is the lowest nonzero daily min,
     * and each day's stored average is one point.
     */
    private void rangeInit(List<TemperatureDay> days, List<String> listX, int range) {
        float max = 0;
        float min = 0;
        List<Float> listY = new ArrayList<>();
        for (TemperatureDay day : days) {
            if (day.temperatureDayMax > max) {
                max = day.temperatureDayMax;
            }
            // 0 means unset, so a day with min 0 never replaces a real minimum: mins of 0, 36.2
            // and 35.9 end as 35.9.
            if (min == 0 || (day.temperatureDayMin != 0 && day.temperatureDayMin < min)) {
                min = day.temperatureDayMin;
            }
            listY.add(day.temperatureDayAvg);
        }
        // The title spans the first and last axis labels, so it depends on those places being
        // labelled.
        String title = listX.get(0) + " - " + listX.get(listX.size() - 1);
        // range 1 is week, 2 is month, and any other value is year.
        if (range == 1) {
            mTemperatureView.weekInit(listX, listY, max, min, title);
        } else if (range == 2) {
            mTemperatureView.monthInit(listX, listY, max, min, title);
        } else {
            mTemperatureView.yearInit(listX, listY, max, min, title);
        }
    }

    /**
     * One row per hour that has readings, newest first: the hour and its lowest and highest reading.
     */
    List<TemperatureHistoryBean> history(List<TemperatureDay> days) {
        // Arabic writes the pair highest first, for example 37.1-36.4 instead of 36.4-37.1.
        boolean ar = Locale.getDefault().getLanguage().equals("ar");
        List<TemperatureHistoryBean> rows = new ArrayList<>();
        if (days == null) {
            return rows;
        }
        for (TemperatureDay day : days) {
            if (day.data == null || day.data.length() == 0) {
                continue;
            }
            TemperatureDetailsBean details = GsonUtils.toBean(day.data, TemperatureDetailsBean.class);
            if (details == null || details.getTemperature() == null) {
                continue;
            }
            int perHour = perHour(details);
            List<Float> values = details.getTemperature();
            // Walks full blocks of perHour readings, one per hour of the day; a short trailing
            // block is skipped.
            for (int start = 0; start + perHour <= values.size(); start += perHour) {
                float max = 0;
                float min = 0;
                for (int k = start; k < start + perHour; k++) {
                    float v = values.get(k) == null ? 0 : values.get(k);
                    if (v > max) {
                        max = v;
                    }
                    // The lowest nonzero reading, with 0 meaning none seen yet.
                    if (v != 0 && (min == 0 || v < min)) {
                        min = v;
                    }
                }
                // An hour with no reading above 0 gets no row.
                if (max == 0) {
                    continue;
                }
                // day.time is in seconds and the block index gives the hour, so with perHour 12
                // the block at 24 starts 7200 seconds after it.
                long startMs = (day.time + start / perHour * 3600L) * 1000L;
                TemperatureHistoryBean row = new TemperatureHistoryBean();
                // The row spans from the block start to one hour later.
                row.setTime(DateUtils.getHeartAllDate(startMs) + "-" + DateUtils.getDateToString(startMs + 3600 * 1000L));
                row.setMinToMax(ar ? max + "-" + min : min + "-" + max);
                rows.add(row);
            }
        }
        // Rows were gathered in the order the days were given, with hours ascending, so reversing
        // puts the last hour of the last day first.
        Collections.reverse(rows);
        return rows;
    }

    @Override
    public void start() {
        loadTemperatureInfo();
    }

    public List<Device> getDevices() {
        return mWatchRepo.getAllDevice(mContext);
    }

    public void initShow() {
        // Runs only when no serial is stored, meaning null, empty or the text no.
        if (OkUtils.getPreSN() == null || OkUtils.getPreSN().equals("no") || OkUtils.getPreSN().length() == 0) {
            List<Device> allDevice = mWatchRepo.getAllDevice(mContext);
            if (allDevice != null && allDevice.size() > 0) {
                // The first stored device becomes the shown one; with no devices nothing changes.
                WatchApplication.getInstance().setmShowType(true);
                WatchApplication.getInstance().setmShowSn(allDevice.get(0).sn);
            }
        }
    }
}
