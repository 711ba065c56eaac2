/*
 * The top-level data sharing screen. It shows whether app data sharing is on by reading one bit of
 * the device tools' msg_int, and it hands changes to that switch, plus taps on the user, sport and
 * health rows, to MinePresenter. It opens ShareDetailsActivity for Google Fit. Each time it
 * resumes, it refreshes the Google Fit status text from stored preferences.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.mine.MinePresenter;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PrefHelper;

public class ShareFragment extends BaseFragment {

    /**
     * The bit of each shared item in the user's sync setting (msg_int).
     */
    public static final int MSG_SEX = 0x0000;
    /**
     * These are bit positions, not masks: MSG_HEIGHT 2 stands for the bit with value 1 << 2 = 4.
     * MSG_TEMPERATURE is 0x19 while the two entries after it are 0x17 and 0x18, so the list is not
     * in bit order.
     */
    public static final int MSG_BIRHTDAY = 0x0001;
    public static final int MSG_HEIGHT = 0x0002;
    public static final int MSG_WEIGHT = 0x0003;
    public static final int MSG_PLAN_SLEEP = 0x0004;
    public static final int MSG_PLAN_STEP = 0x0005;
    public static final int MSG_DEVICE = 0x0006;
    public static final int MSG_PHONE_RUN = 0x0007;
    public static final int MSG_PHONE_BIKE = 0x0008;
    public static final int MSG_RUN = 0x0009;
    public static final int MSG_CLIMB = 0x000A;
    public static final int MSG_WALK = 0x000B;
    public static final int MSG_BIKE = 0x000C;
    public static final int MSG_FOOTBALL = 0x000D;
    public static final int MSG_BASKETBALL = 0x000E;
    public static final int MSG_PINGPONG = 0x000F;
    public static final int MSG_YUMAO = 0x0010;
    public static final int MSG_SWIM = 0x0011;
    public static final int MSG_PHONE_CARIOS = 0x0012;
    public static final int MSG_STEP = 0x0013;
    public static final int MSG__CARIOS = 0x0014;
    public static final int MSG_SLEEP = 0x0015;
    public static final int MSG_HEART = 0x0016;
    public static final int MSG_TEMPERATURE = 0x0019;
    public static final int MSG_WATCH_SPORT = 0x0017;
    public static final int MSG_OXYGEN = 0x0018;

    /**
     * Used as the shift for the app-data switch, which is the same bit as MSG_DEVICE. This value
     * and TYPE_CLOSE_APP_DATA are also the codes passed to showNotificationDialog for turning
     * sharing on or off.
     */
    public static final int TYPE_OPEN_APP_DATA = 0x0006;
    public static final int TYPE_CLOSE_APP_DATA =0x0007;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_google_fit_bind)
    TextView mTvGoogleFit;
    @BindView(R.id.switch_user_app)
    Switch mSwitchUserApp;

    private MinePresenter mPresenter;

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mTitle.setText(getBaseActivity().getResources().getString(R.string.mine_data_share));
        mPresenter = new MinePresenter(getBaseActivity());
        LogUtils.e("MinePresenter","ShareFragment msg_int="+WatchApplication.getDeviceTools().get_msg_int());
        // Shifts msg_int right by 6 and keeps the lowest bit. For example, msg_int 0x40 gives 1
        // and checks the switch, while 0x3F gives 0 and leaves it off.
        mSwitchUserApp.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> TYPE_OPEN_APP_DATA) & 0x00000001) == 1);
        mSwitchUserApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Switch toggles before its click listener runs, so isChecked is the state the
                // user just chose. On sends TYPE_OPEN_APP_DATA, off sends TYPE_CLOSE_APP_DATA, and
                // the switch itself is passed along.
                mPresenter.showNotificationDialog(mSwitchUserApp.isChecked() ? TYPE_OPEN_APP_DATA:TYPE_CLOSE_APP_DATA, mSwitchUserApp);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.ll_google_fit,R.id.ll_data_user,R.id.ll_data_sport,R.id.ll_data_health})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            case R.id.ll_google_fit:
                Intent intent = new Intent(getBaseActivity(), ShareDetailsActivity.class);
                // The extra must be exactly the share_google_fit string, because
                // ShareDetailsFragment compares the title against it before its button does
                // anything.
                intent.putExtra("title",getBaseActivity().getResources().getString(R.string.share_google_fit));
                startActivity(intent);
                break;
            case R.id.ll_data_user:
                // The number tells showPromptDialog which row was tapped: 0 for user, 1 for sport,
                // 2 for health.
                mPresenter.showPromptDialog(0);
                break;
            case R.id.ll_data_sport:
                mPresenter.showPromptDialog(1);
                break;
            case R.id.ll_data_health:
                mPresenter.showPromptDialog(2);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status is current after returning from the Google Fit
        // details screen. Only the exact stored value "bind" counts as bound; a missing key
        // defaults to "unbind".
        PrefHelper prefHelper = new PrefHelper(getBaseActivity(),"beautyCarcat");

        if (prefHelper.getString("google_fit_bind","unbind").equals("bind")){
            mTvGoogleFit.setText(getResources().getString(R.string.share_bind));
            mTvGoogleFit.setTextColor(getResources().getColor(R.color.color_mine_name));
        }else {
            mTvGoogleFit.setText(getResources().getString(R.string.share_unbind));
            mTvGoogleFit.setTextColor(getResources().getColor(R.color.darkgrey));
        }
    }

}
