/*
 * Shows a temperature trend screen with day, week, month and year tabs, a line chart, max and min
 * labels and a history list. The presenter is created and started in customOnViewCreated, and the
 * four *Init callbacks cache each period's series, title and max and min in fields, already
 * converted to the display unit. Tab clicks set mCurrentSelect, and onClickChanged passes that
 * period's cached values to buttonClick, which redraws the chart, labels and tab colours. When
 * more than one device is known, a dropdown lets the user pick which device's data to show and
 * restarts the presenter.
 */
package com.evritro.lenovo.smart.ui.temperature;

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
import com.evritro.lenovo.smart.data.bean.TemperatureHistoryBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DensityUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.TemperatureUtils;
import com.evritro.lenovo.smart.widget.DropdownButton;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.TemperatureLineView;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TemperatureFragment extends BaseFragment implements TemperatureContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.rl_day)
    RelativeLayout mRlDay;
    @BindView(R.id.rl_week)
    RelativeLayout mRlWeek;
    @BindView(R.id.rl_month)
    RelativeLayout mRlMonth;
    @BindView(R.id.rl_year)
    RelativeLayout mRlYear;
    @BindView(R.id.temperaturelineView)
    TemperatureLineView mLineView;
    @BindView(R.id.list_history)
    NoScrollListView mListHistory;
    @BindView(R.id.tv_max_temperature)
    TextView mTvMaxTemperature;
    @BindView(R.id.tv_min_temperature)
    TextView mTvMinTemperature;
    @BindView(R.id.tv_during)
    TextView mTvTitle;
    @BindView(R.id.scrollView)
    ReboundScrollView mScroller;
    @BindView(R.id.top_line)
    View mLine;
    @BindView(R.id.menu)
    DropdownButton mMenu;
    /**
     * Period labels for tv_during, cached by the *Init callbacks and shown by buttonClick when
     * that tab is chosen.
     */
    private String mDayTitle;
    private String mWeekTitle;
    private String mMonthTitle;
    private String mYearTitle;
    /**
     * Chart series per period. Each pair is replaced by its *Init callback rather than appended
     * to, so x and y always come from the same call.
     */
    private List<String> mXDayList=new ArrayList<>();
    private List<Float> mYDayList=new ArrayList<>();
    private List<String> mXWeekList=new ArrayList<>();
    private List<Float> mYWeekList=new ArrayList<>();
    private List<String> mXMonthList=new ArrayList<>();
    private List<Float> mYMonthList=new ArrayList<>();
    private List<String> mXYearList=new ArrayList<>();
    private List<Float> mYYearList=new ArrayList<>();
    /**
     * Menu entries built by initMenu, with the current device first; the dropdown listener reads
     * this list by the position it receives.
     */
    private List<DropBean> mListMenu=new ArrayList<>();
    /**
     * Tab codes held in mCurrentSelect and switched on in onClickChanged.
     */
    private static final int TYPE_DAY = 0;
    private static final int TYPE_WEEK = 1;
    private static final int TYPE_MONTH = 2;
    private static final int TYPE_YEAR = 3;
    private static final String TAG = "TemperatureFragment";

    /**
     * Day is the tab in force before any click; dayInit draws the chart only while this holds.
     */
    private int mCurrentSelect = TYPE_DAY;
    /**
     * Max and min per period, stored in the unit chosen at callback time: Fahrenheit via
     * TemperatureUtils, or Celsius, rounded by getTemperatureRetainOne for day only.
     */
    private float mDayMaxTemperature;
    private float mDayMinTemperature;
    private float mMaxWeekTemperature;
    private float mMinWeekTemperature;
    private float mMaxMonthTemperature;
    private float mMinMonthTemperature;
    private float mMaxYearTemperature;
    private float mMinYearTemperature;
    private TemperaturePresenter mPresenter;
    private static ZhBraceletService mService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_temperature_new, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(R.string.temperature_trend);
        // The presenter is built before initMenu runs, because initMenu asks it for the device
        // list.
        mPresenter = new TemperaturePresenter(getBaseActivity(), this);
        mPresenter.initShow();
        mPresenter.start();
        mScroller.setEnableTopRebound(false);
        mScroller.smoothScrollTo(0, 0);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the top line
        // never toggles and keeps its layout visibility.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            mScroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.e(TAG, "scrollY..." + scrollY);
                    // Any downward scroll shows the separator line; returning to scrollY 0 hides
                    // it again.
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
        // The menu is shown only for two or more devices; with a null list, zero devices or one
        // device it stays hidden.
        List<WatchInfo.DeviceInfo.Device> devices = mPresenter.getDevices();
        if(devices!=null&&devices.size()>1){
            mMenu.setVisibility(View.VISIBLE);
            // The first pass puts the device whose sn equals OkUtils.getPreSN() at index 0,
            // stopping at the first match, and the second pass appends the rest in list order. For
            // devices A, B, C with B preselected the menu reads B, A, C; if nothing matches, all
            // appear in their original order.
            for (int i=0;i<devices.size();i++){
                if(devices.get(i).sn.equals(OkUtils.getPreSN())){
                    DropBean device=new DropBean(devices.get(i).deviceName);
                    device.setSn(devices.get(i).sn);
                    mListMenu.add(device);
                    break;
                }
            }
            for (int i=0;i<devices.size();i++){
                if(!devices.get(i).sn.equals(OkUtils.getPreSN())){
                    DropBean device=new DropBean(devices.get(i).deviceName);
                    device.setSn(devices.get(i).sn);
                    mListMenu.add(device);
                }
            }
            mMenu.setData(mListMenu);
            mMenu.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
                @Override
                public void onDropItemSelect(int Postion) {
                    LogUtils.e(TAG,"position"+Postion);
                    LogUtils.e(TAG,"sn="+mListMenu.get(Postion).getSn());
                    // The show type flag and the chosen sn are stored on the application object
                    // before start() is called again.
                    WatchApplication.getInstance().setmShowType(true);
                    WatchApplication.getInstance().setmShowSn(mListMenu.get(Postion).getSn());
                    mPresenter.start();
                    // Restores the active tab's highlight and values; start() loads synchronously,
                    // so the cached lists already hold the chosen device's data.
                    onClickChanged(mCurrentSelect);
                }
            });
        }else{
            mMenu.setVisibility(View.GONE);
        }
    }

    public static TemperatureFragment newInstance() {
        return new TemperatureFragment();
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
        // After back finishes the activity, control still reaches onClickChanged, which re-applies
        // the tab already selected; a tab click sets the new tab first.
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
            default:
                break;
        }
        // Example: tapping rl_month sets mCurrentSelect to 2, and onClickChanged then shows the
        // month lists, title and extremes with mTvMonth orange and the other three tabs grey.
        onClickChanged(mCurrentSelect);
    }

    private void onClickChanged(int currentSelect) {
        // Each case passes the chosen period's cached data and its own tab text first, then the
        // other three tabs, because buttonClick colours the first text view orange and the rest
        // grey.
        switch (currentSelect) {
            case TYPE_DAY:
                buttonClick(mXDayList,mYDayList,mDayMaxTemperature, mDayMinTemperature, mTvDay, mTvWeek, mTvMonth, mTvYear,mDayTitle);
                break;
            case TYPE_WEEK:
                buttonClick(mXWeekList,mYWeekList,mMaxWeekTemperature, mMinWeekTemperature, mTvWeek, mTvDay, mTvMonth, mTvYear,mWeekTitle);
                break;
            case TYPE_MONTH:
                buttonClick(mXMonthList,mYMonthList,mMaxMonthTemperature, mMinMonthTemperature, mTvMonth, mTvDay, mTvWeek, mTvYear, mMonthTitle);
                break;
            case TYPE_YEAR:
                buttonClick(mXYearList,mYYearList,mMaxYearTemperature, mMinYearTemperature, mTvYear, mTvDay, mTvWeek, mTvMonth, mYearTitle);
                break;
            default:
                break;
        }
    }

    @Override
    public void dayInit(List<String> x, List<Float> y, float max, float min, String date) {
        mDayTitle=date;
        mXDayList=x;
        mYDayList=y;
        Log.e("utedayinit",y.toString());
        // Only the day callback pushes its series to the chart directly; the other periods reach
        // mLineView through buttonClick when their tab is chosen.
        if (mCurrentSelect == TYPE_DAY) {
            mLineView.setData(x, y);
        }
        String unit;
        if (WatchApplication.getInstance().ismIsTemperature()) {
            unit = getResources().getString(R.string.fahrenheit);
            // The getFahrenheit result is narrowed to float to fit the field.
            mDayMaxTemperature = (float) TemperatureUtils.getFahrenheit(max);
            mDayMinTemperature = (float) TemperatureUtils.getFahrenheit(min);
        } else {
            unit = getResources().getString(R.string.celsius);
            // In Celsius the day extremes pass through getTemperatureRetainOne, whereas the week,
            // month and year callbacks store max and min unchanged.
            mDayMaxTemperature = TemperatureUtils.getTemperatureRetainOne(max);
            mDayMinTemperature = TemperatureUtils.getTemperatureRetainOne(min);
        }
        // These labels are updated only while this period's tab is highlighted.
        if (mCurrentSelect == TYPE_DAY) {
            mTvMaxTemperature.setText(mDayMaxTemperature + unit);
            mTvMinTemperature.setText(mDayMinTemperature + unit);
        }
    }

    /**
     * Caches the week series, title and extremes; Celsius values are kept as given, and the labels
     * change only while the week tab is active.
     */
    @Override
    public void weekInit(List<String> x, List<Float> y, float max, float min, String date) {
        mWeekTitle=date;
        mXWeekList=x;
        mYWeekList=y;
        String unit;
        if (WatchApplication.getInstance().ismIsTemperature()) {
            unit = getResources().getString(R.string.fahrenheit);
            mMaxWeekTemperature = (float) TemperatureUtils.getFahrenheit(max);
            mMinWeekTemperature = (float) TemperatureUtils.getFahrenheit(min);
        } else {
            unit = getResources().getString(R.string.celsius);
            mMaxWeekTemperature = max;
            mMinWeekTemperature = min;
        }
        if (mCurrentSelect == TYPE_WEEK) {
            mTvMaxTemperature.setText(mMaxWeekTemperature + unit);
            mTvMinTemperature.setText(mMinWeekTemperature + unit);
        }
    }

    /**
     * Same caching as weekInit, for the month period and tab.
     */
    @Override
    public void monthInit(List<String> x, List<Float> y, float max, float min, String date) {
        mMonthTitle=date;
        mXMonthList=x;
        mYMonthList=y;
        String unit;
        if (WatchApplication.getInstance().ismIsTemperature()) {
            unit = getResources().getString(R.string.fahrenheit);
            mMaxMonthTemperature = (float) TemperatureUtils.getFahrenheit(max);
            mMinMonthTemperature = (float) TemperatureUtils.getFahrenheit(min);
        } else {
            unit = getResources().getString(R.string.celsius);
            mMaxMonthTemperature = max;
            mMinMonthTemperature = min;
        }
        if (mCurrentSelect == TYPE_MONTH) {
            mTvMaxTemperature.setText(mMaxMonthTemperature + unit);
            mTvMinTemperature.setText(mMinMonthTemperature + unit);
        }
    }

    /**
     * Same caching as weekInit, for the year period and tab.
     */
    @Override
    public void yearInit(List<String> x, List<Float> y, float max, float min, String date) {
        mYearTitle=date;
        mXYearList=x;
        mYYearList=y;
        String unit;
        if (WatchApplication.getInstance().ismIsTemperature()) {
            unit = getResources().getString(R.string.fahrenheit);
            mMaxYearTemperature = (float) TemperatureUtils.getFahrenheit(max);
            mMinYearTemperature = (float) TemperatureUtils.getFahrenheit(min);
        } else {
            unit = getResources().getString(R.string.celsius);
            mMaxYearTemperature = max;
            mMinYearTemperature = min;
        }
        if (mCurrentSelect == TYPE_YEAR) {
            mTvMaxTemperature.setText(mMaxYearTemperature + unit);
            mTvMinTemperature.setText(mMinYearTemperature + unit);
        }
    }

    @Override
    public void showHistory(List<TemperatureHistoryBean> list) {
        // A new adapter is built on every call, so each history update replaces the list content
        // rather than adding to it.
        TemperatureHistoryAdapter adapter = new TemperatureHistoryAdapter(getBaseActivity());
        adapter.setDataList(list);
        mListHistory.setAdapter(adapter);
        mListHistory.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // The zero-dp divider height is set only while the fragment is attached, since dip2px
        // needs the activity as its context.
        if(getActivity()!=null) {
            mListHistory.setDividerHeight(DensityUtils.dip2px(Objects.requireNonNull(getActivity()), 0));
        }
    }


    /**
     * The four text views are the focused tab followed by the other three, whatever their
     * parameter names. A null or empty series leaves the chart showing its previous data, but the
     * title and both labels are always rewritten. The unit suffix follows the flag at display
     * time, while the numbers were converted when the matching *Init callback cached them, so 36.5
     * is shown with the Celsius or Fahrenheit string appended.
     */
    private void buttonClick(List<String> xList, List<Float> yList, float MaxTemperature, float MinTemperature, TextView focusText, TextView tvWeek, TextView tvMonth, TextView tvYear,String title) {
        mTvTitle.setText(title);
        if(xList!=null&&yList!=null&&xList.size()>0&&yList.size()>0) {
            mLineView.setData(xList, yList);
            LogUtils.e(TAG,"yList="+yList);
        }
        String unit;
        if (WatchApplication.getInstance().ismIsTemperature()) {
            unit = getResources().getString(R.string.fahrenheit);
        } else {
            unit = getResources().getString(R.string.celsius);
        }
        mTvMaxTemperature.setText(MaxTemperature + unit);
        mTvMinTemperature.setText(MinTemperature + unit);
        focusText.setTextColor(getResources().getColor(R.color.orange));
        tvWeek.setTextColor(getResources().getColor(R.color.color_66));
        tvMonth.setTextColor(getResources().getColor(R.color.color_66));
        tvYear.setTextColor(getResources().getColor(R.color.color_66));
    }
}
