package com.zalvafen.mp.client;

import com.zalvafen.mp.biz.message.MPLoginStatus;

/***
 * 手机终端消息接口
 *
 */
public interface MsgNotifier {

	/***
	 * 登录状态回调方法
	 * @param status
	 */
	public void onLogin(MPLoginStatus status);

	/***
	 * 接收到消息推送回调方法
	 * @param msg
	 */
	public void receiveMessage(String msg);

	/***
	 * 异常回调方法
	 * @param e
	 */
	public void onError(Throwable e);

}
