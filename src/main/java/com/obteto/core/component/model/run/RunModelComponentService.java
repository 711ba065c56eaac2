/*
 * Registers the run model as a Model-layer component whose one operation saves a RunEntity and
 * returns a long.
 */
package com.obteto.core.component.model.run;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.run.entity.RunEntity;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

@Component("com.obteto.model.run.RunModelComponent")
@Layer("Model")
public interface RunModelComponentService extends ComponentService {
    @SuppressWarnings({"unused"})
    String VERSION_NAME = "1.0.0";

    long save(RunEntity entity);
}
