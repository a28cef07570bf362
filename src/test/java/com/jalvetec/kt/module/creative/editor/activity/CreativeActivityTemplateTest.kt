package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.router.template.abs.TemplateUseBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A template used from the template center opens in the animation editor (its route), and the
 * editor's save button saves the work as a draft that reads back with the template's scenes and text.
 */
// the app's own libyuv native library has no host build: its package is instrumented, so its native
// calls (the sprite cache's low-disk mode) do nothing here
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class CreativeActivityTemplateTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun aTemplateOpensInTheEditorAndIsSavedAsADraft() {
        DaoManager.instance.init(app)
        // the user has let the app use the storage (the editor's route asks for it)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // as the template center's "use" does: the template's data into the editor's model, then its route
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null)
            .subscribe({ used = it }, { used = it })
        waitFor { used != null }
        assertTrue("$used", used is TemplateUseBean)
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        val intent = awaitStarted()
        assertEquals(CreativeActivity::class.java.name, intent.component!!.className)
        val editor = open(intent) as CreativeActivity
        advance(500)

        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment
        // the editor's save button
        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        viewNamed(page.requireView(), "ivSave")!!.performClick()
        waitFor { dao.load(draftId)?.templateJsonPath?.let { File(it).exists() } == true }

        val entity = dao.load(draftId)
        assertNotNull(entity)
        val read = parseJsonTemplateModel(File(entity!!.templateJsonPath).readText())!!
        assertEquals(listOf(7f, 8f), read.scenes.map { it.duration })
        assertEquals(listOf("新年快乐"), read.scenes[0].sprites.filterIsInstance<TextSprite>().map { it.text })
        assertEquals(15f, entity.time)
    }
}
