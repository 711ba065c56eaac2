/*
 * Shows the history of one sport type: a bar chart for a day, week, month or year, the matching
 * summary rows, and a list of recorded sessions. The sport type is read from the fragment
 * arguments and picks the label and chart colors before a HistoryPresenter is created and asked to
 * load. The presenter answers through the HistoryView callbacks. dayInit fills the day chart and
 * its rows at once, while weekInit, monthInit and yearInit fill their charts and cache range,
 * total and maximum strings. onClickChanged later writes those cached strings into the shared text
 * views. Tab clicks and the device dropdown both go through onClickChanged, which shows one chart
 * and one set of rows at a time.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.bean.DropBean;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DateUtils;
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

/**
 * Implements SportContract.HistoryView, so the presenter drives it through dayInit, weekInit,
 * monthInit, yearInit and showWatchSportHistory; all bound views are used from customOnViewCreated
 * onward.
 */
public class WatchSportHistoryFragment extends BaseFragment implements SportContract.HistoryView {
    private static final String TAG = "WatchSportHistoryFragment";
    /**
     * Numbered 0 to 3 in the same order as the tab index kept in mCurrentSelect and switched on by
     * onClickChanged.
     */
    private static final int TYPE_DAY = 0;
    private static final int TYPE_WEEK = 1;
    private static final int TYPE_MONTH = 2;
    private static final int TYPE_YEAR = 3;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.scrollView)
    ReboundScrollView mScroller;
    @BindView(R.id.top_line)
    View mLine;
    @BindView(R.id.list_history)
    NoScrollListView mListHistory;
    @BindView(R.id.tv_running_time)
    TextView mTvDuring;
    @BindView(R.id.tv_timing)
    TextView mTvTiming;
    @BindView(R.id.tv_sport_comsu)
    TextView mTvCosum;
    @BindView(R.id.tv_sport_step)
    TextView mTvStep;
    @BindView(R.id.ll_sport_plan)
    LinearLayout mLayoutSPortPlan;
    @BindView(R.id.ll_sport_comsu)
    LinearLayout mLayoutSportCosum;
    @BindView(R.id.ll_sport_step)
    LinearLayout mLayoutSportStep;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_sport_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total)
    TextView mTvTotaling;
    @BindView(R.id.ll_sport_total)
    LinearLayout mLayoutSportTotal;
    @BindView(R.id.tv_max)
    TextView mTvMaxing;
    @BindView(R.id.tv_sport_max)
    TextView mTvMax;
    @BindView(R.id.ll_sport_max)
    LinearLayout mLayoutSPortMax;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    /**
     * Created in customOnViewCreated; initMenu and the dropdown listener both call into it, so
     * they rely on that creation having happened first.
     */
    private HistoryPresenter mPresenter;
    @BindView(R.id.vertical_columnar_graph)
    VerticalColumnarGraphView verticalColumnarGraphView;
    @BindView(R.id.vertical_columnar_graph_week)
    VerticalColumnarGraphView verticalColumnarGraphWeekView;
    @BindView(R.id.vertical_columnar_graph_month)
    VerticalColumnarGraphView verticalColumnarGraphMonthView;
    @BindView(R.id.vertical_columnar_graph_year)
    VerticalColumnarGraphView verticalColumnarGraphYearView;
    /**
     * Sport type from the arguments; customOnViewCreated maps it to a label and colors, and the
     * presenter receives the same value. It stays 0 when no argument was given.
     */
    private int mType;
    private String mTypeString;
    /**
     * Gradient start and end colors shared by all four charts; both stay 0 when mType matches no
     * case in customOnViewCreated.
     */
    private int mStartColor = 0;
    private int mEndColor = 0;
    /**
     * Dropdown entries in display order, so a selected position indexes straight into this list to
     * find the device SN.
     */
    private List<DropBean> mListMenu = new ArrayList<>();
    /**
     * Tab currently shown, 0 day, 1 week, 2 month, 3 year; kept so that switching device can
     * re-apply the same tab.
     */
    private int mCurrentSelect = 0;

    @BindView(R.id.menu)
    DropdownButton mMenu;
    /**
     * Range, total and maximum texts written by weekInit, monthInit and yearInit and put on screen
     * only when onClickChanged selects that tab; each is null until its callback has run.
     */
    private String mWeekTime;
    private String mMonthTime;
    private String mYearTime;
    private String mWeekTotal;
    private String mMonthTotal;
    private String mYearTotal;
    private String mWeekMax;
    private String mMonthMax;
    private String mYearMax;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument wins over the field, so a fragment recreated by the system gets its type
        // back; if the key is absent the current mType is kept.
        if (getArguments() != null) {
            mType = getArguments().getInt("type", mType);
        }
    }

    /**
     * The type is stored in the fragment arguments, so it is kept when the fragment is recreated. It must be set before the view is created,
     * because customOnViewCreated reads it.
     */
    public static WatchSportHistoryFragment newInstance(int type) {
        WatchSportHistoryFragment fragment = new WatchSportHistoryFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sport_watch, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // Each case sets the label used in every title and the two gradient colors, and gives the
        // time text its own color. A value with no case leaves mTypeString null and both colors 0,
        // which then flow into the charts and titles below.
        switch (mType) {
            case 0:
                mTypeString = getResources().getString(R.string.run);
                mStartColor = getResources().getColor(R.color.color_sport_green);
                mEndColor = getResources().getColor(R.color.color_sport_end_green);
                mTvTime.setTextColor(getResources().getColor(R.color.color_sport_green));
                break;
            case 1:
                mTypeString = getResources().getString(R.string.sport_title);
                mStartColor = getResources().getColor(R.color.color_walk_start);
                mEndColor = getResources().getColor(R.color.color_walk_end);
                mTvTime.setTextColor(getResources().getColor(R.color.colorEnd));
                break;
            case 2:
                mTypeString = getResources().getString(R.string.share_data_climb);
                mStartColor = getResources().getColor(R.color.color_climb_start);
                mEndColor = getResources().getColor(R.color.color_climb_end);
                mTvTime.setTextColor(getResources().getColor(R.color.color_today_climb));
                break;
            case 3:
                mTypeString = getResources().getString(R.string.bike);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 4:
                mTypeString = getResources().getString(R.string.share_data_pingpong);
                mStartColor = getResources().getColor(R.color.color_pingpong_start);
                mEndColor = getResources().getColor(R.color.color_pingpong_end);
                mTvTime.setTextColor(getResources().getColor(R.color.color_consumption));
                break;
            case 5:
                mTypeString = getResources().getString(R.string.share_data_basketball);
                mStartColor = getResources().getColor(R.color.color_basketball_start);
                mEndColor = getResources().getColor(R.color.color_basketball_end);
                mTvTime.setTextColor(getResources().getColor(R.color.color_today_basketball));
                break;
            case 6:
                mTypeString = getResources().getString(R.string.share_data_badminton);
                mStartColor = getResources().getColor(R.color.color_badmon_start);
                mEndColor = getResources().getColor(R.color.color_badmon_end);
                mTvTime.setTextColor(getResources().getColor(R.color.color_sport_green));
                break;
            case 7:
                mTypeString = getResources().getString(R.string.share_data_football);
                mStartColor = getResources().getColor(R.color.color_football_start);
                mEndColor = getResources().getColor(R.color.color_football_end);
                mTvTime.setTextColor(getResources().getColor(R.color.tab_blue));
                break;
            case 8:
                mTypeString = getResources().getString(R.string.share_data_swim);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 9:
                mTypeString = getResources().getString(R.string.share_data_jump_rope);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 10:
                mTypeString = getResources().getString(R.string.share_data_tennis);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 12:
                mTypeString = getResources().getString(R.string.share_data_rugby);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 13:
                mTypeString = getResources().getString(R.string.share_data_baseball);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 14:
                mTypeString = getResources().getString(R.string.share_data_volleyball);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 15:
                mTypeString = getResources().getString(R.string.share_data_cricket);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 16:
                mTypeString = getResources().getString(R.string.share_data_hockey);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 17:
                mTypeString = getResources().getString(R.string.share_data_dance);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 18:
                mTypeString = getResources().getString(R.string.share_data_spinning);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 19:
                mTypeString = getResources().getString(R.string.share_data_yoga);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 20:
                mTypeString = getResources().getString(R.string.share_data_sit_up);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 21:
                mTypeString = getResources().getString(R.string.share_data_treadmill);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 22:
                mTypeString = getResources().getString(R.string.share_data_gymnastics);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 23:
                mTypeString = getResources().getString(R.string.share_data_boating);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 24:
                mTypeString = getResources().getString(R.string.share_data_jumping_jack);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 25:
                mTypeString = getResources().getString(R.string.share_data_freetraining);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 26:
                mTypeString = getResources().getString(R.string.sport_title_indoor_cycling);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 27:
                mTypeString = getResources().getString(R.string.sport_title_skateboard);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 28:
                mTypeString = getResources().getString(R.string.sport_title_core_training);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 29:
                mTypeString = getResources().getString(R.string.sport_title_elliptical_machine);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 30:
                mTypeString = getResources().getString(R.string.sport_title_dance);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 31:
                mTypeString = getResources().getString(R.string.sport_title_boxing);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
            case 32:
                mTypeString = getResources().getString(R.string.sport_title_free_sparring);
                mStartColor = getResources().getColor(R.color.color_default_blue);
                mEndColor = getResources().getColor(R.color.color_biking);
                mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
                break;
        }
        // The same pair goes to all four charts, so switching tabs keeps the colors of the sport.
        verticalColumnarGraphView.setColor(mStartColor, mEndColor);
        verticalColumnarGraphWeekView.setColor(mStartColor, mEndColor);
        verticalColumnarGraphMonthView.setColor(mStartColor, mEndColor);
        verticalColumnarGraphYearView.setColor(mStartColor, mEndColor);
        // Each of these string resources takes mTypeString as its format argument, so the titles
        // read the same sport name.
        mTitle.setText(getResources().getString(R.string.sport_title_all, mTypeString));
        mTvTime.setText(getResources().getString(R.string.sport_today_all, mTypeString));
        mTvTiming.setText(getResources().getString(R.string.sport_during_all, mTypeString));
        mTvTotaling.setText(getResources().getString(R.string.sport_comsu_all, mTypeString));
        // The presenter has to exist here, before the load call and before initMenu, which asks it
        // for the device list.
        mPresenter = new HistoryPresenter(getBaseActivity(), this, mType);
        // Results arrive later through dayInit, weekInit, monthInit, yearInit and
        // showWatchSportHistory.
        mPresenter.loadWatchSportList();
        // Top rebound is off and the view starts at scroll 0, which fits the listener below: at
        // scrollY 0 the divider line is hidden.
        mScroller.setEnableTopRebound(false);
        mScroller.smoothScrollTo(0, 0);
        // View.setOnScrollChangeListener exists only from API 23, so on older versions the top
        // line keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= 23) {
            mScroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.e(TAG, "scrollY..." + scrollY);
                    // Any downward scroll shows the line under the title bar; returning to the
                    // very top removes it with GONE.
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
     * Builds the device dropdown. With null, zero or one device it is hidden and mListMenu stays
     * empty, so the select listener is never set.
     */
    private void initMenu() {
        List<WatchInfo.DeviceInfo.Device> devices = mPresenter.getDevices();
        if (devices != null && devices.size() > 1) {
            mMenu.setVisibility(View.VISIBLE);
            // First pass: the device whose SN equals OkUtils.getPreSN() goes to position 0; break
            // stops at the first match, so only one entry is added here even if two devices share
            // that SN.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean dropBean = new DropBean(devices.get(i).deviceName);
                    dropBean.setSn(devices.get(i).sn);
                    mListMenu.add(dropBean);
                    break;
                }
            }
            // Second pass appends every other device in list order. Example: devices A, B, C with
            // the preferred SN on B give the menu B, A, C. If no SN matches, all devices appear in
            // their given order.
            for (int i = 0; i < devices.size(); i++) {
                if (!devices.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean dropBean = new DropBean(devices.get(i).deviceName);
                    dropBean.setSn(devices.get(i).sn);
                    mListMenu.add(dropBean);
                }
            }
            mMenu.setData(mListMenu);
            mMenu.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
                @Override
                public void onDropItemSelect(int Postion) {
                    LogUtils.e(TAG, "position" + Postion);
                    LogUtils.e(TAG, "sn=" + mListMenu.get(Postion).getSn());
                    // The show flag and the chosen SN are set on the application before the reload
                    // call, so both are in place when loading starts.
                    WatchApplication.getInstance().setmShowType(true);
                    WatchApplication.getInstance().setmShowSn(mListMenu.get(Postion).getSn());
                    mPresenter.loadWatchSportList();
                    // Re-applies the tab in mCurrentSelect, which writes whatever week, month or
                    // year strings are cached at this moment.
                    onClickChanged(mCurrentSelect);
                }
            });
        } else {
            mMenu.setVisibility(View.GONE);
        }
    }


    /**
     * Draws the day chart with fixed hour marks and writes the day rows directly, unlike the other
     * periods, which only cache text. allTime goes through DateUtils.formatSecond and step is
     * shown as given.
     */
    @Override
    public void dayInit(List<ColumnarItem> watchSports, int allTime, float allCosum, String step, String mTitles) {
        LogUtils.e(TAG, "watchSports day = " + watchSports);
        verticalColumnarGraphView.initCustomUI(
                new VerticalColumnarGraphView.Builder()
                        .setYAxisLabels(getYTitles(mTitles))
                        .setXAxisLabels(new String[]{"00:00", "06:00", "12:00", "18:00", "23:59"})
                        .setOffset(60, 0, 20, 20)
                        .setKcal(true)
        );
        verticalColumnarGraphView.setItems(watchSports);
        mTvDuring.setText(DateUtils.formatSecond(allTime));
        // Locale.CHINA fixes a dot as decimal separator with two places whatever the device
        // language, e.g. 3.5 becomes "3.50".
        mTvCosum.setText(getResources().getString(R.string.sport_history_cosum, String.format(Locale.CHINA, "%.2f", allCosum)));
        mTvStep.setText(step);
    }

    @Override
    public void weekInit(List<ColumnarItem> watchSports, float allCosum, float maxCosumTimes, String mTitles) {
        // Total and maximum are formatted now but only reach the screen when the week tab is
        // chosen.
        mWeekTotal = getResources().getString(R.string.sport_history_cosum, String.format(Locale.CHINA, "%.2f", allCosum));
        mWeekMax = getResources().getString(R.string.sport_history_cosum, String.format(Locale.CHINA, "%.2f", maxCosumTimes));
        // One x label per bar, taken from each item. watchSports must hold at least one item,
        // because the range text below reads xList[0] and the last entry.
        String[] xList = new String[watchSports.size()];
        for (int i = 0; i < watchSports.size(); i++) {
            xList[i] = watchSports.get(i).getLabel();
        }
        verticalColumnarGraphWeekView.initCustomUI(
                new VerticalColumnarGraphView.Builder()
                        .setYAxisLabels(getYTitles(mTitles))
                        .setXAxisLabels(xList)
                        .setOffset(60, 0, 20, 20)
                        .setKcal(true)
        );
        verticalColumnarGraphWeekView.setItems(watchSports);
        // For Arabic the range is written last label first: labels running from "1" to "7" give
        // "7-1" instead of "1-7".
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mWeekTime = xList[xList.length - 1] + "-" + xList[0];

        } else {
            mWeekTime = xList[0] + "-" + xList[xList.length - 1];
        }
    }

    /**
     * Same steps as weekInit, applied to the month chart and the month fields.
     */
    @Override
    public void monthInit(List<ColumnarItem> watchSports, float allCosum, float maxCosumTimes, String mTitles) {
        mMonthTotal = getResources().getString(R.string.sport_history_cosum, String.format(Locale.CHINA, "%.2f", allCosum));
        mMonthMax = getResources().getString(R.string.sport_history_cosum, String.format(Locale.CHINA, "%.2f", maxCosumTimes));

        // Again the list must not be empty, since the first and last labels form the month range.
        String[] xList = new String[watchSports.size()];
        for (int i = 0; i < watchSports.size(); i++) {
            xList[i] = watchSports.get(i).getLabel();
        }
        verticalColumnarGraphMonthView.initCustomUI(
                new VerticalColumnarGraphView.Builder()
                        .setYAxisLabels(getYTitles(mTitles))
                        .setXAxisLabels(xList)
                        .setOffset(60, 0, 20, 20)
                        .setKcal(true)
        );
        verticalColumnarGraphMonthView.setItems(watchSports);
        // Same Arabic rule as the week range: the first and last labels swap sides.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mMonthTime = xList[xList.length - 1] + "-" + xList[0];

        } else {
            mMonthTime = xList[0] + "-" + xList[xList.length - 1];
        }
    }

    /**
     * Same steps again for the year chart; its texts show only when the year tab is chosen.
     */
    @Override
    public void yearInit(List<ColumnarItem> watchSports, float allCosum, float maxCosumTimes, String mTitles) {
        mYearTotal = getResources().getString(R.string.sport_history_cosum, String.format(Locale.CHINA, "%.2f", allCosum));
        mYearMax = getResources().getString(R.string.sport_history_cosum, String.format(Locale.CHINA, "%.2f", maxCosumTimes));

        // Labels come from the items, so the bar count and the label count always match.
        String[] xList = new String[watchSports.size()];
        for (int i = 0; i < watchSports.size(); i++) {
            xList[i] = watchSports.get(i).getLabel();
        }
        verticalColumnarGraphYearView.initCustomUI(
                new VerticalColumnarGraphView.Builder()
                        .setYAxisLabels(getYTitles(mTitles))
                        .setXAxisLabels(xList)
                        .setOffset(60, 0, 20, 20)
                        .setKcal(true)
        );
        verticalColumnarGraphYearView.setItems(watchSports);
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mYearTime = xList[xList.length - 1] + "-" + xList[0];
        } else {
            mYearTime = xList[0] + "-" + xList[xList.length - 1];
        }
    }

    // Y-axis labels at a quarter, a half and the whole of the maximum, with "k" from 1000 on
    private String[] getYTitles(String mTitles) {
        // mTitles is the chart maximum as text and must parse as a float. Example "6000": 6000/4 =
        // 1500 gives "1.5k", 3000 gives "3.0k", 6000 gives "6.0k". With "800" the labels are 200,
        // 400 and 800, cast to int.
        String[] yTitles;
        if ((mTitles != null) && (mTitles.length() > 0)) {
            yTitles = new String[4];
            yTitles[0] = "\u20000";
            // The test uses the int-truncated value, so "3999.6" gives 999.9 for the quarter,
            // which stays under the threshold and prints as 999.
            if (((int) (Float.valueOf(mTitles) / 4)) >= 1000) {
                yTitles[1] = String.format(Locale.CHINA, "%.1f", (Float.valueOf(mTitles) / 4 / 1000f)) + "k";
            } else {
                yTitles[1] = (int) (Float.valueOf(mTitles) / 4) + "";
            }
            if (((int) (Float.valueOf(mTitles) / 2)) >= 1000) {
                yTitles[2] = String.format(Locale.CHINA, "%.1f", (Float.valueOf(mTitles) / 2 / 1000f)) + "k";
            } else {
                yTitles[2] = (int) (Float.valueOf(mTitles) / 2) + "";
            }
            if (((int) (Float.valueOf(mTitles) / 1)) >= 1000) {
                yTitles[3] = String.format(Locale.CHINA, "%.1f", (Float.valueOf(mTitles) / 1 / 1000f)) + "k";
            } else {
                yTitles[3] = (int) (Float.valueOf(mTitles) / 1) + "";
            }
        } else {
            // Null or empty input falls back to a fixed scale and nothing is parsed.
            yTitles = new String[]{"\u20000", "50", "100", "200"};
        }
        return yTitles;
    }

    /**
     * Back closes the host activity; the four period rows set the tab index. onClickChanged runs
     * after every branch, back included, with whatever index is current.
     */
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
     * Shows one chart, swaps the summary rows and highlights the chosen tab label. The week, month
     * and year cases copy cached strings; until the matching callback has run those are null, and
     * setText then shows nothing.
     */
    private void onClickChanged(int position) {
        switch (position) {
            case 0:
                // Day resets the time text to its titled label, since week, month and year
                // overwrite the same view with a date range; the day rows were already filled by
                // dayInit.
                mTvTime.setText(getResources().getString(R.string.sport_today_all, mTypeString));
                changeItem(View.VISIBLE, View.GONE, View.GONE, View.GONE, true);
                changeTitleColor(mTvDay, mTvWeek, mTvMonth, mTvYear);
                mLayoutSportStep.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvTime.setText(mWeekTime);
                mTvTotal.setText(mWeekTotal);
                mTvMax.setText(mWeekMax);
                // false switches to the total and maximum rows, which the three cases above have
                // just filled.
                changeItem(View.GONE, View.VISIBLE, View.GONE, View.GONE, false);
                changeTitleColor(mTvWeek, mTvDay, mTvMonth, mTvYear);
                break;
            case 2:
                mTvTime.setText(mMonthTime);
                mTvTotal.setText(mMonthTotal);
                mTvMax.setText(mMonthMax);
                changeItem(View.GONE, View.GONE, View.VISIBLE, View.GONE, false);
                changeTitleColor(mTvMonth, mTvDay, mTvWeek, mTvYear);
                break;
            case 3:
                mTvTime.setText(mYearTime);
                mTvTotal.setText(mYearTotal);
                mTvMax.setText(mYearMax);
                changeItem(View.GONE, View.GONE, View.GONE, View.VISIBLE, false);
                changeTitleColor(mTvYear, mTvDay, mTvWeek, mTvMonth);
                break;
        }
    }

    /**
     * Takes one visibility value per chart. isDay picks between the day rows (plan, consumption,
     * steps) and the period rows (total, maximum); the two groups are never shown together.
     */
    private void changeItem(int day, int week, int month, int year, boolean isDay) {
        verticalColumnarGraphView.setVisibility(day);
        verticalColumnarGraphWeekView.setVisibility(week);
        verticalColumnarGraphMonthView.setVisibility(month);
        verticalColumnarGraphYearView.setVisibility(year);
        if (isDay) {
            mLayoutSPortPlan.setVisibility(View.VISIBLE);
            mLayoutSportCosum.setVisibility(View.VISIBLE);
            mLayoutSportStep.setVisibility(View.VISIBLE);
            mLayoutSportTotal.setVisibility(View.GONE);
            mLayoutSPortMax.setVisibility(View.GONE);
        } else {
            mLayoutSPortPlan.setVisibility(View.GONE);
            mLayoutSportCosum.setVisibility(View.GONE);
            mLayoutSportStep.setVisibility(View.GONE);
            mLayoutSportTotal.setVisibility(View.VISIBLE);
            mLayoutSPortMax.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first view is the selected tab and turns orange; the other three turn dark grey, so
     * callers always pass the selected one first.
     */
    private void changeTitleColor(TextView mTvClick, TextView mTvOther, TextView mTvOther2, TextView mTvOther3) {
        mTvClick.setTextColor(getResources().getColor(R.color.orange));
        mTvOther.setTextColor(getResources().getColor(R.color.darkgrey));
        mTvOther2.setTextColor(getResources().getColor(R.color.darkgrey));
        mTvOther3.setTextColor(getResources().getColor(R.color.darkgrey));
    }

    /**
     * Builds a new adapter on each call rather than updating the previous one, so the list always
     * shows exactly the latest sports.
     */
    @Override
    public void showWatchSportHistory(List<WatchInfo.WatchSportInfo.WatchSport> sports) {
        LogUtils.e(TAG, "sports history = " + sports);
        WatchSportHistoryAdapter adapter = new WatchSportHistoryAdapter(getBaseActivity());
        adapter.setDataList(sports);
        mListHistory.setAdapter(adapter);
        // A white divider with zero height leaves no visible gap between rows.
        mListHistory.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // getActivity() is null once the fragment is detached, and dip2px needs a context, so the
        // height step is skipped then.
        if (getActivity() != null) {
            mListHistory.setDividerHeight(DensityUtils.dip2px(getActivity(), 0));
        }
    }
}
