/*
 * Maps an input texture ID to an output texture ID, with a release call.
 */
package com.video.media.gl.render

interface ITextureProcessor {
    fun process(textureId: Int): Int

    fun release()
}
