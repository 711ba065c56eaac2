/*
 * Lists the fully qualified class names of components across the analysis, util, protocol and
 * model packages in one public static array. The heart, sleep, step and body temperature entries
 * equal the @Component values on the service interfaces. Renaming one of those classes means
 * editing both strings so they stay equal.
 */
package com.obteto.core.component.analysis.heart;

public final class ComponentUtil {

    /**
     * Entries are grouped by package: analysis first, then util, protocol and model.
     */
    public static final String[] sComponentPackages = {
            "com.obteto.analysis.heart.HeartAnalysisComponent",
            "com.obteto.analysis.sleep.SleepAnalysisComponent",
            "com.obteto.analysis.step.StepAnalysisComponent",
            "com.obteto.analysis.blood.pressure.BloodPressureAnalysisComponent",
            "com.obteto.analysis.bodytemperature.BodyTemperatureAnalysisComponent",
            "com.obteto.analysis.environmenttemperature.EnvironmentTemperatureAnalysisComponent",
            "com.obteto.util.bluetooth.BleUtilComponent",
            "com.obteto.util.http.HttpUtilComponent",
            "com.obteto.protocol.ble.BleProtocolComponent",
            "com.obteto.protocol.ble.BleProtocolComponent",
            "com.obteto.protocol.ble.BleProtocolComponent",
            "com.obteto.protocol.http.HttpProtocolComponent",
            "com.obteto.protocol.http.sdk.HttpSdkProtocolComponent",
            "com.obteto.model.cache.CacheModelComponent",
            "com.obteto.model.heart.HeartRateModelComponent",
            "com.obteto.model.step.StepModelComponent",
            "com.obteto.model.motion.size.MotionSizeModelComponent",
            "com.obteto.model.blood.pressure.BloodPressureModelComponent",
            "com.obteto.model.screen.time.ScreenTimeModelComponent",
            "com.obteto.model.device.DeviceModelComponent",
            "com.obteto.model.run.RunModelComponent",
    };

}
