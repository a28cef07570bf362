/*
 * Assembles the string map used to turn a draft into a work: the data URL and title, an uploaded
 * thumbnail URL when one is returned, and the rounded duration and resolution. It sends the map
 * through withRetry and returns true only when a response arrives and reports success.
 */
package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.ai.ppt.util.withRetry
import com.jalvetec.kt.module.entity.http.ppt.PPTDraftWrapper
import com.jalvetec.kt.module.entity.http.ppt.PPTToDraftData
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the work payload (with an optional thumbnail) and submits it, returning whether it succeeded.
 */
internal class PPTGenerateBusinessWorkCreator(
    private val dataWrapper: PPTDraftWrapper,
    private val jsonUrl: String,
    private val business: PPTGenerateBusiness,
    private val draft: PPTToDraftData,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val title = dataWrapper.title
        val map = hashMapOf(
            "data" to jsonUrl,
            "title" to title
        )
        val thumbnailUrl = business.uploadThumbnail(dataWrapper)
        if (thumbnailUrl != null) {
            map["screen"] = thumbnailUrl
        }
        map["times"] = draft.duration.roundToInt().toString()
        // Only the second value of the resolution pair is sent, rounded to the nearest integer;
        // for example, 1080.4 becomes "1080".
        map["resolution"] = draft.resolution.second.roundToInt().toString()
        business.logMessage("发送的Payload ${map}")
        val resultData = withRetry { business.pptAPI.draftToVideo(map) }
        // A null result from withRetry counts as failure.
        val result = resultData?.isSuccess() == true
        business.logMessage("创建作品结果 $result")
        return result
    }
}
