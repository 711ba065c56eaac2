/*
 * Connects ConsumptionFragment to its inflated layout. The constructor looks up twenty-one views
 * by resource id and stores them in the fragment's fields. It then routes clicks on five views
 * (back, week, day, month, year) to the fragment's single onViewClicked method. unbind undoes both
 * steps: it clears the fragment's fields and detaches the five listeners. The constructor has to
 * run after the layout exists, and unbind may run only once per binding.
 */
package com.evritro.lenovo.smart.ui.consumption;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.DropdownButton;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.VerticalColumnarGraphView;

public class ConsumptionFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null afterwards is how a second unbind
     * call is detected.
     */
    private ConsumptionFragment target;
    /**
     * The five clickable views are kept here only so unbind can remove the listeners that were set
     * on them.
     */
    private View viewBack;
    private View viewWeek;
    private View viewDay;
    private View viewMonth;
    private View viewYear;

    /**
     * source must be the root of the fragment's inflated layout, since every lookup below searches
     * within it.
     */
    public ConsumptionFragment_ViewBinding(final ConsumptionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted description names the field in that error, so a layout change fails here at bind
        // time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.verticalColumnarGraphView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph, "field 'verticalColumnarGraphView'", VerticalColumnarGraphView.class);
        target.verticalColumnarGraphWeekView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph_week, "field 'verticalColumnarGraphWeekView'", VerticalColumnarGraphView.class);
        target.verticalColumnarGraphMonthView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph_month, "field 'verticalColumnarGraphMonthView'", VerticalColumnarGraphView.class);
        target.verticalColumnarGraphYearView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph_year, "field 'verticalColumnarGraphYearView'", VerticalColumnarGraphView.class);
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
        target.mScroller = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScroller'", ReboundScrollView.class);
        target.mListHistory = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'mListHistory'", NoScrollListView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // top_line is bound as a plain View because only View methods are needed on it, so no cast
        // check is made.
        target.mLine = Utils.findRequiredView(source, R.id.top_line, "field 'mLine'");
        target.mTvConsumptionPlan = Utils.findRequiredViewAsType(source, R.id.tv_consumption_plan, "field 'mTvConsumptionPlan'", TextView.class);
        // mLayoutDay receives the ll_consumption_plan layout.
        target.mLayoutDay = Utils.findRequiredViewAsType(source, R.id.ll_consumption_plan, "field 'mLayoutDay'", LinearLayout.class);
        target.mLayoutMax = Utils.findRequiredViewAsType(source, R.id.ll_consumption_max, "field 'mLayoutMax'", LinearLayout.class);
        target.mLayoutAverage = Utils.findRequiredViewAsType(source, R.id.ll_consumption_average, "field 'mLayoutAverage'", LinearLayout.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_consumption_max, "field 'mTvMax'", TextView.class);
        target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_consumption_average, "field 'mTvAverage'", TextView.class);
        target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mMenu'", DropdownButton.class);
        // The local view is reused for each clickable view in turn; its value is copied into the
        // matching field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewBack = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before the first one
        // has been handled, so a double tap produces one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method with the clicked view, so onViewClicked
                // must branch on the view's id to tell back, day, week, month and year apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_week, "method 'onViewClicked'");
        viewWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_day, "method 'onViewClicked'");
        viewDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_month, "method 'onViewClicked'");
        viewMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_year, "method 'onViewClicked'");
        viewYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConsumptionFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the fragment's views, so the local copy is what the rest of
        // this method works on.
        this.target = null;

        target.mTitle = null;
        target.verticalColumnarGraphView = null;
        target.verticalColumnarGraphWeekView = null;
        target.verticalColumnarGraphMonthView = null;
        target.verticalColumnarGraphYearView = null;
        target.mTvDay = null;
        target.mTvWeek = null;
        target.mTvMonth = null;
        target.mTvYear = null;
        target.mScroller = null;
        target.mListHistory = null;
        target.mTvTime = null;
        target.mLine = null;
        target.mTvConsumptionPlan = null;
        target.mLayoutDay = null;
        target.mLayoutMax = null;
        target.mLayoutAverage = null;
        target.mTvDate = null;
        target.mTvMax = null;
        target.mTvAverage = null;
        target.mMenu = null;

        // Each anonymous listener captures the fragment, so clearing the listeners stops the views
        // from keeping the fragment reachable after unbind.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewWeek.setOnClickListener(null);
        viewWeek = null;
        viewDay.setOnClickListener(null);
        viewDay = null;
        viewMonth.setOnClickListener(null);
        viewMonth = null;
        viewYear.setOnClickListener(null);
        viewYear = null;
    }
}
