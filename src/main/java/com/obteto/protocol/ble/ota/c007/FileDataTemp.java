/*
 * Plain holder pairing a list index and ids with file information.
 */
package com.obteto.protocol.ble.ota.c007;

public class FileDataTemp {
    public int index;//这条数据在列表里的索引
    public int flow;
    public int id;
    public OTAFileMessage message;//对应命令的文件信息
}
