/*
 * Answers single-day and multi-day environment temperature requests by first asking
 * TemperatureReadings to fetch the watch's readings and then summarising the stored readings for
 * the requested dates. Both request methods share one mReadings instance, so every answer draws on
 * all readings gathered so far. Day summaries each fill a fresh EnvironmentTemperatureSingleModel,
 * and the multi-day path collects them in date order and then adds the period figures. The Context
 * is held only between onInstall and onUninstall.
 */
package com.obteto.analysis.environmenttemperature;

import android.content.Context;

import com.obteto.analysis.bodytemperature.TemperatureReadings;
import com.obteto.core.component.analysis.temperature.environment.BaseEnvironmentTemperatureAnalysisComponent;
import com.obteto.core.component.model.temperature.environment.analysis.EnvironmentTemperatureMultiModel;
import com.obteto.core.component.model.temperature.environment.analysis.EnvironmentTemperatureSingleModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;

/**
 * Analysis component for environment temperature. The readings come from the watch's environment
 * temperature package (type 9: tenths of a degree, signed, time in seconds), as its warnings do;
 * the watch deletes what it has handed over, so the component keeps every reading it received
 * (TemperatureReadings) and summarises them per local day.
 */
public class EnvironmentTemperatureAnalysisComponent extends BaseEnvironmentTemperatureAnalysisComponent {

    /**
     * The readings of the watch's environment temperature package (type 9).
     */
    private final TemperatureReadings mReadings = new TemperatureReadings(9);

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
    public Single<EnvironmentTemperatureSingleModel> reqEnvironmentTemperature(final Date date) {
        // The summary is built inside map, so it runs only after the fetch emits; a failed fetch
        // passes its error on and no summary is made. The received flag does not change what is
        // computed.
        return mReadings.reqWatchReadings().map(new Function<Boolean, EnvironmentTemperatureSingleModel>() {
            @Override
            public EnvironmentTemperatureSingleModel apply(Boolean received) throws Exception {
                return analysisDay(date);
            }
        });
    }

    @Override
    public Single<EnvironmentTemperatureMultiModel> reqEnvironmentTemperature(final Date... dates) {
        // Same order as the single-day request: fetch first, then summarise every date from the
        // stored readings.
        return mReadings.reqWatchReadings().map(new Function<Boolean, EnvironmentTemperatureMultiModel>() {
            @Override
            public EnvironmentTemperatureMultiModel apply(Boolean received) throws Exception {
                return analysisMoreDay(dates);
            }
        });
    }

    private EnvironmentTemperatureSingleModel analysisDay(Date date) {
        // The readings store fills the fresh model with the statistics of the day that holds the
        // date.
        return mReadings.summariseDay(new EnvironmentTemperatureSingleModel(), date);
    }

    /**
     * The lists hold one entry per day (0 for a day without readings); the period's values are
     * those of all its readings.
     */
    private EnvironmentTemperatureMultiModel analysisMoreDay(Date... dates) {
        EnvironmentTemperatureMultiModel model = new EnvironmentTemperatureMultiModel();
        // The lists are created before the loop, so an empty dates array still gives a model with
        // empty, non-null lists.
        model.setMaxTemperatureList(new ArrayList<Float>());
        model.setMinTemperatureList(new ArrayList<Float>());
        model.setAverageTemperatureList(new ArrayList<Float>());
        model.setTemperatureSingleModelList(new ArrayList<EnvironmentTemperatureSingleModel>());
        // Entry i of every list belongs to dates[i], and duplicate dates give duplicate entries.
        for (Date date : dates) {
            EnvironmentTemperatureSingleModel day = analysisDay(date);
            model.getTemperatureSingleModelList().add(day);
            model.getMaxTemperatureList().add(day.getMaxTemperature());
            model.getMinTemperatureList().add(day.getMinTemperature());
            model.getAverageTemperatureList().add(day.getAverageTemperature());
        }
        float[] summary = mReadings.summarise(dates);
        // When summarise gives null, the period's max, min and average are left unset.
        if (summary != null) {
            model.setMaxTemperature(summary[0]);
            model.setMinTemperature(summary[1]);
            model.setAverageTemperature(summary[2]);
        }
        return model;
    }
}
