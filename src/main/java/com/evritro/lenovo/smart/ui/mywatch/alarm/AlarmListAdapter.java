/*
 * Shows a list of watch alarms, each row with its time, an on/off switch and seven weekday labels
 * colored from the alarm's flag. The flag packs the weekdays into bits 6 (Monday) down to 0
 * (Sunday) and the on state into bit 7 (0x80). Binding takes the switch state from the device
 * tools or, for a one-time alarm, from its stored start time, and resets an expired one-time alarm
 * to 0 and saves it. Toggling the switch on checks for time clashes with medicine and drink
 * reminders; a clash turns the switch back off and shows a notice, otherwise bit 7 is set or
 * cleared and the alarm saved through AlarmPresenter.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseHolder;
import com.evritro.lenovo.smart.base.BaseListAdapter;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlarmListAdapter extends BaseListAdapter<WatchInfo.AlarmInfo.Alarm> {
    private static final String TAG = AlarmListAdapter.class.getSimpleName();
    /**
     * Size of the label array; index 0 has no label.
     */
    private static final int MAX_FLAGS_WEEK = 8;

    /**
     * These are array indexes, not bit positions: label i shows bit 7 - i, so Monday at index 1
     * shows bit 6 and Sunday at index 7 shows bit 0.
     */
    private static final int FLAG_SHIFT_SUN = 7;
    private static final int FLAG_SHIFT_SAT = 6;
    private static final int FLAG_SHIFT_FRI = 5;
    private static final int FLAG_SHIFT_THU = 4;
    private static final int FLAG_SHIFT_WED = 3;
    private static final int FLAG_SHIFT_MON = 1;
    private static final int FLAG_SHIFT_TUE = 2;

    public AlarmListAdapter(Activity context) {
        super(context);
    }

    @Override
    protected BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlarmHolder(LayoutInflater.from(mContext).inflate(R.layout.item_alarm_w4, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseHolder viewholder, int position) {
        AlarmHolder viewHolder = (AlarmHolder) viewholder;

        final WatchInfo.AlarmInfo.Alarm alarm = mList.get(position);
        // Pins formatting to one locale so %02d turns 7 into 07 whatever the device locale is.
        viewHolder.hour.setText(String.format(Locale.CHINA, "%02d", alarm.alarm_hour));
        viewHolder.minute.setText(String.format(Locale.CHINA, "%02d", alarm.alarm_minute));

        // Detached first so the setChecked calls below, on a reused holder, don't fire the
        // previous row's listener and save its alarm.
        viewHolder.swt.setOnCheckedChangeListener(null);
        //闹钟
        if (alarm.alarm_flag > 0x80) {
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                if (WatchApplication.getDeviceTools().getAlarmOpenClose(alarm.alarm_id)) {
                    viewHolder.swt.setChecked(true);
                } else {
                    viewHolder.swt.setChecked(false);
                }
            } else {
                if (WatchApplication.getDeviceTools().getAlarmOpenClose(alarm.alarm_id)) {
                    viewHolder.swt.setChecked(true);
                } else {
                    viewHolder.swt.setChecked(false);
                }
            }
        } else if (alarm.alarm_flag == 0x80) {
            long nextStartTime = WatchApplication.getDeviceTools().getAlarmOnce(alarm.alarm_id);
            // Compared in seconds: once now reaches the stored start time the alarm has already
            // rung, so the switch shows off, the flag becomes 0 and the alarm is saved.
            if ((System.currentTimeMillis() / 1000) >= nextStartTime) {
                viewHolder.swt.setChecked(false);
                alarm.alarm_flag = 0x00;
                int stateCode = NewatchRepository.getInstance().insertOrUpdateAlarmInfo(mContext, alarm, false);
                LogUtils.e(TAG, "单词闹钟已响铃，重置" + stateCode);
            } else {
                viewHolder.swt.setChecked(true);
            }
        } else {
            // Bit 7 clear, so the alarm is off.
            viewHolder.swt.setChecked(false);
        }

        //周期
        for (int i = 1; i < MAX_FLAGS_WEEK; i++) {
            LogUtils.e(TAG, "i=" + i + ",(mAlarm.getWeekFlag() >> ((MAX_FLAGS_WEEK-1)-i))=" + (alarm.alarm_flag >> ((MAX_FLAGS_WEEK - 1) - i)));
            viewHolder.textViews[i].setTextColor(((alarm.alarm_flag >> ((MAX_FLAGS_WEEK - 1) - i) & 1) == 1) ? mContext.getResources().getColor(R.color.orange) : mContext.getResources().getColor(R.color.darkgrey));
        }

        viewHolder.swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
                // Reloads the alarm by id so the save below starts from the stored flag.
                WatchInfo.AlarmInfo.Alarm alarmBean = NewatchRepository.getInstance().getAlarmById(mContext, alarm.alarm_id);
                // Stored before the clash checks, so a clash first records true here and the
                // forced uncheck then records false.
                WatchApplication.getDeviceTools().setAlarmOpenClose(alarm.alarm_id, b);

                List<Long> timeList = new ArrayList<>();
                // Today's alarm time plus the same time one day (86,400,000 ms) later, both
                // compared against the reminder times.
                long timeLong = CalendarUtils.getTimeByHourAndMinute(alarmBean.alarm_hour, alarmBean.alarm_minute);
                timeList.add(timeLong);
                timeList.add(timeLong + 86400000L);
                //与吃药提醒时间冲突则不开启
                List<Long> medicineTimeList = new AlarmPresenter(mContext).getMedicineTimeList(mContext);
                // Only turning the switch on is checked; with b false this is false, so turning
                // off never counts as a clash.
                boolean mBoolean = b && SystemUtils.checkListDiff(timeList, medicineTimeList);
                if (mBoolean) {
                    // Turning the switch back off calls this listener again, which then saves
                    // the off state.
                    compoundButton.setChecked(false);
                    showNotice(mContext.getResources().getString(R.string.message_prompt_medicine));
                } else {
                    //与喝水提醒时间冲突则不开启
                    List<Long> drinkTimeList = new AlarmPresenter(mContext).getDrinkTimeList(mContext);
                    boolean mBoolean2 = b && SystemUtils.checkListDiff(timeList, drinkTimeList);
                    if (mBoolean2) {
                        compoundButton.setChecked(false);
                        showNotice(mContext.getResources().getString(R.string.message_prompt_drink));
                    } else {
                        // Bit 7 is added or removed only when it is not already in that state, so
                        // the weekday bits are untouched: flag 0x41 (65) turned on becomes 193
                        // (0xC1), and turned off returns to 65.
                        if (b) {
                            if (alarmBean.alarm_flag < 128) {
                                alarmBean.alarm_flag += 128;
                            }
                        } else {
                            if (alarmBean.alarm_flag >= 128) {
                                alarmBean.alarm_flag -= 128;
                            }
                        }
                        // The adapter keeps no presenter; a new AlarmPresenter is built for each
                        // lookup and for this save.
                        new AlarmPresenter(mContext).saveAlarm(alarmBean);
                    }
                }
            }
        });
    }

    /**
     * Shows message in a full-width dialog anchored to the bottom; touching outside doesn't close
     * it, and tapping tv_ok dismisses it.
     */
    public void showNotice(String message) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_disturb, null);
        final TextView tvOk = view.findViewById(R.id.tv_ok);

        TextView tvSummary = view.findViewById(R.id.tv_summary);
        tvSummary.setText(message);

        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        //设置窗口显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Holds one row's views; the label slots are filled at the day shift indexes 1 to 7, leaving
     * slot 0 empty.
     */
    static class AlarmHolder extends BaseHolder {

        private TextView hour;
        private TextView minute;
        private TextView[] textViews;
        private Switch swt;

        public AlarmHolder(View view) {
            super(view);
            hour = view.findViewById(R.id.hour);
            minute = view.findViewById(R.id.minute);

            textViews = new TextView[MAX_FLAGS_WEEK];
            textViews[FLAG_SHIFT_MON] = view.findViewById(R.id.week1);
            textViews[FLAG_SHIFT_TUE] = view.findViewById(R.id.week2);
            textViews[FLAG_SHIFT_WED] = view.findViewById(R.id.week3);
            textViews[FLAG_SHIFT_THU] = view.findViewById(R.id.week4);
            textViews[FLAG_SHIFT_FRI] = view.findViewById(R.id.week5);
            textViews[FLAG_SHIFT_SAT] = view.findViewById(R.id.week6);
            textViews[FLAG_SHIFT_SUN] = view.findViewById(R.id.week7);

            swt = view.findViewById(R.id.alarmSB);
        }
    }
}
