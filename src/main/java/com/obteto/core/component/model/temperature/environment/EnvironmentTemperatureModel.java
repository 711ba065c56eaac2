/*
 * Empty placeholder class with no fields or methods.
 */
package com.obteto.core.component.model.temperature.environment;

public class EnvironmentTemperatureModel {

}
