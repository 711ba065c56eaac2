/*
 * Holds one motion-size sample as a single int on top of BaseModelEntity's fields.
 */
package com.obteto.core.component.model.motion;

import com.obteto.core.component.model.BaseModelEntity;

public class MotionSizeEntity extends BaseModelEntity {
    public int value;

}
