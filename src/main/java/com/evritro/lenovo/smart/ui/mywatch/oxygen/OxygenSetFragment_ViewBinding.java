/*
 * Fills the nine view fields of an OxygenSetFragment from its inflated layout and clears them
 * again on unbind. No listeners are attached here, because the fragment sets its own click and
 * switch listeners in setListener after binding.
 */
package com.evritro.lenovo.smart.ui.mywatch.oxygen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class OxygenSetFragment_ViewBinding implements Unbinder {
  private OxygenSetFragment target;

  /**
   * Each lookup is required: a missing id or a view of another type makes the constructor throw,
   * with the field name in the message, instead of leaving a null view in the fragment.
   */
  public OxygenSetFragment_ViewBinding(OxygenSetFragment target, View source) {
    this.target = target;

    target.mTVPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mTVPeriod'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTvPeriodTxt = Utils.findRequiredViewAsType(source, R.id.tv_period_txt, "field 'mTvPeriodTxt'", TextView.class);
    target.mTvTimeDurTxt = Utils.findRequiredViewAsType(source, R.id.tv_time_dur_txt, "field 'mTvTimeDurTxt'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
    target.mLayoutPeriod = Utils.findRequiredViewAsType(source, R.id.ll_period, "field 'mLayoutPeriod'", LinearLayout.class);
    target.mLayoutTimeDur = Utils.findRequiredViewAsType(source, R.id.ll_time_dur, "field 'mLayoutTimeDur'", LinearLayout.class);
    target.mSwitchTest = Utils.findRequiredViewAsType(source, R.id.switch_test, "field 'mSwitchTest'", Switch.class);
    target.mTvTimeDur = Utils.findRequiredViewAsType(source, R.id.tv_time_dur, "field 'mTvTimeDur'", TextView.class);
  }

  @Override
  public void unbind() {
    OxygenSetFragment target = this.target;
    // Calling unbind twice fails here because the first call cleared target; after the first call,
    // every bound field of the fragment is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVPeriod = null;
    target.mTitle = null;
    target.mTvPeriodTxt = null;
    target.mTvTimeDurTxt = null;
    target.mBack = null;
    target.mLayoutPeriod = null;
    target.mLayoutTimeDur = null;
    target.mSwitchTest = null;
    target.mTvTimeDur = null;
  }
}
