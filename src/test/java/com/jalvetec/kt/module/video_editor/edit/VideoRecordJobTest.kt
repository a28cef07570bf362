/*
 * Opens a 3 s clip in the editor, starts the record tab's recorder on the shadowed microphone, and
 * pauses once the temp directory holds a non-empty file. It waits for the writer thread to finish,
 * so the PCM size is final, and derives the recorded milliseconds from that size. It registers
 * that length for the matching WAV path and then confirms. The record track must point at that
 * WAV, whose size is the PCM data plus a 44-byte header, and it must span zero to the recorded
 * length.
 */
package com.jalvetec.kt.module.video_editor.edit

import android.media.MediaMetadataRetriever
import com.jalvetec.AppHarness
import com.jalvetec.design.ai.tp.TalkingPhotoJobsTest
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.laihuabase.cache.CacheMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** A voice-over recorded in the video editor becomes its recording track, as long as what was recorded. */
@Config(shadows = [TalkingPhotoJobsTest.Microphone::class])
class VideoRecordJobTest : AppHarness() {

    @Test
    fun aRecordedVoiceBecomesTheRecordTrack() {
        val video = File(app.filesDir, "talk.mp4")
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=3",
            "-c:v", "mpeg4", video.path).inheritIO().start().waitFor()
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        VideoEditorRouter.getService().entryVideoEdit(video.path, 7, 900f)
        val editor = open(generateSequence { awaitStarted() }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(1_000)
        val root = editor.window.decorView

        // the recording tab, its record button: the microphone's first bytes (by the wall clock), then pause
        viewNamed(root, "tvEditRecord")!!.performClick()
        advance(300)
        viewNamed(root, "ivRecord")!!.performClick()
        val temp = File(CacheMgr.getRecordTempFileDir())
        val until = System.currentTimeMillis() + 60_000
        // Polls until some temp file has bytes; listFiles returning null counts as not yet.
        while (temp.listFiles()?.any { it.length() > 0 } != true && System.currentTimeMillis() < until) advance(100)
        viewNamed(root, "ivRecord")!!.performClick()
        // the recorder's writer ends with the paused microphone
        while (Thread.getAllStackTraces().keys.any { t -> t.stackTrace.any { it.className.endsWith("WriteRunnable") } }) advance(100)
        val pcm = temp.listFiles()!!.single { it.name.endsWith("0.pcm") }
        val bytes = pcm.length()
        // 44 100 frames a second at 4 bytes each. For example, 88 200 bytes gives 500 ms; the
        // integer division drops any remainder.
        val recordedMs = bytes * 1000 / (44_100 * 4)
        // the device's media reader knows the saved WAV's length
        val wav = CacheMgr.getFileLocalFilePath(pcm.name.removeSuffix("0.pcm"), "wav", false)
        ShadowMediaMetadataRetriever.addMetadata(wav, MediaMetadataRetriever.METADATA_KEY_DURATION, "$recordedMs")

        viewNamed(root, "ivConfirm")!!.performClick()
        val end = System.currentTimeMillis() + 60_000
        while (EditVideoInfoMgr.getRecordTrackSource().none { it.path == wav } && System.currentTimeMillis() < end) advance(100)
        val record = EditVideoInfoMgr.getRecordTrackSource().single()
        assertEquals(wav, record.path)
        // A canonical WAV header is 44 bytes, so the file must be exactly the header plus the PCM
        // data.
        assertEquals(44 + bytes, File(wav).length())
        assertEquals(0L to recordedMs, record.playStartTime to record.playEndTime)
    }
}
