/*
 * Builds one alarm row in code, with no layout file: hour, colon and minute texts over a line of
 * repeat weekdays on the left, an on/off switch on the right. updateAlarmClockInfo fills every
 * part from an AlarmBean and keeps the week bits for later reads. The getters hand the inner views
 * to the owner, which attaches its own switch listener after each update.
 */
package com.evritro.lenovo.smart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.bean.AlarmBean;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * 一个闹钟的显示行：左边是时间和重复的星期，右边是开关。
 * 星期按闹钟其它代码的位布局读取：第6位周一、第5位周二……第1位周六、第0位周日。
 */
public class AlarmShowView extends LinearLayout {

    /**
     * Weekday of each bit, from bit 6 (Monday) down to bit 0 (Sunday).
     */
    private static final int[] WEEK_DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    private TextView mHour;
    private TextView mMinute;
    private TextView mWeek;
    private Switch mAlarmSB;
    /**
     * The week bits of the last bean shown, kept as given, so getmWeekFlag returns the bean's
     * value even where bits above 6 are set.
     */
    private int mWeekFlag;

    public AlarmShowView(Context context) {
        this(context, null);
    }

    public AlarmShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        LinearLayout time = new LinearLayout(context);
        time.setOrientation(HORIZONTAL);
        mHour = timeText(context);
        TextView colon = timeText(context);
        colon.setText(":");
        mMinute = timeText(context);
        time.addView(mHour);
        time.addView(colon);
        time.addView(mMinute);
        left.addView(time);
        mWeek = new TextView(context);
        mWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mWeek.setTextColor(Color.parseColor("#999999"));
        left.addView(mWeek);
        // Width 0 with weight 1 lets the left column take all the space the switch leaves.
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mAlarmSB = new Switch(context);
        mAlarmSB.setText(R.string.watch_alarm);
        addView(mAlarmSB, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hour, colon and minute share this style so the three pieces read as one large time.
     */
    private static TextView timeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    /**
     * 显示一个闹钟：时间、重复的星期和开关状态
     */
    public void updateAlarmClockInfo(AlarmBean bean) {
        // The caller sets its own listener right after; clearing the old one first keeps this
        // refresh from sending the switch state back to the watch.
        mAlarmSB.setOnCheckedChangeListener(null);
        // Locale.CHINA keeps ASCII digits whatever the phone's locale, and %02d pads, so 7:05
        // shows as 07 and 05.
        mHour.setText(String.format(Locale.CHINA, "%02d", Integer.valueOf(bean.getHour())));
        mMinute.setText(String.format(Locale.CHINA, "%02d", Integer.valueOf(bean.getMinute())));
        mWeekFlag = bean.getWeekFlag();
        // Set while no listener is attached, so this change is reported to no one.
        mAlarmSB.setChecked(bean.isOn());

        // The array is indexed by Calendar weekday constants (SUNDAY is 1, index 0 is empty) and
        // is in the phone's locale.
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            // Bit 6 - i belongs to WEEK_DAYS[i]; e.g. flag 65 (binary 1000001) sets bits 6 and 0
            // and shows Monday then Sunday. Bits above 6 are ignored, and a flag of 0 leaves the
            // line empty.
            if (((mWeekFlag >> (6 - i)) & 1) == 1) {
                if (week.length() > 0) {
                    week.append(' ');
                }
                week.append(names[WEEK_DAYS[i]]);
            }
        }
        mWeek.setText(week.toString());
    }

    /**
     * The owner sets its listener here after each updateAlarmClockInfo, since that call removes
     * it.
     */
    public CompoundButton getmAlarmSB() {
        return mAlarmSB;
    }

    public TextView getmHour() {
        return mHour;
    }

    public TextView getmMinute() {
        return mMinute;
    }

    public int getmWeekFlag() {
        return mWeekFlag;
    }
}
