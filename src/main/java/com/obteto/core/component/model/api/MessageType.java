/*
 * Notification source types. Their order fixes each ordinal(), so moving or inserting a constant
 * changes those values.
 */
package com.obteto.core.component.model.api;

public enum MessageType {
    QQ, WeChat, Skype, TencentWeiBo, Weibo, Facebook, Twitter, Whatsapp, Line, Other1, Call, Message, MissCall, Calendar, Email,
    Other2, Contact, Tim, TaoBao, JD, DingDing, Instagram;
}
