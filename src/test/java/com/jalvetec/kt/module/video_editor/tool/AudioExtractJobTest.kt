/*
 * Checks that a video picked on the extract screen comes back as an mp3 as long as the video.
 * Videos stands in for the device media store and serves one row and one file, both taken from the
 * companion `video` field, which VideoImportJobTest also sets. The test generates a 3-second clip
 * with a 440 Hz tone and registers the provider. It then picks the row, taps detach and polls
 * until the screen finishes or 20 seconds pass. Finally it checks RESULT_OK and the AUDIO_PATH
 * extra, and measures the mp3 with ffprobe.
 */
package com.jalvetec.kt.module.video_editor.tool

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.laihuabase.constants.StorageConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Audio extraction: a video of the device's media store, picked on the extract screen, comes back as an mp3 as long as the video. */
class AudioExtractJobTest : AppHarness() {

    /** The device's media store: the one video the test made. */
    class Videos : ContentProvider() {
        override fun onCreate() = true
        /**
         * The uri, projection, selection, arguments and sort order are all ignored, so every query
         * sees the same single row.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration")).apply {
                // video!! throws if no test has set the field. The width, height and 3000 ms
                // duration match the ffmpeg arguments that made the file.
                addRow(arrayOf<Any>(7L, video!!.path, "video/mp4", 320, 240, 3000L))
            }
        /**
         * Every uri opens the same file read-only; the requested mode is ignored.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String = "video/mp4"
        /**
         * Writes change nothing: insert gives no uri, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        /**
         * This companion field is shared by every test class in the same process that uses Videos,
         * so each test sets it before the provider is queried and sets it back to null at the end.
         */
        var video: File? = null
    }

    private fun seconds(file: String): Double = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
        "-of", "csv=p=0", file).start().inputStream.bufferedReader().readText().trim().toDouble()

    @Test
    fun thePickedVideosSoundComesBackAsAnMp3OfItsLength() {
        video = File(app.filesDir, "DCIM/trip.mp4").apply { parentFile!!.mkdirs() }
        // Both inputs last 3 seconds. -shortest ends the output at the shorter stream, so the file
        // keeps a 3-second video track and a 3-second AAC track.
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=3",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video!!.path)
            .inheritIO().start().waitFor()
        Robolectric.setupContentProvider(Videos::class.java, MediaStore.AUTHORITY)
        // the app's storage folders, as a device keeps them
        listOf(StorageConstants.MAIN_CACHE_PATH, StorageConstants.AUDIO_CACHE_PATH).forEach { File(it).mkdirs() }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // The page is opened from the route's intent directly rather than through navigation.
        val screen = open(VideoEditorRouter.buildAudioExtractPage().createIntent(app)) as EditVidDetachActivity
        advance(1_000)
        val list = screen.layout.rvVideoList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        screen.layout.tvDetachVideo.performClick()
        // Polls in 200 ms steps, at most 100 times (20_000 ms in total), and stops early once the
        // screen calls finish.
        var waited = 0
        while (!screen.isFinishing && waited < 20_000) {
            advance(200)
            waited += 200
        }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val audio = shadowOf(screen).resultIntent.getStringExtra("AUDIO_PATH")
        assertNotNull(audio)
        // The tolerance of 0.15 means any duration from 2.85 to 3.15 seconds passes.
        assertEquals(3.0, seconds(audio!!), 0.15)
        video = null
    }
}
