package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.media.MediaFormat
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.render.render.RenderingService
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.base.utils.LhStorageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * A template opened in the editor is exported by the editor's export button: its publish page starts
 * the render service, which writes a video as long as the template (7 s + 8 s).
 */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class EditorExportTest : AppHarness() {

    private fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theEditorsExportWritesAVideoOfTheTemplatesLength() {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the export asks for a logged-in user: one logs in by a code the server sent
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13800001515")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13800001515" }["code"].asString
        vm.requestVerifyCodeLogin("13800001515", code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }

        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null)
            .subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val editor = open(awaitStarted()) as CreativeActivity
        advance(500)
        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment

        // the editor's export button opens its publish page, whose export button starts the render
        viewNamed(page.requireView(), "tvExport")!!.performClick()
        var publishIntent = shadowOf(editor).nextStartedActivity
        // the page opens once the work's resources are at hand (a download the editor started)
        waitFor(30) { publishIntent != null || shadowOf(editor).nextStartedActivity?.also { publishIntent = it } != null }
        assertEquals(PublishActivity::class.java.name, publishIntent!!.component!!.className)
        val publish = open(publishIntent!!)
        advance(500)
        viewNamed(publish.window.decorView, "btn_export")!!.performClick()
        var render = shadowOf(app).nextStartedService
        // after the server's word check, the draft's save and the cover's frame render
        waitFor(30) { render != null || shadowOf(app).nextStartedService?.also { render = it } != null }
        assertEquals(RenderingService::class.java.name, render!!.component!!.className)

        val video = File(LhStorageManager.getWorkVideoPath(LhStorageManager.getWorkDirPath(render!!.getStringExtra("videoDbId")!!)))
        // Robolectric's extractor reads no container: it is told of the video track that the
        // finished file holds, as the device's extractor would find it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path),
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), ByteArray(1))
        Robolectric.buildService(RenderingService::class.java, render).create().startCommand(0, 1)
        waitFor(300) { video.length() > 0 && !renderRunning() }
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
            "-of", "default=noprint_wrappers=1:nokey=1", video.path).redirectErrorStream(true).start()
        assertEquals(15.0, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.3)
    }

    private fun renderRunning() = Thread.getAllStackTraces().keys.any { t ->
        t.stackTrace.any { it.className.endsWith("RenderRunnable") }
    }
}
