package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.ShadowMetadataRetriever
import com.jalvetec.design.ai.tp.TalkingPhotoJobsTest
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.getPath
import com.jalvetec.kt.module.media_selector.music.library.MusicLibraryActivity
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.services.WorksPublishService
import com.jalvetec.kt.module.creative.render.render.RenderingService
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.upload.service.FileUploadService
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.cache.CacheMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * A template opened in the editor is exported by the editor's export button: its publish page starts
 * the render service, which writes a video as long as the template (7 s + 8 s). A new blank work with
 * music and a recorded voice exports with its sound.
 */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class EditorExportTest : AppHarness() {

    private fun waitFor(seconds: Int = 60, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The export asks for a logged-in user: one logs in by a code the server sent. */
    private fun login(phone: String) {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun theEditorsExportWritesAVideoOfTheTemplatesLength() {
        login("13800001515")
        val video = export(templateEditor())
        assertEquals(15.0, probe(video, "format=duration").toDouble(), 0.3)
    }

    @Test
    @Config(shadows = [ShadowMetadataRetriever::class, TalkingPhotoJobsTest.Microphone::class])
    fun aNewBlankWorkWithMusicAndAVoiceExportsWithItsSound() {
        login("13800001516")
        // the home's "new blank" button: the direction page makes the work and opens the editor
        CreativeRouter.buildChooseDirection("首页").navigation()
        val direction = open(awaitStarted()) as ChooseDirectionActivity
        viewNamed(direction.window.decorView, "tv_direction_vertical")!!.performClick()
        waitFor { viewNamed(direction.window.decorView, "tvCreate")!!.performClick(); direction.isFinishing }
        val editor = follow(direction, { it is CreativeActivity }).last() as CreativeActivity
        advance(500)
        val work = SceneEntitySetMgr.mTemplateModel.getTotalTime()

        // music of the library and a recorded voice, from the editor's audio page
        viewNamed(editor.window.decorView, "ivAudio")!!.performClick()
        // the page opens once the work's resources are at hand (a download the editor started)
        val audio = follow(editor, { it is GlobalAudioActivity }, timeoutMillis = 30_000).last()
        advance(500)
        viewNamed(viewNamed(audio.window.decorView, "creativeAudioMusicEmpty")!!, "creativeAudioFromLib")!!.performClick()
        val libIntent = awaitStarted(audio)
        val library = open(libIntent) as MusicLibraryActivity
        val list = viewNamed(library.window.decorView, "rv") as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        viewNamed(list.findViewHolderForAdapterPosition(0)!!.itemView, "clMusicInfo")!!.performClick()
        waitFor { list.layout(0, 0, 1080, 1600); viewNamed(list.findViewHolderForAdapterPosition(0)!!.itemView, "btn_action")!!.performClick(); advance(200); library.isFinishing }
        shadowOf(audio).receiveResult(libIntent, Activity.RESULT_OK, shadowOf(library).resultIntent)
        waitFor { SceneEntitySetMgr.mTemplateModel.sound?.isNotEmpty() == true }

        viewNamed(viewNamed(audio.window.decorView, "creativeAudioDubEmpty")!!, "audioDubFromBgRecord")!!.performClick()
        val recIntent = awaitStarted(audio)
        val record = open(recIntent) as CreativeRecordActivity
        advance(500)
        // the record button's endless pulse asks a frame each frame: frames come with the clock, not at once
        ShadowChoreographer.setPaused(true)
        viewNamed(record.window.decorView, "ivRecordButton")!!.performClick()
        // a second by the wall clock (the microphone's thread runs in real time): a voice shorter than the work,
        // and at least its first bytes (a busy machine's recorder may start late)
        val until = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < until) advance(100)
        val heard = System.currentTimeMillis() + 60_000
        while (File(CacheMgr.getRecordTempFileDir()).listFiles()?.any { it.length() > 0 } != true && System.currentTimeMillis() < heard) advance(100)
        viewNamed(record.window.decorView, "ivRecordButton")!!.performClick()
        advance(300)
        viewNamed(record.window.decorView, "ivConfirmRecord")!!.performClick()
        waitFor { record.isFinishing }
        shadowOf(audio).receiveResult(recIntent, Activity.RESULT_OK, shadowOf(record).resultIntent)
        waitFor { SceneEntitySetMgr.getRecordSound() != null }
        audio.finish()
        advance(500)

        // the music and the voice are mixed in: the video's audio stream lasts until the later of them ends (within the work)
        val sounds = SceneEntitySetMgr.mTemplateModel.sound.orEmpty()
        assertEquals(2, sounds.size)
        val end = sounds.maxOf { it.startTime / 1000.0 + probe(File(it.getPath()), "format=duration").toDouble() }
        val video = export(editor)
        assertTrue(probe(video, "stream=codec_type").lines().contains("audio"))
        assertEquals(minOf(work.toDouble(), end), probe(video, "stream=duration", "a:0").toDouble(), 0.3)
    }

    /**
     * 导出 → 发布为模板 → 更新模板 of a template's work (the template is not under review): no style or category is asked
     * for; once published, the work keeps its length and the template the work's video, draft and length.
     */
    @Test
    fun aWorkPublishedAsItsTemplatesUpdateIsKeptOnTheTemplate() {
        login("13800001517")
        export(templateEditor()) { publish ->
            // 发布为模板 on: the template's own update is offered (once its details came); tapped where it shows, it asks
            // for no style or category (those are asked only while the template is under review): the styles and
            // categories came, yet they don't show, and the work is published without a pick
            viewNamed(publish.window.decorView, "ivCreateTemplateSwitch")!!.performClick()
            waitFor { seen(publish.window.decorView, "更新模板") != null }
            tapSeen(publish.window.decorView, "更新模板")
            waitFor { listOf("rvStyle", "rvType").all { ((viewNamed(publish.window.decorView, it) as RecyclerView).adapter?.itemCount ?: 0) > 0 } }
            advance(500)
            assertFalse(viewNamed(publish.window.decorView, "clMoreParams")!!.isShown)
            assertEquals(listOf(null, null), listOf("卡通", "春节").map { seen(publish.window.decorView, it) })
        }
        // the rendered video is uploaded (the upload service), then the work published with its draft (the publish service)
        for (service in listOf(FileUploadService::class.java, WorksPublishService::class.java)) {
            var started: Intent? = null
            waitFor { started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == service.name }; started != null }
            Robolectric.buildService(service, started).create().startCommand(0, 1)
        }
        val user = AccountUtils.getUserId().toString()
        waitFor { server.list(user, "templates").size() > 0 }

        val template = server.list(user, "templates").single().asJsonObject
        val work = server.list(user, "works").first().asJsonObject
        assertEquals(listOf("tpl001", work["url"].asString), listOf("id", "videoUrl").map { template[it].asString })
        // no style or category was sent: the template keeps those it had (the data folder's tpl001 has none)
        assertEquals(listOf(false, false), listOf("styles", "categories").map { template.has(it) })
        // and its data: the work's draft, as uploaded (the data folder's template has none)
        assertTrue(template["data"].asString.isNotEmpty())
        // the work and the template keep the video's length in whole seconds (7 s + 8 s, and the app's closing clip)
        assertEquals(15.0, work["during"].asDouble, 1.0)
        assertEquals(work["during"].asInt, template["duration"].asInt)
    }

    /** 导出 → 发布为模板 of a new work: 普通模板, a style and a category picked where they show; the template is published with them. */
    @Test
    fun aNewWorkIsPublishedAsATemplateOfTheStyleAndCategoryPicked() {
        login("13800001518")
        CreativeRouter.buildChooseDirection("首页").navigation()
        val direction = open(awaitStarted()) as ChooseDirectionActivity
        viewNamed(direction.window.decorView, "tv_direction_vertical")!!.performClick()
        waitFor { viewNamed(direction.window.decorView, "tvCreate")!!.performClick(); direction.isFinishing }
        export(follow(direction, { it is CreativeActivity }).last() as CreativeActivity) { publish ->
            viewNamed(publish.window.decorView, "ivCreateTemplateSwitch")!!.performClick()
            // the styles and categories, once the server's came
            waitFor { seen(publish.window.decorView, "春节") != null }
            // 导出 before a style is picked: it says what is missing
            tapSeen(publish.window.decorView, "普通模板")
            // (a toast shortly after another one is dropped: tapped until it shows)
            waitFor { viewNamed(publish.window.decorView, "btn_export")!!.performClick(); ShadowToast.getTextOfLatestToast() == "请选择模板的风格" }
            assertEquals("请选择模板的风格", ShadowToast.getTextOfLatestToast())
            advance(1000)
            listOf("卡通", "春节").forEach { tapSeen(publish.window.decorView, it) }
        }
        for (service in listOf(FileUploadService::class.java, WorksPublishService::class.java)) {
            var started: Intent? = null
            waitFor { started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == service.name }; started != null }
            Robolectric.buildService(service, started).create().startCommand(0, 1)
        }
        val user = AccountUtils.getUserId().toString()
        waitFor { server.list(user, "templates").size() > 0 }
        val template = server.list(user, "templates").single().asJsonObject
        assertEquals(listOf("1", "1", "1011"), listOf("templateType", "styles", "categories").map { template[it].asString })
        assertEquals(server.list(user, "works").first().asJsonObject["url"].asString, template["videoUrl"].asString)
    }

    /** The text of [word] that a user sees under [root] (shown, of some size), or null. */
    private fun seen(root: View, word: String): View? =
        if (root is TextView && root.text.toString() == word && root.isShown && root.width > 0 && root.height > 0) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seen(g.getChildAt(it), word) } }

    /** Taps what shows [word]: the text itself or the row or item it lies in. */
    private fun tapSeen(root: View, word: String) {
        var control = seen(root, word) ?: throw AssertionError("$word is not seen")
        while (!control.isClickable && control.parent is View) control = control.parent as View
        control.performClick()
    }

    @Test
    fun aWorkOf10MbOrMoreGoesUpInPiecesAndComesBackWhole() {
        login("13800001519")
        // the publish's upload of a work: 11 MB, cut into 5 MB pieces that the server joins
        val work = File(app.cacheDir, "big-work.mp4").apply { writeBytes(ByteArray(11 shl 20) { (it % 251).toByte() }) }
        var uploaded: String? = null
        var failed: Throwable? = null
        (com.jalvetec.kt.module.router.core.ARouterManager.navigation("/kt_upload/upload") as com.jalvetec.kt.module.router.upload.UploadRoute)
            .getMultipartUploadMgr().startUpload(work.path, {}, { _, _, _, _ -> }, {}, { uploaded = it }, { failed = it })
        waitFor { uploaded != null || failed != null }
        assertTrue(File(server.stateDir, uploaded!!).readBytes().contentEquals(work.readBytes()))
    }

    /** The template tpl001 used: the editor opens on it. */
    private fun templateEditor(): CreativeActivity {
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null)
            .subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        return open(awaitStarted()) as CreativeActivity
    }

    /** The editor's export button opens its publish page, whose export button starts the render; the rendered file. */
    private fun export(editor: CreativeActivity, before: (Activity) -> Unit = {}): File {
        advance(500)
        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment
        viewNamed(page.requireView(), "tvExport")!!.performClick()
        var publishIntent = shadowOf(editor).nextStartedActivity
        // the page opens once the work's resources are at hand (a download the editor started)
        waitFor { publishIntent != null || shadowOf(editor).nextStartedActivity?.also { publishIntent = it } != null }
        assertEquals(PublishActivity::class.java.name, publishIntent!!.component!!.className)
        val publish = open(publishIntent!!)
        advance(500)
        before(publish)
        viewNamed(publish.window.decorView, "btn_export")!!.performClick()
        var render = shadowOf(app).nextStartedService
        // after the server's word check, the draft's save and the cover's frame render
        waitFor { render != null || shadowOf(app).nextStartedService?.also { render = it } != null }
        assertEquals(RenderingService::class.java.name, render!!.component!!.className)

        val video = File(LhStorageManager.getWorkVideoPath(LhStorageManager.getWorkDirPath(render!!.getStringExtra("videoDbId")!!)))
        // Robolectric's extractor reads no container: it is told of the video track that the
        // finished file holds, as the device's extractor would find it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path),
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), ByteArray(1))
        Robolectric.buildService(RenderingService::class.java, render).create().startCommand(0, 1)
        waitFor(300) { video.length() > 0 && !renderRunning() }
        return video
    }

    private fun probe(file: File, entries: String, streams: String? = null) = ProcessBuilder(listOfNotNull("ffprobe", "-v", "error",
        streams?.let { "-select_streams" }, streams, "-show_entries", entries, "-of", "default=noprint_wrappers=1:nokey=1", file.path))
        .redirectErrorStream(true).start().inputStream.bufferedReader().readText().trim()

    private fun renderRunning() = Thread.getAllStackTraces().keys.any { t ->
        t.stackTrace.any { it.className.endsWith("RenderRunnable") }
    }
}
