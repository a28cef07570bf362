/*
 * Function object that supplies editor box paints; every invocation returns a new default Paint.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Paint

internal object EditorBoxRenderBitmapPaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint()
}
