/*
 * Binds the four views of one scan list row to the fields of a ScanWatchHolder and clears them
 * again in unbind. The holder's constructor triggers the binding through ButterKnife.bind.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class ScanWatchAdapter$ScanWatchHolder_ViewBinding implements Unbinder {
  private ScanWatchAdapter.ScanWatchHolder target;

  public ScanWatchAdapter$ScanWatchHolder_ViewBinding(ScanWatchAdapter.ScanWatchHolder target,
      View source) {
    this.target = target;

    // Each row layout must contain all four ids with these view types, or the lookup throws while
    // the holder is being built.
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mIvChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvChoose'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLayout'", LinearLayout.class);
    target.mIvDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'mIvDefault'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanWatchAdapter.ScanWatchHolder target = this.target;
    // Unbinding twice throws because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mIvChoose = null;
    target.mLayout = null;
    target.mIvDefault = null;
  }
}
