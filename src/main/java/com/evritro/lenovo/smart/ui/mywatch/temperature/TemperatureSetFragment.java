/*
 * Reads each temperature setting from WatchApplication's stores into the views and writes changes
 * back through WatchPresenter, the device tools store or a Bluetooth command. customOnViewCreated
 * creates the presenter, then initView fills the views, then setListener attaches the listeners
 * that call the presenter. The unit flag held by WatchApplication is shared state: setUnit changes
 * it, while showThreshold and the threshold wheel read it to choose Celsius or Fahrenheit text.
 * The threshold this screen stores is always one of THRESHOLDS in Celsius and is only converted
 * for display.
 */
package com.evritro.lenovo.smart.ui.mywatch.temperature;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.mywatch.WatchContract;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.util.TemperatureUtils;
import com.evritro.lenovo.smart.widget.wheelview.StringWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;
import com.yc.pedometer.sdk.WriteCommandToBLE;

/**
 * Body temperature settings of the watch: the unit (Celsius or Fahrenheit), the automatic test
 * with its period and time window, and the fever warning with its threshold. The views are bound
 * by the committed TemperatureSetFragment_ViewBinding.
 */
public class TemperatureSetFragment extends BaseFragment implements WatchContract.View {

    /** Minutes between two automatic tests, as the period wheel offers them. */
    static final int[] PERIODS = {10, 30, 60, 120, 180, 240, 360};
    /** Warning thresholds in Celsius, as the threshold wheel offers them. */
    static final String[] THRESHOLDS = {"37.0", "37.3", "37.5", "38.0", "38.5", "39.0"};

    TextView mCelsius;
    TextView mFahrenheit;
    TextView mTvTemperatureSet;
    TextView mTVPeriod;
    TextView mTvTemperature;
    TextView mTitle;
    TextView mTvPeriodTxt;
    TextView mTvTimeDurTxt;
    TextView mTvHint1;
    View mViLine;
    RelativeLayout mBack;
    LinearLayout mLayoutPeriod;
    LinearLayout mLayoutSet;
    RelativeLayout mLayoutWarning;
    LinearLayout mLayoutTimeDur;
    Switch mSwitchTest;
    Switch mSwitchWarning;
    TextView mTvTimeDur;

    /**
     * Null until customOnViewCreated; the switch and unit listeners call it, which is why they are
     * attached only after it is made.
     */
    private WatchPresenter mPresenter;

    public static TemperatureSetFragment newInstance() {
        return new TemperatureSetFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_temperature_set, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mPresenter = new WatchPresenter(getBaseActivity(), this);
        mTitle.setText(R.string.watch_temperature);
        // initView runs before setListener so that its setChecked calls find no listener yet and
        // don't send the stored values back to the presenter.
        initView();
        setListener();
    }

    @Override
    public void showBind(boolean isSuc) {
    }

    private void initView() {
        // A true flag means Fahrenheit: the Fahrenheit label stores true through setUnit.
        showUnit(WatchApplication.getInstance().ismIsTemperature());
        boolean test = WatchApplication.getMessageUtils().getTemperatureTest();
        mSwitchTest.setChecked(test);
        enableTest(test);
        // The stored period in minutes, written as hours when whole, so 120 reads as 2 hours.
        mTVPeriod.setText(periodText(WatchApplication.getDeviceTools().get_temperature_period()));
        mSwitchWarning.setChecked(WatchApplication.getMessageUtils().getWarning());
        // A disabled view delivers no clicks, so the threshold wheel only opens while the warning
        // is on.
        mLayoutSet.setEnabled(mSwitchWarning.isChecked());
        showThreshold();
        showTimeDur();
    }

