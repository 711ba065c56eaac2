/*
 * Holds one step count as a single int on top of BaseModelEntity.
 */
package com.obteto.core.component.model.step;

import com.obteto.core.component.model.BaseModelEntity;

public class StepEntity extends BaseModelEntity {
    public int value;
}
