/*
 * Declares an empty class with no fields, methods or superclass besides Object.
 */
package com.obteto.protocol.ble.c007.api;

public class EnvironmentTemperatureMeasureApi {
}
