/*
 * Sends a one-frame authorization request in one of two modes chosen at construction. With
 * constraint true it binds: it writes 1 into byte 8 and expects a plain acknowledgement with byte
 * 5 zero. With false it asks whether the device is bound, and success means byte 8 of the reply
 * equals 1.
 */
package com.obteto.protocol.ble.c007.api;

import android.content.Context;

import com.obteto.protocol.ble.util.ByteHelper;

/**
 * 授权协议<br>
 * 绑定授权，或验证是否已绑定授权<br>
 */
public class AuthorizationApi extends BaseBleApiService {
    private boolean isConstraint;
    private Context mContext;

    /**
     * 授权协议
     * @param tag 请求标记
     * @param constraint 是绑定，授权  还是验证是否绑定授权
     */
    public AuthorizationApi(int tag, boolean constraint) {
        super(tag);
        this.isConstraint = constraint;
    }

    @Override
    public boolean callback(byte[] response, byte flow) {
        // Binding replies must also echo the flow in byte 4.
        if (isConstraint) {
            // 绑定授权只做应答
            return isNormalAck(response, flow) && (response[4] == flow);
        }
        // 验证是否绑定授权
        if (response.length <= 7) {
            return false;
        }
        int classify = ByteHelper.calculateHigh(response[5]);
        int type = ByteHelper.calculateHigh(response[6]);
        int command = ByteHelper.calculateHigh(response[7]);
        // Query replies are matched by classify 1, type 1 and command 5, read from bytes 5 to 7.
        return 1 == classify &&
                1 == type &&
                5 == command;
    }

    @Override
    public boolean success(byte[] response, byte flow) {
        return isConstraint ? (response[5] == 0) : (response[8] & 0xFF) == 0x01;
    }

    @Override
    public byte[] make() {
        byte[] content = {0x23, 0x01, 0x04, 0x31,
                0x00, 0x04, 0x01, 0x05,
                0x00, 0x00};

        content[4] = (byte) mTag;
        // In query mode byte 8 stays zero.
        if (isConstraint) {
            content[8] = 0x01;
        }
        // Length and check are filled after the tag and mode byte, so both cover the final
        // content; the check is always the last byte.
        content[2] = (byte) makeProtocolLength(content);
        content[content.length - 1] = makeProtocolCheck(content);

        return content;
    }

    @Override
    public boolean answer() {
        return true;
    }
}
