/*
 * Splash screen that waits briefly after each resume and then picks the first real screen.
 * onResume restarts a 500 ms delayed task on a main-thread handler. When that task fires,
 * startMainActivity opens ProtocolActivity if the shared first-entry flag is not yet set.
 * Otherwise it routes by login state and stored birthday to MineActivity, HomeActivity or
 * LoginActivity. Starting another screen pauses this fragment, and onPause cancels any pending
 * task and posts a call to the host's customFinish.
 */
package com.evritro.lenovo.smart.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseActivity;
import com.evritro.lenovo.smart.base.BaseFragment;
import com.evritro.lenovo.smart.ui.home.HomeActivity;
import com.evritro.lenovo.smart.ui.home.HomePresenter;
import com.evritro.lenovo.smart.ui.login.LoginActivity;
import com.evritro.lenovo.smart.ui.mine.MineActivity;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.util.MessageUtils;

public class WelcomeFragment extends BaseFragment implements LifecycleOwner {
    public static final String TAG = WelcomeFragment.class.getSimpleName();

    /**
     * Created in onCreate on the main looper, so both runnables run on the UI thread.
     */
    private Handler mHandler;
    /**
     * start is taken in onResume and end when the delayed task runs. period is their difference
     * and is only logged.
     */
    private long start, end, period;


    private final long MAX_TIMEOUT = 1000;
    private final long MIN_TIMEOUT = 500;
    private HomePresenter mPresenter;
    /**
     * Start the main interface
     */
    private final Runnable mStartMainActivityRunnable = new Runnable() {
        @Override
        public void run() {
            // With start at 10000 and end at 10503, for example, period is 503: the 500 ms delay
            // plus queue lag.
            end = System.currentTimeMillis();
            period = end - start;
            LogUtils.w(TAG, "timeout period = " + period);
            startMainActivity();
        }
    };

    /**
     * The null check covers a fragment that is already detached when this posted message runs.
     */
    private final Runnable mFinishActivityRunnable = new Runnable() {
        @Override
        public void run() {
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                activity.customFinish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        LogUtils.e(TAG, "System current = " + System.currentTimeMillis());
    }

    @Override
    public View customOnCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        return view;
    }


    @Override
    public void customOnViewCreated(View view) {
        super.customOnViewCreated(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first ensures a repeated resume leaves only one pending start, timed from the
        // new start value.
        mHandler.removeCallbacks(mStartMainActivityRunnable);
        start = System.currentTimeMillis();
        mHandler.postDelayed(mStartMainActivityRunnable, MIN_TIMEOUT);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before the 500 ms are up never launches the next screen. The finish is posted
        // instead of being called directly, so it runs after this lifecycle callback returns.
        mHandler.removeCallbacks(mStartMainActivityRunnable);
        mHandler.post(mFinishActivityRunnable);
    }

    /**
     * Jump to agreement page and home page
     */
    private void startMainActivity() {
        Activity activity = getActivity();
        // The agreement screen opens while isFirstIntoApp is false. ProtocolFragment sets it true
        // on acceptance, so later launches take the else branch.
        if (activity != null && !WatchApplication.getMessageUtils().isFirstIntoApp()) {
            Intent intent = new Intent(activity, ProtocolActivity.class);
            startActivity(intent);
            WatchApplication.getMessageUtils().setHand(true);
        } else {
            // A new presenter is built on each call to read the stored user. If activity is null,
            // nothing is started.
            mPresenter = new HomePresenter(getBaseActivity());
            if (activity != null) {
                boolean isLogin = new MessageUtils(getContext()).isLogin();
                if (isLogin) {
                    if (mPresenter.getUser() != null) {
                        // Same routing as the agreement screen: a birthday of exactly "1970-1-1"
                        // leads to MineActivity with guild and key extras, and any other user
                        // state leads to HomeActivity.
                        if (mPresenter.getUser().birthday !=null && mPresenter.getUser().birthday.equals("1970-1-1")) {
                            Intent intent = new Intent(getBaseActivity(), MineActivity.class);
                            intent.putExtra("guild", true);
                            intent.putExtra("key", "key_sex");
                            startActivity(intent);
                        } else {
                            activity.startActivity(new Intent(activity, HomeActivity.class));
                        }
                    } else {
                        activity.startActivity(new Intent(activity, HomeActivity.class));
                    }
                } else {
                    // Nothing is finished here; the pause caused by the new activity posts
                    // mFinishActivityRunnable instead.
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        }
    }
}
