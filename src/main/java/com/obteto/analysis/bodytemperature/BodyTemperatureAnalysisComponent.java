package com.obteto.analysis.bodytemperature;

import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.analysis.temperature.body.BaseBodyTemperatureAnalysisComponent;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureMultiModel;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureSingleModel;
import com.obteto.core.util.TimeUtils;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * Analysis component for body temperature. The readings come from the watch's body temperature
 * package (type 8: tenths of a degree, time in seconds); the watch deletes what it has handed
 * over, so the component keeps every reading it received and summarises them per local day.
 */
public class BodyTemperatureAnalysisComponent extends BaseBodyTemperatureAnalysisComponent {

    private static final int PACKAGE_TYPE = 8;

    /**
     * Time (seconds) to reading (tenths of a degree).
     */
    private final TreeMap<Long, Integer> mReadings = new TreeMap<>();

    private Context mContext;

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onInstall(Context context) {
        mContext = context;
    }

    @Override
    public void onUninstall(Context context) {
        mContext = null;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public Single<BodyTemperatureSingleModel> reqBodyTemperature(final Date date) {
        return reqWatchReadings().map(new Function<Boolean, BodyTemperatureSingleModel>() {
            @Override
            public BodyTemperatureSingleModel apply(Boolean received) throws Exception {
                return analysisDay(date);
            }
        });
    }

    @Override
    public Single<BodyTemperatureMultiModel> reqBodyTemperature(final Date... dates) {
        return reqWatchReadings().map(new Function<Boolean, BodyTemperatureMultiModel>() {
            @Override
            public BodyTemperatureMultiModel apply(Boolean received) throws Exception {
                return analysisMoreDay(dates);
            }
        });
    }

    /**
     * Takes what the watch holds into the kept readings; a watch that is away, has nothing or
     * cannot measure leaves them as they are.
     */
    private Single<Boolean> reqWatchReadings() {
        return KernelHelper.getInstance().getBleProtocolComponentService().reqPackageData(PACKAGE_TYPE)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String json) throws Exception {
                        JSONArray array = new JSONArray(json);
                        synchronized (mReadings) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject reading = array.getJSONObject(i);
                                mReadings.put(reading.getLong("time"), reading.getInt("value"));
                            }
                        }
                        return true;
                    }
                })
                .onErrorReturnItem(false);
    }

    private BodyTemperatureSingleModel analysisDay(Date date) {
        BodyTemperatureSingleModel model = new BodyTemperatureSingleModel();
        model.setTime(TimeUtils.getTimeZeroOfDay(date.getTime() / 1000));
        float[] summary = summarise(dayReadings(date));
        if (summary != null) {
            model.setMaxTemperature(summary[0]);
            model.setMinTemperature(summary[1]);
            model.setAverageTemperature(summary[2]);
        }
        return model;
    }

    /**
     * The lists hold one entry per day (0 for a day without readings); the period's values are
     * those of all its readings.
     */
    private BodyTemperatureMultiModel analysisMoreDay(Date... dates) {
        BodyTemperatureMultiModel model = new BodyTemperatureMultiModel();
        model.setMaxTemperatureList(new ArrayList<Float>());
        model.setMinTemperatureList(new ArrayList<Float>());
        model.setAverageTemperatureList(new ArrayList<Float>());
        model.setTemperatureSingleModelList(new ArrayList<BodyTemperatureSingleModel>());
        List<Integer> readings = new ArrayList<>();
        for (Date date : dates) {
            BodyTemperatureSingleModel day = analysisDay(date);
            model.getTemperatureSingleModelList().add(day);
            model.getMaxTemperatureList().add(day.getMaxTemperature());
            model.getMinTemperatureList().add(day.getMinTemperature());
            model.getAverageTemperatureList().add(day.getAverageTemperature());
            readings.addAll(dayReadings(date));
        }
        float[] summary = summarise(readings);
        if (summary != null) {
            model.setMaxTemperature(summary[0]);
            model.setMinTemperature(summary[1]);
            model.setAverageTemperature(summary[2]);
        }
        return model;
    }

    /**
     * The readings of the date's local day.
     */
    private List<Integer> dayReadings(Date date) {
        long dayStart = TimeUtils.getTimeZeroOfDay(date.getTime() / 1000);
        synchronized (mReadings) {
            return new ArrayList<>(mReadings.subMap(dayStart, dayStart + 24 * 60 * 60).values());
        }
    }

    /**
     * Max, min and average in degrees, or null without readings.
     */
    private static float[] summarise(List<Integer> readings) {
        if (readings.isEmpty()) {
            return null;
        }
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        long sum = 0;
        for (int value : readings) {
            max = Math.max(max, value);
            min = Math.min(min, value);
            sum += value;
        }
        return new float[]{max / 10f, min / 10f, sum / 10f / readings.size()};
    }
}
