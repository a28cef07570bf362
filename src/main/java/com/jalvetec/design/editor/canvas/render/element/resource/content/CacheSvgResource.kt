/*
 * Parses the cached SVG file for url into paths, a view box and a matrix when the resource is
 * built, then rasterizes them at the size the caller's callback returns. initResourceByCustom
 * frees the previous bitmap and renders a new one, and release frees it.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.design.editor.canvas.render.svg.SvgSprite
import com.jalvetec.laihuacommon.cache.manager.CacheManager

import kotlin.math.roundToInt

class CacheSvgResource(val url: String, scaleType: ScaleType) : StaticImageResource(scaleType) {

    private var svgPathList: List<SVGPath>? = null
    private var svgViewBox: RectF? = null
    private var svgMatrix: Matrix? = null

    private var cacheImage: Bitmap? = null

    /**
     * If no path is cached or the parse callback never runs, every field stays null and init
     * leaves cacheImage null. The source size is the view box size, truncated to whole pixels.
     */
    init {
        CacheManager.getFilePath(url, "3001")?.let { path ->
            SvgSprite.parseSvgOriginPathList(path) { list, viewBox, matrix, _ ->
                svgPathList = list
                svgViewBox = viewBox
                svgMatrix = matrix
                sourceWidth = viewBox.width().toInt()
                sourceHeight = viewBox.height().toInt()
            }
        }
    }

    /**
     * Returns null when parsing produced no path list or no view box; a null matrix is passed
     * through unchanged.
     */
    private fun renderSvg(targetWidth: Int, targetHeight: Int): Bitmap? {
        val list = svgPathList
        val viewBox = svgViewBox
        val matrix = svgMatrix
        if (list != null && viewBox != null) {
            val image = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            // Paths are fitted to a box 2 px smaller than the bitmap, e.g. 198 by 98 for a 200 by
            // 100 bitmap.
            val mSpriteSize = arrayOf(targetWidth - 2f, targetHeight - 2f)
            val canvas = Canvas(image)
            canvas.translate(targetWidth * 0.5f, targetHeight * 0.5f)
            val newSvgPathList = SvgSprite.transformPathList(list, viewBox, mSpriteSize, matrix, 0f, 0f)
            for (svgPath in newSvgPathList) {
                // Only paths with a fill paint are drawn; any others are skipped.
                svgPath.fillPaint?.apply {
                    canvas.drawPath(svgPath.path, this)
                }
            }
            return image
        }
        return null
    }

    override fun initResourceByCustom(onGetResourceSize: (Int, Int) -> RectF) {
        // The old bitmap is freed first, so if there is no view box, cacheImage ends up null.
        recycleImage()
        svgViewBox?.let { rectF ->
            val resourceSize = onGetResourceSize(rectF.width().toInt(), rectF.height().toInt())
            val targetWidth = resourceSize.width().roundToInt()
            val targetHeight = resourceSize.height().roundToInt()
            cacheImage = renderSvg(targetWidth, targetHeight)
        }
    }

    override fun isConfigChanged(vwidth: Int, vheight: Int): Boolean {
        // With no bitmap, null never equals the requested width, so this reports a change and
        // triggers a re-render.
        return (cacheImage?.width != vwidth || cacheImage?.height != vheight)
    }

    override fun requestBitmap() = cacheImage

    private fun recycleImage() {
        cacheImage?.apply {
            if (!isRecycled)
                recycle()
            cacheImage = null
        }
    }

    override fun release() {
        recycleImage()
    }
}
