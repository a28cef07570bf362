/*
 * Canvas callback that concatenates the matrix stored at construction and ignores the matrix it is
 * passed.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix

internal class GlobalRendererSwipeExitMatrixHandler(private val matrix: Matrix?) : (Matrix, Canvas) -> Unit {
  override fun invoke(mx: Matrix, cv: Canvas) {
    cv.concat(matrix)
  }
}
