package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

/**
 * Reply of weather/now; no caller reads a field of it.
 */
public class WeatherIntradayBean extends BaseBean {
}
