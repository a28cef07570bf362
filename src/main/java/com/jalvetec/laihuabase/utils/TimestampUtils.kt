/*
 * Lays several videos end to end on one timeline and maps between timeline times and clips.
 * setData reads each clip's duration, cached per path, and records cumulative start and end times
 * keyed by path, plus the total. getPath and getTotalVideoDurationMs scale by playback speed,
 * while getTimeOffset returns unscaled milliseconds.
 */
package com.jalvetec.laihuabase.utils

import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.render.util.VideoInfoModel
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.mediakit.VideoKit
import kotlin.Pair

//多条视频拼接
class TimestampUtils {
    private var mTotalDuration = 0L
    private val mPaths = ArrayList<VideoInfoModel>()
    private val mVideoKits = HashMap<String, VideoKit>()
    private val mTimeRangeMap = HashMap<String, Pair<Long, Long>>()
    private val mVideoDurationCache = HashMap<String, Long>()
    /**
     * Cleared by setData, so offsets always match the current clip list.
     */
    private val mTimeOffsetCache = HashMap<String?, Long>()

    /**
     * Example: clips a and b lasting 3000 and 5000 ms get ranges 0–3000 and 3000–8000, total 8000.
     * A path listed twice keeps only its later range.
     */
    fun setData(data: java.util.ArrayList<VideoInfoModel>) {
        clearDatas()
        mPaths.addAll(data)
        var startTime = 0L
        mPaths.forEach {
            val duration =
                getVideoDurationWithCache(it.path)
            val endTime = startTime + duration
            mTimeRangeMap[it.path] = Pair(startTime, endTime)
            startTime += duration
            mTotalDuration += duration
        }
    }

    /**
     * Durations stay cached across setData calls, since clearDatas leaves this cache alone.
     */
    fun getVideoDurationWithCache(path: String): Long {
        return if (mVideoDurationCache.containsKey(path)) {
            mVideoDurationCache[path]!!
        } else {
            val duration = VideoDemuxer.getVideoDurationMs(path)
            mVideoDurationCache[path] = duration
            duration
        }
    }

    private fun clearDatas() {
        mTotalDuration = 0L
        mPaths.clear()
        mTimeRangeMap.clear()
        mTimeOffsetCache.clear()
        mVideoKits.forEach { _, kit ->
            kit.release()
        }
        mVideoKits.clear()
    }

    /**
     * Ranges are divided by the current speed and both ends are inclusive. At speed 2, clip b
     * covers 1500–4000, and time 1500 matches both a and b, so whichever the HashMap yields first
     * wins. Otherwise falls back to the first clip, and throws if setData got an empty list.
     */
    fun getPath(timeMs: Long): String {
        mTimeRangeMap.forEach {
            val startTimeMs = (it.value.first / EditVideoInfoMgr.getCurrSpeed()).toLong()
            val endTimeMs = (it.value.second / EditVideoInfoMgr.getCurrSpeed()).toLong()
            if (startTimeMs > timeMs || endTimeMs < timeMs)
                return@forEach
            return it.key
        }
        return mPaths[0].path
    }

    /**
     * Sum of the durations before the first clip with this path: b gives 3000, and an unknown path
     * gives the whole total.
     */
    fun getTimeOffset(path: String?): Long {
        if (mTimeOffsetCache.containsKey(path)) {
            return mTimeOffsetCache[path]!!
        }
        var offset = 0L
        for (i in 0 until mPaths.size) {
            val item = mPaths[i]
            if (item.path == path)
                break
            offset += getVideoDurationWithCache(item.path)
        }
        mTimeOffsetCache[path] = offset
        return offset
    }

    /**
     * Returns -1 when there are no clips. A cut of 0.2–0.5 on 8000 ms gives a start of 1600 and an
     * end of 4000. A centre cut keeps 2400; otherwise 1600 + 4000 = 5600 is kept. Either result is
     * then divided by speed.
     */
    fun getTotalVideoDurationMs(speed: Float, calcCute: Boolean): Long {
        if (mPaths.isEmpty()) return -1L
        var totalvalue = mTotalDuration
        if (calcCute) {
            val videoEditInfo = EditVideoInfoMgr.getCuteInfo()
            if (videoEditInfo.end - videoEditInfo.start != 1f) { //需要裁剪视频
                val start = (totalvalue * videoEditInfo.start).toLong()
                val end = (totalvalue * videoEditInfo.end).toLong()
                totalvalue = if (videoEditInfo.isCenterCute) {
                    end - start
                } else start + (totalvalue - end)
            }
        }
        return (totalvalue / speed).toLong()
    }
}
