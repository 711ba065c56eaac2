/*
 * Stored row that keeps a JSON data string together with its md5, owner, packet type and update
 * time.
 */
package com.obteto.core.component.model.upload;

public class AnalysisModel {
    public long id;
    public long userId;
    public String md5;
    public String data;//数据,json字符串
    public int dataNumber;//日期数据包类型
    public long updateTime;
}
