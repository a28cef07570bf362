/*
 * Drives the my-templates screen end to end over the app harness. A login helper sends a
 * verification code, reads that code back off the console, registers the phone and logs in. The
 * test then opens the screen by its route and checks the collected page before and after template
 * 9001 is collected and the list is pulled down. It ends by switching the pager to the bought
 * page. All waiting goes through waitFor, which polls the harness clock, so every check runs only
 * after the async work it depends on.
 */
package com.jalvetec.design.mydesign

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.design.mydesign.ui.template.MyTemplateActivity
import com.jalvetec.design.mydesign.ui.template.MyTemplateCollectionFragment
import com.jalvetec.design.mydesign.ui.template.MyTemplatePurchasedFragment
import com.jalvetec.design.template.viewmodel.TemplateUseViewModel
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * My templates from its route: the collected page is empty at first; a template collected in the
 * template-use dialog's view model is on it after a pull; the bought page is empty, as purchases answer unpaid.
 */
class MyTemplatesTest : AppHarness() {

    /**
     * Advances the harness 100 ms at a time until done() holds or 60 wall-clock seconds pass. On
     * timeout it returns quietly, so the following assert is what fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * Blocks until the LiveData emits its first non-null value.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor { value != null }
        return value!!
    }

    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a04")
        val console = ByteArrayOutputStream()
        val stdout = System.out
        // Console output is captured here because the send-code request prints the code, and the
        // regex below reads it from there; the real stdout is put back once sending succeeds.
        System.setOut(PrintStream(console, true))
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        System.setOut(stdout)
        // last() takes the newest code printed for this phone, in case earlier ones were printed.
        val code = Regex("verification code for $phone: (\\d{4})").findAll(console.toString()).last().groupValues[1]
        var registered = false
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to code))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        // requestLogin is given a freshly opened activity to run against.
        vm.requestLogin(phone, "secret66", "我的", "设计", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun aCollectedTemplateIsOnTheCollectedPageAndNoneIsBought() {
        login("13801007790")
        val from = open(Intent(app, FragmentActivity::class.java))
        ARouter.getInstance().build("/design_myDesign/MyTemplateActivity").navigation(from)
        // follow yields the activities opened from the starting one; the last one must be the
        // template screen.
        val screen = follow(from, until = { it is MyTemplateActivity }).last() as MyTemplateActivity
        // Gives the fragments time to attach and load their first, empty page.
        advance(2_000)
        val collected = screen.supportFragmentManager.fragments.filterIsInstance<MyTemplateCollectionFragment>().single()
        // nothing collected yet: the page says so
        assertEquals(View.VISIBLE, collected.binding.emptyView.visibility)

        // a template collected, then the page pulled down: the template shows, and no longer the empty view
        assertEquals(true, TemplateUseViewModel().apply { id = "9001" }.setFavorites()!!.await().isSuccess())
        // Starts a refresh as if pulled down, so the collected list is fetched again with 9001 in
        // it.
        collected.binding.refreshLayout.autoRefresh()
        waitFor { (collected.binding.recyclerview.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, collected.binding.recyclerview.adapter!!.itemCount)
        assertEquals(View.GONE, collected.binding.emptyView.visibility)

        // Pager index 1 holds the bought page, which the lookup below expects to find after the
        // switch.
        screen.binding.viewPager.currentItem = 1
        advance(2_000)
        val bought = screen.supportFragmentManager.fragments.filterIsInstance<MyTemplatePurchasedFragment>().single()
        assertEquals(0, bought.binding.recyclerview.adapter?.itemCount ?: 0)
    }
}
