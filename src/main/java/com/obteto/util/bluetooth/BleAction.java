/*
 * Describes one BLE operation: the bytes to send plus the service, characteristic, notify
 * descriptor and callback characteristic UUIDs, all held as strings. Only the values, service and
 * characteristic can be changed after construction; the descriptor and callback characteristic are
 * fixed by the constructor.
 */
package com.obteto.util.bluetooth;

public class BleAction {

    private byte[] mValues;

    private String mServiceUUID;

    private String mCharacteristicUUID;


    private String mDescriptorUUID;

    private String mCallbackCharacteristicUUID;


    /**
     * The notifyDescriptor argument is stored as the descriptor UUID. The byte array is kept by
     * reference, so later changes by the caller show through getValues.
     */
    public BleAction(byte[] values, String serviceUUID, String characteristicUUID, String notifyDescriptor, String callbackCharacteristicUUID) {
        this.mValues = values;
        this.mServiceUUID = serviceUUID;
        this.mCharacteristicUUID = characteristicUUID;
        this.mDescriptorUUID = notifyDescriptor;
        this.mCallbackCharacteristicUUID = callbackCharacteristicUUID;
    }

    public byte[] getValues() {
        return mValues;
    }

    public void setValues(byte[] mValues) {
        this.mValues = mValues;
    }

    public String getServiceUUID() {
        return mServiceUUID;
    }

    public void setServiceUUID(String mServiceUUID) {
        this.mServiceUUID = mServiceUUID;
    }

    public String getCharacteristicUUID() {
        return mCharacteristicUUID;
    }

    public void setCharacteristicUUID(String mCharacteristicUUID) {
        this.mCharacteristicUUID = mCharacteristicUUID;
    }

    public String getCallbackCharacteristicUUID() {
        return mCallbackCharacteristicUUID;
    }

    public String getDescriptorUUID() {
        return mDescriptorUUID;
    }


}
