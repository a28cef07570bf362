/*
 * Subclasses Guava's TypeToken so the generic type List<VideoInfoModel> is kept at runtime despite
 * erasure.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.google.common.reflect.TypeToken
import com.jalvetec.video.module.creative.core.record.VideoInfoModel

class IllustrateBaseEditActivityClearVideoInfoListType internal constructor(): TypeToken<List<VideoInfoModel>>()
