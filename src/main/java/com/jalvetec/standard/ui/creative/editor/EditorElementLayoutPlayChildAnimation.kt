/*
 * Deferred action that plays the animation for renderType on the stored view; the view must be a
 * CreativeElementView, or the cast throws ClassCastException.
 */
package com.jalvetec.standard.ui.creative.editor

import android.view.View
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite

internal class EditorElementLayoutPlayChildAnimation(val view: View, val layout: EditorElementLayout, val sprite: Sprite, val renderType: RenderType) :
        () -> Unit {

    override fun invoke() {
        (view as CreativeElementView).playAnimation(renderType)
    }
}
