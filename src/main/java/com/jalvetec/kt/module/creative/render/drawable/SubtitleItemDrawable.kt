/*
 * Lays out one SubtitleItemData's text as a centered StaticLayout, using a default TextPaint and
 * maxWidth, and tells whether a time falls inside the item's start and end. The layout is built
 * once from the constructor, so later changes to subtitleItemData do not change what render draws.
 */
package com.jalvetec.kt.module.creative.render.drawable

import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData

class SubtitleItemDrawable(val maxWidth: Int,
                           var subtitleItemData: SubtitleItemData) {
    private val TAG = javaClass.simpleName
    private var staticLayout: StaticLayout? = null
    // 需在生成布局前创建画笔
    private var texePaint: TextPaint = TextPaint()

    init {
        updateStaticLayout()
    }

    private fun updateStaticLayout() {
        // The null check means the layout is never rebuilt once it exists.
        if (staticLayout == null) {
            val text: String = subtitleItemData.text
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, texePaint, maxWidth).setLineSpacing(0f, 1f).setIncludePad(true).setAlignment(
                Layout.Alignment.ALIGN_CENTER).build()
        }
    }

    /**
     * Both ends are converted with secToMills and count as inside, so a time equal to the end time
     * still matches.
     */
    operator fun contains(time: Long): Boolean {
        return (time >= subtitleItemData.startTime.secToMills()
                && time <= subtitleItemData.endTime.secToMills())
    }

    fun render(canvas: Canvas) {
        staticLayout?.draw(canvas)
    }

}
