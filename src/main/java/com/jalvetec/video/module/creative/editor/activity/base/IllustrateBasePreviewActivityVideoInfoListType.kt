/*
 * Guava TypeToken that keeps List<VideoInfoModel> as a full generic type at runtime, which erasure
 * would otherwise lose.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.google.common.reflect.TypeToken
import com.jalvetec.video.module.creative.core.record.VideoInfoModel

class IllustrateBasePreviewActivityVideoInfoListType internal constructor() :
    TypeToken<List<VideoInfoModel>>()
