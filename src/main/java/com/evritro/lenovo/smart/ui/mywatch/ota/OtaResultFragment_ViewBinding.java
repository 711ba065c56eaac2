/*
 * Connects an OtaResultFragment to its inflated layout. The constructor looks up a title text and
 * two result containers and assigns them to the fragment's fields. It then attaches debouncing
 * click listeners to three views, and each listener passes the clicked view to the fragment's
 * onViewClicked. unbind may run only once: it clears those fields and removes the listeners from
 * the views kept for that purpose.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class OtaResultFragment_ViewBinding implements Unbinder {
  private OtaResultFragment target;

  /**
   * Clicked views are kept in these fields only so unbind can remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View view7f080499;

  private View view7f080179;

  private View view7f08073b;

  public OtaResultFragment_ViewBinding(final OtaResultFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.bindSuccessView = Utils.findRequiredViewAsType(source, R.id.bindSuccessView, "field 'bindSuccessView'", LinearLayout.class);
    target.bindFailedView = Utils.findRequiredViewAsType(source, R.id.bindFailedView, "field 'bindFailedView'", LinearLayout.class);
    // All three buttons share one handler, so onViewClicked must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view7f080499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "method 'onViewClicked'");
    view7f080179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reBind, "method 'onViewClicked'");
    view7f08073b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtaResultFragment target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.bindSuccessView = null;
    target.bindFailedView = null;

    view7f080499.setOnClickListener(null);
    view7f080499 = null;
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
    view7f08073b.setOnClickListener(null);
    view7f08073b = null;
  }
}
