/*
 * Paints a repeating watermark image across a canvas area of a given size.
 */
package com.jalvetec.design.editor.canvas.render.element.resource

import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.R

class WatermarkContent {

    /**
     * Loaded from the application resources on first use, then reused for every draw.
     */
    private val mWaterMark: Drawable by lazy {
        AppContext.applicationContext.resources.getDrawable(R.mipmap.d_bg_lh_water_mark, null)
    }

    /**
     * The image is tiled from the top-left corner, not stretched, so partial tiles appear at the
     * right and bottom edges. If the resource is not a BitmapDrawable, nothing is drawn.
     */
    fun drawWatermark(canvas: Canvas, width: Int, height: Int) {
        (mWaterMark as? BitmapDrawable)?.apply {
            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            setBounds(0, 0, width, height)
            draw(canvas)
        }
    }

}
