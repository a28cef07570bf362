/*
 * Holds a track's elements and looks them up by time in list order.
 */
package com.jalvetec.design.editor.ui.uibean

import kotlin.math.abs

abstract class TrackGroup {
    companion object {
        const val FIND_ELEMENT_NONE = -1
    }

    val elementList = mutableListOf<TrackElement>()

    fun findElementIndex(time: Int): Int {
        return elementList.find { it.contains(time) }?.run {
            elementList.indexOf(this)
        }?:FIND_ELEMENT_NONE
    }

    fun findAdsorbTime(time: Int, ignore: TrackElement? = null): Int? {
        elementList.forEach {
            if (ignore == it) return@forEach

            // The first element in list order wins if its start, or failing that its end, is fewer
            // than 100 units away.
            if (abs(it.startTime() - time) < 100) return it.startTime()
            if (abs(it.endTime() - time) < 100) return it.endTime()
        }
        return null
    }
}
