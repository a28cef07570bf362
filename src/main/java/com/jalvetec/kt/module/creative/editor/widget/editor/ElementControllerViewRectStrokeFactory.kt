/*
 * Lazy supplier of the RectStrokeDrawable that draws the selected sprite's frame.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.creative.editor.widget.controller.icon.RectStrokeDrawable

internal object ElementControllerViewRectStrokeFactory: () -> RectStrokeDrawable {
    override fun invoke() = RectStrokeDrawable()
}
