/*
 * Callbacks for tapping, selecting and deselecting subtitles, each identified by id.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

interface ElementEventListener {
    fun onDoubleTapSubtitle(id: String)
    fun onSelectSubtitle(id: String)
    fun onCancelSelectSubtitle()
}
