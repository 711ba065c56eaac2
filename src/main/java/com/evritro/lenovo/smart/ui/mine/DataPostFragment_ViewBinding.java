/*
 * Binds DataPostFragment's annotated fields to views in the given root and forwards clicks on five
 * views to its onViewClicked. The constructor fills the fields and installs debouncing listeners.
 * Each clickable view is also kept here, so unbind can later detach its listener and drop the
 * references. The binding can be cleared only once.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class DataPostFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private DataPostFragment target;

  private View view7f090149;

  private View view7f0902dd;

  private View view7f090155;

  private View view7f090154;

  private View view7f090153;

  public DataPostFragment_ViewBinding(final DataPostFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSwitchUserInfo = Utils.findRequiredViewAsType(source, R.id.switch_user_info, "field 'mSwitchUserInfo'", Switch.class);
    target.mSwitchUserSport = Utils.findRequiredViewAsType(source, R.id.switch_user_sport, "field 'mSwitchUserSport'", Switch.class);
    target.mSwitchUserHealth = Utils.findRequiredViewAsType(source, R.id.switch_user_health, "field 'mSwitchUserHealth'", Switch.class);
    target.mSwitchUserApp = Utils.findRequiredViewAsType(source, R.id.switch_user_app, "field 'mSwitchUserApp'", Switch.class);
    // The clear-data text is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_clear_data, "field 'mTvClear' and method 'onViewClicked'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear_data, "field 'mTvClear'", TextView.class);
    view7f0902dd = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled and
    // the main loop has moved on, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_user, "method 'onViewClicked'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_sport, "method 'onViewClicked'");
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_health, "method 'onViewClicked'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataPostFragment target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSwitchUserInfo = null;
    target.mSwitchUserSport = null;
    target.mSwitchUserHealth = null;
    target.mSwitchUserApp = null;
    target.mTvClear = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released fragment.
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}
