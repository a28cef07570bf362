package com.jalvetec.standard.ui.comment

import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test

class CommentViewTest : AppHarness() {

    /** A guest who taps "write a comment" in the finder's comment drawer is sent to the login page. */
    @Test
    fun aGuestWhoWritesACommentIsSentToLogIn() {
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last() as AppCompatActivity
        val drawer = CommentView("1", 2L, main)
        drawer.show(main)
        advance(500)
        viewNamed(drawer, "cl_edit_comment")!!.performClick()
        advance(500)
        assertEquals("com.jalvetec.kt.module.account.login.LoginActivity", nextStarted(main)?.component?.className)
    }
}
