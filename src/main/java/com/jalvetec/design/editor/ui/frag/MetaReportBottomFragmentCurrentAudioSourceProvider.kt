/*
 * Supplies the current data source's AI audio, and returns null when currentDataSource is null.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.AudioAiSource

internal class MetaReportBottomFragmentCurrentAudioSourceProvider(
    private val fragment: MetaReportBottomFragment
) : () -> AudioAiSource? {
    override fun invoke(): AudioAiSource? {
        return fragment.currentDataSource?.audioAiSource
    }
}
