/*
 * Checks that sceneDuration times progress lies in start..start+duration inclusive, e.g. 10×0.5=5
 * falls inside 4..5.
 */
package com.jalvetec.kt.module.meta.home.editor.utils

class TimeLineHelper(private val sceneDuration: Float, private val start: Float, duration: Float) {

    private val end = start + duration

    fun inTime(progress: Float): Boolean {
        val frameDuration = sceneDuration * progress
        return frameDuration in start..end
    }
}
