/*
 * Checks that each app switch on the message screen writes only its own MessageUtils setting.
 * WhatsApp and Line are both turned off first, so ticking WhatsApp must turn its own setting on
 * and leave Line off. A switch wired to the wrong setting would fail one of the two asserts.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.util.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void eachSwitchKeepsItsOwnApp() {
        MessageUtils messages = WatchApplication.getMessageUtils();
        // MessageUtils comes from the application and is shared with the screen, so both settings
        // are reset here before the screen reads them.
        messages.setWhatsApp(false);
        messages.setLine(false);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) activity.findViewById(R.id.switch_WhatsApp)).setChecked(true);
        assertTrue(messages.getWhatsApp());
        assertFalse(messages.getLine());
    }
}
