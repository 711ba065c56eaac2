/*
 * An immutable pair set once in the constructor; both values are kept as received, with no range
 * check.
 */
package com.obteto.protocol.ble.model;

/**
 * The watch's battery: charging status and charge level.
 */
public class ElectricityModel {
    private int status;
    private int electricity;

    public ElectricityModel(int status, int electricity) {
        this.status = status;
        this.electricity = electricity;
    }

    public int getStatus() {
        return status;
    }

    public int getElectricity() {
        return electricity;
    }
}
