/*
 * Holds a view change's progress, scale and offset and turns them into a Matrix; reset restores
 * the same values the factory function uses.
 */
package com.jalvetec.video.module.entity.creative

import android.graphics.Matrix

data class IllustrateChangeAniBean(
    /**
     * 当前所处进度
     */
    var progress: Float,

    /**
     * 缩放度
     */
    var scale: Float,

    var tx: Float,

    var ty: Float
) {
    fun calcMatrix(mx: Matrix, cx: Float, cy: Float) {
        mx.reset()
        mx.reset()
        mx.preScale(scale, scale, cx, cy)
        // Because both calls pre-concatenate, a point is shifted by tx, ty first and then scaled
        // about cx, cy, so the offsets are in unscaled units.
        mx.preTranslate(tx, ty)
    }

    fun reset() {
        progress = 1f
        scale = 1f
        tx = 0f
        ty = 0f
    }
}
