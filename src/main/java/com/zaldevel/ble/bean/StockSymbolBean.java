/*
 * Holds one stock entry: its symbol text, a widget flag and an int order. These are copied
 * straight from the protobuf SEStockSymbol, or left at null, false and 0 by the no-arg
 * constructor.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class StockSymbolBean implements Serializable {

    public String symbol;
    public boolean isWidget;
    public int order;

    public StockSymbolBean() {

    }

    public StockSymbolBean(SettingMenuProtos.SEStockSymbol seStockSymbol) {
        this.symbol = seStockSymbol.getSymbol();
        this.isWidget = seStockSymbol.getIsWidget();
        this.order = seStockSymbol.getOrder();
    }

    @Override
    public String toString() {
        return "StockSymbolBean{" +
                "symbol='" + symbol + '\'' +
                ", isWidget=" + isWidget +
                ", order=" + order +
                '}';
    }
}
