/*
 * Builds the 13-byte frame that writes altitude and air pressure for calibration, each as a 16-bit
 * big-endian field, and accepts a normal acknowledgement as the reply.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 气压校正的设置
 */
public class AirPressureCalibrationSettingApi extends BaseBleApiService {

    private int mAltitude; //海拔
    private int mAirPressure; //气压

    public AirPressureCalibrationSettingApi(int tag, int altitude, int airPressure) {
        super(tag);

        mAltitude = altitude;
        if (altitude < 0) {
            // Negative altitudes are stored as 16-bit two's complement: -100 gives (100 ^ 0xFFFF)
            // + 1 = 0xFF9C, sent as bytes 0xFF and 0x9C.
            mAltitude = (Math.abs(altitude) ^ 0xFFFF) + 1;
        }

        // Pressure is sent as its absolute value; only its low 16 bits fit in the two bytes.
        mAirPressure = Math.abs(airPressure);
    }

    @Override
    public boolean callback(byte[] response, byte flow) {
        return isNormalAck(response, flow);
    }

    @Override
    public byte[] make() {
        byte[] content = {0x23, 0x01, 0x07, 0x31,
                0x00, 0x04, 0x05, 0x0A,
                0x00, 0x00, 0x00, 0x00,
                0x00};

        content[2] = (byte) makeProtocolLength(content);
        content[4] = (byte) mTag;
        content[8] = (byte) (mAltitude >> 8);
        content[9] = (byte) mAltitude;
        content[10] = (byte) (mAirPressure >> 8);
        content[11] = (byte) mAirPressure;
        // Computed last, after every field is in place, since it is taken over the filled array.
        content[12] = makeProtocolCheck(content);

        return content;
    }

    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] response, byte flow) {
        return true;
    }

}
