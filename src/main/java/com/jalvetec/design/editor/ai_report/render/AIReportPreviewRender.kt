/*
 * Drives an AI-report preview timeline. A linear ValueAnimator from 0 to a duration pushes each
 * value, in milliseconds, into an atomic render time. A background thread, started at
 * construction, calls the frame listener whenever that time differs from the last drawn frame.
 * init must come before start, pause or seekTo, because those calls do nothing while the animator
 * is null. Animator callbacks keep the playing and paused flags and notify the state listener,
 * while time callbacks are throttled to about once a second. release stops both the animator and
 * the thread, and the thread cannot be started again.
 */
package com.jalvetec.design.editor.ai_report.render

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnPause
import androidx.core.animation.doOnResume
import android.os.Handler
import android.os.Looper
import com.jalvetec.laihuabase.constants.PLAY_STATE
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class AIReportPreviewRender {

    private var animator: ValueAnimator? = null
    private var mIsPlaying = false
    /**
     * Set only by the pause and resume callbacks; it decides whether start resumes or restarts,
     * and end or cancel leave it unchanged.
     */
    private var mIsPause = false

    private var mOnRenderTimeUpdateListener: OnRenderTimeUpdateListener? = null
    private var mOnRenderFrameListener: OnRenderFrameListener? = null
    private var mOnRenderStateListener: OnRenderStateListener? = null

    fun setOnRenderTimeUpdateListener(listener: OnRenderTimeUpdateListener?) {
        this.mOnRenderTimeUpdateListener = listener
    }

    fun setOnRenderFrameListener(listener: OnRenderFrameListener?) {
        this.mOnRenderFrameListener = listener
    }

    fun setOnStateChangeListener(listener: OnRenderStateListener?) {
        this.mOnRenderStateListener = listener
    }

    /**
     * Each call builds a new animator; because start, end and duration all equal duration under a
     * linear interpolator, the value is elapsed milliseconds, e.g. duration 5000 gives 2500
     * halfway.
     */
    fun init(duration: Int) {
        animator = ValueAnimator.ofInt(0, duration)
        animator?.apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                this@AIReportPreviewRender.setRenderTime(value)
            }
            // End forces a final time callback, so the listener gets the last value even inside
            // the one-second throttle.
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    mOnRenderStateListener?.onStateChanged(PLAY_STATE.STOP)
                    mIsPlaying = false
                    onTimeUpdate(true)
                }

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })

            addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    mOnRenderStateListener?.onStateChanged(PLAY_STATE.PLAYING)
                    mIsPlaying = true
                }
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })

            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

                // Cancel is reported as PAUSE, not STOP.
                override fun onAnimationCancel(animation: Animator) {
                    mOnRenderStateListener?.onStateChanged(PLAY_STATE.PAUSE)
                    mIsPlaying = false
                }
            })
            doOnResume {
                mOnRenderStateListener?.onStateChanged(PLAY_STATE.PLAYING)
                mIsPlaying = true
                mIsPause = false
            }
            doOnPause {
                mOnRenderStateListener?.onStateChanged(PLAY_STATE.PAUSE)
                mIsPlaying = false
                mIsPause = true
            }
        }

        // INIT is sent after setup, so the state listener must be set before init to receive it.
        mOnRenderStateListener?.onStateChanged(PLAY_STATE.INIT)
    }

    private var lastCallbackTime = 0L
    /**
     * Called on every animator update; it stores the time, optionally sends a throttled callback,
     * then wakes the render thread.
     */
    fun setRenderTime(timeMs: Int, callback:Boolean = true) {
        mRenderTimeMs.set(timeMs)
        if (callback) {
            onTimeUpdate(false)
        }
        updatePreviewAsync()
    }

    private fun onTimeUpdate(force: Boolean) {
        val _curTime = System.currentTimeMillis()
        // lastCallbackTime starts at 0, so the first call always fires; with calls 600 ms and 1000
        // ms after it, only the latter passes.
        if (force || _curTime - lastCallbackTime >= 1000) {
            lastCallbackTime = _curTime
            mOnRenderTimeUpdateListener?.onTimeUpdate(mRenderTimeMs.get())
        }
    }

    fun seekTo(timeMs: Int) {
        // Setting currentPlayTime already notifies update listeners, which call setRenderTime; the
        // direct call still updates the time when the animator is null.
        animator?.currentPlayTime = timeMs.toLong()
        setRenderTime(timeMs)
    }

    fun start() {
        if (mIsPause) {
            animator?.resume()
        } else {
            animator?.start()
        }
    }

    fun getRenderTimeMs() = mRenderTimeMs.get()

    fun pause() {
        animator?.pause()
    }

    fun isPlaying() = mIsPlaying

    /**
     * This is only the negation of mIsPlaying, so it is also true before the first start and after
     * the end.
     */
    fun isPause() = !mIsPlaying

    /**
     * Shared between the animator's thread and the render thread.
     */
    @Volatile
    private var mRenderTimeMs = AtomicInteger(0)

    /**
     * 上次绘制的帧数
     */
    @Volatile
    private var mLastFrame = -1

    /**
     * 空闲时的信号量对象
     */
    private val mIdleLock = Object()

    /**
     * 绘制时的信号量对象
     */
    private val mDrawLock = Object()

    /**
     * 退出渲染
     */
    private val mIsExitRender = AtomicBoolean(false)

    fun canRender() = !mIsExitRender.get()

    private fun updatePreviewAsync() {
        // notifyAll needs the mIdleLock monitor; the render thread waits on that same monitor.
        synchronized(mIdleLock) {
            mIdleLock.notifyAll()
        }
    }

    /**
     * Taking mDrawLock waits for any frame being drawn, then clearing mLastFrame forces the
     * current time to be drawn again.
     */
    fun updatePreviewSync() {
        synchronized(mDrawLock) {
            mLastFrame = -1
        }
        updatePreviewAsync()
    }

    /**
     * Declared after every field guardRun reads, so those are initialized before the thread
     * starts; moving it higher would let the thread see them unset.
     */
    private var renderThread = thread(name = "AIReportPreviewRender", priority = 10) {
        guardRun()
    }

    private fun guardRun() {
        try {
            // After each draw the loop checks again, because the time may have moved while onFrame
            // ran.
            while (!mIsExitRender.get()) {
                val curFrame = mRenderTimeMs.get()
                if (mLastFrame != curFrame) {
                    synchronized(mDrawLock) {
                        // 由Render线程调用渲染当前帧
                        mOnRenderFrameListener?.onFrame(curFrame)
                        mLastFrame = curFrame
                    }
                    continue
                }
                // Cleared before sleeping, so any wake-up redraws the current frame even if the
                // time is unchanged, e.g. setRenderTime(300) twice draws 300 twice.
                mLastFrame = -1
                synchronized(mIdleLock) {
                    // The check under the lock avoids sleeping through an update or exit that came
                    // after curFrame was read, since notifiers take the same lock.
                    if (!mIsExitRender.get() && mRenderTimeMs.get() == curFrame) mIdleLock.wait()
                }
            }
        } catch (e:Exception) {
            // An exception thrown by onFrame ends the loop for good.
            e.printStackTrace()
        } finally {
            // Every exit, normal or by exception, sets the exit flag and detaches the animator
            // listeners.
            innerRelease()
        }
    }

    private fun innerRelease() {
        mIsExitRender.set(true)
        val anim = animator
        // Listener removal is posted to the main thread; the identity check leaves alone an
        // animator that a later init created.
        Handler(Looper.getMainLooper()).post {
            anim?.removeAllUpdateListeners()
            anim?.removeAllListeners()
            if (animator === anim) animator = null
        }
    }
     fun release() {
        // cancel fires onAnimationCancel, reporting PAUSE if the animator was running; the notify
        // then wakes the idle thread so it sees the exit flag.
        animator?.cancel()
        mIsExitRender.set(true)
        synchronized(mIdleLock) { mIdleLock.notifyAll() }
        animator = null
    }
}
