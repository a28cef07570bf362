/*
 * Logs an account in by verification code on the harness back end, stores one work for it, and
 * opens the works list through the router. The test then opens a work's operation page twice from
 * the first row: once to rename it through a dialog, and once to copy its share link and delete
 * it. Each step is checked on the server's stored works or on the clipboard. The list activity is
 * built with a controller so it can be paused while the operation page acts and resumed after,
 * when no list with rows is expected to remain.
 */
package com.jalvetec.kt.module.creation.ui.creation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creation.R
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.kt.module.router.creation.CreationRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * My animation works, as the work library opens them: the user's works on the back end are listed,
 * and a work's page renames it, copies its share link and, once confirmed, deletes it.
 */
class AnimWorksActivityTest : AppHarness() {

    /** The account logged in stays in the program's memory: it logs out, as a new install is a guest. */
    @After
    fun logOut() = AccountUtils.clearAccountInfo()

    /**
     * Moves the clock in 100 ms steps until done holds or a minute of wall time passes; it never
     * fails by itself.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * Collects every RecyclerView under view, depth first; a RecyclerView's own children are not
     * searched further.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls until the app records a started activity, then opens it.
     */
    private fun nextOpened(): Activity {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return open(awaitStarted())
    }

    @Test
    fun aWorkIsListedRenamedSharedAndDeleted() {
        app
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13800005678")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // Several codes may have been sent to this number, so the last one stored for it is used.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"]?.asString == "13800005678" }["code"].asString
        vm.requestVerifyCodeLogin("13800005678", code, "作品", app.packageName, "我的作品")
        waitFor { vm.mLoginResultObserver.value != null }
        val user = server.list("all", "accounts").map { it.asJsonObject }.single { it["phone"]?.asString == "13800005678" }["id"].asString
        server.save(user, "works", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", "w1"); addProperty("title", "春节贺卡"); addProperty("url", ""); addProperty("description", "")
                addProperty("thumbnailUrl", ""); addProperty("direction", 1); addProperty("createTime", 1700000000)
                addProperty("during", 12); addProperty("duration", 12); addProperty("platform", 2)
            })
        })

        CreationRouter.startAnimWorksListActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // kept to pause and resume the works as the operation page over them does on a device
        val controller = Robolectric.buildActivity(AnimWorksActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val works = controller.get()
        // Looked up again on each call, since the adapter's rows change; null once no list has
        // rows, which is what the end checks.
        val list = { lists(works.window.decorView).firstOrNull { (it.adapter?.itemCount ?: 0) > 0 } }
        waitFor { list() != null }
        // Lays the list out on a 1080×1920 box before taking child 0, because nothing else lays it
        // out here and it has no child rows until then.
        val firstRow = { list()!!.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0) } }
        assertEquals("春节贺卡", firstRow().findViewById<TextView>(R.id.tvTitle).text.toString())

        firstRow().performClick()
        val operation = nextOpened()
        operation.findViewById<View>(R.id.tvModifyTitle).performClick()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(com.jalvetec.standard.R.id.etTitle).setText("新年贺卡")
        rename.findViewById<View>(com.jalvetec.standard.R.id.tvConfirm).performClick()
        waitFor { operation.isFinishing }
        // The rename is checked on the server's stored copy of the work, not on the screen.
        assertEquals("新年贺卡", server.list(user, "works")[0].asJsonObject["title"].asString)

        advance(500)
        firstRow().performClick()
        val again = nextOpened() as FragmentActivity
        again.findViewById<View>(R.id.tvCopyLink).performClick()
        val link = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The copied link ends in the share path with the work's id and type 2.
        assertTrue(link, link.endsWith("/lp-share?id=w1&type=2"))

        // Paused as the operation page on top would pause it on a device; it is resumed only after
        // the delete is confirmed.
        controller.pause()
        again.findViewById<View>(R.id.tvDeleteVideo).performClick()
        (showingDialogs(again).single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { again.isFinishing }
        // The server holds no works after the confirmed delete.
        assertEquals(0, server.list(user, "works").size())
        controller.resume()
        waitFor { list() == null }
        assertEquals(null, list())
    }
}
