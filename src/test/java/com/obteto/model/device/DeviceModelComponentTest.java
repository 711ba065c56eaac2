/*
 * Runs a device description through save, read, update and delete on DeviceModelComponentService.
 * It also reads BaseBleModelDb's deviceInfoDao by firmware number to check that the row the
 * service writes is the one found there.
 */
package com.obteto.model.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.KernelTestSupport;
import com.obteto.core.component.model.device.DeviceModelComponentService;
import com.obteto.core.component.model.device.entity.DeviceInfoModel;
import com.obteto.protocol.ble.db.BaseBleModelDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceModelComponentTest {

    @Test
    public void aDescriptionIsSavedReadUpdatedAndDeletedInTheRowsTheBindLooksUp() throws Exception {
        KernelTestSupport.reset();
        KernelManager.init(RuntimeEnvironment.getApplication());
        DeviceModelComponentService devices = KernelHelper.getInstance().getDeviceModelComponentService();
        DeviceInfoModel model = new DeviceInfoModel();
        model.firmwareNumber = "P0062";
        model.version = 1;
        model.protocolType = 1;
        model.otaType = 5;
        model.functionList = "[]";

        // saveDeviceModel returns the new row id; it is kept on the model so that later calls
        // address that row.
        model.id = devices.saveDeviceModel(model);
        DeviceInfoModel read = devices.reqDeviceModel("P0062");
        assertEquals(model.id, read.id);
        assertEquals(1, read.protocolType);
        // Read straight from the BLE database, which shows the service wrote to that table:
        // otaType is 5, as saved.
        assertEquals(5, BaseBleModelDb.getInstance(RuntimeEnvironment.getApplication()).deviceInfoDao().reqDeviceInfoModel("P0062").otaType);

        read.version = 2;
        // Update and delete each return the number of rows changed, 1 here.
        assertEquals(1, devices.upDateDeviceModel(read));
        assertEquals(2, devices.reqDeviceModel("P0062").version);
        assertEquals(1, devices.deleteDeviceModel(read));
        // After the delete, a lookup by firmware number gives null.
        assertNull(devices.reqDeviceModel("P0062"));
    }
}
