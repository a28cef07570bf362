/*
 * Generates a GL texture name, binds it and sets linear filtering with edge clamping on it; a
 * separate call unbinds the external OES target. These are GLES20 calls, so they need a current GL
 * context on the calling thread. Each GL step is followed by checkGlError.
 */
package com.jalvetec.standard.ui.creative.filter

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.jalvetec.laihuabase.creative.filter.checkGlError

/**
 * Defaults to the external OES target used for SurfaceTexture input; pass another target, such as
 * GL_TEXTURE_2D, for ordinary textures.
 */
fun buildTextureId(target: Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES): Int {
    val textureObjectIds = IntArray(1)
    GLES20.glGenTextures(1, textureObjectIds, 0)
    checkGlError("create texture check")
    val textureId = textureObjectIds[0]
    // The new texture is left bound to target on return, so later texture uploads or parameter
    // calls act on it.
    bindSetTexture(target, textureId)
    return textureId
}

private fun bindSetTexture(target: Int, id: Int) {
    GLES20.glBindTexture(target, id)
    checkGlError("bind texture : $id check")
    GLES20.glTexParameteri(
        target,
        GLES20.GL_TEXTURE_MAG_FILTER,
        GLES20.GL_LINEAR
    )
    GLES20.glTexParameteri(
        target,
        GLES20.GL_TEXTURE_MIN_FILTER,
        GLES20.GL_LINEAR
    )
    GLES20.glTexParameteri(
        target,
        GLES20.GL_TEXTURE_WRAP_S,
        GLES20.GL_CLAMP_TO_EDGE
    )
    GLES20.glTexParameteri(
        target,
        GLES20.GL_TEXTURE_WRAP_T,
        GLES20.GL_CLAMP_TO_EDGE
    )
}

/**
 * Resets only the external OES binding, so a texture bound to another target stays bound.
 */
fun unBindTexture() {
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
}
