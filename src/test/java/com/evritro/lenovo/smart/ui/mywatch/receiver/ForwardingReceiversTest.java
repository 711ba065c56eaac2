/*
 * Checks that incoming calls and texts reach the band only while their MessageUtils switch is on,
 * and in what form. Before each test the S2Pro adapter service is created, a band is connected and
 * the band's shown list is cleared, so each test sees only its own entries. StandInBand records
 * every display as a colon-joined string. Calls are driven through the TelephonyManager shadow
 * after one phone-state broadcast, and texts through SMS_RECEIVED broadcasts built from a
 * hand-made PDU.
 */
package com.evritro.lenovo.smart.ui.mywatch.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Calls and texts reach the phone's manifest receivers and are shown on the S2Pro band. */
@RunWith(RobolectricTestRunner.class)
public class ForwardingReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void s2ProBand() {
        // The adapter is process-wide, so it is reset before S2Pro is chosen in case an earlier
        // test left another type.
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        Robolectric.buildService(WS2ProWatchAdapter.class).create();
        BLEServiceOperate.getInstance(app).connect("c0:11:22:33:44:88");
        StandInBand.get().shown.clear();
    }

    @After
    public void forgetTheAdapter() {
        AdapterManager.reset();
    }

    @Test
    public void aRingingCallIsShownOnlyWhenCallsAreForwarded() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // This broadcast reaches the manifest receiver before any call exists, and the idle lets
        // it finish; the call states below are then set on the shadow without another broadcast.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        WatchApplication.getMessageUtils().setPhone(false);
        // A ring while calls are off must show nothing, so the second ring, after calls are turned
        // on, is the only entry expected.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555-12 34");
        WatchApplication.getMessageUtils().setPhone(true);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555-12 35");

        // The number without its dashes and spaces, as a call (text type 0).
        assertEquals(Arrays.asList("text:0:5551235"), StandInBand.get().shown);
    }

    @Test
    public void aTextIsShownOnlyWhenTextsAreForwardedWithoutItsUnprintableCharacters() {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The body holds a first-strong isolate mark, U+2068, and an emoji written as a surrogate
        // pair, which are the two cases the assertion checks.
        sms.putExtra("pdus", new Object[]{deliverPdu("+8613800000000", "Hi\u2068 you\uD83D\uDE00")});
        // The same broadcast is sent twice, the first time with texts off, so only the second may
        // add entries.
        WatchApplication.getMessageUtils().setMessage(false);
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        WatchApplication.getMessageUtils().setMessage(true);
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        // A text is shown as type 3 and buzzed 10 times; the emoji is dropped, the isolate mark
        // becomes a space.
        assertEquals(Arrays.asList("text:3: Hi  you", "sms:10"), StandInBand.get().shown);
    }

    /** An SMS-DELIVER PDU (3GPP 23.040) with a UCS-2 body, as the radio hands it on. */
    private static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);                                   // no service centre
        pdu.write(0x04);                                // SMS-DELIVER
        String digits = from.replace("+", "");
        // The address length counts digits, not bytes: "+8613800000000" gives 13.
        pdu.write(digits.length());
        pdu.write(0x91);                                // international number
        // Digits are packed two to a byte with the second digit in the high nibble, and an odd
        // count pads the last byte with 0xF; so "86" becomes 0x68 and the final "0" becomes 0xF0.
        // Only the digits 0 to 9 are handled.
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | low);
        }
        pdu.write(0);                                   // protocol
        pdu.write(0x08);                                // UCS-2
        for (int i = 0; i < 7; i++) pdu.write(0x11);    // time stamp
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length byte counts octets; write keeps only the low 8 bits, so a body
        // longer than 255 bytes doesn't fit.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }
}
