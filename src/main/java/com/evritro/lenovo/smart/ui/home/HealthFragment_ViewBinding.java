/*
 * Binds the views of `HealthFragment` to its fields and click handler, in the form Butter Knife
 * produces. The constructor looks up each required view in `source` by id, checks its type and
 * stores it in a fragment field. Nine views also get a debounced click listener that forwards to
 * the fragment's `onViewClicked`. `unbind` undoes this by nulling every field and detaching every
 * listener, and may run only once per binding. The description strings passed to `Utils` name the
 * field or method and appear in the exception thrown when a view is missing or has the wrong type.
 */
package com.evritro.lenovo.smart.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.CirclePercentBar;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; `unbind` sets it to null to mark the binding as cleared.
   */
  private HealthFragment target;

  /**
   * Views that carry click listeners are kept here so `unbind` can detach them; for `ll_step`,
   * `ll_sleep`, `ll_watch` and `ll_consumption` these fields are the only reference.
   */
  private View circleStepView;

  private View llSportHistoryView;

  private View llHeartView;

  private View llTemperatureView;

  private View llOxygenView;

  private View llStepView;

  private View llSleepView;

  private View llWatchView;

  private View llConsumptionView;

  /**
   * Every lookup is required, so a missing id or wrong type throws and leaves the fragment partly
   * bound.
   */
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    target.mCircleSleep = Utils.findRequiredViewAsType(source, R.id.circle_bar_sleep, "field 'mCircleSleep'", CirclePercentBar.class);
    // Temporary holder reused for each view that needs both a field and a listener.
    View view;
    // Looked up untyped first because the same view is both cast into a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.circle_bar_step, "field 'mCircleStep' and method 'onViewClicked'");
    target.mCircleStep = Utils.castView(view, R.id.circle_bar_step, "field 'mCircleStep'", CirclePercentBar.class);
    circleStepView = view;
    // Butter Knife's debouncing listener ignores repeat clicks until the main thread re-enables
    // clicks, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one fragment method serves every bound view.
        target.onViewClicked(p0);
      }
    });
    target.mTvStepCount = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'mTvStepCount'", TextView.class);
    target.mTvTodayStep = Utils.findRequiredViewAsType(source, R.id.tv_today_step, "field 'mTvTodayStep'", TextView.class);
    target.mTvConsumption = Utils.findRequiredViewAsType(source, R.id.tv_consumption, "field 'mTvConsumption'", TextView.class);
    target.mTvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'mTvHeartRate'", TextView.class);
    target.mTvHeartTime = Utils.findRequiredViewAsType(source, R.id.tv_heart_time, "field 'mTvHeartTime'", TextView.class);
    target.mTemperatureTime = Utils.findRequiredViewAsType(source, R.id.tv_temperature_time, "field 'mTemperatureTime'", TextView.class);
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTemperature'", TextView.class);
    target.mTvTodaySleep = Utils.findRequiredViewAsType(source, R.id.tv_today_sleep, "field 'mTvTodaySleep'", TextView.class);
    target.mTvWatchStatus = Utils.findRequiredViewAsType(source, R.id.tv_watch_status, "field 'mTvWatchStatus'", TextView.class);
    target.mTvStepPlan = Utils.findRequiredViewAsType(source, R.id.tv_step_plan, "field 'mTvStepPlan'", TextView.class);
    target.mTvSleepPlan = Utils.findRequiredViewAsType(source, R.id.tv_sleep_plan, "field 'mTvSleepPlan'", TextView.class);
    target.mTvSportType = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'mTvSportType'", TextView.class);
    target.mTvSportDate = Utils.findRequiredViewAsType(source, R.id.tv_sport_date, "field 'mTvSportDate'", TextView.class);
    target.mTvSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_sport_distance, "field 'mTvSportDistance'", TextView.class);
    target.mTvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'mTvSportTime'", TextView.class);
    target.mTvSportConsumption = Utils.findRequiredViewAsType(source, R.id.tv_sport_consumption, "field 'mTvSportConsumption'", TextView.class);
    target.mTvSportSpeed = Utils.findRequiredViewAsType(source, R.id.tv_sport_speed, "field 'mTvSportSpeed'", TextView.class);
    target.mIvSportIcon = Utils.findRequiredViewAsType(source, R.id.iv_sport_icon, "field 'mIvSportIcon'", ImageView.class);
    target.mTvBikeType = Utils.findRequiredViewAsType(source, R.id.tv_bike_type, "field 'mTvBikeType'", TextView.class);
    target.mTvBikeDate = Utils.findRequiredViewAsType(source, R.id.tv_bike_date, "field 'mTvBikeDate'", TextView.class);
    target.mTvBikeDistance = Utils.findRequiredViewAsType(source, R.id.tv_bike_distance, "field 'mTvBikeDistance'", TextView.class);
    target.mTvBikeTime = Utils.findRequiredViewAsType(source, R.id.tv_bike_time, "field 'mTvBikeTime'", TextView.class);
    target.mTvBikeConsumption = Utils.findRequiredViewAsType(source, R.id.tv_bike_consumption, "field 'mTvBikeConsumption'", TextView.class);
    target.mTvBikeSpeed = Utils.findRequiredViewAsType(source, R.id.tv_bike_speed, "field 'mTvBikeSpeed'", TextView.class);
    target.mIvBikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_bike_icon, "field 'mIvBikeIcon'", ImageView.class);
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScroller'", ReboundScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_sport_history, "field 'mLayoutSport' and method 'onViewClicked'");
    target.mLayoutSport = Utils.castView(view, R.id.ll_sport_history, "field 'mLayoutSport'", LinearLayout.class);
    llSportHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bike layout is bound to a field only and gets no click listener.
    target.mLayoutBike = Utils.findRequiredViewAsType(source, R.id.ll_bike_history, "field 'mLayoutBike'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_heart, "field 'mLayoutHeart' and method 'onViewClicked'");
    target.mLayoutHeart = Utils.castView(view, R.id.ll_heart, "field 'mLayoutHeart'", LinearLayout.class);
    llHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_temperature, "field 'mLayoutTemperature' and method 'onViewClicked'");
    target.mLayoutTemperature = Utils.castView(view, R.id.ll_temperature, "field 'mLayoutTemperature'", LinearLayout.class);
    llTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings resume here between the click-bound views.
    target.mIvConnecting = Utils.findRequiredViewAsType(source, R.id.iv_connecting, "field 'mIvConnecting'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.smart, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTvConsumptionTime = Utils.findRequiredViewAsType(source, R.id.tv_consumption_time, "field 'mTvConsumptionTime'", TextView.class);
    target.mTvWatchName = Utils.findRequiredViewAsType(source, R.id.tv_watch_name, "field 'mTvWatchName'", TextView.class);
    target.mTvUnitOne = Utils.findRequiredViewAsType(source, R.id.tv_unit_one, "field 'mTvUnitOne'", TextView.class);
    target.mTvUnitTwo = Utils.findRequiredViewAsType(source, R.id.tv_unit_two, "field 'mTvUnitTwo'", TextView.class);
    target.mTvUnitThree = Utils.findRequiredViewAsType(source, R.id.tv_unit_three, "field 'mTvUnitThree'", TextView.class);
    // Stored as a plain View with no cast, since the field needs no specific widget type.
    target.mLine = Utils.findRequiredView(source, R.id.top_line, "field 'mLine'");
    target.mListSport = Utils.findRequiredViewAsType(source, R.id.list_sport, "field 'mListSport'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_oxygen, "field 'mLayoutOxygen' and method 'onViewClicked'");
    target.mLayoutOxygen = Utils.castView(view, R.id.ll_oxygen, "field 'mLayoutOxygen'", LinearLayout.class);
    llOxygenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOxygen = Utils.findRequiredViewAsType(source, R.id.tv_oxygen, "field 'mTvOxygen'", TextView.class);
    target.mTvOxygenTime = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_time, "field 'mTvOxygenTime'", TextView.class);
    // This view has no fragment field; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.ll_step, "method 'onViewClicked'");
    llStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sleep, "method 'onViewClicked'");
    llSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the step and sleep rows, the watch row is kept only for click handling.
    view = Utils.findRequiredView(source, R.id.ll_watch, "method 'onViewClicked'");
    llWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consumption, "method 'onViewClicked'");
    llConsumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthFragment target = this.target;
    // A second call finds `target` already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even if a later step fails, the binding counts as spent.
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.mCircleSleep = null;
    target.mCircleStep = null;
    target.mTvStepCount = null;
    target.mTvTodayStep = null;
    target.mTvConsumption = null;
    target.mTvHeartRate = null;
    target.mTvHeartTime = null;
    target.mTemperatureTime = null;
    target.mTemperature = null;
    target.mTvTodaySleep = null;
    target.mTvWatchStatus = null;
    target.mTvStepPlan = null;
    target.mTvSleepPlan = null;
    target.mTvSportType = null;
    target.mTvSportDate = null;
    target.mTvSportDistance = null;
    target.mTvSportTime = null;
    target.mTvSportConsumption = null;
    target.mTvSportSpeed = null;
    target.mIvSportIcon = null;
    target.mTvBikeType = null;
    target.mTvBikeDate = null;
    target.mTvBikeDistance = null;
    target.mTvBikeTime = null;
    target.mTvBikeConsumption = null;
    target.mTvBikeSpeed = null;
    target.mIvBikeIcon = null;
    target.mScroller = null;
    target.mLayoutSport = null;
    target.mLayoutBike = null;
    target.mLayoutHeart = null;
    target.mLayoutTemperature = null;
    target.mIvConnecting = null;
    target.mRefresh = null;
    target.mTvConsumptionTime = null;
    target.mTvWatchName = null;
    target.mTvUnitOne = null;
    target.mTvUnitTwo = null;
    target.mTvUnitThree = null;
    target.mLine = null;
    target.mListSport = null;
    target.mLayoutOxygen = null;
    target.mTvOxygen = null;
    target.mTvOxygenTime = null;

    // The anonymous listeners hold `target`, so detaching them stops the views from keeping the
    // fragment alive.
    circleStepView.setOnClickListener(null);
    circleStepView = null;
    llSportHistoryView.setOnClickListener(null);
    llSportHistoryView = null;
    llHeartView.setOnClickListener(null);
    llHeartView = null;
    llTemperatureView.setOnClickListener(null);
    llTemperatureView = null;
    llOxygenView.setOnClickListener(null);
    llOxygenView = null;
    llStepView.setOnClickListener(null);
    llStepView = null;
    llSleepView.setOnClickListener(null);
    llSleepView = null;
    llWatchView.setOnClickListener(null);
    llWatchView = null;
    llConsumptionView.setOnClickListener(null);
    llConsumptionView = null;
  }
}
