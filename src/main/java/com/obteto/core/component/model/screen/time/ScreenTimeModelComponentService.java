/*
 * Registers the screen-time model as a Model-layer component with a version constant, and declares
 * no operations beyond those that ComponentService supplies.
 */
package com.obteto.core.component.model.screen.time;

import com.obteto.core.component.ComponentService;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

@Component("com.obteto.model.screen.time.ScreenTimeModelComponent")
@Layer("Model")
public interface ScreenTimeModelComponentService extends ComponentService {
    @SuppressWarnings({"unused"})
    String VERSION_NAME = "1.0.0";

}
