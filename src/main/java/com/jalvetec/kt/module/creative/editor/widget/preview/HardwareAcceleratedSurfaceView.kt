/*
 * Provides a transparent SurfaceView base that subclasses draw into from outside the normal view
 * pass. It registers itself for the holder's surface callbacks and forwards each one to an
 * abstract hook. Subclasses take a canvas with lockCanvasCompat and must hand each non-null canvas
 * back through unlockCanvasAndPostCompat.
 */
package com.jalvetec.kt.module.creative.editor.widget.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * 硬件加速的画布显示View
 */
abstract class HardwareAcceleratedSurfaceView @JvmOverloads constructor(context: Context,
                                                                        attrs: AttributeSet?,
                                                                        defStyleAttr: Int = 0)
    : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {
    /**
     * Constant true, so the surface is always placed on top and every lock uses
     * lockHardwareCanvas.
     */
    private val isSupportHardwareAccelerated = true

    init {
        if (isSupportHardwareAccelerated) {
            setZOrderOnTop(true)
        }
        holder.addCallback(this)
        // A transparent format, together with the z-order above, lets content behind the surface
        // show through undrawn pixels.
        holder.setFormat(PixelFormat.TRANSPARENT)
    }

    fun lockCanvasCompat(): Canvas? {
        // Returns null when no valid surface exists, for example before surfaceCreated or after
        // surfaceDestroyed, so callers must skip drawing in that case.
        return if (!holder.surface.isValid) {
            null
        } else {
            if (isSupportHardwareAccelerated) {
                holder.surface.lockHardwareCanvas()
            } else {
                holder.surface.lockCanvas(null)
            }
        }
    }

    fun unlockCanvasAndPostCompat(canvas: Canvas) {
        // Posts the drawn frame and releases the lock; it must receive the same canvas the lock
        // returned.
        holder.surface.unlockCanvasAndPost(canvas)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceCreated()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        onSurfaceSizeChanged(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The Boolean result of the hook is not used here.
        onSurfaceDestroyed()
    }

    abstract fun surfaceCreated()

    abstract fun onSurfaceDestroyed(): Boolean

    abstract fun onSurfaceSizeChanged(width: Int, height: Int)
}
