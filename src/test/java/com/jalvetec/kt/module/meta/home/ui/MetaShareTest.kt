package com.jalvetec.kt.module.meta.home.ui

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.kt.module.router.meta.model.IModelController
import com.jalvetec.laihuabase.http.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** The user's models: the share of the model in use (with no share app on the machine the screen says so), the template's character choice. */
class MetaShareTest : AppHarness() {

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

    /** Logs in a new user whose models on the server are these (chartletType 2 a real person's), held as the app holds them at a start. */
    private fun loginWithModels(phone: String, vararg types: Int) {
        login(phone)
        val image = "${server.url()}/files/start/banner.png"
        server.save(AccountUtils.getUserId().toString(), "meta_models", JsonArray().apply {
            types.forEachIndexed { i, type -> add(JsonParser.parseString("""{"id":"m${i + 1}","title":"小林$i","sort":0,"createTime":0,"status":0,"ssState":10,"species":0,
                "recommend":${if (i == 0) 1 else 0},"chartletId":${i + 1},"isPrivate":1,"payType":0,"chartletType":$type,"url":"$image","headImageUrl":"$image",
                "actions":[{"id":"a1","title":"OK","createTime":0,"state":0,"url":"$image"}]}""")) }
        })
        // a new process starts with no models held (another test's user's models are still in the sandbox's statics)
        ModelController.setData(null, IModelController.defaultParams)
        MetaRouter.getService().updateAllObserveModel().subscribe({}, { throw it })
        // the held list is replaced on the main thread: wait for this user's models, not a model left from before
        waitFor { ModelController.getModelList(IModelController.defaultParams)?.map { it.title } == types.indices.map { "小林$it" } }
    }

    @Test
    fun sharingToWechatWithoutTheAppSaysItIsNotInstalled() {
        loginWithModels("13800001613", 2)
        MetaRouter.startMetaShare()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val share = open(awaitStarted()) as MetaShareActivity
        waitFor { share.mViewModel.metaRoleCardBeanList.value != null }
        // the card to share has its room on the screen (the picture is drawn from it)
        assertTrue(viewNamed(share.window.decorView, "rv_card")!!.height > 0)
        // the card's picture to share is drawn on a background thread: the screen is held still (its looper
        // not run) until the picture is written, as drawing it while the main thread lays it out may fail
        val pictures = File(LhStorageManager.getTempFilePath("card")).parentFile!!
        val before = pictures.list().orEmpty().toSet()
        viewNamed(share.window.decorView, "tv_wechat")!!.performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (pictures.list().orEmpty().all { it in before } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // the screen's own failure words before the share SDK's reason (the share helper's own toast comes too, in either order)
        val expected = "分享2008 share platform app not installed: weixin"
        waitFor { ShadowToast.showedToast(expected) }
        assertTrue("no toast \"$expected\"; the toasts: ${shadowOf(app).shownToasts.map { ReflectionHelpers.getField<String>(shadowOf(it), "text") }}, the picture written: " +
            "${pictures.list().orEmpty().any { it !in before }}", ShadowToast.showedToast(expected))
    }

    /** A template's character choice lists the user's ready models but the cartoon ones (chartletType 1), and hands the first on. */
    @Test
    fun theCharacterChoiceOffersTheUsersModelsButCartoonsAndHandsOnTheChosen() {
        loginWithModels("13800001614", 2, 1)
        var chosen: MetaModel? = null
        val host = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        (MetaRouter.getService().newTemplateCharacter { chosen = it } as DialogFragment).show(host.supportFragmentManager, "character")
        advance(500)
        val dialog = showingDialogs(host).single()
        assertEquals(1, (viewNamed(dialog.requireView(), "rv_character") as RecyclerView).adapter!!.itemCount)

        viewNamed(dialog.requireView(), "tv_next")!!.performClick()
        assertEquals("m1", chosen?.id)
    }
}
