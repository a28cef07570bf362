/*
 * Draws the subtitle item whose time span covers the given time, applying first the caller's
 * matrix and then the subtitle's own matrix. Nothing is drawn unless SceneEntitySetMgr reports the
 * time inside the subtitle range.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.drawable.SubtitleDrawable
import com.jalvetec.laihuabase.model.Subtitle
import com.jalvetec.laihuabase.model.hasSubtitle
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr

class SubtitleRender(
    val width: Int,
    val height: Int,
    private var subtitleData: Subtitle?
) {
    private val mSubtitleDrawable = SubtitleDrawable(null, width)

    /**
     * Items are compared by text alone, so a new item with identical text keeps the earlier data.
     */
    private var mLastSubtitleText: String = ""
    /**
     * A subtitle with content but no matrix gets one that only translates down by outward.y.
     */
    init {
        if (subtitleData != null && subtitleData!!.matrix == null && subtitleData!!.hasSubtitle()) {
            subtitleData!!.matrix = Matrix().apply { postTranslate(0f, subtitleData!!.outward.y) }
        }
    }

    fun render(time: Long, canvas: Canvas, canvasMatrix: Matrix?) {

        if (!SceneEntitySetMgr.isTimeInSubtitleRange(time)) return

        subtitleData?.let { data ->
            var matched = false
            // Both ends are inclusive. The labeled return ends only the current item's lambda, so
            // later items are still checked and the last match wins.
            data.contents.forEach SubtitleContents@{ subtitleItemData ->
                val startTime2 = subtitleItemData.startTimeMs
                val endTime2 = subtitleItemData.endTimeMs
                if (startTime2 <= time && endTime2 >= time) {
                    matched = true
                    if (mLastSubtitleText != subtitleItemData.text) {
                        mSubtitleDrawable.setSubtitleData(subtitleItemData, width)
                        mLastSubtitleText = subtitleItemData.text
                    }
                    return@SubtitleContents
                }
            }
            if (!matched) return@let
            // The current global style is applied on every drawn frame, so style changes show
            // without a new item.
            mSubtitleDrawable.updateStyle(SubtitleStyleMgr.instance.getCurrStyle())

            canvas.save()
            canvas.concat(canvasMatrix)
            canvas.concat(data.matrix)
            mSubtitleDrawable.render(canvas)
            canvas.restore()
        }

    }
}
