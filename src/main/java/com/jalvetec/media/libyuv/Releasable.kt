/*
 * Implemented by converters whose release drops the buffers or RenderScript objects they cache.
 */
package com.jalvetec.media.libyuv

interface Releasable {
    fun release()
}
