package com.jalvetec.kt.module.creation.ui.draft_team

import android.content.Intent
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creation.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The team drafts' list (协同草稿): the back end here has no team drafts endpoint, so each page request
 * fails, as it does with no network.
 */
class TeamDraftListFragmentTest : AppHarness() {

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
}
