/*
 * Converts colour descriptions between strings and ints and turns gradient strings into Android
 * shaders. Solid colours arrive as RGBA text with alpha last and are rewritten into the #AARRGGBB
 * form that Color.parseColor accepts; the int2* helpers convert back the other way. Gradient text
 * of the form "angle deg, colour percent, ..." is parsed into a GradientColor, which
 * inverseGradientColor can turn back into text. buildLinearGradient turns angle, colours and stops
 * into a LinearGradient sized to a width and height, and the setGradient helpers hand that shader
 * to a LinearGradientView.
 */
package com.jalvetec.laihuapublic.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.view.LinearGradientView
import com.jalvetec.xlog.JalvetecLogger

/**
 * @suppress
 */
object ColorAnalysisUtil {

    /**
     * 是否为纯色，即仅有一种颜色
     * @param description 颜色值
     */
    fun isPureColor(description: String): Boolean{
        // Accepts "#RRGGBB" or "#RRGGBBAA", or any non-empty run of hex digits of any length
        // written without "#".
        val colorReg = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$".toRegex()
        val pureColorReg = "[A-Fa-f0-9]+".toRegex()
        return colorReg.matches(description) || pureColorReg.matches(description)
    }

    /**
     * 是否为渐变色
     * @param description 颜色值
     */
    fun isGradientColor(description: String): Boolean{
        // Because the regex uses containsMatchIn and its tail is starred, any substring such as
        // "90deg," is enough for the text to count as a gradient.
        return "([0-9]+)deg,\\s*(#[A-Fa-f0-9]{6,8}\\s+(0-9){1,3}%,?\\s?)*".toRegex().containsMatchIn(description)
    }

    /**
     * 数据 RGBA 转格式为 ARGB 的 String
     * 涵盖了所有可能的平台转化
     */
    fun rgba2ArgbString(description: String?): String {
        // Null, empty, unrecognised lengths and non-matching formats all keep this opaque black
        // default.
        var originColor = "#FF000000"
        if (!description.isNullOrEmpty()) {
            val len = description.length
            val totalPureColorReg = "[A-Fa-f0-9]*".toRegex()
            val colorReg = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$".toRegex()
            val colorXReg = "^0[Xx][A-Fa-f0-9]*".toRegex()
            // The string length picks the format. "#112233" becomes "#FF112233", "11223380"
            // becomes "#80112233", "0x112233" becomes "#FF112233", and "#11223380" becomes
            // "#80112233". A 10-character "0x80112233" is copied as if already ARGB, giving
            // "#80112233".
            when (len) {
                // 只存在 000000
                6 -> {
                    if (totalPureColorReg.matches(description)) {
                        originColor = "#FF$description"
                    }
                }
                // 只存在 #FFFFFF
                7 -> {
                    if (colorReg.matches(description)) {
                        val pureRGB = description.substring(1, 7) // 取出 RGB
                        originColor = "#FF$pureRGB"
                    }
                }
                // 只存在 00000000 or FFFFFFFF or 0xFFFFFF
                8 -> {
                    // The hex-only check runs first. Text starting with "0x" fails it because of
                    // the x and falls through to the second branch.
                    if (totalPureColorReg.matches(description)) {
                        // 数据 RGBA 转格式为 ARGB 的 String
                        val alpha = description.substring(6, 8)
                        val rGB = description.substring(0, 6)
                        originColor = "#$alpha$rGB"
                    } else if (colorXReg.matches(description)) {
                        // 移除开头 0x，然后 RGB 转为不透明的 #ARGB
                        originColor = "#FF" + description.substring(2, 8)
                    }
                }
                // 只存在 #000000FF
                9 -> {
                    if (colorReg.matches(description)) {
                        val alphaColor = description.substring(7, 9) // 取出 alpha
                        val pureRGB = description.substring(1, 7) // 取出 基础色
                        originColor = "#$alphaColor$pureRGB"
                    }
                }
                // 存在 0x000000FF
                10 -> {
                    if (colorXReg.matches(description)) {
                        originColor = "#" + description.substring(2, 10)
                    }
                }
            }
            if (originColor.isBlank()) {
                JalvetecLogger.d("Original color is -> $description")
            }
        }
        return originColor
    }

    /**
     * 数据 RGBA 转格式为 ARGB 的 Int
     */
    fun rgba2ArgbInt(description: String?): Int {
        // Color.parseColor receives the normalised string, so input that is not recognised becomes
        // opaque black.
        return Color.parseColor(
            rgba2ArgbString(
                description
            )
        )
    }

    /**
     * Int 到 RGBA 的 String
     * @param originColor ARGB or RGB
     */
    fun int2RgbaString(originColor: Int?): String {
        // Moves the alpha byte to the end, so 0x80112233 becomes "#11223380". The mask after shr
        // 24 removes the sign bits that the arithmetic shift copies in when alpha is 0x80 or
        // above. Null gives "#000000FF".
        return if (originColor == null) {
            "#000000FF"
        } else {
            "#" + String.format(
                "%06X%02X",
                originColor and 0x00FFFFFF,
                originColor shr 24 and 0x000000FF
            )
        }
    }

