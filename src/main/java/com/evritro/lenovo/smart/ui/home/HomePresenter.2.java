package com.evritro.lenovo.smart.ui.home;

import android.content.Context;
import android.util.Log;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.bean.HeartDetailsBean;
import com.evritro.lenovo.smart.data.bean.StepDetailsBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDetailsBean;
import com.evritro.lenovo.smart.data.bean.UserDeviceBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.util.TemperatureUtils;
import java.math.BigDecimal;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    private final static String TAG = HomePresenter.class.getSimpleName();

    private Context mContext;
    private WatchRepository mWatchRepo;
    private HomeContract.View mHomeView;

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

    @Override
    public void getStepCount(){
        // The stored serial "no" means no device is bound, so nothing is shown.
        if (OkUtils.getPreSN().equals("no")){
            return;
        }
        WatchInfo.UserInfo.User user = mWatchRepo.getUserByUsrID(mContext, OkUtils.getPreUserId());
        WatchInfo.StepDayInfo.StepDay day = mWatchRepo.getTodayStep(mContext, OkUtils.getPreUserId());
        if (day == null){
            if (user == null)return;
            long time = CalendarUtils.getHourToday(0);
            String date = DateUtils.getSportDate(time);
            // For W3, the live step count is used only when it is nonzero; a zero count falls
            // through to the other branches.
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 && WatchApplication.getInstance().getmOneDayStep() != 0) {
                HealthSportBean sportBean = mWatchRepo.getHomeWatchSport(mContext);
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
            long time = CalendarUtils.getHourToday(index);
            String date = DateUtils.getSportDate(time);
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
            float sleepTime = day.total_minutes;
            if (user == null)return;
            // Sleep is passed both as minutes and as hours. For example, 450 minutes gives 7.5
            // hours.
            mHomeView.showSleepCountToday("" + sleepTime, sleepTime != 0 ? (sleepTime / 60f) : 0, user.plan_sleep);
        }
    }

    @Override
    public void getHeartLast() {
        WatchInfo.HeartDayInfo.HeartDay lastHeartDay = mWatchRepo.getTodayHeart(mContext, OkUtils.getPreUserId());
        // A recent heart value of 0 counts as no reading; the current time is shown with a "--"
        // value.
        if (lastHeartDay == null || lastHeartDay.recentHeart == 0){
            mHomeView.showHeartLast("--", "" ,DateUtils.getSportDate(System.currentTimeMillis()), false);
        }else {
            Log.e("UTEOXYGENHEART","lastHeartDay=" + lastHeartDay);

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
            mHomeView.showHeartLast("" + lastHeartDay.recentHeart, "", date, true);
        }
    }

    @Override
    public void getTemperatureLast() {
        WatchInfo.TemperatureDayInfo.TemperatureDay lastTemperatureDay = mWatchRepo.getTodayTemperature(mContext, OkUtils.getPreUserId());

        // A recent temperature of 0 counts as no reading, as with heart data.
        if (lastTemperatureDay == null || lastTemperatureDay.recentTemperature == 0){
            mHomeView.showTemperatureLast("--", "" ,DateUtils.getSportDate(System.currentTimeMillis()), false);
        }else {
            Log.e(TAG,"lastHeartDay=" + lastTemperatureDay);
            TemperatureDetailsBean detailsBean = GsonUtils.toBean(lastTemperatureDay.data, TemperatureDetailsBean.class);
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
}
