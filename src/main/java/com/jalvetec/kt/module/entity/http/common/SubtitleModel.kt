/*
 * Holds one subtitle segment as strings and turns time strings into numbers, giving zero when the
 * text does not parse.
 */
package com.jalvetec.kt.module.entity.http.common

/**
 *Description: 字幕数据类
 */
data class SubtitleModel(
        val bg: String,//开始时间
        val ed: String,//结束时间
        val onebest: String,//文本内容
        val speaker: String//说话人
) {
    /**
     * "1500" becomes 1.5f, while decimal or blank text fails Int parsing and gives 0f.
     */
    fun toSecondByString(value: String):Float{
        val millis = value.toIntOrNull()
        return millis?.div(1000f)?:0f
    }
    fun toMilliByString(value: String):Long{
        return value.toLongOrNull()?:0
    }
}
