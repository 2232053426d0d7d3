/*
 * Gson type token for BaseEntity of SeriesBean, which LoadContentTask uses for type 8 replies.
 */
package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.SeriesBean;

class SeriesDetailType extends TypeToken<BaseEntity<SeriesBean>> {
}
