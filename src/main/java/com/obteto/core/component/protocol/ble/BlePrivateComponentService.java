/*
 * Declares one Rx request for a device data package, its type limited to the Type IntDef
 * constants, which source retention leaves to Android lint checks only.
 */
package com.obteto.core.component.protocol.ble;

import androidx.annotation.IntDef;

import com.obteto.processor.lib.Component;
import com.obteto.processor.lib.Layer;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Component("com.obteto.protocol.ble.BleProtocolComponent")
@Layer("Protocol")
public interface BlePrivateComponentService {

    /**
     * Codes 3 to 5 and 7 are unused here; BleProtocolProxyService redeclares all of these names
     * except VITALITY_STYLE with equal values.
     */
    int STEP = 0;
    int SLEEP = 1;
    int HEART_RATE = 2;
    int BLOOD_PRESSURE = 6;
    int BODY_TEMPERATURE = 8;
    int ENVIRONMENT_TEMPERATURE = 9;
    int AIR_PRESSURE = 10;
    int VITALITY_STYLE = 11;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STEP, SLEEP, HEART_RATE, BLOOD_PRESSURE, BODY_TEMPERATURE, ENVIRONMENT_TEMPERATURE, AIR_PRESSURE,
            VITALITY_STYLE})
    public @interface Type {

    }

    /**
     * 请求指定计步数据
     *
     * @return Single<String>
     */
    Single<String> reqPackageData(@Type int type);

}
