package com.jalvetec.kt.module.meta.home.ui

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.meta.model.IModelController
import com.jalvetec.laihuabase.http.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The share of the model in use: with no share app on the machine the screen says so. */
class MetaShareTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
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

    @Test
    fun sharingToWechatWithoutTheAppSaysItIsNotInstalled() {
        login("13800001613")
        val image = "${server.url()}/files/start/banner.png"
        server.save(AccountUtils.getUserId().toString(), "meta_models", JsonArray().apply {
            add(JsonParser.parseString("""{"id":"m1","title":"小林","sort":0,"createTime":0,"status":0,"ssState":10,"species":0,
                "recommend":1,"chartletId":1,"isPrivate":1,"payType":0,"chartletType":2,"url":"$image","headImageUrl":"$image",
                "actions":[{"id":"a1","title":"OK","createTime":0,"state":0,"url":"$image"}]}"""))
        })
        MetaRouter.getService().updateAllObserveModel().subscribe({}, { throw it })
        waitFor { MetaRouter.getService().getUsingModel(IModelController.defaultParams) != null }

        MetaRouter.startMetaShare()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val share = open(shadowOf(app).nextStartedActivity) as MetaShareActivity
        waitFor { share.mViewModel.metaRoleCardBeanList.value != null }
        viewNamed(share.window.decorView, "tv_wechat")!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("not installed") == true }

        // the screen's own failure words before the share SDK's reason
        assertEquals("分享2008 share platform app not installed: weixin", ShadowToast.getTextOfLatestToast())
    }
}
