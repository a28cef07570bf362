/*
 * Holds the editing state of one video-editing session as a process-wide singleton: the clip list,
 * a music track and a recording track that each hold at most one source, frame ratio, background
 * and fill settings, and per-source subtitle text keyed by path. Callers load clips with
 * setVideoTrackPlayerList and subtitle text with setSubtitleData, then call updateSubtitleData to
 * place that text on a timeline. Selection and deletion then act on the list that call built.
 * reset starts a new session id and clears audio and subtitles, but leaves the clip list,
 * originRatio, originVideoTime, isBothSides and curSelSubtitleData as they were.
 */
package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleData
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleInfoModel
import com.jalvetec.kt.module.video_editor.data.AudioInfoModel
import com.jalvetec.kt.module.video_editor.data.EditInfoModel
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.laihuabase.cache.CacheMgr
import java.util.UUID
import kotlin.math.roundToLong

object EditVideoInfoMgr {

    /**
     * 拉伸填充
     */
    const val FIT_XY = 1

    /**
     * 边距填充
     */
    const val EDGE_ALIGNMENT = 2

    /**
     * 默认记录ID
     */
    private const val DEBUG_ID = "F2658617026A611A"

    /**
     * 标记视频创建类型：视频创建，参数：视频信息列表
     */
    private const val CREATE_TYPE_VIDEO = 1

    /**
     * 音乐轨道
     */
    private const val CREATE_TYPE_MUSIC = 2

    /**
     * 录音轨道
     */
    private const val CREATE_TYPE_RECORD = 3

    /**
     * 默认填充背景色
     */
    private const val DEFAULT_BG_COLOR = "#000000"

    /**
     * 当前视频ID 标记
     */
    var videoId = DEBUG_ID
        /**
         * Only generatorVideoID assigns this, so the value changes only on first access of the
         * object and on reset.
         */
        private set

    /**
     * 视频有效时长
     */
    var originVideoTime = 0L

    var isBothSides = false

    /**
     * 录音轨道中音频源
     */
    private val recordInfos = ArrayList<AudioInfoModel>()

    /**
     * 音乐轨道中音频源
     */
    private val musicInfos = ArrayList<AudioInfoModel>()

    /**
     * 视频轨道播放速度
     */
    private var speed = 1f

    /**
     * 临时速率信息
     */
    private var tempSpeed = 1f

    /**
     * 裁剪比例
     */
    var ratio = 16 to 9

    /**
     * 原始比例
     */
    var originRatio = 16 to 9

    /**
     * 画幅背景色
     */
    var bgColor = DEFAULT_BG_COLOR

    /**
     * 画幅填充类型
     */
    var fillType = EDGE_ALIGNMENT

    /**
     * 视频播放列表
     */
    private val videoInfoList = ArrayList<VideoInfoModel>()

    /**
     * 字幕参数
     */
    private val subtitleHashMap = HashMap<String, List<SubtitleModel>>() //用户字幕文案参数

    /**
     * Its subtitles list is rebuilt by updateSubtitleData and is the same list that hasSubtitle,
     * the selection methods, deletion and getUseTools read.
     */
    val subtitleInfoModel = SubtitleInfoModel()

    /**
     * 选中的字幕数据
     */
    var curSelSubtitleData: SubtitleData? = null
        /**
         * Changed only through setCurSelSubtitleData and deleteCurSelSubtitleData, and always
         * refers to an entry found in subtitleInfoModel.subtitles at the time it was set.
         */
        private set

    /**
     * Property initializers and this block run in source order on first access, so videoId briefly
     * holds DEBUG_ID and is then replaced here.
     */
    init {
        generatorVideoID()
    }

    private fun generatorVideoID() {
        val rsRandom = UUID.randomUUID().toString()
        // The id comes from CacheMgr, which is given a fresh random UUID string, so each call can
        // produce a different session id.
        videoId = CacheMgr.getFileLocalId(rsRandom, "")
    }

    /**
     * Clip list, originRatio, originVideoTime, isBothSides and the selected subtitle are not
     * touched here, so callers must reset them separately if needed.
     */
    fun reset() {
        generatorVideoID()
        deleteRecordTrackSource()
        deleteMusicTrackSource()
        subtitleInfoReset()
        speed = 1f
        tempSpeed = 1f
        ratio = 16 to 9
        bgColor = DEFAULT_BG_COLOR
        fillType = EDGE_ALIGNMENT
    }

