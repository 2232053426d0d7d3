/*
 * Gson type token for BaseEntity of SeriesBean, used by LoadContentTask for type 9 replies.
 */
package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.SeriesBean;

class SeriesType extends TypeToken<BaseEntity<SeriesBean>> {
}
