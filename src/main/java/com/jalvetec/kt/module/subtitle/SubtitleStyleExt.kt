/*
 * Copies a subtitle style's colors, gradient and font URL onto a Font, so text can be restyled
 * from a chosen SubtitleStyle.
 */
package com.jalvetec.kt.module.subtitle

import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter

fun SubtitleStyle.applyToFont(font: Font){
    font.run {
        // A null text color falls back to white; the other fields are copied without any fallback.
        color = this@applyToFont.textColor ?: "#ffffff"
        bgColor = this@applyToFont.bgColor
        textStrokeColor = this@applyToFont.textStrokeColor
        textGradient = this@applyToFont.gradient
        fontFamilyUrl = SubtitleRouter.getSubtitleStyleMgr().getFontUrlFromStyleId(this@applyToFont.styleId)
    }
}
