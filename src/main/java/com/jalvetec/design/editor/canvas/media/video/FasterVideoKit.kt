/*
 * Decodes the video track of a file into ARGB bitmaps on a background thread and publishes each
 * frame, paired with its presentation time in microseconds, through an RxJava subject.
 * Construction runs initVideo, which selects the track, reads its size, rotation and frame rate,
 * and configures a MediaCodec. start() then starts the codec and the decoder thread, once. The
 * thread feeds MediaExtractor samples into the codec, drains its output and converts each YUV
 * Image into one shared Bitmap, pacing frames by wall clock or by notifySync. Pause, resume and
 * cancel act through volatile flags and monitor locks, and at end of stream the codec and
 * extractor are released and onComplete emits.
 */
package com.jalvetec.design.editor.canvas.media.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.media.video.mediaKit.YuvToRgbConverter
import com.jalvetec.media.video.mediaKit.getMime
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

@Deprecated("不应该使用，考虑使用其他的")
class FasterVideoKit(val context: Context,val path:String) {

    @Volatile
    private var mPauseFlag = false // 是否暂停
    @Volatile
    private var mEnableAudioSync = false // 是否开启只用音频同步
    @Volatile
    private var mIsCancel = false // 是否取消
    private val mStartedLock = Object()
    private val mIsStarted = AtomicBoolean(false)
    @Volatile
    private var mStartTimeForSync = -1L // 起始时间
    private var mEnableSyncController = false // 是否开启外部音频控制播放开关
    private var mDecodeStarted = false // 解码开启
    private var mIsPlayArgin = false // 是否继续播放，一次循环接结束后，继续回到初始状态播放时需要重新初始化
    private var mRestartFlag = false
    private var mBufferInfo = MediaCodec.BufferInfo()
    private var mVideoRotation = 0     // 旋转角度
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    private var mediaExtractor = MediaExtractor()
    /**
     * The same Bitmap instance is overwritten by every converted frame, so a subscriber that keeps
     * a frame must copy it before the next one is published.
     */
    private var mBitmap:Bitmap? = null
    private var mIsRestart =false
    private var mCostTime = 0L
    private var mSeekController =false
    private var mCurrPts = 0L
    @Volatile
    private var mDecodeFlag = true
    private lateinit var mDecoder: MediaCodec
    private var mVideoFPS  = 24
    private val mDecoderThread by lazy {
        DecoderThread()
    }
    var timeUpdateCallback:((presentationTimeUs:Long) -> Boolean)? = null
    private val mSyncLock = Object()
    private var mSyncNotified = false
    private val mSeekLock = Object()
    private val mPauseLock = Object()
    private var mDecodeDispose:Disposable? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Emitted only from the decoder thread; as a PublishSubject it gives a subscriber only the
     * frames emitted after it subscribes.
     */
    private val outputReadyPublisher = PublishSubject.create<Pair<Long,Bitmap>>()
    private val completePublisher = PublishSubject.create<Boolean>()
    lateinit var yuvConver:YuvToRgbConverter

    fun onBufferReady(): Observable<Pair<Long,Bitmap>> {
        // Each subscription is added to compositeDisposable, so onEnd can dispose all subscribers
        // at once after a cancel.
        return outputReadyPublisher.doOnSubscribe {
            compositeDisposable.plusAssign(it)
        }
    }
    fun onComplete(): Observable<Boolean> {
        return completePublisher.doOnSubscribe {
            compositeDisposable.plusAssign(it)
        }
    }

    init {
        initVideo()
    }

