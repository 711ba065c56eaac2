/*
 * Connects a SportNewActivity to the views of its content and routes eleven clickable controls to
 * the activity's single onViewClicked method. The constructor looks up each required view by
 * resource id, stores most of them in activity fields, and attaches a debouncing listener to the
 * pause, continue, stop and map buttons and to seven further controls. The google and gaode
 * variants of the map layout, distance, time and unit views are all bound unconditionally along
 * with the MapView, so the layout must contain every one of them. unbind undoes all of it and may
 * run only once.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.CustomViewPager;

public class SportNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null and uses that null to reject
   * a repeated call.
   */
  private SportNewActivity target;

  /**
   * These fields exist so unbind can detach listeners. The first four also sit on the activity as
   * image fields, while the remaining seven are held only here.
   */
  private View viewPause;

  private View viewContinue;

  private View viewStop;

  private View viewMap;

  private View viewClose;

  private View viewSportSettings;

  private View viewParentSettings;

  private View viewMapAddGaode;

  private View viewMapDisGoogle;

  private View viewMapDisGaode;

  private View viewMapAddGoogle;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the required lookups throw.
   */
  public SportNewActivity_ViewBinding(SportNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, and every id below is searched under it. A lookup that fails throws
   * and leaves earlier fields already assigned.
   */
  public SportNewActivity_ViewBinding(final SportNewActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field for the exception message when the view is missing
    // or is not of the requested class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLayoutTitle'", LinearLayout.class);
    target.mLayoutSport = Utils.findRequiredViewAsType(source, R.id.ll_sport, "field 'mLayoutSport'", LinearLayout.class);
    target.mLayoutPause = Utils.findRequiredViewAsType(source, R.id.ll_pause, "field 'mLayoutPause'", LinearLayout.class);
    target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'mLayoutStart'", RelativeLayout.class);
    target.mLayoutTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'mLayoutTimer'", RelativeLayout.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_sport_distance, "field 'mTvDistance'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvConsumption = Utils.findRequiredViewAsType(source, R.id.tv_consumption, "field 'mTvConsumption'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View. castView
    // then checks that it is an ImageView for the field, while the same instance receives the
    // listener. The description lists both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    viewPause = view;
    // The listener captures the final constructor parameter rather than this.target, so it keeps
    // invoking the activity until unbind removes it. The debouncing base class drops a click that
    // arrives right after a handled one, so a double tap on pause reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same method with the clicked view. onViewClicked can
        // therefore tell the eleven controls apart only through p0, for example by comparing its
        // id with R.id.iv_pause.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_continue, "field 'mIvContinue' and method 'onViewClicked'");
    target.mIvContinue = Utils.castView(view, R.id.iv_continue, "field 'mIvContinue'", ImageView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'mIvStop' and method 'onViewClicked'");
    target.mIvStop = Utils.castView(view, R.id.iv_stop, "field 'mIvStop'", ImageView.class);
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onViewClicked'");
    target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map view comes from the amap library and is only stored here. Binding does not call any
    // of its own methods.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_gd, "field 'mMapView'", MapView.class);
    target.mMapGoogle = Utils.findRequiredViewAsType(source, R.id.layout_google, "field 'mMapGoogle'", RelativeLayout.class);
    target.mMapGaode = Utils.findRequiredViewAsType(source, R.id.layout_gaode, "field 'mMapGaode'", RelativeLayout.class);
    target.mTvDistanceGoogle = Utils.findRequiredViewAsType(source, R.id.tv_distance_google, "field 'mTvDistanceGoogle'", TextView.class);
    target.mTvDistanceGaode = Utils.findRequiredViewAsType(source, R.id.tv_distance_gaode, "field 'mTvDistanceGaode'", TextView.class);
    target.mTvTimeGoogle = Utils.findRequiredViewAsType(source, R.id.tv_time_google, "field 'mTvTimeGoogle'", TextView.class);
    target.mTvTimeGaode = Utils.findRequiredViewAsType(source, R.id.tv_time_gaode, "field 'mTvTimeGaode'", TextView.class);
    target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mIvDot'", ImageView.class);
    target.mTvGpsOne = Utils.findRequiredViewAsType(source, R.id.tv_gps_one, "field 'mTvGpsOne'", TextView.class);
    target.mTvGpsTwo = Utils.findRequiredViewAsType(source, R.id.tv_gps_two, "field 'mTvGpsTwo'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvUnitGoogle = Utils.findRequiredViewAsType(source, R.id.tv_unit_google, "field 'mTvUnitGoogle'", TextView.class);
    target.mTvUnitGaode = Utils.findRequiredViewAsType(source, R.id.tv_unit_gaode, "field 'mTvUnitGaode'", TextView.class);
    // From here on the views get only a listener and no field. The activity sees them solely as p0
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sport_settings, "method 'onViewClicked'");
    viewSportSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_parent_settings, "method 'onViewClicked'");
    viewParentSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_add_gaode, "method 'onViewClicked'");
    viewMapAddGaode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_dis_google, "method 'onViewClicked'");
    viewMapDisGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_dis_gaode, "method 'onViewClicked'");
    viewMapDisGaode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_add_google, "method 'onViewClicked'");
    viewMapAddGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the clearing below can
    // still reach it. A second unbind finds null and throws IllegalStateException.
    SportNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the old view hierarchy be freed even if the activity object
    // is still referenced. Activity code reading a field afterwards sees null.
    target.mViewPager = null;
    target.mTvTime = null;
    target.mLayoutTitle = null;
    target.mLayoutSport = null;
    target.mLayoutPause = null;
    target.mLayoutStart = null;
    target.mLayoutTimer = null;
    target.mTvTimer = null;
    target.mTvDistance = null;
    target.mTvSpeed = null;
    target.mTvConsumption = null;
    target.mTvIntroduce = null;
    // The four image buttons are nulled on the activity here. Their listeners are removed below
    // through the binding's own references to the same view instances.
    target.mIvPause = null;
    target.mIvContinue = null;
    target.mIvStop = null;
    target.mIvMap = null;
    target.mMapView = null;
    target.mMapGoogle = null;
    target.mMapGaode = null;
    target.mTvDistanceGoogle = null;
    target.mTvDistanceGaode = null;
    target.mTvTimeGoogle = null;
    target.mTvTimeGaode = null;
    target.mIvDot = null;
    target.mTvGpsOne = null;
    target.mTvGpsTwo = null;
    target.mTvUnit = null;
    target.mTvUnitGoogle = null;
    target.mTvUnitGaode = null;

    // Listeners must be removed through the binding's fields because seven of these views were
    // never stored on the activity. Removing them also drops the activity that each anonymous
    // listener captured.
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSportSettings.setOnClickListener(null);
    viewSportSettings = null;
    viewParentSettings.setOnClickListener(null);
    viewParentSettings = null;
    viewMapAddGaode.setOnClickListener(null);
    viewMapAddGaode = null;
    viewMapDisGoogle.setOnClickListener(null);
    viewMapDisGoogle = null;
    viewMapDisGaode.setOnClickListener(null);
    viewMapDisGaode = null;
    viewMapAddGoogle.setOnClickListener(null);
    viewMapAddGoogle = null;
  }
}
