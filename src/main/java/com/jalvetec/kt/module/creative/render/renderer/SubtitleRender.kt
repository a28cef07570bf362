/*
 * Draws the subtitle active at a given playback time onto a canvas through one reused
 * SubtitleDrawable sized to the template width. The model's subtitle style and matrix are
 * reapplied on every frame inside a save/restore pair.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import com.jalvetec.kt.module.creative.core.model.ext.getCurrentSubtitleContent
import com.jalvetec.kt.module.creative.render.drawable.SubtitleDrawable
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.xlog.JalvetecLogger

class SubtitleRender(val model: TemplateModel) {
    private val mSubtitleDrawable =
        SubtitleDrawable(null, model.resolution.width.toInt())
    private var mLastSubtitleText: String = ""

    fun render(timeMs: Long, canvas: Canvas, canvasMatrix: Matrix?) {
        model.getCurrentSubtitleContent(timeMs)?.let {
            val subtitle = it.second
            // Data is reloaded only when the text differs from the last shown text, so consecutive
            // entries with identical text keep the earlier data.
            if (mLastSubtitleText != subtitle.text) {
                JalvetecLogger.i("当前播放时间:$timeMs  显示字幕信息: $it ")
                mSubtitleDrawable.setSubtitleData(subtitle)
                mLastSubtitleText = subtitle.text
            }
            canvas.save()
            canvas.concat(canvasMatrix)
            model.subtitle?.let { item ->
                mSubtitleDrawable.updateStyle(item.font)
                canvas.concat(item.matrix)
            }
            mSubtitleDrawable.render(canvas)
            canvas.restore()
        }
    }
}
