/*
 * Interface for a single timeline track. It exposes its view, its TrackGroup data and its
 * selection-policy flags, and it performs move, start-trim and end-trim operations. It also
 * receives editing events as a TrackViewEventListener. Pixel and time conversions go through the
 * attached TrackManagerView, so attachParent must be called before they return real values.
 * detachParent removes that link again.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.view.View
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackGroup

interface TrackView: TrackViewEventListener {
    /**
     * 是否自动取消选中
     *    1.当前时间为空白时，自动取消选中
     *    2.其他轨道时间发生变化，需要取消选中时，可以强制取消选中
     * */
    fun autoCancelSelectOnEmpty(): Boolean = false
    /**
     * 当前时间没有时，是否自动选中轨道上的数据
     * */
    fun autoSelectOnEvery(): Boolean = false
    /**
     * 是否自动切换选中
     *
     * */
    fun autoChangeSelect(): Boolean = false

    fun createTrackIconView(): View?

    fun trackView(): View

    val trackData: TrackGroup

    var trackManagerView: TrackManagerView?

    fun pixelToTime(pixelX: Int) = pixelToTime(pixelX.toFloat())

    fun pixelToTime(pixelX: Float): Long {
        // Returns -1 when no manager is attached, so callers cannot tell a failed conversion from
        // a real result without checking trackManagerView.
        return trackManagerView?.pixelToTime(pixelX) ?: -1L
    }

    fun timeToPixel(timeMs: Long): Float {
        return trackManagerView?.timeToPixel(timeMs) ?: -1F
    }

    /**
     * The float pixel value is truncated toward zero. A detached track yields -1.
     */
    fun timeToPixelInt(timeMs: Int): Int {
        return timeToPixel(timeMs.toLong()).toInt()
    }

    fun timeToPixelInt(timeMs: Long): Int {
        return timeToPixel(timeMs).toInt()
    }

    fun moveElement(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long)

    /***
      * originElementInfo 调整前片段信息
     * targetElement 实时变更时间
     *  dt 时间差
     * */
    fun changeStartTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long)

    fun changeEndTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long)

    /***
     * 轨道自身是否可见
     * */
    var selfTrackVisibility: Boolean

    fun setTrackVisibility(visibility: Boolean) {
        // The value is stored and reported only when it actually changes, so repeated calls with
        // the same value never notify the TrackParent.
        if (selfTrackVisibility != visibility) {
            selfTrackVisibility = visibility
            trackManagerView?.getTrackParent()?.onTrackVisibilityChange(this, visibility)
        }
    }

    fun attachParent(trackManagerView: TrackManagerView) {
        this.trackManagerView = trackManagerView
    }

    fun detachParent() {
        trackManagerView = null
    }
}
