/*
 * Maps a download error to a placeholder bean that has the same index, position, content and tone,
 * but an empty file path and a duration of 0, so the error is replaced by a value.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.laihuabase.http.JalveTecApiException

/**
 * 下载出错时返回没有音频的 AiTalkAudioBean，错误码 8001 的接口异常则继续抛出。
 */
internal class AiTalkAudioViewModelDownloadFailFallback(
    private val index: Int,
    private val talkContent: AiTalkContent
) : Function1<Throwable, AiTalkAudioViewModel.AiTalkAudioBean> {

    override fun invoke(it: Throwable): AiTalkAudioViewModel.AiTalkAudioBean {
        if (it is JalveTecApiException) {
            // Only an API exception with code 8001 is rethrown and still ends the stream; any
            // other throwable, including API exceptions with other codes, becomes a placeholder.
            if(it.code == 8001){
                throw it
            }
        }
        val postion = talkContent.pos
        val content = talkContent.content
        val tone = talkContent.tone
        return AiTalkAudioViewModel.AiTalkAudioBean(index, postion, false, content, tone, "", 0L)
    }
}
