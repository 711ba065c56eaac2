/*
 * Hosts the online dial screen: the base activity gets a new WatchCenterFragment from
 * onCreateFragment as its content.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import android.content.Intent;

import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

public class OnlineDialActivity extends BaseActivity {

    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        return WatchCenterFragment.newInstance();
    }
}
