package com.jalvetec.recordedit.widget

import com.jalvetec.recordedit.data.TrackElement

/**
 * 轨道事件，该接口注意防抖
 */
interface TrackViewEventListener {

    /**
     * 长按轨道元素
     * longPressTime当前时间轴时间
     */
    fun onLongPress(longPressTime: Long, trackElement: TrackElement)

    /**
     * 改变开始时间
     * formStartTime 修改前启始时间
     * toStartTime 修改后启始时间
     */
    fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long)

    /**
     * 改变开始时间完成
     */
    fun onChangeStartTimeEnd()

    /**
     * 改变结束时间
     * formEndTime 修改前结束时间
     * toEndTime 修改后结束时间
     */
    fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long)

    /**
     * 改变结束时间完成
     */
    fun onChangeEndTimeEnd()

    /**
     * 取消选中元素
     */
    fun onCancelSelElement()

    /**
     * 选中元素
     * curSleElement 当前选中元素
     * invalidate 是否重绘
     */
    fun onSelElement(curSleElement: TrackElement, invalidate: Boolean = true)

    /**
     * 双击元素
     * curSleElement 当前被双击的元素
     */
    fun onDoubleTapElement(curSleElement: TrackElement)

    /**
     * 移动元素
     * curSleTrackElement 当前选中的元素
     */
    fun onMoveElement(curSleTrackElement: TrackElement)

    /**
     * 移动元素结束
     * curSleTrackElement 当前选中的元素
     */
    fun onMoveElementEnd(curSleTrackElement: TrackElement)

    /**
     * 轨道管理器时长已经改变
     */
    fun onTrackManagerDurationChange(timeMs: Long)
}
