/*
 * Walks every subtitle of every scene in order, asks the business for a speech file for each one
 * and stores the resulting URL on the subtitle. A counter shared through an AtomicReference starts
 * from whatever it already holds. After each subtitle, the percent completed*100/totalSubtitles is
 * reported.
 */
package com.jalvetec.kt.module.ai.ppt.vm.generate

import com.jalvetec.kt.module.entity.http.ppt.PPTScene
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.utils.realUrl
import java.util.concurrent.atomic.AtomicReference

/**
 * Converts every subtitle of the scenes to speech and reports the overall progress in percent.
 */
internal class PPTGenerateBusinessSubtitleTtsConverter(
    private val scenes: ArrayList<PPTScene>,
    private val business: PPTGenerateBusiness,
    private val audio: AiSpeakerBean,
    private val completedSubtitles: AtomicReference<Int?>,
    private val totalSubtitles: Int,
) : suspend ((Int) -> Unit) -> Unit {

    override suspend fun invoke(progress: (Int) -> Unit) {
        scenes.forEach { scene ->
            scene.subtitle.forEach { subtitle ->
                val ttsUrl =
                    business.textToTTS(subtitle.comment, audio)?.data?.filename
                        ?.realUrl()
                business.logMessage("文本转TTS结果 ${subtitle.comment} - $ttsUrl")
                // The URL becomes null when TTS returns no filename, yet the subtitle still counts
                // as done.
                subtitle.url = ttsUrl
                // A null counter counts as zero. For example, with 4 done out of 10, the progress
                // call receives 40.
                val completed = (completedSubtitles.get() ?: 0) + 1
                completedSubtitles.set(completed)
                progress(completed * 100 / totalSubtitles)
            }
        }
    }
}
