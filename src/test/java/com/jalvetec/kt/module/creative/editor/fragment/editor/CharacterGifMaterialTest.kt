/*
 * Adds a character action and a GIF from the server's material library to the scene, then checks
 * both in the saved draft. The test uses template tpl001, opens the editor and turns the material
 * panel to the PERSON_LOTTIE tab. There it taps m-person and then its action m-person-sway, and on
 * the GIF tab it taps m-spark; tap sends each cell a real touch. Finally it taps ivSave and reads
 * the draft JSON back. It checks the two sprites' order and types in the scene index recorded
 * before the additions.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.CreativeFragment
import com.jalvetec.kt.module.creative.editor.utils.parseJsonTemplateModel
import com.jalvetec.kt.module.creative.editor.widget.editor.person.PersonElementFragment
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * A character of the server's material library (m-person, a 64x64 Lottie) and its action, and a GIF (m-spark) into
 * the scene, through the characters' and the GIF tabs; saved in the draft.
 */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class CharacterGifMaterialTest : AppHarness() {

    /** Until [done] holds, by the wall clock for up to 60 s (the program's background work runs in real time). */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time, 60 s ahead.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * Waits until the fragment's data holds id, lays the list out at 1080x600 so the cell is
     * bound, and touches that cell.
     */
    private fun tap(fragment: AbsListElementFragment, id: String) {
        waitFor { fragment.mData.any { it.id == id } }
        val list = (viewNamed(fragment.requireView(), "material_rv") as RecyclerView).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 600)
        }
        // The cell's adapter position is taken as the item's index in mData.
        val cell = list.findViewHolderForAdapterPosition(fragment.mData.indexOfFirst { it.id == id })!!.itemView
        val now = SystemClock.uptimeMillis()
        // DOWN and UP share one timestamp at (1, 1) inside the cell, which is a touch rather than
        // performClick.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) cell.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        advance(300)
    }

    @Test
    fun aCharactersActionAndAGifBecomeSpritesOfTheSceneAndAreSaved() {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null).subscribe({ used = it }, { used = it })
        waitFor { used != null }
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        // nextStartedActivity consumes the intent it returns, so a non-null result is kept in
        // intent. Later polls fill intent only once the start has happened.
        var intent = shadowOf(app).nextStartedActivity
        waitFor { intent != null || shadowOf(app).nextStartedActivity.also { intent = it } != null }
        val editor = open(intent) as CreativeActivity
        advance(500)
        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment

        // the material button, the characters' tab, the character (its actions show), its action; then a GIF
        viewNamed(page.requireView(), "ivAddMaterialBg")!!.performClick()
        advance(300)
        val tabs = viewNamed(page.requireView(), "tabLayout") as TabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == ElementFileType.PERSON_LOTTIE.tabName }.select()
        advance(500)
        val characters = editor.supportFragmentManager.fragments.filterIsInstance<PersonElementFragment>().single()
        // Tapping m-person shows its actions, and m-person-sway is then tapped among them.
        tap(characters, "m-person")
        tap(characters, "m-person-sway")

        // Recorded before the additions, so the draft is read at the same scene index.
        val scene = SceneEntitySetMgr.mCurrSceneIndex
        waitFor { SceneEntitySetMgr.mCurrScene!!.sprites.any { it.resourceId == "m-person-sway" } }
        val sprite = SceneEntitySetMgr.mCurrScene!!.sprites.single { it.resourceId == "m-person-sway" } as LottieSprite
        // The 64x64 Lottie character gives a sprite 64 wide.
        assertEquals(64f, sprite.outward.width)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == ElementFileType.GIF.tabName }.select()
        advance(500)
        tap(editor.supportFragmentManager.fragments.filterIsInstance<GifElementFragment>().single(), "m-spark")
        waitFor { SceneEntitySetMgr.mCurrScene!!.sprites.any { it.resourceId == "m-spark" } }
        // The GIF sprite is 48 wide.
        assertEquals(48f, (SceneEntitySetMgr.mCurrScene!!.sprites.single { it.resourceId == "m-spark" } as GifSprite).outward.width)

        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        viewNamed(editor.window.decorView, "ivSave")!!.performClick()
        // The wait lasts until the draft row has a templateJsonPath whose file exists.
        waitFor { dao.load(draftId)?.templateJsonPath?.let { File(it).exists() } == true }
        val read = parseJsonTemplateModel(File(dao.load(draftId)!!.templateJsonPath).readText())!!
        // Only ids starting with "m-" are compared, in order. The action becomes a Lottie sprite
        // and the GIF a Gif sprite, and m-person itself is not among them.
        assertEquals(listOf("m-person-sway" to "Lottie", "m-spark" to "Gif"),
            read.scenes[scene].sprites.filter { it.resourceId?.startsWith("m-") == true }.map { it.resourceId to it.type })
    }
}
