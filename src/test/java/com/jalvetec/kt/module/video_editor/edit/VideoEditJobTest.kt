package com.jalvetec.kt.module.video_editor.edit

import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.kt.module.video_editor.export.VideoExportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * Video editing: a video opened in the editor (as the works screen opens it) is split at the play
 * head and the second piece deleted; the export screen takes the kept range.
 */
class VideoEditJobTest : AppHarness() {

    @Test
    fun aSplitVideoKeepsThePieceBeforeThePlayHeadForTheExport() {
        val video = File(app.filesDir, "trip.mp4")
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=4",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.path)
            .inheritIO().start().waitFor()
        // the device's media reader knows the file's length
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")

        VideoEditorRouter.getService().entryVideoEdit(video.path, 7, 900f)
        val editor = open(generateSequence { awaitStarted() }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(1_000)
        assertEquals(4000L, EditVideoInfoMgr.getVideoTrackTotalTime())
        val root = editor.window.decorView
        // a second of the timeline is a twelfth of the screen's width
        val second = app.resources.displayMetrics.widthPixels / 12
        val timeline = viewNamed(root, "scrollView") as HorizontalScrollView

        // the video tab picks the clip under the play head; the timeline goes to 1.5 s; split
        viewNamed(root, "tvEditVideo")!!.performClick()
        advance(300)
        timeline.scrollTo(second * 3 / 2, 0)
        advance(600)
        val head = (second * 3 / 2) * 1000L / second
        viewNamed(root, "layout_video_operation_center_btn")!!.performClick()
        advance(600)
        assertEquals(listOf(head, 4000L - head), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.getDurationMs() })

        // the piece after the play head is picked; delete it
        timeline.scrollTo(second * 3, 0)
        advance(600)
        viewNamed(root, "tvEditVideo")!!.performClick()
        advance(300)
        val operations = viewNamed(root, "rvVideoOperation") as RecyclerView
        operations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        operations.layout(0, 0, 1080, 200)
        operations.getChildAt(3).performClick()
        advance(600)
        assertEquals(listOf(head), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.getDurationMs() })

        // export: the export screen takes the kept range
        editor.layout.tvExport.performClick()
        val export = open(shadowOf(editor).nextStartedActivity) as VideoExportActivity
        advance(500)
        assertTrue(export.layout.btnExport.isEnabled)
        assertEquals(listOf(video.path to head), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.path to it.playEndTime })
    }
}
