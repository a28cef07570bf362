/*
 * Copies the paths, view box and matrix from an SVG parse callback into three shared
 * AtomicReference holders and drops the bitmap argument.
 */
package com.jalvetec.design.editor.canvas.render.element.factory

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.laihuabase.svg.SVGPath
import java.util.concurrent.atomic.AtomicReference

internal class RenderFactoryShapeJsonSvgParseHandler(
    private val originSvgPathList: AtomicReference<List<SVGPath>>,
    private val originSvgRect: AtomicReference<RectF>,
    private val gMatrix: AtomicReference<Matrix?>,
): (List<SVGPath>, RectF, Matrix?, Bitmap?) -> Unit {
    override fun invoke(
        svgPathList: List<SVGPath>,
        viewBoxRectF: RectF,
        matrix: Matrix?,
        bitmap: Bitmap?
    ) {
        // Each call overwrites the earlier values, so only the last parse result stays visible.
        originSvgPathList.set(svgPathList)
        originSvgRect.set(viewBoxRectF)
        gMatrix.set(matrix)
    }

}
