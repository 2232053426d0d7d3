/*
 * Carries a data push's content as text, on top of what MPBaseMessage holds.
 */
package com.zalvafen.mp.biz.message;

/***
 * 数据推送消息对象
 */
public class MPPushMessage extends MPBaseMessage {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
