/*
 * Stores the parsed SVG paths, view box and matrix in shared AtomicReference holders and ignores
 * the bitmap. It also scales the view box so its width equals defaultMaxWidth and writes the
 * result into the shared bound size array.
 */
package com.jalvetec.design.editor.canvas.render.element.factory

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.laihuabase.svg.SVGPath
import java.util.concurrent.atomic.AtomicReference

internal class RenderFactoryShapeSvgParseHandler(
    private val originSvgPathList: AtomicReference<List<SVGPath>>,
    private val originSvgRect: AtomicReference<RectF>,
    private val gMatrix: AtomicReference<Matrix?>,
    private val defaultMaxWidth: Float,
    private val boundSize: AtomicReference<Array<Float>>
): (List<SVGPath>, RectF, Matrix?, Bitmap?) -> Unit {
    override fun invoke(
        svgPathList: List<SVGPath>,
        viewBoxRectF: RectF,
        matrix: Matrix?,
        bitmap: Bitmap?
    ) {
        originSvgPathList.set(svgPathList)
        originSvgRect.set(viewBoxRectF)
        gMatrix.set(matrix)
        // Example: a 50x80 view box with defaultMaxWidth 100 gives ratio 2 and bounds of 100x160.
        // A zero width makes the ratio infinite or NaN.
        val ratio = defaultMaxWidth / viewBoxRectF.width()
        // Writes into the existing array, which must be non-null and hold at least two slots.
        boundSize.get()!![0] = viewBoxRectF.width() * ratio
        boundSize.get()!![1] = ratio * viewBoxRectF.height()
    }

}
