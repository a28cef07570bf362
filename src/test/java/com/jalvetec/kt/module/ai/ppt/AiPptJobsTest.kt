package com.jalvetec.kt.module.ai.ppt

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.ai.ppt.activity.AudioSelectActivity
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportFileDialog
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTTextContentDialog
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportSelectDialog
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportTextDialog
import com.jalvetec.kt.module.ai.ppt.dialog.GenerateTypeSelectDialog
import com.jalvetec.kt.module.ai.ppt.activity.EditTitleContentActivity
import com.jalvetec.kt.module.ai.ppt.activity.GeneratePPTActivity
import com.jalvetec.kt.module.ai.ppt.activity.PPTPreviewActivity
import com.jalvetec.kt.module.ai.ppt.activity.PPTPrecisActivity
import com.jalvetec.kt.module.ai.ppt.activity.PPTTemplateActivity
import com.jalvetec.kt.module.ai.ppt.activity.PreviewCoverTemplateActivity
import com.jalvetec.kt.module.ai.ppt.activity.PreviewSensitiveActivity
import com.jalvetec.kt.module.ai.ppt.activity.PreviewVideoKTTemplateActivity
import com.jalvetec.kt.module.ai.ppt.activity.TemplateKTEditActivity
import com.jalvetec.kt.module.ai.ppt.service.PPTGenerateService
import com.jalvetec.kt.module.ai.ppt.vm.PPTGenerateViewModel
import kotlinx.coroutines.runBlocking
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.creation.ui.creation.CreatingWorksFragment
import com.jalvetec.kt.module.creation.ui.creation.CreationListFragment
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationBusiness
import com.jalvetec.kt.module.entity.http.ppt.AudioConfig
import com.jalvetec.kt.module.entity.http.ppt.PPTDraftWrapper
import com.jalvetec.kt.module.entity.http.ppt.PPTFileBean
import com.jalvetec.kt.module.entity.http.ppt.ReturnBenefitsBean
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.home.ui.main.MainActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.ConfigUtils
import com.jalvetec.kt.module.router.ppt.AICreateChangeAble
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

