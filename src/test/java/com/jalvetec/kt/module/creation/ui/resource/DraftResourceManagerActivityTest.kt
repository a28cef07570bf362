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
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import com.jalvetec.laihuabase.cache.CacheMgr
import java.io.File

/**
 * The draft resources page (opened by its route, as the developer settings do): each draft on the
 * device is listed with the size of the files its JSON names, and its clean button deletes them; so is the
 * draft of a new blank work (no template) with a recorded voice.
 */
class DraftResourceManagerActivityTest : AppHarness() {

    private fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** Frames run as on a device: a recording test before, in the same JVM, may have left them paused (its record button pulses without end). */
    @Before
    fun framesRun() = ShadowChoreographer.setPaused(false)

    @Test
    fun aDraftsResourcesAreListedWithTheirSizeAndCleaned() {
        val image = File(app.filesDir, "draft-res/bg.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        val json = File(app.filesDir, "draft-res/d1.json").apply { writeText("""{"scenes":[{"bg":"${image.path}"}]}""") }
        DaoManager.instance.session.draftEntityDao.run {
            deleteAll()
            insert(DraftEntity("d1", "t1", 0L, "Spring card", "", 1, 1L, 1L, json.path, true, false, 3f, 0L, 0, 0, 1, "", 0, "", 0))
        }

        CreationRouter.startDraftResourceManagerActivity()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val page = open(awaitStarted())
        val list = page.findViewById<RecyclerView>(R.id.rcv)
        val row = { list.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0) } }
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Spring card", row().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("2KB", row().findViewById<TextView>(R.id.tvResourceSize).text.toString())

        row().findViewById<TextView>(R.id.tvClean).performClick()
        waitFor { row().findViewById<TextView>(R.id.tvResourceSize).text.toString() == "0B" }
        assertFalse(image.exists())
        assertEquals("0B", row().findViewById<TextView>(R.id.tvResourceSize).text.toString())
    }
}
