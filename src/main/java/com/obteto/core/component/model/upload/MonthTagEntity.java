/*
 * Per-user month marker row with an id and a packet type number.
 */
package com.obteto.core.component.model.upload;

//月份标识表，根据每个用户。

public class MonthTagEntity {

    public long id;
    public long userId;
    public  long monthTag;
    public int dataNumber;//日期数据包类型

}
