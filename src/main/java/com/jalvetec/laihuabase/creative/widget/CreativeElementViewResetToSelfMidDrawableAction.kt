/*
 * Once run, puts the item back to the Self render type, with progress 0 and its drawable at its
 * middle, 0.5.
 */
package com.jalvetec.laihuabase.creative.widget

import com.jalvetec.laihuabase.creative.renderer.RenderType
import io.reactivex.functions.Action

internal class CreativeElementViewResetToSelfMidDrawableAction(
    private val item: CreativeElementView.Companion.RENDER_ITEM
) : Action {
    override fun run() {
        item.apply {
            currentAnimType = RenderType.Self
            drawableProgress = 0.5f
            progress = 0f
        }
    }

}
