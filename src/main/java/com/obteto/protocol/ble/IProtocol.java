/*
 * Contract for a BLE packet protocol. The is*Callback methods tell whether a received byte array
 * answers a given request, and the is*Success methods tell whether it reports success; most of
 * them also take a callbackNum byte. The make* methods build outgoing packets, and
 * makeProtocolLength and makeProtocolCheck derive a packet's length and check byte.
 */
package com.obteto.protocol.ble;

import java.util.Date;

public interface IProtocol {

    //授权
    boolean isAuthorizeCallback(byte[] bytes);

    boolean isAuthorizeSuccess(byte[] bytes);

    //入表
    boolean isIntoTimingCallback(byte[] bytes, byte callbackNum);

    boolean isIntoTimingSuccess(byte[] bytes, byte callbackNum);

    //通用应答
    boolean isNormalAck(byte[] bytes, byte callbackNum);

    //设置MCU时间
    boolean isMcuTimeCallback(byte[] bytes, byte callbackNum);

    boolean isMcuTimeSuccess(byte[] bytes, byte callbackNum);

    //定位时间
    boolean isPositionTimeCallback(byte[] bytes, byte callbackNum);

    boolean isPositionTimeSuccess(byte[] bytes, byte callbackNum);

    int makeProtocolLength(byte[] oBytes);

    byte makeProtocolCheck(byte[] oBytes);

    byte[] makeAuthorize(boolean isAuth);

    byte[] makeIntoTiming(boolean isBusy);

    byte[] makeGetDaySumStep();

    byte[] makeMcuTime(Date date);

    byte[] makePositionTime(int packageNum, int totalNum);

    byte[] makeTimingHeart();
}
