/*
 * Connects ProtocolFragment's view fields to the views of its inflated layout, then disconnects
 * them. The constructor looks up each id in source, checks its type and assigns the matching
 * field. It throws, naming the field, if a view is absent or of another type. unbind nulls the
 * same fields and forgets the target.
 */
package com.evritro.lenovo.smart.ui.welcome;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.widget.ReboundScrollView;

public class ProtocolFragment_ViewBinding implements Unbinder {
  private ProtocolFragment target;

  public ProtocolFragment_ViewBinding(ProtocolFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.policy, "field 'mTvPolicy'", TextView.class);
    target.mTvPolicyTwo = Utils.findRequiredViewAsType(source, R.id.policy_two, "field 'mTvPolicyTwo'", TextView.class);
    target.mLayoutBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLayoutBack'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_upper, "field 'mCheckBox'", CheckBox.class);
    target.mCheckBoxTwo = Utils.findRequiredViewAsType(source, R.id.cb_upper_two, "field 'mCheckBoxTwo'", CheckBox.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_protocol, "field 'scrollView'", ReboundScrollView.class);
  }

  @Override
  public void unbind() {
    ProtocolFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so those views can
    // be collected after the view is destroyed.
    target.mTitle = null;
    target.mTvPolicy = null;
    target.mTvPolicyTwo = null;
    target.mLayoutBack = null;
    target.mCheckBox = null;
    target.mCheckBoxTwo = null;
    target.mBtnOk = null;
    target.webView = null;
    target.scrollView = null;
  }
}
