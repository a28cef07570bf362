/*
 * Builds the render data for a vector icon from parsed SVG paths, their bounds, an optional group
 * matrix and bitmap. Each distinct flat fill color becomes one color entry that lists the indices
 * of the paths using it and holds a replacement color. The two factories fill these fields, then
 * derive the color entries through getIconColorBean, which relies on getColorList.
 * getIconColorList reads the current replacement colors, and deepCopy gives each copy its own
 * color entries.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcelable
import android.util.ArrayMap
import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import kotlinx.parcelize.Parcelize

class IconRenderData(privData: IconPrivData) :
    SinglePosData<IconRenderData.IconPrivData>(privData) {

    companion object {
        /**
         * No replacement map is passed here, so every color entry starts with changedColor equal
         * to its original color.
         */
        fun defaultData(
            sid: ArrayMap<String, String>,
            svgUrl: String,
            svgPathList: List<SVGPath>,
            svgRectF: RectF,
            groupMatrix: Matrix?,
            width: Float,
            height: Float,
            transX: Float = 0f,
            transY: Float = 0f): IconRenderData {
            val top = IconRenderData()
            top.property.sid.putAll(sid)
            top.privData.svgUrl = svgUrl
            top.privData.originSvgPathList = svgPathList
            top.privData.originSvgRectF = svgRectF
            top.privData.groupMatrix = groupMatrix
            top.privData.colorBeans = getIconColorBean(svgPathList)
            top.position.width = width
            top.position.height = height
            top.position.transX = transX
            top.position.transY = transY
            return top
        }
        /**
         * A null colors map on the sprite leaves colorIntMap null, so every color stays unchanged.
         */
        fun createDataFromJson(
            id: String,
            spriteData: SpriteData,
            svgPathList: List<SVGPath>,
            svgRectF: RectF,
            groupMatrix: Matrix?,
            structData: StructData?,
            svgBitmap: Bitmap?
        ): IconRenderData {
            val top = IconRenderData()
            top.privData.svgUrl = spriteData.data
            top.privData.originSvgPathList = svgPathList
            top.privData.originSvgRectF = svgRectF
            top.privData.groupMatrix = groupMatrix
            top.privData.svgBitmap = svgBitmap
            val colorStrMap = spriteData.colors
            // Keep only pairs where both original and replacement are plain colors
            val colorIntMap = if (colorStrMap != null) HashMap<Int, Int>().apply {
                colorStrMap.forEach {
                    if (ColorAnalysisUtil.isPureColor(it.key) && ColorAnalysisUtil.isPureColor(it.value)) {
                        // Both sides are converted to ARGB ints so the keys compare directly with
                        // the paint colors that getIconColorBean looks up.
                        put(ColorAnalysisUtil.rgba2ArgbInt(it.key), ColorAnalysisUtil.rgba2ArgbInt(it.value))
                    }
                }
            } else null
            top.privData.colorBeans = getIconColorBean(svgPathList, colorIntMap)
            top.setBaseFromJsonDefault(id, spriteData, structData)
            return top
        }

        /**
         * Scans every path once for each distinct color. colorIndex is one-based, in order of
         * first appearance. For example, fills [red, blue, red] give (1, red, [0, 2]) and (2,
         * blue, [1]).
         */
        fun getIconColorBean(svgPathList: List<SVGPath>, colorMap: HashMap<Int, Int>? = null): ArrayList<IconColorBean> {
            val colorBeanList = getColorList(svgPathList)
            return ArrayList<IconColorBean>().apply {
                colorBeanList.forEachIndexed { sort, color ->
                    val pathList = ArrayList<Int>()
                    svgPathList.forEachIndexed { index, svgPath ->
                        val paint = svgPath.fillPaint
                        if (paint != null && color == paint.color) {
                            pathList.add(index)
                        }
                    }
                    // A color with no entry in colorMap keeps its own value as the replacement.
                    add(IconColorBean(sort + 1, color, colorMap?.get(color) ?: color, pathList))
                }
            }
        }

        /**
         * Returns distinct colors in order of first occurrence and skips paths with no fill paint
         * or with a shader. The contains check is linear, so the cost grows with paths times
         * colors.
         */
        fun getColorList(svgPathList: List<SVGPath>): ArrayList<Int> {
            val colorBeanList = ArrayList<Int>()
            svgPathList.forEach { svgPath ->
                if (svgPath.fillPaint != null && svgPath.fillPaint?.shader == null) {
                    val color = svgPath.fillPaint?.color ?: 0
                    if (!colorBeanList.contains(color)) {
                        colorBeanList.add(color)
                    }
                }
            }
            return colorBeanList
        }
    }
    constructor(): this(IconPrivData())

    /**
     * Order follows colorBeans, so position i matches colorIndex i + 1.
     */
    fun getIconColorList(): ArrayList<Int> {
        return ArrayList<Int>().apply {
            privData.colorBeans.forEach {
                add(it.changedColor)
            }
        }
    }

    /**
     * pathList holds indices into originSvgPathList. changedColor is the only mutable field.
     */
    @Parcelize
    data class IconColorBean (
        val colorIndex: Int,
        val color: Int,
        var changedColor: Int,
        val pathList : ArrayList<Int> = ArrayList()
    ): Parcelable

    data class IconPrivData(
        var svgUrl: String = "",
        var originSvgPathList: List<SVGPath> = ArrayList(),
        var colorBeans: ArrayList<IconColorBean> = ArrayList(),
        var originSvgRectF: RectF = RectF(),
        var groupMatrix: Matrix? = null,
        var svgBitmap: Bitmap? = null
    )

    /**
     * The color entries and their path lists are rebuilt so that edits on the copy do not reach
     * this instance. The data-class copy still shares the path list, RectF, Matrix and Bitmap
     * references.
     */
    override fun deepCopy(): ElementRenderData<IconPrivData> {
        val colorList = ArrayList<IconColorBean>().apply {
            privData.colorBeans.forEach {
                val pathList = ArrayList<Int>().apply {
                    addAll(it.pathList)
                }
                val colorBean = it.copy(pathList = pathList)
                add(colorBean)
            }
        }
        val copyPrivData = privData.copy(colorBeans = colorList)
        val render = IconRenderData(copyPrivData)
        render.setExcludePriv(this)
        return render
    }
}
