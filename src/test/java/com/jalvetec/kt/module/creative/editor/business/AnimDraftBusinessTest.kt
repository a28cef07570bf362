package com.jalvetec.kt.module.creative.editor.business

import android.os.Looper
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.database.dao.DaoManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Saving a work in the animation editor (the editor's draft business, as its view model calls it
 * off the main thread) writes the draft's JSON and its row, and the draft read back has the work's
 * scenes and their lengths.
 */
class AnimDraftBusinessTest : AppHarness() {

    @Test
    fun aDraftSavedIsReadBack() {
        DaoManager.instance.init(app)
        SceneEntitySetMgr.createNewModel(82, false, "Horizontal", sceneDuration = 4f)
        SceneEntitySetMgr.run { mTemplateModel.addScene(6f) }
        val id = SceneEntitySetMgr.draftId
        val business = AnimDraftBusiness()

        Completable.fromAction {
            business.requestSaveDraft(id, SceneEntitySetMgr.mTemplateModel, false, null, null)
        }.subscribeOn(Schedulers.io()).blockingAwait()

        val entity = DaoManager.instance.session.draftEntityDao.load(id)
        assertNotNull(entity)
        assertEquals(business.getDraftJsonPath(id), entity!!.templateJsonPath)
        val read = parseJsonTemplateModel(File(entity.templateJsonPath).readText())!!
        assertEquals(listOf(4f, 6f), read.scenes.map { it.duration })
        assertEquals(10f, entity.time)
    }

    @Test
    fun aDraftJustSavedCanBeCopied() {
        DaoManager.instance.init(app)
        SceneEntitySetMgr.createNewModel(82, false, "Horizontal", sceneDuration = 4f)
        SceneEntitySetMgr.run { mTemplateModel.addScene(6f) }
        val id = SceneEntitySetMgr.draftId
        val business = AnimDraftBusiness()

        Completable.fromAction {
            business.requestSaveDraft(id, SceneEntitySetMgr.mTemplateModel, false, null, null)
        }.subscribeOn(Schedulers.io()).blockingAwait()
        // the copy is delivered on the main thread, so its looper runs while waiting
        val copying = business.loadCopyDraft(id, 0).test()
        val deadline = System.currentTimeMillis() + 60_000
        while (!copying.isTerminated && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        copying.assertComplete()

        val copy = DaoManager.instance.session.draftEntityDao.loadAll().single { it.id != id }
        val read = parseJsonTemplateModel(File(copy.templateJsonPath).readText())!!
        assertEquals(listOf(4f, 6f), read.scenes.map { it.duration })
    }
}
