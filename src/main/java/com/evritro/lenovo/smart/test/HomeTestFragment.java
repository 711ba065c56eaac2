/*
 * Developer home screen. It shows today's step count and the last heart rate, and keeps the sleep
 * total, all pushed in by HomePresenter through the HomeContract.View callbacks. onCreate fetches
 * the repository singleton. customOnViewCreated builds the presenter and image helper, then has
 * the presenter start, read the watch SN, sync data, log in and register a receiver, which
 * onDestroy unregisters. Every button goes through one ButterKnife handler that switches on the
 * view id. It opens detail screens with the cached counts, inserts sample data, picks a watch
 * adapter and syncs time, or fetches records using the latest local record's time.
 */
package com.evritro.lenovo.smart.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.base.BaseWatchAdapter;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.WatchRepository;
import com.evritro.lenovo.smart.ui.adapter.W3WatchAdapter;
import com.evritro.lenovo.smart.ui.adapter.W4WatchAdapter;
import com.evritro.lenovo.smart.ui.heart.HeartActivity;
import com.evritro.lenovo.smart.ui.home.HomeContract;
import com.evritro.lenovo.smart.ui.home.HomePresenter;
import com.evritro.lenovo.smart.ui.mywatch.WatchActivity;
import com.evritro.lenovo.smart.ui.sleep.SleepActivity;
import com.evritro.lenovo.smart.ui.step.StepActivity;
import com.evritro.lenovo.smart.util.ImageUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.OkUtils;

