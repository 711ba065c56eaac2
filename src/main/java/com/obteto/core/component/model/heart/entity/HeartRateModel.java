/*
 * Holds one heart-rate reading as a single int on top of BaseModelEntity's shared fields.
 */
package com.obteto.core.component.model.heart.entity;

import com.obteto.core.component.model.BaseModelEntity;

public class HeartRateModel extends BaseModelEntity {
    public int value;

}
