/*
 * Shows a blood-oxygen trend chart with day, week, month and year tabs, max and min labels and a
 * history list, and lets the user switch between paired devices. The presenter is built with this
 * fragment as its view. The dayInit, weekInit, monthInit and yearInit callbacks store each range's
 * labels, values, extremes and title in fields. onClickChanged later redraws from those fields
 * through buttonClick. mCurrentSelect ties these together: tab clicks set it, a device change
 * reuses it, and the week, month and year callbacks redraw only when their range is the selected
 * one.
 */
package com.evritro.lenovo.smart.ui.oxygen;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.bean.DropBean;
import com.evritro.lenovo.smart.data.bean.OxygenHistoryBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DensityUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.widget.DropdownButton;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.OxygenLineView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 血氧
 */
public class OxygenFragment extends BaseFragment implements OxygenContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_back)
    RelativeLayout mBack;

    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.rl_day)
    RelativeLayout mRlDay;
    @BindView(R.id.rl_week)
    RelativeLayout mRlWeek;
    @BindView(R.id.rl_month)
    RelativeLayout mRlMonth;
    @BindView(R.id.rl_year)
    RelativeLayout mRlYear;
    @BindView(R.id.oxygenlineView)
    OxygenLineView mLineView;
    @BindView(R.id.list_history)
    NoScrollListView mListHistory;
    @BindView(R.id.tv_max_oxygen)
    TextView mTvMaxOxygen;
    @BindView(R.id.tv_min_oxygen)
    TextView mTvMinOxygen;
    @BindView(R.id.tv_during)
    TextView mTvTitle;
    @BindView(R.id.scrollView)
    ReboundScrollView mScroller;
    @BindView(R.id.top_line)
    View mLine;
    private static final String TAG = "OxygenFragment";


    private OxygenPresenter mPresenter;
    /**
     * Tab codes stored in mCurrentSelect and matched in onClickChanged; the default 0 means the
     * day tab counts as selected until another is clicked.
     */
    private static final int TYPE_DAY = 0;
    private static final int TYPE_WEEK = 1;
    private static final int TYPE_MONTH = 2;
    private static final int TYPE_YEAR = 3;
    /**
     * Per-range chart data; the init callbacks replace these references with the lists they
     * receive instead of adding to the existing ones.
     */
    private List<String> mXDayList = new ArrayList<>();
    private List<Float> mYDayList = new ArrayList<>();

    private List<String> mXWeekList = new ArrayList<>();
    private List<Float> mYWeekList = new ArrayList<>();
    private List<String> mXMonthList = new ArrayList<>();
    private List<Float> mYMonthList = new ArrayList<>();
    private List<String> mXYearList = new ArrayList<>();
    private List<Float> mYYearList = new ArrayList<>();
    /**
     * Per-range extremes, kept as ints and shown with a percent sign.
     */
    private int mDayMaxOxygen;
    private int mDayMinOxygen;
    private int mMaxWeekOxygen;
    private int mMinWeekOxygen;
    private int mMaxMonthOxygen;
    private int mMinMonthOxygen;
    private int mMaxYearOxygen;
    private int mMinYearOxygen;
    private String mDayTitle;
    private String mWeekTitle;
    private String mMonthTitle;
    private String mYearTitle;
    @BindView(R.id.menu)
    DropdownButton mMenu;
    /**
     * Menu entries in display order, with the device whose serial matches OkUtils.getPreSN()
     * placed first.
     */
    private List<DropBean> mListMenu = new ArrayList<>();
    private static ZhBraceletService mService = null;
    private int mCurrentSelect = 0;

    public OxygenFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_oxygen, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(R.string.oxygen_trend);
        // initMenu below reads the device list from mPresenter, so the presenter has to be created
        // before that call.
        mPresenter = new OxygenPresenter(getBaseActivity(), this);
        mPresenter.initShow();
        mPresenter.start();
        mScroller.setEnableTopRebound(false);
        mScroller.smoothScrollTo(0, 0);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the top line
        // does not react to scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.e(TAG, "scrollY..." + scrollY);
                    // Any downward offset shows the separator line; scrolling back to 0 hides it
                    // again.
                    if (scrollY > 0) {
                        mLine.setVisibility(View.VISIBLE);
                    } else {
                        mLine.setVisibility(View.GONE);
                    }
                }
            });
        }
        initMenu();
    }

    private void initMenu() {

        List<WatchInfo.DeviceInfo.Device> devices = mPresenter.getDevices();
        // The device menu appears only when more than one device is known; a null, empty or
        // single-device list keeps it hidden.
        if (devices != null && devices.size() > 1) {
            mMenu.setVisibility(View.VISIBLE);

            // First pass puts the current device, whose serial equals OkUtils.getPreSN(), at index
            // 0; the break adds at most one entry even if serials repeat. Example: devices A, B, C
            // with B current give the menu B, A, C.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean bean = new DropBean(devices.get(i).deviceName);
                    bean.setSn(devices.get(i).sn);
                    mListMenu.add(bean);
                    break;
                }
            }
            // Second pass appends every other device in its original order; if no serial matched
            // above, the menu holds only these.
            for (int i = 0; i < devices.size(); i++) {
                if (!devices.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean bean = new DropBean(devices.get(i).deviceName);
                    bean.setSn(devices.get(i).sn);
                    mListMenu.add(bean);
                }
            }
            mMenu.setData(mListMenu);

            mMenu.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
                @Override
                public void onDropItemSelect(int Postion) {
                    LogUtils.e(TAG, "position" + Postion);
                    LogUtils.e(TAG, "sn=" + mListMenu.get(Postion).getSn());

                    // The chosen serial is stored on the application object before start() is
                    // called again. Afterwards the tab the user had open is redrawn, rather than
                    // going back to day.
                    WatchApplication.getInstance().setmShowType(true);
                    WatchApplication.getInstance().setmShowSn(mListMenu.get(Postion).getSn());
                    mPresenter.start();
                    // start() loads synchronously, so the cached lists already hold the chosen
                    // device's data here.
                    onClickChanged(mCurrentSelect);
                }
            });
        } else mMenu.setVisibility(View.GONE);

    }

    public static OxygenFragment newInstance() {
        return new OxygenFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @OnClick({R.id.ll_back, R.id.rl_day, R.id.rl_week, R.id.rl_month, R.id.rl_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.rl_day:
                mCurrentSelect = TYPE_DAY;

                break;
            case R.id.rl_week:
                mCurrentSelect = TYPE_WEEK;

                break;
            case R.id.rl_month:
                mCurrentSelect = TYPE_MONTH;

                break;
            case R.id.rl_year:
                mCurrentSelect = TYPE_YEAR;

                break;

        }
        onClickChanged(mCurrentSelect);
    }

    /**
     * Chooses the stored data for one range and passes the other three tab labels so they can be
     * greyed out; any code outside 0 to 3 draws nothing.
     */
    private void onClickChanged(int type) {
        switch (type) {
            case TYPE_DAY:
                buttonClick(mXDayList, mYDayList, mDayMaxOxygen, mDayMinOxygen, mTvDay, mTvWeek, mTvMonth, mTvYear
                        , mDayTitle);
                break;
            case TYPE_WEEK:
                buttonClick(mXWeekList, mYWeekList, mMaxWeekOxygen, mMinWeekOxygen, mTvWeek, mTvDay, mTvMonth, mTvYear
                        , mWeekTitle);
                break;
            case TYPE_MONTH:
                buttonClick(mXMonthList, mYMonthList, mMaxMonthOxygen, mMinMonthOxygen, mTvMonth, mTvDay, mTvWeek, mTvYear
                        , mMonthTitle);
                break;
            case TYPE_YEAR:
                buttonClick(mXYearList, mYYearList, mMaxYearOxygen, mMinYearOxygen, mTvYear, mTvDay, mTvWeek, mTvMonth
                        , mYearTitle);
                break;
        }
    }

    @Override
    public void dayInit(List<String> xList, List<Float> yList, int maxOxygen, int minOxygen, String title) {
        mDayTitle = title;
        mXDayList = xList;
        mYDayList = yList;
        Log.e("utedayinit", yList.toString());
        // The chart is redrawn with day data whatever mCurrentSelect is, and the tab colours and
        // the period title are left as they were.
        mLineView.setData(xList, yList);
        mDayMaxOxygen = maxOxygen;
        mDayMinOxygen = minOxygen;
        // Max and min labels show the day range here; the other ranges replace them only when
        // their tab is selected.
        mTvMaxOxygen.setText(mDayMaxOxygen + "%");
        mTvMinOxygen.setText(mDayMinOxygen + "%");

    }

    @Override
    public void weekInit(List<String> xList, List<Float> yList, int maxOxygen, int minOxygen, String title) {
        mWeekTitle = title;
        mXWeekList = xList;
        mYWeekList = yList;
        mMaxWeekOxygen = maxOxygen;
        mMinWeekOxygen = minOxygen;

        // Only an open week tab is redrawn. Data for a hidden range stays in the fields until its
        // tab is clicked.
        if (mCurrentSelect == TYPE_WEEK) {
            onClickChanged(TYPE_WEEK);
        }
    }

    @Override
    public void monthInit(List<String> xList, List<Float> yList, int maxOxygen, int minOxygen, String title) {
        mMonthTitle = title;
        mXMonthList = xList;
        mYMonthList = yList;
        mMaxMonthOxygen = maxOxygen;
        mMinMonthOxygen = minOxygen;
        // Same rule as weekInit: the chart is redrawn only if the month tab is the open one.
        if (mCurrentSelect == TYPE_MONTH) {
            onClickChanged(TYPE_MONTH);
        }
    }


    @Override
    public void yearInit(List<String> xList, List<Float> yList, int maxOxygen, int minOxygen, String title) {
        mYearTitle = title;
        mXYearList = xList;
        mYYearList = yList;
        mMaxYearOxygen = maxOxygen;
        mMinYearOxygen = minOxygen;
        // Same rule again: the chart is redrawn only if the year tab is the open one.
        if (mCurrentSelect == TYPE_YEAR) {
            onClickChanged(TYPE_YEAR);
        }
    }

    @Override
    public void showHistory(List<OxygenHistoryBean> list) {
        // A new adapter is built on every call, so the list shows only the latest beans.
        OxygenHistoryAdapter adapter = new OxygenHistoryAdapter(getBaseActivity());
        adapter.setDataList(list);
        mListHistory.setAdapter(adapter);
        mListHistory.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // getActivity() can be null once the fragment is detached; this check keeps requireNonNull
        // from throwing in that case.
        if (getActivity() != null) {
            mListHistory.setDividerHeight(DensityUtils.dip2px(Objects.requireNonNull(getActivity()), 0f));
        }
    }

    /**
     * Max and min arrive as float, so an int such as 98 shows here as "98.0%", while dayInit
     * writes "98%". tvWeek, tvMonth and tvYear are simply the three unselected tabs, whatever
     * ranges they hold.
     */
    private void buttonClick(List<String> xList, List<Float> yList, float MaxOxygen, float MinOxygen,
                             TextView focusText, TextView tvWeek, TextView tvMonth, TextView tvYear,
                             String title) {
        mTvTitle.setText(title);
        // If either list is null or empty, the chart keeps what it last drew, although the title
        // and the labels still change.
        if (xList != null && yList != null && xList.size() > 0 && yList.size() > 0) {
            mLineView.setData(xList, yList);
            LogUtils.e(TAG, "yList=" + yList);
        }
        mTvMaxOxygen.setText(MaxOxygen + "%");
        mTvMinOxygen.setText(MinOxygen + "%");
        focusText.setTextColor(getResources().getColor(R.color.orange));
        tvWeek.setTextColor(getResources().getColor(R.color.color_66));
        tvMonth.setTextColor(getResources().getColor(R.color.color_66));
        tvYear.setTextColor(getResources().getColor(R.color.color_66));

    }

}
