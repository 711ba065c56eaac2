/*
 * Binds a SleepHistoryFragment to the views of its layout. The constructor looks up each view by
 * id under a source root, casts it to the field's type, stores it on the fragment and attaches a
 * click handler to the back control. unbind reverses this: it clears every field the constructor
 * set and detaches the handler. The fragment's view fields are only valid between construction and
 * unbind, and unbind may run once per binding, since a second call throws.
 */
package com.evritro.lenovo.smart.ui.sleep;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.PinChart;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.VerticalColumnarGraphView;

/**
 * Keeps the fragment and the one view that has a listener, so that unbind can reach both later.
 */
public class SleepHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value here also marks the binding as
   * already cleared.
   */
  private SleepHistoryFragment target;

  /**
   * Holds the back view separately because unbind clears the fragment's mBack before it has to
   * remove the listener from that same view.
   */
  private View view7f090149;

  /**
   * Every lookup is required. If source has no view with a given id, or the view has another type,
   * the library throws, and the string argument names the field for the error message. The layout
   * must therefore contain all of these ids.
   */
  public SleepHistoryFragment_ViewBinding(final SleepHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first because this one view serves two bindings, the mBack field and
    // the onViewClicked method, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
    view7f090149 = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap calls onViewClicked once. The clicked view is passed through
    // unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mLayoutTitleChoose = Utils.findRequiredViewAsType(source, R.id.ll_title_choose, "field 'mLayoutTitleChoose'", LinearLayout.class);
    // Four graph views are bound separately, one each for the day, week, month and year ids, and
    // each must exist in the layout.
    target.verticalColumnarGraphView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph, "field 'verticalColumnarGraphView'", VerticalColumnarGraphView.class);
    target.verticalColumnarGraphWeekView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph_week, "field 'verticalColumnarGraphWeekView'", VerticalColumnarGraphView.class);
    target.verticalColumnarGraphMonthView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph_month, "field 'verticalColumnarGraphMonthView'", VerticalColumnarGraphView.class);
    target.verticalColumnarGraphYearView = Utils.findRequiredViewAsType(source, R.id.vertical_columnar_graph_year, "field 'verticalColumnarGraphYearView'", VerticalColumnarGraphView.class);
    target.mPinChart = Utils.findRequiredViewAsType(source, R.id.pin_chart, "field 'mPinChart'", PinChart.class);
    target.mTvDeepTime = Utils.findRequiredViewAsType(source, R.id.tv_deep_time, "field 'mTvDeepTime'", TextView.class);
    target.mTvShallowTime = Utils.findRequiredViewAsType(source, R.id.tv_shallow_time, "field 'mTvShallowTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_during, "field 'mTvTotalTime'", TextView.class);
    target.mRlDay = Utils.findRequiredViewAsType(source, R.id.rl_day, "field 'mRlDay'", RelativeLayout.class);
    target.mRlWeek = Utils.findRequiredViewAsType(source, R.id.rl_week, "field 'mRlWeek'", RelativeLayout.class);
    target.mRlMonth = Utils.findRequiredViewAsType(source, R.id.rl_month, "field 'mRlMonth'", RelativeLayout.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvRestTime = Utils.findRequiredViewAsType(source, R.id.tv_rest_time, "field 'mTvRestTime'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_plan, "field 'mTvSleepTime'", TextView.class);
    target.mTvLastSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_last_sleep_time, "field 'mTvLastSleepTime'", TextView.class);
    target.mTvSleepAverageTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_average_time, "field 'mTvSleepAverageTime'", TextView.class);
    target.mTvRightSleepTimes = Utils.findRequiredViewAsType(source, R.id.tv_sleep_right_time, "field 'mTvRightSleepTimes'", TextView.class);
    target.mListHistory = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'mListHistory'", NoScrollListView.class);
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScroller'", ReboundScrollView.class);
    target.mLayoutDaySleep = Utils.findRequiredViewAsType(source, R.id.ll_day_sleep, "field 'mLayoutDaySleep'", LinearLayout.class);
    target.mLayoutDayTime = Utils.findRequiredViewAsType(source, R.id.ll_day_time, "field 'mLayoutDayTime'", LinearLayout.class);
    target.mLayoutOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'mLayoutOther'", LinearLayout.class);
    target.mLayoutDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'mLayoutDay'", LinearLayout.class);
    // Bound as a plain View with no cast, so a view of any type with this id satisfies the
    // binding. The same holds for mLine and mBottomLine below.
    target.mLineDay = Utils.findRequiredView(source, R.id.line_day, "field 'mLineDay'");
    target.mTvDuring = Utils.findRequiredViewAsType(source, R.id.tv_during, "field 'mTvDuring'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.top_line, "field 'mLine'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // reach the fragment.
    SleepHistoryFragment target = this.target;
    // A second call finds target already null and fails at once rather than clearing fields that
    // may belong to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, so the fragment no longer holds references to the old
    // view hierarchy.
    target.mBack = null;
    target.mTitle = null;
    target.mLayoutTitleChoose = null;
    target.verticalColumnarGraphView = null;
    target.verticalColumnarGraphWeekView = null;
    target.verticalColumnarGraphMonthView = null;
    target.verticalColumnarGraphYearView = null;
    target.mPinChart = null;
    target.mTvDeepTime = null;
    target.mTvShallowTime = null;
    target.mTvTotalTime = null;
    target.mRlDay = null;
    target.mRlWeek = null;
    target.mRlMonth = null;
    target.mTvDay = null;
    target.mTvWeek = null;
    target.mTvMonth = null;
    target.mTvYear = null;
    target.mTvRestTime = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvSleepTime = null;
    target.mTvLastSleepTime = null;
    target.mTvSleepAverageTime = null;
    target.mTvRightSleepTimes = null;
    target.mListHistory = null;
    target.mScroller = null;
    target.mLayoutDaySleep = null;
    target.mLayoutDayTime = null;
    target.mLayoutOther = null;
    target.mLayoutDay = null;
    target.mLineDay = null;
    target.mTvDuring = null;
    target.mLine = null;
    target.mBottomLine = null;
    target.mTvHistory = null;

    // The anonymous listener captured target, so removing it cuts the link from the view back to
    // the fragment.
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
