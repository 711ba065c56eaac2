/*
 * Wraps a data payload in a 22-byte header and a trailing check code, then works out how the
 * result splits into blocks and frames. One shared instance keeps the packet and the split figures
 * in public fields. Each buildPacket call overwrites every one of these fields, so callers read
 * them only after a build and before the next one.
 */
package com.melrenia.zhbraceletsdk.service;

public class PacketBuilder {

    private static PacketBuilder instance = null;
    public byte[] packet;
    public int packetLength = 0; //全部发送包大小，包括头、数据和校验码
    public int blockCount = 0; //发送块数
    public int framesPerBlock = 0; //一个块包含的帧个数
    public int lastBlockFrames = 0; //发送最后一块包含的帧个数
    public int firstFrameSize = 0; //首帧可承载的数据大小
    public int blockSize = 0; //非最后一块发送数据的大小

    private PacketBuilder() {
    }

    /**
     * Lazily creates the single instance with no locking, and every caller shares its fields.
     */
    public static PacketBuilder getInstance() {
        if (instance == null)
            instance = new PacketBuilder();
        return instance;
    }


    public void buildPacket(String dialName, byte[] data) {
        // From the arithmetic below, the first frame of a block carries 6 bytes less than
        // mtuPayload and each later frame 2 bytes less.
        firstFrameSize = BleProtocol.mtuPayload - 6;

        /*添加22个字节的头*/
        byte[] apdcaHead = new byte[22];
        apdcaHead[0] = 0;
        // Names are compared ignoring case. Any other name, including null, falls to the else
        // branch and gets 0x20.
        if ("watch".equalsIgnoreCase(dialName)) {
            apdcaHead[1] = 0x10; //Watch Face
        } else if ("lto".equalsIgnoreCase(dialName)) {
            apdcaHead[1] = 0x01;
        } else {
            apdcaHead[1] = 0x20;
        }
        for (int i = 0; i < 16; i++) {
            apdcaHead[i + 2] = 0;
        }
        // Bytes 18 to 21 hold the payload length, least significant byte first, and this count
        // excludes the 22-byte header. A length of 300 (0x12C) gives 2C 01 00 00.
        apdcaHead[18] = (byte) (((data.length) & 0x000000FF));
        apdcaHead[19] = (byte) (((data.length) >> 8) & 0x000000FF);
        apdcaHead[20] = (byte) (((data.length) >> 16) & 0x000000FF);
        apdcaHead[21] = (byte) (((data.length) >> 24) & 0x000000FF);
        byte[] apdcaHeadData = new byte[data.length + 22];           //加上头后的data数据
        System.arraycopy(apdcaHead, 0, apdcaHeadData, 0, 22);
        System.arraycopy(data, 0, apdcaHeadData, 22, data.length);

        /*使用校验码纠错*/
        byte[] fec = PacketCodec.computeCheckCode(apdcaHeadData);
        packet = new byte[apdcaHead.length + data.length + fec.length];
        packetLength = packet.length;
        System.arraycopy(apdcaHead, 0, packet, 0, apdcaHead.length);
        System.arraycopy(data, 0, packet, apdcaHead.length, data.length);
        System.arraycopy(fec, 0, packet, apdcaHead.length + data.length, fec.length);

        //计算分块
        framesPerBlock = 4000 / BleProtocol.mtuPayload;
        blockSize = firstFrameSize + (framesPerBlock - 1) * (BleProtocol.mtuPayload - 2);
        blockCount = packetLength % blockSize == 0 ? packetLength / blockSize : packetLength / blockSize + 1;
        int lastBlockSize = packet.length - (blockCount - 1) * blockSize;
        // For that 5000-byte packet, the last block holds 1132 bytes. After the 238-byte first
        // frame, 894 remain, and 894/242 = 3 plus 1 gives 4. The remainder 168 adds a fifth frame.
        if (lastBlockSize <= firstFrameSize) {
            lastBlockFrames = 1;
        } else {
            lastBlockSize -= firstFrameSize;
            lastBlockFrames = (lastBlockSize / (BleProtocol.mtuPayload - 2)) + 1;
            if (lastBlockSize % (BleProtocol.mtuPayload - 2) != 0) {
                lastBlockFrames += 1;
            }
        }
    }
}
