/*
 * Describes a chart's type, flags, table data, axis styling and optional animation. Derived
 * accessors turn the integer flags into booleans and the loosely typed sid into nested lists. As a
 * data class, its equality and copy cover all eight constructor values, and only data and
 * chartSubType can be reassigned.
 */
package com.jalvetec.design.editor.canvas.render.data

import java.util.ArrayList

data class ChartStyle(
        //图表类型 line/bar/circle
        val chartType: String,
        //图表具体类型
        var chartSubType: String?,
        //是否是分组数据
        val chartGroup: Int, //0 false 1 true
        //是否有动画,0 false 1 true
        val chartAnimation: Int,
        //管理的数据
        var data: List<List<String>>,
        val style: com.jalvetec.design.editor.canvas.render.data.Style,
        val animation: com.jalvetec.design.editor.canvas.render.data.Animation?,
        val sid: Any?,
) {

    /**
     * True only when chartAnimation is exactly 1. A value of 0 or anything else, such as 2, counts
     * as not animated.
     */
    val isDynamicChart: Boolean
        get() {
            return chartAnimation == 1
        }

    val isGroup: Boolean
        get() {
            return chartGroup == 1
        }

    /**
     * Rebuilt on every read. If sid is not a List the result is empty; otherwise each element goes
     * into a new ArrayList, so editing the result leaves sid untouched.
     */
    val chartSid: ArrayList<ArrayList<String>>
        get() {
            val list = arrayListOf<ArrayList<String>>()
            (this.sid as? List<*>)?.forEach {
                list.add((it as List<String>).toCollection(ArrayList()))
            }
            return list
        }

    data class Style(
            val xAxis: String?,
            val yAxis: String?,
            val xAxisStd: List<StdStyle>?,
            val yAxisStd: List<StdStyle>?,
            val themeColor: String?,
    ) {
        /**
         * Never yields null, because a missing x axis becomes an empty string.
         */
        val THtmlStyle_XAxis: String?
            get() {
                return if (xAxis == null) {
                    ""
                } else {
                    xAxis
                }
            }
        val THtmlStyle_YAxis: String?
            get() {
                return if (yAxis == null) {
                    ""
                } else {
                    yAxis
                }
            }
    }

    data class StdStyle(
            val stdLengthRatio: Double,// 示例：0.5
            val stdSpace: Double,// 示例：0.5
            val stdWidth: Double // 示例：2
    )

    data class Animation(
            //刷新的时间
            val refreshTime: Long,
            //播放时间
            val breakTime: Long,
            //间断的时间
            val intervalTime: Long,
            //是否循环
            val isLoop: Int,
            val id: String? = null
    )
}
