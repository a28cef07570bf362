/*
 * Tests the comment drawer inside the launched app against the harness's server. One test checks
 * that a guest is sent to login. The other logs in with a code read back from the server, posts a
 * comment, checks its row and the count, then deletes it and confirms that the server's list is
 * empty. main() first gets past the launch flow to MainActivity. waitFor polls by advancing the
 * harness clock, so network and main-thread work can finish between checks.
 */
package com.jalvetec.standard.ui.comment

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.dialog.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CommentViewTest : AppHarness() {

    /** The account that a test logged in stays in the program's memory: it logs out, as a new install is a guest. */
    @After
    fun logOut() = AccountUtils.clearAccountInfo()

    /**
     * Follows the started screens from launch until one whose class is named MainActivity,
     * clicking tv_eula_ok on each step that has a view holding it; the last screen reached is
     * returned.
     */
    private fun main() = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
        d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
    }.last() as AppCompatActivity

    /**
     * Advances 100 ms at a time until done() holds or 60 s of wall-clock time pass; on timeout it
     * returns quietly and leaves the next assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** A guest who taps "write a comment" in the finder's comment drawer is sent to the login page. */
    @Test
    fun aGuestWhoWritesACommentIsSentToLogIn() {
        val main = main()
        val drawer = CommentView("1", 2L, main)
        drawer.show(main)
        advance(500)
        viewNamed(drawer, "cl_edit_comment")!!.performClick()
        advance(500)
        assertEquals("com.jalvetec.kt.module.account.login.LoginActivity", awaitStarted(main).component?.className)
    }

    /** A comment written on a case is listed under the writer's name; its writer deletes it with a long press. */
    @Test
    fun aCommentWrittenOnACardIsListedAndItsWriterDeletesIt() {
        val main = main()
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13800001234")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // The code comes from the server's record of sent codes, taking the last entry sent to
        // this number, so earlier sends to the same number are ignored.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13800001234" }["code"].asString
        vm.requestVerifyCodeLogin("13800001234", code, "发现", app.packageName, "发现页评论")
        waitFor { vm.mLoginResultObserver.value != null }

        val drawer = CommentView("case01", 101L, main)
        drawer.show(main)
        advance(500)
        viewNamed(drawer, "cl_edit_comment")!!.performClick()
        // The comment editor is found in the most recent popup window the app showed, not in the
        // drawer's own views.
        val editor = viewNamed(shadowOf(app).latestPopupWindow.contentView, "et") as EditText
        editor.setText("讲得真清楚")
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val list = viewNamed(drawer, "rv_comment_list") as RecyclerView
        waitFor { list.adapter!!.itemCount == 1 }
        // RecyclerView makes rows only when laid out, so it is measured and laid out at 1080×1920
        // before getChildAt(0) can return the new row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("讲得真清楚", (viewNamed(row, "tv_comment_content") as TextView).text.toString())
        // The expected writer name carries the last four digits of the number that logged in,
        // 13800001234.
        assertEquals("用户1234", (viewNamed(row, "tv_comment_user_name") as TextView).text.toString())
        assertEquals("1条留言", (viewNamed(drawer, "tv_comment_count") as TextView).text.toString())

        row.performLongClick()
        advance(200)
        // The long press must attach exactly one CommonDialog fragment; single() fails if there
        // are none or several.
        val ask = main.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        (ask.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
        // The deletion is also checked on the server: the comment list kept under case01 must be
        // empty.
        assertEquals(0, server.list("all", "comments-case01").size())
    }
}
