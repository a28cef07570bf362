package com.jalvetec.video.module.entity.creative

import android.graphics.Matrix

/**
 * Each call builds fresh Matrix objects, so returned beans never share mutable state.
 */
fun getIllustrateAnimatorBean(): IllustrateAnimatorBean {
    return IllustrateAnimatorBean(Matrix(), Matrix(), 0L, -1f, Matrix(), Matrix())
}

/**
 * Starts at full progress with identity scale and no offset, the same values reset() restores.
 */
fun getIllustrateChangeAniBean(): IllustrateChangeAniBean {
    return IllustrateChangeAniBean(1f, 1f, 0f, 0f)
}

/**
 * A scene transition in progress: the canvas matrices of the scene it leaves and the one it
 * reaches, those of their visuals, how long it runs and how far it has got (-1 before it starts).
 */
data class IllustrateAnimatorBean(
    val fromMatrix: Matrix,
    val endMatrix: Matrix,
    var duration: Long,
    var progress: Float,
    val fromVisualsMatrix: Matrix,
    val endVisualsMatrix: Matrix
)
