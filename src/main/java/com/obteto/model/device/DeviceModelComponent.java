/*
 * Stores, reads, updates and deletes watch descriptions by converting between the component's
 * DeviceInfoModel and the BLE protocol's row class, then calling the protocol's DeviceInfoDao.
 * Each conversion serialises one object with Gson and parses the text as the other class. Fields
 * therefore match by name, and any field the target class lacks is dropped. All of these calls
 * need the context saved by onInstall.
 */
package com.obteto.model.device;

import android.content.Context;

import com.google.gson.Gson;
import com.obteto.core.component.model.device.BaseDeviceModelComponent;
import com.obteto.core.component.model.device.entity.DeviceInfoModel;
import com.obteto.protocol.ble.db.BaseBleModelDb;
import com.obteto.protocol.ble.db.DeviceInfoDao;

import io.reactivex.Single;

/**
 * The watch descriptions, kept in the rows the BLE protocol caches them in (device_info_model_table,
 * looked up by firmware number). Both description classes carry the same fields, so one is turned
 * into the other through its JSON.
 */
public class DeviceModelComponent extends BaseDeviceModelComponent {

    private Context mContext;

    @Override
    public long saveDeviceModel(DeviceInfoModel deviceInfoModel) {
        return getDeviceInfoDao().save(toRow(deviceInfoModel));
    }

    @Override
    public DeviceInfoModel reqDeviceModel(String deviceId) {
        com.obteto.protocol.ble.db.DeviceInfoModel row = getDeviceInfoDao().reqDeviceInfoModel(deviceId);
        // A missing row yields null instead of being converted.
        return row == null ? null : new Gson().fromJson(new Gson().toJson(row), DeviceInfoModel.class);
    }

    @Override
    public int deleteDeviceModel(DeviceInfoModel deviceInfoModel) {
        return getDeviceInfoDao().delete(toRow(deviceInfoModel));
    }

    @Override
    public int upDateDeviceModel(DeviceInfoModel deviceInfoModel) {
        return getDeviceInfoDao().upDate(toRow(deviceInfoModel));
    }

    /**
     * Fields with the same name and a compatible type are copied; the others keep the row class's
     * defaults. A new Gson per call shares no state between calls.
     */
    private static com.obteto.protocol.ble.db.DeviceInfoModel toRow(DeviceInfoModel deviceInfoModel) {
        return new Gson().fromJson(new Gson().toJson(deviceInfoModel), com.obteto.protocol.ble.db.DeviceInfoModel.class);
    }

    /**
     * Resolved on every call from the singleton database, so nothing is cached here.
     */
    private DeviceInfoDao getDeviceInfoDao() {
        return BaseBleModelDb.getInstance(mContext).deviceInfoDao();
    }

    @Override
    protected boolean saveDeviceData(String data) {
        return false;
    }

    @Override
    protected String getModelTag() {
        return null;
    }

    @Override
    protected int getReqDeviceDataType() {
        return 0;
    }

    @Override
    protected Single<Boolean> syncModelTask() {
        return null;
    }

    @Override
    public String getVersion() {
        return VERSION_NAME;
    }

    @Override
    public void onInstall(Context cxt) {
        mContext = cxt;
    }

    @Override
    public void allInstall(Context cxt) {
    }

    @Override
    public void onUninstall(Context cxt) {
    }
}
