/*
 * Answers body-temperature queries for one day or for several. Each query first pulls the watch's
 * new readings into mReadings through reqWatchReadings, then summarises all the readings kept so
 * far. Single-day models come from TemperatureReadings.summariseDay. The multi-day model gathers
 * those day models and adds one summary over all the dates.
 */
package com.obteto.analysis.bodytemperature;

import android.content.Context;

import com.obteto.core.component.analysis.temperature.body.BaseBodyTemperatureAnalysisComponent;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureMultiModel;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureSingleModel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;

/**
 * Analysis component for body temperature. The readings come from the watch's body temperature
 * package (type 8: tenths of a degree, time in seconds); the watch deletes what it has handed
 * over, so the component keeps every reading it received (TemperatureReadings) and summarises
 * them per local day.
 */
public class BodyTemperatureAnalysisComponent extends BaseBodyTemperatureAnalysisComponent {

    /**
     * The readings of the watch's body temperature package (type 8).
     */
    private final TemperatureReadings mReadings = new TemperatureReadings(8);

    private Context mContext;

    @Override
    public void allInstall(Context context) {
    }

    @Override
    public void onInstall(Context context) {
        // Holds the context between install and uninstall.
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
        // received is not consulted, so the summary is built after the pull whether it gave true
        // or false. A failed pull still yields the readings kept from earlier pulls, because
        // failures become false rather than errors.
        return mReadings.reqWatchReadings().map(new Function<Boolean, BodyTemperatureSingleModel>() {
            @Override
            public BodyTemperatureSingleModel apply(Boolean received) throws Exception {
                return analysisDay(date);
            }
        });
    }

    @Override
    public Single<BodyTemperatureMultiModel> reqBodyTemperature(final Date... dates) {
        return mReadings.reqWatchReadings().map(new Function<Boolean, BodyTemperatureMultiModel>() {
            @Override
            public BodyTemperatureMultiModel apply(Boolean received) throws Exception {
                return analysisMoreDay(dates);
            }
        });
    }

    private BodyTemperatureSingleModel analysisDay(Date date) {
        return mReadings.summariseDay(new BodyTemperatureSingleModel(), date);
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
        // The lists follow the order of dates, and a repeated date adds its day again.
        for (Date date : dates) {
            BodyTemperatureSingleModel day = analysisDay(date);
            model.getTemperatureSingleModelList().add(day);
            model.getMaxTemperatureList().add(day.getMaxTemperature());
            model.getMinTemperatureList().add(day.getMinTemperature());
            model.getAverageTemperatureList().add(day.getAverageTemperature());
        }
        // The period values pool all the readings, so each reading counts equally rather than each
        // day. For example, three readings averaging 36.0 and one reading of 37.0 give 36.25, not
        // 36.5. With no dates or no readings, the period values stay unset.
        float[] summary = mReadings.summarise(dates);
        if (summary != null) {
            model.setMaxTemperature(summary[0]);
            model.setMinTemperature(summary[1]);
            model.setAverageTemperature(summary[2]);
        }
        return model;
    }
}
