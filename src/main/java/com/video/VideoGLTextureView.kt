package com.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.video.decode.TextureSurface

/**
 * A TextureView that shows a decoded video through GL: once its surface exists it builds a
 * TextureSurface (the GL context and a decoder input Surface) on its own render thread, hands the
 * input Surface to the listener, and then draws the newest decoded frame about 30 times a second.
 */
class VideoGLTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs), TextureView.SurfaceTextureListener {

    private var renderThread: HandlerThread? = null
    private var renderHandler: Handler? = null
    private var textureSurface: TextureSurface? = null
    private var outputSurface: Surface? = null
    private var onSurfaceCreate: ((Surface) -> Unit)? = null

    private val renderTask = object : Runnable {
        override fun run() {
            textureSurface?.let {
                try {
                    it.render()
                } catch (e: RuntimeException) {
                    // no frame yet or the surface went away; try again next tick
                }
            }
            renderHandler?.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    init {
        surfaceTextureListener = this
        isOpaque = false
    }

    /** [listener] receives the Surface the video decoder renders into, on the main thread. */
    fun setOnSurfaceCreateListener(listener: (Surface) -> Unit) {
        onSurfaceCreate = listener
    }

    /** Draws the newest decoded frame now. */
    fun requestRender() {
        renderHandler?.post {
            try {
                textureSurface?.render()
            } catch (e: RuntimeException) {
                // no frame yet or the surface went away; skip this draw
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val thread = HandlerThread("VideoGLTextureView").also { it.start() }
        val handler = Handler(thread.looper)
        renderThread = thread
        renderHandler = handler
        val output = Surface(surface)
        outputSurface = output
        handler.post {
            val ts = TextureSurface(width, height, output)
            textureSurface = ts
            post { onSurfaceCreate?.invoke(ts.smuuSurface) }
            handler.postDelayed(renderTask, FRAME_INTERVAL_MS)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        renderHandler?.post {
            textureSurface?.width = width
            textureSurface?.height = height
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val handler = renderHandler
        renderHandler = null
        handler?.removeCallbacksAndMessages(null)
        handler?.post {
            textureSurface?.smuuSurface?.release()
            textureSurface = null
            outputSurface?.release()
            outputSurface = null
            renderThread?.quitSafely()
            renderThread = null
        }
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private companion object {
        const val FRAME_INTERVAL_MS = 33L
    }
}
