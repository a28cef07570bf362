/*
 * Callbacks for selecting, deselecting and double-tapping subtitles, keyed by a string id.
 */
package com.jalvetec.recordedit.widget

interface ElementEventListener {
    fun onSelectSubtitle(id: String)
    fun onCancelSelectSubtitle()
    fun onDoubleTapSubtitle(id: String)
}
