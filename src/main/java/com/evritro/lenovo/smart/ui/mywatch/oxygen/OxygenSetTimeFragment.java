/*
 * Lets the user pick the daily time window for the watch's oxygen setting, stores it through
 * WatchApplication.getMessageUtils() and sends it to the watch over BLE as minutes since midnight.
 * After the view is created, initView reads the switch state and the two "HH:mm" strings from
 * storage, and setListener wires up the rows and the switch. Tapping a row opens a bottom dialog
 * with AM/PM, hour and minute wheels. Confirming rebuilds a 24-hour string, saves it and resends
 * the window. Turning the switch off sends the whole day and greys out the rows. mStart and mEnd
 * are the state the dialog both reads and writes.
 */
package com.evritro.lenovo.smart.ui.mywatch.oxygen;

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
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.widget.wheelview.NumericWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.OnItemSelectedListener;
import com.evritro.lenovo.smart.widget.wheelview.StringWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import java.util.Locale;

public class OxygenSetTimeFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.tv_time_start)
    TextView mTvStart;
    @BindView(R.id.tv_time_end)
    TextView mTvEnd;
    @BindView(R.id.tv_start_time_txt)
    TextView mTvStartTimeTxt;
    @BindView(R.id.tv_end_time_txt)
    TextView mTvEndTimeTxt;
    @BindView(R.id.ll_time_start)
    LinearLayout mLayoutTimeStart;
    @BindView(R.id.ll_time_end)
    LinearLayout mLayoutTimeEnd;
    @BindView(R.id.switch_timedur)
    Switch mSwitchTimeDur;

    /**
     * Current start and end as 24-hour "HH:mm" strings; the dialog splits them at the colon to
     * preset its wheels, so each must hold a colon with a number on both sides.
     */
    private String mStart;
    private String mEnd;
    /**
     * Half-day index the AM/PM wheel last showed, 0 for AM and 1 for PM; it is reset each time a
     * dialog opens, so the wheel listener reacts only to a real change of half.
     */
    private int mCurrentIndexAmOrPm;
    private int mInterval = 1;
    /**
     * Tells showTimeDialog which row it edits, and so which string it presets from and writes back
     * to.
     */
    private static final int TYPE_START = 0;
    private static final int TYPE_END = 1;

    WatchInfo.MessageInfo.Message mMessage;

    private WatchPresenter mPresenter;

    //设置时间段
    private int startTimeAll=8*60;
    /**
     * Minutes since midnight of the window sent to the watch; default is 8:00 to 21:00, i.e. 480
     * to 1260.
     */
    private int endTimeAll=21*60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No arguments bundle is set; all state comes from stored settings in initView.
     */
    public static OxygenSetTimeFragment newInstance() {
        OxygenSetTimeFragment fragment = new OxygenSetTimeFragment();

        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_temperature_set_time, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // Must exist before initView, which calls mPresenter.getMessage().
        mPresenter = new WatchPresenter(getBaseActivity());
        initView();
        setListener();
    }

    private void initView() {
        mTitle.setText(getString(R.string.time_quantum));
        // The stored switch state decides whether the rows can be tapped and whether their labels
        // are black or grey; it is the same state the switch listener writes later.
        mSwitchTimeDur.setChecked(WatchApplication.getMessageUtils().getOxygenTimeDur());
        mLayoutTimeStart.setEnabled(WatchApplication.getMessageUtils().getOxygenTimeDur());
        mLayoutTimeEnd.setEnabled(WatchApplication.getMessageUtils().getOxygenTimeDur());
        mTvStartTimeTxt.setTextColor(WatchApplication.getMessageUtils().getOxygenTimeDur()
                ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
        mTvEndTimeTxt.setTextColor(WatchApplication.getMessageUtils().getOxygenTimeDur()
                ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
        mMessage = mPresenter.getMessage();
        int beginTime = mMessage.sitInterval;

        // This screen saves both strings in "HH:mm" form, and showTimeDialog relies on that form
        // to preset the wheels.
        mStart = WatchApplication.getMessageUtils().isS2ProOxygenStartTimeShow();
        mEnd = WatchApplication.getMessageUtils().isS2ProOxygenEndTimeShow();
        mInterval = mMessage.sitInterval;
        mTvStart.setText(WatchApplication.getMessageUtils().isS2ProOxygenStartTimeShow());
        mTvEnd.setText(WatchApplication.getMessageUtils().isS2ProOxygenEndTimeShow());
    }

    private void setListener() {

        // Back closes the whole hosting activity, not only this fragment.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().finish();
            }
        });
        mLayoutTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog(TYPE_START);
            }
        });
        mLayoutTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog(TYPE_END);
            }
        });
        // Turning on saves the two row times under both the plain and the shown keys and sends
        // them as the window; turning off leaves the stored times alone and sends a whole-day
        // window instead.
        mSwitchTimeDur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean onOff) {
                if(onOff){
                    //添加时间段
                    WatchApplication.getMessageUtils().setS2ProOxygenStartTime(mTvStart.getText().toString());
                    WatchApplication.getMessageUtils().setS2ProOxygenEndTime(mTvEnd.getText().toString());
                    WatchApplication.getMessageUtils().setS2ProOxygenStartTimeShow(mTvStart.getText().toString());
                    WatchApplication.getMessageUtils().setS2ProOxygenEndTimeShow(mTvEnd.getText().toString());
                    // The window the rows show (also after the screen is opened again).
                    startTimeAll = toMinutes(mTvStart.getText().toString());
                    endTimeAll = toMinutes(mTvEnd.getText().toString());
                    WriteCommandToBLE.getInstance(getContext()).syncOxygenTimePeriod(true,startTimeAll,endTimeAll);
                    mTvStartTimeTxt.setTextColor(getResources().getColor(R.color.black));
                    mTvEndTimeTxt.setTextColor(getResources().getColor(R.color.black));
                }else{
                    // 1439 is 23 * 60 + 59, so the window sent runs from 00:00 to 23:59, while the
                    // stored times stay ready for when the switch is turned on again.
                    WriteCommandToBLE.getInstance(getContext()).syncOxygenTimePeriod(true,0,1439);
                    mTvStartTimeTxt.setTextColor(getResources().getColor(R.color.gray));
                    mTvEndTimeTxt.setTextColor(getResources().getColor(R.color.gray));
                }
                mLayoutTimeStart.setEnabled(onOff);
                mLayoutTimeEnd.setEnabled(onOff);
                // Persisted last, so initView restores the same enabled state and colours next
                // time.
                WatchApplication.getMessageUtils().setOxygenTimeDur(onOff);
            }
        });
    }

    /**
     * Builds and shows the picker for one row; the wheels are preset from mStart or mEnd, and
     * nothing is saved unless OK is pressed.
     */
    private void showTimeDialog(final int type) {
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_message_time, null);
        TextView dismiss = (TextView) view.findViewById(R.id.dismiss);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView title = (TextView) view.findViewById(R.id.tv_title);

        int hour;
        int minute;
        if (type == TYPE_START) {
            title.setText(getResources().getString(R.string.message_start));
            // Splits "HH:mm" at the colon, so "21:00" gives hour 21 and minute 0; a string with no
            // colon would throw here.
            hour = Integer.valueOf(mStart.substring(0, mStart.indexOf(":")));
            minute = Integer.valueOf(mStart.substring(mStart.indexOf(":") + 1));
        } else {
            title.setText(getResources().getString(R.string.message_end));
            hour = Integer.valueOf(mEnd.substring(0, mEnd.indexOf(":")));
            minute = Integer.valueOf(mEnd.substring(mEnd.indexOf(":") + 1));
        }

        final WheelView wheelAMorPM = (WheelView) view.findViewById(R.id.wheelView_AMorPM);
        final WheelView wheelHour = (WheelView) view.findViewById(R.id.wheelView_hour);
        final WheelView wheelMinute = (WheelView) view.findViewById(R.id.wheelView_minute);

        String[] items = {getResources().getString(R.string.sleep_plan_am), getResources().getString(R.string.sleep_plan_pm)};
        wheelAMorPM.setAdapter(new StringWheelAdapter(items));
        // Hours below 12 use the 0 to 11 wheel, whose index equals the hour. Later hours use the 1
        // to 12 wheel at index (hour - 1) % 12, so 21 gives 8, 13 gives 0 and 12 gives 11, which
        // is how the OK handler adds 13 or 12 back.
        if (hour < 12) {
            wheelHour.setAdapter(new NumericWheelAdapter(0, 11));
            wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
            wheelHour.setCurrentItem(hour);
        } else {
            wheelHour.setAdapter(new NumericWheelAdapter(1, 12));
            wheelMinute.setAdapter(new NumericWheelAdapter(0, 59));
            wheelHour.setCurrentItem((hour - 1) % 12);
        }
        // Remembered so the AM/PM listener can tell a real switch of half from a repeated
        // selection.
        int currentAmOrPm = hour < 12 ? 0 : 1;
        mCurrentIndexAmOrPm = currentAmOrPm;
        wheelAMorPM.setCurrentItem(currentAmOrPm);
        wheelMinute.setCurrentItem(minute);

        wheelAMorPM.setTextSize(20);
        wheelHour.setTextSize(22);
        wheelMinute.setTextSize(22);

        // The AM/PM wheel holds only two items, so it does not wrap around.
        wheelAMorPM.setCyclic(false);

        final Dialog dialog = new Dialog(getBaseActivity(), R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The dialog window is full width, pinned to the bottom of the screen and shown with the
        // given animation.
        Window localWindow = dialog.getWindow();
        localWindow.setGravity(Gravity.BOTTOM);
        localWindow.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = localWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        localWindow.setAttributes(params);

        wheelAMorPM.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing half swaps the hour range and shifts the index by one to keep the same
                // number: on the 1 to 12 wheel index i stands for i + 1, which is index i + 1 on
                // the 0 to 11 wheel, so PM 9 at index 8 becomes AM 9 at index 9.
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
                    // Re-applies the minute index after the minute adapter was replaced.
                    wheelMinute.setCurrentItem(wheelMinute.getCurrentItem());
                    mCurrentIndexAmOrPm = index;
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String item;
                // An AM index is the hour itself. On the PM wheel, index 11 becomes hour 12 and
                // any other index i becomes i + 13, so index 8 with minute 30 gives "21:30".
                // Two-digit padding with a fixed locale keeps the "HH:mm" form that toMinutes and
                // this dialog parse back.
                if (wheelAMorPM.getCurrentItem() == 0) {
                    item = String.format(Locale.CHINA, "%02d", wheelHour.getCurrentItem()) + ":" + String.format(Locale.CHINA, "%02d", wheelMinute.getCurrentItem());
                } else {
                    if (wheelHour.getCurrentItem() == 11) {
                        item = String.format(Locale.CHINA, "%02d", wheelHour.getCurrentItem() + 1) + ":" + String.format(Locale.CHINA, "%02d", wheelMinute.getCurrentItem());
                    } else {
                        item = String.format(Locale.CHINA, "%02d", wheelHour.getCurrentItem() + 13) + ":" + String.format(Locale.CHINA, "%02d", wheelMinute.getCurrentItem());
                    }
                }
                dialog.dismiss();
                // Only the edited row changes; both of its stored keys, plain and shown, are
                // updated, so initView and the switch listener read the same time.
                if (type == TYPE_START) {
                    mStart = item;
                    mTvStart.setText(mStart);
                    startTimeAll = toMinutes(item);
                    WatchApplication.getMessageUtils().setS2ProOxygenStartTime(mStart);
                    WatchApplication.getMessageUtils().setS2ProOxygenStartTimeShow(mStart);
                    Log.e("UTETIME", mStart);
                } else {
                    mEnd = item;
                    mTvEnd.setText(mEnd);
                    endTimeAll = toMinutes(item);
                    WatchApplication.getMessageUtils().setS2ProOxygenEndTime(mEnd);
                    WatchApplication.getMessageUtils().setS2ProOxygenEndTimeShow(mEnd);
                    Log.e("UTETIME", mEnd);
                }
                // Sends the window from both current strings, so editing one end also resends the
                // other end unchanged.
                WriteCommandToBLE.getInstance(getContext()).syncOxygenTimePeriod(true,toMinutes(mStart),toMinutes(mEnd));

            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // For example, "07:30" gives 7 * 60 + 30 = 450 and "21:00" gives 1260. Spaces around
        // either part are trimmed, a missing colon throws StringIndexOutOfBoundsException and a
        // non-number throws NumberFormatException.
        int colon = time.indexOf(":");
        return Integer.parseInt(time.substring(0, colon).trim()) * 60 + Integer.parseInt(time.substring(colon + 1).trim());
    }
}
