package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Recognised subtitles laid on the editor's timeline: a cut clip keeps only what overlaps it, the next clip's follow its kept length. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubtitleTimingTest {

    @After
    fun reset() = EditVideoInfoMgr.reset()

    private fun line(bg: Long, ed: Long, text: String) = SubtitleModel(bg.toString(), ed.toString(), text, "0")

    @Test
    fun cutClipsTrimAndShiftTheirSubtitles() {
        EditVideoInfoMgr.setVideoTrackPlayerList(listOf(
            // 10 s, cut to 2 s .. 6 s
            VideoInfoModel(false, "a.mp4", 10000, 1f, 1f, 2000, 6000),
            // 5 s, whole
            VideoInfoModel(false, "b.mp4", 5000, 1f, 1f, 0, 5000)
        ))
        EditVideoInfoMgr.setSubtitleData(hashMapOf(
            "a.mp4" to listOf(line(0, 1000, "cut away"), line(5000, 8000, "over the end")),
            "b.mp4" to listOf(line(1000, 2000, "second clip"))
        ))

        val lines = EditVideoInfoMgr.updateSubtitleData()

        assertEquals(listOf("over the end", "second clip"), lines.map { it.text })
        // clamped to the cut's end; the recognised times stay as they were
        assertEquals(6000L, lines[0].playEndTime)
        assertEquals(5000L to 8000L, lines[0].startTime to lines[0].endTime)
        // after the first clip's 4 s that are kept
        assertEquals(5000L to 6000L, lines[1].playStartTime to lines[1].playEndTime)
    }

    @Test
    fun aSpedUpCutClipShiftsTheNextClipsSubtitlesByItsPlayedLength() {
        EditVideoInfoMgr.setVideoTrackPlayerList(listOf(
            // 10 s, cut to 2 s .. 6 s and played at twice the speed: 2 s on the timeline
            VideoInfoModel(false, "a.mp4", 10000, 1f, 2f, 2000, 6000),
            VideoInfoModel(false, "b.mp4", 5000, 1f, 1f, 0, 5000)
        ))
        EditVideoInfoMgr.setSubtitleData(hashMapOf("b.mp4" to listOf(line(1000, 2000, "second clip"))))

        val lines = EditVideoInfoMgr.updateSubtitleData()

        assertEquals(3000L to 4000L, lines.single().playStartTime to lines.single().playEndTime)
    }
}
