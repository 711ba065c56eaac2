/*
 * Runs the in-progress bind screen. onCreate registers the bind-result receiver and posts the
 * stored intent's watch data. BindPresenter's receiver then opens BindResultActivity and finishes
 * this activity. While resumed, the watch instance's events stay registered. If getMax already
 * holds a value, this fragment opens the success result itself without waiting for a broadcast.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;

/**
 * 正在绑定
 */
public class BindWatchFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView mTitle;

    public static final String TAG = "BindWatchFragment";
    /**
     * Static and set by newInstance, so it must be called before onCreate reads it. Each later
     * newInstance replaces the intent for every instance.
     */
    private static Intent mIntent;
    private BindPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before postWatchInfo so a result broadcast that comes back
        // quickly still finds a listener.
        mPresenter = new BindPresenter(getBaseActivity());
        //绑定广播
        mPresenter.updateWatchBindReicever();
        mPresenter.postWatchInfo(mIntent);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bind_watch, container, false);
    }

    @Override
    public void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // Clears pending band-setting and firmware-update requests before binding proceeds.
        mTitle.setText(getResources().getString(R.string.bind_match_device));
        //移除手环设置
        mPresenter.removeBleRequest();
        //移除固件升级
        mPresenter.removeFrameRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unRegisterEvent in onPause.
        mPresenter.registerEvent();

        // A non-null getMax is taken as an already finished bind, so the success result opens and
        // this screen finishes.
        if (BindPresenter.getMax() != null) {
            Intent intent = new Intent();
            intent.setClass(getBaseActivity(), BindResultActivity.class);
            intent.putExtra("bindResult", "bindSuccess");
            startActivity(intent);
            getBaseActivity().finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unRegisterEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the receiver lifetime that started in onCreate.
        mPresenter.unRegisterWatchBindReceiver();
    }

    public static BindWatchFragment newInstance(Intent intent) {
        BindWatchFragment fragment = new BindWatchFragment();
        mIntent = intent;
        return fragment;
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Finishing the activity leads to onDestroy, which unregisters the bind receiver.
                getBaseActivity().finish();
                break;
        }
    }

}
