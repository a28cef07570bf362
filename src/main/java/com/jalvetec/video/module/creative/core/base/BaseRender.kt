/*
 * Shared state for renders: subclasses supply the drawable, content loading, release and alpha,
 * and calcMatrix records that a matrix has been computed.
 */
package com.jalvetec.video.module.creative.core.base

import android.graphics.Canvas

abstract class BaseRender {

    protected lateinit var mDrawable : BaseIllustrateDrawable
    protected var mIsCalcMatrix = false // 是否已经计算过矩阵
    private var mIsShowAni = false
    /**
     * Volatile, so a change made through setRenderEnable on one thread is seen by a render running
     * on another.
     */
    @Volatile
    protected var mEnableRender = true
    private var mIsEnter = true

    abstract fun initDrawable()
    abstract suspend fun tryLoadContent()
    abstract fun release()
    abstract fun setAlpha(alpha: Float)

    init {
        initDrawable()
    }

    open fun render(canvas: Canvas) {

    }

    open fun calcMatrix() {
        mIsCalcMatrix = true
    }

    fun setRenderEnable(enable: Boolean) {
        mEnableRender = enable
    }

}
