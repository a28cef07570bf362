/*
 * Passes a selected AI audio source to the fragment's saveAudioSource, with the fragment itself as
 * the first argument.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.AudioAiSource

internal class MetaReportBottomFragmentDubbingSelectListener(
    private val fragment: MetaReportBottomFragment
) : (AudioAiSource) -> Unit {
    override fun invoke(it: AudioAiSource) {
        fragment.saveAudioSource(fragment, it)
    }
}
