/*
 * Names the chart type and subtype strings. It also works out which subtype a ChartStyle renders
 * as when none was stored. getChartSubType is the shared step, and isSingleData sorts its result
 * into single-data kinds or not.
 */
package com.jalvetec.design.editor.canvas.render.data

object ChartStyleConst {

    //基础图形
    //圆环图
    const val CHART_SUB_TYPE_CIRCULAR = "circular"

    //曲线图
    const val CHART_SUB_TYPE_CURVE = "curve"

    //折线图
    const val CHART_SUB_TYPE_STRAIGHT = "straight"

    //曲线面积图
    const val CHART_SUB_TYPE_CURVEAREA = "curveArea"

    //漏斗图
    const val CHART_SUB_TYPE_FUNNEL = "funnel"

    //基础条形图
    const val CHART_SUB_TYPE_BASEBAR = "baseBar"

    //分组直方图
    const val CHART_SUB_TYPE_GROUPHISTOGRAM = "groupHistogram"

    //堆叠条形图
    const val CHART_SUB_TYPE_GROUPBAR = "groupBar"

    //折线雷达
    const val CHART_SUB_TYPE_LINERADAR = "lineRadar"

    //填充雷达
    const val CHART_SUB_TYPE_FILLRADAR = "fillRadar"

    //金字塔
    const val CHART_SUB_TYPE_PYRAMID = "pyramid"

    //基础直方图
    const val CHART_SUB_TYPE_BASEHISTOGRAM = "baseHistogram"

    //饼图
    const val CHART_SUB_TYPE_PIE = "pie"


    //动画
    const val CHART_SUB_TYPE_DYNAMICLINE = "dynamicLine"
    const val CHART_SUB_TYPE_DYNAMICBAR = "dynamicBar"
    const val TYPE_LINE_CHART = "line"
    const val TYPE_BAR_CHART = "bar"

    fun hasSwitchTime(type: String): Boolean {
        return type == TYPE_BAR_CHART
    }

    fun hasIntervalTime(type: String): Boolean {
        return true
    }

    /**
     * A stored chartSubType always wins. Otherwise "line" maps to dynamicLine or straight, and
     * "bar" checks animation before grouping. For example, "bar" with chartAnimation 1 and
     * chartGroup 1 gives dynamicBar, while chartAnimation 0 gives groupHistogram. Any other type,
     * such as "circle", gives baseHistogram.
     */
    fun getChartSubType(chartStyle: ChartStyle): String {
        return chartStyle.chartSubType ?: run {
            val chartType = chartStyle.chartType
            val isDynamic = chartStyle.isDynamicChart
            val isGroup = chartStyle.isGroup
            return when (chartType) {
                TYPE_LINE_CHART -> if (isDynamic) CHART_SUB_TYPE_DYNAMICLINE else CHART_SUB_TYPE_STRAIGHT
                TYPE_BAR_CHART -> when {
                    isDynamic -> CHART_SUB_TYPE_DYNAMICBAR
                    isGroup -> CHART_SUB_TYPE_GROUPHISTOGRAM
                    else -> CHART_SUB_TYPE_BASEHISTOGRAM
                }
                else -> CHART_SUB_TYPE_BASEHISTOGRAM
            }
        }
    }

    fun isSingleData(chartStyle: ChartStyle): Boolean {
        //当图表创建时没有选择图表类型，导致type 是null的时候
        return when (getChartSubType(chartStyle)) {
            CHART_SUB_TYPE_FUNNEL -> true
            CHART_SUB_TYPE_CIRCULAR -> true
            CHART_SUB_TYPE_BASEBAR -> true
            CHART_SUB_TYPE_BASEHISTOGRAM -> true
            CHART_SUB_TYPE_PIE -> true
            CHART_SUB_TYPE_PYRAMID -> true
            else -> false
        }
    }

    fun isRadarChart(chartSubType: String): Boolean {
        // Only the two radar subtypes match, and the comparison is exact and case-sensitive.
        return chartSubType == CHART_SUB_TYPE_FILLRADAR || chartSubType == CHART_SUB_TYPE_LINERADAR
    }
}
