/*
 * Hosts a watch fragment and keeps itself registered in the application's activity list while it
 * exists. onCreateFragment reads the boolean "connect" extra from the launching intent, false when
 * the extra is absent, and passes it to WatchFragment.newInstance.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class WatchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        boolean connect = intent.getBooleanExtra("connect", false);
        return WatchFragment.newInstance(connect);
    }
}
