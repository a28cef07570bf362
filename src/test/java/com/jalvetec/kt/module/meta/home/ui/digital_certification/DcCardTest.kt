/*
 * Tests digital certification against a local test server, with each test registering and logging
 * in a fresh user by phone number. The tests store that user's models and cards on the server
 * under the user's id, then open the certification or card screen through ARouter with the model's
 * chartletId as "data". The first test walks the certification form to a kept card. The second
 * checks that an already-certified model goes back to the model choice. The third drives the chain
 * API by hand and then opens the card screen.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification

import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.Settings
import android.view.View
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
import org.junit.Assert.assertTrue
import java.io.File
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.jalvetec.laihuabase.http.AccountUtils
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** A model's card, once its certificate chain has run, shows the card and its certificate. */
class DcCardTest : AppHarness() {

    /**
     * Advances the harness clock by 100 per round until the check holds or 60 seconds of wall time
     * pass; a timeout returns silently, so the assertion after the call is what fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * Registers the phone and then logs in, because registration needs the verification code that
     * only appears on standard output.
     */
    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a16")
        val console = ByteArrayOutputStream()
        val stdout = System.out
        // Standard output is captured only while the code is being sent, and is restored before
        // the code is parsed.
        System.setOut(PrintStream(console, true))
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        System.setOut(stdout)
        // The last match is used, so an earlier code for the same phone is ignored; if nothing
        // matched, last() throws.
        val code = Regex("verification code for $phone: (\\d{4})").findAll(console.toString()).last().groupValues[1]
        var registered = false
        // The flag is set only on a successful answer; an error is rethrown inside the subscriber.
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to code))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        // Login needs an activity, so a bare FragmentActivity is opened as its host.
        vm.requestLogin(phone, "secret66", "我的", "文稿", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    /** The certification screen, for the user's model: its nickname and owner, then submit; the card (its name, gender and number) is made and the card screen shows it. */
    @Test
    fun aModelsCertificationMakesTheCardThatTheCardScreenShows() {
        // Each test uses its own phone number, so each gets a new user whose server data starts
        // empty.
        login("13800001615")
        val user = AccountUtils.getUserId().toString()
        val image = "${server.url()}/files/start/banner.png"
        // The model's chartletId 9 is the same value passed as "data" when the screen is opened.
        server.save(user, "meta_models", JsonArray().apply {
            add(JsonParser.parseString("""{"id":"m9","title":"小林","sort":0,"createTime":1700000000,"status":0,"ssState":10,"species":1,"recommend":1,
                "chartletId":9,"isPrivate":1,"payType":0,"chartletType":2,"url":"$image","actions":[{"id":"a1","title":"待机","createTime":0,"state":0,"url":"$image"}]}"""))
        })
        ARouter.getInstance().build(MetaConstants.Path.DC_CERTIFICATION).withInt("data", 9).navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val form = open(awaitStarted()) as DigitalCertificationActivity
        // The nickname step is only driven once the form has loaded the user's models.
        waitFor { form.mViewModel.mRoleModelList.value != null }
        // each step shows its own input only: the nickname first, then the owner
        val (role, creator) = listOf("etRoleName", "etCreatorName").map { viewNamed(form.window.decorView, it) as EditText }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(role.visibility, creator.visibility))
        role.setText("小林")
        val next = viewNamed(form.window.decorView, "tvNext") as TextView
        next.performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(role.visibility, creator.visibility))
        creator.setText("我")
        next.performClick()
        assertEquals("确认提交", next.text.toString())
        // This third click submits, because the button now reads the submit label checked just
        // above.
        next.performClick()
        // the card picture is uploaded and found on the resource host, the chain runs and the card is kept
        waitFor { form.mViewModel.mCerFinishObserver.value == true }
        // single() fails if no card, or more than one card, was kept for this user.
        val card = server.list(user, "meta_cards").single().asJsonObject
        assertEquals(listOf("小林", "我"), listOf(card.get("name").asString, card.get("creator").asString))
        // cardUrl is a path relative to the server's stateDir.
        assertTrue(File(server.stateDir, card.get("cardUrl").asString).isFile)
        // the card picture is the card: its name, gender and number inside it, at the card's size
        val face = viewNamed(form.window.decorView, "clIDCard")!!
        assertEquals(listOf("小林", "男", "NO.999999"), listOf("tvName", "tvGender", "tvUserNum").map { (viewNamed(face, it) as TextView).text.toString() })
        // inJustDecodeBounds fills only outWidth and outHeight, without decoding the pixels.
        val picture = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeFile(File(server.stateDir, card.get("cardUrl").asString).path, it) }
        // For example, a face 900 wide must be more than 300 high; the message shows the size that
        // was measured.
        assertTrue("${face.width}x${face.height}", face.height > face.width / 3)
        assertEquals(listOf(face.width, face.height), listOf(picture.outWidth, picture.outHeight))

        form.mStep++ // the finish dialog's button
        val shown = open(awaitStarted()) as DcCardActivity
        waitFor { shown.mViewModel.mDcCertInfoBeanObserver.value != null }
        // The shown card's chartletId 9 ties it back to the model that was certified.
        assertEquals(9, shown.mViewModel.mDcCertInfoBeanObserver.value!!.chartletId)
        assertEquals("小林", shown.mViewModel.mDcUserInfoBeanObserver.value!!.name)
    }

    /** A model that already has its card is not certified again: past its nickname the screen goes back to the choice of model. */
    @Test
    fun aCertifiedModelGoesBackToTheChoiceOfModel() {
        login("13800001618")
        val user = AccountUtils.getUserId().toString()
        server.save(user, "meta_models", JsonArray().apply {
            add(JsonParser.parseString("""{"id":"m9","title":"小林","sort":0,"createTime":0,"status":0,"ssState":10,"species":1,"recommend":1,
                "chartletId":9,"isPrivate":1,"payType":0,"chartletType":2,"url":"${server.url()}/files/start/banner.png"}"""))
        })
        // A stored card with chartletId 9 is what marks model 9 as already certified.
        server.save(user, "meta_cards", JsonArray().apply { add(JsonParser.parseString("""{"id":9,"chartletId":9,"name":"小林","species":1}""")) })
        ARouter.getInstance().build(MetaConstants.Path.DC_CERTIFICATION).withInt("data", 9).navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val form = open(awaitStarted()) as DigitalCertificationActivity
        // Both lists are awaited, so the nickname step can compare the model against the user's
        // existing cards.
        waitFor { form.mViewModel.mRoleModelList.value != null && form.mViewModel.mDcAllUserInfoBeanObserver.value != null }
        (viewNamed(form.window.decorView, "etRoleName") as EditText).setText("小林")
        (viewNamed(form.window.decorView, "tvNext") as TextView).performClick()
        // rvRole visible and the owner input hidden means the form is back at the model choice.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf("rvRole", "etCreatorName").map { viewNamed(form.window.decorView, it)!!.visibility })
    }

    @Test
    fun aCertifiedModelsCardShowsItsCertificate() {
        // blockingGet runs each chain call to its end on the test thread, in the order the steps
        // depend on.
        login("13800001612")
        // the chain's steps as the certification screen calls them, then the card kept
        val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MetaApi::class.java)
        // The flowId returned by the first step keys every later step of the chain.
        val flowId = api.requestUploadMetaUserInfo(hashMapOf("resident" to "小林", "chartletId" to 7)).blockingGet().data.flowId
        assertEquals("FINISH", api.requestQueryCertificationCreateResult(flowId).blockingGet().data.status)
        // The proof is applied for only after the creation status reads FINISH.
        val orderNo = api.requestApplyProve(flowId).blockingGet().data.orderNo
        val proof = api.requestQueryProveProgress(flowId, orderNo).blockingGet().data
        // The proof's pdfKey is kept as the card's pdfUrl.
        api.requestUploadMetaChainInfo(hashMapOf("name" to "小林", "chartletId" to 7, "cardUrl" to "card7.png", "source" to "北京",
            "creator" to "我", "species" to 2, "pdfUrl" to proof.pdfKey)).blockingGet()

        // "data" 7 names the chartletId of the card kept above.
        ARouter.getInstance().build(MetaConstants.Path.DC_CARD).withInt("data", 7).navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val card = open(awaitStarted()) as DcCardActivity
        waitFor { card.mViewModel.mDcCertInfoBeanObserver.value != null }

        assertEquals("小林", card.mViewModel.mDcUserInfoBeanObserver.value!!.name)
        // The screen's certificate number must equal the one the proof step returned.
        assertEquals(proof.certNo, card.mViewModel.mDcCertInfoBeanObserver.value!!.cert_no)
    }
}
