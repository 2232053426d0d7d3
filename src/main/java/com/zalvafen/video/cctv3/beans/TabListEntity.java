package com.zalvafen.video.cctv3.beans;

/**
 * The result of loading a screen's tabs: code 0 and the data, or a failure's code and message.
 */
public class TabListEntity<T> extends BaseEntity<T> {
}
