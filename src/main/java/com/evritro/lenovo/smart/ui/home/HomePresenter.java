/*
 * Presenter for the home screen of a watch companion app. It reads today's health and sport
 * records from the shared repository and passes display values to HomeContract.View. It keeps
 * local storage in step with the server and handles app and firmware update prompts. start()
 * drives one pass: SDK setup, login broadcasts, device and local-record uploads, staggered server
 * pulls, a screen refresh, an optional Google Fit upload and the app version check. The pulls keep
 * their page cursors in fields and their sync times in the device tools. Watch data arrives
 * through WatchStatusReceiver broadcasts, is upserted into day rows keyed by time, user and
 * device, and triggers a refresh broadcast back to the same receiver.
 */
package com.evritro.lenovo.smart.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.AppVersionBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.PermissionsHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.bean.HeartDetailsBean;
import com.evritro.lenovo.smart.data.bean.StepDetailsBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDetailsBean;
import com.evritro.lenovo.smart.data.bean.UserDeviceBean;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.util.TemperatureUtils;
import java.math.BigDecimal;
import android.content.IntentFilter;
import android.util.Base64;
import com.evritro.lenovo.smart.data.bean.OxygenDetailsBean;
import com.evritro.lenovo.smart.data.bean.StepBean;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.ui.mine.user.UserInfoActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.evritro.lenovo.smart.data.bean.HeartDayBean;
import com.evritro.lenovo.smart.data.bean.SleepBean;
import com.evritro.lenovo.smart.data.bean.SleepDayBean;
import com.evritro.lenovo.smart.data.bean.StepDayBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDayBean;
import com.evritro.lenovo.smart.data.bean.BikeBean;
import com.evritro.lenovo.smart.data.bean.GetWatchSportBean;
import com.evritro.lenovo.smart.data.bean.OxygenDayBean;
import com.evritro.lenovo.smart.data.bean.SportBean;
import com.evritro.lenovo.smart.data.bean.DeviceVersionBean;
import com.evritro.lenovo.smart.data.bean.SleepDetailsBean;
import com.evritro.lenovo.smart.data.bean.WatchMotionBean;
import com.evritro.lenovo.smart.data.bean.WatchSleepBean;
import com.evritro.lenovo.smart.data.bean.WatchSportBean;
import com.evritro.lenovo.smart.data.local.WatchInfo.SleepDayInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.SleepDayInfo.SleepDay;
import com.evritro.lenovo.smart.data.local.WatchInfo.StepDayInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.StepDayInfo.StepDay;
import com.evritro.lenovo.smart.data.local.WatchInfo.UserInfo.User;
import com.evritro.lenovo.smart.data.local.WatchInfo.WatchSportInfo;
import com.evritro.lenovo.smart.data.local.WatchInfo.WatchSportInfo.WatchSport;
import com.evritro.lenovo.smart.ui.mywatch.ota.OtaActivity;
import com.melrenia.zhbraceletsdk.bean.SleepData;
import java.util.Locale;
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
import com.evritro.lenovo.smart.data.bean.WatchHeartBean;
import com.evritro.lenovo.smart.data.bean.WatchOxygenBean;
import com.evritro.lenovo.smart.data.bean.WatchTemperatureBean;
import com.evritro.lenovo.smart.util.PrefHelper;
import com.evritro.lenovo.smart.util.ImageUtils;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.SleepStages;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.data.bean.TokenBean;
import com.evritro.lenovo.smart.ui.mywatch.service.NotificationCollectorService;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Besides tagging logs, TAG names the Google Fit step and heart streams and, through
     * SAMPLE_SESSION_NAME, the sleep session. Changing it therefore also changes the names written
     * to the fitness history.
     */
    private static final String TAG = "HomePresenter";

    /**
     * Holds the same text that isGoogleFitBind reads as a literal. The constant and the literal
     * must stay equal, or the bind state would be read from a different key.
     */
    private static final String KEY_GOOGLE_FIT_BIND = "google_fit_bind";

    /**
     * Broadcast action names. updateWatchStatusReicever registers the same strings as literals and
     * WatchStatusReceiver switches on them as literals. A value changed here must also change in
     * the filter and the switch, or the broadcast is no longer delivered to the receiver.
     */
    public static final String MSG_INSERT_HEART = "msg_insert_heart";
    public static final String MSG_INSERT_HEART_TODAY = "msg_insert_heart_today";
    public static final String MSG_INSERT_OXYGEN = "msg_insert_oxygen";
    public static final String MSG_INSERT_OXYGEN_TODAY = "msg_insert_oxygen_today";
    public static final String MSG_INSERT_SLEEP = "msg_insert_sleep";
    public static final String MSG_INSERT_SLEEP_TODAY = "msg_insert_sleep_today";
    public static final String MSG_INSERT_STEP = "msg_insert_step";
    public static final String MSG_INSERT_STEP_TODAY = "msg_insert_step_today";
    public static final String MSG_INSERT_TEMPERATURE = "msg_insert_temperature";
    public static final String MSG_INSERT_TEMPERATURE_TODAY = "msg_insert_temperature_today";
    public static final String MSG_INSERT_WATCH_SPORT = "msg_insert_watch_sport";
    public static final String MSG_UPDATE_HEALTH = "msg_update_health";
    public static final String MSG_UPDATE_SPORT = "msg_update_sport";

    /**
     * Its value is "msg_update_plan", the action that WatchStatusReceiver maps to updatePlan, even
     * though the constant's name differs from its text.
     */
    public static final String MSG_UPDATE_PLANE = "msg_update_plan";
    public static final String MSG_UPDATE_USER_ICON = "msg_update_user_icon";

    private static final String MSG_UPDATE_USER = "msg_update_user_info";

    /**
     * Name of the preference file that isGoogleFitBind opens, also spelled there as a literal.
     */
    private static final String PREF_FILENAME_BEAUTY = "beautyCarcat";

    /**
     * Package id placed into both the store-app link and the web store link built by rateNow.
     */
    public static final String RID = "com.evritro.lenovo.smart";
    /**
     * Handler message codes used by loadNewVersionProgress. Code 1 carries a whole percentage in
     * the "count" extra, and code 2 reports a failed download.
     */
    private static final int MSG_UP_BTN_RIGHT = 1;
    private static final int MSG_DOWN_FAILED = 2;

    /**
     * Assigned on every sendSleepData run that has at least two sleep entries. The onConnected
     * callback reads this field rather than a local variable, so it reaches the most recently
     * built client.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the receiver registered by loginReicever. Null means no such receiver is registered,
     * which unRegisterReceiver relies on to skip the unregister call.
     */
    private MyReceiver myReceiver;
    /**
     * Session name and stream-name prefix for both sleep upload paths, so the two paths write
     * under the same name.
     */
    private String SAMPLE_SESSION_NAME = HomePresenter.TAG;

    /**
     * Page cursors for the server pulls, one per data kind. Each starts at 1 and is advanced only
     * by its own Get* method, after a page that reports more pages behind it. The current value is
     * read whenever the next request is built.
     */
    private int mStepPage = 1;
    private int mStepDayPage = 1;
    private int mSleepPage = 1;
    private int mSleepDayPage = 1;
    private int mHeartDayPage = 1;
    private int mTemperatureDayPage = 1;
    private int mOxygenDayPage = 1;
    private int mSportRunPage = 1;
    private int mSportBikePage = 1;
    private int mWatchSportPage = 1;
    private boolean mCheckOta = false;

    /**
     * Context for repository calls, broadcasts and receiver registration. showDialogUpdate and
     * showOtaUpdate cast it to Activity, so a presenter that can show update prompts must be built
     * with an Activity.
     */
    private Context mContext;
    /**
     * True by default. Only the boolean overload of updateWatchStatusReicever sets it to false,
     * and WatchStatusReceiver runs the firmware check only while it is true.
     */
    private boolean mIsHealthFragment = true;

    /**
     * Not reassigned anywhere in this class, so login and UserLoginOrRegister always take their
     * true branches.
     */
    private boolean newProject = true;//是否最新项目


    /**
     * Presenter-level half of the once-only guard in checkUpdate. The other half is the
     * application flag, which outlives this presenter.
     */
    private boolean checkUpdate = false;

    /**
     * True from the moment a download starts until installApk launches the installer or the
     * handler receives MSG_DOWN_FAILED. While it is set, the update button and the cancel button
     * both do nothing.
     */
    private boolean mBUpdating = false;

    /**
     * Repository singleton through which every local read and write and every server request in
     * this class is made.
     */
    private WatchRepository mWatchRepo;

    /**
     * Kept as fields because the download handler and installApk run after showDialogUpdate has
     * returned, and they need the progress text and the dialog.
     */
    private TextView mTvUpdate;
    private Dialog mUpdateDialog;

    /**
     * Null when the one-argument constructor is used. The display methods call it directly, so
     * they need the two-argument constructor. The server pull callbacks and the test inserts check
     * for null before using it.
     */
    private HomeContract.View mHomeView;

    /**
     * View-less constructor. It suits only work that never reaches a display method, or that
     * checks mHomeView first.
     */
    public HomePresenter(Context context) {
        this.mContext = context;
        this.mWatchRepo = NewatchRepository.getInstance();
    }

    public HomePresenter(Context context, HomeContract.View mHomeView) {
        this.mContext = context;
        this.mHomeView = mHomeView;
        this.mWatchRepo = NewatchRepository.getInstance();
    }

    /**
     * One full startup pass. The SDK is set up before anything reads the watch. login's broadcasts
     * go out only when no user is stored or the stored id is not 1. The version check runs last,
     * after every other request has been queued.
     */
    @Override
    public void start() {
        WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
        if (getUser() == null || getUser().id != 1) {
            login();
        }
        getSleepBtnStatus();
        LogUtils.e(TAG, "上传下载数据");
        // Each locally stored device is posted to the server in its own call, so every device
        // known locally is reported with one request per device.
        for (WatchInfo.DeviceInfo.Device device : mWatchRepo.getAllDevice(mContext)) {
            mWatchRepo.postUserDevice(mContext, device);
        }
        // Runs before refreshData, so the screen first shows what is stored locally. Data pulled
        // from the server reaches the screen only through later refreshes, such as the one the
        // delayed device pull schedules.
        postLocalData();
        refreshData();
        // Returns at once unless Google Fit is marked as bound in preferences.
        sendDataToGoogleFit();

        checkUpdate();
    }

    /**
     * Both flags are set before the request is sent. The version check therefore runs once while
     * the application flag stays set, even when the request fails or returns nothing to show.
     */
    public void checkUpdate() {
        if (!checkUpdate && !WatchApplication.getInstance().isCheckUpdate()) {
            WatchApplication.getInstance().setCheckUpdate(true);
            checkUpdate = true;
            mWatchRepo.appUpdate(mContext, new BaseObserver<AppVersionBean>(mContext, "获取版本信息") {
                @Override
                protected void onSuccees(BaseEntry<AppVersionBean> appBean) throws Exception {
                    LogUtils.e(TAG, "appBean=" + appBean.getData());
                    // The prompt needs a data object, a non-empty version code above 100 and a
                    // non-empty URL. For example, code "105" with a URL opens the dialog, while
                    // "100" does not. A non-numeric code makes Integer.valueOf throw out of
                    // onSuccees.
                    if (appBean.getData()!=null&&appBean.getData().getVersionCode()!=null&&appBean.getData().getVersionCode().length() > 0 && Integer.valueOf(appBean.getData().getVersionCode()) > 100 && appBean.getData().getUrl() != null && appBean.getData().getUrl().length() > 0) {
                        showDialogUpdate(appBean.getData());
                    }
                }

                // A failed request shows nothing, and because both flags are already set it is not
                // repeated.
                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                }
            });
        }
    }

    /**
     * 跳转play store
     */
    public static void rateNow(final Context context) {
        // The store app is tried first, limited to its package so no chooser appears, and the web
        // store page is the fallback. When neither intent resolves, nothing is started and no
        // message is shown.
        try {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
            playStoreIntent.setData(Uri.parse("market://details?id=" + RID));
            playStoreIntent.setPackage("com.android.vending");
            // Checking resolveActivity first keeps the code from starting an intent that no
            // installed app can handle.
            if (playStoreIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(playStoreIntent);
            } else {
                Intent webPlayStoreIntent = new Intent(Intent.ACTION_VIEW);
                webPlayStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + RID));
                if (webPlayStoreIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webPlayStoreIntent);
                }
            }
        } catch (ActivityNotFoundException exception) {
            Log.e(TAG, "GoogleMarket Intent not found");
        }
    }


    /**
     * Redraws every home card from local storage. The SDK is set up again first. updatePlan calls
     * getStepCount and getSleepCount once more, so steps and sleep are drawn twice in one refresh.
     */
    public void refreshData() {

        WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
        getStepCount();
        getSleepCount();
        getHeartLast();
        getTemperatureLast();
        getOxygenLast();
        updatePlan();
        getSportLast();


        // The drink, medicine and alarm lists are only read and logged here. Nothing in this
        // method sends them to the view or the watch.
        List drinkTimeList = mWatchRepo.getDrinkTimeList(mContext);
        LogUtils.e(TAG, "drinkTimeList = " + drinkTimeList);
        List medicineTimeList = mWatchRepo.getMedicineTimeList(mContext);
        LogUtils.e(TAG, "medicineTimeList = " + medicineTimeList);
        List alarmTimeList = mWatchRepo.getAlarmTimeList(mContext);
        LogUtils.e(TAG, "alarmTimeList = " + alarmTimeList);
    }

    /**
     * Builds the app update dialog from the server's version data. The dialog and the update text
     * view are stored in fields so loadNewVersionProgress and installApk can reach them after this
     * method returns.
     */
    private void showDialogUpdate(AppVersionBean appBean) {
        View mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_update_app, null);
        mUpdateDialog = new Dialog(mContext, R.style.dialog_bg);
        mUpdateDialog.setContentView(mView);
        mTvUpdate = (TextView) mView.findViewById(R.id.tv_update);
        TextView mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        TextView mTvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        View lineCancel = mView.findViewById(R.id.line_cancel);
        // The title takes the version name and the button text takes the file size in parentheses,
        // both through string format arguments.
        mTvTitle.setText(mContext.getResources().getString(R.string.update_title, appBean.getVersionName()));
        mTvUpdate.setText(mContext.getResources().getString(R.string.update_ok, " ( " + appBean.getFileSize() + " ) "));
        // A focus value of 1 hides the cancel button and its divider, leaving update as the only
        // button.
        if (appBean.getFocus() == 1) {
            mTvCancel.setVisibility(View.GONE);
            lineCancel.setVisibility(View.GONE);
        }
        // Same full-width window setup as the firmware dialog, done after setContentView.
        Window dialogWindow = mUpdateDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
        mTvDesc.setText(appBean.getRemark());
        // The listener captures appBean, so the URL it uses is always the one from the response
        // that opened this dialog.
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A URL containing the store package name sends the user to the store through
                // rateNow instead of downloading an APK.
                if (appBean.getUrl().contains("com.android.vending")) {
                    rateNow(mContext);
                } else {
                    if (mBUpdating) {
                        return;
                    }
                    // The helper needs an Activity, so the same cast as in the dialog setup
                    // applies here.
                    PermissionsHelper helper = new PermissionsHelper((Activity)mContext);
                    // When the helper reports the permission as missing, only a toast appears.
                    // Nothing here requests the permission, so after the user grants it elsewhere,
                    // a later tap starts the download.
                    if (helper.checkPremissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        loadNewVersionProgress(appBean.getUrl());
                    } else {
                        ToastUtils.show(mContext.getString(R.string.util_common_request_read_storage_access));// 文件存储权限
                    }
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel does nothing while a download runs, so the dialog stays up until
                // installApk or a failure message closes it.
                if (!mBUpdating)
                    mUpdateDialog.dismiss();
            }
        });
        mUpdateDialog.show();
        // With cancel hidden for focus 1, these settings leave the update button as the only way
        // out of a forced update.
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Downloads the APK asynchronously and then starts installation. Progress and failure are
     * reported through a Handler, because OkHttp calls back on its own worker thread.
     */
    private void loadNewVersionProgress(String url) {
        // The no-argument Handler binds to the calling thread's Looper. This method runs from a
        // button click on the main thread, so handleMessage updates the views there.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e("update", "msg=" + msg);
                switch (msg.what) {
                    case MSG_UP_BTN_RIGHT:
                        // count is the whole percentage from the download loop, appended to the
                        // updating text. For example, 42 is shown as that text followed by "42%".
                        int count = msg.getData().getInt("count");
                        if(null!=mTvUpdate)
                            mTvUpdate.setText(mContext.getResources().getString(R.string.update_ing) + count + "%");
                        break;
                    case MSG_DOWN_FAILED:
                        // Clearing the flag allows another attempt. The dialog is dismissed here,
                        // though, so a retry needs the dialog to be shown again.
                        mBUpdating = false;
                        ToastUtils.show(mContext.getResources().getString(R.string.update_error));
                        if (null != mUpdateDialog) mUpdateDialog.dismiss();
                        break;
                }
            }
        };
        Log.e("update", "loadNewVersionProgress");
        try {
            // Set before the request is queued, so a second tap is ignored even before the first
            // byte arrives.
            mBUpdating = true;
            final long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "startTime=" + startTime);
            // A new client is built for each download attempt.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // The name starts with the current milliseconds, so each attempt writes a separate
            // file, such as 1700000000000update.apk, in the first external media directory.
            final File file = new File(mContext.getExternalMediaDirs()[0], System.currentTimeMillis() + "update.apk");
            // enqueue returns at once. The callbacks below run later on an OkHttp worker thread,
            // not on the thread that called this method.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //下载失败
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_DOWN_FAILED;
                    mHandler.sendMessage(msg);
                    Log.i("DOWNLOAD", "download failed");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The streams are declared outside the try so the finally block can close
                    // whichever of them were opened.
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    String savePath = mContext.getExternalMediaDirs()[0].getAbsolutePath();
                    try {
                        // A non-2xx response is turned into an IOException, so the catch below
                        // reports it like any other failed download.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length. Progress is then
                        // negative and never exceeds lastProgress, so no progress messages are
                        // sent, although the file is still written in full.
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        int lastProgress = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percent of bytes received, truncated to an int. For example, 524288
                            // of 2097152 bytes gives 0.25 * 100 = 25. A message is sent only when
                            // this whole number rises, so the handler gets at most one message per
                            // percent.
                            int progress = (int) (sum * 1.0f / total * 100);
                            //下载中
                            if (progress > lastProgress) {
                                Message msg = new Message();
                                msg.what = MSG_UP_BTN_RIGHT;
                                Bundle bundle = new Bundle();
                                bundle.putInt("count", progress);
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                lastProgress = progress;
                            }
                            LogUtils.e("DOWNLOAD", "progress=" + progress);
                        }
                        // Flushed before installApk so the installer sees the whole file. The
                        // streams are closed in finally only after installApk returns.
                        fos.flush();
                        //下载完成
                        installApk(file);
                        // Reached only when installApk returned without throwing.
                        Log.i("DOWNLOAD", "download success");
                        Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                    } catch (Exception e) {
                        // Any failure in reading, writing or launching the installer ends up here
                        // and is reported to the handler as a failed download.
                        e.printStackTrace();
                        //下载失败
                        Log.i("DOWNLOAD", "download failed");
                        Message msg = new Message();
                        msg.what = MSG_DOWN_FAILED;
                        mHandler.sendMessage(msg);
                    } finally {
                        if (is != null)
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        if (fos != null)
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                }
            });
        } catch (Exception e1) {
            // Covers errors thrown before anything is queued, such as Request.Builder rejecting a
            // malformed URL.
            Message msg = new Message();
            msg.what = MSG_DOWN_FAILED;
            mHandler.sendMessage(msg);
            e1.printStackTrace();
        }
    }


    /**
     * Dismisses the update dialog and hands the downloaded file to the system package installer.
     */
    private void installApk(File file) {
        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        LogUtils.e(TAG, "file=" + file.getAbsolutePath());
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.evritro.lenovo.smart.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        LogUtils.e(TAG, "uri=" + uri);
        // The APK MIME type makes the system route the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        // Cleared once the installer is launched, so a later download can start.
        mBUpdating = false;
    }

    /**
     * Shows the step plan as formatted text and the sleep plan as stored, then redraws steps and
     * sleep so their progress is measured against the new plan.
     */
    public void updatePlan() {
        // When no local user exists for the stored id, nothing is shown and the failure is only
        // logged.
        WatchInfo.UserInfo.User user = mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
        if (null != user) {

            mHomeView.updatePlan(mContext.getResources().getString(R.string.plan_step_count, user.plan_step), user.plan_sleep);
            getStepCount();
            getSleepCount();
        } else {
            LogUtils.e(TAG, "user = null ,update plan failed");
        }
    }

    /**
     * Looks the profile up again on every call, so a caller that calls it twice reads the
     * repository twice. Returns null when no profile is stored for the login id.
     */
    public WatchInfo.UserInfo.User getUser() {
        return mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
    }


    /**
     * Schedules one server pull for each data kind whose full-sync flag is still false. Each pull
     * reads its stored sync time only when its delay ends. The delays stagger the requests: bike 1
     * s, run 2 s, sleep 3 s, step 4 s, heart, temperature and oxygen 5 s, device 6 s and watch
     * sport 7 s.
     */
    public void GetRemoteData(){
        // Every Handler created here uses the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        if(!WatchApplication.getDeviceTools().isUserGetHeart()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        // The heart sync time is read when the task runs, not when it is
                        // scheduled, so a value saved in the meantime is the one used.
                        GetHeartDay(WatchApplication.getDeviceTools().get_upload_heart());
                    }
                }
            },5000);
        }

        if(!WatchApplication.getDeviceTools().isUserGetTemperature()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetTemperatureDay(WatchApplication.getDeviceTools().get_upload_temperature_time());
                    }
                }
            },5000);
        }

        if(!WatchApplication.getDeviceTools().isUserGetOxygen()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetOxygenDay(WatchApplication.getDeviceTools().get_upload_oxygen_time());
                    }
                }
            },5000);
        }

        if(!WatchApplication.getDeviceTools().isUserGetStep()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetStepDay(WatchApplication.getDeviceTools().get_upload_step());
                    }
                }
            },4000);
        }

        if(!WatchApplication.getDeviceTools().isUserGetSleep()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetSleepDay(WatchApplication.getDeviceTools().get_upload_sleep());
                    }
                }
            },3000);
        }

        if(!WatchApplication.getDeviceTools().isUserGetRun()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetRunSport(WatchApplication.getDeviceTools().get_upload_run());
                    }
                }
            },2000);
        }
        if(!WatchApplication.getDeviceTools().isUserGetBike()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetBikeSport(WatchApplication.getDeviceTools().get_upload_bike());
                    }
                }
            },1000);
        }

        // The device pull is queued and the screen is refreshed right after, without waiting for
        // the device response.
        if(!WatchApplication.getDeviceTools().isUserGetDevice()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetUserDevice();
                        refreshData();
                    }
                }
            },6000);
        }


        if(!WatchApplication.getDeviceTools().isUserGetWatchSport()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
                        GetWatchSport(WatchApplication.getDeviceTools().get_upload_watch_sport());
                    }
                }
            },7000);
        }
    }

    /**
     * Receives the account status actions registered in loginReicever. onReceive is empty, so
     * those broadcasts change nothing.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    /**
     * Set by either updateWatchStatusReicever overload and cleared by
     * unRegisterWatchStatusReceiver. It holds only the most recently created receiver.
     */
    private WatchStatusReceiver mWatchStatusReceiver;

    /**
     * Fetches the user's devices from the server and passes them to InsertDevice, which stores
     * only serial numbers not yet known locally.
     */
    private void GetUserDevice() {
        mWatchRepo.getUserDevice(mContext, new BaseObserver<UserDeviceBean>(mContext, "获取设备信息") {
            @Override
            protected void onSuccees(BaseEntry<UserDeviceBean> bean) throws Exception {
                // Responses with a null body or a non-success code are skipped without changing
                // local devices.
                if (bean == null || !OkUtils.checkResult(bean.getCode())) return;
                LogUtils.e(TAG, "device bean = "+bean);
                UserDeviceBean data = bean.getData();
                InsertDevice(data);

            }

            // Failures are ignored, so the device-fetch flag stays unset until a successful
            // response arrives.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * The device-fetch flag is set before the empty check, so it is marked even when the server
     * returns no devices.
     */
    private void InsertDevice(UserDeviceBean data) {
        WatchApplication.getDeviceTools().setUserGetDevice(true);
        if (data == null || data.getList() == null || data.getList().size() <= 0)return;
        for (UserDeviceBean.ListBean bean : data.getList()) {
            // Only serial numbers not already stored are inserted; a device that already exists
            // locally is left as it is, not updated from the server.
            WatchInfo.DeviceInfo.Device device = mWatchRepo.getDeviceBySn(mContext, bean.getSn());
            if (device == null) {
                // Device is an inner class, so a throwaway DeviceInfo is needed as its enclosing
                // instance.
                device = new WatchInfo.DeviceInfo().new Device();
                device.user_id = (OkUtils.getPreUserId());
                device.sn = (bean.getSn());
                // A missing or empty firmware id is stored as 0; any other value must parse as an
                // integer.
                device.firmwareId = bean.getFirmwareId() != null && bean.getFirmwareId().length() > 0 ? Integer.valueOf(bean.getFirmwareId()) : 0;
                // Model "PL001" always gets type 3; every other model takes the type currently
                // held by the device tools.
                device.type = bean.getDeviceModel().equals("PL001")?3 : WatchApplication.getDeviceTools().get_device_type();
                device.deviceName = bean.getDeviceName();
                device.deviceModel = (bean.getDeviceModel());
                device.firmwareVersion = (bean.getFirmwareVersion());
                // Written with the insert flag. A result of -1 is only logged, and the loop moves
                // on to the next device.
                int result = mWatchRepo.insertOrUpdateDeviceInfo(mContext, device, true);
                if (result != -1) {
                    LogUtils.e(TAG, "device 插入成功 from 服务器：" + result);
                    LogUtils.e(TAG, "device=" + device.toString());
                } else {
                    LogUtils.e(TAG, "device 插入失败 from 服务器");
                }
            } else {
                LogUtils.e(TAG, "device 已存在");
            }
        }
    }

    /**
     * Uploads unsent local records and schedules the server pulls. GetRemoteData is called first,
     * but its pulls are delayed by one to seven seconds, so every upload call below is made before
     * any pull request goes out.
     */
    @Override
    public void postLocalData() {
        LogUtils.e(TAG,"userId=" + OkUtils.getPreUserId());
        GetRemoteData();
        // Each data type is uploaded by its own repository call; the device and face steps follow
        // after these uploads.
        mWatchRepo.postLocalStepDay(mContext);
        mWatchRepo.postLocalSleepDay(mContext);
        mWatchRepo.postLocalHeartDay(mContext);
        mWatchRepo.postLocalWatchSport(mContext);
        mWatchRepo.postLocalTemperatureDay(mContext);
        mWatchRepo.postLocalOxygenDay(mContext);
        PostLocalSport();

        PostDevice();
        // The face upload runs only while the stored face flag is nonzero.
        if (WatchApplication.getDeviceTools().get_post_face() != 0){
            postFace();
        }
        // The local user profile is sent only while it is marked as not yet posted.
        if (!WatchApplication.getDeviceTools().isUserInfoPost()){
            mWatchRepo.userEdit(mContext, mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId()));
        }
    }

    /**
     * Shows today's steps, calories, time label and step plan. The numbers depend on the watch
     * type and on whether a stored day record exists. W3 with a nonzero live count always uses
     * live values, the listed types use the stored record or zero, and other types use the live
     * count.
     */
    @Override
    public void getStepCount(){
        // The stored serial "no" means no device is bound, so nothing is shown.
        if (OkUtils.getPreSN().equals("no")){
            return;
        }
        // Both lookups use the stored login id. The view is updated only when a user exists,
        // because the plan and the body values come from that user.
        WatchInfo.UserInfo.User user = mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
        WatchInfo.StepDayInfo.StepDay day = mWatchRepo.getTodayStep(mContext, OkUtils.getPreUserId());
        if (day == null){
            if (user == null)return;
            // With no stored record the label uses getHourToday(0), the same call that otherwise
            // receives the last active hour.
            long time = CalendarUtils.getHourToday(0);
            String date = DateUtils.getSportDate(time);
            // For W3, the live step count is used only when it is nonzero; a zero count falls
            // through to the other branches.
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 && WatchApplication.getInstance().getmOneDayStep() != 0) {
                // The home watch sport supplies the steps and calories already counted by a sport,
                // so those steps are not counted twice in the estimate below.
                HealthSportBean sportBean = mWatchRepo.getHomeWatchSport(mContext);
                // Example: 5000 live steps and a sport record of 2000 steps and 80 calories give a
                // calorie estimate for the remaining 3000 steps, plus 80, truncated to an int. The
                // user's weight must parse as a float and the height as an int.
                int step = 0;
                float calories = 0;
                if (sportBean != null){
                    step = sportBean.getStep();
                    calories = sportBean.getCalories();
                }
                // For these devices the calorie total comes straight from the watch and is rounded
                // to one decimal with half-down. For example, 12.25 becomes 12.2.
                if (WatchApplication.getDeviceTools().get_ble_name().contains("Watch C2-")){
                    BigDecimal decimal = new BigDecimal(WatchApplication.getInstance().getmOneDayCalorie());
                    decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
                    float dis_val = decimal.floatValue();
                    mHomeView.showStepCountToday("" + WatchApplication.getInstance().getmOneDayStep(), "" + dis_val, date, user.plan_step);
                } else {
                    // Otherwise calories are estimated only for steps beyond those already counted
                    // in the sport record, then that record's calories are added. Without the
                    // "init" flag the value shows "--".
                    mHomeView.showStepCountToday("" + WatchApplication.getInstance().getmOneDayStep(), OkUtils.getPreInit().equals("init") ?"" + (int)(SystemUtils.getConsumption(Float.valueOf(user.weight) , Integer.valueOf(user.height) , WatchApplication.getInstance().getmOneDayStep() - step,false ) + calories) : "--", date, user.plan_step);
                }
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                // With no stored day record, these types show 0 steps; calories show "0" when the
                // init flag is set and "--" otherwise.
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4 ? 0 : WatchApplication.getInstance().getmOneDayStep()), OkUtils.getPreInit().equals("init") ?"0" : "--", date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro ? 0 : WatchApplication.getInstance().getmOneDayStep()), OkUtils.getPreInit().equals("init") ?"0" : "--", date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006 ? 0 : WatchApplication.getInstance().getmOneDayStep()), OkUtils.getPreInit().equals("init") ?"0" : "--", date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro ? 0 : WatchApplication.getInstance().getmOneDayStep()), OkUtils.getPreInit().equals("init") ?"0" : "--", date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4 ? 0 : WatchApplication.getInstance().getmOneDayStep()), OkUtils.getPreInit().equals("init") ?"0" : "--", date, user.plan_step);
            } else {
                // In this fallback branch, S8 shows 0 steps and any other type shows the live step
                // count.
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 ? 0 : WatchApplication.getInstance().getmOneDayStep()), OkUtils.getPreInit().equals("init") ?"0" : "--", date, user.plan_step);
            }

        } else {
            // The user's weight, height and step plan are needed for display, so nothing is shown
            // without a user record.
            if (user == null)return;
            // The stored JSON holds one step value per hour. getStep must return a list, because
            // its size is read without a check.
            StepDetailsBean detailsBean = GsonUtils.toBean(day.data, StepDetailsBean.class);
            List<Integer> mStepList = detailsBean.getStep();
            int index = 0;
            // Keeps the index of the last hour with a nonzero step count, so the time shown is the
            // latest hour with activity, not the current hour.
            for (int i = 0; i<mStepList.size(); i++){
                if (mStepList.get(i) > 0){
                    index = i;
                }
            }
            // Example: steps [0, 0, 120, 0, 35, 0] leave index 4, so the label uses
            // getHourToday(4). A day of all zeros falls back to index 0.
            long time = CalendarUtils.getHourToday(index);
            String date = DateUtils.getSportDate(time);
            // Even with a stored record, W3 with a nonzero live count shows the live values rather
            // than the record.
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 && WatchApplication.getInstance().getmOneDayStep() != 0){
                HealthSportBean sportBean = mWatchRepo.getHomeWatchSport(mContext);
                int step = 0;
                float calories = 0;
                if (sportBean != null){
                    step = sportBean.getStep();
                    calories = sportBean.getCalories();
                }
                if (WatchApplication.getDeviceTools().get_ble_name().contains("Watch C2-")){
                    BigDecimal decimal = new BigDecimal(WatchApplication.getInstance().getmOneDayCalorie());
                    decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
                    float dis_val = decimal.floatValue();
                    mHomeView.showStepCountToday("" + WatchApplication.getInstance().getmOneDayStep(), "" + dis_val, date, user.plan_step);
                } else {
                    mHomeView.showStepCountToday("" + WatchApplication.getInstance().getmOneDayStep(), OkUtils.getPreInit().equals("init") ?"" + (int)(SystemUtils.getConsumption(Float.valueOf(user.weight) , Integer.valueOf(user.height) , WatchApplication.getInstance().getmOneDayStep() - step,false ) + calories) : "--", date, user.plan_step);
                }
            }
            else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4){
                // A stored calorie value that truncates to 0 shows "0" when init is set and an
                // empty string otherwise. Any other value is shown truncated to an integer.
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4 ? day.step : WatchApplication.getInstance().getmOneDayStep()), (int) day.calories == 0 ? (OkUtils.getPreInit().equals("init") ?"0" : "" ): "" + (int) day.calories, date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro ? day.step : WatchApplication.getInstance().getmOneDayStep()), (int) day.calories == 0 ? (OkUtils.getPreInit().equals("init") ?"0" : "" ): "" + (int) day.calories, date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006 ? day.step : WatchApplication.getInstance().getmOneDayStep()), (int) day.calories == 0 ? (OkUtils.getPreInit().equals("init") ?"0" : "" ): "" + (int) day.calories, date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro ? day.step : WatchApplication.getInstance().getmOneDayStep()), (int) day.calories == 0 ? (OkUtils.getPreInit().equals("init") ?"0" : "" ): "" + (int) day.calories, date, user.plan_step);
            } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4 ? day.step : WatchApplication.getInstance().getmOneDayStep()), (int) day.calories == 0 ? (OkUtils.getPreInit().equals("init") ?"0" : "" ): "" + (int) day.calories, date, user.plan_step);
            } else {
                // In this fallback branch, only S8 uses the stored day steps; every other type
                // shows the live step count.
                mHomeView.showStepCountToday("" + (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 ? day.step : WatchApplication.getInstance().getmOneDayStep()), (int) day.calories == 0 ? (OkUtils.getPreInit().equals("init") ?"0" : "" ): "" + (int) day.calories, date, user.plan_step);
            }
        }
    }


    /**
     * Shows today's sleep against the user's sleep plan. Nothing is drawn when no device is bound
     * or no local user exists.
     */
    @Override
    public void getSleepCount(){
        if (OkUtils.getPreSN().equals("no")){
            return;
        }
        WatchInfo.SleepDayInfo.SleepDay day = mWatchRepo.getTodaySleep(mContext, OkUtils.getPreUserId());
        WatchInfo.UserInfo.User user = mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
        if (day == null){
            if (user == null)return;
            // With no sleep record for today, zero is shown against the user's sleep plan.
            mHomeView.showSleepCountToday("0", 0, user.plan_sleep);
        }else {
            // total_minutes is held as a float so the hour division below keeps fractions.
            float sleepTime = day.total_minutes;
            if (user == null)return;
            // Sleep is passed both as minutes and as hours. For example, 450 minutes gives 7.5
            // hours.
            mHomeView.showSleepCountToday("" + sleepTime, sleepTime != 0 ? (sleepTime / 60f) : 0, user.plan_sleep);
        }
    }

    /**
     * Shows today's latest heart rate and the time of the last nonzero five-minute slot. Unlike
     * the step and sleep cards, this runs even when the stored serial is "no".
     */
    @Override
    public void getHeartLast() {
        WatchInfo.HeartDayInfo.HeartDay lastHeartDay = mWatchRepo.getTodayHeart(mContext, OkUtils.getPreUserId());
        // A recent heart value of 0 counts as no reading; the current time is shown with a "--"
        // value.
        if (lastHeartDay == null || lastHeartDay.recentHeart == 0 || lastHeartDay.data == null || lastHeartDay.data.length() == 0){
            mHomeView.showHeartLast("--", "" ,DateUtils.getSportDate(System.currentTimeMillis()), false);
        }else {
            Log.e("UTEOXYGENHEART","lastHeartDay=" + lastHeartDay);

            // The record's data is the JSON written by insertHeart or InsertHeartDay, with one
            // value per five-minute slot from the start of the day.
            HeartDetailsBean detailsBean = GsonUtils.toBean(lastHeartDay.data, HeartDetailsBean.class);
            List<Integer> mHeartList = detailsBean.getHeart();
            // Ends on the last slot with a reading above zero. If every slot is zero, index stays
            // 0 and the time shown is the first slot of the day.
            int index = 0;
            for (int i = 0; i< mHeartList.size(); i++){
                if (mHeartList.get(i) > 0){
                    index = i;
                }
            }
            // twelve five-minute slots per hour
            long time;
            // Each array slot covers five minutes, so the last nonzero slot index splits into hour
            // and minute. For example, index 100 gives hour 8 and minute 20 (100 / 12 = 8, 100 %
            // 12 = 4, 4 * 5 = 20).
            time = CalendarUtils.getMoonTime(index / 12, (index %12) * 5) * 1000L;
            String date = DateUtils.getSportDate(time);
            // The value shown is recentHeart from the record, while the time comes from the slot
            // scan, so the two are taken independently of each other.
            mHomeView.showHeartLast("" + lastHeartDay.recentHeart, "", date, true);
        }
    }

    /**
     * Shows today's latest temperature with the time of its last positive slot, in the unit chosen
     * by the application flag, or "--" with the current time.
     */
    @Override
    public void getTemperatureLast() {
        WatchInfo.TemperatureDayInfo.TemperatureDay lastTemperatureDay = mWatchRepo.getTodayTemperature(mContext, OkUtils.getPreUserId());

        // A recent temperature of 0 counts as no reading, as with heart data.
        if (lastTemperatureDay == null || lastTemperatureDay.recentTemperature == 0 || lastTemperatureDay.data == null || lastTemperatureDay.data.length() == 0){
            mHomeView.showTemperatureLast("--", "" ,DateUtils.getSportDate(System.currentTimeMillis()), false);
        }else {
            Log.e(TAG,"lastHeartDay=" + lastTemperatureDay);
            TemperatureDetailsBean detailsBean = GsonUtils.toBean(lastTemperatureDay.data, TemperatureDetailsBean.class);
            // The slots hold floats, and any value above 0 counts as a reading.
            List<Float> temperature = detailsBean.getTemperature();
            int index = 0;
            for (int i = 0; i< temperature.size(); i++){
                if (temperature.get(i) > 0){
                    index = i;
                }
            }
            long time;
            // Uses the same five-minute slot layout as the heart data: index / 12 is the hour and
            // (index % 12) * 5 is the minute.
            time = CalendarUtils.getMoonTime(index / 12, (index %12) * 5) * 1000L;
            String date = DateUtils.getSportDate(time);
            // The flag selects Fahrenheit display; otherwise the stored value is shown rounded to
            // one decimal place.
            if (WatchApplication.getInstance().ismIsTemperature()) {
                mHomeView.showTemperatureLast("" + TemperatureUtils.getFahrenheit(lastTemperatureDay.recentTemperature), "", date, true);
            } else {
                mHomeView.showTemperatureLast("" + TemperatureUtils.getTemperatureRetainOne(lastTemperatureDay.recentTemperature), "", date, true);
            }
        }
    }

    /**
     * Shows today's latest blood oxygen with the time of its last positive slot, or "--" with the
     * current time when there is no reading.
     */
    @Override
    public void getOxygenLast() {
        WatchInfo.OxygenDayInfo.OxygenDay lastOxygenDay = mWatchRepo.getTodayOxygen(mContext, OkUtils.getPreUserId());
        Log.e("UTEOXYGENN", "lastOxygenDay=" + lastOxygenDay);
        // 判断是否测量了
        if (lastOxygenDay != null && lastOxygenDay.recentOxygen != 0 && lastOxygenDay.data != null && lastOxygenDay.data.length() > 0) {
            Log.e("UTEOXYGENN", "lastOxygenDay=" + lastOxygenDay);
            // The JSON matches OxygenDetailsBean as written by insertOxygen or InsertOxygenDay.
            String oxygenJson = lastOxygenDay.data;
            //把gson真接转成集合
            List<Integer> oxygen = GsonUtils.toBean(oxygenJson, OxygenDetailsBean.class).getOxygen();

            // The loop keeps the last slot with a positive reading, not the first, so the shown
            // time is the latest measurement of the day. If every slot is zero, the index stays 0
            // and the time is midnight.
            int moonIndex = 0;
            for (int i = 0; i < oxygen.size(); i++) {
                if (oxygen.get(i) > 0) {
                    moonIndex = i;
                }
            }
            // moonIndex counts 5-minute slots from midnight, so hour = index / 12 and minute =
            // (index % 12) * 5; for example, slot 100 gives 8:20. getMoonTime's result is
            // multiplied by 1000 on the next line, so it is taken to be in seconds.
            long moonTime = CalendarUtils.getMoonTime(moonIndex / 12, (moonIndex % 12) * 5);
            String time = DateUtils.getSportDate(moonTime * 1000L);

            // recentOxygen is shown as stored, without any unit conversion.
            mHomeView.showOxygenLast((lastOxygenDay.recentOxygen) + "", "", time, true);
        } else {
            Log.e("UTEOXYGENN", "lastOxygenDay=没进来");
            String time = DateUtils.getSportDate(System.currentTimeMillis());
            mHomeView.showOxygenLast("--", "", time, false);
        }
    }

    @Override
    public void getSleepBtnStatus() {
        // The set-sleep button stays enabled only when there is no sleep for today. A null list
        // counts the same as an empty one.
        List<WatchInfo.SleepInfo.Sleep> sleepList = mWatchRepo.getAllTodaySleep(mContext);
        boolean setSleep = true;
        if (sleepList != null) {
            if (sleepList.size() > 0) setSleep = false;
        }
        List<WatchInfo.SleepInfo.Sleep> sleeps = mWatchRepo.getAllMonthSleep(mContext);
        boolean updateSleep = true;
        // updateSleep turns false only when both lists are non-null, the month list is non-empty,
        // and its size differs from today's list. In every other case it stays true.
        if (sleepList != null && sleeps != null) {
            if (sleeps.size() > 0) {
                if (sleepList.size() == sleeps.size()) {
                    updateSleep = true;
                } else {
                    updateSleep = false;
                }
            }
        }
        // Example: 2 entries today and 5 this month give setSleep false and updateSleep false. No
        // entries today and none this month leave both true.
        mHomeView.showIstSleepButton(setSleep, updateSleep);
    }

    @Override
    public void getSportLast() {
        // Logs the hash codes of two version strings. The values are only written to the log.
        LogUtils.e(TAG, "hasCode 0.5.9=" + "0.5.9".hashCode());
        LogUtils.e(TAG, "hasCode 0.3.3=" + "0.3.3".hashCode());
        //取到上次运动
        List<HealthSportBean> sports = new ArrayList<>();
        // Phone sports and the single watch sport are merged before sorting, so the view gets one
        // list ordered by time whatever the source. A null watch sport is left out.
        List<HealthSportBean> phoneSports = mWatchRepo.getHomePhoneSport(mContext);
        HealthSportBean watchSport = mWatchRepo.getHomeWatchSport(mContext);
        // The phone list is added without a null check, so the repository must return a list,
        // possibly an empty one.
        sports.addAll(phoneSports);
        if (watchSport != null) {
            sports.add(watchSport);
        }
        LogUtils.e(TAG, "sports.size=" + sports.size());
        LogUtils.e(TAG, "sports" + sports);
        // The newest start time comes first. Sports with the same start time fall back to
        // ascending getOrder(), so a phone sport and a watch sport that start together keep a
        // fixed order.
        Collections.sort(sports, new Comparator<HealthSportBean>() {
            @Override
            public int compare(HealthSportBean sport1, HealthSportBean sport2) {
                // Example: start times 300, 100 and 300 with orders 2, 1 and 1 sort to (300, 1),
                // (300, 2), (100, 1).
                if (sport1.getStartTime() < sport2.getStartTime()) {
                    return 1;
                } else if (sport1.getStartTime() == sport2.getStartTime()) {
                    return Integer.compare(sport1.getOrder(), sport2.getOrder());
                } else {
                    return -1;
                }
            }
        });
        LogUtils.e(TAG, "sports.size2=" + sports.size());
        for (int i = 0; i < sports.size(); i++) {
            LogUtils.e(TAG, "排序顺序:" + sports.get(i).getSportType() + ",startTime=" + sports.get(i).getStartTime());
        }
        // The view receives the whole sorted list, newest first.
        mHomeView.showSport(sports);
    }

    //把本地的步数上传
    private void PostLocalStep() {
        // Uploads every raw local step record in one call, and skips the call when there are none.
        List<WatchInfo.StepInfo.Step> step = mWatchRepo.getAllLocalStep(mContext);
        if (step != null && step.size() > 0) {
            mWatchRepo.postLocalStep(mContext, step);
        }
    }

    //把本地的睡眠上传
    private void PostLocalSleep() {
        // Same as the step upload, but for raw sleep records.
        List<WatchInfo.SleepInfo.Sleep> sleep = mWatchRepo.getAllLocalSleep(mContext);
        if (sleep != null && sleep.size() > 0) {
            mWatchRepo.postLocalSleep(mContext, sleep);
        }
    }

    //把本地的跑步运动上传
    private void PostLocalSport() {
        // Run and bike sports are posted with no empty check, unlike steps and sleep. Any null or
        // empty handling is left to the repository.
        List sports = mWatchRepo.getAllLocalRunSport(mContext);
        LogUtils.e(TAG, "allLocalRunSport=" + sports);
        mWatchRepo.postLocalRunSport(mContext, sports);
        List<WatchInfo.SportInfo.Sport> sport1 = mWatchRepo.getAllLocalBikeSport(mContext);
        mWatchRepo.postLocalBikeSport(mContext, sport1);
    }

    /**
     * Delegates the device upload entirely to the repository.
     */
    private void PostDevice() {
        mWatchRepo.postDevice(mContext);
    }

    //注册登陆广播
    public void loginReicever() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.user.LENOVOUSER_STATUS");
        filter.addAction("com.lenovo.lsf.sdk.LENOVOUSER_STATUS");
        filter.addAction("com.lenovo.lsf.action.LENOVOUSER_STATUS");
        filter.addAction("android.intent.action.LENOVOUSER_STATUS");

        filter.addAction("com.lenovo.lsf.action.LENOVOUSER_STATUS");
        filter.addAction("android.intent.action.LENOVOUSER_STATUS");
        filter.addAction("com.lenovo.lsf.user.LENOVOUSER_STATUS");
        // The receiver is registered on mContext and stays there until unRegisterReceiver is
        // called. Calling loginReicever twice replaces the field and leaves the first receiver
        // registered.
        mContext.registerReceiver(myReceiver, filter);
    }

    /**
     * This clears the field after unregistering, so a second call does nothing instead of
     * unregistering twice.
     */
    public void unRegisterReceiver() {
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    //是否登陆
    public boolean login() {
        // While newProject is true, this always reports logged in and sends the two update
        // broadcasts. Null aid and account are passed on because UserLoginOrRegister does not read
        // them.
        if (newProject) {
            String aid = null;
            String account = null;
            UserLoginOrRegister(aid, account);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the two refresh broadcasts for health and sport. The intents carry no extras, so aid
     * and account never reach the receivers.
     */
    public void UserLoginOrRegister(String aid, String account) {
        if (newProject) {
            mContext.sendBroadcast(new Intent("msg_update_health"));
            mContext.sendBroadcast(new Intent("msg_update_sport"));
        }
    }

    /**
     * aid must parse as an integer and account must be non-null. Otherwise Integer.valueOf or
     * getBytes throws before anything is written.
     */
    private void initMyLocalUser(String aid, String account) {
        WatchInfo.UserInfo.User myLocalUser = mWatchRepo.getUserByUsrID(mContext, Integer.valueOf(aid));
        //查看用户基本信息Table是否有数据，没有则初始化
        if (myLocalUser == null || myLocalUser.id != Integer.valueOf(aid)) {
            //新建一条数据
            WatchInfo.UserInfo.User myUser = new WatchInfo.UserInfo().new User();
            // A new user is created with fixed profile defaults. getStepCount and updatePlan later
            // read plan_step from this row.
            myUser.id = Integer.valueOf(aid);
            myUser.tag = "nicknamec";
            myUser.nickname = "nicknamec";
            myUser.sex = 2;
            myUser.birthday = "1970-1-1";
            myUser.job_id = 0;
            myUser.face = "a";
            // This cast keeps only the low 32 bits of the epoch milliseconds, so the stored value
            // is not a readable time.
            myUser.create_time = (int) System.currentTimeMillis();
            myUser.status = 1;

            myUser.plan_step = 10000;
            myUser.plan_sleep = "480";
            myUser.planSleepStart = CalendarUtils.getMoonTime(22, 0);
            // The planned sleep window is 22:00 plus 8 * 60 * 60 = 28800 seconds, which lines up
            // with plan_sleep "480" minutes.
            myUser.planSleepEnd = CalendarUtils.getMoonTime(22, 0) + 8 * 60 * 60;
            // Base64.DEFAULT adds line breaks, so the stored token ends with a newline.
            myUser.token = Base64.encodeToString(account.getBytes(), Base64.DEFAULT);

            // Written with the insert flag, and the result is only logged.
            int i = mWatchRepo.insertOrUpdateUserInfo(mContext, myUser, true);
            LogUtils.e("Basic", "i=" + i);
        } else {
            LogUtils.e("Basic", "user=" + myLocalUser.toString());
            // An existing user keeps every field except the token, and is written back with the
            // update flag.
            myLocalUser.token = Base64.encodeToString(account.getBytes(), Base64.DEFAULT);
            mWatchRepo.insertOrUpdateUserInfo(mContext, myLocalUser, false);
            LogUtils.e(TAG, "user token update success");
        }

        WatchInfo.MessageInfo.Message message = NewatchRepository.getInstance().getMessage(mContext);
        boolean insert = false;
        if (message == null) {
            insert = true;
        } else {
            insert = false;
        }
        // The message row is inserted when none exists and updated otherwise. The insert flag and
        // the null check both come from getMessage, which is called again each time.
        int messgaeId = NewatchRepository.getInstance().insertOrUpdateMessageInfo(mContext, NewatchRepository.getInstance().getMessage(mContext) == null ? new WatchInfo.MessageInfo().new Message() : NewatchRepository.getInstance().getMessage(mContext), insert);
        if (messgaeId != -1) {
            LogUtils.e(TAG, "久坐喝水吃药初始化成功：" + messgaeId);
        } else {
            LogUtils.e(TAG, "久坐喝水吃药初始化失败");
        }


        // The same new-user test as above runs again after saving. Only a first-time user is sent
        // to MineActivity to fill in the profile, starting at the sex field.
        if (myLocalUser == null || myLocalUser.id != Integer.valueOf(aid)) {
            // MineActivity receives the guide flag and a key naming the sex field as extras.
            Intent intent = new Intent(mContext, MineActivity.class);
            intent.putExtra("guild", true);
            intent.putExtra("key", "key_sex");
            mContext.startActivity(intent);
        }
    }

    //插入步数
    public void insertStepTest() {
        // Writes one sample raw step record for the login user at the current time, with count 186
        // and duration 60 * 5 = 300, and type 1.
        WatchInfo.StepInfo.Step step = new WatchInfo.StepInfo().new Step();
        step.time = System.currentTimeMillis();
        step.sn = "WA2FBYSAQK320091";
        step.user_id = OkUtils.getPreUserId();
        step.duration = 60 * 5;
        step.update_time = System.currentTimeMillis();
        step.count = 186;
        step.type = 1;
        step.post = 0;
        // Written with the insert flag. Only a result other than -1 leads to the step card being
        // redrawn.
        int insert = mWatchRepo.insertOrUpdateStepInfo(mContext, step, true);
        LogUtils.e(TAG, "插入步数" + (insert != -1 ? "成功" : "失败") + insert);
        if (insert != -1) {
            getStepCount();
        }
    }

    //插入步数测试
    public void insertStepMonthTest() {
        WatchInfo.StepInfo.Step step = new WatchInfo.StepInfo().new Step();
        // The sample is stamped one day ahead, 86,400,000 ms, so it lands outside today.
        step.time = System.currentTimeMillis() + 60 * 60 * 24 * 1000;
        step.sn = "WA2FBYSAQK320091";
        step.user_id = OkUtils.getPreUserId();
        step.duration = 60 * 5;
        step.update_time = System.currentTimeMillis() + 60 * 60 * 24 * 1000;
        step.count = 186;
        // The type field is left at its default here, unlike insertStepTest, which sets it to 1.
        step.post = 0;
        int insert = mWatchRepo.insertOrUpdateStepInfo(mContext, step, true);
        LogUtils.e(TAG, "插入步数" + (insert != -1 ? "成功" : "失败") + insert);
        if (insert != -1) {
            getStepCount();
        }
    }

    //插入睡眠
    public void insertSleepTest() {
        WatchInfo.SleepInfo.Sleep sleep0 = new WatchInfo.SleepInfo().new Sleep();
        // The first sample uses a fixed serial, while the other three take the watch's current SN
        // from the application.
        sleep0.sn = "WA2FBYSAQK320091";
        // The four samples cover 01:00 to 07:00 after the morning base: 120 shallow minutes, then
        // 30 deep, 30 shallow and 180 deep minutes, with no gaps between them.
        sleep0.time = CalendarUtils.getTimesmorning() + 60 * 60 * 1000;
        sleep0.user_id = OkUtils.getPreUserId();
        sleep0.update_time = CalendarUtils.getTimesmorning() + 60 * 60 * 1000;
        sleep0.total_minutes = 120;
        sleep0.deep_minutes = 0;
        sleep0.shallow_minutes = 120;
        sleep0.awake_minutes = 0;
        sleep0.sleep_type = 0;
        sleep0.post = 0;
        int insert0 = mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep0, true);

        WatchInfo.SleepInfo.Sleep sleep1 = new WatchInfo.SleepInfo().new Sleep();
        sleep1.sn = WatchApplication.getInstance().getSN();
        sleep1.time = CalendarUtils.getTimesmorning() + 60 * 60 * 3 * 1000;
        sleep1.user_id = OkUtils.getPreUserId();
        sleep1.update_time = CalendarUtils.getTimesmorning() + 60 * 60 * 3 * 1000;
        sleep1.total_minutes = 30;
        sleep1.deep_minutes = 30;
        sleep1.shallow_minutes = 0;
        sleep1.awake_minutes = 0;
        sleep1.sleep_type = 1;
        sleep1.post = 0;
        mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep1, true);

        WatchInfo.SleepInfo.Sleep sleep2 = new WatchInfo.SleepInfo().new Sleep();
        sleep2.sn = WatchApplication.getInstance().getSN();
        sleep2.time = CalendarUtils.getTimesmorning() + (60 * 60 * 3 + 30 * 60) * 1000;
        sleep2.user_id = OkUtils.getPreUserId();
        sleep2.update_time = CalendarUtils.getTimesmorning() + (60 * 60 * 3 + 30 * 60) * 1000;
        sleep2.total_minutes = 30;
        sleep2.deep_minutes = 0;
        sleep2.shallow_minutes = 30;
        sleep2.awake_minutes = 0;
        sleep2.sleep_type = 0;
        sleep2.post = 0;

        mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep2, true);
        WatchInfo.SleepInfo.Sleep sleep3 = new WatchInfo.SleepInfo().new Sleep();
        sleep3.sn = WatchApplication.getInstance().getSN();
        sleep3.time = CalendarUtils.getTimesmorning() + (60 * 60 * 4) * 1000;
        sleep3.user_id = OkUtils.getPreUserId();
        sleep3.update_time = CalendarUtils.getTimesmorning() + (60 * 60 * 4) * 1000;
        sleep3.total_minutes = 180;
        sleep3.deep_minutes = 180;
        sleep3.shallow_minutes = 0;
        sleep3.awake_minutes = 0;
        sleep3.sleep_type = 1;
        sleep3.post = 0;
        mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep3, true);
        // Only the first insert's result is checked before the sleep totals are refreshed.
        if (insert0 != -1) {
            getSleepCount();
        }
    }

    //插入睡眠
    public void insertSleepMonthTest() {
        // Repeats the four-part night for each of the next 30 days, i = 1 to 30, so today gets no
        // sample. The sleep card is refreshed once after all 120 inserts.
        for (int i = 1; i < 31; i++) {
            WatchInfo.SleepInfo.Sleep sleep0 = new WatchInfo.SleepInfo().new Sleep();
            sleep0.sn = WatchApplication.getInstance().getSN();
            // Day i is shifted by i * 86,400,000 ms. The L suffix makes the product long, which
            // matters because 30 days is 2,592,000,000 and that does not fit in an int.
            sleep0.time = CalendarUtils.getTimesmorning() + 60 * 60 * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep0.user_id = OkUtils.getPreUserId();
            sleep0.update_time = CalendarUtils.getTimesmorning() + 60 * 60 * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep0.total_minutes = 120;
            sleep0.deep_minutes = 0;
            sleep0.shallow_minutes = 120;
            sleep0.awake_minutes = 0;
            sleep0.sleep_type = 0;
            sleep0.post = 0;
            mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep0, true);

            WatchInfo.SleepInfo.Sleep sleep1 = new WatchInfo.SleepInfo().new Sleep();
            sleep1.sn = WatchApplication.getInstance().getSN();
            sleep1.time = CalendarUtils.getTimesmorning() + 60 * 60 * 3 * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep1.user_id = OkUtils.getPreUserId();
            sleep1.update_time = CalendarUtils.getTimesmorning() + 60 * 60 * 3 * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep1.total_minutes = 30;
            sleep1.deep_minutes = 30;
            sleep1.shallow_minutes = 0;
            sleep1.awake_minutes = 0;
            sleep1.sleep_type = 1;
            sleep1.post = 0;
            mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep1, true);

            WatchInfo.SleepInfo.Sleep sleep2 = new WatchInfo.SleepInfo().new Sleep();
            sleep2.sn = WatchApplication.getInstance().getSN();
            sleep2.time = CalendarUtils.getTimesmorning() + (60 * 60 * 3 + 30 * 60) * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep2.user_id = OkUtils.getPreUserId();
            sleep2.update_time = CalendarUtils.getTimesmorning() + (60 * 60 * 3 + 30 * 60) * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep2.total_minutes = 30;
            sleep2.deep_minutes = 0;
            sleep2.shallow_minutes = 30;
            sleep2.awake_minutes = 0;
            sleep2.sleep_type = 0;
            sleep2.post = 0;

            mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep2, true);
            WatchInfo.SleepInfo.Sleep sleep3 = new WatchInfo.SleepInfo().new Sleep();
            sleep3.sn = WatchApplication.getInstance().getSN();
            sleep3.time = CalendarUtils.getTimesmorning() + (60 * 60 * 4) * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep3.user_id = OkUtils.getPreUserId();
            sleep3.update_time = CalendarUtils.getTimesmorning() + (60 * 60 * 4) * 1000 + i * 24 * 60 * 60 * 1000L;
            sleep3.total_minutes = 180;
            sleep3.deep_minutes = 180;
            sleep3.shallow_minutes = 0;
            sleep3.awake_minutes = 0;
            sleep3.sleep_type = 1;
            sleep3.post = 0;
            mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep3, true);
        }
        getSleepCount();
    }

    /**
     * Pulls raw step records changed after lastStep, one page per request, storing each page
     * before asking for the next. Unlike the day pulls, no sync time or done flag is saved when
     * paging ends.
     */
    public void GetStep(final long lastStep) {
        LogUtils.e(TAG, "lastStep = " + lastStep);
        // mStepPage is a field and is never reset in this class. A second GetStep call continues
        // from the page the last run stopped at, not from page 1.
        mWatchRepo.getStep(mContext, lastStep, mStepPage, new BaseObserver<StepBean>(mContext, "正在加载") {
            @Override
            protected void onSuccees(BaseEntry<StepBean> stepBean) throws Exception {
                LogUtils.e(TAG, "stepBean.getCode()：" + stepBean.getCode());
                if (mHomeView != null) {
                    mHomeView.showRemoteInfo(stepBean.toString());
                }
                // Rows are stored only when the page has a non-empty list, and the paging check
                // below runs either way.
                StepBean step = stepBean.getData();
                if (step != null) {
                    if (step.getList() != null) {
                        if (step.getList().size() > 0) {
                            // The current page is stored before the next page is requested, so a
                            // failure on a later page keeps the pages already stored.
                            InsertStep(step.getList());
                        }
                    }
                }
                if (step != null) {
                    if (step.getPageInfo() != null) {
                        String last_page = step.getPageInfo().getLast_page();
                        if (last_page != null) {
                            // last_page arrives as a string and is parsed here. A non-numeric
                            // value throws out of onSuccees. Pages are fetched one after another:
                            // each success asks for mStepPage + 1 until last_page is reached.
                            if (Integer.valueOf(last_page) > mStepPage) {
                                // fetch the next page until the last one is reached
                                mStepPage++;
                                GetStep(lastStep);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * Copies server step rows into local step records, one write per row.
     */
    private void InsertStep(List<StepBean.ListBean> stepListBeans) {
        for (StepBean.ListBean stepListBean : stepListBeans) {
            WatchInfo.StepInfo.Step step = new WatchInfo.StepInfo().new Step();
            // The server sends seconds as strings; the local record is in milliseconds, so
            // "1600000000" becomes 1600000000000. A non-numeric string throws
            // NumberFormatException and stops the loop, so later rows on the page are not stored.
            step.time = (Long.valueOf(stepListBean.getTime())) * 1000;
            step.sn = stepListBean.getSn();
            // The owner comes from the stored login user, not from the row's user_id; the row's
            // value is only logged.
            step.user_id = OkUtils.getPreUserId();
            Log.e(TAG, "user_id=" + stepListBean.getUser_id());
            // Duration, count and type must be numeric strings. A null or non-numeric value throws
            // and stops the rest of the page.
            step.duration = Integer.valueOf(stepListBean.getDuration());
            // A missing update time is replaced by the current time in milliseconds.
            step.update_time = stepListBean.getUpdate_time() == null ? System.currentTimeMillis()
                    : (Long.valueOf(stepListBean.getUpdate_time())) * 1000;
            step.count = Integer.valueOf(stepListBean.getCount());
            step.type = Integer.valueOf(stepListBean.getType());
            // Marking post as 1 flags a record that came from the server.
            step.post = 1;
            // This always uses the insert path; a return of -1 means the write failed.
            int id = mWatchRepo.insertOrUpdateStepInfo(mContext, step, true);
            LogUtils.e(TAG, "插入步数" + (id != -1 ? "成功" : "失败") + id);
            if (id != -1)
                LogUtils.e(TAG, "stepCount=" + id);
        }
    }


    /**
     * 获取某天步数
     *
     * @param lastTime
     */
    public void GetStepDay(final int lastTime) {
        // lastTime is sent unchanged with every page, and only the page cursor moves between
        // requests.
        LogUtils.e(TAG, "lastStepDay = " + lastTime);
        // The observer is given the context and the loading text shown while the request runs.
        mWatchRepo.getStepDay(mContext, lastTime, mStepDayPage, new BaseObserver<StepDayBean>(mContext, "正在加载") {
            @Override
            protected void onSuccees(BaseEntry<StepDayBean> stepDayBeanBaseEntry) throws Exception {
                LogUtils.e(TAG, "stepDayBean 获取成功：" + stepDayBeanBaseEntry);
                if (stepDayBeanBaseEntry == null) {
                    return;
                }
                // The view may be detached, so the raw response is shown only when a view is
                // present.
                if (mHomeView != null) {
                    mHomeView.showRemoteInfo(stepDayBeanBaseEntry.toString());
                }
                StepDayBean stepDayBean = stepDayBeanBaseEntry.getData();
                if (stepDayBean != null) {
                    if (stepDayBean.getList() != null && stepDayBean.getList().size() > 0) {
                        InsertStepDay(stepDayBean.getList());
                    }
                    if (stepDayBean.getPageInfo() != null) {
                        int maxPage = stepDayBean.getPageInfo().getPageCount();
                        // Example: a page count of 3 with the cursor at 1 requests pages 2 and 3,
                        // and page 3 saves the update time. A page count of 0 saves it on the
                        // first page.
                        if (maxPage > mStepDayPage) {
                            // Each call fetches one page; while the server reports more pages, the
                            // counter advances and the same request is issued again. The counter
                            // is never reset, so a later call on this presenter starts from the
                            // last page reached, not page 1.
                            mStepDayPage++;
                            GetStepDay(lastTime);
                        } else if (maxPage == mStepDayPage || maxPage == 0) {
                            // The sync time is stored only after the final page, so an interrupted
                            // run leaves the earlier stored time in place. An update time of 0 is
                            // never stored.
                            if (stepDayBeanBaseEntry.getData().getUpdateTime() != 0) {
                                WatchApplication.getDeviceTools().set_upload_step(stepDayBeanBaseEntry.getData().getUpdateTime());
                                // Once this is set, GetRemoteData no longer schedules the step-day
                                // pull.
                                WatchApplication.getDeviceTools().setUserGetStep(true);
                                LogUtils.e(TAG, "保存下来的步数时间戳：" + stepDayBeanBaseEntry.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            // Failures are ignored, so no page counter or sync time changes and the next call
            // retries from the current page.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }




    /**
     * Copies daily step summaries into local storage, matching existing rows by time, user id and
     * serial number.
     */
    private void InsertStepDay(List<StepDayBean.ListBean> stepDayListBeans) {
        for (StepDayBean.ListBean stepDayListBean : stepDayListBeans) {
            WatchInfo.StepDayInfo.StepDay stepDay = new WatchInfo.StepDayInfo().new StepDay();
            // Day rows take time, user id and SN from the server as they are, without the
            // seconds-to-milliseconds change used for raw rows.
            stepDay.time = stepDayListBean.getTime();
            stepDay.sn = stepDayListBean.getSn();
            stepDay.userId = stepDayListBean.getUserId();
            // Count, calorie and distance are copied without any unit change.
            stepDay.step = stepDayListBean.getCount();
            stepDay.calories = stepDayListBean.getCalorie();
            stepDay.distance = stepDayListBean.getDistance();
            stepDay.post = 1;
            // The detail JSON from the server is stored unchanged and later read by getStepCount
            // and sendStepData as StepDetailsBean.
            stepDay.data = stepDayListBean.getDetail();
            // A result of -1 means no local row matches, so a new row is inserted. Otherwise the
            // existing id is reused and that row is updated, so pulling the same day again does
            // not duplicate it.
            int id = mWatchRepo.getStepDayByTime(mContext, stepDay.time, stepDay.userId, stepDay.sn);
            if (id != -1) {
                stepDay.id = id;
                id = mWatchRepo.insertOrUpdateStepDayInfo(mContext, stepDay, false);
                LogUtils.e(TAG, "stepDay update = " + id);
            } else {
                id = mWatchRepo.insertOrUpdateStepDayInfo(mContext, stepDay, true);
                LogUtils.e(TAG, "stepDay insert = " + id);
            }
        }
    }

    /**
     * 获取睡眠数据
     *
     * @param lasttime
     */
    public void GetSleep(final long lasttime) {
        // Same paging as GetStep, but for raw sleep rows, and nothing is saved when the last page
        // is reached.
        LogUtils.e(TAG, "time=" + lasttime);
        mWatchRepo.getSleep(mContext, lasttime, mSleepPage, new BaseObserver<SleepBean>(mContext, "正在加载睡眠") {
            @Override
            protected void onSuccees(BaseEntry<SleepBean> sleepBeanBaseEntry) throws Exception {
                LogUtils.e(TAG, "sleepBean=" + sleepBeanBaseEntry);
                if (sleepBeanBaseEntry == null) {
                    return;
                }
                if (mHomeView != null) {
                    mHomeView.showRemoteInfo(sleepBeanBaseEntry.toString());
                }
                SleepBean sleepBean = sleepBeanBaseEntry.getData();
                if (sleepBean != null) {
                    if (sleepBean.getList() != null && sleepBean.getList().size() > 0) {
                        InsertSleep(sleepBean.getList());
                    }
                    if (sleepBean.getPageInfo() != null) {
                        // This endpoint reports its page count as a string named last_page rather
                        // than an integer page count.
                        String maxPageStr = sleepBean.getPageInfo().getLast_page();
                        if (maxPageStr != null) {
                            // A non-numeric last_page throws NumberFormatException inside the
                            // success callback, and no further pages are fetched.
                            int maxPage = Integer.valueOf(maxPageStr);
                            if (maxPage > mSleepPage) {
                                // mSleepPage keeps counting across calls in the same way as the
                                // other page counters.
                                mSleepPage++;
                                GetSleep(lasttime);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Copies raw sleep rows into local storage, using the login user and always inserting.
     */
    private void InsertSleep(List<SleepBean.ListBean> sleepBeans) {
        for (SleepBean.ListBean sleepListBean : sleepBeans) {
            WatchInfo.SleepInfo.Sleep sleep = new WatchInfo.SleepInfo().new Sleep();
            sleep.sn = sleepListBean.getSn();
            // Server seconds become milliseconds, as in the step rows.
            sleep.time = (Long.valueOf(sleepListBean.getTime())) * 1000;
            // As with steps, the owner is the stored login user rather than the row's own user.
            sleep.user_id = OkUtils.getPreUserId();
            sleep.update_time = sleepListBean.getUpdate_time() == null ? System.currentTimeMillis()
                    : (Long.valueOf(sleepListBean.getUpdate_time())) * 1000;
            // Any missing minute or type field becomes 0 instead of failing the row.
            sleep.total_minutes = sleepListBean.getTotal_minutes() == null ? 0 : Integer.valueOf(sleepListBean.getTotal_minutes());
            sleep.deep_minutes = sleepListBean.getDeep_minutes() == null ? 0 : Integer.valueOf(sleepListBean.getDeep_minutes());
            sleep.shallow_minutes = sleepListBean.getShallow_minutes() == null ? 0 : Integer.valueOf(sleepListBean.getShallow_minutes());
            sleep.awake_minutes = sleepListBean.getAwake_minutes() == null ? 0 : Integer.valueOf(sleepListBean.getAwake_minutes());
            sleep.sleep_type = sleepListBean.getSleep_type() == null ? 0 : Integer.valueOf(sleepListBean.getSleep_type());
            sleep.post = 1;
            int id = mWatchRepo.insertOrUpdateSleepInfo(mContext, sleep, true);
            LogUtils.e(TAG, "插入睡眠" + (id != -1 ? "成功" : "失败") + id);
        }
    }


    /**
     * Pulls daily sleep summaries after lastSleepDay, page by page. When the last page is reached,
     * it saves the server's update time as the sleep sync mark.
     */
    public void GetSleepDay(final int lastSleepDay) {
        // lastSleepDay is sent unchanged with every page.
        LogUtils.e(TAG, "lastSleepDay=" + lastSleepDay);
        mWatchRepo.getSleepDay(mContext, lastSleepDay, mSleepDayPage, new BaseObserver<SleepDayBean>(mContext, "正在加载睡眠") {
            @Override
            protected void onSuccees(BaseEntry<SleepDayBean> sleepDayBeanBaseEntry) throws Exception {
                LogUtils.e(TAG, "sleepDayBean=" + sleepDayBeanBaseEntry);
                if (sleepDayBeanBaseEntry == null) {
                    return;
                }
                if (mHomeView != null) {
                    mHomeView.showRemoteInfo(sleepDayBeanBaseEntry.toString());
                }
                SleepDayBean sleepDayBean = sleepDayBeanBaseEntry.getData();
                if (sleepDayBean != null) {
                    if (sleepDayBean.getList() != null && sleepDayBean.getList().size() > 0) {
                        InsertSleepDay(sleepDayBean.getList());
                    }

                    if (sleepDayBean.getPageInfo() != null) {
                        // This endpoint returns an integer page count, unlike the raw sleep pull,
                        // which parses last_page.
                        int maxPage = sleepDayBean.getPageInfo().getPageCount();
                        if (maxPage > mSleepDayPage) {
                            mSleepDayPage++;
                            GetSleepDay(lastSleepDay);
                        } else if (maxPage == mSleepDayPage || maxPage == 0) {
                            // Only a non-zero update time is saved, and only on the final page.
                            if (sleepDayBeanBaseEntry.getData().getUpdateTime() != 0) {
                                WatchApplication.getDeviceTools().set_upload_sleep(sleepDayBeanBaseEntry.getData().getUpdateTime());
                                // Once this is set, GetRemoteData no longer schedules the
                                // sleep-day pull.
                                WatchApplication.getDeviceTools().setUserGetSleep(true);
                                LogUtils.e(TAG, "保存下来的睡眠时间戳：" + sleepDayBeanBaseEntry.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Daily sleep rows are upserted by time, user id and serial number, like the daily step rows.
     */
    private void InsertSleepDay(List<SleepDayBean.ListBean> sleepDayListBeans) {
        for (SleepDayBean.ListBean sleepDayListBean : sleepDayListBeans) {
            WatchInfo.SleepDayInfo.SleepDay sleepDay = new WatchInfo.SleepDayInfo().new SleepDay();
            sleepDay.sn = sleepDayListBean.getSn();
            sleepDay.time = sleepDayListBean.getTime();
            sleepDay.userId = sleepDayListBean.getUserId();
            sleepDay.total_minutes = sleepDayListBean.getTotalMinutes();
            sleepDay.deep_minutes = sleepDayListBean.getDeepMinutes();
            sleepDay.shallow_minutes = sleepDayListBean.getShallowMinutes();
            sleepDay.awake_minutes = sleepDayListBean.getAwakeMinutes();
            sleepDay.begin_time = sleepDayListBean.getBeginTime();
            // time_out comes from the server here, while insertSleep computes it locally from the
            // sleep plan.
            sleepDay.time_out = sleepDayListBean.getTimeout();
            sleepDay.awake_times = sleepDayListBean.getAwakeTimes();
            sleepDay.begin_time = sleepDayListBean.getBeginTime();
            // The server's detail JSON is stored unchanged. The sleep upload later reads it as a
            // list of SleepDetailsBean.
            sleepDay.data = sleepDayListBean.getDetail();
            sleepDay.post = 1;
            // If no local row matches, the result is -1 and a new row is inserted. If one does,
            // its id is set so the write updates that row.
            int id = mWatchRepo.getSleepDayByTime(mContext, sleepDay.time, sleepDay.userId, sleepDay.sn);
            if (id != -1) {
                sleepDay.id = id;
                id = mWatchRepo.insertOrUpdateSleepDayInfo(mContext, sleepDay, false);
                LogUtils.e(TAG, "sleepDay update = " + id);
            } else {
                id = mWatchRepo.insertOrUpdateSleepDayInfo(mContext, sleepDay, true);
                LogUtils.e(TAG, "sleepDay insert = " + id);
            }
        }
    }

    /**
     * Pulls daily heart rate summaries page by page. When the last page is reached, it saves the
     * server update time as the heart sync mark.
     */
    public void GetHeartDay(final int lastHeartDay) {
        LogUtils.e("wsfHeart123", "lastHeartDay=" + lastHeartDay);
        // lastHeartDay is the heart sync time that GetRemoteData read, and it is sent unchanged
        // with every page.
        mWatchRepo.getHeartDay(mContext, lastHeartDay, mHeartDayPage, new BaseObserver<HeartDayBean>(mContext, "正在加载心率") {
            @Override
            protected void onSuccees(BaseEntry<HeartDayBean> heartDayBeanBaseEntry) throws Exception {
                LogUtils.e("wsfHeart123", "heartDayBean=" + heartDayBeanBaseEntry);
                if (heartDayBeanBaseEntry == null) {
                    return;
                }
                if (mHomeView != null) {
                    mHomeView.showRemoteInfo(heartDayBeanBaseEntry.toString());
                }
                HeartDayBean heartDayBean = heartDayBeanBaseEntry.getData();
                LogUtils.e("wsfHeart123", "updateHeart:" + heartDayBean);
                if (heartDayBean != null) {
                    if (heartDayBean.getList() != null && heartDayBean.getList().size() > 0) {
                        LogUtils.e("wsfHeart123", "updateHeart1:" + heartDayBean.getList());
                        InsertHeartDay(heartDayBean.getList());
                    }

                    LogUtils.e("wsfHeart123", "updateHeart2:");
                    if (heartDayBean.getPageInfo() != null) {
                        int maxPage = heartDayBean.getPageInfo().getPageCount();
                        // Same page rule as GetStepDay. More pages advance the cursor and repeat
                        // the request, while the last page or a count of 0 leads to the sync-mark
                        // check.
                        if (maxPage > mHeartDayPage) {
                            mHeartDayPage++;
                            GetHeartDay(lastHeartDay);
                        } else if (maxPage == mHeartDayPage || maxPage == 0) {
                            // The heart sync mark is saved only on the final page, and only when
                            // the update time is non-zero.
                            if (heartDayBeanBaseEntry.getData().getUpdateTime() != 0) {
                                WatchApplication.getDeviceTools().set_upload_heart(heartDayBeanBaseEntry.getData().getUpdateTime());
                                // Once this is set, GetRemoteData no longer schedules the heart
                                // pull.
                                WatchApplication.getDeviceTools().setUserGetHeart(true);
                                LogUtils.e("wsfHeart123", "保存下来的心率时间戳：" + heartDayBeanBaseEntry.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.e("wsfHeart123", "isNetWorkError:" + isNetWorkError);
            }
        });
    }

    /**
     * Daily heart rate rows are upserted by time, user id and serial number.
     */
    private void InsertHeartDay(List<HeartDayBean.ListBean> heartDayListBeans) {
        LogUtils.e("wsfHeart123", "updateHeart3:");
        for (HeartDayBean.ListBean heartDayListBean : heartDayListBeans) {
            WatchInfo.HeartDayInfo.HeartDay heartDay = new WatchInfo.HeartDayInfo().new HeartDay();
            heartDay.sn = heartDayListBean.getSn();
            heartDay.time = heartDayListBean.getTime();
            heartDay.userId = heartDayListBean.getUserId();
            heartDay.heartDayMax = heartDayListBean.getHeartDayMax();
            heartDay.heartDayMin = heartDayListBean.getHeartDayMin();
            heartDay.heartDayAvg = heartDayListBean.getHeartDayAvg();
            heartDay.heartSleepMin = heartDayListBean.getHeartSleepMin();
            heartDay.heartSleepMax = heartDayListBean.getHeartSleepMax();
            heartDay.heartSleepAvg = heartDayListBean.getHeartSleepAvg();
            // recentHeart feeds getHeartLast, where a 0 is shown as no reading for that day.
            heartDay.recentHeart = heartDayListBean.getRecentHeart();
            heartDay.data = heartDayListBean.getData();
            heartDay.post = 1;
            // A result of -1 means no local row exists yet, so the row is inserted.
            int heartDayId = mWatchRepo.getHeartDayByTime(mContext, heartDay.time, heartDay.userId, heartDay.sn);
            if (heartDayId != -1) {
                heartDay.id = heartDayId;
                heartDayId = mWatchRepo.insertOrUpdateHeartDayInfo(mContext, heartDay, false);
                LogUtils.e("wsfHeart123", "heartDay update = " + heartDayId);
            } else {

                heartDayId = mWatchRepo.insertOrUpdateHeartDayInfo(mContext, heartDay, true);
                LogUtils.e("wsfHeart123", "heartDay insert = " + heartDayId);
            }
        }
        LogUtils.e("wsfHeart123", "updateHeart4:");
    }


    /**
     * 从服务器获取  体温数据
     *
     * @param lastTemperatureDay
     */
    public void GetTemperatureDay(final int lastTemperatureDay) {
        LogUtils.e(TAG, "lastTemperatureDay=" + lastTemperatureDay);
        // lastTemperatureDay is sent unchanged with every page. Paging and the sync mark follow
        // GetHeartDay, using the temperature cursor.
        mWatchRepo.getTemperatureDay(mContext, lastTemperatureDay, mTemperatureDayPage, new BaseObserver<TemperatureDayBean>(mContext, "正在加载体温") {
            @Override
            protected void onSuccees(BaseEntry<TemperatureDayBean> temperatureBean) throws Exception {
                LogUtils.e(TAG, "temperatureDayBean=" + temperatureBean);
                if (temperatureBean == null) return;
                if (mHomeView != null) {
                    mHomeView.showRemoteInfo(temperatureBean.toString());
                }
                TemperatureDayBean temperatureDayBean = temperatureBean.getData();
                LogUtils.e(TAG, "updateTemperature:" + temperatureDayBean);
                if (temperatureDayBean != null) {
                    if (temperatureDayBean.getList() != null && temperatureDayBean.getList().size() > 0) {
                        LogUtils.e(TAG, "updateTemperature1:" + temperatureDayBean.getList());
                        InsertTemperatureDay(temperatureDayBean.getList());
                    }
                    LogUtils.e(TAG, "updateTemperature2:");
                    if (temperatureDayBean.getPageInfo() != null) {
                        int maxPage = temperatureDayBean.getPageInfo().getPageCount();
                        if (maxPage > mTemperatureDayPage) {
                            mTemperatureDayPage++;
                            GetTemperatureDay(lastTemperatureDay);
                        } else if (maxPage == mTemperatureDayPage || maxPage == 0) {
                            // Only a non-zero update time is stored, so a zero never overwrites an
                            // earlier mark.
                            if (temperatureBean.getData().getUpdateTime() != 0) {
                                WatchApplication.getDeviceTools().set_upload_temperature_time(temperatureBean.getData().getUpdateTime());
                                // Once this is set, GetRemoteData no longer schedules the
                                // temperature pull.
                                WatchApplication.getDeviceTools().setUserGetTemperature(true);
                                LogUtils.e(TAG, "保存下来的心率时间戳：" + temperatureBean.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                LogUtils.e(TAG, "isNetWorkError:" + isNetWorkError);
            }
        });
    }

    //将体温数据插入本地数据库
    private void InsertTemperatureDay(List<TemperatureDayBean.ListBean> temperatureDayListBeans) {
        LogUtils.e(TAG, "updateTemperature3:");
        for (TemperatureDayBean.ListBean temperatureDayListBean : temperatureDayListBeans) {
            WatchInfo.TemperatureDayInfo.TemperatureDay temperatureDay = new WatchInfo.TemperatureDayInfo().new TemperatureDay();
            temperatureDay.sn = temperatureDayListBean.getSn();
            temperatureDay.time = temperatureDayListBean.getTime();
            temperatureDay.userId = temperatureDayListBean.getUserId();
            // The server's heat fields fill the temperature day max, min and average and the most
            // recent value. The sleep-time temperature fields are not set here.
            temperatureDay.temperatureDayMax = temperatureDayListBean.getHeatDayMax();
            temperatureDay.temperatureDayMin = temperatureDayListBean.getHeatDayMin();
            temperatureDay.temperatureDayAvg = temperatureDayListBean.getHeatDayAvg();
            temperatureDay.recentTemperature = temperatureDayListBean.getRecentHeat();
            // The stored JSON is read back by getTemperatureLast as TemperatureDetailsBean.
            temperatureDay.data = temperatureDayListBean.getData();
            temperatureDay.post = 1;
            // Rows are matched by time, user id and serial number. A result of -1 leads to an
            // insert; any other result leads to an update of that id.
            int temperatureDayId = mWatchRepo.getTemperatureDayByTime(mContext, temperatureDay.time, temperatureDay.userId, temperatureDay.sn);
            if (temperatureDayId != -1) {
                temperatureDay.id = temperatureDayId;
                temperatureDayId = mWatchRepo.insertOrUpdateTemperatureDayInfo(mContext, temperatureDay, false);
                LogUtils.e(TAG, "temperatureDay update = " + temperatureDayId);
            } else {
                temperatureDayId = mWatchRepo.insertOrUpdateTemperatureDayInfo(mContext, temperatureDay, true);
                LogUtils.e(TAG, "temperatureDay insert = " + temperatureDayId);
            }
        }
        LogUtils.e(TAG, "updateTemperature4:");
    }

    //获取每日血氧数据
    public void GetOxygenDay(int lastOxygenDay) {
        LogUtils.e(TAG, "lastOxygenDay=" + lastOxygenDay);
        // The observer text shown while loading is passed as an escaped string.
        mWatchRepo.getOxygenDay(mContext, lastOxygenDay,mOxygenDayPage, new BaseObserver<OxygenDayBean>(mContext, "\u6b63\u5728\u52a0\u8f7d\u4f53\u6e29") {
            @Override
            protected void onSuccees(BaseEntry<OxygenDayBean> baseEntry) throws Exception {

                LogUtils.e(TAG, "oxygenDayBean=" + baseEntry);
                if (baseEntry != null) {
                    // The raw response is shown to the view only when one is attached, and storing
                    // continues even without a view.
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    OxygenDayBean data = baseEntry.getData();
                    LogUtils.e(TAG,"updateOxygen:"+data);
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        LogUtils.e(TAG,"updateOxygen1:"+data.getList());
                        // Rows are written before the next page is requested, so pages saved
                        // earlier are kept even if a later page fails.
                        InsertOxygenDay(data.getList());
                    }
                    LogUtils.e(TAG,"updateOxygen2:");
                    if (data != null && data.getPageInfo() != null) {
                        int maxPage = data.getPageInfo().getPageCount();//最大页号
                        // The page counter lives in a field and is only ever incremented in this
                        // class, so a later call continues from the page the previous run reached
                        // rather than from 1.
                        if(maxPage>mOxygenDayPage){
                            // Each successful response with more pages requests the next one with
                            // the same lastOxygenDay, so all pages are fetched one after another,
                            // and the loop ends once the reported page count is not above the
                            // current page.
                            mOxygenDayPage++;
                            GetOxygenDay(lastOxygenDay);
                        }else if(maxPage ==mOxygenDayPage ||maxPage == 0){
                            // A zero update time is never saved, so the previously stored
                            // timestamp survives an empty or partial answer.
                            if(baseEntry.getData().getUpdateTime()!=0){
                                WatchApplication.getDeviceTools().set_upload_oxygen_time(baseEntry.getData().getUpdateTime());
                                WatchApplication.getDeviceTools().setUserGetOxygen(true);
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u5fc3\u7387\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {
                // A failure only logs. The page counter is not changed, so a retry requests the
                // same page.
                LogUtils.e(TAG, "isNetWorkError:" + netWorkError);

            }
        });
    }

    /**
     * 保存每日血氧数据
     * @param oxygenDayList
     */
    private void InsertOxygenDay(List<OxygenDayBean.ListBean> oxygenDayList){
        LogUtils.e(TAG,"updateOxygen3:");
        // A new object is built on each pass, so no two rows share one instance even though the
        // variable is reused.
        WatchInfo.OxygenDayInfo.OxygenDay entity;
        for(OxygenDayBean.ListBean item:oxygenDayList){
            entity = new WatchInfo.OxygenDayInfo().new OxygenDay();
            entity.sn = item.getSn();
            entity.time = item.getTime();
            entity.userId = item.getUserId();
            entity.oxygenDayMax = item.getOxygenDayMax();
            entity.oxygenDayMin = item.getOxygenDayMin();
            entity.oxygenDayAvg = item.getOxygenDayAvg();
            entity.recentOxygen = item.getRecentOxygen();
            entity.data = item.getData();
            // post = 1 marks the row as already on the server.
            entity.post = 1;//从网络获取的数据标记为1
            int findId
                    =mWatchRepo.getOxygenDayByTime(mContext, entity.time,entity.userId,entity.sn);
            // Time, user id and sn together identify a day. A match reuses the local id so the row
            // is updated in place and not duplicated.
            if (findId!=-1){
                entity.id = findId;//获取之前存储在本地库的数据的Id
                int update=mWatchRepo.insertOrUpdateOxygenDayInfo(mContext, entity, false);
                LogUtils.e(TAG,"oxygenDay update = "+update);
            }else{
                int insert=mWatchRepo.insertOrUpdateOxygenDayInfo(mContext, entity, true);
                LogUtils.e(TAG,"oxygenDay insert = "+insert);
            }
        }
        LogUtils.e(TAG,"updateOxygen4:");
    }


    //跑步
    public void GetRunSport(final long timeNow) {
        // Pulls run sports after timeNow page by page and stores each page through InsertRunSport.
        LogUtils.e(TAG,"lastRun = "+timeNow);
        mWatchRepo.getRunSport(mContext, timeNow, mSportRunPage,new BaseObserver<SportBean>(mContext,"\u52a0\u8f7d\u8dd1\u6b65\u6570\u636e") {
            @Override
            protected void onSuccees(BaseEntry<SportBean> baseEntry) throws Exception {
                LogUtils.e(TAG, "sportBean=" + baseEntry);
                if (baseEntry != null) {
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    // Rows are stored before the paging decision, as in the other pulls.
                    SportBean data = baseEntry.getData();
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        InsertRunSport(data.getList());
                    }
                    if (data != null && data.getPageInfo() != null) {
                        String maxPage = data.getPageInfo().getLast_page();//最大页号
                        // last_page arrives as a string. A non-numeric value makes Integer.valueOf
                        // throw NumberFormatException out of onSuccees, and a null value skips
                        // both paging and the timestamp save.
                        if(maxPage!=null&&Integer.valueOf(maxPage)>mSportRunPage){
                            // Same paging rule as GetOxygenDay, using the run page counter.
                            mSportRunPage++;
                            GetRunSport(timeNow);
                        }else if((maxPage!=null&&(Integer.valueOf(maxPage)==mSportRunPage ||Integer.valueOf(maxPage)==0))){
                            if(baseEntry.getData().getUpdateTime()!=0){
                                // The run sync time is saved only when the update time is nonzero.
                                // The done flag then makes GetRemoteData skip the run pull from
                                // then on.
                                WatchApplication.getDeviceTools().set_upload_run(baseEntry.getData().getUpdateTime());
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u8dd1\u6b65\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdateTime());
                                WatchApplication.getDeviceTools().setUserGetRun(true);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }

    //骑行
    public void GetBikeSport(final long timeNow) {
        // Bike pull with the same page and sync rules as GetRunSport, using the bike cursor and
        // the bike sync fields.
        LogUtils.e(TAG,"lastBike = "+timeNow);
        mWatchRepo.getBikeSport(mContext, timeNow, mSportBikePage,new BaseObserver<BikeBean>(mContext,"\u52a0\u8f7d\u8dd1\u6b65\u6570\u636e") {
            @Override
            protected void onSuccees(BaseEntry<BikeBean> baseEntry) throws Exception {
                LogUtils.e(TAG, "sportBean=" + baseEntry);
                if (baseEntry != null) {
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    BikeBean data = baseEntry.getData();
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        InsertBikeSport(data.getList());
                    }
                    if (data != null && data.getPageInfo() != null) {
                        String maxPage = data.getPageInfo().getLast_page();//最大页号
                        if(maxPage!=null&&Integer.valueOf(maxPage)>mSportBikePage){
                            // Same paging rule as GetOxygenDay, using the bike page counter.
                            mSportBikePage++;
                            GetBikeSport(timeNow);
                        }else if((maxPage!=null&&(Integer.valueOf(maxPage)==mSportBikePage||Integer.valueOf(maxPage)==0))){
                            if(baseEntry.getData().getUpdateTime()!=0){
                                WatchApplication.getDeviceTools().set_upload_bike(baseEntry.getData().getUpdateTime());
                                WatchApplication.getDeviceTools().setUserGetBike(true);
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u9a91\u884c\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdateTime());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }

    //手表运动
    public void GetWatchSport(final long timeNow) {
        // Pulls watch sport records after timeNow page by page. InsertWatchSport stores them with
        // the SN taken from each record.
        LogUtils.e(TAG,"lastWatchSport = "+timeNow);
        mWatchRepo.getWatchSport(mContext, timeNow, mWatchSportPage,new BaseObserver<GetWatchSportBean>(mContext,"\u52a0\u8f7d\u8dd1\u6b65\u6570\u636e") {
            @Override
            protected void onSuccees(BaseEntry<GetWatchSportBean> baseEntry) throws Exception {
                LogUtils.e(TAG, "sportBean=" + baseEntry);
                if (baseEntry != null) {
                    if (mHomeView != null) mHomeView.showRemoteInfo(baseEntry.toString());
                    GetWatchSportBean data = baseEntry.getData();
                    if(data!=null&&data.getList()!=null&&data.getList().size()>0){
                        InsertWatchSport(data.getList());
                    }
                    if (data != null && data.getPageInfo() != null) {
                        String maxPage = data.getPageInfo().getLast_page();//最大页号
                        if(maxPage!=null&&Integer.valueOf(maxPage)>mWatchSportPage){
                            // Same paging rule as GetOxygenDay, using the watch sport page
                            // counter. This response exposes its timestamp as update_time.
                            mWatchSportPage++;
                            GetWatchSport(timeNow);
                        }else if((maxPage!=null&&(Integer.valueOf(maxPage)==mWatchSportPage||Integer.valueOf(maxPage)==0))){
                            if(baseEntry.getData().getUpdate_time()!=0){
                                WatchApplication.getDeviceTools().set_upload_watch_sport(baseEntry.getData().getUpdate_time());
                                WatchApplication.getDeviceTools().setUserGetWatchSport(true);
                                LogUtils.e(TAG,"\u4fdd\u5b58\u4e0b\u6765\u7684\u624b\u8868\u8fd0\u52a8\u65f6\u95f4\u6233\uff1a"+baseEntry.getData().getUpdate_time());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {

            }
        });
    }

    /**
     * Stores run records from one page. Existing start times are left untouched and only new ones
     * are inserted.
     */
    private void InsertRunSport(List<SportBean.ListBean> runSportList){
        WatchInfo.SportInfo.Sport entity;

        for(SportBean.ListBean item:runSportList){
            entity = new WatchInfo.SportInfo().new Sport();
            // The owner is taken from the stored user id, not from the server item.
            entity.user_id = OkUtils.getPreUserId();
            // Server times are in seconds and local times in milliseconds, e.g. "1600000000"
            // becomes 1600000000000. A null or non-numeric string throws NumberFormatException and
            // stops the rest of this page.
            entity.startTime = Long.valueOf(item.getStartTime()) *1000L;
            entity.endTime = Long.valueOf(item.getEndTime())*1000L;
            // timeTotal and type must be numeric strings, or the exception skips the rest of the
            // page.
            entity.duration =Integer.valueOf(item.getTimeTotal());
            entity.trackList = item.getTrackList();
            entity.speed = item.getSpeedAverage();
            entity.distance = item.getDistanceTotal();
            // Track list, speed, distance and calories are copied as the server sends them.
            entity.consumption = item.getCalorie();
            entity.sport_type = Integer.valueOf(item.getType());
            entity.post = 1;//从网络获取的数据标记为1
            // Start time alone is the duplicate key. A record whose start time is already stored
            // is skipped, not updated, even if its other fields changed.
            WatchInfo.SportInfo.Sport item_s = mWatchRepo.getSportByTime(mContext, entity.startTime);
            if(item_s==null){//开始时间作为唯一标识
                int insertInfo = mWatchRepo.insertOrUpdateSportInfo(mContext, entity, true);
                if (insertInfo>0) {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u6210\u529f\uff1a" + insertInfo);
                } else {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u5931\u8d25");
                }
            }else{
                LogUtils.e(TAG,"\u8fd0\u52a8\uff08\u624b\u673a\uff09\u6570\u636e\u5df2\u5b58\u5728");
            }
        }
    }

    /**
     * Stores bike records from one page with the same rules as InsertRunSport.
     */
    private void InsertBikeSport(List<BikeBean.ListBean> bikeSportList){
        WatchInfo.SportInfo.Sport entity;

        for(BikeBean.ListBean item:bikeSportList){
            entity = new WatchInfo.SportInfo().new Sport();
            Log.e(TAG,"bike item="+item);
            // As for runs, the owner is the stored login user.
            entity.user_id = OkUtils.getPreUserId();
            // Seconds to milliseconds, as for runs.
            entity.startTime = Long.valueOf(item.getStartTime()) *1000L;
            entity.endTime = Long.valueOf(item.getEndTime())*1000L;
            entity.duration =Integer.valueOf(item.getTimeTotal());
            entity.trackList = item.getTrackList();
            entity.speed = item.getSpeedAverage();
            entity.distance = item.getDistanceTotal();
            entity.consumption = item.getCalorie();
            entity.sport_type = Integer.valueOf(item.getType());
            entity.post = 1;//从网络获取的数据标记为1
            // Bike records share the sport table with runs and use the same start-time duplicate
            // check, so a bike and a run with equal start times cannot both be stored.
            WatchInfo.SportInfo.Sport item_s = mWatchRepo.getSportByTime(mContext, entity.startTime);
            if(item_s==null){//开始时间作为唯一标识
                int insertInfo = mWatchRepo.insertOrUpdateSportInfo(mContext, entity, true);

                if (insertInfo>0) {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u6210\u529f\uff1a" + insertInfo);
                } else {
                    LogUtils.e(TAG, "\u8f68\u8ff9\u63d2\u5165\u5931\u8d25");
                }
            }else{
                LogUtils.e(TAG,"\u8fd0\u52a8\uff08\u624b\u673a\uff09\u6570\u636e\u5df2\u5b58\u5728");
            }
        }
    }


    /**
     * Inserts one heart record with rate 50 at the current time for the stored user.
     */
    public void insertHeartTest(){
        WatchInfo.HeartInfo.Heart heart =  new WatchInfo.HeartInfo().new Heart();
        heart.sn = "WA2FBYSAQK320091";
        heart.time = System.currentTimeMillis();
        heart.user_id = OkUtils.getPreUserId();
        heart.update_time = System.currentTimeMillis();
        heart.heart_rate = 50;
        // Written with the insert flag, and -1 counts as a failed insert.
        int insertInfo= mWatchRepo.insertOrUpdateHeartInfo(mContext,heart,true);
        LogUtils.e(TAG,"\u63d2\u5165\u5fc3\u7387"+(insertInfo!=-1?"\u6210\u529f":"\u5931\u8d25")+insertInfo);
        // -1 is treated as the failed insert result. On success the latest heart value is reloaded
        // only while a view is attached.
        if(insertInfo!=-1){
            if(mHomeView!=null) getHeartLast();
        }

    }

    /**
     * Same as insertHeartTest, but time and update time are shifted one day forward.
     */
    public void insertHeartMonthTest(){
        WatchInfo.HeartInfo.Heart heart =  new WatchInfo.HeartInfo().new Heart();
        heart.sn = "WA2FBYSAQK320091";
        // 86400000 ms is one day, so this record is dated 24 hours ahead of now.
        heart.time = System.currentTimeMillis()+86400000L;
        heart.user_id = OkUtils.getPreUserId();
        heart.update_time = System.currentTimeMillis()+86400000L;
        heart.heart_rate = 50;
        int insertInfo= mWatchRepo.insertOrUpdateHeartInfo(mContext,heart,true);
        LogUtils.e(TAG,"\u63d2\u5165\u5fc3\u7387"+(insertInfo!=-1?"\u6210\u529f":"\u5931\u8d25")+insertInfo);
        if(insertInfo!=-1){
            if(mHomeView!=null) getHeartLast();
        }

    }

    /**
     * Delegates to the application's watch instance.
     */
    public void initWatchSN() {
        WatchApplication.getWatchInstance().initWatchSN();
    }

    /**
     * Only delegates to syncTime on the watch instance.
     */
    public void syncWatchData() {
        WatchApplication.getWatchInstance().syncTime();
    }

    /**
     * Registration and unregistration use the same context, so they should be called in pairs.
     */
    public void registerEvent() {
        WatchApplication.getWatchInstance().registerEvent(mContext);
    }

    public void unRegisterEvent() {
        WatchApplication.getWatchInstance().unRegisterEvent(mContext);
    }

    /**
     * Requests the newest firmware for the bound watch and opens showOtaUpdate when it is newer.
     * The listed types compare a numeric server code with the stored device id, and all other
     * types compare version names through compareVersionName.
     */
    public void checkOtaUpdate() {
        mWatchRepo.deviceUpdate(mContext, new BaseObserver<DeviceVersionBean>(mContext, "获取版本信息") {
            @Override
            protected void onSuccees(BaseEntry<DeviceVersionBean> deviceBean) throws Exception {
                LogUtils.e(HomePresenter.TAG, "deviceBean=" + deviceBean.getData());
                // The type is read again in each else-if, so every branch sees the type current
                // when the response arrives.
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                    // For these watch types the server's version code and the device id must both
                    // be plain decimal integer strings, because Integer.valueOf throws on anything
                    // else. An update is offered only when the server's number is strictly
                    // greater, for example 105 against 104, and a download URL is present.
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) &&
                            deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                        showOtaUpdate(deviceBean.getData().getRemark());
                    }
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) &&
                            deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                        showOtaUpdate(deviceBean.getData().getRemark());
                    }
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) &&
                            deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                        showOtaUpdate(deviceBean.getData().getRemark());
                    }
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) &&
                            deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                        showOtaUpdate(deviceBean.getData().getRemark());
                    }
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) &&
                            deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                        showOtaUpdate(deviceBean.getData().getRemark());
                    }
                } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            Integer.valueOf(deviceBean.getData().getVersionCode()) > Integer.valueOf(WatchApplication.getDeviceTools().get_device_id()) &&
                            deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0) {
                        showOtaUpdate(deviceBean.getData().getRemark());
                    }
                } else {
                    // Watch types not listed above compare the two version names part by part
                    // instead of numeric codes. The prompt also needs a non-null remark
                    // here, since that remark becomes the dialog text.
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            compareVersionName(deviceBean.getData().getVersionName(), WatchApplication.getDeviceTools().get_device_version()) > 0 &&
                            deviceBean.getData().getUrl() != null && deviceBean.getData().getUrl().length() > 0 &&
                            (deviceBean.getData().getRemark() != null)) {
                        showOtaUpdate(deviceBean.getData().getRemark());
                    }
                }
            }

            // A failed version check is ignored, so no dialog is shown.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }


    /**
     * Compares dotted version names part by part and returns a negative, zero or positive result.
     * Example: "1.10.2" against "1.9.5" is positive, because "10" is longer than "9". "1.2"
     * against "1.2.0" gives 0, since the missing part and "0" both become empty. Both names must
     * be non-null.
     */
    private static int compareVersionName(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Non-digits are removed first, so "V1" and "1" are equal parts. A part with no digits
            // becomes empty.
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            // Once leading zeros are gone, a longer digit string is the larger number and equal
            // lengths compare correctly as text. No parsing is needed, so very long parts cannot
            // overflow.
            int c = sa.length() != sb.length() ? Integer.compare(sa.length(), sb.length()) : sa.compareTo(sb);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Shows the firmware prompt. The title names the watch type, the text is msg, and OK opens
     * OtaActivity.
     */
    public void showOtaUpdate(String msg) {
        // mContext must be an Activity here, because the cast throws for any other Context.
        View updateView = ((Activity) mContext).getLayoutInflater().
                inflate(R.layout.dialog_data_post, null);
        //创建一个Dialog
        final Dialog updateDialog = new Dialog(mContext, R.style.dialog_bg);
        updateDialog.setContentView(updateView);
        TextView dismiss = updateView.findViewById(R.id.dismiss);
        TextView title = updateView.findViewById(R.id.tv_title);
        TextView summary = updateView.findViewById(R.id.tv_summary);
        TextView ok = updateView.findViewById(R.id.tv_ok);
        ok.setText(mContext.getResources().getString(R.string.ota_now));
        // Each listed watch type picks its own name resource, and any other type uses
        // watch_name_wd001.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
            title.setText(mContext.getResources().getString(R.string.update_title, mContext.getResources().getString(R.string.watch_name_s2)));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            title.setText(mContext.getResources().getString(R.string.update_title, mContext.getResources().getString(R.string.watch_name_ute)));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
            title.setText(mContext.getResources().getString(R.string.update_title, mContext.getResources().getString(R.string.watch_name_s8)));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            title.setText(mContext.getResources().getString(R.string.update_title, mContext.getResources().getString(R.string.watch_name_wd006)));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
            title.setText(mContext.getResources().getString(R.string.update_title, mContext.getResources().getString(R.string.watch_name_s6pro)));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            title.setText(mContext.getResources().getString(R.string.update_title, mContext.getResources().getString(R.string.watch_name_s4)));
        } else {
            title.setText(mContext.getResources().getString(R.string.update_title, mContext.getResources().getString(R.string.watch_name_wd001)));
        }

        // The width is widened only after setContentView, so the dialog spans the full screen
        // width instead of wrapping its content.
        Window dialogWindow = updateDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // msg is the server's remark. For the name-comparing watch types it was checked for
        // non-null before this call.
        summary.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, OtaActivity.class));
                updateDialog.dismiss();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
        // These calls run after show() and still take effect. Back presses and touches outside do
        // nothing, so only the two buttons close the dialog.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Stores sport records that came from the watch. They are marked as not yet uploaded and are
     * keyed by user, start time and the saved SN.
     */
    private void insertWatchSport(List<WatchSportBean> watchSportBeans, Context context) {
        for (WatchSportBean bean : watchSportBeans) {
            // WatchSport is an inner class, so an enclosing WatchSportInfo is created for it.
            WatchSport sport = new WatchSportInfo().new WatchSport();
            sport.userId = OkUtils.getPreUserId();
            sport.sn = OkUtils.getPreSN();
            // The start time is parsed from the watch's date string and is also the duplicate key
            // below, so the same date text always maps to the same record.
            sport.startTime = DateUtils.getStringToDateAll(bean.getOffMotionDate());
            LogUtils.e(TAG, "sport.startTime=" + sport.startTime + "-------------" + bean.getOffMotionDate());
            sport.duration = bean.getOffMotionDuration();
            sport.calories = bean.getOffMotionCalorie();
            sport.heartOrigin = "";
            sport.maxHeart = 0;
            sport.minHeart = 0;
            sport.sportUIType = bean.getOffMotionUiType();
            // The step recalculation below calls getUser() twice. It needs a user whose weight and
            // height parse as numbers, or the exception ends the loop for the rest of the list.
            sport.step = bean.getOffMotionStep();

            Log.e("WSFSPORT", sport.sportUIType + "-");

            // When steps are present, calories are recomputed from the user's weight, height and
            // step count. Formatting with Locale.CHINA keeps '.' as the decimal separator, so
            // Float.valueOf can parse the result; for example 3.14159 becomes "3.14", then 3.14f.
            if (sport.step != 0) {
                sport.calories = Float.valueOf(String.format(Locale.CHINA, "%.2f", SystemUtils.getConsumption(Float.valueOf(getUser().weight), Integer.valueOf(getUser().height), sport.step, true)));
                LogUtils.e(TAG, "通过步数算出calories=" + sport.calories);
            }
            // S6Pro watches keep the calorie value the watch reported, overwriting the value
            // computed from steps.
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                sport.calories = bean.getOffMotionCalorie();
            }
            // Type, distance and heart value come straight from the watch record.
            sport.sportType = bean.getOffMotionType();
            sport.sportDistance = bean.getOffMotionDiscance();
            sport.sportHR = bean.getOffMotionHeart();
            //首先标记是未上传
            sport.post = 0;
            // This check runs after the recalculation, so a record is skipped only if its final
            // calorie value is below 1.
            if (sport.calories < 1) {
                LogUtils.e(TAG, "消耗太少，无效数据");
                continue;
            }

            // A record whose start time already exists for this user and SN is not inserted again.
            // This makes repeated syncs of the same list harmless.
            WatchSport watchSport = mWatchRepo.getWatchSportByStartTime(mContext, OkUtils.getPreUserId(), sport.startTime, sport.sn);

            if (watchSport == null) {
                // Written with the insert flag, and any result above 0 counts as success.
                int result = mWatchRepo.insertOrUpdateWatchSportInfo(mContext, sport, true);
                if (result > 0) {
                    LogUtils.e(TAG, "手表运动数据插入成功:" + result);
                    // The latest sport is refreshed after each successful insert, not once per
                    // batch.
                    getSportLast();
                } else {
                    LogUtils.e(TAG, "手表运动数据插入失败");
                }
            } else {
                LogUtils.e(TAG, "手表运动数据插入失败，原因是本地已存在");

            }

        }
    }


    /**
     * Stores sport records downloaded from the server. They are marked post = 1 so they are not
     * uploaded again, and the SN comes from each record rather than from preferences.
     */
    private void InsertWatchSport(List<GetWatchSportBean.ListBean> list) {
        for (GetWatchSportBean.ListBean bean : list) {
            WatchSport sport = new WatchSportInfo().new WatchSport();
            sport.userId = OkUtils.getPreUserId();
            // The SN comes from the server row, so each record stays keyed to the device named in
            // that row.
            sport.sn = bean.getSn();
            // The server sends the start time in seconds, while local records use milliseconds.
            // For example, 1700000000 becomes 1700000000000. This must match the unit used by the
            // duplicate lookup below.
            sport.startTime = bean.getStartTime() * 1000L;
            LogUtils.e(TAG, "sport.startTime=" + sport.startTime);
            sport.duration = bean.getDuration();
            sport.calories = bean.getCalories();
            sport.heartOrigin = bean.getHeartOrigin();
            sport.maxHeart = bean.getMaxHeart();
            sport.minHeart = bean.getMinHeart();
            sport.sportUIType = bean.getSportUIType();
            sport.step = bean.getStep();
            sport.sportType = bean.getSportType();
            sport.sportDistance = bean.getSportDistance();
            sport.sportHR = bean.getSportHR();
            sport.post = 1;
            // The same under-one-calorie filter as for watch records, applied to server data
            // before the duplicate lookup.
            if (sport.calories < 1) {
                LogUtils.e(TAG, "消耗太少，无效数据(from 服务器)");
                continue;
            }

            // The lookup uses the stored login id. The record's own user id from the server is not
            // read.
            WatchSport watchSport = mWatchRepo.getWatchSportByStartTime(mContext, OkUtils.getPreUserId(), sport.startTime, sport.sn);

            if (watchSport == null) {
                int result = mWatchRepo.insertOrUpdateWatchSportInfo(mContext, sport, true);
                if (result > 0) {
                    LogUtils.e(TAG, "手表运动数据插入成功(from 服务器):" + result);
                    getSportLast();
                } else {
                    LogUtils.e(TAG, "手表运动数据插入失败(from 服务器)");
                }
            } else {
                LogUtils.e(TAG, "手表运动数据插入失败(from 服务器)，原因是本地已存在");

            }

        }
    }

    /**
     * Stores one daily step summary per entry. A null list returns without broadcasting, while an
     * empty list still sends the refresh broadcast.
     */
    private void insertStep(List<WatchMotionBean> mListMotionInfo, Context context) {
        if (mListMotionInfo == null) return;

        LogUtils.e(TAG, "insertStep = " + mListMotionInfo);

        for (WatchMotionBean motionInfo : mListMotionInfo) {
            // StepDay is an inner class, so an enclosing StepDayInfo is built for it.
            StepDay stepDay = new StepDayInfo().new StepDay();
            // Step and sleep days are keyed by the BLE MAC, whereas watch sport records use the
            // saved SN.
            stepDay.sn = WatchApplication.getDeviceTools().get_ble_mac();
            stepDay.userId = OkUtils.getPreUserId();
            stepDay.step = motionInfo.getMotionStep();//总步数
            // The day time comes from the motion date string and is also the lookup key below, so
            // a day the watch sends again updates the same row.
            stepDay.time = DateUtils.getStringToDate(motionInfo.getMotionDate());
            // Calorie and distance are rounded to two decimals through text. For example, 12.3456
            // becomes "12.35", then 12.35f.
            stepDay.calories = Float.valueOf(String.format(Locale.CHINA, "%.2f", (motionInfo.getMotionCalorie())));
            stepDay.distance = Float.valueOf(String.format(Locale.CHINA, "%.2f", (motionInfo.getMotionDistance())));
            stepDay.post = 0;

            StepDetailsBean detailsBean = new StepDetailsBean();
            List<?> motionData = motionInfo.getMotionData();
            // Each value in the step array covers a 60-unit slot, so a list of 24 entries
            // describes 24 consecutive slots.
            detailsBean.setDuration("60");
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < motionData.size(); i++) {
                // Elements arrive untyped. Each one is turned into a string and parsed, so every
                // element must print as a plain integer.
                list.add(Integer.valueOf(motionData.get(i) + ""));
            }
            detailsBean.setStep(list);
            // The day's hourly list is stored as JSON, which getStepCount and sendStepData read
            // back as StepDetailsBean.
            stepDay.data = GsonUtils.toJson(detailsBean);//一天的数据

            LogUtils.e(TAG, "data=" + stepDay.data);

            // -1 means no row exists yet for this day, user and SN. Any other value is the
            // existing row id, and that row is overwritten in place instead of a second row being
            // added.
            int update = mWatchRepo.getStepDayByTime(context, stepDay.time, stepDay.userId, stepDay.sn);
            if (update != -1) {
                stepDay.id = update;
                LogUtils.e(TAG, "stepDay update = " + mWatchRepo.insertOrUpdateStepDayInfo(context, stepDay, false));
            } else {
                LogUtils.e(TAG, "stepDay insert = " + mWatchRepo.insertOrUpdateStepDayInfo(context, stepDay, true));
            }
        }
        // Listeners refresh health views once after the whole batch is written.
        WatchApplication.getInstance().sendBroadcast(new Intent("msg_update_health"));

    }

    /**
     * Stores one sleep summary per night, with its segment list serialized as JSON. A null list
     * returns without broadcasting.
     */
    private void insertSleep(List<WatchSleepBean> mListSleepInfo, Context context) {
        if (mListSleepInfo == null) {
            return;
        }

        LogUtils.e(TAG, "insertSleep = " + mListSleepInfo);

        for (WatchSleepBean logSleepInfo : mListSleepInfo) {
            LogUtils.e("sleep day dao 00000", OkUtils.getPreSN());
            // SleepDay is an inner class, so an enclosing SleepDayInfo is built for it.
            SleepDay sleepDay = new SleepDayInfo().new SleepDay();
            sleepDay.sn = WatchApplication.getDeviceTools().get_ble_mac();
            sleepDay.userId = OkUtils.getPreUserId();
            // As for steps, the date string sets the lookup key used by the upsert below.
            sleepDay.time = DateUtils.getStringToDate(logSleepInfo.getSleepDate());
            sleepDay.total_minutes = logSleepInfo.getSleepTotalTime();
            sleepDay.deep_minutes = logSleepInfo.getSleepDeepTime();
            sleepDay.shallow_minutes = logSleepInfo.getSleepLightTime();
            sleepDay.awake_times = logSleepInfo.getSleepWakingNumber();
            sleepDay.awake_minutes = logSleepInfo.getSleepStayupTime();
            // Holds only the non-zero segments, in the order the watch sent them.
            List<SleepDetailsBean> detailsBeans = new ArrayList<>();
            SleepDetailsBean bean1;
            // If every segment has type "0", both times stay "00:00" and the stored segment list
            // is empty.
            String startTime = "00:00";
            String endTime = "00:00";
            // Example: segments 23:10 type 1, 23:40 type 3 and 06:30 type 5 are all kept. The
            // begin time is 23:10 and the end time is 06:30.
            for (int j = 0; j < logSleepInfo.getSleepData().size(); j++) {
                bean1 = new SleepDetailsBean();
                bean1.setStartTime(logSleepInfo.getSleepData().get(j).getStartTime());
                bean1.setSleep_type(logSleepInfo.getSleepData().get(j).getSleep_type());
                // Segments of type "0" are left out of the stored details and are ignored when
                // picking the begin and end times.
                if (!logSleepInfo.getSleepData().get(j).getSleep_type().equals("0")) {

                    detailsBeans.add(bean1);

                    // The first segment kept sets the begin time, as on the sleep page.
                    if (detailsBeans.size() == 1) {
                        sleepDay.begin_time = bean1.getStartTime();
                        startTime = bean1.getStartTime();
                    }

                    // The end time comes from the last type "5" segment, or from the final segment
                    // if that segment is non-zero.
                    if (bean1.getSleep_type().equals("5") ||
                            j == logSleepInfo.getSleepData().size() - 1) {
                        endTime = bean1.getStartTime();
                    }
                }
            }
            User user = mWatchRepo.getUserByUsrID(context, OkUtils.getPreUserId());
            // If no local user exists, time_out is left untouched and keeps the SleepDay default.
            if (user != null) {
                // planSleepStart is stored in seconds and is converted to milliseconds before
                // formatting, for example 3600 becomes 3600000.
                if (CalendarUtils.calculationTimes(startTime, endTime, DateUtils.getDateToString((long) user.planSleepStart * 1000))) {
                    sleepDay.time_out = 1;
                } else {
                    sleepDay.time_out = 0;
                }
            }
            // Only the kept segments are stored, so the JSON contains no type "0" entries.
            sleepDay.data = GsonUtils.toJson(detailsBeans);
            sleepDay.post = 0;
            // Same rule as for steps: -1 means insert a new row, and any other value is the id of
            // the row to update.
            int update = mWatchRepo.getSleepDayByTime(context, sleepDay.time, sleepDay.userId, sleepDay.sn);
            if (update != -1) {
                sleepDay.id = update;
                int i = mWatchRepo.insertOrUpdateSleepDayInfo(context, sleepDay, false);
                LogUtils.e(TAG, "sleepDay update = " + i);
            } else {
                int i = mWatchRepo.insertOrUpdateSleepDayInfo(context, sleepDay, true);
                LogUtils.e(TAG, "sleepDay insert = " + i);
            }
        }
        WatchApplication.getInstance().sendBroadcast(new Intent("msg_update_health"));

    }

    private void insertHeart(List<WatchHeartBean> mListWoHeartInfo, Context context) {
        if (mListWoHeartInfo == null) {
            return;
        }
        LogUtils.e(TAG, "insertHeart = " + mListWoHeartInfo);
        for (WatchHeartBean bean : mListWoHeartInfo) {
            WatchInfo.HeartDayInfo.HeartDay item = new WatchInfo.HeartDayInfo().new HeartDay();
            item.sn = WatchApplication.getDeviceTools().get_ble_mac();
            item.userId = OkUtils.getPreUserId();
            // The day time comes from the heart date string and is the lookup key for the upsert
            // below.
            item.time = DateUtils.getStringToDate(bean.getWoHeartDate());
            item.heartSleepMax = bean.getWoHeartSleepMax();
            item.heartSleepMin = bean.getWoHeartSleepMin();
            item.heartSleepAvg = bean.getWoHeartSleepAvg();
            item.heartDayMax = bean.getWoHeartDayMax();
            item.heartDayMin = bean.getWoHeartDayMin();
            item.heartDayAvg = bean.getWoHeartDayAvg();
            // recentHeart is the value getHeartLast shows on the home card.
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
            // Duration "5" records the five-minute slot size that getHeartLast and sendHeartData
            // assume when they turn an index into a time.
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
            // Keyed by the BLE MAC, like the other watch day rows.
            item.sn = WatchApplication.getDeviceTools().get_ble_mac();
            item.userId = OkUtils.getPreUserId();
            item.time = DateUtils.getStringToDate(bean.getWoTemperatureDate());
            item.temperatureSleepMax = bean.getWoTemperatureSleepMax();
            item.temperatureSleepMin = bean.getWoTemperatureSleepMin();
            item.temperatureSleepAvg = bean.getWoTemperatureSleepAvg();
            item.temperatureDayMax = bean.getWoTemperatureDayMax();
            item.temperatureDayMin = bean.getWoTemperatureDayMin();
            item.temperatureDayAvg = bean.getWoTemperatureDayAvg();
            // recentTemperature is the value getTemperatureLast shows, converted there when
            // Fahrenheit is selected.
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
            // Same five-minute slot size that getTemperatureLast assumes when it turns the last
            // positive index into a time.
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
            // recentOxygen is the value getOxygenLast shows.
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
            // Five-minute slots, matching getOxygenLast's index-to-time rule.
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

    /**
     * Registers WatchStatusReceiver for every action it handles: connection status, plan, icon,
     * the health and sport refreshes, and all insert actions. Call unRegisterWatchStatusReceiver
     * before registering again, because the field holds only the newest receiver.
     */
    public void updateWatchStatusReicever() {
        mWatchStatusReceiver = new WatchStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The actions are literals equal to the MSG_ constants and to the texts this class
        // broadcasts, such as "msg_update_health".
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
        // Opens the preference file named by PREF_FILENAME_BEAUTY and reads the key in
        // KEY_GOOGLE_FIT_BIND, both spelled here as literals.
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

        // A raw source owned by this app's package. The stream name tells it apart from other
        // sources of the same data type.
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
        // The history client is built for the last signed-in account. updateData returns at once,
        // and the listener logs the result later.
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
                // The read task becomes the result of the continuation, although updateAndReadData
                // does not keep it.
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

        // The date format is used only for the two log lines.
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
        // Logs the data type and then every field of every point, one log line each.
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
        // sendStepData and sendHeartData write today's data through the History client, while
        // sleep goes through sendSleepData1, which inserts a session.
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
        // One data set collects every hourly point and is sent in a single update for today's
        // 24-hour window.
        DataSet dataSet = DataSet.create(dataSource);
        // Only today's step row for the login user is sent.
        WatchInfo.StepDayInfo.StepDay step = mWatchRepo.getTodayStep(mContext, OkUtils.getPreUserId());
        // No stored row for today, or a row without detail data, means there is nothing to upload.
        if (step == null || step.data == null) {
            return;
        }
        // The stored JSON is the hourly list written by insertStep or InsertStepDay.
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
                firstDataPoint.getValue(Field.FIELD_STEPS).setInt(stepDetailsBean.getStep().get(i));
                dataSet.add(firstDataPoint);
            }
            // 60 * 60 * 1000 * 24 is 86,400,000 and still fits in an int, so the window end needs
            // no long arithmetic.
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

        // Only today's heart row for the login user is sent.
        WatchInfo.HeartDayInfo.HeartDay today = mWatchRepo.getTodayHeart(mContext,
                OkUtils.getPreUserId());

        if (today != null) {
            if (today.data != null) {
                HeartDetailsBean heartday = GsonUtils.toBean(today.data, HeartDetailsBean.class);
                // A list with a single value sends nothing, the same threshold as the step upload.
                if (heartday.getHeart().size() > 1) {

                    // one heart value per 5-minute slot starting at midnight
                    for (int i = 0 ;i < heartday.getHeart().size(); i++) {

                        // Slot i spans [midnight + i*5 min, midnight + (i+1)*5 min); e.g. i = 12
                        // starts 3,600,000 ms after midnight, i.e. 01:00. The products stay in int
                        // range because i is bounded by the list size, but 24*60*60*1000 =
                        // 86,400,000 also fits in int.
                        long startTime = CalendarUtils.getTimesmorning() + (i * 5 * 60 * 1000);
                        long endTime = CalendarUtils.getTimesmorning() + ((i + 1) * 5 * 60 * 1000);



                        // Each point's value is the reading at index i applied to the whole
                        // 5-minute slot that follows it.
                        DataPoint heartPoint = heatDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
                        // The int reading is widened to a float for the BPM field. For example, 72
                        // becomes 72.0.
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
    /**
     * Builds a sleep session from today's sleep entries as activity segments and inserts it
     * through a GoogleApiClient. sendSleepData1 performs the same mapping through the Sessions
     * client.
     */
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
                // today.data is the JSON list written by insertSleep or InsertSleepDay, each entry
                // holding a start time and a sleep type.
                ArrayList<SleepDetailsBean> sleepday
                        = GsonUtils.stringToList(today.data, SleepDetailsBean.class);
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

                        // Example: entries 01:00 type 1, 01:40 type 3, 03:00 type 2 and 06:30 type
                        // 5 give light 01:00 to 01:40, deep 01:40 to 03:00 and awake 03:00 to
                        // 06:30. The 06:30 entry only ends the segment before it. The type must be
                        // a numeric string.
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
                        // Each point spans from its entry's start to the next entry's start and
                        // carries the activity chosen above.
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
    /**
     * Same segment mapping as sendSleepData, but it writes sleep-stage integers to
     * TYPE_SLEEP_SEGMENT and inserts through the Sessions client instead of a GoogleApiClient.
     */
    private void sendSleepData1() {
        LogUtils.e("sendSleepData1","sendSleepData1");
        // Datasource


        GoogleSignInAccount mGoogleSigninAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        // The email is logged only when a Google account is signed in.
        Log.e("sendSleepData1","账号："+mGoogleSigninAccount+(mGoogleSigninAccount != null ? mGoogleSigninAccount.getEmail() : null));

        // Points are collected in a list first, because DataSet.builder takes them all at once
        // further down.
        ArrayList<DataPoint> datePoints = new ArrayList<>();

        // Built with the same stream name as the older sleep path, so both paths write under
        // SAMPLE_SESSION_NAME.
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
                        = GsonUtils.stringToList(today.data, SleepDetailsBean.class);
                if (sleepday.size() > 1) {
                    long firstTime = 0;
                    long lastTime = 0;
                    // Same walk as sendSleepData: each non-zero entry becomes a point from its
                    // start to the next entry's start, and the last entry only ends the one before
                    // it.
                    for (int i = 0 ;i < sleepday.size() - 1; i++) {

                        long startTime = CalendarUtils.getTimeByMMDD(sleepday.get(i).getStartTime()) * 1000L;
                        long endTime = CalendarUtils.getTimeByMMDD(sleepday.get(i + 1).getStartTime()) * 1000L;
                        // The type text must be numeric, or Integer.valueOf throws and no session
                        // is sent.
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
                        // The state is not changed before the upload, so it stays 2 until
                        // uploadPhoto's outcome sets it.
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
        UploadManager uploadManager = ImageUtils.newUploadManager();
        uploadManager.put(new File(photoFile), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info,
                                 JSONObject response) {
                LogUtils.e(TAG, "info="+info);
                LogUtils.e(TAG, "response="+response);
                // Only an OK response whose JSON body contains "key" moves on to the profile
                // update.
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

    /**
     * Empty, so the user icon broadcast has no effect.
     */
    public void getUkiInfo() {}

    public void showAccountManage() {
        mContext.startActivity(new Intent(mContext, UserInfoActivity.class));
    }

    //手表连接状态接收器
    private class WatchStatusReceiver extends BroadcastReceiver {
        /**
         * Receivers registered on a context run onReceive on the main thread by default, so every
         * insert and redraw below runs there.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without an action are ignored.
            if (intent == null || intent.getAction() == null)
                return;

            switch (intent.getAction()) {

                // mHomeView is called without a null check, so a presenter registered for status
                // broadcasts needs a view.
                case "msg_update_watch_status":

                    // Bind state follows the "success" extra, defaulting to false when absent.
                    mHomeView.showBind(intent.getBooleanExtra("success",false));
                    // loading is read separately from success, so one broadcast can report both
                    // the bind state and a connecting state.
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
                // Also reached by the broadcast each insert method sends after its batch, so new
                // watch data is redrawn through this case.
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
                // Each insert reads the batch the application stored before sending the broadcast.
                // A null batch returns without sending the refresh.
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
                // Watch sport records refresh the sport list after each inserted record, through
                // getSportLast inside insertWatchSport.
                case "msg_insert_watch_sport":
                    insertWatchSport(WatchApplication.getInstance().getmListWatchSPort(), mContext);
                    break;
                default:
                    break;
            }
        }
    }
}
