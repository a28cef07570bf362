/*
 * Opens the draft resources page through its router in each test and reads its rows after laying
 * the RecyclerView out by hand. One test writes a 3000-byte image and a JSON naming it, stores a
 * draft pointing at that JSON, and expects the size to read "2KB" and then "0B" once the row is
 * cleaned. Another checks that cleaning all resources removes an image cache file but keeps a file
 * under the modelling path. The last builds a draft as a user would: choosing a direction,
 * recording a voice in the editor and saving. It then expects the row's size to come from the
 * recorded file.
 */
package com.jalvetec.kt.module.creation.ui.resource

import android.Manifest
import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.design.ai.tp.TalkingPhotoJobsTest
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.activity.ChooseDirectionActivity
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.activity.CreativeRecordActivity
import com.jalvetec.kt.module.creative.editor.activity.GlobalAudioActivity
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import java.io.File

/**
 * The draft resources page (opened by its route, as the developer settings do): each draft on the
 * device is listed with the size of the files its JSON names, and its clean button deletes them; so is the
 * draft of a new blank work (no template) with a recorded voice.
 */
class DraftResourceManagerActivityTest : AppHarness() {

    /**
     * Moves the clock in 100 ms steps until done holds or the given seconds of wall time pass; it
     * never fails by itself.
     */
    private fun waitFor(seconds: Int = 60, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aDraftsResourcesAreListedWithTheirSizeAndCleaned() {
        // 3000 bytes in integer division by 1024 gives 2, which is why the row is expected to show
        // "2KB".
        val image = File(app.filesDir, "draft-res/bg.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        // The JSON names only the image, by its absolute path, so the draft's resources are that
        // one file.
        val json = File(app.filesDir, "draft-res/d1.json").apply { writeText("""{"scenes":[{"bg":"${image.path}"}]}""") }
        DaoManager.instance.session.draftEntityDao.run {
            deleteAll()
            // The draft's JSON path points at the file above; that path is the only link between
            // the draft and its resources.
            insert(DraftEntity("d1", "t1", 0L, "Spring card", "", 1, 1L, 1L, json.path, true, false, 3f, 0L, 0, 0, 1, "", 0, "", 0))
        }

        CreationRouter.startDraftResourceManagerActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val page = open(awaitStarted())
        val list = page.findViewById<RecyclerView>(R.id.rcv)
        // Lays the list out on a 1080×1920 box before taking child 0, since nothing else lays it
        // out here.
        val row = { list.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0) } }
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Spring card", row().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("2KB", row().findViewById<TextView>(R.id.tvResourceSize).text.toString())

        row().findViewById<TextView>(R.id.tvClean).performClick()
        // The size is recomputed after the clean, so the row reads "0B" once the image is deleted.
        waitFor { row().findViewById<TextView>(R.id.tvResourceSize).text.toString() == "0B" }
        assertFalse(image.exists())
        assertEquals("0B", row().findViewById<TextView>(R.id.tvResourceSize).text.toString())
    }

    @Test
    fun cleaningAllResourcesKeepsTheModellingFolder() {
        // One file under the modelling path and one in the image cache, so a single clean-all
        // shows which is removed and which stays.
        val model = File(StorageConstants.MODELLING_LOCAL_PATH, "m1/model.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        val image = File(StorageConstants.IMAGE_CACHE_PATH, "i1.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }

        CreationRouter.startDraftResourceManagerActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val page = open(awaitStarted())
        advance(500)
        page.findViewById<TextView>(R.id.tvCleanResource).performClick()
        // The deletion runs in the background, so the test polls for the file to go.
        waitFor { !image.exists() }
        assertFalse(image.exists())
        // the user's own models under resource/modelling stay
        assertTrue(model.exists())
    }

    @Test
    @Config(instrumentedPackages = ["com.jalvetec.media.libyuv"], shadows = [TalkingPhotoJobsTest.Microphone::class])
    fun aBlankWorksDraftIsListedWithItsSize() {
        DaoManager.instance.init(app)
        // Storage and microphone permissions are granted before the first page opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // a new blank work (the home's "new blank" button) with a recorded voice, saved
        CreativeRouter.buildChooseDirection("首页").navigation()
        val direction = open(awaitStarted()) as ChooseDirectionActivity
        viewNamed(direction.window.decorView, "tv_direction_vertical")!!.performClick()
        // The create button is tapped again on every poll until the direction page finishes, so no
        // single tap has to be acted on.
        waitFor { viewNamed(direction.window.decorView, "tvCreate")!!.performClick(); direction.isFinishing }
        val editor = follow(direction, { it is CreativeActivity }).last() as CreativeActivity
        advance(500)
        viewNamed(editor.window.decorView, "ivAudio")!!.performClick()
        val audio = follow(editor, { it is GlobalAudioActivity }, timeoutMillis = 30_000).last()
        advance(500)
        viewNamed(viewNamed(audio.window.decorView, "creativeAudioDubEmpty")!!, "audioDubFromBgRecord")!!.performClick()
        // The intent started from the audio page is kept so the record page's result can be handed
        // back to it below.
        val recIntent = awaitStarted(audio)
        val record = open(recIntent) as CreativeRecordActivity
        advance(500)
        // the record button's endless pulse asks a frame each frame: frames come with the clock, not at once
        ShadowChoreographer.setPaused(true)
        viewNamed(record.window.decorView, "ivRecordButton")!!.performClick()
        val until = System.currentTimeMillis() + 60_000
        // Polls until a non-empty file appears in the record temp directory before stopping; a
        // null listing, when there is no directory yet, counts as not yet.
        while (File(CacheMgr.getRecordTempFileDir()).listFiles()?.any { it.length() > 0 } != true && System.currentTimeMillis() < until) advance(100)
        viewNamed(record.window.decorView, "ivRecordButton")!!.performClick()
        advance(300)
        viewNamed(record.window.decorView, "ivConfirmRecord")!!.performClick()
        waitFor { record.isFinishing }
        // The record page's result intent is delivered to the audio page as the reply to
        // recIntent.
        shadowOf(audio).receiveResult(recIntent, Activity.RESULT_OK, shadowOf(record).resultIntent)
        waitFor { SceneEntitySetMgr.getRecordSound() != null }
        audio.finish()
        advance(500)
        val draft = SceneEntitySetMgr.draftId
        // the editor drops a tap within 500 ms of its last one by the wall clock, which advance() hardly moves
        Thread.sleep(500)
        viewNamed(editor.window.decorView, "ivSave")!!.performClick()
        // The voice's path is read now, and the wait below holds until the saved JSON names it.
        val voice = SceneEntitySetMgr.getRecordSound()!!.url
        // the save also renders the cover's frame
        waitFor { DaoManager.instance.session.draftEntityDao.load(draft)?.templateJsonPath?.let { File(it).exists() && voice in File(it).readText() } == true }
        val saved = DaoManager.instance.session.draftEntityDao.load(draft)!!
        // The size of the recorded voice file, from which the expected label is built.
        val size = File(voice).length()

        CreationRouter.startDraftResourceManagerActivity()
        val page = open(awaitStarted())
        val list = page.findViewById<RecyclerView>(R.id.rcv)
        val row = { list.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0) } }
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A blank work has no template, so the saved draft's templateId is null.
        assertEquals(null, saved.templateId)
        assertEquals(saved.title, row().findViewById<TextView>(R.id.tvTitle).text.toString())
        // the size of the files its JSON names: the recorded voice
        assertEquals(if (size > 1024 * 1024) "${size / 1024 / 1024}MB" else "${size / 1024}KB", row().findViewById<TextView>(R.id.tvResourceSize).text.toString())
    }
}
