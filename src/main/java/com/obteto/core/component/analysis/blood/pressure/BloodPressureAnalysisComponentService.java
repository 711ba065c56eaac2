/*
 * Blood pressure analysis contract in the Analysis layer, reached through KernelHelper's proxy.
 * Results come back as Single, so a missing component produces an error instead of null.
 */
package com.obteto.core.component.analysis.blood.pressure;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.analysis.blood.pressure.model.BloodPressureMultiModel;
import com.obteto.core.component.analysis.blood.pressure.model.BloodPressureSingleModel;
import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.util.Date;

@Layer(value = "Analysis")
@Component(value = "com.obteto.analysis.blood.pressure.BloodPressureAnalysisComponent")
public interface BloodPressureAnalysisComponentService extends ComponentService {
    /**
     * KernelManager compares a registering class's VERSION_NAME with its getVersion, and a
     * mismatch keeps it out.
     */
    String VERSION_NAME = "1.0.0";


    Single<BloodPressureSingleModel> reqBloodPressure(Date date);

    Single<BloodPressureMultiModel> reqBloodPressure(Date... date);

    Single<String> reqBloodPressurePackage();

    /**
     * Without a registered component, the proxy returns -1.
     */
    long moveData(long toTime, long pkgLength);
}
