/*
 * Maps playback timestamps across a sequence of concatenated videos back to the source video and
 * its start offset. setData must run first: it resets prior state, releasing any VideoKit held in
 * the map, then walks the clips in order, reading each duration once through a per-path cache and
 * recording cumulative ranges and a running total. getPath and getTimeOffset read those ranges and
 * durations, and getTotalVideoDurationMs applies the editor's cut and speed settings to the total.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.ui.uibean.VideoInfoModel
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.media.video.mediaKit.VideoKit

class TimestampUtils {

    /**
     * Sum of all clip durations in milliseconds, rebuilt by setData.
     */
    private var mTotalDuration = 0L

    /**
     * 视频信息列表
     */
    private val mPaths: MutableList<VideoInfoModel> = mutableListOf()

    /**
     * 视频kit
     */
    private val mVideoKits: MutableMap<String, VideoKit> = hashMapOf()

    /**
     * 区间Map
     */
    private val mTimeRangeMap: MutableMap<String, Pair<Long, Long>> = hashMapOf()

    /**
     * 时长缓存
     */
    private val mVideoDurationCache = hashMapOf<String, Long>()

    /**
     * 偏移缓存
     */
    private val mTimeOffsetCache = hashMapOf<String?, Long>()

    /**
     * 数据
     */
    private val mVideoDataList: MutableList<Pair<String, Float>> = mutableListOf()

    /**
     * Ranges share endpoints: clips of 3000 and 2000 ms give [0, 3000] and [3000, 5000]. A path
     * listed twice keeps only its last range in the map but gets two entries in the data list.
     */
    fun setData(data: ArrayList<VideoInfoModel>) {
        // The duration cache is not cleared here, so durations read earlier are reused across
        // setData calls.
        clearDatas()
        mPaths.addAll(data)
        var start = 0L
        var end = 0L
        mPaths.forEach {
            val duration = getVideoDurationWithCache(it.path)
            // Durations are stored in seconds, so 2500 ms becomes 2.5.
            mVideoDataList.add(Pair(it.path, duration / 1000f))
            //添加区间
            start = end
            end += duration
            mTimeRangeMap[it.path] = Pair(start, end)
            //计算总时长
            mTotalDuration += duration
        }
    }

    /**
     * Only the first lookup of a path hits the demuxer; later calls return the cached value.
     */
    fun getVideoDurationWithCache(path: String): Long {
        return if (mVideoDurationCache.containsKey(path)) {
            mVideoDurationCache[path]!!
        } else {
            var duration: Long = VideoDemuxer.getVideoDurationMs(path)
            mVideoDurationCache[path] = duration
            duration
        }
    }

    private fun clearDatas() {
        mTotalDuration = 0
        mPaths.clear()
        mTimeRangeMap.clear()
        mTimeOffsetCache.clear()
        mVideoKits.forEach {
            it.value.release()
        }
        mVideoKits.clear()
        mVideoDataList.clear()
    }

    /**
     * 根据给定的时间戳获取视频src， 注意需要去除变速的影响
     */
    fun getPath(timeMs: Long): String {
        mTimeRangeMap.entries.forEach {
            // Ranges are in source time; dividing by the current speed gives playback time, so at
            // speed 2 the range [3000, 5000] becomes [1500, 2500]. A timestamp on a shared
            // endpoint matches whichever entry the HashMap yields first, since its order is
            // unspecified.
            val start: Long = (it.value.first / EditVideoInfoMgr.getCurrSpeed()).toLong()
            val end: Long = (it.value.second / EditVideoInfoMgr.getCurrSpeed()).toLong()
            if (start <= timeMs && timeMs <= end) {
                return it.key
            }
        }
        // Falls back to the first clip when no range matches; with no clips set this throws.
        return mPaths[0].path
    }

    /**
     * 获取目标视频的开始时间偏移量
     */
    fun getTimeOffset(path: String?): Long {
        // Offsets are cached per path, null included, until the next setData.
        if (mTimeOffsetCache.containsKey(path)) {
            return mTimeOffsetCache[path]!!
        } else {
            var offset = 0L
            // Sums the durations of clips before the first match: a third clip after clips of 3000
            // and 2000 ms gets 5000. A path not in the list gets the full total.
            for (videoInfoModel in mPaths) {
                if (videoInfoModel.path == path) {
                    break
                }
                offset += getVideoDurationWithCache(videoInfoModel.path)
            }
            mTimeOffsetCache[path] = offset
            return offset
        }
    }

    /**
     * 获取视频总时长
     */
    fun getTotalVideoDurationMs(speed: Float, calcCute: Boolean): Long {
        // -1 signals that no clips have been set.
        if (mPaths.isEmpty()) {
            return -1
        }
        var totalMs = mTotalDuration
        if (calcCute) {
            // 切割处理
            val cuteInfo = EditVideoInfoMgr.getCuteInfo()
            // Cut fractions spanning the whole range are skipped. With a total of 10000, start 0.1
            // and end 0.7, a center cut keeps 7000 - 1000 = 6000, otherwise 1000 + 10000 - 7000 =
            // 4000 remain.
            if (cuteInfo.end - cuteInfo.start != 1f) {
                val start = cuteInfo.start * totalMs
                val end = cuteInfo.end * totalMs
                if (cuteInfo.isCenterCute()) {
                    totalMs = end.toLong() - start.toLong()
                } else {
                    totalMs = start.toLong() + totalMs - end.toLong()
                }
            }
        }
        // Speed divides the result, so speed 2 halves it.
        return (totalMs / speed).toLong()
    }

    /**
     * Returns the live list, which later setData calls clear and refill.
     */
    fun getVideoDataList(): List<Pair<String, Float>> = mVideoDataList
}
