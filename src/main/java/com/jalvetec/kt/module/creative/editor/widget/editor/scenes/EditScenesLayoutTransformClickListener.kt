/*
 * Opens the transition editor for the transition that follows the tapped item, then stores and
 * applies the chosen type.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.view.View
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

internal class EditScenesLayoutTransformClickListener(private val layout: EditScenesLayout) : (View) -> Unit {
    override fun invoke(view: View) {
        // The view's tag must hold an Int. The entry at tag + 1 is edited, so tag 0 edits
        // mEnterAniSet[1].
        val pos = view.tag as Int + 1
        val currentEnterAni: TransformEffect = layout.mEnterAniSet[pos]
        layout.showSceneAniEditLayout(currentEnterAni.type) {
            // Re-indexes mEnterAniSet rather than using the captured entry. It then refreshes the
            // list and reapplies the transition effects.
            layout.mEnterAniSet[pos].type = it
            layout.notifyDataChange(false)
            layout.applyScenesTransformEffect()
        }
    }
}
