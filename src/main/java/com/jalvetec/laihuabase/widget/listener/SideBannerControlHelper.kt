/*
 * Slides a floating AdvView banner partly off screen and half transparent while a list is dragged,
 * then brings it back after scrolling stops. Scroll states reach it either as a registered
 * RecyclerView listener or through changeScrollStateChanged, and both post display/close messages
 * to a main-looper Handler. mSideStatus records the last animation started, and the click and drag
 * logic reads it. bindView must run before anything else, because the lazy animators and the click
 * handling all use the lateinit banner view.
 */
package com.jalvetec.laihuabase.widget.listener

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.laihuabase.widget.AdvView
import com.jalvetec.operations.sensor.trackAppBannerPopupClick

class SideBannerControlHelper : RecyclerView.OnScrollListener() {
    /**
     * How far the banner moves along translationX when hidden; the animators move it between 0 and
     * this value.
     */
    private val mTranslationValue = 45f.dp
    private lateinit var mFloatView: AdvView
    private var mRecycleView: RecyclerView? = null
    private val mControlHandle = ControlHandle()
    /**
     * Starts as shown and changes only when displaySide or hideSide starts an animation.
     */
    private var mSideStatus = SHOW_SIDE_STATUS

    /**
     * Lazy, so the set is built only after bindView assigns mFloatView. Because it is built once,
     * it keeps animating the first view bound.
     */
    private val closeAnimatorSet by lazy {
        AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(mFloatView, "translationX", 0f, mTranslationValue)).with(ObjectAnimator.ofFloat(mFloatView, "alpha", 1f, ALPHA_VALUE))
        }
    }

    private val openAnimatorSet by lazy {
        AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(mFloatView, "translationX", mTranslationValue, 0f)).with(ObjectAnimator.ofFloat(mFloatView, "alpha", ALPHA_VALUE, 1f))
        }
    }

    /**
     * Without a RecyclerView, scroll states must be fed in through changeScrollStateChanged.
     * Binding also schedules the first auto-hide after DELAYED_CLOSE_VALUE.
     */
    fun bindView(bannerView: AdvView, recyclerView: RecyclerView? = null, pageTitle: String = "首页", jumpLine: (link: String) -> Unit) {
        mFloatView = bannerView
        mRecycleView = recyclerView
        mRecycleView?.addOnScrollListener(this)
        mFloatView.setOnAdvViewClick({ link, linkName ->
            if (mSideStatus == HIDE_SIDE_STATUS) {
                mControlHandle.apply {
                    removeMessages(MSG_SIDE_DISPLAY)
                    sendEmptyMessage(MSG_SIDE_DISPLAY)
                }
            } else {
                jumpLine(link)
                trackAppBannerPopupClick("点击", linkName, pageTitle, "浮窗")
            }
        }, { adsName ->
            mFloatView.visibility = View.GONE
            disableControl()
            trackAppBannerPopupClick("关闭", adsName, pageTitle, "浮窗")
        })
        mControlHandle.sendEmptyMessageDelayed(MSG_SIDE_CLOSE, DELAYED_CLOSE_VALUE)
    }

    private fun disableControl() {
        mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
        mControlHandle.removeMessages(MSG_SIDE_CLOSE)
        // A null RecyclerView skips the listener removal, but pending messages are still cleared.
        mRecycleView?.removeOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                //不滚动的情况下延迟显示浮窗
                mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
                // After 2000 ms of idle the banner reopens, and that display schedules the next
                // hide.
                mControlHandle.sendEmptyMessageDelayed(MSG_SIDE_DISPLAY, 2000)
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //滚动的情况停止SideAds
                mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
                mControlHandle.removeMessages(MSG_SIDE_CLOSE)
                // Only a shown banner is closed, so dragging while hidden does not replay the
                // close animation.
                if (mSideStatus == SHOW_SIDE_STATUS){
                    mControlHandle.sendEmptyMessage(MSG_SIDE_CLOSE)
                }
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
            }
        }
    }

    /**
     * Mirrors onScrollStateChanged for callers that track scroll state themselves.
     */
    fun changeScrollStateChanged(newState: Int){
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                //不滚动的情况下延迟显示浮窗
                mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
                mControlHandle.sendEmptyMessageDelayed(MSG_SIDE_DISPLAY, 2000)
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //滚动的情况停止SideAds
                mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
                mControlHandle.removeMessages(MSG_SIDE_CLOSE)
                if (mSideStatus == SHOW_SIDE_STATUS){
                    mControlHandle.sendEmptyMessage(MSG_SIDE_CLOSE)
                }
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {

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

    /**
     * Clears queued messages so the handler stops animating the banner; the scroll listener stays
     * registered.
     */
    fun onDestroy() {
        mControlHandle.removeMessages(MSG_SIDE_DISPLAY)
        mControlHandle.removeMessages(MSG_SIDE_CLOSE)
    }

    /**
     * Inner class, so messages can call the helper's methods. It is bound to the main looper, so
     * animations start on the UI thread.
     */
    inner class ControlHandle : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SIDE_DISPLAY -> {
                    displaySide()
                    // Each display is followed by an automatic hide after DELAYED_CLOSE_VALUE,
                    // which gives a show/hide cycle while the list is idle.
                    mControlHandle.sendEmptyMessageDelayed(MSG_SIDE_CLOSE, DELAYED_CLOSE_VALUE)
                }
                MSG_SIDE_CLOSE -> {
                    hideSide()
                }
            }
        }
    }

    companion object {
        const val MSG_SIDE_DISPLAY = 1
        const val MSG_SIDE_CLOSE = 2
        const val DELAYED_CLOSE_VALUE = 5000L
        const val ALPHA_VALUE = 0.5f
        const val SHOW_SIDE_STATUS = 1
        const val HIDE_SIDE_STATUS = 2
    }
}
