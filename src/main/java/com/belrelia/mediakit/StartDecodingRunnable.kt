/*
 * Makes the kit's EGL context current, reads its texture renderer surface, then starts the codec
 * helper. An IllegalStateException from start is logged with the path, mime and dimensions instead
 * of being rethrown.
 */
package com.belrelia.mediakit

import com.orhanobut.logger.Logger

internal class StartDecodingRunnable(private val demuxer: VideoDemuxer, private val kit: VideoKit) : Runnable {
    override fun run() {
        kit.eglHelper.makeCurrent()
        kit.textureRenderer.surface
        try {
            kit.mediaCodecHelper.start()
        } catch (e: IllegalStateException) {
            Logger.t(demuxer.TAG).e(e, "decode video " + kit.path + " ," +
                    "mime " + getMime(kit.demuxer.mediaFormat) + " ," +
                    "width " + getWidth(kit.demuxer.mediaFormat) + ", height " + getHeight(kit.demuxer.mediaFormat))
        }

    }
}
