/*
 * Takes a new point, for implementers that track a moving drawing position.
 */
package com.jalvetec.kt.module.creative.render.renderer.inf

import android.graphics.PointF

interface HandDraw {
    fun updatePoint(point: PointF)
}
