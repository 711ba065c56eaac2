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

public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG = "HomePresenter";

    private static final String KEY_GOOGLE_FIT_BIND = "google_fit_bind";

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

    public static final String MSG_UPDATE_PLANE = "msg_update_plan";
    public static final String MSG_UPDATE_USER_ICON = "msg_update_user_icon";

    private static final String MSG_UPDATE_USER = "msg_update_user_info";

    private static final String PREF_FILENAME_BEAUTY = "beautyCarcat";

    public static final String RID = "com.evritro.lenovo.smart";
    private static final int MSG_UP_BTN_RIGHT = 1;
    private static final int MSG_DOWN_FAILED = 2;

    private GoogleApiClient mGoogleApiClient;
    private MyReceiver myReceiver;
    private String SAMPLE_SESSION_NAME = HomePresenter.TAG;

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

    private Context mContext;
    private boolean mIsHealthFragment = true;

    private boolean newProject = true;//是否最新项目


    private boolean checkUpdate = false;

    private boolean mBUpdating = false;

    private WatchRepository mWatchRepo;

    private TextView mTvUpdate;
    private Dialog mUpdateDialog;

    private HomeContract.View mHomeView;

    public HomePresenter(Context context) {
        this.mContext = context;
        this.mWatchRepo = NewatchRepository.getInstance();
    }

    public HomePresenter(Context context, HomeContract.View mHomeView) {
        this.mContext = context;
        this.mHomeView = mHomeView;
        this.mWatchRepo = NewatchRepository.getInstance();
    }

    @Override
    public void start() {
        WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
        if (getUser() == null || getUser().id != 1) {
            login();
        }
        getSleepBtnStatus();
        LogUtils.e(TAG, "上传下载数据");
        for (WatchInfo.DeviceInfo.Device device : mWatchRepo.getAllDevice(mContext)) {
            mWatchRepo.postUserDevice(mContext, device);
        }
        postLocalData();
        refreshData();
        sendDataToGoogleFit();

        checkUpdate();
    }

    public void checkUpdate() {
        if (!checkUpdate && !WatchApplication.getInstance().isCheckUpdate()) {
            WatchApplication.getInstance().setCheckUpdate(true);
            checkUpdate = true;
            mWatchRepo.appUpdate(mContext, new BaseObserver<AppVersionBean>(mContext, "获取版本信息") {
                @Override
                protected void onSuccees(BaseEntry<AppVersionBean> appBean) throws Exception {
                    LogUtils.e(TAG, "appBean=" + appBean.getData());
                    if (appBean.getData()!=null&&appBean.getData().getVersionCode()!=null&&appBean.getData().getVersionCode().length() > 0 && Integer.valueOf(appBean.getData().getVersionCode()) > 100 && appBean.getData().getUrl() != null && appBean.getData().getUrl().length() > 0) {
                        showDialogUpdate(appBean.getData());
                    }
                }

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
        try {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
            playStoreIntent.setData(Uri.parse("market://details?id=" + RID));
            playStoreIntent.setPackage("com.android.vending");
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


    public void refreshData() {

        WatchApplication.getWatchInstance().initSDK(WatchApplication.getInstance());
        getStepCount();
        getSleepCount();
        getHeartLast();
        getTemperatureLast();
        getOxygenLast();
        updatePlan();
        getSportLast();


        List drinkTimeList = mWatchRepo.getDrinkTimeList(mContext);
        LogUtils.e(TAG, "drinkTimeList = " + drinkTimeList);
        List medicineTimeList = mWatchRepo.getMedicineTimeList(mContext);
        LogUtils.e(TAG, "medicineTimeList = " + medicineTimeList);
        List alarmTimeList = mWatchRepo.getAlarmTimeList(mContext);
        LogUtils.e(TAG, "alarmTimeList = " + alarmTimeList);
    }

    private void showDialogUpdate(AppVersionBean appBean) {
        View mView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_update_app, null);
        mUpdateDialog = new Dialog(mContext, R.style.dialog_bg);
        mUpdateDialog.setContentView(mView);
        mTvUpdate = (TextView) mView.findViewById(R.id.tv_update);
        TextView mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        TextView mTvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        View lineCancel = mView.findViewById(R.id.line_cancel);
        mTvTitle.setText(mContext.getResources().getString(R.string.update_title, appBean.getVersionName()));
        mTvUpdate.setText(mContext.getResources().getString(R.string.update_ok, " ( " + appBean.getFileSize() + " ) "));
        if (appBean.getFocus() == 1) {
            mTvCancel.setVisibility(View.GONE);
            lineCancel.setVisibility(View.GONE);
        }
        Window dialogWindow = mUpdateDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
        mTvDesc.setText(appBean.getRemark());
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (appBean.getUrl().contains("com.android.vending")) {
                    rateNow(mContext);
                } else {
                    if (mBUpdating) {
                        return;
                    }
                    PermissionsHelper helper = new PermissionsHelper((Activity)mContext);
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
                if (!mBUpdating)
                    mUpdateDialog.dismiss();
            }
        });
        mUpdateDialog.show();
        mUpdateDialog.setCancelable(false);
        mUpdateDialog.setCanceledOnTouchOutside(false);
    }


    private void loadNewVersionProgress(String url) {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e("update", "msg=" + msg);
                switch (msg.what) {
                    case MSG_UP_BTN_RIGHT:
                        int count = msg.getData().getInt("count");
                        if(null!=mTvUpdate)
                            mTvUpdate.setText(mContext.getResources().getString(R.string.update_ing) + count + "%");
                        break;
                    case MSG_DOWN_FAILED:
                        mBUpdating = false;
                        ToastUtils.show(mContext.getResources().getString(R.string.update_error));
                        if (null != mUpdateDialog) mUpdateDialog.dismiss();
                        break;
                }
            }
        };
        Log.e("update", "loadNewVersionProgress");
        try {
            mBUpdating = true;
            final long startTime = System.currentTimeMillis();
            Log.i("DOWNLOAD", "startTime=" + startTime);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            final File file = new File(mContext.getExternalMediaDirs()[0], System.currentTimeMillis() + "update.apk");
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
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    String savePath = mContext.getExternalMediaDirs()[0].getAbsolutePath();
                    try {
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        int lastProgress = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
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
                        fos.flush();
                        //下载完成
                        installApk(file);
                        Log.i("DOWNLOAD", "download success");
                        Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                    } catch (Exception e) {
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
            Message msg = new Message();
            msg.what = MSG_DOWN_FAILED;
            mHandler.sendMessage(msg);
            e1.printStackTrace();
        }
    }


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
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        mBUpdating = false;
    }

    public void updatePlan() {
        WatchInfo.UserInfo.User user = mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
        if (null != user) {

            mHomeView.updatePlan(mContext.getResources().getString(R.string.plan_step_count, user.plan_step), user.plan_sleep);
            getStepCount();
            getSleepCount();
        } else {
            LogUtils.e(TAG, "user = null ,update plan failed");
        }
    }

    public WatchInfo.UserInfo.User getUser() {
        return mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
    }


    public void GetRemoteData(){
        if(!WatchApplication.getDeviceTools().isUserGetHeart()){
            new Handler ( ).postDelayed(new Runnable () {
                @Override
                public void run() {
                    if(mContext!=null){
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

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    private WatchStatusReceiver mWatchStatusReceiver;

}
