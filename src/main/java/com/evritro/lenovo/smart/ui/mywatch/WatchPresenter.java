/*
 * Presents the watch settings screen: it forwards switch changes and commands to the watch object
 * held by WatchApplication, reads and stores device settings, and reads repository data. It also
 * builds the settings dialogs on mContext, which several methods cast to Activity. start()
 * registers a receiver for two broadcast actions that passes the intent's "success" extra to the
 * view's showBind, and unRegisterReceiver() must later remove it on the same context. The
 * find-watch dialog drives a repeating Handler loop that ends on cancel or when the Activity
 * finishes. The remove dialog unbinds the device, broadcasts a status of false and closes the
 * Activity.
 */
package com.evritro.lenovo.smart.ui.mywatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.LogUtils;
import com.evritro.lenovo.smart.widget.wheelview.StringWheelAdapter;
import com.evritro.lenovo.smart.widget.wheelview.WheelView;

import java.util.List;

/**
 * Handles watch settings actions and shows the related dialogs.
 */
public class WatchPresenter implements WatchContract.Presenter {
    /**
     * Log tag used only by updateMessage.
     */
    private final static String TAG = "WatchPresenter";
    /**
     * Broadcast action that the receiver listens for; showRemoveDialog also sends it, with
     * "success" set to false, after removing the device.
     */
    public static final String MSG_UPDATE_WATCH_STATUS = "msg_update_watch_status";
    /**
     * Second action the receiver listens for; it is handled exactly like the status action, by
     * reading the "success" extra.
     */
    public static final String MSG_UPDATE_NOTDISTURB = "msg_up_NotDisturb";
    /**
     * Non-null only between updateWatchReicever and unRegisterReceiver, so null means no receiver
     * of this presenter is registered.
     */
    private MyReceiver myReceiver;
    /**
     * Must be an Activity for showDialogUpdate, showDialogFindWatch, isHostGone and
     * showRemoveDialog, which cast it; the other dialogs only need a themed Context.
     */
    private Context mContext;
    /**
     * Target of MyReceiver's showBind calls; only the two-argument constructor sets it.
     */
    private WatchContract.View mWatchView;

    /**
     * Leaves mWatchView null, while MyReceiver forwards every broadcast to that view.
     */
    public WatchPresenter(Context context) {
        mContext = context;
    }

    public WatchPresenter(Context context, WatchContract.View watchFragment) {
        mContext = context;
        mWatchView = watchFragment;
    }


    @Override
    public void start() {
        // Registering here means broadcasts reach the view from the moment the screen starts.
        updateWatchReicever();
    }

