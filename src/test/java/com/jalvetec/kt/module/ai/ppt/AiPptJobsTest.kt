package com.jalvetec.kt.module.ai.ppt

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.ai.ppt.activity.AudioSelectActivity
import com.jalvetec.kt.module.ai.ppt.activity.EditTitleContentActivity
import com.jalvetec.kt.module.ai.ppt.activity.PPTPrecisActivity
import com.jalvetec.kt.module.ai.ppt.activity.PPTTemplateActivity
import com.jalvetec.kt.module.ai.ppt.activity.PreviewSensitiveActivity
import com.jalvetec.kt.module.ai.ppt.service.PPTGenerateService
import com.jalvetec.kt.module.entity.http.ppt.ReturnBenefitsBean
import com.jalvetec.kt.module.home.ui.main.MainActivity
import com.jalvetec.laihuabase.utils.ConfigUtils
import com.jalvetec.kt.module.router.ppt.AICreateChangeAble
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The AI slide decks' jobs, from the AI tab of the main screen. */
class AiPptJobsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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

    /** The main screen with its AI tab showing, on the PPT card (as the main screen's PPT extras choose it). */
    private fun aiHome(): Pair<FragmentActivity, Fragment> {
        val main = follow(launch(), until = { it is MainActivity }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last() as FragmentActivity
        viewNamed(main.window.decorView, "tab1")!!.performClick()
        advance(1_000)
        val home = main.supportFragmentManager.findFragmentByTag("aiPPTFragment")!!
        (home as AICreateChangeAble).changeCreateTab(17)
        return main to home
    }

    /** Types a topic into the AI home's input and presses go. */
    private fun go(home: Fragment, topic: String) {
        (viewNamed(home.requireView(), "aiHomeInputEt") as EditText).setText(topic)
        viewNamed(home.requireView(), "aiHomeInputGo")!!.performClick()
    }

    @Test
    fun aTopicBecomesAnOutlineWhoseNextStepListsTheTemplatesAndAsksForThePoints() {
        login("13800001601")
        val (main, home) = aiHome()
        go(home, "年度 工作 总结")
        val precis = follow(main, until = { it is PPTPrecisActivity }).last()
        val next = viewNamed(precis.window.decorView, "pptPrecisNext")!!
        waitFor { next.alpha == 1f }
        // the generation stand-in's outline: the topic as cover, a chapter for each of its words
        assertTrue(texts(precis.window.decorView).containsAll(listOf("年度 工作 总结", "年度", "工作", "总结")))

        next.performClick()
        val templates = follow(precis, until = { it is PPTTemplateActivity }).last()
        val list = viewNamed(templates.window.decorView, "pptTemplateRcl") as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        viewNamed(templates.window.decorView, "pptTemplateNext")!!.performClick()
        // the points this generation costs (the server's price), asked before anything is generated
        waitFor { ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { it.startsWith("生成PPT将消耗10个AI点数") } } }
        assertTrue(ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { it.startsWith("生成PPT将消耗10个AI点数") } })
    }

    /** A topic that holds a sensitive word opens no outline: the tip names the word, and its "all" shows every word found. */
    @Test
    fun aTopicWithASensitiveWordShowsTheWordsInsteadOfAnOutline() {
        login("13800001602")
        val (main, home) = aiHome()
        go(home, "赌博 技巧")
        fun tip() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && viewNamed(it.window!!.decorView, "sensitiveTipAll") != null }
        waitFor { tip() != null }
        val tip = tip()!!.window!!.decorView
        assertEquals(listOf("赌博"), texts(viewNamed(tip, "pptPreviewSensitiveTag")!!))

        viewNamed(tip, "sensitiveTipAll")!!.performClick()
        val preview = follow(main, until = { it is PreviewSensitiveActivity }).last()
        assertEquals(listOf("赌博"), texts(viewNamed(preview.window.decorView, "pptPreviewSensitiveTag")!!))
    }

    /** A page's text is edited on its own screen: saving is offered only once the text changed, and hands the new text back. */
    @Test
    fun aPagesTextIsSavedOnlyOnceChanged() {
        ARouter.getInstance().build("/kt_ai_ppt/pptEditTitleText").withString("editTextOriginText", "年度总结").navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val edit = open(shadowOf(app).nextStartedActivity) as EditTitleContentActivity
        val text = viewNamed(edit.window.decorView, "editTitleContentEt") as EditText
        val save = viewNamed(edit.window.decorView, "editTitleContentSave")!!
        assertEquals("年度总结", text.text.toString())
        assertFalse(save.isEnabled)

        text.setText("年度工作总结")
        assertTrue(save.isEnabled)
        save.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals("年度工作总结", shadowOf(edit).resultIntent.getStringExtra("editTextResult"))
    }

    /** The narration voice choice lists the server's voices. */
    @Test
    fun theVoiceChoiceListsTheServersVoices() {
        ARouter.getInstance().build("/kt_ai_ppt/aiAudioSelect").navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val voices = open(shadowOf(app).nextStartedActivity) as AudioSelectActivity
        waitFor { voices.mViewModel.audioSource.value != null }

        assertEquals(listOf("晓晓", "云扬"), voices.mViewModel.audioSource.value)
    }

    /** The deck manager: the points of a generation that the app's end cut short are given back at the next start. */
    @Test
    fun aGenerationCutShortIsRefundedAtTheNextStart() {
        login("13800001603")
        ConfigUtils.putJson("ppt_benefits_record", ReturnBenefitsBean("w1", "decks/w1.pptx", 1))
        follow(launch(), until = { it is MainActivity }) { d -> d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick() }
        var started: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == PPTGenerateService::class.java.name }
                ?.let { started = it }
            started != null
        }
        Robolectric.buildService(PPTGenerateService::class.java, started).create().startCommand(0, 1)
        waitFor { ConfigUtils.getJson<ReturnBenefitsBean>("ppt_benefits_record", ReturnBenefitsBean::class.java) == null }

        assertNull(ConfigUtils.getJson<ReturnBenefitsBean>("ppt_benefits_record", ReturnBenefitsBean::class.java))
    }
}
