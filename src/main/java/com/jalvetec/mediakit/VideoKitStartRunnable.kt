/*
 * Runs the kit's startup steps in order on the calling thread: eglHelper.makeCurrent, a read of
 * textureRenderer.surface, then mediaCodecHelper.start. An IllegalStateException from start is
 * logged under the given demuxer's tag, with the kit's path and format, and is not rethrown.
 */
package com.jalvetec.mediakit

import com.jalvetec.xlog.JalvetecLogger

internal class VideoKitStartRunnable(private val runDemuxer: VideoDemuxer, private val kit: VideoKit) : Runnable {

    override fun run() {
        kit.run {
            eglHelper.makeCurrent()
            textureRenderer.surface
            try {
                mediaCodecHelper.start()
            } catch (e: IllegalStateException) {
                JalvetecLogger.t(runDemuxer.TAG)
                JalvetecLogger.e(e, "decode video $path" +
                        " ,mime ${demuxer.mediaFormat.mime}" +
                        " ,width ${demuxer.mediaFormat.width}" +
                        ", height ${demuxer.mediaFormat.height}")
            }
        }
    }
}
