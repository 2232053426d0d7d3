/*
 * Base class for business messages, and the bridge between them and protocol frames. toJsonString
 * serializes the object through JsonService. getBizMsgFromProMsg picks the target class from the
 * frame's message type and parses the frame's JSON content into it. getProMsgFromBizMsg wraps a
 * login message in a version 1.0 frame that carries a fresh sequence number.
 */
package com.zalvafen.mp.biz.message;

import com.zalvafen.mp.json.JsonService;
import com.zalvafen.mp.protocal.MPBaseProMessage;
import com.zalvafen.mp.protocal.MPProtocalConstants;
import com.zalvafen.mp.util.SequenceGenerator;

/***
 * MP消息体基础类
 *
 */
public class MPBaseMessage {
	// 消息类型
	private int messageType;

	public String toJsonString() {
		return JsonService.getJsonStringFromObject(this);
	}

	/***
	 * 将Protocal消息对象转成业务消息对象
	 * 
	 * @param mpBaseProMessage
	 * @return 业务消息对象
	 */
	public static MPBaseMessage getBizMsgFromProMsg(
			MPBaseProMessage mpBaseProMessage) {

		MPBaseMessage bizMessage = null;

		String jsonStr = mpBaseProMessage.getContent();

		// Only login replies and pushes are parsed; a frame of any other type returns null, and
		// its content is left untouched.
		switch (mpBaseProMessage.getMessageType()) {

		// 登录应答消息
		case MPProtocalConstants.BIZ_MSG_TYPE_LOGIN_RESP:
			MPLoginMessageResp mpLoginMessageResp = JsonService
					.getObjectFromJsonString(jsonStr,
							MPLoginMessageResp.class);

			bizMessage = mpLoginMessageResp;
			System.out.println("【登录应答测试】:" + mpLoginMessageResp.getDesc());
			break;

		// 数据推送消息
		case MPProtocalConstants.BIZ_MSG_TYPE_PUSH:
			MPPushMessage mpPushMessage = JsonService
					.getObjectFromJsonString(jsonStr,
							MPPushMessage.class);
			
			bizMessage = mpPushMessage;
			System.out.println("【消息推送测试】:" + mpPushMessage.getContent());
			break;
		default:
			break;
		}

		return bizMessage;
	}

	/***
	 * 将业务消息对象转成转成Protocal消息对象
	 * @param mpBaseMessage
	 * @return Protocal消息对象
	 */
	public static MPBaseProMessage getProMsgFromBizMsg(
			MPBaseMessage mpBaseMessage) throws Exception {

		MPBaseProMessage mpBaseProMessage = null;

		// Only an MPLoginMessage yields a frame; logout, push or any other subclass returns null
		// without throwing, and messageType is not consulted here.
		if (mpBaseMessage instanceof MPLoginMessage) {
			// 协议版本1，登录消息类型5
			mpBaseProMessage = new MPBaseProMessage(
					mpBaseMessage.toJsonString(),
					SequenceGenerator.nextSequence(),
					MPProtocalConstants.PRO_VER_1_0,
					MPProtocalConstants.BIZ_MSG_TYPE_LOGIN);
		} else if (mpBaseMessage instanceof MPLogoutMessage) {

		} else if (mpBaseMessage instanceof MPPushMessage) {

		}

		return mpBaseProMessage;
	}

	/**
	 * MsgClient.sendMsg copies this value into the frame header, so a message sent that way must
	 * have it set, or the frame goes out as type 0.
	 */
	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

}
