/*
 * Carries a login reply's descriptive text in desc, on top of what MPBaseMessage holds.
 */
package com.zalvafen.mp.biz.message;

/***
 * 登录应答消息对象
 */
public class MPLoginMessageResp extends MPBaseMessage {
	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
