/*
 * Shows a sport history screen in bike styling when the type is 2 and run styling otherwise, with
 * one bar graph each for day, week, month and year plus a list of past sessions. A
 * HistoryPresenter built in customOnViewCreated gets this fragment as its view and feeds data back
 * through dayInit, weekInit, monthInit, yearInit and showRunningHistory. The period callbacks fill
 * their graphs and cache formatted total, maximum and date-range strings in fields. onViewClicked
 * later copies those cached strings into the shared summary views when a tab is tapped, and it
 * uses changeItem and changeTitleColor to switch the visible graph, the summary rows and the
 * highlighted tab. A week, month or year tab tapped before its init callback has run reads fields
 * that are still null.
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
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.bean.ColumnarItem;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.DensityUtils;
import com.evritro.lenovo.smart.util.GPSUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.VerticalColumnarGraphView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SportHistoryFragment extends BaseFragment implements SportContract.HistoryView {
    @BindView(R.id.scrollView)
    ReboundScrollView mScroller;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.top_line)
    View mLine;
    @BindView(R.id.vertical_columnar_graph)
    VerticalColumnarGraphView verticalColumnarGraphView;
    @BindView(R.id.vertical_columnar_graph_week)
    VerticalColumnarGraphView verticalColumnarGraphWeekView;
    @BindView(R.id.vertical_columnar_graph_month)
    VerticalColumnarGraphView verticalColumnarGraphMonthView;
    @BindView(R.id.vertical_columnar_graph_year)
    VerticalColumnarGraphView verticalColumnarGraphYearView;
    @BindView(R.id.list_history)
    NoScrollListView mListHistory;
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_running_time)
    TextView mTvDuring;
    @BindView(R.id.tv_sport_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_sport_max)
    TextView mTvMax;
    @BindView(R.id.tv_sport_total)
    TextView mTvTotal;
    @BindView(R.id.tv_sport_consumption)
    TextView mTvConsumption;
    @BindView(R.id.tv_max)
    TextView mTvMaxing;
    @BindView(R.id.tv_total)
    TextView mTvTotaling;
    @BindView(R.id.tv_timing)
    TextView mTvTiming;
    @BindView(R.id.tv_consumptioning)
    TextView mTvConsumptioning;

    @BindView(R.id.ll_sport_plan)
    LinearLayout mLayoutSPortPlan;
    @BindView(R.id.ll_sport_consumption)
    LinearLayout mLayoutSportConsumption;
    @BindView(R.id.ll_sport_distance)
    LinearLayout mLayoutSportDistance;
    @BindView(R.id.ll_sport_max)
    LinearLayout mLayoutSPortMax;
    @BindView(R.id.ll_sport_total)
    LinearLayout mLayoutSportTotal;

    private HistoryPresenter mPresenter;
    /**
     * Sport type that picks the styling: 2 means bike, and any other value keeps the run title and
     * the layout's default colours.
     */
    private int mType;
    private static final String TAG = "SportHistoryFragment";
    /**
     * The nine strings from here down are written only by weekInit, monthInit and yearInit and
     * read only in onViewClicked. Totals and maxima are already unit-formatted by
     * GPSUtils.showUnitDistance, and the time fields hold a first-to-last label range.
     */
    private String mWeekTotal;
    private String mMonthTotal;
    private String mYearTotal;
    private String mWeekMax;
    private String mMonthMax;
    private String mYearMax;
    private String mWeekTime;
    private String mMonthTime;
    private String mYearTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current mType is the fallback when the Bundle has no "type" key. This keeps the
        // value set by newInstance, or 0 for a fragment built any other way.
        if (getArguments() != null) mType = getArguments().getInt("type", mType);
    }

    /**
     * mType is also kept in the arguments Bundle, so a fragment the system recreates restores it
     * in onCreate and keeps the bike or run styling.
     */
    public static SportHistoryFragment newInstance(int type){
        SportHistoryFragment fragment = new SportHistoryFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sport,container,false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // Only type 2 replaces the title, the labels and the bar colours of all four graphs. The
        // run branch changes just the title and relies on the layout for everything else.
        if(mType == 2){
            mTitle.setText(getResources().getString(R.string.title_bike));
            mTvTime.setTextColor(getResources().getColor(R.color.color_biking));
            mTvTime.setText(getResources().getString(R.string.bike_today));
            mTvTiming.setText(getResources().getString(R.string.bike_duration));
            mTvConsumptioning.setText(getResources().getString(R.string.bike_carios));
            mTvTotaling.setText(getResources().getString(R.string.bike_all_distance));
            mTvMaxing.setText(getResources().getString(R.string.bike_max_distance));
            verticalColumnarGraphView.setColor(getResources().getColor(R.color.color_default_blue),getResources().getColor(R.color.color_biking));
            verticalColumnarGraphWeekView.setColor(getResources().getColor(R.color.color_default_blue),getResources().getColor(R.color.color_biking));
            verticalColumnarGraphMonthView.setColor(getResources().getColor(R.color.color_default_blue),getResources().getColor(R.color.color_biking));
            verticalColumnarGraphYearView.setColor(getResources().getColor(R.color.color_default_blue),getResources().getColor(R.color.color_biking));
        }else{
            mTitle.setText(getResources().getString(R.string.title_run));
        }
        // Created only after the views are bound and styled, because the presenter holds this
        // fragment as its view and every callback below writes into bound views.
        mPresenter = new HistoryPresenter(getBaseActivity(), this,mType);
        mPresenter.start();

        //设置按到顶部不回弹
        mScroller.setEnableTopRebound(false);
        // The scroll view starts at the top, and top rebound is already off, so the divider line
        // below begins hidden.
        mScroller.smoothScrollTo(0,0);
        // View.setOnScrollChangeListener exists only from API 23. On older devices the top line is
        // never toggled by scrolling.
        if(Build.VERSION.SDK_INT >= 23) {
            mScroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.e(TAG,"scrollY..."+scrollY);
                    // The divider under the header is shown only when the content is scrolled away
                    // from the very top (scrollY of 0 hides it).
                    if (scrollY > 0)
                        mLine.setVisibility(View.VISIBLE);
                    else
                        mLine.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showRunningHistory(List<WatchInfo.SportInfo.Sport> sportInfoList) {
        // Each call builds a new adapter, so the whole list is replaced rather than appended to. A
        // white divider with a height of 0 dp leaves no visible separator between rows.
        RunningHistoryAdapter adapter = new RunningHistoryAdapter(getBaseActivity());
        adapter.setDataList(sportInfoList);
        mListHistory.setAdapter(adapter);
        mListHistory.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        if (getActivity() != null) {
            mListHistory.setDividerHeight(DensityUtils.dip2px(getActivity(), 0));
        }
    }

    @Override
    public void dayInit(List<ColumnarItem> hourOfTodaySport,String allTodaySport, int dayDuring, float comus, String todayY) {
        // dayDuring is in milliseconds, and integer division truncates it to whole seconds before
        // formatting. For example, 125999 becomes 125 s.
        mTvDuring.setText(DateUtils.formatSecond(dayDuring / 1000));
        // allTodaySport must be a numeric string, since Float.valueOf throws NumberFormatException
        // on anything else.
        mTvDistance.setText(GPSUtils.showUnitDistance(getBaseActivity(), Float.valueOf(allTodaySport)));
        mTvConsumption.setText(String.format(Locale.CHINA, "%.2f", comus) + "千卡");
        // The Locale.CHINA format always uses '.' as the decimal point and rounds to two places,
        // so 3.456 kcal is passed to the resource string as "3.46".
        mTvConsumption.setText(getResources().getString(R.string.sport_history_carios, String.format(Locale.CHINA, "%.2f", comus)));


        // Y ticks are a fixed first label and then todayY/4, todayY/2 and todayY. A tick above
        // 1000 shows as thousands with two decimals plus "k", and otherwise as a truncated
        // integer. With todayY "2000" the ticks are "500", "1000" (1000/1000 is not above 1) and
        // "2.00k". A null or empty todayY falls back to 1000, 2000 and 3000.
        verticalColumnarGraphView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(todayY!=null && todayY.length() > 0 ?new String[]{"\u20000", Float.valueOf(todayY)/4/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(todayY)/4/1000))+"k":((int)(Float.valueOf(todayY)/4))+"",Float.valueOf(todayY)/2/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(todayY)/2/1000))+"k":((int)(Float.valueOf(todayY)/2))+"",Float.valueOf(todayY)/1/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(todayY)/1/1000))+"k":((int)(Float.valueOf(todayY)/1))+""}
                        :new String[]{"\u20000", "1000", "2000", "3000"})
                .setXAxisLabels(new String[]{"00:00","06:00","12:00","18:00","23:59"})
                .setOffset(60, 0, 20, 20)
        );
        // The hourly bars are drawn against the axis labels configured just above.
        verticalColumnarGraphView.setItems(hourOfTodaySport);
    }

    @Override
    public void weekInit(List<ColumnarItem> dayOfWeekSport, String allWeekSport, String weekY, float weekMax) {
        LogUtils.e(TAG, "item=" + Arrays.toString(dayOfWeekSport.toArray()));
        // Total and maximum are formatted now but only reach the screen when the week tab is
        // tapped, because mTvTotal and mTvMax are shared with the month and year tabs.
        mWeekTotal = GPSUtils.showUnitDistance(getBaseActivity(), Float.valueOf(allWeekSport));

        mWeekMax = GPSUtils.showUnitDistance(getBaseActivity(), weekMax);

        // One x-axis label per item, taken from the item's own label, so the axis always has as
        // many labels as there are bars.
        String[] date=new String[dayOfWeekSport.size()];
        for(int i=0;i<dayOfWeekSport.size();i++){
            date[i]=dayOfWeekSport.get(i).getLabel();
        }
        // Same tick rule as the day graph: weekY/4, weekY/2 and weekY, with "k" above 1000 and
        // 1000/2000/3000 when weekY is null or empty.
        verticalColumnarGraphWeekView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(weekY!=null && weekY.length() > 0 ?new String[]{"\u20000", Float.valueOf(weekY)/4/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(weekY)/4/1000))+"k":((int)(Float.valueOf(weekY)/4))+"",Float.valueOf(weekY)/2/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(weekY)/2/1000))+"k":((int)(Float.valueOf(weekY)/2))+"",Float.valueOf(weekY)/1/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(weekY)/1/1000))+"k":((int)(Float.valueOf(weekY)/1))+""}
                        :new String[]{"\u20000", "1000", "2000", "3000"})
                .setXAxisLabels(date)
                .setOffset(60, 0, 20, 20)
        );
        // The range needs at least one item, because an empty list makes index size()-1 equal to
        // -1. An Arabic locale lists the range last-to-first, so labels A..G give "G-A" instead of
        // "A-G".
        if(Locale.getDefault().getLanguage().equals("ar")){
            mWeekTime = date[dayOfWeekSport.size()-1] +"-" + date[0];
        }else{
            mWeekTime = date[0] +"-" + date[dayOfWeekSport.size()-1];
        }
        verticalColumnarGraphWeekView.setItems(dayOfWeekSport);

    }

    @Override
    public void monthInit(List<ColumnarItem> dayOfMonthSport, String allMonthSport, String monthY, float monthMax) {
        LogUtils.e(TAG, "item=" + Arrays.toString(dayOfMonthSport.toArray()));
        // Cached for the month tab in the same way as the week values, using the same shared
        // summary views.
        mMonthTotal = GPSUtils.showUnitDistance(getBaseActivity(), Float.valueOf(allMonthSport));

        mMonthMax = GPSUtils.showUnitDistance(getBaseActivity(), monthMax);

        // The month axis gets one label per day item in the order given, so it can be longer than
        // the week axis.
        String[] date=new String[dayOfMonthSport.size()];
        for(int i=0;i<dayOfMonthSport.size();i++){
            date[i]=dayOfMonthSport.get(i).getLabel();
        }
        // The ticks follow the same quarter, half and full split of monthY as the other graphs.
        verticalColumnarGraphMonthView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(monthY!=null && monthY.length() > 0 ?new String[]{"\u20000", Float.valueOf(monthY)/4/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(monthY)/4/1000))+"k":((int)(Float.valueOf(monthY)/4))+"",Float.valueOf(monthY)/2/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(monthY)/2/1000))+"k":((int)(Float.valueOf(monthY)/2))+"",Float.valueOf(monthY)/1/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(monthY)/1/1000))+"k":((int)(Float.valueOf(monthY)/1))+""}
                        :new String[]{"\u20000", "1000", "2000", "3000"})
                .setXAxisLabels(date)
                .setOffset(60, 0, 20, 20)
        );
        // Like the week range, this needs a non-empty list and is reversed for Arabic.
        if(Locale.getDefault().getLanguage().equals("ar")){
            mMonthTime = date[dayOfMonthSport.size()-1] +"-" + date[0];
        }else{
            mMonthTime = date[0] +"-" + date[dayOfMonthSport.size()-1];
        }
        verticalColumnarGraphMonthView.setItems(dayOfMonthSport);
    }

    @Override
    public void yearInit(List<ColumnarItem> monthOfYearSport, String allYearSport, String yearY, float yearMax) {
        LogUtils.e(TAG, "monthOfYearSport item=" + Arrays.toString(monthOfYearSport.toArray()));
        // allYearSport must parse as a float, and the yearly maximum arrives already as a float.
        mYearTotal = GPSUtils.showUnitDistance(getBaseActivity(), Float.valueOf(allYearSport));

        mYearMax = GPSUtils.showUnitDistance(getBaseActivity(), yearMax);
        // The year axis gets one label per month item in the order given.
        String[] date=new String[monthOfYearSport.size()];
        for(int i=0;i<monthOfYearSport.size();i++){
            date[i]=monthOfYearSport.get(i).getLabel();
        }

        // The ticks follow the same quarter, half and full split, here of yearY.
        verticalColumnarGraphYearView.initCustomUI(new VerticalColumnarGraphView.Builder()
                .setYAxisLabels(yearY!=null && yearY.length() > 0 ?new String[]{"\u20000", Float.valueOf(yearY)/4/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(yearY)/4/1000))+"k":((int)(Float.valueOf(yearY)/4))+"",Float.valueOf(yearY)/2/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(yearY)/2/1000))+"k":((int)(Float.valueOf(yearY)/2))+"",Float.valueOf(yearY)/1/1000>1?String.format(Locale.CHINA, "%.2f", (Float.valueOf(yearY)/1/1000))+"k":((int)(Float.valueOf(yearY)/1))+""}
                        :new String[]{"\u20000", "1000", "2000", "3000"})
                .setXAxisLabels(date)
                .setOffset(60, 0, 20, 20)
        );
        // Like the week range, this needs a non-empty list and is reversed for Arabic.
        if(Locale.getDefault().getLanguage().equals("ar")){
            mYearTime = date[monthOfYearSport.size()-1] +"-" + date[0];
        }else{
            mYearTime = date[0] +"-" + date[monthOfYearSport.size()-1];
        }
        verticalColumnarGraphYearView.setItems(monthOfYearSport);
    }

    /**
     * ButterKnife routes taps on the back button and the four period tabs here. Each tab case sets
     * the summary text, then the visibility, then the tab colours.
     */
    @OnClick({R.id.ll_back, R.id.rl_day, R.id.rl_week, R.id.rl_month, R.id.rl_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            // The day tab needs no cached strings, because its figures were written once by
            // dayInit into their own views (duration, distance, calories), which changeItem simply
            // shows again.
            case R.id.rl_day:
                if(mType == 2){//单车旅程
                    mTvTime.setText(getResources().getString(R.string.bike_today));
                }else{
                    mTvTime.setText(getResources().getString(R.string.run_today));
                }
                changeItem(View.VISIBLE,View.GONE,View.GONE,View.GONE,true);
                changeTitleColor(mTvDay,mTvWeek,mTvMonth,mTvYear);
                break;
            case R.id.rl_week:
                // The week, month and year cases overwrite the same three views with that period's
                // cached strings. Switching tabs therefore never mixes values as long as each init
                // has already run.
                mTvTime.setText(mWeekTime);
                mTvTotal.setText(mWeekTotal);
                mTvMax.setText(mWeekMax);

                changeItem(View.GONE,View.VISIBLE,View.GONE,View.GONE,false);
                changeTitleColor(mTvWeek,mTvDay,mTvMonth,mTvYear);
                break;
            case R.id.rl_month:
                mTvTime.setText(mMonthTime);
                mTvTotal.setText(mMonthTotal);
                mTvMax.setText(mMonthMax);

                changeItem(View.GONE,View.GONE,View.VISIBLE,View.GONE,false);
                changeTitleColor(mTvMonth,mTvDay,mTvWeek,mTvYear);
                break;
            case R.id.rl_year:
                mTvTime.setText(mYearTime);
                mTvTotal.setText(mYearTotal);
                mTvMax.setText(mYearMax);

                changeItem(View.GONE,View.GONE,View.GONE,View.VISIBLE,false);
                changeTitleColor(mTvYear,mTvDay,mTvWeek,mTvMonth);
                break;
            default:
                break;
        }
    }

    /**
     * The four ints are View visibility constants for the day, week, month and year graphs in that
     * order. isDay shows the duration, distance and calorie rows and hides total and maximum, and
     * false does the opposite.
     */
    private void changeItem(int day,int week,int month,int year,boolean isDay){
        verticalColumnarGraphView.setVisibility(day);
        verticalColumnarGraphWeekView.setVisibility(week);
        verticalColumnarGraphMonthView.setVisibility(month);
        verticalColumnarGraphYearView.setVisibility(year);
        if(isDay){
            mLayoutSPortPlan.setVisibility(View.VISIBLE);
            mLayoutSportDistance.setVisibility(View.VISIBLE);
            mLayoutSportConsumption.setVisibility(View.VISIBLE);

            mLayoutSportTotal.setVisibility(View.GONE);
            mLayoutSPortMax.setVisibility(View.GONE);
        }else{
            mLayoutSPortPlan.setVisibility(View.GONE);
            mLayoutSportDistance.setVisibility(View.GONE);
            mLayoutSportConsumption.setVisibility(View.GONE);

            mLayoutSportTotal.setVisibility(View.VISIBLE);
            mLayoutSPortMax.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first argument is the selected tab and turns orange, and the other three turn dark grey,
     * so their order among themselves does not matter.
     */
    private void changeTitleColor(TextView tvOragnge, TextView tvWeek, TextView tvMonth, TextView tvYear){
        tvOragnge.setTextColor(getResources().getColor(R.color.orange));
        tvWeek.setTextColor(getResources().getColor(R.color.darkgrey));
        tvMonth.setTextColor(getResources().getColor(R.color.darkgrey));
        tvYear.setTextColor(getResources().getColor(R.color.darkgrey));
    }


}
