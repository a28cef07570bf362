/*
 * Lets a producer render into a Surface backed by an external OES texture, then draws its newest
 * frame with a shader program. The frame listener sets isFrameAvailable under lock and notifies.
 * awaitNewImg consumes that flag and latches the frame. draw then samples the texture with the
 * SurfaceTexture transform matrix.
 */
package com.belrelia.egltool.common

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.annotation.RequiresApi
import android.view.Surface
import com.belrelia.egltool.common.shader.BaseShader
import com.belrelia.egltool.common.shader.Shader
import com.belrelia.egltool.gles.GlUtil
import com.belrelia.egltool.gles.Texture2dProgram
import com.orhanobut.logger.Logger

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class TextureRenderer(baseShader: Shader = BaseShader()) {
    val TAG = javaClass.simpleName
    private val texture2dProgram by lazy { Texture2dProgram(baseShader.VERTEX_SHADER, baseShader.FRAGMENT_SHADER) }
    private val textureId by lazy { GLCommon.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES) }

    internal var isFrameAvailable: Boolean = false
    internal val lock = Object()
    private val surfaceTexture by lazy {
        SurfaceTexture(textureId).apply {
            // Frame callbacks arrive on the main looper and wake up awaitNewImg
            setOnFrameAvailableListener({
                Logger.t(TAG).d("new frame available")
                synchronized(lock) {
                    isFrameAvailable = true
                    lock.notify()
                }
            }, Handler(Looper.getMainLooper()))
        }
    }
    /**
     * Reading surface first builds surfaceTexture, which first creates textureId, so the first
     * access decides where the texture object is made.
     */
    val surface by lazy { Surface(surfaceTexture) }
    private val texMatrix by lazy { FloatArray(16) }

    /**
     * Waits at most one timeout in milliseconds and throws if the flag is still false after that
     * single wait. Clearing the flag under the lock consumes each notified frame once.
     * updateTexImage must run on the thread whose GL context owns the texture.
     */
    fun awaitNewImg(timeout: Long = 1000) {
        synchronized(lock) {
            while (!isFrameAvailable) {
                lock.wait(timeout)
                if (!isFrameAvailable) {
                    throw RuntimeException("Surface wait frame time out!")
                }
            }
            isFrameAvailable = false
        }
        GlUtil.checkGlError("awaitNewImg before updateTexImage")
        surfaceTexture.updateTexImage()
    }

    fun draw(flip: Boolean = false) {
        surfaceTexture.getTransformMatrix(texMatrix)
        val textureBuffer = if (flip) GLCommon.flipVerticalTextureBuffer else GLCommon.fullTextureBuffer
        draw(texture2dProgram, GLCommon.fullVertexBuffer, textureBuffer, textureId, texMatrix)
    }

    fun release() {
        surface.release()
        surfaceTexture.release()
        texture2dProgram.release()
    }
}
