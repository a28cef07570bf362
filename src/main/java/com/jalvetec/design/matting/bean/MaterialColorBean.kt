/*
 * Decodes the JSON in colorInfo into a pure, gradient or image color-info object chosen by the
 * type code, then hands the result to a caller's callback. parseColor still calls the callback
 * when decoding fails, and at most one of its three arguments is non-null.
 */
package com.jalvetec.design.matting.bean

import com.google.gson.Gson

data class MaterialColorBean(
        val id: String,
        val title: String? = null,
        val type: Int = 0,
        val sort: Int = 0,
        val createTime: Long = 0L,
        var colorInfo: String = "", //json
        var thumbnailUrl: String = ""
) {
    companion object{
        const val COLOR_TYPE_PURE  = 3
        const val COLOR_TYPE_GRADIENT  = 4
        const val COLOR_TYPE_IMAGE  = 5
    }

    /**
     * The reified type lets T::class.java pick the Gson target class at each call site.
     */
    private inline fun <reified T : ColorInfo> colorInfoAs() : T {
        val gson = Gson()
        return gson.fromJson(colorInfo, T::class.java)
    }

    fun parseColor(getColor: (PureColorInfo?, ImageColorInfo?,GradientColorInfo?) -> Unit) {
        var pureColor: PureColorInfo? = null
        var imageColor: ImageColorInfo? = null
        var gradientColor: GradientColorInfo? = null
        // Malformed JSON leaves all three null, as does an unknown type such as the default 0.
        try {
            when (type) {
                COLOR_TYPE_PURE -> {//rgb色值
                    pureColor = colorInfoAs<PureColorInfo>()
                }
                COLOR_TYPE_GRADIENT -> {
                    gradientColor = colorInfoAs<GradientColorInfo>()
                }
                COLOR_TYPE_IMAGE -> {
                    imageColor = colorInfoAs<ImageColorInfo>()
                }
                else -> {

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getColor(pureColor, imageColor,gradientColor)
    }
}
