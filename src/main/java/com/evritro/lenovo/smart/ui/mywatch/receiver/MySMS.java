/*
 * Forwards incoming SMS to the watch while message notifications are enabled. Each PDU in the
 * broadcast is decoded into a message, and its sender is recorded through SPUtil. TYPE_W4 receives
 * "number:body" unfiltered with type 4. Other watches receive the body after filterCharToNormal:
 * TYPE_S6Pro gets the number and body in separate arguments, and the rest get the body alone.
 */
package com.evritro.lenovo.smart.ui.mywatch.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.util.Log;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.yc.pedometer.utils.SPUtil;

public class MySMS extends BroadcastReceiver {
    public final static int NotifaceMsgSMS = 4;// 短信

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks must pass, so turning message notifications off drops every SMS before the
        // PDUs are read.
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction()) && WatchApplication.getMessageUtils().getMessage()) {
            Log.i("wsftext", "收到短信了");
            SmsMessage[] msgs = null;
            String number = ""; // 发件人号码
            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");

            // One SmsMessage is built per PDU, so a text that arrives in several parts is
            // forwarded to the watch as separate messages.
            msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            for (SmsMessage msg : msgs) {
                    number = msg.getOriginatingAddress(); // 获得发件人号码
                    // The saved number is overwritten for each part, so the last sender processed
                    // is the one kept.
                    SPUtil.getInstance(context).setSmsReceivedNumber(number);
                    String contentText = msg.getDisplayMessageBody();
                    Log.i("wsftext", number + ":" + contentText);
                    Log.i("wsf2288", number + ":" + contentText);
                    if(WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_W4){
                        WatchApplication.getWatchInstance().sendMessage(number + ":" + contentText,4);
                    }else{
                        contentText = filterCharToNormal(contentText);
                        if (WatchApplication.getInstance().getType() == AdapterManager.WatchType.TYPE_S6Pro) {
                            WatchApplication.getWatchInstance().sendMessage(NotifaceMsgSMS,null,null,number,  contentText,null);
                        } else {
                            WatchApplication.getWatchInstance().sendMessage( contentText, NotifaceMsgSMS);
                        }
                    }
            }
        }
    }

    //根据手机号返回联系人
    public String getContactNameFromPhoneBook(Context context, String phoneNum) {
        // Matches the NUMBER column exactly against phoneNum and returns "" when no row matches.
        String contactName = "";
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{phoneNum}, null);
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            cursor.close();
        }
        return contactName;
    }

    /**
     * 去掉不能显示的字符（U+2068、U+2069 换成空格），开头补一个空格
     * @param oldString 要转化的字符串
     * @return 转化后字符串
     */
    public static String filterCharToNormal(String oldString) {
        StringBuilder sb = new StringBuilder();
        int nLen = oldString.length();
        // A leading space is always added, so an empty body becomes " ".
        sb.append(' ');
        for (int i = 0; i < nLen; i++) {
            char sign = oldString.charAt(i);
            Log.e("wsftextChat", sign+"");
            if(sign == '\u2068' || sign =='\u2069'){
                sign = ' ';
            }
            if (sign == 0x9 ||
                    sign == 0xA ||
                    sign == 0xD ||
                    (sign >= 0x20 && sign <= 0xD7FF) ||
                    (sign >= 0xE000 && sign <= 0xFFFD) ||
                    (sign >= 0x10000 && sign <= 0x10FFFF)) {
                sb.append(sign);
            }
        }
        return sb.toString();
    }

}
