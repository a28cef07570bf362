/*
 * Holds one guide step: target view, highlight rect, optional cut rect, delay, penetrate flag, and
 * step and sub-step numbers, plus a sub-step listener.
 */
package com.jalvetec.kt.module.creative.editor.control

import android.graphics.Color
import android.graphics.RectF
import android.view.View

data class GuideElement(
    val view: View,
    val rectF: RectF,
    val bgColor: Int,
    val step: Int,
    val stepStep: Int,
    val penetrate: Boolean,
    val postDelayTime: Long,
    val cutRectF: RectF? = null
){

    interface GuideStepStepListener{
        fun onGuideStepStep(step: Int, stepStep: Int)
    }

    companion object{
        /**
         * Shared default overlay colour, separate from each element's own bgColor property, parsed
         * once from an ARGB hex string.
         */
        val bgColor = Color.parseColor("#B3000000")
    }
}
