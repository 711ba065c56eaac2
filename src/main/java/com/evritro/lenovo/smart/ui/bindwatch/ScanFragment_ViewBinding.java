/*
 * Binds the scan fragment's views. The constructor looks up each view id in the inflated layout,
 * assigns it to the matching field of the fragment and attaches a click handler to the back row,
 * and unbind reverses all of this. The instance keeps the target and the back view so that unbind
 * can clear them later.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.WaterWaveView;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  private View backView;

  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type, and
    // the message names the field.
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'mSearchBtn'", ImageView.class);
    target.mScanAnim = Utils.findRequiredViewAsType(source, R.id.scanAnim, "field 'mScanAnim'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mWatchWave = Utils.findRequiredViewAsType(source, R.id.watchWave, "field 'mWatchWave'", WaterWaveView.class);
    target.mUnBind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'mUnBind'", TextView.class);
    target.mLayoutScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'mLayoutScan'", LinearLayout.class);
    target.mLayoutErr = Utils.findRequiredViewAsType(source, R.id.ll_blu_err, "field 'mLayoutErr'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // Clicks pass through a debouncing listener that drops rapid repeats before forwarding to
    // onViewClicked.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanFragment target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mScanAnim = null;
    target.mTitle = null;
    target.mWatchWave = null;
    target.mUnBind = null;
    target.mLayoutScan = null;
    target.mLayoutErr = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
