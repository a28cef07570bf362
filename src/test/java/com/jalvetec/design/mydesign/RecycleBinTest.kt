package com.jalvetec.design.mydesign

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.jalvetec.AppHarness
import com.jalvetec.design.mydesign.ui.MyDesignViewModel
import com.jalvetec.design.mydesign.ui.recycler.RecycleBinViewModel
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * My designs and the recycle bin through their view models: a design deleted leaves my designs for the
 * recycle bin, and comes back on restore.
 */
class RecycleBinTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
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
}
