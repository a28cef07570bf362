package com.jalvetec.recordedit.data

class SubtitleTrackGroup: TrackGroup() {
    //字幕最大时长
    var trackDuration: Long = TrackElement.DEFAULT_RANGE_MAX_TIME

    //查找可添加组件,可插入的前后边界不能超过该组件的总时长
    fun findAddElement(time: Long, maxEndTime: Long): Pair<Int, SubtitleTrackElement>? {
        // 如果当前轨道为空则可直接添加
        if (elementList.isEmpty()) {
            // On an empty track the new element runs from time up to maxEndTime and is inserted at
            // index 0.
            return Pair(0, SubtitleTrackElement("", time, maxEndTime, ""))
        }
        //elementList视作已按时间排好序
        for (index in elementList.indices) {
            if (index == 0) {
                // Example: if the first element is 2000..3000 and time is 500, the result is
                // 500..2000 at index 0, so it ends where the existing subtitle starts.
                if (time < elementList[index].startTime()) {
                    return Pair(index, SubtitleTrackElement("", time, elementList[index].startTime(), ""))
                } else if (index + 1 <= elementList.lastIndex) {
                    // The gap between this element and the next one: the new element runs from
                    // time to the next start and is inserted after this element.
                    if (elementList[index].endTime() <= time && time <= elementList[index + 1].startTime()) {
                        return Pair(
                            index + 1,
                            SubtitleTrackElement("", time, elementList[index + 1].startTime(), "")
                        )
                    }
                } else {
                    // With a single element and time at or past its end, the new element starts at
                    // that end and not at time. Example: element 0..3000 and time 4000 give
                    // 3000..maxEndTime at index 1.
                    if (time >= elementList[index].endTime()) {
                        return Pair(
                            index + 1,
                            SubtitleTrackElement("", elementList[index].endTime(), maxEndTime, "")
                        )
                    }
                }
            } else if (index == elementList.lastIndex) {
                // At or after the last end, as in the single-element case.
                if (time >= elementList[index].endTime()) {
                    return Pair(
                        index + 1,
                        SubtitleTrackElement("", elementList[index].endTime(), maxEndTime, "")
                    )
                }
            } else if (elementList[index].endTime() <= time && time <= elementList[index + 1].startTime()) {
                return Pair(
                    index + 1,
                    SubtitleTrackElement("", time, elementList[index + 1].startTime(), "")
                )
            }
        }
        // The search reaches here, for example, when time lies strictly inside an existing
        // element.
        return null
    }

    /**
     * Elements that span timeMs have their end cut to timeMs. Elements that lie wholly after
     * timeMs are not changed here.
     */
    fun onTrackManagerDurationChange(timeMs: Long) {
        this.trackDuration = timeMs
        this.elementList.forEach { trackElement ->
            if (trackElement.contains(timeMs)) {
                trackElement.trySetEndTime(timeMs)
            }
        }
    }
}
