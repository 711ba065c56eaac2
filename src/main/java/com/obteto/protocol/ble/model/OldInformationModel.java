/*
 * Bundles per-source notification ints, a sitting-reminder interval, a do-not-disturb start and
 * end, three on/off switches and a version number into one mutable object. Compared with
 * NotifyModel it has no fields for contact, tencentWeibo, tim, taobao, jd, instagram or the two
 * generic slots, so values for those sources have nowhere to go here. No field is validated, and
 * the fields keep their Java defaults until set.
 */
package com.obteto.protocol.ble.model;

public class OldInformationModel {

    private int qq;
    private int weChat;
    private int skype;
    private int weibo;
    private int facebook;
    private int twitter;
    private int whatsapp;
    private int dingding;
    private int call;
    private int message;
    private int missCall;
    private int calendar;
    private int email;
    private int line;
    /**
     * Stored as given, and the unit is not fixed by this class, so both sides that fill and read
     * it must agree.
     */
    private int longSitRemindInterval;
    /**
     * The end is declared before the start, and nothing checks their order, so an inverted range
     * or one crossing midnight is kept exactly as passed.
     */
    private int disturbEndTime;
    private int disturbStartTime;

    /**
     * These three switches are the only fields either constructor can set.
     */
    private boolean disConnectRemind;
    private boolean disturbRemind;
    private boolean greenMode;
    /**
     * Set by neither constructor, so it reads zero until setVersion is called.
     */
    private int version;

    /**
     * Leaves every int at zero and every switch false.
     */
    public OldInformationModel() {

    }

    /**
     * Sets only the three switches, so all notification ints, the interval, the disturb times and
     * the version stay zero until their setters run.
     */
    public OldInformationModel(boolean disConnectRemind, boolean disturbRemind, boolean greenMode) {
        this.disConnectRemind = disConnectRemind;
        this.disturbRemind = disturbRemind;
        this.greenMode = greenMode;
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The boolean setters are grouped ahead of their is-getters, unlike the getter-then-setter
     * pairs for the int fields below.
     */
    public void setDisConnectRemind(boolean disConnectRemind) {
        this.disConnectRemind = disConnectRemind;
    }

    public void setDisturbRemind(boolean disturbRemind) {
        this.disturbRemind = disturbRemind;
    }

    public void setGreenMode(boolean greenMode) {
        this.greenMode = greenMode;
    }

    public boolean isDisConnectRemind() {
        return disConnectRemind;
    }

    public boolean isDisturbRemind() {
        return disturbRemind;
    }

    public boolean isGreenMode() {
        return greenMode;
    }

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getWeChat() {
        return weChat;
    }

    public void setWeChat(int weChat) {
        this.weChat = weChat;
    }

    public int getSkype() {
        return skype;
    }

    public void setSkype(int skype) {
        this.skype = skype;
    }

    public int getWeibo() {
        return weibo;
    }

    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }

    public int getFacebook() {
        return facebook;
    }

    public void setFacebook(int facebook) {
        this.facebook = facebook;
    }

    public int getTwitter() {
        return twitter;
    }

    public void setTwitter(int twitter) {
        this.twitter = twitter;
    }

    public int getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(int whatsapp) {
        this.whatsapp = whatsapp;
    }

    public int getDingding() {
        return dingding;
    }

    public void setDingding(int dingding) {
        this.dingding = dingding;
    }

    public int getCall() {
        return call;
    }

    public void setCall(int call) {
        this.call = call;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getMissCall() {
        return missCall;
    }

    public void setMissCall(int missCall) {
        this.missCall = missCall;
    }

    public int getCalendar() {
        return calendar;
    }

    public void setCalendar(int calendar) {
        this.calendar = calendar;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getLongSitRemindInterval() {
        return longSitRemindInterval;
    }

    public void setLongSitRemindInterval(int longSitRemindInterval) {
        this.longSitRemindInterval = longSitRemindInterval;
    }

    public int getDisturbEndTime() {
        return disturbEndTime;
    }

    public void setDisturbEndTime(int disturbEndTime) {
        this.disturbEndTime = disturbEndTime;
    }

    public int getDisturbStartTime() {
        return disturbStartTime;
    }

    public void setDisturbStartTime(int disturbStartTime) {
        this.disturbStartTime = disturbStartTime;
    }
}
