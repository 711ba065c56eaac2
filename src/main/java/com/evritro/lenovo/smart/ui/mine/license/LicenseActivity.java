/*
 * Supplies a fresh LicenseFragment through onCreateFragment and keeps itself registered with the
 * WatchApplication instance between onCreate and onDestroy, adding itself after the base setup and
 * removing itself after the base teardown.
 */
package com.evritro.lenovo.smart.ui.mine.license;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class LicenseActivity extends BaseActivity {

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
        return LicenseFragment.newInstance();
    }

}
