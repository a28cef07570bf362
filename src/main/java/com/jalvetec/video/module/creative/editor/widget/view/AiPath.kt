/*
 * Bundles a Path with its length, RectF, points and drawing style (black, alpha 1, size 4 by
 * default); only isTouch can change after construction.
 */
package com.jalvetec.video.module.creative.editor.widget.view

import android.graphics.Color
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF

data class AiPath(
    val path: Path,
    val length: Float,
    val rectF: RectF,
    val pointList: List<Point>,
    val color: Int = Color.BLACK,
    val alpha: Float = 1f,
    val size: Float = 4F,
    var isTouch: Boolean = false,
)
