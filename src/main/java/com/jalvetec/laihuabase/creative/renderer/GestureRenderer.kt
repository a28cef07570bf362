/*
 * Draws a hand bitmap at a touch point, using the base class to map the point and apply the
 * offset.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager

class GestureRenderer(private val url: String, offsetX: Float, offsetY: Float) : BaseGestureRenderer(offsetX, offsetY) {

    override fun draw(canvas: Canvas, point: PointF, pointMatrix: Matrix) {
        val targetPoint = getDrawPoint(point, pointMatrix)
        // The url is resolved to a local cached file path before the bitmap is loaded.
        val filePath = CacheMgr.getFileLocalFilePath(url)
        val bitmap = LhBitmapManager.getBitmap(filePath, true)
        // If no bitmap is returned, nothing is drawn.
        bitmap?.let {
            canvas.drawBitmap(it, targetPoint.x ,targetPoint.y, null)
        }
    }
}
