package com.jalvetec.video.module.creative.editor.activity.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.jalvetec.AppHarness
import com.jalvetec.ShadowEgl14
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.recordedit.activity.RecordEditActivity
import com.jalvetec.recordedit.manager.EditVideoInfoMgr
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateFreedomEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File

/** The freedom editor's portrait preview, opened by its preview button from the type selector's two portrait pages; its count-down recording hands the take to the record-edit screen. */
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [ShadowEgl14::class, ShadowEgl14.WindowSurfaceView::class, FreedomPortraitPreviewJobTest.SurfaceEncoder::class])
class FreedomPortraitPreviewJobTest : AppHarness() {
    @get:Rule
    val egl = ShadowEgl14.handles()


    private val pages by lazy {
        (1..2).map { i ->
            File(app.filesDir, "page$i.png").also { file ->
                file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
    }

    /** Runs the program until [what] holds, for up to 15 s of its time and of the wall clock (the count-down's seconds are real ones). */
    private fun waitFor(what: () -> Boolean) {
        var waited = 0
        val deadline = System.currentTimeMillis() + 60_000
        while (!what() && (waited < 15_000 || System.currentTimeMillis() < deadline)) { advance(100); waited += 100 }
    }

    @Test
    fun freedomPreviewRecordsATakeThatTheRecordEditScreenOpensWith() {
        val selector = open(VideoCreativeRouter.startVideoIntoCreativeTypeSelector(ArrayList(pages), "导入本地PPT").createIntent(app))
        viewNamed(selector.window.decorView, "freedom_btn")!!.performClick()
        val editor = follow(selector, { it is IllustrateFreedomEditActivity }).last() as IllustrateFreedomEditActivity
        waitFor { editor.mAdapter.datas.size == 2 }
        viewNamed(editor.window.decorView, "tvSoomIllustrate")!!.performClick()
        val preview = follow(editor, { it is IllustrateFreedomPortraitPreviewActivity }).last() as IllustrateFreedomPortraitPreviewActivity
        advance(1000)
        assertEquals(pages, preview.mAdapter.datas.map { s -> s.elements.first { it.type == "image" }.url })
        // the pages lie on the screen (under the record settings), not below it
        val shown = preview.layout.illustratePreviewsLayout
        val at = IntArray(2).also { shown.getLocationInWindow(it) }
        assertTrue(shown.height > 0 && at[1] >= 0 && at[1] + shown.height <= preview.window.decorView.height)
        // 画面填充 lies on the screen too, under the pages, not below controls the screen never shows
        val mode = IntArray(2).also { preview.layout.tvPreviewMode.getLocationInWindow(it) }
        assertTrue(mode[1] + preview.layout.tvPreviewMode.height <= preview.window.decorView.height)

        // the record button counts down from three and records the preview (the device's encoders: Robolectric's codecs, an AVC
        // encoder listed, an AAC one whose buffers hold a microphone frame); pressed again, the take goes to record-edit
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true).setMediaFormat(MediaFormat.createVideoFormat("video/avc", 720, 1280))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()).build())
        // the record button lies beside the pages, not over them, and a tap on its place reaches it
        val button = android.graphics.Rect().also { preview.layout.recordView.getGlobalVisibleRect(it) }
        assertTrue(!button.isEmpty && !android.graphics.Rect.intersects(button, android.graphics.Rect().also { shown.getGlobalVisibleRect(it) }))
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            preview.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, button.exactCenterX(), button.exactCenterY(), 0))
        waitFor { preview.mRecorderManger.isRunning() }
        assertTrue("the count-down started the recording", preview.mRecorderManger.isRunning())
        advance(1000)
        preview.layout.recordView.performClick()
        follow(preview, { it is RecordEditActivity }, timeoutMillis = 60_000).last() as RecordEditActivity
        assertEquals(listOf(preview.mRecorderManger.getOutputPath()), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.path })
    }

    @Test
    fun aPausedTakeStoppedStillReachesTheRecordEditScreen() {
        val selector = open(VideoCreativeRouter.startVideoIntoCreativeTypeSelector(ArrayList(pages), "导入本地PPT").createIntent(app))
        viewNamed(selector.window.decorView, "freedom_btn")!!.performClick()
        val editor = follow(selector, { it is IllustrateFreedomEditActivity }).last() as IllustrateFreedomEditActivity
        waitFor { editor.mAdapter.datas.size == 2 }
        viewNamed(editor.window.decorView, "tvSoomIllustrate")!!.performClick()
        val preview = follow(editor, { it is IllustrateFreedomPortraitPreviewActivity }).last() as IllustrateFreedomPortraitPreviewActivity
        advance(1000)
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output -> output.put(input) })
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true).setMediaFormat(MediaFormat.createVideoFormat("video/avc", 720, 1280))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()).build())
        preview.layout.recordView.performClick()
        waitFor { preview.mRecorderManger.isRunning() }
        advance(1000)
        // paused, then stopped: the take still ends and goes to record-edit
        preview.layout.tvRecordPause.performClick()
        advance(500)
        preview.layout.recordView.performClick()
        follow(preview, { it is RecordEditActivity }, timeoutMillis = 60_000).last() as RecordEditActivity
        assertEquals(listOf(preview.mRecorderManger.getOutputPath()), EditVideoInfoMgr.getVideoTrackPlayerList().map { it.path })
    }

    /** Robolectric's codec, which has no input surface: the end of a surface's stream ends its output as a device's does (always: it waits for a free input buffer). */
    @Implements(MediaCodec::class)
    class SurfaceEncoder : ShadowMediaCodec() {
        @field:RealObject lateinit var codec: MediaCodec

        @Implementation
        protected fun signalEndOfInputStream() {
            codec.dequeueInputBuffer(-1).takeIf { it >= 0 }?.let { codec.queueInputBuffer(it, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM) }
        }
    }
}
