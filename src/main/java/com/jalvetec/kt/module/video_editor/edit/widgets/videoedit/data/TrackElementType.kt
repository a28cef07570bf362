/*
 * Integer codes for the kinds of track element: none, video and subtitle.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

const val TRACK_ELEMENT_NONE = 0
const val TRACK_ELEMENT_VIDEO = 1
const val TRACK_ELEMENT_SUBTITLE = 2
