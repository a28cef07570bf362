/*
 * Slides a floating banner 45dp to the right and fades it to half alpha while its RecyclerView is
 * dragged, then brings it back after the list stays idle. All timing runs through one main-looper
 * Handler carrying MSG_SIDE_DISPLAY and MSG_SIDE_CLOSE, and each display schedules a close five
 * seconds later. bindView must run first, since the views are lateinit and the lazy animators read
 * mFloatView when first started.
 */
package com.jalvetec.design.home.utils

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.laihuapublic.ext.getDp2PxInt

@SuppressLint("ObjectAnimatorBinding")
class SideBannerControlHelper : RecyclerView.OnScrollListener() {

    companion object {
        /*显示侧边栏*/
        const val MSG_SIDE_DISPLAY = 1
        /*关闭侧边栏*/
        const val MSG_SIDE_CLOSE = 2
        /*透明度*/
        const val ALPHA_VALUE = 0.5f

        const val SHOW_SIDE_STATUS = 1
        const val HIDE_SIDE_STATUS = 2

        const val DELAYED_CLOSE_VALUE = 5000L
    }

    private lateinit var mFloatView: View

    private lateinit var mRecycleView: RecyclerView

    /*最终位置*/
    private val mTranslationValue = 45.getDp2PxInt().toFloat()

    private val mControlHandle = ControlHandle()

    /**
     * Starts as shown; only displaySide and hideSide change it, while the click listener and the
     * drag handler read it.
     */
    private var mSideStatus = SHOW_SIDE_STATUS

    /**
     * Built on first start and then reused, so it keeps animating the view bound at that moment
     * even if bindView later passes another one.
     */
    private val closeAnimatorSet by lazy {
        AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(mFloatView, "translationX", 0f, mTranslationValue))
                .with(ObjectAnimator.ofFloat(mFloatView, "alpha", 1f, ALPHA_VALUE))
        }
    }

    private val openAnimatorSet by lazy {
        AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(mFloatView, "translationX", mTranslationValue, 0f))
                .with(ObjectAnimator.ofFloat(mFloatView, "alpha", ALPHA_VALUE, 1f))
        }
    }

    fun bindView(bannerView: View, recyclerView: RecyclerView, jumpLine: () -> Unit) {
        this.mFloatView = bannerView
        this.mRecycleView = recyclerView
        this.mRecycleView.addOnScrollListener(this)

        // A tap on the hidden banner only brings it back; the jumpLine callback runs only while
        // the banner is shown.
        this.mFloatView.setOnClickListener {
            if (mSideStatus == HIDE_SIDE_STATUS) {
                mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
                mControlHandle.sendEmptyMessage(MSG_SIDE_DISPLAY)
            } else {
                jumpLine.invoke()
            }
        }
        // Auto-hides the banner five seconds after binding; starting a drag removes this pending
        // message.
        mControlHandle.sendEmptyMessageDelayed(MSG_SIDE_CLOSE, DELAYED_CLOSE_VALUE)
    }

    fun disableControl() {
        mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
        mControlHandle.removeMessages(MSG_SIDE_CLOSE)
        // Unlike onDestroy, this also detaches the scroll listener and needs bindView to have run,
        // because mRecycleView is lateinit.
        mRecycleView.removeOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            //允许侧边栏显示
            RecyclerView.SCROLL_STATE_IDLE -> {
                mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
                // Each idle state restarts the two-second wait, so the banner reappears only after
                // the list rests that long.
                mControlHandle.sendEmptyMessageDelayed(MSG_SIDE_DISPLAY, 2000)
            }
            //滑动中
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // Cancels a pending display and auto-hide; the immediate close below is sent only
                // while the banner is showing, so dragging never replays the close animation.
                mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
                mControlHandle.removeMessages(MSG_SIDE_CLOSE)
                if (mSideStatus == SHOW_SIDE_STATUS) {
                    mControlHandle.sendEmptyMessage(MSG_SIDE_CLOSE)
                }
            }
        }
    }

    private fun displaySide() {
        openAnimatorSet.start()
        mSideStatus = SHOW_SIDE_STATUS
    }

    fun hideSide() {
        closeAnimatorSet.start()
        mSideStatus = HIDE_SIDE_STATUS
    }

    fun onDestroy() {
        mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
        mControlHandle.removeMessages(MSG_SIDE_CLOSE)
    }

    inner class ControlHandle : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SIDE_DISPLAY -> {
                    displaySide()
                    // Every display queues its own auto-hide, so a banner that reappears after
                    // scrolling hides again after five seconds.
                    mControlHandle.sendEmptyMessageDelayed(MSG_SIDE_CLOSE, DELAYED_CLOSE_VALUE)
                }
                MSG_SIDE_CLOSE -> {
                    hideSide()
                }
            }
        }
    }

}
