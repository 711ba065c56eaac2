/*
 * Hosts the home screen: a pager with a health page and a mine page, a bottom bar whose tabs
 * switch pages, and a sport button that opens the sport screen. onCreate binds the views, builds
 * the two fragments and their adapter, and wires the pager. It then creates the presenter, which
 * registers a receiver and toggles the notification listener service. The activity reports its
 * create, start, stop and destroy to WatchApplication, and the receiver is unregistered in
 * onDestroy. Back must be pressed twice within two seconds to finish and exit the application.
 */
package com.evritro.lenovo.smart.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.mywatch.service.NotificationCollectorService;
import com.evritro.lenovo.smart.ui.sport.SportNewActivity;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PermissionsHelper;
import com.evritro.lenovo.smart.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements LifecycleOwner {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private HomePresenter mPresenter;
    /**
     * Time of the last back press that showed the exit prompt. Starting at 0 makes the first press
     * always show it.
     */
    private long mLastBackKeyDownTick = 0;
    /**
     * Milliseconds allowed between the two back presses that close the app.
     */
    public static final long MAX_DOUBLE_BACK_DURATION = 2000;

    private HealthFragment mHealthFragment;
    private MineFragment mMineFragment;

    private PermissionsHelper mChecker;

    @BindView(R.id.mainViewPager)
    CustomViewPager mViewPager;

    @BindView(R.id.ll_health)
    LinearLayout mLayoutHealth;
    @BindView(R.id.ll_mine)
    LinearLayout mLayoutMine;
    @BindView(R.id.ll_sport)
    RelativeLayout mLayoutSport;
    @BindView(R.id.iv_health)
    ImageView mIvHealth;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.tv_mine)
    TextView mTvMine;

    /**
     * Page order matters: index 0 is the health fragment and index 1 the mine fragment, and
     * changeTextColor and onViewClicked both assume this.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private HomeFragmentAdapter mFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG,"onCreate");
        // Colors the status bar on API 21 and up. On API 23 and up, the light status bar flag
        // gives dark status icons and the layout extends under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.login_bg_color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_home_new);
        // Must run after setContentView, since it looks up views in the content. It must also run
        // before initView and setListener, which use mViewPager.
        ButterKnife.bind(this);

        initView();
        setListener();

        mPresenter = new HomePresenter(this);
        // The receiver registered here is unregistered in onDestroy.
        mPresenter.loginReicever();
        mPresenter.toggleNotificationListenerService();

        // Added to the application's activity list here and removed in onDestroy.
        WatchApplication.getInstance().addActivity(this);
        // paired with onActivityDestroy in onDestroy, as onStart and onStop pair up
        WatchApplication.getInstance().onActivityCreate();
    }

    @Override
    protected void onResume() {
        // Clears the application's show-type flag on every return to this screen, before super
        // runs.
        WatchApplication.getInstance().setmShowType(false);
        super.onResume();
    }

    private void initView() {
        mChecker = new PermissionsHelper(this);
        mHealthFragment = new HealthFragment();
        mMineFragment = new MineFragment();

        mFragmentList.add(mHealthFragment);
        mFragmentList.add(mMineFragment);
        mFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), mFragmentList);

        // Started each time the activity is created. Starting a service that is already running
        // only delivers another start request to it.
        Intent intent = new Intent(this, NotificationCollectorService.class);
        startService(intent);
    }

    private void setListener() {
        // A limit of 4 is more than the two pages, so both fragments stay alive when the other
        // page is shown.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mFragmentAdapter);
        // Set before the listener is attached, so no onPageSelected call happens for the first
        // page.
        mViewPager.setCurrentItem(0);
        mViewPager.setScanScroll(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Position 0 highlights the health tab; every other position highlights the mine tab.
     */
    private void changeTextColor(int position) {
        if (position == 0) {
            mIvHealth.setImageDrawable(getResources().getDrawable(R.mipmap.icon_health_select));
            mTvHealth.setTextColor(getResources().getColor(R.color.tab_yellow));
            mIvMine.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mine_normal));
            mTvMine.setTextColor(getResources().getColor(R.color.darkgrey));
        } else {
            mIvHealth.setImageDrawable(getResources().getDrawable(R.mipmap.icon_health));
            mTvHealth.setTextColor(getResources().getColor(R.color.darkgrey));
            mIvMine.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mine_select));
            mTvMine.setTextColor(getResources().getColor(R.color.tab_yellow));
        }
    }

    /**
     * Clicks arrive through the debouncing listeners set in HomeActivity_ViewBinding.
     */
    @OnClick({R.id.ll_health, R.id.ll_mine, R.id.ll_sport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_health:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_mine:
                // Reloads the user info before the mine page is shown.
                mMineFragment.getUserInfo();
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.ll_sport:
                // Without coarse location permission, this click does nothing more here.
                if (mChecker.checkPremissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Intent intent = new Intent(HomeActivity.this, SportNewActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The application destroy hook runs before super. The receiver and the activity list entry
        // are released after it.
        WatchApplication.getInstance().onActivityDestroy();
        super.onDestroy();
        mPresenter.unRegisterReceiver();

        WatchApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        WatchApplication.getInstance().onActivityStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        WatchApplication.getInstance().onActivityStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        long curTick = System.currentTimeMillis();
        // The prompt shows when more than 2000 ms have passed. With the last press at 10000, a
        // press at 11500 (1500 ms later) finishes and exits. A press at 12500 instead shows the
        // prompt again and becomes the new reference time. A gap of exactly 2000 counts as a
        // second press.
        if (curTick - mLastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            Toast.makeText(this, getResources().getString(R.string.exit_prompt2), Toast.LENGTH_SHORT).show();
            mLastBackKeyDownTick = curTick;
        } else {
            finish();
            WatchApplication.getInstance().exit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs, under the tag "HomePresenter".
        LogUtils.e("HomePresenter", "onActivityResult");
    }
}
