/*
 * Holds the login request values that MPClientBizHandler_1_0_Impl fills in and MPBaseMessage
 * serializes to JSON; is, ie, tp and aid receive imsi, imei, type and appid.
 */
package com.zalvafen.mp.biz.message;

/***
 * 登录请求消息对象
 * 
 *
 */
public class MPLoginMessage extends MPBaseMessage {
	private String uid;
	private String is;
	private String ie;
	private String tp;
	private String aid;
	private String auth;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIs() {
		return is;
	}

	public void setIs(String is) {
		this.is = is;
	}

	public String getIe() {
		return ie;
	}

	public void setIe(String ie) {
		this.ie = ie;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

}
