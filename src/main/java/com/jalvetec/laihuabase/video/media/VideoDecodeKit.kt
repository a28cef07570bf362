/*
 * Decodes the video track of a file with MediaCodec on an executor thread, turns each output image
 * from YUV into one reused ARGB Bitmap, paces frames against the wall clock, and publishes (pts in
 * microseconds, bitmap) pairs to subscribers. The state machine lives in currentStatus, guarded by
 * mOperationLock. start() submits run() once any earlier run has set isRunnableFinish. pause(),
 * resume(), stop(), restart(), finish() and destory() change the status or flags, and the loop
 * acts on them at its next checkPause or performOperation. seekTo and getFrame move the shared
 * extractor under seekFinishFlag, so they never interleave with the loop's sample reads.
 */
package com.jalvetec.laihuabase.video.media

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.laihuabase.render.TAG
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.mediakit.YuvToRgbConverter
import com.jalvetec.media.video.mediaKit.getMime
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 视频解码器，把解码出的帧转换为Bitmap后通过onBufferReady发送
 * 每调用一次seek，一定要修改startTimeForSync
 */
class VideoDecodeKit(val context: Context, var path: String) : Runnable {
    /**
     * Status values: READY after construction or resetToStartPosition, DECODINIG while run()
     * loops, PAUSE blocks the loop in checkPause, STOP makes the loop reset and exit, and FINISH
     * makes it release everything and exit.
     */
    companion object {
        const val DECODE_STATUS_READY = 1
        const val DECODE_STATUS_PAUSE = 2
        const val DECODE_STATUS_DECODINIG = 3
        const val DECODE_STATUS_STOP = 4
        const val DECODE_STATUS_FINISH = 5
    }

    /**
     * One bitmap sized to the video is passed to the converter and published for every frame, so
     * each emitted pair carries the same object. It is recycled in release.
     */
    private var mBitmap: Bitmap? = null
    private var mDecodeDispose: Disposable? = null
    private var yuvConver: YuvToRgbConverter? = null
    var timeUpdateCallback: ((time: Long) -> Boolean)? = null
    //获取这一帧的解码用时
    private var costTime = 0L
    //获取当前解码时间戳
    private var currPts = 0L
    //判断解码器是否已经开启
    private var startDecode = false

    /**
     * 每帧的时长（微秒）
     */
    private var frameTime: Long? = -1L

    //解码器是否已经被释放
    private val isRelease = AtomicBoolean(false)
    /**
     * Wait budget in ms for the polling loops. Each pass sleeps 2 ms and adds 2, so they give up
     * once the counter passes 1000, after about 501 sleeps.
     */
    private val destoryTime = 1000
    //记录当前seek的时间，用于校准解码基准时间
    // seek是多个线程执行的，比如点击列表播放，滑动缩略图拖动。 针采用java原子锁
    private var seekTime = AtomicLong(0)
    //当前这一帧是否被seek过了
    @Volatile
    private var isSeeked = AtomicBoolean(false)
    //当前线程是否执行完毕
    @Volatile
    private var isRunnableFinish = AtomicBoolean(true)
    //seek同步锁
    private val seekFinishFlag = Any()
    //是否需要重启解码器
    private var mRestartFlag = false
    //seek到开始位置时触发了重启操作，读取视频流需要重置为视频最初
    private var isSeekToStartPosition = AtomicBoolean(false)
    //解码基准时间，用于进行帧率同步
    @Volatile
    private var startTimeForSync = -1L
    /**
     * Shared by run() and getFrame; getCurTimeStamp reads its presentation time for pacing.
     */
    private var bufferInfo: MediaCodec.BufferInfo? = MediaCodec.BufferInfo()
    /**
     * Created eagerly so the init block's initVideo can set its data source. It is replaced when
     * the codec is rebuilt and nulled in release.
     */
    private var mediaExtractor: MediaExtractor? = MediaExtractor()
    //当前实例是否解码完毕
    @Volatile
    private var decodeFlag = AtomicBoolean(true)

    private var mDecoder: MediaCodec? = null

    /**
     * Wait of 100 ms for dequeueInputBuffer and dequeueOutputBuffer. A negative index means
     * nothing was ready in that time.
     */
    private val TIMEOUT_USEC = 100000L

