/*
 * Shows the paired watch's settings screen: a battery gauge, setting rows enabled or dimmed by
 * connection state, rows shown or hidden per watch model, and handlers that pass toggles to
 * WatchPresenter or open the matching activity. customOnViewCreated creates the presenter first,
 * then initView loads stored values from WatchApplication's helpers into the views, then
 * setListener attaches handlers, so the setChecked calls made during loading do not reach the
 * presenter. Connection state is kept in mConnect, set by newInstance before any view exists and
 * later by showBind, which reapplies changeWatchStatus. A "NotDisturb" broadcast receiver lives
 * from onCreate to onDestroy and copies do-not-disturb changes into the switch, using notDisTag to
 * skip the confirmation dialog.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.mywatch.alarm.AlarmActivity;
import com.evritro.lenovo.smart.ui.mywatch.correntiontime.CorrectionTimeActivity;
import com.evritro.lenovo.smart.ui.mywatch.instruction.InstructionActivity;
import com.evritro.lenovo.smart.ui.mywatch.message.HealthMessageActivity;
import com.evritro.lenovo.smart.ui.mywatch.message.MessageActivity;
import com.evritro.lenovo.smart.ui.mywatch.ota.OtaActivity;
import com.evritro.lenovo.smart.ui.mywatch.oxygen.OxygenSetActivity;
import com.evritro.lenovo.smart.ui.mywatch.taiwan.TaiWanActivity;
import com.evritro.lenovo.smart.ui.mywatch.temperature.TemperatureSetActivity;
import com.evritro.lenovo.smart.ui.mywatch.watchcenter.OnlineDialActivity;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.PermissionsHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yc.pedometer.utils.GetFunctionList;

import java.util.Locale;

public class WatchFragment extends BaseFragment implements WatchContract.View {
    @BindView(R.id.rl_power)
    RelativeLayout mLayoutPower;
    @BindView(R.id.tv_power_summary)
    TextView mTvPowerSummary;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_power)
    TextView mTvPower;
    @BindView(R.id.power_size)
    View mPowerSize;
    /**
     * Becomes true after the first layout pass sizes the battery bar. The layout listener is never
     * removed and shrinking the bar changes its own width, so without this flag every later layout
     * pass would shrink it again by the same percentage.
     */
    private boolean mBPowerInit = false;
    @BindView(R.id.tv_Right)
    TextView mTvRemove;
    @BindView(R.id.switch_user_heart)
    Switch mSwitchHeart;
    private WatchPresenter mPresenter;
    /**
     * Also read directly by the 12/24 and km/mi tap handlers, because disabling their parent
     * layouts does not stop taps on those child text views.
     */
    private boolean mConnect = false;
    @BindView(R.id.ll_heart)
    RelativeLayout mLayoutHeart;
    @BindView(R.id.switch_taiwan)
    Switch mSwitchTaiwan;
    @BindView(R.id.ll_find_watch)
    LinearLayout mLayoutFind;
    @BindView(R.id.ll_clock_choose)
    LinearLayout mLayoutClockChoose;
    @BindView(R.id.tv_24)
    TextView mTv24;
    @BindView(R.id.tv_12)
    TextView mTv12;
    @BindView(R.id.ll_unit)
    LinearLayout mLayoutUnit;
    @BindView(R.id.tv_km)
    TextView mTvKm;
    @BindView(R.id.tv_mi)
    TextView mTvMi;
    @BindView(R.id.tv_shake_photo)
    TextView mTvShakePhoto;
    @BindView(R.id.ll_message)
    LinearLayout mLayoutMessage;
    @BindView(R.id.ll_watch_setting)
    LinearLayout mLayoutWatchSetting;
    @BindView(R.id.ll_health)
    LinearLayout mLayoutHealth;
    @BindView(R.id.ll_upload_data)
    LinearLayout mLayoutData;
    @BindView(R.id.tv_upload_interval)
    TextView mTvUploadData;
    @BindView(R.id.ll_watch_ota)
    LinearLayout mLayoutOta;
    @BindView(R.id.ll_shake_photo)
    LinearLayout mLayoutShakePhoto;
    @BindView(R.id.ll_disturb)
    LinearLayout mLayoutDisturb;
    @BindView(R.id.switch_disturb)
    Switch mSwitchDisturb;
    @BindView(R.id.switch_watch_mode)
    Switch mSwitchWatchMode;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_alram)
    LinearLayout mRlAlarm;
    @BindView(R.id.ll_sbyh)
    LinearLayout mLayoutInstruction;
    @BindView(R.id.ll_time_check)
    LinearLayout mLayoutTimeCheck;
    @BindView(R.id.ll_temperature)
    LinearLayout mLayoutTemperature;
    @BindView(R.id.ll_smart_sync)
    LinearLayout mLayoutSmartSync;
    @BindView(R.id.switch_smart_sync)
    Switch mSwitchSmartSync;
    @BindView(R.id.ll_only_watch_mode)
    LinearLayout mLayoutWatchMode;
    //亮屏时间
    @BindView(R.id.ll_bright_screen)
    LinearLayout mLayoutBrightScreen;
    @BindView(R.id.ll_taiwan)
    RelativeLayout mLayoutTaiwan;
    @BindView(R.id.ll_back)
    RelativeLayout mBack;
    /**
     * Filled by initPremission during initView, which runs before setListener, so it is already
     * set whenever the message row handler calls requestPermissions.
     */
    String[] permissions;
    @BindView(R.id.ll_oxygen_set)
    LinearLayout mLayoutOxygenSet;

    public String[] batteryStatus;

    private static final String TAG = "WatchFragment";
    /**
     * Holds 1 while the receiver is applying a change that came from the watch, so the switch
     * listener skips the do-not-disturb dialog; the receiver resets it to 0 right after.
     */
    private int notDisTag = 0;
    private Uri imageUri;
    private final String DIAL_BG = "dial_bg.png";

    /**
     * Empty public constructor kept so the system can recreate the fragment; use newInstance to
     * pass the connection state.
     */
    public WatchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NotDisturb");
        // Registered on the host activity rather than the fragment's context, and unregistered the
        // same way in onDestroy, so both calls must keep using getActivity().
        getActivity().registerReceiver(voiceReceiver, intentFilter);
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_watch, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // The presenter must exist before initView, since the battery text, the bar size and
        // changeWatchStatus all read getBattery from it.
        mPresenter = new WatchPresenter(getContext(), this);
        mPresenter.start();
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        mTvRemove.setVisibility(View.VISIBLE);
        // Loaded from resources here; nothing else in this class reads it.
        batteryStatus = getResources().getStringArray(R.array.battery_status);
        // Arabic locale puts the percent sign first: a battery of 80 shows "%80", other languages
        // show "80%".
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mTvPower.setText("%" + (mPresenter.getBattery()));
        } else {
            mTvPower.setText((mPresenter.getBattery()) + "%");
        }
        // Only registers a layout listener; the bar is sized later, once the view has real
        // dimensions.
        setBatterySize(mPowerSize, mPresenter.getBattery());
        // Uses the value given to newInstance, since showBind has not been called yet when the
        // view is first built.
        changeWatchStatus(mConnect);
        mSwitchHeart.setChecked(WatchApplication.getDeviceTools().get_device_continuousHr());
        mSwitchTaiwan.setChecked(WatchApplication.getMessageUtils().getHand());
        mSwitchDisturb.setChecked(WatchApplication.getMessageUtils().getDisturb());
        mSwitchWatchMode.setChecked(WatchApplication.getMessageUtils().getWatchMode());
        // The stored upload value is divided by 60 with integer division before the minute label
        // is appended, so 1800 shows "30" and 90 shows "1".
        mTvUploadData.setText(WatchApplication.getDeviceTools().get_upload_data() / 60 + getResources().getString(R.string.sleep_plan_minute));
        initClockChoose(WatchApplication.getMessageUtils().get24());
        initUnit(WatchApplication.getMessageUtils().getMi());
        if (Locale.getDefault().getLanguage().equals("ar")) {
            mTv12.setText("h12");
            mTv24.setText("h24");
        }
        // Applies per-model visibility after the stored values are loaded, so hidden rows still
        // hold correct states.
        initShow();
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3) {
            mTvShakePhoto.setText(getResources().getString(R.string.watch_button_photo));
        }
        initPremission();
    }

    /**
     * Builds the permission set that requestPermissions asks for; on API 26 and above it adds
     * ANSWER_PHONE_CALLS, which the platform introduced at that level.
     */
    private void initPremission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissions = new String[]{
                    "android.permission.READ_CONTACTS",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.ANSWER_PHONE_CALLS",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.RECEIVE_SMS",
                    "android.permission.READ_SMS"
            };
        } else {
            permissions = new String[]{
                    "android.permission.READ_CONTACTS",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.RECEIVE_SMS",
                    "android.permission.READ_SMS"
            };
        }
    }


    /**
     * Sets row visibility from the current watch's capability checks and then from its model type.
     * Order matters: the later model checks override earlier results. For TYPE_S4 the first branch
     * may show the watch setting and bright-screen rows if the function flag 0x00000100 is
     * supported, but the last check hides bright screen and the alarm row again. TYPE_S6Pro shows
     * both rows whatever the flag says. TYPE_WD006 shows bright screen and hides the instruction
     * row, while watch setting stays hidden from the else branch.
     */
    private void initShow() {
        // Four rows (taiwan, heart, find, instruction) all follow showHeart.
        mLayoutTaiwan.setVisibility(WatchApplication.getWatchInstance().showHeart() ? View.VISIBLE : View.GONE);
        mLayoutHeart.setVisibility(WatchApplication.getWatchInstance().showHeart() ? View.VISIBLE : View.GONE);
        mLayoutFind.setVisibility(WatchApplication.getWatchInstance().showHeart() ? View.VISIBLE : View.GONE);
        mLayoutInstruction.setVisibility(WatchApplication.getWatchInstance().showHeart() ? View.VISIBLE : View.GONE);
        mLayoutOxygenSet.setVisibility(WatchApplication.getWatchInstance().showOxygen() ? View.VISIBLE : View.GONE);
        mLayoutTemperature.setVisibility(WatchApplication.getWatchInstance().showTemperature() ? View.VISIBLE : View.GONE);
        mLayoutDisturb.setVisibility(WatchApplication.getWatchInstance().showNotDisturb() ? View.VISIBLE : View.GONE);
        mLayoutWatchMode.setVisibility(WatchApplication.getWatchInstance().showPowerSavingMode() ? View.VISIBLE : View.GONE);
        mLayoutUnit.setVisibility(WatchApplication.getWatchInstance().showUnitSetting() ? View.VISIBLE : View.GONE);
        mLayoutHealth.setVisibility(WatchApplication.getWatchInstance().showHealthRemind() ? View.VISIBLE : View.GONE);
        mLayoutOta.setVisibility(WatchApplication.getWatchInstance().showOTA() ? View.VISIBLE : View.GONE);
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            mLayoutInstruction.setVisibility(View.GONE);
            if (GetFunctionList.isSupportFunction_Third(getContext(), 0x00000100)) {
                mLayoutWatchSetting.setVisibility(View.VISIBLE);
                mLayoutBrightScreen.setVisibility(View.VISIBLE);
            } else {
                mLayoutWatchSetting.setVisibility(View.GONE);
                mLayoutBrightScreen.setVisibility(View.GONE);
            }
        } else {
            mLayoutWatchSetting.setVisibility(View.GONE);
            mLayoutBrightScreen.setVisibility(View.GONE);
        }

        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
            mLayoutWatchSetting.setVisibility(View.VISIBLE);
            mLayoutBrightScreen.setVisibility(View.VISIBLE);
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
            mLayoutBrightScreen.setVisibility(View.VISIBLE);
            mLayoutInstruction.setVisibility(View.GONE);
        }
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4) {
            mLayoutBrightScreen.setVisibility(View.GONE);
            mRlAlarm.setVisibility(View.GONE);
        }
    }

    /**
     * Only changes the look of the 12/24 toggle: the chosen side gets the pressed drawable and
     * white text, and the other side gets the normal drawable and green text. Sending the format
     * to the watch is done separately by the tap handlers.
     */
    private void initClockChoose(boolean mHour24) {
        Log.e("wsffffssswsf", mHour24 + "1");
        if (mHour24) {
            mTv12.setTextColor(getResources().getColor(R.color.home_text_color_green));
            mTv12.setBackground(getResources().getDrawable(R.drawable.bg_left_normal));
            mTv24.setTextColor(getResources().getColor(R.color.white));
            mTv24.setBackground(getResources().getDrawable(R.drawable.bg_right_press));
        } else {
            mTv12.setTextColor(getResources().getColor(R.color.white));
            mTv12.setBackground(getResources().getDrawable(R.drawable.bg_left_press));
            mTv24.setTextColor(getResources().getColor(R.color.home_text_color_green));
            mTv24.setBackground(getResources().getDrawable(R.drawable.bg_right_normal));
        }
    }

    /**
     * Same two-sided toggle styling as initClockChoose, with mile true highlighting the right-hand
     * mi side and false the left-hand km side.
     */
    private void initUnit(boolean mile) {
        if (mile) {
            mTvKm.setTextColor(getResources().getColor(R.color.home_text_color_green));
            mTvKm.setBackground(getResources().getDrawable(R.drawable.bg_left_normal));
            mTvMi.setTextColor(getResources().getColor(R.color.white));
            mTvMi.setBackground(getResources().getDrawable(R.drawable.bg_right_press));
        } else {
            mTvKm.setTextColor(getResources().getColor(R.color.white));
            mTvKm.setBackground(getResources().getDrawable(R.drawable.bg_left_press));
            mTvMi.setTextColor(getResources().getColor(R.color.home_text_color_green));
            mTvMi.setBackground(getResources().getDrawable(R.drawable.bg_right_normal));
        }
    }


    /**
     * 修改手表界面状态
     *
     * @param watchStatus 手表状态
     */
    private void changeWatchStatus(boolean watchStatus) {
        // When connected, the battery text and bar are shown and the summary is chosen by a 25
        // threshold, inclusive: 25 shows the low-power hint in the low colour, 26 shows the normal
        // remaining text.
        if (watchStatus) {
            // TYPE_W3 also calls setDevice each time the screen switches to connected.
            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3) {
                WatchApplication.getWatchInstance().setDevice();
            }
            mTvPower.setVisibility(View.VISIBLE);
            mLayoutPower.setVisibility(View.VISIBLE);
            if (mPresenter.getBattery() <= 25) {
                mTvPowerSummary.setText(getResources().getString(R.string.watch_add_power));
                mPowerSize.setBackgroundColor(getResources().getColor(R.color.color_watch_power_low));
            } else {
                mTvPowerSummary.setText(getResources().getString(R.string.watch_power_remaining));
                mPowerSize.setBackgroundColor(getResources().getColor(R.color.color_watch_power_normal));
            }
        } else {
            mTvPowerSummary.setText(getResources().getString(R.string.watch_disconnect));
            // INVISIBLE rather than GONE, so the battery area keeps its space and the layout does
            // not jump when reconnecting.
            mTvPower.setVisibility(View.INVISIBLE);
            mLayoutPower.setVisibility(View.INVISIBLE);
        }

        // Each row then becomes clickable and enabled with full alpha when connected, or is
        // disabled and dimmed to 0.3 when not.
        mRlAlarm.setClickable(watchStatus);//闹钟
        mRlAlarm.setEnabled(watchStatus);//闹钟
        mRlAlarm.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutHeart.setAlpha(watchStatus ? 1.0f : 0.3f);
        // The switches only get setClickable, not setEnabled or alpha; the heart row is only
        // dimmed, so its look depends on its parent's alpha.
        mSwitchHeart.setClickable(watchStatus);
        mSwitchTaiwan.setClickable(watchStatus);
        mSwitchDisturb.setClickable(watchStatus);
        mSwitchSmartSync.setClickable(watchStatus);
        mSwitchWatchMode.setClickable(watchStatus);
        mLayoutTimeCheck.setClickable(watchStatus);
        mLayoutTimeCheck.setEnabled(watchStatus);
        mLayoutTimeCheck.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutTaiwan.setClickable(watchStatus);
        mLayoutTaiwan.setEnabled(watchStatus);
        mLayoutTaiwan.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutShakePhoto.setClickable(watchStatus);
        mLayoutShakePhoto.setEnabled(watchStatus);
        mLayoutShakePhoto.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutDisturb.setClickable(watchStatus);
        mLayoutDisturb.setEnabled(watchStatus);
        mLayoutDisturb.setAlpha(watchStatus ? 1.0f : 0.3f);
        // setEnabled on a layout does not reach its child views, so the 12/24 text views inside
        // stay tappable; their handlers check mConnect for that reason.
        mLayoutClockChoose.setClickable(watchStatus);
        mLayoutClockChoose.setEnabled(watchStatus);
        mLayoutClockChoose.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutUnit.setClickable(watchStatus);
        mLayoutUnit.setEnabled(watchStatus);
        mLayoutUnit.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutMessage.setClickable(watchStatus);
        mLayoutMessage.setEnabled(watchStatus);
        mLayoutMessage.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutHealth.setClickable(watchStatus);
        mLayoutHealth.setEnabled(watchStatus);
        mLayoutHealth.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutTemperature.setClickable(watchStatus);
        mLayoutTemperature.setEnabled(watchStatus);
        mLayoutTemperature.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutWatchSetting.setClickable(watchStatus);
        mLayoutWatchSetting.setEnabled(watchStatus);
        mLayoutWatchSetting.setAlpha(watchStatus ? 1.0f : 0.3f);

        mLayoutFind.setClickable(watchStatus);
        mLayoutFind.setEnabled(watchStatus);
        mLayoutFind.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutOta.setClickable(watchStatus);
        mLayoutOta.setEnabled(watchStatus);
        mLayoutOta.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutData.setClickable(watchStatus);
        mLayoutData.setEnabled(watchStatus);
        mLayoutData.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutWatchMode.setClickable(watchStatus);
        mLayoutWatchMode.setEnabled(watchStatus);
        mLayoutWatchMode.setAlpha(watchStatus ? 1.0f : 0.3f);
        mLayoutSmartSync.setClickable(watchStatus);
        mLayoutSmartSync.setEnabled(watchStatus);
        mLayoutSmartSync.setAlpha(watchStatus ? 1.0f : 0.3f);
        //亮屏时间
        mLayoutBrightScreen.setClickable(watchStatus);
        mLayoutBrightScreen.setEnabled(watchStatus);
        mLayoutBrightScreen.setAlpha(watchStatus ? 1.0f : 0.3f);

        mLayoutOxygenSet.setClickable(watchStatus);
        mLayoutOxygenSet.setEnabled(watchStatus);
        mLayoutOxygenSet.setAlpha(watchStatus ? 1.0f : 0.3f);
    }

    /**
     * 根据总电量设置电量剩余
     *
     * @param battery 剩余电量
     */
    private void setBatterySize(View view, int battery) {
        // Waits for a global layout pass because getWidth and getHeight are 0 before the view is
        // measured. The bar's width is then scaled to the battery percentage with integer math: a
        // width of 200 px with battery 40 gives 80 px.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mBPowerInit) {
                    LogUtils.e(TAG, "height=" + view.getHeight() + ",width=" + view.getWidth());
                    // New RelativeLayout.LayoutParams replace the view's current params, so any
                    // rules or margins it had from the layout file are not carried over.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getWidth() * battery / 100, view.getHeight());
                    layoutParams.height = view.getHeight();
                    // A battery of exactly 1 is drawn as 5 percent, so a 200 px track gives 10 px
                    // instead of 2; a battery of 0 gives a zero-width bar.
                    layoutParams.width = view.getWidth() * ((battery == 1) ? 5 : battery) / 100;
                    view.setLayoutParams(layoutParams);
                    mBPowerInit = true;
                }
            }
        });
    }

    /**
     * Besides attaching handlers, fills the title with the stored device name and the date line
     * with today's date, and hides the time-correction row on watches that do not support it.
     */
    private void setListener() {
        mTitle.setText(WatchApplication.getDeviceTools().get_ble_name());
        mTvCurrentTime.setText(DateUtils.getDateYYMMdd(System.currentTimeMillis()));
        if (!WatchApplication.getWatchInstance().showCorrentItem()) {
            mLayoutTimeCheck.setVisibility(View.GONE);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        mRlAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AlarmActivity.class));
            }
        });
        mLayoutTimeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CorrectionTimeActivity.class));
            }
        });

        mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the watch is handled entirely by the presenter's dialog.
                mPresenter.showRemoveDialog();
            }
        });
        mLayoutOta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), OtaActivity.class));
            }
        });
        mSwitchHeart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Called on every change, including the one made by initView, but listeners are
                // only attached after that, so only user or later programmatic changes reach the
                // presenter.
                mPresenter.changeHrCheck(isChecked);
            }
        });
        mSwitchTaiwan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.changeTaiwanCheck(isChecked);
            }
        });
        mLayoutFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showDialogFindWatch();
            }
        });
        // Opens message settings only if READ_PHONE_STATE and READ_CONTACTS are already granted;
        // either missing permission shows the same toast. Then, if notification access is off, the
        // presenter's dialog is shown instead; only with it on is the full permission set
        // requested.
        mLayoutMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new PermissionsHelper(getBaseActivity()).checkPremissionGranted("android.permission.READ_PHONE_STATE")) {
                    if (new PermissionsHelper(getBaseActivity()).checkPremissionGranted("android.permission.READ_CONTACTS")) {
                        if (!mPresenter.isNotificationEnabled()) {
                            mPresenter.showNotificationDialog();
                        } else {
                            requestPermissions();
                        }
                    } else {
                        ToastUtils.show(getResources().getString(R.string.message_call_phone));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.message_call_phone));
                }
            }
        });
        mLayoutHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseActivity(), HealthMessageActivity.class));
            }
        });
        mLayoutData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the text view so it can show the chosen interval in it.
                mPresenter.showDialogUploadData(mTvUploadData);
            }
        });
        mTv12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while disconnected; otherwise updates the toggle first and then
                // sends the 12-hour format through the presenter.
                if (mConnect) {
                    initClockChoose(false);
                    mPresenter.setClockFormat(false);
                }
            }
        });
        mTv24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConnect) {
                    initClockChoose(true);
                    mPresenter.setClockFormat(true);
                }
            }
        });
        mTvKm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A unit change updates the toggle, the presenter, the app-wide mile flag, and
                // then announces itself with a msg_update_sport broadcast; the km and mi handlers
                // differ only in the value passed.
                if (mConnect) {
                    initUnit(false);
                    mPresenter.setMi(false);
                    WatchApplication.getInstance().setmIsMi(false);
                    getBaseActivity().sendBroadcast(new Intent("msg_update_sport"));
                }
            }
        });
        mTvMi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConnect) {
                    initUnit(true);
                    mPresenter.setMi(true);
                    WatchApplication.getInstance().setmIsMi(true);
                    getBaseActivity().sendBroadcast(new Intent("msg_update_sport"));
                }
            }
        });
        mLayoutShakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both CAMERA and WRITE_EXTERNAL_STORAGE already granted, checked in that
                // order, with a separate toast for each missing one; on success the camera screen
                // opens and the presenter tells the watch via sendShowPhoto.
                if (new PermissionsHelper(getBaseActivity()).checkPremissionGranted("android.permission.CAMERA")) {
                    if (new PermissionsHelper(getBaseActivity()).checkPremissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        startActivity(new Intent(getBaseActivity(), CameraActivity.class));
                        mPresenter.sendShowPhoto();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.util_common_request_read_storage_access));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.camera_open_permission));
                }
            }
        });

        mSwitchDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both turning on and off are sent to the presenter and saved, whether the change
                // came from the user or from the receiver.
                mPresenter.setNotDisturb(isChecked);
                WatchApplication.getMessageUtils().setDisturb(isChecked);
                if (isChecked) {
                    // The dialog is shown only when turning on and the change did not come from
                    // the watch broadcast, which sets notDisTag to 1.
                    if (notDisTag != 1) {
                        mPresenter.showDisturbDialog();
                    }
                }
            }
        });
        mSwitchWatchMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the mode on only opens the presenter's dialog, which gets the switch
                // itself; turning it off makes no call here.
                if (isChecked) {
                    mPresenter.showWatchModeDialog(buttonView);
                }
            }
        });
        //手表说明
        mLayoutInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseActivity(), InstructionActivity.class));
            }
        });
        // 体温提醒
        mLayoutTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseActivity(), TemperatureSetActivity.class));
            }
        });
        //表盘背景
        mLayoutWatchSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("UTECOUNTWatch", "" + WatchApplication.getMessageUtils().isSynchrodata());
                // TYPE_S6Pro opens the online dial screen straight away; other models open it only
                // when isSynchrodata() returns 1, and any other value shows the
                // disconnected-or-synchronizing toast.
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                    startActivity(new Intent(getBaseActivity(), OnlineDialActivity.class));
                } else if (WatchApplication.getMessageUtils().isSynchrodata() == 1) {//同步中不可操作
                    startActivity(new Intent(getBaseActivity(), OnlineDialActivity.class));
                } else {
                    ToastUtils.show(getResources().getString(R.string.disconnected_or_synchronizing));
                }

            }

        });
        //亮屏时间
        mLayoutBrightScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bright-screen row opens TaiWanActivity.
                startActivity(new Intent(getBaseActivity(), TaiWanActivity.class));
            }
        });
        //血氧设置
        mLayoutOxygenSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseActivity(), OxygenSetActivity.class));
            }
        });


    }

    /**
     * 申请消息相关权限，全部授予后进入消息界面
     */
    private void requestPermissions() {
        // RxPermissions asks for the whole array and emits one boolean that is true only when
        // every permission in it is granted; anything less shows the phone-permission toast
        // instead of opening MessageActivity.
        new RxPermissions(this)
                .request(permissions)
                .subscribe(b -> {
                    if (b) {
                        startActivity(new Intent(getBaseActivity(), MessageActivity.class));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.message_call_phone));
                    }
                });
    }

    private BroadcastReceiver voiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Order matters here: the tag is stored first, then setChecked runs the switch
            // listener synchronously, which reads the tag, and only then is the tag cleared. If
            // the switch already has the received value, setChecked does not fire the listener at
            // all.
            if (intent.getAction().equals("NotDisturb")) {
                // Missing extras default to off and to a tag of 0, so a bare broadcast turns the
                // switch off and shows no dialog.
                boolean isVoice = intent.getBooleanExtra("notDisturb", false);
                notDisTag = intent.getIntExtra("notDisTag", 0);
                mSwitchDisturb.setChecked(isVoice);
                // Only this watch-originated change skips the dialog.
                notDisTag = 0;
            }
        }
    };

    /**
     * Sets mConnect directly on the instance instead of through arguments, so a copy recreated by
     * the system through the empty constructor starts as disconnected until showBind is called.
     */
    public static WatchFragment newInstance(boolean connect) {
        WatchFragment fragment = new WatchFragment();
        fragment.mConnect = connect;
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the presenter's own receiver and the one registered in onCreate; both must stay
        // here to match their registrations.
        mPresenter.unRegisterReceiver();
        getActivity().unregisterReceiver(voiceReceiver);
    }

    @Override
    public void showBind(boolean connect) {
        mConnect = connect;
        changeWatchStatus(connect);
    }

}
