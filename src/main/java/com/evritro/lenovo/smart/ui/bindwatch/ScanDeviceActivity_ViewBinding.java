/*
 * Connects a ScanDeviceActivity to its views. It stores eight views in the activity's fields and
 * routes clicks on ll_back, btn_ok and btn_again to the activity's onViewClicked through debounced
 * listeners. The one-argument constructor binds against the window's decor view, while the
 * two-argument one takes any root view. unbind clears the eight fields and the three listeners and
 * may run only once.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.WaterWaveView;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  private ScanDeviceActivity target;

  /**
   * The three click targets have no field on the activity, so these references are how unbind
   * reaches them to remove their listeners.
   */
  private View backView;
  private View okView;
  private View againView;

  @UiThread
  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
    // getDecorView() is the root of the whole window, so ids anywhere in the activity's content
    // view can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanDeviceActivity_ViewBinding(final ScanDeviceActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // searchBtn is bound as an ImageView named mIvWatch. The class passed here must match the view
    // in the layout, or binding fails with an exception naming this field.
    target.mIvWatch = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'mIvWatch'", ImageView.class);
    target.mWatchWave = Utils.findRequiredViewAsType(source, R.id.watchWave, "field 'mWatchWave'", WaterWaveView.class);
    target.mLayoutScan = Utils.findRequiredViewAsType(source, R.id.layout_scan_watch, "field 'mLayoutScan'", FrameLayout.class);
    target.mLayoutFind = Utils.findRequiredViewAsType(source, R.id.layout_find_watch, "field 'mLayoutFind'", LinearLayout.class);
    target.mLayoutErro = Utils.findRequiredViewAsType(source, R.id.ll_blu_err, "field 'mLayoutErro'", LinearLayout.class);
    target.mLayoutScanLL = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'mLayoutScanLL'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'onViewClicked'");
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // Same single-use guard: target is set to null before the fields are cleared, so a repeated
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIvWatch = null;
    target.mWatchWave = null;
    target.mLayoutScan = null;
    target.mLayoutFind = null;
    target.mLayoutErro = null;
    target.mLayoutScanLL = null;
    target.mRecycler = null;

    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
    againView.setOnClickListener(null);
    againView = null;
  }
}
