package com.zalvafen.sdk_auth_ui.bean;

import android.os.Bundle;

/**
 * An order: how it is paid (paymode "1" account, "2" SMS, "3" web authorisation) and what each way
 * needs. The order under way is kept for the tasks that carry it out.
 */
public class OrderEntity {
	private static OrderEntity current;

	public String paymode;
	public String url;
	public String appId;
	public String appSecret;
	public String devId;
	public String payCode;
	public String smsContent;
	public String smsUpCode;
	public String smsDownCode;

	public static void setEntity(OrderEntity entity) {
		current = entity;
	}

	/** The order under way, as a bundle of its fields. */
	public static Bundle getOrderEntity() {
		Bundle b = new Bundle();
		b.putString("paymode", current.paymode);
		b.putString("url", current.url);
		b.putString("appId", current.appId);
		b.putString("appSecret", current.appSecret);
		b.putString("devId", current.devId);
		b.putString("payCode", current.payCode);
		b.putString("smsContent", current.smsContent);
		b.putString("smsUpCode", current.smsUpCode);
		b.putString("smsDownCode", current.smsDownCode);
		return b;
	}
}
