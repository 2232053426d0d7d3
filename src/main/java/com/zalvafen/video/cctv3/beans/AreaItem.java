package com.zalvafen.video.cctv3.beans;

/**
 * An item of an AreaItemEntity; no code reads its members.
 */
public class AreaItem {
}
