package com.belrelia.egltool.media

import android.opengl.EGLContext
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.belrelia.egltool.drawer.GLTextureDrawer
import com.belrelia.egltool.gles.EglCore
import com.belrelia.egltool.gles.WindowSurface
import com.orhanobut.logger.Logger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Encode a movie from frames rendered from an external texture image.
 *
 *
 * The object wraps an encoder running on a dedicated thread.  The various control messages
 * may be sent from arbitrary threads (typically the app UI thread).  The encoder thread
 * manages both sides of the encoder (feeding and draining); the only external input is
 * the GL texture.
 *
 *
 * The design is complicated slightly by the need to create an EGL context that shares state
 * with a view that gets restarted if (say) the device orientation changes.  When the view
 * in question is a GLSurfaceView, we don't have full control over the EGL context creation
 * on that side, so we have to bend a bit backwards here.
 *
 *
 * To use:
 *  * create TextureMovieEncoder object
 *  * create an EncoderConfig
 *  * call TextureMovieEncoder#startRecording() with the config
 *  * for each frame, after latching it with SurfaceTexture#updateTexImage(),
 * call TextureMovieEncoder#frameAvailable().
 *  * call TextureMovieEncoder#stopRecording() to finish recording
 *
 */
class TextureMovieEncoder : Runnable {

    // ----- accessed exclusively by encoder thread -----
    private lateinit var mInputWindowSurface: WindowSurface
    private lateinit var mEglCore: EglCore
    private lateinit var mDrawer: GLTextureDrawer
    private lateinit var mVideoEncoder: VideoEncoderCore

    var recordFrameNums:Int = 0
        private set

    // ----- accessed by multiple threads -----
    val isRecording: Boolean  get() {
        return mRunning
    }
    @Volatile
    private var mHandler: EncoderHandler? = null

    private val mReadyFence = Object()      // guards ready/running
    private var mReady = false
    private var mRunning = false
    private var startTime = 0L
    /**
     * Encoder configuration.
     *
     *
     * Object is immutable, which means we can safely pass it between threads without
     * explicit synchronization (and don't need to worry about it getting tweaked out from
     * under us).
     *
     *
     * TODO: make frame rate and iframe interval configurable?  Maybe use builder pattern
     * with reasonable defaults for those and bit rate.
     */
    class EncoderConfig(
            internal val mOutputFile: File, internal val mWidth: Int, internal val mHeight: Int, internal val mBitRate: Int, internal val mSpeed:Int,
            internal val mEglContext: EGLContext) {

        override fun toString(): String {
            return "EncoderConfig: " + mWidth + "x" + mHeight + " @" + mBitRate +
                    " to '" + mOutputFile.toString() + "' speed=" + mSpeed + "ctxt=" + mEglContext
        }
    }
    private var mSpeed = 1
    @Volatile
    private var pts = 1.0f
    fun setDrawer(drawer:GLTextureDrawer){
        mDrawer = drawer
    }
    fun prepareRecording(){
        recordFrameNums = 0
    }
    /**
     * Tells the video recorder to start recording.  (Call from non-encoder thread.)
     *
     *
     * Creates a new thread, which will create an encoder using the provided configuration.
     *
     *
     * Returns after the recorder thread has started and is ready to accept Messages.  The
     * encoder may not yet be fully configured.
     */
    fun startRecording(config: EncoderConfig) {
        Logger.t(TAG).d("Encoder: startRecording()")
        recordFrameNums = 0
        // wait() releases mReadyFence so run() can take it, set mReady and notify. Interrupts are
        // ignored, and the loop checks mReady again.
        synchronized(mReadyFence) {
            if (mRunning) {
                Logger.t(TAG).d("Encoder thread already running")
                return
            }
            // This is set before the thread starts, so a second concurrent call sees it and
            // returns without starting another thread.
            mRunning = true
            mSpeed = config.mSpeed
            pts = GLRecorder.getPts(mSpeed)
            Thread(this, "TextureMovieEncoder").start()
            while (!mReady) {
                try {
                    mReadyFence.wait()
                } catch (ie: InterruptedException) {
                    // ignore
                }

            }
        }
        if (mHandler != null) {
            // Encoder, EGL and drawer setup all run on the encoder thread, because the GL context
            // is made current there.
            mHandler?.post(Runnable { handleStartRecording(config) })
        }else{
            Logger.t(TAG).d("start recording error! handler is null")
        }
    }
    private var lastReferenceTime = -1L
    private var lastTime = -1L
    private val prepareSubject : PublishSubject<Int> = PublishSubject.create()
    private val timeSubject : PublishSubject<Long> = PublishSubject.create()
    /**
     * PublishSubject 在没有任何订阅者接收时调用 onNext 方法不会发送任何事件
     */
    fun onPrepared() : Single<Int?>{
        return prepareSubject.firstOrError()
    }
    fun onTimeUpdate(): Observable<Long> {
        return timeSubject
    }
    /**
     * Tells the video recorder to stop recording.  (Call from non-encoder thread.)
     *
     *
     * Returns immediately; the encoder/muxer may not yet be finished creating the movie.
     *
     *
     * TODO: have the encoder thread invoke a callback on the UI thread just before it shuts down
     * so we can provide reasonable status UI (and let the caller know that movie encoding
     * has completed).
     */
    fun stopRecording() {
        synchronized(mReadyFence) {
            if (mRunning) {
                if (mHandler != null) {
                    mHandler?.post(Runnable {
                        handleStopRecording()
                        // This runs on the encoder thread, so myLooper() is the encoder looper.
                        // Quitting it ends Looper.loop() in run(), which clears mRunning and
                        // mHandler.
                        val looper1 = Looper.myLooper()
                        looper1?.quit()
                    })
                } else {
                    Logger.t(TAG).e( "stop recording error! handler is null")
                }
            }else{
                Logger.t(TAG).d("not in recording")
            }
        }
    }

