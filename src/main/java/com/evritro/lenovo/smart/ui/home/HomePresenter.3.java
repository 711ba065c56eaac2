package com.evritro.lenovo.smart.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.util.Log;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.data.bean.OxygenDetailsBean;
import com.evritro.lenovo.smart.data.bean.StepBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.GsonUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    private static final String TAG;
    private Context mContext;
    private HomeContract.View mHomeView;
    private WatchRepository mWatchRepo;
    private MyReceiver myReceiver;
    private boolean newProject = true;

    @Override
    public void getOxygenLast() {
        WatchInfo.OxygenDayInfo.OxygenDay lastOxygenDay = mWatchRepo.getTodayOxygen(mContext, OkUtils.getPreUserId());
        Log.e("UTEOXYGENN", "lastOxygenDay=" + lastOxygenDay);
        // 判断是否测量了
        if (lastOxygenDay != null && lastOxygenDay.recentOxygen != 0) {
            Log.e("UTEOXYGENN", "lastOxygenDay=" + lastOxygenDay);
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
        mHomeView.showIstSleepButton(setSleep, updateSleep);
    }

    private int mStepPage = 1;

    @Override
    public void getSportLast() {
        LogUtils.e(TAG, "hasCode 0.5.9=" + "0.5.9".hashCode());
        LogUtils.e(TAG, "hasCode 0.3.3=" + "0.3.3".hashCode());
        //取到上次运动
        List<HealthSportBean> sports = new ArrayList<>();
        // Phone sports and the single watch sport are merged before sorting, so the view gets one
        // list ordered by time whatever the source. A null watch sport is left out.
        List<HealthSportBean> phoneSports = mWatchRepo.getHomePhoneSport(mContext);
        HealthSportBean watchSport = mWatchRepo.getHomeWatchSport(mContext);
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
        mHomeView.showSport(sports);
    }

    //把本地的步数上传
    private void PostLocalStep() {
        List<WatchInfo.StepInfo.Step> step = mWatchRepo.getAllLocalStep(mContext);
        if (step != null && step.size() > 0) {
            mWatchRepo.postLocalStep(mContext, step);
        }
    }

    //把本地的睡眠上传
    private void PostLocalSleep() {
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

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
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
            myUser.token = Base64.encodeToString(account.getBytes(), Base64.DEFAULT);

            int i = mWatchRepo.insertOrUpdateUserInfo(mContext, myUser, true);
            LogUtils.e("Basic", "i=" + i);
        } else {
            LogUtils.e("Basic", "user=" + myLocalUser.toString());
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
            Intent intent = new Intent(mContext, MineActivity.class);
            intent.putExtra("guild", true);
            intent.putExtra("key", "key_sex");
            mContext.startActivity(intent);
        }
    }

    //插入步数
    public void insertStepTest() {
        WatchInfo.StepInfo.Step step = new WatchInfo.StepInfo().new Step();
        step.time = System.currentTimeMillis();
        step.sn = "WA2FBYSAQK320091";
        step.user_id = OkUtils.getPreUserId();
        step.duration = 60 * 5;
        step.update_time = System.currentTimeMillis();
        step.count = 186;
        step.type = 1;
        step.post = 0;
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

}
