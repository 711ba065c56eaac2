/*
 * Connects HomeActivity's annotated fields to the views in its layout and sends clicks on the
 * health, mine and sport tabs to onViewClicked. The constructor looks up every view, casts it to
 * the field's type and sets a debouncing click listener on the three tabs. unbind nulls the fields
 * and removes those listeners, and it can succeed only once.
 */
package com.evritro.lenovo.smart.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.CustomViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The three tab views are kept so unbind can take their click listeners off.
   */
  private View viewHealth;

  private View viewMine;

  private View viewSport;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field name in its message, when the id is
    // missing or the view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_health, "field 'mLayoutHealth' and method 'onViewClicked'");
    target.mLayoutHealth = Utils.castView(view, R.id.ll_health, "field 'mLayoutHealth'", LinearLayout.class);
    viewHealth = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'mLayoutMine' and method 'onViewClicked'");
    target.mLayoutMine = Utils.castView(view, R.id.ll_mine, "field 'mLayoutMine'", LinearLayout.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sport, "field 'mLayoutSport' and method 'onViewClicked'");
    target.mLayoutSport = Utils.castView(view, R.id.ll_sport, "field 'mLayoutSport'", RelativeLayout.class);
    viewSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHealth = Utils.findRequiredViewAsType(source, R.id.iv_health, "field 'mIvHealth'", ImageView.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayoutHealth = null;
    target.mLayoutMine = null;
    target.mLayoutSport = null;
    target.mIvHealth = null;
    target.mTvHealth = null;
    target.mIvMine = null;
    target.mTvMine = null;

    // Removing the listeners ends the views' reference to the activity through the click
    // callbacks.
    viewHealth.setOnClickListener(null);
    viewHealth = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewSport.setOnClickListener(null);
    viewSport = null;
  }
}
