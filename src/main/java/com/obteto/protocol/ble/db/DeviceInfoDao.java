/*
 * Declares the Room operations on device_info_model_table: insert, delete and update by id, and
 * lookup by firmwareNumber.
 */
package com.obteto.protocol.ble.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface DeviceInfoDao {

    /**
     * ABORT makes a clash on id or on the unique firmwareNumber throw instead of replacing the
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long save(DeviceInfoModel model);

    @Delete
    int delete(DeviceInfoModel model);

    @Update(onConflict = OnConflictStrategy.ABORT)
    int upDate(DeviceInfoModel model);

    @Query("SELECT * from device_info_model_table WHERE firmwareNumber=:firmwareNumber")
    DeviceInfoModel reqDeviceInfoModel(String firmwareNumber);

}
