/*
 * Lets the user pick a daily step goal on StepPlanView. The view reports an angle, stepsOfAngle
 * turns it into whole thousands, and the text follows each change. OK stores the goal in the local
 * user and sends it to the watch; both OK and back close the screen.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.widget.StepPlanView;

/**
 * The daily step goal, set on the ring: each 15 degree tick is 1000 steps. OK saves it for the
 * user and sends it to the watch.
 */
public class StepPlanFragment extends BaseFragment implements View.OnClickListener {
    static final int STEPS_PER_TICK = 1000;
    static final float DEGREES_PER_TICK = 15f;

    private MinePresenter mPresenter;
    private TextView mTvStepPlan;
    private int mSteps;

    public static StepPlanFragment newInstance() {
        return new StepPlanFragment();
    }

    static int stepsOfAngle(float angle) {
        // Rounds to the nearest tick with a floor of one. For example, 97 degrees is 6.47 ticks,
        // which gives 6000 steps, and 3 degrees rounds to 0 ticks, which becomes 1000.
        return Math.max(1, Math.round(angle / DEGREES_PER_TICK)) * STEPS_PER_TICK;
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_step_plan, container, false);
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        mPresenter = new MinePresenter(getBaseActivity());
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.sport_title);
        mTvStepPlan = view.findViewById(R.id.tv_step_plan);
        WatchInfo.UserInfo.User user = mPresenter.getUser();
        // Uses 10000 when there is no local user.
        mSteps = user != null ? user.plan_step : 10000;
        showSteps();
        StepPlanView planView = view.findViewById(R.id.step_plan_view);
        planView.setOnSeleteAngleChangedListener(progress -> {
            mSteps = stepsOfAngle(progress);
            showSteps();
        });
        // Turns steps back into degrees: 10000 steps is 10 ticks, which is 150 degrees. A goal
        // that is not a multiple of 1000 gives a fractional angle.
        planView.init(mSteps / (float) STEPS_PER_TICK * DEGREES_PER_TICK);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.ll_back).setOnClickListener(this);
    }

    private void showSteps() {
        mTvStepPlan.setText(getString(R.string.plan_step_count, mSteps));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            WatchInfo.UserInfo.User user = mPresenter.getUser();
            if (user != null) {
                user.plan_step = mSteps;
                mPresenter.updateUser(user);
            }
            // The watch receives the goal even when there is no local user to store it in.
            WatchApplication.getWatchInstance().setWatchStepTarget(mSteps);
        }
        // Reached by both OK and back; back saves nothing.
        getBaseActivity().finish();
    }
}
