/*
 * Keeps the state of one video edit session in a process-wide singleton: recordings, background
 * music, a single cut range, staged and applied speed, aspect ratios, fill type, background color
 * and the source video list. Callers change settings through setters, and getInfoModel later packs
 * the id, resolution, applied speed and live cut list into an EditInfoModel. Speed works in two
 * steps: setSpeed stages a value and applySpeedSet commits it. reset restores the session
 * defaults.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.design.editor.ui.uibean.AudioInfoModel
import com.jalvetec.design.editor.ui.uibean.CutInfoModel
import com.jalvetec.design.editor.ui.uibean.EditInfoModel
import com.jalvetec.design.editor.ui.uibean.VideoInfoModel

object EditVideoInfoMgr {

    private const val DEFAULT_BG_COLOR = "#000000"
    /**
     * Allowed values for fillType; the initial value and the value set by reset are both
     * EDGE_ALIGNMENT.
     */
    const val FIT_XY = 1
    const val EDGE_ALIGNMENT = 2

    private const val DEBUG_ID = "F2658617026A611A"

    private var videoID = DEBUG_ID
    /**
     * addCutInfo recomputes this flag from each new cut, and reset sets it back to false.
     */
    var isBothSides = false
    var originVideoTime: Long = 0

    //录音
    private val mRecordList: ArrayList<AudioInfoModel> = ArrayList()
    //背景音乐
    private val mBgSoundList: ArrayList<AudioInfoModel> = ArrayList()

    //裁剪
    private val mCuteInfoList: ArrayList<CutInfoModel> = ArrayList()

    //变速
    private var currSpeed = 1.0f
    /**
     * setSpeed writes only this staged value; currSpeed, which getInfoModel reports, changes only
     * when applySpeedSet copies it over.
     */
    private var tempSpeed = 1.0f

    //原始长宽比
    private var originRatio: Pair<Int, Int> = Pair(16, 9)

    //长宽比
    private var ratio: Pair<Int, Int> = Pair(16, 9)

    //填充方式
    private var fillType: Int = EDGE_ALIGNMENT

    //背景颜色
    private var bgColor: String = DEFAULT_BG_COLOR

    private val mVideoInfoList = ArrayList<VideoInfoModel>()

    /**
     * The cut list is seeded with one full-range entry, so getCuteInfo's index 0 exists before any
     * cut is added.
     */
    init {
        mCuteInfoList.add(CutInfoModel(0f, 1f, 1))
        generatorVideoID()
    }

    /**
     * Video list and originRatio are left as they were; only the fields below are
     * restored.
     */
    fun reset() {
        generatorVideoID()
        mRecordList.clear()
        mBgSoundList.clear()
        mCuteInfoList.clear()
        currSpeed = 1.0f
        tempSpeed = 1.0f
        ratio = Pair(16, 9)
        bgColor = DEFAULT_BG_COLOR
        fillType = 2
        isBothSides = false
        // Re-adding the default after the clear above keeps exactly one entry, so getCuteInfo does
        // not throw after a reset.
        mCuteInfoList.add(CutInfoModel(0f, 1f, 1))
    }

    // The video id keeps its initial value.
    private fun generatorVideoID() {
    }

    fun clearVideoList() {
        mVideoInfoList.clear()
    }

    /**
     * Replaces the stored videos instead of appending to them.
     */
    fun addVideoList(list: ArrayList<VideoInfoModel>) {
        clearVideoList()
        mVideoInfoList.addAll(list)
    }

    /**
     * Returns a new list holding the same VideoInfoModel objects, so adding or removing items does
     * not touch the stored list, but changing an item does.
     */
    fun getVideoList(): ArrayList<VideoInfoModel> {
        return ArrayList(mVideoInfoList)
    }

    fun getVideoId() = videoID

    fun hasRecord() = mRecordList.isNotEmpty()

    fun deleteRecord() {
        mRecordList.clear()
    }

    fun addRecord(model: AudioInfoModel) {
        mRecordList.add(model)
    }

    fun getRecordList(): ArrayList<AudioInfoModel> {
        return ArrayList(mRecordList)
    }

    fun getBackgroundMusicList(): ArrayList<AudioInfoModel> {
        return ArrayList(mBgSoundList)
    }

    fun addBackgroundMusic(audioInfoModel: AudioInfoModel) {
        mBgSoundList.add(audioInfoModel)
    }

    fun deleteBackgroundMusic() {
        mBgSoundList.clear()
    }

    /**
     * Returns the path of the first background track, or null when there is none.
     */
    fun hasBackgroundMusic(): String? {
        if (mBgSoundList.isEmpty())
            return null
        return mBgSoundList[0].path
    }

    fun setSpeed(speed: Float) {
        tempSpeed = speed
    }

    fun getCurrSpeed() = currSpeed

    fun getTempSpeed() = tempSpeed

    fun applySpeedSet() {
        currSpeed = tempSpeed
    }

    /**
     * Unlike the other getters, this returns the live list, not a copy.
     */
    fun getCuteInfoList(): ArrayList<CutInfoModel> {
        return mCuteInfoList
    }

    fun getCuteInfo(): CutInfoModel {
        return mCuteInfoList[0]
    }

    /**
     * Keeps only the newest cut. isBothSides becomes true only when the cut clips and is not a
     * center cut.
     */
    fun addCutInfo(cutInfoModel: CutInfoModel) {
        mCuteInfoList.clear()
        isBothSides = cutInfoModel.isClip() && !cutInfoModel.isCenterCute()
        mCuteInfoList.add(cutInfoModel)
    }

    /**
     * Ratio, background color, fill type and volume are not passed on. Hardware acceleration and
     * the other fixed arguments are always set to the same constant values.
     */
    fun getInfoModel(resolution: Resolution): EditInfoModel {
        return EditInfoModel(
            videoID,
            resolution.width.toInt(),
            resolution.height.toInt(),
            0,
            false,
            currSpeed,
            false,
            mCuteInfoList,
            useHardwareAccelerated = false
        )
    }

    fun setOriginRatio(ratio: Pair<Int, Int>) {
        this.originRatio = ratio
    }

    fun getRatio(): Pair<Int, Int> {
        return ratio
    }

    fun getOriginRatio(): Pair<Int, Int> {
        return originRatio
    }

    fun setRatio(ratio: Pair<Int, Int>) {
        this.ratio = ratio
    }

    fun setBgColor(color: String) {
        this.bgColor = color
    }

    fun getBgColor() = bgColor

    fun setFillType(type: Int) {
        this.fillType = type
    }

    fun getFillType() = fillType

    /**
     * Sets the volume on every video, while the getter below reads only the first one. Setting 0.5
     * on three videos makes the getter return 0.5. With an empty list the setter does nothing and
     * the getter returns 1f.
     */
    fun setVideoTrackVolume(volume: Float) {
        mVideoInfoList.forEach {
            it.volume = volume
        }
    }

    fun getVideoTrackVolume(): Float {
        return if (mVideoInfoList.isEmpty())
            1f
        else {
            mVideoInfoList[0].volume
        }
    }

}
