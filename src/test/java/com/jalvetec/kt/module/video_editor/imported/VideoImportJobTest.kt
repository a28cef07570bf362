/*
 * Checks that a video picked on the import screen opens in the editor as one clip of its length.
 * The test makes a 3-second clip with ffmpeg and points the media-store provider from
 * AudioExtractJobTest at it through that class's shared `video` field. It then grants storage
 * permissions and tells the metadata shadow how long the cached copy is. Next it opens the import
 * screen by route, clicks the first row and the export button, and skips started activities until
 * the editor appears. The shared field is cleared after the assertions.
 */
package com.jalvetec.kt.module.video_editor.imported

import android.Manifest
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import com.jalvetec.AppHarness
import com.jalvetec.ShadowVideoExtractor
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.edit.VideoEditActivity
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.kt.module.video_editor.tool.AudioExtractJobTest
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Importing: a video of the device's media store, picked on the import screen, opens in the editor as one clip of its length. */
@Config(shadows = [ShadowVideoExtractor::class])
class VideoImportJobTest : AppHarness() {

    @Test
    fun aPickedVideoOpensInTheEditorAsOneClipOfItsLength() {
        val video = File(app.filesDir, "DCIM/walk.mp4").apply { parentFile!!.mkdirs() }
        // The provider reads this field on every query and file open, so it must be set before the
        // screen asks the media store for videos.
        AudioExtractJobTest.video = video
        // waitFor blocks until ffmpeg has finished, so the file is complete before anything reads
        // it. The clip is 3 seconds long, which matches the 3000 ms used below.
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=3",
            "-c:v", "mpeg4", video.path).inheritIO().start().waitFor()
        // Registering under MediaStore.AUTHORITY sends the screen's media-store queries to the
        // test provider, which answers with the single generated video.
        Robolectric.setupContentProvider(AudioExtractJobTest.Videos::class.java, MediaStore.AUTHORITY)
        File(StorageConstants.MAIN_CACHE_PATH).mkdirs()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // the screen copies the picked video to its cache; the device's media reader knows the copy's length
        val copy = CacheMgr.getCacheFilePath(video.path, "video_edit")
        // The key is the cache copy's path, not the original's, because the duration is read from
        // the copy.
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")

        VideoEditorRouter.buildVideoImportPage(7).navigation()
        val screen = open(awaitStarted()) as VideoImportActivity
        advance(1_000)
        val list = screen.layout.rvVideoList
        // The list gets no real layout here, so measuring it and laying it out at 1080x1920
        // creates its row views; child 0 is the provider's only video.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        screen.layout.llExportBtn.performClick()
        // the fast-seek frame decoders scan the copy's samples, then the editor opens
        val editor = open(generateSequence { awaitStarted(screen) }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(500)
        // Exactly one clip is expected, on the cached copy's path and 3000 ms long, and the track
        // total equals that single clip.
        assertEquals(listOf(copy to 3000L), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.path to it.getDurationMs() })
        assertEquals(3000L, EditVideoInfoMgr.getVideoTrackTotalTime())
        editor.finish()
        AudioExtractJobTest.video = null
    }
}
