package com.jalvetec.laihuabase.video.decode

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaExtractor
import android.media.MediaFormat
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import com.belrelia.egltool.common.EGLHelper
import com.qualeno.mediakit.gl.BaseFilter
import com.video.media.decode.NormalVideoDecoder
import com.video.media.utils.GpuUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Decodes the video track of one file on its own thread and hands each frame reached by
 * [update] to the callbacks as a bitmap of the surface size, drawn through [filter] into an
 * off-screen EGL surface. Call order: setDataSource, setSurfaceSize, addCallback, start, then
 * update (times in microseconds) until stop.
 */
class VideoDecoder(private val filter: BaseFilter = BaseFilter()) {
    private val extractor = MediaExtractor()
    private var format: MediaFormat? = null
    private val callbacks = ArrayList<(Bitmap) -> Unit>()
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var eglHelper: EGLHelper? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var textureId = 0
    private val decoder = NormalVideoDecoder()
    private val frameLock = Object()
    private var frameAvailable = false

    /** Size of the video frames, taken from the track format by [setDataSource]. */
    var width = 0
        private set
    var height = 0
        private set
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    fun setDataSource(path: String) {
        extractor.setDataSource(path)
        for (i in 0 until extractor.trackCount) {
            val trackFormat = extractor.getTrackFormat(i)
            if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                extractor.selectTrack(i)
                format = trackFormat
                width = trackFormat.getInteger(MediaFormat.KEY_WIDTH)
                height = trackFormat.getInteger(MediaFormat.KEY_HEIGHT)
                break
            }
        }
        if (format == null) throw IllegalArgumentException("no video track in $path")
        surfaceWidth = width
        surfaceHeight = height
    }

    fun setSurfaceSize(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
    }

    fun addCallback(callback: (Bitmap) -> Unit) {
        callbacks.add(callback)
    }

    /** Sets up the GL context, the decoder and the filter on the decoding thread. */
    fun start() {
        val t = HandlerThread("video-decoder").apply { start() }
        thread = t
        handler = Handler(t.looper).apply {
            post {
                val egl = EGLHelper(surfaceWidth, surfaceHeight)
                egl.makeCurrent()
                eglHelper = egl
                textureId = GpuUtils.createTextureID(true)
                val st = SurfaceTexture(textureId)
                // Frame callbacks come on the main looper, as this thread waits for them in drawFrame.
                st.setOnFrameAvailableListener({
                    synchronized(frameLock) {
                        frameAvailable = true
                        frameLock.notifyAll()
                    }
                }, Handler(Looper.getMainLooper()))
                surfaceTexture = st
                surface = Surface(st).also { decoder.init(extractor, format!!, it) }
                filter.create()
                decoder.start()
            }
        }
    }

    /** Decodes up to [timeUs] on the decoding thread; a newly reached frame goes to the callbacks. */
    fun update(timeUs: Long) {
        handler?.post {
            if (decoder.update(timeUs)) drawFrame()
        }
    }

    private fun drawFrame() {
        synchronized(frameLock) {
            if (!frameAvailable) frameLock.wait(FRAME_TIMEOUT_MS)
            if (!frameAvailable) return
            frameAvailable = false
        }
        val st = surfaceTexture ?: return
        st.updateTexImage()
        st.getTransformMatrix(filter.textureMatrix)
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
        filter.render(textureId)
        val pixels = ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        val bitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888)
        pixels.rewind()
        bitmap.copyPixelsFromBuffer(pixels)
        callbacks.forEach { it(bitmap) }
    }

    /** Stops decoding and releases the decoder, the GL objects and the thread. */
    fun stop() {
        val h = handler ?: return
        handler = null
        h.post {
            decoder.release()
            filter.release()
            surface?.release()
            surfaceTexture?.release()
            if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            eglHelper?.destroy()
            eglHelper = null
            thread?.quitSafely()
        }
    }

    private companion object {
        const val FRAME_TIMEOUT_MS = 500L
    }
}
