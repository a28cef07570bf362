package com.jalvetec.gl.common

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.belrelia.egltool.common.draw
import com.belrelia.egltool.gles.Texture2dProgram
import com.jalvetec.gl.shader.base.BaseShader

/**
 * Decoder output target: an OES texture behind a SurfaceTexture whose [surface] a MediaCodec
 * renders into; [awaitNewImg] waits for and latches a frame and [draw] paints it with [shader]
 * (a plain OES shader when null). First used on the thread with the GL context current.
 */
class TextureRenderer(private val shader: BaseShader? = null) {
    private val program by lazy {
        if (shader == null) Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT)
        else Texture2dProgram(shader.VERTEX_SHADER, shader.FRAGMENT_SHADER)
    }
    private val textureId by lazy { GLCommon.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES) }
    private val lock = Object()
    private var isFrameAvailable = false
    private val surfaceTexture by lazy {
        SurfaceTexture(textureId).apply {
            setOnFrameAvailableListener({
                synchronized(lock) {
                    isFrameAvailable = true
                    lock.notifyAll()
                }
            }, Handler(Looper.getMainLooper()))
        }
    }
    val surface by lazy { Surface(surfaceTexture) }
    private val texMatrix = FloatArray(16)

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
        surface.release()
        surfaceTexture.release()
        program.release()
    }
}
