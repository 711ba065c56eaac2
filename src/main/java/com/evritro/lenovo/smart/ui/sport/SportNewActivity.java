/*
 * Records a running or biking workout from GPS fixes and shows it live on an AMap view and a
 * Google map. A start message on mStartHandler checks GPS and runs a five-tick countdown through
 * mHandler that ends in startSport, which starts platform GPS updates, a bound LocationService and
 * a one-second timer thread. Fixes from the platform listener and from MessageReceiver both go
 * through saveLocation, which filters them, appends them to the current segment mLocations, adds
 * to distance and time, refreshes the text views and redraws both tracks. Pausing closes the
 * segment into mAllLocation, and saveSport flattens all segments into coordinate strings for the
 * presenter.
 */
package com.evritro.lenovo.smart.ui.sport;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.bean.GpsRecBean;
import com.evritro.lenovo.smart.data.bean.PostLatLng;
import com.evritro.lenovo.smart.ui.home.HomeFragmentAdapter;
import com.evritro.lenovo.smart.ui.sport.service.LocationService;
import com.evritro.lenovo.smart.util.ConfUtils;
import com.evritro.lenovo.smart.util.GPSUtils;
import com.evritro.lenovo.smart.util.LinearRegressionHelper;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.SystemUtils;
import com.evritro.lenovo.smart.widget.CircleAnimateUtils;
import com.evritro.lenovo.smart.widget.CirclePercentBar;
import com.evritro.lenovo.smart.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the platform GPS listener, the presenter's view, the Google map callback, and both
 * location source and location listener for AMap; the flags stop, mBLongClick and mChinaFlag gate
 * most of the callbacks below.
 */
