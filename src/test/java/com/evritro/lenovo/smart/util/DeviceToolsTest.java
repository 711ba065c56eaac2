/*
 * Checks that DeviceTools keeps one msg_int per stored user id. User 2 starts at 0 after user 1
 * stores bit 19. User 2 writing bit 21 leaves user 1's value at bit 19.
 */
package com.evritro.lenovo.smart.util;

import static org.junit.Assert.assertEquals;

import com.evritro.lenovo.smart.WatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data-share switches (msg_int) are kept for each signed-in user: the stored user id picks them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {

    @Test
    public void shareSwitchesBelongToTheStoredUser() {
        DeviceTools tools = WatchApplication.getDeviceTools();
        OkUtils.setPreUserId(1);
        tools.set_msg_int(1 << 19);
        OkUtils.setPreUserId(2);
        assertEquals(0, tools.get_msg_int());
        tools.set_msg_int(1 << 21);
        OkUtils.setPreUserId(1);
        assertEquals(1 << 19, tools.get_msg_int());
    }
}
