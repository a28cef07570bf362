/*
 * Shows a notification banner in its own window at the top of the screen. The first show adds it
 * through WindowManager; later shows keep that window, move it back to y 0 and rerun the slide-in.
 * hide slides and fades it out, then sets it GONE without removing the window. show and hide both
 * start with cancelAnimations, which drops the pending auto-hide and the running animator set, so
 * a new animation never overlaps an old one. A touch listener lets the user drag the banner upward
 * to dismiss it.
 */
package com.jalvetec.laihuabase.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.event.InAppGlobalNotifyBean
import com.jalvetec.xlog.JalvetecLogger

class InAppNotifyViewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Params of the added window; null before the first show, so the touch handler then reads y as
     * 0.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private var currentAnimatorSet: AnimatorSet? = null

    /**
     * True from the addView in show until onDetachedFromWindow; decides between adding and
     * repositioning in show and gates hide.
     */
    @Volatile
    private var isAddedToWindow = false

    /**
     * One shared instance, so removeCallbacks in cancelAnimations can cancel the delayed hide
     * posted by show.
     */
    private val hideRunnable = Runnable { hide() }

    init {
        LayoutInflater.from(context).inflate(R.layout.in_global_app_notify, this, true)
        setOnTouchListener(object : OnTouchListener {
            // Window y and raw touch y are captured on ACTION_DOWN, so each move is measured from
            // where the drag began.
            private var initialY: Int = 0
            private var touchStartY: Float = 0.0F
            override fun onTouch(v: View, event: MotionEvent) = when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = layoutParams?.y ?: 0
                    touchStartY = event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val totalDragDistanceY = (event.rawY - touchStartY).toInt()
                    // Only upward drags move the window: a finger 50 px above its start gives y =
                    // initialY - 50.
                    if (totalDragDistanceY < 0){
                        layoutParams?.y = initialY + totalDragDistanceY
                        windowManager.updateViewLayout(this@InAppNotifyViewView, layoutParams)
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    val totalDragDistanceY = (event.rawY - touchStartY).toInt()
                    // Release dismisses only after a drag of more than 200 px upward; shorter
                    // drags leave the banner offset until the next show resets y.
                    if (totalDragDistanceY < -200){
                        hide()
                    }
                    true
                }
                else -> false
            }

        })
    }

    fun show(bean: InAppGlobalNotifyBean) {
        JalvetecLogger.d("应用内通知 调用show $isAddedToWindow - ${visibility == VISIBLE}")
        cancelAnimations()
        if (!isAddedToWindow) {
            val params = WindowManager.LayoutParams().apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                format = PixelFormat.TRANSLUCENT
                type = WindowManager.LayoutParams.TYPE_APPLICATION
                // Touches outside the banner pass to the window behind, and the banner never takes
                // input focus.
                flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                x = 0
                y = 0
            }
            layoutParams = params
            windowManager.addView(this, params)
            isAddedToWindow = true
        } else {
            layoutParams?.let { params ->
                if (params.y != 0) {
                    params.y = 0
                    windowManager.updateViewLayout(this, params)
                }
            }
        }
        findViewById<TextView>(R.id.messageTitle).text = bean.title
        findViewById<TextView>(R.id.messageDescription).text = bean.content
        // A duration of zero or less keeps the banner until it is hidden or dragged away.
        if (bean.duration > 0){
            postDelayed(hideRunnable, bean.duration)
        }
        val slideDown = ObjectAnimator.ofFloat(this, "translationY", -height.toFloat(), 0f)
        val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        currentAnimatorSet = AnimatorSet()
        currentAnimatorSet?.playTogether(slideDown, fadeIn)
        currentAnimatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {
                // Needed because a finished hide leaves the view GONE.
                visibility = VISIBLE
            }
        })
        currentAnimatorSet?.duration = 300
        currentAnimatorSet?.start()
    }

    fun hide() {
        JalvetecLogger.d("应用内通知 调用hide $isAddedToWindow - ${visibility == VISIBLE}")
        if (isAddedToWindow) {
            cancelAnimations()
            val slideUp = ObjectAnimator.ofFloat(this, "translationY", 0f, -height.toFloat())
            val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            currentAnimatorSet = AnimatorSet()
            currentAnimatorSet?.playTogether(slideUp, fadeOut)
            currentAnimatorSet?.duration = 300
            currentAnimatorSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Skips hiding the view if it was detached while the animation ran.
                    if (isAddedToWindow) {
                        visibility = View.GONE
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
            })
            currentAnimatorSet?.start()
        }
    }

    private fun cancelAnimations() {
        removeCallbacks(hideRunnable)
        if (currentAnimatorSet != null) {
            // Listeners are removed first because cancel also ends the set; otherwise a canceled
            // hide would set GONE under a new show.
            currentAnimatorSet?.removeAllListeners()
            currentAnimatorSet?.cancel()
            currentAnimatorSet = null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared so the next show adds the window again.
        isAddedToWindow = false
        cancelAnimations()
        windowManager.removeView(this)
    }
}
