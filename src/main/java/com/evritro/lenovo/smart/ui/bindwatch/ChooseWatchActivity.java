/*
 * Hosts the watch-model picker: BaseActivity gets its content from onCreateFragment, which returns
 * a new ChooseWatchFragment. The activity is registered with WatchApplication in onCreate and
 * removed again in onDestroy.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class ChooseWatchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so each created instance is removed once when it is
        // destroyed.
        WatchApplication.getInstance().removeActivity(this);
    }

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return ChooseWatchFragment.newInstance();
    }
}
