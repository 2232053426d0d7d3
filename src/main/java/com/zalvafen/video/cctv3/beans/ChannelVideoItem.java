package com.zalvafen.video.cctv3.beans;

/**
 * An item of a ChannelVideoBean; no code reads its members.
 */
public class ChannelVideoItem {
}
