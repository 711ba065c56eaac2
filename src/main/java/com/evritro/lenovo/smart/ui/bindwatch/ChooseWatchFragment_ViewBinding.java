/*
 * Connects a ChooseWatchFragment to its inflated view. The constructor looks up the title, the
 * back row and six heading texts, stores them in the fragment's fields, and attaches a debounced
 * listener to the back row and to seven model rows. Every listener forwards the clicked view to
 * onViewClicked. The clickable views are also kept here, so unbind can detach their listeners
 * after clearing the fragment's fields. unbind may run only once per binding.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class ChooseWatchFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is what marks the bindings as live or cleared.
   */
  private ChooseWatchFragment target;

  /**
   * Click targets kept so unbind can reach them. llBackView is the same object as the fragment's
   * mBack, while the model rows have no field on the fragment.
   */
  private View llBackView;
  private View wd001View;
  private View wxpView;
  private View uteView;
  private View s8View;
  private View wd006View;
  private View s6ProView;
  private View s4View;

  @UiThread
  public ChooseWatchFragment_ViewBinding(final ChooseWatchFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // ll_back is both a field and a click target, so it is found once as a plain View, cast to
    // RelativeLayout for mBack, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been processed, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_title_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_title_four, "field 'mTvFour'", TextView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_title_five, "field 'mTvFive'", TextView.class);
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_title_six, "field 'mTvSix'", TextView.class);
    // Model rows only get a listener. It passes the row itself as p0, so onViewClicked can switch
    // on its id.
    view = Utils.findRequiredView(source, R.id.ll_wd001, "method 'onViewClicked'");
    wd001View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxp, "method 'onViewClicked'");
    wxpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ute, "method 'onViewClicked'");
    uteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_s8, "method 'onViewClicked'");
    s8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wd006, "method 'onViewClicked'");
    wd006View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_s6pro, "method 'onViewClicked'");
    s6ProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_s4, "method 'onViewClicked'");
    s4View = view;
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
    ChooseWatchFragment target = this.target;
    // A second call throws, because the first call sets target to null before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields first and then every stored listener, so neither the views
    // nor this binding keep pointing at the fragment.
    target.mTitle = null;
    target.mBack = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    wd001View.setOnClickListener(null);
    wd001View = null;
    wxpView.setOnClickListener(null);
    wxpView = null;
    uteView.setOnClickListener(null);
    uteView = null;
    s8View.setOnClickListener(null);
    s8View = null;
    wd006View.setOnClickListener(null);
    wd006View = null;
    s6ProView.setOnClickListener(null);
    s6ProView = null;
    s4View.setOnClickListener(null);
    s4View = null;
  }
}
