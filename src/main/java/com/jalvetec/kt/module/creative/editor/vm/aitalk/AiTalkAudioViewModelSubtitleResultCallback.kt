/*
 * Reports a non-empty subtitle list with a null message; otherwise reports null with a fixed
 * prompt, so the callback gets exactly one of the two.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle

/**
 * 把字幕结果交给回调，结果为空时回调错误提示
 */
class AiTalkAudioViewModelSubtitleResultCallback(
    private val result: (List<AiTalkAudioSubtitle>?, String?) -> Unit
) : Function1<List<AiTalkAudioSubtitle>?, Unit> {

    override fun invoke(subtitles: List<AiTalkAudioSubtitle>?) {
        // isNullOrEmpty treats a null list and an empty list alike, so both take the prompt
        // branch.
        if (!subtitles.isNullOrEmpty()) {
            result.invoke(subtitles, null)
        } else {
            result.invoke(null, "请检查对话内容中是否有无意义的字符?")
        }
    }
}
