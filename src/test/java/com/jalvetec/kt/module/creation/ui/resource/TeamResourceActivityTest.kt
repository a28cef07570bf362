/*
 * Logs a fresh account in through the verification code flow and stores two team materials for it
 * on the harness back end, of fileType 4 and fileType 1, both pointing at files the harness
 * serves. The page opened with MINE_TYPE 1 is expected to list a single row. Tapping that row
 * downloads the file and posts a JSON event with its type and local path on RxBus code 273, then
 * finishes the page. A second test pulls to refresh and expects the spinner to stop with the row
 * count unchanged.
 */
package com.jalvetec.kt.module.creation.ui.resource

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creation.R
import com.jalvetec.laihuabase.http.AccountUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import java.io.File

/**
 * The team's shared materials picker: it lists the team's images from the back end, and the one
 * picked is downloaded and handed on (RxBus code 273, as the editor's material pickers listen).
 */
class TeamResourceActivityTest : AppHarness() {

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
     * A material whose id is also its title, with the same url for the file and its thumbnail.
     */
    private fun material(id: String, fileType: Int, url: String) = JsonObject().apply {
        addProperty("author", ""); addProperty("createTime", 1700000000); addProperty("duration", 0.0)
        addProperty("during", 0f); addProperty("fileType", fileType); addProperty("id", id)
        addProperty("thumbnailUrl", url); addProperty("title", id); addProperty("url", url); addProperty("userId", 1)
    }

    /** Logged in with [phone], whose team has an image and a video. */
    private fun teamOf(phone: String) {
        app
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // The last code stored for this phone is used, since more than one may have been sent.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "创作", app.packageName, "团队素材")
        waitFor { vm.mLoginResultObserver.value != null }
        val user = server.list("all", "accounts").map { it.asJsonObject }.single { it["phone"]?.asString == phone }["id"].asString
        server.save(user, "team-materials", JsonArray().apply {
            // The urls point at files the harness server itself serves, so the download after a
            // tap is served locally.
            add(material("logo", 4, server.url() + "/files/start/banner.png"))
            add(material("intro", 1, server.url() + "/files/start/splash.png"))
        })
    }

    @Test
    fun anImageOfTheTeamIsDownloadedAndHandedOn() {
        teamOf("13800004321")
        val picked = arrayListOf<String>()
        val listener = object {
            @Subscribe(code = 273)
            fun onPicked(event: String) { picked += event }
        }
        // Registered before the page opens, so an event posted on the tap cannot be missed.
        RxBus.getDefault().register(listener)
        try {
            val page = open(Intent(app, TeamResourceActivity::class.java).putExtra("MINE_TYPE", 1))
            val list = page.findViewById<RecyclerView>(R.id.rcv)
            waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            // Two materials are stored but only one row is listed for MINE_TYPE 1.
            assertEquals(1, list.adapter!!.itemCount)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(0).performClick()
            waitFor { picked.isNotEmpty() }

            // The posted event is a JSON string: its type must be IMG and its path a file that
            // exists on disk.
            val event = JsonParser.parseString(picked.single()).asJsonObject
            assertEquals(TeamResourceActivity.IMG, event["type"].asInt)
            assertTrue(File(event["path"].asString).isFile)
            assertTrue(page.isFinishing)
        } finally {
            // Unregistered in finally, so the listener does not outlive this test even when an
            // assertion fails.
            RxBus.getDefault().unregister(listener)
        }
    }

    /** A pull to refresh whose page comes back stops its spinner. */
    @Test
    fun aRefreshThatLoadsStopsItsSpinner() {
        teamOf("13800004322")
        val page = open(Intent(app, TeamResourceActivity::class.java).putExtra("MINE_TYPE", 1)) as TeamResourceActivity
        val list = page.findViewById<RecyclerView>(R.id.rcv)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The refresh layout is reached through the page's layout property rather than by id.
        val refresh = page.layout.smartRefreshLayout
        refresh.autoRefresh()
        advance(1000)
        waitFor { refresh.state == RefreshState.None }

        assertEquals(RefreshState.None, refresh.state)
        // The row count stays at 1 after the refresh, so the reloaded page replaces the list
        // rather than adding to it.
        assertEquals(1, list.adapter!!.itemCount)
    }
}
