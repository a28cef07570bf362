/*
 * Builds one item drawable per subtitle content up front. Each render draws every item whose
 * contains reports the time, so overlapping items all appear.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix

import com.jalvetec.laihuabase.creative.drawable.SubtitleItemDrawable
import com.jalvetec.laihuabase.model.Subtitle

class SubtitleRenderer(val width: Int, val height: Int, private val subtitleData: Subtitle){

    private val subtitleDrawables = mutableListOf<SubtitleItemDrawable>()

    init {
        subtitleData.contents.forEach { data ->
            subtitleDrawables.add(SubtitleItemDrawable(100, data))
        }
    }

    fun render(time: Long, canvas: Canvas) {
        canvas.save()
        subtitleDrawables.forEach {
            if(it.contains(time)) {
               canvas.save()
               // After reset the matrix is the identity, so concatenating it leaves the canvas
               // transform unchanged; it is reused across items and calls.
               val matrix = tempMatrix
               matrix.reset()
               canvas.concat(matrix)
               it.render(canvas)
               canvas.restore()
            }
        }
       canvas.restore()
    }

    val tempMatrix = Matrix()
}
