/*
 * Plays works through the router as the app's own screens open them. The tests check the titles,
 * the full-screen round trip and a like that outlasts its screen. Each test logs in through the
 * account view model with the code the server recorded. Waits poll the harness clock against a
 * one-minute deadline.
 */
package com.jalvetec.kt.module.unclassed.ui.video

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.ui.video.full_screen.FullScreenPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A work of the works list played as its card opens it, then full screen, and back with the position. */
class VideoPlayTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * The same verify-code login as the other screen tests, without returning the id. The account
     * is read afterwards through AccountRouter.
     */
    private fun logIn(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun aWorkPlaysOnItsCardThenFullScreen() {
        logIn("13900005555")
        val me = AccountRouter.accountMgr.getAccountInfo()!!
        // as the works list plays a work
        UnclassedRouter.startComVideoActivityFromMineWork(null, "${server.url()}/files/works/w1.mp4",
            "春天的故事", "", me.toUserInfo(), "作品页", "w1")
        advance(300)
        val play = open(awaitStarted()) as ComVideoPlayActivity
        advance(500)
        // The bar shows the works list's heading, while the player's own tv_title shows the work's
        // title.
        assertEquals("我的作品", play.layout.tvTitle.text.toString())
        assertEquals("春天的故事", play.findViewById<TextView>(R.id.tv_title).text.toString())

        play.layout.ivFullscreen.performClick()
        advance(300)
        // Leaving full screen must return RESULT_OK with a seek_time extra, which carries the
        // position back to the card.
        val full = open(awaitStarted(play)) as FullScreenPlayActivity
        assertEquals("春天的故事", full.layout.tvTitle.text.toString())
        full.onBackPressed()
        assertTrue(full.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(full).resultCode)
        assertTrue(shadowOf(full).resultIntent.hasExtra("seek_time"))
    }

    @Test
    fun aCaseLikedOnItsCardStaysLiked() {
        logIn("13900008888")
        // as a case link (discovery/case/dortoon?id=) opens the case
        fun openCase(): ComVideoPlayActivity {
            // Each call starts a new play screen for the same case, so the second one reads its
            // count afresh.
            UnclassedRouter.startComVideoActivity(2, "case02", "链接")
            advance(300)
            return open(awaitStarted()) as ComVideoPlayActivity
        }
        val play = openCase()
        val count = play.findViewById<TextView>(R.id.tv_collection)
        waitFor { count.text.isNotEmpty() }
        // The count is parsed as an integer, and after the tap it must read one more, so 5 becomes
        // "6".
        val before = count.text.toString().toInt()
        play.findViewById<android.view.View>(R.id.iv_collection).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已点赞" }
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast())
        assertEquals("${before + 1}", count.text.toString())

        // opened again, the case shows the like and its count as kept
        val again = openCase().findViewById<TextView>(R.id.tv_collection)
        waitFor { again.text.isNotEmpty() }
        // A fresh screen shows the raised count, so the like was kept beyond the first screen.
        assertEquals("${before + 1}", again.text.toString())
    }
}
