package com.evritro.lenovo.smart.util;

/**
 * Held by the phone-tracked sport screen; it keeps no state and offers nothing yet.
 */
public class LinearRegressionHelper {
}
