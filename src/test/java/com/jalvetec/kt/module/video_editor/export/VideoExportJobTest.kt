/*
 * Holds two end-to-end export tests that share a login helper and a test media-store provider. The
 * first splits a 4 s clip at 1.5 s and deletes the rest. It exports into a gallery provider
 * borrowed from another test class, then checks the saved file's duration and size with ffprobe.
 * The second imports two clips through the applet's mini app and opens the export screen, then
 * starts and cancels the export five times between 40 % and 70 % progress. Each cancel must leave
 * no dialog and no output file. EditVideoInfoMgr and the clips list are process-wide, so each must
 * be set before the screens that read them start.
 */
package com.jalvetec.kt.module.video_editor.export

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.ShadowFrameDecoder
import com.jalvetec.ShadowVideoExtractor
import com.jalvetec.ShadowYuvToRgb
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.home.ui.applet.AppletActivity
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.edit.VideoEditActivity
import com.jalvetec.kt.module.video_editor.imported.VideoImportActivity
import com.jalvetec.kt.module.video_editor.widget.ImportDialog
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.video.module.creation.ui.works.VideoExportSaveJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** The video editor's export: a video cut in the editor to its first 1.5 s is saved as a video of that length, at its original size; an export cancelled mid-way leaves none. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowVideoExtractor::class, ShadowFrameDecoder::class, ShadowYuvToRgb.ShadowHeapAllocation::class,
    ShadowYuvToRgb.ShadowIntrinsic::class])
class VideoExportJobTest : AppHarness() {

