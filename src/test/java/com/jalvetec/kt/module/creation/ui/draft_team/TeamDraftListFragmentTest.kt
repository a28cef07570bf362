package com.jalvetec.kt.module.creation.ui.draft_team

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.LhErrorCode
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.laihuabase.http.AccountUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The team drafts' list (协同草稿): the back end here has no team drafts endpoint, so each page request
 * fails, as it does with no network.
 */
class TeamDraftListFragmentTest : AppHarness() {

    /** The account logged in stays in the program's memory: it logs out, as a new install is a guest. */
    @After
    fun logOut() = AccountUtils.clearAccountInfo()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** A pull to refresh whose request fails stops its spinner. */
    @Test
    fun aRefreshThatFailsStopsItsSpinner() {
        val page = open(Intent(app, TeamDraftActivity::class.java))
        advance(1000)
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refresh.autoRefresh()
        advance(1000)
        waitFor { refresh.state == RefreshState.None }

        assertEquals(RefreshState.None, refresh.state)
    }

    /** A refresh whose first page comes back empty (every draft was removed) empties the list. */
    @Test
    fun anEmptyFirstPageEmptiesTheList() {
        app
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13800006699")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"]?.asString == "13800006699" }["code"].asString
        vm.requestVerifyCodeLogin("13800006699", code, "协同", app.packageName, "协同草稿")
        waitFor { vm.mLoginResultObserver.value != null }
        val page = open(Intent(app, TeamDraftActivity::class.java)) as FragmentActivity
        advance(1000)
        val list = page.supportFragmentManager.fragments.filterIsInstance<TeamDraftListFragment>().single()
        val draft = Gson().fromJson("""{"cooperator":{"state":0},"createTime":1,"data":"","direction":1,"duration":5,"id":"d1",
            "title":"春游","updateTime":1,"userId":1,"userInfo":{"headImgUrl":"","nickname":"我","sex":0}}""", TeamDraftBean::class.java)
        // page 1 as the back end answers it: first with a draft, then, the draft removed, with none
        list.mViewModel.mTeamDraftListResult.value = ResultData(LhErrorCode.SUCCESS, "", listOf(draft), 1)
        assertEquals(listOf("春游"), list.mList.map { it.title })
        list.mViewModel.mTeamDraftListResult.value = ResultData(LhErrorCode.SUCCESS, "", emptyList(), 0)

        assertEquals(emptyList<TeamDraftBean>(), list.mList)
    }
}