    /**
     * Also called again from the decoder thread when playback loops, on a fresh MediaExtractor, so
     * it rebuilds the bitmap, the converter and the decoder each time; the decoder is configured
     * but not started here.
     */
    fun initVideo(){
        mediaExtractor.setDataSource(path)
        var inputFormat:MediaFormat? = null
        for (i in 0 until mediaExtractor.trackCount) {
            val format = mediaExtractor.getTrackFormat(i)
            val mineType = format.getString(MediaFormat.KEY_MIME)
            // Only the first track whose MIME type contains "video" is selected; if there is none,
            // the exception below fails construction.
            if (mineType?.contains("video") == true) {
                //获取到视频轨道
                mediaExtractor.selectTrack(i)
                inputFormat = format
                break
            }
        }

        if (inputFormat == null) {
            throw IllegalStateException("video format is null")
        }
        if (inputFormat!!.containsKey(MediaFormat.KEY_ROTATION)) {
            mVideoRotation = inputFormat!!.getInteger(MediaFormat.KEY_ROTATION)
        }
        JalvetecLogger.d("视频旋转角度$mVideoRotation")
        mVideoWidth = inputFormat!!.getInteger(MediaFormat.KEY_WIDTH)
        mVideoHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
        if (inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            // A frame rate that cannot be read as an integer becomes -1 and leaves the default of
            // 24 in place.
            val fps = try {
                inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            if (fps != -1) {
                mVideoFPS = fps
            }
        }else{
            JalvetecLogger.e("视频没有帧数，默认设置$mVideoFPS")
        }
        // The bitmap uses the stored width and height and ignores rotation, matching the decoded
        // frame size that yuvToRgb writes into.
        mBitmap = Bitmap.createBitmap(mVideoWidth,mVideoHeight,
            Bitmap.Config.ARGB_8888)

        JalvetecLogger.d("视频旋转角度$mVideoRotation"+"，帧数"+mVideoFPS)
        yuvConver = YuvToRgbConverter(context)

        //创建解码器
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)

        inputFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, mVideoWidth)
        inputFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, mVideoHeight)
        val mime = inputFormat.getMime()
        mDecoder = MediaCodec.createDecoderByType(mime?: "video/avc")
        //解码器配置
        mDecoder.configure(inputFormat, null, null, 0)
    }

    private inner class DecoderThread : Thread() {
        private val TIMEOUT_USEC = 100000L
        override fun run() {
            super.run()
            try {
                mDecodeStarted = true
                var isEnd = false // 标识是否读取结束
                while (mDecodeFlag) {

                    // 暂停播放使用
                    checkPause()

                    // Set by restart(), and acted on only after checkPause lets the thread
                    // continue, because restart also pauses playback.
                    if (mIsPlayArgin){ // 上次解码过，重新初始化
                        mIsPlayArgin = false
                        mediaExtractor.release()
                        mDecoder.stop()
                        mDecoder.release()

                        mBufferInfo = MediaCodec.BufferInfo()
                        mediaExtractor = MediaExtractor()
                        initVideo()
                        mDecoder.start()
                    }


                    // 从视频文件中读取数据到CodeC，进行解码
                    // 1.预先拿取一个buffer，先到内存中，后面存取回来
                    // 2.将要传入解码器的buffer信息，拷贝到输入buffer中
                    var dateIndex = -1
                    if (mStartTimeForSync == -1L) {
                        mStartTimeForSync = System.currentTimeMillis()
                    }

                    //1 拿输入的buffer 预先拿出来
                    val inputIndex = if (isEnd) -1 else mDecoder.dequeueInputBuffer(TIMEOUT_USEC)
                    if (inputIndex >= 0){
                        val inputBuffer = mDecoder.getInputBuffer(inputIndex)

                        //从视频文件中读取数据到CodeC
                        if ((inputBuffer != null)){
                            mIsRestart = false
                            // The timestamp is read before readSampleData and advance, so it
                            // belongs to the sample just copied into the buffer.
                            val sampleTime = mediaExtractor.sampleTime
                            val sampleSize = mediaExtractor.readSampleData(inputBuffer, 0)
                            // A negative size means the extractor has no samples left.
                            if (sampleSize < 0) {
                                if (mRestartFlag) {
                                    // With looping on, an empty buffer with no end-of-stream flag
                                    // is queued, so the codec keeps running while restart seeks
                                    // back to the start.
                                    mDecoder.queueInputBuffer(inputIndex, 0, 0, sampleTime, 0)
                                    restart()
                                } else {
                                    // No more input is queued after this. The loop ends once the
                                    // decoder reports end of stream on its output.
                                    mDecoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                    isEnd = true
                                }
                            } else {
                                //从视频文件中读取数据到CodeC
                                mDecoder.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, 0)
                                mediaExtractor.advance()
                            }
                        }
                    }
                    // 获取解码以后的数据
                    if (!mIsCancel) {
                        dateIndex = mDecoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC)
                        if (dateIndex >= 0) {
                            // 因为是分离线程，所有里面的等待操作都加到这里，执行decode.....
                            val needRender = mBufferInfo.size != 0 && (timeUpdateCallback?.invoke(mBufferInfo.presentationTimeUs) ?: true)
                            if (needRender) {
                                val image = mDecoder.getOutputImage(dateIndex)
                                image?.apply {
                                    val time = System.currentTimeMillis()
                                    //YUV 转RGB
                                    yuvConver.yuvToRgb(this,mBitmap!!)
                                    mBitmap?.let { bitmap ->
                                        if (!mIsCancel) {
                                            mCurrPts = mBufferInfo.presentationTimeUs
                                            // In audio-sync mode the frame is held back before
                                            // publishing; otherwise checkSync may block after
                                            // publishing until the next notifySync.
                                            if (mEnableAudioSync) {
                                                sleepRender()
                                            }
                                            outputReadyPublisher.onNext(Pair(mCurrPts, bitmap))
                                            if (!mEnableAudioSync) {
                                                checkSync()
                                            }
                                        }
                                    }
                                    // The measured time includes conversion plus any sleep,
                                    // publishing and sync wait, not decoding alone.
                                    mCostTime = System.currentTimeMillis() - time
                                }
                            }
                            mDecoder.releaseOutputBuffer(dateIndex, mBufferInfo.size != 0)
                            // The loop ends only when the codec reports end of stream on output,
                            // or when cancel clears mDecodeFlag.
                            if ((mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                mDecodeFlag = false
                            }
                        }
                    }
                }
                onFinish()
            } catch (e: Exception) {
                e.printStackTrace()
                // onFinish is tried again after a failure; an exception from that second attempt
                // is only printed.
                try {
                    onFinish()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Sleeps until wall time since mStartTimeForSync reaches the frame's presentation time.
     * Example: a frame at 2000 ms with 1500 ms elapsed sleeps 500 ms, and a late frame is
     * published at once.
     */
    private fun sleepRender() {
        val now = System.currentTimeMillis()
        val passed = now - mStartTimeForSync
        val curStamp = getCurTimeStamp()
        if (curStamp > passed) {
            Thread.sleep(curStamp - passed)
        }
    }

    /**
     * mSyncNotified is consumed under the lock, so each notifySync releases one frame, and a
     * notify that arrives before the wait is not lost.
     */
    private fun checkSync() {
        synchronized(mSyncLock) {
            if (mEnableSyncController) {
                while (!mSyncNotified && !mIsCancel) {
                    mSyncLock.wait()
                }
                mSyncNotified = false
            }
        }
    }

    /**
     * After resuming, the start time is moved so that elapsed time equals the current frame time.
     * Example: paused at 3000 ms, then a frame at 3040 ms sleeps about 40 ms instead of catching
     * up at once.
     */
    private fun checkPause() {
        synchronized(mPauseLock) {
            if (mPauseFlag && !mIsCancel) {
                // Released by resume or cancel.
                mPauseLock.wait()
                if (mStartTimeForSync != -1L) {
                    mStartTimeForSync = System.currentTimeMillis() - getCurTimeStamp()
                }
            }
        }
    }

    /**
     * 获取视频帧数
     */
    fun getFPS():Int{
        return mVideoFPS
    }

    private fun getCurTimeStamp():Long{
        // Converts microseconds to whole milliseconds; for example, 41708 µs becomes 41 ms.
        return mBufferInfo.presentationTimeUs/1000
    }

    fun start(){
        // The lock and flag make only the first successful call start the codec and the thread; a
        // Thread can be started only once. If starting throws, the flag stays false.
        synchronized(mStartedLock){
            if (!mIsStarted.get()){
                try {
                    mDecoder.start()
                    mDecoderThread.start()
                    mIsStarted.set(true)
                }catch (e:Exception){
                    JalvetecLogger.e(e.toString())
                }
            }else{
                JalvetecLogger.i("", "FasterVideoKit have already started")
            }
        }
    }

    /**
     * Runs on the decoder thread when input runs out with looping enabled: it seeks to the start,
     * pauses, and marks the loop for a full reinitialization after the next resume.
     */
    private fun restart() {
        synchronized(mSeekLock) {
            mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            pause()
            mIsRestart = true
            mStartTimeForSync = -1L
            mIsPlayArgin = true
        }
    }

    fun notifySync() {
        synchronized(mSyncLock) {
            mSyncNotified = true
            mSyncLock.notifyAll()
        }
    }

    fun setEnableSyncController(enable: Boolean) {
        mEnableSyncController = enable
    }

    fun getVideoWidth():Int{

        return mVideoWidth
    }

    fun getVideoHeight():Int{
        return mVideoHeight
    }

    fun getVideoRation():Int{
        return mVideoRotation
    }
    fun getFrameDecodeCostTime():Long{
        return mCostTime
    }
    /**
     * Emits true on completePublisher for a natural end and false after cancel; only a cancel also
     * disposes all subscriptions.
     */
    private fun onEnd() {
        mDecodeDispose?.dispose()
        mDecodeFlag = false
        mDecoder.stop()
        mDecoder.release()
        mDecodeStarted = false
        mediaExtractor.release()
        completePublisher.onNext(!mIsCancel)
        if (mIsCancel){
            compositeDisposable.dispose()
        }
        mStartTimeForSync = -1L

    }

    fun enableRestart(enable: Boolean) {
        mRestartFlag = enable
    }

    fun isEnableRestart(): Boolean {
        return mRestartFlag
    }

    private fun onFinish() {
        onEnd()
    }

    fun isPause(): Boolean {
        return mPauseFlag
    }

    fun pause(){
        mPauseFlag = true
    }

    fun resume() {
        mPauseFlag = false
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }

    fun isStarted(): Boolean {
        // Reports whether the decoder thread is running its loop, not whether start() was called;
        // onEnd sets it back to false.
        return mDecodeStarted
    }

    fun setAudioSync(enable: Boolean) {
        mEnableAudioSync = enable
    }
    fun isRestarted(): Boolean {
        return mIsRestart
    }
    fun isCancel():Boolean{
        return mIsCancel
    }
    fun cancel(){
        // mDecodeFlag stops the loop, and notifying mSyncLock and mPauseLock frees a thread blocked
        // in checkSync or checkPause so it can reach onFinish.
        mIsCancel = true
        mDecodeFlag = false
        synchronized(mSyncLock) {
            mSyncLock.notifyAll()
        }
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }
}
