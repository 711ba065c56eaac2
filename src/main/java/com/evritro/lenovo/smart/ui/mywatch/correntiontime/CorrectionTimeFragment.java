/*
 * Lets the user pick an hour, minute and second on three wheels and sends that time to the watch
 * presenter. customOnViewCreated creates the presenter, then initView gives each wheel its range
 * and start position, then setListener wires the handlers, so the wheels are set up before any
 * listener is attached. Each wheel selection writes a two-digit string into its matching label.
 * The start button reads the three labels rather than the wheels and passes them to
 * correntionTime, while the back view closes the host activity.
 */
package com.evritro.lenovo.smart.ui.mywatch.correntiontime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.mywatch.WatchPresenter;
import com.evritro.lenovo.smart.widget.wheelview.AlarmWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.OnItemSelectedListener;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;

import java.util.Locale;

/**
 * function : 校正时间
 */
public class CorrectionTimeFragment extends BaseFragment {

    private static final String TAG = "CorrectionTimeFragment";
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.hour)
    WheelView mHour;
    @BindView(R.id.minute)
    WheelView mMinute;
    @BindView(R.id.second)
    WheelView mSecond;
    @BindView(R.id.tv_hour)
    TextView mTvHour;
    @BindView(R.id.tv_minute)
    TextView mTvMinute;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    /**
     * Created in customOnViewCreated; the start button's click handler relies on it being set by
     * then.
     */
    private WatchPresenter mPresenter;

    public CorrectionTimeFragment() {
    }

    public static CorrectionTimeFragment newInstance() {
        return new CorrectionTimeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves the inflated view unattached; it is returned for the caller to
        // place.
        return inflater.inflate(R.layout.fragment_correction_time, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // Built before setListener runs, so no click on the start button can reach a null
        // presenter.
        mPresenter = new WatchPresenter(getBaseActivity());
        initView();
        setListener();
    }

    private void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values sent come from the text labels, which start at the wheels' first
                // positions (10:10:15) and follow each selection.
                String hour = mTvHour.getText().toString();
                String minute = mTvMinute.getText().toString();
                String second = mTvSecond.getText().toString();
                mPresenter.correntionTime(hour,minute,second);
            }
        });
        mHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The hour adapter starts at 1, so the label value is index + 1: index 9 gives
                // "10" and index 0 gives "01". A fixed locale keeps the digits the same whatever
                // the device language is.
                mTvHour.setText(String.format(Locale.CHINA, "%02d", index + 1));
            }
        });
        mMinute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The minute adapter starts at 0, so the index is the value itself: index 5 gives
                // "05".
                mTvMinute.setText(String.format(Locale.CHINA, "%02d", index));
            }
        });
        mSecond.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mTvSecond.setText(String.format(Locale.CHINA, "%02d", index));
            }
        });
    }

    private void initView() {
        mTitle.setText(getResources().getString(R.string.watch_corrention_time));
        // A 1–12 hour range, with 0–59 for minutes and seconds; the offsets in the selection
        // listeners must match these start values.
        mHour.setAdapter(new AlarmWheelAdapter(1, 12));
        mMinute.setAdapter(new AlarmWheelAdapter(0, 59));
        mSecond.setAdapter(new AlarmWheelAdapter(0, 59));
        // Positions are indexes into the adapters, so 9 on the 1–12 wheel shows 10, while 10 and
        // 15 on the 0–59 wheels show 10 and 15.
        mHour.setCurrentItem(9);
        mMinute.setCurrentItem(10);
        mSecond.setCurrentItem(15);
        mHour.setTextSize(24);
        mMinute.setTextSize(24);
        mSecond.setTextSize(24);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
