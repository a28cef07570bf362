/*
 * Receives waveform samples for a sound and sets up the layout's music wave view. It loads the
 * samples against the audio duration, caps the range at the template's total time, and scrolls to
 * the current music start.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.debugInfo
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.xlog.JalvetecLogger

/**
 * 音乐波形图数据更新
 */
internal class AudioSettingMusicLayoutWaveDataUpdater(private val audioDurationMs: Long, private val sound: Sound, private val layout: AudioSettingMusicLayout) : (List<Int>) -> Unit {
    override fun invoke(data: List<Int>) {
        JalvetecLogger.i("更新了波形 音频时长:$audioDurationMs  数据量:${data.size} ${sound.debugInfo()}")
        layout.binding.creativeAudioMusicWave?.setData(audioDurationMs, data)
        // The total time is multiplied by 1000 to get milliseconds, so 12.5 becomes 12500.
        layout.binding.creativeAudioMusicWave?.flowRangeMax((SceneEntitySetMgr.mTemplateModel.getTotalTime() * 1000).toLong(), 0)
        //支持最短时间为 1000ms
        layout.binding.creativeAudioMusicWave?.flowRangeMaxEndLimit(1000)
        // Scrolls only when the scene has a music Sound, converting its playStartTime from seconds
        // to milliseconds.
        SceneEntitySetMgr.getMusicSound()?.let { musicSound ->
            layout.binding.creativeAudioMusicWave?.timeScrollTo(musicSound.playStartTime.secToMills())
        }
    }
}
