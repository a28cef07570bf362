package com.jalvetec.kt.module.video_editor.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.subtitle.edit.EditSubtitleTextFragment
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * Subtitles of a video in the editor: a VIP member's automatic subtitles of the clips (their audio
 * sent to the back end's recognition) are laid on the video's time (cut to its length), then a line's
 * text and style are changed in the subtitle editor, whose preview shows the line inside its width.
 */
class VideoSubtitleJobTest : AppHarness() {

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun logIn(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "视频剪辑")
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVipsAutomaticSubtitlesAreLaidOnTheVideoThenEditedAndStyled() {
        logIn("13900001717")
        // membership is bought, and purchases stay unpaid: the test's own call makes the user a VIP,
        // which the app reads with the user's info
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == "13900001717" }.addProperty("levelType", 1)
        server.save("all", "accounts", accounts)
        AccountRouter.accountBusinessProvider.getUserInfo(success = {}, fail = { throw it })
        waitFor { AccountRouter.accountMgr.getAccountInfo()?.isVIP() == true }
        val video = File(app.filesDir, "talk.mp4")
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=4",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", video.path)
            .inheritIO().start().waitFor()
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        VideoEditorRouter.getService().entryVideoEdit(video.path, 7, 900f)
        val editor = open(generateSequence { awaitStarted() }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(1_000)
        val root = editor.window.decorView
        layOut(root)

        // the subtitle tab's "auto identify", then the clips as source: the back end's lines of three seconds
        viewNamed(root, "tvEditSubtitle")!!.performClick()
        advance(300)
        layOut(root)
        (viewNamed(root, "rvVideoOperation") as RecyclerView).getChildAt(0).performClick()
        advance(300)
        viewNamed(root, "vVideo")!!.performClick()
        waitFor { EditVideoInfoMgr.subtitleInfoModel.subtitles.map { it.text } == listOf("字幕1", "字幕2") }
        val lines = EditVideoInfoMgr.subtitleInfoModel.subtitles
        assertEquals(listOf("字幕1", "字幕2"), lines.map { it.text })
        assertEquals(listOf(0L to 3000L, 3000L to 4000L), lines.map { it.playStartTime to it.playEndTime })

        // the subtitle tab, then "edit" on the line under the play head
        viewNamed(root, "tvEditSubtitle")!!.performClick()
        advance(300)
        viewNamed(root, "layout_video_operation_center_btn")!!.performClick()
        advance(500)
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<EditSubtitleTextFragment>().single()
        val text = "大家好，欢迎来到我的频道，今天我们一起来看看这段视频里发生了什么有趣的事情"
        dialog.layout.et.setText(text)
        val styles = dialog.layout.rvSubtitleStyle
        layOut(styles)
        styles.getChildAt(2).performClick()
        // the sheet's preview shows the line inside its width: drawn on a canvas twice as wide, nothing lies right of it
        layOut(dialog.layout.root)
        val preview = dialog.layout.subtitleView
        val shot = Bitmap.createBitmap(preview.width * 2, preview.height, Bitmap.Config.ARGB_8888)
        preview.draw(Canvas(shot))
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        val drawnX = pixels.indices.filter { pixels[it] != 0 && pixels[it] != Color.BLACK }.map { it % shot.width }
        assertTrue(drawnX.isNotEmpty())
        assertTrue("drawn to x ${drawnX.maxOrNull()}, preview ${preview.width} wide", drawnX.maxOrNull()!! < preview.width)
        dialog.layout.ivSubtitleStyleConfirm.performClick()
        advance(500)

        assertEquals(text, lines[0].text)
        val style = SubtitleRouter.getSubtitleStyleList()[2]
        assertEquals(style.styleId, EditVideoInfoMgr.subtitleInfoModel.fontStyleId)
    }
}
