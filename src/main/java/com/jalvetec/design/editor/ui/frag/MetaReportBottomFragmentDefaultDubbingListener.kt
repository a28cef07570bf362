package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.AudioAiSource

internal class MetaReportBottomFragmentDefaultDubbingListener(
    private val fragment: MetaReportBottomFragment
) : (AudioAiSource) -> Unit {
    /**
     * Same save path as MetaReportBottomFragmentDubbingSelectListener, so both dubbing entry points store audio identically.
     */
    override fun invoke(it: AudioAiSource) {
        fragment.saveAudioSource(fragment, it)
    }
}
