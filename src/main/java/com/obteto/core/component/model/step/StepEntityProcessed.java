/*
 * Adds nothing to StepEntity, so it holds the same single int value.
 */
package com.obteto.core.component.model.step;

public class StepEntityProcessed  extends StepEntity{

}
