/*
 * Plays an animated WebP frame by frame on its own HandlerThread. setup supplies the decoder, and
 * start posts renderTask, which reschedules itself. Each run decodes one frame into a reused
 * ARGB_8888 bitmap, hands it to the listener, and reposts itself after the frame duration minus
 * the time spent rendering. pause and cancel only change the volatile state; the task acts on that
 * state the next time it runs. Looping is tracked by a frame index and a pass counter checked
 * against a limit, where -1 means endless. releaseHelper quits the thread, after which setup
 * throws.
 */
package com.jalvetec.media.libwebp.helper

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.jalvetec.media.libwebp.decoder.WebPDecoder
import com.jalvetec.xlog.JalvetecLogger

class WebPPlayHelper {

    /**
     * onStart, onPause and onEnd come from renderTask on the worker thread; onRender also runs on
     * any thread that calls renderFrame directly.
     */
    interface RenderListener {
        fun onRender(bitmap: Bitmap?)
        fun onStart()
        fun onEnd()
        fun onPause()
    }

    private val TAG = this.javaClass.simpleName

    private var webPDecoder: WebPDecoder? = null
    private val mTimeThread = HandlerThread("webp_play_helper")
    private var workerHandler: Handler?
    var listener: RenderListener? = null
    /**
     * Written by the public methods on the caller's thread and read by renderTask on the worker
     * thread.
     */
    @Volatile
    private var mState: State = State.IDLE
    //正在播放的动画的信息
    private var mLoopLimit: Int = -1  //默认无限循环
    private var mLoopCount: Int = 0
    /**
     * The next frame to render; it briefly equals mFrameSize after stepNext, until canStep wraps
     * it.
     */
    private var mFrameIndex: Int = 0
    private var mFrameSize: Int = 0
    /**
     * When set, onStop renders frame 0 before onEnd, so the first frame is what stays shown.
     */
    var backToFirstOnEnd: Boolean = false
    /**
     * Shared between the worker and direct callers of renderFrame, so it is only touched under
     * this object's monitor.
     */
    private var mBitmap: Bitmap? = null

    init {
        mTimeThread.start()
        workerHandler = Handler(mTimeThread.looper)
    }

    /**
     * Dropping the old bitmap makes the next render allocate one sized for the new decoder; the
     * index and state are left as they are.
     */
    fun setup(decoder: WebPDecoder) {
        if (!mTimeThread.isAlive) {
            throw IllegalStateException("已经退出了")
        }
        webPDecoder = decoder
        releaseBufferBitmap()
    }

    private fun initStatus() {
        val decoder = webPDecoder ?: return
        mFrameSize = decoder.getFrameCount()
    }

    private fun reset() {
        mFrameIndex = 0
        mLoopCount = 0
    }

    /**
     * Any state but RUNNING, including PAUSE, goes back to IDLE so the task calls onStart again;
     * after a pause playback resumes at mFrameIndex. removeCallbacks keeps two task chains from
     * running at once.
     */
    fun start() {
        if (webPDecoder == null) {
            throw IllegalStateException("请先调用setup")
        } else {
            if (mState == State.RUNNING) {
                Log.d(TAG, "render task is running")
                return
            }
        }
        initStatus()
        val handler = workerHandler ?: return
        mState = State.IDLE
        handler.removeCallbacks(renderTask)
        handler.post(renderTask)
    }

    /**
     * The pending task sees PAUSE on its next run, calls onPause and does not repost itself, so
     * the current frame stays shown.
     */
    fun pause() {
        if (mState == State.PAUSE) {
            Log.d(TAG, "render task is paused!")
            return
        }
        if (mState == State.RUNNING) {
            mState = State.PAUSE
        }
    }

    fun cancel() {
        if(mState == State.STOP){
            Log.d(TAG, "render task is stop!")
            return
        }
        if(mState == State.RUNNING || mState == State.PAUSE){
            val shouldCallOnStop = mState == State.PAUSE
            mState = State.STOP
            // A paused helper has no task queued, so one is posted to reach onStop and onEnd; a
            // running one is stopped by its already queued task.
            if(shouldCallOnStop) workerHandler?.post(renderTask)
        }
    }


    private enum class State {
        IDLE, RUNNING, PAUSE, CANCEL, STOP
    }

