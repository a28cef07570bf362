/*
 * Describes a timeline track that holds its TrackGroup data, supplies its views and borrows
 * pixel/time conversion from a TrackManagerView. attachParent and detachParent set or clear that
 * manager reference. While a track is detached, every conversion returns -1 instead of a real
 * value.
 */
package com.jalvetec.recordedit.widget

import android.view.View

import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.recordedit.data.TrackGroup

interface TrackView : TrackViewEventListener {
    var trackManagerView: TrackManagerView?

    //自身轨道是否可见
    var selfTrackVisibility: Boolean

    val trackData: TrackGroup

    fun attachParent(trackManagerView: TrackManagerView) {
        this.trackManagerView = trackManagerView
    }

    fun detachParent() {
        this.trackManagerView = null
    }

    fun trackView(): View

    fun createTrackIconView(): View?

    //改变轨道可见性
    fun setTrackVisibility(visibility: Boolean) {
        // The comparison turns a repeated call with the same value into a no-op, so the parent
        // hears only real changes. If no manager or parent is attached, the state still changes
        // but nobody is told.
        if (this.selfTrackVisibility != visibility) {
            this.selfTrackVisibility = visibility
            trackManagerView?.trackParent?.onTrackVisibilityChange(this, visibility)
        }
    }

    //改变了开始时间，如果不是同一个元素，则是删除操作
    fun changeStartTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long)

    //改变了结束时间,如果不是同一个元素，则是删除操作
    fun changeEndTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long)

    //移动轨道元素，如果不是同一个元素，则是删除操作
    fun moveElement(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long)

    fun autoChangeSelect() = false

    //当且仅当更新了组里的元素才会执行该方法
    fun autoSelectOnEvery() = false

    //当且仅当取消了所有选中元素才会执行该方法（如果有选中元素则不会执行该方法)
    fun autoCancelSelectOnEmpty() = false

    fun pixelToTime(pixelX: Int) = pixelToTime(pixelX.toFloat())

    /**
     * A detached track returns -1 (or -1F below), so callers must read a negative result as "no
     * manager" rather than as a time or position.
     */
    fun pixelToTime(pixelX: Float): Long = trackManagerView?.pixelToTime(pixelX) ?: -1

    fun timeToPixel(timeMs: Long): Float = trackManagerView?.timeToPixel(timeMs) ?: -1F

    /**
     * toInt truncates toward zero, so 12.9F becomes 12. A detached track gives -1.
     */
    fun timeToPixelInt(timeMs: Long): Int = timeToPixel(timeMs).toInt()

    fun timeToPixelInt(timeMs: Int): Int = timeToPixel(timeMs.toLong()).toInt()

}
