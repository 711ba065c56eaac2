package com.evritro.lenovo.smart.ui.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.data.bean.HeartDayBean;
import com.evritro.lenovo.smart.data.bean.SleepBean;
import com.evritro.lenovo.smart.data.bean.SleepDayBean;
import com.evritro.lenovo.smart.data.bean.StepBean;
import com.evritro.lenovo.smart.data.bean.StepDayBean;
import com.evritro.lenovo.smart.data.bean.TemperatureDayBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    private static final String TAG;
    private HomeContract.View mHomeView;

    private Context mContext;

    private WatchRepository mWatchRepo;
    private int mStepDayPage = 1;
    private int mSleepPage = 1;
    private int mSleepDayPage = 1;
    private int mHeartDayPage = 1;
    private int mTemperatureDayPage = 1;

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
            stepDay.time = stepDayListBean.getTime();
            stepDay.sn = stepDayListBean.getSn();
            stepDay.userId = stepDayListBean.getUserId();
            stepDay.step = stepDayListBean.getCount();
            stepDay.calories = stepDayListBean.getCalorie();
            stepDay.distance = stepDayListBean.getDistance();
            stepDay.post = 1;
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
                        int maxPage = sleepDayBean.getPageInfo().getPageCount();
                        if (maxPage > mSleepDayPage) {
                            mSleepDayPage++;
                            GetSleepDay(lastSleepDay);
                        } else if (maxPage == mSleepDayPage || maxPage == 0) {
                            // Only a non-zero update time is saved, and only on the final page.
                            if (sleepDayBeanBaseEntry.getData().getUpdateTime() != 0) {
                                WatchApplication.getDeviceTools().set_upload_sleep(sleepDayBeanBaseEntry.getData().getUpdateTime());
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
            sleepDay.time_out = sleepDayListBean.getTimeout();
            sleepDay.awake_times = sleepDayListBean.getAwakeTimes();
            sleepDay.begin_time = sleepDayListBean.getBeginTime();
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
                        if (maxPage > mHeartDayPage) {
                            mHeartDayPage++;
                            GetHeartDay(lastHeartDay);
                        } else if (maxPage == mHeartDayPage || maxPage == 0) {
                            // The heart sync mark is saved only on the final page, and only when
                            // the update time is non-zero.
                            if (heartDayBeanBaseEntry.getData().getUpdateTime() != 0) {
                                WatchApplication.getDeviceTools().set_upload_heart(heartDayBeanBaseEntry.getData().getUpdateTime());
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
            temperatureDay.temperatureDayMax = temperatureDayListBean.getHeatDayMax();
            temperatureDay.temperatureDayMin = temperatureDayListBean.getHeatDayMin();
            temperatureDay.temperatureDayAvg = temperatureDayListBean.getHeatDayAvg();
            temperatureDay.recentTemperature = temperatureDayListBean.getRecentHeat();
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

}
