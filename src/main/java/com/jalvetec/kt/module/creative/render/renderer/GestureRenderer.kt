/*
 * Draws a gesture image at a point mapped through a matrix, placed by the base class offsets,
 * using a bitmap loaded from the URL's cached resource path.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.kt.module.creative.render.renderer.base.BaseGestureRenderer
import com.jalvetec.laihuabase.cache.CacheMgr

class GestureRenderer(private val url:String, offsetX:Float,offsetY:Float):BaseGestureRenderer(offsetX,offsetY) {
    override fun draw(canvas: Canvas, point: PointF, pointMatrix: Matrix) {
        val drawPoint = getDrawPoint(point,pointMatrix)
        val path = CacheMgr.getResourceCachePath(url)
        val bitmap = BitmapCacheManager.getBitmap(path,true)
        // When no bitmap comes back for the cached path, this frame draws no gesture image.
        bitmap?.let {
            canvas.drawBitmap(bitmap,drawPoint.x.toFloat(),drawPoint.y.toFloat(),null)
        }
    }
}
