/*
 * One server color component whose colorInfo JSON is read by type as one of three ColorInfo
 * records. parseColor hands the result to a callback with three nullable slots.
 */
package com.jalvetec.design.puzzle.colorpicker.bean

import com.google.gson.Gson

data class MaterialColorBean(
    val id: String,
    val title: String? = null,
    //  3 纯色  4 渐变色  5 填充图片
    val type: Int = 0,
    val sort: Int = 0,
    val createTime: Long = 0,
    var colorInfo: String = "",//colorInfo里面的内容格式因type而异，你需要根据type解析内容
    var thumbnailUrl: String = ""//涂色的时候，小图地址
) {
    companion object {
        const val COLOR_TYPE_PURE = 3
        const val COLOR_TYPE_GRADIENT = 4
        const val COLOR_TYPE_IMAGE = 5
    }

    /**
     * Builds a new Gson on each call; the reified T lets the target class be named at runtime.
     */
    private inline fun <reified T : ColorInfo> getColorInfo2(): T {
        val gson = Gson()
        return gson.fromJson(colorInfo, T::class.java)
    }

    /**
     * At most one argument is non-null, the one matching type. With an unknown type or a parse
     * exception, all three are null.
     */
    fun parseColor(getColor: (PureColorInfo?, ImageColorInfo?, GradientColorInfo?) -> Unit) {
        var pureColorInfo: PureColorInfo? = null
        var imageColorInfo: ImageColorInfo? = null
        var gradientColorInfo: GradientColorInfo? = null
        try {
            when (type) {
                COLOR_TYPE_PURE -> pureColorInfo = getColorInfo2<PureColorInfo>()
                COLOR_TYPE_IMAGE -> imageColorInfo = getColorInfo2<ImageColorInfo>()
                COLOR_TYPE_GRADIENT -> gradientColorInfo = getColorInfo2<GradientColorInfo>()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getColor(pureColorInfo, imageColorInfo, gradientColorInfo)
    }
}