public class SportNewActivity extends AppCompatActivity implements
        LocationListener, SportContract.View,
        OnMapReadyCallback, LocationSource, AMapLocationListener {
    private static final String TAG = "SportNewActivity";
    /**
     * Static flag set true in onResume and false in onPause, so it reports whether an instance of
     * this screen is currently in front.
     */
    public static boolean isForeground = false;
    /**
     * What codes accepted by mStartHandler; running keeps the default drawables and sport type 1,
     * while biking swaps them and sets type 2.
     */
    public static final int MSG_START_RUNNING = 0x100;
    public static final int MSG_START_BIKING = 0x150;
    /**
     * Sent to mHandler with a TIME_INTERVAL delay when the pause button is long-pressed; it acts
     * only if the hold is still active when it arrives.
     */
    public static final int MSG_SAVE_LOCATION = 0x200;
    /**
     * Sent to mHandler once per second by start(), five times in all, to step the countdown.
     */
    private static final int MSG_START_ANIMATION = 80;
    private long mBackPressed;
    /**
     * Milliseconds a hold must last before the delayed save fires; 2000 matches the two-second
     * check in the touch listener.
     */
    private static final int TIME_INTERVAL = 2000;

    private static final String BC_INTENT = "com.evritro.lenovo.smart.BroadcastReceiver.location";
    private LocationManager mManager;

    /**
     * Progress ring shown while the pause button is held; replaced by the biking ring view when a
     * biking session starts.
     */
    private CirclePercentBar mCirClePause;

    @BindView(R.id.layout_gaode)
    RelativeLayout mMapGaode;
    @BindView(R.id.layout_google)
    RelativeLayout mMapGoogle;
    @BindView(R.id.mainViewPager)
    CustomViewPager mViewPager;
    private HomeFragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList = new ArrayList();
    private RunningFragment mRunningFragment;
    private BikingFragment mBikingFragment;
    @BindView(R.id.rl_start)
    RelativeLayout mLayoutStart;
    @BindView(R.id.rl_timer)
    RelativeLayout mLayoutTimer;
    @BindView(R.id.ll_sport)
    LinearLayout mLayoutSport;
    private boolean mIsShowBack = false;
    /**
     * Countdown state for startAnimator: 4 means nothing shown yet, 3 to 1 the digits, and 0 that
     * GO is showing and the next tick starts the sport.
     */
    private int mCurrentShow = 4;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.ll_pause)
    LinearLayout mLayoutPause;
    @BindView(R.id.ll_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.iv_dot)
    ImageView mIvDot;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.iv_continue)
    ImageView mIvContinue;
    @BindView(R.id.iv_stop)
    ImageView mIvStop;
    @BindView(R.id.iv_map)
    ImageView mIvMap;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.map_gd)
    MapView mMapView;

    private GoogleMap mMap;
    @BindView(R.id.tv_sport_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_distance_gaode)
    TextView mTvDistanceGaode;
    @BindView(R.id.tv_distance_google)
    TextView mTvDistanceGoogle;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_unit_gaode)
    TextView mTvUnitGaode;
    @BindView(R.id.tv_unit_google)
    TextView mTvUnitGoogle;
    @BindView(R.id.tv_gps_one)
    TextView mTvGpsOne;
    @BindView(R.id.tv_gps_two)
    TextView mTvGpsTwo;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_time_gaode)
    TextView mTvTimeGaode;
    @BindView(R.id.tv_time_google)
    TextView mTvTimeGoogle;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_consumption)
    TextView mTvConsumption;
    PowerManager.WakeLock mWakeLock;
    /**
     * While true the timer thread adds no time and MessageReceiver ignores relayed fixes; it
     * starts true and turns false only at the end of the countdown or on continue.
     */
    private boolean stop = true;
    private boolean saved = true;
    /**
     * total_time holds elapsed active milliseconds; last_time is the instant up to which it has
     * been counted, and both the timer thread and saveLocation advance total_time from it.
     */
    private long total_time = 0,
            last_time = 0;
    private float mCurrSpeed = 0,
            mCurrDistance = 0;
    /**
     * Wall-clock start of the session, passed to the presenter as the session start in saveSport.
     */
    private long mStartTime = 0;
    /**
     * Every accepted fix across all segments, in Google map LatLng form.
     */
    private List<LatLng> mLatLng = new ArrayList<>();
    /**
     * Fixes of the segment being recorded; when it holds more than one fix at pause, stop or save
     * it is moved into mAllLocation and replaced with an empty list.
     */
    ArrayList<GpsRecBean> mLocations = new ArrayList<>();
    /**
     * Closed segments, each with at least two fixes, in recording order; each becomes a separate
     * polyline and a separate list in the saved data.
     */
    ArrayList<ArrayList<GpsRecBean>> mAllLocation = new ArrayList<>();
    LinearRegressionHelper mLrHelper = new LinearRegressionHelper();
    /**
     * Start of the current long press, used on release to decide between saving and cancelling.
     */
    private long mClickTime = 0;
    private boolean mBLongClick = false;
    /**
     * 1 for running, 2 for biking; passed to the presenter and to SystemUtils.getConsumption.
     */
    private int mSportType = 1;
    /**
     * Cleared by startSport, after which onBackPressed does nothing.
     */
    private boolean isCanBack = true;
    /**
     * Long presses within 1500 ms after this time are ignored; it is set at setup and after each
     * cancelled hold.
     */
    private long mControlTime = 0;
    /**
     * Whether fixes are converted to GCJ-02 before use; decided once per session in saveLocation
     * and also refreshed by the iv_map_add_gaode button.
     */
    private boolean mIsInChina = false;
    private AMap mGaode;
    private LocationSource.OnLocationChangedListener mListener;
    private Polyline mMutablePolyline;
    private Marker mMarker;
    private MarkerOptions mMark;
    /**
     * Set when the service connection is established; a non-null value makes onDestroy unbind and
     * stop it.
     */
    private LocationService mService;
    public static final String EXTRA_MESSAGE = "com.evritro.lenovo.smart.MESSAGE";
    public static final String EXTRA_GpsRecBean = "com.evritro.lenovo.smart.GpsRecBean";
    public static final String MESSAGE_RECEIVED_ACTION = "com.evritro.lenovo.smart.ui.sport.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;
    private SportPresenter mPresenter;
    private AMapLocationClientOption aMapLocationClientOption;
    private AMapLocationClient aMapLocationClient;
    /**
     * Latest AMap fix with error code 0; used for country detection and for centering both maps
     * from the buttons.
     */
    private AMapLocation mAMapLocation;
    private PolylineOptions mPolilines;
    /**
     * Timer started by startSport; onDestroy interrupts it, which ends its loop through the
     * InterruptedException handler.
     */
    private Thread mTimerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar gets the login background colour, and from API 23 the layout
        // extends under it with dark status icons.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.login_bg_color));
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_sport_new);
        ButterKnife.bind(this);
        // The AMap MapView must receive onCreate before getMap is used; its other lifecycle calls
        // are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        mGaode = mMapView.getMap();
        // The three unit labels follow the application's miles setting.
        mTvUnit.setText(WatchApplication.getInstance().ismIsMi() ? getResources().getString(R.string.sport_distance_mi) : getResources().getString(R.string.sport_distance));
        mTvUnitGoogle.setText(WatchApplication.getInstance().ismIsMi() ? getResources().getString(R.string.mi) : getResources().getString(R.string.kilometers));
        mTvUnitGaode.setText(WatchApplication.getInstance().ismIsMi() ? getResources().getString(R.string.mi) : getResources().getString(R.string.kilometers));
        mGaode.setLocationSource(this);// 设置定位监听
        mGaode.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mGaode.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // Starts one step below the map's maximum zoom; the same level is restored whenever the
        // AMap camera is recentred.
        mGaode.moveCamera(CameraUpdateFactory.zoomTo(mGaode.getMaxZoomLevel() - 1));//放大
        // Locate-once style with a custom icon and a transparent accuracy circle;
        // setMyMarkerStyleUnEntitingXuanZhuan later replaces it with a rotated icon on each
        // heading change.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_address_rotary));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.strokeColor(0x00000000);
        myLocationStyle.radiusFillColor(0x00000000);
        mGaode.setMyLocationStyle(myLocationStyle);
        mGaode.getUiSettings().setZoomControlsEnabled(false);
        // The Google map arrives asynchronously in onMapReady, so mMap stays null until then and
        // every Google map method checks for that.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // initView must run before setListener because it builds the page adapter and finds the
        // pause ring that the listeners use.
        initView();
        setListener();
        registerMessageReceiver();
        initSensor();
    }
    private void initView() {
        // ConfUtils is initialised here, before the location code reads any of its settings.
        mPresenter = new SportPresenter(getBaseContext(), this);
        mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mPolilines = new PolylineOptions();
        ConfUtils.init(getApplicationContext());
        mRunningFragment = new RunningFragment();
        mBikingFragment = new BikingFragment();
        mFragmentList.add(mRunningFragment);
        mFragmentList.add(mBikingFragment);
        mFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mCirClePause = findViewById(R.id.circle_bar);

    }
    /**
     * Wires the page indicator and the hold-to-save gesture on the pause button.
     */
    private void setListener() {
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setScanScroll(true);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the left page during a swipe: page 0 (running) shows the
                // step dot, anything past it the bike dot.
                if (position == 0) {
                    mIvDot.setImageDrawable(getResources().getDrawable(R.drawable.dot_step));
                } else {
                    mIvDot.setImageDrawable(getResources().getDrawable(R.drawable.dot_bike));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Long presses in the first 1500 ms after setup are ignored by the check below.
        mControlTime = System.currentTimeMillis();
        mIvPause.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press within 1500 ms of mControlTime is consumed without starting a hold,
                // which debounces presses right after a cancelled hold.
                if (System.currentTimeMillis() - mControlTime < 1500)
                    return true;
                // Starts the hold: records its start, animates the ring to full, and schedules
                // MSG_SAVE_LOCATION to save after TIME_INTERVAL if the press is still held then.
                mBLongClick = true;
                mClickTime = System.currentTimeMillis();
                mCirClePause.setVisibility(View.VISIBLE);
                mCirClePause.setPercentData(100, "", new DecelerateInterpolator());
                Message message = Message.obtain();
                message.what = MSG_SAVE_LOCATION;
                mHandler.sendMessageDelayed(message, TIME_INTERVAL);
                return true;
            }
        });
        mIvPause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a hold is active every touch is consumed, so the release does not also
                // fire the ordinary pause click.
                if (mBLongClick) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Whole seconds held: 1999 ms gives 1 and cancels, 2000 ms gives 2 and
                        // saves. Whichever of this release and the delayed message runs first
                        // clears mBLongClick, so the save happens once per hold.
                        if ((System.currentTimeMillis() - mClickTime) / 1000 >= 2) {
                            LogUtils.e(TAG, "圆环转完,保存数据");
                            saveSport();
                        } else {
                            // Cancelled hold: restarts the 1500 ms debounce and resets the ring to
                            // zero.
                            mControlTime = System.currentTimeMillis();
                            mCirClePause.setVisibility(View.GONE);
                            mCirClePause.stopAnimation();
                            mCirClePause.setPercentData(0, "", new DecelerateInterpolator());
                        }
                        mBLongClick = false;
                    }
                    return true;
                }
                return false;
            }
        });
    }
    @OnClick({R.id.iv_pause, R.id.iv_continue, R.id.iv_stop, R.id.iv_map, R.id.rl_close,
             R.id.iv_map_add_gaode, R.id.iv_map_add_google,
            R.id.iv_map_dis_gaode, R.id.rl_sport_settings, R.id.iv_map_dis_google, R.id.iv_parent_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pause:
                mIvPause.setVisibility(View.GONE);
                mTvIntroduce.setVisibility(View.GONE);
                mLayoutPause.setVisibility(View.VISIBLE);
                // Stopping updates also closes the current segment into mAllLocation, so the track
                // resumes as a new polyline after continue.
                stop = true;
                stopLocationUpdates();
                break;
            case R.id.iv_parent_settings:
            case R.id.rl_sport_settings:
                mPresenter.showMapSelectDialog(this);
                break;
            case R.id.iv_map_add_gaode:
                if (mAMapLocation != null) {
                    // Refreshes the China flag from AMap's country name before recentring the AMap
                    // view on the last AMap fix.
                    mIsInChina = mAMapLocation.getCountry().equals("中国");
                    LogUtils.e(TAG, "在中国：" + mIsInChina);
                    LogUtils.e(TAG, "在中国：" + mAMapLocation.getCountry());
                    mGaode.moveCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude())));
                    mGaode.moveCamera(CameraUpdateFactory.zoomTo(mGaode.getMaxZoomLevel() - 1));//放大
                }
                break;
            case R.id.iv_map_add_google:
                // Needs both the Google map and an AMap fix; the recentring itself happens after
                // initCamera's 800 ms delay.
                if (mMap != null && mAMapLocation != null) {
                    initCamera(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
                }
                break;
            case R.id.iv_continue:
                // Resetting last_time first keeps the paused interval out of total_time when the
                // timer thread resumes adding.
                last_time = System.currentTimeMillis();
                mIvPause.setVisibility(View.VISIBLE);
                mTvIntroduce.setVisibility(View.VISIBLE);
                mLayoutPause.setVisibility(View.GONE);
                stop = false;
                startLocationUpdates();
                break;
            case R.id.iv_stop:
                // The stop button saves at once, without the hold.
                saveSport();
                break;
            case R.id.rl_close:
                finish();
                break;
            case R.id.iv_map_dis_gaode:
                CircleAnimateUtils.handleAnimate(mMapGaode);
                break;
            case R.id.iv_map:
                // Opens the panel for whichever map the presenter reports as selected; the Google
                // panel opens only if the presenter also reports Google support.
                if (mPresenter.isMapGoogle(this)) {
                    if (mPresenter.isSupportGoogle(this)) {
                        CircleAnimateUtils.handleAnimate(mMapGoogle);
                    }
                } else {
                    CircleAnimateUtils.handleAnimate(mMapGaode);
                }
                break;
            case R.id.iv_map_dis_google:
                CircleAnimateUtils.handleAnimate(mMapGoogle);
                break;
        }
    }
    /**
     * Closes the current segment, converts every segment into PostLatLng lists of coordinate
     * strings, and hands them to the presenter with start time, sport type, pace, distance in
     * kilometres and consumption. With no segment to send it resets the hold ring and shows a
     * prompt instead.
     */
    private void saveSport() {
        LogUtils.e(TAG, "saveSport");
        // A one-fix segment is left in mLocations and not sent.
        if (mLocations.size() > 1) {
            mAllLocation.add(mLocations);
            mLocations = new ArrayList<>();
            LogUtils.e(TAG, "保存 段数据02");
        }
        ArrayList<ArrayList<PostLatLng>> allList = new ArrayList<>();
        for (int temp = 0; temp < mAllLocation.size(); temp++) {
            ArrayList<PostLatLng> list = new ArrayList<>();
            for (int i = 0; i < mAllLocation.get(temp).size(); i++) {
                list.add(new PostLatLng(mAllLocation.get(temp).get(i).lat + "", mAllLocation.get(temp).get(i).lng + ""));
            }
            allList.add(list);
        }
        // The distance argument is metres divided by 1000, so 2350 m becomes 2.35; consumption
        // uses the user's weight parsed as a float and is rounded to two decimals.
        if (allList.size() > 0) {
            mPresenter.saveNewLocation(SportNewActivity.this,
                    allList, mStartTime,
                    mSportType, mSpeed + "",
                    (mCurrDistance / 1000f) + "",
                    String.format(Locale.CHINA, "%.2f", SystemUtils.getConsumption(Float.valueOf(mPresenter.getUser().weight), ConfUtils.getDistance(mCurrDistance), mSportType)));
        } else {
            // Only a hold still in progress, the release path, needs the ring reset here; the
            // delayed-message path has already reset it.
            if (mBLongClick) {
                mCirClePause.setVisibility(View.GONE);
                mCirClePause.stopAnimation();
                mCirClePause.setPercentData(0, "", new DecelerateInterpolator());
            }
            mPresenter.showPromptDialog(SportNewActivity.this);
        }
    }

    /**
     * Posts MSG_START_ANIMATION five times, one second apart, from a background thread; the five
     * ticks take startAnimator from 4 through 0, so the last one starts the sport.
     */
    private void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (i < 5) {
                    try {
                        mHandler.sendEmptyMessage(MSG_START_ANIMATION);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            }
        }).start();
    }
    /**
     * Accepts a start request only while the presenter reports GPS open; then it hides the title
     * and start layouts, shows the countdown from 4 and starts the ticks. Unknown codes return
     * without changing anything.
     */
    public Handler mStartHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mPresenter.gpsIsOpen(SportNewActivity.this, false)) {
                switch (msg.what) {
                    case MSG_START_RUNNING:
                        // 跑步模式
                        break;
                    case MSG_START_BIKING:
                        mIvPause.setImageDrawable(getResources().getDrawable(R.drawable.btn_pause_biking));
                        mIvContinue.setImageDrawable(getResources().getDrawable(R.drawable.btn_continue_biking));
                        mIvStop.setImageDrawable(getResources().getDrawable(R.drawable.btn_stop_biking));
                        // Later ring calls use the biking ring view from here on.
                        mCirClePause = findViewById(R.id.circle_bar_biking);
                        mSportType = 2;
                        break;
                    default:
                        return true;
                }
                mLayoutTitle.setVisibility(View.GONE);
                mLayoutStart.setVisibility(View.GONE);
                mLayoutTimer.setVisibility(View.VISIBLE);
                mCurrentShow = 4;
                start();
            }
            return true;
        }
    });
    /**
     * Main-thread handler for countdown ticks and the delayed hold-to-save; the timer thread and
     * saveLocation also post their view updates through it.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_ANIMATION:
                    startAnimator();
                    break;
                case MSG_SAVE_LOCATION:
                    // Acts only if the hold is still active after TIME_INTERVAL; a release before
                    // then has cleared the flag, so the message does nothing.
                    if (mBLongClick) {
                        mBLongClick = false;
                        mCirClePause.setVisibility(View.GONE);
                        mCirClePause.stopAnimation();
                        mCirClePause.setPercentData(0, "", new DecelerateInterpolator());
                        saveSport();
                    }
                    break;
            }
            return true;
        }
    });
    /**
     * Each call moves one step: 4 shows 3, 3 shows 2, 2 shows 1, 1 shows GO, and 0 swaps to the
     * sport layout, clears stop and calls startSport.
     */
    public void startAnimator() {
        switch (mCurrentShow) {
            case 4:
                mCurrentShow = 3;
                mTvTimer.setText("" + 3);
                break;
            case 3:
                mCurrentShow = 2;
                mTvTimer.setText("" + 2);
                break;
            case 2:
                mCurrentShow = 1;
                mTvTimer.setText("" + 1);
                break;
            case 1:
                mCurrentShow = 0;
                mTvTimer.setText("GO");
                break;
            case 0:
                mLayoutTimer.setVisibility(View.GONE);
                mLayoutSport.setVisibility(View.VISIBLE);
                stop = false;
                startSport();
                break;
        }
    }
    /**
     * Begins recording: it sets both time bases, blocks back navigation, starts platform GPS, and
     * binds and starts LocationService. It also starts a timer thread that runs until onDestroy
     * interrupts it.
     */
    private void startSport() {
        // Both time bases start now: last_time for total_time accumulation and mStartTime for the
        // saved record.
        last_time = System.currentTimeMillis();
        saved = false;
        mStartTime = System.currentTimeMillis();

        isCanBack = false;
        startLocationUpdates();
        Intent bindIntent = new Intent(SportNewActivity.this, LocationService.class);
        // Binding sets mService through conn; starting it as well keeps the service running apart
        // from the binding until onDestroy calls stopSelf.
        bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
        startService(bindIntent);
        mTimerThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        sleep(1000);
                        // While paused the loop still wakes each second but neither adds time nor
                        // refreshes the labels.
                        if (!stop) {
                            // Adds the wall time since last_time and then moves last_time, so each
                            // tick counts only its own interval.
                            total_time += System.currentTimeMillis() - last_time;
                            last_time = System.currentTimeMillis();
                            String timeStr = "";
                            long tmpTime = total_time / 1000;
                            // Formats whole seconds as hours, minutes and seconds: 3725 s gives
                            // 01:02:05. Hours are not capped, so 100 hours shows as 100.
                            timeStr = String.format(Locale.CHINA, "%02d:%02d:%02d", tmpTime / 3600, (tmpTime % 3600) / 60, (tmpTime % 3600) % 60);
                            final String finalTimeStr = timeStr;
                            // Views may only be touched on the main thread, so the text is posted
                            // through mHandler.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTime.setText(finalTimeStr);
                                    mTvTimeGaode.setText(finalTimeStr);
                                    mTvTimeGoogle.setText(finalTimeStr);
                                }
                            });
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        };
        mTimerThread.start();
    }
    /**
     * Asks the platform GPS provider for fixes every INTERVAL_LOCATION seconds and after a tenth
     * of MIN_DISTANCE; a missing permission or any other failure is logged and reported as false.
     */
    protected boolean startLocationUpdates() {
        try {
            mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ConfUtils.INTERVAL_LOCATION * 1000L, 0.1f * ConfUtils.MIN_DISTANCE, this);
            return true;
        } catch (SecurityException e) {
            LogUtils.e(TAG, "gps exception");
            return false;
        } catch (Exception e) {
            LogUtils.e(TAG, "gps exception");
            return false;
        }
    }
    /**
     * Closes a segment of two or more fixes before removing the listener, so each pause starts a
     * new polyline.
     */
    protected boolean stopLocationUpdates() {
        if (mLocations.size() > 1) {
            mAllLocation.add(mLocations);
            mLocations = new ArrayList<>();
            LogUtils.e(TAG, "save 01");
        }
        try {
            mManager.removeUpdates(this);
            return true;
        } catch (SecurityException e) {
            LogUtils.e(TAG, "gps exception");
            return false;
        } catch (Exception e) {
            LogUtils.e(TAG, "gps exception");
            return false;
        }
    }

    /**
     * Start of the current five-interval window of low-accuracy fixes, and how many fell inside
     * it.
     */
    long preLowAccuracyTime;
    int lowAccuracyCnt = 0;
    /**
     * Pace in whole seconds per displayed distance unit, recomputed on the main thread for each
     * fix and also sent by saveSport.
     */
    private int mSpeed = 0;
    /**
     * Set once the China decision has been made for this session, so later fixes reuse mIsInChina.
     */
    private boolean mChinaFlag = false;
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
    }
    /**
     * Filters a fix, converts it to GCJ-02 if in China, appends it to the current segment with its
     * step distance and speed, updates totals and views, and redraws both maps.
     */
    private void saveLocation(Location location) {
        if (location == null) {
            return;
        }
        Date date = new Date(location.getTime());
        // With ConfUtils.GPS_ONLY set, fixes from any other provider are dropped.
        if (ConfUtils.GPS_ONLY && !location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
            LogUtils.i(TAG, "Get location not from gps, drop it. " + location.getProvider());
            return;
        }

        // Low-accuracy fixes are counted and dropped
        if (location.hasAccuracy() && location.getAccuracy() > ConfUtils.LOCATION_ACCURACY) {
            // A low-accuracy fix within INTERVAL_LOCATION × 5 seconds of the window start raises
            // the count; a later one resets the count and starts a new window.
            if (date.getTime() - preLowAccuracyTime < ConfUtils.INTERVAL_LOCATION * 5 * 1000) {
                lowAccuracyCnt++;
            } else {
                lowAccuracyCnt = 0;
                preLowAccuracyTime = date.getTime();
            }
            return;
        }
        // China is decided once: from AMap's country name when an AMap fix exists, falling back to
        // the coordinate test when that name is empty, and from the coordinate test alone when no
        // AMap fix has arrived yet.
        if (mAMapLocation != null) {
            if (mChinaFlag == false) {
                mIsInChina = mAMapLocation.getCountry().equals("中国");
                LogUtils.e(TAG, "mAMapLocation.getCountry():" + mAMapLocation.getCountry());
                if (mAMapLocation.getCountry().length() == 0) {
                    mIsInChina = !GPSUtils.outOfChina(location.getLatitude(), location.getLongitude());
                }
                mChinaFlag = true;
            }
        } else {
            LogUtils.e(TAG, "mAmapLocation=null");
            mIsInChina = !GPSUtils.outOfChina(location.getLatitude(), location.getLongitude());
            mChinaFlag = true;
        }
        if (mIsInChina) {
            LogUtils.e(TAG, "在中国");
            // The conversion rewrites the Location in place, so the distances below and all stored
            // points are in GCJ-02 coordinates.
            double[] real = GPSUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
            location.setLatitude(real[0]);
            location.setLongitude(real[1]);
        } else {
            LogUtils.e(TAG, "非中国");
        }
        // The first fix of a segment keeps distance, speed and altitude at 0; later fixes get -999
        // as altitude when the fix has none.
        double alt = 0;
        float speed = 0, dist = 0;
        GpsRecBean gpsRecBean = new GpsRecBean(date, location);
        gpsRecBean.lat = location.getLatitude();
        gpsRecBean.lng = location.getLongitude();
        if (mLocations.size() > 0) {
            GpsRecBean lastLoc = mLocations.get(mLocations.size() - 1);
            // Step speed in metres per second: 12 m covered 4 s after the previous fix gives 3
            // m/s. Two fixes with equal timestamps give a float division by zero, which yields
            // Infinity or NaN rather than an exception.
            dist = Math.abs(lastLoc.loc.distanceTo(location));
            float dt = (float) (date.getTime() - lastLoc.getDate().getTime()) * 1f / 1000;
            speed = dist / dt;
            alt = location.hasAltitude() ? location.getAltitude() : -999;
        }
        // With averaging enabled and enough history, speed is instead taken over a window: with
        // SPEED_AVG 5 and 10 stored fixes, it is measured from index 6, four fixes back.
        if (ConfUtils.SPEED_AVG > 0 && mLocations.size() >= ConfUtils.SPEED_AVG - 1) {
            GpsRecBean lastLoc = mLocations.get(mLocations.size() - (ConfUtils.SPEED_AVG - 1));
            float dt = (float) (date.getTime() - lastLoc.getDate().getTime()) * 1f / 1000;
            speed = Math.abs(location.distanceTo(lastLoc.loc)) / dt;
        }
        gpsRecBean.distance = dist;
        gpsRecBean.speed = speed;
        gpsRecBean.alt = alt;
        mLocations.add(gpsRecBean);
        mCurrSpeed = speed;
        // Distance accumulates across segments; total_time is advanced by the fix timestamp minus
        // last_time, the same base the timer thread uses.
        mCurrDistance += dist;
        total_time += date.getTime() - last_time;
        last_time = date.getTime();
        LogUtils.i(TAG, String.format(Locale.CHINA, "%s", gpsRecBean.toString()));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Float.valueOf parses the distance string, which holds only the number.
                String strRet = String.format(Locale.CHINA, "%.2f", ConfUtils.getDistance(mCurrDistance));
                // Pace is total seconds over rounded distance: 600000 ms and a distance of 2.00
                // give 300, shown as 05′00″. A distance that rounds to 0.00 leaves the previous
                // pace unchanged.
                if (Float.valueOf(strRet) != 0) {
                    mSpeed = (int) (total_time / 1000 / Float.valueOf(strRet));
                }
                mTvSpeed.setText(String.format(Locale.CHINA, "%02d", mSpeed / 60) + "′" +
                        String.format("%02d", mSpeed % 60) + "″");
                mTvDistance.setText(String.format(Locale.CHINA, "%.2f", GPSUtils.showDistance(ConfUtils.getDistance(mCurrDistance))));
                mTvDistanceGoogle.setText(String.format(Locale.CHINA, "%.2f", GPSUtils.showDistance(Float.valueOf(strRet))));
                mTvDistanceGaode.setText(String.format(Locale.CHINA, "%.2f", GPSUtils.showDistance(Float.valueOf(strRet))));
                mTvConsumption.setText(String.format(Locale.CHINA, "%.2f", SystemUtils.getConsumption(Float.valueOf(mPresenter.getUser().weight), ConfUtils.getDistance(mCurrDistance), mSportType)));
                LogUtils.i(TAG, String.format(Locale.CHINA, "%.2f m, %.2f m/s, loc # %d",
                        mCurrDistance, mCurrSpeed, mLocations.size()));
            }
        });
        mLatLng.add(new LatLng(location.getLatitude(), location.getLongitude()));
        // Redraws both maps centred on this fix.
        initMap(location);
    }
    /**
     * Recentres the Google map, redraws the Google track, then adds one AMap polyline per closed
     * segment and one for the current segment, recentring the AMap view on this fix each time.
     * Each call adds new polylines for the whole track.
     */
    private void initMap(Location location) {
        initCamera(new LatLng(location.getLatitude(), location.getLongitude()));
        initMyTrajectory(mLatLng);
        if (mAllLocation != null && mAllLocation.size() > 0) {
            // Closed segments pass through the same string form as the saved data and are parsed
            // back with Double.valueOf.
            ArrayList<ArrayList<PostLatLng>> allList = new ArrayList<>();
            for (int temp = 0; temp < mAllLocation.size(); temp++) {
                ArrayList<PostLatLng> list = new ArrayList<>();
                for (int i = 0; i < mAllLocation.get(temp).size(); i++) {
                    list.add(new PostLatLng(mAllLocation.get(temp).get(i).lat + "", mAllLocation.get(temp).get(i).lng + ""));
                }
                allList.add(list);
            }
            for (int i = 0; i < allList.size(); i++) {
                PolylineOptions plo = new PolylineOptions();
                plo.color(Color.GREEN).width(15f);
                for (int j = 0; j < allList.get(i).size(); j++) {
                    plo.add(new com.amap.api.maps.model.LatLng(Double.valueOf(allList.get(i).get(j).getA()), Double.valueOf(allList.get(i).get(j).getO())));
                }
                mGaode.moveCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude())));
                mGaode.moveCamera(CameraUpdateFactory.zoomTo(mGaode.getMaxZoomLevel() - 1));//放大
                mGaode.addPolyline(plo);
                mGaode.getUiSettings().setZoomControlsEnabled(false);
            }
        }
        if (mLocations != null && mLocations.size() > 0) {
            List<com.amap.api.maps.model.LatLng> poLatLng = new ArrayList<>();
            for (int i = 0; i < mLocations.size(); i++) {
                poLatLng.add(new com.amap.api.maps.model.LatLng(mLocations.get(i).getLat(), mLocations.get(i).getLng()));
            }
            PolylineOptions plo = new PolylineOptions();
            plo.color(Color.GREEN).width(15f);
            plo.addAll(poLatLng);
            mGaode.moveCamera(CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude())));
            mGaode.moveCamera(CameraUpdateFactory.zoomTo(mGaode.getMaxZoomLevel() - 1));//放大
            mGaode.addPolyline(plo);
            mGaode.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    /**
     * These SportContract.View callbacks do nothing in this screen.
     */
    @Override
    public void showGaode() {
    }

    @Override
    public void showGoogle() {
    }

    @Override
    public void onBackPressed() {
        // Back is ignored once startSport has cleared isCanBack.
        if (isCanBack) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onDestroy() {
        // Stopping GPS first also closes the last segment; afterwards the AMap client, map view,
        // receiver, service, timer thread and sensor listener are released, each behind a check so
        // a session that never started is handled.
        stopLocationUpdates();
        super.onDestroy();
        destroyLocation();
        mMapView.onDestroy();
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
        if (mService != null) {
            unbindService(conn);
            // Stopping the service as well as unbinding ends it, since startSport also started it.
            mService.stopSelf();
            mService = null;
        }
        if (mTimerThread != null) {
            // Interrupting wakes the sleep, so the timer loop returns.
            mTimerThread.interrupt();
            mTimerThread = null;
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(myListener);
        }

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }
    /**
     * Moves the Google camera to the point at zoom 17 after an 800 ms pause on a background
     * thread, with the move itself run on the UI thread. Does nothing before onMapReady.
     */
    private void initCamera(final LatLng sydney) {
        if (mMap == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(sydney, 17));

                    }
                });

            }
        }).start();

    }
    /**
     * Adds a Google polyline for every closed segment and one for the current segment from the
     * stored fixes; mMutablePolyline ends up holding the last one added.
     */
    private void initMyTrajectory(List<LatLng> mLatLng) {

        if (mMap == null) {
            return;
        }
        if (mAllLocation != null && mAllLocation.size() > 0) {
            ArrayList<ArrayList<PostLatLng>> allList = new ArrayList<>();
            for (int temp = 0; temp < mAllLocation.size(); temp++) {
                ArrayList<PostLatLng> list = new ArrayList<>();
                for (int i = 0; i < mAllLocation.get(temp).size(); i++) {
                    list.add(new PostLatLng(mAllLocation.get(temp).get(i).lat + "", mAllLocation.get(temp).get(i).lng + ""));
                }
                allList.add(list);
            }
            for (int i = 0; i < allList.size(); i++) {
                com.google.android.gms.maps.model.PolylineOptions plo = new com.google.android.gms.maps.model.PolylineOptions();
                plo.color(Color.GREEN).width(15f);
                for (int j = 0; j < allList.get(i).size(); j++) {
                    plo.add(new LatLng(Double.valueOf(allList.get(i).get(j).getA()), Double.valueOf(allList.get(i).get(j).getO())));
                }
                // This second styling call overrides the green at width 15 set above with the
                // app's green colour at width 12.
                plo.color(getResources().getColor(R.color.green)).width(12);
                mMutablePolyline = mMap.addPolyline(plo);
            }
        }
        if (mLocations != null && mLocations.size() > 0) {
            List<LatLng> poLatLng = new ArrayList<>();
            for (int i = 0; i < mLocations.size(); i++) {
                poLatLng.add(new LatLng(mLocations.get(i).getLat(), mLocations.get(i).getLng()));
            }
            mMutablePolyline = mMap.addPolyline(new com.google.android.gms.maps.model.PolylineOptions().color(getResources().getColor(R.color.green)).width(12).addAll(poLatLng));
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (aMapLocationClient == null) {
            aMapLocationClient = new AMapLocationClient(this);
            aMapLocationClientOption = new AMapLocationClientOption();
            aMapLocationClient.setLocationListener(this);
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            aMapLocationClient.setLocationOption(aMapLocationClientOption);
            aMapLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mAMapLocation = amapLocation;
                mListener.onLocationChanged(amapLocation);

                if (mMap != null) {
                    if (null != mMarker) {
                        mMarker.remove();
                    }
                    mMark = new MarkerOptions();
                    mMark.position(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
                    mMark.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_address_rotary));
                    mMark.visible(true);
                    mMark.rotation(mLastX);
                    mMark.anchor(0.5f, 0.5f);
                    mMarker = mMap.addMarker(mMark);
                    initCamera(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
                }
            }
        }
    }
    @Override
    public void deactivate() {
        mListener = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Re-checks GPS through the presenter on every return to the screen.
        mPresenter.gpsIsOpen(this, false);
        isForeground = true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        isForeground = false;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    private void destroyLocation() {
        if (null != aMapLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
            aMapLocationClientOption = null;
        }
    }
    @Override
    public void onProviderEnabled(String provider) {

    }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    @Override
    public void showGps(boolean isOpen) {
        if (isOpen) {
            mTvGpsOne.setText(getResources().getString(R.string.gps_loading));
            mTvGpsTwo.setText(getResources().getString(R.string.gps_loading));
        } else {
            mTvGpsOne.setText(getResources().getString(R.string.gps_not_open));
            mTvGpsTwo.setText(getResources().getString(R.string.gps_not_open));

        }
    }
    /**
     * Receives fixes sent as a Location extra named data with MESSAGE_RECEIVED_ACTION; they are
     * fed to saveLocation only while not paused, with a toast each time.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                Location mGpsRecBean = intent.getParcelableExtra("data");
                if (mGpsRecBean != null && !stop) {
                    ToastUtils.show("开启定位");
                    saveLocation(mGpsRecBean);
                }
            }
        }
    }
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 only affects the order of ordered broadcasts for this action.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Only the app itself sends this action (the background GPS relay), so the receiver is
        // not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }
    /**
     * Stores the service instance on connection; disconnection leaves mService set.
     */
    ServiceConnection conn = new ServiceConnection() {
        // 服务被成功绑定成功回调
        public void onServiceConnected(ComponentName darkName,
                                       IBinder service) {
            // 获得服务对象
            mService = ((LocationService.LoactionBinder) service).getService();
        }
        // 服务的连接断开回调
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    Sensor mSensor;
    SensorManager mSensorManager;
    View myLocationView;
    ImageView imageView;
    private float mLastX = 0;

    /**
     * Registers for orientation events at UI rate when the device has such a sensor; onDestroy
     * unregisters the listener.
     */
    public void initSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (mSensor != null) {
            mSensorManager.registerListener(myListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }
    final SensorEventListener myListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // values[0] is the azimuth in degrees; updates are skipped unless it moved more
                // than one degree from the last applied value, so 90 to 90.8 is ignored and 90 to
                // 91.5 is applied.
                if (Math.abs(sensorEvent.values[0] - mLastX) > 1.0) {
                    setMyMarkerStyleUnEntitingXuanZhuan(sensorEvent.values[0]);
                    mLastX = sensorEvent.values[0];
                }

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };
    /**
     * Rebuilds AMap's location style around a freshly inflated icon rotated to the given heading,
     * using a type that rotates without recentring the camera, and turns the Google marker to the
     * same heading.
     */
    public void setMyMarkerStyleUnEntitingXuanZhuan(float res) {
        myLocationView = View.inflate(this, R.layout.pokemon_custom_my_location_one, null);
        imageView = myLocationView.findViewById(R.id.my_icon);
        imageView.setRotation(res);
        MyLocationStyle mLocationStyle = new MyLocationStyle();
        mLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(myLocationView));
        mLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        mLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        mLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        mLocationStyle.strokeWidth(100f);
        mLocationStyle.anchor(0.5f, 0.5f);
        mGaode.setMyLocationStyle(mLocationStyle);

        if (null != mMarker) {
            mMarker.setRotation(res);
        }
    }
}
