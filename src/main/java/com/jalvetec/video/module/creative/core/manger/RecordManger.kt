/*
 * Records the GL-drawn illustration scene and microphone audio into an MP4 file. start() builds a
 * muxer shared by a GL video encoder and a mic encoder, then submits this Runnable to an executor.
 * run() loops on that thread at a paced 25 fps, drawing a snapshot of the renderers that
 * copyTextureToSelf registered. pause/resume gate the loop through mPause and mPauseLock, and
 * done, cancel or forceRelease end it. The muxer's complete listener then either calls onEnd or,
 * after a cancel, deletes the output, while a one-second interval publishes elapsed seconds to
 * onTimeUpdate subscribers.
 */
package com.jalvetec.video.module.creative.core.manger

import android.opengl.EGLContext
import android.opengl.GLES20
import android.util.Size

import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.encode.MediaMuxerWrapper
import com.jalvetec.core.encoder.utils.SpeedControlCallback
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.schedule
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.render.BaseIllustrateRender
import com.jalvetec.video.module.creative.core.render.IllustrateCameraRender
import com.jalvetec.video.module.creative.core.render.IllustrateGLRender
import com.jalvetec.video.module.creative.core.render.IllustrateSCameraRender
import com.jalvetec.video.module.creative.core.render.NewGLRender
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class RecordManger(val recordAudio: Boolean = true) : Runnable {

    companion object {

        /**
         * Values held in mRecordStatus and returned by getStatus; it stays INIT until the first
         * start().
         */
        const val INIT = 1

        const val RUNNING = 2

        const val PAUSE = 3

        const val STOP = 4
    }

    private val mPauseLock = Object()

    @Volatile
    private var mRecordStatus = INIT

    var onStart: (() -> Unit)? = null

    var onEnd: (() -> Unit)? = null

    var onPause: (() -> Unit)? = null

    var onResume: (() -> Unit)? = null

    /**
     * Read by the encoder thread on every loop pass; while it is true, run() blocks on mPauseLock
     * until resume, done or forceRelease clears it and notifies.
     */
    @Volatile
    private var mPause = AtomicBoolean(false)

    private var mGLRender: NewGLRender? = null

    /**
     * Guards mRenderInfoList between the thread calling copyTextureToSelf and the encoder thread
     * that draws from it in run() and clears it in release().
     */
    private val mEncodeLock = Object()

    private var mEncoder: IllustrateGLEncoder? = null

    private var mMediaMuxerWrapper: MediaMuxerWrapper? = null

    private var micRecordEncoder: com.jalvetec.core.encoder.encoder.MicRecordEncoder? = null

    @Volatile
    private var mIsRunning = AtomicBoolean(false)

    /**
     * Read by the muxer's complete listener to choose between deleting the output and calling
     * onEnd.
     */
    @Volatile
    private var mIsCancel = false

    private val mDisposable = CompositeDisposable()

    private var mCountDisposable: Disposable? = null

    private var mTempStartTime: Long = 0

    private var mEncoderTime: Long = 0

    private var mKeepTime: Long = 0

    private var mPauseCount = 0

    /**
     * The output size comes out as 1920x1080; setResolutionSize can later overwrite the width and
     * height stored in mEncodeModel.
     */
    private val mDefSize by lazy {
        val ratio = IllustrateModelMgr.getTemplateAspectRatio()
        val max = 1920
        val min = 1080
        if (ratio != null) {
            ratio.first.toInt()
            ratio.second.toInt()
        }
        JalvetecLogger.d("录制默认输出大小${max}x${min}")
        Size(max, min)
    }

    private var mFillType = 2
    /**
     * 渲染器帧率
     */
    private val MAX_FPS = 25

    /**
     * Paces the loop to MAX_FPS; it is reset when run() begins and after every pause wait.
     */
    private val mSpeedControlCallback by lazy { SpeedControlCallback().apply { setFixedPlaybackRate(MAX_FPS) } }

    /**
     * Built once; the file name is the hash of draft id plus current millis, so it can start with
     * a minus sign, and the bit rate is 5,000,000 at 25 fps.
     */
    private val mEncodeModel by lazy {
        val templateId = IllustrateModelMgr.getDraftId() + System.currentTimeMillis()

        EncodeFactory.EncodeModel(
            CacheMgr.getFileLocalFilePath(templateId.hashCode().toString(), "mp4"),
            mDefSize.width,
            mDefSize.height,
            templateId.hashCode().toString(),
            5000000,
            MAX_FPS,
            false,
            true
        )
    }

    /**
     * Keys are positions in the source render list; copyTextureToSelf overwrites entries by index
     * and only release() empties the map.
     */
    private val mRenderInfoList = hashMapOf<Int, BaseIllustrateRender>()
    //用于存储录制时间与当前进行时间关系
    private val timeUpdatePublisher: PublishSubject<Long> = PublishSubject.create()

    /**
     * Gives each start() a fresh file name, because mEncodeModel is created only once.
     */
    private fun resetRecordPath() {
        val templateId = IllustrateModelMgr.getDraftId() + System.currentTimeMillis()
        val path = CacheMgr.getFileLocalFilePath(templateId.hashCode().toString(), "mp4")
        mEncodeModel.renderPath = path
    }

    fun setResolutionSize(size: Size) {
        mEncodeModel.width = size.width
        mEncodeModel.height = size.height
    }

    fun getOutputPath() = mEncodeModel.renderPath

    /**
     * The muxer must exist before both encoders, which take it in their constructors; the video
     * encoder starts before the draw loop is submitted, and the mic encoder starts after it.
     */
    fun start(elgContext: EGLContext) {
        //重置带有随机属性的录制路径
        resetRecordPath()
        mPause.set(false)
        mPauseCount = 0
        mGLRender = NewGLRender()
        mIsRunning.set(true)
        mIsCancel = false
        with(mEncodeModel) {
            if (renderPath.isFileExists()) {
                delete(renderPath)
            }
            // Captured so the cancel branch deletes this session's file even after a later start()
            // resets renderPath.
            val outputPath = renderPath
            mMediaMuxerWrapper = MediaMuxerWrapper(renderPath)
                .also {
                    it.setCompleteListener {
                        if (mIsCancel) {
                            delete(outputPath)
                        } else {
                            onEnd?.invoke()
                        }
                    }
                }
            mMediaMuxerWrapper?.init()
            mEncoder = IllustrateGLEncoder(
                mMediaMuxerWrapper!!,
                elgContext,
                width,
                height,
                bitRate
            )
            micRecordEncoder = com.jalvetec.core.encoder.encoder.MicRecordEncoder(mMediaMuxerWrapper!!)
        }

        mEncoder?.prepare()
        mEncoder?.startEncode()
        // run() executes on this executor thread, not the caller's.
        ExecutorServiceManager.newInstance().getDecodeOrEncodeExecutor().execute(this)
        micRecordEncoder?.prepare()
        micRecordEncoder?.startEncode()
        startCounterTime()
        mGLRender?.setViewSize(mEncodeModel.width, mEncodeModel.height)
        mRecordStatus = RUNNING
    }

    /**
     * Stops the draw loop; waking a paused loop lets run() reach its finally block, which finishes
     * and releases the video encoder, while the mic encoder is released here.
     */
    fun done() {
        mIsRunning.set(false)
        mPause.set(false)
        // Without this notify, a loop waiting in pause would stay blocked.
        synchronized(mPauseLock){
            mPauseLock.notifyAll()
        }
        mCountDisposable?.run {
            if (!isDisposed) dispose()
            mCountDisposable = null
        }
        micRecordEncoder?.releaseEncode()
        mRecordStatus = STOP
    }

    /**
     * 强制结束音视频录制
     */
    fun forceRelease() {
        mIsRunning.set(false)
        mPause.set(false)
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
        micRecordEncoder?.stopEncode()
        mEncoder?.done()
        release()
        JalvetecLogger.i("", "=====强制音视频释放资源")
    }

    fun cancel() {
        // The muxer's complete listener deletes the output instead of calling onEnd.
        mIsCancel = true
        done()
        // deleteOnExit only acts when the VM terminates; the complete listener handles the normal
        // deletion.
        File(mEncodeModel.renderPath).deleteOnExit()
    }

    /**
     * The loop stops drawing at its next pass; mPauseCount counts pauses since the last start().
     */
    fun pause() {
        mPauseCount += 1
        onPause?.invoke()
        micRecordEncoder?.pause()
        mPause.set(true)
        mEncoder?.onPause()
        mRecordStatus = PAUSE
    }


    fun resume() {
        onResume?.invoke()
        mPause.set(false)
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
        micRecordEncoder?.resume()
        mRecordStatus = RUNNING
    }

    /**
     * Ignored unless recording and not paused; only renderer references are stored, and drawing
     * reads their textures later on the encoder thread.
     */
    fun copyTextureToSelf(render: IllustrateGLRender) {
        if (mIsRunning.get() && !mPause.get()) {
            synchronized(mEncodeLock) {
                render.renderList.forEachIndexed { index: Int, baseIllustrateRender: BaseIllustrateRender ->
                    mRenderInfoList[index] = baseIllustrateRender
                }
            }
        }
    }

    /**
     * GL programs are created on the encoder's GL context before the loop. Each pass takes the
     * frame time from the muxer, draws under mEncodeLock, encodes, then paces. frameTime is in
     * nanoseconds, so 2,500,000,000 reaches preRender as 2,500,000.
     */
    override fun run() {
        try {
            mSpeedControlCallback.reset()
            mEncoder?.executeOnGL({
                mGLRender?.apply {
                    initProgram(GLConstants.TextureFormat.Texture_Oes, null)
                    initProgram(GLConstants.TextureFormat.Texure2D, null)
                }
            }, false)
            while (mIsRunning.get()) {
                if (mPause.get()) {
                    synchronized(mPauseLock) {
                        while (mPause.get()) {
                            mPauseLock.wait()
                        }
                        mSpeedControlCallback.reset()
                    }
                }
                mMediaMuxerWrapper?.run {
                    val frameTime = calculateFrameTime(MAX_FPS)
                    synchronized(mEncodeLock){
                        drawToGL(frameTime)
                    }
                    onFrameEncode()
                    mSpeedControlCallback.preRender(frameTime / 1000)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
            JalvetecLogger.e("来画视频-录制编码-失败："+e)
        }finally {
            mEncoder?.done()
            release()
        }
    }

    /**
     * Clears to transparent black, then draws each enabled renderer. Camera renderers with fill
     * type 3 are skipped. cMirror and isCFront are set only by IllustrateCameraRender, so an
     * IllustrateSCameraRender uses the values left by an earlier camera renderer in the same pass.
     */
    private fun drawToGL(pts:Long) {
        mEncoder?.run {
            val hashMap: HashMap<Int, BaseIllustrateRender> = HashMap(mRenderInfoList)
            onDrawFrame(pts) {
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                var cMirror = false //摄像头是否需要左右镜身
                var isCFront = false //是否是前置摄像头
                hashMap.iterator().forEach() {
                    it.value.let { render ->
                        if (this@RecordManger.mGLRender != null && render.isEnableRender()) {
                            val textureId = render.getRenderTexture()
                            var isFlip = render.getFlipHorizontal()
                            if ((render is IllustrateCameraRender)) {
                                cMirror = render.isCameraMirror()
                                isCFront = render.isFrontCamera()
                                if (render.getFillType() == 3) {
                                    return@let
                                }
                            }
                            // A front camera without mirroring inverts the horizontal flip:
                            // getFlipHorizontal false becomes true.
                            if (((render is IllustrateCameraRender) || (render is IllustrateSCameraRender)) && isCFront && !cMirror) {
                                isFlip = !isFlip
                            }

                            render.apply {
                                mGLRender?.drawFrameOnScreen(
                                    textureId,
                                    getRenderFormat(),
                                    getRenderTextureWidth(),
                                    getRenderTextureHeight(),
                                    getRenderRotation(),
                                    isFlip,
                                    getFlipVertical()
                                )
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Resets the timing fields, stops the seconds counter, drops the stored renderers under
     * mEncodeLock, then releases the encoder and the GL render and nulls them.
     */
    private fun release() {
        mTempStartTime = 0
        mEncoderTime = 0
        mKeepTime = 0
        mCountDisposable?.dispose()
        mDisposable.run {
            dispose()
            clear()
        }
        synchronized(mEncodeLock) {
            mRenderInfoList.clear()
        }
        mEncoder?.releaseEncode()
        mEncoder = null
        mGLRender?.release()
        mGLRender = null
    }

    fun isRunning() = mIsRunning.get()

    /**
     * The PublishSubject is hot, so subscribers receive only the values emitted after they
     * subscribe.
     */
    fun onTimeUpdate(): Observable<Long> = timeUpdatePublisher
        .doOnSubscribe {
        }

    fun changeFillType(fillType: Int) {
        mFillType = fillType
    }

    fun getStatus() = mRecordStatus

    /**
     *
     * 用于记录累计录制时间
     */
    private fun startCounterTime() {
        timeUpdatePublisher.onNext(0)
       mCountDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .schedule()
            .subscribe({
                if (isRunning() && !mPause.get()) {
                    val nanoTime = mMediaMuxerWrapper?.calculateFrameTime(MAX_FPS)
                    val duration = nanoTime!! / 1000000000
                    timeUpdatePublisher.onNext(duration)
                }
            }, { it.printStackTrace() })
    }

    /**
     * Reset to zero by start() and increased by each pause().
     */
    fun getPauseCount(): Int = mPauseCount
}
