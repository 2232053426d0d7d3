/*
 * Builds the fixed 16-byte active-test packet with protocol version 1, the active message type and
 * a caller-set sequence id.
 */
package com.zalvafen.mp.protocal;

import com.zalvafen.mp.util.ByteUtil;

/**
 * 激活测试消息
 */
public class MPActiveTestMessage extends MPBaseProMessage {
    
    public MPActiveTestMessage() {
        packetLength = 16; //协议包的一共是16个字节
        protocalVersion = MPProtocalConstants.PRO_VER_1_0;
        messageType = MPProtocalConstants.BIZ_MSG_TYPE_ACTIVE;
    }
    
    @Override
    public byte[] toBytes() throws Exception {
        // Only the 10 header bytes are filled in, so the last six of the 16 stay zero.
        byte[] u = new byte[packetLength];
        int pos = 0;
        ByteUtil.short2byte(packetLength, u, pos);
        pos += 2;
        ByteUtil.short2byte(protocalVersion, u, pos);
        pos += 2;
        ByteUtil.short2byte(messageType, u, pos);
        pos += 2;
        ByteUtil.int2byte(sequenceId, u, pos);
        return u;
    }
}
