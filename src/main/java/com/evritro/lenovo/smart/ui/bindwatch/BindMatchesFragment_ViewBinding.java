/*
 * Butter Knife binding for BindMatchesFragment. The constructor fills the fragment's two image
 * fields from the inflated view, and unbind clears them.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class BindMatchesFragment_ViewBinding implements Unbinder {
  private BindMatchesFragment target;

  public BindMatchesFragment_ViewBinding(BindMatchesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another view type. The quoted
    // text names the field in the error.
    target.ivBindMatches = Utils.findRequiredViewAsType(source, R.id.iv_bind_matches, "field 'ivBindMatches'", ImageView.class);
    target.ivBindMatchesC2 = Utils.findRequiredViewAsType(source, R.id.iv_bind_matches_c2, "field 'ivBindMatchesC2'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindMatchesFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBindMatches = null;
    target.ivBindMatchesC2 = null;
  }
}
