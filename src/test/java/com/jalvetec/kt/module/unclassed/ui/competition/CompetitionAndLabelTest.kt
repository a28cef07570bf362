/*
 * Exercises the competition and label screens against the test server. Each test logs in through
 * the account view model with the code the server recorded, seeds the user's store on the server,
 * then opens the activity. Its views are walked with small recursive helpers that collect texts,
 * find the first RecyclerView or gather the state layouts. Waiting polls the harness clock against
 * a one-minute wall deadline, so a condition that never holds falls through to the assertion after
 * it instead of hanging. Server effects are checked by reading the same store back.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.home.ui.label.UserLabelActivity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.ui.competition.statusFragment.RefuseFragment
import com.jalvetec.kt.module.unclassed.ui.competition.statusFragment.ReviewFragment
import com.jalvetec.laihuabase.statelayout.StateLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Two of the start's smaller screens, logged in by a code that the server sent: the competition home
 * lists the user's works to enter, a work entered there is among my competition works until withdrawn (both
 * lists seen, not under their state layer),
 * and the label screen keeps the industry the user picks on the server.
 */
class CompetitionAndLabelTest : AppHarness() {

    /**
     * Advances the scheduler in 100 ms steps until done holds or 60 seconds of real time pass. It
     * returns silently on timeout, so the failure is left to the caller's assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * Logs in by verify code and returns the account id as a string. That string is the key under
     * which the server keeps this user's lists.
     */
    private fun logIn(phone: String): String {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // Takes the last code the server recorded for this phone, so any earlier code sent to the
        // same number is ignored. last throws if no code was sent.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        return AccountRouter.accountMgr.getAccountInfo()!!.id.toString()
    }

    /**
     * Depth-first, collects the text of every TextView under view in child order. Other leaf views
     * contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theCompetitionHomeListsTheUsersWorks() {
        val user = logIn("13901002468")
        // The work is seeded before the screen opens, so its first load already sees it.
        server.save(user, "works", JsonArray().apply {
            add(JsonObject().apply { addProperty("id", "w1"); addProperty("title", "春天的故事"); addProperty("url", "") })
        })
        val home = open(Intent(app, CompetitionHomeActivity::class.java))
        val list = (home as CompetitionHomeActivity).supportFragmentManager
            .findFragmentById(com.jalvetec.kt.module.unclassed.R.id.competition_fragment)!!.requireView()
        waitFor { "春天的故事" in texts(list) }
        // The collected texts are the failure message, so a failing run shows what the list
        // actually held.
        assertTrue(texts(list).toString(), "春天的故事" in texts(list))
    }

    @Test
    fun aWorkEnteredInTheCompetitionIsAmongMyCompetitionWorksUntilWithdrawn() {
        val user = logIn("13901003579")
        server.save(user, "works", JsonArray().apply {
            add(JsonObject().apply { addProperty("id", "w2"); addProperty("title", "夏天的故事"); addProperty("url", "") })
        })
        // the competition, as the splash asks for it
        UnclassedRouter.service.competitionMgr.requestCompetitionInfo()
        // The entry flow needs a valid competition config, fetched here as the splash would fetch
        // it before the screen opens.
        waitFor { CompetitionMgr.isConfigValidate() }
        val home = open(Intent(app, CompetitionHomeActivity::class.java)) as CompetitionHomeActivity
        val worksPage = home.supportFragmentManager.findFragmentById(com.jalvetec.kt.module.unclassed.R.id.competition_fragment)!!.requireView()
        val works = firstList(worksPage)!!
        // Two children are awaited with one work seeded, and the click below goes to the child at
        // index 1.
        waitFor { works.childCount == 2 }
        assertSeen(works, worksPage)
        works.getChildAt(1).performClick()
        // Selecting a work and then tapping the choose button starts EditInfoActivity, which
        // awaitStarted(home) hands back.
        home.layout.tvChooseCompetitionWorks.performClick()
        val edit = open(awaitStarted(home)) as EditInfoActivity
        // Committing shows exactly one dialog, since single throws otherwise. Its positive button
        // finishes the entry and leads to MineCompetitionActivity.
        edit.layout.btnCommit.performClick()
        waitFor { showingDialogs(edit).isNotEmpty() }
        (showingDialogs(edit).single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val mine = open(awaitStarted(edit)) as MineCompetitionActivity
        // its tab strip names the pager's page
        assertEquals(mine.getString(com.jalvetec.kt.module.unclassed.R.string.competition_in_working), mine.layout.competitionTab.getTabAt(0)?.text)
        // The first attached fragment is taken as the in-working page, the same page the tab
        // asserted above names.
        val minePage = mine.supportFragmentManager.fragments.first().requireView()
        val list = firstList(minePage)!!
        waitFor { list.childCount == 1 }
        assertTrue(texts(list).toString(), texts(list).any { "夏天的故事" in it })
        assertSeen(list, minePage)

        // The row's delete icon is found by resource name. Confirming the dialog must remove the
        // entry from the user's activityworks list on the server, which is polled until empty.
        viewNamed(list.getChildAt(0), "iv_delete")!!.performClick()
        advance(300)
        (showingDialogs(mine).single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { server.list(user, "activityworks").size() == 0 }
        assertEquals(0, server.list(user, "activityworks").size())
    }

    /** A work on the refused or the in-review list is deleted from its row's delete icon. */
    @Test
    fun aRefusedOrInReviewWorkIsDeletedFromItsRow() {
        val user = logIn("13901004680")
        val mine = open(Intent(app, MineCompetitionActivity::class.java)) as MineCompetitionActivity
        // The same entry is seeded again on each pass because the previous pass deleted it. Each
        // fragment is then swapped into the content with commitNow, so its view exists before
        // firstList reads it.
        for (page in listOf(RefuseFragment(), ReviewFragment())) {
            server.save(user, "activityworks", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", "r1"); addProperty("activityId", ""); addProperty("title", "秋天的故事") })
            })
            mine.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
            val list = firstList(page.requireView())!!
            waitFor { list.childCount == 1 }
            viewNamed(list.getChildAt(0), "iv_delete")!!.performClick()
            advance(300)
            (showingDialogs(mine).single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { server.list(user, "activityworks").size() == 0 }
            assertEquals(page.javaClass.simpleName, 0, server.list(user, "activityworks").size())
        }
    }