public class HomeTestFragment extends BaseFragment implements HomeContract.View {


    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.layout_user)
    LinearLayout mLayoutUser;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.layout_watch)
    LinearLayout mLayoutWatch;
    @BindView(R.id.step_count)
    TextView mTvStepCount;
    @BindView(R.id.layout_step)
    RelativeLayout mLayoutStep;
    @BindView(R.id.sleep_count)
    TextView mTvSleepHour;
    @BindView(R.id.sleep_count_minute)
    TextView mTvSleepMinute;
    @BindView(R.id.layout_sleep)
    RelativeLayout mLayoutSleep;
    @BindView(R.id.tv_last_heart_time)
    TextView mTvHeartTime;
    @BindView(R.id.tv_heart_rate)
    TextView mTvHeartRate;
    @BindView(R.id.ll_heart)
    LinearLayout mLayoutHeart;
    @BindView(R.id.layout_sport)
    LinearLayout mLayoutSport;
    @BindView(R.id.button_insert_step)
    Button button_insert_step;

    @BindView(R.id.button_syncStep)
    Button button_syncStep;
    @BindView(R.id.button_w3)
    Button button_w3;
    @BindView(R.id.button_w4)
    Button button_w4;

    public static final String RID = "lenovoid_example.lenovo.com";
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.button_test)
    Button mButtonTest;
    @BindView(R.id.button_insert_step_month)
    Button button_insert_step_month;
    @BindView(R.id.button_insert_sleep)
    Button button_insert_sleep;
    @BindView(R.id.button_insert_sleep_month)
    Button button_insert_sleep_month;
    @BindView(R.id.button_insert_heart)
    Button button_insert_heart;
    @BindView(R.id.button_insert_heart_month)
    Button button_insert_heart_month;
    @BindView(R.id.button_getStep)
    Button mBtnGetStep;
    @BindView(R.id.button_getSleep)
    Button mBtnGetSleep;
    @BindView(R.id.button_getSport)
    Button mButtonGetSport;
    private WatchRepository mWatchRepo;

    /**
     * Stay empty until the presenter reports today's values, so opening the step or sleep screen
     * before then passes an empty string extra.
     */
    private String mStepCount = "";
    private String mSleepCount = "";
    private HomePresenter mPresenter;
    /**
     * Null until the W3 or W4 button is pressed; until then the sync button does nothing.
     */
    private BaseWatchAdapter mWatchAdapter;
    private ImageUtils mImageUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWatchRepo = NewatchRepository.getInstance();
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home,
                container, false);
        return rootView;
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // The presenter must exist before the start-up calls below, and before any click or
        // onDestroy, since all of them dereference mPresenter.
        mPresenter = new HomePresenter(getContext(),this);
        // The header's icon picks, crops and uploads the user's avatar.
        mImageUtils = new ImageUtils(this, mIvIcon, null, null);
        // The presenter is called in this order: start, read the watch SN, sync watch data, log
        // in, and register the receiver; onDestroy undoes the registration.
        mPresenter.start();
        mPresenter.initWatchSN();
        mPresenter.syncWatchData();
        mPresenter.login();
        mPresenter.loginReicever();
    }


    @OnClick({R.id.layout_user, R.id.layout_watch, R.id.button_swtich, R.id.layout_step, R.id.layout_sleep,
        R.id.button_insert_day_step, R.id.ll_heart, R.id.layout_sport, R.id.button_insert_step,
        R.id.Button_auto_test, R.id.button_w3, R.id.button_w4, R.id.button_syncStep,
        R.id.button_insert_sleep, R.id.button_insert_step_month, R.id.button_insert_sleep_month,
        R.id.button_insert_heart, R.id.button_insert_heart_month,
        R.id.button_getStep, R.id.button_getSleep, R.id.button_getSport})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_user://跳转到账户设置
            mPresenter.showAccountManage();
                break;
            case R.id.layout_watch://跳转到我的手表
                intent = new Intent(getBaseActivity(), WatchActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_step://跳转到步数详情
                intent = new Intent(getBaseActivity(), StepActivity.class);
                intent.putExtra("stepCount", mStepCount);
                startActivity(intent);
                break;
            case R.id.layout_sleep://跳转到睡眠页面
                intent = new Intent(getBaseActivity(), SleepActivity.class);
                intent.putExtra("sleepCount", mSleepCount);
                startActivity(intent);
                break;
            case R.id.ll_heart: //跳转到心率详情页面
                intent =  new Intent(getBaseActivity(), HeartActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_sport:
                break;
            case R.id.button_insert_day_step: {
                // This button only logs today's sleep record for the user id from
                // OkUtils.getPreUserId; it writes nothing.
                LogUtils.e("homeTest", "historySleep=" + mWatchRepo.getTodaySleep(getBaseActivity(),
                    OkUtils.getPreUserId()));
            }
            break;

            case R.id.button_insert_step:{
                mPresenter.insertStepTest();
            }
            break;

            case R.id.button_insert_sleep:{
                mPresenter.insertSleepTest();
                // Disabled after one press so the day's sample sleep is not inserted twice;
                // showIstSleepButton can enable it again.
                button_insert_sleep.setEnabled(false);
            }
            break;

            case R.id.button_insert_heart:{
                mPresenter.insertHeartTest();
            }
            break;
            case R.id.button_insert_step_month:{
                mPresenter.insertStepMonthTest();
            }
            break;
            case R.id.button_insert_sleep_month:{
                mPresenter.insertSleepMonthTest();
                // Same one-shot guard for the month of sample sleep; the presenter re-enables it
                // through showIstSleepButton.
                button_insert_sleep_month.setEnabled(false);
            }
            break;
            case R.id.button_insert_heart_month:{
                mPresenter.insertHeartMonthTest();
            }
            break;
            case R.id.button_w3:{
                // Each press replaces any earlier adapter; no SDK work happens until the sync
                // button is pressed.
                mWatchAdapter = new W3WatchAdapter(getBaseActivity());
            }break;
            case R.id.button_w4:{
                mWatchAdapter = new W4WatchAdapter(getBaseActivity());
            }break;

            case R.id.button_syncStep:{
                if (mWatchAdapter != null) {
                    // SDK初始化
                    mWatchAdapter.initSDK(WatchApplication.getInstance());
                    // Runs right after initSDK, so every press initializes the SDK again before
                    // syncing the time.
                    mWatchAdapter.syncTime();
                }
            }break;
            case R.id.Button_auto_test:{
                intent = new Intent(getBaseActivity(), AutoTestActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.button_getStep:{
                // Precondition: the repository must return a last step record, since its time
                // field is read directly and passed to GetStep.
                mPresenter.GetStep(mWatchRepo.getLastStep(getBaseActivity()).time);
            }
            break;
            case R.id.button_getSleep:{
                // Same precondition for sleep: a stored last sleep record must exist, and its time
                // is passed on.
                mPresenter.GetSleep(mWatchRepo.getLastSleep(getBaseActivity()).time);
            }
            break;
            case R.id.button_getSport:{
                // Sport records are keyed by startTime, so the last sport's start time is what
                // gets passed here.
                mPresenter.GetRunSport(mWatchRepo.getLastSport(getBaseActivity()).startTime);
            }
            break;
        }
    }

    @Override
    public void connecting() {

    }

    @Override
    public void showStepCountToday(String stepCount, String consumptionAll, String consumptionTime,
        int distance) {
        //设置最近步数
        mStepCount = stepCount;
        // Only the step count is shown and cached; the consumption and distance arguments are
        // ignored.
        mTvStepCount.setText(stepCount);
    }

    @Override
    public void showSleepCountToday(String sleepAll, float deepSleep, String lightSleep) {
        // The sleep total is only cached for the sleep screen's extra; nothing on this screen
        // shows it.
        mSleepCount = sleepAll;
    }

    @Override
    public void showOxygenLast(String spoValue, String sportTime, String oxygenTime, boolean connect) {

    }

    @Override
    public void showTemperatureLast(String temperatureH, String temperatureL, String temperatureTime,
        boolean connect) {

    }

    @Override
    public void updatePlan(String stepPlan, String sleepPlan) {

    }

    @Override
    public void showUserInfo(String mUserName, Bitmap headPortrait) {

    }

    @Override
    public void showHeartLast(String heartRate, String heartDate, String heartTime, boolean connect) {
        // Shows the rate and the date; the time and connection arguments are ignored.
        mTvHeartRate.setText(heartRate);
        mTvHeartTime.setText(heartDate);
    }

    @Override
    public void showBind(boolean userBind) {

    }


    @Override
    public void showIstSleepButton(boolean day, boolean month) {
        // The presenter decides separately whether the day and month sleep insert buttons are
        // enabled.
        button_insert_sleep.setEnabled(day);
        button_insert_sleep_month.setEnabled(month);
    }

    //显示远程反馈消息
    @Override
    public void showRemoteInfo(String remoteInfo) {

        mTvInfo.setText(remoteInfo);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ImageUtils so the avatar pick-and-crop flow started from
        // mIvIcon can finish.
        mImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with loginReicever in customOnViewCreated, so the receiver does not outlive the
        // fragment.
        mPresenter.unRegisterReceiver();
    }

}
