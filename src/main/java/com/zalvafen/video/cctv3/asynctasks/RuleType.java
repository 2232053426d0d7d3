package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.RuleInfo;

/**
 * Gson target for type 2: BaseEntity whose info is RuleInfo.
 */
class RuleType extends TypeToken<BaseEntity<RuleInfo>> {
}
