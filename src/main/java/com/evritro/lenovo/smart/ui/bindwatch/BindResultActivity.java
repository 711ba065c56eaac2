/*
 * Hosts the bind-result fragment, handing it the bindResult and sn extras from its launching
 * intent.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;

/**
 * 绑定结果
 */
public class BindResultActivity extends BaseActivity {
    @Override
    protected BaseFragment onCreateFragment(Intent intent) {
        String bindResult = intent.getStringExtra("bindResult");
        // The launches in BindPresenter and BindWatchFragment set no sn, so it arrives null on
        // those paths.
        String sn = intent.getStringExtra("sn");
        return BindResultFragment.newInstance(bindResult, sn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy, so the tracked list only holds this screen while it lives.
        WatchApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WatchApplication.getInstance().removeActivity(this);
    }

    /**
     * Back key is swallowed. The fragment's back row is the way out.
     */
    @Override
    public void onBackPressed() {

    }
}
