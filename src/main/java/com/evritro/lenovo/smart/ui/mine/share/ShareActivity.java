/*
 * Supplies a fresh ShareFragment through onCreateFragment. Each instance adds itself to the
 * WatchApplication instance in onCreate and removes itself in onDestroy, so it is registered with
 * the application only between those two callbacks.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ShareActivity extends BaseActivity {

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
        return ShareFragment.newInstance();
    }

}
