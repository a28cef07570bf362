/*
 * Creates the outline drawable that ElementControllerView builds lazily on first use and reuses
 * for every frame.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import com.jalvetec.laihuabase.creative.editor.controller.icon.RectStrokeDrawable

internal object ElementControllerViewRectStrokeFactory : () -> RectStrokeDrawable {
    override fun invoke(): RectStrokeDrawable {
        return RectStrokeDrawable()
    }
}
