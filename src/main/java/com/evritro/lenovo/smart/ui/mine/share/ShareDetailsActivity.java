/*
 * Hosts ShareDetailsFragment, registers itself with WatchApplication while it is alive, and builds
 * the fragment from the "title" extra of the intent that started it.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ShareDetailsActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WatchApplication.getInstance().addActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    WatchApplication.getInstance().removeActivity(this);
  }

  @Override
  protected BaseFragment onCreateFragment(Intent intent) {
    // getStringExtra returns null when the extra is absent; in that case the fragment leaves its
    // title texts unset.
    String superTitle = intent.getStringExtra("title");
    return ShareDetailsFragment.newInstance(superTitle);
  }
}
