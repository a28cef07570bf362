/*
 * Logs a user in by verification code, marks the account as VIP in the server's store and re-reads
 * the user info. It then opens a 3 s clip in the editor, picks the library's second track from the
 * music panel, and returns its result to the editor by hand. The track is 4176 ms long, so the
 * check that the music track ends at 3000 ms shows that it is cut to the video's length. Login,
 * then the VIP flag, then the user-info reload must come in that order, because the account
 * manager reads VIP only from the fetched info.
 */
package com.jalvetec.kt.module.video_editor.edit

import android.app.Activity
import android.media.MediaMetadataRetriever
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.media_selector.music.library.MusicLibraryActivity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Music of a video in the editor: a VIP's track of the server's music library, picked from the music panel, plays under the video, cut to its length. */
class VideoMusicJobTest : AppHarness() {

    /**
     * Advances the clock in 100 ms steps for up to a minute of wall time; a timeout falls through
     * to the next step.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aLibraryTrackBecomesTheVideosMusicCutToItsLength() {
        // "Deep water" is a VIP track: the test's own call makes its user a VIP (purchases stay unpaid)
        val phone = "13900001818"
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // Takes the last code stored for this phone, so a code left from an earlier send is not
        // used.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "视频剪辑")
        waitFor { vm.mLoginResultObserver.value != null }
        val accounts = server.list("all", "accounts")
        // Setting levelType to 1 on the stored account is what makes the next user-info fetch
        // report a VIP.
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == phone }.addProperty("levelType", 1)
        server.save("all", "accounts", accounts)
        // A failed fetch rethrows, so a server error stops the test here instead of at the VIP
        // wait.
        AccountRouter.accountBusinessProvider.getUserInfo(success = {}, fail = { throw it })
        waitFor { AccountRouter.accountMgr.getAccountInfo()?.isVIP() == true }
        val video = File(app.filesDir, "walk.mp4")
        ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=24:duration=3",
            "-c:v", "mpeg4", video.path).inheritIO().start().waitFor()
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        VideoEditorRouter.getService().entryVideoEdit(video.path, 7, 900f)
        // Started intents are taken in turn until the editor's; any others started along the way
        // are skipped.
        val editor = open(generateSequence { awaitStarted() }
            .first { it.component?.className == VideoEditActivity::class.java.name }) as VideoEditActivity
        advance(1_000)
        val root = editor.window.decorView

        // the music tab, then the online library
        viewNamed(root, "tvEditMusic")!!.performClick()
        advance(300)
        viewNamed(root, "tvOnlineMusic")!!.performClick()
        val library = follow(editor, { it is MusicLibraryActivity }).last()
        advance(2_000)
        val list = viewNamed(library.window.decorView, "rv") as RecyclerView
        // The row at position 1 is created and bound by hand instead of through layout, and the
        // same button is pressed twice.
        repeat(2) { // the first press downloads "Deep water" (4.2 s), the second uses it
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1))
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 1)
            viewNamed(holder.itemView, "btn_action")!!.performClick()
            advance(3_000)
        }
        val track = shadowOf(library).resultIntent
        // The downloaded file's 4176 ms length is registered under the path from the result,
        // because the editor reads the length through the retriever.
        ShadowMediaMetadataRetriever.addMetadata(track.getStringExtra("AUDIO_PATH"), MediaMetadataRetriever.METADATA_KEY_DURATION, "4176")
        shadowOf(editor).receiveResult(library.intent, shadowOf(library).resultCode, track)
        advance(500)
        viewNamed(root, "ivConfirm")!!.performClick()
        advance(500)

        val music = EditVideoInfoMgr.getMusicTrackSource().single()
        assertEquals(track.getStringExtra("AUDIO_PATH"), music.path)
        assertEquals(Activity.RESULT_OK, shadowOf(library).resultCode)
        // 4176 ms of music under a 3000 ms video keeps 0 to 3000 ms.
        assertEquals(0L to 3000L, music.playStartTime to music.playEndTime)
    }
}