/** The AI slide decks' jobs, from the AI tab of the main screen. */
class AiPptJobsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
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

    /** The fragment of this class that the screen holds, in any fragment's child fragments. */
    private fun <T> shown(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { f -> if (type.isInstance(f)) type.cast(f) else shown(f.childFragmentManager, type) }

    /** Types a topic into the AI home's input and presses go. */
    private fun go(home: Fragment, topic: String) {
        (viewNamed(home.requireView(), "aiHomeInputEt") as EditText).setText(topic)
        viewNamed(home.requireView(), "aiHomeInputGo")!!.performClick()
    }

    /** Gives the user AI points on the server (points are bought, and purchases stay unpaid: only a test sets them). */
    private fun givePoints(phone: String, points: Int) {
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it.get("phone")?.asString == phone }.addProperty("aiPoints", points)
        server.save("all", "accounts", accounts)
    }

    /** Plays the generation web page's part in the PPT web view (no script runs here): the server makes the deck of the outline it is given. */
    private fun playGenerationPage(generate: Activity, fileKey: String) {
        val container = viewNamed(generate.window.decorView, "ffContainer") as ViewGroup
        waitFor { container.childCount > 0 && shadowOf(container.getChildAt(0) as WebView).lastLoadedUrl != null }
        val web = shadowOf(container.getChildAt(0) as WebView)
        val page = web.getJavascriptInterface("app")
        fun call(name: String, vararg args: String) = page.javaClass.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(page, *args)
        call("onPageReady", fileKey)
        waitFor { web.lastEvaluatedJavascript?.startsWith("javascript:initPPT") == true }
        val request = JSONObject(JSONArray("[" + web.lastEvaluatedJavascript.removePrefix("javascript:initPPT(").removeSuffix(")") + "]").getString(0))
        val http = URL(server.url() + "/laipicaiapp/ppt/generate").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Cookie", AccountUtils.getCookieString())
        http.outputStream.use { it.write(listOf("fileKey" to fileKey, "key" to request.getString("key"), "text" to request.getString("text"))
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray()) }
        val deck = JSONObject(http.inputStream.reader().readText()).getJSONObject("data").toString()
        call("onGenerateSuccess")
        waitFor { web.lastEvaluatedJavascript == "javascript:window.exportPPT()" }
        call("onExportSuccess", deck)
    }

    /**
     * From the AI tab: a topic's outline (started by [start]; with no template picked there, the template screen's first),
     * the points asked, the generation page played: the preview.
     */
    private fun deckPreview(phone: String, topic: String, making: String = "生成PPT", start: ((Fragment) -> Unit)? = null): Activity {
        login(phone)
        givePoints(phone, 12)
        val (main, home) = aiHome()
        start?.invoke(home) ?: go(home, topic)
        val precis = follow(main, until = { it is PPTPrecisActivity }).last()
        val next = viewNamed(precis.window.decorView, "pptPrecisNext")!!
        waitFor { next.alpha == 1f }
        // the generation stand-in's outline: the topic as cover, a chapter for each of its words
        assertTrue(texts(precis.window.decorView).containsAll(listOf(topic) + topic.split(" ")))

        next.performClick()
        val templates = if (start != null) precis else follow(precis, until = { it is PPTTemplateActivity }).last().also { templates ->
            val list = viewNamed(templates.window.decorView, "pptTemplateRcl") as RecyclerView
            waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals(2, list.adapter!!.itemCount)
            waitFor { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            viewNamed(templates.window.decorView, "pptTemplateNext")!!.performClick()
        }
        // the points this generation costs (the server's price), asked before anything is generated
        fun ask() = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && texts(d.window!!.decorView).any { it.startsWith(making + "将消耗10个AI点数") } }
        waitFor { ask() != null }
        viewNamed(ask()!!.window!!.decorView, "tvPositive")!!.performClick()

        val generate = follow(templates, until = { it is GeneratePPTActivity }).last()
        playGenerationPage(generate, "deck" + phone.takeLast(4))
        return follow(generate, until = { it is PPTPreviewActivity }, timeoutMillis = 30_000).last()
    }

    @Test
    fun aTopicBecomesAnOutlineThenADeckWhosePagesThePreviewShows() {
        val preview = deckPreview("13800001601", "年度 工作 总结")
        val pages = viewNamed(preview.window.decorView, "rvPPT") as RecyclerView
        waitFor { (pages.adapter?.itemCount ?: 0) > 0 }
        // the cover and a page for each of the outline's three chapters; the generation took its points
        assertEquals(4, pages.adapter!!.itemCount)
        assertEquals(2, server.list("all", "accounts").map { it.asJsonObject }.first { it.get("phone")?.asString == "13800001601" }.get("aiPoints").asInt)
        // each page shows its picture, drawn on the device (not asked from the server)
        fun picture() = pages.findViewHolderForAdapterPosition(0)?.itemView?.let { viewNamed(it, "ivPreview") as ImageView }?.drawable
        waitFor { picture() is BitmapDrawable }
        assertTrue(picture() is BitmapDrawable)
    }

    /** The deck's export: the confirm dialog holds the deck's title, and the export service keeps the deck on the server as the user's work. */
    @Test
    fun anExportedDeckIsKeptAsTheUsersWorkUnderItsTitle() {
        val preview = deckPreview("13800001607", "产品 发布")
        viewNamed(preview.window.decorView, "tvExport")!!.performClick()
        val confirm = ShadowDialog.getShownDialogs().last { it.isShowing && viewNamed(it.window!!.decorView, "edTitle") != null }.window!!.decorView
        assertEquals("产品 发布", (viewNamed(confirm, "edTitle") as EditText).text.toString())
        viewNamed(confirm, "tvConfirm")!!.performClick()
        var started: Intent? = null
        waitFor { started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action?.endsWith(".generate") == true }; started != null }
        Robolectric.buildService(PPTGenerateService::class.java, started).create().startCommand(0, 1)
        waitFor { ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).contains("PPT导出成功") } }

        // the deck's file under its title, with the first page as its cover; the works list of decks lists it
        val deck = server.list(AccountUtils.getUserId().toString(), "ppt_works").single().asJsonObject
        assertEquals(listOf("deck1607", "产品 发布"), listOf(deck.get("fileKey").asString, deck.get("title").asString))
        assertTrue(deck.get("url").asString.endsWith("/decks/deck1607.pptx") && deck.get("screen").asString.isNotEmpty())
        var listed: List<String>? = null
        CreationBusiness().loadRecentCreationList(WorkTab("PPT", 6, 0, 6), 1, 20, 6, 0).subscribe({ listed = it.data.map { w -> w.title } }, { throw it })
        waitFor { listed != null }
        assertEquals(listOf("产品 发布"), listed)
    }

    /** A web view that reports a page of the app's assets loaded, as a device's does (Robolectric's loads none); the last one is kept. */
    @Implements(WebView::class)
    class AssetPageWebView : ShadowWebView() {
        companion object {
            @Volatile
            var last: AssetPageWebView? = null
        }

        @Implementation
        override fun loadUrl(url: String) {
            if (url.startsWith("file:///android_asset/")) last = this.also { it.performSuccessfulPageLoadClientCallbacks() }
            super.loadUrl(url)
        }
    }

    /** The PPT card's template without cover art → 动画 → a topic: the previewed deck's export makes a video task of its slides. */
    @Test
    @Config(shadows = [AssetPageWebView::class])
    fun aDeckExportedAsAnAnimationIsAVideoTaskOfItsSlides() {
        val preview = deckPreview("13800001610", "新品 发布", "生成动画视频") { home ->
            val list = viewNamed(home.requireView(), "aiHomeRcl") as RecyclerView
            waitFor { (list.adapter?.itemCount ?: 0) > 1 }
            val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
            list.measure(exactly(1080), exactly(1200)); list.layout(0, 0, 1080, 1200)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val kind = ShadowDialog.getShownDialogs().last { it.isShowing && viewNamed(it.window!!.decorView, "tvCreateTypeAnimation") != null }.window!!.decorView
            viewNamed(kind, "tvCreateTypeAnimation")!!.performClick()
            (viewNamed(kind, "etInput") as EditText).setText("新品 发布")
            viewNamed(kind, "ivInputGo")!!.performClick()
        }
        viewNamed(preview.window.decorView, "tvExport")!!.performClick()
        // exported without narration (its switch off: no voice is picked)
        val confirm = ShadowDialog.getShownDialogs().last { it.isShowing && viewNamed(it.window!!.decorView, "edTitle") != null }.window!!.decorView
        viewNamed(confirm, "swAudio")!!.performClick()
        viewNamed(confirm, "tvConfirm")!!.performClick()
        var started: Intent? = null
        waitFor { started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action?.endsWith(".generate") == true }; started != null }
        Robolectric.buildService(PPTGenerateService::class.java, started).create().startCommand(0, 1)
        // the converter page's part (no script runs here): it hands the draft it is given back
        waitFor { AssetPageWebView.last?.lastEvaluatedJavascript?.startsWith("javascript:window.toJson(") == true }
        val page = AssetPageWebView.last!!
        val given = JSONArray("[" + page.lastEvaluatedJavascript.removePrefix("javascript:window.toJson(").removeSuffix(")") + "]").getString(0)
        val bridge = page.getJavascriptInterface("android")
        bridge.javaClass.declaredMethods.first { it.name == "onConvertResult" }.apply { isAccessible = true }.invoke(bridge, given)
        waitFor { ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).contains("视频导出任务创建成功") } }

        // the task: the deck's animation being made, of its draft (a scene a slide: the cover and a chapter a word), listed among the animations being made
        val work = server.list(AccountUtils.getUserId().toString(), "works").first().asJsonObject
        assertEquals(listOf("新品 发布", "0"), listOf(work.get("title").asString, work.get("hasTransformed").asString))
        val draft = JSONObject(URL(work.get("data").asString).readText())
        val scenes = draft.getJSONArray("scenes")
        // each scene's lines are its slide's in the outline: the cover its title, a chapter its title, sections and points
        val outline = listOf(listOf("新品 发布")) + listOf("新品", "发布").map { w -> listOf(w) + listOf("是什么", "为什么", "怎么做").flatMap { listOf(w + it, "新品 发布中的" + w + it) } }
        assertEquals(outline, (0 until scenes.length()).map { i -> scenes.getJSONObject(i).getJSONArray("sprites").let { s -> (0 until s.length()).map { Html.fromHtml(s.getJSONObject(it).getString("html")).toString().trim() } } })
        var listed: List<String>? = null
        CreationBusiness().loadRecentCreationList(WorkTab("AI 动画", 777777777, 0, 13), 1, 20, 13, 0).subscribe({ listed = it.data.map { w -> w.title } }, { throw it })
        waitFor { listed != null }
        assertEquals(listOf("新品 发布"), listed)
    }

    /** The AI home's + → 文件导入: the file sheet tells the kinds it takes, its upload row picks a document, whose text becomes the outline. */
    @Test
    fun aFileImportedFromTheFileSheetBecomesAnOutline() {
        login("13800001609")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (main, home) = aiHome()
        viewNamed(home.requireView(), "aiHomeInputAdd")!!.performClick()
        advance(500)
        val select = shown(main.supportFragmentManager, AiPPTImportSelectDialog::class.java)!!
        select.layout.pptImportFile.performClick()
        advance(500)
        val sheet = shown(main.supportFragmentManager, AiPPTImportFileDialog::class.java)!!
        assertTrue(texts(sheet.layout.root).any { it.contains("pdf/doc/docx/txt/markdown/xmind") })
        val upload = sheet.layout.pptImportFileUpload
        assertTrue(upload.isShown && upload.height > 0 && "上传文件" in texts(upload))

        upload.performClick()
        waitFor { shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_GET_CONTENT }
        val pick = shadowOf(main).nextStartedActivityForResult
        val file = File(app.filesDir, "plan.txt").apply { writeText("季度计划\n市场调研。先看数据。\n产品迭代。再定方向。\n") }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // the generation's kind is asked (the first offered), then the outline screen makes the outline of the file's text
        fun kind() = shown(main.supportFragmentManager, GenerateTypeSelectDialog::class.java)
        waitFor { kind()?.view != null }
        kind()!!.layout.generateTypeConfirm.performClick()
        val precis = follow(main, until = { it is PPTPrecisActivity }).last()
        val next = viewNamed(precis.window.decorView, "pptPrecisNext")!!
        waitFor { next.alpha == 1f && texts(precis.window.decorView).contains("产品迭代") }
        assertTrue(texts(precis.window.decorView).containsAll(listOf("季度计划", "市场调研", "产品迭代")))
    }

    /** The outline's cover title is edited through its input dialog, opened from the cover's name. */
    @Test
    fun theCoverTitleIsEditedThroughItsDialog() {
        login("13800001608")
        val (main, home) = aiHome()
        go(home, "新品 推广")
        val precis = follow(main, until = { it is PPTPrecisActivity }).last() as PPTPrecisActivity
        val next = viewNamed(precis.window.decorView, "pptPrecisNext")!!
        waitFor { next.alpha == 1f }
        val cover = viewNamed(precis.window.decorView, "tvCoverName") as TextView
        assertEquals("新品 推广", cover.text.toString())

        cover.performClick()
        val input = ShadowDialog.getShownDialogs().last { it.isShowing && viewNamed(it.window!!.decorView, "pptTextContentInputEt") != null }.window!!.decorView
        assertEquals("新品 推广", (viewNamed(input, "pptTextContentInputEt") as EditText).text.toString())
        (viewNamed(input, "pptTextContentInputEt") as EditText).setText("新品推广方案")
        viewNamed(input, "pptTextContentInputSave")!!.performClick()
        assertEquals("新品推广方案", cover.text.toString())
        assertEquals("新品推广方案", precis.pptEditEntity!!.pptCover)
    }

    /** A template of the AI home with cover art opens its cover screen (its five pages and a blank end); a topic there opens the outline for that template. */
    @Test
    fun aTemplatesCoverScreenShowsItsPagesAndATopicOpensItsOutline() {
        login("13800001604")
        val (main, home) = aiHome()
        val list = viewNamed(home.requireView(), "aiHomeRcl") as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // the list sits low in the home's scrolling page: laid out as when scrolled to
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(1080), exactly(1200)); list.layout(0, 0, 1080, 1200)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val cover = follow(main, until = { it is PreviewCoverTemplateActivity }).last()
        assertEquals(6, (viewNamed(cover.window.decorView, "pptTemplateCoverPreviewLL") as ViewGroup).childCount)

        (viewNamed(cover.window.decorView, "aiHomeInputEt") as EditText).setText("季度 汇报")
        viewNamed(cover.window.decorView, "aiHomeInputGo")!!.performClick()
        val precis = follow(cover, until = { it is PPTPrecisActivity }).last()
        assertEquals("pt1", precis.intent.getStringExtra("templateId"))
    }

    /** The AI home's animation card: its list laid out as when scrolled to (it sits low in the home's scrolling page), at an item. */
    private fun animationTemplates(home: Fragment, at: Int = 0): RecyclerView {
        (home as AICreateChangeAble).changeCreateTab(16)
        val list = viewNamed(home.requireView(), "aiHomeRcl") as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        list.scrollToPosition(at)
        list.measure(exactly(1080), exactly(1200)); list.layout(0, 0, 1080, 1200)
        return list
    }

    /** The AI home lists the server's animation templates; a click opens the template video screen with that template. */
    @Test
    fun anAnimationTemplateOfTheAiHomeOpensItsVideoScreen() {
        val (main, home) = aiHome()
        val list = animationTemplates(home)
        assertEquals(listOf("年终总结", "产品介绍", "知识科普"), (list.adapter as ItemBindAdapter<*>).getItemData().map { (it as KTTemplateEntity).title })
        assertTrue(texts(list.findViewHolderForAdapterPosition(1)!!.itemView).contains("产品介绍"))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val play = follow(main, until = { it is PreviewVideoKTTemplateActivity }).last()
        val template = play.intent.getSerializableExtra("data") as KTTemplateEntity
        assertEquals("k2" to "/files/ai/k2.mp4", template.id to template.videoUrl)
    }

    /** The template video screen (opened from the AI home): the template's topic asks for the animation's points before anything is generated. */
    @Test
    fun aTopicOnTheTemplateVideoScreenAsksForTheAnimationsPoints() {
        login("13800001605")
        val (main, home) = aiHome()
        animationTemplates(home).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val play = follow(main, until = { it is PreviewVideoKTTemplateActivity }).last()
        (viewNamed(play.window.decorView, "aiHomeInputEt") as EditText).setText("年度 总结")
        viewNamed(play.window.decorView, "aiHomeInputGo")!!.performClick()
        waitFor { ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { it.startsWith("生成动画视频将消耗10个AI点数") } } }

        assertTrue(ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { it.startsWith("生成动画视频将消耗10个AI点数") } })
    }

    /** An editable animation template: its topic opens the text edit screen, whose text, after the points, becomes the server's animation task among the user's works. */
    @Test
    fun anEditableAnimationTemplatesTextAndTopicBecomeAGenerationTask() {
        login("13800001606")
        givePoints("13800001606", 12)
        val (main, home) = aiHome()
        animationTemplates(home, at = 2).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val play = follow(main, until = { it is PreviewVideoKTTemplateActivity }).last()
        (viewNamed(play.window.decorView, "aiHomeInputEt") as EditText).setText("季度 复盘")
        viewNamed(play.window.decorView, "aiHomeInputGo")!!.performClick()
        val edit = follow(play, until = { it is TemplateKTEditActivity }).last()
        (viewNamed(edit.window.decorView, "pptTemplateEditInput") as EditText).setText("三月")
        viewNamed(edit.window.decorView, "pptTemplateEditCreate")!!.performClick()
        fun dialog(text: String) = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && texts(d.window!!.decorView).any { it.startsWith(text) } }
        waitFor { dialog("生成动画视频将消耗10个AI点数") != null }
        viewNamed(dialog("生成动画视频将消耗10个AI点数")!!.window!!.decorView, "tvPositive")!!.performClick()
        waitFor { dialog("导出任务创建成功") != null }

        // the task is the user's work being made, of the topic, the template and the text; it took its points
        val work = server.list(AccountUtils.getUserId().toString(), "works").first().asJsonObject
        assertEquals(listOf("季度 复盘", "k3", "三月", "0"), listOf("title", "templateId", "customText", "hasTransformed").map { work.get(it).asString })
        assertEquals(2, server.list("all", "accounts").map { it.asJsonObject }.first { it.get("phone")?.asString == "13800001606" }.get("aiPoints").asInt)
        // the works page lists it among the animations being made, not among the finished works
        val listed = mutableMapOf<Int, List<String>>()
        listOf(WorkTab("AI 动画", 777777777, 0, 13), WorkTab("视频", 0, 0, 2)).forEach { tab ->
            CreationBusiness().loadRecentCreationList(tab, 1, 20, tab.apiPlatform, 0).subscribe({ listed[tab.tabType] = it.data.map { w -> w.title } }, { throw it })
        }
        waitFor { listed.size == 2 }
        assertEquals(mapOf(777777777 to listOf("季度 复盘"), 0 to emptyList<String>()), listed)
        // "立即查看": the works page opens on its tab of the works being made, whose spinner turns endlessly
        // (a frame asks the next): frames come with the clock, not at once
        ShadowChoreographer.setPaused(true)
        viewNamed(dialog("导出任务创建成功")!!.window!!.decorView, "tvPositive")!!.performClick()
        assertTrue(edit.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        fun shown() = (main.supportFragmentManager.findFragmentByTag("work_library")?.childFragmentManager?.findFragmentByTag("creating") as? CreatingWorksFragment)
            ?.takeIf { it.isVisible }?.getCurrentChildFragment<CreationListFragment>()?.view?.let { texts(it) }.orEmpty()
        waitFor { "季度 复盘" in shown() }
        assertTrue("季度 复盘" in shown())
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

    /** The AI home's + → 文本导入: a long text (over the 1000 characters the check takes a call) holding a sensitive word shows the word instead of an outline. */
    @Test
    fun aLongImportedTextWithASensitiveWordShowsTheWord() {
        login("13800001657")
        val (main, home) = aiHome()
        viewNamed(home.requireView(), "aiHomeInputAdd")!!.performClick()
        advance(500)
        shown(main.supportFragmentManager, AiPPTImportSelectDialog::class.java)!!.layout.pptImportText.performClick()
        advance(500)
        val sheet = shown(main.supportFragmentManager, AiPPTImportTextDialog::class.java)!!
        sheet.layout.pptImportTextInput.setText("市场调研。".repeat(150) + "赌博" + "产品迭代。".repeat(150))
        sheet.layout.pptImportTextConfirm.performClick()
        fun tip() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && viewNamed(it.window!!.decorView, "sensitiveTipAll") != null }
        waitFor { tip() != null }
        assertEquals(listOf("赌博"), texts(viewNamed(tip()!!.window!!.decorView, "pptPreviewSensitiveTag")!!))
    }

    /** A page's text is edited on its own screen: saving is offered only once the text changed, and hands the new text back. */
    @Test
    fun aPagesTextIsSavedOnlyOnceChanged() {
        ARouter.getInstance().build("/kt_ai_ppt/pptEditTitleText").withString("editTextOriginText", "年度总结").navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val edit = open(awaitStarted()) as EditTitleContentActivity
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

    /** A page's text sheet, shown when the screen turns, is made again and closes: it has no text nor save to hand it to. */
    @Test
    fun aPagesTextSheetClosesWhenTheScreenTurns() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        AiPPTTextContentDialog("年度总结") {}.show(screen.get().supportFragmentManager, "AiPPTTextContentDialog")
        advance(500)
        screen.recreate()
        advance(500)

        assertTrue(screen.get().supportFragmentManager.fragments.none { it is AiPPTTextContentDialog })
    }

    /** The narration voice choice lists the server's voices. */
    @Test
    fun theVoiceChoiceListsTheServersVoices() {
        ARouter.getInstance().build("/kt_ai_ppt/aiAudioSelect").navigation()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val voices = open(awaitStarted()) as AudioSelectActivity
        waitFor { voices.mViewModel.audioSource.value != null }

        assertEquals(listOf("晓晓", "云扬"), voices.mViewModel.audioSource.value)
    }

    /** The deck manager: the points of a generation that the app's end cut short are given back at the next start. */
    @Test
    fun aGenerationCutShortIsRefundedAtTheNextStart() {
        login("13800001603")
        givePoints("13800001603", 12)
        fun points() = server.list("all", "accounts").map { it.asJsonObject }.first { it.get("phone")?.asString == "13800001603" }.get("aiPoints").asInt
        runBlocking { PPTGenerateViewModel().reduceBenefits("deck1603", 0) }
        assertEquals(2, points())
        follow(launch(), until = { it is MainActivity }) { d -> d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick() }
        var started: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == PPTGenerateService::class.java.name }
                ?.let { started = it }
            started != null
        }
        Robolectric.buildService(PPTGenerateService::class.java, started).create().startCommand(0, 1)
        waitFor { points() == 12 }

        assertEquals(12, points())
    }

    /** An export that fails while its refund fails too (no session: the user is logged out) keeps the deduction's record for the next start's refund. */
    @Test
    fun aFailedExportWhoseRefundFailsKeepsItsRecordForTheNextStart() {
        app
        val record = ReturnBenefitsBean("b1611", "deck1611", 1)
        ConfigUtils.putJson("ppt_benefits_record", record)
        val deck = PPTDraftWrapper("pt1", "季度 汇报", "季度 汇报", PPTFileBean("", "deck1611"), arrayListOf(), AudioConfig(false, null), false, 1, "b1611")
        PPTGenerateService.startGenerate(app, deck, 1)
        Robolectric.buildService(PPTGenerateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.getNotification(562)?.extras?.getString(Notification.EXTRA_TITLE) == "PPT导出失败" }
        assertEquals("PPT导出失败", notifications.getNotification(562)?.extras?.getString(Notification.EXTRA_TITLE))

        assertEquals(record, ConfigUtils.getJson<ReturnBenefitsBean>("ppt_benefits_record", ReturnBenefitsBean::class.java))
    }
}
