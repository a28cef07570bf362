/*
 * Covers sharing from a work's play screen and from the share screen's poster option, on a device
 * with no share app, so each share attempt ends in a failure toast. A logged-in user is needed for
 * both paths, and the account's nickname goes on the poster. The poster test writes a blank cover
 * into the server's upload folder and builds a ShareBean. It follows the share screen to
 * PosterShareBoard, then scans the drawn poster bitmap for title and nickname pixels with the ink
 * helper.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.ui.share.poster.PosterShareBoard
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A work shared as its screens share it, on a machine with no share app: the share says so; the
 * work's poster is made from its cover, with its title and nickname each on one line, and shown on the poster
 * board, whose shares say so too.
 */
class ShareTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * Returns the account id, which the poster test uses as the cover's folder under uploads.
     */
    private fun logIn(phone: String): String {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        return AccountRouter.accountMgr.getAccountInfo()!!.id.toString()
    }

    /**
     * True only when the latest toast starts with the share failure prefix and says the app is not
     * installed. No toast at all counts as false.
     */
    private fun notInstalled() = (ShadowToast.getTextOfLatestToast() ?: "").let { it.startsWith("分享失败") && "not installed" in it }

    @Test
    fun aWorkSharedToWechatFromItsCardSaysTheAppIsMissing() {
        logIn("13900006666")
        // Opens the play screen as the works list does, for work w2 with a title and no user info.
        UnclassedRouter.startComVideoActivityFromMineWork(null, "${server.url()}/uploads/w2.mp4", "海边", "", null, "作品页", "w2")
        advance(300)
        val play = open(awaitStarted()) as ComVideoPlayActivity
        advance(300)
        play.findViewById<android.view.View>(R.id.shareWechat).performClick()
        advance(300)
        val share = open(awaitStarted(play)) as ShareActivity
        waitFor { notInstalled() }
        // The toast text is the message, so a mismatch shows what was said. After the failure, the
        // share screen's root must not be shown.
        assertEquals(ShadowToast.getTextOfLatestToast(), true, notInstalled())
        assertEquals(false, share.layout.root.isShown)
    }

    /** The columns and rows of the pixels of [bmp] within [xs] and [ys] that [pick] picks. */
    private fun ink(bmp: Bitmap, xs: IntRange, ys: IntRange, pick: (Int) -> Boolean): Pair<IntRange, IntRange> {
        // Scans every pixel in the given ranges and records the columns and rows of matches. With
        // no match both ranges collapse to 0..0, which fails the callers' span checks.
        val cols = arrayListOf<Int>()
        val rows = arrayListOf<Int>()
        for (y in ys) for (x in xs) if (pick(bmp.getPixel(x, y))) { cols += x; rows += y }
        return (cols.minOrNull() ?: 0)..(cols.maxOrNull() ?: 0) to (rows.minOrNull() ?: 0)..(rows.maxOrNull() ?: 0)
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, so the poster's text can be found
     * in its bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWorksPosterIsMadeFromItsCoverAndShownOnTheBoard() {
        val user = logIn("13900007777")
        val cover = "uploads/$user/cover.png"
        // A blank 90 by 160 cover is written at the relative path the ShareBean names, under the
        // server's state directory.
        File(server.stateDir, cover).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val bean = ShareBean.Builder().setId("w3").setUrl("${server.url()}/uploads/w3.mp4").setTitle("春天的故事")
            .setCover(cover).setSource("作品页").setNeedOperation(true)
            .setUserName(AccountRouter.accountMgr.getAccountInfo()!!.nickname ?: "").setAvatarUrl("").creative()
        UnclassedRouter.startShareActivity(2, bean)
        advance(300)
        val share = open(awaitStarted()) as ShareActivity
        share.findViewById<android.view.View>(R.id.poster_tv).performClick()
        var next: android.content.Intent? = null
        // The started intent is kept in next the first time it appears, and the board is opened
        // from that copy.
        waitFor { nextStarted(share)?.also { next = it } != null }
        val board = open(next!!) as PosterShareBoard
        waitFor { board.layout.imgPosterCover.drawable != null }
        assertNotNull(board.layout.imgPosterCover.drawable)
        // the title (white, on the top band) and the nickname (dark grey, beside the face) each stand on one line
        val poster = (board.layout.imgPosterCover.drawable as BitmapDrawable).bitmap
        // Title ink means pixels with red and blue above 200 in the top 100 rows of the first 750
        // columns. It must span more than 120 columns and end above row 80.
        val title = ink(poster, 0 until 750, 0 until 100) { Color.red(it) > 200 && Color.blue(it) > 200 }
        assertTrue("title drawn at $title", title.first.last - title.first.first > 120 && title.second.last < 80)
        val nameY = ValueOf.POSTER_ITEM_POSITION.USER_NAME_Y.toInt()
        // Nickname ink means dark pixels (red below 0x80) in columns 200 to 589, from 10 rows
        // above the nickname's Y constant down. It must span more than 100 columns and end within
        // 60 rows of that Y to count as a single line.
        val name = ink(poster, 200 until 590, nameY - 10 until poster.height) { Color.red(it) < 0x80 }
        assertTrue("nickname drawn at $name", name.first.last - name.first.first > 100 && name.second.last - nameY < 60)

        (board.layout.posterShareLayout as ViewGroup).getChildAt(0).performClick()
        // The board's first share entry must end with the same not-installed toast.
        advance(300)
        assertEquals(ShadowToast.getTextOfLatestToast(), true, notInstalled())
    }
}
