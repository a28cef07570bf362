/*
 * Guava TypeToken subclass that keeps the full ArrayList<VideoInfoModel> type available at runtime
 * despite generic erasure.
 */
package com.jalvetec.video.module.creative.editor.business

import com.google.common.reflect.TypeToken
import com.jalvetec.video.module.creative.core.record.VideoInfoModel

class IllustrateDraftBusinessVideoInfoListType internal constructor() : TypeToken<ArrayList<VideoInfoModel>>()
