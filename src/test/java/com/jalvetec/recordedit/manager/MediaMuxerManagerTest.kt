/*
 * Checks that joining MP4 clips fails when one of them cannot be read. A single readable clip
 * joins on its own, but the same clip followed by a missing one makes appendMp4 report failure.
 */
package com.jalvetec.recordedit.manager

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Joining the recorded clips for export: a clip that cannot be read fails the join. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaMuxerManagerTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun aMissingClipFailsTheJoinInsteadOfBeingLeftOut() {
        // Copies a checked-in sample video into the temporary folder; copyTo throws if the sample
        // is absent.
        val clip = File("stubs/server/data/template/preview.mp4").copyTo(File(tmp.root, "take1.mp4")).path
        val gone = File(tmp.root, "take2.mp4").path
        // Joining the readable clip alone succeeds, so the failure below comes only from the
        // missing one.
        assertTrue(MediaMuxerManager().appendMp4(listOf(clip), File(tmp.root, "one.mp4").path))

        assertFalse(MediaMuxerManager().appendMp4(listOf(clip, gone), File(tmp.root, "both.mp4").path))
    }
}
