/*
 * Thread that keeps one MPApi logged in and dispatches the frames it reads. run first calls
 * checkBind, which connects if needed and passes MsgClient either an MPLoginStatus ("0" accepted,
 * "1" refused) or the exception thrown. On a successful login it also wakes threads waiting on the
 * MPApi monitor. The loop then reads frames: keep-alive requests are answered with the same
 * sequence id, keep-alive replies are dropped, and pushes go to MsgClient and are acknowledged.
 * The loop ends once the connection is down or the thread is stopped, and the socket is closed on
 * the way out.
 */
package com.zalvafen.mp.client.connection;

import com.zalvafen.mp.biz.message.MPLoginStatus;
import com.zalvafen.mp.client.BaseThread;
import com.zalvafen.mp.client.MsgClient;
import com.zalvafen.mp.protocal.MPActiveTestMessageResp;
import com.zalvafen.mp.protocal.MPBaseProMessage;
import com.zalvafen.mp.protocal.MPProtocalConstants;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 负责消息的发送和接收
 * 
 *
 */
public class MPSession extends BaseThread {
	protected static final SimpleDateFormat df = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	protected Object sendLock = new Object();

	protected MPApi api;
	private MsgClient mc = null;

	public MPSession(MPApi api, MsgClient mc) {
		this.api = api;
		this.mc = mc;
	}

	/**
	 * 验证是否可以执行登录操作
	 */
	private void checkBind() {
		if (!api.isConnected()) {
			try {
				boolean retFlag = api.connect();
				mc.handleMsg(new MPLoginStatus(retFlag ? "0" : "1"));
				if (retFlag) {
					// The monitor is the shared MPApi object, so any thread waiting on it wakes
					// only after a successful login.
					synchronized (api) {
						api.notifyAll();
					}// end sync
				}
			} catch (Exception e) {
				mc.handleMsg(e);
			}
		}
	}

	/** 发送消息 */
	public boolean send(MPBaseProMessage baseMessage) {

		boolean success = false;
		// Returns false when not connected; a failed write also closes the connection, so this
		// thread's read loop stops on its next check.
		if (api.isConnected()) {
			try {
				api.sendMsg(baseMessage);
				success = true;
			} catch (IOException e) {
				api.close();
			}
		}
		return success;
	}

	@Override
	public void run() {
		this.active = true;
		this.starting = false;

		checkBind();

		while (active) {

			try {
				// The loop only reads while connected: a failed login or any close ends the
				// thread, and only a null frame triggers another login attempt.
				if (!api.isConnected()) {
					break;
				}
				MPBaseProMessage baseMsg = api.receiveMsg();
				if (baseMsg == null) {
					api.close();
					checkBind();
				} else {
					// 判断保活消息
					if (MPProtocalConstants.BIZ_MSG_TYPE_ACTIVE == baseMsg
							.getMessageType()) {
						MPActiveTestMessageResp resp = new MPActiveTestMessageResp();
						// The reply carries the request's sequence id so the server can match it.
						resp.setSequenceId(baseMsg.getSequenceId());
						api.sendMsg(resp);// 回复响应

						continue;
					}

					// 判断消息应答
					if (MPProtocalConstants.BIZ_MSG_TYPE_ACTIVE_RESP == baseMsg
							.getMessageType()) {
						// 消息返回不进行任何处理
						continue;
					}

					// 处理消息推送
					if (MPProtocalConstants.BIZ_MSG_TYPE_PUSH == baseMsg
							.getMessageType()) {
						// The push is handed to the client before the acknowledgement, which has
						// empty content, the same sequence id and version, and the push-reply
						// type.
						mc.handleMsg(baseMsg);
						try {
							// 推送应答消息类型4
							MPBaseProMessage pushResp = new MPBaseProMessage(
									"", baseMsg.getSequenceId(),
									baseMsg.getProtocalVersion(),
									MPProtocalConstants.BIZ_MSG_TYPE_PUSH_RESP);

							api.sendMsg(pushResp);
							System.out.println("回包------------------");
						} catch (Exception ex) {
							// A failed acknowledgement is only printed; the loop goes on reading.
							ex.printStackTrace();
						}

					}
				}
			} catch (Exception e) {
				// Any read or dispatch failure closes the connection and reports the exception;
				// the next pass then leaves the loop, as connected is false.
				api.close();
				mc.handleMsg(e);
			}
		}
		api.close();
	}

	public void stopThread() {
		// Closing the socket first makes a read blocked in receiveMsg throw, so the thread can
		// leave the loop; that exception is still passed to MsgClient.handleMsg.
		this.api.close();
		super.stopThread();
	}

	private void handleResp(final MPBaseProMessage resp) {

	}

	public MsgClient getMc() {
		return mc;
	}

	public void setMc(MsgClient mc) {
		this.mc = mc;
	}

}
