/*
 * Adds an integer frequency and an integer list to the date inherited from BaseBean. toString
 * prints all three on one line.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

public class EffectiveStandingBean extends BaseBean implements Serializable {

    public int effectiveStandingFrequency;
    /**
     * Has no initializer, so it stays null, and toString prints null, until a list is assigned.
     */
    public List<Integer> effectiveStandingData;

    @Override
    public String toString() {
        return "EffectiveStandingBean{" +
                "date='" + date + '\'' +
                ", effectiveStandingFrequency=" + effectiveStandingFrequency +
                ", effectiveStandingData=" + effectiveStandingData +
                '}';
    }
}
