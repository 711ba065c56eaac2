/*
 * Lets the user set a sleep plan on a 12-hour dial. Bedtime (moon) and wake time (sun) are held in
 * seconds, a dial angle times two gives minutes, and the planned duration mAllTime is kept in
 * minutes. customOnViewCreated binds the views and loads the saved start and end through the
 * presenter. onResume turns these into dial angles, AM/PM labels and text, then installs two
 * listeners that adjust the duration and times as either handle moves. Pressing OK writes the
 * duration, start and end back through the presenter, reading the labels and hour/minute fields
 * the listeners maintain.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.CalendarUtils;
import com.evritro.lenovo.smart.util.DateUtils;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.widget.SleepPlanView;

import java.util.Locale;

public class SleepPlanFragment extends BaseFragment implements LifecycleOwner {

    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.sleep_plan_view)
    SleepPlanView mSleepView;
    private static final String TAG = "SleepPlanFragment";
    /**
     * 最长睡眠时间
     */
    private static final int MAXTIME = 1430;
    /**
     * 最短睡眠时间
     */
    private static final int MINTIME = 2;
    @BindView(R.id.tv_all_hour)
    TextView mTvAllHour;
    @BindView(R.id.tv_all_minute)
    TextView mTvAllMinute;
    @BindView(R.id.tv_sleep_time)
    TextView mTvSleepTime;
    @BindView(R.id.tv_sleep_type)
    TextView mTvSleepType;
    @BindView(R.id.tv_awake_time)
    TextView mTvAwakeTime;
    @BindView(R.id.tv_awake_type)
    TextView mTvAwakeType;
    // 睡眠总时间
    private int mAllTime = 480;
    private int mMoonAngle = 300;

    private int mSunAngle = 180;
    // 入睡时间
    private int mMoonTime = 0;
    /**
     * Wake time in seconds, like mMoonTime. Both come from the user's planSleepStart and
     * planSleepEnd and are turned into milliseconds only for DateUtils.getDateHour.
     */
    private int mSunTime = 0;
    /**
     * Set after the first onResume, so later resumes keep the duration built up on the dial
     * instead of recomputing it from the stored times.
     */
    private boolean mBInit = false;
    private String mWakeTime = "00:00";
    private String mSleepTime = "00:00";
    /**
     * Dial angle from the previous callback; each listener compares a new angle with its last
     * angle to detect a jump across 12 o'clock.
     */
    private float mLastSleepAngle = 0;
    private float mLastAwakeAngle = 0;
    private boolean mBChangeSleepType = true;
    private boolean mBChangeAwakeType = true;


    /**
     * Created in customOnViewCreated; onViewClicked and onResume both dereference it.
     */
    MinePresenter mPresenter;

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sleep_plan, container, false);
    }

    public static SleepPlanFragment newInstance() {
        return new SleepPlanFragment();
    }

    @Override
    protected void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
        ButterKnife.bind(this, view);
        mTitle.setText(getResources().getString(R.string.sleep));
        mPresenter = new MinePresenter(getBaseActivity());
        WatchInfo.UserInfo.User current = mPresenter.getUser();
        // With no current user, both times stay 0.
        if (current != null) {
            mMoonTime = current.planSleepStart;
            mSunTime = current.planSleepEnd;
        }

    }

    @OnClick({R.id.btn_ok, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                WatchInfo.UserInfo.User user = mPresenter.getUser();
                if (user == null) {
                    break;
                }
                // MAXTIME and MINTIME are minutes. A duration whose remainder mod 1440 falls
                // outside 2..1430 is saved as 1430 (23 h 50 min), matching the "23" and "50" the
                // listeners display in that case.
                if (mAllTime % (1440) > MAXTIME || mAllTime % (1440) < MINTIME) {
                    mAllTime = MAXTIME;

                }
                // Saved as a decimal string of minutes, for example 480 becomes "480".
                user.plan_sleep = mAllTime % (60 * 24) + "";
                LogUtils.e(TAG, "user.plan_sleep=" + user.plan_sleep);

                // 如果是下午睡觉的，mMoonTime加12小时
                int moonTime = mMoonTime % (60 * 60 * 12);
                // The start is first reduced to 0..43199 seconds, so the AM/PM label alone decides
                // whether it lands in the morning or the afternoon.
                if (mTvSleepType.getText().toString().equals(getResources().getString(R.string.sleep_plan_pm))) {
                    // The dial covers only 12 hours, so a PM bedtime gets 43200 seconds added.
                    moonTime += 60 * 60 * 12;
                }
                user.planSleepStart = moonTime;
                // The end is rebuilt from the displayed hour and minute, not from mAllTime. Hour
                // 7, minute 30 gives (7*60+30)*60 = 27000 seconds, so a PM start of 82800 ends at
                // 109800, beyond one day.
                user.planSleepEnd = moonTime + ((Integer.valueOf(mTvAllHour.getText().toString()) * 60 + Integer.valueOf(mTvAllMinute.getText().toString())) * 60);
                mPresenter.updateUser(user);
                break;
            case R.id.ll_back:
                // Back closes the host activity without saving.
                getBaseActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume()");
        // getDateHour is given milliseconds; an hour of 12 or more gets the PM label.
        if (Integer.valueOf(DateUtils.getDateHour(mMoonTime * 1000L)) >= 12) {
            mTvSleepType.setText(getResources().getString(R.string.sleep_plan_pm));
        } else {
            mTvSleepType.setText(getResources().getString(R.string.sleep_plan_am));
        }

        if (Integer.valueOf(DateUtils.getDateHour(mSunTime * 1000L)) >= 12) {
            mTvAwakeType.setText(getResources().getString(R.string.sleep_plan_pm));
        } else {
            mTvAwakeType.setText(getResources().getString(R.string.sleep_plan_am));
        }
        Log.e(TAG, "mSUnTime=" + mSunTime + ",mMoonTime=" + mMoonTime);
        Log.e(TAG, "mPresenter.getAngleByTime(mSunTime)=" + mPresenter.getAngleByTime(mSunTime) + ",mPresenter.getAngleByTime(mMoonTime)" + mPresenter.getAngleByTime(mMoonTime));
        // The presenter's angle is turned by 270 degrees and wrapped into 0..360 for initTime. The
        // value derived from mSunTime is passed first.
        float sleeptimeAngle = (mPresenter.getAngleByTime(mSunTime) + 270.0F) % 360.0F;
        float wakeTimeAngle = (mPresenter.getAngleByTime(mMoonTime) + 270.0F) % 360.0F;
        mSleepView.initTime(sleeptimeAngle, wakeTimeAngle);
        // Adding 90 back yields the presenter angle plus 0 or 360, so the last angles lie in
        // 90..450. For example, a presenter angle of 30 becomes 300, then 390.
        mLastAwakeAngle = sleeptimeAngle + 90;
        mLastSleepAngle = wakeTimeAngle + 90;
        if (!mBInit) {
            // The difference in seconds divided by 60 gives minutes; this runs only once (see
            // mBInit).
            mAllTime = (mSunTime - mMoonTime) / 60;
            mBInit = true;
        }
        mTvAllHour.setText(mAllTime / 60 % 24 + "");
        mTvAllMinute.setText(mAllTime % 60 + "");
        // At two minutes per degree, an angle of 390 gives 780 minutes, hour 13, shown as 01:00
        // after 12 is subtracted.
        mTvAwakeTime.setText(String.format(Locale.CHINA, "%02d:%02d", (int) (mLastAwakeAngle * 2) / 60 >= 12 ? (int) (mLastAwakeAngle * 2) / 60 - 12 : (int) (mLastAwakeAngle * 2) / 60, (int) (mLastAwakeAngle * 2) % 60));
        mTvSleepTime.setText(String.format(Locale.CHINA, "%02d:%02d", (int) (mLastSleepAngle * 2) / 60 >= 12 ? (int) (mLastSleepAngle * 2) / 60 - 12 : (int) (mLastSleepAngle * 2) / 60, (int) (mLastSleepAngle * 2) % 60));
        // The listeners are set again on each resume, replacing earlier ones so they start from
        // the refreshed last angles.
        mSleepView.setOnSeleteSunAngleChangedListener(new SleepPlanView.OnSelectSunAngleChanged() {
            @Override
            public void selectChanged(float angle) {
                //判断上下午
                LogUtils.e(TAG, "angle=" + angle + ",mLastAwakAngle =" + mLastAwakeAngle);
                // A change of more than 200 degrees between callbacks is treated as passing 12
                // o'clock, which flips the AM/PM label.
                if (Math.abs(angle % 360 - mLastAwakeAngle % 360) > 200) {
                    if (mTvAwakeType.getText().equals(getResources().getString(R.string.sleep_plan_am))) {
                        mTvAwakeType.setText(getResources().getString(R.string.sleep_plan_pm));
                    } else {
                        mTvAwakeType.setText(getResources().getString(R.string.sleep_plan_am));
                    }
                }
                //处理刻度盘转过12整点的问题
                if (angle - mLastAwakeAngle < -200) {
                    // Moving the wake handle later by d degrees lengthens the plan by 2d minutes,
                    // and the 360 correction unwraps a crossing. For example, last 350 and new 10
                    // gives -340+360 = 20 degrees, adding 40 minutes. The compound assignment
                    // truncates the float result to int.
                    mAllTime += (angle - mLastAwakeAngle + 360) * 2;
                } else if (angle - mLastAwakeAngle > 200) {
                    mAllTime += (angle - mLastAwakeAngle - 360) * 2;
                } else {
                    mAllTime += (angle - mLastAwakeAngle) * 2;
                }

                // One day is added so a shortened plan stays a non-negative minute count.
                if (mAllTime < 0) {
                    mAllTime += 1440;
                }
                LogUtils.e(TAG, "mAllTime=" + mAllTime);

                if (mAllTime % (1440) <= MAXTIME && mAllTime % (1440) >= MINTIME) {
                    mTvAllHour.setText(mAllTime / 60 % 24 + "");
                    mTvAllMinute.setText(mAllTime % 60 + "");
                } else {
                    // Out-of-range durations are shown as 23:50, the same value OK would save.
                    mTvAllHour.setText("23");
                    mTvAllMinute.setText("50");
                }
                mLastAwakeAngle = angle;
                // The angle is split into hour and minute, for example 95 degrees is 190 minutes,
                // hour 3 minute 10.
                mSunTime = CalendarUtils.getMoonTime((int) (angle * 2 / 60), (int) (angle * 2 % 60));
                LogUtils.e(TAG, "angle taiyang = " + angle);
                if (mAllTime % (1440) <= MAXTIME && mAllTime % (1440) >= MINTIME) {
                    // Unlike onResume, this text does not subtract 12 from the hour.
                    mTvAwakeTime.setText(String.format(Locale.CHINA, "%02d:%02d", (int) (angle * 2) / 60, (int) (angle * 2) % 60));
                }
            }
        });
        mSleepView.setOnSeleteMoonAngleChangedListener(new SleepPlanView.OnSelectMoonAngleChanged() {
            @Override
            public void selectChanged(float angle) {
                // Same 12 o'clock crossing check as for the wake handle, here flipping the bedtime
                // label.
                if (Math.abs(angle % 360 - mLastSleepAngle % 360) > 200) {
                    if (mTvSleepType.getText().equals(getResources().getString(R.string.sleep_plan_am))) {
                        mTvSleepType.setText(getResources().getString(R.string.sleep_plan_pm));
                    } else {
                        mTvSleepType.setText(getResources().getString(R.string.sleep_plan_am));
                    }
                }
                //处理刻度盘转过12整点的问题
                if (angle - mLastSleepAngle < -200) {
                    // Moving bedtime later shortens the plan, so the sign is reversed from the
                    // wake handle. Both wrap branches add the same expression; because the
                    // duration is shown and saved modulo 1440, last 350 and new 10 gives
                    // (350+360-10)*2 = 1400, which is -40 minutes modulo 1440, while last 10 and
                    // new 350 gives +40.
                    mAllTime += (mLastSleepAngle + 360 - angle) * 2;
                } else if (angle - mLastSleepAngle > 200) {
                    LogUtils.e(TAG, "mAllTime = " + mAllTime + ",(mLastSleepAngle + 360 - angle) * 2=" + (mLastSleepAngle + 360 - angle) * 2);
                    mAllTime += (mLastSleepAngle + 360 - angle) * 2;
                } else {
                    // No crossing: last 100 and new 110 subtracts 20 minutes.
                    mAllTime += (mLastSleepAngle - angle) * 2;
                }

                if (mAllTime < 0) {
                    mAllTime += 1440;
                }
                if (mAllTime % (1440) <= MAXTIME && mAllTime % (1440) >= MINTIME) {
                    mTvAllHour.setText(mAllTime / 60 % 24 + "");
                    mTvAllMinute.setText(mAllTime % 60 + "");
                } else {
                    mTvAllHour.setText("23");
                    mTvAllMinute.setText("50");
                }

                LogUtils.e(TAG, "mAllTime=" + mAllTime);
                mLastSleepAngle = angle;
                LogUtils.e(TAG, "angle yueliang = " + angle);
                mMoonTime = CalendarUtils.getMoonTime((int) (angle * 2 / 60), (int) (angle * 2 % 60));
                if (mAllTime % (1440) <= MAXTIME && mAllTime % (1440) >= MINTIME) {
                    // Negative hour or minute parts are shifted by 12 or 60 before formatting.
                    mTvSleepTime.setText(String.format(Locale.CHINA, "%02d:%02d", (int) (angle * 2) / 60 >= 0 ? (int) (angle * 2) / 60 : (int) (angle * 2) / 60 + 12, (int) (angle * 2) % 60 >= 0 ? (int) (angle * 2) % 60 : (int) (angle * 2) % 60 + 60));
                }
            }
        });


    }
}
