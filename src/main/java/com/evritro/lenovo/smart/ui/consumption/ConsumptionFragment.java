/*
 * Shows a user's calorie consumption as a bar chart with day, week, month and year tabs, plus a
 * per-day history list. A ConsumptionPresenter built in customOnViewCreated loads data and calls
 * back into dayInit, weekInit, monthInit, yearInit and showConsumptionHistory. Each callback fills
 * its own chart and caches that period's range text, date, max and average in fields. Tab clicks
 * and device-menu picks go through onClickChanged, which copies the cached strings into the shared
 * header views and shows only the chosen chart. When more than one device is known, a dropdown
 * switches the device and reloads through the presenter.
 */
package com.evritro.lenovo.smart.ui.consumption;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.bean.DropBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DensityUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.widget.DropdownButton;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.VerticalColumnarGraphView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ConsumptionFragment extends BaseFragment implements ConsumptionContract.View {

    private static final String TAG = ConsumptionFragment.class.getSimpleName();
    /**
     * Tab ids; they match the values that onViewClicked stores in mCurrentSelect, so they must
     * stay 0 to 3 in this order.
     */
    private static final int TYPE_DAY  = 0;
    private static final int TYPE_WEEK  = 1;
    private static final int TYPE_MONTH  = 2;
    private static final int TYPE_YEAR  = 3;

    @BindView(R.id.tv_title)
    TextView     mTitle;
    @BindView(R.id.ll_consumption_plan)
    LinearLayout mLayoutDay;
    @BindView(R.id.tv_consumption_plan)
    TextView     mTvConsumptionPlan;
    @BindView(R.id.tv_consumption_average)
    TextView     mTvAverage;
    @BindView(R.id.ll_consumption_average)
    LinearLayout mLayoutAverage;
    @BindView(R.id.tv_consumption_max)
    TextView                      mTvMax;
    @BindView(R.id.ll_consumption_max)
    LinearLayout                  mLayoutMax;
    @BindView(R.id.tv_date)
    TextView                      mTvDate;
    @BindView(R.id.tv_time)
    TextView                      mTvTime;
    @BindView(R.id.tv_day)
    TextView                      mTvDay;
    @BindView(R.id.tv_week)
    TextView                      mTvWeek;
    @BindView(R.id.tv_month)
    TextView                      mTvMonth;
    @BindView(R.id.tv_year)
    TextView                      mTvYear;
    @BindView(R.id.vertical_columnar_graph)
    VerticalColumnarGraphView     verticalColumnarGraphView;
    @BindView(R.id.vertical_columnar_graph_week)
    VerticalColumnarGraphView     verticalColumnarGraphWeekView;
    @BindView(R.id.vertical_columnar_graph_month)
    VerticalColumnarGraphView     verticalColumnarGraphMonthView;
    @BindView(R.id.vertical_columnar_graph_year)
    VerticalColumnarGraphView     verticalColumnarGraphYearView;
    @BindView(R.id.list_history)
    NoScrollListView              mListHistory;
    @BindView(R.id.scrollView)
    ReboundScrollView             mScroller;
    @BindView(R.id.top_line)
    View                          mLine;

    @BindView(R.id.menu)
    DropdownButton mMenu;

    private ConsumptionPresenter mPresenter;

    private int    mType;
    /**
     * Cached range text per period, built from the first and last x-axis labels by the matching
     * *Init callback and shown in mTvTime when that tab is picked.
     */
    private String mWeekTime, mMonthTime, mYearTime;
    private String mWeekDate, mMonthDate, mYearDate;
    /**
     * Max and total strings per period are filled by the *Init callbacks; the max values are
     * stored already formatted to two decimals.
     */
    private String mWeekMax, mMonthMax, mYearMax;
    private String mWeekTotal, mMonthTotal, mYearTotal;
    /**
     * Average values are kept as floats and formatted to two decimals only when their tab is
     * shown.
     */
    private float mWeekAverage = 0;
    private float mMonthAverage = 0;
    private float mYearAverage = 0;

    /**
     * Dropdown entries in display order, with the current device first; positions passed back by
     * the dropdown index into this list.
     */
    private List<DropBean> mListMenu = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static ConsumptionFragment newInstance() {
        return new ConsumptionFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_consumption, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        // The presenter has to exist before initMenu runs, because initMenu asks it for the device
        // list.
        super.customOnViewCreated(view);

        mTitle.setText(getResources().getString(R.string.consumption_title));

        mPresenter = new ConsumptionPresenter(getBaseActivity(), this);
        mPresenter.initShow();
        mPresenter.start();
        // Only the bottom edge of the scroller rebounds, and the view starts scrolled to the top.
        mScroller.setEnableTopRebound(false);
        mScroller.smoothScrollTo(0,0);
        // setOnScrollChangeListener on View exists only from API 23, so older devices never show
        // the divider line under the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.e(TAG, "scrollY..." + scrollY);
                    // The top line appears as soon as the content is scrolled down at all, and
                    // hides again once it is back at the top.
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

    /**
     * Builds the device dropdown only when more than one device is known; with zero or one device,
     * or a null list, the menu stays hidden.
     */
    private void initMenu() {
        List<WatchInfo.DeviceInfo.Device> devices = mPresenter.getDevices();
        if (devices != null && devices.size() > 1) {
            mMenu.setVisibility(View.VISIBLE);
            // current device first, then the others
            for (int i=0; i<devices.size(); i++) {
                if (devices.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean dropBean = new DropBean(devices.get(i).deviceName);
                    dropBean.setSn(devices.get(i).sn);
                    mListMenu.add(dropBean);
                    break;
                }
            }
            for (int i=0; i<devices.size(); i++) {
                if (!devices.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean dropBean = new DropBean(devices.get(i).deviceName);
                    dropBean.setSn(devices.get(i).sn);
                    mListMenu.add(dropBean);
                }
            }
            mMenu.setData(mListMenu);
            mMenu.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
                @Override
                public void onDropItemSelect(int position) {
                    LogUtils.e(TAG, "position" + position);
                    LogUtils.e(TAG, "sn=" + mListMenu.get(position).getSn());
                    // Picking a device stores its sn on the application, restarts the presenter so
                    // the charts reload, then reapplies the tab the user was on so the header
                    // texts refresh.
                    WatchApplication.getInstance().setmShowType(true);
                    WatchApplication.getInstance().setmShowSn(mListMenu.get(position).getSn());
                    mPresenter.start();
                    onClickChanged(mCurrentSelect);
                }
            });
        } else {
            mMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConsumptionHistory(List<WatchInfo.StepDayInfo.StepDay> dayInfos) {
        ConsumptionHistoryAdapter adapter = new ConsumptionHistoryAdapter(getBaseActivity());
        adapter.setDataList(dayInfos);
        mListHistory.setAdapter(adapter);
        // White dividers at 0 dip, so rows show no visible separator. The height is set only while
        // the fragment is attached, because the dip conversion needs a Context.
        mListHistory.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        if (getActivity() != null)mListHistory.setDividerHeight(DensityUtils.dip2px(getActivity(),0));
    }

    @Override
    public void dayInit(List<ColumnarItem> items, String maxYValueStep, String totalConsumption) {
        mTvConsumptionPlan.setText(totalConsumption);

        // Y labels are the max value split into quarter, half and full. Each step prints as a
        // whole number below 1000, otherwise as thousands with one decimal and a "k" suffix. For
        // maxYValueStep "6000" that gives 1.5k, 3.0k and 6.0k; for "2000" it gives 500, 1.0k and
        // 2.0k. Locale.CHINA keeps '.' as the decimal mark. A null or empty max falls back to 50,
        // 100 and 200. A non-numeric string makes Float.valueOf throw.
        verticalColumnarGraphView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(maxYValueStep != null && maxYValueStep.length()>0?new String[]{"\u20000",((int)(Float.valueOf(maxYValueStep)/4)) >=1000 ?String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/4/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/4),((int)(Float.valueOf(maxYValueStep)/2)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/2/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/2),((int)(Float.valueOf(maxYValueStep)/1)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/1/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/1)}: new String[]{"\u20000","50","100","200"})
                .setXAxisLabels(new String[]{"00:00", "06:00", "12:00", "18:00", "23:59"})
                .setOffset(60, 0, 20, 20)
                .setKcal(true));
        verticalColumnarGraphView.setItems(items);
    }

    @Override
    public void weekInit(List<ColumnarItem> items, String totalWeekConsumption, String maxYValueStep, float averageStep, String dateTime, float averageActiveTime) {
        LogUtils.e(TAG, " week allWeekConsumption=" + totalWeekConsumption );
        mWeekMax = String.format(Locale.CHINA,"%.2f", averageStep);
        mWeekDate = dateTime;
        mWeekTotal = totalWeekConsumption;
        mWeekAverage = averageActiveTime;
        // The x labels come straight from the items in their given order, so items must be
        // non-empty, because the range text below reads both the first and the last label.
        String[] label = new String[items.size()];
        for (int i=0; i<items.size(); i++) {
            label[i] = items.get(i).getLabel();
        }

        verticalColumnarGraphWeekView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(maxYValueStep != null && maxYValueStep.length()>0?new String[]{"\u20000",((int)(Float.valueOf(maxYValueStep)/4)) >=1000 ?String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/4/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/4),((int)(Float.valueOf(maxYValueStep)/2)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/2/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/2),((int)(Float.valueOf(maxYValueStep)/1)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/1/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/1)}: new String[]{"\u20000","50","100","200"})
                .setXAxisLabels(label)
                .setOffset(60, 0, 20, 20)
                .setKcal(true));
        // Under an Arabic default locale the range is written last-to-first, e.g. labels Mon..Sun
        // give "Sun-Mon" instead of "Mon-Sun".
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mWeekTime = label[label.length -1] + "-" + label[0];
        } else {
            mWeekTime = label[0] + "-" + label[label.length -1];
        }
        verticalColumnarGraphWeekView.setItems(items);
    }

    @Override
    public void monthInit(List<ColumnarItem> items, String totalMonthConsumption, String maxYValueStep, float averageStep, String dateTime, float averageActiveTime) {
        LogUtils.e(TAG, " month allMonthConsumption=" + totalMonthConsumption);
        mMonthTotal = totalMonthConsumption;
        // averageStep is stored in the max slot, formatted to two decimals, and later shown in
        // mTvMax.
        mMonthMax = String.format(Locale.CHINA,"%.2f", averageStep);
        mMonthDate = dateTime;
        mMonthAverage = averageActiveTime;
        String[] label = new String[items.size()];
        for (int i=0; i<items.size(); i++) {
            label[i] = items.get(i).getLabel();
        }
        verticalColumnarGraphMonthView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(maxYValueStep != null && maxYValueStep.length()>0?new String[]{"\u20000",((int)(Float.valueOf(maxYValueStep)/4)) >=1000 ?String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/4/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/4),((int)(Float.valueOf(maxYValueStep)/2)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/2/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/2),((int)(Float.valueOf(maxYValueStep)/1)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/1/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/1)}: new String[]{"\u20000","50","100","200"})
                .setXAxisLabels(label)
                .setOffset(60, 0, 20, 20)
                .setKcal(true));
        // Same Arabic reversal of the range text as in weekInit.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mMonthTime = label[label.length -1] + "-" + label[0];
        } else {
            mMonthTime = label[0] + "-" + label[label.length -1];
        }
        verticalColumnarGraphMonthView.setItems(items);
    }

    @Override
    public void yearInit(List<ColumnarItem> items, String totalYearConsumption, String maxYValueStep, float maxStep, String monthTime, float averageYear) {
        LogUtils.e(TAG, " year allYearConsumption=" + totalYearConsumption);
        mYearTotal = totalYearConsumption;
        mYearMax = String.format(Locale.CHINA,"%.2f", maxStep);
        mYearDate = monthTime;
        mYearAverage = averageYear;
        String[] label = new String[items.size()];
        for (int i=0; i<items.size(); i++) {
            label[i] = items.get(i).getLabel();
        }
        verticalColumnarGraphYearView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(maxYValueStep != null && maxYValueStep.length()>0?new String[]{"\u20000",((int)(Float.valueOf(maxYValueStep)/4)) >=1000 ?String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/4/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/4),((int)(Float.valueOf(maxYValueStep)/2)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/2/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/2),((int)(Float.valueOf(maxYValueStep)/1)) >=1000? String.format(Locale.CHINA,"%.1f",Float.valueOf(maxYValueStep)/1/1000)+"k":""+(int)(Float.valueOf(maxYValueStep)/1)}: new String[]{"\u20000","50","100","200"})
                .setXAxisLabels(label)
                .setOffset(60, 0, 20, 20)
                .setKcal(true));

        // Same Arabic reversal of the range text as in weekInit.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mYearTime = label[label.length -1] + "-" + label[0];
        } else {
            mYearTime = label[0] + "-" + label[label.length -1];
        }
        verticalColumnarGraphYearView.setItems(items);
    }

    /**
     * Last tab chosen, 0 to 3 as in the TYPE_ constants. It starts on day and is reused when the
     * device menu changes.
     */
    private int mCurrentSelect = 0;
    @OnClick({R.id.ll_back, R.id.rl_day, R.id.rl_week, R.id.rl_month, R.id.rl_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.rl_day:
                mCurrentSelect = 0;
                break;
            case R.id.rl_week:
                mCurrentSelect = 1;
                break;
            case R.id.rl_month:
                mCurrentSelect = 2;
                break;
            case R.id.rl_year:
                mCurrentSelect = 3;
                break;
        }
        onClickChanged(mCurrentSelect);
    }

    /**
     * Pushes the cached texts of the chosen period into the shared header views. The texts come
     * from whatever the last *Init call stored for that period. The day tab sets only the "today"
     * label, and mTvDate keeps its previous text.
     */
    private void onClickChanged(int type) {
        switch (type) {
            case TYPE_DAY:
                mTvTime.setText(getResources().getString(R.string.consumption_today));
                changeItem(View.VISIBLE, View.GONE, View.GONE, View.GONE, true);
                changeTitleColor(mTvDay, mTvWeek, mTvMonth, mTvYear);
                break;
            case TYPE_WEEK:
                mTvTime.setText(mWeekTime);
                mTvDate.setText(mWeekDate);
                // The same string resource wraps both the max and the average, with the value as
                // its format argument.
                mTvMax.setText(getResources().getString(R.string.sport_history_carios, mWeekMax));
                mTvAverage.setText(getResources().getString(R.string.sport_history_carios, String.format(Locale.CHINA,"%.2f", mWeekAverage)));
                changeItem(View.GONE, View.VISIBLE, View.GONE, View.GONE, false);
                changeTitleColor(mTvWeek, mTvDay, mTvMonth, mTvYear);
                break;
            case TYPE_MONTH:
                mTvTime.setText(mMonthTime);
                mTvDate.setText(mMonthDate);
                mTvMax.setText(getResources().getString(R.string.sport_history_carios, mMonthMax));
                mTvAverage.setText(getResources().getString(R.string.sport_history_carios, String.format(Locale.CHINA,"%.2f", mMonthAverage)));
                changeItem(View.GONE, View.GONE, View.VISIBLE, View.GONE, false);
                changeTitleColor(mTvMonth, mTvDay, mTvWeek, mTvYear);
                break;
            case TYPE_YEAR:
                mTvTime.setText(mYearTime);
                mTvDate.setText(mYearDate);
                mTvMax.setText(getResources().getString(R.string.sport_history_carios, mYearMax));
                mTvAverage.setText(getResources().getString(R.string.sport_history_carios, String.format(Locale.CHINA,"%.2f", mYearAverage)));
                changeItem(View.GONE, View.GONE, View.GONE, View.VISIBLE, false);
                changeTitleColor(mTvYear, mTvDay, mTvWeek, mTvMonth);
                break;
        }
    }

    /**
     * Shows only the chart whose argument is VISIBLE. The boolean picks the header layout: true
     * shows the day plan block and hides the average and max blocks, and false does the reverse.
     */
    private void changeItem(int dayType, int weekType, int monthType, int yearType, boolean type) {
        verticalColumnarGraphView.setVisibility(dayType);
        verticalColumnarGraphWeekView.setVisibility(weekType);
        verticalColumnarGraphMonthView.setVisibility(monthType);
        verticalColumnarGraphYearView.setVisibility(yearType);
        if (type) {
            mLayoutDay.setVisibility(View.VISIBLE);
            mLayoutAverage.setVisibility(View.GONE);
            mLayoutMax.setVisibility(View.GONE);
        } else {
            mLayoutDay.setVisibility(View.GONE);
            mLayoutAverage.setVisibility(View.VISIBLE);
            mLayoutMax.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The first view is painted as the selected tab in orange, and the other three in dark grey;
     * callers pass the selected tab first.
     */
    private void changeTitleColor(TextView selectView, TextView view1, TextView view2, TextView view3) {
        selectView.setTextColor(getResources().getColor(R.color.orange));
        view1.setTextColor(getResources().getColor(R.color.darkgrey));
        view2.setTextColor(getResources().getColor(R.color.darkgrey));
        view3.setTextColor(getResources().getColor(R.color.darkgrey));

    }
}
