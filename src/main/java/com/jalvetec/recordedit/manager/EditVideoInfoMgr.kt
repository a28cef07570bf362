/*
 * Singleton holding the edit state of one recorded video: an id from CacheMgr, render settings
 * such as ratio, background colour and fill type, and the list of per-clip VideoInfoModel entries.
 * Callers replace the list with setVideoTrackPlayerList, then read or change volume and speed by
 * index. reset gives a new id and restores the render defaults, but it leaves the clip list,
 * originRatio, originVideoTime and isBothSides unchanged. getUseTools compares the current state
 * with these defaults to report which tools were used.
 */
package com.jalvetec.recordedit.manager

import android.media.SubtitleData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.video.module.creative.core.record.EditInfoModel
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import java.util.UUID
import kotlin.math.roundToLong

/**
 * 录制视频的剪辑信息
 * 主要分两部分
 * 一部分是视频数据信息，如分辨率，目录等等
 * 另一部分是渲染信息，如容器比例，背景图片和颜色，填充属性
 */
object EditVideoInfoMgr {

    /**
     * Generated from a random UUID when the object is first used, and replaced only through reset.
     */
    var videoId = CacheMgr.getFileLocalId(UUID.randomUUID().toString(), "")
        private set
    var originVideoTime: Long = 0
    var isBothSides: Boolean = false
    val curSelSubtitleData: SubtitleData? = null

    private const val DEFAULT_BG_COLOR = "#000000"
    /**
     * 适应容器（可能会有黑边留白）
     */
    const val EDGE_ALIGNMENT = 2

    //渲染相关属性 start
    private var mCurrSpeed = 1f
    private var mTempSpeed = 1f
    var ratio = 16 to 9
        set(value) {
            field = value
        }
    var originRatio = 16 to 9
        set(value) {
            field = value
        }
    var bgColor = DEFAULT_BG_COLOR
        set(value) {
            field = value
        }
    var fillType = EDGE_ALIGNMENT
        set(value) {
            field = value
        }
    //渲染相关属性 end

    private val mVideoInfoList = arrayListOf<VideoInfoModel>()

    private fun generatorVideoID() {
        videoId = CacheMgr.getFileLocalId(UUID.randomUUID().toString(), "")
    }

    fun reset() {
        generatorVideoID()
        mCurrSpeed = 1f
        mTempSpeed = 1f
        ratio = 16 to 9
        bgColor = DEFAULT_BG_COLOR
        fillType = EDGE_ALIGNMENT
    }

    fun getCoverPath(): String {
        return StorageConstants.getVideoEditCoverPath(videoId)
    }

    /**
     * The width and height are truncated to Int, and the remaining arguments are fixed values.
     */
    fun getInfoModel(resolution: Resolution): EditInfoModel {
        return EditInfoModel(
            videoId,
            resolution.width.toInt(),
            resolution.height.toInt(),
            5000000,
            false,
            false,
            false
        )
    }

    fun setVideoTrackVolume(sourcesIndex: Int, volume: Float) {
        // Throws on an out-of-range index. Unlike the getters, it has no fallback for an empty
        // list.
        mVideoInfoList[sourcesIndex].volume = volume
    }

    fun getVideoTrackVolume(sourcesIndex: Int): Float {
        // Returns 1 when the list is empty, but a non-empty list with an out-of-range index still
        // throws.
        return (if (mVideoInfoList.isEmpty()) null else mVideoInfoList[sourcesIndex])?.volume ?: 1f
    }

    fun getVideoTrackSpeed(sourcesIndex: Int): Float {
        return (if (mVideoInfoList.isEmpty()) null else mVideoInfoList[sourcesIndex])?.speed ?: 1f
    }

    fun setVideoTrackSpeed(sourcesIndex: Int, speed: Float) {
        mVideoInfoList[sourcesIndex].speed = speed
    }

    private fun clearVideoTrackPlayerList() {
        mVideoInfoList.clear()
    }

    fun setVideoTrackPlayerList(list: List<VideoInfoModel>) {
        clearVideoTrackPlayerList()
        mVideoInfoList.addAll(list)
    }

    /**
     * Returns a new list, so callers cannot change the stored list, although the models inside are
     * the same objects.
     */
    fun getVideoTrackPlayerList(): List<VideoInfoModel> = arrayListOf<VideoInfoModel>().apply { addAll(mVideoInfoList) }

    fun getVideoTrackTotalTime(): Long {
        var total = 0L
        mVideoInfoList.forEach {
            // Each clip's trimmed span is divided by its speed and rounded before summing. For
            // example, 1000 to 4000 at speed 2 adds 1500.
            total += ((it.playEndTime - it.playStartTime) / (it.speed)).roundToLong()
        }
        return total
    }

    fun getUseTools(): ArrayList<String> {
        val useTools = arrayListOf<String>()
        //比例是否使用
        if (originRatio != ratio) {
            useTools.add("画幅比例")
        }

        //背景是否使用
        if (bgColor != DEFAULT_BG_COLOR) {
            useTools.add("画幅背景")
        }
        mVideoInfoList.forEach {
            // Each clip tool is added once, at the first clip whose speed or volume is not 1 or
            // that has a cut.
            if (!useTools.contains("变速") && it.speed != 1f) {
                useTools.add("变速")
            }
            if (!useTools.contains("视频裁剪") && it.hasCut()) {
                useTools.add("视频裁剪")
            }
            if (!useTools.contains("视频音量") && it.volume != 1f) {
                useTools.add("视频音量")
            }
            // Once all three clip tools are found, the remaining clips are skipped.
            if (useTools.contains("变速") && useTools.contains("视频裁剪") && useTools.contains("视频音量")) {
                return useTools
            }

        }

        return useTools
    }

    //创建类型
    private const val CREATE_TYPE_VIDEO = 1
    private const val CREATE_TYPE_MUSIC = 2
    private const val CREATE_TYPE_RECORD = 3

    /**
     * 覆盖容器（可能会有裁剪）
     */
    const val FIT_XY = 1
    private const val DEBUG_ID = "F2658617026A611A"
}
