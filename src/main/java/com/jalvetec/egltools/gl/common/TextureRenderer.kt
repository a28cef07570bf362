package com.jalvetec.egltools.gl.common

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.belrelia.egltool.common.draw
import com.belrelia.egltool.gles.Texture2dProgram
import com.jalvetec.egltools.gl.shader.BaseShader
import com.jalvetec.egltools.gl.shader.Shader

/**
 * Decoder output target: an OES texture behind a SurfaceTexture whose [surface] a MediaCodec
 * renders into; [awaitNewImg] waits for and latches a frame and [draw] paints it with [shader].
 * [init] must run on the thread with the GL context current.
 */
class TextureRenderer(private val shader: Shader = BaseShader()) {
    private lateinit var program: Texture2dProgram
    private var textureId = -1
    private val lock = Object()
    private var isFrameAvailable = false
    private lateinit var surfaceTexture: SurfaceTexture
    lateinit var surface: Surface
        private set
    private val texMatrix = FloatArray(16)

    fun init() {
        if (textureId != -1) return
        program = Texture2dProgram(shader.VERTEX_SHADER, shader.FRAGMENT_SHADER)
        textureId = GLCommon.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        surfaceTexture = SurfaceTexture(textureId).apply {
            setOnFrameAvailableListener({
                synchronized(lock) {
                    isFrameAvailable = true
                    lock.notifyAll()
                }
            }, Handler(Looper.getMainLooper()))
        }
        surface = Surface(surfaceTexture)
    }

    /** Throws when no frame arrives within [timeout] ms. */
    fun awaitNewImg(timeout: Long = 1000) {
        synchronized(lock) {
            if (!isFrameAvailable) {
                lock.wait(timeout)
                if (!isFrameAvailable) throw RuntimeException("Surface wait frame time out!")
            }
            isFrameAvailable = false
        }
        surfaceTexture.updateTexImage()
    }

    fun draw(flip: Boolean = false) {
        surfaceTexture.getTransformMatrix(texMatrix)
        val textureBuffer = if (flip) GLCommon.flipVerticalTextureBuffer else GLCommon.fullTextureBuffer
        draw(program, GLCommon.fullVertexBuffer, textureBuffer, textureId, texMatrix)
    }

    fun release() {
        if (textureId == -1) return
        surface.release()
        surfaceTexture.release()
        program.release()
        GLCommon.deleteTextures(intArrayOf(textureId))
        textureId = -1
    }
}
