/*
 * Bridges a TextureView's SurfaceTexture lifecycle to a three-method listener. In every
 * constructor the view registers itself as its own SurfaceTextureListener. Each texture that
 * becomes available is wrapped in a Surface kept in a field. Size changes are forwarded as width
 * and height, and on destruction the listener is notified before that Surface is released. The
 * listener should be set before the texture becomes available, because events that arrive while it
 * is null are dropped and never replayed.
 */
package com.jalvetec.media.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * 将 TextureView 的 SurfaceTexture 生命周期转换为 Surface 回调
 */
class GLVideoSurfaceView : TextureView, TextureView.SurfaceTextureListener {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private var listener: OnRenderSurfaceCreateListener?=null
    private var surface: Surface?=null

    private fun init(){
        // Every constructor calls init, and this assignment is what routes the platform callbacks
        // below; if surfaceTextureListener is replaced from outside, they stop arriving.
        surfaceTextureListener = this
    }

    fun setOnRenderSurfaceCreateListener(listener: OnRenderSurfaceCreateListener){
        this.listener = listener
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // Each availability event wraps the texture in a new Surface; it is released on
        // destruction, after surfaceDestroyed.
        val surface = Surface(surfaceTexture)
        this.surface = surface
        listener?.surfaceCreated(surface)
    }

    override fun onSurfaceTextureSizeChanged(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        listener?.surfaceChanged(width,height)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // Because the listener is notified before release, the Surface it received is still valid
        // while surfaceDestroyed runs.
        listener?.surfaceDestroyed()
        this.surface?.release()
        this.surface = null
        // Returning true lets the TextureView release the SurfaceTexture on destruction.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {

    }

    /**
     * surface 生命周期回调
     */
    interface OnRenderSurfaceCreateListener{
        /**
         * surface 创建回调
         */
        fun surfaceCreated(surface: Surface)

        /**
         * surface 销毁回调
         */
        fun surfaceDestroyed()

        /**
         * surface 尺寸变化回调
         */
        fun surfaceChanged(width: Int, height: Int)
    }
}
