/*
 * Orders frames by ascending frameTimeUs, the same rule as the other GOP comparator; equal times
 * tie.
 */
package com.jalvetec.media.video.fastseek.core.preview

import com.jalvetec.media.video.kit.bean.FrameIBP

class FastSeekFrameDecoderCoreLastGopFrameTimeComparator : Comparator<FrameIBP> {
    override fun compare(first: FrameIBP, last: FrameIBP): Int {
        return compareValues(first.frameTimeUs, last.frameTimeUs)
    }
}
