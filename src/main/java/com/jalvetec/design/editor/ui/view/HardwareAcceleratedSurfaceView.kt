/*
 * Abstract SurfaceView base that registers itself as its own holder callback at construction and
 * forwards the surface's created, changed and destroyed events to three abstract hooks. Subclasses
 * draw by taking a canvas from lockCanvasCompat and posting it back with
 * unlockCanvasAndPostCompat. Because the flag is fixed to true, a valid surface always yields a
 * hardware canvas.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * 硬件加速SurfaceView抽象实现
 */

abstract class HardwareAcceleratedSurfaceView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    /** 是否使用硬件加速画布 **/
    private val isSupportHardwareAccelerated = true

    init {
        holder.addCallback(this)
    }

    /**
     * Returns null once the surface is invalid; callers must skip drawing then and pass every
     * non-null canvas back to unlockCanvasAndPostCompat.
     */
    fun lockCanvasCompat(): Canvas? {
        //surface被销毁后isValid为false，避免空指针和非法状态异常
        if (!holder.surface.isValid) return null
        return if (isSupportHardwareAccelerated) holder.surface.lockHardwareCanvas() else holder.surface.lockCanvas(null);
    }

    fun unlockCanvasAndPostCompat(canvas: Canvas) {
        holder.surface.unlockCanvasAndPost(canvas)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceCreated()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        onSurfaceSizeChanged(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        onSurfaceDestroyed()
    }

    abstract fun surfaceCreated()

    abstract fun onSurfaceSizeChanged(width: Int, height: Int)

    abstract fun onSurfaceDestroyed(): Boolean
}