    /**
     * Builds a new receiver for both actions and registers it on mContext; the field is
     * overwritten, so unregistering must go through unRegisterReceiver with the same context.
     */
    public void updateWatchReicever() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MSG_UPDATE_WATCH_STATUS);
        intentFilter.addAction(MSG_UPDATE_NOTDISTURB);
        mContext.registerReceiver(myReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        // The null check makes repeated calls harmless; Android throws IllegalArgumentException
        // when unregistering a receiver that isn't registered.
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    public int getBattery() {
        // A stored level of 0 is reported as 1, any other value unchanged: 0 gives 1, 57 gives 57.
        // The stored level is read twice.
        return WatchApplication.getDeviceTools().get_device_battery() == 0 ? 1 : WatchApplication.getDeviceTools().get_device_battery();
    }

    public int getPower() {
        // Reads from the watch object rather than the device tools that getBattery uses.
        return WatchApplication.getWatchInstance().getPower();
    }

    public void correntionTime(String hour, String minute, String second) {
        // The strings go to the watch unchanged. No result is checked, so the toast below is shown
        // every time.
        WatchApplication.getWatchInstance().correntionTime(hour, minute, second);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.test_notice_adjust_time), Toast.LENGTH_SHORT).show();
    }

    public void setClockFormat(boolean isOpen) {
        WatchApplication.getWatchInstance().setWatchTimeFormat(isOpen);

    }

    public void setMi(boolean isCheck) {
        WatchApplication.getWatchInstance().setMi(isCheck);
    }

    public void setTemperature(boolean isCheck) {
        WatchApplication.getWatchInstance().setTemperature(isCheck);
    }


    /**
     * Shows a full-width loading dialog with an animated spinner and returns it; the caller owns
     * it and must dismiss it, because back presses and outside touches can't close it.
     */
    public Dialog showDialogUpdate() {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_loading, null);
        ImageView ivLoading = view.findViewById(R.id.iv_connecting);
        Dialog loadingDialog = new Dialog(mContext, R.style.dialog_bg);
        loadingDialog.setContentView(view);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Widening the window's layout params after setContentView stretches the dialog across the
        // screen, overriding the style's default width.
        lp.width = (ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAttributes(lp);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The cast requires iv_connecting in dialog_loading to hold an AnimationDrawable; any
        // other drawable throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();

        return loadingDialog;
    }

    /**
     * Loop flag read by mHandler: showDialogFindWatch sets it to true and the dialog's cancel
     * button sets it to false.
     */
    private boolean mFindWatch = true;

    /**
     * Sends the find command at once, shows a non-cancelable dialog titled with the device's BLE
     * name, and queues the first repeat. With no cancel, commands go out at 0 ms, 4000 ms, 8000 ms
     * and so on.
     */
    public void showDialogFindWatch() {
        // Reset first so that a cancel from an earlier dialog doesn't stop the new loop.
        mFindWatch = true;
        WatchApplication.getWatchInstance().findWatch();
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_find_watch, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getResources().getString(R.string.watch_find_watch_title, WatchApplication.getDeviceTools().get_ble_name()));
        Dialog loadingDialog = new Dialog(mContext, R.style.dialog_bg);
        loadingDialog.setContentView(view);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAttributes(lp);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                // Only clears the flag; a message already queued still arrives, sees false and
                // does not requeue, so the loop stops within one 4000 ms period.
                mFindWatch = false;
            }
        });
        // Only the first repeat is queued here; each later one is queued by mHandler itself.
        Message msg = Message.obtain();
        msg.what = MSG_FIND_WATCH;
        mHandler.sendMessageDelayed(msg, 4000);
    }

    /**
     * The only message code mHandler acts on.
     */
    public static final int MSG_FIND_WATCH = 1;
    /**
     * A repeating timer for the find command. Each MSG_FIND_WATCH sends the command and queues the
     * next one 4000 ms later, only while mFindWatch is true and the hosting Activity is still
     * alive. Every message returns true as handled.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FIND_WATCH:
                    // Checked before each send, so the loop also ends when the Activity finishes
                    // even if the dialog was never cancelled.
                    if (mFindWatch && !isHostGone()) {
                        WatchApplication.getWatchInstance().findWatch();
                        Message message = Message.obtain();
                        message.what = MSG_FIND_WATCH;
                        mHandler.sendMessageDelayed(message, 4000);
                    }
                    break;

            }
            return true;
        }
    });

    /**
     * True once the Activity is finishing or destroyed; isDestroyed is checked only from API 17,
     * the first level that has it.
     */
    private boolean isHostGone() {
        Activity activity = (Activity) mContext;
        return activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Forwards the show-photo command to the watch.
     */
    public void sendShowPhoto() {
        WatchApplication.getWatchInstance().sendShowPhoto();
    }

    /**
     * Forwards the close-photo command to the watch.
     */
    public void sendClosePhoto() {
        WatchApplication.getWatchInstance().sendClosePhoto();
    }


    /**
     * Shows a bottom wheel picker for the upload interval, preselecting the stored value. On OK it
     * saves the choice in seconds, sends it to the watch and writes its label into textView.
     */
    public void showDialogUploadData(TextView textView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_upload_data, null);
        final TextView dismiss = view.findViewById(R.id.dismiss);
        TextView ok = view.findViewById(R.id.tv_ok);
        final WheelView wheelView = view.findViewById(R.id.wheelView);
        // Wheel index and minutes must line up with both switches below: 0 is 5, 1 is 10, 2 is 15,
        // 3 is 20 and 4 is 30 minutes.
        final String[] items = new String[5];
        items[0] = "5" + mContext.getResources().getString(R.string.sleep_plan_minute);
        items[1] = "10" + mContext.getResources().getString(R.string.sleep_plan_minute);
        items[2] = "15" + mContext.getResources().getString(R.string.sleep_plan_minute);
        items[3] = "20" + mContext.getResources().getString(R.string.sleep_plan_minute);
        items[4] = "30" + mContext.getResources().getString(R.string.sleep_plan_minute);

        wheelView.setAdapter(new StringWheelAdapter(items));
        //设置默认选择项
        int realData = WatchApplication.getDeviceTools().get_upload_data();
        // Index 4 (30 minutes) covers 1800 and any value not in the table; a stored 450 would show
        // as 30 minutes.
        int current = 4;
        switch (realData) {
            case 300:
                current = 0;
                break;
            case 600:
                current = 1;
                break;
            case 900:
                current = 2;
                break;
            case 1200:
                current = 3;
                break;
        }

        wheelView.setCurrentItem(current);
        wheelView.setTextSize(22);
        wheelView.setCyclic(false);
        final Dialog intervalDialog = new Dialog(mContext, R.style.dialog_bg);
        intervalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        intervalDialog.setContentView(view);
        Window window = intervalDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int select = wheelView.getCurrentItem();
                // 1800 s is the fallback for any index outside 0 to 4. For example, index 2 gives
                // 15 * 60 = 900.
                int data = (30 * 60);
                switch (select) {
                    case 0:
                        data = 5 * 60;
                        break;
                    case 1:
                        data = 10 * 60;
                        break;
                    case 2:
                        data = 15 * 60;
                        break;
                    case 3:
                        data = 20 * 60;
                        break;
                    case 4:
                        data = 30 * 60;
                        break;
                }
                intervalDialog.dismiss();
                // The value is stored locally first and then sent as the watch's sync interval, so
                // the next opening of the picker preselects it.
                WatchApplication.getDeviceTools().set_upload_data(data);
                WatchApplication.getWatchInstance().setCtrlTimeSync(data);
                // The label comes from the same wheel index used to pick the seconds, so the text
                // matches the value sent.
                textView.setText(items[wheelView.getCurrentItem()]);
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intervalDialog.dismiss();
            }
        });
        intervalDialog.show();
    }

    // 是否打开心率
    public void changeHrCheck(boolean isChecked) {
        WatchApplication.getWatchInstance().setWatchContinuousHr(isChecked);
    }

    // 是否打开台版
    public void changeTaiwanCheck(boolean isChecked) {
        WatchApplication.getWatchInstance().setWatchTaiwan(isChecked);
    }

    /**
     * Both registered actions reach this method. A missing "success" extra counts as false, so the
     * view then shows the unbound state.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean mIsconnect = intent.getBooleanExtra("success", false);
                mWatchView.showBind(mIsconnect);
            }
        }
    }

    /**
     * Reports the device tools' notification-connected state.
     */
    public boolean isNotificationEnabled() {
        return WatchApplication.getDeviceTools().isNotificationConnected();
    }

    /**
     * Bottom prompt: OK opens the system notification-listener settings and then closes, while the
     * dismiss button only closes.
     */
    public void showNotificationDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_prompt, null);
        final TextView tvDismiss = view.findViewById(R.id.dismiss);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        final Dialog dialogByBottom = new Dialog(mContext, R.style.dialog_bg);
        dialogByBottom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogByBottom.setContentView(view);
        Window window = dialogByBottom.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationListenSettings();
                dialogByBottom.dismiss();
            }
        });

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogByBottom.dismiss();
            }
        });

        dialogByBottom.show();
    }

    public void showDisturbDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_disturb, null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvSummary = view.findViewById(R.id.tv_summary);
        // Only for TYPE_W3 is the summary replaced by the C2 message; other watch types keep the
        // layout's own text.
        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W3) {
            tvSummary.setText(mContext.getResources().getString(R.string.watch_disturb_dialog_message_c2));
        }
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only the OK button closes this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirms a watch-mode switch change, reusing the notification prompt layout with its own
     * title, message and button text.
     */
    public void showWatchModeDialog(final CompoundButton buttonView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_prompt, null);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        final TextView tvDismiss = view.findViewById(R.id.dismiss);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(mContext.getResources().getString(R.string.watch_mode_message));
        tvTitle.setText(mContext.getResources().getString(R.string.watch_disturb_dialog_title));
        tvOk.setText(mContext.getResources().getString(R.string.watch_disturb_dialog_ok));
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the mode command to the watch, then records that watch mode is on in the
                // message utilities.
                WatchPresenter.this.setWatchMode();
                WatchApplication.getMessageUtils().setWatchMode(true);
            }
        });

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling flips the switch back: a switch the user just turned on becomes
                // unchecked. setChecked also fires the button's change listener if one is set.
                buttonView.setChecked(!buttonView.isChecked());

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same bottom layout as showDisturbDialog, but the summary text comes from the caller.
     */
    public void showNotice(String message) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_disturb, null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvSummary = view.findViewById(R.id.tv_summary);
        tvSummary.setText(message);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks the user to confirm removing the watch. OK tears down the connection, tells listeners
     * the watch is unbound and closes the Activity; dismiss only closes the dialog.
     */
    public void showRemoveDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification_prompt, null);
        TextView tvDismiss = view.findViewById(R.id.dismiss);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvTitle.setText(mContext.getResources().getString(R.string.watch_disturb_dialog_title));
        tvMessage.setText(mContext.getResources().getString(R.string.watch_prompt_remove));
        tvOk.setText(mContext.getResources().getString(R.string.watch_disturb_dialog_ok));
        final Dialog dialog = new Dialog(mContext, R.style.dialog_bg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimViewshow);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // S2Pro devices disconnect before unbinding and releasing and then set the unbind
                // flag. Other types unbind and release first, disconnect last, and clear the C2
                // BLE hint flag instead.
                if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro) {
                    WatchApplication.getWatchInstance().disconnectDevice();
                    WatchApplication.getWatchInstance().unbind();
                    WatchApplication.getWatchInstance().release();

                    Log.e("UTEAAA", "S2PRO进到移除设备");
                    WatchApplication.getMessageUtils().setunBind(true);
                } else {
                    WatchApplication.getWatchInstance().unbind();
                    WatchApplication.getWatchInstance().release();
                    WatchApplication.getWatchInstance().disconnectDevice();
                    WatchApplication.getMessageUtils().setNewC2OpenBleHint(false);
                }

                // Sent before finish() so receivers still registered, including this presenter's,
                // get showBind(false) while the screen exists.
                Intent intent = new Intent(WatchPresenter.MSG_UPDATE_WATCH_STATUS);
                intent.putExtra("success", false);
                mContext.sendBroadcast(intent);
                ((Activity) mContext).finish();
            }
        });

        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * This and the setters below pass the flag straight to the watch object and return nothing, so
     * any result from the watch is not seen here.
     */
    public void setNotDisturb(boolean isOn) {
        WatchApplication.getWatchInstance().setNotDisturb(isOn);
    }

    public void setNotWarning(boolean isOn) {
        WatchApplication.getWatchInstance().setNotWarning(isOn);
    }

    public void setTemperatureTimeDur(boolean isOn) {
        WatchApplication.getWatchInstance().setNotTemperatureTimeDur(isOn);
    }

    public void setNotTemperatureTest(boolean isOn) {
        WatchApplication.getWatchInstance().setNotTemperatureTest(isOn);
    }

    public void setSmartSync(boolean isOn) {
        WatchApplication.getWatchInstance().setSmartSync(isOn);
    }

    public void setWatchMode() {
        WatchApplication.getWatchInstance().setWatchMode();
    }

    /**
     * Opens the system notification-listener settings. Any exception from startActivity, such as
     * no screen handling the action, is caught and printed, so the calling dialog still closes.
     */
    public void openNotificationListenSettings() {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public WatchInfo.MessageInfo.Message getMessage() {

        // Reads the stored message settings through the repository using this presenter's context.
        return NewatchRepository.getInstance().getMessage(mContext);
    }


    public void updateMessage(WatchInfo.MessageInfo.Message message) {
        // The repository returns -1 on failure; any other value counts as success and is logged.
        int result = NewatchRepository.getInstance().insertOrUpdateMessageInfo(mContext, message, false);
        if (result != -1) {
            LogUtils.e(TAG, "久坐....更新成功" + result);
        } else {
            LogUtils.e(TAG, "久坐....更新失败");
        }
    }

    public void updateSit() {
        // Asks the watch to refresh its sit reminder; the next two methods do the same for drink
        // and medicine.
        WatchApplication.getWatchInstance().updateSit();
    }

    public void updateDrink() {
        WatchApplication.getWatchInstance().updateDrink();
    }

    public void updateMedicine() {
        WatchApplication.getWatchInstance().updateMedicine();
    }

    public void dissConnectDevice() {
        // Disconnects only; unlike showRemoveDialog, this does not unbind or release.
        WatchApplication.getWatchInstance().disconnectDevice();
    }

    public List<Long> getDrinkTimeList(Context con) {
        // This and the next two lists use the context passed in, not mContext.
        return NewatchRepository.getInstance().getDrinkTimeList(con);
    }

    public List<Long> getMedicineTimeList(Context con) {

        return NewatchRepository.getInstance().getMedicineTimeList(con);
    }
    public List<Long> getAlarmTimeList(Context con) {

        return NewatchRepository.getInstance().getAlarmTimeList(con);
    }

}
