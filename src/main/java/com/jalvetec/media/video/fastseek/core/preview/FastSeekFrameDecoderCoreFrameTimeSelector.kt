/*
 * Returns a frame's frameTimeUs, so any caller taking a function can key frames by time.
 */
package com.jalvetec.media.video.fastseek.core.preview

import com.jalvetec.media.video.kit.bean.FrameIBP

internal object FastSeekFrameDecoderCoreFrameTimeSelector : Function1<FrameIBP, Long> {
    override fun invoke(it: FrameIBP): Long {
        return it.frameTimeUs
    }
}
