/*
 * A Handler on the main looper reposts one runnable every playDelay ms, and each run moves the
 * ViewPager on by one page. Touches pause the turning, and attaching or detaching the view starts
 * or stops it. Pager positions are reduced modulo the real count before they reach the hint view,
 * the click listener and the page listener. A new adapter, or a data change reported by
 * LoopPagerAdapter, resets the hints, places a looping pager near the middle of its range and
 * restarts the timer.
 */
package com.jalvetec.laihuabase.widget.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A banner: a pager that turns to the next page every playDelay ms (the turn takes the animation
 * duration), loops when its adapter is a LoopPagerAdapter, shows a HintView of the pages, reports
 * taps and page changes, and stops turning while the user touches it.
 */
open class RollPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewPager: ViewPager = object : ViewPager(context) {
        // With enableTouch false the pager ignores touches, but dispatchTouchEvent below still
        // pauses the turning and reports taps.
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = enableTouch && super.onInterceptTouchEvent(ev)
        override fun onTouchEvent(ev: MotionEvent): Boolean = enableTouch && super.onTouchEvent(ev)
    }

    /** ms between two turns; set through setPlayDelay the turning restarts with it. */
    @set:JvmName("setPlayDelayValue")
    var playDelay: Int = 3000
    var enableTouch: Boolean = true

    private var animationDuration: Int = 0
    private var hintView: HintView? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var pageChangeListener: OnBannerPageChangeListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var playing = false
    private var paused = false

    /**
     * The runnable reposts itself even while paused, so pausing only skips turns and the turning
     * goes on at the first tick after resume.
     */
    private val turn = object : Runnable {
        override fun run() {
            val adapter = viewPager.adapter ?: return
            if (adapter.count > 1 && !paused) {
                val next = viewPager.currentItem + 1
                // A non-looping adapter goes back to its first page after its last. A looping one
                // starts near 5000 of 10000 and needs about 5000 turns to reach this point.
                viewPager.setCurrentItem(if (next >= adapter.count) 0 else next, true)
            }
            handler.postDelayed(this, playDelay.toLong())
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Pager page 4999 with 3 banners becomes real page 1.
                val real = realPosition(position)
                hintView?.setCurrent(real)
                pageChangeListener?.onPageChange(real)
            }
        })
    }

    private fun realCount(): Int {
        val adapter = viewPager.adapter ?: return 0
        return if (adapter is LoopPagerAdapter) adapter.getRealCount() else adapter.count
    }

    private fun realPosition(position: Int): Int {
        val count = realCount()
        return if (count == 0) 0 else position % count
    }

    open fun setAdapter(adapter: PagerAdapter) {
        viewPager.adapter = adapter
        onDataSetChanged()
    }

    /** Called by LoopPagerAdapter when its data changes: the hints and the start page are redone. */
    fun onDataSetChanged() {
        val adapter = viewPager.adapter ?: return
        val count = realCount()
        hintView?.initView(count, 0)
        if (adapter is LoopPagerAdapter && adapter.isLooping()) {
            val middle = LoopPagerAdapter.LOOP_COUNT / 2
            // The start is aligned to a multiple of the real count so that it shows real page 0:
            // with 3 banners, 5000 - 5000 % 3 = 4998.
            viewPager.setCurrentItem(middle - middle % count, false)
        }
        startPlay()
    }

    fun setHintView(view: HintView?) {
        (hintView as? View)?.let { removeView(it) }
        hintView = view
        (view as? View)?.let {
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            // The hint view lies over the pager along its bottom, 8dp above the edge.
            lp.bottomMargin = (8 * resources.displayMetrics.density).toInt()
            addView(it, lp)
        }
        // Sized to the current data, so a hint view set after the adapter still matches it.
        view?.initView(realCount(), realPosition(viewPager.currentItem))
    }

    fun setHintVisibility(visible: Boolean) {
        (hintView as? View)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPlayDelay(delay: Int) {
        playDelay = delay
        startPlay()
    }

    fun setAnimationDuration(duration: Int) {
        animationDuration = duration
        try {
            // Reflection swaps ViewPager's private mScroller for a Scroller with a linear
            // interpolator. When animationDuration is above 0, that duration replaces the pager's
            // own for every scroll. If the field cannot be reached, nothing changes.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(viewPager, object : Scroller(context, Interpolator { t -> t }) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, d: Int) {
                    super.startScroll(startX, startY, dx, dy, if (animationDuration > 0) animationDuration else d)
                }
            })
        } catch (e: Exception) {
            // The pager keeps its own turning speed.
        }
    }

    fun setAnimationDurtion(duration: Int) = setAnimationDuration(duration)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnBannerPageChangeListener(listener: OnBannerPageChangeListener?) {
        pageChangeListener = listener
    }

    /** Shows the page of the real position given, by the shortest way. */
    fun pageChangeTo(position: Int) {
        val count = realCount()
        if (count == 0) return
        val current = viewPager.currentItem
        // The target stays within the current run of real pages: with 3 banners on page 4999 (real
        // 1), position 2 gives 4998 + 2 = 5000. A position out of range is clamped.
        val target = current - realPosition(current) + position.coerceIn(0, count - 1)
        viewPager.setCurrentItem(target, true)
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    fun isPlaying(): Boolean = playing && !paused

    private fun startPlay() {
        handler.removeCallbacks(turn)
        // Removing first keeps at most one turn pending however often this is called. With one
        // page or none, nothing is posted.
        playing = (viewPager.adapter?.count ?: 0) > 1
        if (playing) handler.postDelayed(turn, playDelay.toLong())
    }

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A finger on the banner holds the turning until up or cancel.
                paused = true
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                paused = false
                val slop = 10 * resources.displayMetrics.density
                // An up within 10dp of the down on both axes counts as a tap and is reported with
                // the real page. The event still goes on to the pager.
                if (Math.abs(ev.x - downX) < slop && Math.abs(ev.y - downY) < slop) {
                    onItemClickListener?.onItemClick(realPosition(viewPager.currentItem))
                }
            }
            MotionEvent.ACTION_CANCEL -> paused = false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(turn)
    }
}