    /**
     * Int 到 RGB 的 String
     * @param originColor ARGB or RGB
     */
    fun int2RgbString(originColor: Int?): String {
        return if (originColor == null) {
            "#000000"
        } else {
            "#" + String.format("%06X", (0xFFFFFF and originColor))
        }
    }

    /**
     * Int 到 ARGB 的 String
     * @param originColor ARGB or RGB
     */
    fun int2ArgbString(originColor: Int?): String {
        return if (originColor == null) {
            "#FF000000"
        } else {
            // Keeps all eight hex digits in ARGB order, for example "#80112233".
            String.format("#%08X", originColor)
        }
    }

    /**
     * Rewrites "#AARRGGBB" as "#RRGGBBAA", so "#80112233" gives "#11223380". A 7-character
     * "#RRGGBB" gets "FF" appended, and null or any other length returns "#000000FF".
     */
    fun string2RgbaString(originColor: String?): String {
        return when (originColor?.length) {
            7 -> {
                "${originColor}FF"
            }
            9 -> {
                val rgb = originColor!!.substring(3, 9)
                val alpha = originColor.substring(1, 3)
                "#$rgb$alpha"
            }
            else -> {
                "#000000FF"
            }
        }
    }


    /**
     * 解析渐变色
     * @return [GradientColor] 用于所有渐变色的信息储存
     */
    fun analysisGradientColor(description: String?): GradientColor {
        // Empty input and every parse error return the same fallback: 90 degrees, white to
        // transparent, with stops at 0 and 1.
        if (description.isNullOrEmpty()) return GradientColor(90, intArrayOf(Color.WHITE, Color.TRANSPARENT), floatArrayOf(0f, 1f), 2)
        // 取出括号内的内容，没有括号则使用整个字符串
        val gradientString = try {
            // Keeps only the text between the first "(" and the first ")". A "(" with no ")" makes
            // substring throw, which returns the fallback.
            if (description.contains("(")) description.substring(description.indexOf("(") + 1, description.indexOf(")")) else description
        } catch (e: Exception) {
            // 兜底方案
            return GradientColor(90, intArrayOf(Color.WHITE, Color.TRANSPARENT), floatArrayOf(0f, 1f), 2)
        }
        // Runs of whitespace collapse to one space before splitting on commas. "90deg, #FF0000FF
        // 0%, #0000FFFF 100%" therefore yields three entries, and arrays sized for two colours.
        val gradientColorStrings = gradientString.replace("(\\s+)".toRegex(), " ").split(",")
        val gradientColor = GradientColor.gradientColorOf(gradientColorStrings.size - 1)
        try {
            var colorIndex = 0
            for (colorString in gradientColorStrings) {
                val colorValue = colorString.trim()
                // Entry 0 must hold an integer followed by "deg"; each later entry fills slot
                // colorIndex - 1.
                if (colorIndex == 0) {
                    // 角度
                    val angle = colorValue.substring(0, colorValue.indexOf("deg"))
                    gradientColor.angle = angle.toInt()
                } else {
                    val positionCache = colorValue.split(" ")
                    // An entry without both a colour token and a percentage token is skipped,
                    // leaving its slot at colour 0 and position 0f.
                    if (positionCache.size >= 2) {

                        // 百分比
                        val percent = positionCache[1].substring(0, positionCache[1].indexOf("%"))
                        // Colours go through rgba2ArgbInt, so "#FF0000FF" becomes opaque red. A
                        // stop of "100%" becomes position 1.0f.
                        gradientColor.colorList[colorIndex - 1] =
                            rgba2ArgbInt(positionCache[0])
                        gradientColor.positionList[colorIndex - 1] =
                            (percent.toFloat() * 0.01).toFloat()
                    }
                }
                colorIndex++
            }
        } catch (e: Exception) {
            // 兜底方案
            return GradientColor(90, intArrayOf(Color.WHITE, Color.TRANSPARENT), floatArrayOf(0f, 1f), 2)
        }

        return gradientColor
    }

