/*
 * Forwards the phone's call state to a paired watch. Each phone-state broadcast registers the
 * listener with TelephonyManager and records the current ringer mode. The listener then handles
 * idle, off-hook and ringing states, choosing a command by the watch type from WatchApplication.
 * When a call rings and phone notifications are on, it looks up the caller's display name in the
 * contacts provider and sends either that name or the cleaned number as a type-1 message. The
 * listener and getContactName read the context and ringer mode that onReceive stores in fields, so
 * a broadcast must arrive before those fields are usable.
 */
package com.evritro.lenovo.smart.ui.mywatch.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.util.LogUtils;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.zaldevel.ble.ControlBleTools;

public class CallReceiver extends BroadcastReceiver {

    /**
     * Set on every broadcast and read later by the listener and by getContactName; it stays null
     * until the first broadcast.
     */
    private Context context;

    /**
     * Message type passed to sendMessage for an incoming call.
     */
    public final static int NotifaceMsgPhone = 1;// 来电
    private AudioManager audioManager;
    /**
     * Ringer mode read at the latest broadcast; it is written back when a call ends on a TYPE_S4
     * watch.
     */
    private int ringerMode;
    @Override
    public void onReceive(Context context, final Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if (action != null) {
            // Only phone-state broadcasts are handled; a null or different action does nothing.
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    try {
                        manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        ringerMode = audioManager.getRingerMode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }




    private PhoneStateListener listener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // A null number ends the callback before the state is examined, so no watch command is
            // sent for that change.
            if (incomingNumber == null) {
                return;
            }
            // Dashes and spaces are stripped, so "138-0013 8000" becomes "13800138000" before it
            // is logged, looked up or sent.
            incomingNumber = incomingNumber.replace("-", "").replace(" ", "");
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 空闲状态
                    LogUtils.e("NotificationwsfCallReceiver1",
                            "CALL_STATE_IDLE:" + incomingNumber);
                    // Call ended: TYPE_S2Pro, TYPE_S8 and TYPE_WD006 get the same off-hook command
                    // used on answer. TYPE_S4 also restores the saved ringer mode. TYPE_W4 and
                    // TYPE_S6Pro close the call on the watch. Other types get nothing.
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 ||  WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006 ) {
                        WriteCommandToBLE.getInstance(context).sendOffHookCommand();
                    }else if(WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S4){
                        WriteCommandToBLE.getInstance(context).sendOffHookCommand();
                        // Uses the mode captured at the most recent broadcast, not at the start of
                        // this call.
                        audioManager.setRingerMode(ringerMode);
                    }else  if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4) {
                        WatchApplication.getWatchInstance().setCloseCall();
                    }
                    else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        // For TYPE_S6Pro, 1 is sent on IDLE and 0 on OFFHOOK; a ringer the
                        // watch muted is put back.
                        ControlBleTools.getInstance().sendCallState(1, null);
                        WatchApplication.getWatchInstance().setCloseCall();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机（拨打电话）
                    LogUtils.e("NotificationwsfCallReceiver2",
                            "CALL_STATE_OFFHOOK:" + incomingNumber);
                    // On answer or dial, only these types and TYPE_S6Pro are notified; TYPE_S4 and
                    // TYPE_W4 receive nothing in this state.
                    if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S2Pro || WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S8 ||  WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_WD006) {
                        WriteCommandToBLE.getInstance(CallReceiver.this.context).sendOffHookCommand();
                    }else if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                        ControlBleTools.getInstance().sendCallState(0, null);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 来电
                    LogUtils.e("NotificationwsfCallReceiver3",
                           "CALL_STATE_RINGING:" + incomingNumber);
                    // Ringing is forwarded only while phone notifications are enabled in the
                    // message settings.
                    if(WatchApplication.getMessageUtils().getPhone()) {
                        StringBuilder builder = new StringBuilder(incomingNumber);
                        // The lookup uses the context stored by the last broadcast.
                        String name = getContactName(incomingNumber); // 根据来电号码去联系人数据库找到名字
                        if (name != null && name.length() > 0) {
                            builder = new StringBuilder(name + " " + incomingNumber);
                        }
                        if (builder.length() < 22) {
                            int x = 22 - builder.length();
                            for (int i = 0; i < x; i++) {
                                builder.append(" ");
                            }
                        }
                        LogUtils.e("NotificationwsfCallReceiver33",
                                "CALL_STATE_RINGING:" + builder);
                        LogUtils.e("NotificationwsfCallReceiver3333",
                                "CALL_STATE_RINGING:" + name);

                        // A null name means no contact matched or the query failed, so the cleaned
                        // number is sent instead. A found name is sent alone, without the number.
                        if (name != null){
                            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                                // TYPE_S6Pro takes the message type first and the text in the
                                // fourth argument, with the other slots null.
                                WatchApplication.getWatchInstance().sendMessage(NotifaceMsgPhone,null,null,name,null,null);
                            } else {
                                // Other watch types first save the text through setSaveNumber,
                                // then send it with type 1.
                                WatchApplication.getMessageUtils().setSaveNumber(name);
                                WatchApplication.getWatchInstance().sendMessage(name, NotifaceMsgPhone);
                            }
                        }else{
                            if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                                WatchApplication.getWatchInstance().sendMessage(NotifaceMsgPhone,null,null,incomingNumber,null,null);
                            } else  {
                                WatchApplication.getMessageUtils().setSaveNumber(incomingNumber);
                                WatchApplication.getWatchInstance().sendMessage(incomingNumber, NotifaceMsgPhone);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Queries the PhoneLookup filter URI with the URL-encoded number, projecting _ID and
     * DISPLAY_NAME. If that query throws, it retries once against the older Contacts.Phones filter
     * URL with the same projection. It returns the display name from the first row, or null when
     * the number is empty, no row matches, or both queries fail. Any cursor is closed before
     * returning.
     */
    private String getContactName(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        String name = null;
        String[] projection = { ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME };
        try {
            cursor = resolver.query(Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)), projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                cursor = resolver.query(Uri.withAppendedPath(
                        Contacts.Phones.CONTENT_FILTER_URL,
                        Uri.encode(number)), projection, null, null, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // Index 1 is DISPLAY_NAME because of the projection order.
            name = cursor.getString(1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return name;
    }
}
