/*
 * Connects a SportHistoryFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view under the given root by resource id and assigns it to a
 * field of the fragment. It also wires five clickable rows to the fragment's single onViewClicked
 * handler through debouncing listeners. unbind reverses this by nulling the fragment's view fields
 * and detaching the listeners, and it may run only once per binding. Until the constructor has
 * run, every bound field on the fragment is still unset.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.evritro.lenovo.smart.widget.VerticalColumnarGraphView;

public class SportHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null and uses that null to reject
   * a second call.
   */
  private SportHistoryFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. ll_back and the four
   * rl_ rows have no matching field on the fragment, so these are the binding's only handles to
   * them.
   */
  private View viewBack;

  private View viewWeek;

  private View viewDay;

  private View viewMonth;

  private View viewYear;

  /**
   * source must be the inflated root of the fragment's layout, because every lookup searches only
   * beneath it. If an id is missing, the matching call throws, and any fields assigned before it
   * stay assigned on the fragment.
   */
  public SportHistoryFragment_ViewBinding(final SportHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and checks it against the given class.
    // The quoted text names the field in the exception message if the view is absent or has
    // another type.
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
    target.mTvDuring = Utils.findRequiredViewAsType(source, R.id.tv_running_time, "field 'mTvDuring'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_sport_distance, "field 'mTvDistance'", TextView.class);
    target.mTvConsumption = Utils.findRequiredViewAsType(source, R.id.tv_sport_consumption, "field 'mTvConsumption'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_sport_total, "field 'mTvTotal'", TextView.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_sport_max, "field 'mTvMax'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'mTvTiming'", TextView.class);
    target.mTvTotaling = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotaling'", TextView.class);
    target.mTvMaxing = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMaxing'", TextView.class);
    target.mTvConsumptioning = Utils.findRequiredViewAsType(source, R.id.tv_consumptioning, "field 'mTvConsumptioning'", TextView.class);
    target.mLayoutSportTotal = Utils.findRequiredViewAsType(source, R.id.ll_sport_total, "field 'mLayoutSportTotal'", LinearLayout.class);
    target.mLayoutSPortMax = Utils.findRequiredViewAsType(source, R.id.ll_sport_max, "field 'mLayoutSPortMax'", LinearLayout.class);
    target.mLayoutSPortPlan = Utils.findRequiredViewAsType(source, R.id.ll_sport_plan, "field 'mLayoutSPortPlan'", LinearLayout.class);
    target.mLayoutSportDistance = Utils.findRequiredViewAsType(source, R.id.ll_sport_distance, "field 'mLayoutSportDistance'", LinearLayout.class);
    target.mLayoutSportConsumption = Utils.findRequiredViewAsType(source, R.id.ll_sport_consumption, "field 'mLayoutSportConsumption'", LinearLayout.class);
    // Bound as a plain View with no type check, so any kind of view at top_line is accepted.
    target.mLine = Utils.findRequiredView(source, R.id.top_line, "field 'mLine'");
    // The description names only the method because this view is kept in viewBack and never stored
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    // The anonymous listener captures the final constructor parameter rather than this.target, so
    // it keeps calling the fragment until unbind removes it. DebouncingOnClickListener drops a
    // click that arrives right after a handled one, before the library re-enables clicks, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows share this handler and pass the clicked view as p0. Its id is therefore
        // the only thing that separates the back row from the day, week, month and year rows.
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
    // The fragment is copied to a local before the field is cleared, so the lines below can still
    // reach it. A second unbind finds null and throws IllegalStateException.
    SportHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the old view hierarchy be freed even if the fragment object
    // outlives it. Any fragment code that reads one of these fields afterwards sees null.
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
    target.mTvDuring = null;
    target.mTvDistance = null;
    target.mTvConsumption = null;
    target.mTvTotal = null;
    target.mTvMax = null;
    target.mTvTime = null;
    target.mTvTiming = null;
    target.mTvTotaling = null;
    target.mTvMaxing = null;
    target.mTvConsumptioning = null;
    target.mLayoutSportTotal = null;
    target.mLayoutSPortMax = null;
    target.mLayoutSPortPlan = null;
    target.mLayoutSportDistance = null;
    target.mLayoutSportConsumption = null;
    target.mLine = null;

    // Each listener is removed through the binding's own reference, which also drops the fragment
    // the listener captured. The field is nulled only after the call that needs it.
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
