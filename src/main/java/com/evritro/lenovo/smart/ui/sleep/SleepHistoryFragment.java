/*
 * Shows the sleep of one night, chosen by mTime in seconds: customOnViewCreated titles the screen
 * with that date, hides the range tabs and history, and asks a new SleepPresenter for the day.
 * dayInit, the SleepContract.View callback, then fills the pie chart and the times. newInstance
 * puts the time both in the field and in the arguments, and onCreate reads the arguments back, so
 * the value survives the system recreating the fragment without newInstance.
 */
package com.evritro.lenovo.smart.ui.sleep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.PinChart;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.VerticalColumnarGraphView;

/**
 * One past night of the sleep report (a row of the sleep history): its sleep chart and times.
 * The views are bound by the committed SleepHistoryFragment_ViewBinding.
 */
public class SleepHistoryFragment extends BaseFragment implements SleepContract.View {

    RelativeLayout mBack;
    TextView mTitle;
    LinearLayout mLayoutTitleChoose;
    VerticalColumnarGraphView verticalColumnarGraphView;
    VerticalColumnarGraphView verticalColumnarGraphWeekView;
    VerticalColumnarGraphView verticalColumnarGraphMonthView;
    VerticalColumnarGraphView verticalColumnarGraphYearView;
    PinChart mPinChart;
    TextView mTvDeepTime;
    TextView mTvShallowTime;
    TextView mTvTotalTime;
    RelativeLayout mRlDay;
    RelativeLayout mRlWeek;
    RelativeLayout mRlMonth;
    TextView mTvDay;
    TextView mTvWeek;
    TextView mTvMonth;
    TextView mTvYear;
    TextView mTvRestTime;
    TextView mTvStartTime;
    TextView mTvEndTime;
    TextView mTvSleepTime;
    TextView mTvLastSleepTime;
    TextView mTvSleepAverageTime;
    TextView mTvRightSleepTimes;
    NoScrollListView mListHistory;
    ReboundScrollView mScroller;
    LinearLayout mLayoutDaySleep;
    LinearLayout mLayoutDayTime;
    LinearLayout mLayoutOther;
    LinearLayout mLayoutDay;
    View mLineDay;
    TextView mTvDuring;
    View mLine;
    View mBottomLine;
    TextView mTvHistory;

    /**
     * Seconds, turned into milliseconds wherever it is shown; 0 when no time was given.
     */
    private int mTime;
    private SleepPresenter mPresenter;

    public static SleepHistoryFragment newInstance(int time) {
        SleepHistoryFragment fragment = new SleepHistoryFragment();
        fragment.mTime = time;
        Bundle args = new Bundle();
        args.putInt("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment starts with mTime 0, so the argument wins and the field is only the
        // default.
        if (getArguments() != null) mTime = getArguments().getInt("time", mTime);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sleep_history, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // Cast to long before multiplying by 1000, since a seconds value above about 2,147,483
        // overflows int when multiplied.
        mTitle.setText(DateUtils.getDateYYMM((long) mTime * 1000));
        // One night only: the week, month and year tabs and the history list stay hidden.
        mLayoutTitleChoose.setVisibility(View.GONE);
        mLayoutOther.setVisibility(View.GONE);
        mTvHistory.setVisibility(View.GONE);
        mListHistory.setVisibility(View.GONE);
        mPresenter = new SleepPresenter(getBaseActivity(), this);
        mPresenter.dayInit(mTime);
    }

    /**
     * Only the back button is handled; any other id does nothing.
     */
    void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            getBaseActivity().finish();
        }
    }

    @Override
    public void dayInit(int[] timeStart, int[] timeEnd, String[] timePoint, int whole, int dayDeepTime,
                        int dayShallowTime, int totalTime, int dayRestTimes, String startTime, String endTime, int time) {
        // A night with sleep shows its times and draws the chart; an empty night hides the chart
        // and shows the whole day as its span.
        if (totalTime > 0) {
            mTvStartTime.setText(startTime);
            mTvEndTime.setText(endTime);
            mTvSleepTime.setText(startTime + " - " + endTime);
            mTvDuring.setText(DateUtils.getDateYYMM((long) time * 1000));
            mPinChart.setVisibility(View.VISIBLE);
            mPinChart.initCustomData(timeStart, timeEnd, timePoint, whole);
        } else {
            // INVISIBLE keeps the chart's space, so the layout doesn't shift.
            mPinChart.setVisibility(View.INVISIBLE);
            mTvStartTime.setText("00:00");
            mTvEndTime.setText("23:59");
            mTvSleepTime.setText("");
        }
        String hour = getResources().getString(R.string.sleep_plan_hour);
        String minute = getResources().getString(R.string.sleep_plan_minute);
        // Minutes split into hours and the rest: 95 shows as 1 with the hour text, then 35 with
        // the minute text.
        mTvShallowTime.setText(dayShallowTime / 60 + hour + dayShallowTime % 60 + minute);
        mTvDeepTime.setText(dayDeepTime / 60 + hour + dayDeepTime % 60 + minute);
        mTvTotalTime.setText(totalTime / 60 + hour + totalTime % 60 + minute);
        // The awake count is formatted into the sleep_awake_num string.
        mTvRestTime.setText(getResources().getString(R.string.sleep_awake_num, dayRestTimes));
    }
}
