/*
 * Works with one stored user, the one whose id OkUtils holds. getUser reads it; updateUser saves
 * it locally, sends it to the server and broadcasts an in-app intent so other screens re-read it.
 * A view is optional; without one the presenter only reads and saves. updateWatchStatusReicever
 * must be paired with unRegisterWatchStatusReceiver on the same instance, because the receiver is
 * held here.
 */
package com.evritro.lenovo.smart.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.base.BaseBean;
import com.evritro.lenovo.smart.base.BaseEntry;
import com.evritro.lenovo.smart.base.BaseObserver;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.DeviceTools;
import com.evritro.lenovo.smart.util.OkUtils;
import com.hjq.toast.ToastUtils;

/**
 * The user's profile and data settings: reads and saves the local user (and sends it to the
 * server), the data-upload switches, feedback, and the sleep-plan dial's angles.
 */
public class MinePresenter implements MineContract.Presenter {
    private static final String MSG_UPDATE_USER = "msg_update_user_info";
    /**
     * 43200 seconds make a 12-hour face, so a time and the same time twelve hours later share one
     * angle.
     */
    private static final int SECONDS_PER_DIAL = 12 * 60 * 60;

    private final Context mContext;
    private final MineContract.View mView;
    /**
     * Non-null only between updateWatchStatusReicever and unRegisterWatchStatusReceiver.
     */
    private BroadcastReceiver mUserReceiver;

    public MinePresenter(Context context) {
        this(context, null);
    }

    public MinePresenter(Context context, MineContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
        WatchInfo.UserInfo.User user = getUser();
        // Does nothing without a view or without a stored user.
        if (mView != null && user != null) {
            mView.updateUserInfo(user);
        }
    }

    public WatchInfo.UserInfo.User getUser() {
        return NewatchRepository.getInstance().getUserByUsrID(mContext, OkUtils.getPreUserId());
    }

    /**
     * Saves the user locally and on the server, and tells the screens that show it.
     */
    public void updateUser(WatchInfo.UserInfo.User user) {
        // Saves locally, then edits on the server, then broadcasts. The server call takes no
        // observer, so its outcome is not reported to the screen.
        NewatchRepository.getInstance().insertOrUpdateUserInfo(mContext, user, false);
        NewatchRepository.getInstance().userEdit(mContext, user);
        Intent intent = new Intent(MSG_UPDATE_USER);
        // setPackage limits the broadcast to this app's own receivers.
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
        if (mView != null) {
            mView.updateUserInfo(user);
        }
    }

    /**
     * Asks before an upload switch changes; the switch goes back when the user cancels.
     * Even types open, odd types close: user data (0/1), sport (2/3), health (4/5), app (6/7).
     */
    public void showNotificationDialog(final int type, final Switch switchView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_disturb, null);
        int[] summaries = {R.string.mine_user_data_post_summary, R.string.mine_sport_data_post_summary,
                R.string.mine_health_data_post_summary, R.string.mine_data_share};
        ((TextView) view.findViewById(R.id.tv_summary)).setText(summaries[(type / 2) % 4]);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
        // The flag is an array so the lambdas can set it. The dismiss listener runs on every
        // close, OK included, and flips the switch back only when OK was not pressed.
        final boolean[] confirmed = {false};
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            confirmed[0] = true;
            boolean open = type % 2 == 0;
            DeviceTools tools = WatchApplication.getDeviceTools();
            switch (type / 2) {
                case 0:
                    tools.setUserInfoEnable(open);
                    break;
                case 1:
                    tools.setUserSportEnable(open);
                    break;
                case 2:
                    tools.setUserHealthEnable(open);
                    break;
                // Types 6 and 7 land here.
                default:
                    tools.setUserAppEnable(open);
                    break;
            }
            // The flag is already set by the time this dismiss runs, so the listener leaves the
            // switch as the user set it.
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            if (!confirmed[0]) {
                switchView.setChecked(!switchView.isChecked());
            }
        });
        dialog.show();
    }

    /**
     * Tells what is shared: 0 the user's data, 1 sport, 2 health.
     */
    public void showPromptDialog(int type) {
        int[] summaries = {R.string.mine_user_data_post_summary, R.string.mine_sport_data_post_summary,
                R.string.mine_health_data_post_summary};
        // type must be 0, 1 or 2, the only indexes the array has.
        new AlertDialog.Builder(mContext).setMessage(summaries[type])
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void feedBack(final Activity activity, String contact, String content) {
        NewatchRepository.getInstance().feedBack(activity, contact, content, new BaseObserver<BaseBean>(activity, "") {
            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) {
                // The activity finishes only on a success code; otherwise it stays open and shows
                // the server's message.
                if (OkUtils.checkResult(t.getCode())) {
                    ToastUtils.show(activity.getString(R.string.update_success));
                    activity.finish();
                } else {
                    ToastUtils.show(t.getMessage());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                ToastUtils.show(activity.getString(R.string.net_error));
            }
        });
    }

    /**
     * The angle of a time of day (seconds) on the sleep plan's 12-hour dial, 0 at twelve.
     */
    public float getAngleByTime(int seconds) {
        // For example, 22:00 is 79200 s. 79200 % 43200 = 36000, and 36000 * 360 / 43200 = 300
        // degrees, where ten o'clock sits.
        return (seconds % SECONDS_PER_DIAL) * 360.0F / SECONDS_PER_DIAL;
    }

    /**
     * Shows the user again whenever it changes.
     */
    public void updateWatchStatusReicever() {
        // A second call while registered does nothing, so one instance never registers twice.
        if (mUserReceiver != null) {
            return;
        }
        mUserReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads the user and passes it to the view; start already allows for a missing
                // view.
                start();
            }
        };
        IntentFilter filter = new IntentFilter(MSG_UPDATE_USER);
        // From Android 13 a receiver registered at runtime must state whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to senders inside this app, which matches the
        // package-scoped broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mUserReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mUserReceiver, filter);
        }
    }

    public void unRegisterWatchStatusReceiver() {
        // A second call, or a call without a prior registration, does nothing.
        if (mUserReceiver != null) {
            mContext.unregisterReceiver(mUserReceiver);
            mUserReceiver = null;
        }
    }
}
