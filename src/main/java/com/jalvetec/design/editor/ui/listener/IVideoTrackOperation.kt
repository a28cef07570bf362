/*
 * Reports a video cut with startPCT, endPCT and an integer area.
 */
package com.jalvetec.design.editor.ui.listener

interface IVideoTrackOperation {
    fun onVideoCutOperation(startPCT: Float, endPCT: Float, area: Int)
}
