package com.jalvetec.design.editor.ui.act

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionElement
import com.elrerex.studio.editor.ai_report.render.renders.data.SubtitleElement
import com.jalvetec.AppHarness
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.design.editor.ui.vm.BaseAIReportViewModel
import com.jalvetec.design.meta.bean.TemplateDirection
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationDraftViewModel
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.ext.isCloud
import com.jalvetec.kt.module.media_selector.music2.MusicSelectV2Activity
import com.jalvetec.kt.module.media_selector.music2.fragment.MusicListAdapter
import com.jalvetec.kt.module.router.design.startMetaReport
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.isCached
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * A new meta report opened by its route as the home's blank report opens it: one portrait page of the default
 * template with the default role and the default script as its subtitle; the script's voice-over is made by the
 * back end's speech (its stand-in) from the request's text and speaker. Exported from its preview's 导出, the report
 * runs through the digital human's video (the back end's generator stand-in), the frames and the mix to the export
 * screen, with a video as long as its voice. The script editor's AI write fills the script from a picked tip. A report
 * whose music is picked from the report's music library keeps it through its draft's upload to the cloud and the
 * cloud draft's opening, where the back end tells the track still on sale, and exports with it; uploaded again, it
 * replaces its one cloud draft. A report voiced by a recording keeps it through its draft and exports from it, as its cloud draft does.
 * Reached from the start, its AI配音 panel shows its voices, and the one picked there voices the export.
 */
class MetaReportTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** Taps a word the screen shows (on screen), as a finger does: the nearest of it and its parents that answers a tap. */
    private fun tap(root: android.view.View, word: String) {
        fun find(v: android.view.View): TextView? = if (v is TextView && v.text.toString() == word && v.isShown && v.getGlobalVisibleRect(android.graphics.Rect())) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor { find(root) != null }
        generateSequence<android.view.View>(find(root) ?: throw AssertionError("no \"$word\" shown")) { it.parent as? android.view.View }
            .first { it.hasOnClickListeners() }.performClick()
    }

    private fun login(phone: String) {
        val account = AccountViewModel(AccountBusiness())
        account.requestSendVerifyCode(phone)
        waitFor { account.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        account.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "数字人播报")
        waitFor { account.mLoginResultObserver.value != null }
    }

    @Test
    fun aNewReportShowsItsPageAndItsScriptIsVoicedByTheServer() {
        login("13800001818")

        val host = open(Intent(app, FragmentActivity::class.java))
        DesignRouter.startMetaReport(TemplateDirection.AUTO, type = "新建空白")
        val report = follow(host, until = { it is MetaReportActivity }).last() as MetaReportActivity
        val pages = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(report) as PageDataMgr
        waitFor { pages.pageDataStores.firstOrNull()?.action != null }

        val store = pages.pageDataStores.single()
        assertEquals("31571eba-47f3-4dac-85ea-6287fbf3915b", store.action!!.id)
        assertEquals(1080 to 1920, report.layout.manager.canvasWidth to report.layout.manager.canvasHeight)
        fun elements() = report.layout.manager.getPageRenderInfoList().single().flatMap { it.elements.toList() }
        assertEquals(1, elements().count { it is ActionElement })
        // the page's subtitle is the first line of its script
        waitFor { elements().any { it is SubtitleElement } }
        assertEquals(listOf("Default report"), elements().filterIsInstance<SubtitleElement>().map { it.text })

        // the voice-over as the export asks for it, in the voice that the page took from the role
        val script = store.inputSource.lastTextSource!!.text
        val voice = store.audioAiSource!!
        val answer = BaseAIReportViewModel.createAudioRequestRx(false, script, voice).blockingGet()
        val wav = URL(answer.data!!.filename).readBytes()
        // 16 kHz 16-bit mono, a fifth of a second a spoken character at speed 5
        assertEquals(44 + 6400 * script.count { it.isLetterOrDigit() }, wav.size)
    }

    @Test
    fun theScriptEditorsAiWriteFillsTheScriptFromAPickedTipAndTakesAUse() {
        login("13800001821")
        val host = open(Intent(app, FragmentActivity::class.java))
        DesignRouter.startMetaReport(TemplateDirection.AUTO, type = "新建空白")
        val report = follow(host, until = { it is MetaReportActivity }).last() as MetaReportActivity
        val pages = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(report) as PageDataMgr
        waitFor { pages.pageDataStores.firstOrNull()?.inputSource?.lastTextSource != null }
        advance(1500)
        viewNamed(report.window.decorView, "tv_report_content")!!.performClick()
        val editor = follow(report, until = { it is MetaReportContentEditActivity }).last() as MetaReportContentEditActivity
        val root = editor.window.decorView
        val times = viewNamed(root, "ai_generator_times") as TextView
        fun used(n: Int) = "AI生成次数：已用$n/10"
        waitFor { times.text.isNotEmpty() }
        assertEquals(used(0), times.text.toString())

        // the AI box's tips: the first picked, then 生成
        viewNamed(root, "cl_ai_help_show")!!.performClick()
        advance(800)
        val tip = viewNamed(viewNamed(root, "rv_ai_tip")!!, "tv_title") as TextView
        assertEquals("生成一份“数字人带货”视频脚本，尽可能贴近生活", tip.text.toString())
        tip.performClick()
        viewNamed(root, "edit_report_ai_generate")!!.performClick()
        val script = viewNamed(root, "et_report_content") as EditText
        waitFor { times.text.toString() == used(1) }
        assertEquals("大家好，今天和大家聊聊数字人带货。", script.text.lines().first())
        assertEquals(used(1), times.text.toString())
    }

    @Test
    fun aReportSavedAsADraftOpensAgainFromItWithTheSamePageAndScript() {
        login("13800001819")
        val host = open(Intent(app, FragmentActivity::class.java))
        DesignRouter.startMetaReport(TemplateDirection.AUTO, type = "新建空白")
        val report = follow(host, until = { it is MetaReportActivity }).last() as MetaReportActivity
        fun pages(r: MetaReportActivity) = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(r) as PageDataMgr
        waitFor { pages(report).pageDataStores.firstOrNull()?.let { it.action != null && it.inputSource.lastTextSource != null } == true }
        advance(1500)
        val (action, script) = pages(report).pageDataStores.single().let { it.action!!.id to it.inputSource.lastTextSource!!.text }

        // the exit dialog's "save": the draft's id is the screen's result
        MetaReportActivity::class.java.getDeclaredMethod("showExitTip").apply { isAccessible = true }.invoke(report)
        waitFor { report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") != null }
        val dialog = report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
        @Suppress("UNCHECKED_CAST")
        (dialog.javaClass.getDeclaredField("mOnNegativeClick").apply { isAccessible = true }.get(dialog) as () -> Unit)()
        waitFor { org.robolectric.Shadows.shadowOf(report).resultIntent?.getStringExtra("keyAiTalkResultDraftId") != null }
        val draftId = org.robolectric.Shadows.shadowOf(report).resultIntent.getStringExtra("keyAiTalkResultDraftId")!!

        // opened from the draft list as the list opens it
        val draft = com.jalvetec.kt.module.database.dao.DaoManager.instance.session.draftEntityDao.load(draftId)
        com.jalvetec.kt.module.creation.ui.creation.vm.CreationDraftViewModel().apply { init(1) }.loadOpenDraft(host, draft) { _, _ -> }
        val again = follow(host, until = { it is MetaReportActivity && it !== report }).last() as MetaReportActivity
        waitFor { pages(again).pageDataStores.firstOrNull()?.inputSource?.lastTextSource != null }
        val store = pages(again).pageDataStores.single()
        assertEquals(action to script, store.action!!.id to store.inputSource.lastTextSource!!.text)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.jalvetec.ShadowMetadataRetriever::class])
    fun aReportVoicedByARecordingSavedAsADraftOpensAgainFromItWithTheRecordingAndExportsAsItsCloudDraftDoes() {
        login("13800005823")
        // the user's bought broadcast time (seconds), which the export's check reads: set by the test's own call
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == "13800005823" }.addProperty("appBroadcastDuration", 600)
        server.save("all", "accounts", accounts)
        org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = open(Intent(app, FragmentActivity::class.java))
        DesignRouter.startMetaReport(TemplateDirection.AUTO, type = "新建空白")
        val report = follow(host, until = { it is MetaReportActivity }).last() as MetaReportActivity
        fun pages(r: MetaReportActivity) = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(r) as PageDataMgr
        // 导出 and the export dialog's OK: the next screen the report starts
        fun export(r: MetaReportActivity): String? {
            r.layout.tvExport.performClick()
            waitFor { r.supportFragmentManager.findFragmentByTag("ExportDialog")?.view != null }
            r.supportFragmentManager.findFragmentByTag("ExportDialog")!!.requireView().findViewById<android.view.View>(com.jalvetec.standard.R.id.btn_ok).performClick()
            var next: Intent? = null
            val deadline = System.currentTimeMillis() + 120_000
            while (next == null && System.currentTimeMillis() < deadline) { advance(200); next = shadowOf(r).nextStartedActivity }
            return next?.component?.className
        }
        waitFor { pages(report).pageDataStores.firstOrNull()?.let { it.action != null && it.inputSource.lastTextSource != null } == true }
        advance(1500)

        // the script's type: its 文本生成 ▾ opens the choice, whose 音频生成 reads dark on its fill; then its 上传: a recording
        // picked from the device's local audio
        tap(report.window.decorView, "文本生成")
        val audio = viewNamed(shadowOf(app).latestPopupWindow.contentView, "tv_type_audio") as TextView
        fun lightness(colour: Int) = (android.graphics.Color.red(colour) + android.graphics.Color.green(colour) + android.graphics.Color.blue(colour)) / 765f
        assertEquals(true, lightness((audio.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor) - lightness(audio.currentTextColor) > 0.5f)
        tap(shadowOf(app).latestPopupWindow.contentView, "音频生成")
        tap(report.window.decorView, "上传音频")
        val local = follow(report, until = { it is com.jalvetec.kt.module.mine.ui.material.audio.LocalAudioActivity }).last()
        val recording = java.io.File(app.cacheDir, "recording.mp3")
        ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=2", recording.path).start().waitFor()
        local.finish()
        shadowOf(report).receiveResult(local.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra("extra_result_media", com.jalvetec.kt.module.entity.http.common.MediaMaterial(null, recording.path, null, title = "我的录音")))
        waitFor { pages(report).pageDataStores.single().inputSource.lastAudioSource != null }

        // saved from the exit dialog, opened from the draft list: the page is voiced by the recording again
        MetaReportActivity::class.java.getDeclaredMethod("showExitTip").apply { isAccessible = true }.invoke(report)
        waitFor { report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") != null }
        val dialog = report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
        @Suppress("UNCHECKED_CAST")
        (dialog.javaClass.getDeclaredField("mOnNegativeClick").apply { isAccessible = true }.get(dialog) as () -> Unit)()
        waitFor { shadowOf(report).resultIntent?.getStringExtra("keyAiTalkResultDraftId") != null }
        val draft = DaoManager.instance.session.draftEntityDao.load(shadowOf(report).resultIntent.getStringExtra("keyAiTalkResultDraftId")!!)
        CreationDraftViewModel().apply { init(1) }.loadOpenDraft(host, draft) { _, _ -> }
        val again = follow(host, until = { it is MetaReportActivity && it !== report }).last() as MetaReportActivity
        waitFor { pages(again).pageDataStores.firstOrNull()?.inputSource?.lastTextSource != null }
        val source = pages(again).pageDataStores.single().inputSource
        assertEquals(com.jalvetec.design.editor.common.bean.report.SourceType.AUDIO to "我的录音", source.lastSourceType to source.lastAudioSource?.title)
        // it exports from its 导出 with the recording's length (the local file is measured as it opens)
        assertEquals(MetaExportActivity::class.java.name, export(again))

        // uploaded from the drafts as the list's 上传 does, the cloud draft opens with the recording and exports from its 导出:
        // the digital human takes the role's voice (a recording's draft keeps no AI voice)
        val drafts = CreationDraftViewModel().apply { init(2); loadUploadDraft(draft) }
        waitFor { drafts.mDraftUploadData.value != null }
        // the work library's drafts: the cloud draft shows on its own page, 口播视频 (tapped to), not on 动画's
        val library = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        library.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        library.supportFragmentManager.beginTransaction().add(android.R.id.content,
            com.jalvetec.kt.module.router.core.ARouterManager.navigation("/kt_creation/draftListFragment") as androidx.fragment.app.Fragment).commitNow()
        fun page(tab: Int) = library.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<com.jalvetec.kt.module.creation.ui.draft.DraftFragment>().first { it.arguments?.getInt("tabType") == tab }
        waitFor { page(0).mViewModel.mDraftListObserver.value != null }
        assertEquals(0, page(0).mViewModel.mDraftListObserver.value!!.count { it.isCloud() })
        tap(library.window.decorView, "口播视频")
        waitFor { page(2).mViewModel.mDraftListObserver.value?.any { it.isCloud() } == true }
        assertEquals(true to true, page(2).isResumed to page(2).mViewModel.mDraftListObserver.value!!.any { it.isCloud() })
        drafts.requestDraftList(2, 1, 0)
        waitFor { drafts.mDraftListObserver.value?.any { it.isCloud() } == true }
        drafts.loadOpenDraft(host, drafts.mDraftListObserver.value!!.first { it.isCloud() }, isLocal = false) { _, _ -> }
        val cloud = follow(host, until = { it is MetaReportActivity && it !== report && it !== again }).last() as MetaReportActivity
        waitFor { pages(cloud).pageDataStores.firstOrNull()?.inputSource?.lastAudioSource != null }
        assertEquals(MetaExportActivity::class.java.name, export(cloud))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.jalvetec.ShadowMetadataRetriever::class])
    fun aReportWithLibraryMusicUploadedToTheCloudOpensAgainFromItWithItsMusicAndExportsWithIt() {
        login("13800001822")
        // the user's bought broadcast time (seconds), which the export's check reads: set by the test's own call
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == "13800001822" }.addProperty("appBroadcastDuration", 600)
        server.save("all", "accounts", accounts)
        org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = open(Intent(app, FragmentActivity::class.java))
        DesignRouter.startMetaReport(TemplateDirection.AUTO, type = "新建空白")
        val report = follow(host, until = { it is MetaReportActivity }).last() as MetaReportActivity
        fun pages(r: MetaReportActivity) = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(r) as PageDataMgr
        waitFor { pages(report).pageDataStores.firstOrNull()?.let { it.action != null && it.inputSource.lastTextSource != null } == true }
        advance(1500)

        // the bottom menu's 音乐: the report's music library, whose first track is previewed (downloaded), then used
        val menu = viewNamed(report.window.decorView, "rv_report_menu") as RecyclerView
        waitFor { (0 until menu.childCount).any { (viewNamed(menu.getChildAt(it), "tv_title") as TextView).text == "音乐" } }
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { (viewNamed(it, "tv_title") as TextView).text == "音乐" }.performClick()
        val library = follow(report, until = { it is MusicSelectV2Activity }).last()
        val list = viewNamed(library.window.decorView, "musicRcl") as RecyclerView
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val status = { list.findViewHolderForAdapterPosition(0)?.let { viewNamed(it.itemView, "musicItemStatus") } }
        @Suppress("UNCHECKED_CAST") // internal to the app's module, which the tests are not compiled in
        val track = (MusicListAdapter::class.java.getDeclaredField("materialList").apply { isAccessible = true }.get(list.adapter) as List<com.jalvetec.kt.module.entity.http.common.MediaMaterial>)[0]
        waitFor { status()?.isShown == true && track.isCached() }
        status()!!.performClick()
        library.finish()
        shadowOf(report).receiveResult(library.intent, shadowOf(library).resultCode, shadowOf(library).resultIntent)
        waitFor { pages(report).getGlobalBackgroundAudio() != null }

        // saved from the exit dialog, then uploaded from the drafts as the list's 上传 does
        MetaReportActivity::class.java.getDeclaredMethod("showExitTip").apply { isAccessible = true }.invoke(report)
        waitFor { report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") != null }
        val dialog = report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
        @Suppress("UNCHECKED_CAST")
        (dialog.javaClass.getDeclaredField("mOnNegativeClick").apply { isAccessible = true }.get(dialog) as () -> Unit)()
        waitFor { shadowOf(report).resultIntent?.getStringExtra("keyAiTalkResultDraftId") != null }
        val draftId = shadowOf(report).resultIntent.getStringExtra("keyAiTalkResultDraftId")!!
        val drafts = CreationDraftViewModel().apply { init(2) }
        drafts.loadUploadDraft(DaoManager.instance.session.draftEntityDao.load(draftId))
        waitFor { drafts.mDraftUploadData.value != null }
        // uploaded again, it replaces its one cloud draft, whose id the local draft keeps
        val reupload = CreationDraftViewModel().apply { init(2); loadUploadDraft(DaoManager.instance.session.draftEntityDao.load(draftId)) }
        waitFor { reupload.mDraftUploadData.value != null }
        val cloud = server.list(AccountUtils.getUserId().toString(), "drafts")
        assertEquals(1, cloud.size())
        assertEquals(cloud[0].asJsonObject["id"].asString, DaoManager.instance.session.draftEntityDao.load(draftId).draftIndex)

        // the cloud draft, from the drafts' cloud page, opens with the library's track as its music (still on sale)
        drafts.requestDraftList(2, 1, 0)
        waitFor { drafts.mDraftListObserver.value?.any { it.isCloud() } == true }
        drafts.loadOpenDraft(host, drafts.mDraftListObserver.value!!.first { it.isCloud() }, isLocal = false) { _, _ -> }
        val again = follow(host, until = { it is MetaReportActivity && it !== report }).last() as MetaReportActivity
        waitFor { pages(again).pageDataStores.isNotEmpty() || again.isFinishing }
        assertEquals(track.id, pages(again).getGlobalBackgroundAudio()?.musicListModel?.id)
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("MusicOfflineDialog"))

        // exported from its 导出: the voice mixed with the music, into a video as the export screen gets it
        again.layout.tvExport.performClick()
        waitFor { again.supportFragmentManager.findFragmentByTag("ExportDialog")?.view != null }
        again.supportFragmentManager.findFragmentByTag("ExportDialog")!!.requireView().findViewById<android.view.View>(com.jalvetec.standard.R.id.btn_ok).performClick()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 120_000
        while (next == null && System.currentTimeMillis() < deadline) { advance(200); next = shadowOf(again).nextStartedActivity }
        assertEquals(MetaExportActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.jalvetec.ShadowMetadataRetriever::class])
    fun aReportExportedFromItsPreviewIsAVideoAsLongAsItsDigitalHumansVoice() {
        login("13800001820")
        // the user's bought broadcast time (seconds), which the export's check reads: set by the test's own call
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == "13800001820" }.addProperty("appBroadcastDuration", 600)
        server.save("all", "accounts", accounts)
        org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = open(Intent(app, FragmentActivity::class.java))
        DesignRouter.startMetaReport(TemplateDirection.AUTO, type = "新建空白")
        val report = follow(host, until = { it is MetaReportActivity }).last() as MetaReportActivity
        val pages = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(report) as PageDataMgr
        waitFor { pages.pageDataStores.firstOrNull()?.inputSource?.lastTextSource != null }
        advance(1500)

        // the preview (its play picture by the script), then its 导出
        viewNamed(report.window.decorView, "iv_report_preview")!!.performClick()
        fun preview() = report.supportFragmentManager.fragments.filterIsInstance<MetaReportPreviewFragment>().firstOrNull()?.view
        waitFor { preview()?.isShown == true }
        tap(preview()!!, "导出")
        waitFor { report.supportFragmentManager.findFragmentByTag("ExportDialog")?.view != null }
        report.supportFragmentManager.findFragmentByTag("ExportDialog")!!.requireView().findViewById<android.view.View>(com.jalvetec.standard.R.id.btn_ok).performClick()
        // the export: the voice-over, the digital human's video (the back end's stand-in), the frames, the mix
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 120_000
        while (next == null && System.currentTimeMillis() < deadline) { advance(200); next = org.robolectric.Shadows.shadowOf(report).nextStartedActivity }
        assertEquals(MetaExportActivity::class.java.name, next!!.component!!.className)
        val video = next.getStringExtra("meta_video_export_path")!!
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video).start()
        val seconds = probe.inputStream.bufferedReader().readText().trim().toDouble()
        val script = pages.pageDataStores.single().inputSource.lastTextSource!!.text
        assertEquals(0.2 * script.count { it.isLetterOrDigit() }, seconds, 0.3)
    }

    /**
     * From the start: 做视频's AI口播视频, 竖版, 新建, then the menu's AI配音: the panel shows the voices by their names, with its
     * 搜索 and ✓ drawn apart; 晓晓 tapped is marked, ✓ tapped where it is drawn closes the panel, and the export's voice-over
     * is asked in 晓晓's voice.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [com.jalvetec.ShadowMetadataRetriever::class])
    fun theAiDubbingPanelShowsItsVoicesAndTheOnePickedVoicesTheExport() {
        login("13800005824")
        val accounts = server.list("all", "accounts")
        accounts.map { it.asJsonObject }.first { it["phone"]?.asString == "13800005824" }.addProperty("appBroadcastDuration", 600)
        server.save("all", "accounts", accounts)
        org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = follow(launch(), until = { it is com.jalvetec.kt.module.home.ui.main.MainActivity }) { d -> d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick() }.last() as FragmentActivity
        fun fragments(m: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = m.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        // the bottom bar's 做视频, its AI口播视频, the direction sheet's 竖版 and 新建
        viewNamed(home.window.decorView, "tab2")!!.performClick()
        tap(home.window.decorView, "AI口播视频")
        fun sheet() = fragments(home.supportFragmentManager).filterIsInstance<com.jalvetec.kt.module.meta.home.ui.shop.dialog.AiReportTemplateDirectionDialog>().firstOrNull()?.view
        waitFor { sheet() != null }
        val sheet = sheet()!!
        tap(sheet, "竖版")
        tap(sheet, "新建")
        val report = follow(home, until = { it is MetaReportActivity }).last() as MetaReportActivity
        val pages = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(report) as PageDataMgr
        waitFor { pages.pageDataStores.firstOrNull()?.let { it.action != null && it.inputSource.lastTextSource != null } == true }
        advance(1500)

        // the menu's AI配音: the voices show whole by their names, 搜索 and ✓ drawn apart, all within the screen
        tap(report.window.decorView, "AI配音")
        fun panel() = fragments(report.supportFragmentManager).filterIsInstance<com.jalvetec.design.editor.ui.dialog.MetaAiDubbingDialog>().firstOrNull()?.view
        fun whole(v: android.view.View?) = android.graphics.Rect().let { r -> v != null && v.isShown && v.getGlobalVisibleRect(r) && r.width() == v.width && r.height() == v.height }
        fun name(word: String): TextView? {
            fun find(v: android.view.View): TextView? = if (v is TextView && v.text.toString() == word) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return panel()?.let { find(it) }
        }
        waitFor { whole(name("晓晓")) && whole(name("云扬")) }
        val (search, ok) = listOf("ivDubSearch", "iv_ok").map { viewNamed(panel()!!, it) as android.widget.ImageView }
        assertEquals(listOf(true, true, true, true), listOf(whole(name("晓晓")), whole(name("云扬")), whole(search), whole(ok)))
        assertEquals(true, search.drawable != null && ok.drawable != null && !android.graphics.Rect().apply { search.getGlobalVisibleRect(this) }
            .intersect(android.graphics.Rect().apply { ok.getGlobalVisibleRect(this) }))
        // the mark: the cell's colour at its edge, beside the name
        fun mark(word: String) = (name(word)!!.parent as android.view.View).let { cell ->
            android.graphics.Bitmap.createBitmap(cell.width, cell.height, android.graphics.Bitmap.Config.ARGB_8888).also { cell.draw(android.graphics.Canvas(it)) }.getPixel(3, cell.height / 2)
        }
        // 云扬, the role's voice, is marked; 晓晓, tapped, is marked instead
        val (marked, unmarked) = mark("云扬") to mark("晓晓")
        assertEquals(true, marked != unmarked)
        tap(panel()!!, "晓晓")
        waitFor { mark("晓晓") == marked }
        assertEquals(marked to unmarked, mark("晓晓") to mark("云扬"))
        // ✓, tapped where it is drawn, closes the panel; the page speaks in 晓晓's voice
        val at = IntArray(2).also { ok.getLocationInWindow(it) }
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            report.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + ok.width / 2f, at[1] + ok.height / 2f, 0))
        waitFor { panel() == null }
        assertEquals(null to "sp1", panel() to pages.pageDataStores.single().audioAiSource?.sourceId)

        // exported from its 导出: the voice-over is asked in 晓晓's voice (the speech kept in memory is a new process's, none)
        (BaseAIReportViewModel::class.java.getDeclaredField("cacheMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val path = "/user/audioAI/createForBroadcast"
        val speech = server.handler(path)
        val speakers = java.util.concurrent.CopyOnWriteArrayList<String>()
        server.route(path) { call -> speakers += call.param("speaker", ""); speech.handle(call) }
        try {
            tap(report.window.decorView, "导出")
            waitFor { report.supportFragmentManager.findFragmentByTag("ExportDialog")?.view != null }
            report.supportFragmentManager.findFragmentByTag("ExportDialog")!!.requireView().findViewById<android.view.View>(com.jalvetec.standard.R.id.btn_ok).performClick()
            var next: Intent? = null
            val deadline = System.currentTimeMillis() + 120_000
            while (next == null && System.currentTimeMillis() < deadline) { advance(200); next = shadowOf(report).nextStartedActivity }
            assertEquals(MetaExportActivity::class.java.name, next?.component?.className)
        } finally { server.route(path, speech) }
        assertEquals(listOf("sp1"), speakers.distinct())
    }

    @Test
    fun theChangeBackgroundDialogPutsALibraryBackgroundAndAnUploadedPictureOnTheReport() {
        login("13800005706")
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val host = open(Intent(app, FragmentActivity::class.java))
        DesignRouter.startMetaReport(TemplateDirection.AUTO, type = "新建空白")
        val report = follow(host, until = { it is MetaReportActivity }).last() as MetaReportActivity
        val pages = MetaReportActivity::class.java.getDeclaredField("pdMgr").apply { isAccessible = true }.get(report) as PageDataMgr
        waitFor { pages.pageDataStores.firstOrNull()?.action != null }
        advance(1500)
        fun background() = pages.pageDataStores.single().backgroundUrl

        // the bottom menu's 换背景: its 背景库 lists the library's backgrounds, the first picked goes on the page
        tap(report.window.decorView, "换背景")
        fun list(page: Class<out androidx.fragment.app.Fragment>) = report.supportFragmentManager.fragments.lastOrNull { page.isInstance(it) && it.view != null }
            ?.let { viewNamed(it.requireView(), "recyclerView") as androidx.recyclerview.widget.RecyclerView }
        val library = com.jalvetec.design.editor.ui.frag.SubMetaChangeLibBgFragment::class.java
        waitFor { list(library)?.findViewHolderForAdapterPosition(2) != null }
        list(library)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(true, background()!!.endsWith("/files/matting/green.png"))

        // its 我的: the 上传 tile, a picture from the album, uploaded, listed and put on the page
        val dialog = report.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.MetaChangeBgDialog>().single()
        tap(dialog.requireView(), "我的")
        val mine = com.jalvetec.design.editor.ui.frag.SubMetaChangeMineBgFragment::class.java
        waitFor { list(mine)?.findViewHolderForAdapterPosition(0) != null }
        advance(500)
        tap(list(mine)!!, "＋\n上传")
        val picture = java.io.File(app.cacheDir, "beach.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        org.robolectric.Robolectric.setupContentProvider(Album::class.java, "album").file = picture
        val pick = org.robolectric.Shadows.shadowOf(report).nextStartedActivityForResult
        org.robolectric.Shadows.shadowOf(report).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent()
            .putParcelableArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION, arrayListOf(android.net.Uri.parse("content://album/beach"))))
        waitFor { background()?.contains("/uploads/") == true }
        assertEquals(2, list(mine)!!.adapter!!.itemCount)

        // deleted by its ✕ (shown on the picked tile) and the confirmation: 我的 holds the 上传 tile alone
        fun delete() = list(mine)!!.findViewHolderForAdapterPosition(1)?.let { viewNamed(it.itemView, "iv_delete") }
        waitFor { delete()?.isShown == true }
        assertEquals(true, delete()!!.isShown)
        delete()!!.performClick()
        waitFor { report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment")?.view != null }
        viewNamed(report.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment")!!.requireView(), "tv_confirm")!!.performClick()
        waitFor { list(mine)!!.adapter!!.itemCount == 1 }
        assertEquals(0, server.list(server.list("all", "accounts").map { it.asJsonObject }.first { it["phone"]?.asString == "13800005706" }["id"].asString,
            "design_user_backgrounds").size())
    }

    /** The device's album (MediaStore's provider for the picker's pick): the picture picked, by its name. */
    class Album : android.content.ContentProvider() {
        var file: java.io.File? = null
        override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(file!!.name)) }
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri): String = "image/png"
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
