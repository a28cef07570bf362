/*
 * Click handler that copies scenes through the layout's edit-tips step, passing the scene's
 * duration, or 0 when the scene is null.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.view.View
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

internal class EditScenesLayoutCopyClickListener(private val layout: EditScenesLayout,
                       private val scene: Scene?) : (View) -> Unit {
    override fun invoke(view: View) {
        // Clicks that isTooFast(500) flags as too quick are ignored.
        if (layout.mTooFastChecker.isTooFast(500)) return
        layout.handleEditTips { layout.copyScenes(scene?.duration ?: 0f) }
    }
}