    fun getCoverPath(): String {
        // The path depends on videoId, so after reset it no longer points at the previous
        // session's cover.
        return StorageConstants.getVideoEditCoverPath(videoId)
    }

    /**
     * 删除录音轨道数据
     */
    fun deleteRecordTrackSource() {
        recordInfos.clear()
    }

    /**
     * 设置录音轨道数据
     */
    fun setRecordTrackSource(recordVoice: AudioInfoModel) {
        // Clearing first keeps the recording track to a single source; a second call replaces the
        // first.
        deleteRecordTrackSource()
        recordInfos.add(recordVoice)
    }

    /**
     * 获取录音轨道数据
     */
    fun getRecordTrackSource(): ArrayList<AudioInfoModel> {
        // Returns a new list so callers cannot add or remove track entries, but the AudioInfoModel
        // objects inside are the same instances.
        return ArrayList(recordInfos)
    }

    /**
     * 录音轨道是否存在
     */
    fun hasRecordTrackSource(): Boolean {
        return recordInfos.isNotEmpty()
    }

    /**
     * 获取音乐轨道音源
     */
    fun getMusicTrackSource(): ArrayList<AudioInfoModel> {
        return ArrayList(musicInfos)
    }

    /**
     * 设置音乐轨道
     */
    fun setMusicTrackSource(music: AudioInfoModel) {
        deleteMusicTrackSource()
        // Same replace-not-append rule as the recording track.
        musicInfos.add(music)
    }

    /**
     *  删除音乐轨道数据
     */
    fun deleteMusicTrackSource() {
        musicInfos.clear()
    }

    /**
     * 字幕信息重置
     */
    fun subtitleInfoReset() {
        subtitleHashMap.clear()
        subtitleInfoModel.reset()
    }

    /**
     * 是否存在音乐轨道
     */
    fun hasMusicTrackSource(): Boolean {
        return musicInfos.isNotEmpty()
    }

    fun getInfoModel(resolution: Resolution): EditInfoModel {
        // Width and height are truncated to Int; the remaining arguments are fixed for every call.
        return EditInfoModel(
            videoId, resolution.width.toInt(), resolution.height.toInt(), 0, false, false, false
        )
    }

    fun getVideoTrackVolume(sourcesIndex: Int): Float {
        // An empty list yields the default 1f; with a non-empty list an out-of-range index throws
        // IndexOutOfBoundsException.
        return if (videoInfoList.isEmpty()) {
            1f
        } else {
            videoInfoList[sourcesIndex]?.volume ?: 1f
        }
    }

    fun getVideoTrackSpeed(sourcesIndex: Int): Float {
        return if (videoInfoList.isEmpty()) {
            1f
        } else {
            videoInfoList[sourcesIndex]?.speed ?: 1f
        }
    }

    fun setVideoTrackVolume(sourcesIndex: Int, volume: Float) {
        // No empty check here, and the model is changed in place, so lists previously returned by
        // getVideoTrackPlayerList see the new value.
        videoInfoList[sourcesIndex].volume = volume
    }

    fun setVideoTrackSpeed(sourcesIndex: Int, speed: Float) {
        videoInfoList[sourcesIndex].speed = speed
    }

    /**
     * 清空视频轨道中音源播放音频列表
     */
    private fun clearVideoTrackPlayerList() {
        videoInfoList.clear()
    }

    /**
     * 赋值
     */
    fun setVideoTrackPlayerList(list: List<VideoInfoModel>) {
        clearVideoTrackPlayerList()
        // Stores the given instances, not copies, so later edits by the caller to those models
        // affect this state.
        videoInfoList.addAll(list)
    }

    fun getVideoTrackPlayerList(): List<VideoInfoModel> {
        return ArrayList(videoInfoList)
    }

    /**
     * 视频轨道总时长
     */
    fun getVideoTrackTotalTime(): Long {
        var totalTime = 0L
        videoInfoList.forEach{
            // Each clip adds its played span divided by its speed, rounded. Example: start 2000,
            // end 10000, speed 1.5 gives 8000 / 1.5 = 5333.3, rounded to 5333.
            totalTime += (it.playEndTime - it.playStartTime).div(it.speed).roundToLong()
        }
        return totalTime
    }

    /**
     * 填充字幕数据
     */
    fun setSubtitleData(map: HashMap<String, List<SubtitleModel>>) {
        subtitleHashMap.clear()
        // Entries are copied into the held map, but each subtitle list is kept by reference.
        map.entries.forEach {
            subtitleHashMap[it.key] = it.value
        }
    }

