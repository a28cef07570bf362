/*
 * Holds process-wide state for one video edit session: recordings, background music, cut info,
 * speed, frame ratio, fill type, background color and the video list. Speed is set in two steps:
 * setSpeed stages a value and applySpeedSet commits it, and only the committed speed reaches
 * getInfoModel, which packs it with the id, the cut list and a resolution. Most list getters
 * return shallow clones, so callers can't change what is stored, but getCuteInfoList returns the
 * live list. reset makes a new id and restores the defaults, but leaves the video list and the
 * original ratio as they are.
 */
package com.jalvetec.laihuabase.creative

import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.getPath
import com.jalvetec.laihuabase.render.util.CutInfoModel
import com.jalvetec.laihuabase.render.util.EditInfoModel
import com.jalvetec.laihuabase.render.util.VideoInfoModel
import java.util.UUID

object EditVideoInfoMgr {

    const val FIT_XY = 1//拉伸填充

    const val EDGE_ALIGNMENT = 2//边缘对齐

    /**
     * Starting value only; init replaces it through generatorVideoID before any caller can read
     * it.
     */
    private const val DEBUG_ID = "F2658617026A611A"

    var OriginVideoTime = 0L

    /**
     * Set by addCutInfo: true only when the cut is a clip that is not center-cut. reset clears it.
     */
    var isBothSides = false

    private var mVideoId: String = DEBUG_ID//视频的videoId,重置时重新生成
    private val mRecordList = ArrayList<Sound>()//存储录音音频
    private val mBgSoundList = ArrayList<Sound>()//存储背景音频
    private val mCuteInfoList = ArrayList<CutInfoModel>()//存储剪裁信息
    private var mCurrSpeed = 1f//视频编辑速度
    /**
     * Staged speed from setSpeed; mCurrSpeed changes only when applySpeedSet copies this value.
     */
    private var mTempSpeed = 1f
    private var mRatio = Pair(16, 9)//画幅比例
    private var mOriginRation = Pair(16, 9) // 原始比例
    private const val DEFAULT_BG_COLOR = "#000000"//默认填充背景色==黑色
    private var mBgColor = DEFAULT_BG_COLOR//填充背景色
    private var mFillType = EDGE_ALIGNMENT//拉伸类型
    private val mVideoInfoList = ArrayList<VideoInfoModel>()//视频数据

    /**
     * Puts one default cut entry in place so the index 0 read in getCuteInfo finds an element,
     * then makes a fresh id.
     */
    init {
        mCuteInfoList.add(CutInfoModel(0f, 1f, 1))
        generatorVideoID()
    }


    /**
     * 生成videoId
     **/
    private fun generatorVideoID() {
        // The id is built from a random UUID, so each session and each reset gets a new id, and
        // getCoverPath keys the cover file on it.
        mVideoId = CacheMgr.getFileLocalId(UUID.randomUUID().toString(), "")
    }

    /**
     * 重置
     **/
    fun reset() {
        generatorVideoID()
        mRecordList.clear()
        mBgSoundList.clear()
        mCuteInfoList.clear()
        mCurrSpeed = 1f
        mTempSpeed = 1f
        mRatio = Pair(16, 9)
        mBgColor = DEFAULT_BG_COLOR
        mFillType = EDGE_ALIGNMENT
        isBothSides = false
        // The default cut entry is added again after the clear, so the list keeps one element for
        // getCuteInfo.
        mCuteInfoList.add(CutInfoModel(0f, 1f, 1))
    }

    fun clearVideoList() {
        mVideoInfoList.clear()
    }

    /**
     * Replaces the stored list rather than appending to it.
     */
    fun addVideoList(list: ArrayList<VideoInfoModel>) {
        clearVideoList()
        mVideoInfoList.addAll(list)
    }

    fun getVideoList(): ArrayList<VideoInfoModel> {
        // This is a shallow copy: the list is separate, but the VideoInfoModel objects are shared,
        // so setVideoVolume changes show through copies taken earlier.
        return mVideoInfoList.clone() as ArrayList<VideoInfoModel>
    }

