/*
 * Reads an SVG file and reports its paths, view box and group matrix through a callback, setting
 * stroke lengths on the paths. When no paths come out, it reports an image decoded from an
 * embedded data URL instead. transformPathList then copies such paths and fits them into a target
 * box centred on the origin.
 */
package com.jalvetec.design.editor.canvas.render.svg

import com.caverock.androidsvg.SVGAndroidRenderer
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.jalvetec.laihuabase.svg.SVGPath
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import com.jalvetec.framework.utils.file.getStringFromFile

class SvgSprite {

    companion object {
        fun parseSvgOriginPathList(
            svgFilePath: String,
            callback: (pathList: List<SVGPath>, viewBox: RectF, groupMatrix: Matrix?, svgBase64Bitmap: Bitmap?) -> Unit
        ) {
            val svgStr = getStringFromFile(svgFilePath)
            // If the file text is null, the callback is never invoked.
            svgStr?.let {
                val svg = PathUtils.load(it)
                val viewBox = PathUtils.getViewBox(svg)
                val pathList = PathUtils.getPathsFormSvgRes(viewBox.width().toInt(), viewBox.height().toInt(), svg)
                if (pathList.isNotEmpty()) {
                    val pathMeasure = PathMeasure()
                    pathList.forEach {
                        // Only stroked paths get a measured length, and forceClosed is false, so
                        // open paths are not measured back to their start.
                        if (it.strokePaint != null) {
                            pathMeasure.setPath(it.path, false)
                            it.length = pathMeasure.length
                        }
                    }
                    val groupMatrix = PathUtils.getGroupMatrix(svg)
                    callback(pathList, viewBox, groupMatrix, null)
                } else {
                    // With no paths and no embedded image, the callback is never invoked.
                    // Otherwise the bitmap's pixel size becomes the view box, with identity as the
                    // matrix.
                    getSVGBase64Bitmap(svg)?.let {
                        val sgvViewBox = RectF(0f, 0f, it.width.toFloat(), it.height.toFloat())
                        callback(pathList, sgvViewBox, Matrix(), it)
                    }
                }
            }
        }

        fun transformPathList(
            pathList: List<SVGPath>,
            viewBox: RectF,
            boundSize: Array<Float>,
            groupMatrix: Matrix?,
            maxWidth: Float,
            maxHeight: Float
        ): List<SVGPath> {
            // Paths and paints are copied, so transforming leaves the caller's list untouched.
            val cloneList = ArrayList<SVGPath>()
            pathList.forEach {
                val cloneFillPaint = if (it.fillPaint == null) null else Paint(it.fillPaint)
                val cloneStrokePaint = if (it.strokePaint == null) null else Paint(it.strokePaint)
                cloneList.add(SVGPath(Path(it.path), cloneFillPaint, cloneStrokePaint, it.id, it.opacity))
            }

            val matrix = Matrix()
            // The bound size is used only when both entries are non-zero; otherwise the max sizes
            // apply.
            val defaultWidth = if (boundSize[0].toFloat() != 0f && boundSize[1].toFloat() != 0f) boundSize[0].toFloat() else maxWidth
            val defaultHeight = if (boundSize[0].toFloat() != 0f && boundSize[1].toFloat() != 0f) boundSize[1].toFloat() else maxHeight

            // Example: a bound of 200x100 on a 0,0,400,400 view box gives scales of 0.5 and 0.25
            // and deltas of 0. Translating by -100,-50 then maps the corners to (-100,-50) and
            // (100,50).
            val scaleX = defaultWidth / viewBox.width()
            val scaleY = defaultHeight / viewBox.height()
            val deltaX = defaultWidth - scaleX * viewBox.width()
            val deltaY = defaultHeight - scaleY * viewBox.height()
            matrix.postScale(scaleX, scaleY)
            matrix.postTranslate(deltaX / 2, deltaY / 2)
            matrix.postTranslate(-defaultWidth / 2, -defaultHeight / 2)
            groupMatrix?.let {
                // preConcat applies the group matrix to points before the scale and translations.
                matrix.preConcat(groupMatrix)
            }

            cloneList.forEach {
                it.strokePaint?.apply {
                    // The smaller scale keeps strokes proportional, so a width of 4 at scales 0.5
                    // and 0.25 becomes 1.
                    strokeWidth *= Math.min(scaleX, scaleY)
                }
                it.path.transform(matrix)
            }

            return cloneList
        }

        /**
         * Returns the first image among top-level children or a group's direct children, decoded
         * from its href. It returns even when decoding yields null, and deeper nesting is not
         * searched.
         */
        private fun getSVGBase64Bitmap(svg: SVG): Bitmap? {
            svg.rootElement.children.forEach {
                if (it is SVG.Group) {
                    it.children.forEach { child ->
                        if (child is SVG.Image) {
                            return SVGAndroidRenderer.checkForImageDataURL(child.href)
                        }
                    }
                }
                if (it is SVG.Image) {
                    return SVGAndroidRenderer.checkForImageDataURL(it.href)
                }
            }
            return null
        }
    }
}
