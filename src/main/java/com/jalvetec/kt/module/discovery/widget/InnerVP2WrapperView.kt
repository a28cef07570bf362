/*
 * Wraps a single ViewPager2 child and decides, while touches are being intercepted, whether
 * ancestor views may take the gesture. On ACTION_DOWN it records the start point and blocks parent
 * interception. Once a move passes touch slop, a horizontal drag keeps the parent blocked only
 * while the pager can still page that way, and a vertical drag releases the parent. The method
 * returns FrameLayout's default result, so this wrapper itself does not claim the gesture.
 */
package com.jalvetec.kt.module.discovery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

class InnerVP2WrapperView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
		  defStyle: Int = 0) : FrameLayout(context, attributeSet, defStyle) {

	private var initialX: Float = 0f
	private var initialY: Float = 0f
	var showDebugLog = false
	var showDebugInfo = ""
	/**
	 * Device-scaled distance in pixels a finger must travel before a move counts as a drag.
	 */
	private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

	private val child: View?
		get() {
			if (childCount > 0) {
				return getChildAt(0)
			}
			return null
		}

	/**
	 * The cast fails if the first child is not a ViewPager2; it is only reached after
	 * onInterceptTouchEvent has confirmed a child exists.
	 */
	private val childViewPager: ViewPager2
		get() = child as ViewPager2

	override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
		if (child == null) {
			return super.onInterceptTouchEvent(e)
		}
		showLog("\u89e6\u6478\u4e8b\u4ef6:$e")
		when (e.action) {
			MotionEvent.ACTION_DOWN -> {
				initialX = e.x
				initialY = e.y
				// The parent is blocked up front so it cannot take the gesture before its
				// direction is known.
				parent.requestDisallowInterceptTouchEvent(true)
			}

			MotionEvent.ACTION_MOVE -> {
				val dx = (e.x - initialX)
				val dy = (e.y - initialY)
				// Below slop on both axes the earlier block stays in place; with slop 8, dx 5 and
				// dy 3 change nothing.
				if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
					if (abs(dx) > abs(dy)) {
						showLog("\u6a2a\u5411\u6ed1\u52a8:$dx  $dy")
						// A positive dx means the finger moved right, toward earlier pages; toInt
						// truncates, e.g. 12.7 becomes 12.
						if (canScrollChildViewPager(dx.toInt())) {
							showLog("\u53ef\u4ee5\u7ee7\u7eed\u6eda\u52a8:$dx  $dy")
							parent.requestDisallowInterceptTouchEvent(true)
						} else {
							showLog("\u4e0d\u53ef\u4ee5\u7ee7\u7eed\u6eda\u52a8:$dx  $dy")
							parent.requestDisallowInterceptTouchEvent(false)
						}
					} else {
						showLog("\u7eb5\u5411\u6ed1\u52a8")
						parent.requestDisallowInterceptTouchEvent(false)
					}
				}
			}
		}
		return super.onInterceptTouchEvent(e)
	}

	private fun showLog(message: String) {
		if (showDebugLog) {
			JalvetecLogger.i("$showDebugInfo $message")
		}
	}

	/**
	 * With no adapter it returns false. On the first page a rightward drag returns false. On the
	 * last page only dx >= 0 returns true; with 5 items, currentItem 4 and dx -20 it returns
	 * false, so the parent may scroll.
	 */
	private fun canScrollChildViewPager(dx: Int): Boolean {
		return when {
			childViewPager.adapter == null -> false
			childViewPager.currentItem == 0 && dx > 0 -> false
			childViewPager.currentItem == childViewPager.adapter!!.itemCount - 1 -> {
				dx >= 0
			}
			else -> true
		}
	}

}
