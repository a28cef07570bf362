/*
 * Handles a tap on a scene thumbnail. A null scene marks an empty slot, and tapping it adds a new
 * scene. A real scene becomes the current one, and the canvas scrolls to it.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.view.View
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

/**
 * 选中场景；无场景时新增场景
 */
internal class EditScenesLayoutThumbClickListener(private val scene: Scene?,
                       private val layout: EditScenesLayout,
                       private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (scene == null) {
            // In guide mode the current guide step pair is posted on the RxBus as a
            // CreativeGuideEvent before the scene is added. Nothing is posted when step is null.
            if (SceneEntitySetMgr.isGuide) {
                SceneEntitySetMgr.step?.let {
                    RxBus.getDefault().post(
                        CreativeGuideEvent(
                            it.first,
                            it.second
                        )
                    )
                }
            }
            // Passes -1 as the position, unlike the next-scene adder, which passes the current
            // index + 1.
            layout.addNewScene(-1)
        } else {
            // Tapping the scene that is already current does nothing, which avoids a redundant
            // scroll and list refresh.
            if (SceneEntitySetMgr.mCurrSceneIndex != index) {
                SceneEntitySetMgr.setCurrentScene(index)
                layout.scrollCanvas(index, true, false)
                layout.notifyDataChange(false)
            }
        }
    }
}
