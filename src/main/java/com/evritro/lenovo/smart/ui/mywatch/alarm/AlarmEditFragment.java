/*
 * Edits one alarm's time and weekdays and saves them through AlarmPresenter. The alarm bean comes
 * from newInstance or, after the system recreates the fragment, from the arguments bundle.
 * customOnViewCreated loads the bean's hour and minute into two wheels and two labels, and its
 * weekday bits into seven check buttons. Choosing a wheel item rewrites its label, so the labels
 * hold the chosen time. On OK the buttons are folded back into the flag, and the label time, the
 * flag, the alarm id and its on state go to setAlarmInfo before the activity finishes; back
 * finishes without saving.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.widget.wheelview.AlarmWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.OnItemSelectedListener;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;

public class AlarmEditFragment extends BaseFragment {
    private static final String TAG = AlarmEditFragment.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.hour)
    TextView mHour;
    @BindView(R.id.minute)
    TextView mMinute;
    /**
     * Built with only the activity and used just to save the edited alarm when OK is pressed.
     */
    private AlarmPresenter mPresenter;
    @BindView(R.id.wv_hour)
    WheelView mWvHour;
    @BindView(R.id.wv_minute)
    WheelView mWvMinute;
    /**
     * Must be non-null by the time customOnViewCreated runs, because that method reads its hour,
     * minute and flag directly.
     */
    private AlarmBean mBean;
    /**
     * Entry i is the button for weekday bit i, so the loops can test bit i against entry i.
     */
    private CompoundButton[] mWeekDays;

    /**
     * Bits 0 to 6 are the weekdays; bit 7 is the alarm's enable/repeat bit and has no button.
     */
    private static final int MAX_FLAGS_WEEK = 8;
    /**
     * The weekday bits the rest of the alarm code uses: Monday bit 6 down to Saturday bit 1,
     * Sunday bit 0.
     */
    private static final int FLAG_SHIFT_SUN = 0;
    private static final int FLAG_SHIFT_SAT = 1;
    private static final int FLAG_SHIFT_FRI = 2;
    private static final int FLAG_SHIFT_THU = 3;
    private static final int FLAG_SHIFT_WED = 4;
    private static final int FLAG_SHIFT_TUE = 5;
    private static final int FLAG_SHIFT_MON = 6;
    /**
     * Starts as the bean's whole flag; OK rewrites only bits 0 to 6 before the flag is saved.
     */
    private int mCurrentFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance already sets mBean, so the bundle is read only when the fragment was
        // recreated without it.
        if (mBean == null && getArguments() != null) {
            mBean = (AlarmBean) getArguments().getSerializable("bean");
        }
    }

    /**
     * mBean is also kept in the arguments, so a fragment the system recreates gets it back before
     * customOnViewCreated reads it.
     */
    public static AlarmEditFragment newInstance(AlarmBean bean) {

        AlarmEditFragment fragment = new AlarmEditFragment();
        fragment.mBean = bean;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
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
        mTitle.setText(getResources().getString(R.string.title_my_alarm));
        mPresenter = new AlarmPresenter(getBaseActivity());
        // 设置小时参数
        mWvHour.setAdapter(new AlarmWheelAdapter(0, 23));
        // 设置分钟参数
        mWvMinute.setAdapter(new AlarmWheelAdapter(0, 59));

        mWvHour.setTextSize(24);
        mWvMinute.setTextSize(24);
        // 初始化时间选择器
        mHour.setText(String.format("%02d", Integer.valueOf(mBean.getHour())));
        // %02d pads single digits, so 7 shows as 07; the OK handler parses these labels back into
        // numbers.
        mMinute.setText(String.format("%02d", Integer.valueOf(mBean.getMinute())));
        // Keeps bit 7, so saving only rewrites the weekday bits.
        mCurrentFlag = mBean.getWeekFlag();
        // Both wheel ranges start at 0, so the item index equals the value: hour 7 selects item 7.
        mWvHour.setCurrentItem(Integer.valueOf(mBean.getHour()));
        mWvMinute.setCurrentItem(Integer.valueOf(mBean.getMinute()));

        // week1 to week7 run Monday to Sunday on screen and are stored at each day's bit, so
        // Monday lands in slot 6, Sunday in slot 0, and slot 7 stays empty.
        mWeekDays = new CompoundButton[MAX_FLAGS_WEEK];
        mWeekDays[FLAG_SHIFT_MON] = view.findViewById(R.id.week1);
        mWeekDays[FLAG_SHIFT_TUE] = view.findViewById(R.id.week2);
        mWeekDays[FLAG_SHIFT_WED] = view.findViewById(R.id.week3);
        mWeekDays[FLAG_SHIFT_THU] = view.findViewById(R.id.week4);
        mWeekDays[FLAG_SHIFT_FRI] = view.findViewById(R.id.week5);
        mWeekDays[FLAG_SHIFT_SAT] = view.findViewById(R.id.week6);
        mWeekDays[FLAG_SHIFT_SUN] = view.findViewById(R.id.week7);
        // Bit 7 has no button; for example, flag 0x41 checks Monday (bit 6) and Sunday (bit 0).
        for (int i = 0; i < MAX_FLAGS_WEEK - 1; i++) {
            mWeekDays[i].setChecked((mBean.getWeekFlag() >> i & 1) == 1 ? true : false);
        }

        //显示时间
        mWvHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index equals the hour because the adapter starts at 0; the label, not the wheel,
                // is what OK reads.
                mHour.setText(String.format("%02d", index));
            }
        });
        mWvMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMinute.setText(String.format("%02d", index));
            }
        });

    }

    /**
     * Both buttons end the activity; only btn_ok saves anything.
     */
    @OnClick({R.id.ll_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Leaves the stored alarm as it was.
                getBaseActivity().finish();
                break;
            case R.id.btn_ok:
                // Sets or clears each weekday bit from its button and keeps bit 7; for example,
                // with only Friday and Thursday checked, those bits come out as 0x0C.
                for (int i = 0; i < MAX_FLAGS_WEEK - 1; i++) {
                    if (mWeekDays[i].isChecked()) {
                        mCurrentFlag |= 1 << i;
                    } else {
                        mCurrentFlag &= ~(1 << i);
                    }
                }
                LogUtils.e(TAG, "mCurrentFlag=" + mCurrentFlag);
                // The time is parsed from the labels that the wheel listeners keep in step, for
                // example "07" becomes 7; the on state is passed through from the bean unchanged.
                mPresenter.setAlarmInfo(mBean.getId(), Integer.parseInt(mHour.getText().toString()), Integer.parseInt(mMinute.getText().toString()),
                        mCurrentFlag, mBean.isOn());
                getBaseActivity().finish();
                break;
        }
    }
}
