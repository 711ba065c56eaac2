/*
 * Butter Knife binding for BindResultFragment. The constructor fills the fragment's seven view
 * fields and routes ll_back clicks to onViewClicked. unbind nulls those fields, detaches the click
 * listener and can run only once.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class BindResultFragment_ViewBinding implements Unbinder {
  private BindResultFragment target;

  /**
   * Kept so unbind can detach the listener it set on this view.
   */
  private View llBackView;

  public BindResultFragment_ViewBinding(final BindResultFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type. The quoted text names the
    // field or method in the error.
    target.mBindSuccessView = Utils.findRequiredViewAsType(source, R.id.bindSuccessView, "field 'mBindSuccessView'", LinearLayout.class);
    target.mBindFailedView = Utils.findRequiredViewAsType(source, R.id.bindFailedView, "field 'mBindFailedView'", LinearLayout.class);
    target.mBindSuccess = Utils.findRequiredViewAsType(source, R.id.bindSuccess, "field 'mBindSuccess'", ImageView.class);
    target.mBindFailed = Utils.findRequiredViewAsType(source, R.id.bindFailed, "field 'mBindFailed'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", Button.class);
    target.mReBind = Utils.findRequiredViewAsType(source, R.id.reBind, "field 'mReBind'", Button.class);
    // Only the view is stored here. The fragment has no field for the back row.
    llBackView = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
    // thread, so a quick double tap calls onViewClicked once.
    llBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindResultFragment target = this.target;
    // Fails on a second call, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindSuccessView = null;
    target.mBindFailedView = null;
    target.mBindSuccess = null;
    target.mBindFailed = null;
    target.mTitle = null;
    target.mComplete = null;
    target.mReBind = null;

    // Removing the listener drops the anonymous class's hold on target before the view reference
    // is cleared.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
