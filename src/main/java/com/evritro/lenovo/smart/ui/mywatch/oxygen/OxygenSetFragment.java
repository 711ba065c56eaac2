/*
 * Shows and edits the watch's automatic blood-oxygen test settings: an on/off switch, a test
 * period and a daily time range. customOnViewCreated starts a WatchPresenter and picks the
 * time-range order from the locale. initView then fills the screen from the settings stored in
 * WatchApplication's device tools and message utilities. Turning the switch or confirming a period
 * in the bottom wheel dialog saves the choice and sends it to the watch through WriteCommandToBLE.
 * The time range is edited in OxygenSetTimeActivity and redrawn in onResume, and the fields timer
 * and testPeriod carry the current period between these steps.
 */
package com.evritro.lenovo.smart.ui.mywatch.oxygen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.evritro.lenovo.smart.ui.mywatch.WatchContract;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.widget.wheelview.StringWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import java.util.Locale;

public class OxygenSetFragment extends BaseFragment implements WatchContract.View {

    /**
     * Period in minutes sent to the watch; starts from the stored period (see initView).
     */
    private int testPeriod = 60;
    /**
     * Holds the stored period code, read once when the fragment is created: values of 10 or more
     * are shown as minutes and smaller ones as hours. The wheel dialog stores 10, 30, 1, 2, 3, 4
     * or 6.
     */
    private int timer = WatchApplication.getDeviceTools().get_upload_oxygen();
    private boolean mCutTempertture;
    @BindView(R.id.tv_period)
    TextView mTVPeriod;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_period_txt)
    TextView mTvPeriodTxt;
    @BindView(R.id.tv_time_dur_txt)
    TextView mTvTimeDurTxt;
    private WatchPresenter mPresenter;

    @BindView(R.id.ll_back)
    RelativeLayout mBack;

    @BindView(R.id.ll_period)
    LinearLayout mLayoutPeriod;

    @BindView(R.id.ll_time_dur)
    LinearLayout mLayoutTimeDur;

    @BindView(R.id.switch_test)
    Switch mSwitchTest;
    @BindView(R.id.tv_time_dur)
    TextView mTvTimeDur;
    private boolean isCountry;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    public static OxygenSetFragment newInstance() {
        return new OxygenSetFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_oxygen_set, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mPresenter = new WatchPresenter(getContext(), this);
        mPresenter.start();
        // isCountry is true only for the "ar" language, and it reverses the order in which the
        // range's start and end are written, e.g. "23:59-00:00" instead of "00:00-23:59".
        if(Locale.getDefault().getLanguage().equals("ar"))
        {
            isCountry = true;
        }else
        {
            isCountry = false;
        }
        initView();
        setListener();
    }

    @Override
    public void showBind(boolean isSuc) {

    }

    private void initView() {
        mTitle.setText(getString(R.string.oxygen_set));
        // Converts the stored code to minutes: a code of 30 stays 30 and a code of 3 becomes 180.
        // The switch listener sends this value, so it is set here before the user can toggle.
        testPeriod = timer >= 10 ? timer : timer * 60;
        // The unit suffix follows the same threshold of 10: a code of 30 gets the minute string
        // and a code of 2 gets the hour string.
        mTVPeriod.setText(WatchApplication.getDeviceTools().get_upload_oxygen() >= 10 ? WatchApplication.getDeviceTools().get_upload_oxygen()  +  getResources().getString(R.string.sleep_plan_minute): WatchApplication.getDeviceTools().get_upload_oxygen() + getResources().getString(R.string.sleep_plan_hour));
        // The enabled state is the oxygen-test flag (kept apart from the temperature test's).
        mSwitchTest.setChecked(WatchApplication.getMessageUtils().getOxygenTest());
        // The period and time-range rows are clickable, and their labels black rather than gray,
        // only while the oxygen test is enabled.
        mLayoutTimeDur.setEnabled(WatchApplication.getMessageUtils().getOxygenTest());
        mLayoutPeriod.setEnabled(WatchApplication.getMessageUtils().getOxygenTest());
        mTvPeriodTxt.setTextColor(WatchApplication.getMessageUtils().getOxygenTest() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
        mTvTimeDurTxt.setTextColor(WatchApplication.getMessageUtils().getOxygenTest() ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
        // When a custom time range is stored, its start and end times are shown; otherwise the
        // whole day is shown.
        if (WatchApplication.getMessageUtils().getOxygenTimeDur())
        {
            if(isCountry)
            {
                mTvTimeDur.setText(WatchApplication.getMessageUtils().isS2ProOxygenEndTime() + "-" + WatchApplication.getMessageUtils().isS2ProOxygenStartTime());
            }else
            {
                mTvTimeDur.setText(WatchApplication.getMessageUtils().isS2ProOxygenStartTime() + "-" + WatchApplication.getMessageUtils().isS2ProOxygenEndTime());
            }
        }else
        {
            if(isCountry)
            {
                mTvTimeDur.setText("23:59" + "-" + "00:00");
            }else
            {
                mTvTimeDur.setText("00:00" + "-" + "23:59");
            }
        }
    }

    private void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().finish();
            }
        });
        mLayoutPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogUploadData(mTVPeriod);
            }
        });
        mLayoutTimeDur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range is edited in a separate activity; onResume redraws the text so the
                // saved range shows when this fragment comes back to the front.
                startActivity(new Intent(getBaseActivity(), OxygenSetTimeActivity.class));
            }
        });
        // Each toggle saves the flag, applies the same enabled state and label colors as initView,
        // and sends the new flag to the watch together with the current testPeriod in minutes.
        mSwitchTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                WatchApplication.getMessageUtils().setOxygenTest(b);
                mLayoutTimeDur.setEnabled(b);
                mLayoutPeriod.setEnabled(b);
                mTvPeriodTxt.setTextColor(b ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                mTvTimeDurTxt.setTextColor(b ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                boolean is_s2_s3_support_temperature_test = b;
                WriteCommandToBLE.getInstance(mContext).syncOxygenAutomaticTest(is_s2_s3_support_temperature_test, testPeriod);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same time-range display as in initView, repeated so that a range saved in
        // OxygenSetTimeActivity is shown on return.
        if (WatchApplication.getMessageUtils().getOxygenTimeDur())
        {
            if(isCountry)
            {
                mTvTimeDur.setText(WatchApplication.getMessageUtils().isS2ProOxygenEndTime() + "-" + WatchApplication.getMessageUtils().isS2ProOxygenStartTime());
            }else
            {
                mTvTimeDur.setText(WatchApplication.getMessageUtils().isS2ProOxygenStartTime() + "-" + WatchApplication.getMessageUtils().isS2ProOxygenEndTime());
            }
        }else
        {
            if(isCountry)
            {
                mTvTimeDur.setText("23:59" + "-" + "00:00");
            }else
            {
                mTvTimeDur.setText("00:00" + "-" + "23:59");
            }
        }
    }

    /**
     * Opens a full-width dialog anchored to the bottom, with a non-cyclic wheel of seven periods
     * from 10 minutes to 6 hours; nothing is saved or sent until OK is pressed.
     */
    public void showDialogUploadData(TextView textView) {
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_upload_data, null);
        TextView dismiss = view.findViewById(R.id.dismiss);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        String[] unit = {
                "10" + getBaseActivity().getResources().getString(R.string.sleep_plan_minute),
                "30" + getBaseActivity().getResources().getString(R.string.sleep_plan_minute),
                "1" + getBaseActivity().getResources().getString(R.string.sleep_plan_hour),
                "2" + getBaseActivity().getResources().getString(R.string.sleep_plan_hour),
                "3" + getBaseActivity().getResources().getString(R.string.sleep_plan_hour),
                "4" + getBaseActivity().getResources().getString(R.string.sleep_plan_hour),
                "6" + getBaseActivity().getResources().getString(R.string.sleep_plan_hour)
        };
        StringWheelAdapter wheelAdater = new StringWheelAdapter(unit);
        wheelView.setAdapter(wheelAdater);
        int upload_oxygen = WatchApplication.getDeviceTools().get_upload_oxygen();
        int index = 0;
        // Maps the stored code to a wheel position, e.g. code 4 selects index 5, the 4-hour entry.
        // Any code not listed leaves the wheel on index 0, the 10-minute entry.
        switch (upload_oxygen) {
            case 6:
                index = 6;
                break;
            case 4:
                index = 5;
                break;
            case 3:
                index = 4;
                break;
            case 2:
                index = 3;
                break;
            case 1:
                index = 2;
                break;
            case 30:
                index = 1;
                break;
            case 10:
                index = 0;
                break;
        }
        wheelView.setCurrentItem(index);
        wheelView.setTextSize(22);
        wheelView.setCyclic(false);

        final Dialog dialog = new Dialog(getBaseActivity(), R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                testPeriod = 60;
                // Each wheel position sets two values: testPeriod in minutes for the watch and
                // timer as the stored code. For example, index 3 gives testPeriod 120 and timer 2.
                // The preset of 60 remains only if the position matches no case.
                switch (wheelView.getCurrentItem()) {
                    case 0:
                        testPeriod = 10;
                        timer = 10;
                        break;
                    case 1:
                        testPeriod = 30;
                        timer = 30;
                        break;
                    case 2:
                        testPeriod = 60;
                        timer = 1;
                        break;
                    case 3:
                        testPeriod = 60 * 2;
                        timer = 2;
                        break;
                    case 4:
                        testPeriod = 60 * 3;
                        timer = 3;
                        break;
                    case 5:
                        testPeriod = 60 * 4;
                        timer = 4;
                        break;
                    case 6:
                        testPeriod = 60 * 6;
                        timer = 6;
                        break;
                }
                // The label uses the same minute/hour threshold as initView. The saved code is
                // what the next dialog opening and initView read back, and testPeriod stays in the
                // field for later switch toggles.
                mTVPeriod.setText(timer>=10 ? timer + getResources().getString(R.string.sleep_plan_minute) : timer + getResources().getString(R.string.sleep_plan_hour));
                WatchApplication.getDeviceTools().set_upload_oxygen(timer);
                boolean is_s2_s3_support_temperature_test = true;
                WriteCommandToBLE.getInstance(mContext).syncOxygenAutomaticTest(is_s2_s3_support_temperature_test, testPeriod);
            }
        });
        // Cancelling only closes the dialog; timer and testPeriod stay as they were and nothing is
        // sent to the watch.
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
}
