/*
 * Function0 that starts the renderType animation on the stored view once called; that view is cast
 * to CreativeElementView, so any other type throws.
 */
package com.jalvetec.standard.ui.creative.material

import android.view.View
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.Sprite

internal class MaterialLayoutPlayChildAnimation(
    private val view: View,
    private val layout: MaterialLayout,
    private val sprite: Sprite,
    private val renderType: RenderType
) : Function0<Unit> {

    override fun invoke() {
        (view as CreativeElementView).playAnimation(renderType)
    }

}