    /**
     * Updates the shared EGL context.  Call from render thread.
     */
    fun updateSharedContext(sharedContext: EGLContext) {
        if (mHandler != null) {
            mHandler?.post { handleUpdateSharedContext(sharedContext) }
        }else{
            Logger.t(TAG).e( "update share context error! handler is null")
        }
    }

    /**
     * With no encoder thread, the operation runs at once on the caller's thread. Otherwise it is
     * queued on the encoder looper and this call returns before it runs.
     */
    fun updateDataInGLThread(operation:()->Unit){
        val handler = mHandler
        if (handler == null){
            operation()
            return
        }
        Completable.create {
            operation()
            it.onComplete()
        }.subscribeOn(AndroidSchedulers.from(handler.looper))
                .subscribe()
    }

    /**
     * Tells the video recorder that a new frame is available.  (Call from non-encoder thread.)
     *
     *
     * This function sends a message and returns immediately.  This isn't sufficient -- we
     * don't want the caller to latch a new frame until we're done with this one -- but we
     * can get away with it so long as they're just firing updateTexImage/frameAvailable
     * back-to-back, like SurfaceFlinger does.
     *
     *
     * TODO: do something less hacky for query frames
     */
    fun frameAvailable(time:Long,referenceTime:Long = -1) {
        synchronized(mReadyFence) {
            if (!mReady) {
                return
            }
        }
        // A zero count marks the first frame of a recording, so its time becomes the origin. The
        // count rises only when a frame is posted, so a skipped first frame leaves it at zero and
        // the next call re-bases the origin.
        if (recordFrameNums == 0){
            startTime = time
            lastTime = -1
        }
        // Elapsed input time is scaled by pts. For example, with pts 2.0, a frame 10,000,000 after
        // startTime maps to 20,000,000.
        val diff = ((time - startTime) * pts.toDouble()).toLong()
        // A frame is kept only if its scaled time is more than 20,000,000 past the last kept
        // frame, or it is the first. If the times are nanoseconds, that is at most one frame per
        // 20 ms of scaled time. Every other frame is dropped before anything is posted.
        if (diff - lastTime > 20_000_000 || lastTime < 0){
            lastTime = diff
            timeSubject.onNext(lastTime)
            Logger.t(TAG).d("MovieEncoder on time update $lastTime")
        }else{
            return
        }
        // The presentation time keeps the input clock's base but uses the scaled spacing. With
        // startTime 5,000 and lastTime 20,000,000, the frame is stamped 20,005,000.
        val timestamp = startTime + lastTime
        // Because the first kept frame has lastTime 0, this fires only when that frame's own time
        // is zero.
        if (timestamp == 0L) {
            Logger.t(TAG).d("HEY: got SurfaceTexture with timestamp of zero")
            return
        }
        if (mHandler != null) {
            recordFrameNums ++
            mHandler?.post(Runnable { handleFrameAvailable(timestamp) })
        }else{
            Logger.t(TAG).d("frame available error! handler is null!")
        }
    }

