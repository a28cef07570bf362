package com.jalvetec.design.editor.canvas.render.data

/**
 * axis
 * @property nameFontSize x轴y轴名称字体大小
 * @property axisLabelFontSize x轴y轴数字字体大小
 */
data class Axis(
    val xName: String?,//x轴名称
    val yName: String?,
    val xShow: Boolean?,//	是否显示 x列 的轴名称
    val yShow: Boolean?,
    val nameColor: String?,//轴名称颜色
    val nameFontFamily: String?,//轴名称字体名称
    val nameFontUrl: String?,//轴名称字体链接
    val nameFontSize: Int?,
    var xAxisLabelShow: Boolean?,//是否显示x轴上的数字
    var yAxisLabelShow: Boolean?,
    val axisLabelColor: String?,//y轴下的数字颜色
    val axisLabelFontFamily: String?,
    val axisLabelFontUrl: String?,
    val axisLabelFontSize: Int?,
    val lineWidth: Int?,//刻度线线宽
    val lineColor: String?,//刻度线颜色
    val yInterval: Int?,//y轴分割间隔
    val yIntervalType: Int?,//间隔类型（下拉选择： 1是 自定义间隔，2是 自定义数量）
    var axisLabelCircumDirection: Boolean?,//轴上数字旋转角度
    var axisLineRadialDirection: Boolean?,
    val axisLabelFontName: String?,
    val axisLabelRadialDirection: Boolean?,
    val axisLineCircumDirection: Boolean?,
    val axisLineColor: String?,//	轴线的颜色
    val axisLineColorType: Int?,//轴线的颜色渐变方式（1为纯色，2为线性渐变，3为径向渐变）
    val axisLineGradientColor: String?//	轴线的渐变色
)
