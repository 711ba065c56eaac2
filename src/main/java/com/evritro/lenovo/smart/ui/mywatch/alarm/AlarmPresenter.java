/*
 * Connects the alarm screens to local storage and to the connected watch. Reads and deletes go
 * straight to the repository singleton with the stored context. saveAlarm first writes the alarm
 * to the repository, and only if that succeeds does it push the alarm to the watch, scheduling a
 * one-shot timestamp when no weekday is set. A broadcast receiver, added by updateAlarmReicever
 * and removed by unRegisterReceiver, turns up to three alarm strings sent with UPDATE_ALARM into
 * beans for the view.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.LogUtils;

import java.util.List;

public class AlarmPresenter implements AlarmContract.Presenter {

    private NewatchRepository mWatchRepo;
    private Context mContext;
    private AlarmContract.View mAlarmView;
    /**
     * Switch value sent to the watch with each save: true only when the flag has at least one
     * weekday bit above 0x80.
     */
    private boolean alarmSwitch = false;

    private static final String TAG = "AlarmPresenter";


    /**
     * View-less constructor; the edit and list screens use it, and they never register the
     * receiver.
     */
    public AlarmPresenter(Context context) {
        this.mContext = context;
        mWatchRepo = NewatchRepository.getInstance();
    }

    public AlarmPresenter(Context context, AlarmContract.View view) {
        this.mContext = context;
        mAlarmView = view;
        mWatchRepo = NewatchRepository.getInstance();
    }

    @Override
    public void start() {
        // Only asks the watch instance for its alarm info; nothing is returned here.
        getAlarmInfo();
    }

    @Override
    public void updateAlarmInfo() {

    }

    /**
     * Forwards the values to the watch instance unchanged; saveAlarm passes the alarm id as type.
     */
    public void setAlarmInfo(int type, int hour, int minute, int flag, boolean check) {
        WatchApplication.getWatchInstance().setAlarmInfo(type, hour, minute, flag, check);
    }

    public void getAlarmInfo() {
        WatchApplication.getWatchInstance().getAlarmInfo();
    }

    public List<WatchInfo.AlarmInfo.Alarm> getAllAlarm() {
        return mWatchRepo.getAllAlarm(mContext);
    }

    public boolean removeAlarm(int type) {
        return mWatchRepo.removeAlarm(mContext, type);
    }


    public WatchInfo.AlarmInfo.Alarm getAlarmById(int alarmId) {
        return mWatchRepo.getAlarmById(mContext, alarmId);
    }

    /**
     * An alarm_id of -1 marks a new alarm, so the repository inserts rather than updates. A
     * returned id of -1 counts as failure, and then nothing is sent to the watch.
     */
    public void saveAlarm(WatchInfo.AlarmInfo.Alarm alarm) {
        // 先插入到数据库里面
        boolean newly = false;
        if (alarm.alarm_id == -1) newly = true;
        long id = mWatchRepo.insertOrUpdateAlarmInfo(mContext, alarm, newly);

        if (id != -1) {
            if (alarm.alarm_flag == 0x80) { //没有星期,单次生效
                LogUtils.e(TAG, "没有星期，单次生效+alarm_flag=" + alarm.alarm_flag);
                // Today's timestamp at the alarm time is compared with now in seconds. If it is
                // not later, one day (86400 s) is added, so saving 08:30 at 10:00 schedules
                // tomorrow's 08:30.
                int timeByHourAndMinute = CalendarUtils.getMoonTime(alarm.alarm_hour, alarm.alarm_minute);
                long moment = System.currentTimeMillis() / 1000;
                if (timeByHourAndMinute > moment) {
                    LogUtils.e(TAG, "没有星期， 预期时间比当前时间大：" + timeByHourAndMinute);
                } else {
                    timeByHourAndMinute = 86400 + timeByHourAndMinute;
                    LogUtils.e(TAG, "没有星期， 预期时间比当前时间小，算出第二天时间：" + timeByHourAndMinute);
                }
                //设置单次闹钟时间戳
                WatchApplication.getDeviceTools().setAlarmOnce(alarm.alarm_id, timeByHourAndMinute);
            }
            // Monday alone gives 0x80 | 0x40 = 0xC0 = 192 and passes this test; a plain 0x80
            // one-shot alarm sends false.
            if (alarm.alarm_flag > 0x80) { // 有星期，循环生效
                alarmSwitch = true;
            } else {
                alarmSwitch = false;
            }
            // 插入成功，把闹钟信息设置到手表
            setAlarmInfo(alarm.alarm_id, alarm.alarm_hour, alarm.alarm_minute, alarm.alarm_flag, alarmSwitch);
            LogUtils.e(TAG, "闹钟插入成功：" + id);
        } else {
            LogUtils.e(TAG, "闹钟插入失败：" + id);
        }
    }

    /**
     * Action the receiver listens for; senders put alarm strings under the extras alarm1, alarm2
     * and alarm3.
     */
    public static final String UPDATE_ALARM = "msg_update_alarm";
    private MyReceiver myReceiver;

    /**
     * Registers on mContext, so it must be balanced by unRegisterReceiver before that context goes
     * away.
     */
    public void updateAlarmReicever() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //注册广播
        intentFilter.addAction(UPDATE_ALARM);
        mContext.registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Does nothing when no receiver is held, and clearing the field makes a second call harmless.
     */
    public void unRegisterReceiver() {
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * Uses the given context and the repository singleton rather than the stored fields; the edit
     * screen checks these lists for clashes before saving.
     */
    public List<Long> getDrinkTimeList(Context con) {
        return NewatchRepository.getInstance().getDrinkTimeList(con);
    }

    public List<Long> getMedicineTimeList(Context con) {
        return NewatchRepository.getInstance().getMedicineTimeList(con);
    }

    //自定义广播接收器
    private class MyReceiver extends BroadcastReceiver {

        /**
         * Each of the three extras is handled on its own. A missing or empty string is skipped;
         * otherwise the string is parsed with its slot number 1 to 3 and shown through the
         * matching view method, so one broadcast can update any subset of slots.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String data1 = intent.getStringExtra("alarm1");
                if (data1 != null && data1.length() > 0) {
                    mAlarmView.showAlarmInfo1(WatchApplication.getWatchInstance().getAlarmBean(1, data1));
                }

                String data2 = intent.getStringExtra("alarm2");
                if (data2 != null && data2.length() > 0) {
                    mAlarmView.showAlarmInfo2(WatchApplication.getWatchInstance().getAlarmBean(2, data2));
                }

                String data3 = intent.getStringExtra("alarm3");
                if (data3 != null && data3.length() > 0) {
                    mAlarmView.showAlarmInfo3(WatchApplication.getWatchInstance().getAlarmBean(3, data3));
                }

            }
        }
    }
}
