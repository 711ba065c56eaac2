/*
 * Posts notifications from three apps to the notification collector service and checks which ones
 * reach the S2Pro band and with what text. The adapter type is set, its service created and a band
 * connected before the collector is built. The band's shown list is cleared first so only this
 * test's entries count. WeChat and WhatsApp are switched on and QQ is switched off, so QQ's
 * notification must produce nothing.
 */
package com.evritro.lenovo.smart.ui.mywatch.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.evritro.lenovo.smart.ui.adapter.WS2ProWatchAdapter;
import com.evritro.lenovo.smart.util.MessageUtils;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The phone's notifications go to the S2Pro band by the app they come from and its switch. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCollectorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheAdapter() {
        AdapterManager.reset();
    }

    /**
     * The parameter app is a package name and shadows the field. The builder therefore uses
     * this.app as its Context, while the StatusBarNotification gets the package as both package
     * and op package, with id 1 and the current user.
     */
    private StatusBarNotification posted(String app, String ticker, String title, String text) {
        Notification notification = new Notification.Builder(this.app, "default")
                .setTicker(ticker).setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(app, app, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0);
    }

    @Test
    public void eachAppsNotificationGoesToTheBandUnderItsOwnSwitch() {
        // The adapter is process-wide, so it is reset here too instead of relying only on the
        // reset in @After.
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        Robolectric.buildService(WS2ProWatchAdapter.class).create();
        BLEServiceOperate.getInstance(app).connect("c0:11:22:33:44:99");
        StandInBand.get().shown.clear();
        MessageUtils messages = WatchApplication.getMessageUtils();
        messages.setWechat(true);
        messages.setQQ(false);
        messages.setWhatsApp(true);
        NotificationCollectorService service = Robolectric.buildService(NotificationCollectorService.class).create().get();

        // WeChat's text is taken from the ticker, and the emoji at its end is dropped.
        service.onNotificationPosted(posted("com.tencent.mm", "Ann: lunch?\uD83D\uDE00", null, null));
        service.onNotificationPosted(posted("com.tencent.mobileqq", "Bob: hi", null, null));
        // WhatsApp's summary (with a ticker) is skipped; its message comes as title and text.
        service.onNotificationPosted(posted("com.whatsapp", "2 new messages", "Cy", "x"));
        // This WhatsApp notification has no ticker, so its title and text are joined with a space
        // into "Cy see you".
        service.onNotificationPosted(posted("com.whatsapp", null, "Cy", "see you"));

        // WeChat is text type 2, WhatsApp 7; each text starts with a space, emoji dropped.
        assertEquals(Arrays.asList("text:2: Ann: lunch?", "text:7: Cy see you"), StandInBand.get().shown);
    }
}
