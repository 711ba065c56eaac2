/*
 * Shows the start screen for binding a watch. It sets the title and watch picture from the
 * app-wide watch type and gates the bind button behind runtime permissions and a GPS check. On API
 * 31 and above the button needs coarse location plus the Bluetooth scan, advertise and connect
 * permissions; below that, coarse location alone is enough. Once these pass and SportPresenter
 * reports GPS on, the application's watch instance opens the scan screen.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.sport.SportPresenter;
import com.evritro.lenovo.smart.util.PermissionsHelper;

public class WatchInitFragment extends BaseFragment {

    @BindView(R.id.bind)
    Button mBind;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_watch)
    ImageView mIvWatch;
    @BindView(R.id.tv_connect_summary)
    TextView mTvConnectSummary;
    @BindView(R.id.iv_watch_001)
    ImageView mIvWatch001;

    public static final String TAG = "WatchInitFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created in onCreate so it exists before customOnViewCreated and the button
        // listener use it.
        mChecker=new PermissionsHelper(getActivity());
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_watch_init, container, false);
    }

    @Override
    public void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // The type is read again in each branch. W4 changes only the title and keeps the layout's
        // picture, while the final branch switches to the alternate image view for any type not
        // listed.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
            mTitle.setText(getResources().getString(R.string.watch_name_s2));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
            mTitle.setText(getResources().getString(R.string.watch_name_ute));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_ute));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8) {
            mTitle.setText(getResources().getString(R.string.watch_name_s8));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_s8));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            mTitle.setText(getResources().getString(R.string.watch_name_wd006));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_wd006));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
            mTitle.setText(getResources().getString(R.string.watch_name_s6pro));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_s6pro));
        } else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            mTitle.setText(getResources().getString(R.string.watch_name_s4));
            mIvWatch.setImageDrawable(getResources().getDrawable(R.drawable.watch_s4));
        } else {
            mTitle.setText(getResources().getString(R.string.watch_name_wd001));
            mIvWatch.setVisibility(View.GONE);
            mIvWatch001.setVisibility(View.VISIBLE);
        }
        // VERSION_CODES.S is 31, the same threshold the button checks as a literal. The connect
        // permission is checked here only when the three earlier checks all return true, because
        // && stops at the first false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && mChecker.checkPremissionGranted("android.permission.ACCESS_COARSE_LOCATION")
                && mChecker.checkPremissionGranted("android.permission.BLUETOOTH_SCAN")
                && mChecker.checkPremissionGranted("android.permission.BLUETOOTH_ADVERTISE")) {
            mChecker.checkPremissionGranted("android.permission.BLUETOOTH_CONNECT");
        }
        mBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 31) {
                    // All four permissions must pass in this order, and evaluation stops at the
                    // first one that returns false, so later ones are not checked on that tap.
                    if (mChecker.checkPremissionGranted("android.permission.ACCESS_COARSE_LOCATION") && mChecker.checkPremissionGranted("android.permission.BLUETOOTH_SCAN") && mChecker.checkPremissionGranted("android.permission.BLUETOOTH_ADVERTISE") && mChecker.checkPremissionGranted("android.permission.BLUETOOTH_CONNECT")) {
                        // gpsIsOpen is passed true, and the scan screen opens only if it returns
                        // true.
                        if (new SportPresenter(getBaseActivity()).gpsIsOpen(getBaseActivity(), true))
                            WatchApplication.getWatchInstance().startScanActivity(getContext());
                    }
                } else {
                    // Before API 31, only coarse location is required.
                    if (mChecker.checkPremissionGranted("android.permission.ACCESS_COARSE_LOCATION")) {
                        if (new SportPresenter(getBaseActivity()).gpsIsOpen(getBaseActivity(), true))
                            WatchApplication.getWatchInstance().startScanActivity(getContext());
                    }
                }
            }
        });
        // The storage permission is checked on every view creation, after the button is wired.
        mChecker.checkPremissionGranted("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    private PermissionsHelper mChecker;
    /**
     * The back row finishes the host activity; the binding class routes debounced clicks here.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            getBaseActivity().finish();

        }
    }
}
