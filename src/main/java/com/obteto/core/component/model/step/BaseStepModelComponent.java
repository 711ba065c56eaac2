/*
 * Abstract step component that joins BaseModelLayer to the step service, leaving its methods to
 * subclasses.
 */
package com.obteto.core.component.model.step;

import com.obteto.core.component.layer.BaseModelLayer;

public abstract class BaseStepModelComponent extends BaseModelLayer implements StepModelComponentService {
}
