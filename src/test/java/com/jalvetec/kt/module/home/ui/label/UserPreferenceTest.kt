/*
 * Logs a user in against the test server by phone code, opens the preference screen as the Mine
 * tab does, walks its steps and checks that the server stored the picks for that user and the
 * screen finished with RESULT_OK. waitFor polls for up to a minute of wall time in steps of
 * advance(100); logIn reads back the code the server recorded for the phone, and pick waits for a
 * name to appear in a grid before tapping its row and then the next button.
 */
package com.jalvetec.kt.module.home.ui.label

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.home.HomeRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The user preference screen, as the Mine tab opens it: the industry and use scenes picked are kept on the server. */
class UserPreferenceTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        // On timeout the loop stops without failing; the checks that follow are what report it.
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun logIn(phone: String): String {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // The last code the server logged for this phone is used, so older codes sent to the same
        // number are ignored.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        // The account id is the key under which the server's labels list is read.
        return AccountRouter.accountMgr.getAccountInfo()!!.id.toString()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pick(page: Activity, list: String, name: String) {
        val grid = viewNamed(page.window.decorView, list) as RecyclerView
        waitFor { name in texts(grid) }
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { name in texts(it) }.performClick()
        viewNamed(page.window.decorView, "tvNext")!!.performClick()
        advance(300)
    }

    @Test
    fun theIndustryAndScenePickedAreKeptOnTheServer() {
        val user = logIn("13900003579")
        HomeRouter.startUserPreference(pageSource = "我的")
        advance(300)
        val page = open(awaitStarted()) as UserPreferenceActivity
        advance(300)
        // The first step is passed with no pick.
        viewNamed(page.window.decorView, "tvNext")!!.performClick()
        pick(page, "rvStep2", "电商零售")
        pick(page, "rvStep3", "产品介绍")
        waitFor { page.isFinishing }

        // Index 0 is the first label record stored for the user.
        val saved = server.list(user, "labels")[0].asJsonObject
        assertEquals("电商零售", saved["industryTag"].asString)
        assertEquals("产品介绍", saved["templateTag"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
