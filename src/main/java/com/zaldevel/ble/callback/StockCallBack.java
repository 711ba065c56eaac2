/*
 * Gets the watch's stock list, and a signal without data that it wants fresh quotes.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.StockSymbolBean;

import java.util.List;

/** The watch's stock list (469), and its request for fresh quotes (470). */
public interface StockCallBack {
    void onStockInfoList(List<StockSymbolBean> list);

    void onWearRequestStock();
}
