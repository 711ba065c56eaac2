/*
 * Home health dashboard that shows the bound watch's connection state and today's step, calorie,
 * sleep, heart-rate, temperature, oxygen and sport summaries. initView creates a HomePresenter
 * that loads data and calls back into the HomeContract.View methods here, which write into the
 * ButterKnife-bound views; so bind must run before initView, and both before the presenter exists.
 * Each onResume re-reads application settings for units and card visibility, asks the presenter to
 * refresh, and shows either the connecting animation or the connected/disconnected status. Tapping
 * a card opens its detail activity, and pull-to-refresh asks the presenter to sync the watch. For
 * one watch type, a delayed check may show a hint dialog. onDestroy cancels the live-value timers
 * and unregisters the presenter's status receiver.
 */
package com.evritro.lenovo.smart.ui.home;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.bean.HealthSportBean;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.bindwatch.ChooseWatchActivity;
import com.evritro.lenovo.smart.ui.consumption.ConsumptionActivity;
import com.evritro.lenovo.smart.ui.heart.HeartActivity;
import com.evritro.lenovo.smart.ui.listener.OnStatusListener;
import com.evritro.lenovo.smart.ui.mywatch.WatchActivity;
import com.evritro.lenovo.smart.ui.oxygen.OxygenActivity;
import com.evritro.lenovo.smart.ui.sleep.SleepActivity;
import com.evritro.lenovo.smart.ui.step.StepActivity;
import com.evritro.lenovo.smart.ui.temperature.TemperatureActivity;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.DensityUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PermissionsHelper;
import com.evritro.lenovo.smart.util.StringUtils;
import com.evritro.lenovo.smart.util.TemperatureUtils;
import com.evritro.lenovo.smart.widget.CirclePercentBar;
import com.evritro.lenovo.smart.widget.ReboundScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Locale;

/**
 * 健康界面
 */

