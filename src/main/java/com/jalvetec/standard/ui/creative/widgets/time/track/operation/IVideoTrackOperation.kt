/*
 * Reports a cut between two x positions together with the selected index.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

interface IVideoTrackOperation {
    fun onVideoCutOperation(x1: Float, x2: Float, selectedIndex: Int)
}
