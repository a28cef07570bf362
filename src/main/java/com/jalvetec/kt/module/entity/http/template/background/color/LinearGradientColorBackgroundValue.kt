package com.jalvetec.kt.module.entity.http.template.background.color

import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.ext.getSafeNull

/**
 * The class is itself the raw list, so element 0 holds the angle and the gradient's other entries
 * follow it.
 */
class LinearGradientColorBackgroundValue : ArrayList<Any>(), ColorBackgroundValue {

    // Every entry after the angle is one colour stop, bound to ColorStop through JSON text
    val colorStopList: ArrayList<ColorStop>? by lazy {
        drop(1).mapNotNullTo(ArrayList()) {
            JsonUtils.parseJson<ColorStop>(JsonUtils.toJson(it), ColorStop::class.java)
        }
    }

    // The gradient angle is stored as the first element of the list
    val degree: Float by lazy {
        (getSafeNull(0) as? Double)?.toFloat() ?: 0f
    }

    // Raw entry of the form [stop, color]
    class ColorStop : ArrayList<Any>() {
        /**
         * Only a Double element is read, so any other number type falls back to 0f; lazy caches
         * the first read.
         */
        val stop: Float by lazy {
            (getSafeNull(0) as? Double)?.toFloat() ?: 0f
        }
        val color: String? by lazy {
            getSafeNull(1) as? String
        }

    }

}
