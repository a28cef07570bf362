/*
 * A text sprite whose content step measures its wrapped text to size its viewbox and, the first
 * time, places it on the canvas. createContent normalises line breaks and builds a TextPaint from
 * the font size and cached typeface. It then lays the text out with StaticLayout at the outward
 * width and writes the measured height into localData.viewbox. If localData.matrix is still the
 * identity, it also seeds that matrix from outward's position and rotation.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.utils.getTextTotalHeight
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import java.io.Serializable
import kotlin.math.roundToInt

data class TextSprite(
    override var url: String = "",
    var text: String,
    var font: Font,
    var textDrawTime: Float? = 0.5f,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String?,
    override var outward: Outward,
    override var isLocal: Boolean = false,
    override var fileType: Int,
    override var startTime: Float,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    @Transient
    override var localData: SpriteLocalData = SpriteLocalData()
) : Sprite(), Serializable {
    /**
     * Fixed for every instance, so the element kind is not taken from the constructor.
     */
    override var type: String = ValueOf.ElementsType.text

    /**
     * Shorter constructor: resourceId and category become empty strings, index becomes zIndex,
     * fileType is FONT, startTime is 0, and there are no enter or exit effects.
     */
    constructor(
        url: String,
        text: String,
        font: Font,
        textDrawTime: Float,
        outward: Outward,
        index: Int,
        localData: SpriteLocalData,
        stayEffect: TransformEffect
    ) : this(
        url, text, font, textDrawTime, "", index,
        "", outward, false, ValueOf.ElementFileType.FONT.type,
        0f, null, stayEffect, null, localData
    )

    override fun createContent(): Boolean {
        var mText = this.text
        var actualHeight = 0
        if (mText.isNotEmpty()) {
            // A CRLF pair or a lone carriage return becomes one line break, and the normalised
            // text is written back to the sprite.
            mText = mText.replace("\r\n", "\n").replace("\r", "\n")
            text = mText
        }
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = font.fontSize
        // A valid typeface name is loaded from the font cache; if that load yields null, the paint
        // keeps its default typeface.
        if (font.fontTypeFace.isValid()) {
            getTypeFace(getFontCachePath(font.fontTypeFace))?.let {
                textPaint.typeface = it
            }
        } else {
            textPaint.typeface = null
        }

        // Blank text gets no layout, so actualHeight stays 0 and the viewbox has zero height.
        val staticLayout = if (!LhStringUtils.isBlank(mText)) {
            // Both branches use the same settings: wrap width is the outward width rounded, so
            // 120.6 gives 121; spacing is multiplier 1 with no extra; font padding is included.
            val layout: StaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(
                    mText.toString(),
                    0,
                    mText.length,
                    textPaint,
                    outward.width.roundToInt()
                )
                    .setLineSpacing(0f, 1.0f)
                    .setIncludePad(true)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .build()
            } else {
                @Suppress("DEPRECATION")
                StaticLayout(
                    mText,
                    textPaint,
                    outward.width.roundToInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0f,
                    true
                )
            }
            layout
        } else {
            null
        }
        staticLayout?.let {
            actualHeight = it.getTextTotalHeight()
        }
        // The viewbox is in local coordinates from the origin; its height comes from the layout,
        // not from outward.
        localData.viewbox = RectF(0f, 0f, outward.width, actualHeight.toFloat())
        // Only an identity matrix is seeded, so a sprite already positioned or transformed keeps
        // its matrix when content is rebuilt.
        if (localData.matrix == Matrix()) {
            val mCenterX = (outward.x + outward.width / 2)
            // The pivot is the box centre in canvas coordinates; half the height is Int division,
            // so a height of 45 gives 22.
            val mCenterY = (outward.y + actualHeight / 2)
            val x = outward.x
            val y = outward.y
            localData.matrix.postTranslate(x, y)
            // Rotating after translating means the pivot is in translated space, so the box turns
            // about its own centre.
            localData.matrix.postRotate(outward.rotation, mCenterX, mCenterY)
            localData.scaleX = 1f
            localData.scaleY = 1f
        }
        // Always reports success, even for empty text.
        return true
    }

    override fun clone(): Sprite {
        // copy() is shallow, so font, outward, effects and localData are shared with the original;
        // deepCopy gives an independent copy.
        return copy()
    }
}
