/*
 * Records one user action as a content id, an action code from ActionType, a time string and an
 * optional extra value. The first two constructors stamp the current time, and the third takes a
 * time from the caller. listToJson turns a batch of reports into one JSON array through Gson. Gson
 * reads the private fields directly, so all four fields go into the output even though value has
 * no accessor.
 */
package com.zalvafen.video.cctv3.beans;

import com.google.gson.Gson;

import java.util.List;

public class ActionReport {
	
	private String contentId;
	/**
	 * Text, not a number: the stamping constructors store System.currentTimeMillis() as a decimal
	 * string of milliseconds since the epoch.
	 */
	private String actionTime;//timestamp
	private int actionValue;
	/**
	 * Only the offset constructor sets this, and no getter or setter touches it. It stays null
	 * otherwise, and Gson's default settings leave null fields out of the JSON.
	 */
	private String value;

	/**
	 * The time is taken here, so it marks when the report was built, not when it is sent.
	 */
	public ActionReport(int actionValue, String contentId) {
		this.actionTime = String.valueOf(System.currentTimeMillis());
		this.actionValue = actionValue;
		this.contentId = contentId;
	}
	/**
	 * The int offset is stored as text, so an offset of 1500 becomes the string "1500" in the
	 * value field.
	 */
	public ActionReport(int actionValue, String contentId, int offset) {
		this.actionTime = String.valueOf(System.currentTimeMillis());
		this.actionValue = actionValue;
		this.contentId = contentId;
		this.value = String.valueOf(offset);
	}
	/**
	 * Takes the time as given, with no check that it is a millisecond string.
	 */
	public ActionReport(String actionTime, int actionValue, String contentId) {
		this.actionTime = actionTime;
		this.actionValue = actionValue;
		this.contentId = contentId;
	}
	
	/**
	 * A new Gson is built on each call. An empty list gives "[]", and each report becomes an
	 * object keyed by its field names.
	 */
	public static String listToJson(List<ActionReport> list) {
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	public String getActionTime() {
		return actionTime;
	}

	public int getActionValue() {
		return actionValue;
	}

	public String getContentId() {
		return contentId;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}

	public void setActionValue(int actionValue) {
		this.actionValue = actionValue;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Numeric codes for actionValue. The class is not static, but it holds only static constants,
	 * so code reads them as ActionReport.ActionType.NAME without any instance.
	 */
	public class ActionType {

		/**
		 * 分享成功
		 */
		public static final int SHARE = 13;
		/**
		 * 右侧预约提醒成功
		 */
		public static final int ADVANCENOTICE = 14;
		/**
		 * 右侧取消预约成功
		 */
		public static final int CANCLEADVANCENOTICE = 15;
		/**
		 * 我的收藏
		 */
		public static final int MYCOLLECTION = 17;
		/**
		 * 邀请好友成功
		 */
		public static final int INVITEFRIENDS = 19;
		/**
		 * 我的订单
		 */
		public static final int MYORDER = 20;
		/**
		 * 帮助成功
		 */
		public static final int HELP = 24;
		/**
		 * 检查更新
		 */
		public static final int CHECKUPDATE = 22;
		
		/**
		 * 解锁屏幕手势
		 */
		public static final int LOCKSCREE = 29;

		/**
		 * 高清
		 */
		public static final int HIGHDEFINITION = 30;
		/**
		 * 标清
		 */
		public static final int NORMALDEFINITION = 31;
		public static final int LOWDEFINITION = 32;
		/**
		 * 直播界面切换到其他界面
		 */
		public static final int CHANGELIVECHANNEL = 33;
		/**
		 * 我的消息
		 */
		public static final int MYMESSAGE = 35;
		/**
		 * 订阅消息点击
		 */
		public static final int MYMESSAGE_SUBSCRIPTION = 36;
		/**
		 * 系统通知公告消息
		 */
		public static final int MYMESSAGE_SYSANNOUNCEMENT = 37;
		/**
		 * 直播提醒消息
		 */
		public static final int MYMESSAGE_LIVEREMIND = 38;
		/**
		 * 活动信息
		 */
		public static final int MYMESSAGE_ACTIVITYINFO = 39;
		/**
		 * 直播互动点击
		 */
		public static final int LIVE_INTERACT = 40;
		/**
		 * 直播換台
		 */
		public static final int LIVE_CHANGECHANNEL = 41;

		/**
		 * 最近播放
		 */
		public static final int RECENTLY = 43;
		/**
		 * 我的
		 */
		public static final int MY = 44;
		public static final int OFFLINE = 45;
		/**
		 *搜索按钮成功
		 */
		public static final int SEARCH   = 42;
		/**    下单*/
		public static final int ORDER = 46;
		/**
		 * 用户登录	
		 */
		public static final int USER_LOGIN = 47;
		/**
		 * 用户注册	
		 */
		public static final int USER_REGISTER = 48;
		/**	登录*/
		public static final int LOGIN = 49;
		/**	A键登录*/
		public static final int REGISTER = 50;
		/**	A键登录*/
		public static final int A_KEY_REGISTER = 50;
		/**	升级*/
		public static final int UPGRADE = 51;
		/**	取消升级*/
		public static final int UPGRADE_CANCLE = 52;
		/**	确定升级*/
		public static final int UPGRADE_OK = 53;
		public static final int FORCED_UPGRADE_INSTALL = 53;
		public static final int FORCED_UPGRADE = 53;
		/**	广告*/
		public static final int REGIStERED_ADVERT = 55;
		public static final int UNSUCCESS_DOWNLOAD = 55;
		/**强制升级退出登录*/
		public static final int FORCED_EXIT_UPGRADE = 54;
		public static final int THIRD_PAY_SUCCESS = 88;
		/**下载完成*/
		public static final int SUCCESS_DOWNLOAD = 63;
		
	}

}
