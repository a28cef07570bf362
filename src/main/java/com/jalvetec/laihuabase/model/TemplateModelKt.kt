/*
 * Predicates telling whether a sound is clipped or a subtitle is complete.
 */
package com.jalvetec.laihuabase.model

fun Sound.isClip(): Boolean {
    return this.playEndTime - this.playStartTime > 0
}

fun Subtitle?.hasSubtitle() = this != null && outward != null && font != null && !contents.isNullOrEmpty()