    /** The device's media store: the test's clips. */
    class Clips : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri and selection. It returns one row per clip, with its list index as id
         * and a fixed 320x240 size and 4000 ms duration.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration")).apply {
                clips.forEachIndexed { i, clip -> addRow(arrayOf<Any>(i.toLong(), clip.path, "video/mp4", 320, 240, 4000L)) }
            }
        /**
         * The uri's id is used as a list index, so an id outside the clips list throws.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(clips[ContentUris.parseId(uri).toInt()], ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        /**
         * Empty until the second test fills it, so until then the provider returns no rows.
         */
        var clips = listOf<File>()
    }

    /**
     * Advances the clock in 100 ms steps until the condition holds or the given number of
     * wall-clock seconds has passed; a timeout does not fail.
     */
    private fun waitFor(seconds: Int, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun login(phone: String) {
        // The device id is set before any account request is made.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a17")
        val console = ByteArrayOutputStream()
        val stdout = System.out
        // Standard output is captured while the code is sent, because the code is read from the
        // printed log rather than from a store. It is restored before registration so later output
        // prints normally.
        System.setOut(PrintStream(console, true))
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor(60) { vm.mSendVerifyCodeSuccessObserver.value == true }
        System.setOut(stdout)
        // Takes the last four-digit code printed for this phone; if none was printed, last()
        // throws.
        val code = Regex("verification code for $phone: (\\d{4})").findAll(console.toString()).last().groupValues[1]
        var registered = false
        // registered turns true only on a successful response, and an error rethrows. A refused
        // registration therefore shows up only as the login wait timing out.
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to code))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor(60) { registered }
        // A bare FragmentActivity is opened only to serve as the activity argument of the login
        // call.
        vm.requestLogin(phone, "secret66", "视频剪辑", "视频", open(Intent(app, FragmentActivity::class.java)))
        waitFor(60) { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun aVideoCutToItsFirstPartIsSavedAsLongAsThatPart() {
        // The random suffix gives numbers from 13800001000 to 13800009999, so repeated runs rarely
        // reuse an account that is already registered.
        login("1380000" + (1000..9999).random())
        val video = File(app.filesDir, "walk.mp4")
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=4",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.path)
            .inheritIO().start().waitFor()
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        VideoEditorRouter.getService().entryVideoEdit(video.path, 7, 900f)
        val editor = open(generateSequence { awaitStarted() }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(1_000)
        val root = editor.window.decorView
        // With a 1080 px screen this is 90 px per second: 1.5 s is 135 px, and 3 s is 180 px, well
        // inside the piece after the split.
        val second = app.resources.displayMetrics.widthPixels / 12

        // split at the play head at 1.5 s, then delete the piece after it
        viewNamed(root, "tvEditVideo")!!.performClick()
        advance(300)
        val timeline = viewNamed(root, "scrollView") as HorizontalScrollView
        timeline.scrollTo(second * 3 / 2, 0)
        advance(600)
        viewNamed(root, "layout_video_operation_center_btn")!!.performClick()
        advance(600)
        timeline.scrollTo(second * 3, 0)
        advance(600)
        viewNamed(root, "tvEditVideo")!!.performClick()
        advance(300)
        val operations = viewNamed(root, "rvVideoOperation") as RecyclerView
        operations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        operations.layout(0, 0, 1080, 200)
        // The fourth operation cell is the delete, applied to the piece picked at 3 s.
        operations.getChildAt(3).performClick()
        advance(600)
        val kept = EditVideoInfoMgr.getVideoTrackTotalTime()
        // 135 px maps back to 1500 ms; the 50 ms margin absorbs rounding of the pixel width.
        assertEquals(1500.0, kept.toDouble(), 50.0)

        editor.layout.tvExport.performClick()
        val export = open(shadowOf(editor).nextStartedActivity) as VideoExportActivity
        advance(500)
        // the screen opens on the original quality (the video keeps its ratio)
        assertEquals(export.layout.rbResolutionOrigin.id, export.layout.rbResolution.checkedRadioButtonId)
        // the device's media store: the saved video is written into a file of the test's
        VideoExportSaveJobTest.saved = File(app.filesDir, "gallery.mp4")
        // The saved file is set before the gallery provider is registered, and external storage is
        // reported mounted, so the export's gallery write succeeds.
        Robolectric.setupContentProvider(VideoExportSaveJobTest.Gallery::class.java, MediaStore.AUTHORITY)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        export.layout.btnExport.performClick()
        // the screen keeps the saved file's path once the export is in the gallery
        val saved = { VideoExportActivity::class.java.getDeclaredField("exportVideoPath").apply { isAccessible = true }.get(export) as String? }
        waitFor(120) { saved() != null }

        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
            "-of", "default=noprint_wrappers=1:nokey=1", VideoExportSaveJobTest.saved!!.path).start()
        // The saved file must last the kept time within 0.15 s: 1500 ms gives about 1.5 s.
        assertEquals(kept / 1000.0, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.15)
        val size = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
            "-of", "csv=p=0", VideoExportSaveJobTest.saved!!.path).start()
        // The original-quality choice keeps the source's 320x240 frame.
        assertEquals("320,240", size.inputStream.bufferedReader().readText().trim())
    }

    /**
     * 做视频's 裁剪视频: two clips imported, the editor's 导出, then on the export screen 导出 and 取消 at about 40 %, five
     * times over. The frame being drawn when an export is cancelled goes on to draw the watermark, which the cancel used
     * to free under it (the JVM died in the draw): each cancel now ends with no video, and the screen exports again.
     */
    @Test
    fun anExportCancelledMidwayLeavesNoVideoEachTime() {
        // the editor's state is the process's: an earlier class's subtitles stay in this JVM, where a device starts anew
        EditVideoInfoMgr.reset()
        login("1390000" + (1000..9999).random())
        // Each clip is generated under DCIM. Its duration is registered under the cache path that
        // the import copies it to, because the editor reads that copy.
        clips = listOf("sea", "hill").map { name ->
            File(app.filesDir, "DCIM/$name.mp4").apply {
                parentFile!!.mkdirs()
                ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=4",
                    "-c:v", "mpeg4", path).inheritIO().start().waitFor()
                // the import copies each clip to its cache; the device's media reader knows the copy's length
                ShadowMediaMetadataRetriever.addMetadata(CacheMgr.getCacheFilePath(path, "video_edit"),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
            }
        }
        // Registered only after clips is filled, so the import screen's first query sees both
        // clips.
        Robolectric.setupContentProvider(Clips::class.java, MediaStore.AUTHORITY)
        // a picture decoded once on the main thread first: else the native graphics' first decode is the import screen's
        // thumbnail loaders', on their own threads, which hung the JVM in one run here and ended it in another
        BitmapFactory.decodeFile(clips[0].path)
        File(StorageConstants.MAIN_CACHE_PATH).mkdirs()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        HomeRouter.startApplet()
        advance(300)
        val applet = open(awaitStarted()) as AppletActivity
        advance(300)
        val rows = viewNamed(applet.window.decorView, "rv_kt") as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val items = (rows.adapter as ItemBindAdapter<MiniAppItem>).getItemData()
        // If no mini app has that name, indexOfFirst gives -1, no holder is found, and the !!
        // throws.
        rows.findViewHolderForAdapterPosition(items.indexOfFirst { it.miniApp?.name == "裁剪视频" })!!.itemView.performClick()
        val import = open(awaitStarted(applet)) as VideoImportActivity
        advance(1_000)
        val list = import.layout.rvVideoList
        // Zero specs measure the list unconstrained, and the layout then gives it children;
        // children 0 and 1 are the two clips, both selected.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        import.layout.llExportBtn.performClick()
        val editor = open(generateSequence { awaitStarted(import) }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(1_000)
        // Two 4000 ms clips back to back make 8000 ms.
        assertEquals(8000L, EditVideoInfoMgr.getVideoTrackTotalTime())
        editor.layout.tvExport.performClick()
        val export = open(shadowOf(editor).nextStartedActivity) as VideoExportActivity
        advance(500)
        // The watermark is on by default, so every cancelled frame goes through the watermark
        // draw.
        assertTrue(export.layout.rbWatermarkOn.isChecked)

        // The export manager is read by reflection at each use, so the check sees whichever
        // manager the screen holds after that cancel.
        val output = { VideoExportActivity::class.java.getDeclaredField("mEditUtils").apply { isAccessible = true }
            .get(export) as VideoEditExportMgr }
        repeat(5) {
            export.layout.btnExport.performClick()
            advance(100)
            val dialog = showingDialogs(export).single() as ImportDialog
            waitFor(60) { dialog.layout.pbImportProgress.progress >= 40 }
            // The range makes each cancel land mid-way, not after the file is complete.
            assertTrue(dialog.layout.pbImportProgress.progress in 40..70)
            (dialog.layout.tvImportCancel as TextView).let { assertEquals("取消", it.text.toString()); it.performClick() }
            // The export button being enabled again marks the cancel as finished; the extra second
            // lets dialog dismissal and cleanup run.
            waitFor(60) { export.layout.btnExport.isEnabled }
            advance(1_000)
            assertTrue(showingDialogs(export).isEmpty())
            // The output path named by the manager must not exist after a cancel.
            assertFalse(File(output().videoOutputPath).exists())
        }
        // After five cancels no path was ever saved, and the screen is still open and able to
        // export again.
        assertNull(VideoExportActivity::class.java.getDeclaredField("exportVideoPath").apply { isAccessible = true }.get(export))
        assertFalse(export.isFinishing)
    }
}
