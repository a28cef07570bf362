/*
 * Draws a shadow drawable around a rectangle, padded by 6 px on each side, and reuses the loaded
 * drawable until the padded bounds change.
 */
package com.jalvetec.design.editor.canvas.render

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.R

class RenderShaderHelper {
    private var shader: Drawable? = null
    private var shaderRect = Rect()
    private var newRect = Rect()

    /**
     * Reloads the drawable and sets its bounds when none is cached or the requested bounds differ
     * from the cached ones; otherwise returns the cached instance.
     */
    private fun getShaderDrawable(rect: Rect): Drawable? {
        if (shader == null || shaderRect != rect) {
            shaderRect.set(newRect)
            shader = AppContext.getDrawable(R.drawable.d_layer_shader_rectange_style1)?.apply {
                bounds = shaderRect
            }
        }
        return shader
    }

    fun drawShader(canvas: Canvas, rect: RectF) {
        // Example: a left of 10.5 becomes 4 after subtracting 6 and truncating toward zero.
        newRect.left = (rect.left - 6).toInt()
        newRect.right = (rect.right + 6).toInt()
        newRect.top = (rect.top - 6).toInt()
        newRect.bottom = (rect.bottom + 6).toInt()
        getShaderDrawable(newRect)?.draw(canvas)
    }
}
