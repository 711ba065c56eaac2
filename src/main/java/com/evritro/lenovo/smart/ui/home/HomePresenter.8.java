package com.evritro.lenovo.smart.ui.home;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.SleepStages;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.HeartDetailsBean;
import com.evritro.lenovo.smart.data.bean.SleepDetailsBean;
import com.evritro.lenovo.smart.data.bean.TokenBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mywatch.service.NotificationCollectorService;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG;

    private Context mContext;

    private HomeContract.View mHomeView;

    private boolean mIsHealthFragment = true;
    private WatchRepository mWatchRepo;
    private boolean mCheckOta = false;
    private void sendHeartData() {
        // Datasource
        DataSource datasource = new DataSource.Builder()
                .setAppPackageName(mContext)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setStreamName(TAG + " - heart count")
                .setType(DataSource.TYPE_RAW)
                .build();

        // All heart points are collected into this single data set before one update request is
        // sent.
        DataSet heatDataSet = DataSet.create(datasource);

        WatchInfo.HeartDayInfo.HeartDay today = mWatchRepo.getTodayHeart(mContext,
                OkUtils.getPreUserId());

        if (today != null) {
            if (today.data != null) {
                HeartDetailsBean heartday = GsonUtils.toBean(today.data, HeartDetailsBean.class);
                // At least two values are required, and the loop stops before the last one, so a
                // list of n values yields n - 1 points and the final value is never written.
                if (heartday.getHeart().size() > 1) {

                    // one heart value per 5-minute slot starting at midnight
                    for (int i = 0 ;i < heartday.getHeart().size() - 1; i++) {

                        // Slot i spans [midnight + i*5 min, midnight + (i+1)*5 min); e.g. i = 12
                        // starts 3,600,000 ms after midnight, i.e. 01:00. The products stay in int
                        // range because i is bounded by the list size, but 24*60*60*1000 =
                        // 86,400,000 also fits in int.
                        long startTime = CalendarUtils.getTimesmorning() + (i * 5 * 60 * 1000);
                        long endTime = CalendarUtils.getTimesmorning() + ((i + 1) * 5 * 60 * 1000);



                        // Each point's value is the reading at index i applied to the whole
                        // 5-minute slot that follows it.
                        DataPoint heartPoint = heatDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
                        heartPoint.getValue(Field.FIELD_BPM).setFloat(heartday.getHeart().get(i));
                        heatDataSet.add(heartPoint);
                        Log.e("UTEDatete", startTime + "-*------" + endTime);
                    }

                    Log.e("UTEDatete",CalendarUtils.getTimesmorning() + "---------------" + CalendarUtils.getTimesmorning() + (24 * 60 * 60 * 1000) + "------" + (CalendarUtils.getTimesmorning() + (24 * 60 * 60 * 1000)));
                    // The update window covers exactly the current day from midnight; every point
                    // built above must fall inside it, which holds only while the list has at most
                    // 288 values (288 * 5 min = 24 h).
                    DataUpdateRequest updateRequest =
                            new DataUpdateRequest.Builder()
                                    .setDataSet(heatDataSet)
                                    .setTimeInterval(CalendarUtils.getTimesmorning(), CalendarUtils.getTimesmorning()+ (24 * 60 * 60 * 1000), TimeUnit.MILLISECONDS)
                                    .build();

                    // Uses the last signed-in Google account; the history update goes to that
                    // account's fitness data.
                    Fitness.getHistoryClient(mContext,
                            GoogleSignIn.getLastSignedInAccount(mContext))
                            .updateData(updateRequest)
                            .addOnCompleteListener(
                                    new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if (task.isSuccessful()) {
                                                Log.i(TAG, "heart Data update was successful.");
                                            } else {
                                                Log.e(TAG, "heart There was a problem updating the dataset.", task.getException());
                                            }

                                        }
                                    });

                }
            }
        }
    }
    private void sendSleepData() {
        LogUtils.e(TAG, "sendSleepData");
        // Datasource
        DataSource datasource = new DataSource.Builder()
                .setAppPackageName(mContext.getPackageName())
                .setDataType(DataType.TYPE_ACTIVITY_SEGMENT)
                .setStreamName(SAMPLE_SESSION_NAME + "-activity segments")
                .setType(DataSource.TYPE_RAW)
                .build();

        DataSet datePoints = DataSet.create(datasource);

        WatchInfo.SleepDayInfo.SleepDay today = mWatchRepo.getTodaySleep(mContext,
                OkUtils.getPreUserId());

        if (today != null) {
            if (today != null) {
                ArrayList<SleepDetailsBean> sleepday
                        = (ArrayList<SleepDetailsBean>) GsonUtils.stringToList(today.data, SleepDetailsBean.class);
                // Segments are defined by consecutive start times, so at least two entries are
                // needed; the last entry only supplies the end of the one before it and gets no
                // point of its own.
                if (sleepday.size() > 1) {
                    long firstTime = 0;
                    long lastTime = 0;
                    for (int i = 0 ;i < sleepday.size() - 1; i++) {

                        // Times from the stored records are in seconds and are scaled to
                        // milliseconds here.
                        long startTime = CalendarUtils.getTimeByMMDD(sleepday.get(i).getStartTime()) * 1000L;
                        // A segment ends where the next record starts, so segments are contiguous
                        // and ordered as the list is.
                        long endTime = CalendarUtils.getTimeByMMDD(sleepday.get(i + 1).getStartTime()) * 1000L;

                        int sleeptype = Integer.valueOf(sleepday.get(i).getSleep_type());

                        String sleepdate = "sleep.light";
                        // Type 0 records are skipped entirely and leave a gap; they also do not
                        // move firstTime or lastTime.
                        if (sleeptype == 0) {
                            continue;
                        } else if (i == 0) {
                            sleepdate = "sleep.light";
                            firstTime = startTime;
                        } else if (sleeptype == 3) {
                            sleepdate = "sleep.deep";
                        } else {
                            sleepdate = "sleep.awake";

                        }
                        LogUtils.e(TAG, "start="+startTime+",end="+endTime);
                        DataPoint distancePoint = datePoints.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
                        distancePoint.getValue(Field.FIELD_ACTIVITY).setActivity(sleepdate);
                        datePoints.add(distancePoint);
                        // lastTime ends up as the end of the last non-skipped segment, which
                        // becomes the session end.
                        lastTime = endTime;
                        LogUtils.e(TAG, distancePoint.toString() + "---");
                    }
                    LogUtils.e(TAG, "first="+firstTime+",last="+lastTime);
                    // Create a session with metadata about the activity.
                    Session session = new Session.Builder()
                            .setName(SAMPLE_SESSION_NAME)
                            .setDescription("user sleep data")
                            .setIdentifier("UniqueIdentifierHere")
                            .setActivity("sleep")
                            .setStartTime(firstTime, TimeUnit.MILLISECONDS)
                            .setEndTime(lastTime, TimeUnit.MILLISECONDS)
                            .build();

                    // Build a session insert request
                    SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                            .setSession(session)
                            .addDataSet(datePoints)
                            .build();

                    // A new client is built on every call and stored in the field; the connection
                    // callback inserts the session only after connect() succeeds.
                    mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                            .addApi(Fitness.HISTORY_API)
                            .addApi(Fitness.SESSIONS_API)
                            .addApi(Fitness.RECORDING_API)
                            .addApi(Fitness.GOALS_API)
                            .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                            .addConnectionCallbacks(
                                    new GoogleApiClient.ConnectionCallbacks() {
                                        @Override
                                        public void onConnected(Bundle bundle) {
                                            // The insert request is captured from the enclosing
                                            // method, so it must stay effectively final.
                                            Fitness.SessionsApi.insertSession(mGoogleApiClient, insertRequest)
                                                    .setResultCallback(new ResultCallback<Status>() {
                                                        @Override
                                                        public void onResult(Status status) {
                                                            if (status.isSuccess()) {
                                                                Log.i(TAG, "Session insert was successful!");
                                                            } else {
                                                                Log.e(TAG, "There was a problem inserting the session!");
                                                            }
                                                        }
                                                    });
                                        }

                                        @Override public void onConnectionSuspended(int i) {}
                                    }
                            )
                            .addOnConnectionFailedListener(
                                    new GoogleApiClient.OnConnectionFailedListener() {

                                        @Override
                                        public void onConnectionFailed(ConnectionResult result) {
                                            Log.e(TAG, "There was a problem inserting the session!");
                                        }
                                    })
                            .build();

                    // Connection is asynchronous; the insert happens later in onConnected, not
                    // here.
                    mGoogleApiClient.connect();
                }
            }
        }
    }
    private GoogleApiClient mGoogleApiClient;
    /**
     * Same segment mapping as sendSleepData, but it writes sleep-stage integers to
     * TYPE_SLEEP_SEGMENT and inserts through the Sessions client instead of a GoogleApiClient.
     */
    private void sendSleepData1() {
        LogUtils.e("sendSleepData1","sendSleepData1");
        // Datasource


        GoogleSignInAccount mGoogleSigninAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        // getEmail() is called on the account straight away, so this line throws if no Google
        // account is signed in.
        Log.e("sendSleepData1","账号："+mGoogleSigninAccount+mGoogleSigninAccount.getEmail());

        ArrayList<DataPoint> datePoints = new ArrayList<>();

        DataSource datasource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_SLEEP_SEGMENT)
                .setAppPackageName(mContext.getPackageName())

                .setStreamName(SAMPLE_SESSION_NAME + "-activity segments")
                .build();
        WatchInfo.SleepDayInfo.SleepDay today = mWatchRepo.getTodaySleep(mContext,
                OkUtils.getPreUserId());
        LogUtils.e("sendSleepData1","todaySleep:"+today);
        if (today != null) {
            if (today != null) {
                ArrayList<SleepDetailsBean> sleepday
                        = (ArrayList<SleepDetailsBean>) GsonUtils.stringToList(today.data, SleepDetailsBean.class);
                if (sleepday.size() > 1) {
                    long firstTime = 0;
                    long lastTime = 0;
                    for (int i = 0 ;i < sleepday.size() - 1; i++) {

                        long startTime = CalendarUtils.getTimeByMMDD(sleepday.get(i).getStartTime()) * 1000L;
                        long endTime = CalendarUtils.getTimeByMMDD(sleepday.get(i + 1).getStartTime()) * 1000L;
                        int sleeptype = Integer.valueOf(sleepday.get(i).getSleep_type());
                        // Stage constants replace the activity strings used in the older path; the
                        // skip, first-light and deep/awake rules are identical.
                        int sleepdate = SleepStages.SLEEP_LIGHT;
                        if (sleeptype == 0) {
                            continue;
                        } else if (i == 0) {
                            sleepdate = SleepStages.SLEEP_LIGHT;
                            firstTime = startTime;
                        } else if (sleeptype == 3) {
                            sleepdate = SleepStages.SLEEP_DEEP;
                        } else {
                            sleepdate = SleepStages.AWAKE;
                        }
                        LogUtils.e("sendSleepData1", "start="+startTime+",end="+endTime);
                        datePoints.add(DataPoint.builder(datasource)
                                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                                .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, sleepdate).build());
                        lastTime = endTime;

                    }
                    Log.e("sendSleepData1",datePoints.toString());
                    // Points are built against the same data source, and the data set requires
                    // that match.
                    DataSet sleepDataSet = DataSet.builder(datasource).addAll(datePoints).build();

                    LogUtils.e("sendSleepData1", "first="+firstTime+",last="+lastTime);
                    // Write access to sleep sessions plus read on sleep segments; the account is
                    // obtained for these options before inserting.
                    FitnessOptions fitnessOptions = FitnessOptions.builder()
                            .accessSleepSessions(FitnessOptions.ACCESS_WRITE)
                            .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_READ)
                            .build();

                    // Create a session with metadata about the activity.
                    Session session = new Session.Builder()
                            .setName(SAMPLE_SESSION_NAME)
                            .setIdentifier("UniqueIdentifierHere")
                            .setDescription("user sleep data")
                            .setStartTime(firstTime, TimeUnit.MILLISECONDS)
                            .setEndTime(lastTime, TimeUnit.MILLISECONDS)
                            .setActivity("sleep")
                            .build();

                    // Build a session insert request
                    SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                            .setSession(session)
                            .addDataSet(sleepDataSet)
                            .build();


                    Log.i( "sendSleepData1", "Inserting the session in the Sessions API");

                    // The insert runs asynchronously and its result is only logged.
                    Fitness.getSessionsClient(mContext, GoogleSignIn.getAccountForExtension(mContext, fitnessOptions))
                            .insertSession(insertRequest)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void avoid) {
                                    Log.i("sendSleepData1", "Session insert was successful!");
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.i("sendSleepData1", "There was a problem inserting the session", e);
                                }
                            });

                }
            }
        }
    }
    /**
     * Initialized from TAG, so the session name and stream names all share the presenter's tag.
     */
    private String SAMPLE_SESSION_NAME = HomePresenter.TAG;


    /**
     * Disabling and then re-enabling the listener component makes the system rebind it; the order
     * matters, since enabling first would leave it disabled. DONT_KILL_APP keeps the app process
     * alive during the change.
     */
    public void toggleNotificationListenerService() {
        PackageManager pm = mContext.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(mContext, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(mContext, NotificationCollectorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * Post state from get_post_face: 2 means a fresh upload is needed (get a token, then upload
     * the file); 1 means the file is already stored and only the profile update with the saved key
     * remains; other values do nothing.
     */
    private void postFace() {
        mContext.getExternalFilesDir("image/*");
        File sonDir = mContext.getExternalFilesDir("image/*");
        // The file name is the user id followed by a fixed suffix inside the app's external image
        // directory.
        File f = new File(sonDir, OkUtils.getPreUserId()+"wantjoin.jpg");
        if (WatchApplication.getDeviceTools().get_post_face() == 2) {
            NewatchRepository.getInstance().getToken(mContext, new BaseObserver<TokenBean>(mContext, "头像") {
                @Override
                protected void onSuccees(BaseEntry<TokenBean> t) throws Exception {
                    if (OkUtils.checkResult(t.getCode())) {
                        LogUtils.e(TAG, "头像token received");
                        uploadPhoto(t.getData().getToken(), f.getPath());
                    } else {
                        // A bad token result keeps the state at 2, so the next call retries from
                        // the upload step.
                        WatchApplication.getDeviceTools().set_post_face(2);
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    WatchApplication.getDeviceTools().set_post_face(2);
                }
            });
        } else if (WatchApplication.getDeviceTools().get_post_face() == 1) {
            requestUpdatePhoto(WatchApplication.getDeviceTools().get_qiniuKey());
        }

    }

    /**
     * Uploads with a null key, so the storage service assigns one; the key is read back from the
     * response.
     */
    private void uploadPhoto(String token, String photoFile) {
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(new File(photoFile), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info,
                                 JSONObject response) {
                LogUtils.e(TAG, "info="+info);
                LogUtils.e(TAG, "response="+response);
                if(info.isOK()) {
                    if (response != null) {
                        try {

                            String photoKey = response.getString("key");
                            LogUtils.e(TAG, "返回key：" + photoKey);
                            // The profile update starts before the key is saved; if it fails,
                            // requestUpdatePhoto sets state 1 and later retries read this saved
                            // key.
                            requestUpdatePhoto(photoKey);
                            WatchApplication.getDeviceTools().set_qiniu_key(photoKey);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any upload or parse failure returns the state to 2 so the whole
                            // upload is redone.
                            WatchApplication.getDeviceTools().set_post_face(2);
                        }
                    } else {
                        WatchApplication.getDeviceTools().set_post_face(2);
                    }

                } else {
                    WatchApplication.getDeviceTools().set_post_face(2);
                }
            }
        }, null);
    }

    /**
     * Success sets state 0 (done); any server or network failure sets state 1, so only this step
     * is retried later with the stored key.
     */
    private void requestUpdatePhoto(String key) {
        NewatchRepository.getInstance().userEdit(mContext, "face", key, new BaseObserver<BaseBean>(mContext, "更新头像") {
            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                if (OkUtils.checkResult(t.getCode())) {
                    WatchApplication.getDeviceTools().set_post_face(0);
                    LogUtils.e(TAG, "头像上传成功");
                } else {
                    WatchApplication.getDeviceTools().set_post_face(1);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                WatchApplication.getDeviceTools().set_post_face(1);
            }
        });
    }

    public void getUkiInfo() {}

    public void showAccountManage() {}

    //手表连接状态接收器
    private class WatchStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without an action are ignored.
            if (intent == null || intent.getAction() == null)
                return;

            switch (intent.getAction()) {

                case "msg_update_watch_status":

                    // Bind state follows the "success" extra, defaulting to false when absent.
                    mHomeView.showBind(intent.getBooleanExtra("success",false));
                    if (intent.getBooleanExtra("loading", false)) {
                        LogUtils.e(TAG, "mHomeView.connecting()");
                        mHomeView.connecting();
                    }

                    if (mIsHealthFragment) {

                        // mCheckOta makes the OTA check happen at most once per presenter, on the
                        // first successful connection seen while the health fragment is active; it
                        // is set before the user and version conditions are checked, so if those
                        // fail the check is not tried again.
                        if (!mCheckOta && intent.getBooleanExtra("success",false)) {
                            mCheckOta = true;
                            // getUser() is called twice and must return non-null both times; user
                            // id 1 is excluded.
                            if (getUser() != null && getUser().id != 1 && WatchApplication.getMessageUtils().isOldNewC2() == 0) {

                                checkOtaUpdate();
                            }
                        }

                    }
                    break;
                case "msg_update_user_icon":
                    getUkiInfo();

                    break;
                case "msg_update_health":
                    LogUtils.e(TAG, "准备更新=msg_update_health");
                    getSleepBtnStatus();
                    refreshData();
                    break;
                case "msg_update_sport":
                    LogUtils.e(TAG, "准备更新=msg_update_sport");
                    getSportLast();
                    break;
                case "msg_update_plan":
                    updatePlan();
                    break;
                case "msg_insert_step":
                    insertStep(WatchApplication.getInstance().getmListMotion(), mContext);
                    break;
                case "msg_insert_sleep":
                    insertSleep(WatchApplication.getInstance().getmListSleep(), mContext);
                    break;
                case "msg_insert_heart":
                    insertHeart(WatchApplication.getInstance().getmListHeart(), mContext);
                    break;
                case "msg_insert_temperature":
                    insertTemperature(WatchApplication.getInstance().getmListTemperature(), mContext);
                    break;
                case "msg_insert_oxygen":
                    insertOxygen(WatchApplication.getInstance().getmListOxygen(), mContext);
                    break;
                case "msg_insert_step_today":
                    // The "today" variants wrap the single current-day bean in a list so the same
                    // insert methods can handle both batch and single-day data.
                    List listStepToday = new ArrayList<>();
                    listStepToday.add(WatchApplication.getInstance().getmMontionBean());
                    insertStep(listStepToday, mContext);
                    break;
                case "msg_insert_sleep_today":
                    List listSleepToday = new ArrayList<>();
                    listSleepToday.add(WatchApplication.getInstance().getmSleepBean());
                    insertSleep(listSleepToday, mContext);
                    break;
                case "msg_insert_heart_today":
                    List listHeartToday = new ArrayList<>();
                    listHeartToday.add(WatchApplication.getInstance().getmHeartBean());
                    insertHeart(listHeartToday, mContext);
                    break;
                case "msg_insert_temperature_today":
                    List listTemperatureToday = new ArrayList<>();
                    listTemperatureToday.add(WatchApplication.getInstance().getmTemperatureBean());
                    insertTemperature(listTemperatureToday, mContext);
                    Log.e("listTodayTemperature:", listTemperatureToday.toString());
                    break;
                case "msg_insert_oxygen_today":
                    List listTodayOxygen = new ArrayList<>();
                    listTodayOxygen.add(WatchApplication.getInstance().getmOxygenBean());
                    insertOxygen(listTodayOxygen, mContext);
                    Log.e("listTodayOxygen:", listTodayOxygen.toString());
                    break;
                case "msg_insert_watch_sport":
                    insertWatchSport(WatchApplication.getInstance().getmListWatchSPort(), mContext);
                    break;
                default:
                    break;
            }
        }
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
