/*
 * Forwards a list of talk contents to the view model's requestAiAudioDownload as a function value,
 * list to an ObservableSource of audio beans, adding no logic of its own.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent

import io.reactivex.ObservableSource

/**
 * 下载对话内容对应的音频
 */
internal class AiTalkAudioViewModelContentAudioRequester(
    private val viewModel: AiTalkAudioViewModel
) : Function1<List<AiTalkContent>, ObservableSource<out AiTalkAudioViewModel.AiTalkAudioBean>> {

    override fun invoke(it: List<AiTalkContent>): ObservableSource<out AiTalkAudioViewModel.AiTalkAudioBean> {
        return viewModel.requestAiAudioDownload(it)
    }
}
