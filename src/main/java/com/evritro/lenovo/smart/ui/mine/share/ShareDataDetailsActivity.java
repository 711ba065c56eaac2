/*
 * Creates a ShareDataDetailsFragment for the int extra "type" of the launching intent. It
 * registers itself with the WatchApplication instance from onCreate until onDestroy.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ShareDataDetailsActivity extends BaseActivity {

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
        // A missing extra yields 0, which is TYPE_USER, so the user page is shown by default.
        return ShareDataDetailsFragment.newInstance(intent.getIntExtra("type",0));
    }

}
