/*
 * Wraps one integer style value, which the constructor sets and toString prints.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

public class DialStyleBean implements Serializable {
    public int Style;

    public DialStyleBean(int Style) {
        this.Style = Style;
    }

    @Override
    public String toString() {
        return "DialStyleBean{" +
                "Style=" + Style +
                '}';
    }
}
