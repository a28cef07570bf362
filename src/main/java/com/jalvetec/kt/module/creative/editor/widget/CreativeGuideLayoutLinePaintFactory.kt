/*
 * Builds a new anti-aliased Paint on each call for a grey dashed stroke, with width getDp(1f) and
 * equal dash and gap lengths of getDp(2f).
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import com.jalvetec.framework.utils.ext.getDp

internal object CreativeGuideLayoutLinePaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = getDp(1f)
        color = Color.parseColor("#FFACACAC")
        style = Paint.Style.STROKE
        val dash = floatArrayOf(getDp(2f), getDp(2f))
        // A phase of 0 starts each path with a full dash.
        pathEffect = DashPathEffect(dash, 0f)
    }
}
