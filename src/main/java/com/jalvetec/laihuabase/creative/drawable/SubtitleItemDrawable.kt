/*
 * Holds one subtitle entry as a centered StaticLayout wrapped at maxWidth, and reports whether a
 * playback time falls within the entry's start and end. The layout is built once in init with a
 * default TextPaint, and render draws it at the canvas origin.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.laihuabase.model.SubtitleItemData
import com.jalvetec.laihuabase.model.secToMills

class SubtitleItemDrawable(val maxWidth: Int, var subtitleItemData: SubtitleItemData) {

    private val TAG = this.javaClass.simpleName

    private var staticLayout : StaticLayout? = null

    private var texePaint = TextPaint()

    init {
        updateStaticLayout()
    }

    private fun updateStaticLayout() {

        // Because of the null check, later changes to subtitleItemData do not rebuild the layout.
        if(staticLayout == null) {
            val text = subtitleItemData.text
            staticLayout =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                StaticLayout.Builder.obtain(text, 0, text.length, texePaint, maxWidth).apply {
                    setLineSpacing(0f, 1.0f)
                    setIncludePad(true)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }.build()
            else
                StaticLayout(text, texePaint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true)
        }
    }

    fun contains(time : Long) : Boolean {
        // Both ends are inclusive after each bound is converted with secToMills.
        return time >= subtitleItemData.startTime.secToMills() && time <= subtitleItemData.endTime.secToMills()
    }

    fun render(canvas: Canvas) {
        staticLayout?.draw(canvas)
    }
}
