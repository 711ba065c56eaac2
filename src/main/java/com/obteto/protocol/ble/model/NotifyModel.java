/*
 * Stores one int per notification source, covering chat apps, calls, texts, missed calls,
 * calendar, contacts, email and two generic slots, with a plain getter and setter for each. Every
 * field starts at zero, and no value is range-checked, so the meaning of each int rests with the
 * code that fills or reads the model. The accessors are not in field order, so look members up by
 * name rather than by position.
 */
package com.obteto.protocol.ble.model;

public class NotifyModel {
    /**
     * Each source is its own field with no shared collection, so adding a source means adding a
     * field together with its getter and setter by hand.
     */
    private int qq;
    private int weChat;
    private int skype;
    private int facebook;
    private int whatsapp;
    private int line;
    private int call;
    private int message;
    private int missCall;
    private int calendar;
    private int contact;
    private int email;
    private int tencentWeibo;
    private int weibo;
    private int twitter;
    /**
     * other1 and other2 are separate generic slots; their accessors sit apart in the class, next
     * to line and email respectively.
     */
    private int other1;
    private int other2;
    private int tim;
    private int taobao;
    private int jd;
    private int dingding;
    private int instagram;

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

    /**
     * tencentWeibo and weibo are independent fields, so setting one leaves the other unchanged.
     */
    public int getTencentWeibo() {
        return tencentWeibo;
    }

    public void setTencentWeibo(int tencentWeibo) {
        this.tencentWeibo = tencentWeibo;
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

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getOther1() {
        return other1;
    }

    public void setOther1(int other1) {
        this.other1 = other1;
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

    public int getOther2() {
        return other2;
    }

    public void setOther2(int other2) {
        this.other2 = other2;
    }

    public int getContact() {
        return contact;
    }

    public void setContact(int contact) {
        this.contact = contact;
    }

    /**
     * The accessors for tim, taobao, jd, dingding and instagram follow the same plain pattern and
     * keep no link to any other field.
     */
    public int getTim() {
        return tim;
    }

    public void setTim(int tim) {
        this.tim = tim;
    }

    public int getTaobao() {
        return taobao;
    }

    public void setTaobao(int taobao) {
        this.taobao = taobao;
    }

    public int getJd() {
        return jd;
    }

    public void setJd(int jd) {
        this.jd = jd;
    }

    public int getDingding() {
        return dingding;
    }

    public void setDingding(int dingding) {
        this.dingding = dingding;
    }

    public int getInstagram() {
        return instagram;
    }

    public void setInstagram(int instagram) {
        this.instagram = instagram;
    }
}
