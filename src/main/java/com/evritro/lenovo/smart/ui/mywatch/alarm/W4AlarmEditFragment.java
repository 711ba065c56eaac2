/*
 * Lets the user pick an hour, minute and repeat days for one alarm and then saves it. The wheels
 * update two time labels, and the OK handler parses those labels rather than the wheels. Weekday
 * buttons map to bits 6 (Monday) down to 0 (Sunday) of alarm_flag, and bit 7 is always set on
 * save. Saving first rejects a time that clashes with medicine or drink reminders. It then writes
 * the flag and time into mAlarm, hands it to AlarmPresenter.saveAlarm, closes the screen and
 * switches the alarm on at the device.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.widget.wheelview.AlarmWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.OnItemSelectedListener;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Edits one alarm's time and weekdays. mAlarm is set through newInstance and kept in the
 * arguments, so a recreated fragment gets it back; without an alarm the screen closes.
 */
public class W4AlarmEditFragment extends BaseFragment {

    private static final String TAG = "W4AlarmEditFragment";
    /**
     * Array indices of the weekday buttons; the bit for index i is 7 - i, so Monday is 0x40 and
     * Sunday is 0x01.
     */
    private static final int FLAG_SHIFT_MON = 1;
    private static final int FLAG_SHIFT_TUE = 2;
    private static final int FLAG_SHIFT_WED = 3;
    private static final int FLAG_SHIFT_THU = 4;
    private static final int FLAG_SHIFT_FRI = 5;
    private static final int FLAG_SHIFT_SAT = 6;
    private static final int FLAG_SHIFT_SUN = 7;
    /**
     * Array size; index 0 has no button and stands for the always-set bit 7.
     */
    private static final int MAX_FLAGS_WEEK = 8;

