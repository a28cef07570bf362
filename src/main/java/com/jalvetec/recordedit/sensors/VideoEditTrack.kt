/*
 * Declares the event-name strings that editor actions pass to trackEvent, which takes one name per
 * call; the view model sends TRACKEVENT_EDITOR_EXPORT_VIDEO when an export starts.
 */
package com.jalvetec.recordedit.sensors

fun trackEvent(eventName: String) {
}

/**
 * Each constant's name keeps its spelling as declared, so callers must refer to it exactly as
 * written here.
 */
const val TRACKEVENT_EDITOR_WITHDRAW = "editor_withdraw"
const val TRACKEVENT_EDITOR_REDO = "editor_redo"
const val TRACKEVENT_EDITOR_DIVISION = "editor_division"
const val TRACKEVENT_EDITOR_CUTTING = "editor_cutting"
const val TRACKEVENT_EDITOR_DELETTE = "editor_delete"
const val TRACKEVENT_EDITOR_FULL = "editor_full"
const val TRACKEVENT_EDITOR_RETURN = "editor_return"
const val TRACKEVENT_EDITOR_REMAKE_RECORDING = "editor_remake_recording"
const val TRACKEVENT_EDITOR_RECORDING = "editor_recording"
const val TRACKEVENT_EDITOR_EXPORT_VIDEO = "editor_export_video"
const val TRACKEVENT_EDITOR_CANCEL_EXPORT = "editor_cancel_export"
