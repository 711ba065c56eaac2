/*
 * Fills the fragment's @BindView fields from its inflated layout and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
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

public class OxygenSetTimeFragment_ViewBinding implements Unbinder {
  private OxygenSetTimeFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type;
   * findRequiredViewAsType throws if the view is missing, and the quoted field name goes into that
   * error.
   */
  public OxygenSetTimeFragment_ViewBinding(OxygenSetTimeFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvEnd'", TextView.class);
    target.mTvStartTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_start_time_txt, "field 'mTvStartTimeTxt'", TextView.class);
    target.mTvEndTimeTxt = Utils.findRequiredViewAsType(source, R.id.tv_end_time_txt, "field 'mTvEndTimeTxt'", TextView.class);
    target.mLayoutTimeStart = Utils.findRequiredViewAsType(source, R.id.ll_time_start, "field 'mLayoutTimeStart'", LinearLayout.class);
    target.mLayoutTimeEnd = Utils.findRequiredViewAsType(source, R.id.ll_time_end, "field 'mLayoutTimeEnd'", LinearLayout.class);
    target.mSwitchTimeDur=Utils.findRequiredViewAsType(source, R.id.switch_timedur, "field 'mSwitchTimeDur'", Switch.class);
  }

  @Override
  public void unbind() {
    OxygenSetTimeFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer holds its views once they are
    // unbound.
    target.mTitle = null;
    target.mBack = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvStartTimeTxt=null;
    target.mTvEndTimeTxt=null;
    target.mLayoutTimeStart = null;
    target.mLayoutTimeEnd = null;
    target.mSwitchTimeDur=null;
  }
}
