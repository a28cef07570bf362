package com.jalvetec.standard.widget

import android.view.View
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
        bar.findViewById<View>(R.id.iv_creative_ani_cancel)!!.performClick()

        assertEquals(2L, scene.enterAnimationTime)
    }
}
