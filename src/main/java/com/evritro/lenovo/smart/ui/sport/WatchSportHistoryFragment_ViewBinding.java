/*
 * Binds WatchSportHistoryFragment's view fields and click handling to an inflated layout through
 * ButterKnife's Unbinder contract. The constructor looks up each required view under source and
 * writes it straight into a target field, then attaches debounced click listeners to five views
 * that all forward to target.onViewClicked. Those five views are kept in this object's fields so
 * that unbind, called once when the fragment's views go away, can clear the target's fields and
 * detach every listener.
 */
package com.evritro.lenovo.smart.ui.sport;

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

public class WatchSportHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a non-null value means the bindings are still
   * live and a second unbind can be detected.
   */
  private WatchSportHistoryFragment target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; viewWeek, viewDay,
   * viewMonth and viewYear are held for the same reason.
   */
  private View viewBack;

  private View viewWeek;

  private View viewDay;

  private View viewMonth;

  private View viewYear;

  public WatchSportHistoryFragment_ViewBinding(final WatchSportHistoryFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused for each of the five clickable views before it is copied into its
    // own field.
    View view;
    // findRequiredViewAsType fails with an exception when the id is missing from source or the
    // view has a different type. The quoted description names the field in that error. Every
    // lookup below follows the same rule, so a layout lacking any of these ids stops the binding
    // here.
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
    target.mTvCosum = Utils.findRequiredViewAsType(source, R.id.tv_sport_comsu, "field 'mTvCosum'", TextView.class);
    target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_sport_step, "field 'mTvStep'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_sport_total, "field 'mTvTotal'", TextView.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_sport_max, "field 'mTvMax'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'mTvTiming'", TextView.class);
    target.mTvTotaling = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotaling'", TextView.class);
    target.mTvMaxing = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMaxing'", TextView.class);
    target.mLayoutSportTotal = Utils.findRequiredViewAsType(source, R.id.ll_sport_total, "field 'mLayoutSportTotal'", LinearLayout.class);
    target.mLayoutSPortMax = Utils.findRequiredViewAsType(source, R.id.ll_sport_max, "field 'mLayoutSPortMax'", LinearLayout.class);
    target.mLayoutSPortPlan = Utils.findRequiredViewAsType(source, R.id.ll_sport_plan, "field 'mLayoutSPortPlan'", LinearLayout.class);
    target.mLayoutSportCosum = Utils.findRequiredViewAsType(source, R.id.ll_sport_comsu, "field 'mLayoutSportCosum'", LinearLayout.class);
    target.mLayoutSportStep = Utils.findRequiredViewAsType(source, R.id.ll_sport_step, "field 'mLayoutSportStep'", LinearLayout.class);
    // Looked up as a plain View with no type argument, so any view class under top_line is
    // accepted.
    target.mLine = Utils.findRequiredView(source, R.id.top_line, "field 'mLine'");
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mMenu'", DropdownButton.class);
    // The description names the handler method rather than a field, because this view is bound
    // only for its click.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one. That guard is shared across instances, so two rows tapped in the same instant
    // yield only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows reach the same method. The fragment must tell them apart from p0, the view
        // that was clicked.
        target.onViewClicked(p0);
      }
    });
    // Week row. It is wired exactly like the back row so that unbind can detach it through
    // viewWeek.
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
    // Year row. It is the last of the five views whose listener unbind must clear.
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
    // Copied to a local first, so the field can be nulled before the clearing starts.
    WatchSportHistoryFragment target = this.target;
    // A second unbind call, or one made after a failed construction, lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view tree until the next
    // binding.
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
    target.mTvCosum = null;
    target.mTvStep = null;
    target.mTvTotal = null;
    target.mTvMax = null;
    target.mTvTime = null;
    target.mTvTiming = null;
    target.mTvTotaling = null;
    target.mTvMaxing = null;
    target.mLayoutSportTotal = null;
    target.mLayoutSPortMax = null;
    target.mLayoutSPortPlan = null;
    target.mLayoutSportCosum = null;
    target.mLayoutSportStep = null;
    target.mLine = null;
    target.mMenu = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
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
