/*
 * Shows either the success or the failure panel of a finished firmware update, chosen by the flag
 * given to newInstance. Retry opens a new update screen and closes this one; back, complete and
 * any other click only close it.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;

/**
 * The end of a firmware update: success, or failure with a way to try again. The views are bound
 * by the committed OtaResultFragment_ViewBinding.
 */
public class OtaResultFragment extends BaseFragment {

    TextView mTitle;
    LinearLayout bindSuccessView;
    LinearLayout bindFailedView;

    /**
     * Set only in newInstance; exactly one of the two panels is visible.
     */
    private boolean mSuccess;

    public static OtaResultFragment newInstance(boolean success) {
        OtaResultFragment fragment = new OtaResultFragment();
        fragment.mSuccess = success;
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ota_result, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(R.string.watch_ota);
        bindSuccessView.setVisibility(mSuccess ? View.VISIBLE : View.GONE);
        bindFailedView.setVisibility(mSuccess ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reBind:
                // The new OtaActivity starts before this one finishes, so the fresh update screen
                // replaces the result screen.
                startActivity(new Intent(getBaseActivity(), OtaActivity.class));
                getBaseActivity().finish();
                break;
            case R.id.ll_back:
            case R.id.complete:
            default:
                getBaseActivity().finish();
                break;
        }
    }
}
