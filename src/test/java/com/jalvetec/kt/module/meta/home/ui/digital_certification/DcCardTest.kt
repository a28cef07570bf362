package com.jalvetec.kt.module.meta.home.ui.digital_certification

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.router.meta.MetaConstants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** A model's card, once its certificate chain has run, shows the card and its certificate. */
class DcCardTest : AppHarness() {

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
    fun aCertifiedModelsCardShowsItsCertificate() {
        login("13800001612")
        // the chain's steps as the certification screen calls them, then the card kept
        val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MetaApi::class.java)
        val flowId = api.requestUploadMetaUserInfo(hashMapOf("resident" to "小林", "chartletId" to 7)).blockingGet().data.flowId
        assertEquals("FINISH", api.requestQueryCertificationCreateResult(flowId).blockingGet().data.status)
        val orderNo = api.requestApplyProve(flowId).blockingGet().data.orderNo
        val proof = api.requestQueryProveProgress(flowId, orderNo).blockingGet().data
        api.requestUploadMetaChainInfo(hashMapOf("name" to "小林", "chartletId" to 7, "cardUrl" to "card7.png", "source" to "北京",
            "creator" to "我", "species" to 2, "pdfUrl" to proof.pdfKey)).blockingGet()

        ARouter.getInstance().build(MetaConstants.Path.DC_CARD).withInt("data", 7).navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val card = open(awaitStarted()) as DcCardActivity
        waitFor { card.mViewModel.mDcCertInfoBeanObserver.value != null }

        assertEquals("小林", card.mViewModel.mDcUserInfoBeanObserver.value!!.name)
        assertEquals(proof.certNo, card.mViewModel.mDcCertInfoBeanObserver.value!!.cert_no)
    }
}