    /**
     * Only stored and reported by isEnableRestart; the decode loop does not read it.
     */
    fun enableRestart(enable: Boolean) {
        mRestartFlag = enable
    }

    fun isEnableRestart(): Boolean = mRestartFlag


    // 源视频的帧率
    private var fps: Int = 24

    // 源视频的宽
    var videoWidth = 0
        /**
         * Set only by initVideo from the track format.
         */
        private set
    // 源视频的高
    var videoHeight = 0
        private set
    //源视频旋转角度
    private var videoRotation = 0

    //媒体源
    private var mediaMetadataRetriever: MediaMetadataRetriever? = null

    //当前MediaCodec的状态
    @Volatile
    private var currentStatus = DECODE_STATUS_READY

    /**
     * Holds every subscription made through onBufferReady. Disposing it in release ends them all,
     * and RxJava disposes anything added afterwards immediately.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs at construction, so the constructor throws when the file has no video track. The codec
     * is configured but not started until start() sees READY.
     */
    init {
        initVideo()
        JalvetecLogger.i("", "=========创建新对象VideoDecodeKit")
    }

    /**
     * A PublishSubject replays nothing, so frames emitted before a subscription are lost. onNext
     * runs on the decode thread, so a slow subscriber also slows decoding.
     */
    private val outputReadyPublisher: PublishSubject<Pair<Long, Bitmap>> = PublishSubject.create()
    fun onBufferReady(): Observable<Pair<Long, Bitmap>> {
        return outputReadyPublisher.doOnSubscribe { compositeDisposable += it }
    }

