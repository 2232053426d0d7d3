package com.zalvafen.video.cctv3.beans;

/**
 * The reply of a one-key registration: the account made for this device, or the one it has.
 */
public class ClientLoginEntity extends BaseEntity<ClientLoginEntity.ClientLoginItem> {

	public static class ClientLoginItem {
		private String uid;
		/** 1 when a phone number or mail address is bound to the account. */
		private int bind;
		private String nickName;
		/** 1 when the phone number is confirmed. */
		private int phoneStatus;
		private String mobile;
		private String token;

		public String getUid() {
			return uid;
		}

		public int getBind() {
			return bind;
		}

		public String getNickName() {
			return nickName;
		}

		public int getPhoneStatus() {
			return phoneStatus;
		}

		public String getMobile() {
			return mobile;
		}

		public String getToken() {
			return token;
		}
	}
}
