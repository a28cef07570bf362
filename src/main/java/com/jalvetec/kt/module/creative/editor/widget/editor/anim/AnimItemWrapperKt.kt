/*
 * Defines the show and hide state values and maps an animation type to a default duration, with 0
 * for unlisted types.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

const val STATE_SHOW = 0
const val STATE_HIDE = 1

fun AnimItemWrapper.getDefaultAnimDuration() = when (this.type) {
    "SwayTop", "Whirl-App-CCW" ,"Whirl-App-CW"-> 1f
    "HorizontalFlip","VerticalFlip",
    "Sway", "Beating",  "Bounce" -> 0.5f
    else -> 0f
}
