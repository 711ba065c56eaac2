package com.evritro.lenovo.smart.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.DeviceVersionBean;
import com.evritro.lenovo.smart.data.bean.GetWatchSportBean;
import com.evritro.lenovo.smart.data.bean.SleepDetailsBean;
import com.evritro.lenovo.smart.data.bean.StepDetailsBean;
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
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mywatch.ota.OtaActivity;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.melrenia.zhbraceletsdk.bean.SleepData;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter for the home screen. It checks for watch firmware updates and writes sport, step and
 * sleep records from the watch or the server into local storage through the repository.
 */
public class HomePresenter implements HomeContract.Presenter {

    private static final String TAG = HomePresenter.class.getSimpleName();
    private WatchRepository mWatchRepo;

    private Context mContext;

    @Override
    public void checkOtaUpdate() {
        mWatchRepo.deviceUpdate(mContext, new BaseObserver<DeviceVersionBean>(mContext, "获取版本信息") {
            @Override
            protected void onSuccees(BaseEntry<DeviceVersionBean> deviceBean) throws Exception {
                LogUtils.e(HomePresenter.TAG, "deviceBean=" + deviceBean.getData());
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
                    // Watch types not listed above compare the hash codes of the two version-name
                    // strings instead of numeric codes. The prompt also needs a non-null remark
                    // here, since that remark becomes the dialog text.
                    if (deviceBean.getData() != null &&
                            deviceBean.getData().getVersionCode() != null &&
                            deviceBean.getData().getVersionCode().length() > 0 &&
                            deviceBean.getData().getVersionName().hashCode() > WatchApplication.getDeviceTools().get_device_version().hashCode() &&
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


    @Override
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
            WatchSport sport = new WatchSportInfo().new WatchSport();
            sport.userId = OkUtils.getPreUserId();
            sport.sn = OkUtils.getPreSN();
            sport.startTime = DateUtils.getStringToDateAll(bean.getOffMotionDate());
            LogUtils.e(TAG, "sport.startTime=" + sport.startTime + "-------------" + bean.getOffMotionDate());
            sport.duration = bean.getOffMotionDuration();
            sport.calories = bean.getOffMotionCalorie();
            sport.heartOrigin = "";
            sport.maxHeart = 0;
            sport.minHeart = 0;
            sport.sportUIType = bean.getOffMotionUiType();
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
            if (sport.calories < 1) {
                LogUtils.e(TAG, "消耗太少，无效数据(from 服务器)");
                continue;
            }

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
            StepDay stepDay = new StepDayInfo().new StepDay();
            // Step and sleep days are keyed by the BLE MAC, whereas watch sport records use the
            // saved SN.
            stepDay.sn = WatchApplication.getDeviceTools().get_ble_mac();
            stepDay.userId = OkUtils.getPreUserId();
            stepDay.step = motionInfo.getMotionStep();//总步数
            stepDay.time = DateUtils.getStringToDate(motionInfo.getMotionDate());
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
            SleepDay sleepDay = new SleepDayInfo().new SleepDay();
            sleepDay.sn = WatchApplication.getDeviceTools().get_ble_mac();
            sleepDay.userId = OkUtils.getPreUserId();
            sleepDay.time = DateUtils.getStringToDate(logSleepInfo.getSleepDate());
            sleepDay.total_minutes = logSleepInfo.getSleepTotalTime();
            sleepDay.deep_minutes = logSleepInfo.getSleepDeepTime();
            sleepDay.shallow_minutes = logSleepInfo.getSleepLightTime();
            sleepDay.awake_times = logSleepInfo.getSleepWakingNumber();
            sleepDay.awake_minutes = logSleepInfo.getSleepStayupTime();
            List<SleepDetailsBean> detailsBeans = new ArrayList<>();
            SleepDetailsBean bean1;
            // If every segment has type "0", both times stay "00:00" and the stored segment list
            // is empty.
            String startTime = "00:00";
            String endTime = "00:00";
            for (int j = 0; j < logSleepInfo.getSleepData().size(); j++) {
                bean1 = new SleepDetailsBean();
                bean1.setStartTime(((SleepData) logSleepInfo.getSleepData().get(j)).getStartTime());
                bean1.setSleep_type(((SleepData) logSleepInfo.getSleepData().get(j)).getSleep_type());
                // Segments of type "0" are left out of the stored details and are ignored when
                // picking the begin and end times.
                if (!((SleepData) logSleepInfo.getSleepData().get(j)).getSleep_type().equals("0")) {

                    detailsBeans.add(bean1);

                    // A type "1" segment, or a non-zero first segment, sets the begin time. A
                    // later type "1" segment overwrites it, so the last qualifying segment wins.
                    if (bean1.getSleep_type().equals("1") ||
                            j == 0) {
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

}
