/*
 * Gives a track default behaviour in which its elements sit end to end, starting at time 0.
 * Finishing a start or end edit repacks the list, optionally animating from a saved snapshot, and
 * then pushes the summed duration to trackManagerView. Edge drags apply the offset to a deep copy
 * under clamping limits. The copy's resulting track time and scaled play time are then written
 * into the target. Moving a whole element is ignored.
 */
package com.jalvetec.recordedit.widget

import com.jalvetec.recordedit.data.InnerFragmentTrackElement
import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.xlog.JalvetecLogger

/**
 * 片段内聚组件
 */
interface InnerFragmentTrackView : NormalTrackView {
    override fun onChangeEndTimeEnd() {
        super.onChangeEndTimeEnd()
        newSortElement()
    }

    override fun onChangeStartTimeEnd() {
        super.onChangeStartTimeEnd()
        newSortElement()
    }

    /**
     * 对元素列表进行一次排序,时间依次前一个结尾对齐下一个的开头
     */
    fun newSortElement(playAnim: Boolean = true) {
        val elementList = trackData.elementList
        if (elementList.isEmpty()) return
        if (playAnim) {
            trackData.saveCurrentState()
        }
        doSortElement(elementList)
        if (playAnim) {
            trackData.doAnimFormLastState()
        }
        onTotalTimeChange()
    }

    private fun doSortElement(elementList: List<TrackElement>) {
        val firstEl = elementList[0]
        // The first element is shifted to start at 0, for example 300 becomes 0 via an offset of
        // -300.
        firstEl.offsetTime(0 - firstEl.startTime())
        if (elementList.size > 1) {
            for (index in 1 until elementList.size) {
                val elA = elementList[index - 1]
                val elB = elementList[index]
                val dt = elA.endTime() - elB.startTime()
                // Each element is shifted so it starts where the previous one ends: [0,500] then
                // [700,900] gives dt -200, so the second becomes [500,700].
                elB.offsetTime(dt)
            }
        }
        elementList.forEach {
            // Any element not of this type throws ClassCastException here. An invalid element is
            // only logged.
            it as InnerFragmentTrackElement
            if (!it.checkValid()) {
                JalvetecLogger.e("设置异常")
            }
        }
    }

    override fun changeStartTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        // Both arguments must be InnerFragmentTrackElement, otherwise an IllegalArgumentException
        // is thrown.
        if (targetElement !is InnerFragmentTrackElement || originElementInfo !is InnerFragmentTrackElement) {
            throw IllegalArgumentException("需要使用正确的对象 ${InnerFragmentTrackElement::class.simpleName}")
        }
        // The offset is computed on a copy so the origin's values stay available as the reference.
        val originElement = originElementInfo.deepCopy() as InnerFragmentTrackElement
        val originStart = originElementInfo.startTime()
        val target = targetElement
        val playEndTimeInElement = (target.playEndTime() * target.playSpeedFactor()).toLong()
        val trackEndTime = targetElement.endTime() - playEndTimeInElement//目标数据在轨道上的结束时间
        val trackEndTimeMin = targetElement.endTime() - targetElement.intervalMin//目标数据在轨道上的最小时间
        originElement.offsetStartTime(dt, trackEndTime, trackEndTimeMin)//应用偏移
        targetElement.trySetStartTime(originElement.startTime())
        // dpt is the change actually applied after clamping, not the raw dt.
        val dpt = originElement.startTime() - originStart
        //修改播放时间
        val ptDpt = (dpt * originElement.playSpeed).toLong()
        originElement.offsetPlayStartTime(ptDpt)
        target.setPlayStartTime(originElement.playStartTime())
        // Listeners receive both the old and the new start time.
        onChangeStartTime(targetElement, originStart, targetElement.startTime())
        if (!target.checkValid()) {
            JalvetecLogger.e("修改异常,可能会出问题")
        }
    }

    override fun changeEndTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        if (targetElement !is InnerFragmentTrackElement || originElementInfo !is InnerFragmentTrackElement) {
            throw IllegalArgumentException("需要使用正确的对象 ${InnerFragmentTrackElement::class.simpleName}")
        }
        val originElement = originElementInfo.deepCopy() as InnerFragmentTrackElement
        val originEnd = originElementInfo.endTime()
        val trackElementSelfLength = targetElement.selfTimeMapToTrackTime(targetElement.getPlayTotalDuration())//片段本身在轨道上的时长
        val trackStartTime = targetElement.startTime() //目标数据在轨道上的开始时间
        val trackStartTimeMin = trackStartTime + targetElement.intervalMin//目标数据在轨道上的最小时间
        // The end offset is limited by the minimum end (start plus intervalMin) and the clip's own
        // length on the track.
        originElement.offsetEndTime(dt, trackStartTimeMin, trackElementSelfLength)
        targetElement.trySetEndTime(originElement.endTime())
        val dpt = originElement.endTime() - originEnd
        //修改播放时间
        val ptDpt = (dpt * originElement.playSpeed).toLong()
        originElement.offsetPlayEndTime(ptDpt)
        targetElement.setPlayEndTime(originElement.playEndTime())
        onChangeEndTime(targetElement, originEnd, targetElement.endTime())
        if (!targetElement.checkValid()) {
            JalvetecLogger.e("修改异常,可能会出问题")
        }
    }

    /**
     * Whole-element moves are deliberately a no-op for this track type.
     */
    override fun moveElement(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
    }

    private fun onTotalTimeChange() {
        val elementList = trackData.elementList
        // The total is the sum of every element's durationMs: 500 and 200 give 700.
        val trackTotalDuration: Long = elementList.fold(0L) {
            acc, trackElement -> acc + trackElement.durationMs
        }
        trackManagerView?.setTrackMaxDuration(trackTotalDuration)
    }

}
