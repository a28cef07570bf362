/*
 * Drives the editor end to end to check that a track picked from the music library becomes the
 * work's sound and is saved in its draft. The test first requests template tpl001 and waits for
 * the reply, then opens the editor, its audio page and the library page from each other's taps. It
 * relays the library's result back to the audio page by hand. It checks the shared
 * SceneEntitySetMgr.mTemplateModel, then taps save and parses the draft JSON that the draft row
 * points to.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.media_selector.music.library.MusicLibraryActivity
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Music of the server's library, picked from the editor's music button, is the work's music and is saved in its draft. */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class EditorMusicTest : AppHarness() {

    /**
     * Polls done, calling advance(100) between checks, for up to 60 s of wall-clock time; on
     * timeout it returns silently, so the next `!!` or assertion reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aTrackOfTheMusicLibraryBecomesTheWorksMusic() {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var used: Any? = null
        // The reply or the error is stored in used; either one ends the wait, so the test goes on
        // even if the request fails.
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null).subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val editor = open(awaitStarted()) as CreativeActivity
        advance(500)
        viewNamed(editor.window.decorView, "ivAudio")!!.performClick()
        val audio = follow(editor, { it is GlobalAudioActivity }).last()
        advance(500)
        viewNamed(viewNamed(audio.window.decorView, "creativeAudioMusicEmpty")!!, "creativeAudioFromLib")!!.performClick()
        var libIntent = nextStarted(audio)
        // nextStarted can be null while the library's start is still pending; the loop keeps the
        // first intent it gets, and that intent is later passed to receiveResult.
        waitFor { libIntent != null || nextStarted(audio)?.also { libIntent = it } != null }
        val library = open(libIntent!!) as MusicLibraryActivity
        advance(2_000)
        val list = viewNamed(library.window.decorView, "rv") as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The exact 1080×1600 measure and layout make the list create view holders; without them
        // findViewHolderForAdapterPosition(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        viewNamed(row, "clMusicInfo")!!.performClick()
        // the row's button downloads the track, then uses it
        val until = System.currentTimeMillis() + 60_000
        // The loop stops when the library finishes or after 60 s; the list is laid out again
        // before each tap so position 0 has a holder to tap.
        while (!library.isFinishing && System.currentTimeMillis() < until) {
            list.layout(0, 0, 1080, 1600)
            viewNamed(list.findViewHolderForAdapterPosition(0)!!.itemView, "btn_action")!!.performClick(); advance(200)
        }
        // The library's result intent is handed to the audio page as the reply to libIntent,
        // because Robolectric does not deliver activity results by itself.
        shadowOf(audio).receiveResult(libIntent, Activity.RESULT_OK, shadowOf(library).resultIntent)
        waitFor { SceneEntitySetMgr.mTemplateModel.sound?.any { it.title == "Calm morning" } == true }
        assertEquals(true, SceneEntitySetMgr.mTemplateModel.sound?.any { it.title == "Calm morning" })

        // Finishing the audio page returns control to the editor before its save button is tapped.
        audio.finish()
        advance(500)
        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        // the editor drops a tap within 500 ms of its last one by the wall clock, which advance() hardly moves
        Thread.sleep(500)
        viewNamed(editor.window.decorView, "ivSave")!!.performClick()
        // The save is asynchronous, so the wait ends only when the draft row names an existing
        // JSON file that contains the title; the assertion below then checks the parsed sound
        // list, not just the raw text.
        waitFor { dao.load(draftId)?.templateJsonPath?.let { File(it).exists() && "Calm morning" in File(it).readText() } == true }
        val read = parseJsonTemplateModel(File(dao.load(draftId)!!.templateJsonPath).readText())!!
        assertEquals(true, read.sound?.any { it.title == "Calm morning" })
    }
}
