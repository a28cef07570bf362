/*
 * Wraps a raw [type, data] list as a color background and turns the data into one of three value
 * types, chosen by the type code in element 0. The converted value is built on the first call to
 * asValue and cached in a field.
 */
package com.jalvetec.kt.module.entity.http.template.background

import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.entity.http.template.background.color.ColorBackgroundValue
import com.jalvetec.kt.module.entity.http.template.background.color.LinearGradientColorBackgroundValue
import com.jalvetec.kt.module.entity.http.template.background.color.PureColorBackgroundValue
import com.jalvetec.kt.module.entity.http.template.background.color.RadialGradientColorBackgroundValue

class ColorBackground : ArrayList<Any>(), BackgroundValue {

    private var value: ColorBackgroundValue? = null
    val type: Int by lazy {
        (getSafeNull(0) as? Double)?.toInt() ?: 0
    }

    fun <T : ColorBackgroundValue> asValue(): T? {
        if (value == null) {
            val data = getSafeNull(1)
            // Type 0 wraps the data as a string. Types 1 and 2 convert the data to JSON and parse
            // it into the matching gradient class. Any other code gives null, which is not cached
            // and is computed again on each call.
            value = when (type) {
                TYPE_PURE -> {
                    PureColorBackgroundValue(data as? String)
                }
                TYPE_LINEAR_GRADIENT -> {
                    JsonUtils.parseJson<LinearGradientColorBackgroundValue>(
                        JsonUtils.toJson(data ?: ""),
                        LinearGradientColorBackgroundValue::class.java
                    )
                }
                TYPE_RADIAL_GRADIENT -> {
                    JsonUtils.parseJson<RadialGradientColorBackgroundValue>(
                        JsonUtils.toJson(data ?: ""),
                        RadialGradientColorBackgroundValue::class.java
                    )
                }
                else -> null
            }
        }
        val current = value
        @Suppress("UNCHECKED_CAST")
        return if (current is ColorBackgroundValue) {
            // The cast is unchecked, so T must match the subclass that was built for this type
            // code.
            current as T
        } else {
            null
        }
    }

    companion object {
        const val TYPE_PURE = 0
        const val TYPE_LINEAR_GRADIENT = 1
        const val TYPE_RADIAL_GRADIENT = 2
    }
}
