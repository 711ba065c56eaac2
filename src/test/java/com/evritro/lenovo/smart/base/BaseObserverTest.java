/*
 * Sends a feedback request through NewatchRepository with no user signed in, against the
 * VendorServer that the ServerStandIn rule starts for each test, and checks what the BaseObserver
 * does with the reply. feedBack waits on the main looper until onSuccees has kept the reply. The
 * test then takes the latest dialog from Robolectric, repeats the request to see that no second
 * dialog opens, and clicks OK to check which activity starts next.
 */
package com.evritro.lenovo.smart.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.evritro.lenovo.smart.R;
import com.evritro.lenovo.smart.data.NewatchRepository;
import com.evritro.lenovo.smart.data.ServerStandIn;
import com.evritro.lenovo.smart.ui.login.LoginActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A request without a known token (no user signed in) gets code 20 from the vendor-server
 * stand-in: the observer still hands the reply on, shows the logged-out prompt once, and its OK
 * opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        // replies come back on the main thread, whatever an earlier test put in its place
        RxAndroidPlugins.reset();
    }

    /**
     * Returns the first reply handed to onSuccees. onFailure ignores errors, so a failed request
     * lets the wait run out and returns null, and the caller's getCode then throws.
     */
    private static BaseEntry<BaseBean> feedBack(FragmentActivity activity) throws InterruptedException {
        AtomicReference<BaseEntry<BaseBean>> reply = new AtomicReference<>();
        NewatchRepository.getInstance().feedBack(activity, "123", "hello", new BaseObserver<BaseBean>(activity, "") {
            @Override
            protected void onSuccees(BaseEntry<BaseBean> t) {
                reply.set(t);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
            }
        });
        // Replies are delivered on the main thread, so the main looper is idled until the reply is
        // set, for at most ten seconds.
        ServerStandIn.awaitMain(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void unknownTokenPromptsOnceAndLeadsToLogin() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Code 20 still reaches onSuccees rather than onFailure, which is why the code can be read
        // from the reply here.
        assertEquals(20, feedBack(activity).getCode());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);

        assertEquals(20, feedBack(activity).getCode());
        // The same dialog object as before shows that the second code 20 did not open another
        // prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        // tv_ok is the prompt's OK button, and clicking it must start LoginActivity from this
        // activity.
        prompt.findViewById(R.id.tv_ok).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
