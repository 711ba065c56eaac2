/*
 * Binds the views of TemperatureSetFragment's layout to the fragment's fields and later clears
 * them again. The constructor looks up each id inside the given root view and assigns the result
 * to the matching field, so the layout must already be inflated when it runs. unbind drops the
 * link to the fragment and nulls every field the constructor filled, so the fragment no longer
 * holds those views.
 */
package com.evritro.lenovo.smart.ui.mywatch.temperature;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class TemperatureSetFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which also marks this binding as
   * used up.
   */
  private TemperatureSetFragment target;

  public TemperatureSetFragment_ViewBinding(TemperatureSetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class; the
    // quoted text names the field in that error.
    target.mCelsius = Utils.findRequiredViewAsType(source, R.id.tv_celsius, "field 'mCelsius'", TextView.class);
    target.mFahrenheit = Utils.findRequiredViewAsType(source, R.id.tv_fahrenheit, "field 'mFahrenheit'", TextView.class);
    target.mTvTemperatureSet = Utils.findRequiredViewAsType(source, R.id.tv_temperature_set, "field 'mTvTemperatureSet'", TextView.class);
    target.mTVPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mTVPeriod'", TextView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTvPeriodTxt = Utils.findRequiredViewAsType(source, R.id.tv_period_txt, "field 'mTvPeriodTxt'", TextView.class);
    target.mTvTimeDurTxt = Utils.findRequiredViewAsType(source, R.id.tv_time_dur_txt, "field 'mTvTimeDurTxt'", TextView.class);
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'mTvHint1'", TextView.class);
    // The divider is the only view looked up without a type, so the field receives a plain View.
    target.mViLine = Utils.findRequiredView(source, R.id.vi_line, "field 'mViLine'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
    target.mLayoutPeriod = Utils.findRequiredViewAsType(source, R.id.ll_period, "field 'mLayoutPeriod'", LinearLayout.class);
    target.mLayoutSet = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'mLayoutSet'", LinearLayout.class);
    target.mLayoutWarning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'mLayoutWarning'", RelativeLayout.class);
    target.mLayoutTimeDur = Utils.findRequiredViewAsType(source, R.id.ll_time_dur, "field 'mLayoutTimeDur'", LinearLayout.class);
    target.mSwitchTest = Utils.findRequiredViewAsType(source, R.id.switch_test, "field 'mSwitchTest'", Switch.class);
    target.mSwitchWarning = Utils.findRequiredViewAsType(source, R.id.switch_warning, "field 'mSwitchWarning'", Switch.class);
    target.mTvTimeDur = Utils.findRequiredViewAsType(source, R.id.tv_time_dur, "field 'mTvTimeDur'", TextView.class);
  }

  @Override
  public void unbind() {
    TemperatureSetFragment target = this.target;
    // A second call finds the target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, and the fields are then nulled through the local
    // copy, so this binding stops reaching the fragment even if a later step fails.
    this.target = null;

    target.mCelsius = null;
    target.mFahrenheit = null;
    target.mTvTemperatureSet = null;
    target.mTVPeriod = null;
    target.mTvTemperature = null;
    target.mTitle = null;
    target.mTvPeriodTxt = null;
    target.mTvTimeDurTxt = null;
    target.mTvHint1 = null;
    target.mViLine = null;
    target.mBack = null;
    target.mLayoutPeriod = null;
    target.mLayoutSet = null;
    target.mLayoutWarning = null;
    target.mLayoutTimeDur = null;
    target.mSwitchTest = null;
    target.mSwitchWarning = null;
    target.mTvTimeDur = null;
  }
}
