/*
 * Shows three fixed alarm slots and sends the watch a new setting whenever a slot's switch
 * changes. Once the views are bound, the presenter is created with this fragment as its view and
 * updateAlarmReicever is called, paired with unRegisterReceiver in onDestroy. Each resume calls
 * the presenter's start. showAlarmInfo1 to 3 each draw one bean into its slot, send the slot
 * number, shown time, week flag and new state to setAlarmInfo when the switch flips, and open
 * AlarmEditActivity with the bean when the slot is tapped.
 */
package com.evritro.lenovo.smart.ui.mywatch.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.bean.AlarmBean;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.widget.AlarmShowView;

public class AlarmListFragment extends BaseFragment implements
        AlarmContract.View, LifecycleOwner {

    private static final String TAG = AlarmListFragment.class.getSimpleName();
    @BindView(R.id.alarm1)
    AlarmShowView mAlarm1;
    @BindView(R.id.alarm2)
    AlarmShowView mAlarm2;
    @BindView(R.id.alarm3)
    AlarmShowView mAlarm3;
    @BindView(R.id.tv_title)
    TextView mTitle;
    /**
     * Set in customOnViewCreated; onResume and onDestroy call it, so both depend on the view
     * having been created first.
     */
    AlarmPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static AlarmListFragment newInstance() {
        return new AlarmListFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_alarm_list, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(getResources().getString(R.string.watch_alarm));
        mPresenter = new AlarmPresenter(getBaseActivity(), this);
        mPresenter.updateAlarmReicever();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AlarmEditActivity.
        mPresenter.start();
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unRegisterReceiver();
    }

    @Override
    public void showAlarmInfo1(final AlarmBean bean) {

        // The bean is captured by both listeners, so the edit screen receives the same object
        // whose on state the switch updates.
        mAlarm1.updateAlarmClockInfo(bean);
        mAlarm1.getmAlarmSB().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtils.e(TAG, "mAlarm1:" + b);
                // Keeps the bean's on state current, so a later tap hands the edit screen the
                // switch's latest state.
                bean.setOn(b);
                // The slot number 1 is sent as the alarm id; hour and minute are parsed from the
                // slot's labels, so they must hold plain numbers, like 07 parsing to 7.
                mPresenter.setAlarmInfo(1, Integer.parseInt(mAlarm1.getmHour().getText().toString()), Integer.parseInt(mAlarm1.getmMinute().getText().toString()),
                        mAlarm1.getmWeekFlag(), b);

            }
        });
        mAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseActivity(), AlarmEditActivity.class);
                intent.putExtra("alarmInfo", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showAlarmInfo2(final AlarmBean bean) {

        mAlarm2.updateAlarmClockInfo(bean);
        mAlarm2.getmAlarmSB().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setOn(b);
                // Same as slot 1, with alarm id 2.
                mPresenter.setAlarmInfo(2, Integer.parseInt(mAlarm2.getmHour().getText().toString()), Integer.parseInt(mAlarm2.getmMinute().getText().toString()),
                        mAlarm2.getmWeekFlag(), b);
            }
        });
        mAlarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseActivity(), AlarmEditActivity.class);
                intent.putExtra("alarmInfo", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showAlarmInfo3(final AlarmBean bean) {

        mAlarm3.updateAlarmClockInfo(bean);
        mAlarm3.getmAlarmSB().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.setOn(b);
                // Same as slot 1, with alarm id 3.
                mPresenter.setAlarmInfo(3, Integer.parseInt(mAlarm3.getmHour().getText().toString()), Integer.parseInt(mAlarm3.getmMinute().getText().toString()),
                        mAlarm3.getmWeekFlag(), b);
            }
        });
        mAlarm3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseActivity(), AlarmEditActivity.class);
                intent.putExtra("alarmInfo", bean);
                startActivity(intent);
            }
        });
    }
}
