/*
 * Builds the 16-byte active-test reply packet, which carries a sequence id that must be set before
 * serializing.
 */
package com.zalvafen.mp.protocal;

import com.zalvafen.mp.util.ByteUtil;

/**
 * 激活测试回复消息
 */
public class MPActiveTestMessageResp extends MPBaseProMessage {
    
    public MPActiveTestMessageResp() {
        packetLength = 16; //协议包的一共是16个字节
        protocalVersion = MPProtocalConstants.PRO_VER_1_0;
        messageType = MPProtocalConstants.BIZ_MSG_TYPE_ACTIVE_RESP;
    }
    
    @Override
    public byte[] toBytes() throws Exception {
        
        // Zero is the field's default, so a reply whose sequenceId was never set is refused
        // instead of being sent.
        if (sequenceId == 0)
        {
            throw new Exception("sequenceId has not been set");
        }        
       
        // The layout matches the active-test packet: a 10-byte header, with the remaining six
        // bytes left zero.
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
