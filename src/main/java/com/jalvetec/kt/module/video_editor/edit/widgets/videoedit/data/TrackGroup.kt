/*
 * An ordered list of track elements with lookup by time, a snap search and group-wide save and
 * animate calls. saveCurrentState followed by doAnimFormLastState makes every element animate from
 * its snapshot to its present times.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

import kotlin.math.abs

abstract class TrackGroup {
    val elementList: MutableList<TrackElement> = ArrayList()
    fun findElementIndex(time: Long): Int{
        // indexOf finds the first equal entry; at a time shared by two adjacent elements, the
        // earlier one in the list wins.
        return elementList.find { it.contains(time) }?.run {
            elementList.indexOf(this)
        } ?: FIND_ELEMENT_NONE
    }

    fun findElementByTime(timeMs: Long): TrackElement? {
        return elementList.find { it.contains(timeMs) }
    }
    //找到要吸附的吸附点
    fun findAdsorbTime(time: Long, ignore: TrackElement?=null): Long?{
        for(element in elementList){
            if(element == ignore) continue
            // A 100 ms snap window; start is tested before end, and the first match in list order
            // is returned, not the nearest.
            if(abs(element.startTime() - time) < 100L){
                return element.startTime()
            }
            if(abs(element.endTime() - time) < 100L){
                return element.endTime()
            }
        }
        return null
    }
    //获取起止时间离time最近的一个
    fun findProximateElement(time: Long): TrackElement?{
        if(elementList.isEmpty()) return null
        var index  = -1
        var least  = Long.MAX_VALUE
        elementList.forEachIndexed{ i, trackElement ->
            var dis = abs(trackElement.startTime() - time)
            if(dis < least) {
                least = dis
                index = i
            }
            dis = abs(trackElement.endTime() - time)
            if(dis < least) {
                least = dis
                index = i
            }
        }
        return elementList[index]
    }

    fun saveCurrentState(){
        elementList.forEach {
            it.saveCurState()
        }
    }

    fun doAnimFormLastState(){
        elementList.forEach {
            it.playAnim()
        }
    }
    companion object{
        const val FIND_ELEMENT_NONE = -1
    }
}
