/*
 * Checks that the blood-pressure model stores a package pulled from the watch and reports that it
 * did. Each test resets the kernel, goes offline with a tag id and installs a package of type 6
 * through KernelTestSupport. Only then does it start the kernel, so the package is in place before
 * any component first asks for it. The first test pulls the package and reads the stored rows back
 * from the service. The second listens on ModelSyncListenHelper for the type number of the stored
 * package.
 */
package com.obteto.model.blood.pressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.layer.ModelSyncListenHelper;
import com.obteto.core.component.model.blood.pressure.BloodPressureEntity;
import com.obteto.core.component.model.blood.pressure.BloodPressureModelComponentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BloodPressureModelComponentTest {

    @Before
    public void setUp() throws Exception {
        // Kernel state outlives a test, so each test starts from a reset before anything is
        // configured.
        KernelTestSupport.reset();
    }

    @Test
    public void aPulledPackageIsStoredWithValueAsHighAndValue2AsLowPressure() throws Exception {
        KernelHelper.setOffline(true);
        KernelHelper.setTagId(13);
        KernelTestSupport.installWatchPackages(Collections.singletonMap(6, "[{\"value\":130,\"value2\":85,\"time\":3000}]"));
        KernelManager.init(RuntimeEnvironment.getApplication());
        final BloodPressureModelComponentService pressure = KernelHelper.getInstance().getBloodPressureModelComponentService();
        // The pull must finish, through blockingGet, before the list is read, so both run in one
        // offMain block; the span 0 to 4000 includes the record's time of 3000.
        List<? extends BloodPressureEntity> rows = KernelTestSupport.offMain(() -> {
            pressure.reqBloodPressurePackage().blockingGet();
            return pressure.reqBloodPressureList(0, 4000);
        });
        assertEquals(1, rows.size());
        // The package's value becomes sp and value2 becomes dp: 130 and 85 here.
        assertEquals(130, rows.get(0).sp);
        assertEquals(85, rows.get(0).dp);
        assertEquals("SN1", rows.get(0).sn);
    }

    @Test
    public void aListenerOfTheSyncHelperHearsThatThePulledPackageIsStored() throws Exception {
        KernelHelper.setOffline(true);
        KernelHelper.setTagId(13);
        KernelTestSupport.installWatchPackages(Collections.singletonMap(6, "[{\"value\":120,\"value2\":80,\"time\":3000}]"));
        KernelManager.init(RuntimeEnvironment.getApplication());
        List<Integer> heard = new ArrayList<>();
        // The listener records every type number it is told about.
        ModelSyncListenHelper.ModelSyncListener listener = heard::add;
        // The helper is reached through getInstance, so this listener outlives the test unless it
        // is removed below.
        ModelSyncListenHelper.getInstance().addListener(listener);

        KernelTestSupport.offMain(() -> KernelHelper.getInstance().getBloodPressureModelComponentService().reqBloodPressurePackage().blockingGet());
        // Notifications are delivered through the main looper, so the looper is idled before the
        // listener is removed; otherwise heard could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        ModelSyncListenHelper.getInstance().removeListener(listener);

        // Exactly one notification, carrying the package type 6.
        assertEquals(Collections.singletonList(6), heard);
    }
}
