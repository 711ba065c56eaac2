/*
 * Binds the views of TemperatureSetTimeFragment's layout to its fields and clears them again. The
 * constructor resolves each id inside the inflated root view and assigns it. unbind detaches the
 * fragment and nulls the same fields, and throws if it runs a second time.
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

public class TemperatureSetTimeFragment_ViewBinding implements Unbinder {
  private TemperatureSetTimeFragment target;

  public TemperatureSetTimeFragment_ViewBinding(TemperatureSetTimeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, and names the
    // field in the message; the fragment's initView and listeners read these fields, so the
    // binding must run first.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvEnd'", TextView.class);
    target.mTvStartTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_start_time_txt, "field 'mTvStartTimeTxt'", TextView.class);
    target.mTvEndTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_end_time_txt, "field 'mTvEndTimeTxt'", TextView.class);
    target.mLayoutTimeStart = Utils.findRequiredViewAsType(source, R.id.ll_time_start, "field 'mLayoutTimeStart'", LinearLayout.class);
    target.mLayoutTimeEnd = Utils.findRequiredViewAsType(source, R.id.ll_time_end, "field 'mLayoutTimeEnd'", LinearLayout.class);
    target.mSwitchTimeDur = Utils.findRequiredViewAsType(source, R.id.switch_timedur, "field 'mSwitchTimeDur'", Switch.class);
  }

  @Override
  public void unbind() {
    TemperatureSetTimeFragment target = this.target;
    // The target reference is checked and cleared before the fields are nulled, so a repeated
    // unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvStartTimeTxt = null;
    target.mTvEndTimeTxt = null;
    target.mLayoutTimeStart = null;
    target.mLayoutTimeEnd = null;
    target.mSwitchTimeDur = null;
  }
}
