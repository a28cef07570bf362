package com.jalvetec.kt.module.video_editor.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import com.jalvetec.AppHarness
import com.jalvetec.ShadowVideoExtractor
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * Cutting: the cut page (as the creative editor's local album opens it for a picked video) trims the clip's end
 * by dragging its right handle a second back; the cut file handed back is as long as the kept range.
 */
@Config(shadows = [ShadowVideoExtractor::class])
class VideoCutJobTest : AppHarness() {

    private fun seconds(file: String): Double = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
        "-of", "csv=p=0", file).start().inputStream.bufferedReader().readText().trim().toDouble()

    @Test
    fun aClipTrimmedOnTheCutPageComesBackAsLongAsItsRange() {
        val video = File(app.filesDir, "run.mp4")
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=4",
            "-c:v", "mpeg4", video.path).inheritIO().start().waitFor()
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        val cut = open(VideoEditorRouter.buildVideoCutePage(video.path, 20_000L).createIntent(app)) as VideoCutActivity
        val tracks = cut.layout.activityVideoCutTrackMgr
        val until = System.currentTimeMillis() + 10_000
        while (tracks.trackList().isEmpty() && System.currentTimeMillis() < until) advance(100)
        advance(300)

        // the right handle (drawn just after the clip's end) dragged a second back
        tracks.draw(Canvas(Bitmap.createBitmap(tracks.width, tracks.height, Bitmap.Config.ARGB_8888)))
        val track = tracks.trackList().single()
        val y = track.trackView().let { (it.top + it.bottom) / 2f }
        val x = tracks.timeToPixelInLayout(4000) + 4
        val second = tracks.timeToPixelInLayout(1000) - tracks.timeToPixelInLayout(0)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - second / 2, MotionEvent.ACTION_MOVE to x - second,
            MotionEvent.ACTION_UP to x - second).forEach { (action, at) -> tracks.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, y, 0)) }
        advance(300)
        val kept = track.trackData.elementList.single() as VideoTrackElement
        assertEquals(3000.0, kept.playDuration().toDouble(), 50.0)

        cut.layout.activityVideoCutConfirm.performClick()
        val end = System.currentTimeMillis() + 20_000
        while (!cut.isFinishing && System.currentTimeMillis() < end) advance(200)
        assertEquals(Activity.RESULT_OK, shadowOf(cut).resultCode)
        val result = shadowOf(cut).resultIntent
        assertEquals(kept.playDuration() / 1000.0, result.getFloatExtra("KEY_VIDEO_DURATION", 0f).toDouble(), 0.01)
        assertEquals(kept.playDuration() / 1000.0, seconds(result.getStringExtra("AUDIO_PATH")!!), 0.1)
    }
}
