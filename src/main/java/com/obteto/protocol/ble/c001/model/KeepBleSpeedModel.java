/*
 * Public start and end dates, both set at construction, plus an open flag that starts false.
 */
package com.obteto.protocol.ble.c001.model;

import java.util.Date;

public class KeepBleSpeedModel {

    public Date startDate = new Date();
    public Date endDate = new Date();
    public boolean isOpen = false;

}
