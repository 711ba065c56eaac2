/*
 * Builds a 12-byte frame that turns one automatic test item on or off, naming a project number and
 * a module number, and accepts the reply that isNormalAck recognises.
 */
package com.obteto.protocol.ble.c007.api.test;

import com.obteto.protocol.ble.c007.api.BaseBleApiService;

/**
 * 子项目选择
 * Test project selection
 */
public class AutoTestSubjectApi extends BaseBleApiService {

    private int mProjectNumber;
    private int mProjectModulesNumber;
    private boolean mStatus;

    public AutoTestSubjectApi(int tag, boolean status, int projectNumber, int projectModulesNumber) {
        super(tag);
        mStatus = status;
        mProjectNumber = projectNumber;
        mProjectModulesNumber = projectModulesNumber;
    }

    @Override
    public byte[] make() {
        //  发送数据
        //  Send Data
        byte[] makes = new byte[]{0x23, 0x01, 0x03, 0x31, 0x00, 0x04, 0x04, 0x03, 0x00, 0x00, 0x00, 0x00};
        makes[2] = (byte) makeProtocolLength(makes);
        makes[4] = (byte) mTag;
        // The flag is sent as 0x01 for true and 0x00 for false; the project and module numbers
        // keep only their low 8 bits, so 260 would be sent as 4.
        makes[8] = (byte) (mStatus ? 0x01 : 0x00);
        makes[9] = (byte) mProjectNumber;
        makes[10] = (byte) mProjectModulesNumber;
        // This comes last so the check covers the values just written.
        makes[11] = makeProtocolCheck(makes);
        return makes;
    }

    @Override
    public boolean callback(byte[] b, byte flag) {
        ////  2、蓝牙返回数据
        //  Bluetooth returns the data
        return isNormalAck(b, flag);
    }

    @Override
    public boolean success(byte[] b, byte flag) {
        //  是否校验成功
        //  Is the data successful
        return true;
    }

    @Override
    public boolean answer() {
        //  是否需要回复
        //  Do you need to reply
        return true;
    }
}
