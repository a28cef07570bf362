/*
 * Supplies a new default Paint each time it is invoked, as a factory function.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Paint

internal object AdjustCropAndMaskEditorPaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint()

}
