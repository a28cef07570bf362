/*
 * Holds render data for a shape drawn from SVG paths: the source path list, its bounds, an
 * optional group matrix, fill and border styling, and the position and property it inherits. Two
 * factories build it. defaultData takes an explicit size and offset, and createDataFromJson reads
 * a SpriteData whose style list can override fill and border. Both factories set the path list
 * before calling updateDefaultFillColor, so the default and current fill both start from the first
 * path's fill. deepCopy pairs a copied privData with position and property taken from the source.
 */
package com.jalvetec.design.editor.canvas.render.data

import com.jalvetec.design.editor.canvas.render.data.ShapeRenderData.ShapePrivData
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.util.ArrayMap
import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.design.editor.ui.dialog.ShapeSettingsDialogFragment
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

class ShapeRenderData(privData: ShapePrivData) : SinglePosData<ShapePrivData>(privData) {

    constructor() : this(ShapePrivData())

    data class ShapePrivData(
            var svgUrl: String = "",
            var defaultFillColor: Int = Color.BLACK,
            var fillColor: Int = Color.BLACK,
            var borderColor: Int = Color.BLACK,
            var borderWidth: Float = 0f,
            var borderStyle: ShapeSettingsDialogFragment.LineStyle = ShapeSettingsDialogFragment.LineStyle.SOLID_LINE,
            var originSvgPathList: List<SVGPath> = mutableListOf(),
            var originSvgRectF: RectF = RectF(),
            var groupMatrix: Matrix? = null
    )

    /**
     * Overwrites fillColor as well, so it must run before any style parsing that sets fillColor,
     * or that parsed fill would be lost.
     */
    fun updateDefaultFillColor() {
        privData.defaultFillColor = getDefaultFillColorFromSvg()
        privData.fillColor = privData.defaultFillColor
    }

    /**
     * Takes the colour of the first path's fill paint, or 0 (transparent in ARGB) when there are
     * no paths or the first path has no fill paint.
     */
    private fun getDefaultFillColorFromSvg(): Int {
        if (privData.originSvgPathList.isNotEmpty()) {
            privData.originSvgPathList[0].fillPaint?.let {
                return it.color
            }
        }
        return 0
    }

    /**
     * Kotlin data class copy() is shallow, so the new privData shares the path list, RectF and
     * Matrix objects with this one.
     */
    override fun deepCopy(): SinglePosData<ShapePrivData> {
        val newPrivData = this.privData.copy()
        val dest = ShapeRenderData(newPrivData)
        dest.setExcludePriv(this)
        return dest
    }

    companion object {

        /**
         * The sid entries are merged into the existing property.sid map rather than replacing it.
         */
        fun defaultData(sid: ArrayMap<String, String>,
                        svgUrl: String,
                        svgPathList: List<SVGPath>,
                        svgRectF: RectF,
                        groupMatrix: Matrix?,
                        width: Float,
                        height: Float,
                        transX: Float = 0f,
                        transY: Float = 0f): ShapeRenderData {
            val data = ShapeRenderData()
            data.privData.svgUrl = svgUrl
            data.privData.originSvgPathList = svgPathList
            data.privData.originSvgRectF = svgRectF
            data.privData.groupMatrix = groupMatrix
            data.property.sid.putAll(sid)
            data.position.apply {
                this.width = width
                this.height = height
                this.transX = transX
                this.transY = transY
            }
            data.updateDefaultFillColor()
            return data
        }

        fun createDataFromJson(id: String, svgPathList: List<SVGPath>,
                               svgRectF: RectF, groupMatrix: Matrix?,
                               spriteData: SpriteData,
                               structData: StructData?
        ): ShapeRenderData {
            val shape = ShapeRenderData()
            shape.privData.svgUrl = spriteData.data
            shape.privData.originSvgPathList = svgPathList
            shape.privData.originSvgRectF = svgRectF
            shape.privData.groupMatrix = groupMatrix
            shape.updateDefaultFillColor()

            val style = spriteData.style
            // The style list must be an ArrayList with at least four entries, read as [0] border
            // width, [1] border style code, [2] border colour and [3] fill colour; shorter or
            // other types leave the SVG-derived fill and default border.
            if (style is ArrayList<*> && style.size >= 4) {
                // A failed cast or parse stops the remaining steps, but fields already set keep
                // their values; for example, a width of "abc" keeps the parsed fill while border
                // width, colour and style stay at their defaults.
                try {
                    shape.privData.fillColor = ColorAnalysisUtil.rgba2ArgbInt(style[3] as String)

                    // A border is set only when style[0] holds a width other than "undefined" and
                    // style[2] is non-empty; otherwise width stays 0 and colour stays black.
                    if (!(style[0] as CharSequence?).isNullOrEmpty() && style[0] != "undefined"
                            && !(style[2] as CharSequence?).isNullOrEmpty()) {
                        shape.privData.borderWidth = (style[0] as String).toFloat()
                        shape.privData.borderColor = ColorAnalysisUtil.rgba2ArgbInt(style[2] as String)
                    }

                    // A non-numeric code gives null and falls to solid: "1" gives dash, "2" gives
                    // dot, and "0" or "x" give solid.
                    val type = (style[1] as String).toIntOrNull()
                    shape.privData.borderStyle = when (type) {
                        1 -> ShapeSettingsDialogFragment.LineStyle.DASH_LINE
                        2 -> ShapeSettingsDialogFragment.LineStyle.DOT_LINE
                        else -> ShapeSettingsDialogFragment.LineStyle.SOLID_LINE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Id, base property and position are applied last, after all shape-specific fields.
            shape.setBaseFromJsonDefault(id, spriteData, structData)
            return shape
        }

    }
}
