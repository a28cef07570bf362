/*
 * Keeps a PreviewTextureView in step with its animator: start sets the state and decodes the
 * current frame, repeat rewinds looping sound, and end or cancel pause the sound, clear the
 * started, rendering and loading flags and wake waiters on mRenderLock.
 */
package com.jalvetec.laihuabase.creative.previews

import android.animation.Animator
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Action

class PreviewTextureViewAnimatorListener internal constructor(val view: PreviewTextureView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        view.restartListener?.invoke()
        // Only a looping view with sound rewinds: the sound seeks to the renderer's startTime (0
        // when there is none) and restarts once the seek completes.
        if (view.isLoop && view.enableSound) {
            view.soundRenderer?.run {
                pause()
                seekTo(0 + (view.globalRenderer?.startTime ?: 0))
                    .subscribe(Action {
                        // Resume sound from the start once the seek completes
                        if (view.isSingle) {
                            startWithIndex(view.index)
                        } else {
                            start()
                        }
                    })
            }
            view.time = 0
            JalvetecLogger.i("", "======动画重复")
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // A cancel sets isCancel first, so a cancelled run leaves state as it was and tells no
        // listener.
        if (!view.isCancel) {
            view.state = 4
            view.stateChangeListener?.invoke(view.state)
        }
        view.soundRenderer?.pause()
        view.mAnimatorStarted.set(false)
        view.mIsRender.set(false)
        view.isLoading = false
        // notifyAll wakes any thread waiting on mRenderLock so it sees that rendering has stopped.
        synchronized(view.mRenderLock) {
            view.mRenderLock.notifyAll()
        }
        JalvetecLogger.i("", "======动画结束")
    }

    override fun onAnimationCancel(animation: Animator) {
        view.isCancel = true
        view.soundRenderer?.pause()
        view.mAnimatorStarted.set(false)
        view.mIsRender.set(false)
        view.isLoading = false
        synchronized(view.mRenderLock) {
            view.mRenderLock.notifyAll()
        }
        JalvetecLogger.i("", "======动画取消")
    }

    override fun onAnimationStart(animation: Animator) {
        view.isCancel = false
        view.state = 2
        view.stateChangeListener?.invoke(view.state)
        view.mAnimatorStarted.set(true)
        view.decodeFrame(view.time)
        JalvetecLogger.i("", "======动画开始")
    }
}
