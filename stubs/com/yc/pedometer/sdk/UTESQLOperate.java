// Stand-in for com.yc.pedometer.sdk.UTESQLOperate (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the SDK's store of what the sync commands read from the stand-in band, and the queries the
// adapters run on it. Days are yyyyMMdd.
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.OxygenInfo;
import com.yc.pedometer.info.Rate24HourDayInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.TemperatureInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UTESQLOperate {

    private static UTESQLOperate sInstance;

    private final Map<String, StepOneDayAllInfo> mSteps = new LinkedHashMap<>();
    private final Map<String, SleepTimeInfo> mSleeps = new LinkedHashMap<>();
    private final Map<String, Rate24HourDayInfo> mRates = new LinkedHashMap<>();
    private final Map<String, RateOneDayInfo> mHourlyRates = new LinkedHashMap<>();
    private final Map<String, TemperatureInfo> mTemperatures = new LinkedHashMap<>();
    private final Map<String, OxygenInfo> mOxygens = new LinkedHashMap<>();
    private final Map<String, SportsModesInfo> mSports = new LinkedHashMap<>();

    private UTESQLOperate() {
    }

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTESQLOperate();
        }
        return sInstance;
    }

    static UTESQLOperate instance() {
        return getInstance(null);
    }

    // ---- filled by the sync commands; a record synced again replaces the one with its key ----

    synchronized void saveSteps(List<StepOneDayAllInfo> days) {
        for (StepOneDayAllInfo day : days) {
            mSteps.put(day.getCalendar(), day);
        }
    }

    synchronized void saveSleeps(List<SleepTimeInfo> nights) {
        for (SleepTimeInfo night : nights) {
            mSleeps.put(night.getCalendar(), night);
        }
    }

    synchronized void saveRates(List<Rate24HourDayInfo> rates, List<RateOneDayInfo> hourly) {
        for (Rate24HourDayInfo rate : rates) {
            mRates.put(rate.getCalendar() + rate.getTime(), rate);
        }
        for (RateOneDayInfo rate : hourly) {
            mHourlyRates.put(rate.getCalendar() + rate.getTime(), rate);
        }
    }

    synchronized void saveTemperatures(List<TemperatureInfo> temperatures) {
        for (TemperatureInfo temperature : temperatures) {
            mTemperatures.put(temperature.getStartDate(), temperature);
        }
    }

    synchronized void saveOxygens(List<OxygenInfo> oxygens) {
        for (OxygenInfo oxygen : oxygens) {
            mOxygens.put(oxygen.getStartDate(), oxygen);
        }
    }

    synchronized void saveSports(List<SportsModesInfo> sports) {
        for (SportsModesInfo sport : sports) {
            mSports.put(sport.getStartDateTime(), sport);
        }
    }

    // ---- the queries ----

    public synchronized List<Rate24HourDayInfo> query24HourRateAllInfo() {
        return new ArrayList<>(mRates.values());
    }

    public synchronized List<Rate24HourDayInfo> query24HourRateDayInfo(String calendar) {
        List<Rate24HourDayInfo> day = new ArrayList<>();
        for (Rate24HourDayInfo rate : mRates.values()) {
            if (rate.getCalendar().equals(calendar)) {
                day.add(rate);
            }
        }
        Collections.sort(day, new Comparator<Rate24HourDayInfo>() {
            @Override
            public int compare(Rate24HourDayInfo a, Rate24HourDayInfo b) {
                return Integer.compare(a.getTime(), b.getTime());
            }
        });
        return day;
    }

    public synchronized List<RateOneDayInfo> queryRateOneDayDetailInfo(String calendar) {
        List<RateOneDayInfo> day = new ArrayList<>();
        for (RateOneDayInfo rate : mHourlyRates.values()) {
            if (rate.getCalendar().equals(calendar)) {
                day.add(rate);
            }
        }
        Collections.sort(day, new Comparator<RateOneDayInfo>() {
            @Override
            public int compare(RateOneDayInfo a, RateOneDayInfo b) {
                return Integer.compare(a.getTime(), b.getTime());
            }
        });
        return day;
    }

    /** The day's steps, or null when none were synced for it. */
    public synchronized StepOneDayAllInfo queryRunWalkInfo(String calendar) {
        return mSteps.get(calendar);
    }

    /** The night that ends on the day, or null when none was synced for it. */
    public synchronized SleepTimeInfo querySleepInfo(String calendar) {
        return mSleeps.get(calendar);
    }

    public synchronized List<SportsModesInfo> querySportsModes() {
        return new ArrayList<>(mSports.values());
    }

    public synchronized List<TemperatureInfo> queryTemperatureDate(String calendar) {
        List<TemperatureInfo> day = new ArrayList<>();
        for (TemperatureInfo temperature : mTemperatures.values()) {
            if (temperature.getCalendar().equals(calendar)) {
                day.add(temperature);
            }
        }
        return day;
    }

    public synchronized List<OxygenInfo> queryOxygenDate(String calendar) {
        List<OxygenInfo> day = new ArrayList<>();
        for (OxygenInfo oxygen : mOxygens.values()) {
            if (oxygen.getCalendar().equals(calendar)) {
                day.add(oxygen);
            }
        }
        return day;
    }
}
