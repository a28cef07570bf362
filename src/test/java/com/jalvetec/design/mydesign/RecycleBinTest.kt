package com.jalvetec.design.mydesign

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.mydesign.dialog.DesignMoreDialogFragment
import com.jalvetec.design.mydesign.ui.MyDesignActivity
import com.jalvetec.design.mydesign.ui.MyDesignFragment
import com.jalvetec.design.mydesign.ui.MyDesignViewModel
import com.jalvetec.design.mydesign.ui.recycler.RecycleBinActivity
import com.jalvetec.design.mydesign.ui.recycler.RecycleBinViewModel
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.standard.ui.vip.VipCenterActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * My designs and the recycle bin: a design deleted from its row's menu goes to the recycle bin, where a
 * non-member's "restore" opens the VIP center and a member's brings it back, and its "delete" deletes it for good;
 * an older my-designs screen still showing it shows the empty view once pulled down;
 * through the view models, a design deleted leaves my designs for the recycle bin, and comes back on restore.
 */
class RecycleBinTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor { value != null }
        return value!!
    }

    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a02")
        val console = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(console, true))
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        System.setOut(stdout)
        val code = Regex("verification code for $phone: (\\d{4})").findAll(console.toString()).last().groupValues[1]
        var registered = false
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to code))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        vm.requestLogin(phone, "secret66", "我的", "设计", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    /** Opens a screen by its route from a plain activity, as the app's buttons do. */
    private fun openRoute(route: String, until: (Activity) -> Boolean): Activity {
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build(route).navigation(from)
        return follow(from, until).last()
    }

    private fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aDesignDeletedFromItsRowsMenuIsRestoredFromTheRecycleBinByAMemberOnly() {
        login("13800007790")
        // the device is online (deleting and restoring ask for a network)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        OkHttpClient().newCall(Request.Builder().url(server.url() + "/laiiva/draft").header("Cookie", AccountUtils.getCookieString())
            .post(FormBody.Builder().add("id", "d-2").add("title", "名片").add("width", "800").add("height", "600")
                .add("thumbnailUrl", "uploads/d-2-cover.png").build()).build()).execute().close()
        // my designs: the row's menu, its "delete", the confirmation
        val screens = mutableListOf<FragmentActivity>()
        fun deleteFromMyDesigns(): View {
            val mine = openRoute("/design_myDesign/MyDesignActivity") { it is MyDesignActivity } as FragmentActivity
            screens += mine
            val rows = viewNamed(mine.window.decorView, "recyclerview") as RecyclerView
            // the question names the days that the screen's draft limit gives
            val page = mine.supportFragmentManager.fragments.filterIsInstance<MyDesignFragment>().single()
            val limit = MyDesignFragment::class.java.getDeclaredField("mDraftLimitBean").apply { isAccessible = true }
            waitFor { limit.get(page) != null }
            viewNamed(rows.row(0), "iv_menu")!!.performClick()
            advance(500)
            val menu = showingDialogs(mine).filterIsInstance<DesignMoreDialogFragment>().single()
            val operations = viewNamed(menu.requireView(), "rv_operate") as RecyclerView
            val delete = (0 until operations.adapter!!.itemCount).map { operations.row(it) }
                .single { (viewNamed(it, "tv_platform_name") as TextView).text == mine.getString(R.string.share_delete) }
            delete.performClick()
            advance(500)
            return showingDialogs(mine).filterIsInstance<ConfirmDialogFragment>().single().requireView()
        }
        val confirm = deleteFromMyDesigns()
        // a non-member is told where the design goes and who can restore it
        assertEquals("删除后作品移入回收站，开通会员可恢复90天内删除的作品，确认删除？", (viewNamed(confirm, "tv_desc") as TextView).text.toString())
        viewNamed(confirm, "tv_confirm")!!.performClick()
        val designs = MyDesignViewModel()
        waitFor { designs.getTemplateList(1).await().data.orEmpty().isEmpty() }

        // the recycle bin: the row selected, then "restore": a non-member is sent to the VIP center
        val bin = openRoute("/design_myDesign/RecycleBinActivity") { it is RecycleBinActivity }
        val deleted = viewNamed(bin.window.decorView, "recyclerview") as RecyclerView
        assertEquals("名片", (viewNamed(deleted.row(0), "tv_title") as TextView).text.toString())
        assertEquals("30天后彻底删除", (viewNamed(deleted.row(0), "tv_delete_limit") as TextView).text.toString())
        deleted.row(0).performClick()
        advance(300)
        assertEquals(View.VISIBLE, viewNamed(deleted.row(0), "iv_select")!!.visibility)
        viewNamed(bin.window.decorView, "tv_recovery")!!.performClick()
        assertEquals(VipCenterActivity::class.java.name, awaitStarted(bin).component!!.className)

        // a member (the test's own call on the server's user store: purchases stay unpaid) restores it
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == "13800007790" }.addProperty("levelType", 1)
        server.save("all", "accounts", accounts)
        AccountRouter.accountBusinessProvider.getUserInfo(success = {}, fail = { throw it })
        waitFor { AccountMgrV2.isVip() }
        viewNamed(bin.window.decorView, "tv_recovery")!!.performClick()
        waitFor { designs.getTemplateList(1).await().data.orEmpty().isNotEmpty() }
        assertEquals(listOf("名片"), designs.getTemplateList(1).await().data!!.map { it.title })
        assertEquals(0, deleted.adapter!!.itemCount)

        // a member deletes it again (the server gives no level name), then deletes it for good in the recycle bin
        val again = deleteFromMyDesigns()
        assertEquals("删除后作品移入回收站，可恢复30天内删除的作品，确认删除？", (viewNamed(again, "tv_desc") as TextView).text.toString())
        viewNamed(again, "tv_confirm")!!.performClick()
        waitFor { designs.getTemplateList(1).await().data.orEmpty().isEmpty() }
        // the first my-designs screen, reloaded on the restore, still shows it; pulled down, it shows the empty view
        val first = viewNamed(screens[0].window.decorView, "recyclerview") as RecyclerView
        assertEquals(1, first.adapter!!.itemCount)
        screens[0].supportFragmentManager.fragments.filterIsInstance<MyDesignFragment>().single().binding.refreshLayout.autoRefresh()
        waitFor { first.adapter!!.itemCount == 0 }
        advance(500)
        assertEquals(View.VISIBLE, viewNamed(screens[0].window.decorView, "empty_view")!!.visibility)
        val bin2 = openRoute("/design_myDesign/RecycleBinActivity") { it is RecycleBinActivity } as FragmentActivity
        val binRows = viewNamed(bin2.window.decorView, "recyclerview") as RecyclerView
        binRows.row(0).performClick()
        advance(300)
        viewNamed(bin2.window.decorView, "tv_delete")!!.performClick()
        advance(500)
        val forGood = showingDialogs(bin2).filterIsInstance<ConfirmDialogFragment>().single().requireView()
        assertEquals("彻底删除", (viewNamed(forGood, "tv_title") as TextView).text.toString())
        assertEquals("彻底删除后作品将无法恢复，确认删除？", (viewNamed(forGood, "tv_desc") as TextView).text.toString())
        viewNamed(forGood, "tv_confirm")!!.performClick()
        waitFor { binRows.adapter!!.itemCount == 0 }
        assertEquals(0, RecycleBinViewModel().getRecycleList(1).await().data.orEmpty().size)
    }

    @Test
    fun aDeletedDesignGoesToTheRecycleBinAndComesBackOnRestore() {
        login("13800007788")
        // A design saved to the cloud, as the editor's sync sends it.
        OkHttpClient().newCall(Request.Builder().url(server.url() + "/laiiva/draft").header("Cookie", AccountUtils.getCookieString())
            .post(FormBody.Builder().add("id", "d-1").add("title", "海报").add("width", "800").add("height", "600").build()).build()).execute().close()
        val designs = MyDesignViewModel()
        assertEquals(listOf("d-1"), designs.getTemplateList(1).await().data!!.map { it.id })

        assertEquals(true, designs.deleteTemplate("d-1").await().isSuccess())
        assertEquals(0, designs.getTemplateList(1).await().data.orEmpty().size)
        val bin = RecycleBinViewModel()
        val deleted = bin.getRecycleList(1).await().data!!
        assertEquals(listOf("海报"), deleted.map { it.title })

        assertEquals(true, bin.recycleRecovery(deleted).await().isSuccess())
        assertEquals(0, bin.getRecycleList(1).await().data.orEmpty().size)
        assertEquals(listOf("海报"), designs.getTemplateList(1).await().data!!.map { it.title })
    }

    @Test
    fun aCategoryPickedInMyDesignsDropDownTitlesTheScreen() {
        // my designs' title opens its drop-down of the three categories; the local one, picked, is the screen's title
        val mine = openRoute("/design_myDesign/MyDesignActivity") { it is MyDesignActivity } as FragmentActivity
        val title = viewNamed(viewNamed(mine.window.decorView, "title_bar")!!, "tv_title") as TextView
        title.performClick()
        advance(500)
        val rows = viewNamed(showingDialogs(mine).single().requireView(), "rv_category") as RecyclerView
        rows.row(1).performClick()
        assertEquals(mine.getString(R.string.local_design), title.text.toString())
    }

    @Test
    fun myDesignsCategoryDropDownComesBackWhenTheScreenTurns() {
        // shown on a screen that then turns: the fragment manager makes it again from its saved state
        val screen = org.robolectric.Robolectric.buildActivity(FragmentActivity::class.java).setup()
        com.jalvetec.design.mydesign.dialog.DraftCategoryDialog(200).show(screen.get())
        advance(500)
        screen.recreate()
        advance(500)
        assertEquals(com.jalvetec.design.mydesign.dialog.DraftCategoryDialog::class.java, showingDialogs(screen.get()).single().javaClass)
    }
}
