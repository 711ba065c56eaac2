/*
 * Connects a ShareDataDetailsFragment to its inflated layout. The constructor finds each widget by
 * resource id and assigns it to the matching fragment field, then attaches a click listener to the
 * back row that forwards to the fragment's onViewClicked. unbind reverses this: it nulls every
 * field it set and detaches the listener, and it may run only once per binding. The fragment's
 * fields are usable only between construction and unbind.
 */
package com.evritro.lenovo.smart.ui.mine.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evritro.lenovo.smart.R;

public class ShareDataDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private ShareDataDetailsFragment target;

    /**
     * Kept only so unbind can remove the back row's click listener; the row is not stored on the
     * fragment.
     */
    private View viewBack;

    /**
     * source is the root of the fragment's inflated layout, and every lookup below searches inside
     * it, so it must contain all of these ids.
     */
    public ShareDataDetailsFragment_ViewBinding(final ShareDataDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the quoted field if the id is missing or
        // the view is not of the given class. A layout change that drops or retypes one of these
        // widgets therefore fails at bind time, not later.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'mLayoutUser'", LinearLayout.class);
        target.mLayoutSport = Utils.findRequiredViewAsType(source, R.id.ll_sport_data, "field 'mLayoutSport'", LinearLayout.class);
        target.mLayoutHealth = Utils.findRequiredViewAsType(source, R.id.ll_health_data, "field 'mLayoutHealth'", LinearLayout.class);
        // Field names and ids do not always match: switch_run_watch fills mSwtichRun,
        // switch_bike_watch fills mSwtichBike, switch_badminton fills mSwtichYumao, and the two
        // consume ids fill the Cariols switches. When editing the layout, go by the id.
        target.mSwtichSex = Utils.findRequiredViewAsType(source, R.id.switch_sex, "field 'mSwtichSex'", Switch.class);
        target.mSwtichBirth = Utils.findRequiredViewAsType(source, R.id.switch_birth, "field 'mSwtichBirth'", Switch.class);
        target.mSwtichHeight = Utils.findRequiredViewAsType(source, R.id.switch_height, "field 'mSwtichHeight'", Switch.class);
        target.mSwtichWeight = Utils.findRequiredViewAsType(source, R.id.switch_weight, "field 'mSwtichWeight'", Switch.class);
        target.mSwtichSleepPlan = Utils.findRequiredViewAsType(source, R.id.switch_sleep_plan, "field 'mSwtichSleepPlan'", Switch.class);
        target.mSwtichStepPlan = Utils.findRequiredViewAsType(source, R.id.switch_step_plan, "field 'mSwtichStepPlan'", Switch.class);
        target.mSwtichRunPhone = Utils.findRequiredViewAsType(source, R.id.switch_run_phone, "field 'mSwtichRunPhone'", Switch.class);
        target.mSwtichBikePhone = Utils.findRequiredViewAsType(source, R.id.switch_bike_phone, "field 'mSwtichBikePhone'", Switch.class);
        target.mSwtichRun = Utils.findRequiredViewAsType(source, R.id.switch_run_watch, "field 'mSwtichRun'", Switch.class);
        target.mSwtichClimb = Utils.findRequiredViewAsType(source, R.id.switch_climb, "field 'mSwtichClimb'", Switch.class);
        target.mSwtichWalk = Utils.findRequiredViewAsType(source, R.id.switch_walk, "field 'mSwtichWalk'", Switch.class);
        target.mSwtichBike = Utils.findRequiredViewAsType(source, R.id.switch_bike_watch, "field 'mSwtichBike'", Switch.class);
        target.mSwtichFootball = Utils.findRequiredViewAsType(source, R.id.switch_football, "field 'mSwtichFootball'", Switch.class);
        target.mSwtichBasketBall = Utils.findRequiredViewAsType(source, R.id.switch_basketball, "field 'mSwtichBasketBall'", Switch.class);
        target.mSwtichPingpong = Utils.findRequiredViewAsType(source, R.id.switch_pingpong, "field 'mSwtichPingpong'", Switch.class);
        target.mSwtichYumao = Utils.findRequiredViewAsType(source, R.id.switch_badminton, "field 'mSwtichYumao'", Switch.class);
        target.mSwtichSwim = Utils.findRequiredViewAsType(source, R.id.switch_swim, "field 'mSwtichSwim'", Switch.class);
        target.mSwtichCariolsPhone = Utils.findRequiredViewAsType(source, R.id.switch_consume_phone, "field 'mSwtichCariolsPhone'", Switch.class);
        target.mSwtichStep = Utils.findRequiredViewAsType(source, R.id.switch_step, "field 'mSwtichStep'", Switch.class);
        target.mSwtichCariols = Utils.findRequiredViewAsType(source, R.id.switch_consume_watch, "field 'mSwtichCariols'", Switch.class);
        target.mSwtichSleep = Utils.findRequiredViewAsType(source, R.id.switch_sleep, "field 'mSwtichSleep'", Switch.class);
        target.mSwtichHeart = Utils.findRequiredViewAsType(source, R.id.switch_heart, "field 'mSwtichHeart'", Switch.class);
        target.mSwtichTemperature = Utils.findRequiredViewAsType(source, R.id.switch_temperature, "field 'mSwtichTemperature'", Switch.class);
        target.mSwitchWatchSport = Utils.findRequiredViewAsType(source, R.id.switch_watch_sport, "field 'mSwitchWatchSport'", Switch.class);
        target.mLayoutTemperatureNotNow = Utils.findRequiredViewAsType(source, R.id.ll_temperature_not_now, "field 'mLayoutTemperatureNotNow'", LinearLayout.class);
        target.mLayoutOxygenNotNow = Utils.findRequiredViewAsType(source, R.id.ll_oxygen_not_now, "field 'mLayoutOxygenNotNow'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // handled, so a fast double tap on back reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the constructor's final target parameter, not the field, so
                // clearing the field does not stop this call; only removing the listener in unbind
                // does.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local and clears it first, so a second unbind finds null and
        // throws instead of clearing twice.
        ShareDataDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no references into the view hierarchy, and the fields are
        // null, so fragment code must not touch them once unbind has run.
        target.mTitle = null;
        target.mLayoutUser = null;
        target.mLayoutSport = null;
        target.mLayoutHealth = null;
        target.mSwtichSex = null;
        target.mSwtichBirth = null;
        target.mSwtichHeight = null;
        target.mSwtichWeight = null;
        target.mSwtichSleepPlan = null;
        target.mSwtichStepPlan = null;
        target.mSwtichRunPhone = null;
        target.mSwtichBikePhone = null;
        target.mSwtichRun = null;
        target.mSwtichClimb = null;
        target.mSwtichWalk = null;
        target.mSwtichBike = null;
        target.mSwtichFootball = null;
        target.mSwtichBasketBall = null;
        target.mSwtichPingpong = null;
        target.mSwtichYumao = null;
        target.mSwtichSwim = null;
        target.mSwtichCariolsPhone = null;
        target.mSwtichStep = null;
        target.mSwtichCariols = null;
        target.mSwtichSleep = null;
        target.mSwtichHeart = null;
        target.mSwtichTemperature = null;
        target.mSwitchWatchSport = null;
        target.mLayoutTemperatureNotNow = null;
        target.mLayoutOxygenNotNow = null;

        // The listener is removed before the reference is dropped; otherwise the row would keep
        // forwarding clicks to the fragment.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
