/*
 * Shows sleep data for one device as a day view (a segment chart plus shallow, deep, total and
 * awake figures) or as week, month and year bar graphs, with a history list below.
 * customOnViewCreated creates the SleepPresenter and calls initShow and then start. It then builds
 * the device menu, which needs the presenter's device list. The SleepContract.View callbacks fill
 * the charts and store per-range titles and summary strings in fields. onClickChanged later reads
 * those fields to switch the visible range without asking the presenter again. Choosing another
 * device stores its serial in WatchApplication, restarts the presenter and re-applies the current
 * range.
 */
package com.evritro.lenovo.smart.ui.sleep;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evritro.lenovo.smart.widget.PinChart;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.VerticalColumnarGraphView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 睡眠
 */

public class SleepFragment extends BaseFragment implements SleepContract.View {
    /**
     * LOG_TAG
     */
    private static final String TAG = "SleepFragment";
    /**
     * 睡眠时段图
     */
    @BindView(R.id.pin_chart)
    PinChart mPinChart;
    /**
     * Created in customOnViewCreated before initMenu runs; both initMenu and the device dropdown
     * listener rely on it being set.
     */
    private SleepPresenter mPresenter;

    /**
     * 平均睡眠时间
     */
    @BindView(R.id.tv_sleep_average_time)
    TextView mTvSleepAverageTime;

    /**
     * 睡眠起止时间
     */
    @BindView(R.id.tv_sleep_plan)
    TextView mTvSleepTime;

    /**
     * 浅睡时间
     */
    @BindView(R.id.tv_shallow_time)
    TextView mTvShallowTime;

    /**
     * 深睡时间
     */
    @BindView(R.id.tv_deep_time)
    TextView mTvDeepTime;

    /**
     * 总睡眠时间
     */
    @BindView(R.id.tv_sleep_during)
    TextView mTvTotalTime;

    /**
     * 清醒次数
     */
    @BindView(R.id.tv_rest_time)
    TextView mTvRestTime;

    /**
     * 最近睡眠时间
     */
    @BindView(R.id.tv_last_sleep_time)
    TextView mTvLastSleepTime;

    /**
     * 日期范围
     */
    @BindView(R.id.tv_during)
    TextView mTvDuring;

    /**
     * 睡眠开始时间
     */
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;

    /**
     * 睡眠结束时间
     */
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    /**
     * 标题文本view
     */
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * 返回
     */
    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    /**
     * 大的时间范围weekBG
     */
    @BindView(R.id.rl_week)
    RelativeLayout mRlWeek;

    /**
     * 大的时间范围monthBG
     */
    @BindView(R.id.rl_month)
    RelativeLayout mRlMonth;

