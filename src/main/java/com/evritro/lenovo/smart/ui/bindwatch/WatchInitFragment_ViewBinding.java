/*
 * Binds the five views of the watch init layout into WatchInitFragment's fields and routes
 * back-row clicks to onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener. It may run only once, since it nulls the stored target and throws when called again.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class WatchInitFragment_ViewBinding implements Unbinder {
  private WatchInitFragment target;

  private View backView;

  public WatchInitFragment_ViewBinding(final WatchInitFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws with the field name
    // in the message, so layout changes must keep these ids and types.
    target.mBind = Utils.findRequiredViewAsType(source, R.id.bind, "field 'mBind'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mIvWatch = Utils.findRequiredViewAsType(source, R.id.iv_watch, "field 'mIvWatch'", ImageView.class);
    target.mIvWatch001 = Utils.findRequiredViewAsType(source, R.id.iv_watch_001, "field 'mIvWatch001'", ImageView.class);
    target.mTvConnectSummary = Utils.findRequiredViewAsType(source, R.id.tv_connect_summary, "field 'mTvConnectSummary'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchInitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBind = null;
    target.mTitle = null;
    target.mIvWatch = null;
    target.mIvWatch001 = null;
    target.mTvConnectSummary = null;

    // Detaching the listener drops its reference to the fragment before the view field is cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
