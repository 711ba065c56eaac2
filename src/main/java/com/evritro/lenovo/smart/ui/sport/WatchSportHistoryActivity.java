/*
 * Hosts the sport history fragment and keeps itself in the application's activity list from
 * onCreate until onDestroy, taking the fragment's type from the "type" intent extra.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class WatchSportHistoryActivity extends BaseActivity {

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
        // An intent without a "type" extra gives type 0.
        return WatchSportHistoryFragment.newInstance(intent.getIntExtra("type",0));
    }

}
