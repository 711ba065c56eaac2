/*
 * Runs a firmware update in two stages. On view creation it shows the watch version, sets up DFU
 * and the OTA listener, and starts the presenter, which reports back through the View methods. The
 * update button starts the download. Once the download reports 100 percent, the fragment starts
 * the transfer to the watch, and the same bar and text then show transfer progress. The listener
 * is removed when the view is destroyed.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The firmware update screen: the watch's version, whether a newer one is there, and the
 * download and transfer progress.
 */
public class OtaFragment extends BaseFragment implements OtaContract.View {

    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_update_text)
    TextView mTvUpdateText;
    @BindView(R.id.btn_ota)
    Button mBtnOta;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private OtaPresenter mPresenter;
    /**
     * Set once the transfer starts and never cleared, so repeated 100 percent download reports
     * start only one transfer per fragment.
     */
    private boolean mUploading;

    public static OtaFragment newInstance() {
        return new OtaFragment();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ota, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(R.string.watch_ota);
        mTvVersion.setText(WatchApplication.getDeviceTools().get_device_version());
        // Both stages report percentages, so one bar with a maximum of 100 serves the download and
        // the transfer.
        mProgressBar.setMax(100);
        mPresenter = new OtaPresenter(getBaseActivity(), this);
        // DFU setup and listener registration both come before start; the registration is paired
        // with unregistration in onDestroyView.
        mPresenter.initDfu();
        mPresenter.registOtaListener();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.unregistOtaListener();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.ll_back, R.id.btn_ota})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.btn_ota:
                // The watch must stay near the phone with the app open while it updates.
                mPresenter.showPromptDialog();
                // Nothing here enables the button again, so a second tap cannot start another
                // download.
                mBtnOta.setEnabled(false);
                mPresenter.downLoadFile();
                break;
        }
    }

    @Override
    public void showOtaButton(boolean show) {
        mBtnOta.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOtaUpdateText(String remark, String versionCode) {
        mTvUpdateText.setText(versionCode + "\n" + remark);
    }

    @Override
    public void showDownLoadProgress(int progress) {
        mTvProgress.setText(getString(R.string.ota_download_progress, progress));
        mProgressBar.setProgress(progress);
        // The whole file is there: it goes to the watch.
        if (progress >= 100 && !mUploading) {
            mUploading = true;
            mPresenter.uoloadDfu();
        }
    }

    @Override
    public void showOtaProgress(int progress) {
        // From here the text uses the upgrade string, and the bar shows whatever percent the
        // transfer reports.
        mTvProgress.setText(getString(R.string.ota_upgrade_progress, progress));
        mProgressBar.setProgress(progress);
    }
}
