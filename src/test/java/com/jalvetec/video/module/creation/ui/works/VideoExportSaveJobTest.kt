/*
 * Registers Gallery, a ContentProvider, under MediaStore.AUTHORITY so that the app's media-store
 * calls reach it; it records what the app inserts in the companion's shared lists and file. The
 * first test makes a real two-second video with the ffmpeg command, which must be on the PATH. It
 * then opens the export-save screen by route and checks the gallery copy, the works row and the
 * editor launch. The second test calls MediaSaver directly. The companion state outlives each
 * test, so each test sets saved before registering the provider and sets it back to null at its
 * end.
 */
package com.jalvetec.video.module.creation.ui.works

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.router.video_creation.VideoCreationRouter
import com.jalvetec.kt.module.video_editor.edit.VideoEditActivity
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.laihuabase.utils.MediaSaver
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * The export-save screen of a recorded video: the video goes to the gallery and into the works under
 * its title, and "edit" opens it in the video editor.
 */
class VideoExportSaveJobTest : AppHarness() {

    /** The device's media store: what is inserted is written to a file of the test's. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Each insert appends the display name (empty if absent) and answers with uri plus the
            // number of inserts so far, so the first insert gets a uri ending in /1.
            inserted += values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: ""
            // IS_PENDING is recorded as it stood at insert, or null if it was not given.
            pendingAtInsert += values?.getAsInteger(MediaStore.MediaColumns.IS_PENDING)
            return Uri.withAppendedPath(uri, inserted.size.toString())
        }
        /**
         * Every uri opens the same file, saved, created if missing, for reading and writing; saved
         * must be set before the app writes, or !! throws.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(saved!!, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE)
        /**
         * Any update counts as one row changed, so clearing the pending flag is reported as done.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion so that the provider instance Robolectric creates and the test
         * read the same lists and file.
         */
        val inserted = arrayListOf<String>()
        val pendingAtInsert = arrayListOf<Int?>()
        var saved: File? = null
    }

    /**
     * Polls with advance(100) for up to 60 seconds of wall-clock time and does not fail on
     * timeout; the assertions after it do.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theVideoIsSavedAsAWorkAndOpensInTheEditor() {
        DaoManager.instance.init(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e41")
        inserted.clear()
        saved = File(app.filesDir, "gallery.mp4")
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // External storage must read as mounted before anything is saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val video = File(app.filesDir, "lesson.mp4")
        // Makes a 2-second 320x240 mpeg4 test pattern at lesson.mp4; -y overwrites a file left by
        // an earlier run.
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=2",
            "-c:v", "mpeg4", video.path).inheritIO().start().waitFor()
        // The shadow retriever answers only the metadata registered with it, so the duration 2000
        // is registered for this path; the works row's video_duration of 2000 is checked against
        // it.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")

        val screen = open(VideoCreationRouter.startVideoExportSave(video.path, "Lesson one").createIntent(app)) as VideoExportSaveActivity
        // "edit" acts on the work once the screen has it back (the row is written on a worker thread
        // before the screen hears of it); the editor opens through ARouter's interceptor thread
        waitFor { screen.mViewModel.mWorksDetailBeanObserver.value?.title == "Lesson one" }
        // The gallery file must hold exactly the video's bytes.
        assertArrayEquals(video.readBytes(), saved!!.readBytes())
        // single() requires exactly one works row with this title.
        val work = DaoManager.instance.session.videoEditEntityDao.loadAll().single { it.title == "Lesson one" }
        assertEquals(2000L, work.video_duration)

        screen.layout.tvVideoEdit.performClick()
        // The intent is only peeked here, and nextStartedActivity below then takes it off the
        // queue.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(VideoEditActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The editor's track list must hold just this video's path.
        assertEquals(listOf(video.path), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.path })
        // Reset so a later test must set its own file before the provider writes.
        saved = null
    }

    @Test
    fun theGalleryRowIsPendingWhileTheVideoIsWritten() {
        inserted.clear()
        pendingAtInsert.clear()
        saved = File(app.filesDir, "gallery.mp4")
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // 20_000 bytes counting 0, 1, 2 and wrapping every 256, so a copy that loses or shifts
        // bytes fails the byte comparison.
        val video = File(app.filesDir, "lesson.mp4").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }

        // blockingGet holds this thread until the save finishes, so the checks see its final
        // state.
        MediaSaver.save(app, video.path, MediaSaver.SaveType.GALLERY, "Lesson one").blockingGet()
        // Exactly one gallery row must have been inserted for the one save.
        assertEquals(1, inserted.size)
        // the row goes in pending (hidden from the gallery) and is cleared only once the bytes are written
        assertEquals(listOf<Int?>(1), pendingAtInsert)
        // The written file must match the source byte for byte.
        assertArrayEquals(video.readBytes(), saved!!.readBytes())
        saved = null
    }
}
