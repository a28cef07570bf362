/*
 * Holds a color material whose colorInfo is a JSON string; parseColor uses type to choose the
 * payload class, decodes colorInfo with Gson and hands the result to a callback.
 */
package com.jalvetec.design.editor.common.temp

import com.google.gson.Gson

data class MaterialColorBean(
    val id: String,
    val title: String? = null,
    val type: Int = 0,
    val sort: Int = 0,
    val createTime: Long = 0,
    var colorInfo: String = "",
    var thumbnailUrl: String = ""
) {
    /**
     * Builds a new Gson on each call; the reified T lets T::class.java name the concrete payload
     * class at runtime.
     */
    private inline fun <reified T: ColorInfo> getColorInfoAs(): T {
        return Gson().fromJson(colorInfo, T::class.java)
    }

    /**
     * 解析颜色类型，使用回调
     * @param getColor 根据颜色值解析回调，参数依次为 【纯色】、【图片】、【七彩】，有哪个传哪个，没有为null
     */
    fun parseColor(getColor: (PureColorInfo?, ImageColorInfo?, GradientColorInfo?) -> Unit) {
        var pure: PureColorInfo? = null
        var image: ImageColorInfo? = null
        var gradient: GradientColorInfo? = null
        try {
            // Any type other than 3, 4 or 5 matches no branch, so the callback receives three
            // nulls.
            when (type) {
                COLOR_TYPE_PURE -> {
                    pure = getColorInfoAs<PureColorInfo>()
                }
                COLOR_TYPE_GRADIENT -> {
                    gradient = getColorInfoAs<GradientColorInfo>()
                }
                COLOR_TYPE_IMAGE -> {
                    image = getColorInfoAs<ImageColorInfo>()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getColor(pure, image, gradient)
    }

    companion object {
        const val COLOR_TYPE_PURE = 3 //纯色
        const val COLOR_TYPE_GRADIENT = 4 //七彩
        const val COLOR_TYPE_IMAGE = 5 //图片
    }
}
