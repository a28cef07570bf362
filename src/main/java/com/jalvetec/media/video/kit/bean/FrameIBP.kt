/*
 * One frame of a GOP, keyed by its microsecond time, with cache flags and its own cache directory.
 */
package com.jalvetec.media.video.kit.bean

import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

class FrameIBP(
    val frameTimeUs: Long,
    val inGOP: GOP,
) : Serializable {
    var isDecoded = false
    /**
     * Set once when the frame is built, from inGOP.firstGOPTimeUs.
     */
    var isFixedCachedFrame = isKeyFrame() // 无法淘汰的缓存帧, 因为GOP的第一帧I帧不可丢
    val frameCacheDir = "${inGOP.cacheDir}/$frameTimeUs"
    var clearingFlag: AtomicBoolean = AtomicBoolean(false)

    fun isKeyFrame(): Boolean {
        return inGOP.firstGOPTimeUs == frameTimeUs
    }


}
