/*
 * Canvas callback that applies its stored matrix and disregards the matrix argument it receives.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix

internal class GlobalRendererCommonLottieExitMatrixHandler(private val matrix: Matrix?) : (Matrix, Canvas) -> Unit {
  override fun invoke(mx: Matrix, cv: Canvas) {
    cv.concat(matrix)
  }
}
