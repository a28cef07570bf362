/*
 * Runs AnimationBottomBar against a single scene, with a listener that does nothing, and drives it
 * through its views to check that cancel undoes what was changed. Both tests clear
 * SceneEntitySetMgr's shared scene list first, because setPosition(0) picks the scene by index and
 * a scene left by an earlier test would otherwise take that place.
 */
package com.jalvetec.standard.widget

import android.view.View
import android.widget.RadioGroup
import com.jalvetec.AppHarness
import com.jalvetec.laihuabase.template.model.TSceneModel
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr
import org.junit.Assert.assertEquals
import org.junit.Test

/** The scene animation bar of the standard editor, its duration changed and then cancelled. */
class AnimationBottomBarTest : AppHarness() {

    @Test
    fun cancelKeepsTheSceneTimeThatWasThereBefore() {
        val scene = TSceneModel().apply { enterAnimationTime = 2 }
        SceneEntitySetMgr.getInstance().clearScene()
        SceneEntitySetMgr.getInstance().getTCreativeModel().getScenes().add(scene)
        // The listener's callbacks are empty, so the only effect checked is the one on the scene
        // model.
        val bar = AnimationBottomBar(app)
        bar.setListener(object : AnimationBottomBar.IAnimationBarListener {
            override fun onAnimationSelect(animType: Int, time: Long) {}
            override fun onOperator(isCancel: Boolean) {}
            override fun onAnimationCancel() {}
        })
        bar.show()
        bar.setPosition(0)

        // 2s shown, one step up to 3s, then cancel
        bar.findViewById<View>(R.id.iv_creative_ani_time_add)!!.performClick()
        // Cancel comes right after the add step, with no confirm between, so the time must return
        // to 2 although the bar had stepped it to 3.
        bar.findViewById<View>(R.id.iv_creative_ani_cancel)!!.performClick()

        assertEquals(2L, scene.enterAnimationTime)
    }

    @Test
    fun aCancelledTypeIsNotSavedByTheNextConfirm() {
        val scene = TSceneModel()
        SceneEntitySetMgr.getInstance().clearScene()
        SceneEntitySetMgr.getInstance().getTCreativeModel().getScenes().add(scene)
        val bar = AnimationBottomBar(app)
        bar.setListener(object : AnimationBottomBar.IAnimationBarListener {
            override fun onAnimationSelect(animType: Int, time: Long) {}
            override fun onOperator(isCancel: Boolean) {}
            override fun onAnimationCancel() {}
        })
        // "from the left" picked, then cancelled
        bar.show()
        bar.setPosition(0)
        // The left type is picked through the radio group and then cancelled.
        bar.findViewById<RadioGroup>(R.id.rg_anim_type)!!.check(R.id.rb_creative_ani_bottom_left)
        bar.findViewById<View>(R.id.iv_creative_ani_cancel)!!.performClick()
        // opened again and confirmed without a change
        bar.show()
        bar.setPosition(0)
        // The bar is confirmed after reopening with nothing picked.
        bar.findViewById<View>(R.id.iv_creative_ani_confirm)!!.performClick()

        // The expected 0 shows that the confirm did not carry the cancelled left pick into the
        // scene.
        assertEquals(0, scene.enterAnimationType)
    }
}
