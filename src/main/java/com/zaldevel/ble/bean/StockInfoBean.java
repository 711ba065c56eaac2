/*
 * Public-field holder for one stock quote sent to the watch: price, previous close, halt flag,
 * timestamp and delay.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * A stock quote sent to the watch.
 */
public class StockInfoBean implements Serializable {
    public String symbol;
    public String market;
    public String name;
    public double latestPrice;
    public double preClose;
    public boolean halted;
    public long timestamp;
    public int delayMintue;
}
