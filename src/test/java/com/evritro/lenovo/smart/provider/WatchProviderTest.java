/*
 * Registers WatchProvider under its authority before each test and reaches it only through the
 * application's ContentResolver. One test inserts a user row with _id 0 and reads it back through
 * the returned URI. The other checks that inserts through an item URI or an unserved path throw
 * IllegalArgumentException.
 */
package com.evritro.lenovo.smart.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.evritro.lenovo.smart.data.local.WatchInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(WatchProvider.class, "com.evritro.lenovo.smart.WatchInfo");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Fills each listed text column with "x" and each numeric column with 1, so only _id and token
     * differ between rows.
     */
    private static ContentValues user(int id, String token) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        for (String key : new String[]{"tag", "nickname", "birthday", "face", "plan_sleep", "height", "weight"}) {
            v.put(key, "x");
        }
        for (String key : new String[]{"sex", "job_id", "create_time", "status", "plan_step", "planSleepStart", "planSleepEnd"}) {
            v.put(key, 1);
        }
        v.put("token", token);
        return v;
    }

    @Test
    public void userWithIdZeroIsInsertedAndReadBackThroughItsUri() {
        // Before login the stored user id is 0, and the user table takes that id as its _id.
        Uri uri = resolver.insert(WatchInfo.UserInfo.CONTENT_URI, user(0, "dG9rZW4="));
        assertNotNull(uri);
        // try-with-resources closes the cursor. The query goes through the URI returned by the
        // insert, so it reads that row.
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // getColumnIndex returns -1 for a missing column, which would make the read throw.
            assertEquals(0, c.getInt(c.getColumnIndex("_id")));
            assertEquals("dG9rZW4=", c.getString(c.getColumnIndex("token")));
        }
    }

    @Test
    public void insertsThroughAnItemUriOrAnUnknownPathAreRefused() {
        ContentValues v = user(5, "");
        // user/5 addresses a single row and temperature is not a path the provider serves, so each
        // insert must throw.
        for (String path : new String[]{"user/5", "temperature"}) {
            try {
                resolver.insert(Uri.parse("content://com.evritro.lenovo.smart.WatchInfo/" + path), v);
                // Reached only if the insert returned without throwing.
                fail("insert into " + path + " accepted");
            } catch (IllegalArgumentException expected) {
                // the provider names the URI it does not serve
            }
        }
    }
}
