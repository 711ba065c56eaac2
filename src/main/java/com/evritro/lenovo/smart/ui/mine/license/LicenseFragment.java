/*
 * Inflates the fragment_license layout and puts the mine_user_licensis string into its title view
 * once the view exists. Tapping the back row finishes the hosting activity.
 */
package com.evritro.lenovo.smart.ui.mine.license;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;

public class LicenseFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {

        View mView = inflater.inflate(R.layout.fragment_license, container, false);

        return mView;
    }

    /**
     * The fragment takes no arguments, so a recreated instance has nothing to restore.
     */
    public static LicenseFragment newInstance() {
        LicenseFragment fragment = new LicenseFragment();
        return fragment;
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // The string is looked up through the hosting activity's resources, so this needs
        // getBaseActivity() to return the attached host.
        mTitle.setText(getBaseActivity().getResources().getString(R.string.mine_user_licensis));
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
