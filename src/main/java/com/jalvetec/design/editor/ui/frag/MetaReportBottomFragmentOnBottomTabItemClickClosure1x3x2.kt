package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.AudioAiSource

internal class MetaReportBottomFragmentOnBottomTabItemClickClosure1x3x2(
    private val fragment: MetaReportBottomFragment
) : (AudioAiSource) -> Unit {
    /**
     * Same save path as the sibling closure, so both dubbing entry points store audio identically.
     */
    override fun invoke(it: AudioAiSource) {
        fragment.saveAudioSource(fragment, it)
    }
}
