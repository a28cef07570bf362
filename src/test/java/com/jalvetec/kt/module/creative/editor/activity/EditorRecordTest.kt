package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.app.Activity
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.design.ai.tp.TalkingPhotoJobsTest
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.cache.CacheMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/** A voice recorded on the audio page's record page comes back to the work as its recorded sound and is saved in its draft. */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"], shadows = [TalkingPhotoJobsTest.Microphone::class])
class EditorRecordTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aRecordingBecomesTheWorksVoice() {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null).subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val editor = open(awaitStarted()) as CreativeActivity
        advance(500)
        viewNamed(editor.window.decorView, "ivAudio")!!.performClick()
        val audio = follow(editor, { it is GlobalAudioActivity }).last()
        advance(500)
        viewNamed(viewNamed(audio.window.decorView, "creativeAudioDubEmpty")!!, "audioDubFromBgRecord")!!.performClick()
        var recIntent = nextStarted(audio)
        waitFor { recIntent != null || nextStarted(audio)?.also { recIntent = it } != null }
        val record = open(recIntent!!) as CreativeRecordActivity
        advance(500)
        // record, pause, save; the record button's endless pulse asks a frame each frame: frames come with the clock, not at once
        ShadowChoreographer.setPaused(true)
        viewNamed(record.window.decorView, "ivRecordButton")!!.performClick()
        // the recorder's thread runs in real time: wait by the wall clock for its first bytes
        val until = System.currentTimeMillis() + 60_000
        while (File(CacheMgr.getRecordTempFileDir()).listFiles()?.any { it.length() > 0 } != true && System.currentTimeMillis() < until) advance(100)
        viewNamed(record.window.decorView, "ivRecordButton")!!.performClick()
        advance(300)
        viewNamed(record.window.decorView, "ivConfirmRecord")!!.performClick()
        waitFor { record.isFinishing }
        shadowOf(audio).receiveResult(recIntent, Activity.RESULT_OK, shadowOf(record).resultIntent)
        waitFor { SceneEntitySetMgr.getRecordSound() != null }
        val sound = SceneEntitySetMgr.getRecordSound()!!
        assertEquals("$sound ${File(sound.url).length()} ${File(CacheMgr.getRecordTempFileDir()).listFiles()?.map { it.name + ":" + it.length() }}", true, File(sound.url).length() > 44)

        audio.finish()
        advance(500)
        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        // the editor drops a tap within 500 ms of its last one by the wall clock, which advance() hardly moves
        Thread.sleep(500)
        viewNamed(editor.window.decorView, "ivSave")!!.performClick()
        waitFor { dao.load(draftId)?.templateJsonPath?.let { File(it).exists() && "${sound.title}" in File(it).readText() } == true }
        val read = parseJsonTemplateModel(File(dao.load(draftId)!!.templateJsonPath).readText())!!
        assertEquals(sound.title, read.sound?.find { it.type == "Common" }?.title)
    }
}
