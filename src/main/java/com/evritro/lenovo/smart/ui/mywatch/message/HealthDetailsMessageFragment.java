/*
 * Edits the interval of one of three reminders kept together in a single
 * WatchInfo.MessageInfo.Message. The title picks which fields are read and written: it is compared
 * with the localized drink and medicine strings, and anything else means sit. The message is
 * loaded from WatchPresenter when the view is created. Choosing a value in the bottom wheel dialog
 * writes the field, stores the message, sends the matching update to the watch and refreshes the
 * text.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.widget.wheelview.StringWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The interval of one health reminder (sit, drink or medicine, named by the title the reminders
 * screen hands in), stored with the reminders and sent to the watch.
 */
public class HealthDetailsMessageFragment extends BaseFragment {

    /** Hours between two reminders, as the wheel offers them. */
    static final int[] INTERVALS = {1, 2, 3, 4};

    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_interval)
    LinearLayout mLayoutInterval;
    @BindView(R.id.tv_interval)
    TextView mTvInterval;
    @BindView(R.id.tv_time_dur)
    TextView mTvTimeDur;

    /**
     * Set only by newInstance; it serves both as the screen title and as the key that selects the
     * reminder.
     */
    private String mName;
    private WatchPresenter mPresenter;
    /**
     * Read once from the presenter; setInterval changes it in place and hands the same object back
     * through updateMessage.
     */
    private WatchInfo.MessageInfo.Message mMessage;

    public static HealthDetailsMessageFragment newInstance(String title) {
        HealthDetailsMessageFragment fragment = new HealthDetailsMessageFragment();
        fragment.mName = title;
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_health_details_message, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(mName);
        mPresenter = new WatchPresenter(getBaseActivity());
        mMessage = mPresenter.getMessage();
        show();
    }

    private boolean isDrink() {
        // The match is on the displayed, localized text, so the title handed in must equal the
        // string resource's value in the current language.
        return getString(R.string.message_drink).equals(mName);
    }

    private boolean isMedicine() {
        return getString(R.string.message_medicine).equals(mName);
    }

    private int interval() {
        // Drink is tested first, then medicine; every other title, null included, reads the sit
        // interval.
        return isDrink() ? mMessage.drinkInterval : isMedicine() ? mMessage.medicineInterval : mMessage.sitInterval;
    }

    private void show() {
        // Shows the interval with the hour suffix, e.g. 2 plus sleep_plan_hour, and the reminder's
        // start-end window, which this screen displays but never edits.
        mTvInterval.setText(interval() + getString(R.string.sleep_plan_hour));
        String start = isDrink() ? mMessage.drinkStart : isMedicine() ? mMessage.medicineStart : mMessage.sitStart;
        String end = isDrink() ? mMessage.drinkEnd : isMedicine() ? mMessage.medicineEnd : mMessage.sitEnd;
        mTvTimeDur.setText(start + "-" + end);
    }

    /**
     * Stores the interval and sends the reminder to the watch.
     */
    void setInterval(int hours) {
        if (isDrink()) {
            mMessage.drinkInterval = hours;
        } else if (isMedicine()) {
            mMessage.medicineInterval = hours;
        } else {
            mMessage.sitInterval = hours;
        }
        // The whole message is stored first; then only the update for the chosen reminder is sent,
        // picked by the same title test as above.
        mPresenter.updateMessage(mMessage);
        if (isDrink()) {
            mPresenter.updateDrink();
        } else if (isMedicine()) {
            mPresenter.updateMedicine();
        } else {
            mPresenter.updateSit();
        }
        // Refreshes the text so the new interval shows without reopening the screen.
        show();
    }

    @OnClick({R.id.ll_back, R.id.ll_interval})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_interval:
                showIntervalDialog();
                break;
            case R.id.ll_back:
            default:
                getBaseActivity().finish();
                break;
        }
    }

    private void showIntervalDialog() {
        // The inflated layout must contain the dismiss, tv_ok and wheelView views; they are used
        // without null checks.
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_upload_data, null);
        TextView dismiss = view.findViewById(R.id.dismiss);
        TextView ok = view.findViewById(R.id.tv_ok);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        String[] items = new String[INTERVALS.length];
        int index = 0;
        for (int i = 0; i < INTERVALS.length; i++) {
            items[i] = INTERVALS[i] + getString(R.string.sleep_plan_hour);
            // The wheel starts on the stored interval: a stored 3 matches at i = 2. A stored value
            // outside INTERVALS, such as 0 or 6, leaves index at 0, so the wheel opens on 1 hour.
            if (INTERVALS[i] == interval()) {
                index = i;
            }
        }
        wheelView.setAdapter(new StringWheelAdapter(items));
        wheelView.setCurrentItem(index);
        wheelView.setCyclic(false);
        final Dialog dialog = new Dialog(getBaseActivity(), R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The dialog is placed at the bottom of the screen at full width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ok.setOnClickListener(v -> {
            // OK dismisses and then maps the wheel position back through INTERVALS, so position 3
            // sets 4 hours; cancel changes nothing.
            dialog.dismiss();
            setInterval(INTERVALS[wheelView.getCurrentItem()]);
        });
        dismiss.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
