/*
 * Finds a free gap where a new subtitle can go, and clips subtitles when the track gets shorter.
 * findAddElement walks elementList comparing each element with the next one, so it expects the
 * list sorted by time and free of overlaps. It returns the index to insert at together with a new
 * element spanning the gap.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

class SubtitleTrackGroup : TrackGroup() {

    var trackDuration = TrackElement.DEFAULT_RANGE_MAX_TIME
    /**
     * 查找添加字幕的区间
     * @param time 字幕开始时间
     * @return Pair<Int, SubtitleTrackElement> 第一个字段时要插入的位置(将要插的字幕按顺序排在意向Index的前面) 第二个字段是字幕时间段
     */
     fun findAddElement(time: Long, maxEndTime: Long): Pair<Int, SubtitleTrackElement>? {
        // With no subtitles, the whole span from time to maxEndTime is free and the new element
        // goes at index 0.
        if(elementList.isNullOrEmpty()){
            return Pair(0, SubtitleTrackElement("", time, maxEndTime, ""))
        }
        for(i in elementList.indices){
            if(i == 0){
                if(time < elementList[i].startTime()){
                    // Before the first subtitle, the new one ends where the first one starts.
                    return Pair(i, SubtitleTrackElement("", time, elementList[i].startTime(), ""))
                }
                if(i + 1 <= elementList.lastIndex){
                    if(elementList[i].endTime() <= time && time <= elementList[i+1].startTime()){
                        return Pair(i+1, SubtitleTrackElement("", time, elementList[i+1].startTime(), ""))
                    }
                }else if(time >= elementList[i].endTime()){
                    // Past the only subtitle, the new one starts at that subtitle's end rather
                    // than at time; for example, 0..2000 with time 3000 gives 2000..maxEndTime at
                    // index 1.
                    return Pair(i+1, SubtitleTrackElement("", elementList[i].endTime(), maxEndTime, ""))
                }
            }else if(i == elementList.lastIndex){
                // At or after the last end, the new subtitle starts at that subtitle's end.
                if(time >= elementList[i].endTime()){
                    return Pair(i+1, SubtitleTrackElement("", elementList[i].endTime(), maxEndTime, ""))
                }
            }else{
                // Example: subtitles ending at 2000 and starting at 5000 with time 3000 give
                // 3000..5000, inserted between them.
                if(elementList[i].endTime() <= time && time <= elementList[i+1].startTime()){
                    return Pair(i+1, SubtitleTrackElement("", time, elementList[i+1].startTime(), ""))
                }
            }
        }
        // A null result means time falls inside an existing subtitle.
        return null
    }
    fun onTrackManagerDurationChange(timeMs: Long){
        trackDuration = timeMs
        elementList.forEach {
            // Only the subtitle that spans timeMs is clipped, and since it contains timeMs,
            // setEndTime cannot fail; subtitles that start after timeMs are left unchanged.
            if(it.contains(timeMs)){
                it.setEndTime(timeMs)
            }
        }
    }
}
