/*
 * Declares the body temperature analysis contract: one query for several dates giving a
 * BodyTemperatureMultiModel, and one for a single date giving a BodyTemperatureSingleModel, each
 * as an RxJava Single.
 */
package com.obteto.core.component.analysis.temperature.body;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureMultiModel;
import com.obteto.core.component.model.temperature.body.analysis.BodyTemperatureSingleModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.Date;

/**
 * 体温模块
 */
@Component("com.obteto.analysis.bodytemperature.BodyTemperatureAnalysisComponent")
@Layer("Analysis")
public interface BodyTemperatureAnalysisComponentService extends ComponentService {
    String VERSION_NAME = "1.0.0";

    /**
     * A call with one Date resolves to the single-date overload below, so it gets a
     * BodyTemperatureSingleModel rather than a multi model.
     */
    Single<BodyTemperatureMultiModel> reqBodyTemperature(Date... args);

    Single<BodyTemperatureSingleModel> reqBodyTemperature(Date args);
}
