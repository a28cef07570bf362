/*
 * Prints the throwable's stack trace, then reports it to the callback as a null subtitle list plus
 * the throwable's message, which may itself be null.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle

/**
 * 出错时把异常信息交给回调
 */
class AiTalkAudioViewModelSubtitleErrorCallback(
    private val result: (List<AiTalkAudioSubtitle>?, String?) -> Unit
) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
        result.invoke(null, it.message)
    }
}
