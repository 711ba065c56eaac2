/*
 * Connects HealthMessageFragment to its inflated layout. The constructor looks up each required
 * view by id, fills the fragment's fields and routes clicks on the drink, medicine, back and sit
 * rows to onViewClicked through debouncing listeners. Each clickable view is kept in a field so
 * unbind can detach its listener and null every fragment reference. unbind may run once, because a
 * second call throws.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class HealthMessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private HealthMessageFragment target;

  /**
   * These views are kept only so unbind can remove the click listeners attached to them.
   */
  private View mDrinkView;
  private View mMedicineView;
  private View mBackView;
  private View mSitView;

  public HealthMessageFragment_ViewBinding(final HealthMessageFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSwtichSit = Utils.findRequiredViewAsType(source, R.id.switch_sit, "field 'mSwtichSit'", Switch.class);
    target.mSwtichDrink = Utils.findRequiredViewAsType(source, R.id.switch_drink, "field 'mSwtichDrink'", Switch.class);
    target.mSwtichMedicine = Utils.findRequiredViewAsType(source, R.id.switch_medicine, "field 'mSwtichMedicine'", Switch.class);
    // The drink row is both a bound field and a click source, so one lookup serves both.
    // findRequiredView throws when the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.ll_drink, "field 'mLayoutDrink' and method 'onViewClicked'");
    target.mLayoutDrink = Utils.castView(view, R.id.ll_drink, "field 'mLayoutDrink'", LinearLayout.class);
    mDrinkView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap opens the details screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_medicine, "field 'mLayoutMedicine' and method 'onViewClicked'");
    target.mLayoutMedicine = Utils.castView(view, R.id.ll_medicine, "field 'mLayoutMedicine'", LinearLayout.class);
    mMedicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and sit rows have no fragment field; they are looked up only for their clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sit, "method 'onViewClicked'");
    mSitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind reaches the exception above.
    this.target = null;

    target.mTitle = null;
    target.mSwtichSit = null;
    target.mSwtichDrink = null;
    target.mSwtichMedicine = null;
    target.mLayoutDrink = null;
    target.mLayoutMedicine = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released fragment.
    mDrinkView.setOnClickListener(null);
    mDrinkView = null;
    mMedicineView.setOnClickListener(null);
    mMedicineView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSitView.setOnClickListener(null);
    mSitView = null;
  }
}
