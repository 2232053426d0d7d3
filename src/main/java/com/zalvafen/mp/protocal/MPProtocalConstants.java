package com.zalvafen.mp.protocal;

import java.io.UnsupportedEncodingException;

/**
 * MP协议的常量定义
 */
public class MPProtocalConstants {
    
    /**协议版本1.0*/
    public static final int PRO_VER_1_0 = 1;
    
    /**biz 消息类型: 激活消息*/
    public static final int BIZ_MSG_TYPE_ACTIVE = 1;
    
    /**biz 消息类型: 激活回复消息*/
    public static final int BIZ_MSG_TYPE_ACTIVE_RESP = 2;
    
    /**biz 消息类型: Server Push*/
    public static final int BIZ_MSG_TYPE_PUSH = 3;
    
    /**biz 消息类型: Server Push Response*/
    public static final int BIZ_MSG_TYPE_PUSH_RESP = 4;
    
    /**biz 消息类型: Client Login*/
    public static final int BIZ_MSG_TYPE_LOGIN = 5;
    
    /**biz 消息类型: Client Login Response*/
    public static final int BIZ_MSG_TYPE_LOGIN_RESP = 6;
    
    /**会话超时时间（毫秒）*/
    public static final int SESSION_TIME_OUT = 360000;
    
    /**客户端重连间隔（毫秒）*/
    public static final int CLIENT_RECON_INTERVAL = 1000;
    
    /**设备每30秒上报激活测试的消息给服务器*/
    public static final int ACTIVETEST_SLEEP_TIME = 30000;
    
    /**
     * 从带packetLength的bytes数据生成MPBaseProMessage消息对象
     */
    public static final MPBaseProMessage fromBytesWithPacketLength(byte[] bytes) throws UnsupportedEncodingException
    {
        // The boolean result is dropped, so null or short input gives a partly filled message
        // rather than null.
        MPBaseProMessage msg = new MPBaseProMessage();
        msg.fromBytesWithPacketLength(bytes);
        return msg;
    }
    
    /**
     * packetLength goes only to the parser and is not stored in the returned message.
     */
    public static final MPBaseProMessage fromBytesWithoutPacketLength(int packetLength, byte[] bytes) throws UnsupportedEncodingException
    {
        MPBaseProMessage msg = new MPBaseProMessage();
        msg.fromBytesWithoutPacketLength(packetLength, bytes);
        return msg;
    }
}
