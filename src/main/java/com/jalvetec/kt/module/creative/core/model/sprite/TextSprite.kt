/*
 * Models a text element: its text, font, line and character spacing, and a horizontal or vertical
 * typesetting flag stored as a string in versionAnyway. createContent first normalises line
 * breaks. It then measures the text box through TextSpriteMeasureUtil, writes the size into both
 * localData.viewbox and outward, and seeds an identity matrix with outward's position and
 * rotation. After edits, reMeasure, the newBox functions and the spacing setters adjust the same
 * localData and outward state. Alignment is stored in font.textAlign as a direction-neutral string
 * and read back as left/right or top/bottom depending on the typesetting.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import android.graphics.Matrix

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.core.utils.TextSpriteMeasureUtil
import com.jalvetec.kt.module.creative.core.utils.ext.setParam
import com.jalvetec.kt.module.creative.core.utils.ext.getTextLineSpaceValue
import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint
import com.jalvetec.kt.module.creative.core.utils.text.HorizontalTextLayout
import com.jalvetec.kt.module.creative.core.utils.text.VerticalTextLayout
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy

import java.io.Serializable

import kotlin.jvm.Transient

//文字元素
data class TextSprite(
    override var url: String = "",
    var text: String,
    var font: Font,
    var textDrawTime: Float? = 0.5f, //文字渐显动画绘制时间
    var lineSpacing: Float? = LINE_SPACE_DEFAULT,  //初始值为1
    var characterSpacing: Int? = TEXT_SPACE_DEFAULT,
    var versionAnyway: String? = TYPESETTING_DEFAULT,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String,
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
     * Takes spacing and typesetting from the companion defaults, an empty resourceId and category,
     * the FONT file type, start time 0, and no enter or exit effect.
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
        url,
        text,
        font,
        textDrawTime,
        LINE_SPACE_DEFAULT,
        TEXT_SPACE_DEFAULT,
        TYPESETTING_DEFAULT,
        "",
        index,
        "",
        outward,
        false,
        ElementFileType.FONT.type,
        0f,
        null,
        stayEffect,
        null,
        localData
    )

    /**
     * LEFT and RIGHT apply to horizontal text, TOP and BOTTOM to vertical text, and CENTER to
     * both; the mapping is in textAlignment.
     */
    enum class TextAlignment {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    override var type: String = "Text"

    //文本框最小高宽
    companion object {
        const val BOX_MIN_SIZE = 50f
        private const val LINE_SPACE_DEFAULT = 1f
        const val LINE_SPACE_MAX = 10f
        const val LINE_SPACE_MIN = 1f
        private const val TEXT_SPACE_DEFAULT = 0
        const val TEXT_SPACE_MIN = 0
        const val TEXT_SPACE_MAX = 50

        /**
         * These are the values stored in versionAnyway. isVertical compares without case, and any
         * other value, null included, counts as horizontal.
         */
        private const val TYPESETTING_V = "Vertical"
        private const val TYPESETTING_H = "Horizontal"
        private const val TYPESETTING_DEFAULT = TYPESETTING_H
    }

    /**
     * Combines every text-specific field with the base hash through mixHash.
     */
    override fun spriteHash(): Int {
        return mixHash(super.spriteHash(),
            versionAnyway,
            characterSpacing,
            lineSpacing,
            textDrawTime,
            font,
            text)
    }

    //构建元素的主要部分，并进行计算
    override fun createContent(): Boolean {
        // 换行符统一成\n
        if (text.isNotEmpty()) {
            // A CRLF pair or a lone carriage return becomes one newline, so layout only has to split on \n.
            text = text.replace("\r\n", "\n").replace("\r", "\n")
        }
        // The viewbox is cleared so each branch sets it from scratch. Horizontal text keeps its
        // width and takes the measured height; vertical text keeps its height and takes the
        // measured width.
        localData.viewbox.setEmpty()
        if (isHorizontal) {
            // Example: width 300 with text measuring 120 high gives a viewbox of 0,0,300,120 and
            // sets outward.height to 120.
            val textSize = TextSpriteMeasureUtil.measureHorizontalTextBoxSize(this, outward.width)
            localData.viewbox.set(0f, 0f, outward.width, textSize.height())
            outward.height = textSize.height()
        } else {
            val textSize = TextSpriteMeasureUtil.measureVerticalTextBoxSize(this, outward.height)
            localData.viewbox.set(0f, 0f, textSize.width(), outward.height)
            outward.width = textSize.width()
        }

        localData.matrix.let {
            // Only a matrix that still equals identity is initialised, so a matrix already placed
            // by editing survives repeated createContent calls.
            if (it == Matrix()) {
                // The rotation pivot is the box centre in canvas space: x 10, y 20 and a 100x40
                // box give (60, 40).
                val centerX = outward.x + localData.viewbox.centerX()
                val centerY = outward.y + localData.viewbox.centerY()
                it.postTranslate(outward.x, outward.y)
                it.postRotate(outward.rotation, centerX, centerY)
                localData.scaleX = 1f
                localData.scaleY = 1f
            }
        }

        return true
    }

    override fun clone(): Sprite {
        return this.copy()
    }

    /**
     * Starts from the base deep copy, clears url and gives the copy its own Font, so font edits on
     * the copy do not reach this sprite.
     */
    override fun deepCopy(): Sprite {
        return (super.deepCopy() as TextSprite).apply {
            this.url = ""
            this.font = this@TextSprite.font.deepCopy()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val isHorizontal: Boolean get() = !isVertical
    val isVertical: Boolean get() = versionAnyway.equals(TYPESETTING_V, true)

    fun setTypesetting(isVertical: Boolean) {
        versionAnyway = if (isVertical) TYPESETTING_V else TYPESETTING_H
    }

    fun textSpace(): Int = characterSpacing ?: TEXT_SPACE_DEFAULT

    /**
     * Clamps into TEXT_SPACE_MIN..TEXT_SPACE_MAX: -5 becomes 0 and 80 becomes 50.
     */
    fun setTextSpace(space: Int) {
        val maxValue = maxOf(space, TEXT_SPACE_MIN)
        val minValue = TEXT_SPACE_MAX
        characterSpacing = minOf(maxValue, minValue)
    }

    fun lineSpace(): Float = lineSpacing ?: LINE_SPACE_DEFAULT

    /**
     * Clamps into LINE_SPACE_MIN..LINE_SPACE_MAX: 0.5 becomes 1 and 12 becomes 10.
     */
    fun setLineSpace(space: Float) {
        val maxValue = maxOf(space, LINE_SPACE_MIN)
        val minValue = LINE_SPACE_MAX
        lineSpacing = minOf(maxValue, minValue)
    }

    var textAlignment: TextAlignment
        get() {
            // Any value other than "center" or "right", including "left" or an unknown string,
            // maps to the start side for the current direction.
            when (font.textAlign) {
                "center" -> return TextAlignment.CENTER
                "right" -> {
                    return if (isHorizontal)
                        TextAlignment.RIGHT
                    else
                        TextAlignment.BOTTOM
                }
                else -> {
                    return if (isHorizontal)
                        TextAlignment.LEFT
                    else
                        TextAlignment.TOP
                }
            }
        }
        set(textAlignment) {
            // TOP and BOTTOM store the same strings as LEFT and RIGHT, so switching typesetting
            // keeps the stored value and the getter works out the side again.
            when (textAlignment) {
                TextAlignment.CENTER -> font.textAlign = "center"

                TextAlignment.LEFT -> font.textAlign = "left"
                TextAlignment.TOP -> font.textAlign = "left"

                TextAlignment.RIGHT -> font.textAlign = "right"
                TextAlignment.BOTTOM -> font.textAlign = "right"
            }
        }

    // 组装textLayout的字距
    fun getTextLayoutTextSpace(): Float {
        // Example: a character spacing of 10 gives 38f.
        return textSpace() * 3.8f
    }

    fun getStaticLayoutLineSpace(textPaint: DraftTextPaint): Float {
        // Line spacing comes from getTextLineSpaceValue, using the clamped-or-default factor, the
        // font size, the paint and the direction.
        return getTextLineSpaceValue(lineSpace(), font.fontSize, textPaint, isVertical)
    }

    override fun debugInfo(): String {
        return super.debugInfo() +
                "\n${font.debugInfo()}" +
                "\nlineSpace:$lineSpacing" +
                "\ncharSpace:${characterSpacing}"
    }

    /**
     * Rebuilds the matrix as a translate followed by a rotate and measures the text again with a
     * fresh paint. Any scale in the old matrix is not carried into the new one, which is why
     * scaleX and scaleY are reset to 1.
     */
    fun reMeasure() {
        val localMatrix = localData.matrix
        val localViewBox = localData.viewbox
        val w = localViewBox.width()
        val h = localViewBox.height()
        val degree = localData.rotate
        // 原中点
        val point = MatrixUtils.getPointByMatrix(localData.matrix, w / 2, h / 2f)
        //消除旋转后x,y的影响
        // 转回旋转前的matrix
        localMatrix.postRotate(-degree, point.x, point.y)
        // 旋转前的左上角xy
        val kz = MatrixUtils.getTransX(localMatrix)
        val kzy = MatrixUtils.getTransY(localMatrix)
        // 用于结算计算
        val newMatrix = Matrix()
        // 重头开始
        newMatrix.reset()
        newMatrix.postTranslate(kz, kzy)
        // The pivot stays at the old centre even if the box size changes below.
        newMatrix.postRotate(degree, point.x, point.y)
        //文字重新测量
        val textPaint = DraftTextPaint().apply {
            isAntiAlias = true
            setFontTypeFace(font.fontTypeFace)
            textSize = font.fontSize
        }

        // Horizontal text keeps the box width and takes the new layout height; vertical text keeps
        // the height and takes the new layout width.
        if (isHorizontal) {
            val layout = HorizontalTextLayout(text, textPaint).also {
                it.setParam(this, textPaint)
                it.requestLayout()
            }
            localViewBox.set(0f, 0f, localViewBox.width(), layout.measureHeight())
        } else {
            val layout = VerticalTextLayout(text, textPaint).also {
                it.setParam(this, textPaint)
                it.requestLayout()
            }
            localViewBox.set(0f, 0f, layout.measureWidth(), localViewBox.height())
        }

        localData.matrix = newMatrix
        localData.viewbox = localViewBox
        localData.scaleX = 1f
        localData.scaleY = 1f
    }

    fun newBoxHeight(height: Float) {
        // Only bottom moves, so the top edge stays where it is.
        localData.viewbox.bottom = localData.viewbox.top + height
        outward.height = height
    }

    fun newBoxWidth(width: Float) {
        localData.viewbox.right = localData.viewbox.left + width
        outward.width = width
    }

    fun newBoxSizeOnVerticalText(width: Float, height: Float) {
        // 如果是竖向，调整位置
        val dv = localData.viewbox.centerX() - width / 2f

        localData.viewbox.right = localData.viewbox.left + width
        outward.width = width
        localData.viewbox.bottom = localData.viewbox.top + height
        outward.height = height

        // 移动 x
        localData.matrix.postTranslate(dv, 0f)
    }

}

/**
 * In Kotlin a member function wins over an extension with the same signature, so this calls
 * TextSprite's own deepCopy and only narrows the return type.
 */
fun TextSprite.deepCopy(): TextSprite = deepCopy() as TextSprite

