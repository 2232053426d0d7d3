/*
 * Gson type token for BaseEntity of CommentInfo, used by LoadContentTask to parse type 1 comment
 * lists.
 */
package com.zalvafen.video.cctv3.asynctasks;

import com.google.gson.reflect.TypeToken;
import com.zalvafen.video.cctv3.beans.BaseEntity;
import com.zalvafen.video.cctv3.beans.CommentInfo;

class CommentListType extends TypeToken<BaseEntity<CommentInfo>> {
}
