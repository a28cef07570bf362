package com.jalvetec.kt.module.unclassed.ui.web

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An offline activity of the college list, opened as the list opens it: its sign-up bar and its share board. */
class OfflineWebActivityTest : AppHarness() {

    @Test
    fun anOfflineActivityShowsItsSignUpAndSharesItsPage() {
        val item = CollegeItemData("c7", "春季线下课", "王老师", "", 3, 30, 0, "0", "上海", "2026-01-01T00:00:00.000Z",
            "2099-01-01T00:00:00.000Z", null, 1, "3", "", 0, 1002)
        val list = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        UnclassedRouter.startOfflineWebActivity(list, 7, list.getString(com.jalvetec.kt.module.base.R.string.act_detail),
            UrlHelper.getOfflineActivityUrl(item.id), null, item)
        // ARouter's interceptors hand the route on from their own thread: wait for it by the wall clock
        val deadline = System.currentTimeMillis() + 60_000
        while (shadowOf(list).peekNextStartedActivityForResult()?.intent?.component?.className != OfflineWebActivity::class.java.name && System.currentTimeMillis() < deadline) advance(100)
        val page = open(shadowOf(list).nextStartedActivityForResult.intent) as OfflineWebActivity
        advance(300)
        assertEquals(list.getString(com.jalvetec.kt.module.base.R.string.lessons_signup),
            page.findViewById<TextView>(R.id.other_layout_tv_sign_up).text.toString())

        val share = page.findViewById<android.view.View>(com.jalvetec.kt.module.base.R.id.title_bar_share)
        assertTrue(share.isShown)
        share.performClick()
        advance(300)
        val sharing = nextStarted(page)!!
        assertEquals(7, sharing.getIntExtra("share_type", 0))
        assertEquals(UrlHelper.getOfflineActivityUrl("c7"), (sharing.getSerializableExtra("share_bean") as ShareBean).url)

        // the share board opens with the web page's entries; WeChat is not installed here (the share stand-in)
        val board = open(sharing)
        board.findViewById<android.view.View>(R.id.wechat_tv).performClick()
        advance(300)
        val told = ShadowToast.getTextOfLatestToast() ?: ""
        assertTrue(told, told.startsWith("分享失败") && "not installed" in told)
    }

    /** The college list's host. */
    class HostActivity : FragmentActivity()
}
