/*
 * Plays an ordered list of video clips in an embedded player widget (exo_view) and keeps separate
 * background-music and voice-recording players, each keyed by URL, in step with it for start,
 * pause, seek and end of playback. Callers add source paths with addVideoSource, hand over a
 * TimestampUtils through setTimestampUtils and then call prepare. prepare turns the paths into
 * clipped MediaItems according to EditVideoInfoMgr.cuteInfo and records each item's span on a
 * single timeline in mVideoDataRange. seekTo uses those spans to turn a timeline time into an item
 * index and an offset, and the progress ticker turns an index and offset back into a timeline
 * time. Player events (ready, started, complete, media change) update the state flags and fire the
 * callbacks, while changeRatio and changeScaleType size the canvas and the player through
 * ConstraintLayout ratios.
 */
package com.jalvetec.standard.ui.creative.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.utils.TimestampUtils
import com.jalvetec.laihuabase.utils.parseUri
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.player.AudioPlayer
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.music.MusicPlayer
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_edit_video_player.*
import java.util.concurrent.TimeUnit

class EditVideoPlayView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Holds the subscriptions to player events made in initView; only onDestroy disposes it.
     */
    private var mDispose = CompositeDisposable()

    private var mFlag: Boolean = false

    private var mIsSeekTo = false

    /**
     * Set to true by the player's ready event; nothing in this class sets it back to false.
     */
    internal var mIsReady = false

    /**
     * Becomes true when the player reports completion, or when a seek lands within 500 ms of
     * vDuration, and false again on the player's started event. While it is true, start and
     * startMute rewind to the beginning and startSound restarts audio from scratch instead of
     * leaving it.
     */
    private var mIsPlayEnd = false

    /**
     * Must be set through setTimestampUtils before addMusic, addRecord, start, startMute, pause or
     * setDataSource runs, and before the player fires its started event; otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mTimestampUtils: TimestampUtils

    /**
     * Keyed by Sound.url, so one URL has at most one player; recordings are kept apart in
     * mRecordPlayer so clearMusic leaves them alone.
     */
    private val mMusicPlayer = HashMap<String, MusicPlayer>()

    private val mRecordPlayer = HashMap<String, MusicPlayer>()

    /**
     * Source paths in playback order; addVideoSource appends to it and setDataSource reads it.
     */
    private var mVideoList : ArrayList<String>

    /**
     * Receives the playback position in milliseconds from the 100 ms ticker while playback runs.
     */
    internal var mProgressCallback: ((Long) -> Unit)? = null

    private var mPlayEventCallback: ((Boolean) -> Unit)? = null

    /**
     * Total video duration at the current speed, refreshed in start, startMute, pause, onPause and
     * onStart. seekTo uses it for end detection, so it holds 0 until one of those methods has run.
     */
    var vDuration = 0L

    /**
     * One (start, end) pair in milliseconds for each MediaItem handed to the player, in the same
     * order, so list index i matches player item index i. Items of 3000 and 2000 ms give (0,3000)
     * and (3000,5000).
     */
    private val mVideoDataRange: ArrayList<Pair<Long, Long>>

    init {
        initView()
        mVideoList = arrayListOf()
        mVideoDataRange = arrayListOf()
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_video_player, this, true)
        exo_view.setPlayWhenReady(false)
        // When the player reports completion, this subscription ends playback and stops all audio
        // through onStop.
        mDispose += exo_view.onComplete().subscribe {
            onStop()
        }

        mDispose += exo_view.onReady().subscribe {
            mIsReady = true
        }

        mDispose += exo_view.onStarted().subscribe {
            onStart()
        }

        // Resizes the player to the width:height ratio that VideoDemuxer reports for the newly
        // playing media.
        mDispose += exo_view.onMediaChange().subscribe {
            JalvetecLogger.d("onMediaChange $it")
            val wh = VideoDemuxer.getVideoRatio(it)
            changeVideoRatio(wh.first, wh.second)
        }

        // Holds until start applies EditVideoInfoMgr.videoVolume; startMute sets the volume to 0
        // instead.
        exo_view.setVolume(0.5f)
    }

    fun setVideoVolume(volume: Float) {
        exo_view.setVolume(volume)
    }

    /**
     * The first call for a URL creates a player, trims its playback to the video length and
     * prepares it. A later call with the same URL only calls updateVolume on the existing player,
     * and no other field of the new Sound is applied.
     */
    fun addMusic(sound: Sound) {
        val path = sound.url
        if (!mMusicPlayer.containsKey(path)) {
            val player = getPlayer(sound)
            player.prepare().subscribe()
            mMusicPlayer[path] = player
        } else {
            mMusicPlayer[path]?.updateVolume()
        }
    }

    /**
     * Overwrites the sound's play end time in seconds with the shorter of the total video length
     * at the current speed and the audio length. A 12000 ms video with 30000 ms of audio gives
     * 12.0, so the music stops with the video and does not loop.
     */
    private fun getPlayer(sound: Sound): MusicPlayer {
        val player = MusicPlayer()
        //默认的时长是否需要切割，目前是按照视频的剩余时长来决定的
        sound.setPlayEndTime(Math.min(
            mTimestampUtils.getTotalVideoDurationMs(exo_view.speed, true) / 1000f, MusicPlayer.getAudioDurationMs(sound.url) / 1000f))
        player.setDataSource(sound)
        player.setLoop(false)
        player.setVolume(sound.volume)
        return player
    }

    /**
     * Works like addMusic, but for the recording map.
     */
    fun addRecord(sound: Sound) {
        val path = sound.url
        if (!mRecordPlayer.containsKey(path)) {
            val player = getPlayer(sound)
            player.prepare().subscribe()
            mRecordPlayer[path] = player
        } else {
            mRecordPlayer[path]?.updateVolume()
        }
    }

    /**
     * Returns the live map itself, so changes made by callers also change the set of players this
     * view starts, pauses and seeks.
     */
    fun getMusic(): HashMap<String, MusicPlayer> {
        return mMusicPlayer
    }

    fun containsMusic(url: String): Boolean {
        return mMusicPlayer.containsKey(url)
    }

    /**
     * Stops and releases every music player and then empties the map; recording players are left
     * untouched.
     */
    fun clearMusic() {
        //删除旧的音乐
        mMusicPlayer.values.forEach {
            it.stop()
            it.release()
        }
        mMusicPlayer.clear()
    }

    fun removeRecord(url: String) {
        // Does nothing if no recording is registered for the URL.
        mRecordPlayer.remove(url)?.apply { stop(); release() }
    }

    fun isPlaying(): Boolean {
        return exo_view.isPlaying
    }

    fun setTimestampUtils(utils: TimestampUtils) {
        mTimestampUtils = utils
    }

    var isCutMode = false

    /**
     * The order of steps matters: the duration is refreshed first, the saved volume replaces the
     * initial 0.5, and a finished playback is rewound before start so that startSound can still
     * see mIsPlayEnd as true and restart audio from the beginning.
     */
    fun start() {
        //先设置视频时长
        vDuration = mTimestampUtils.getTotalVideoDurationMs(exo_view.speed, true)
        exo_view.setPlayWhenReady(true)
        //重新设置音量的大小
        exo_view.setVolume(EditVideoInfoMgr.videoVolume)
        if (mIsPlayEnd) {
            // The arguments are the position in milliseconds, then the item index, so this rewinds
            // to the start of the first item.
            exo_view.seekTo(0L, 0)
        }
        exo_view.start()
        //开启音乐的播放
        startSound()
    }

    /**
     * Same as start, except that the video plays at volume 0 and no music or recording player is
     * started.
     */
    fun startMute() {
        vDuration = mTimestampUtils.getTotalVideoDurationMs(exo_view.speed, true)
        exo_view.setPlayWhenReady(true)
        //静音播放
        exo_view.setVolume(0f)
        if (mIsPlayEnd) {
            exo_view.seekTo(0L, 0)
        }
        exo_view.start()
    }

    /**
     * Paused players resume where they stopped. Any other player is reset and prepared again, and
     * the starter then subscribes to it, when playback had ended, when the video is at position 0,
     * or when the player is not Stopped. A Stopped player stays silent while the video resumes
     * from a point after its start.
     */
    private fun startSound() {
        mMusicPlayer.values.forEach {
            if ((it.mState == AudioPlayer.State.Paused)) {
                it.resume()
            } else {
                if ((mIsPlayEnd || exo_view.getCurrentTime() == 0L) ||
                        it.mState != AudioPlayer.State.Stopped
                ) {
                    it.reset()
                    it.prepare().subscribe(EditVideoPlayViewMusicStarter(it))
                }
            }
        }
        mRecordPlayer.values.forEach {
            if ((it.mState == AudioPlayer.State.Paused)) {
                it.resume()
            } else {
                if ((mIsPlayEnd || exo_view.getCurrentTime() == 0L) ||
                        it.mState != AudioPlayer.State.Stopped
                ) {
                    it.reset()
                    it.prepare().subscribe(EditVideoPlayViewRecordingStarter(it))
                }
            }
        }
    }

    /**
     * Refreshes vDuration, then pauses the video and all audio before onPause stops the ticker and
     * reports false.
     */
    fun pause() {
        vDuration = mTimestampUtils.getTotalVideoDurationMs(exo_view.speed, true)
        exo_view.pause()
        pauseSound()
        onPause()
    }

    private fun pauseSound() {
        mMusicPlayer.values.forEach {
            it.pause()
        }
        mRecordPlayer.values.forEach {
            it.pause()
        }
    }

    /**
     * timeMs is in speed-adjusted display time. Multiplying by speed maps it onto the source
     * timeline used by mVideoDataRange: at speed 2, 1500 gives 3000, which with ranges (0,3000)
     * and (3000,5000) seeks to position 3000 in item 0. The audio players seek to the unscaled
     * timeMs.
     */
    fun seekTo(timeMs: Long) {
        val startTime = System.currentTimeMillis()
        val speed = exo_view.speed
        // Clearing play-when-ready keeps the player from starting on its own once the seek
        // completes.
        exo_view.pause()
        exo_view.setPlayWhenReady(false)
        //修改当前的视频时间
        val time = (timeMs * speed).toLong()
        val pair = getRealTimeMs(time)
        //在合适的索引位置，进行合适的进度seek
        JalvetecLogger.d("seek time ${pair.second} - ${pair.first} timeMs $time end $vDuration")
        exo_view.seekTo(pair.second, pair.first)
        seekSoundTo(timeMs)

        //距离结尾不足500毫秒时视为已播放完毕
        mIsPlayEnd = timeMs >= (vDuration - 500)
        JalvetecLogger.d("seek耗时${System.currentTimeMillis() - startTime}")
    }

    /**
     * Picks the first range whose bounds, both inclusive, contain the time, so a time on a
     * boundary maps to the end of the earlier item. When no range matches, because the list is
     * empty or the time lies past the last end, it returns index 0 with the time unchanged.
     */
    private fun getRealTimeMs(timeMs: Long): Pair<Int, Long> {
        var startTimeMs = 0L
        var endIndex = 0
        for ((index, pair) in mVideoDataRange.withIndex()) {
            val start = pair.first
            val end = pair.second
            if ((start <= timeMs && end >= timeMs)) {
                startTimeMs = pair.first
                endIndex = index
                //找到时间所在的第一个Index值，以及该段的开始ms
                break
            }
        }
        //索引大于等于1的都要减去该段的起始偏移量
        val newTime = if (endIndex >= 1) timeMs - startTimeMs else timeMs
        return Pair(endIndex, newTime)
    }

    private fun seekSoundTo(timeMs: Long) {
        mMusicPlayer.values.forEach {
            it.seekTo(timeMs.toInt()).subscribe()
        }

        mRecordPlayer.values.forEach {
            it.seekTo(timeMs.toInt()).subscribe()
        }
    }

    fun prepare() {
        setDataSource()
    }

    private var mProgressDisposable: Disposable? = null

    private fun startProgressUpdateListener() {
        stopProgressUpdateListener()
        // Any earlier ticker is disposed first, so only one ticker runs at a time. It fires at
        // once and then every 100 ms.
        val progress = Observable.interval(0L, 100, TimeUnit.MILLISECONDS)
        mProgressDisposable = progress.schedule()
            .subscribe {
                val currPlayIndex = exo_view.getCurrPlayIndex()
                val speed = exo_view.speed
                val currTime = exo_view.getCurrentTime()
                var offsetTime: Long = 0
                // Item 0 always starts at 0, so it needs no offset. For later items, the item's
                // timeline start divided by speed is added to the player's position: at speed 2,
                // index 1 with a range start of 3000 and a position of 500 reports 500 + 1500 =
                // 2000.
                if (currPlayIndex >= 1) {
                    offsetTime = (mVideoDataRange[currPlayIndex].first / speed).toLong()
                }
                val progress = currTime + offsetTime
                JalvetecLogger.d("onUpdate progress time $currTime real $progress offset $offsetTime index $currPlayIndex")
                mProgressCallback?.invoke(progress)
            }
    }

    private fun stopProgressUpdateListener() {
        mProgressDisposable?.dispose()
    }

    /**
     * Runs on the player's completion event: it marks playback as ended so the next start rewinds,
     * stops the ticker, reports false and stops every audio player.
     */
    private fun onStop() {
        mIsPlayEnd = true
        mFlag = false
        exo_view.pause()
        stopProgressUpdateListener()
        mPlayEventCallback?.invoke(false)

        mMusicPlayer.values.forEach {
            it.stop()
        }
        mRecordPlayer.values.forEach {
            it.stop()
        }
    }

    private fun onPause() {
        vDuration = mTimestampUtils.getTotalVideoDurationMs(exo_view.speed, true)
        mProgressDisposable?.dispose()
        mPlayEventCallback?.invoke(false)
    }

    /**
     * Runs on the player's started event, not when start is called, so the ticker and the true
     * callback begin once the player actually plays.
     */
    private fun onStart() {
        vDuration = mTimestampUtils.getTotalVideoDurationMs(exo_view.speed, true)
        startProgressUpdateListener()
        mPlayEventCallback?.invoke(true)
        mIsSeekTo = false
        mIsPlayEnd = false
    }

    /**
     * Running cursor for calcItemTime across the items of one setDataSource call; setDataSource
     * resets both to 0 before building.
     */
    private var rangeStart = 0L
    private var rangeEnd = 0L

    private fun getMediaItemBuilder(path: String): MediaItem.Builder {
        val itemBuilder = MediaItem.Builder().setUri(parseUri(path))
        itemBuilder.setMediaId(path)
        return itemBuilder
    }

    /**
     * The cut bounds are fractions of the untrimmed total length at speed 1: start 0.2 and end 0.5
     * of 10000 ms give 2000 to 5000. startL and endL walk each item's place on that untrimmed
     * timeline. With isCutMode set, every item is added whole. A centre cut keeps only the cut
     * span, and any other cut removes the span. Each added item gets its range through
     * calcItemTime.
     */
    fun setDataSource() {
        mVideoDataRange.clear()
        val cuteInfo = EditVideoInfoMgr.cuteInfo
        val total = mTimestampUtils.getTotalVideoDurationMs(1f, false)
        val cuteStartL = (cuteInfo.start * total).toLong()
        val cuteEndL = (cuteInfo.end * total).toLong()

        val videoSources = ArrayList<MediaItem>()
        rangeStart = 0L
        rangeEnd = 0L
        //视频的起始时间
        var startL = 0L
        //视频的结束时间
        var endL = 0L
        mVideoList.forEach {
            val itemBuilder: MediaItem.Builder = getMediaItemBuilder(it)
            val itemDuration = VideoDemuxer.getVideoDurationMs(it)
            if (isCutMode) {
                val mediaItem = itemBuilder.build()
                calcItemTime(mediaItem, itemDuration)
                videoSources.add(mediaItem)
            } else {
                endL = startL + itemDuration
                if (cuteInfo.isCenterCute) {
                    //居中裁剪，简单裁剪
                    var checkAdd = true
                    // Example for a cut of 2000 to 5000: an item from 0 to 4000 is clipped to 2000
                    // through the end of the source, and the next item from 4000 to 8000 is
                    // clipped from 0 to 4000 - (8000 - 5000) = 1000.
                    when {
                        //在裁剪开始时间之前
                        startL <= cuteStartL && endL <= cuteStartL -> {
                            checkAdd = false
                        }
                        //在裁剪结束时间之后
                        startL > cuteEndL -> {
                            checkAdd = false
                        }

                        // The cut lies entirely inside this item, so both clip points are relative
                        // to the item's start.
                        startL <= cuteStartL && endL >= cuteEndL -> {
                            itemBuilder.setClipStartPositionMs(cuteStartL - startL)
                            itemBuilder.setClipEndPositionMs(cuteEndL - startL)
                        }

                        startL <= cuteStartL && endL <= cuteEndL || startL <= cuteEndL && endL >= cuteEndL -> {
                            if (startL <= cuteStartL && endL <= cuteEndL) {
                                itemBuilder.setClipStartPositionMs(cuteStartL - startL)
                                itemBuilder.setClipEndPositionMs(C.TIME_END_OF_SOURCE)
                            } else {
                                itemBuilder.setClipStartPositionMs(0L)
                                var time = itemDuration - (endL - cuteEndL)
                                // time reaches 0 only when the item starts exactly at cuteEndL;
                                // the clip end then becomes the end of the source.
                                if (time <= 0L) {
                                    time = C.TIME_END_OF_SOURCE
                                }
                                itemBuilder.setClipEndPositionMs(time)
                            }
                        }
                        else -> {
                            // Reached when the item lies wholly inside the cut, so it is kept in
                            // full.
                            itemBuilder.setClipStartPositionMs(0L)
                            itemBuilder.setClipEndPositionMs(itemDuration)
                        }
                    }
                    if (checkAdd) {
                        val mediaItem = itemBuilder.build()
                        videoSources.add(mediaItem)
                        calcItemTime(mediaItem, itemDuration)
                    }
                    JalvetecLogger.d("设置数据源，裁剪时间[$cuteStartL-$cuteEndL],视频时间[$startL-$endL],是否添加？$checkAdd")
                } else {
                    //非居中裁剪，去掉裁剪区间内的部分
                    if (startL <= cuteStartL && endL >= cuteEndL) {
                        //裁剪区间位于该视频内部，拆成前后两段
                        val itemBuilder1 = getMediaItemBuilder(it)
                        val itemBuilder2 = getMediaItemBuilder(it)

                        itemBuilder1.setClipStartPositionMs(0L)
                        itemBuilder1.setClipEndPositionMs(cuteStartL - startL)

                        val time = cuteEndL - startL
                        itemBuilder2.setClipStartPositionMs(time)
                        itemBuilder2.setClipEndPositionMs(itemDuration)
                        val mediaItem1 = itemBuilder1.build()
                        val mediaItem2 = itemBuilder2.build()
                        videoSources.add(mediaItem1)
                        videoSources.add(mediaItem2)
                        calcItemTime(mediaItem1, itemDuration)
                        calcItemTime(mediaItem2, itemDuration)
                    } else if (startL >= cuteStartL && endL <= cuteEndL) {
                        //完全处于裁剪区间内，不添加
                    } else if (startL <= cuteStartL && endL <= cuteEndL
                            || startL <= cuteEndL && endL >= cuteEndL) {
                        //刚好只有所属的这段时间，才进行开始和结束的时间填补
                        if (startL <= cuteStartL && endL <= cuteEndL) {
                            itemBuilder.setClipStartPositionMs(0L)
                            itemBuilder.setClipEndPositionMs(Math.min(cuteStartL - startL, itemDuration))
                        } else {
                            //保留裁剪结束之后的部分
                            var time = itemDuration - (endL - cuteEndL)
                            if (time <= 0) {
                                time = 0L
                            }
                            itemBuilder.setClipStartPositionMs(time)
                            itemBuilder.setClipEndPositionMs(C.TIME_END_OF_SOURCE)
                        }
                        val mediaItem = itemBuilder.build()
                        videoSources.add(mediaItem)
                        calcItemTime(mediaItem, itemDuration)
                    } else {
                        // Items that start after the cut end are kept whole.
                        val mediaItem = itemBuilder.build()
                        videoSources.add(mediaItem)
                        calcItemTime(mediaItem, itemDuration)
                    }
                }
            }
            // The cursor advances by the untrimmed duration, so the cut bounds are always compared
            // with the untrimmed positions of the items.
            startL = endL
        }

        exo_view.setDataSources(videoSources)
    }

    /**
     * The span length is the clip end, or the full duration when the end is TIME_END_OF_SOURCE,
     * minus the clip start. A clip from 2000 to the end of a 4000 ms video adds 2000 ms after the
     * previous range. Calls must follow the order in which items are added to the list so that the
     * indexes line up.
     */
    private fun calcItemTime(item: MediaItem, videoDuration: Long) {
        var endTimeMs = item.clippingProperties.endPositionMs
        if (endTimeMs == C.TIME_END_OF_SOURCE) {
            endTimeMs = videoDuration
        }
        rangeEnd = rangeStart + (endTimeMs - item.clippingProperties.startPositionMs)
        val startEndPair = Pair(rangeStart, rangeEnd)
        mVideoDataRange.add(startEndPair)
        rangeStart = rangeEnd
        JalvetecLogger.d("add item ${startEndPair.first} - ${startEndPair.second}")
    }

    /**
     * The new path takes effect only on the next prepare or setDataSource.
     */
    fun addVideoSource(path: String) {
        mVideoList.add(path)
    }

    /**
     * vDuration keeps its old value until the next start, pause or started event refreshes it.
     */
    fun changeSpeed(speed: Float) {
        exo_view.changeSpeed(speed)
    }

    fun getPlaySpeed(): Float {
        return exo_view.speed
    }

    fun changeRatio(w: Int, h: Int, videoW: Int, videoH: Int, layoutCallback: (Int, Int) -> Unit) {
        // The view's tag caches the last ratio string that was applied. With an unchanged ratio,
        // the callback gets the current measured size at once. Otherwise the callback fires once
        // on the next global layout and then removes its own listener.
        val viewRatio = iv_video_background.tag as String? ?: ""
        val lp = iv_video_background.layoutParams as LayoutParams
        var dimenRatio: String
        //正方形画布，按照高度约束
        if (w == h) {
            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = LayoutParams.MATCH_PARENT
            dimenRatio = "H,$w:$h"
        } else if (w < h) {
            //画布宽度小于高度，按照宽度约束
            lp.width = 0
            lp.height = LayoutParams.WRAP_CONTENT
            dimenRatio = "W,$w:$h"
        } else {
            //画布宽度大于高度，按照高度约束
            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = 0
            dimenRatio = "H,$w:$h"
        }
        if (viewRatio != dimenRatio) {
            lp.dimensionRatio = dimenRatio
            iv_video_background.layoutParams = lp
            JalvetecLogger.d("设置比例 $w - $h 视频比例$videoW - $videoH")
            iv_video_background.tag = dimenRatio
            iv_video_background.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    JalvetecLogger.d("onGlobalLayout ${iv_video_background.measuredWidth} - ${iv_video_background.measuredHeight}")
                    layoutCallback(iv_video_background.measuredWidth, iv_video_background.measuredHeight)
                    iv_video_background.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            JalvetecLogger.d("画布比例一致，不用再修改")
            layoutCallback(iv_video_background.measuredWidth, iv_video_background.measuredHeight)
        }
        //同步修改视频的比例
        changeVideoRatio(videoW, videoH)
    }

    /**
     * 根据视频宽高修改播放控件的比例
     */
    private fun changeVideoRatio(w: Int, h: Int) {
        // The tag caches the applied "W,w:h" string, so repeated calls with the same size skip
        // rebuilding the constraints.
        val viewRatio = exo_view.tag as String? ?: ""
        val dimenRatio = "W,$w:$h"
        //比例发生变化的时候，才需要修改尺寸
        if (dimenRatio != viewRatio) {
            //修改比例
            val wh = ConstraintSet()
            wh.connect(R.id.exo_view, ConstraintSet.START, R.id.view_ratio, ConstraintSet.START)
            wh.connect(R.id.exo_view, ConstraintSet.END, R.id.view_ratio, ConstraintSet.END)
            wh.connect(R.id.exo_view, ConstraintSet.TOP, R.id.view_ratio, ConstraintSet.TOP)
            wh.connect(R.id.exo_view, ConstraintSet.BOTTOM, R.id.view_ratio, ConstraintSet.BOTTOM)
            wh.setDimensionRatio(R.id.exo_view, dimenRatio)
            wh.applyTo(view_parent)
            exo_view.tag = dimenRatio
        } else {
            JalvetecLogger.d("比例一致，不用修改")
        }
    }

    /**
     * currMediaId!! throws if the player has no current media. With type 2 the player wraps its
     * content with an identity matrix and its tag is cleared, so the following changeVideoRatio
     * always applies the ratio again.
     */
    fun changeScaleType(type: Int, canvasW: Float, canvasH: Float) {
        val id: String = exo_view.currMediaId!!
        val wh = VideoDemuxer.getVideoRatio(id)
        val matrix = Matrix()
        val playLayoutParams = exo_view.layoutParams
        if (type == 2) {
            matrix.postScale(1f, 1f)
            playLayoutParams.width = LayoutParams.WRAP_CONTENT
            playLayoutParams.height = LayoutParams.WRAP_CONTENT
            exo_view.tag = ""
        } else {
            playLayoutParams.width = iv_video_background.width
            playLayoutParams.height = iv_video_background.height

            //视频尺寸和画布尺寸的缩放比例，根据视频的宽高谁大决定
            val scale = if (wh.first > wh.second) {
                canvasH / wh.second
            } else {
                canvasW / wh.first
            }

            //计算新的需要转化的比例
            val scaleX = wh.first * scale / canvasW
            val scaleY = wh.second * scale / canvasH
            val cx = playLayoutParams.width.toFloat() / 2
            val cy = playLayoutParams.height.toFloat() / 2
            JalvetecLogger.d("scale $scaleX - $scaleY cx $cx - $cy")
            matrix.postScale(scaleX, scaleY, cx, cy)
        }
        exo_view.layoutParams = playLayoutParams
        exo_view.setTransform(matrix)
        changeVideoRatio(wh.first, wh.second)
    }

    fun changeBackgroundColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        iv_video_background.setBackgroundColor(Color.parseColor(color))
    }

    /**
     * Returns null when the player has no current media.
     */
    fun getCurrPlayMediaId() = exo_view.currMediaId

    fun setProgressCallback(cb: (Long) -> Unit) {
        mProgressCallback = cb
    }

    fun setPlayEventCallback(cb: (Boolean) -> Unit) {
        mPlayEventCallback = cb
    }

    /**
     * Stops and releases all audio, stops the ticker and disposes the event subscriptions before
     * releasing the player, so no callback reaches a released player.
     */
    fun onDestroy() {
        clearMusic()
        mMusicPlayer.values.forEach {
            it.stop()
            it.release()
        }
        mRecordPlayer.values.forEach {
            it.stop()
            it.release()
        }
        stopProgressUpdateListener()
        mDispose.dispose()
        exo_view.release()
    }
}