    /**
     * Lazy so the Runnable can repost itself. Example: a 100 ms frame that takes 30 ms to render
     * is reposted after 70 ms, and one that takes 120 ms is reposted at once. A false from
     * postDelayed, as on a quitting looper, ends playback. A single-frame image goes straight to
     * onStop without rendering.
     */
    private val renderTask: Runnable by lazy { Runnable {
        if (mState == State.IDLE) {
            onStart()
            mState = State.RUNNING
        }

        if (mState == State.PAUSE) {
            onPause()
            return@Runnable
        }

        // true only when the next frame could not be scheduled
        val stopHelper = if (webPDecoder != null && canStep()) {
            val frameIndex = mFrameIndex
            val beginCost = System.currentTimeMillis()
            val frameDuration = webPDecoder!!.getFrameDuration(frameIndex)
            renderFrame(frameIndex)
            stepNext()
            val renderCost = System.currentTimeMillis() - beginCost
            workerHandler?.postDelayed(renderTask, Math.max(0L, frameDuration - renderCost)) != true
        } else {
            onStop()
            false
        }
        if (stopHelper) {
            onStop()
        }
    } }

    /**
     * The size is the WebP rect divided by the sample size using integer division, e.g. 401x300
     * with sample size 2 gives 200x150; the caller holds the lock.
     */
    private fun initBufferBitmap() {
        val decoder = webPDecoder ?: return
        if (mBitmap == null || mBitmap!!.isRecycled) {
            JalvetecLogger.d("创建新的Bitmap")
            val webpRect = decoder.getWebPRect()
            val sampleSize = decoder.getSampleSize()
            mBitmap = Bitmap.createBitmap(webpRect.width() / sampleSize, webpRect.height() / sampleSize, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Decoding and the copy run under the lock so releaseBufferBitmap can't recycle the bitmap
     * mid-copy. The listener is called outside the lock and receives the same bitmap each frame,
     * which the next frame overwrites.
     */
    fun renderFrame(index: Int) {
        webPDecoder?.let { decoder ->
            val renderToBitmap = synchronized(this) {
                initBufferBitmap()
                val renderToBitmap = mBitmap
                if (renderToBitmap != null) {
                    decoder.renderToFrame(index)
                    val byteBuffer = decoder.getByteBuffer()
                    if (byteBuffer != null) {
                        // Rewinding makes the copy start at position 0 wherever the decoder left
                        // the position.
                        byteBuffer.rewind()
                        // A 200x150 ARGB_8888 bitmap needs 120000 bytes; with fewer, the bitmap
                        // keeps its previous pixels but is still delivered.
                        if (byteBuffer.remaining() < renderToBitmap.getByteCount()) {
                            Log.e(TAG, "onRender: Buffer not large enough for pixels")
                        } else {
                            renderToBitmap.copyPixelsFromBuffer(byteBuffer)
                        }
                    }
                }
                renderToBitmap
            }
            listener?.onRender(renderToBitmap)
        }
    }

    @Synchronized
    private fun releaseBufferBitmap() {
        // Only recycles when ImageUtils.useRecycle is on; otherwise the reference is just dropped.
        ImageUtils.recycleSafe(mBitmap)
        mBitmap = null
    }

    private fun onStop() {
        if (backToFirstOnEnd) {
            try {
                renderFrame(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mState = State.STOP
        listener?.onEnd()
        // Runs last, so the next start begins at frame 0 of pass 0.
        reset()
    }

    private fun onPause() {
        val l = listener ?: return
        l.onPause()
    }

    private fun onStart() {
        val l = listener ?: return
        l.onStart()
    }

    private fun stepNext() {
        mFrameIndex++
    }

    /**
     * Also wraps the index. With a limit of 3 the count reaches 1, 2, then 3, and 3 > 3 fails, so
     * three passes play; a limit of 0 or 1 plays once.
     */
    private fun canStep(): Boolean {
        if (mState == State.STOP || mState == State.CANCEL) return false
        if (mFrameSize <= 1) return false
        // The index wraps once it reaches mFrameSize, so only indices below mFrameSize are
        // passed to renderFrame.
        if (mFrameIndex >= mFrameSize) {
            if (mLoopLimit == -1) {
                mFrameIndex = 0
                return true
            } else if (mLoopLimit > ++mLoopCount) {
                mFrameIndex = 0
                return true
            }
            return false
        }
        return true
    }

    fun releaseHelper() {
        if (mState != State.STOP) {
            cancel()
        }
        releaseBufferBitmap()
        mTimeThread.quitSafely()
    }

    /**
     * Read at every wrap, so a change during playback applies from the next pass.
     */
    fun setLoopCount(loopCount: Int) {
        this.mLoopLimit = loopCount
    }

    fun getCurrentIndex(): Int {
        return mFrameIndex
    }

    fun getCurrentLoopCount(): Int {
        return mLoopCount
    }

    fun isInfinityLoop(): Boolean {
        return mLoopLimit == -1
    }

    fun isRunning() = mState == State.RUNNING

    fun isStop() = mState == State.STOP

    fun isPause() = mState == State.PAUSE

}
