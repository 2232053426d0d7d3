package com.zalvafen.video.cctv3.beans;

/**
 * A reply the parser can map; nothing reads its fields yet.
 */
public class SingleScheduleDetailEntity {
}
