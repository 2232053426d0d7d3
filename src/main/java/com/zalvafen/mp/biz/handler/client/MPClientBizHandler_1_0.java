package com.zalvafen.mp.biz.handler.client;

import com.zalvafen.mp.protocal.MPBaseProMessage;

/**
 * The client's side of protocol version 1.0: the login and logout frames and their replies.
 */
public interface MPClientBizHandler_1_0 {

	MPBaseProMessage getLoginMessage();

	MPBaseProMessage getLogoutMessage();

	/** True when the reply accepts the login. */
	boolean handleLoginResp(MPBaseProMessage proMessage);

	boolean handleLogoutResp(MPBaseProMessage proMessage);
}