    /** The loaded list is seen: each state layer of its page holds it as its content or is not shown over it. */
    private fun assertSeen(list: RecyclerView, page: View) {
        // Checks that the list and all its ancestors are visible. Every StateLayout on the page
        // must then either be one of the list's ancestors, holding it as content, or be hidden.
        assertTrue(list.isShown)
        fun states(view: View): List<StateLayout> = when (view) {
            is StateLayout -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { states(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Collects the list's ancestors up to the root by following parent until it is null.
        val holders = generateSequence(list.parent) { it.parent }.toList()
        states(page).forEach { assertTrue("a state layer lies over the list", it in holders || !it.isShown) }
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when there is
     * none.
     */
    private fun firstList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theIndustryPickedOnTheLabelScreenIsKeptOnTheServer() {
        val user = logIn("13900001122")
        val page = open(Intent(app, UserLabelActivity::class.java)) as UserLabelActivity
        // The grid is looked up by resource name through the decor view rather than through a
        // binding.
        val grid = viewNamed(page.window.decorView, "rv_user_label") as RecyclerView
        waitFor { "电商零售" in texts(grid) }
        // Picks the laid-out row whose texts contain the industry. first throws if that row is not
        // among the current children.
        val item = (0 until grid.childCount).map { grid.getChildAt(it) }.first { "电商零售" in texts(it) }
        item.performClick()
        // The next button saves the choice and finishes the screen, so isFinishing marks the save
        // as done.
        viewNamed(page.window.decorView, "ff_next")!!.performClick()
        waitFor { page.isFinishing }

        assertTrue(page.isFinishing)
        // The server keeps labels per user, and the first entry's industryTag must be the picked
        // name.
        assertEquals("电商零售", server.list(user, "labels")[0].asJsonObject["industryTag"].asString)
    }

    @Test
    fun aSavedIndustryOfTheListIsShownOnceBesideOther() {
        val user = logIn("13900001133")
        // Seeds a saved label whose industry is also one of the screen's own options, to check it
        // is not listed twice.
        server.save(user, "labels", JsonArray().apply {
            add(JsonObject().apply { addProperty("industryTag", "电商零售"); addProperty("templateTag", ""); addProperty("type", 0) })
        })
        val page = open(Intent(app, UserLabelActivity::class.java)) as UserLabelActivity
        val grid = viewNamed(page.window.decorView, "rv_user_label") as RecyclerView
        waitFor { "电商零售" in texts(grid) }

        // Reads the adapter's data rather than the laid-out rows, so entries scrolled off screen
        // still count.
        @Suppress("UNCHECKED_CAST")
        val names = (grid.adapter as ItemBindAdapter<UserLabelBean>).getItemData().map { it.name }
        assertEquals(1, names.count { it == "电商零售" })
        // The saved name appears once, and the other option stays last.
        assertEquals("其他", names.last())
    }
}
