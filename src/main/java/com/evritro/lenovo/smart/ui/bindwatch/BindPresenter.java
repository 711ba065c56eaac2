/*
 * Bridges the bind screens and the application's watch instance. Most methods simply forward to
 * WatchApplication.getWatchInstance(). The presenter also owns two broadcast receivers registered
 * on its context. The scan receiver reports to the view and moves from ScanActivity to
 * BindWatchActivity. The bind receiver moves from BindWatchActivity to BindResultActivity with a
 * bindResult extra. Each receiver is registered through an update method and must be removed with
 * its matching unRegister method on the same context.
 */
package com.evritro.lenovo.smart.ui.bindwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.local.WatchInfo;
import com.evritro.lenovo.smart.util.LogUtils;

public class BindPresenter implements BindContract.Present {

    public static final String TAG = "BindPresenter";
    /**
     * Used for registering receivers, starting activities and repository calls. The receivers cast
     * it to the screen they finish.
     */
    private Context mContext;
    /**
     * Needed only by the scan receiver.
     */
    private BindContract.View mBindView;
    private WatchScanReceiver mWatchStatusReceiver;
    private WatchBindReceiver mWatchBindReceiver;

    /**
     * Action strings the receivers filter on.
     */
    public static final String MSG_SCAN_SUCCESS = "msg_scan_success";
    public static final String MSG_STOP_SCAN = "msg_stop_scan";

    public static final String MSG_BIND_SUCCESS = "msg_bind_success";
    public static final String MSG_BIND_FAILED = "msg_bind_failed";

    /**
     * Leaves mBindView null. The bind receiver never touches it, but the scan receiver calls it.
     */
    public BindPresenter(Context context) {
        mContext = context;
    }

    public BindPresenter(Context context, BindContract.View view) {
        mContext = context;
        mBindView = view;
    }

    /**
     * BindWatchFragment.onResume treats a non-null getMax value as a finished bind.
     */
    public static void setMax(String s) {
        WatchApplication.getWatchInstance().setMax(s);
    }

    public static String getMax() {
        return WatchApplication.getWatchInstance().getMax();
    }

    /**
     * BindWatchFragment calls this in onResume and unRegisterEvent in onPause, so events are only
     * registered while that screen is in front.
     */
    public void registerEvent() {
        WatchApplication.getWatchInstance().registerEvent(mContext);
    }

    public void unRegisterEvent() {
        WatchApplication.getWatchInstance().unRegisterEvent(mContext);
    }

    /**
     * This and the methods down to postWatchInfo forward to the application's watch instance with
     * no checks of their own.
     */
    public boolean isBTEnable() {
        return WatchApplication.getWatchInstance().isBTEnable();
    }

    public void startScan() {
        WatchApplication.getWatchInstance().startScan();
    }

    public void blueInit() {
        WatchApplication.getWatchInstance().blueInit();
    }

    public void blueRelease() {
        WatchApplication.getWatchInstance().blueRelease();
    }

    public void resetBlue() {
        WatchApplication.getWatchInstance().resetBlue();
    }

    public void disConnectBle() {
        WatchApplication.getWatchInstance().disConnectBle();
    }

    public void removeBleRequest() {
        WatchApplication.getWatchInstance().removeBleRequest();
    }

    public void removeFrameRequest() {
        WatchApplication.getWatchInstance().removeFrameRequest();
    }

    /**
     * BindWatchFragment passes the intent that started its activity, which can be the scan
     * broadcast carried over by the scan receiver.
     */
    public void postWatchInfo(Intent intent) {
        WatchApplication.getWatchInstance().postWatchInfo(intent);
    }

    /**
     * Builds a new receiver for the two scan actions and stores it in mWatchStatusReceiver. Pair
     * it with unRegisterWatchScanReceiver.
     */
    public void updateWatchScanReicever() {
        mWatchStatusReceiver = new WatchScanReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MSG_STOP_SCAN);
        filter.addAction(MSG_SCAN_SUCCESS);
        registerAppReceiver(mWatchStatusReceiver, filter);
    }

    public void unRegisterWatchScanReceiver() {
        // Does nothing when no receiver is held. Clearing the field makes a repeat call do nothing
        // as well.
        if (mWatchStatusReceiver != null) {
            mContext.unregisterReceiver(mWatchStatusReceiver);
            mWatchStatusReceiver = null;
        }
    }

    /**
     * Same pattern as the scan receiver, for the bind-success and bind-failure actions.
     */
    public void updateWatchBindReicever() {
        mWatchBindReceiver = new WatchBindReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MSG_BIND_SUCCESS);
        filter.addAction(MSG_BIND_FAILED);
        registerAppReceiver(mWatchBindReceiver, filter);
    }

    /**
     * Android 13 (TIRAMISU) added the export flag, and RECEIVER_NOT_EXPORTED keeps broadcasts from
     * other apps out. Older versions accept no flag.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void unRegisterWatchBindReceiver() {
        if (mWatchBindReceiver != null) {
            mContext.unregisterReceiver(mWatchBindReceiver);
            mWatchBindReceiver = null;
        }
    }

    @Override
    public void start() {

    }

    /**
     * On stop, only the view is told. On success, the view is told first, then this screen is
     * replaced by BindWatchActivity.
     */
    private class WatchScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case MSG_STOP_SCAN:
                        mBindView.stopScan();
                        break;
                    case MSG_SCAN_SUCCESS:
                        mBindView.scanSuccess();
                        // Retargets the received broadcast intent itself, so its extras travel on
                        // to BindWatchActivity.
                        intent.setClass(mContext, BindWatchActivity.class);
                        mContext.startActivity(intent);
                        ((ScanActivity) mContext).finish();
                        break;
                }
            }
        }
    }

    /**
     * Both outcomes open BindResultActivity and differ only in the bindResult extra. No sn extra
     * is set here.
     */
    private class WatchBindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case MSG_BIND_SUCCESS:
                        Intent bindIntentSuccess = new Intent();
                        bindIntentSuccess.setClass(mContext, BindResultActivity.class);
                        bindIntentSuccess.putExtra("bindResult", "bindSuccess");
                        mContext.startActivity(bindIntentSuccess);
                        ((BindWatchActivity) mContext).finish();
                        break;
                    case MSG_BIND_FAILED:

                        Intent bindIntentFailed = new Intent();
                        bindIntentFailed.setClass(mContext, BindResultActivity.class);
                        bindIntentFailed.putExtra("bindResult", "bindFailure");
                        mContext.startActivity(bindIntentFailed);
                        ((BindWatchActivity) mContext).finish();
                        break;
                }
            }
        }
    }

    /**
     * 初始化消息数据
     */
    public void initWatchMessage() {
        // Inserts when no stored message exists, otherwise updates that stored message.
        boolean isInsertMessage = NewatchRepository.getInstance().getMessage(mContext) == null;
        WatchInfo.MessageInfo.Message message = new WatchInfo.MessageInfo().new Message();

        // Copies the stored id into the new, otherwise empty message, so the update targets the
        // existing row instead of adding one.
        if (NewatchRepository.getInstance().getMessage(mContext) != null) {
            message.id = NewatchRepository.getInstance().getMessage(mContext).id;
        }
        int messageId = NewatchRepository.getInstance().insertOrUpdateMessageInfo(mContext,
                message, isInsertMessage);
        // insertOrUpdateMessageInfo signals failure with -1. The result is only logged.
        if (messageId != -1) {
            LogUtils.e(TAG, "message success：" + messageId);
        } else {
            LogUtils.e(TAG, "message failed");
        }
    }
}
