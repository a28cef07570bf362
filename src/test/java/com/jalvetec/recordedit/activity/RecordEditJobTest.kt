/*
 * Checks that a recording can be split and that deleting one piece shortens the timeline. It makes
 * a take file, gives it a 6-second length, wraps it as one JSON clip and opens the edit screen
 * through the recorder's router intent. After that it scrolls the timeline, splits the take, then
 * deletes a piece. After each step it runs the looper with advance() and reads the
 * EditVideoInfoMgr singleton's track list and total time.
 */
package com.jalvetec.recordedit.activity

import android.media.MediaMetadataRetriever
import com.google.gson.Gson
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.video_creative_record.VideoCreativeRecordRouter
import com.jalvetec.recordedit.R
import com.jalvetec.recordedit.manager.EditVideoInfoMgr
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.video.module.entity.sensor.VideoExportSensorBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** The record-edit screen: a recording handed over by the recorder is split at the play head, and deleting a piece shortens the timeline. */
class RecordEditJobTest : AppHarness() {

    @Test
    fun splittingARecordingAndDeletingAPieceShortensTheTimeline() {
        // The 64 bytes are not a real video; the clip's length comes only from the metadata added
        // for this path on the next line.
        val take = File(app.filesDir, "take1.mp4").apply { writeBytes(ByteArray(64)) }.path
        // Robolectric's retriever answers a duration of "6000" ms for this path, matching the clip
        // model and the 6000 total asserted below.
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000")
        val clips = Gson().toJson(listOf(VideoInfoModel(false, take, 6000, playStartTime = 0, playEndTime = 6000)))
        val sensor = VideoExportSensorBean(0, 0, false, "HD", 6000, "", false, "", "", "", 0, false, 0, "", "", "",
            0, 0, 0, 1, 1, false, false, "", "", "", "")
        val screen = open(VideoCreativeRecordRouter.startVideoCreativeRecord(clips, buriedPoint = sensor, currentAddIndex = 0).createIntent(app))
        // The screen loads the handed-over clip while the looper runs, so the total is only read
        // afterwards.
        advance(1_000)
        assertEquals(6000L, EditVideoInfoMgr.getVideoTrackTotalTime())

        // the user drags the timeline to 2 s (a second is a twelfth of the screen's width)
        val timeline = screen.findViewById<android.widget.HorizontalScrollView>(R.id.operation_scrollView)
        // For a 1080 px wide timeline this scrolls to 180 px, the 2-second point.
        timeline.scrollTo(2 * timeline.width / 12, 0)
        advance(600)
        screen.findViewById<android.view.View>(R.id.splitOpratiion).performClick()
        advance(1_000)
        assertEquals(2, EditVideoInfoMgr.getVideoTrackPlayerList().size)

        screen.findViewById<android.view.View>(R.id.deleteOpratiion).performClick()
        advance(1_000)
        assertEquals(1, EditVideoInfoMgr.getVideoTrackPlayerList().size)
        // With the 6000 ms take split at 2 s and one piece deleted, the remaining total must fall
        // below 6000.
        assertTrue(EditVideoInfoMgr.getVideoTrackTotalTime() < 6000L)
    }
}
