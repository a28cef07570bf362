/*
 * Group of frames from one video, with its time range, cache directory and prev/next links; it is
 * serializable so FrameDataStore can persist lists of them.
 */
package com.jalvetec.media.video.kit.bean

import com.jalvetec.media.video.kit.utils.VideoFileUtils
import java.io.Serializable

class GOP(
    val gopIndex: Int,
    val videoIndex: Int,
    val videoId: Int,
    val videoPath: String,
    val videoFrameCacheRootDir: String
) :
    Serializable {
    val frames = arrayListOf<FrameIBP>()
    /**
     * Building a GOP creates the per-video directory on disk.
     */
    val cacheDir = VideoFileUtils.getPreviewFrameVideoIdCacheDir(videoFrameCacheRootDir, videoId).absolutePath
    var firstGOPTimeUs = 0L
    var lastGOPTimeUs = 0L
    var prev: GOP? = null
    var next: GOP? = null
    var isCached = false

    override fun equals(other: Any?): Boolean {
        // Equality uses only videoId and firstGOPTimeUs; index, path and frames are ignored.
        return if (other is GOP) {
            videoId == other.videoId && firstGOPTimeUs == other.firstGOPTimeUs
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares: the video and the GOP start time.
        var result = videoId
        result = 31 * result + firstGOPTimeUs.hashCode()
        return result
    }


}
