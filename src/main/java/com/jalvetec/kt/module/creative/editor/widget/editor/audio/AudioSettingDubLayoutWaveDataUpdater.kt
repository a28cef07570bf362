/*
 * Takes waveform samples for a dub sound, logs their count with the duration, loads both into the
 * dub wave view, then bounds its range and scrolls it to the recorded dub's start.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.debugInfo
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.xlog.JalvetecLogger

internal class AudioSettingDubLayoutWaveDataUpdater(
    private val audioDurationMs: Long,
    private val sound: Sound,
    private val layout: AudioSettingDubLayout
) : (List<Int>) -> Unit {
    override fun invoke(it: List<Int>) {
        JalvetecLogger.i("更新了波形 音频时长:$audioDurationMs  数据量:${it.size} ${sound.debugInfo()}")
        layout.binding.creativeAudioDubWave?.setData(audioDurationMs, it)
        // The template total time times 1000 becomes the upper bound, e.g. 12.5 gives 12500.
        layout.binding.creativeAudioDubWave?.flowRangeMax(
            (SceneEntitySetMgr.mTemplateModel.getTotalTime() * 1000).toLong(),
            0
        )
        layout.binding.creativeAudioDubWave.flowRangeMaxEndLimit(1000L)
        // Scrolling is skipped when the scene has no record; this sound shadows the constructor's
        // sound.
        SceneEntitySetMgr.getRecordSound()?.let { sound ->
            layout.binding.creativeAudioDubWave?.timeScrollTo(sound.playStartTime.secToMills())
        }
    }
}
