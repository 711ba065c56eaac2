/*
 * Adds nothing to MotionSizeEntity, so it holds the same single int value.
 */
package com.obteto.core.component.model.motion;

public class MotionSizeEntityProcessed  extends MotionSizeEntity{

}
