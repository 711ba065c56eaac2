/*
 * Shows the outcome of a bind attempt from the bindResult string given to newInstance. Only
 * "bindSuccess" counts as success; any other value, null included, shows the failure view. On
 * success, the complete button and the back row both record the bind, broadcast msg_update_health,
 * call the application's exit and open HomeActivity. On failure, the presenter disconnects
 * Bluetooth, and the rebind button or back row opens WatchInitActivity. A W3 watch that reports an
 * old new-C2 is also unbound, released and disconnected.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.util.OkUtils;

/**
 *  绑定结果Fragment
 */
public class BindResultFragment extends BaseFragment {

    public static final String TAG = "BindResultFragment";

    @BindView(R.id.bindSuccessView)
    LinearLayout mBindSuccessView;
    @BindView(R.id.bindFailedView)
    LinearLayout mBindFailedView;
    @BindView(R.id.bindSuccess)
    ImageView mBindSuccess;
    @BindView(R.id.bindFailed)
    ImageView mBindFailed;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.complete)
    Button mComplete;
    @BindView(R.id.reBind)
    Button mReBind;

    /**
     * Set only by newInstance, never from arguments. Compared by value with TextUtils.equals, so
     * null is handled.
     */
    private String mBindResult;
    private String mSn;
    /**
     * Built in customOnViewCreated with the host activity as its context. Only disConnectBle is
     * used.
     */
    private BindPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bind_result, container, false);
    }

    @Override
    public void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mPresenter = new BindPresenter(getBaseActivity());
        // Exact match on "bindSuccess". "bindFailure", "secCertFailure" and null all take the else
        // branch.
        if (TextUtils.equals(mBindResult, "bindSuccess")) {
            mTitle.setText(getResources().getString(R.string.bind_bind_success));
            mBindSuccessView.setVisibility(View.VISIBLE);
            mBindFailedView.setVisibility(View.GONE);
            mComplete.setText(R.string.bind_bind_complete);

            mComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order is: save the bind state, broadcast msg_update_health, exit the
                    // application, then start HomeActivity from the host activity.
                    OkUtils.setPreBind("bind");
                    getBaseActivity().sendBroadcast(new Intent("msg_update_health"));
                    WatchApplication.getInstance().exit();
                    startActivity(new Intent(getBaseActivity(), HomeActivity.class));
                }
            });
        } else {
            //断开蓝牙
            mPresenter.disConnectBle();
            // The failure title is set after the disconnect request has been made.
            mTitle.setText(getResources().getString(R.string.bind_bind_failed));
            mBindSuccessView.setVisibility(View.GONE);
            mBindFailedView.setVisibility(View.VISIBLE);
            // Only this failure kind changes the failure image. Others keep the layout's default.
            if (TextUtils.equals(mBindResult, "secCertFailure")){
                mBindFailed.setImageResource(R.drawable.bind_failed);
            }

            //重新绑定
            mReBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the result screen after opening WatchInitActivity, so back from
                    // there does not return here.
                    startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                    getBaseActivity().finish();
                }
            });

            // Extra teardown runs only when both conditions hold: type TYPE_W3 and isOldNewC2
            // equal to 1. It unbinds, releases and disconnects, in that order.
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 &&
                    WatchApplication.getMessageUtils().isOldNewC2()==1){
                WatchApplication.getWatchInstance().unbind();
                WatchApplication.getWatchInstance().release();
                WatchApplication.getWatchInstance().disconnectDevice();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again on every resume, using the same rule as customOnViewCreated.
        if (TextUtils.equals(mBindResult, "bindSuccess")) {
            mTitle.setText(getResources().getString(R.string.bind_bind_success));
        } else {
            mTitle.setText(getResources().getString(R.string.bind_bind_failed));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stores the values straight into fields; no Bundle is used.
     */
    public static BindResultFragment newInstance(String bindResult, String sn) {
        BindResultFragment fragment = new BindResultFragment();
        fragment.mBindResult = bindResult;
        fragment.mSn = sn;
        return fragment;
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Repeats the complete-button steps on success. On failure it opens
                // WatchInitActivity without finishing this screen, unlike the rebind button.
                if (TextUtils.equals(mBindResult, "bindSuccess")) {
                    OkUtils.setPreBind("bind");
                    getBaseActivity().sendBroadcast(new Intent("msg_update_health"));
                    WatchApplication.getInstance().exit();
                    startActivity(new Intent(getBaseActivity(), HomeActivity.class));
                } else {
                    startActivity(new Intent(getBaseActivity(), WatchInitActivity.class));
                }
                break;
        }
    }
}
