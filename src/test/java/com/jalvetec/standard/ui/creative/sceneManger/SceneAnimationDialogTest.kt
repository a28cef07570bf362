package com.jalvetec.standard.ui.creative.sceneManger

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.laihuabase.template.model.TCreativeModel
import com.jalvetec.laihuabase.template.model.TSceneModel
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The scene's enter animation dialog: it opens on the scene's own direction and duration, and confirm writes
 * the picked direction back to the scene.
 */
class SceneAnimationDialogTest : AppHarness() {

    @Test
    fun opensOnTheSceneAnimationAndConfirmWritesThePickedDirection() {
        val scene = TSceneModel().apply { enterAnimationType = 3; enterAnimationTime = 2 }
        SceneEntitySetMgr.getInstance().setTCreativeModel(TCreativeModel("scene-anim-work").apply { scenes = arrayListOf(scene) })
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        SceneAnimationDialog().show(screen.get().supportFragmentManager, "scene_anim")
        advance(500)

        val dialog = showingDialogs(screen.get()).single().requireView()
        assertEquals("2s", (viewNamed(dialog, "tv_scene_ani_curr") as TextView).text.toString())

        viewNamed(dialog, "iv_scene_ani_top")!!.performClick()
        // the binding's click listener takes one tap a frame
        advance(100)
        viewNamed(dialog, "btn_scene_ani_confirm")!!.performClick()
        advance(500)
        assertEquals(1, scene.enterAnimationType)
        assertEquals(2L, scene.enterAnimationTime)
    }
}
