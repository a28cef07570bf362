package com.jalvetec.cameraCore

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20

/**
 * The external (OES) texture the camera preview streams into, with its SurfaceTexture. Created
 * and updated on the thread holding the GL context.
 */
class TextureHolder {
    private var mSurfaceTextureID = -1
    private var mSurfaceTexture: SurfaceTexture? = null

    /** Creates the texture and SurfaceTexture once; [listener] hears of each new frame. */
    fun onCreate(listener: SurfaceTexture.OnFrameAvailableListener?) {
        if (mSurfaceTexture != null) return
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        mSurfaceTextureID = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSurfaceTextureID)
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        mSurfaceTexture = SurfaceTexture(mSurfaceTextureID).also { st ->
            if (listener != null) st.setOnFrameAvailableListener(listener)
        }
    }

    fun getSurfaceTexture(): SurfaceTexture? = mSurfaceTexture

    fun getmSurfaceTextureID(): Int = mSurfaceTextureID

    /** Latches the newest preview frame into the texture. */
    fun updateTexImage() {
        try {
            mSurfaceTexture?.updateTexImage()
        } catch (e: RuntimeException) {
            // the camera may be closing; the next frame will do
        }
    }

    fun onDestroy() {
        mSurfaceTexture?.release()
        mSurfaceTexture = null
        if (mSurfaceTextureID != -1) GLES20.glDeleteTextures(1, intArrayOf(mSurfaceTextureID), 0)
        mSurfaceTextureID = -1
    }
}
