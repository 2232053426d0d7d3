/*
 * Builds the login frame a client sends after opening a connection, and judges the server's reply
 * to it. The constructor keeps the identity values. getLoginMessage copies them into an
 * MPLoginMessage and turns it into a protocol frame through MPBaseMessage.getProMsgFromBizMsg.
 * handleLoginResp counts the login as accepted only when the reply content is exactly "0".
 */
package com.zalvafen.mp.biz.handler.client.impl;

import com.zalvafen.mp.biz.handler.client.MPClientBizHandler_1_0;
import com.zalvafen.mp.biz.message.MPBaseMessage;
import com.zalvafen.mp.biz.message.MPLoginMessage;
import com.zalvafen.mp.protocal.MPBaseProMessage;

public class MPClientBizHandler_1_0_Impl implements MPClientBizHandler_1_0 {

	private String uid;
	private String imsi;
	private String imei;
	private String type;
	private String appid;
	private String auth;

	public MPClientBizHandler_1_0_Impl(String uid, String imsi, String imei,
			String type, String appid, String auth) {
		super();
		this.uid = uid;
		this.imsi = imsi;
		this.imei = imei;
		this.type = type;
		this.appid = appid;
		this.auth = auth;
	}

	public MPBaseProMessage getLoginMessage() {
		MPLoginMessage mpLoginMessage = new MPLoginMessage();
		mpLoginMessage.setUid(uid);
		mpLoginMessage.setIs(imsi);
		// The short login fields take imsi, imei, type and appid in that order.
		mpLoginMessage.setIe(imei);
		mpLoginMessage.setTp(type);
		mpLoginMessage.setAid(appid);
		mpLoginMessage.setAuth(auth);

		// 转成Protocal消息格式
		MPBaseProMessage proMessage = null;
		try {
			// If the conversion throws, the trace is printed and null is returned; MPApi.connect
			// then fails inside its write step and reports an IOException.
			proMessage = MPBaseMessage
					.getProMsgFromBizMsg(mpLoginMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return proMessage;
	}

	@Override
	public MPBaseProMessage getLogoutMessage() {
		// TODO 注销功能待开发
		return null;
	}

	@Override
	public boolean handleLoginResp(MPBaseProMessage proMessage) {
		boolean result = false;
		String jsonStr = proMessage.getContent();
		// Writing the literal first means null content counts as refusal without throwing; any
		// text other than "0", such as "1", also returns false.
		if ("0".equals(jsonStr)) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean handleLogoutResp(MPBaseProMessage proMessage) {
		// TODO 注销功能待开发
		return false;
	}

}
