package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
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

/** A character of the server's material library (m-person, a 64x64 Lottie) and its action into the scene, through the characters' tab; saved in the draft. */
@Config(instrumentedPackages = ["com.jalvetec.media.libyuv"])
class CharacterMaterialTest : AppHarness() {

    private fun tap(fragment: PersonElementFragment, id: String) {
        for (i in 0 until 50) if (fragment.mData.none { it.id == id }) advance(100)
        val list = (viewNamed(fragment.requireView(), "material_rv") as RecyclerView).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 600)
        }
        val cell = list.findViewHolderForAdapterPosition(fragment.mData.indexOfFirst { it.id == id })!!.itemView
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) cell.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        advance(300)
    }

    @Test
    fun aCharactersActionBecomesALottieSpriteOfTheSceneAndIsSaved() {
        DaoManager.instance.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var used: Any? = null
        TemplateRouter.getService().iPubTemplateBusiness
            .requestUseTemplateData("tpl001", 1, "春节快乐动画", null, null, null).subscribe({ used = it }, { used = it })
        for (i in 0 until 100) if (used == null) advance(100)
        CreativeRouter.buildCreativeMainPage("模板创作", pageSource = "模板预览页").navigation()
        var intent = shadowOf(app).nextStartedActivity
        for (i in 0 until 50) if (intent == null) { advance(100); intent = shadowOf(app).nextStartedActivity }
        val editor = open(intent) as CreativeActivity
        advance(500)
        val page = editor.supportFragmentManager.findFragmentByTag(CreativeActivity.TAG_CREATIVE_FRAG) as CreativeFragment

        // the material button, the characters' tab, the character (its actions show), its action
        viewNamed(page.requireView(), "ivAddMaterialBg")!!.performClick()
        advance(300)
        val tabs = viewNamed(page.requireView(), "tabLayout") as TabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == ElementFileType.PERSON_LOTTIE.tabName }.select()
        advance(500)
        val characters = editor.supportFragmentManager.fragments.filterIsInstance<PersonElementFragment>().single()
        tap(characters, "m-person")
        tap(characters, "m-person-sway")

        val scene = SceneEntitySetMgr.mCurrSceneIndex
        for (i in 0 until 100) if (SceneEntitySetMgr.mCurrScene!!.sprites.none { it.resourceId == "m-person-sway" }) advance(100)
        val sprite = SceneEntitySetMgr.mCurrScene!!.sprites.single { it.resourceId == "m-person-sway" } as LottieSprite
        assertEquals(64f, sprite.outward.width)

        val draftId = SceneEntitySetMgr.draftId
        val dao = DaoManager.instance.session.draftEntityDao
        viewNamed(editor.window.decorView, "ivSave")!!.performClick()
        for (i in 0 until 100) if (dao.load(draftId)?.templateJsonPath?.let { File(it).exists() } != true) advance(100)
        val read = parseJsonTemplateModel(File(dao.load(draftId)!!.templateJsonPath).readText())!!
        assertEquals(sprite.url, read.scenes[scene].sprites.single { it.resourceId == "m-person-sway" }.url)
    }
}
