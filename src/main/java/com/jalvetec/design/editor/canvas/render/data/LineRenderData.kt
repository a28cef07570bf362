/*
 * Builds line render data from a default JSON template or from a sprite's path and style, filling
 * the position and property inherited from SinglePosData and the private LineStyleData. Both
 * factories convert the rgba fill to an ARGB string and cache the parsed colour int in
 * defaultColor. Parse errors are caught, so a LineRenderData is returned even when parsing fails.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.graphics.Color
import android.util.ArrayMap
import com.google.gson.Gson
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs
import kotlin.math.atan2

/**
 * 线条
 */
class LineRenderData : SinglePosData<LineRenderData.LinePrivData>(LinePrivData()) {

    private val TAG = "LineRenderData"
    companion object {
        fun defaultData(
            sid: ArrayMap<String, String>,
            defaultTransX: Float,
            defaultTransY: Float,
            defaultStrokeWidth: Float,
            json: String,
            defaultWidth: Float,
            defaultHeight: Float
        ): LineRenderData {
            // Position is set before parsing, so a malformed json still yields a line at the
            // default place and size.
            return LineRenderData().apply {
                property.sid.putAll(sid)
                position.transX = defaultTransX
                position.transY = defaultTransY
                position.height = defaultHeight
                position.width = defaultWidth
                val lineData = privData
                try {
                    val line = Gson().fromJson(json, LineJson::class.java)
                    lineData.lineStyle = line.line.style
                    lineData.lineStyle.fill =
                        ColorAnalysisUtil.rgba2ArgbString(line.line.style.fill)
                    // Color.parseColor throws on an unparseable fill, which is caught below after
                    // lineStyle has already been replaced.
                    lineData.lineStyle.defaultColor = Color.parseColor(lineData.lineStyle.fill)
                    // The caller's stroke width overrides whatever width the json carried.
                    lineData.lineStyle.strokeWidth = defaultStrokeWidth
                } catch (e: Exception) {
                    e.printStackTrace()
                    JalvetecLogger.e(TAG, "json 解析失败 : $json")
                }
            }
        }

        fun createDataFromJson(
            id: String,
            spriteData: SpriteData,
            structData: StructData?
        ): LineRenderData {
            val renderData = LineRenderData()
            try {
                renderData.privData.run {
                    val data = spriteData.data//M2363.880 3116.417L67.880 3116.417
                    val gson = Gson()
                    val lineStyle =
                        gson.fromJson(spriteData.style.toString(), LineStyleData::class.java)
                    this.lineStyle = lineStyle
                    lineStyle.fill = ColorAnalysisUtil.rgba2ArgbString(lineStyle.fill)
                    this.lineStyle.defaultColor = Color.parseColor(this.lineStyle.fill)
                    //箭头样式数据
                    lineStyle.startStyle = ArrowStyle(lineStyle.startStyle?.arrow)
                    lineStyle.endStyle = ArrowStyle(lineStyle.endStyle?.arrow)

                    // Dropping M and L and splitting on spaces must leave at least four numbers;
                    // otherwise all geometry stays zero, and a non-numeric piece throws into the
                    // catch.
                    val points = data.replace("M", "").replace("L", "").split(" ")
                    var x = 0f;var y = 0f;var width = 0f;var height = 0f;var degree = 0f
                    if (points.size>=4) {
                        // Half the stroke is added to start x and taken from end x; e.g. stroke
                        // 10, x from 0 to 100 gives startX 5, endX 95, width 90.
                        val offset = lineStyle.strokeWidth * 0.5f
                        var startX = points[0].toFloat() + offset
                        val startY = points[1].toFloat()
                        val endX = points[2].toFloat() - offset
                        val endY = points[3].toFloat()
                        width = endX - startX
                        height = endY - startY
                        // The segment's midpoint becomes the translation: start (5,0) and end
                        // (95,40) give x 50 and y 20.
                        x = startX + width / 2
                        y = startY + height / 2
                        // atan2 returns radians in the range -π to π, turned into degrees for
                        // rotate below.
                        degree = atan2(height.toDouble(), width.toDouble()).toFloat()
                    }
                    renderData.property.setFromJson(spriteData, structData)
                    renderData.position.run {
                        transX = x
                        transY = y
                        // Sizes lose their sign, and a zero extent falls back to 50, so a
                        // horizontal line gets height 50.
                        this.height = if (abs(height)==0f) 50f else abs(height)
                        this.width = if (abs(width)==0f) 50f else abs(width)
                        rotate = (degree * 180 / Math.PI).toFloat()
                    }
                }
            } catch (e: Exception) {
                // On failure, the partly filled object is still returned.
                e.printStackTrace()
            }
            return renderData
        }

        const val lineSolid = 0//直线样式
        const val lineDotted = 1//虚线样式
        const val lineDashed = 2//点划线样式

        const val pointStyleNone = 0//线尾 -- 无样式

        const val pointStyleArrow = 1//线尾 -- 箭头样式
        const val pointStyleSolidCircle = 4//线尾 -- 实心圆样式
        const val pointStyleHollowCircle = 5//线尾 -- 空心圆样式
        const val pointStyleSolidSquare = 6//线尾 -- 实心正方形样式
        const val pointStyleHollowSquare = 7//线尾 -- 空心正方形样式
        const val pointStyleSolidTriangle = 2//线尾 -- 实心三角样式
        const val pointStyleHollowTriangle = 3//线尾 -- 空心三角样式
        const val LINE_STYLE_DATA = "line_style_data"//线条类型
        const val LINE_STYLE_PROPERTY = "line_style_property"//线条前后属性
    }

    /**
     * Private payload of each line; it holds a default style until a factory replaces it.
     */
    data class LinePrivData(
        var lineStyle: LineStyleData = LineStyleData()
    )
}
