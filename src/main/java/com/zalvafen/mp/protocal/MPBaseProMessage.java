/*
 * Models one MP protocol message: a 10-byte header followed by a UTF-8 text body. The header holds
 * packet length, version and type (2 bytes each) and a 4-byte sequence id. Outgoing messages are
 * built with the content constructor and serialized by toBytes. Incoming ones are parsed either
 * from a whole packet or from bytes whose length prefix the caller already read and passes in
 * separately. Fixed-size subclasses override toBytes.
 */
package com.zalvafen.mp.protocal;

import com.zalvafen.mp.util.ByteUtil;

import java.io.UnsupportedEncodingException;

/**
 * MP协议的消息基类, 其他类型的中的消息均继承此类实现
 */
public class MPBaseProMessage {

    /**协议头的长度*/
    public static final int SZ_HEADER = 4 + 2 + 2 + 2;
  
    /**消息的长度*/
    protected int packetLength = 0;
    
    /**协议包的消息体长度*/
    protected int msgLength = 0;
    
    /**消息类型*/
    protected int messageType = 0;
    
    /**消息序列号*/
    protected int sequenceId = 0;
    
    /**协议版本*/
    protected int protocalVersion = 0;
    
    /**消息内容*/
    protected String content = null;
    
    /**消息内容的UTF-8字节*/
    protected byte [] contentBytes = null;
    
    public MPBaseProMessage() {
    }
    
    /**
     * 用消息内容初始化一个MPBaseProMessage对象
     */
    public MPBaseProMessage(String msg, int sequenceId, int protocalVersion, int messageType) throws Exception {
        
       this.messageType = messageType;
       this.content = msg;
       this.sequenceId = sequenceId;
       this.protocalVersion  = protocalVersion;
       
       // msg must be non-null. The body length counts UTF-8 bytes, not characters, so "你好" gives
       // msgLength 6 and packetLength 16.
       this.contentBytes = this.content.getBytes("UTF-8");
       this.msgLength = this.contentBytes.length;
       this.packetLength = msgLength + SZ_HEADER;
    }
    
    /**
     * Parses data that starts at the version field, because the caller already consumed the 2-byte
     * length prefix. The body size is packetLength minus SZ_HEADER, so the passed packetLength
     * must still include those two prefix bytes. It returns false instead of throwing when the
     * data is too short.
     */
    public boolean fromBytesWithoutPacketLength(int packetLength, byte[] b)  throws UnsupportedEncodingException {
        
        if (b == null ) return false;
        // Without the length prefix the header is 8 bytes: version, type and sequenceId.
        if (b.length < SZ_HEADER - 2) return false;
        
       // Prints the whole input as hex to standard output on every call.
       System.out.println("fromBytesWithoutPacketLength:"+ByteUtil.byteArrayToHexString(b));
        
        int pos = 0;
        
        this.protocalVersion = ByteUtil.byte2short(b, pos);
        pos += 2;
        this.messageType = ByteUtil.byte2short(b, pos);
        pos += 2;
        this.sequenceId = ByteUtil.byte2int(b, pos);
        pos += 4;
        
        // For example, packetLength 15 means a 5-byte body starting at offset 8. A packetLength of
        // 10 or less leaves content and contentBytes as they were.
        if (SZ_HEADER < packetLength) {
        	if (packetLength - SZ_HEADER > b.length - pos) return false;
        	contentBytes = new byte[packetLength - SZ_HEADER];
	        System.arraycopy(b, pos, contentBytes, 0, contentBytes.length);
	        content = new String(contentBytes, "UTF-8");
        }
        
        return true;
    }
    
    public boolean fromBytesWithPacketLength(byte[] b)  throws UnsupportedEncodingException {
        
        if (b == null ) return false;
        if (b.length < SZ_HEADER) return false;
        int pos = 0;
        
        // Here the length comes from the data itself and the body starts at offset 10. For
        // example, a packetLength of 13 copies 3 body bytes.
        this.packetLength = ByteUtil.byte2short(b, pos);
        pos += 2;
        this.protocalVersion = ByteUtil.byte2short(b, pos);
        pos += 2;
        this.messageType = ByteUtil.byte2short(b, pos);
        pos += 2;
        this.sequenceId = ByteUtil.byte2int(b, pos);
        pos += 4;
        
        if (SZ_HEADER < packetLength) {
	        // Returns false when the declared length runs past the end of b, but the header fields
	        // have already been overwritten by then.
	        if (packetLength - SZ_HEADER > b.length - pos) return false;
	        contentBytes = new byte[packetLength - SZ_HEADER];
	        System.arraycopy(b, pos, contentBytes, 0, contentBytes.length);
	        content = new String(contentBytes, "UTF-8");
        }
        
        return true;
    }
    
    public byte[] toBytes() throws Exception {
        
        // packetLength is recomputed from msgLength on each call, so a value set through
        // setPacketLength is replaced. The body copied is contentBytes as set by the content
        // constructor or a parser.
        packetLength = msgLength + SZ_HEADER;
        
        byte[] u = new byte[msgLength + SZ_HEADER];
        int pos = 0;
        ByteUtil.short2byte(packetLength, u, pos);
        pos += 2;
        ByteUtil.short2byte(protocalVersion, u, pos);
        pos += 2;
        ByteUtil.short2byte(messageType, u, pos);
        pos += 2;
        ByteUtil.int2byte(sequenceId, u, pos);
        pos += 4;
        
        System.arraycopy(contentBytes, 0, u, pos, msgLength);
        
        return u;
    }

    public int getPacketLength() {
        return packetLength;
    }

    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getProtocalVersion() {
        return protocalVersion;
    }

    public void setProtocalVersion(int protocalVersion) {
        this.protocalVersion = protocalVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }   
}