    /**
     * 按创建类型重新计算字幕在时间轴上的位置
     */
    fun updateSubtitleData(createType: Int = CREATE_TYPE_VIDEO): List<SubtitleData> {
        // Only one track type is processed per call, so a music or record call discards any
        // subtitles previously placed from the video track.
        subtitleInfoModel.subtitles.clear()
        val tempList = subtitleInfoModel.subtitles
        when (createType) {
            CREATE_TYPE_VIDEO -> {
                // Running offset added to each subtitle; it grows by each clip's output length
                // after that clip is handled.
                var initStartTime = 0L
                videoInfoList.forEach { videoInfo ->
                    val hasCut = videoInfo.hasCut()
                    val currSpeed = videoInfo.speed
                    // Clip window converted to sped-up time and truncated. Example: playStartTime
                    // 4000, playEndTime 10000, speed 2 gives 2000 to 5000.
                    val clipStartTime = (videoInfo.playStartTime / currSpeed).toLong()
                    val clipEndTime = (videoInfo.playEndTime / currSpeed).toLong()
                    if (subtitleHashMap.containsKey(videoInfo.path)) {
                        val subtitleVoiceList = subtitleHashMap[videoInfo.path]
                        subtitleVoiceList?.forEach { subtitle ->
                            var itsStartTime = (subtitle.toMilliByString(subtitle.bg).div(currSpeed)).toLong()
                            var itsEndTime = (subtitle.toMilliByString(subtitle.ed).div(currSpeed)).toLong()
                            if (hasCut) {
                                // With clip window 2000 to 5000, a subtitle from 6000 to 7000 is
                                // zeroed and then dropped at the length check; 1000 to 3000
                                // becomes 2000 to 3000; 4500 to 6000 becomes 4500 to 5000.
                                if (itsEndTime <= clipStartTime || itsStartTime >= clipEndTime) {
                                    itsEndTime = 0
                                    itsStartTime = itsEndTime
                                } else {
                                    if (clipStartTime > itsStartTime || itsStartTime > clipEndTime) {
                                        itsStartTime = clipStartTime
                                    }
                                    if (clipStartTime > itsEndTime || itsEndTime > clipEndTime) {
                                        itsEndTime = clipEndTime
                                    }
                                }
                            }
                            // Zero-length entries are skipped, which drops subtitles zeroed above
                            // as well as uncut ones whose start equals end.
                            if (itsEndTime - itsStartTime != 0L) {
                                itsStartTime += initStartTime
                                itsEndTime += initStartTime
                                // The id is a hash of text plus both times, so entries with the
                                // same text and times share an id and lookups by id hit the first.
                                // The unscaled bg and ed times are stored alongside the timeline
                                // times.
                                subtitleInfoModel.subtitles.add(
                                    SubtitleData(
                                        (subtitle.onebest + itsStartTime + itsEndTime).hashCode().toString(),
                                        videoInfo.path,
                                        subtitle.toMilliByString(subtitle.bg),
                                        subtitle.toMilliByString(subtitle.ed),
                                        itsStartTime,
                                        itsEndTime,
                                        subtitle.onebest
                                    )
                                )
                            }
                        }
                    }
                    // Cut clips advance by their window length; uncut clips by full duration over
                    // speed, for example 9000 ms at speed 1.5 adds 6000.
                    initStartTime += if (hasCut) (clipEndTime - clipStartTime) else videoInfo.originalDurationMs.toFloat().div(currSpeed).toLong()
                }
            }
            // Audio subtitles are shifted by the source's playStartTime without speed scaling or a
            // running offset. Example: start 1000, end 8000, subtitle 6500 to 9000 becomes 7500 to
            // 10000, and the end is clamped to 8000.
            CREATE_TYPE_MUSIC -> {
                musicInfos.forEach { audioModel ->
                    if (subtitleHashMap.containsKey(audioModel.path)) {
                        val subtitleVoiceList = subtitleHashMap[audioModel.path]
                        subtitleVoiceList?.forEach { subtitle ->
                            val itsStartTime = subtitle.toMilliByString(subtitle.bg) + audioModel.playStartTime
                            var itsEndTime = subtitle.toMilliByString(subtitle.ed) + audioModel.playStartTime
                            if (itsStartTime <= audioModel.playEndTime && audioModel.playStartTime <= itsStartTime) {
                                if (itsEndTime > audioModel.playEndTime) {
                                    itsEndTime = audioModel.playEndTime
                                }
                                subtitleInfoModel.subtitles.add(
                                    SubtitleData(
                                        (subtitle.onebest + itsStartTime + itsEndTime).hashCode().toString(),
                                        audioModel.path,
                                        subtitle.toMilliByString(subtitle.bg),
                                        subtitle.toMilliByString(subtitle.ed),
                                        itsStartTime,
                                        itsEndTime,
                                        subtitle.onebest
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Applies the same shift, window check and end clamp as the music branch, but to the
            // recording source.
            CREATE_TYPE_RECORD -> {
                recordInfos.forEach { audioModel ->
                    if (subtitleHashMap.containsKey(audioModel.path)) {
                        val subtitleVoiceList = subtitleHashMap[audioModel.path]
                        subtitleVoiceList?.forEach { subtitle ->
                            val itsStartTime = subtitle.toMilliByString(subtitle.bg) + audioModel.playStartTime
                            var itsEndTime = subtitle.toMilliByString(subtitle.ed) + audioModel.playStartTime
                            if (itsStartTime <= audioModel.playEndTime && audioModel.playStartTime <= itsStartTime) {
                                if (itsEndTime > audioModel.playEndTime) {
                                    itsEndTime = audioModel.playEndTime
                                }
                                subtitleInfoModel.subtitles.add(
                                    SubtitleData(
                                        (subtitle.onebest + itsStartTime + itsEndTime).hashCode().toString(),
                                        audioModel.path,
                                        subtitle.toMilliByString(subtitle.bg),
                                        subtitle.toMilliByString(subtitle.ed),
                                        itsStartTime,
                                        itsEndTime,
                                        subtitle.onebest
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is the live subtitles list, not a copy, so later selection deletes change what the
        // caller holds.
        return tempList
    }

    /**
     * 是否存在字幕
     */
    fun hasSubtitle(): Boolean {
        return subtitleInfoModel.subtitles.isNotEmpty()
    }

    fun setCurSelSubtitleData(id: String? = null) {
        if (id.isNullOrEmpty()) {
            curSelSubtitleData = null
        } else {
            // An id with no match returns early, leaving any previous selection in place rather
            // than clearing it.
            curSelSubtitleData = subtitleInfoModel.subtitles.find { it.id == id } ?: return
        }
    }

    /**
     * Without an id, removes the current selection and returns its id, or null if nothing is
     * selected or it is no longer in the list. With an id, returns that id whether or not a match
     * was removed, and leaves curSelSubtitleData unchanged.
     */
    fun deleteCurSelSubtitleData(id: String? = null): String? {
        if (id.isNullOrEmpty()) {
            if (subtitleInfoModel.subtitles.remove(curSelSubtitleData)) {
                val deleteId = curSelSubtitleData?.id
                curSelSubtitleData = null
                return deleteId
            }
        } else {
            subtitleInfoModel.subtitles.find { it.id == id }?.run {
                subtitleInfoModel.subtitles.remove(this)
            }
            return id
        }
        return null
    }

    /**
     * 使用了哪些工具
     */
    fun getUseTools(): ArrayList<String> {
        // Labels are added in a fixed order; ratio and originRatio are Pairs compared by value,
        // and reset restores ratio but not originRatio.
        val usedList = arrayListOf<String>()
        if (subtitleInfoModel.subtitles.isNotEmpty()) {
            usedList.add("字幕")
        }
        if (originRatio != ratio) {
            usedList.add("画幅比例")
        }
        if (bgColor != DEFAULT_BG_COLOR) {
            usedList.add("画幅背景")
        }
        if (recordInfos.isNotEmpty()) {
            usedList.add("录音")
        }
        if (musicInfos.isNotEmpty()) {
            usedList.add("音乐")
        }
        // Each per-clip label is added at most once, and the loop stops as soon as all three are
        // present.
        for (videoInfo in videoInfoList) {
            if (!usedList.contains("变速") && videoInfo.speed != 1f) {
                usedList.add("变速")
            }
            if (!usedList.contains("视频裁剪") && videoInfo.hasCut()) {
                usedList.add("视频裁剪")
            }
            if (!usedList.contains("视频音量") && videoInfo.volume != 1f) {
                usedList.add("视频音量")
            }
            if (usedList.contains("变速") && usedList.contains("视频裁剪") && usedList.contains("视频音量")) {
                break
            }
        }
        return usedList
    }
}
