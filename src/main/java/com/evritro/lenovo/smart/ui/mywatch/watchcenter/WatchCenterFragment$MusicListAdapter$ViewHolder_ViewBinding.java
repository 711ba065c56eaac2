/*
 * Puts the single image view of a grid cell holder into its field, looked up in the cell view, and
 * clears it on unbind. Unbind may run only once per binder; a second call throws
 * IllegalStateException.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class WatchCenterFragment$MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchCenterFragment.MusicListAdapter.ViewHolder target;

  public WatchCenterFragment$MusicListAdapter$ViewHolder_ViewBinding(
      WatchCenterFragment.MusicListAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws here if the layout has no view with this id or the view is not a
    // RoundedImageView.
    target.ivBiaoPan = Utils.findRequiredViewAsType(source, R.id.ivBiaoPan, "field 'ivBiaoPan'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    WatchCenterFragment.MusicListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBiaoPan = null;
  }
}
