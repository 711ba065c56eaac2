/*
 * Tests EmojiUtil's filter for forwarded notification text and the separate stored oxygen and
 * temperature settings in MessageUtils.
 */
package com.evritro.lenovo.smart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The watch-settings rules under the notification and measuring screens: what a forwarded
 * notification text keeps, and the oxygen and temperature test settings kept apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSettingsTest {

    @Test
    public void forwardedTextDropsEmojiAndKeepsTheRest() {
        EmojiUtil util = EmojiUtil.getInstance();
        // The surrogate-pair face and the sun symbol are removed, so the two spaces around the
        // face stay and the Chinese text is kept.
        assertEquals("Hi  there, 你好!", util.filterEmoji("Hi \uD83D\uDE00 there\u2600, 你好!"));
        // A thumbs-up followed by its skin-tone modifier is removed whole, leaving an empty
        // string.
        assertEquals("", util.filterEmoji("\uD83D\uDC4D\uD83C\uDFFB"));
        // Null input comes back as null rather than failing.
        assertEquals(null, util.filterEmoji(null));
    }

    @Test
    public void oxygenAndTemperatureSettingsDoNotOverwriteEachOther() {
        // A fresh MessageUtils on the test application, so only the values set below differ from
        // what unset settings return.
        MessageUtils messages = new MessageUtils(RuntimeEnvironment.getApplication());
        messages.setTemperatureTest(true);
        messages.setS2ProTemperatureStartTime("07:00");
        messages.setOxygenTest(false);
        messages.setOxygenTimeDur(true);
        messages.setS2ProOxygenStartTime("22:30");

        assertTrue(messages.getTemperatureTest());
        // The temperature duration flag was never set and reads false, although the oxygen one was
        // set true.
        assertFalse(messages.getTemperatureTimeDur());
        assertEquals("07:00", messages.isS2ProTemperatureStartTime());
        assertFalse(messages.getOxygenTest());
        assertTrue(messages.getOxygenTimeDur());
        assertEquals("22:30", messages.isS2ProOxygenStartTime());
        // The oxygen end time was never set and reads "21:00".
        assertEquals("21:00", messages.isS2ProOxygenEndTime());
    }
}
