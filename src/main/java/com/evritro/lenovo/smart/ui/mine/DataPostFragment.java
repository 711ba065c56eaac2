/*
 * Shows four data-sharing switches and links to detail screens for each category. Each switch
 * starts from the state the device tools report. A tap hands MinePresenter a type code and the
 * switch itself, and the presenter handles the change in a dialog. The row clicks open
 * ShareDataDetailsActivity with a numeric category, and the clear-data entry only shows an error
 * toast.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.mine.share.ShareDataDetailsActivity;

public class DataPostFragment extends BaseFragment {
    private static final String TAG = "DataPostFragment";
    @BindView(R.id.switch_user_info)
    Switch mSwitchUserInfo;
    @BindView(R.id.switch_user_sport)
    Switch mSwitchUserSport;
    @BindView(R.id.switch_user_health)
    Switch mSwitchUserHealth;
    @BindView(R.id.switch_user_app)
    Switch mSwitchUserApp;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_clear_data)
    TextView mTvClear;
    private MinePresenter mPresenter;
    /**
     * Dialog type codes come in pairs for each category: an even value for switching on, then the
     * next odd value for switching off.
     */
    public static final int TYPE_OPEN_USER_DATA = 0;
    public static final int TYPE_CLOSE_USER_DATA = 1;
    public static final int TYPE_OPEN_SPORT_DATA = 2;
    public static final int TYPE_CLOSE_SPORT_DATA = 3;
    public static final int TYPE_OPEN_HEALTH_DATA = 4;
    public static final int TYPE_CLOSE_HEALTH_DATA = 5;
    public static final int TYPE_OPEN_APP_DATA = 6;
    public static final int TYPE_CLOSE_APP_DATA = 7;

    public DataPostFragment() {

    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_data_post, container, false);
    }

    public static DataPostFragment newInstance() {
        return new DataPostFragment();
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mPresenter = new MinePresenter(getBaseActivity());
        mPresenter.getUser();
        mTitle.setText(getBaseActivity().getResources().getString(R.string.mine_data_post));
        // Switches take the stored enable states each time the view is created, before any
        // listener is attached, so setting them here opens no dialog.
        mSwitchUserInfo.setChecked(WatchApplication.getDeviceTools().isUserInfoEnable());
        mSwitchUserSport.setChecked(WatchApplication.getDeviceTools().isUserSportEnable());
        mSwitchUserHealth.setChecked(WatchApplication.getDeviceTools().isUserHealthEnable());
        mSwitchUserApp.setChecked(WatchApplication.getDeviceTools().isUserAppEnable());
        mSwitchUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Switch flips its checked state before it calls its click listener, so
                // isChecked is already the new state. Turning it on sends TYPE_OPEN_USER_DATA (0),
                // and turning it off sends TYPE_CLOSE_USER_DATA (1).
                mPresenter.showNotificationDialog(mSwitchUserInfo.isChecked() ? TYPE_OPEN_USER_DATA:TYPE_CLOSE_USER_DATA,mSwitchUserInfo);
            }
        });

        mSwitchUserSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for sport data: 2 when switched on, 3 when switched off.
                mPresenter.showNotificationDialog(mSwitchUserSport.isChecked() ? TYPE_OPEN_SPORT_DATA:TYPE_CLOSE_SPORT_DATA,mSwitchUserSport);

            }
        });

        mSwitchUserHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.showNotificationDialog(mSwitchUserHealth.isChecked() ? TYPE_OPEN_HEALTH_DATA:TYPE_CLOSE_HEALTH_DATA,mSwitchUserHealth);

            }
        });

        mSwitchUserApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // App data uses codes 6 and 7 and has no detail row.
                mPresenter.showNotificationDialog(mSwitchUserApp.isChecked() ? TYPE_OPEN_APP_DATA:TYPE_CLOSE_APP_DATA,mSwitchUserApp);

            }
        });

    }


    @OnClick({R.id.ll_back, R.id.tv_clear_data, R.id.ll_data_health, R.id.ll_data_sport, R.id.ll_data_user})
    public void onViewClicked(View view) {
        // Built on every click but started only by the three detail rows.
        Intent intent = new Intent(getBaseActivity(),ShareDataDetailsActivity.class);
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.tv_clear_data:
                // Nothing is cleared here; the tap only shows the clear-data error message.
                ToastUtils.show(getResources().getString(R.string.mine_clear_data_error));
                break;
            case R.id.ll_data_user:
                // Category numbers passed as "type": 0 user, 1 sport, 2 health.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.ll_data_sport:
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.ll_data_health:
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Only passes through to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
