package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.ui.video.ComVideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A template of the template center is previewed (its video plays) and used from its preview page: it opens
 * in the animation editor, and the editor's save button saves the work as a draft that reads back with the
 * template's scenes and text.
 */
// the app's own libyuv native library has no host build: its package is instrumented, so its native
// calls (the sprite cache's low-disk mode) do nothing here
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class CreativeActivityTemplateTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun logIn(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun aTemplateOpensInTheEditorAndIsSavedAsADraft() {
        DaoManager.instance.init(app)
        // the user has let the app use the storage (the editor's route asks for it)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        logIn("13900004001")
        // the template center's row opens the template's preview, which plays the template's video
        UnclassedRouter.startComVideoActivity(1, "tpl001", "模板中心")
        val preview = open(awaitStarted()) as ComVideoPlayActivity
        waitFor { preview.layout.fullVideoPlayer.isPrepared() }
        assertTrue(preview.layout.fullVideoPlayer.isPrepared())
        assertFalse(preview.isFinishing)
        // its "use": the template's data into the editor's model, then the editor
        viewNamed(preview.window.decorView, "tv_use_template")!!.performClick()
        val intent = awaitStarted()
        assertEquals(CreativeActivity::class.java.name, intent.component!!.className)
        val editor = open(intent) as CreativeActivity
        advance(500)

        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment
        // the control bar names the shown scene's length, the next scene's once the canvas is swiped to it
        val sceneTime = viewNamed(page.requireView(), "tvSceneTime") as TextView
        assertEquals("7.0s", sceneTime.text.toString())
        (viewNamed(page.requireView(), "vpCanvas") as ViewPager).currentItem = 1
        advance(500)
        assertEquals("8.0s", sceneTime.text.toString())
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
