package com.jalvetec.design.editor.canvas.render.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable line style read by Gson: width, dash kind, fill string, start and end styles, plus
 * the int colour cached from fill.
 */
@Parcelize
data class LineStyleData(
    var strokeWidth: Float = 10f,//直线粗细
    var strokeDash: Int = 0,//样式
    var fill: String? = "#000000",//颜色
    var startStyle: ArrowStyle? = ArrowStyle(),//线首样式
    var endStyle: ArrowStyle? = ArrowStyle(),//线尾样式
    var defaultColor: Int = 0
) : Parcelable