    /**
     * 大的时间范围dayBG
     */
    @BindView(R.id.rl_day)
    RelativeLayout mRlDay;
    /**
     * 周统计
     */
    @BindView(R.id.vertical_columnar_graph_week)
    VerticalColumnarGraphView verticalColumnarGraphWeekView;
    @BindView(R.id.vertical_columnar_graph)
    VerticalColumnarGraphView verticalColumnarGraphView;
    /**
     * 年统计
     */
    @BindView(R.id.vertical_columnar_graph_year)
    VerticalColumnarGraphView verticalColumnarGraphYearView;
    /**
     * 月统计
     */
    @BindView(R.id.vertical_columnar_graph_month)
    VerticalColumnarGraphView verticalColumnarGraphMonthView;
    /**
     * day
     */
    @BindView(R.id.tv_day)
    TextView mTvDay;
    /**
     * week
     */
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    /**
     * month
     */
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    /**
     * year
     */
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_sleep_right_time)
    TextView mTvRightSleepTimes;
    @BindView(R.id.list_history)
    NoScrollListView mListHistory;
    @BindView(R.id.scrollView)
    ReboundScrollView mScroller;
    @BindView(R.id.menu)
    DropdownButton mMenu;
    @BindView(R.id.ll_day)
    LinearLayout mLayoutDay;
    @BindView(R.id.ll_day_sleep)
    LinearLayout mLayoutDaySleep;
    @BindView(R.id.ll_day_time)
    LinearLayout mLayoutDayTime;
    @BindView(R.id.line_day)
    View mLineDay;

    @BindView(R.id.ll_other)
    LinearLayout mLayoutOther;

    @BindView(R.id.top_line)
    View mLine;

    /**
     * 当前状态，0:Day；1:Week；2:Month；3:Year
     */
    private static final int TYPE_DAY = 0;
    private static final int TYPE_WEEK = 1;
    private static final int TYPE_MONTH = 2;
    private static final int TYPE_YEAR = 3;
    /**
     * Text for the date-range label of each range. The day title is set at view creation and
     * replaced by dayInit; the week, month and year titles are set only by their init callbacks
     * and stay null until then.
     */
    private String mDayTitle, mWeekTitle, mMonthTitle, mYearTitle;
    /**
     * Last, average and on-time sleep texts per range, cached by weekInit, monthInit and yearInit
     * and written to the shared summary views by buttonClick when that range is selected.
     */
    private String mWeekLastTime, mWeekAverageTime, mWeekRightTime,
            mMonthLastTime, mMonthAverageTime, mMonthRightTime,
            mYearLastTime, mYearAverageTime, mYearRightTime;
    /**
     * Menu entries in the same order as the dropdown positions, so a selected position indexes
     * straight into this list.
     */
    private List<DropBean> mListMenu = new ArrayList<>();
    /**
     * Range currently selected; it is re-applied after a device switch so the user stays on the
     * same range.
     */
    private int mCurrentSelect=TYPE_DAY;
    /**
     * Total day sleep from the last dayInit; buttonClick uses it to choose between showing the pie
     * chart and leaving it invisible.
     */
    private int mDayTotalTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sleep, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);

        // In Arabic the four day figures are aligned to START, and in other languages only the
        // awake-count text is aligned to END.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mTvSleepTime.setGravity(Gravity.START);
            mTvShallowTime.setGravity(Gravity.START);
            mTvDeepTime.setGravity(Gravity.START);
            mTvTotalTime.setGravity(Gravity.START);

        } else {
            mTvRestTime.setGravity(Gravity.END);


        }
        mTitle.setText(getResources().getString(R.string.title_sleep));
        // Default day range until dayInit runs, from yesterday's date to today's. 24*60*60*1000 is
        // 86,400,000 ms, which fits in an int, so this subtraction cannot overflow.
        mDayTitle = DateUtils.getDateYYMM(System.currentTimeMillis() - 24 * 60 * 60 * 1000) + " - " + DateUtils.getDateYYMM(System.currentTimeMillis());
        mTvDuring.setText(mDayTitle);
        mTvRestTime.setText(getResources().getString(R.string.sleep_awake_num));

        // initShow is called before start, and both run before initMenu, which reads the
        // presenter's device list.
        mPresenter = new SleepPresenter(this.getBaseActivity(), this);
        mPresenter.initShow();
        mPresenter.start();

        mScroller.setEnableTopRebound(false);//关闭顶部橡皮筋反弹效果
        mScroller.smoothScrollTo(0, 0);
        // View.OnScrollChangeListener needs API 23. The top divider line appears only while the
        // content is scrolled below its top (scrollY > 0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.e(TAG, "scrollY..." + scrollY);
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
     * Builds the device dropdown. The menu is hidden when there is no list or only one device, so
     * switching appears only with two or more devices.
     */
    private void initMenu() {
        List<WatchInfo.DeviceInfo.Device> list = mPresenter.getDevices();
        if (list == null || list.size() <= 1) {
            mMenu.setVisibility(View.GONE);
        } else {
            mMenu.setVisibility(View.VISIBLE);
            // First pass adds the device whose sn matches OkUtils.getPreSN(), so it heads the
            // menu. With devices A, B, C and a stored serial of B, the menu becomes B, A, C. If no
            // device matches, the menu holds just the others.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean bean = new DropBean(list.get(i).deviceName);
                    bean.setSn(list.get(i).sn);
                    mListMenu.add(bean);
                    break;
                }
            }
            // Second pass appends every other device in list order, skipping the one already
            // added.
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).sn.equals(OkUtils.getPreSN())) {
                    DropBean bean = new DropBean(list.get(i).deviceName);
                    bean.setSn(list.get(i).sn);
                    mListMenu.add(bean);
                }
            }
            mMenu.setData(mListMenu);
            mMenu.setOnDropItemSelectListener(new DropdownButton.OnDropItemSelectListener() {
                @Override
                public void onDropItemSelect(int Postion) {
                    LogUtils.e(TAG, "position" + Postion);
                    LogUtils.e(TAG, "sn=" + mListMenu.get(Postion).getSn());
                    // Marks that a chosen device should be shown and stores its serial. start then
                    // reloads data, and onClickChanged redraws the range the user was on.
                    WatchApplication.getInstance().setmShowType(true);
                    WatchApplication.getInstance().setmShowSn(mListMenu.get(Postion).getSn());
                    mPresenter.start();
                    onClickChanged(mCurrentSelect);
                }
            });
        }
    }

    public static SleepFragment newInstance(String allTodayleep) {
        SleepFragment mSleepFragment = new SleepFragment();
        return mSleepFragment;
    }


    /**
     * Back finishes the host activity. The range buttons only change mCurrentSelect, and the
     * shared onClickChanged call then applies it.
     */
    @OnClick({R.id.ll_back, R.id.rl_week, R.id.rl_month, R.id.rl_day, R.id.rl_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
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
            case R.id.rl_day:
                mCurrentSelect = TYPE_DAY;
                break;
            default:
                break;
        }
        onClickChanged(mCurrentSelect);

    }

    /**
     * Fills the day view. A positive totalTime shows the chart and figures; zero or less shows an
     * empty day with 00:00–23:59 and zero values.
     */
    @Override
    public void dayInit(int[] timeStart, int[] timeEnd, String[] timePoint, int whole, int dayDeepTime, int dayShallowTime, int totalTime, int dayRestTimes, String startTime, String endTime, int time) {
        mDayTotalTime = totalTime;
        if (totalTime > 0) {
            mTvStartTime.setText(startTime);
            mTvEndTime.setText(endTime);
            mTvSleepTime.setText(startTime + " - " + endTime);
            // The hour before the first ":" tells whether sleep began the evening before. "22:30"
            // gives 22 > 12, so the label spans the previous date to the date of time. "03:10"
            // gives 3, so only one date is shown. startTime must contain ":", or substring(0, -1)
            // throws.
            if (Integer.valueOf(startTime.substring(0, startTime.indexOf(":"))) > 12) {
                // time is in seconds and is cast to long before multiplying by 1000, so the
                // millisecond value and the one-day subtraction do not overflow int.
                mTvDuring.setText(DateUtils.getDateYYMM((long) time * 1000 - 24 * 60 * 60 * 1000) + "-" + DateUtils.getDateYYMM((long) time * 1000));
            } else {
                mTvDuring.setText(DateUtils.getDateYYMM((long) time * 1000));
            }
            // The computed label is kept so that switching back to Day restores it through
            // buttonClick.
            mDayTitle = mTvDuring.getText().toString();
            mPinChart.setVisibility(View.VISIBLE);
            mPinChart.initCustomData(timeStart, timeEnd, timePoint, whole);
            timeInit(dayShallowTime, dayDeepTime, totalTime, dayRestTimes);
        } else {
            // INVISIBLE rather than GONE keeps the chart's space in the layout while there is no
            // data.
            mPinChart.setVisibility(View.INVISIBLE);
            mTvStartTime.setText("00:00");
            mTvEndTime.setText("23:59");
            // In Arabic the unit letter is placed before the number ("h0"); in other languages
            // after it ("0h").
            if (Locale.getDefault().getLanguage().equals("ar")) {
                mTvSleepTime.setText("h" + 0);
                mTvShallowTime.setText("h" + 0);
                mTvDeepTime.setText("h" + 0);
                mTvTotalTime.setText("h" + 0);
                mTvRestTime.setText(getResources().getString(R.string.sleep_awake_num, 0));
            } else {
                mTvSleepTime.setText(0 + "h");
                mTvShallowTime.setText(0 + "h");
                mTvDeepTime.setText(0 + "h");
                mTvTotalTime.setText(0 + "h");
                mTvRestTime.setText(getResources().getString(R.string.sleep_awake_num, 0));
            }
        }
    }

    /**
     * Caches the week summary texts and rebuilds the week graph. Its x labels come from each
     * item's label, in list order.
     */
    @Override
    public void weekInit(List<ColumnarItem> weekItems, String max, String weekLastTime, String weekAverageTime, String weekRightTime) {
        mWeekLastTime = weekLastTime;
        mWeekAverageTime = weekAverageTime;
        mWeekRightTime = weekRightTime;
        String[] weekXArray = new String[weekItems.size()];
        for (int i = 0; i < weekItems.size(); i++) {
            weekXArray[i] = weekItems.get(i).getLabel();
        }
        VerticalColumnarGraphView.Builder builder = new VerticalColumnarGraphView.Builder();
        // With no max the y axis uses fixed steps up to 12h. Otherwise max must parse as an
        // integer and is split by integer division: "10" gives labels 2h, 5h and 10h (10/4 = 2).
        if (max == null || max.length() <= 0) {
            builder.setYAxisLabels(new String[]{"\u20000", "4h", "8h", "12h"});
        } else {
            builder.setYAxisLabels(new String[]{"\u20000", Integer.valueOf(max) / 4 + "h", Integer.valueOf(max) / 2 + "h", Integer.valueOf(max) + "h"});
        }
        builder.setXAxisLabels(weekXArray).setOffset(60, 0, 20, 20);
        verticalColumnarGraphWeekView.initCustomUI(builder);
        verticalColumnarGraphWeekView.setItems(weekItems);
        // The title joins the first and last x labels, so weekItems must hold at least one item;
        // an empty list makes index 0 throw.
        mWeekTitle = weekXArray[0] + " - " + weekXArray[weekXArray.length - 1];
    }

    /**
     * Same steps as weekInit for the month graph; monthItems must not be empty for the title, and
     * max must be empty, null or an integer.
     */
    @Override
    public void monthInit(List<ColumnarItem> monthItems, String max, String monthLastTime, String monthAverageTime, String monthRightTime) {
        mMonthLastTime = monthLastTime;
        mMonthAverageTime = monthAverageTime;
        mMonthRightTime = monthRightTime;
        String[] monthXArray = new String[monthItems.size()];
        for (int i = 0; i < monthItems.size(); i++) {
            monthXArray[i] = monthItems.get(i).getLabel();
        }
        VerticalColumnarGraphView.Builder builder = new VerticalColumnarGraphView.Builder();
        if (max == null || max.length() <= 0) {
            builder.setYAxisLabels(new String[]{"\u20000", "4h", "8h", "12h"});
        } else {
            builder.setYAxisLabels(new String[]{"\u20000", Integer.valueOf(max) / 4 + "h", Integer.valueOf(max) / 2 + "h", Integer.valueOf(max) + "h"});
        }
        builder.setXAxisLabels(monthXArray).setOffset(60, 0, 20, 20);
        verticalColumnarGraphMonthView.initCustomUI(builder);
        verticalColumnarGraphMonthView.setItems(monthItems);
        mMonthTitle = monthXArray[0] + " - " + monthXArray[monthXArray.length - 1];
    }

    /**
     * Same steps as weekInit for the year graph; yearItems must not be empty for the title, and
     * max must be empty, null or an integer.
     */
    @Override
    public void yearInit(List<ColumnarItem> yearItems, String max, String yearLastTime, String yearAverageTime, String yearRightTime) {
        mYearLastTime = yearLastTime;
        mYearAverageTime = yearAverageTime;
        mYearRightTime = yearRightTime;
        String[] yearXArray = new String[yearItems.size()];
        for (int i = 0; i < yearItems.size(); i++) {
            yearXArray[i] = yearItems.get(i).getLabel();
        }
        VerticalColumnarGraphView.Builder builder = new VerticalColumnarGraphView.Builder();
        if (max == null || max.length() <= 0) {
            builder.setYAxisLabels(new String[]{"\u20000", "4h", "8h", "12h"});
        } else {
            builder.setYAxisLabels(new String[]{"\u20000", Integer.valueOf(max) / 4 + "h", Integer.valueOf(max) / 2 + "h", Integer.valueOf(max) + "h"});
        }
        builder.setXAxisLabels(yearXArray).setOffset(60, 0, 20, 20);
        verticalColumnarGraphYearView.initCustomUI(builder);
        verticalColumnarGraphYearView.setItems(yearItems);
        mYearTitle = yearXArray[0] + " - " + yearXArray[yearXArray.length - 1];
    }

    /**
     * A new adapter is created on every call, so each call replaces the whole list contents.
     */
    @Override
    public void showSleepHistory(List<WatchInfo.SleepDayInfo.SleepDay> sleepList) {
        SleepHistoryAdapter adapter = new SleepHistoryAdapter(getBaseActivity());
        adapter.setDataList(sleepList);
        mListHistory.setAdapter(adapter);
        mListHistory.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // The divider height is converted from dp only while the fragment is attached, since the
        // conversion needs a context.
        if (getActivity() != null) {
            mListHistory.setDividerHeight(DensityUtils.dip2px(Objects.requireNonNull(getActivity()), 0));
        }
        // The click position indexes the same list the adapter shows, and that entry's time goes
        // to SleepHistoryActivity as the "time" extra.
        mListHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getBaseActivity(), SleepHistoryActivity.class);
                intent.putExtra("time", sleepList.get(position).time);
                startActivity(new Intent(intent));
                getBaseActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Values are in minutes and split into hours and remainder minutes, so 455 shows as 7 hours
     * and 35 minutes using the localized unit strings.
     */
    private void timeInit(int shallowTime, int deepTime, int totalTime, int dayRestTimes) {

        mTvShallowTime.setText(shallowTime / 60 + getResources().getString(R.string.sleep_plan_hour) + shallowTime % 60 + getResources().getString(R.string.sleep_plan_minute));
        mTvDeepTime.setText(deepTime / 60 + getResources().getString(R.string.sleep_plan_hour) + deepTime % 60 + getResources().getString(R.string.sleep_plan_minute));
        mTvTotalTime.setText(totalTime / 60 + getResources().getString(R.string.sleep_plan_hour) + totalTime % 60 + getResources().getString(R.string.sleep_plan_minute));
        mTvRestTime.setText(getResources().getString(R.string.sleep_awake_num, dayRestTimes));
    }

    /**
     * Only the test against TYPE_DAY changes the layout. The day block or the non-day block is
     * shown, shownGraph gets graphVisibility, and the other two graphs are hidden. tvDay is the
     * label that is highlighted orange; the other three turn dark grey.
     */
    private void buttonClick(int type, VerticalColumnarGraphView hiddenGraph, VerticalColumnarGraphView shownGraph, VerticalColumnarGraphView otherHiddenGraph, int graphVisibility, TextView tvDay, TextView tvWeek, TextView tvMonth, TextView tvYear, String title, String weekLastTime, String weekAverageTime, String weekRightTime) {
        if (type == TYPE_DAY) {
            // The pie chart comes back only if the last dayInit had sleep time, which matches the
            // visibility dayInit itself set.
            if (mDayTotalTime > 0) {
                mPinChart.setVisibility(View.VISIBLE);
            } else {
                mPinChart.setVisibility(View.INVISIBLE);
            }
            mLayoutDaySleep.setVisibility(View.VISIBLE);
            mLayoutDayTime.setVisibility(View.VISIBLE);
            mLineDay.setVisibility(View.VISIBLE);
            mLayoutDay.setVisibility(View.VISIBLE);
            mLayoutOther.setVisibility(View.GONE);
        } else {
            mPinChart.setVisibility(View.GONE);
            mLayoutDaySleep.setVisibility(View.GONE);
            mLayoutDayTime.setVisibility(View.GONE);
            mLineDay.setVisibility(View.GONE);
            mLayoutDay.setVisibility(View.GONE);
            mLayoutOther.setVisibility(View.VISIBLE);
        }
        mTvDuring.setText(title);
        hiddenGraph.setVisibility(View.GONE);
        shownGraph.setVisibility(graphVisibility);
        otherHiddenGraph.setVisibility(View.GONE);
        tvDay.setTextColor(getResources().getColor(R.color.orange));
        tvWeek.setTextColor(getResources().getColor(R.color.darkgrey));
        tvMonth.setTextColor(getResources().getColor(R.color.darkgrey));
        tvYear.setTextColor(getResources().getColor(R.color.darkgrey));

        // The summary views are shared by all ranges, so each switch overwrites them with the
        // chosen range's cached texts; Day passes empty strings.
        mTvLastSleepTime.setText(weekLastTime);
        mTvSleepAverageTime.setText(weekAverageTime);
        mTvRightSleepTimes.setText(weekRightTime);
    }


    /**
     * Maps a range to the buttonClick arguments. The first TextView passed is the one highlighted,
     * and non-day ranges pass TYPE_MONTH because buttonClick only tells day from non-day.
     */
    private void onClickChanged(int type) {
        switch (type) {
            case TYPE_DAY:
                // For Day the month graph is passed as shownGraph with GONE, so all three bar
                // graphs end up hidden.
                buttonClick(TYPE_DAY, verticalColumnarGraphWeekView, verticalColumnarGraphMonthView, verticalColumnarGraphYearView, View.GONE, mTvDay, mTvWeek, mTvMonth, mTvYear, mDayTitle, "", "", "");
                break;
            case TYPE_WEEK:
                buttonClick(TYPE_MONTH, verticalColumnarGraphMonthView, verticalColumnarGraphWeekView, verticalColumnarGraphYearView, View.VISIBLE, mTvWeek, mTvDay, mTvMonth, mTvYear, mWeekTitle, mWeekLastTime, mWeekAverageTime, mWeekRightTime);
                break;
            case TYPE_MONTH:
                buttonClick(TYPE_MONTH, verticalColumnarGraphWeekView, verticalColumnarGraphMonthView, verticalColumnarGraphYearView, View.VISIBLE, mTvMonth, mTvWeek, mTvDay, mTvYear, mMonthTitle, mMonthLastTime, mMonthAverageTime, mMonthRightTime);
                break;

            case TYPE_YEAR:
                buttonClick(TYPE_MONTH, verticalColumnarGraphWeekView, verticalColumnarGraphYearView, verticalColumnarGraphMonthView, View.VISIBLE, mTvYear, mTvWeek, mTvDay, mTvMonth, mYearTitle, mYearLastTime, mYearAverageTime, mYearRightTime);
                break;
        }
    }

}
