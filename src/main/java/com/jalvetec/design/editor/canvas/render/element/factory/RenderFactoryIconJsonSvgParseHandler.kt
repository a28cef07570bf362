/*
 * Stores the results of an SVG parse callback in four shared AtomicReference holders, so the
 * caller can read the paths, view box, matrix and bitmap after parsing finishes.
 */
package com.jalvetec.design.editor.canvas.render.element.factory

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.laihuabase.svg.SVGPath
import java.util.concurrent.atomic.AtomicReference

internal class RenderFactoryIconJsonSvgParseHandler(
    private val originSvgPathList: AtomicReference<List<SVGPath>>,
    private val originSvgRect: AtomicReference<RectF>,
    private val gMatrix: AtomicReference<Matrix?>,
    private val svgBap: AtomicReference<Bitmap?>
): (List<SVGPath>, RectF, Matrix?, Bitmap?) -> Unit {
    override fun invoke(
        svgPathList: List<SVGPath>,
        viewBoxRectF: RectF,
        matrix: Matrix?,
        bitmap: Bitmap?
    ) {
        // Each call replaces the earlier values, so only the last parse is kept; a null matrix or
        // bitmap is stored as null.
        originSvgPathList.set(svgPathList)
        originSvgRect.set(viewBoxRectF)
        gMatrix.set(matrix)
        svgBap.set(bitmap)
    }

}
