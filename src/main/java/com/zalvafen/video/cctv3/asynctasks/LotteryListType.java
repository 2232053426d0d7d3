package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.LotteryListInfoEntity;

/**
 * Gson target for type 7: info is one LotteryListInfoEntity.
 */
class LotteryListType extends TypeToken<BaseEntity<LotteryListInfoEntity>> {

}
