/*
 * Connects OxygenFragment's view fields to the inflated layout and sets up click handling, and
 * later removes both. The constructor looks up each id in the source view and casts it to the
 * field's type. Five clickable views, back and the four range tabs, each get a
 * DebouncingOnClickListener that forwards to target.onViewClicked with the clicked view, which
 * then switches on its id. Those five views are also kept in fields here so unbind can detach
 * their listeners after clearing the fragment's references.
 */
package com.evritro.lenovo.smart.ui.oxygen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.DropdownButton;
import com.evritro.lenovo.smart.widget.NoScrollListView;
import com.evritro.lenovo.smart.widget.OxygenLineView;
import com.evritro.lenovo.smart.widget.ReboundScrollView;

public class OxygenFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private OxygenFragment target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners.
   */
  private View viewBack;

  private View viewDay;

  private View viewWeek;

  private View viewMonth;

  private View viewYear;

  public OxygenFragment_ViewBinding(final OxygenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    // For clickable views the lookup and the cast are split, because the same View object also
    // receives a listener and is stored in a field here.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores a click that follows another one too closely, so a
    // quick double tap on back or a tab is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day, "field 'mRlDay' and method 'onViewClicked'");
    target.mRlDay = Utils.castView(view, R.id.rl_day, "field 'mRlDay'", RelativeLayout.class);
    viewDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_week, "field 'mRlWeek' and method 'onViewClicked'");
    target.mRlWeek = Utils.castView(view, R.id.rl_week, "field 'mRlWeek'", RelativeLayout.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month, "field 'mRlMonth' and method 'onViewClicked'");
    target.mRlMonth = Utils.castView(view, R.id.rl_month, "field 'mRlMonth'", RelativeLayout.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_year, "field 'mRlYear' and method 'onViewClicked'");
    target.mRlYear = Utils.castView(view, R.id.rl_year, "field 'mRlYear'", RelativeLayout.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.oxygenlineView, "field 'mLineView'", OxygenLineView.class);
    target.mListHistory = Utils.findRequiredViewAsType(source, R.id.list_history, "field 'mListHistory'", NoScrollListView.class);
    target.mTvMaxOxygen = Utils.findRequiredViewAsType(source, R.id.tv_max_oxygen, "field 'mTvMaxOxygen'", TextView.class);
    target.mTvMinOxygen = Utils.findRequiredViewAsType(source, R.id.tv_min_oxygen, "field 'mTvMinOxygen'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_during, "field 'mTvTitle'", TextView.class);
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScroller'", ReboundScrollView.class);
    target.mLine = Utils.findRequiredView(source, R.id.top_line, "field 'mLine'");
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mMenu'", DropdownButton.class);
  }

  @Override
  public void unbind() {
    OxygenFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds any of the layout's views.
    target.mTitle = null;
    target.mTvDay = null;
    target.mTvWeek = null;
    target.mTvMonth = null;
    target.mTvYear = null;
    target.mBack = null;
    target.mRlDay = null;
    target.mRlWeek = null;
    target.mRlMonth = null;
    target.mRlYear = null;
    target.mLineView = null;
    target.mListHistory = null;
    target.mTvMaxOxygen = null;
    target.mTvMinOxygen = null;
    target.mTvTitle = null;
    target.mScroller = null;
    target.mLine = null;
    target.mMenu = null;

    // Listeners are removed last. Each anonymous listener captured target, so leaving one attached
    // would keep the fragment reachable from its view.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
  }
}
