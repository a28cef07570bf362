/*
 * Shared base for decoders that keeps the extractor, format and output surface a subclass decodes
 * with. All three are lateinit, so one init overload must run before prepare or release reads
 * them. seekTo only records the requested time for a subclass to use.
 */
package com.jalvetec.laihuabase.video.media.decode

import android.graphics.SurfaceTexture
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface

abstract class BaseVideoDecoder : IDecoder {

    protected lateinit var extractor: MediaExtractor
    protected lateinit var format: MediaFormat
    protected lateinit var surface: Surface

    protected var seekToTimeUs : Long = -1

    open fun init(extractor: MediaExtractor, format: MediaFormat, surface: Surface) {
        this.extractor = extractor
        this.format = format
        this.surface = surface
    }

    /**
     * Wraps the SurfaceTexture in a new Surface, which release frees later.
     */
    open fun init(extractor: MediaExtractor, format: MediaFormat, surface: SurfaceTexture) {
        this.extractor = extractor
        this.format = format
        this.surface = Surface(surface)
    }

    override fun seekTo(timeUs: Long) {
        this.seekToTimeUs = timeUs
    }

    override fun release() {
        surface.release()
    }
}