    private void setListener() {
        mBack.setOnClickListener(v -> getBaseActivity().finish());
        mCelsius.setOnClickListener(v -> setUnit(false));
        mFahrenheit.setOnClickListener(v -> setUnit(true));
        mSwitchTest.setOnCheckedChangeListener((button, b) -> {
            mPresenter.setNotTemperatureTest(b);
            enableTest(b);
        });
        // true picks the period wheel; false, below, picks the threshold wheel.
        mLayoutPeriod.setOnClickListener(v -> showWheelDialog(true));
        // The time window is edited on its own screen, and onResume redraws it on return.
        mLayoutTimeDur.setOnClickListener(v ->
                startActivity(new Intent(getBaseActivity(), TemperatureSetTimeActivity.class)));
        mSwitchWarning.setOnCheckedChangeListener((button, b) -> {
            mPresenter.setNotWarning(b);
            mLayoutSet.setEnabled(b);
        });
        mLayoutSet.setOnClickListener(v -> showWheelDialog(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a window changed on TemperatureSetTimeActivity, which this screen opens.
        showTimeDur();
    }

    private void setUnit(boolean fahrenheit) {
        // Tapping the unit that is already chosen does nothing, so no command is sent for it.
        if (fahrenheit == WatchApplication.getInstance().ismIsTemperature()) {
            return;
        }
        // Stored before showThreshold, which reads the flag back instead of taking the argument.
        WatchApplication.getInstance().setmIsTemperature(fahrenheit);
        mPresenter.setTemperature(fahrenheit);
        showUnit(fahrenheit);
        showThreshold();
    }

    private void showUnit(boolean fahrenheit) {
        // The chosen unit is drawn in orange and the other in color_66.
        mCelsius.setTextColor(getResources().getColor(fahrenheit ? R.color.color_66 : R.color.orange));
        mFahrenheit.setTextColor(getResources().getColor(fahrenheit ? R.color.orange : R.color.color_66));
    }

    private void enableTest(boolean on) {
        // While the automatic test is off, the period and window rows stop taking clicks and their
        // labels turn gray.
        mLayoutPeriod.setEnabled(on);
        mLayoutTimeDur.setEnabled(on);
        mTvPeriodTxt.setTextColor(getResources().getColor(on ? R.color.black : R.color.gray));
        mTvTimeDurTxt.setTextColor(getResources().getColor(on ? R.color.black : R.color.gray));
    }

    private void showThreshold() {
        // The stored threshold text is in Celsius, and getStringFahrenheit converts it for a
        // Fahrenheit display.
        String celsius = WatchApplication.getDeviceTools().get_upload_temperature();
        if (WatchApplication.getInstance().ismIsTemperature()) {
            mTvTemperatureSet.setText(TemperatureUtils.getStringFahrenheit(celsius) + getString(R.string.fahrenheit));
        } else {
            mTvTemperatureSet.setText(celsius + getString(R.string.celsius));
        }
    }

    private void showTimeDur() {
        // With no stored window, the text shows the whole day.
        if (WatchApplication.getMessageUtils().getTemperatureTimeDur()) {
            mTvTimeDur.setText(WatchApplication.getMessageUtils().isS2ProTemperatureStartTime() + "-"
                    + WatchApplication.getMessageUtils().isS2ProTemperatureEndTime());
        } else {
            mTvTimeDur.setText("00:00-23:59");
        }
    }

    /**
     * Whole hours of at least 60 minutes read as hours and the rest as minutes: 60 gives 1 with
     * the hour text, 180 gives 3, while 30 and 90 stay in minutes.
     */
    private String periodText(int minutes) {
        return minutes >= 60 && minutes % 60 == 0
                ? minutes / 60 + getString(R.string.sleep_plan_hour)
                : minutes + getString(R.string.sleep_plan_minute);
    }

    /**
     * The bottom wheel of the period (period true) or of the warning threshold.
     */
    private void showWheelDialog(final boolean period) {
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_upload_data, null);
        TextView dismiss = view.findViewById(R.id.dismiss);
        TextView ok = view.findViewById(R.id.tv_ok);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        String[] items;
        // Stays 0, the first item, when the stored value isn't in the list.
        int index = 0;
        if (period) {
            items = new String[PERIODS.length];
            int current = WatchApplication.getDeviceTools().get_temperature_period();
            for (int i = 0; i < PERIODS.length; i++) {
                items[i] = periodText(PERIODS[i]);
                if (PERIODS[i] == current) {
                    index = i;
                }
            }
        } else {
            items = new String[THRESHOLDS.length];
            // Compared as text with equals, so only a stored value spelled exactly like an entry,
            // such as 37.0 rather than 37, selects it.
            String current = WatchApplication.getDeviceTools().get_upload_temperature();
            boolean f = WatchApplication.getInstance().ismIsTemperature();
            for (int i = 0; i < THRESHOLDS.length; i++) {
                // Only the shown text is converted; item positions stay in THRESHOLDS order, so
                // the chosen position maps back to a Celsius value.
                items[i] = f ? TemperatureUtils.getStringFahrenheit(THRESHOLDS[i]) : THRESHOLDS[i];
                if (THRESHOLDS[i].equals(current)) {
                    index = i;
                }
            }
        }
        wheelView.setAdapter(new StringWheelAdapter(items));
        wheelView.setCurrentItem(index);
        wheelView.setTextSize(22);
        wheelView.setCyclic(false);

        final Dialog dialog = new Dialog(getBaseActivity(), R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Shown as a full-width sheet at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            int item = wheelView.getCurrentItem();
            if (period) {
                int minutes = PERIODS[item];
                // The period is stored locally and also sent straight to the watch, in minutes.
                WatchApplication.getDeviceTools().set_temperature_period(minutes);
                mTVPeriod.setText(periodText(minutes));
                WriteCommandToBLE.getInstance(getBaseActivity()).syncTemperatureAutomaticTestInterval(true, minutes);
            } else {
                // The Celsius text is stored and the label is redrawn in the current unit.
                WatchApplication.getDeviceTools().set_upload_temperature(THRESHOLDS[item]);
                showThreshold();
            }
        });
        dismiss.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
