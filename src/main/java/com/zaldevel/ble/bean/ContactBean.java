/*
 * A phone contact's name and number, either set directly or copied field by field from the watch's
 * contacts message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.NotificationProtos;

/**
 * 联系人 bean
 */
public class ContactBean {

    public String contacts_name;
    public String contacts_number;

    public ContactBean() {

    }

    public ContactBean(NotificationProtos.SEContacts contacts) {
        this.contacts_name = contacts.getContactsName();
        this.contacts_number = contacts.getContactsNumber();
    }
}
