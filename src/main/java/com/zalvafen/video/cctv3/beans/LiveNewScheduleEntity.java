package com.zalvafen.video.cctv3.beans;

import java.util.List;

/**
 * The day's programmes of some lives.
 */
public class LiveNewScheduleEntity extends BaseEntity<List<LiveProgramEntity>> {
}
