/*
 * Exercises the online dial centre against the server rule. A user signs in, the band type is
 * chosen in app state and a band is connected, and then the centre's grid fills with the server's
 * dials for that type. Choosing a dial opens a transfer dialog, and its start button fetches the
 * file and sends it to the band. The test compares the bytes the band received with the served
 * file. AdapterManager is reset before each watch type is set and again after every test, so one
 * test's type choice does not carry over.
 */
package com.evritro.lenovo.smart.ui.mywatch.watchcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.WatchApplication;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.ui.adapter.AdapterManager;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.StandInBand;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The dial centre: the signed-in user's server lists the band's dials; a chosen one is fetched and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDialActivityTest {
    /**
     * Robolectric's application, used to connect the band and to look up the expected toast text.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The rule is bound to every test here, and the second test also starts it with the shipped
     * data itself.
     */
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @After
    public void tearDown() {
        AdapterManager.reset();
    }

    @Test
    public void aChosenDialIsFetchedAndSentToTheBand() throws Exception {
        // Signing in comes before the dial centre is built, so the centre's list request is made
        // as this user.
        ServerStandIn.signIn(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "dial@e.st", null);
        AdapterManager.reset();
        WatchApplication.getInstance().setmWatchInstance(AdapterManager.WatchType.TYPE_S2Pro);
        BLEServiceOperate.getInstance(app).connect("c0:11:22:33:44:aa");

        OnlineDialActivity activity = Robolectric.buildActivity(OnlineDialActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.xxListView);
        // The list fills asynchronously, so the test waits until the adapter has rows before it
        // counts them.
        ServerStandIn.awaitMain(() -> grid.getAdapter().getCount() > 0);
        // The shipped data's two S2Pro dials, the first one chosen.
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking the dial image in the first row, built through the adapter's getView, opens the
        // transfer dialog read next.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivBiaoPan).performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        View start = transfer.findViewById(R.id.btn_start);
        start.performClick();
        // The send ends with a toast, so the test waits for one before it reads the text.
        ServerStandIn.awaitMain(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.send_online_dial_success), ShadowToast.getTextOfLatestToast());
        // The dial the band received must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/dial-11.bin")), StandInBand.get().dial);
    }

    /** With the shipped data the dial centre lists dials for an S2Pro and an S8 band. */
    @Test
    public void theShippedDataListsDialsForS2ProAndS8() throws Exception {
        server.start(ServerStandIn.data());
        ServerStandIn.signIn(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "dials@e.st", null);
        // Each pass resets AdapterManager before it sets the type, so each count reflects that
        // type alone: 2 for S2Pro and 1 for S8.
        for (AdapterManager.WatchType type : new AdapterManager.WatchType[]{AdapterManager.WatchType.TYPE_S2Pro, AdapterManager.WatchType.TYPE_S8}) {
            AdapterManager.reset();
            WatchApplication.getInstance().setmWatchInstance(type);
            OnlineDialActivity activity = Robolectric.buildActivity(OnlineDialActivity.class).setup().get();
            GridView grid = activity.findViewById(R.id.xxListView);
            ServerStandIn.awaitMain(() -> grid.getAdapter().getCount() > 0);
            // The shipped data holds two S2Pro dials and one S8 dial.
            assertEquals(type == AdapterManager.WatchType.TYPE_S2Pro ? 2 : 1, grid.getAdapter().getCount());
        }
    }
}
