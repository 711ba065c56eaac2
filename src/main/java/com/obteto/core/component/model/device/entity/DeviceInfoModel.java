/*
 * Plain data holder for one device with public mutable fields: chip and firmware numbers, dial and
 * pointer counts, protocol and OTA types, a picture and a function list.
 */
package com.obteto.core.component.model.device.entity;

public class DeviceInfoModel {
    public long id;
    public int version;
    public String chipNumber;
    public String firmwareNumber;
    public int dialNumber;
    public int pointerNumber;
    public int protocolType;
    public String picture;
    public String functionList;
    public int otaType;
}
