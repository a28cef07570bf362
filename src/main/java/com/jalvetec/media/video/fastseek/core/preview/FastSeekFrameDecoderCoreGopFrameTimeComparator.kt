/*
 * Orders frames by ascending frameTimeUs; frames with equal times compare as zero and stay tied.
 */
package com.jalvetec.media.video.fastseek.core.preview

import com.jalvetec.media.video.kit.bean.FrameIBP

class FastSeekFrameDecoderCoreGopFrameTimeComparator : Comparator<FrameIBP> {
    override fun compare(first: FrameIBP, last: FrameIBP): Int {
        return compareValues(first.frameTimeUs, last.frameTimeUs)
    }
}
