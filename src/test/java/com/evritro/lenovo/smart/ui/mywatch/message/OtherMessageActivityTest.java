/*
 * Installs one extra package with a fixed label, opens the other-apps screen and finds that app's
 * row by its title. It then ticks the row's checkbox and expects a toast showing the label. The
 * list holds every installed package the package manager reports, not only the one added here, so
 * the row is searched for by title instead of taken from a fixed position.
 */
package com.evritro.lenovo.smart.ui.mywatch.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evritro.lenovo.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "other apps" list shows the phone's installed apps; ticking one names it. */
@RunWith(RobolectricTestRunner.class)
public class OtherMessageActivityTest {

    @Test
    public void theInstalledAppsAreListedByName() {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.chat";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // nonLocalizedLabel is the label the package manager returns for the app, so the row title
        // reads "Example Chat" without any string resource.
        app.applicationInfo.nonLocalizedLabel = "Example Chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        OtherMessageActivity activity = Robolectric.buildActivity(OtherMessageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lv_appinfo);
        ListAdapter adapter = list.getAdapter();
        View row = null;
        // Each row is rendered with getView and its title is compared; the loop stops at the first
        // match because it only runs while row is still null.
        for (int i = 0; i < adapter.getCount() && row == null; i++) {
            View candidate = adapter.getView(i, null, list);
            if ("Example Chat".equals(((TextView) candidate.findViewById(R.id.ItemTitle)).getText().toString())) {
                row = candidate;
            }
        }
        row.findViewById(R.id.ck_add_message).performClick();
        // getTextOfLatestToast reads the most recent toast shown during the test.
        assertEquals("Example Chat", ShadowToast.getTextOfLatestToast());
    }
}