    fun getCoverPath(): String {
        return StorageConstants.getVideoEditCoverPath(mVideoId)
    }

    /**
     * 获取VideoId
     **/
    fun getVideoId(): String {
        return mVideoId
    }

    fun hasRecord(): Boolean {
        return mRecordList.isNotEmpty()
    }

    fun deleteRecord() {
        mRecordList.clear()
    }

    fun addRecord(sound: Sound) {
        mRecordList.add(sound)
    }

    /**
     * 返回录音数据
     */
    fun getRecordList(): ArrayList<Sound> {
        return mRecordList.clone() as ArrayList<Sound>
    }

    fun getBackgroundMusicList(): ArrayList<Sound> {
        return mBgSoundList.clone() as ArrayList<Sound>
    }

    fun addBackgroundMusic(sound: Sound) {
        mBgSoundList.add(sound)
    }

    fun deleteBackgroundMusic() {
        mBgSoundList.clear()
    }

    /**
     * Returns the first background sound's path, or null when there is none, so a null check
     * doubles as the presence test.
     */
    fun hasBackgroundMusic(): String? {
        return if (mBgSoundList.isEmpty()) {
            null
        } else {
            mBgSoundList[0].getPath()
        }
    }

    /**
     * 当前视频编辑的速度
     */
    fun getCurrSpeed(): Float {
        return mCurrSpeed
    }

    fun setSpeed(speed: Float) {
        mTempSpeed = speed
    }

    fun getTempSpeed(): Float {
        return mTempSpeed
    }

    fun applySpeedSet() {
        mCurrSpeed = mTempSpeed
    }

    /**
     * 获取cuteInfo列表
     **/
    fun getCuteInfoList(): ArrayList<CutInfoModel> {
        // Returns the stored list itself, so edits made through it change the session state
        // without passing through addCutInfo.
        return mCuteInfoList
    }

    /**
     * 获取cuteInfo
     **/
    fun getCuteInfo(): CutInfoModel {
        // Relies on the list holding an entry, which init, reset and addCutInfo each leave in
        // place.
        return mCuteInfoList[0]
    }

    /**
     * 添加cuteInfo数据
     **/
    fun addCutInfo(cutInfoModel: CutInfoModel) {
        // Clearing first keeps at most one cut entry at a time.
        mCuteInfoList.clear()
        isBothSides = cutInfoModel.isClip && !cutInfoModel.isCenterCute
        mCuteInfoList.add(cutInfoModel)
    }

    fun getInfoModel(resolution: Resolution): EditInfoModel {
        // Width and height are converted with toInt, and only the committed speed is used, not the
        // staged one.
        return EditInfoModel(mVideoId,
            resolution.width.toInt(), resolution.height.toInt(),
            0, false, mCurrSpeed, false, mCuteInfoList)
    }

    fun setOriginRatio(ratio: Pair<Int, Int>) {
        mOriginRation = ratio
    }

    fun getOriginRatio(): Pair<Int, Int> {
        return mOriginRation
    }

    fun getRatio(): Pair<Int, Int> {
        return mRatio
    }

    fun setRatio(ratio: Pair<Int, Int>) {
        mRatio = ratio
    }

    fun setBgColor(color: String) {
        mBgColor = color
    }

    fun getBgColor(): String {
        return mBgColor
    }

    fun getFillType(): Int {
        return mFillType
    }

    fun setFillType(type: Int) {
        mFillType = type
    }

    fun setVideoVolume(volume: Float) {
        mVideoInfoList.forEach { it.volume = volume }
    }

    fun getVideoVolume(): Float {
        // An empty list reports 1f. Otherwise the first item's volume is returned, which equals
        // every item's volume after setVideoVolume.
        return if (mVideoInfoList.isEmpty()) 1f else mVideoInfoList[0].volume
    }

}
