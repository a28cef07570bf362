package com.jalvetec.kt.module.meta.home.ui.manager

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.meta.MetaConstants
import com.jalvetec.laihuabase.http.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The model manager lists the user's models; the one set in use is kept on the server. */
class MetaModelManagerTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a16")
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
        vm.requestLogin(phone, "secret66", "我的", "文稿", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    private fun model(id: String, title: String, recommend: Int) = JsonParser.parseString(
        """{"id":"$id","title":"$title","sort":0,"createTime":0,"status":0,"ssState":10,"species":0,"recommend":$recommend,
           "chartletId":${id.hashCode()},"isPrivate":1,"payType":0,"chartletType":1}"""
    )

    @Test
    fun settingAnotherModelInUseIsKeptOnTheServer() {
        login("13800001611")
        val user = AccountUtils.getUserId().toString()
        server.save(user, "meta_models", JsonArray().apply { add(model("m1", "小林", 1)); add(model("m2", "小周", 0)) })

        ARouter.getInstance().build(MetaConstants.Path.MODEL_MANAGER).navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val manager = open(awaitStarted()) as MetaModelManagerActivity
        val roles = viewNamed(manager.window.decorView, "rvRole") as RecyclerView
        val use = viewNamed(manager.window.decorView, "tvUse") as TextView
        waitFor { (roles.adapter?.itemCount ?: 0) == 3 && use.text.isNotEmpty() }
        assertEquals("当前角色已设置", use.text.toString())

        // the first cell adds a model; the others are the user's models, the one in use first
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        roles.scrollToPosition(2)
        roles.measure(exactly(1080), exactly(600)); roles.layout(0, 0, 1080, 600)
        roles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // the button follows the chosen model: this one is not in use yet
        assertEquals("设置为首页形象", use.text.toString())
        use.performClick()
        waitFor { server.list(user, "meta_models").any { it.asJsonObject["id"].asString == "m2" && it.asJsonObject["recommend"].asInt == 1 } }
        // and the screen has its answer (it then refreshes behind its loading dialog): an answer still on
        // its way would land in the next test, on this screen, which shows its dialog again there
        waitFor { manager.mViewModel.saves.value == true }

        assertEquals(listOf(0, 1), server.list(user, "meta_models").map { it.asJsonObject["recommend"].asInt })
    }
}
