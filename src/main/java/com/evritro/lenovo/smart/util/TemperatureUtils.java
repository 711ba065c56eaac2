/*
 * Converts temperatures between Celsius and Fahrenheit with BigDecimal arithmetic and truncates
 * each result to one decimal with ROUND_DOWN, which cuts toward zero. The float and string
 * variants differ only in how the number enters and leaves decimal form.
 */
package com.evritro.lenovo.smart.util;

import java.math.BigDecimal;

public class TemperatureUtils {


	//摄氏温度转华氏温度
	public static double getFahrenheit(double temperature){
		// Computed in decimal, so ROUND_DOWN cuts the exact value: 36°C gives 96.8, not 96.7.
		BigDecimal bigDigitTem = BigDecimal.valueOf(temperature).multiply(new BigDecimal("1.8")).add(BigDecimal.valueOf(32));
		bigDigitTem = bigDigitTem.setScale(1,BigDecimal.ROUND_DOWN);
		temperature=bigDigitTem.doubleValue();
		return temperature;
	}

	//摄氏温度转华氏温度
	public static float getFahrenheitFloat(float temperature){
		// The float is read through its decimal string, so its float error does not carry into the
		// result.
		BigDecimal bigDigitTem = new BigDecimal(String.valueOf(temperature)).multiply(new BigDecimal("1.8")).add(BigDecimal.valueOf(32));
		bigDigitTem = bigDigitTem.setScale(1,BigDecimal.ROUND_DOWN);
		float fahrenheitFloat=bigDigitTem.floatValue();
		return fahrenheitFloat;
	}

	//摄氏温度转华氏温度    c-66.3  f-151.3   c-26    f-78.8   c-12   f-53.6
	public static String getStringFahrenheit(String celsiusNum){
		double c = Double.parseDouble(celsiusNum);
		double temperature;
		// String.valueOf on a double always keeps a decimal point, so "100" gives "212.0".
		BigDecimal bigDigitTem = BigDecimal.valueOf(c).multiply(new BigDecimal("1.8")).add(BigDecimal.valueOf(32));
		bigDigitTem = bigDigitTem.setScale(1,BigDecimal.ROUND_DOWN);
		temperature=bigDigitTem.doubleValue();
		return String.valueOf(temperature);
	}

	//华氏温度转摄氏温度
	public static String getCelsius(String fahrenheitNum){
		double c = Double.parseDouble(fahrenheitNum);
		double fahrenheitTemp;
		// The division itself is cut to one decimal: "100" gives 68 / 1.8 = 37.77…, stored as
		// "37.7".
		BigDecimal bigDigitTem = BigDecimal.valueOf(c).subtract(BigDecimal.valueOf(32)).divide(new BigDecimal("1.8"), 1, BigDecimal.ROUND_DOWN);
		bigDigitTem = bigDigitTem.setScale(1,BigDecimal.ROUND_DOWN);
		fahrenheitTemp=bigDigitTem.doubleValue();
		return String.valueOf(fahrenheitTemp);
	}
	//华氏温度转摄氏温度
	public static float getCelsiusFloat(String fahrenheitNum){
		double c = Double.parseDouble(fahrenheitNum);
		// Same steps as getCelsius, but the truncated value is returned as a float.
		BigDecimal bigDigitTem = BigDecimal.valueOf(c).subtract(BigDecimal.valueOf(32)).divide(new BigDecimal("1.8"), 1, BigDecimal.ROUND_DOWN);
		bigDigitTem = bigDigitTem.setScale(1,BigDecimal.ROUND_DOWN);
		float c1=bigDigitTem.floatValue();
		return c1;
	}
	//温度保留一位小数8.9
	public static float getTemperatureRetainOne(float temp){
		// Reading the float through its string keeps its shortest decimal form, so 8.96f is cut to
		// 8.9; because the cut is toward zero, -3.75f becomes -3.7.
		BigDecimal digitTem = new BigDecimal(String.valueOf(temp));
		digitTem = digitTem.setScale(1,BigDecimal.ROUND_DOWN);
		float celsius = digitTem.floatValue();
		return celsius;
	}
}
