/*
 * Compares two audio beans by their order field, giving negative, zero or positive; equal orders
 * compare as 0, so sorting by it puts beans in ascending order.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

/**
 * 按 order 比较两个音频
 */
internal object AiTalkAudioViewModelAudioOrderComparator :
    Function2<AiTalkAudioViewModel.AiTalkAudioBean, AiTalkAudioViewModel.AiTalkAudioBean, Int> {

    override fun invoke(bean1: AiTalkAudioViewModel.AiTalkAudioBean, bean2: AiTalkAudioViewModel.AiTalkAudioBean): Int {
        return bean1.order.compareTo(bean2.order)
    }
}
