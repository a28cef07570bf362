package com.jalvetec.kt.module.mine.ui.complaint

import android.widget.LinearLayout
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.mine.MineRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The complaint page, opened as the Mine tab opens it: the form asks for the reason first, then names the first empty required field; a full form is sent. */
class ComplaintReportActivityTest : AppHarness() {

    @Test
    fun theFormAsksForTheReasonFirstThenTheFirstEmptyRequiredField() {
        MineRouter.startComplaintActivity()
        advance(300)
        val page = open(awaitStarted()) as ComplaintReportActivity
        advance(500)

        page.layout.btnCommit.performClick()
        advance(2500)
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast())

        // The first reason of the grid, then the required fields; the fifth is optional.
        ((page.layout.complaintEt1.getChildAt(0) as LinearLayout).getChildAt(0)).performClick()
        page.layout.complaintEt2.setText("盗用他人作品")
        page.layout.complaintEt3.setText("张三")
        advance(500)
        page.layout.btnCommit.performClick()
        advance(2500)
        assertEquals("请输入:${page.layout.complaintTv4.text}", ShadowToast.getTextOfLatestToast())

        // With the contact filled in the form is sent and the page closes.
        page.layout.complaintEt4.setText("13800001111")
        advance(500)
        page.layout.btnCommit.performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (!page.isFinishing && System.currentTimeMillis() < deadline) advance(100)
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }
}
