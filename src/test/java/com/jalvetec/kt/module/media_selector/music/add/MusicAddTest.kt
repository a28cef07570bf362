/*
 * Puts a fake media store provider under MediaStore.AUTHORITY, opens the local music add page for
 * a result from MainActivity, and checks the rows it lists and the result it returns. The
 * provider's rows come from three cache files it creates on first use; queries read their rows and
 * openFile opens the file whose 1-based id ends the URI. The test binds each list row by hand,
 * then taps Use on the second row and reads the result from the page's shadow.
 */
package com.jalvetec.kt.module.media_selector.music.add

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class MusicAddTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The device's media store: two audio files on disk and a note that is no audio. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE)).apply {
                // A row is added for each file when the URI ends in media (the whole table) or in
                // that file's 1-based id; e.g. a URI ending in 2 yields only song.m4a. note.txt
                // gets a row too, with duration 3000, so the page is expected to leave it out of
                // its list.
                files().forEachIndexed { i, f ->
                    if (uri.lastPathSegment == "${i + 1}" || uri.lastPathSegment == "media") addRow(arrayOf(i + 1L, f.path, 3_000, f.name, f.nameWithoutExtension, "me", f.length()))
                }
            }
        /**
         * The last segment picks the file by 1-based index; a non-numeric segment throws
         * NumberFormatException, and 0 or 4 throw IndexOutOfBoundsException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files()[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        /**
         * Each file is written only if absent, holding "audio of " plus its name, which the test
         * reads back at the end.
         */
        private fun files() = listOf("rain.mp3", "song.m4a", "note.txt").map { n ->
            File(RuntimeEnvironment.getApplication().cacheDir, n).apply { if (!exists()) writeText("audio of $n") }
        }
    }

    /** Local music add lists the media store's audio and hands the picked one, copied, back to the caller. */
    @Test
    fun aPickedLocalAudioComesBackToTheCaller() {
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        // The read permission is granted before the page opens, so no permission prompt blocks it.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        // The callback is empty; the result is read from the page's shadow instead.
        MediaSelectorRouter.buildMusicAddPage().navigationForResult(main) { _, _ -> }
        val add = follow(main, until = { it is MusicAddActivity }).last()
        advance(2_000)
        val list = viewNamed(add.window.decorView, "rcv") as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) } }
        // The two audio rows are listed by file name without extension, in the order the provider
        // returns them.
        assertEquals(listOf("rain", "song"), rows.map { (viewNamed(it.itemView, "tvMusicName") as TextView).text.toString() })
        // rows[1] is song, so its Use button picks song.m4a.
        viewNamed(rows[1].itemView, "tvUse")!!.performClick()
        advance(1_000)
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val back = shadowOf(add).resultIntent
        assertEquals("song", back.getStringExtra("AUDIO_NAME"))
        // The returned path must hold the same text as song.m4a, so the file at that path has the
        // picked file's content.
        assertEquals("audio of song.m4a", File(back.getStringExtra("AUDIO_PATH")!!).readText())
    }
}
