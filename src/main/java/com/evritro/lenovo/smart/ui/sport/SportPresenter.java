/*
 * Presenter for the sport screens, and its shared state is mContext, the optional mSportView and
 * the static mWatchRepo. saveNewLocation turns a finished track into a sport record, stores it
 * unless one with the same start second exists, then opens BasicMapActivity and ends the calling
 * SportNewActivity. Three bottom-anchored dialogs let the user pick a map provider, confirm
 * leaving the screen, or go to the location settings. The map choice is kept under one preference
 * key, and its default comes from the system language. Other methods add up the distances of run
 * and biking records, read the current user, and check for Google Play services.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.PostLatLng;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.GPSUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.PrefHelper;
import com.evritro.lenovo.smart.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class SportPresenter implements SportContract.Presenter {

    private Context mContext;
    private SportContract.View mSportView;
    /**
     * Static, so every instance shares it, and each constructor assigns it again from
     * NewatchRepository.getInstance().
     */
    private static WatchRepository mWatchRepo;
    /**
     * Preference key for the map choice in the PREF_FILENAME_BEAUTY file; the values written are
     * "google" or "gaode".
     */
    private static final String PREF_KEY_MAP = "map";
    private static final String PREF_FILENAME_BEAUTY = "beautyCarcat";
    private static String TAG = SportPresenter.class.getSimpleName();
    private static List<LatLng> mSaveList;

    /**
     * Constructor for screens that have a view; it also replaces the static mSaveList with a new
     * empty list.
     */
    public SportPresenter(Context context,SportContract.View view)
    {
        mContext = context;
        mSportView = view;
        mSaveList=new ArrayList<>();
        mWatchRepo=NewatchRepository.getInstance();
    }

    /**
     * Leaves mSportView null; gpsIsOpen checks for null before it calls the view.
     */
    public SportPresenter(Context context)
    {
        mContext = context;
        mWatchRepo=NewatchRepository.getInstance();
    }

    @Override
    public void start() {
        loadSportList();
    }

    @Override
    public void loadSportList() {

    }

    @Override
    public void checkGps() {

    }

    /**
     * 数据库中是否有当前时间的轨迹，有就不存储，没有就存储
     */
    public void saveNewLocation(Context context, ArrayList<ArrayList<PostLatLng>> saveList, long startTime, int type,
                                String speed, String distance, String concumption) {
        if (saveList != null && saveList.size() > 0) {
            WatchInfo.SportInfo.Sport mSport = new WatchInfo.SportInfo().new Sport();
            mSport.user_id= OkUtils.getPreUserId();
            // Cuts the start time to whole seconds, so 1234567 ms becomes 1234000, and the
            // duplicate lookup below matches on that second value.
            mSport.startTime = (startTime/1000)*1000;
            mSport.endTime = System.currentTimeMillis();
            // Duration is in whole seconds and uses the untrimmed startTime, so it is not always
            // endTime minus the trimmed startTime.
            mSport.duration=(int)((System.currentTimeMillis()-startTime)/1000);
            // The nested list (track segments, each a list of points) is stored as one JSON
            // string.
            mSport.trackList = GsonUtils.toJson(saveList);
            mSport.speed = speed;
            mSport.distance = distance;
            mSport.consumption = concumption;
            mSport.sport_type = type;
            mSport.post=0;
            // A record that already has this start time blocks the insert, and with it the
            // navigation and broadcast below.
            WatchInfo.SportInfo.Sport sport=mWatchRepo.getSportByTime(mContext,mSport.startTime);
            if(sport==null)
            {
                // A positive id means the insert succeeded; zero or less is logged and nothing
                // else happens.
                int id = mWatchRepo.insertOrUpdateSportInfo(context, mSport, true);
                if (id > 0) {
                    LogUtils.e(TAG, "轨迹插入成功：" + id);
                    Intent intent = new Intent(context, BasicMapActivity.class);
                    // The new record id goes to BasicMapActivity through the application object,
                    // because the intent carries no extras.
                    WatchApplication.getInstance().setmSelectSportId(id);
                    context.startActivity(intent);
                    // Tells receivers of "msg_update_sport" that the record list changed; the cast
                    // on the next line requires the context to be a SportNewActivity.
                    context.sendBroadcast(new Intent("msg_update_sport"));
                    ((SportNewActivity)context).finish();

                } else {
                    LogUtils.e(TAG, "轨迹插入失败");
                }
            }else
            {
                LogUtils.e(TAG, "轨迹已存在");
            }

        }
        // Empties the caller's list after every attempt, whether it was inserted, a duplicate or a
        // failure; a null or empty list is left alone.
        if(saveList!=null&&saveList.size()>0)
        {
            saveList.clear();
        }

    }

    public void showMapSelectDialog(Context context) {
        final PrefHelper prefHelper = new PrefHelper(context, PREF_FILENAME_BEAUTY);
        String language = SystemUtils.getSystemLanguage();
        String map;
        // Default before the saved choice is read: a language containing "zh" (for example
        // "zh-CN") gives "gaode", any other gives "google".
        if (language.contains("zh")) {
            map = "gaode";
        } else {
            map = "google";
        }
        map = prefHelper.getString(PREF_KEY_MAP, map);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_map, null);
        //Google地图
        LinearLayout ll_google = (LinearLayout) rootView.findViewById(R.id.ll_google);
        //高德地图
        LinearLayout ll_gaode = (LinearLayout) rootView.findViewById(R.id.ll_gaode);
        //高德选中图标
        ImageView iv_gaodeSelect = (ImageView) rootView.findViewById(R.id.iv_gaode_select);
        //谷歌选中图标
        ImageView iv_googleSelect = (ImageView) rootView.findViewById(R.id.iv_google_select);

        // Any saved value other than "google" puts the tick on the "gaode" row.
        if (map.equals("google")) {
            iv_googleSelect.setVisibility(View.VISIBLE);
            iv_gaodeSelect.setVisibility(View.INVISIBLE);
        } else {
            iv_googleSelect.setVisibility(View.INVISIBLE);
            iv_gaodeSelect.setVisibility(View.VISIBLE);

        }
        //取消
        final TextView tv_cancel = (TextView) rootView.findViewById(R.id.dismiss);

        // The dialog sits at the bottom of the screen, is as wide as the screen and closes on an
        // outside touch; the other two dialogs use the same setup.
        final Dialog mapDialog = new Dialog(context, R.style.dialog_bg);
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapDialog.setContentView(rootView);
        Window window = mapDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.AnimViewshow);
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mapDialog.setCanceledOnTouchOutside(true);

        // Picking a row saves the choice, closes the dialog and asks mSportView to switch maps, so
        // this dialog needs the two-argument constructor.
        ll_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_googleSelect.setVisibility(View.VISIBLE);
                iv_gaodeSelect.setVisibility(View.INVISIBLE);
                prefHelper.putString(PREF_KEY_MAP, "google");
                mapDialog.dismiss();
                mSportView.showGoogle();
            }
        });

        ll_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_googleSelect.setVisibility(View.INVISIBLE);
                iv_gaodeSelect.setVisibility(View.VISIBLE);
                prefHelper.putString(PREF_KEY_MAP, "gaode");
                mapDialog.dismiss();
                mSportView.showGaode();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapDialog.dismiss();
            }
        });


        mapDialog.show();
    }

    public void showPromptDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_sport, null);
        TextView dismiss = (TextView) rootView.findViewById(R.id.dismiss);
        TextView ok = (TextView) rootView.findViewById(R.id.tv_ok);
        final Dialog dialog = new Dialog(context, R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.AnimViewshow);
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        // Confirming closes the dialog and then finishes the host, which must be a
        // SportNewActivity; the other button only closes the dialog.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((SportNewActivity)context).finish();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Resolves the map choice the same way showMapSelectDialog does, and returns true only when
     * the result is exactly "google".
     */
    public boolean isMapGoogle(Context context) {
        final PrefHelper prefHelper = new PrefHelper(context, PREF_FILENAME_BEAUTY);
        String language = SystemUtils.getSystemLanguage();
        String map;
        if (language.contains("zh")) {
            map = "gaode";
        } else {
            map = "google";
        }
        map = prefHelper.getString(PREF_KEY_MAP, map);

        if (map.equals("google")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds up each run record's distance string as a float; a value that is not a number makes
     * Float.valueOf throw.
     */
    public String getAllRunningDistance()
    {
        List<WatchInfo.SportInfo.Sport> list = mWatchRepo.getAllRunSport(mContext);
        if(list.size()==0)
        {
            // An empty list returns "0.00", but any other list returns Float's own text, for
            // example 3.5 rather than "3.50".
            return "0.00";
        }else
        {
            float total=0;
            for(int i=0;i<list.size();i++)
            {
                total+=Float.valueOf(list.get(i).distance);
            }
            return ""+total;
        }
    }

    /**
     * Returns a formatted string built from the number of runs.
     */
    public String getRunCountText()
    {
        List<WatchInfo.SportInfo.Sport> list = mWatchRepo.getAllRunSport(mContext);
        // The run count is passed as the format argument of the sport_run_total string.
        return mContext.getResources().getString(R.string.sport_run_total,list.size());
    }

    /**
     * Same summing and formatting as getAllRunningDistance, applied to biking records.
     */
    public String getAllBikingDistance()
    {
        List<WatchInfo.SportInfo.Sport> list = mWatchRepo.getAllBikingSport(mContext);
        if(list.size()==0)
        {
            return "0.00";
        }else
        {
            float total=0;
            for(int i=0;i<list.size();i++)
            {
                total+=Float.valueOf(list.get(i).distance);
            }
            return ""+total;
        }

    }

    public String getBikeCountText()
    {
        List<WatchInfo.SportInfo.Sport> list = mWatchRepo.getAllBikingSport(mContext);
        // The biking count is passed as the format argument of the sport_bike_total string.
        return mContext.getResources().getString(R.string.sport_bike_total,list.size());
    }

    public WatchInfo.UserInfo.User getUser()
    {
        return mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
    }

    /**
     * Updates the view's GPS indicator when a view is set; when GPS is off it also opens the GPS
     * dialog, passing blo on to it.
     */
    public boolean gpsIsOpen(Context context,boolean blo) {
        if (GPSUtils.isOpen(context)) {
            if(mSportView!=null)
            {
                mSportView.showGps(true);
            }
            return true;
        } else {
            if(mSportView!=null)
            {
                mSportView.showGps(false);
            }
            showGpsDialog(context,blo);
            return false;
        }
    }
    public void showGpsDialog(Context context,boolean blo) {
        PrefHelper prefHelper = new PrefHelper(context, PREF_FILENAME_BEAUTY);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_open_gps, null);

        // Despite its name, this button uses the dismiss id and only closes the dialog; tv_ok is
        // the one that opens settings.
        TextView open_gps = (TextView) rootView.findViewById(R.id.dismiss);
        TextView open_gps_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        // When blo is true, the default summary text is replaced with the no_gps_blo_prompt
        // string.
        if(blo)
        {
            TextView connectHint = (TextView) rootView.findViewById(R.id.tv_summary);
            connectHint.setText(context.getResources().getString(R.string.no_gps_blo_prompt));
        }

        final Dialog gpsDialog = new Dialog(context, R.style.dialog_bg);
        gpsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gpsDialog.setContentView(rootView);
        Window window = gpsDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.AnimViewshow);
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        gpsDialog.setCanceledOnTouchOutside(true);

        open_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
            }
        });

        open_gps_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings page; this method does not check whether GPS
                // was turned on afterwards.
                Intent openGpsIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(openGpsIntent);
                gpsDialog.dismiss();
            }
        });
        gpsDialog.show();
    }

    public WatchInfo.SportInfo.Sport getSportById(int id)
    {
        return mWatchRepo.getSportById(mContext,id);
    }

    /**
     * Turns off the keyguard and turns on the screen; ACQUIRE_CAUSES_WAKEUP turns the screen on
     * when the lock is acquired, even though the lock is released right away.
     */
    public void wakeUpAndUnlock(Context context){
        //解锁
        KeyguardManager km= (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm=(PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl=pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

    public boolean isSupportGoogle(Activity activity)
    {
        int status;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        // The check uses mContext, not the activity passed in; the activity is used only to host
        // the error dialog.
        status = googleApiAvailability.isGooglePlayServicesAvailable(mContext);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // For errors the user can resolve, a Play services dialog is shown with request code
            // 2404; the method still returns false in that case.
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status,2404).show();
            }
        }
        return false;
    }
}
