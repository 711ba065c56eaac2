/*
 * Wires a SexFragment to its layout. The constructor finds the required views in the given root
 * and stores them in the fragment's fields. It also sends clicks on the OK button, the male and
 * female rows and the back row to the fragment's single onViewClicked handler. The four clickable
 * views are kept here so that unbind can detach their listeners and drop every reference; after
 * that, a second unbind throws.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class SexFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SexFragment target;

  /**
   * This and the three view fields below are kept only so unbind can remove their click listeners.
   */
  private View view2131296365;

  private View view2131296774;

  private View view2131296773;

  private View view2131296585;

  public SexFragment_ViewBinding(final SexFragment target, View source) {
    this.target = target;

    View view;
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // btn_ok is both a field and a click source, so it is looked up once, cast to Button and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClicked'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view2131296365 = view;
    // DebouncingOnClickListener calls doClick only for clicks it does not filter out as repeats.
    // All four listeners forward to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLayoutDot'", LinearLayout.class);
    // rl_male, rl_female and ll_back are click sources only; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.rl_male, "method 'onViewClicked'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_female, "method 'onViewClicked'");
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SexFragment target = this.target;
    // Calling unbind twice fails here instead of dereferencing the view fields that were nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFemale = null;
    target.mTitle = null;
    target.btn_ok = null;
    target.mLayoutDot = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
  }
}
