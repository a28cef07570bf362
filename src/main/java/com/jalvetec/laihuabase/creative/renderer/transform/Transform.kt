/*
 * Abstract base that pairs a Sprite with an animation type; subclasses implement
 * transform(progress) using the shared matrix, alpha and clip fields.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.laihuabase.model.Sprite

/**
 *@desc 变换的基类
 **/
abstract class Transform constructor(val sprite: Sprite, val animType: String) {
    var tempMatrix = Matrix()
    var alpha = 255
    var clipRect = RectF()

    abstract fun transform(progress: Float)
}
