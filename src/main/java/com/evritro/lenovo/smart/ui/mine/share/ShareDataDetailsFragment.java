/*
 * Lets the user turn single bits of an int bitmask on and off through switches, showing one group
 * of switches (user, sport or health) chosen by the type argument. Each switch mirrors one bit of
 * the int held by WatchApplication.getDeviceTools(). initView copies the bits into the switches
 * first, and only afterwards does setListener attach this fragment as their listener. A toggle
 * builds the new mask, sends it through NewatchRepository.userEdit, and writes it back to the
 * device tools only when the reply's code passes OkUtils.checkResult. Otherwise the switch is
 * flipped back, and fromError swallows the listener call that the flip itself causes.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;
import com.evritro.lenovo.smart.util.SystemUtils;

public class ShareDataDetailsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG="ShareDataDetailsFragment";
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_user_data)
    LinearLayout mLayoutUser;
    @BindView(R.id.ll_sport_data)
    LinearLayout mLayoutSport;
    @BindView(R.id.ll_health_data)
    LinearLayout mLayoutHealth;
    @BindView(R.id.ll_temperature_not_now)
    LinearLayout mLayoutTemperatureNotNow;
    @BindView(R.id.ll_oxygen_not_now)
    LinearLayout mLayoutOxygenNotNow;
    @BindView(R.id.switch_sex)
    Switch mSwtichSex;
    @BindView(R.id.switch_birth)
    Switch mSwtichBirth;
    @BindView(R.id.switch_height)
    Switch mSwtichHeight;
    @BindView(R.id.switch_weight)
    Switch mSwtichWeight;
    @BindView(R.id.switch_sleep_plan)
    Switch mSwtichSleepPlan;
    @BindView(R.id.switch_step_plan)
    Switch mSwtichStepPlan;
    @BindView(R.id.switch_run_phone)
    Switch mSwtichRunPhone;
    @BindView(R.id.switch_bike_phone)
    Switch mSwtichBikePhone;
    @BindView(R.id.switch_run_watch)
    Switch mSwtichRun;
    @BindView(R.id.switch_walk)
    Switch mSwtichWalk;
    @BindView(R.id.switch_climb)
    Switch mSwtichClimb;
    @BindView(R.id.switch_bike_watch)
    Switch mSwtichBike;
    @BindView(R.id.switch_football)
    Switch mSwtichFootball;
    @BindView(R.id.switch_basketball)
    Switch mSwtichBasketBall;
    @BindView(R.id.switch_pingpong)
    Switch mSwtichPingpong;
    @BindView(R.id.switch_badminton)
    Switch mSwtichYumao;
    @BindView(R.id.switch_swim)
    Switch mSwtichSwim;
    Switch[] mAllSwitch = new Switch[22];
    @BindView(R.id.switch_consume_phone)
    Switch mSwtichCariolsPhone;
    @BindView(R.id.switch_step)
    Switch mSwtichStep;
    @BindView(R.id.switch_consume_watch)
    Switch mSwtichCariols;
    @BindView(R.id.switch_sleep)
    Switch mSwtichSleep;
    @BindView(R.id.switch_heart)
    Switch mSwtichHeart;
    @BindView(R.id.switch_temperature)
    Switch mSwtichTemperature;
    @BindView(R.id.switch_watch_sport)
    Switch mSwitchWatchSport;

    /**
     * Page selector, compared against the TYPE_ constants. customOnViewCreated replaces it with
     * the value stored in the arguments.
     */
    private int mType = 0;
    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.fragment_data_details, container, false);
        return mView;
    }

    public static ShareDataDetailsFragment newInstance(int type) {
        ShareDataDetailsFragment fragment = new ShareDataDetailsFragment();
        // Also kept in the arguments so the type is restored if the fragment is recreated by the
        // system.
        fragment.mType=type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only 0 and 1 are tested explicitly in customOnViewCreated. Any other value, not just 2,
     * shows the health group.
     */
    public static final int TYPE_USER=0;
    public static final int TYPE_SPORT=1;
    public static final int TYPE_HEALTH=2;

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        if (getArguments() != null) {
            // If the arguments carry no "type" key, the current field value is kept as the
            // default.
            mType = getArguments().getInt("type", mType);
        }
        if (mType==TYPE_USER){
            mTitle.setText(getResources().getString(R.string.mine_user_data_post_summary));
            mLayoutUser.setVisibility(View.VISIBLE);
        }else if (mType==TYPE_SPORT){
            mTitle.setText(getResources().getString(R.string.mine_sport_data_post_summary));
            mLayoutSport.setVisibility(View.VISIBLE);
        }else {
            mTitle.setText(getResources().getString(R.string.mine_health_data_post_summary));
            mLayoutHealth.setVisibility(View.VISIBLE);
        }
        // The temperature and oxygen "not now" rows are hidden on every page, whatever the type.
        mLayoutTemperatureNotNow.setVisibility(View.GONE);
        mLayoutOxygenNotNow.setVisibility(View.GONE);
        // initView must run before setListener. Otherwise each setChecked(true) in initView would
        // fire onCheckedChanged and send a server update for every bit that is already set.
        initView();
        setListener();
    }

    /**
     * Every switch shares this fragment as its listener, so onCheckedChanged tells them apart only
     * by view id. A switch missing here would change on screen without ever being sent.
     */
    private void setListener() {
        mSwtichRun.setOnCheckedChangeListener(this);
        mSwtichSex.setOnCheckedChangeListener(this);
        mSwtichBirth.setOnCheckedChangeListener(this);
        mSwtichHeight.setOnCheckedChangeListener(this);
        mSwtichWeight.setOnCheckedChangeListener(this);
        mSwtichSleepPlan.setOnCheckedChangeListener(this);
        mSwtichStepPlan.setOnCheckedChangeListener(this);
        mSwtichRunPhone.setOnCheckedChangeListener(this);
        mSwtichBikePhone.setOnCheckedChangeListener(this);
        mSwtichClimb.setOnCheckedChangeListener(this);
        mSwtichWalk.setOnCheckedChangeListener(this);
        mSwtichBike.setOnCheckedChangeListener(this);
        mSwtichFootball.setOnCheckedChangeListener(this);
        mSwtichBasketBall.setOnCheckedChangeListener(this);
        mSwtichPingpong.setOnCheckedChangeListener(this);
        mSwtichYumao.setOnCheckedChangeListener(this);
        mSwtichSwim.setOnCheckedChangeListener(this);
        mSwtichCariolsPhone.setOnCheckedChangeListener(this);
        mSwtichStep.setOnCheckedChangeListener(this);
        mSwtichCariols.setOnCheckedChangeListener(this);
        mSwtichSleep.setOnCheckedChangeListener(this);
        mSwtichHeart.setOnCheckedChangeListener(this);
        mSwtichTemperature.setOnCheckedChangeListener(this);
        mSwitchWatchSport.setOnCheckedChangeListener(this);

    }

    /**
     * Sets each switch from one bit of msg_int, checked when that bit is 1. For example, msg_int 6
     * (binary 110) checks birth (bit 1) and height (bit 2) and leaves sex (bit 0) off. These bit
     * numbers must match the ones chosen in onCheckedChanged, or a switch would display one bit
     * and write another.
     */
    private void initView() {
        LogUtils.e("MinePresenter","data Details msg_int="+ WatchApplication.getDeviceTools().get_msg_int());

        mSwtichSex.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 0) & 1)==1);
        mSwtichBirth.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >>1) & 1)==1);
        mSwtichHeight.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 2) & 1)==1);
        mSwtichWeight.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >>3) & 1)==1);
        mSwtichSleepPlan.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 4) & 1)==1);
        mSwtichStepPlan.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 5) & 1)==1);
        mSwtichRunPhone.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 7) & 1)==1);
        mSwtichBikePhone.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >>8) & 1)==1);
        mSwtichRun.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 9) & 1)==1);
        mSwtichClimb.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 10) & 1)==1);
        mSwtichWalk.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 11) & 1)==1);
        mSwtichBike.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 12) & 1)==1);
        mSwtichFootball.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 13) & 1)==1);
        mSwtichBasketBall.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 14) & 1)==1);
        mSwtichPingpong.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 15) & 1)==1);
        mSwtichYumao.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 16) & 1)==1);
        mSwtichSwim.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 17) & 1)==1);
        mSwtichCariolsPhone.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 18) & 1)==1);
        mSwtichStep.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 19) & 1)==1);
        mSwtichCariols.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 20) & 1)==1);
        mSwtichSleep.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 21) & 1)==1);
        mSwtichHeart.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 22) & 1)==1);
        // Temperature takes its bit number from ShareFragment.MSG_TEMPERATURE rather than a
        // literal, both here and in onCheckedChanged.
        mSwtichTemperature.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> ShareFragment.MSG_TEMPERATURE) & 1)==1);
        mSwitchWatchSport.setChecked(((WatchApplication.getDeviceTools().get_msg_int() >> 23) & 1)==1);
    }

    /**
     * The back row finishes the hosting activity, which leaves the page without further saving.
     * Each toggle is already sent as it happens.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Set just before a rejected toggle is reverted with setChecked. The onCheckedChanged call
     * that the revert triggers then returns early and clears the flag, instead of sending the old
     * value back to the server as a new change.
     */
    private boolean fromError=false;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.e(TAG,"isCheck="+isChecked);
        if (fromError){
            fromError=false;
            return;
        }
        // bit index of this switch inside the device's msg_int
        int click = 0;
        switch (buttonView.getId()) {
            case R.id.switch_sex:
                click = 0;
                break;
            case R.id.switch_birth:
                click = 1;
                break;
            case R.id.switch_height:
                click = 2;
                break;
            case R.id.switch_weight:
                click = 3;
                break;
            case R.id.switch_sleep_plan:
                click = 4;
                break;
            case R.id.switch_step_plan:
                click = 5;
                break;
            case R.id.switch_run_phone:
                click = 7;
                break;
            case R.id.switch_bike_phone:
                click = 8;
                break;
            case R.id.switch_run_watch:
                click = 9;
                break;
            case R.id.switch_climb:
                click = 10;
                break;
            case R.id.switch_walk:
                click = 11;
                break;
            case R.id.switch_bike_watch:
                click = 12;
                break;
            case R.id.switch_football:
                click = 13;
                break;
            case R.id.switch_basketball:
                click = 14;
                break;
            case R.id.switch_pingpong:
                click = 15;
                break;
            case R.id.switch_badminton:
                click = 16;
                break;
            case R.id.switch_swim:
                click = 17;
                break;
            case R.id.switch_consume_phone:
                click = 18;
                break;
            case R.id.switch_step:
                click = 19;
                break;
            case R.id.switch_consume_watch:
                click = 20;
                break;
            case R.id.switch_sleep:
                click = 21;
                break;
            case R.id.switch_heart:
                click = 22;
                break;
            case R.id.switch_temperature:
                click = ShareFragment.MSG_TEMPERATURE;
                break;
            case R.id.switch_watch_sport:
                click = 23;
                break;
            case R.id.switch_oxygen:
                click = 24;
                break;
            // Ids not listed above leave click at its initial 0.
            default:
                break;
        }
        LogUtils.e(TAG, "click = " + click);

        // The base is the stored mask, not the other switches' states, so every other bit is sent
        // exactly as last accepted.
        int msgInt = WatchApplication.getDeviceTools().get_msg_int();
        // The loading dialog is dismissed in both the success callback and the failure callback.
        final Dialog loadingDialog = SystemUtils.getLoadingDialog(getActivity());
        loadingDialog.show();

        LogUtils.e("MinePresenter", "data Details msg_int=" + msgInt);
        int setInt = 0;
        // With msgInt 5 (binary 101), checking birth (bit 1) gives 5 | 2 = 7, and unchecking sex
        // (bit 0) gives 5 & ~1 = 4. Only the one chosen bit changes.
        if (isChecked) {
            setInt = msgInt | (1 << click);
        } else {
            setInt = msgInt & (~(1 << click));
        }

      // setInt is reassigned above, so the anonymous observer needs this final copy to store
      // exactly the mask that was sent.
      final  int finalSetInt = setInt;
        // The local mask stays as it is until the reply arrives. A second toggle made before then
        // would still start from the old stored value.
        NewatchRepository.getInstance().userEdit(getBaseActivity(), "sync", setInt, new BaseObserver<BaseBean>(getBaseActivity(), "") {
            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) throws Exception {
                loadingDialog.dismiss();
                LogUtils.e(TAG,"sync更新成功");
                // A reply can arrive without a transport error yet carry a failing code. That case
                // is handled like onFailure, and the stored mask is left unchanged.
                if (OkUtils.checkResult(t.getCode())){
                    WatchApplication.getDeviceTools().set_msg_int(finalSetInt);
                }else {
                    // The flag must be set before setChecked, because CompoundButton.setChecked
                    // calls the listener at once when the state changes.
                    fromError=true;
                    buttonView.setChecked(!isChecked);
                    ToastUtils.show(getResources().getString(R.string.net_error));
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                loadingDialog.dismiss();
                fromError=true;
                buttonView.setChecked(!isChecked);
                ToastUtils.show(getResources().getString(R.string.net_error));
            }
        });


    }
}
