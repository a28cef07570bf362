package com.jalvetec.kt.module.video_editor.edit

import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Speed of a clip in the editor: the clip under the play head slid to 2x plays in half its time, and the edit keeps that speed. */
class VideoSpeedJobTest : AppHarness() {

    private fun layOut(view: View, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
    }

    @Test
    fun aClipSlidToDoubleSpeedTakesHalfItsTime() {
        val video = File(app.filesDir, "run.mp4")
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=4",
            "-c:v", "mpeg4", video.path).inheritIO().start().waitFor()
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        VideoEditorRouter.getService().entryVideoEdit(video.path, 7, 900f)
        val editor = open(generateSequence { awaitStarted() }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(1_000)
        val root = editor.window.decorView

        // the video tab picks the clip under the play head; its second operation is the speed
        viewNamed(root, "tvEditVideo")!!.performClick()
        advance(300)
        val operations = viewNamed(root, "rvVideoOperation") as RecyclerView
        layOut(operations, 200)
        operations.getChildAt(1).performClick()
        advance(300)

        // the slider's ticks run from 0.2x to 4x; the finger goes down and up on the 2x tick
        val slider = viewNamed(root, "speedSlideView")!!
        layOut(slider, 200)
        val thumb = (36 * app.resources.displayMetrics.density).toInt()
        val x = thumb / 2 + 9 * ((1080 - thumb) / 19) + 1f
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100f, 0))
        }
        advance(300)
        viewNamed(root, "ivConfirm")!!.performClick()
        advance(500)

        assertEquals(2000L, EditVideoInfoMgr.getVideoTrackTotalTime())
        assertEquals(listOf(2f), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.speed })
    }
}
