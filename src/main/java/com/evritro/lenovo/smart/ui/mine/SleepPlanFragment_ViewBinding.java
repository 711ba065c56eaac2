/*
 * Binds SleepPlanFragment's views. The constructor finds the OK button, title, dial and the six
 * time and label text views in the given root and stores them in the fragment. Clicks on the OK
 * button and the back row are sent to onViewClicked. unbind nulls those fields, removes both
 * listeners and clears the target, so it may run only once.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.SleepPlanView;

public class SleepPlanFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private SleepPlanFragment target;

  /**
   * This and the next view field are kept only so unbind can detach their click listeners.
   */
  private View view2131296365;

  private View view2131296585;

  public SleepPlanFragment_ViewBinding(final SleepPlanFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and appears in the
    // error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    view2131296365 = view;
    // Every click here goes to the fragment's single handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The view must be a SleepPlanView, since the fragment registers its angle listeners on it.
    target.mSleepView = Utils.findRequiredViewAsType(source, R.id.sleep_plan_view, "field 'mSleepView'", SleepPlanView.class);
    target.mTvAllHour = Utils.findRequiredViewAsType(source, R.id.tv_all_hour, "field 'mTvAllHour'", TextView.class);
    target.mTvAllMinute = Utils.findRequiredViewAsType(source, R.id.tv_all_minute, "field 'mTvAllMinute'", TextView.class);
    target.mTvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'mTvSleepTime'", TextView.class);
    target.mTvSleepType = Utils.findRequiredViewAsType(source, R.id.tv_sleep_type, "field 'mTvSleepType'", TextView.class);
    target.mTvAwakeTime = Utils.findRequiredViewAsType(source, R.id.tv_awake_time, "field 'mTvAwakeTime'", TextView.class);
    target.mTvAwakeType = Utils.findRequiredViewAsType(source, R.id.tv_awake_type, "field 'mTvAwakeType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SleepPlanFragment target = this.target;
    // A second unbind throws here instead of touching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
    target.mTitle = null;
    target.mSleepView = null;
    target.mTvAllHour = null;
    target.mTvAllMinute = null;
    target.mTvSleepTime = null;
    target.mTvSleepType = null;
    target.mTvAwakeTime = null;
    target.mTvAwakeType = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
  }
}
