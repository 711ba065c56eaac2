package com.evritro.lenovo.smart.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.HeartDetailsBean;
import com.evritro.lenovo.smart.data.bean.OxygenDetailsBean;
import com.evritro.lenovo.smart.data.bean.StepDetailsBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDetailsBean;
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.bean.WatchOxygenBean;
import com.evritro.lenovo.smart.data.bean.WatchTemperatureBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.PrefHelper;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG;
    private Context mContext;
    private boolean mIsHealthFragment = true;
    private WatchRepository mWatchRepo;
    private WatchStatusReceiver mWatchStatusReceiver;

    private void insertHeart(List<WatchHeartBean> mListWoHeartInfo, Context context) {
        if (mListWoHeartInfo == null) {
            return;
        }
        LogUtils.e(TAG, "insertHeart = " + mListWoHeartInfo);
        for (WatchHeartBean bean : mListWoHeartInfo) {
            WatchInfo.HeartDayInfo.HeartDay item = new WatchInfo.HeartDayInfo().new HeartDay();
            item.sn = WatchApplication.getDeviceTools().get_ble_mac();
            item.userId = OkUtils.getPreUserId();
            item.time = DateUtils.getStringToDate(bean.getWoHeartDate());
            item.heartSleepMax = bean.getWoHeartSleepMax();
            item.heartSleepMin = bean.getWoHeartSleepMin();
            item.heartSleepAvg = bean.getWoHeartSleepAvg();
            item.heartDayMax = bean.getWoHeartDayMax();
            item.heartDayMin = bean.getWoHeartDayMin();
            item.heartDayAvg = bean.getWoHeartDayAvg();
            item.recentHeart = bean.getWoHeartRecent();
            // New and updated rows both start with post = 0.
            item.post = 0;


            HeartDetailsBean heartDetailsBean = new HeartDetailsBean();
            List<Integer> woHeartData = bean.getWoHeartData();
            List<Integer> listTemp = new ArrayList<>();
            for (int i = 0; i < woHeartData.size(); i++) {
                // Each value is converted to text and parsed back. A null element would become
                // "null" and make Integer.valueOf throw, which would abort the rest of the batch.
                listTemp.add(Integer.valueOf("" + woHeartData.get(i)));
            }
            heartDetailsBean.setHeart(listTemp);
            heartDetailsBean.setDuration("5");
            item.data = GsonUtils.toJson(heartDetailsBean);
            // A day row is matched by time, user id and device MAC. -1 means no row exists, so a
            // new one is inserted. Otherwise the existing id is reused and the row is updated,
            // which means a repeated sync of the same day overwrites it instead of duplicating it.
            int id = mWatchRepo.getHeartDayByTime(context, item.time, item.userId, item.sn);
            if (id != -1) {
                item.id = id;
                int i = mWatchRepo.insertOrUpdateHeartDayInfo(context, item, false);
                LogUtils.e(TAG, "heartDay update = " + i);
            } else {
                int i = mWatchRepo.insertOrUpdateHeartDayInfo(context, item, true);
                LogUtils.e(TAG, "heartDay insert = " + i);
            }
        }
        // The broadcast is sent once after the loop, and also for an empty list. A null list
        // returns early without broadcasting. The same action is registered by the no-argument
        // receiver setup, so a presenter registered that way gets its own update notice.
        WatchApplication.getInstance().sendBroadcast(new Intent("msg_update_health"));
    }

    private void insertTemperature(List<WatchTemperatureBean> mListWoTemperatureInfo, Context context) {
        if (mListWoTemperatureInfo == null) {
            return;
        }
        LogUtils.e(TAG, "insertTemperature = " + mListWoTemperatureInfo);
        for (WatchTemperatureBean bean : mListWoTemperatureInfo) {
            WatchInfo.TemperatureDayInfo.TemperatureDay item = new WatchInfo.TemperatureDayInfo().new TemperatureDay();
            item.sn = WatchApplication.getDeviceTools().get_ble_mac();
            item.userId = OkUtils.getPreUserId();
            item.time = DateUtils.getStringToDate(bean.getWoTemperatureDate());
            item.temperatureSleepMax = bean.getWoTemperatureSleepMax();
            item.temperatureSleepMin = bean.getWoTemperatureSleepMin();
            item.temperatureSleepAvg = bean.getWoTemperatureSleepAvg();
            item.temperatureDayMax = bean.getWoTemperatureDayMax();
            item.temperatureDayMin = bean.getWoTemperatureDayMin();
            item.temperatureDayAvg = bean.getWoTemperatureDayAvg();
            item.recentTemperature = bean.getWoTemperatureRecent();
            item.post = 0;


            TemperatureDetailsBean temperatureDetailsBean = new TemperatureDetailsBean();
            List<Float> woTemperatureData = bean.getWoTemperatureData();
            List<Float> listTemp = new ArrayList<>();
            // Values are copied into a fresh list without conversion. A null element would be
            // carried over as-is.
            for (int i = 0; i < woTemperatureData.size(); i++) {
                listTemp.add(woTemperatureData.get(i));
            }
            Log.e("UTETermperatureF", listTemp.toString() + "-------------" + listTemp.size());
            temperatureDetailsBean.setTemperature(listTemp);
            temperatureDetailsBean.setDuration("5");
            item.data = GsonUtils.toJson(temperatureDetailsBean);
            Log.e("UTETermperatureF1", temperatureDetailsBean.getDuration());
            Log.e("UTETermperatureF2", temperatureDetailsBean.getTemperature().toString());
            Log.e("UTETermperatureF3", GsonUtils.toJson(temperatureDetailsBean));

            // This uses the same lookup-then-insert-or-update rule as heart data, keyed by time,
            // user id and device MAC.
            int id = mWatchRepo.getTemperatureDayByTime(context, item.time, item.userId, item.sn);
            if (id != -1) {
                item.id = id;
                int i = mWatchRepo.insertOrUpdateTemperatureDayInfo(context, item, false);
                LogUtils.e(TAG, "insertTemperature update = " + i);
            } else {
                int i = mWatchRepo.insertOrUpdateTemperatureDayInfo(context, item, true);
                LogUtils.e(TAG, "insertTemperature insert = " + i);
            }
        }
        WatchApplication.getInstance().sendBroadcast(new Intent("msg_update_health"));
    }

    private void insertOxygen(List<WatchOxygenBean> mListWoOxygenInfo, Context context) {
        if (mListWoOxygenInfo == null) {
            return;
        }
        LogUtils.e(TAG, "insertOxygen = " + mListWoOxygenInfo);
        for (WatchOxygenBean bean : mListWoOxygenInfo) {
            WatchInfo.OxygenDayInfo.OxygenDay item = new WatchInfo.OxygenDayInfo().new OxygenDay();
            item.sn = WatchApplication.getDeviceTools().get_ble_mac();
            item.userId = OkUtils.getPreUserId();
            item.time = DateUtils.getStringToDate(bean.getWoOxygenDate());
            item.oxygenSleepMax = bean.getWoOxygenSleepMax();
            item.oxygenSleepMin = bean.getWoOxygenSleepMin();
            item.oxygenSleepAvg = bean.getWoOxygenSleepAvg();
            item.oxygenDayMax = bean.getWoOxygenDayMax();
            item.oxygenDayMin = bean.getWoOxygenDayMin();
            item.oxygenDayAvg = bean.getWoOxygenDayAvg();
            item.recentOxygen = bean.getWoOxygenRecent();
            item.post = 0;


            OxygenDetailsBean oxygenDetailsBean = new OxygenDetailsBean();
            List<Integer> woOxygenData = bean.getWoOxygenData();
            List<Integer> listTemp = new ArrayList<>();
            // The values are copied through a String round trip, like the heart data. A null
            // element would throw here.
            for (int i = 0; i < woOxygenData.size(); i++) {
                listTemp.add(Integer.valueOf("" + woOxygenData.get(i)));
            }
            Log.e("UTEOxygenF", listTemp.toString() + "-------------" + listTemp.size());
            oxygenDetailsBean.setOxygen(listTemp);
            oxygenDetailsBean.setDuration("5");
            item.data = GsonUtils.toJson(oxygenDetailsBean);
            Log.e("UTEOxygenF1", oxygenDetailsBean.getDuration());
            Log.e("UTEOxygenF2", oxygenDetailsBean.getOxygen().toString());
            Log.e("UTEOxygenF3", GsonUtils.toJson(oxygenDetailsBean));

            // This uses the same lookup-then-insert-or-update rule as heart data, keyed by time,
            // user id and device MAC.
            int id = mWatchRepo.getOxygenDayByTime(context, item.time, item.userId, item.sn);
            if (id != -1) {

                item.id = id;
                int i = mWatchRepo.insertOrUpdateOxygenDayInfo(context, item, false);
                LogUtils.e(TAG, "insertOxygen update = " + i);
            } else {
                int i = mWatchRepo.insertOrUpdateOxygenDayInfo(context, item, true);
                LogUtils.e(TAG, "insertOxygen insert = " + i);
            }
        }
        WatchApplication.getInstance().sendBroadcast(new Intent("msg_update_health"));
    }

    public void updateWatchStatusReicever() {
        mWatchStatusReceiver = new WatchStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_update_watch_status");
        intentFilter.addAction("msg_update_plan");
        intentFilter.addAction("msg_update_user_icon");
        intentFilter.addAction("msg_update_health");
        intentFilter.addAction("msg_insert_step");
        intentFilter.addAction("msg_insert_heart");
        intentFilter.addAction("msg_insert_temperature");
        intentFilter.addAction("msg_insert_oxygen");
        intentFilter.addAction("msg_insert_sleep");
        intentFilter.addAction("msg_insert_watch_sport");
        intentFilter.addAction("msg_insert_step_today");
        intentFilter.addAction("msg_insert_heart_today");
        intentFilter.addAction("msg_insert_temperature_today");
        intentFilter.addAction("msg_insert_oxygen_today");
        intentFilter.addAction("msg_insert_sleep_today");
        intentFilter.addAction("msg_update_sport");
        // Without a context, nothing is registered, but mWatchStatusReceiver is still set. A later
        // unregister call then skips the context call and only clears the field.
        if (mContext != null) {
            mContext.registerReceiver(mWatchStatusReceiver, intentFilter);
        }
    }

    public void updateWatchStatusReicever(boolean isMine) {
        // Marks this presenter as not the health-screen one. It then subscribes only to status,
        // plan and icon updates, so none of the health and insert actions reach it.
        mIsHealthFragment = false;
        mWatchStatusReceiver = new WatchStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_update_watch_status");
        intentFilter.addAction("msg_update_plan");
        intentFilter.addAction("msg_update_user_icon");
        if (mContext != null) {
            mContext.registerReceiver(mWatchStatusReceiver, intentFilter);
        }
    }

    /**
     * 注销手环连接状态广播接收器
     */
    public void unRegisterWatchStatusReceiver() {
        if (mWatchStatusReceiver != null) {
            if (mContext != null) {
                mContext.unregisterReceiver(mWatchStatusReceiver);
            }
            // Clearing the field makes a second unregister call a no-op instead of unregistering
            // the same receiver twice.
            mWatchStatusReceiver = null;
        }
    }

    /**
     * Device status is delivered through the registered broadcasts rather than returned here.
     */
    public void getDeviceStatus() {
        updateWatchStatusReicever();
    }

    /**
     * 获取谷歌健身的绑定状态
     */
    public boolean isGoogleFitBind() {
        PrefHelper pref = new PrefHelper(mContext, "beautyCarcat");
        // A missing key reads as "unbind". Only the exact string "bind" counts as bound.
        String googleFitBindState = pref.getString("google_fit_bind", "unbind");
        return googleFitBindState.equals("bind");
    }

    /**
     * Creates and returns a {@link DataSet} holding one sample step count data point.
     */
    private DataSet getStepDataSet() {
        Log.i(TAG, "Creating a new data update request.");

        // Builds one fixed sample point instead of real readings. Both bounds are measured back
        // from the same "now", so the interval is fixed relative to the call time.
        Calendar cal = Calendar.getInstance();
        java.util.Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis() + 60 * 0 * 1000;
        cal.add(Calendar.MINUTE, -50);
        long startTime = cal.getTimeInMillis();

        DataSource dataSource =
                new DataSource.Builder()
                        .setAppPackageName(mContext)
                        .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .setStreamName(TAG + " - step count")
                        .setType(DataSource.TYPE_RAW)
                        .build();

        DataSet dataSet = DataSet.create(dataSource);
        // Both bounds are recomputed here, so the values set above are replaced. With now at 12:00
        // the point covers 07:50 to 10:20, which is 150 minutes holding 588 steps.
        cal.setTime(now);
        cal.add(Calendar.MINUTE, -100);
        endTime = cal.getTimeInMillis();
        cal.add(Calendar.MINUTE, -150);
        // This logs before startTime is reassigned, so it shows the old 50-minute start next to
        // the new end.
        LogUtils.e(TAG, "startTime = " + startTime + ",endTime = " + endTime);
        startTime = cal.getTimeInMillis();
        DataPoint firstDataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        firstDataPoint.getValue(Field.FIELD_STEPS).setInt(588);
        dataSet.add(firstDataPoint);
        return dataSet;
    }

    /**
     * Writes the sample step data set to the History API.
     */
    private Task<Void> updateData() {
        // Create a new data set for insertion into the platform.
        DataSet dataSet = getStepDataSet();
        // With the single point from getStepDataSet, these end up as that point's bounds. With
        // several points, only the last one's bounds would be kept. The update request's interval
        // is taken from them, so it must enclose the points being written.
        long startTime = 0;
        long endTime = 0;
        for (DataPoint dp : dataSet.getDataPoints()) {
            startTime = dp.getStartTime(TimeUnit.MILLISECONDS);
            endTime = dp.getEndTime(TimeUnit.MILLISECONDS);
        }
        LogUtils.e(TAG, "startTime=" + startTime);
        LogUtils.e(TAG, "endTIme=" + endTime);
        Log.i(TAG, "Updating the dataset in the History API.");

        DataUpdateRequest request = new DataUpdateRequest.Builder()
                .setDataSet(dataSet)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();
        return Fitness.getHistoryClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .updateData(request)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.i(TAG, "Data update was successful.");
                        } else {
                            Log.e(TAG, "There was a problem updating the dataset.",
                                    task.getException());
                        }
                    }
                });
    }

    private void updateAndReadData() {
        // The read is chained as a continuation, so it starts only after the update task finishes.
        // It runs whether or not the update succeeded, because the result of the previous task is
        // not checked.
        updateData().continueWithTask(new Continuation<Void, Task<DataReadResponse>>() {
            @Override
            public Task<DataReadResponse> then(Task<Void> task) throws Exception {
                return readHistoryData();
            }
        });
    }

    /**
     * Reads the step count history of the past week and logs the result.
     */
    private Task<DataReadResponse> readHistoryData() {
        // Begin by creating the query.
        DataReadRequest readRequest = queryFitnessData();

        // Invoke the History API to fetch the data with the query
        return Fitness.getHistoryClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        printData(dataReadResponse);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "There was a problem reading the data.", e);
                    }
                });
    }

    /**
     * Return a {@link DataReadRequest} for all step count changes in the past week.
     */
    public static DataReadRequest queryFitnessData() {
        // Setting a start and end date using a range of 1 week before this moment.
        Calendar cal = Calendar.getInstance();
        java.util.Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // The range runs from exactly one week before now up to now. With one-day buckets, this
        // gives seven or eight buckets depending on where the boundaries fall.
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        long startTime = cal.getTimeInMillis();

        java.text.DateFormat dateFormat = DateFormat.getDateInstance();
        Log.i(TAG, "Range Start: " + dateFormat.format(startTime));
        Log.i(TAG, "Range End: " + dateFormat.format(endTime));

        return new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                // Aggregates the steps into one bucket per day.
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Logs the buckets or data sets returned by a read request.
     */
    public static void printData(DataReadResponse dataReadResult) {
        // Aggregated requests return buckets containing DataSets instead of plain DataSets.
        if (dataReadResult.getBuckets().size() > 0) {
            Log.i(TAG, "Number of returned buckets of DataSets is: "
                    + dataReadResult.getBuckets().size());
            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    dumpDataSet(dataSet);
                }
            }
        } else if (dataReadResult.getDataSets().size() > 0) {
            Log.i(TAG, "Number of returned DataSets is: "
                    + dataReadResult.getDataSets().size());
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                dumpDataSet(dataSet);
            }
        }
    }

    private static void dumpDataSet(DataSet dataSet) {
        Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());
        // A time-only format is used, so the dates of the points are not shown in the log.
        DateFormat dateFormat = DateFormat.getTimeInstance();

        for (DataPoint dp : dataSet.getDataPoints()) {
            Log.i(TAG, "Data point:");
            Log.i(TAG, "\tType: " + dp.getDataType().getName());
            Log.i(TAG, "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.i(TAG, "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for (Field field : dp.getDataType().getFields()) {
                Log.i(TAG, "\tField: " + field.getName() +
                        " Value: " + dp.getValue(field));
            }
        }
    }

    private void sendDataToGoogleFit() {
        // Nothing is sent unless the bind flag is set. The three uploads are started one after
        // another without waiting for each other.
        if (!isGoogleFitBind()) {
            return;
        }
        sendStepData();
        sendSleepData1();
        sendHeartData();
    }

    /**
     * 上传今天的步数数据到google health
     */
    private void sendStepData() {
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(mContext)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setStreamName(TAG + " - step count")
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet dataSet = DataSet.create(dataSource);
        WatchInfo.StepDayInfo.StepDay step = mWatchRepo.getTodayStep(mContext, OkUtils.getPreUserId());
        // No stored row for today, or a row without detail data, means there is nothing to upload.
        if (step == null || step.data == null) {
            return;
        }
        StepDetailsBean stepDetailsBean = GsonUtils.toBean(step.data, StepDetailsBean.class);
        // An entry list of size 0 or 1 uploads nothing at all, not even the single value.
        if (stepDetailsBean.getStep().size() > 1) {

            // One data point per hour of today
            for (int i = 0; i < stepDetailsBean.getStep().size(); i++) {
                // Index i is treated as the i-th hour after the start of today. For example, i = 3
                // gives 03:00 to 04:00. More than 24 entries would produce points past the end of
                // the update interval below.
                long mStartTime = CalendarUtils.getTimesmorning() + i * 60 * 60 * 1000;
                long mEndTime = CalendarUtils.getTimesmorning() + (i + 1) * 60 * 60 * 1000;
                DataPoint firstDataPoint = dataSet.createDataPoint().setTimeInterval(mStartTime, mEndTime, TimeUnit.MILLISECONDS);
                // The cast assumes the deserialised list holds Integer values. Any other numeric
                // type stored there would fail here at runtime.
                firstDataPoint.getValue(Field.FIELD_STEPS).setInt((Integer) stepDetailsBean.getStep().get(i));
                dataSet.add(firstDataPoint);
            }
            DataUpdateRequest request = new DataUpdateRequest.Builder()
                    .setDataSet(dataSet)
                    .setTimeInterval(CalendarUtils.getTimesmorning(), CalendarUtils.getTimesmorning() + 60 * 60 * 1000 * 24, TimeUnit.MILLISECONDS)
                    .build();
            Fitness.getHistoryClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                    .updateData(request)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.i(TAG, "step Data update was successful.");
                            } else {
                                Log.e(TAG, "heart There was a problem updating the dataset.",
                                        task.getException());
                            }
                        }
                    });
        }
    }

}
