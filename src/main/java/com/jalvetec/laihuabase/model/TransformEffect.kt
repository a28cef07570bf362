package com.jalvetec.laihuabase.model

import java.io.Serializable

/**
 * Serializable, so every nested type it holds must be serializable too.
 */
data class TransformEffect(
        var type: String,
        var duration: Float,
        val data: String = "",
        var hand: Hand? = null,
        var direction: String? = null,
        var attachAnim: List<AttachAnim>? = null,
        var animationGraphs: List<AnimationGraphs>? = null
) : Serializable {
}
