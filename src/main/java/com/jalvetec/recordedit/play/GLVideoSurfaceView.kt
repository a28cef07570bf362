/*
 * A TextureView that acts as its own SurfaceTextureListener, wraps each new SurfaceTexture in a
 * Surface and reports creation, size changes and destruction to one optional listener. It owns
 * that Surface and releases it on destruction after notifying the listener. It can also resize its
 * layout to fit a video's aspect ratio.
 */
package com.jalvetec.recordedit.play

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import kotlin.math.roundToInt

class GLVideoSurfaceView : TextureView, TextureView.SurfaceTextureListener {
    private var listener: OnRenderSurfaceCreateListener? = null
    private var surface: Surface? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        // Every constructor calls this, so the listener is installed however the view is inflated
        // or built.
        surfaceTextureListener = this
    }

    interface OnRenderSurfaceCreateListener {
        fun surfaceCreated(surface: Surface?)
        fun surfaceChanged(width: Int, height: Int)
        fun surfaceDestroyed()
    }

    fun setOnRenderSurfaceCreateListener(listener: OnRenderSurfaceCreateListener) {
        this.listener = listener
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val surface = Surface(surfaceTexture)
        this.surface = surface
        // A listener registered after this point never receives the Surface already created.
        listener?.surfaceCreated(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        listener?.surfaceChanged(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // The listener is told first so it can detach the Surface while it is still valid.
        listener?.surfaceDestroyed()
        this.surface?.release()
        this.surface = null
        // Returning true lets the TextureView release the SurfaceTexture on destruction.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Needs layoutParams, so the view must already have a parent. A 1920x1080 video on a
     * 1080-pixel-wide screen gets width 1080 and height 607.5, rounded to 608. Square or portrait
     * videos take the screen height divided by 1.64 as their height.
     */
    fun resizeWithVideoSize(videoWidth: Int, videoHeight: Int) {
        val layoutParams = layoutParams
        val maxWidth = resources.displayMetrics.widthPixels.toFloat()
        val maxHeight = resources.displayMetrics.heightPixels / 1.64f
        if (videoWidth > videoHeight) {
            layoutParams.width = maxWidth.roundToInt()
            layoutParams.height = (maxWidth * videoHeight / videoWidth).roundToInt()
        } else {
            layoutParams.height = maxHeight.roundToInt()
            layoutParams.width = (maxHeight * videoWidth / videoHeight).roundToInt()
        }
        this.layoutParams = layoutParams
    }
}
