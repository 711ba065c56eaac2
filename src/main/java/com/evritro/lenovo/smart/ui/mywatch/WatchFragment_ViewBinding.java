/*
 * Looks up 39 views of a watch screen layout by id and stores each one in a field of
 * WatchFragment, then clears all of them again in unbind. No listeners are attached, so unbind
 * only has to null the fields. There is no one-argument constructor, so the caller must pass the
 * fragment's inflated root view as source. unbind may be called only once; a second call throws.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class WatchFragment_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and nulled by unbind. A null here marks the binding as already
     * cleared.
     */
    private WatchFragment target;

    /**
     * Each lookup throws IllegalStateException as soon as an id is missing from source or its view
     * has another type, and later fields then stay unassigned. The order of the lines only decides
     * which missing view is reported first.
     */
    public WatchFragment_ViewBinding(WatchFragment target, View source) {
        this.target = target;

        // The class passed in each call must match the layout element. For example, mBack is
        // looked up as a RelativeLayout, so turning ll_back into a LinearLayout in the layout
        // would make this bind fail at runtime.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", RelativeLayout.class);
        // Field names do not always follow the id, as here where tv_Right fills mTvRemove. Trace a
        // layout change by the id string rather than by the field name.
        target.mTvRemove = Utils.findRequiredViewAsType(source, R.id.tv_Right, "field 'mTvRemove'", TextView.class);
        target.mRlAlarm = Utils.findRequiredViewAsType(source, R.id.ll_alram, "field 'mRlAlarm'", LinearLayout.class);
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mLayoutTimeCheck = Utils.findRequiredViewAsType(source, R.id.ll_time_check, "field 'mLayoutTimeCheck'", LinearLayout.class);
        target.mLayoutOta = Utils.findRequiredViewAsType(source, R.id.ll_watch_ota, "field 'mLayoutOta'", LinearLayout.class);
        target.mTvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'mTvPower'", TextView.class);
        target.mLayoutPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'mLayoutPower'", RelativeLayout.class);
        // mPowerSize is fetched without a type check, so any kind of view with this id is accepted
        // and the field receives it as a plain View.
        target.mPowerSize = Utils.findRequiredView(source, R.id.power_size, "field 'mPowerSize'");
        // This is the first of five Switch fields. Replacing any of them with another widget in
        // the layout breaks its cast.
        target.mSwitchHeart = Utils.findRequiredViewAsType(source, R.id.switch_user_heart, "field 'mSwitchHeart'", Switch.class);
        target.mLayoutFind = Utils.findRequiredViewAsType(source, R.id.ll_find_watch, "field 'mLayoutFind'", LinearLayout.class);
        target.mLayoutMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLayoutMessage'", LinearLayout.class);
        target.mLayoutHealth = Utils.findRequiredViewAsType(source, R.id.ll_health, "field 'mLayoutHealth'", LinearLayout.class);
        target.mLayoutTemperature = Utils.findRequiredViewAsType(source, R.id.ll_temperature, "field 'mLayoutTemperature'", LinearLayout.class);
        target.mLayoutWatchSetting = Utils.findRequiredViewAsType(source, R.id.ll_watch_setting, "field 'mLayoutWatchSetting'", LinearLayout.class);
        target.mLayoutSmartSync = Utils.findRequiredViewAsType(source, R.id.ll_smart_sync, "field 'mLayoutSmartSync'", LinearLayout.class);
        target.mLayoutWatchMode = Utils.findRequiredViewAsType(source, R.id.ll_only_watch_mode, "field 'mLayoutWatchMode'", LinearLayout.class);
        target.mTvPowerSummary = Utils.findRequiredViewAsType(source, R.id.tv_power_summary, "field 'mTvPowerSummary'", TextView.class);
        // ll_heart is bound as a RelativeLayout despite its ll_ prefix, as are ll_back and
        // ll_taiwan. The class passed here is what counts, not the prefix.
        target.mLayoutHeart = Utils.findRequiredViewAsType(source, R.id.ll_heart, "field 'mLayoutHeart'", RelativeLayout.class);
        target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.ll_upload_data, "field 'mLayoutData'", LinearLayout.class);
        target.mTvUploadData = Utils.findRequiredViewAsType(source, R.id.tv_upload_interval, "field 'mTvUploadData'", TextView.class);
        target.mSwitchTaiwan = Utils.findRequiredViewAsType(source, R.id.switch_taiwan, "field 'mSwitchTaiwan'", Switch.class);
        target.mSwitchDisturb = Utils.findRequiredViewAsType(source, R.id.switch_disturb, "field 'mSwitchDisturb'", Switch.class);
        target.mSwitchSmartSync = Utils.findRequiredViewAsType(source, R.id.switch_smart_sync, "field 'mSwitchSmartSync'", Switch.class);
        target.mSwitchWatchMode = Utils.findRequiredViewAsType(source, R.id.switch_watch_mode, "field 'mSwitchWatchMode'", Switch.class);
        target.mTv12 = Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'mTv12'", TextView.class);
        target.mTv24 = Utils.findRequiredViewAsType(source, R.id.tv_24, "field 'mTv24'", TextView.class);
        target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
        target.mTvMi = Utils.findRequiredViewAsType(source, R.id.tv_mi, "field 'mTvMi'", TextView.class);
        target.mLayoutClockChoose = Utils.findRequiredViewAsType(source, R.id.ll_clock_choose, "field 'mLayoutClockChoose'", LinearLayout.class);
        target.mLayoutUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'mLayoutUnit'", LinearLayout.class);
        target.mLayoutTaiwan = Utils.findRequiredViewAsType(source, R.id.ll_taiwan, "field 'mLayoutTaiwan'", RelativeLayout.class);
        target.mLayoutShakePhoto = Utils.findRequiredViewAsType(source, R.id.ll_shake_photo, "field 'mLayoutShakePhoto'", LinearLayout.class);
        target.mLayoutDisturb = Utils.findRequiredViewAsType(source, R.id.ll_disturb, "field 'mLayoutDisturb'", LinearLayout.class);
        // The id ll_sbyh fills mLayoutInstruction. As with tv_Right, the field name gives no hint
        // of the id.
        target.mLayoutInstruction = Utils.findRequiredViewAsType(source, R.id.ll_sbyh, "field 'mLayoutInstruction'", LinearLayout.class);
        target.mLayoutBrightScreen = Utils.findRequiredViewAsType(source, R.id.ll_bright_screen, "field 'mLayoutBrightScreen'", LinearLayout.class);
        target.mLayoutOxygenSet = Utils.findRequiredViewAsType(source, R.id.ll_oxygen_set, "field 'mLayoutOxygenSet'", LinearLayout.class);
        // Binding ends with mTvShakePhoto. Any view added here needs a matching null assignment in
        // unbind, or the fragment keeps a reference to the old view after unbinding.
        target.mTvShakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_shake_photo, "field 'mTvShakePhoto'", TextView.class);
    }

    @Override
    public void unbind() {
        WatchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second call throws at the check above.
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree, so code that
        // runs after unbind finds null rather than detached views. This list must match the
        // constructor field for field.
        target.mTitle = null;
        target.mBack = null;
        target.mTvRemove = null;
        target.mRlAlarm = null;
        target.mTvCurrentTime = null;
        target.mLayoutTimeCheck = null;
        target.mLayoutOta = null;
        target.mTvPower = null;
        target.mLayoutPower = null;
        target.mPowerSize = null;
        target.mSwitchHeart = null;
        target.mLayoutFind = null;
        target.mLayoutMessage = null;
        target.mLayoutHealth = null;
        target.mLayoutTemperature = null;
        target.mLayoutWatchSetting = null;
        target.mLayoutSmartSync = null;
        target.mLayoutWatchMode = null;
        target.mTvPowerSummary = null;
        target.mLayoutHeart = null;
        target.mLayoutData = null;
        target.mTvUploadData = null;
        target.mSwitchTaiwan = null;
        target.mSwitchDisturb = null;
        target.mSwitchSmartSync = null;
        target.mSwitchWatchMode = null;
        target.mTv12 = null;
        target.mTv24 = null;
        target.mTvKm = null;
        target.mTvMi = null;
        target.mLayoutClockChoose = null;
        target.mLayoutUnit = null;
        target.mLayoutTaiwan = null;
        target.mLayoutShakePhoto = null;
        target.mLayoutDisturb = null;
        target.mLayoutInstruction = null;
        target.mLayoutBrightScreen = null;
        target.mLayoutOxygenSet = null;
        target.mTvShakePhoto = null;
    }
}
