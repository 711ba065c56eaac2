/*
 * Sends the user's height, weight, age and gender to the C007 in one thirteen-byte frame, one byte
 * each in bytes 8 to 11, and accepts any normal acknowledgement.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * @Description 个人信息设置
 */
public class PersonalMsgSettingApi extends BaseBleApiService {
    private int mHeight;
    private int mWeight;
    private int mAge;
    private int mGender;

    public PersonalMsgSettingApi(int port, int height, int weight, int age, int gender) {
        super(port);
        this.mHeight = height;
        this.mWeight = weight;
        this.mAge = age;
        this.mGender = gender;
    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        return isNormalAck(data, flow);

    }

    @Override
    public byte[] make() {
        byte[] analyze = {
                (byte) 0x23, 0x01, (byte) 0x04,//Head
                (byte) 0x31, 0x0,
                (byte) 0x01,    //Mtu
                (byte) 0x01, (byte) 0x0e,//Command
                (byte) 0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
        };
        analyze[2] = (byte)makeProtocolLength(analyze);
        analyze[4] = (byte)mTag;

        // Each value keeps only its low 8 bits: a height of 175 goes out as 0xAF, but 300 would be
        // sent as 44.
        analyze[8] = (byte) mHeight;
        analyze[9] = (byte) mWeight;
        analyze[10] = (byte) mAge;
        analyze[11] = (byte) mGender;

        // The checksum is computed only once all four values are in place.
        analyze[12] = makeProtocolCheck(analyze);
        return analyze;
    }
    @Override
    public boolean answer() {
        return true;
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return true;
    }

}
