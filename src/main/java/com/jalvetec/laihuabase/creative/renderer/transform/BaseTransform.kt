/*
 * Holds per-layer animation state and the per-frame entry point. Construction copies the sprite's
 * matrix into originalMatrix. Each transform call resets tempMatrix to a base matrix, by default
 * originalMatrix, then calls the subclass's calculateTransform, which post-concatenates onto
 * tempMatrix or sets alpha or clipRect. Callers read those fields after the call. Only tempMatrix
 * is rebuilt each frame, so alpha and clipRect keep the last value set.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.getAttachAnim

/**
 *  图层动画基类
 */
abstract class BaseTransform(val sprite: Sprite, val effect: TransformEffect, val renderType: RenderType, val resolution: Resolution) {

    //初始矩阵
    var originalMatrix = Matrix()

    /**
     * Stay uses the attached animation's type, or the first graph type of the sprite's stay effect
     * when this effect has animation graphs; other render types give an empty string.
     */
    val animType by lazy {
        when (renderType) {
            RenderType.Enter, RenderType.Exit -> effect.type
            RenderType.Stay -> {
                var type = effect.getAttachAnim()?.type ?: ""
                //效果带有动画图时取图层停留效果的第一个动画类型
                if (!effect.animationGraphs.isNullOrEmpty()) {
                    type = sprite.stayEffect.animationGraphs!![0].type
                }
                type
            }
            else -> ""
        }
    }
    //原始图源尺寸
     val viewBox by lazy { sprite.localData.viewbox }
    //画布尺寸
    val canvasWidth by lazy { resolution.width.toInt() }
    val canvasHeight by lazy { resolution.height.toInt() }
    //修改后的临时矩阵 在动画过程中不断变换
    var tempMatrix = Matrix()

    val width by lazy { sprite.localData.viewbox.width() }
    val height by lazy { sprite.localData.viewbox.height() }

    var alpha = (sprite.outward.opacity * 255).toInt()

    var clipRect = RectF()
    //初始旋转角度
    var rotate = sprite.localData.rotate

    /**
     * This runs before any subclass init block, so subclasses that map bounds or points from
     * originalMatrix already see the sprite's matrix.
     */
    init {
        originalMatrix.reset()
        originalMatrix.set(sprite.localData.matrix)
    }

    /**
     * matrix  运动矩阵
     */
    fun transform(progress: Float, matrix: Matrix = originalMatrix) {
        tempMatrix.reset()
        tempMatrix.set(matrix)
        calculateTransform(progress)
    }

    abstract fun calculateTransform(progress: Float)


}