    /**
     * Encoder thread entry point.  Establishes Looper/Handler and waits for messages.
     *
     * @see java.lang.Thread.run
     */
    override fun run() {
        // Establish a Looper for this thread, and define a Handler for it.
        Looper.prepare()
        synchronized(mReadyFence) {
            // The handler and mReady are published under the lock that startRecording waits on, so
            // it never sees mReady without a handler.
            mHandler = EncoderHandler(this)
            mReady = true
            mReadyFence.notify()
        }
        Looper.loop()
        Logger.t(TAG).d( "Encoder thread exiting")
        // Reset under the lock so a later startRecording can start a fresh thread.
        synchronized(mReadyFence) {
            mReady = false
            mRunning = false
            mHandler = null
        }
    }

    /**
     * Handles encoder state change requests.  The handler is created on the encoder thread.
     */
    private class EncoderHandler(encoder: TextureMovieEncoder) : Handler() {
        /**
         * A weak reference keeps queued messages from holding the encoder alive. All work here
         * arrives as posted Runnables, which Handler runs without calling handleMessage.
         */
        private val mWeakEncoder: WeakReference<TextureMovieEncoder> = WeakReference(encoder)

        // runs on encoder thread
        override fun handleMessage(inputMessage: Message) {
            val what = inputMessage.what
            val obj = inputMessage.obj
            val encoder = mWeakEncoder.get()
            if (encoder == null){
                Log.w(TAG, "EncoderHandler.handleMessage: encoder is null")
                return
            }

        }
    }

    // ----- accessed exclusively by encoder thread -----
    private fun handleStartRecording(config: EncoderConfig) {
        mSpeed = config.mSpeed
        pts = GLRecorder.getPts(mSpeed)
        prepareEncoder(config.mEglContext, config.mWidth, config.mHeight, config.mBitRate,
                config.mOutputFile)
        // This is emitted only after the codec, window surface and drawer are ready for frames.
        prepareSubject.onNext(0)
    }


    private fun handleFrameAvailable(timestampNanos: Long) {
        if (VERBOSE) Logger.t(TAG).d("handleFrameAvailable tr=$timestampNanos")
        // Draining comes first so the codec's output side is not backed up when the next frame is
        // submitted.
        mVideoEncoder.drainEncoder(false)
        mDrawer.draw()
        // The presentation time tags the buffer that the following swapBuffers hands to the
        // encoder.
        mInputWindowSurface.setPresentationTime(timestampNanos)
        mInputWindowSurface.swapBuffers()
    }

    private fun handleStopRecording() {
        Logger.t(TAG).d( "handleStopRecording")
        // Sends EOS and drains until the codec reports it, so every sample reaches the muxer
        // before it is stopped in release.
        mVideoEncoder.drainEncoder(true)
        releaseEncoder()
    }

    private fun handleUpdateSharedContext(newSharedContext: EGLContext) {
        Logger.t(TAG).d( "handleUpdatedSharedContext $newSharedContext")
        // The EGL surface is released while the old context still exists. The same codec input
        // surface is then wrapped again on the new context.
        mInputWindowSurface.releaseEglSurface()

        // Create a new EGLContext and recreate the window surface.
        mEglCore.release()
        mEglCore = EglCore(newSharedContext, 1)
        mInputWindowSurface.recreate(mEglCore)
        mInputWindowSurface.makeCurrent()

        // The drawer is initialised again against the newly current context.
        mDrawer.init()
    }

    /**
     * Prepares the video encoder, muxer, and an EGL input surface.
     */
    private fun prepareEncoder(sharedContext: EGLContext, width: Int, height: Int, bitRate: Int,
                               outputFile: File) {
        try {
            // Failure surfaces as an unchecked exception inside the posted runnable on the encoder
            // thread, and prepareSubject never emits.
            mVideoEncoder = VideoEncoderCore(width, height, bitRate, outputFile)
        } catch (ioe: IOException) {
            throw RuntimeException(ioe)
        }

        mEglCore = EglCore(sharedContext, 1)
        mInputWindowSurface = WindowSurface(mEglCore, mVideoEncoder.inputSurface, true)
        // Drawing goes into the codec's input surface only while this surface is current.
        mInputWindowSurface.makeCurrent()

        mDrawer.init()
        Logger.t(TAG).d("handle start recording ${System.currentTimeMillis()}")
    }

    /**
     * Releases encoder resources.
     */
    private fun releaseEncoder() {
        mVideoEncoder.release()
        mInputWindowSurface.release()
        mEglCore.release()
        mDrawer.onDestroy()
    }
    companion object {
        private val TAG = TextureMovieEncoder::class.java.name
        private const val VERBOSE = false
    }

}
