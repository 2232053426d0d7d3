package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.PrizeSetBeans;

import java.util.List;

/**
 * Gson target for type 6: info is a PrizeSetBeans list.
 */
class PrizeListType extends TypeToken<BaseEntity<List<PrizeSetBeans>>> {
}
