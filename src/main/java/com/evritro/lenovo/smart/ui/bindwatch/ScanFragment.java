/*
 * Drives the watch search screen. It owns a BindPresenter that sets up Bluetooth and a scan
 * receiver in onCreate and releases both in onDestroy, and it implements the presenter's view
 * callbacks. Each scan attempt goes through startScanWatch. When Bluetooth is off or coarse
 * location is not granted, it shows the error layout and does not scan; otherwise it starts the
 * wave animation, disables the search button and asks the presenter to scan. The presenter later
 * calls stopScan or scanSuccess, which both end the animation and re-enable the button, and each
 * picks which of the two layouts to show.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.test.HomeTestActivity;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PermissionsHelper;
import com.evritro.lenovo.smart.widget.WaterWaveView;

public class ScanFragment extends BaseFragment implements BindContract.View {

    @BindView(R.id.searchBtn)
    ImageView mSearchBtn;
    @BindView(R.id.scanAnim)
    ImageView mScanAnim;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.watchWave)
    WaterWaveView mWatchWave;
    @BindView(R.id.unbind)
    TextView mUnBind;
    @BindView(R.id.ll_scan)
    LinearLayout mLayoutScan;
    @BindView(R.id.ll_blu_err)
    LinearLayout mLayoutErr;
    /**
     * Taken from the scan image's drawable in customOnViewCreated, so the layout must give that
     * image an AnimationDrawable or the cast throws.
     */
    private AnimationDrawable animationDrawable;
    private BindPresenter mPresenter;
    public static final String TAG = "ScanFragment";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the view exists, so blueInit and the receiver registration
        // run once per fragment instance. They are paired with blueRelease and
        // unRegisterWatchScanReceiver in onDestroy.
        mPresenter = new BindPresenter(getBaseActivity(), this);
        mPresenter.blueInit();
        mPresenter.updateWatchScanReicever();
        // Marks the first onResume so that it skips the BLE disconnect that every later resume
        // performs.
        isFirstEnter = true;
        mChecker=new PermissionsHelper(getActivity());
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText("Watch S 2");
        // Resets the presenter's Bluetooth state before the first scan, which starts at the end of
        // this method once both listeners are attached.
        mPresenter.resetBlue();
        animationDrawable = (AnimationDrawable) mScanAnim.getDrawable();

        watchFindAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.watch_find_anim);
        watchFindAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.watch_find_anim);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanWatch();

            }
        });

        mUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeTestActivity.class));
            }
        });
        // Scans automatically when the view is created; the search button repeats the same path
        // later.
        startScanWatch();
    }

    private void startScanWatch() {
        LogUtils.w(TAG, "startScanWatch");
        // Both guards show the error layout and call stopScanWatch so the button becomes usable
        // again for a retry.
        if (!mPresenter.isBTEnable()) {

            mLayoutScan.setVisibility(View.GONE);
            mLayoutErr.setVisibility(View.VISIBLE);
            stopScanWatch();
            return;
        }
        if (!mChecker.checkPremissionGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            mLayoutScan.setVisibility(View.GONE);
            mLayoutErr.setVisibility(View.VISIBLE);
            stopScanWatch();
            return;
        }
        // Disabling the button here stops a second tap from starting another scan until
        // stopScanWatch re-enables it.
        mWatchWave.startWaveAnim();
        setSearchBtnEnable(false);
        mPresenter.startScan();

    }

    /**
     * Enables the search button when the argument is true and disables it when false, whatever the
     * argument's name suggests.
     */
    private void setSearchBtnEnable(boolean isScan) {
        if (isScan) {
            mSearchBtn.setEnabled(true);
        } else {
            mSearchBtn.setEnabled(false);
        }
    }

    private void stopScanWatch() {
        LogUtils.w(TAG, "stopScanWatch");
        setSearchBtnEnable(true);
        mWatchWave.stopWaveAnim();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }
    private boolean isFirstEnter;
    @Override
    public void onResume() {
        super.onResume();
        // Registration here is undone in onPause, so events reach the presenter only while the
        // fragment is resumed.
        mPresenter.registerEvent();
        // Every resume after the first calls disConnectBle, for example on returning from
        // HomeTestActivity; the first resume only clears the flag.
        if (!isFirstEnter) {
            mPresenter.disConnectBle();
        } else {
            isFirstEnter = false;
        }
    }

    @Override
    public void onPause() {
        mPresenter.unRegisterEvent();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the animations before the presenter releases Bluetooth and drops its scan receiver.
        stopScanWatch();
        mPresenter.blueRelease();
        mPresenter.unRegisterWatchScanReceiver();
        LogUtils.w(TAG, "ScanFragment onDestroy");
    }

    Animation watchFindAnim, watchFindAnim2;
    private PermissionsHelper mChecker;

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        // The back row finishes the host activity; the binding class routes its clicks here.
        if (view.getId() == R.id.ll_back) {
            getBaseActivity().finish();

        }
    }

    /**
     * Presenter callback for a scan that ends without success: stops the animation and switches to
     * the error layout.
     */
    @Override
    public void stopScan() {
        LogUtils.e(TAG, "stopScan");
        stopScanWatch();
        mLayoutScan.setVisibility(View.GONE);
        mLayoutErr.setVisibility(View.VISIBLE);
    }

    /**
     * Presenter callback for a found watch: shows the scan layout, hides the error layout and
     * stops the animation.
     */
    @Override
    public void scanSuccess() {
        mLayoutScan.setVisibility(View.VISIBLE);
        mLayoutErr.setVisibility(View.GONE);
        stopScanWatch();
    }
}
