/*
 * Wraps deleteScenes in a lambda handed to the layout's handleEditTips on each tap.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.view.View

internal class EditScenesLayoutDeleteClickListener(private val layout: EditScenesLayout) : (View) -> Unit {
    override fun invoke(view: View) {
        layout.handleEditTips { layout.deleteScenes() }
    }
}
