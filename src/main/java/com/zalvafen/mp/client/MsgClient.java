/*
 * Client entry point that owns the life of one server connection. Callers set the identity values
 * and a MsgNotifier, then call login. login builds a fresh MPApi whose handler holds those values,
 * and starts two threads that share it: MPSession, which connects, logs in and reads frames, and
 * ActiveTestThread, which is given milActTime. MPSession reports login status, received frames and
 * exceptions back through handleMsg, which forwards them to the notifier. sendMsg writes through
 * the current session.
 */
package com.zalvafen.mp.client;

import com.zalvafen.mp.biz.handler.client.impl.MPClientBizHandler_1_0_Impl;
import com.zalvafen.mp.biz.message.MPBaseMessage;
import com.zalvafen.mp.biz.message.MPLoginStatus;
import com.zalvafen.mp.client.connection.ActiveTestThread;
import com.zalvafen.mp.client.connection.MPApi;
import com.zalvafen.mp.client.connection.MPSession;
import com.zalvafen.mp.protocal.MPBaseProMessage;
import com.zalvafen.mp.protocal.MPProtocalConstants;
import com.zalvafen.mp.util.SequenceGenerator;

import java.io.IOException;

/***
 * 终端接入长连接消息客户端
 *
 */
public class MsgClient {

	private String uid;
	private String imsi;
	private String imei;
	private String type;
	private String appid;
	private String auth;

	/**
	 * Replaced on each login, together with session and mpApi.
	 */
	private ActiveTestThread activeThread;
	// 服务器主机
	private String host = "127.0.0.1";
	// 服务器端口
	private int port = 8900;
	// 通信长连接对象
	private MPApi mpApi = null;
	// 创建登录通信会话
	private MPSession session;
	// 长连接活动测试间隔
	private int milActTime = MPProtocalConstants.ACTIVETEST_SLEEP_TIME;
	// 消息通知对象
	private MsgNotifier mn = null;

	/***
	 * 构造方法
	 * 
	 * @param host 服务器地址或主机名
	 * @param port 服务器端口
	 * @param milActTime 心跳间隔
	 */
	public MsgClient(String host, int port, int milActTime) {
		this.port = port;
		this.host = host;
		this.milActTime = milActTime;
	}

	/***
	 * 启动登录业务逻辑方法
	 */
	public void login() {

		// login may be called again: the previous session and keep-alive thread are told to stop
		// before their replacements start on a new MPApi.
		if (session != null) {
			session.stopThread();
			session = null;
		}
		if (activeThread != null) {
			activeThread.stopThread();
			activeThread = null;
		}

		mpApi = new MPApi();
		// Identity values are read here, so their setters must run before login; later changes
		// take effect only at the next login.
		mpApi.setMpBizHandler_1_0(new MPClientBizHandler_1_0_Impl(uid, imsi,
				imei, type, appid, auth));
		mpApi.setHost(host);
		mpApi.setPort(port);

		// The session gets this client so its thread can call handleMsg.
		session = new MPSession(mpApi, this);
		session.setName("MPSession");
		session.start();

		// 启动活动测试线程
		activeThread = new ActiveTestThread(mpApi, milActTime);
		activeThread.setName("MPActiveTest");
		activeThread.start();

	}

	/** 退出登录，回收资源 */
	public void logout() {
		// Requires an earlier login, since both threads are created only there.
		activeThread.stopThread();
		session.stopThread();
	}

	/** 发送消息 */
	public void sendMsg(MPBaseMessage baseBizMessage) throws Exception {
		// The frame type comes from the message's messageType field, not from its class; each call
		// takes a new sequence number.
		String content = baseBizMessage.toJsonString();

		// 协议版本1
		MPBaseProMessage proMessage = new MPBaseProMessage(content,
				SequenceGenerator.nextSequence(),
				MPProtocalConstants.PRO_VER_1_0,
				baseBizMessage.getMessageType());

		// session.send returns false rather than throwing when the client is not connected or the
		// write fails; the caller then hears that the message is lost.
		if (!session.send(proMessage)) {
			throw new IOException("message not sent");
		}
	}

	/** 接收消息处理接口 */
	public void handleMsg(Object obj) {
		// Runs on the MPSession thread; mn must be set before login, since each branch calls it.
		System.out.println("消息接收方法" + obj.getClass().getName());
		if (obj instanceof MPLoginStatus) {

			mn.onLogin((MPLoginStatus) obj);

		} else if (obj instanceof MPBaseProMessage) {

			MPBaseProMessage proBaseProMessage = (MPBaseProMessage) obj;
			// Only the content string reaches the notifier; the frame's type and sequence id stay
			// here.
			mn.receiveMessage(proBaseProMessage.getContent());

		} else if (obj instanceof Exception) {

			// Connection and read failures arrive here as exceptions from MPSession.
			mn.onError((Exception) obj);

		} else if (obj instanceof MPLoginStatus) {

			mn.onLogin((MPLoginStatus) obj);

		}
	}

	public MsgNotifier getMn() {
		return mn;
	}

	public void setMn(MsgNotifier mn) {
		this.mn = mn;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

}
