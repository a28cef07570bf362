package com.jalvetec.standard.widget

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.standard.ui.mine.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The older screens' views are bound by ButterKnife's generated bindings: a screen and the ask dialog show their texts. */
class AskDialogTest : AppHarness() {

    @Test
    fun theBoundViewsShowTheirTexts() {
        val screen = open(Intent(app, ResetPasswordActivity::class.java)) as FragmentActivity
        assertEquals(screen.getString(com.jalvetec.standard.R.string.reset_passwd),
            (viewNamed(screen.window.decorView, "tv_title") as TextView).text.toString())

        AskDialog.newInstance("确定删除?", "取消", "确定").show(screen.supportFragmentManager, "ask")
        advance(200)
        val dialog = showingDialogs(screen).single { it is AskDialog }.dialog!!.window!!.decorView
        assertEquals("确定删除?", (viewNamed(dialog, "tv_ask_dialog_title") as TextView).text.toString())
        assertEquals("确定", (viewNamed(dialog, "tv_ask_positive_text") as TextView).text.toString())
    }
}
