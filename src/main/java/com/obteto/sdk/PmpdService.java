/*
 * Single interface that gathers the six kernel component service interfaces and PmpdAuthService,
 * so one proxy from PmpdComponent.getService exposes all of them.
 */
package com.obteto.sdk;

import com.obteto.core.component.analysis.blood.pressure.BloodPressureAnalysisComponentService;
import com.obteto.core.component.analysis.heart.HeartRateAnalysisComponentService;
import com.obteto.core.component.analysis.sleep.SleepAnalysisComponentService;
import com.obteto.core.component.analysis.step.StepAnalysisComponentService;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.component.util.ble.BleUtilComponentService;

/**
 * Declares no methods itself, so each call reaches PmpdComponent.invoke with a declaring class
 * taken from the extended interfaces or their own parents.
 */
public interface PmpdService extends BleProtocolComponentService, StepAnalysisComponentService, SleepAnalysisComponentService, BloodPressureAnalysisComponentService, BleUtilComponentService, HeartRateAnalysisComponentService, PmpdAuthService {
}
