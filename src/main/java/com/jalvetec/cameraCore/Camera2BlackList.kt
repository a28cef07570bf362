/*
 * Keeps a list of device model names, exposed read-only as CAM2_BLACK_LIST.
 */
package com.jalvetec.cameraCore

object Camera2BlackList {

    private val blackList = mutableListOf<String>()
    init {
        blackList.add("mx4 pro")
    }

    val CAM2_BLACK_LIST: List<String>
        get() = blackList
}
