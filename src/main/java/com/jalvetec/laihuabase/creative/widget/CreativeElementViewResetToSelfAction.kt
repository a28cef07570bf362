/*
 * Once run, puts the item back to the Self render type with its progress at 0.
 */
package com.jalvetec.laihuabase.creative.widget

import com.jalvetec.laihuabase.creative.renderer.RenderType
import io.reactivex.functions.Action

internal class CreativeElementViewResetToSelfAction(
    private val item: CreativeElementView.Companion.RENDER_ITEM
) : Action {

    override fun run() {
        item.currentAnimType = RenderType.Self
        item.progress = 0f
    }

}
