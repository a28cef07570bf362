/*
 * Contract for a provider that holds the current subtitle style and font data. Callers can apply
 * or discard edits against a Subtitle, reset a Subtitle's font, map style ids to font urls and
 * store urls by title. It also sets a shader on a TextPaint for a given text rectangle.
 */
package com.jalvetec.kt.module.router.subtitle.service

import android.graphics.RectF
import android.text.TextPaint
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyleData

interface SubtitleStyleMgrProvider: IProvider {
    fun getStyleStaff(): String

    fun getCurrStyle(): Font

    fun getCussStyleId(): String

    fun getSubtitleFontTitles(): ArrayList<String>

    fun discardChange()

    fun applyChange(subtitle: Subtitle)

    fun resetFontToDefault(subtitle: Subtitle)

    /**
     * The return is nullable, so callers must handle a style id with no known url.
     */
    fun getFontUrlFromStyleId(styeId: String): String?

    fun putFontUrl(title: String,url: String)

    fun getStyleDataList(): ArrayList<SubtitleStyleData>

    fun setFontSize(size: Float)

    fun setPaintShader(font: Font,paint: TextPaint, textRectF: RectF)

    fun loadStyleFromTemplate(title: Subtitle?)
}
