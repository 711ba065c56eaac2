/*
 * Lets the user choose how many seconds the watch screen stays lit, then sends that choice to the
 * connected watch over BLE. When the view is created, the stored time seeds progressSp and a
 * BubbleSeekBar is set up for the watch type: 5 to 30 seconds on S6Pro, 5 to 15 seconds on other
 * types, with labels and direction mirrored for Arabic. The bar's final-value callback overwrites
 * progressSp. OK stores progressSp, sends it through the path for the same watch type and closes
 * the activity, while back closes without storing. customOnViewCreated must run before OK, because
 * it seeds progressSp and registers the listener.
 */
package com.evritro.lenovo.smart.ui.mywatch.taiwan;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.OkUtils;
import com.xw.repo.BubbleSeekBar;
import com.yc.pedometer.info.DeviceParametersInfo;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.utils.GetFunctionList;
import com.yc.server.yc_sdk.common.UpdateManager;
import com.zaldevel.ble.ControlBleTools;
import com.zaldevel.ble.bean.ScreenSettingBean;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;

import java.util.Locale;

public class TaiWanFragment extends BaseFragment {

    int counter = 0;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.sk_bubbleseekbar)
    BubbleSeekBar mBubbleSeekBar;
    /**
     * Static, so it is shared by every instance of this fragment. It is set just before the
     * step-length command is built, from the user's sex field: true only when that field is 1.
     */
    private static boolean identificationSex;
    /**
     * Also static. It is 1 when getTemperature() returns true and 0 otherwise, and it is passed as
     * an argument to the step-length command.
     */
    private static int judgeCelsiusOrFahrenheit;
    /**
     * Seconds to send when OK is pressed. It starts as the stored time and is replaced by the
     * bar's final value after each move.
     */
    private int progressSp;
    /**
     * True only when the default locale language is exactly "ar". Both bar setups pass it to
     * rtl().
     */
    private boolean isrRtl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static TaiWanFragment newInstance() {
        TaiWanFragment fragment = new TaiWanFragment();
        return fragment;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_taiwan, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        // Computed before either setup method runs, because both read isrRtl when they build the
        // bar.
        if (Locale.getDefault().getLanguage().trim().equals("ar")) {

            isrRtl = true;
        } else {
            isrRtl = false;
        }
        mTitle.setText(R.string.seeting_brightscreen_time);
        // OK without moving the bar keeps the stored time.
        progressSp = WatchApplication.getMessageUtils().isS2TaiWanTime();
        // This is the same type test used in onViewClicked, so the bar's range and the send path
        // always belong to the same watch type.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro){
            setS6Pro();
        }else {
            setS2ProOrS8();

        }



    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * OK stores, sends and closes. Back only closes, so the stored time and the watch are left as
     * they were.
     */
    @OnClick({R.id.btn_ok, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                android.util.Log.e("UTETAIWan", progressSp + "");
                // Stored before sending. The fallback branch of setS2ProOrS8Ok reads the time back
                // through isS2TaiWanTime() instead of using progressSp.
                WatchApplication.getMessageUtils().setS2TaiWanTime(progressSp);
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro){
                    setS6ProOk();
                }else {
                    setS2ProOrS8Ok();
                }
                // The activity is finished right after the command is issued. Nothing here waits
                // for the watch's reply.
                getBaseActivity().finish();
                break;
            case R.id.ll_back:
                getBaseActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Range 5 to 15 in 2 sections gives stops of 5 seconds. With seekBySection the thumb snaps to
     * 5, 10 or 15. For example, a drag to 12 settles on 10.
     */
    private void setS2ProOrS8(){
        mBubbleSeekBar.getConfigBuilder()
                .min(5)
                .max(15)
                .progress(WatchApplication.getMessageUtils().isS2TaiWanTime())
                .sectionCount(2)
                .trackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green))
                .secondTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green))
                .thumbColor(ContextCompat.getColor(getContext(), R.color.gray))
                .showSectionText()
                .sectionTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .sectionTextSize(18)
                .showThumbText()
                .thumbTextColor(ContextCompat.getColor(getContext(), R.color.color_red))
                .thumbTextSize(18)
                .bubbleTextSize(18)
                .showSectionMark()
                .seekBySection()
                .autoAdjustSectionMark()
                .sectionTextPosition(BubbleSeekBar.TextPosition.BELOW_SECTION_MARK)
                .rtl(isrRtl)//从右向左滑动
                .build();
        // Sets the starting colours from the stored value before any move: 5 is green, 10 is
        // dialFontColor7, and 15 or any other value is red. The listener below applies the same
        // mapping after each change.
        if (WatchApplication.getMessageUtils().isS2TaiWanTime() == 5) {
            mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
            mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
            mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
        } else if (WatchApplication.getMessageUtils().isS2TaiWanTime() == 10) {
            mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
            mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
            mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
        } else  {
            mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.red));
            mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.red));
            mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        // Keys are section indexes 0 to 2, one per stop. For Arabic the order is reversed and the
        // letter comes before the number, so index 0 shows "s15".
        mBubbleSeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                array.clear();
                if (Locale.getDefault().getLanguage().trim().equals("ar")) {
                    array.put(0 , "s15");
                    array.put(1, "s10");
                    array.put(2, "s5");
                } else {
                    array.put(0 , "5s");
                    array.put(1, "10s");
                    array.put(2, "15s");
                }


                return array;
            }
        });
        // Only the colours change here. The value that gets sent is captured in
        // getProgressOnFinally.
        mBubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (progress == 5) {
                    mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
                    mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
                    mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
                } else if (progress == 10) {
                    mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
                    mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
                    mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
                } else {
                    mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.red));
                    mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.red));
                    mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // progressSp starts at the stored time and follows the bar's final value.
                progressSp = progress;

            }


        });
    }

    /**
     * A watch that reports support for function 1 through isSupportFunction_Second gets only the
     * off-screen time. Any other watch gets the full user-parameter command, with the time as one
     * of its fields.
     */
    private void setS2ProOrS8Ok(){
        if (GetFunctionList.isSupportFunction_Second(UpdateManager.mContext, 1)){
            DeviceParametersInfo info = new DeviceParametersInfo();
            // progressSp is in seconds, the same unit the bar shows.
            info.setOffScreenTime(progressSp);
            WriteCommandToBLE.getInstance(getContext()).sendDeviceParametersInfoToBLE(info);
        }else {
            // The profile of the current user is looked up by the user id held in preferences. Its
            // height, weight, step goal and sex feed the command below.
            WatchInfo.UserInfo.User user = NewatchRepository.getInstance().getUserByUsrID(WatchApplication.getInstance(), OkUtils.getPreUserId());
            if (user.sex == 1) {
                identificationSex = true;
            } else {
                identificationSex = false;
            }

            if (WatchApplication.getMessageUtils().getTemperature()) {
                judgeCelsiusOrFahrenheit = 1;

            } else {
                judgeCelsiusOrFahrenheit = 0;
            }
            // The third argument is the time just stored in onViewClicked. Hand comes from message
            // utils. The other settings are fixed literals here and are not read from the user.
            WriteCommandToBLE.getInstance(getContext()).sendStepLenAndWeightToBLE(Integer.valueOf(user.height), Integer.valueOf(user.weight), WatchApplication.getMessageUtils().isS2TaiWanTime(), user.plan_step, WatchApplication.getMessageUtils().getHand(), false, 200, identificationSex, 20, false, false, 40, judgeCelsiusOrFahrenheit, true);

        }
    }

    /**
     * Range 5 to 30 in 25 sections gives one section per second, and the thumb snaps to whole
     * seconds. For example, progress 17 is section 12.
     */
    private void setS6Pro(){
        mBubbleSeekBar.getConfigBuilder()
                .min(5)
                .max(30)
                .progress(WatchApplication.getMessageUtils().isS2TaiWanTime())
                .sectionCount(25)
                .trackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green))
                .secondTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green))
                .thumbColor(ContextCompat.getColor(getContext(), R.color.gray))
                .showSectionText()
                .sectionTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                .sectionTextSize(18)
                .showThumbText()
                .thumbTextColor(ContextCompat.getColor(getContext(), R.color.color_red))
                .thumbTextSize(18)
                .bubbleTextSize(18)
                .showSectionMark()
                .seekBySection()
                .autoAdjustSectionMark()
                .sectionTextPosition(BubbleSeekBar.TextPosition.BELOW_SECTION_MARK)
                .rtl(isrRtl)//从右向左滑动
                .build();
        // The starting colour uses exact matches: only 5 gives green and only 10 gives
        // dialFontColor7, while any other stored value gives red. The listener below uses ranges
        // instead, so a stored 7 starts red and turns green at the first progress change.
        if (WatchApplication.getMessageUtils().isS2TaiWanTime() == 5) {
            mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
            mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
            mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
        } else if (WatchApplication.getMessageUtils().isS2TaiWanTime() == 10) {
            mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
            mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
            mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
        } else  {
            mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.red));
            mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.red));
            mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        // Only every fifth section is labelled. Index n stands for 5 + n seconds, so index 5 is
        // "10s" and index 25 is "30s". For Arabic the label order is reversed and the letter comes
        // first.
        mBubbleSeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                array.clear();
                if (Locale.getDefault().getLanguage().trim().equals("ar")) {
                    array.put(0 , "s30");
                    array.put(5, "s25");
                    array.put(10, "s20");
                    array.put(15, "s15");
                    array.put(20, "s10");
                    array.put(25, "s5");

                } else {
                    array.put(0 , "5s");
                    array.put(5, "10s");
                    array.put(10, "15s");
                    array.put(15, "20s");
                    array.put(20, "25s");
                    array.put(25, "30s");

                }


                return array;
            }
        });
        mBubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Range mapping: 5 to 9 seconds is green, 10 to 14 is dialFontColor7, and 15 to 30
                // is red. For example, progress 12 fails the first test and passes the second.
                if (progress < 10) {
                    mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
                    mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
                    mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.home_text_color_green));
                } else if (progress < 15) {
                    mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
                    mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
                    mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.dialFontColor7));
                } else {
                    mBubbleSeekBar.setTrackColor(ContextCompat.getColor(getContext(), R.color.red));
                    mBubbleSeekBar.setSecondTrackColor(ContextCompat.getColor(getContext(), R.color.red));
                    mBubbleSeekBar.setBubbleColor(ContextCompat.getColor(getContext(), R.color.red));
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // As above: the stored time until the bar is moved.
                progressSp = progress;

            }


        });
    }

    /**
     * level is always 3, and duration is progressSp in seconds. The bean goes to the watch through
     * ControlBleTools instead of the command class used for other watch types.
     */
    private void setS6ProOk(){
        ScreenSettingBean screenSettingBean = new ScreenSettingBean();

        try {
            int progress = progressSp;
            int level = 3;
            screenSettingBean.level = level;
            screenSettingBean.duration = progress;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The listener is built with the fragment's lifecycle. It only logs SUCCEED and TIMEOUT
        // and ignores every other state, and nothing on screen reports the result.
        ControlBleTools.getInstance().setScreenSetting(screenSettingBean, new ParsingStateManager.SendCmdStateListener(getLifecycle()) {
           @Override
           public void onState(SendCmdState state) {
               switch (state) {
                   case SUCCEED:

                       Log.e("wsf415", "success");
                       break;
                   case TIMEOUT:

                       Log.e("wsf415", "TIMEOUT");
                       break;
                   default:
                       break;
               }
           }
       });
    }


}
