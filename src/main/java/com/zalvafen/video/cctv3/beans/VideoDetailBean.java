package com.zalvafen.video.cctv3.beans;

/**
 * The reply to a programme's detail call, as the older detail screen reads it.
 */
public class VideoDetailBean extends BaseEntity<VideoDetailItem> {
}
