package com.zalvafen.mp.biz.message;

/***
 * 注销请求消息对象
 */
public class MPLogoutMessage extends MPBaseMessage {
}