    /**
     * 更换视频路径并重新初始化解码器
     */
    @Deprecated("不主张使用")
    fun updateResource(updatePath: String) {
        // The same path is a no-op.
        if (updatePath == path) return
        // Works on the common executor. It holds mOperationLock while polling for the running loop
        // to set isRunnableFinish, then re-reads the new path with initVideo and calls start().
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            synchronized(mOperationLock) {
                decodeFlag.set(false)
                currentStatus = DECODE_STATUS_FINISH
                cancelPause()
                while (true) {
                    if (isRunnableFinish.get()) {
                        break
                    }
                    Thread.sleep(2)
                }
                path = updatePath
                initVideo()
                currentStatus = DECODE_STATUS_READY
                start()
            }
        }
    }

    /**
     * 读取视频轨道信息（旋转角度、宽高、帧率），并创建对应的解码器
     */
    fun initVideo() {
        // Reuses the current extractor. After a rebuild in run() it is a fresh one.
        mediaExtractor?.setDataSource(path)
        var mime: String?

        var videoFormat: MediaFormat? = null
        //因为描述文件里是包含视频和音频的，我们只需要视频的信息
        for (i in 0 until mediaExtractor!!.trackCount) {
            val format = mediaExtractor!!.getTrackFormat(i)
            mime = format.getString(MediaFormat.KEY_MIME)
            // Only the first track whose mime contains "video" is selected, and the loop stops
            // there. Audio and any later video tracks are ignored.
            if (mime != null && mime.contains("video")) {
                mediaExtractor!!.selectTrack(i)
                videoFormat = format
                break
            }
        }

        // Throws IllegalStateException when no track matched.
        checkNotNull(videoFormat) { "video format is null" }
        // 源视频的旋转角度
        if (videoFormat.containsKey("rotation-degrees") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取创建时的视频旋转角度
            videoRotation = videoFormat.getInteger("rotation-degrees")
        }
        // Rotation stays 0 when the key is missing or the API level is below 23.
        JalvetecLogger.d("视频旋转角度$videoRotation")
        // 源视频的宽
        videoWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH)
        // 源视频的高
        videoHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT)

        // 源视频的帧率
        if (videoFormat.containsKey("frame-rate")) {
            // getInteger throws when the key holds a non-integer value. The catch maps that to -1,
            // which keeps fps at its previous value, 24 by default.
            val frame = try {
                videoFormat.getInteger("frame-rate")
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            if(frame != -1){
                fps = frame
            }
        } else {
            JalvetecLogger.e("视频没有帧数，默认设置" + fps)
        }

        // Frame duration in microseconds, e.g. 24 fps gives 1000000 / 24 = 41666.
        // getExactFrameTime uses it as the closeness tolerance, and sleepRender divides it by 1000
        // for a 41 ms sleep cap.
        frameTime = 1000000L / fps

        // Sized from the format's width and height, without applying videoRotation.
        mBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888)
        JalvetecLogger.d("视频旋转角度$videoRotation，帧数" + fps)
        yuvConver = YuvToRgbConverter(context)
        //设置解码颜色格式
        videoFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        )
        videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
        //创建指定类型的解码器
        mDecoder = MediaCodec.createDecoderByType(videoFormat.getMime()!!)
        // No surface is given, so decoded frames are read back as Images through getOutputImage in
        // the flexible YUV format set above.
        mDecoder?.configure(videoFormat, null, null, 0)

        // The retriever is swapped on each call, and the previous one is released first.
        mediaMetadataRetriever?.release()
        MediaMetadataRetriever().also { mediaMetadataRetriever = it }.setDataSource(path)
    }

    /**
     * 获取精确时间戳
     * 从前一个关键帧开始向后最多读取maxRange帧，返回与目标时间差值最小的帧时间戳（微秒）
     */
    private fun getExactFrameTime(time: Long, maxRange: Int = 2): Long? {
        // Seeks to the sync sample at or before time, then advances up to maxRange samples and
        // keeps the timestamp nearest to time. It returns early once within frameTime. Example at
        // 24 fps with time 1000000, a keyframe at 875000 and samples at 916666 and 958333: the
        // difference after the first advance is 83334 and after the second 41667, both above
        // 41666, so the loop ends and 958333 is returned. The extractor is left past the samples
        // read, so callers seek again.
        mediaExtractor?.seekTo(time, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        // Null when the extractor is null, and -1 when no sample exists at the seek position.
        var sampleTime: Long? = mediaExtractor?.sampleTime
        var i = 0
        while (i < maxRange) {
            // advanceEnd 到最后一帧时，这里的值是-1
            mediaExtractor?.advance()
            //读取下一帧的时间戳
            val nextTime: Long? = mediaExtractor?.sampleTime
            //为-1说明已经拿不到下一帧了
            if (nextTime != null && nextTime != -1L) {
                i++
                //选取差值最小的数为目标帧
                sampleTime = minDifferenceValue(time, sampleTime, nextTime)
                //差值小于等于基准帧率时间间隔就可以认为是精确帧了
                if (Math.abs(sampleTime - time) <= frameTime!!)
                    return sampleTime
            } else {
                // End of track ends the loop and keeps the best time so far.
                i = maxRange
            }
        }
        return sampleTime
    }

    /**
     * Returns whichever value is nearer to target, and ties go to two. For example, target 100,
     * one 90 and two 110 returns 110. Both arguments must be non-null.
     */
    private fun minDifferenceValue(target: Long, one: Long?, two: Long?): Long {
        var minValue = 0L
        if (Math.abs(target - one!!) >= Math.abs(target - two!!)) {
            minValue = two
        } else {
            minValue = one
        }
        return minValue

    }

    fun getFPS(): Int = fps

    /**
     * 按帧率同步睡眠，seek后的帧返回false以丢弃
     */
    private fun sleepRender(): Boolean {
        // Frames dequeued between a seekTo and the next queued input are pre-seek frames, so they
        // are dropped.
        if (isSeeked.get()) {
            return false
        }
        // Elapsed ms since the sync base is compared with the frame's pts in ms. A late frame
        // moves the base forward instead of being skipped, and an early frame sleeps the gap,
        // capped at one frame. At 24 fps with pts 500: elapsed 450 sleeps min(50, 41) = 41 ms, and
        // elapsed 520 shifts the base by 20 ms and sleeps 0.
        var nowTime = System.currentTimeMillis() - startTimeForSync
        val currTime = getCurTimeStamp()
        //校准基准时间错误
        if (currTime < nowTime) {
            startTimeForSync = System.currentTimeMillis() - currTime
            nowTime = currTime
        }
        val spendTime = currTime - nowTime
        Thread.sleep(if (spendTime > frameTime!! / 1000) frameTime!! / 1000 else spendTime)
        return true
    }

    /**
     * 暂停操作，调用该代码的线程将会被阻塞
     */
    private fun checkPause() {
        // Blocks the decode thread until resume or cancelPause clears the flag. The while loop
        // re-checks after each wake-up. Afterwards the base is rebased to now minus the current
        // pts, so the time spent paused does not count as lag. While the base is still -1 it is
        // left unset.
        if (mPauseFlag.get()) {
            synchronized(pauseLock) {
                JalvetecLogger.i("", "=========已经进入到暂停状态")
                while (mPauseFlag.get()) pauseLock.wait()
                JalvetecLogger.i("", "=========已经恢复到播放状态")
                if (startTimeForSync != -1L) {
                    startTimeForSync = System.currentTimeMillis() - getCurTimeStamp()
                }
            }
        }
    }

    /**
     * Converts the last output pts from microseconds to milliseconds, or gives 0 when bufferInfo
     * is null.
     */
    private fun getCurTimeStamp(): Long {
        return if (bufferInfo == null) 0 else bufferInfo!!.presentationTimeUs / 1000
    }

    /**
     * 开启解码
     */
    fun start() {
        // A released instance cannot be started again.
        if (isRelease.get()) {
            JalvetecLogger.i(TAG,"====非法操作，当前解码器已经被释放，无法开启正常解码")
            return
        }

        // READY starts the codec and falls through. STOP falls through without starting it,
        // because run() rebuilds and starts a fresh codec when isSeekToStartPosition is set. PAUSE
        // and DECODINIG are rejected, since a loop already exists.
        synchronized(mOperationLock) {
            //如果当前解码器已经结束，则不允许执行解码操作
            if (currentStatus == DECODE_STATUS_FINISH) {
                JalvetecLogger.i(TAG,"====非法操作，当前解码器已经被释放，无法正常解码")
                return
            } else if (currentStatus == DECODE_STATUS_READY) {
                mDecoder?.start()
            }
            if (currentStatus == DECODE_STATUS_PAUSE || currentStatus == DECODE_STATUS_DECODINIG) {
                JalvetecLogger.i(TAG,"====非法操作，无法再次开启解码，当前解码器已处于正常工作状态")
                return
            }
        }

        var destoryLoop = 0

        // Waits on the common executor for about 1 s for any earlier run() to finish, then hands
        // this Runnable to the decode executor. If the earlier run does not finish in time, it
        // only logs.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            while (true) {
                if (isRunnableFinish.get()) {
                    break
                } else {
                    if (destoryLoop > destoryTime) {
                        JalvetecLogger.i(TAG,"====非法操作，当前解码器已处于正常工作状态，无法开启新的解码事件对象")
                        return@execute
                    }
                    Thread.sleep(2)
                    destoryLoop += 2
                }
            }
            ExecutorServiceManager.newInstance().getDecodeOrEncodeExecutor().execute(this)
        }

    }

    fun getCurrentStatus(): Int = currentStatus

    /**
     * The flags are set before the status, so waiters polling isRunnableFinish see the loop as
     * busy from here.
     */
    override fun run() {
        startDecode = true
        decodeFlag.set(true)
        isRunnableFinish.set(false)

        synchronized(mOperationLock){
            currentStatus = DECODE_STATUS_DECODINIG
        }

        // decodePlay is re-entered only after end of file, where pause() was called. The next
        // checkPause then blocks until a resume, seek, stop or finish. Every other exit leaves
        // run().
        decodePlay@ while (true) {
            //解码器循环标志
            decodeLoop@ while (decodeFlag.get()) {
                // A pause takes effect here, at the top of each pass.
                checkPause()
                // A pending STOP (reset) or FINISH (release) ends run() at once, with
                // isRunnableFinish set for the waiters.
                if (performOperation()) {
                    isRunnableFinish.set(true)
                    return
                }

                //停止后再次解码时，需要重建解码器并回到视频开头
                if (isSeekToStartPosition.get()) {
                    isSeekToStartPosition.set(false)
                    mediaExtractor?.release()
                    mDecoder?.stop()
                    mDecoder?.release()
                    bufferInfo = MediaCodec.BufferInfo()
                    mediaExtractor = MediaExtractor()
                    initVideo()
                    mDecoder?.start()
                    synchronized(seekFinishFlag) {
                        if (isSeeked.get()) {
                            mediaExtractor?.seekTo(seekTime.get(), MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                        }
                    }
                }

                // -1 means the base is unset, either initially or after reset or release. The
                // first frame is then timed from now.
                if (startTimeForSync == -1L) {
                    startTimeForSync = System.currentTimeMillis()
                }
                //是否已经读取完所有视频数据
                var ranOut = false
                // bufferIndex返回-1的时候，代表MediaCodec当前的编解码都正在处理没有空闲。
                // 如果bufferIndex >= 0 那么则代表着buffer是空闲的
                val inputBufIndex: Int? = mDecoder?.dequeueInputBuffer(TIMEOUT_USEC)
                // The extractor is read under seekFinishFlag, so a seekTo from another thread
                // cannot move it between reading sampleTime and readSampleData.
                if (inputBufIndex != null && inputBufIndex >= 0) {
                    val inputBuf = mDecoder?.getInputBuffer(inputBufIndex)
                    //用来存放目标文件的数据
                    inputBuf?.let {
                        synchronized(seekFinishFlag) {
                            if (isSeeked.get()) {
                                isSeeked.set(false)
                                // Rebases the clock so that seekTime matches now. A seek to
                                // 5000000 µs gives base = now - 5000 ms, so a frame with pts 5000
                                // ms waits about 0.
                                startTimeForSync = System.currentTimeMillis() - seekTime.get() / 1000
                            }
                            val sampleTime = mediaExtractor!!.sampleTime
                            //每次读取一帧数据
                            val sampleSize = mediaExtractor!!.readSampleData(it, 0)
                            // A negative size means the track is exhausted.
                            if (sampleSize < 0) {
                                ranOut = true
                            } else {
                                //填充一帧的编码数据
                                mDecoder?.queueInputBuffer(
                                    inputBufIndex,
                                    0,
                                    sampleSize,
                                    sampleTime,
                                    0
                                )
                                //读取下一帧
                                mediaExtractor?.advance()
                            }
                        }
                    }
                }
                //读取到文件末尾时暂停解码
                if (ranOut) {
                    // Pausing at end of file keeps the thread alive for later seeks. The continue
                    // skips this pass's output dequeue, so frames still inside the codec come out
                    // after the loop resumes.
                    pause()
                    continue@decodePlay
                }
                // Negative results, such as try-again or a format change, are ignored and the loop
                // goes round again.
                val outputBufIndex: Int? = mDecoder?.dequeueOutputBuffer(
                    bufferInfo!!,
                    TIMEOUT_USEC
                ) //解码器解码出来的数据偏移以及帧的一些信息
                if (outputBufIndex != null && outputBufIndex >= 0) {

                    // The YUV image is converted into the shared bitmap before pacing, so the
                    // pixels for this pts are ready when onNext fires.
                    mDecoder?.getOutputImage(outputBufIndex)?.let { outputImage ->
                        //把YUV转换成 RGB
                        yuvConver?.yuvToRgb(outputImage, mBitmap!!)
                        //把解码的数据发送给订阅者
                        mBitmap?.let {
                            currPts = bufferInfo?.presentationTimeUs!!
                            //适时睡眠
                            if (sleepRender()) {
                                // Emits the pts in microseconds together with the shared bitmap.
                                outputReadyPublisher.onNext(Pair(currPts, it))
                            } else {
                                JalvetecLogger.i("", "====由于seek，丢弃本帧数据")
                            }
                        }
                    }
                    // Every dequeued output index is returned here so the codec can reuse it.
                    mDecoder?.releaseOutputBuffer(outputBufIndex, bufferInfo!!.size != 0)
                }

            }
            // Reached when decodeFlag is cleared. Any pending STOP or FINISH is applied, and then
            // isRunnableFinish lets start(), stop(), finish(), restart() and the other waiters
            // proceed.
            performOperation()
            isRunnableFinish.set(true)
            break@decodePlay
        }
    }

    /**
     * Returns true only for STOP, after reset, and for FINISH, after release. Every other status
     * lets the loop continue.
     */
    private fun performOperation():Boolean {
        synchronized(mOperationLock) {
            when (currentStatus) {
                DECODE_STATUS_STOP -> {
                    reset()
                    return true
                }
                DECODE_STATUS_FINISH -> {
                    release()
                    return true
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * 重置mediaCodec,相当于重新new了一个
     */
    private fun reset() {
        // Does not touch the codec. It only marks the next run() to rebuild from the start, and
        // clears the clock base and any pending seek.
        startTimeForSync = -1L
        isSeekToStartPosition.set(true)
        isSeeked.set(false)
        seekTime.set(0L)
    }

    /**
     * 跳转到指定时间（微秒），isPlay为true时继续解码
     */
    fun seekTo(time: Long, isPlay: Boolean = true) {
        // time is in microseconds. The seek is marked pending so run() rebases its clock and drops
        // stale output. The extractor is then moved to the sync sample closest to the nearest
        // frame time, so decoding resumes from a keyframe.
        synchronized(seekFinishFlag) {
            isSeeked.set(true)
            // If the extractor has been released, mediaExtractor is null and the requested time
            // is used as is.
            var targetFrameTime = getExactFrameTime(time) ?: -1L
            // Used when there is no extractor or no sample time was found.
            if (targetFrameTime == -1L) {
                targetFrameTime = time
            }
            mediaExtractor?.seekTo(targetFrameTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            seekTime.set(targetFrameTime)
        }
        // With isPlay false only the position changes, and a paused decoder stays paused.
        if (!isPlay) return
        // PAUSE goes back to decoding and wakes the thread, and STOP restarts asynchronously.
        // READY and DECODINIG are left alone, since a running loop picks up the pending seek
        // itself.
        synchronized(mOperationLock) {
            when (currentStatus) {
                DECODE_STATUS_PAUSE -> {
                    currentStatus = DECODE_STATUS_DECODINIG
                    cancelPause()
                }
                DECODE_STATUS_STOP -> restart()
                DECODE_STATUS_FINISH -> {
                    JalvetecLogger.i(TAG, "====非法操作，当前解码器对象已经释放")
                    return
                }
            }
        }
    }

    /**
     * 同步锁
     */
    private val mOperationLock = Any()

    /**
     * 销毁当前解码实例
     */
    fun destory(){
        // Returns at once; the work runs on the common executor.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            synchronized(mOperationLock){
                decodeFlag.set(false)
                // FINISH makes a running loop release resources through performOperation; with no
                // loop running they are released here. cancelPause
                // wakes a blocked thread so it can see the change.
                currentStatus = DECODE_STATUS_FINISH
                cancelPause()
                if (isRunnableFinish.get()) release()
            }
        }
    }

    /**
     * Blocks the caller. It stops playback, waits up to about 1 s for run() to end, then decodes
     * on the calling thread until it finds the frame whose pts equals the chosen time, and
     * publishes that frame once.
     */
    fun getFrame(time: Long) {

        stop()

        var destoryLoop = 0

        while (true) {
            if (isRunnableFinish.get()) {
                break
            } else {
                if (destoryLoop > destoryTime) {
                    JalvetecLogger.i("", "=====stop()=停止解码失败")
                    return
                }
                Thread.sleep(2)
                destoryLoop += 2
            }
        }

        var isSeek = false
        var isDecodeFinsih = false
        // PREVIOUS_SYNC starts decoding at a keyframe at or before the target, so every frame up
        // to the target passes through the codec. isSeeked stays set for a later run() to rebase
        // its clock.
        val targetFrameTime = synchronized(seekFinishFlag) {

            isSeeked.set(true)
            var exactTime = getExactFrameTime(time)!!
            if (exactTime == -1L) {
                exactTime = time
            }
            mediaExtractor?.seekTo(exactTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            seekTime.set(exactTime)
            exactTime
        }
        while (!isSeek) {
            if (!isDecodeFinsih) {
                // bufferIndex返回-1的时候，代表MediaCodec当前的编解码都正在处理没有空闲。
                // 如果bufferIndex >= 0 那么则代表着buffer是空闲的
                val inputBufIndex = mDecoder!!.dequeueInputBuffer(TIMEOUT_USEC)
                if (inputBufIndex >= 0) {
                    val inputBuf = mDecoder!!.getInputBuffer(inputBufIndex)
                    //用来存放目标文件的数据
                    inputBuf?.let {
                        //每次读取一帧数据
                        val sampleSize = mediaExtractor!!.readSampleData(it, 0)
                        if (sampleSize < 0) {
                            isDecodeFinsih = true
                            // Queuing end-of-stream at the end of the track lets the codec emit a
                            // final flagged output, which ends the loop below.
                            mDecoder?.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        } else {
                            val sampleTime = mediaExtractor!!.sampleTime
                            mDecoder?.queueInputBuffer(
                                inputBufIndex,
                                0,
                                sampleSize,
                                sampleTime,
                                0
                            )
                            mediaExtractor?.advance()
                        }
                    }

                }
            }

            val outputBufferIndex = mDecoder!!.dequeueOutputBuffer(bufferInfo!!, TIMEOUT_USEC)
            if (outputBufferIndex >= 0) {
                currPts = bufferInfo!!.presentationTimeUs
                // Only an output whose pts exactly equals the chosen sample time is published. If
                // no output matches, the loop ends when the end-of-stream output arrives.
                if (currPts == targetFrameTime) {
                    // Only the matching frame is converted; earlier ones are returned to the codec
                    // unread.
                    val outputImage = mDecoder?.getOutputImage(outputBufferIndex)
                    outputImage?.let {
                        yuvConver!!.yuvToRgb(outputImage, mBitmap!!)
                        mBitmap?.let {
                            JalvetecLogger.i("", "======找到精确帧currPts=$currPts")
                            outputReadyPublisher.onNext(Pair(currPts, it))
                        }
                    }
                    isSeek = true
                }
                mDecoder?.releaseOutputBuffer(outputBufferIndex, bufferInfo!!.size != 0)
                // Ends the search once the codec signals end-of-stream.
                if ((bufferInfo!!.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    isSeek = true
                }
            }

        }
        // A codec that was sent end-of-stream takes no more input until it is flushed.
        if (isDecodeFinsih) mDecoder?.flush()


    }

    //控制暂停时，让解码视频的线程阻塞
    @Volatile
    private var mPauseFlag = AtomicBoolean(false)
    /**
     * Monitor shared by checkPause's wait and the notifyAll calls in cancelPause and resume.
     */
    private val pauseLock = Object()


    /**
     * 取消正在暂停的操作
     */
    private fun cancelPause() {
        // Clears only the flag and never the status, so each caller sets currentStatus itself.
        if (mPauseFlag.get()) {
            synchronized(pauseLock) {
                mPauseFlag.set(false)
                pauseLock.notifyAll()
            }
        }
    }

    /**
     * Rotation in degrees from the track format, or 0 when it is not known.
     */
    fun getVideoRation(): Int = videoRotation

    fun getFrameDecodeCostTime(): Long = costTime

    fun isPause(): Boolean = mPauseFlag.get()

    /**
     * Allowed only while decoding. The thread blocks at its next checkPause, so one more pass, and
     * possibly one more frame, can still run.
     */
    fun pause() {
        synchronized(mOperationLock) {
            if (currentStatus != DECODE_STATUS_DECODINIG) {
                JalvetecLogger.i("", "=====非法操作，仅当DECODE_STATUS_DECODINIG状态时，才能进行此操作")
            } else {
                currentStatus = DECODE_STATUS_PAUSE
                mPauseFlag.set(true)
            }
        }

    }

    /**
     * Allowed only while paused. checkPause rebases the clock once the thread wakes.
     */
    fun resume() {

        synchronized(mOperationLock) {
            if (currentStatus != DECODE_STATUS_PAUSE) {
                JalvetecLogger.i("", "=====非法操作，仅当DECODE_STATUS_PAUSE状态时，才能进行此操作")
            } else {
                currentStatus = DECODE_STATUS_DECODINIG
                mPauseFlag.set(false)
                synchronized(pauseLock) {
                    pauseLock.notifyAll()
                }
            }
        }

    }

    /**
     * isRelease makes repeated calls return early. Subscriptions are disposed and the shared
     * bitmap is recycled, so a subscriber must not use a bitmap it kept after this point.
     */
    private fun release() {
        if (isRelease.get()) {
            return
        }
        isRelease.set(true)
        seekTime.set(0L)
        isSeeked.set(false)
        mDecodeDispose?.dispose()
        mDecoder?.stop()
        mDecoder?.release()
        mDecoder = null
        startDecode = false
        mediaExtractor?.release()
        mediaExtractor = null
        mediaMetadataRetriever?.release()
        mediaMetadataRetriever = null
        yuvConver = null
        mBitmap?.recycle()
        mBitmap = null
        compositeDisposable.dispose()
        startTimeForSync = -1L
    }

    /**
     * 停止解码
     */
    fun stop() {
        // Asynchronous. From PAUSE or DECODINIG it sets STOP, ends the loop and wakes a paused
        // thread, and the exiting loop then runs reset(). READY, STOP and FINISH are rejected.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            synchronized(mOperationLock) {
                if (currentStatus == DECODE_STATUS_READY) {
                    JalvetecLogger.i("", "=====非法操作，当前处于预备状态，不支持执行停止操作")
                    return@execute
                } else if (currentStatus == DECODE_STATUS_PAUSE || currentStatus == DECODE_STATUS_DECODINIG) {
                    currentStatus = DECODE_STATUS_STOP
                    decodeFlag.set(false)
                    cancelPause()
                } else {
                    JalvetecLogger.i("", "=====非法操作，当前处于停止或结束状态,不支持再次执行停止")
                    return@execute
                }
            }

            var destoryLoop = 0

            while (true) {
                if (isRunnableFinish.get()) {
                    break
                } else {
                    if (destoryLoop > destoryTime) {
                        JalvetecLogger.i("", "=====stop()=停止解码失败")
                        // By now the status is STOP, so this second call only logs and returns.
                        stop()
                        return@execute
                    } else {
                        Thread.sleep(2)
                        destoryLoop += 2
                    }
                }

            }
        }
    }

    /**
     * 停止解码并恢复到预备状态
     */
    @Throws(InterruptedException::class)
    fun resetToStartPosition() {
        // Blocks the caller for up to about 1 s. stop() itself is asynchronous.
        stop()

        var destoryLoop = 0

        while (true) {
            if (isRunnableFinish.get()) {
                break
            } else {
                if (destoryLoop > destoryTime) {
                    JalvetecLogger.i("", "=====stop()=停止解码失败")
                    return
                }
                Thread.sleep(2)
                destoryLoop += 2
            }
        }
        // The codec is released and nulled, and READY lets start() pass. With mDecoder null,
        // however, run() does nothing useful until initVideo runs again.
        mDecoder?.release()
        mDecoder = null
        synchronized(mOperationLock) {
            currentStatus = DECODE_STATUS_READY
        }
    }

    /**
     * 完全结束当前解码器并释放资源
     */
    fun finish() {

        // Asynchronous. Any status except FINISH has its loop ended and woken. After the loop
        // finishes, release runs, and release returns early when destory already released.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            synchronized(mOperationLock) {
                //如果当前解码器已经结束，则不继续执行下一步操作
                if (currentStatus == DECODE_STATUS_READY || currentStatus == DECODE_STATUS_PAUSE
                ||currentStatus == DECODE_STATUS_DECODINIG ||currentStatus == DECODE_STATUS_STOP) {
                    decodeFlag.set(false)
                    cancelPause()
                }
            }

            var destoryLoop = 0
            while (true) {
                if (isRunnableFinish.get()) {
                    break
                } else {
                    if (destoryLoop > destoryTime) {
                        JalvetecLogger.i("", "====finish()=结束解码器失败："+currentStatus)
                        // Posts itself again and returns, so waiting goes on in rounds of about 1
                        // s until the loop ends.
                        finish()
                        return@execute
                    } else {
                        Thread.sleep(2)
                        destoryLoop += 2
                    }
                }

            }
            release()
            JalvetecLogger.i("", "====finish()=结束解码器成功")
        }
    }

    /**
     * 重启解码器：先停止当前正在执行的解码，再重新开始解码
     */
    fun restart() {
        // Asynchronous and refused after release. A status other than READY becomes STOP, so the
        // next run() rebuilds the codec from the file start, or from a pending seek. The old loop
        // is ended, and start() follows once it has finished.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {

            if (isRelease.get()) {
                JalvetecLogger.i("", "=====当前解码器已经被释放，无法再次开启解码")
                return@execute
            } else {
                synchronized(mOperationLock) {
                    if (currentStatus != DECODE_STATUS_READY) currentStatus = DECODE_STATUS_STOP
                    decodeFlag.set(false)
                    cancelPause()
                }
            }

            var destoryLoop = 0
            while (true) {
                if (isRunnableFinish.get()) {
                    break
                } else {
                    if (destoryLoop > destoryTime) {
                        // On timeout it posts itself again and repeats the stop-and-wait.
                        restart()
                        return@execute
                    } else {
                        Thread.sleep(2)
                        destoryLoop += 2
                    }
                }
            }
            start()
        }
    }

    /**
     * True from the start of run() until release; reset() does not clear it.
     */
    fun isStarted(): Boolean = startDecode

}
