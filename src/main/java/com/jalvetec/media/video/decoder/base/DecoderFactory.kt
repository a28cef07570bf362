/*
 * Creates GL decoders and releases decoders, with both calls serialized on one private lock.
 */
package com.jalvetec.media.video.decoder.base

import android.content.Context
import com.jalvetec.gl.shader.base.BaseShader
import com.jalvetec.media.video.decoder.exo.ExoGLDecoder

object DecoderFactory {
    private val mLock = Any()

    private const val MAX_DECODE_COUNT = 5

    fun acquireGLDecoder(ctx: Context, shader: BaseShader? = null):ExoGLDecoder{
        synchronized(mLock) {
            // Each call builds a new decoder rather than reusing one.
            return ExoGLDecoder(ctx, shader)

        }
    }

    fun releaseGLDecoder(decoder: BaseDecoder?) {
        synchronized(mLock) {
            // A null decoder is ignored.
            decoder?.release()
        }
    }
}