public class HealthFragment extends Fragment implements HomeContract.View, OnStatusListener, LifecycleOwner {
    private static final String TAG = HealthFragment.class.getSimpleName();
    /**
     * These fields are filled by ButterKnife.bind in onViewCreated, which runs before initView
     * creates the presenter, so presenter callbacks find them already set.
     */
    @BindView(R.id.scrollView)
    ReboundScrollView mScroller;
    @BindView(R.id.circle_bar_step)
    CirclePercentBar mCircleStep;
    @BindView(R.id.tv_watch_name)
    TextView mTvWatchName;
    @BindView(R.id.tv_watch_status)
    TextView mTvWatchStatus;
    @BindView(R.id.tv_step_plan)
    TextView mTvStepPlan;
    @BindView(R.id.tv_step_count)
    TextView mTvStepCount;
    @BindView(R.id.tv_consumption)
    TextView mTvConsumption;
    @BindView(R.id.tv_consumption_time)
    TextView mTvConsumptionTime;
    @BindView(R.id.tv_unit_one)
    TextView mTvUnitOne;
    @BindView(R.id.circle_bar_sleep)
    CirclePercentBar mCircleSleep;
    @BindView(R.id.tv_today_step)
    TextView mTvTodayStep;
    @BindView(R.id.tv_today_sleep)
    TextView mTvTodaySleep;
    @BindView(R.id.tv_sleep_plan)
    TextView mTvSleepPlan;
    @BindView(R.id.tv_heart_rate)
    TextView mTvHeartRate;
    @BindView(R.id.tv_heart_time)
    TextView mTvHeartTime;
    @BindView(R.id.tv_sport_date)
    TextView mTvSportDate;
    @BindView(R.id.tv_sport_type)
    TextView mTvSportType;
    @BindView(R.id.tv_sport_time)
    TextView mTvSportTime;
    @BindView(R.id.tv_sport_distance)
    TextView mTvSportDistance;
    @BindView(R.id.tv_sport_speed)
    TextView mTvSportSpeed;
    @BindView(R.id.tv_unit_two)
    TextView mTvUnitTwo;
    @BindView(R.id.tv_unit_three)
    TextView mTvUnitThree;
    @BindView(R.id.iv_sport_icon)
    ImageView mIvSportIcon;
    @BindView(R.id.tv_sport_consumption)
    TextView mTvSportConsumption;
    @BindView(R.id.ll_sport_history)
    LinearLayout mLayoutSport;
    @BindView(R.id.tv_bike_date)
    TextView mTvBikeDate;
    @BindView(R.id.tv_bike_type)
    TextView mTvBikeType;
    @BindView(R.id.tv_bike_distance)
    TextView mTvBikeDistance;
    @BindView(R.id.tv_bike_time)
    TextView mTvBikeTime;
    @BindView(R.id.tv_bike_speed)
    TextView mTvBikeSpeed;
    @BindView(R.id.tv_bike_consumption)
    TextView mTvBikeConsumption;
    @BindView(R.id.ll_bike_history)
    LinearLayout mLayoutBike;
    @BindView(R.id.iv_bike_icon)
    ImageView mIvBikeIcon;
    @BindView(R.id.iv_connecting)
    ImageView mIvConnecting;
    @BindView(R.id.smart)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.top_line)
    View mLine;
    @BindView(R.id.tv_temperature)
    TextView mTemperature;
    @BindView(R.id.tv_temperature_time)
    TextView mTemperatureTime;
    @BindView(R.id.tv_oxygen)
    TextView mTvOxygen;
    @BindView(R.id.tv_oxygen_time)
    TextView mTvOxygenTime;
    @BindView(R.id.ll_heart)
    LinearLayout mLayoutHeart;
    @BindView(R.id.ll_temperature)
    LinearLayout mLayoutTemperature;
    @BindView(R.id.ll_oxygen)
    LinearLayout mLayoutOxygen;
    /**
     * showSport replaces this list's adapter each time the presenter delivers sport records.
     */
    @BindView(R.id.list_sport)
    ListView mListSport;


    /**
     * Created in initView and null before onViewCreated runs, which is why onResume checks it
     * before refreshing.
     */
    private HomePresenter mPresenter;
    /**
     * Holds the last count from showStepCountToday and is passed to StepActivity as the
     * "stepCount" extra; it stays "0" until the presenter reports.
     */
    private String mStepCount = "0";
    /**
     * Holds the last sleep count from showSleepCountToday and is passed to SleepActivity as the
     * "sleepCount" extra; it is empty until then.
     */
    private String mSleepCount = "";
    private int TYPE_TOP_CLICK = 1, TYPE_BOTTOM_CLICK = 2;
    /**
     * Holds the last state given to showBind and is passed to WatchActivity as the "connect"
     * extra.
     */
    private boolean mBConnect = false;
    private PermissionsHelper mChecker;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * animationDrawable is the spinner inside mIvConnecting, started by connecting() and stopped
     * by showBind. animationDrawable1 belongs to the most recently built hint dialog.
     */
    private AnimationDrawable animationDrawable, animationDrawable1;
    private int controlC2Ble;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it (false), because the fragment manager attaches
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_health, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since initView immediately reads the bound views.
        ButterKnife.bind(this, view);
        initView();
        // On first launch the temperature and oxygen cards are forced visible, and the distance
        // unit is picked from the locale's country. "CN" turns the mi flag off, so labels show
        // kilometers; any other country, including an empty one, turns it on, so labels show
        // miles. onResume clears the first-time flag afterwards.
        if (WatchApplication.getMessageUtils().isFirstTime()) {
            mLayoutTemperature.setVisibility(View.VISIBLE);
            mLayoutOxygen.setVisibility(View.VISIBLE);
            /**
             * App启动时获取配置信息
             */
            String language = getResources().getConfiguration().locale.getCountry();
            if (language.equals("CN")) {
                WatchApplication.getMessageUtils().setMi(false);
                WatchApplication.getInstance().setmIsMi(false);
            } else {
                WatchApplication.getMessageUtils().setMi(true);
                WatchApplication.getInstance().setmIsMi(true);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops their once-a-second ticks from writing into this fragment's
        // views after it is destroyed.
        super.onDestroy();
        cancelTimer(mHeartTimer);
        cancelTimer(mTemperatureTimer);
        mPresenter.unRegisterWatchStatusReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // the check onResume scheduled is dropped; the next resume schedules it again
        mBleHintHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("wsfonResume", "进来了");
        // This schedules the delayed hint check first, so a resumed page always has a fresh check
        // pending; onPause cancels it.
        onNewC2BleHint();
        WatchApplication.getInstance().setmShowType(false);
        // Unit labels are re-read on every resume, so a unit change made on another screen shows
        // on return. The mi flag picks mi or kilometers for both distance labels, and the
        // temperature flag picks Fahrenheit or Celsius.
        mTvUnitOne.setText(WatchApplication.getInstance().ismIsMi() ? getResources().getString(R.string.mi) : getResources().getString(R.string.kilometers));
        mTvUnitTwo.setText(WatchApplication.getInstance().ismIsMi() ? getResources().getString(R.string.mi) : getResources().getString(R.string.kilometers));
        mTvUnitThree.setText(WatchApplication.getInstance().ismIsTemperature() ? getResources().getString(R.string.fahrenheit) : getResources().getString(R.string.celsius));

        mLayoutHeart.setVisibility(WatchApplication.getWatchInstance().showHeart() ? View.VISIBLE : View.GONE);
        // The first resume after install clears the first-time flag here, after onViewCreated and
        // initView have already acted on it. From then on, the temperature and oxygen cards follow
        // what the current watch supports.
        if (WatchApplication.getMessageUtils().isFirstTime()) {
            WatchApplication.getMessageUtils().setFirstTime(false);
            mLayoutTemperature.setVisibility(View.VISIBLE);
            mLayoutOxygen.setVisibility(View.VISIBLE);
        } else {
            mLayoutTemperature.setVisibility(WatchApplication.getWatchInstance().showTemperature() ? View.VISIBLE : View.GONE);
            mLayoutOxygen.setVisibility(WatchApplication.getWatchInstance().showOxygen() ? View.VISIBLE : View.GONE);
        }
        if (mPresenter != null) {
            mPresenter.refreshData();
        }

        // The loading flag takes priority: while it is set, the spinner shows; otherwise showBind
        // applies the stored connection state.
        if (WatchApplication.getInstance().isShowLoading()) {
            connecting();
        } else {
            showBind(WatchApplication.getInstance().isShowConnect());
        }

    }

    private void initView() {
        LogUtils.e(TAG, "initView success");
        LogUtils.e(TAG, "service:" + WatchApplication.getWatchInstance().getService());
        mTvSportDate.setText(DateUtils.getDateYYMM(System.currentTimeMillis()));
        mTvBikeDate.setText(DateUtils.getDateYYMM(System.currentTimeMillis()));
        // The presenter gets this fragment as its view. start() runs first, then the last sport
        // record and the device status are requested; their results return through the View
        // callbacks below.
        mPresenter = new HomePresenter(getContext(), this);
        mPresenter.start();
        mPresenter.getSportLast();
        mPresenter.getDeviceStatus();
        mLayoutHeart.setVisibility(WatchApplication.getWatchInstance().showHeart() ? View.VISIBLE : View.GONE);
        if (WatchApplication.getMessageUtils().isFirstTime()) {
            mLayoutTemperature.setVisibility(View.VISIBLE);
            mLayoutOxygen.setVisibility(View.VISIBLE);
        } else {
            mLayoutTemperature.setVisibility(WatchApplication.getWatchInstance().showTemperature() ? View.VISIBLE : View.GONE);
            mLayoutOxygen.setVisibility(WatchApplication.getWatchInstance().showOxygen() ? View.VISIBLE : View.GONE);

        }
        mChecker = new PermissionsHelper(getActivity());

        WatchApplication.getWatchInstance().registerStatusChangedListener(HealthFragment.this);
        // The watch name is written only when a MAC address is stored, with the default name used
        // if the stored name is empty. Without a MAC, the layout's text stays until showBind runs.
        if (WatchApplication.getDeviceTools().get_ble_mac() != null && WatchApplication.getDeviceTools().get_ble_mac().length() > 0) {
            if (WatchApplication.getDeviceTools().get_ble_name() != null && WatchApplication.getDeviceTools().get_ble_name().length() > 0) {
                mTvWatchName.setText(WatchApplication.getDeviceTools().get_ble_name());
            } else {
                mTvWatchName.setText(getResources().getString(R.string.watch_name));
            }
        }


        // This cast assumes the connecting image's drawable is an AnimationDrawable. connecting()
        // uses the field without a null check, so it needs initView to have run.
        animationDrawable = (AnimationDrawable) mIvConnecting.getDrawable();

        mScroller.setEnableTopRebound(false);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the top
        // divider never toggles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX,
                                           int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtils.e(TAG, "scrollY..." + scrollY);
                    // The divider shows as soon as the content scrolls down from the top and hides
                    // again when scrollY returns to 0.
                    if (scrollY > 0) {
                        mLine.setVisibility(View.VISIBLE);
                    } else {
                        mLine.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Load-more is turned off, so onLoadMore is only reached if it is enabled again. It does
        // nothing but close the footer after 3 seconds.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                final RefreshLayout finalRefreshLayout = refreshLayout;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalRefreshLayout.finishLoadMore();
                        Log.e("wsfffsws", "下拉1");
                    }
                }, 3000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                final RefreshLayout finalRefreshLayout = refreshLayout;
                // The Handler is made on the main thread inside initView, so after the 2-second
                // delay the runnable runs there. It asks the presenter to sync, then closes the
                // refresh header right after that call returns and marks no more data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("wsfffsws", "下拉2");
                        mPresenter.syncWatchData();
                        finalRefreshLayout.finishRefresh();
                        finalRefreshLayout.setNoMoreData(true);
                    }
                }, 2000);
            }
        });
        new PermissionsHelper(getActivity()).checkPremissionGranted("android.permission.READ_PHONE_STATE");
    }

    @OnClick({R.id.ll_sport_history, R.id.ll_bike_history, R.id.ll_heart, R.id.ll_watch, R.id.ll_sleep, R.id.ll_step, R.id.ll_consumption, R.id.ll_temperature, R.id.ll_oxygen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_step://步数
                Intent step = new Intent(getActivity(), StepActivity.class);
                // This passes the count string last received by showStepCountToday.
                step.putExtra("stepCount", mStepCount);
                startActivity(step);
                break;
            case R.id.ll_sleep://睡眠
                Intent sleep = new Intent(getActivity(), SleepActivity.class);
                sleep.putExtra("sleepCount", mSleepCount);
                startActivity(sleep);
                break;
            case R.id.ll_heart://心率
                startActivity(new Intent(getActivity(), HeartActivity.class));
                break;
            case R.id.ll_consumption://卡路里
                startActivity(new Intent(getActivity(), ConsumptionActivity.class));
                break;
            case R.id.ll_watch://我的手表
                // With a stored MAC address, the watch page opens with the current connection
                // state. Otherwise the user is sent to ChooseWatchActivity to pick a watch.
                if (WatchApplication.getDeviceTools().get_ble_mac() != null && WatchApplication.getDeviceTools().get_ble_mac().length() > 0) {
                    Intent intent = new Intent(getActivity(), WatchActivity.class);
                    intent.putExtra("connect", mBConnect);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), ChooseWatchActivity.class));
                }

                break;
            case R.id.ll_temperature://体温
                startActivity(new Intent(getActivity(), TemperatureActivity.class));
                break;
            case R.id.ll_oxygen://氧气
                startActivity(new Intent(getActivity(), OxygenActivity.class));
                break;
        }
    }

    @Override
    public void showUserInfo(String nick, Bitmap icon) {

    }

    @Override
    public void showRemoteInfo(String info) {

    }

    @Override
    public void showStepCountToday(String count, String calorie, String time, int plan) {
        LogUtils.e(TAG, "showStepCountToday");
        mStepCount = count;
        mTvStepCount.setText(count);
        mTvConsumption.setText(calorie);
        mTvConsumptionTime.setVisibility(View.VISIBLE);
        mTvConsumptionTime.setText(time);
        mTvTodayStep.setText(count);
        // The Float from the count string is unboxed and divided by the int plan, giving a float
        // percentage. For example, count "3000" with plan 6000 gives 50. A count that is not a
        // plain number makes Float.valueOf throw NumberFormatException. With plan 0, a positive
        // count gives Infinity, which the cap turns into 100, while a count of 0 gives NaN, which
        // the cap does not change.
        float p = (Float.valueOf(count) / plan) * 100;
        if (p > 100) {
            p = 100;
        }
        mCircleStep.setPercentData(p, "", new DecelerateInterpolator());
    }

    @Override
    public void showSport(List<HealthSportBean> list) {
        // Each call builds a new adapter, so the list shows only the latest records. The white
        // divider with 0 dp height leaves no visible gap between rows.
        HealthSportAdapter adapter = new HealthSportAdapter(getActivity());
        adapter.setDataList(list);
        mListSport.setAdapter(adapter);
        mListSport.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // dip2px needs a Context, so the divider height is set only while the fragment is attached
        // to an activity.
        if (getActivity() != null) {
            mListSport.setDividerHeight(DensityUtils.dip2px(getActivity(), 0));
        }
    }

    @Override
    public void showSleepCountToday(String count, float total, String plan) {
        mSleepCount = count;
        // Locale.CHINA fixes the decimal separator to a dot, whatever the device locale is.
        mTvTodaySleep.setText(String.format(Locale.CHINA, "%.1f", total));
        // The plan arrives in minutes and is turned into hours; a plan of 0 or less uses a 1-hour
        // divisor instead. For example, plan "480" becomes 8.0 hours, and a total of 6 then gives
        // 75 percent.
        if (Float.valueOf(plan) > 0) {
            plan = (Float.valueOf(plan) / 60) + "";
        } else {
            plan = 1 + "";
        }
        float p = (total / Float.valueOf(plan)) * 100;
        if (p > 100) {
            p = 100;
        }
        mCircleSleep.setPercentData(p, "", new DecelerateInterpolator());
    }

    /**
     * Each timer field holds at most the one timer started by the latest callback. The next
     * callback or onDestroy cancels it.
     */
    private CountDownTimer mHeartTimer;
    private CountDownTimer mTemperatureTimer;

    private static void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void showHeartLast(String count, String date, String time, boolean bl) {
        // On an S2Pro with a nonzero real-time heart value, the label is refreshed every second
        // from the live value instead of showing count. One timer runs at a time; it ends with
        // the fragment.
        cancelTimer(mHeartTimer);
        mHeartTimer = null;
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro && WatchApplication.getMessageUtils().isRealTimeHeart() != 0) {
            // 500,000,000 ms is about 5.8 days of one-second ticks, so in practice the timer runs
            // until it is cancelled. Each tick reads the real-time value again, and the count
            // argument is ignored on this path.
            mHeartTimer = new CountDownTimer(500000000, 1000) {
                @Override
                public void onTick(long l) {
                    mTvHeartRate.setText("" + WatchApplication.getMessageUtils().isRealTimeHeart());
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            mTvHeartRate.setText(count);
        }
        LogUtils.e("S2XINLV", "showHeartLast:" + bl);


        // The time label is updated on both paths, including while the value itself is refreshed
        // live.
        mTvHeartTime.setText(time);
    }

    @Override
    public void showTemperatureLast(String count, String date, String time, boolean bl) {
        // Same live-refresh path as heart rate, but for temperature, converted to Fahrenheit when
        // the Fahrenheit setting is on.
        cancelTimer(mTemperatureTimer);
        mTemperatureTimer = null;
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro && WatchApplication.getMessageUtils().isRealTimeTemperature() != 0) {
            mTemperatureTimer = new CountDownTimer(500000000, 1000) {
                @Override
                public void onTick(long l) {
                    // The Fahrenheit setting is read on every tick, so changing the unit while the
                    // timer runs takes effect on the next tick.
                    String text = WatchApplication.getInstance().ismIsTemperature()
                            ? TemperatureUtils.getFahrenheit(WatchApplication.getMessageUtils().isRealTimeTemperature()) + ""
                            : WatchApplication.getMessageUtils().isRealTimeTemperature() + "";
                    mTemperature.setText(text);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } else {
            // Outside the live path, the count is shown exactly as passed, with no unit conversion
            // done here.
            mTemperature.setText(count);
        }

        mTemperatureTime.setText(time);
    }

    @Override
    public void showOxygenLast(String count, String date, String time, boolean bl) {
        Log.e("wsfoxygen", date + "=======" + time);
        mTvOxygen.setText(count);
        mTvOxygenTime.setText(time);
    }

    @Override
    public void showBind(boolean bl) {
        mBConnect = bl;
        // The default watch_name string is used when no MAC address is stored or the stored name
        // is empty.
        if (WatchApplication.getDeviceTools().get_ble_mac() != null && WatchApplication.getDeviceTools().get_ble_mac().length() > 0) {
            if (WatchApplication.getDeviceTools().get_ble_name() != null && WatchApplication.getDeviceTools().get_ble_name().length() > 0) {
                mTvWatchName.setText(WatchApplication.getDeviceTools().get_ble_name());
            } else {
                mTvWatchName.setText(getResources().getString(R.string.watch_name));
            }
        } else {
            mTvWatchName.setText(getResources().getString(R.string.watch_name));
        }

        mTvWatchStatus.setVisibility(View.VISIBLE);
        mIvConnecting.setVisibility(View.GONE);
        // The spinner is stopped only if it is running. showBind can be called when connecting()
        // was never called, and then it simply hides the image.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // Both the text and the color change together, so the label alone shows the connection
        // state. The delayed hint check compares this text against the disconnect string.
        if (bl) {
            mTvWatchStatus.setText(getResources().getString(R.string.test_status_connected));
            mTvWatchStatus.setTextColor(getResources().getColor(R.color.color_mine_name));
        } else {
            mTvWatchStatus.setText(getResources().getString(R.string.test_status_disconnect));
            mTvWatchStatus.setTextColor(getResources().getColor(R.color.darkgrey));
        }
    }

    @Override
    public void connecting() {
        LogUtils.e(TAG, "connecting");
        // This hides the status label but leaves its text unchanged, so the hint check still reads
        // the last state that showBind set.
        mTvWatchStatus.setVisibility(View.GONE);
        mIvConnecting.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    @Override
    public void updatePlan(String step, String sleep) {
        // getResources needs an attached fragment, so a plan update that arrives while detached is
        // dropped.
        if (getActivity() != null) {
            mTvStepPlan.setText("/" + step);
            // The sleep plan in minutes is turned into hours with one decimal and passed through
            // StringUtils.subZeroAndDot before the hour suffix is added. For example, "450"
            // becomes 7.5.
            sleep = StringUtils.subZeroAndDot(String.format(Locale.CHINA, "%.1f", Float.valueOf(sleep) / 60));
            mTvSleepPlan.setText("/" + sleep + getResources().getString(R.string.sleep_plan_hour));
        }
    }

    @Override
    public void showIstSleepButton(boolean isShow, boolean isShowBindDevice) {

    }


    @Override
    public void onStatusChanged(int status) {
        // Status changes from the watch instance are only logged. Connection display is driven by
        // showBind and connecting instead.
        LogUtils.e(TAG, "status=" + status);
    }

    private void getLocation() {
        Log.e("UTEWeatherHealth", "进来了");
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        Log.e("UTEWeatherHealth", providers.toString());
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS定位
            locationProvider = LocationManager.GPS_PROVIDER;
        } else {
            // With neither provider enabled, the method shows a toast and returns without asking
            // for any location.
            Toast.makeText(getContext(), "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            Log.e("UTEWeatherHealth", "进来了1");
            //不为空,显示地理位置经纬度
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Log.e("UTEWeatherHealth", "经度：" + location.getLongitude() + "纬度：" + location.getLatitude());
        } else {
            Log.e("UTEWeatherHealth", "进来了2--------------------------------------------------------------------");
            //监视地理位置变化
            locationManager.requestLocationUpdates(locationProvider, 2000, 0, mListener);
        }
    }

    /**
     * Each callback only logs; the coordinates are not stored or shown anywhere.
     */
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //更新当前的位置
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Log.e("UTEWeatherHealth", "经度：" + location.getLongitude() + "纬度：" + location.getLatitude());

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("UTEWeatherHealth", "进来了3");

        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("UTEWeather", "进来了4");

        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e("UTEWeather", "进来了5");

        }
    };

    //判断蓝牙是否打开
    public boolean isBlueToothIsEnable() {
        // getDefaultAdapter returns null on a device without Bluetooth, which this method reports
        // as false.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //判断蓝牙是否已经打开
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            Log.e(TAG, "蓝牙已打开");
            return true;
        }
        return false;
    }

    /**
     * Bound to the main looper, so the delayed hint check runs on the UI thread. onPause clears
     * every pending callback on it.
     */
    private final Handler mBleHintHandler = new Handler(Looper.getMainLooper());

    private void onNewC2BleHint() {
        // This check runs on every onResume; onPause drops the one still waiting, so a resumed
        // page has at most one.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 && WatchApplication.getMessageUtils().isOldNewC2() == 1) {

            // After a 13 second delay the condition is checked again, because the watch type or
            // the hint flag may change while waiting. The dialog is shown only if phone Bluetooth
            // is on while the status label still reads "disconnected". The check runs on the main
            // thread, which builds the dialog and reads the views.
            mBleHintHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3 && WatchApplication.getMessageUtils().isOldNewC2() == 1) {
                        //判断手机蓝牙是否打开
                        if (isBlueToothIsEnable() && mTvWatchStatus.getText().toString().equals(getResources().getString(R.string.test_status_disconnect))) {
                            // A separate setting must also allow the hint; without it, nothing is
                            // shown even when the other conditions hold.
                            if (WatchApplication.getMessageUtils().isNewC2OpenBleHint()) {
                                initOpenBLE();
                            }
                        }
                    }
                }
            }, 13000);
        }
    }


    public void initOpenBLE() {
        //加载布局资源
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_open_ble_hint, null);//自定义的弹出框布局
        TextView okButton = (TextView) v.findViewById(R.id.tv_ok);
        ImageView iv_openble = (ImageView) v.findViewById(R.id.iv_openble);
        // 子线程执行帧动画
        /**
         * 这里的原理是让背景执行动画效果
         */
        iv_openble.setBackgroundResource(R.drawable.frameanimation);
        // 通过getBackground得到动画的实例
        animationDrawable1 = (AnimationDrawable) iv_openble.getBackground();
        animationDrawable1.start();
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_bg);//自定义了dialog的样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);//自定义布局应用到dialog上
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimViewshow);//内容区域的出场动画

        //获取屏幕大小
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog size is taken from the current display size. For example, a 1080 x 1920
        // screen gives a 756 x 1152 dialog.
        lp.height = (int) ((double) defaultDisplay.getHeight() * 0.6);//dialog高度设置为屏幕的0.6
        lp.width = (int) ((double) defaultDisplay.getWidth() * 0.7);//dialog宽度设置为屏幕的0.7
        window.setAttributes(lp);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationDrawable1.stop();
                dialog.dismiss();
            }
        });

        // Taps outside the dialog are ignored, so OK is the on-screen way to close it. The back
        // key can still cancel it, because the dialog stays cancelable by default.
        dialog.setCanceledOnTouchOutside(false);//设置点击屏幕不消失
        dialog.show();
    }


}