    /**
     * [GradientColor]转换为渐变色String
     */
    fun inverseGradientColor(gradientColor: GradientColor): String{
        // Rebuilds the text that analysisGradientColor parses, writing colours as #RRGGBBAA and
        // positions as whole percentages truncated by toInt. Colours with no matching position are
        // dropped. Angle 90 with opaque red at 0 and blue at 1 gives "90deg, #FF0000FF 0%,
        // #0000FFFF 100%".
        var gradientColorString = "${gradientColor.angle}deg"
        var colorIndex = 0
        for (color in gradientColor.colorList) {
            if (colorIndex < gradientColor.positionList.size) {
                gradientColorString += ", ${
                    int2RgbaString(color)
                } ${
                    """${(gradientColor.positionList[colorIndex] * 100).toInt()}%"""
                }"
            }
            colorIndex++
        }
        return gradientColorString
    }

    /**
     * 将渐变色值颜色String信息设置到LinearGradientView中
     */
    fun setGradientColorToView(width: Int, height: Int, description: String, linearGradientView: LinearGradientView){
        val gradientColor = analysisGradientColor(description)
        setLinearGradient(linearGradientView, width, height, gradientColor.angle, gradientColor.colorList, gradientColor.positionList)
    }

    /**
     * 将渐变色值颜色[GradientColor]设置到LinearGradientView中
     */
    fun setGradientColorToView(width: Int, height: Int, gradientColor: GradientColor, linearGradientView: LinearGradientView) {
        setLinearGradient(
            linearGradientView,
            width,
            height,
            gradientColor.angle,
            gradientColor.colorList,
            gradientColor.positionList
        )
    }

    /**
     * Same as the first string overload but accepts null, which analysisGradientColor maps to the
     * fallback gradient.
     */
    fun setGradientColorStringToView(
        width: Int,
        height: Int,
        description: String?,
        linearGradientView: LinearGradientView
    ) {
        val gradientColor = analysisGradientColor(description)
        setLinearGradient(
            linearGradientView,
            width,
            height,
            gradientColor.angle,
            gradientColor.colorList,
            gradientColor.positionList
        )
    }

    /**
     * 将渐变色值颜色String转换为LinearGradient
     */
    fun convertLinearGradient(width: Int, height: Int, description: String): LinearGradient {
        val gradientColor = analysisGradientColor(description)
        return buildLinearGradient(width, height, gradientColor.angle, gradientColor.colorList, gradientColor.positionList)
    }

    /**
     * 将渐变色值颜色[GradientColor]转为LinearGradient
     */
    fun convertLinearGradient(width: Int, height: Int, gradientColor: GradientColor): LinearGradient {
        return buildLinearGradient(width, height, gradientColor.angle, gradientColor.colorList, gradientColor.positionList)
    }

    /**
     * 将渐变色值颜色信息转为LinearGradient
     */
    fun buildLinearGradient(width: Int, height: Int, angle :Int, colorList: IntArray, positionList: FloatArray): LinearGradient {
        // Maps the angle to a rotation: 90 gives (810 - 90) % 360 = 0, 0 gives 90, and 180 gives
        // 270.
        val rotateAngle = (810 - angle) % 360
        val point = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val matrix = Matrix()
        // map 由于内部自带逆时针旋转270度，一般顺时针旋转360-angle角度就可以了
        matrix.postRotate(rotateAngle.toFloat(), point.centerX(), point.centerY())
        // mapRect replaces the rect with the axis-aligned bounds of the rotated rect, so its top
        // edge spans the full extent the gradient must cover.
        matrix.mapRect(point)
        //重新计算点的坐标
        val resultPoint = floatArrayOf(point.left, point.top, point.right, point.top)
        //首先构造出逆矩阵，然后对两个点进行变换
        matrix.invert(matrix)
        // The ends of the top edge are taken in rotated space and mapped back through the inverse
        // matrix, giving start and end points across the original rect. At angle 90 the rotation
        // is 0, so the points are (0,0) and (width,0), a left-to-right gradient.
        matrix.mapPoints(resultPoint)
        // CLAMP extends the end colours beyond the two points. LinearGradient requires colorList
        // and positionList to have the same length.
        return LinearGradient(resultPoint[0], resultPoint[1], resultPoint[2], resultPoint[3], colorList, positionList, Shader.TileMode.CLAMP)
    }

    /**
     * 将渐变色值颜色信息设置到LinearGradientView中
     */
    private fun setLinearGradient(linearGradientView: LinearGradientView, width: Int, height: Int, angle: Int, colorList: IntArray, positionList: FloatArray) {
        // The same width and height are given to the view and used to build the shader, so the
        // gradient matches the size the view is told.
        linearGradientView.setWidth(width)
        linearGradientView.setHeight(height)
        linearGradientView.setLinearGradient(buildLinearGradient(width, height, angle, colorList, positionList))
    }

    fun getGradientDrawable(colorString: String?, radius: Int? = 8): GradientDrawable {
        val drawable = GradientDrawable()
        // The default radius of 8 is passed through getDp2px; a null radius gives square corners.
        drawable.cornerRadius = if (radius != null) getDp2px(radius) else 0f
        if (!colorString.isNullOrEmpty()) {
            // Only strings starting with "#" are parsed; null, empty or anything else gives fully
            // transparent. Color.parseColor throws IllegalArgumentException for a malformed "#"
            // string.
            if (colorString.startsWith("#")) {
                drawable.setColor(Color.parseColor(colorString))
            } else {
                drawable.setColor(0x00000000)
            }
        } else {
            drawable.setColor(0x00000000)
        }
        return drawable
    }
}
