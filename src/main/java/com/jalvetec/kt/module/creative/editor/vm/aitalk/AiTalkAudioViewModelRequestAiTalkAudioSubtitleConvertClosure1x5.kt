/*
 * Takes the collected audio beans and hands them to the view model's convertToAiTalkAudioSubtitle,
 * first calling AiTalkActivity.convertTimesAdd when any bean is not from cache.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkActivity

/**
 * 有非缓存的音频时累加转换次数，再转换成字幕
 */
internal class AiTalkAudioViewModelRequestAiTalkAudioSubtitleConvertClosure1x5(
    private val viewModel: AiTalkAudioViewModel
) : Function1<List<AiTalkAudioViewModel.AiTalkAudioBean>, List<AiTalkAudioSubtitle>> {

    override fun invoke(beans: List<AiTalkAudioViewModel.AiTalkAudioBean>): List<AiTalkAudioSubtitle> {
        // The count goes up at most once per call, however many beans are not from cache; an empty
        // or fully cached list adds nothing.
        val firstOrNull = beans.firstOrNull { !it.isFromCache }
        if (firstOrNull != null) {
            AiTalkActivity.convertTimesAdd()
        }
        return viewModel.convertToAiTalkAudioSubtitle(beans)
    }
}
