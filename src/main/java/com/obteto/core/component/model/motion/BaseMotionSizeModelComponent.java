/*
 * Abstract motion-size component that joins BaseModelLayer to the motion-size service, leaving its
 * methods to subclasses.
 */
package com.obteto.core.component.model.motion;

import com.obteto.core.component.layer.BaseModelLayer;

public abstract class BaseMotionSizeModelComponent extends BaseModelLayer implements MotionSizeModelComponentService {
}
