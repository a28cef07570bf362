/*
 * Callbacks a track receives while it is being edited. They cover element moves, start and end
 * trims (each followed by its own end notification), selection, double tap, deselection and
 * changes to the manager's duration.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement

interface TrackViewEventListener {
    /**
     * 编辑操作 传递事件
     * */
    fun onMoveElement(curSleTrackElement: TrackElement)

    /**
     * 开启左右两边移动时间事件时间
     * */
    fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long)

    /**
     *结束 左右两边移动时间事件时间
     * */
    fun onChangeStartTimeEnd()

    /**
     *结束 左右两边移动时间事件时间
     * */
    fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long)

    /**
     *结束结束左右两边移动时间事件时间
     * */
    fun onChangeEndTimeEnd()

    fun onSelElement(curSleElement: TrackElement)

    fun onTrackManagerDurationChange(timeMs: Long)

    fun onDoubleTapElement(curSleElement: TrackElement)

    fun onCancelSelElement()
}
