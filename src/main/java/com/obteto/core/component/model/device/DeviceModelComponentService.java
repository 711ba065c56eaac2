/*
 * Device record store that saves, fetches, deletes and updates a DeviceInfoModel. reqDeviceModel
 * is the only method keyed by a device id string rather than by a model. Save returns a long while
 * delete and update return an int, whose meaning the implementation defines.
 */
package com.obteto.core.component.model.device;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.device.entity.DeviceInfoModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

/**
 * 设备管理-源数据
 */
@Component("com.obteto.model.device.DeviceModelComponent")
@Layer("Model")
public interface DeviceModelComponentService extends ComponentService {
    String VERSION_NAME = "1.0.0";

    //====================数据操作=======================
    long saveDeviceModel(DeviceInfoModel deviceInfoModel);

    DeviceInfoModel reqDeviceModel(String deviceId);

    int deleteDeviceModel(DeviceInfoModel deviceInfoModel);

    int upDateDeviceModel(DeviceInfoModel deviceInfoModel);


}
