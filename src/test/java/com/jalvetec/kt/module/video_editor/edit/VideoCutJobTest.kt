/*
 * Makes a 4 s clip with ffmpeg and serves it through a test media-store provider. It opens the
 * local album on its video tab and clicks the first cell, then opens the cut page from the album's
 * start-for-result intent. On the cut page it drags the right handle one second left with touch
 * events, checks the kept length, confirms, and hands the cut page's result back to the album by
 * hand. The album's result must name a file whose duration, measured by ffprobe, matches the kept
 * range. The static file must be set before the provider is first queried.
 */
package com.jalvetec.kt.module.video_editor.edit

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore.Video.Media
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.ShadowVideoExtractor
import com.jalvetec.kt.module.creative.editor.activity.album.LocalAlbumActivity
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.kt.module.router.creative.CreativeConstants
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import org.robolectric.Robolectric
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * Cutting: a video picked in the creative editor's local album opens the cut page, which trims the clip's end by
 * dragging its right handle a second back; the album hands back the cut file, as long as the kept range.
 */
@Config(shadows = [ShadowVideoExtractor::class])
class VideoCutJobTest : AppHarness() {

    /**
     * Android builds Videos itself, so the file reaches it through this shared field rather than a
     * constructor; reading it before assignment throws.
     */
    companion object {
        lateinit var video: File
    }

    /** The device's media store: the one video the test made. */
    class Videos : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row in the caller's projection order, mapping each asked column to the
         * clip's values; a column outside the map gets 0L, and a null projection throws at the !!.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(projection!!).apply {
                addRow(projection.map { mapOf(Media._ID to 7L, Media.DATA to video.path, Media.DISPLAY_NAME to video.name, Media.WIDTH to 320,
                    Media.HEIGHT to 240, Media.MIME_TYPE to "video/mp4", Media.DURATION to 4000, Media.SIZE to video.length())[it] ?: 0L })
            }
        /**
         * Every uri opens the same file read-only, whatever id it carries.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < until) advance(100)
    }

    private fun seconds(file: String): Double = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
        "-of", "csv=p=0", file).start().inputStream.bufferedReader().readText().trim().toDouble()

    @Test
    fun aClipTrimmedOnTheCutPageComesBackAsLongAsItsRange() {
        video = File(app.filesDir, "DCIM/run.mp4").apply { parentFile!!.mkdirs() }
        // 320x240 and 4 s match the width, height and 4000 ms duration that the provider reports;
        // waitFor blocks until ffmpeg exits.
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=4",
            "-c:v", "mpeg4", video.path).inheritIO().start().waitFor()
        Robolectric.setupContentProvider(Videos::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        // the album as the creative editor opens it (videos are cut); its video tab, the video
        val album = open(ARouterNavigation(CreativeConstants.Path.LOCAL_ALBUM).createIntent(app)) as LocalAlbumActivity
        // Page 1 of the pager is the video tab; the advance lets its fragment attach and start
        // loading.
        album.layout.localAlbumVp.currentItem = 1
        advance(500)
        val cells = viewNamed(album.videoFragment.requireView(), "rcv") as RecyclerView
        waitFor { (cells.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out by hand so that its view holders exist; without them
        // the !! below throws.
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        cells.layout(0, 0, 1080, 600)
        cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // the album copies it to its cache and opens the cut page with the copy
        waitFor { shadowOf(album).peekNextStartedActivityForResult() != null }
        val request = shadowOf(album).nextStartedActivityForResult
        // The duration is registered under the copy's path taken from the intent, because the
        // shadow retriever only knows paths that were added to it.
        ShadowMediaMetadataRetriever.addMetadata(request.intent.getStringExtra("video_path"), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        val cut = open(request.intent) as VideoCutActivity
        val tracks = cut.layout.activityVideoCutTrackMgr
        val until = System.currentTimeMillis() + 60_000
        // Waits for the cut page to build its single track from the clip; 300 ms more lets it
        // settle.
        while (tracks.trackList().isEmpty() && System.currentTimeMillis() < until) advance(100)
        advance(300)

        // the right handle (drawn just after the clip's end) dragged a second back
        tracks.draw(Canvas(Bitmap.createBitmap(tracks.width, tracks.height, Bitmap.Config.ARGB_8888)))
        val track = tracks.trackList().single()
        val y = track.trackView().let { (it.top + it.bottom) / 2f }
        // Four pixels past the 4000 ms position lands on the right handle drawn after the clip's
        // end.
        val x = tracks.timeToPixelInLayout(4000) + 4
        // Pixels per second, taken as a difference so that any layout offset cancels out.
        val second = tracks.timeToPixelInLayout(1000) - tracks.timeToPixelInLayout(0)
        val t = SystemClock.uptimeMillis()
        // Down, a half-way move, then move and up one second left, all stamped at the same time t.
        // The end is therefore pulled from 4000 to 3000 ms, which the next assertion allows within
        // 50 ms.
        listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - second / 2, MotionEvent.ACTION_MOVE to x - second,
            MotionEvent.ACTION_UP to x - second).forEach { (action, at) -> tracks.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at, y, 0)) }
        advance(300)
        val kept = track.trackData.elementList.single() as VideoTrackElement
        assertEquals(3000.0, kept.playDuration().toDouble(), 50.0)

        cut.layout.activityVideoCutConfirm.performClick()
        waitFor { cut.isFinishing }
        // Robolectric does not carry results between activities, so the cut page's code and intent
        // are passed to the album by hand.
        shadowOf(album).receiveResult(request.intent, shadowOf(cut).resultCode, shadowOf(cut).resultIntent)
        waitFor { album.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
        val picked = shadowOf(album).resultIntent.getParcelableExtra<LocalMedia>("album_result_data")!!
        assertEquals(kept.playDuration().toDouble(), picked.duration.toDouble(), 10.0)
        // The written file itself is measured: for a 3000 ms range, ffprobe must read 3.0 s within
        // 0.1 s.
        assertEquals(kept.playDuration() / 1000.0, seconds(picked.path), 0.1)
    }
}
