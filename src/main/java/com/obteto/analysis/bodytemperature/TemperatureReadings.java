/*
 * Keeps one package type's readings in a time-sorted map that the fetch and the summaries share.
 * reqWatchReadings merges each fetched JSON batch into the map. summarise and summariseDay read
 * one-day windows out of it. Every access to the map is synchronized on the map, since the fetch's
 * mapping step and the queries may run on different threads.
 */
package com.obteto.analysis.bodytemperature;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.temperature.TemperatureSingleModel;
import com.obteto.core.util.TimeUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The temperature readings a watch package (tenths of a degree, time in seconds) handed over. The
 * watch deletes what it has handed over, so they are kept here and summarised per local day; the
 * body and environment temperature analysis components each keep their own.
 */
public class TemperatureReadings {

    /**
     * The package type passed to reqPackageData, such as 8 for body temperature.
     */
    private final int mPackageType;

    /**
     * Time (seconds) to reading (tenths of a degree).
     */
    private final TreeMap<Long, Integer> mReadings = new TreeMap<>();

    public TemperatureReadings(int packageType) {
        mPackageType = packageType;
    }

    /**
     * Takes what the watch holds into the kept readings; a watch that is away, has nothing or
     * cannot measure leaves them as they are. While the watch hands over another package
     * ("Running"), it is asked again ten seconds later, as the model layer does.
     */
    public Single<Boolean> reqWatchReadings() {
        // defer makes each subscription and each retry call reqPackageData anew, instead of
        // resubscribing to the same request.
        return Single.defer(new Callable<Single<String>>() {
                    @Override
                    public Single<String> call() throws Exception {
                        return KernelHelper.getInstance().getBleProtocolComponentService().reqPackageData(mPackageType);
                    }
                })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
                        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                // Only an error whose message is exactly "Running" is retried,
                                // each time after 10 seconds with no cap on attempts. Any other
                                // error passes on and ends as false.
                                if ("Running".equals(throwable.getMessage())) {
                                    return Flowable.timer(10, TimeUnit.SECONDS);
                                }
                                return Flowable.error(throwable);
                            }
                        });
                    }
                })
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String json) throws Exception {
                        // The JSON is an array of objects, each with a time in seconds and a value
                        // in tenths. A malformed entry throws and the result becomes false, but
                        // readings put before that entry stay in the map.
                        JSONArray array = new JSONArray(json);
                        synchronized (mReadings) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject reading = array.getJSONObject(i);
                                mReadings.put(reading.getLong("time"), reading.getInt("value"));
                            }
                        }
                        // true only means the batch was merged; the batch may have been empty.
                        return true;
                    }
                })
                .onErrorReturnItem(false);
    }

    /**
     * The model, set to the date's local day and the summary of its readings.
     */
    public <T extends TemperatureSingleModel> T summariseDay(T model, Date date) {
        // The model's time is the start of the date's day, in seconds. Without readings its
        // temperatures keep the values the model already had.
        model.setTime(TimeUtils.getTimeZeroOfDay(date.getTime() / 1000));
        float[] summary = summarise(date);
        if (summary != null) {
            model.setMaxTemperature(summary[0]);
            model.setMinTemperature(summary[1]);
            model.setAverageTemperature(summary[2]);
        }
        return model;
    }

    /**
     * Max, min and average in degrees of the readings of the dates' local days, or null without
     * readings.
     */
    public float[] summarise(Date... dates) {
        List<Integer> readings = new ArrayList<>();
        for (Date date : dates) {
            // The window runs from dayStart up to but not including dayStart + 86400, so a reading
            // exactly at the next day's start belongs to the next day. A date repeated in dates
            // adds its readings twice.
            long dayStart = TimeUtils.getTimeZeroOfDay(date.getTime() / 1000);
            synchronized (mReadings) {
                readings.addAll(mReadings.subMap(dayStart, dayStart + 24 * 60 * 60).values());
            }
        }
        if (readings.isEmpty()) {
            return null;
        }
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        // The sum is a long, so adding many readings does not overflow it.
        long sum = 0;
        for (int value : readings) {
            max = Math.max(max, value);
            min = Math.min(min, value);
            sum += value;
        }
        // Tenths become degrees: readings 365, 372 and 368 give max 37.2, min 36.5 and average
        // 1105 / 10 / 3 ≈ 36.83.
        return new float[]{max / 10f, min / 10f, sum / 10f / readings.size()};
    }
}