    private WatchInfo.AlarmInfo.Alarm mAlarm;
    private CompoundButton[] mWeekDays;
    /**
     * Flag being edited; it starts as the loaded alarm_flag, so bits above 7 survive the save.
     */
    private int mCurrentFlag = 0;
    private AlarmPresenter mPresenter;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.ll_weekall)
    LinearLayout myLayoutWeek;

    @BindView(R.id.hour)
    TextView mHour;
    @BindView(R.id.minute)
    TextView mMinute;
    @BindView(R.id.wv_hour)
    WheelView mWvHour;
    @BindView(R.id.wv_minute)
    WheelView mWvMinute;
    /**
     * True while at least one weekday button is checked; it is recomputed whenever one is
     * unchecked.
     */
    private boolean mBcanClick = false;

    public W4AlarmEditFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same "alarm" key that newInstance writes.
        if (mAlarm == null && getArguments() != null) {
            mAlarm = (WatchInfo.AlarmInfo.Alarm) getArguments().getSerializable("alarm");
        }
    }

    public static W4AlarmEditFragment newInstance(WatchInfo.AlarmInfo.Alarm alarm) {
        W4AlarmEditFragment fragment = new W4AlarmEditFragment();
        fragment.mAlarm = alarm;
        Bundle args = new Bundle();
        args.putSerializable("alarm", alarm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_alarm_edit, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        if (mAlarm == null) {
            getBaseActivity().finish();
            return;
        }
        mTitle.setText(getResources().getString(R.string.title_my_alarm));
        String lang = Locale.getDefault().getLanguage();
        // Only Arabic flips the weekday row right to left; every other language forces left to
        // right.
        if(lang.equals("ar")){
            myLayoutWeek.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else{
            myLayoutWeek.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Presenter without a view: this screen only reads reminder lists and saves.
        mPresenter = new AlarmPresenter(getBaseActivity());

        // Both ranges start at 0, so a wheel index equals the hour or minute it shows;
        // setCurrentItem and onItemSelected rely on that.
        AlarmWheelAdapter hourAdapter = new AlarmWheelAdapter(0, 23);
        mWvHour.setAdapter(hourAdapter);
        AlarmWheelAdapter minuteAdapter = new AlarmWheelAdapter(0, 59);
        mWvMinute.setAdapter(minuteAdapter);

        mWvHour.setTextSize(24);
        mWvMinute.setTextSize(24);

        // The labels start from the stored time and hold the values parsed on OK. The fixed locale
        // gives two Western digits, so 7 becomes 07.
        mHour.setText(String.format(Locale.CHINA, "%02d", mAlarm.alarm_hour));
        mMinute.setText(String.format(Locale.CHINA, "%02d", mAlarm.alarm_minute));
        mCurrentFlag = mAlarm.alarm_flag;
        mWvHour.setCurrentItem(mAlarm.alarm_hour);
        mWvMinute.setCurrentItem(mAlarm.alarm_minute);

        // Index 0 is left null, and every loop over the buttons starts at 1.
        mWeekDays = new CompoundButton[MAX_FLAGS_WEEK];
        mWeekDays[FLAG_SHIFT_SUN] = view.findViewById(R.id.week7);
        mWeekDays[FLAG_SHIFT_MON] = view.findViewById(R.id.week1);
        mWeekDays[FLAG_SHIFT_TUE] = view.findViewById(R.id.week2);
        mWeekDays[FLAG_SHIFT_WED] = view.findViewById(R.id.week3);
        mWeekDays[FLAG_SHIFT_THU] = view.findViewById(R.id.week4);
        mWeekDays[FLAG_SHIFT_FRI] = view.findViewById(R.id.week5);
        mWeekDays[FLAG_SHIFT_SAT] = view.findViewById(R.id.week6);

        for (int i = 1; i < MAX_FLAGS_WEEK; i++) {
            LogUtils.e(TAG, "i=" + i + ",(mAlarm.getWeekFlag() >> ((MAX_FLAGS_WEEK-1)-i))=" + (mAlarm.alarm_flag >> ((MAX_FLAGS_WEEK - 1) - i)));
            // Bit 7 - i of the flag decides each button; for example, flag 0xC4 checks Monday (bit
            // 6) and Friday (bit 2). These setChecked calls run before any listener is attached,
            // so they do not touch the OK button.
            mWeekDays[i].setChecked(((mAlarm.alarm_flag >> ((MAX_FLAGS_WEEK - 1) - i)) & 0x01) == 1);
            if(mWeekDays[i].isChecked()){
                mBcanClick = true;
            }
        }
        mWvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mHour.setText(String.format(Locale.CHINA, "%02d", index));
            }
        });
        mWvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMinute.setText(String.format(Locale.CHINA, "%02d", index));
            }
        });

        for (int i = 1; i < MAX_FLAGS_WEEK; i++) {
            mWeekDays[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // 只要有选一个就OK
                        mBtnOk.setEnabled(true);
                        mBtnOk.setAlpha(1.0f);
                    } else {
                        // Unchecking recounts all seven buttons. Only on the listed watch types,
                        // or when isOldNewC2 returns 1, is OK disabled and dimmed to 0.4 once no
                        // day is left; other types keep OK as it was.
                        mBcanClick = false;
                        for (int i = 1; i < MAX_FLAGS_WEEK; i++) {
                            if (mWeekDays[i].isChecked()) {
                                mBcanClick = true;
                            }
                        }
                        if(WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                            if (mBcanClick) {
                                mBtnOk.setEnabled(true);
                                mBtnOk.setAlpha(1.0f);
                            } else {
                                mBtnOk.setEnabled(false);
                                mBtnOk.setAlpha(0.4f);
                            }
                        }
                        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 || WatchApplication.getMessageUtils().isOldNewC2() == 1) {
                            if (mBcanClick) {
                                mBtnOk.setEnabled(true);
                                mBtnOk.setAlpha(1.0f);
                            } else {
                                mBtnOk.setEnabled(false);
                                mBtnOk.setAlpha(0.4f);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Back closes without saving.
     */
    @OnClick({R.id.ll_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.btn_ok:
                List<Long> hourTime = new ArrayList<>();
                // Builds today's and tomorrow's timestamp for the chosen time, with one day as
                // 86400000 ms here. These are compared with the medicine list and then the drink
                // list; a true result shows that reminder's prompt and returns before anything is
                // saved.
                long todayTime = CalendarUtils.getTimeByHourAndMinute(Integer.parseInt(mHour.getText().toString()), Integer.parseInt(mMinute.getText().toString()));
                hourTime.add(todayTime);
                hourTime.add(todayTime + 86400000L);
                boolean b = SystemUtils.checkListDiff(hourTime, mPresenter.getMedicineTimeList(getBaseActivity()));
                if (b) {
                    Toast.makeText(getContext(), getResources().getString(R.string.message_prompt_medicine), Toast.LENGTH_SHORT).show();
                    return;
                }
                b = SystemUtils.checkListDiff(hourTime, mPresenter.getDrinkTimeList(getBaseActivity()));
                if (b) {
                    Toast.makeText(getContext(), getResources().getString(R.string.message_prompt_drink), Toast.LENGTH_SHORT).show();
                    return;
                }

                // 计算星期标志位
                for (int i = 0; i < MAX_FLAGS_WEEK; i++) {
                    // Index 0 always sets bit 7, and indices 1 to 7 set or clear bit 7 - i.
                    // Subtraction binds tighter than the shift, so the shift is 7 - i. A day
                    // unchecked here loses its old bit, while bits above 7 stay. Monday and Friday
                    // give 0x80 | 0x40 | 0x04 = 0xC4 = 196; no day gives 0x80 = 128, which
                    // saveAlarm treats as a one-shot alarm.
                    if (i == 0) {
                        mCurrentFlag |= (0x1 << 7);
                    } else {
                        if (mWeekDays[i].isChecked()) {
                            mCurrentFlag |= (0x1 << (MAX_FLAGS_WEEK - 1) - i);
                        } else {
                            mCurrentFlag &= (~(0x1 << (MAX_FLAGS_WEEK - 1) - i));
                        }
                    }
                }
                LogUtils.e(TAG, "mCurrentFlag=" + mCurrentFlag);
                mAlarm.alarm_flag = mCurrentFlag;
                // The time comes from the labels the wheels keep in sync, not from the wheels.
                mAlarm.alarm_hour = Integer.parseInt(mHour.getText().toString());
                mAlarm.alarm_minute = Integer.parseInt(mMinute.getText().toString());

                mPresenter.saveAlarm(mAlarm);
                // finish only schedules the close, so the device call below still runs after the
                // save.
                getBaseActivity().finish();
                WatchApplication.getDeviceTools().setAlarmOpenClose(mAlarm.alarm_id, true);
                break;
        }
    }
}
