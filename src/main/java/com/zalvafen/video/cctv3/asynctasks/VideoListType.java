/*
 * Gson type token for BaseEntity of a List of SeriesBean.VideoBeans, used by LoadContentTask for
 * type 11 replies.
 */
package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.SeriesBean;

import java.util.List;

class VideoListType extends TypeToken<BaseEntity<List<SeriesBean.VideoBeans>>> {
}
