/*
 * Shows and edits the daily time window for temperature readings, with an on/off switch and start
 * and end rows that open a wheel dialog. After the view is created, initView reads the switch
 * state and the two "HH:mm" strings from the shared message store, and setListener wires up the
 * back button, the rows and the switch. Choosing a time or toggling the switch writes the strings
 * back to the store. For every watch type except S6Pro, it then sends the window to the watch as
 * minutes since midnight. mStart and mEnd hold the current strings, and initView must set them
 * before a dialog opens.
 */
package com.evritro.lenovo.smart.ui.mywatch.temperature;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.widget.wheelview.NumericWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.OnItemSelectedListener;
import com.evritro.lenovo.smart.widget.wheelview.StringWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import java.util.Locale;

public class TemperatureSetTimeFragment extends BaseFragment {

    /**
     * Tells showTimeDialog which row opened it, which sets the title, the stored time used to
     * preset the wheels and the field the result replaces.
     */
    private static final int TYPE_START = 0;
    private static final int TYPE_END = 1;
    WatchInfo.MessageInfo.Message mMessage;
    private WatchPresenter mPresenter;
    /**
     * Starts at 1; initView overwrites it with the presenter's sitInterval.
     */
    private int mInterval = 1;
    /**
     * Half of the day the AM/PM wheel shows (0 AM, 1 PM); the wheel listener compares against it
     * so the hour wheel is rebuilt only when the half really changes.
     */
    private int mCurrentIndexAmOrPm;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.switch_timedur)
    Switch mSwitchTimeDur;
    @BindView(R.id.tv_start_time_txt)
    TextView mTvStartTimeTxt;
    @BindView(R.id.tv_end_time_txt)
    TextView mTvEndTimeTxt;
    @BindView(R.id.tv_time_start)
    TextView mTvStart;
    @BindView(R.id.tv_time_end)
    TextView mTvEnd;
    @BindView(R.id.ll_time_start)
    LinearLayout mLayoutTimeStart;
    @BindView(R.id.ll_time_end)
    LinearLayout mLayoutTimeEnd;
    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    private String mStart, mEnd;
    /**
     * Start of the window in minutes since midnight; 8 * 60 = 480, that is 08:00, until a time is
     * chosen or the switch is turned on.
     */
    private int startTimeAll = 8 * 60;
    /**
     * End of the window in minutes; (12 + 9) * 60 = 1260, that is 21:00.
     */
    private int endTimeAll = (12 + 9) * 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static TemperatureSetTimeFragment newInstance() {
        TemperatureSetTimeFragment fragment = new TemperatureSetTimeFragment();
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_temperature_set_time, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // The presenter is created here rather than in onCreate because it needs the hosting
        // activity, and initView reads the current message from it.
        mPresenter = new WatchPresenter(getBaseActivity());
        initView();
        setListener();
    }

    private void initView() {
        mTitle.setText(getString(R.string.time_quantum));

        // The same stored flag checks the switch, enables the two rows and picks black or gray for
        // their labels, so the screen opens in the state last saved.
        mSwitchTimeDur.setChecked(WatchApplication.getMessageUtils().getTemperatureTimeDur());
        mLayoutTimeStart.setEnabled(WatchApplication.getMessageUtils().getTemperatureTimeDur());
        mLayoutTimeEnd.setEnabled(WatchApplication.getMessageUtils().getTemperatureTimeDur());
        mTvStartTimeTxt.setTextColor(WatchApplication.getMessageUtils().getTemperatureTimeDur() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
        mTvEndTimeTxt.setTextColor(WatchApplication.getMessageUtils().getTemperatureTimeDur() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
        mMessage = mPresenter.getMessage();
        int interval = mMessage.sitInterval;


        // The two strings are cached for showTimeDialog, which parses them to place the wheels,
        // and are also shown in the rows.
        mStart = WatchApplication.getMessageUtils().isS2ProTemperatureStartTimeShow();
        mEnd = WatchApplication.getMessageUtils().isS2ProTemperatureEndTimeShow();
        mInterval = interval;

        mTvStart.setText(WatchApplication.getMessageUtils().isS2ProTemperatureStartTimeShow());
        mTvEnd.setText(WatchApplication.getMessageUtils().isS2ProTemperatureEndTimeShow());
    }

    private void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        mLayoutTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(TYPE_START);
            }
        });

        mLayoutTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(TYPE_END);
            }
        });

        mSwitchTimeDur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WatchApplication.getMessageUtils().setS2ProTemperatureStartTime(mTvStart.getText().toString());
                    WatchApplication.getMessageUtils().setS2ProTemperatureEndTime(mTvEnd.getText().toString());
                    WatchApplication.getMessageUtils().setS2ProTemperatureStartTimeShow(mTvStart.getText().toString());
                    WatchApplication.getMessageUtils().setS2ProTemperatureEndTimeShow(mTvEnd.getText().toString());
                    startTimeAll = toMinutes(mTvStart.getText().toString());
                    endTimeAll = toMinutes(mTvEnd.getText().toString());
                    // S6Pro watches are not sent the window; for them only the stored strings
                    // change.
                    if (WatchApplication.getInstance().getType() != AdapterManager.WatchType.TYPE_S6Pro) {
                        WriteCommandToBLE.getInstance(getContext()).syncTemperatureTimePeriod(true
                                , startTimeAll
                                , endTimeAll);
                    }
                    mTvStartTimeTxt.setTextColor(getResources().getColor(R.color.black));
                    mTvEndTimeTxt.setTextColor(getResources().getColor(R.color.black));
                } else {
                    // Turning the switch off sends the whole day, 0 to 23 * 60 + 59 = 1439, and
                    // leaves the stored start and end strings as they were.
                    if (WatchApplication.getInstance().getType() != AdapterManager.WatchType.TYPE_S6Pro) {
                        WriteCommandToBLE.getInstance(getContext()).syncTemperatureTimePeriod(true
                                , 0
                                , 23 * 60 + 59);
                    }
                    mTvStartTimeTxt.setTextColor(getResources().getColor(R.color.gray));
                    mTvEndTimeTxt.setTextColor(getResources().getColor(R.color.gray));
                }
                // The rows stay enabled only while the switch is on, and the state is saved both
                // through the presenter and in the shared store that initView reads next time.
                mLayoutTimeStart.setEnabled(isChecked);
                mLayoutTimeEnd.setEnabled(isChecked);
                mPresenter.setTemperatureTimeDur(isChecked);
                WatchApplication.getMessageUtils().setTemperatureTimeDur(isChecked);
            }
        });
    }


    /**
     * Builds a bottom dialog with AM/PM, hour and minute wheels preset from mStart or mEnd. On OK
     * it turns the wheels back into a 24-hour "HH:mm" string, stores it and sends the window.
     */
    private void showTimeDialog(final int type) {
        View outerView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_message_time, null);
        final TextView dismiss = (TextView) outerView.findViewById(R.id.dismiss);
        final TextView ok = (TextView) outerView.findViewById(R.id.tv_ok);
        TextView title = (TextView) outerView.findViewById(R.id.tv_title);
        int hour = 0;
        int minute = 0;
        if (type == TYPE_START) {
            title.setText(getResources().getString(R.string.message_start));
            // Splits the cached "HH:mm" at the colon, so "17:05" gives hour 17 and minute 5.
            hour = Integer.valueOf(mStart.substring(0, mStart.indexOf(":")));
            minute = Integer.valueOf(mStart.substring(mStart.indexOf(":") + 1));
        } else {
            title.setText(getResources().getString(R.string.message_end));
            hour = Integer.valueOf(mEnd.substring(0, mEnd.indexOf(":")));
            minute = Integer.valueOf(mEnd.substring(mEnd.indexOf(":") + 1));
        }
        final WheelView wheelAMorPm = (WheelView) outerView.findViewById(R.id.wheelView_AMorPM);
        final WheelView wheelHour = (WheelView) outerView.findViewById(R.id.wheelView_hour);
        final WheelView wheelMinute = (WheelView) outerView.findViewById(R.id.wheelView_minute);

        String[] strings = {getResources().getString(R.string.sleep_plan_am), getResources().getString(R.string.sleep_plan_pm)};
        wheelAMorPm.setAdapter(new StringWheelAdapter(strings));
        // The morning wheel lists 0 to 11, so the item index equals the hour. The afternoon wheel
        // lists 1 to 12, and (hour - 1) % 12 finds the item: 17 gives index 4, which shows 5, and
        // 12 gives index 11, which shows 12.
        if (hour < 12) {
            //上午
            wheelHour.setAdapter(new NumericWheelAdapter(0, 11));
            wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
            wheelHour.setCurrentItem(hour);
        } else {
            //下午
            wheelHour.setAdapter(new NumericWheelAdapter(1, 12));
            wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
            wheelHour.setCurrentItem((hour - 1) % 12);
        }
        mCurrentIndexAmOrPm = ((hour < 12) ? 0 : 1);
        wheelAMorPm.setCurrentItem(mCurrentIndexAmOrPm);
        wheelMinute.setCurrentItem(minute);
        wheelAMorPm.setTextSize(20);
        wheelHour.setTextSize(22);
        wheelMinute.setTextSize(22);
        wheelAMorPm.setCyclic(false);
        final Dialog dialog = new Dialog(getBaseActivity(), R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(outerView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        wheelAMorPm.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // On a real change of half, the hour wheel gets the other range and its index
                // shifts by one so the same number stays shown; AM index 5 (showing 5) becomes PM
                // index 4 (showing 5).
                if (mCurrentIndexAmOrPm != index) {
                    if (index == 0) {
                        wheelHour.setAdapter(new NumericWheelAdapter(0, 11));
                        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
                        wheelHour.setCurrentItem(wheelHour.getCurrentItem() + 1);
                    } else {
                        wheelHour.setAdapter(new NumericWheelAdapter(1, 12));
                        wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
                        wheelHour.setCurrentItem(wheelHour.getCurrentItem() - 1);
                    }
                    wheelMinute.setCurrentItem(wheelMinute.getCurrentItem());
                    mCurrentIndexAmOrPm = index;
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time;
                // Converts back to 24-hour time. In the morning the index is the hour. In the
                // afternoon, index 11 (12 on the wheel) gives 12, and any other index adds 13, so
                // index 4 (5 on the wheel) gives 17.
                if (wheelAMorPm.getCurrentItem() == 0) {
                    // A fixed locale keeps the formatted digits parseable by toMinutes whatever
                    // the device locale is.
                    time = String.format(Locale.CHINA, "%02d", wheelHour.getCurrentItem()) + ":" +
                            String.format(Locale.CHINA, "%02d", wheelMinute.getCurrentItem());
                } else {
                    if (wheelHour.getCurrentItem() == 11) {
                        time = String.format(Locale.CHINA, "%02d", wheelHour.getCurrentItem() + 1) + ":" +
                                String.format(Locale.CHINA, "%02d", wheelMinute.getCurrentItem());
                    } else {
                        time = String.format(Locale.CHINA, "%02d", wheelHour.getCurrentItem() + 13) + ":" +
                                String.format(Locale.CHINA, "%02d", wheelMinute.getCurrentItem());
                    }
                }
                dialog.dismiss();
                // Only the chosen end of the window is replaced, but both its stored value and its
                // display copy are written, and the send below uses both cached strings.
                if (type == TYPE_START) {
                    mStart = time;
                    mTvStart.setText(mStart);
                    startTimeAll = toMinutes(time);
                    WatchApplication.getMessageUtils().setS2ProTemperatureStartTime(mStart);
                    WatchApplication.getMessageUtils().setS2ProTemperatureStartTimeShow(mStart);
                    Log.e("UTETIME", mStart);
                } else {
                    mEnd = time;
                    mTvEnd.setText(mEnd);
                    endTimeAll = toMinutes(time);
                    WatchApplication.getMessageUtils().setS2ProTemperatureEndTime(mEnd);
                    WatchApplication.getMessageUtils().setS2ProTemperatureEndTimeShow(mEnd);
                    Log.e("UTETIME", mEnd);
                }
                // The window is built from mStart and mEnd, so "08:00" to "21:00" goes out as 480
                // to 1260.
                if (WatchApplication.getInstance().getType() != AdapterManager.WatchType.TYPE_S6Pro) {
                    WriteCommandToBLE.getInstance(getContext()).syncTemperatureTimePeriod(true
                            , toMinutes(mStart)
                            , toMinutes(mEnd));
                }
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Minutes since midnight of an "HH:mm" time as the rows show it (24-hour).
     */
    static int toMinutes(String time) {
        // For example, "08:30" gives 8 * 60 + 30 = 510. Spaces around each part are trimmed, and a
        // string without a colon makes substring throw.
        int colon = time.indexOf(":");
        return Integer.parseInt(time.substring(0, colon).trim()) * 60 + Integer.parseInt(time.substring(colon + 1).trim());
    }
}
