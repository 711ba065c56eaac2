/*
 * Defines the row stored in device_info_model_table: public fields map one to one onto columns,
 * with firmwareNumber kept unique across rows.
 */
package com.obteto.protocol.ble.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "device_info_model_table", indices = {@Index(value = "firmwareNumber", unique = true)})
public class DeviceInfoModel {
    // An id of 0 marks an unsaved model, and insertion then lets SQLite assign the id.
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo
    public String firmwareNumber;
    @ColumnInfo
    public int version;
    @ColumnInfo
    public int protocolType;
    @ColumnInfo
    public int otaType;
    @ColumnInfo
    public int dialNumber;
    @ColumnInfo
    public int pointerNumber;
    @ColumnInfo
    public String chipNumber;
    @ColumnInfo
    public String picture;
    @ColumnInfo
    public String functionList;

}
